import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player is kept at 12 by 6 for collisions, while its image is drawn 4 pixels further left than x.
 */
public class Player extends SolidObject {
	/* Images for running frames */
	Image frame1;
	Image frame2;
	Image frame3;
	/* Counter for switching running frames */
	int counter=0;
	/* Player's score */
	int score=0;
	/* Jumping flag */
	boolean jump=false;
	/* Life related variables */
	int life=3;
	int flashing=0;
	
	
	
	/* Constructor */
	public Player(Landscape l, Image i1, Image i2,Image i3,int x, int y) {
		super(l,i1,x,y);
		dy=0;
		dx=0;
		w=12;
		h=6;
		frame1=i1;
		frame2=i2;
		frame3=i3;
	}
	
	public int getScore() {
		return score;
	}
	
	/* Movement */
	public void keyLeft() {
		dx=-6;
	}
	public void keyRight() {
		dx=6;
	}
	
	/* Moving and jumping */
	public void keyDown(int key) {
		/* Use the game action if the key has one, otherwise the raw key code */
		int action = l.getGameAction(key);
		// getGameAction returns 0 for keys with no game action, so number keys keep their raw code
		// and still match the KEY_NUM cases; 1 and 3 may come as GAME_A and GAME_B.
		if (action != 0)
			key = action;
		switch (key) {
		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:
			keyRight();
			break;
		case Canvas.LEFT:
		case Canvas.KEY_NUM4:
			keyLeft();
			break;
		case Canvas.UP:
		case Canvas.KEY_NUM2:
			if (onSolid()) {
				// Lifting the player 3 pixels clears the surface, so the first move() does not
				// snap it back onto the object it jumped from.
				dy=-10;
				y=y-3;
			}
			break;
		case Canvas.GAME_A:
		case Canvas.KEY_NUM1:
			keyLeft();
			if (onSolid()) {
				dy=-10;
				y=y-3;
			}
			break;
		case Canvas.GAME_B:
		case Canvas.KEY_NUM3:
			keyRight();
			if (onSolid()) {
				dy=-10;
				y=y-3;
			}
			break;
		}
	};
	
	public void keyUp(int key) {
		/* Use the game action if the key has one, otherwise the raw key code */
		int action = l.getGameAction(key);
		if (action != 0)
			key = action;
		switch (key) {
		case Canvas.RIGHT:
		case Canvas.KEY_NUM6:
			dx=0;
			break;
		case Canvas.LEFT:
		case Canvas.KEY_NUM4:
			dx=0;
			break;
		case Canvas.UP:
		case Canvas.KEY_NUM2:
			// Letting go of jump while still rising faster than 3 cancels the climb, so a short
			// press gives a lower jump.
			if (dy < -3)
				dy=0;
			break;
		case Canvas.GAME_A:
		case Canvas.KEY_NUM1:
			dx=0;
			if (dy < -3)
				dy=0;
			break;
		case Canvas.GAME_B:
		case Canvas.KEY_NUM3:
			dx=0;
			if (dy < -3)
				dy=0;
			break;
		}
	};
	
	/* Check if player is standing on solid object */
	public boolean onSolid() {
		/* In case player had fell on the ground */
		if (y >= l.getLandscapeHeight() - 10 - h)
			return true;
		GameObject[] g = l.getLandscape();
		for (int i=0;i<g.length;i++) {
			if (g[i].isSolid() && g[i].onScreen()) {
				// The feet count as standing when they lie from 5 pixels above an object's top
				// down to its bottom, and either the left or the right edge is strictly inside its
				// width.
				if (y + h > g[i].getY()-5 && y + h < g[i].getY()+ g[i].getHeight())
					if ((x > g[i].getX() && x < g[i].getX()+ g[i].getWidth()) || (x + w > g[i].getX() && x + w < g[i].getX()+ g[i].getWidth()))
						return true;
			}
		}
		return false;
	}
	
	
	/* Interaction with monsters */
	public void hitMonster() {
		Monster[] m = l.getMonsters();
		for (int i=0;i<m.length;i++) {
			/* Check if it's on screen an have chance to interact */
			if (m[i].onScreen() && !m[i].isDead()) {
				if (y > m[i].getY() - 15 && y < m[i].getY()+ 15)
					if ((x > m[i].getX() && x < m[i].getX()+ m[i].getWidth()) || (x + w > m[i].getX() && x + w < m[i].getX()+ m[i].getWidth())) {
						/* Jump from the head and kill the monster */
						if (dy > 2 && m[i].isKillable()) {
							// Twenty hearts are spawned at the monster before it is killed,
							// because they are placed at its current position.
							for (int j=0;j<20;j++) {
									l.setHeart(m[i].getX(),m[i].getY());
									l.setHeartStar();
							}
							m[i].kill();
							dy = -5;
						} else {
							/* Otherwise save yourself but lose life */
							if (flashing > 0)
								return;
							life--;
							flashing=40;
							dy = -5;
						}
					}
			}
		}
	}
	
	/* Look for goodies */
	public void getGoodies() {
		Goodie[] g = l.getGoodies();
		for (int i=0;i<g.length;i++) {
			if (y > g[i].getY()-7 && y < g[i].getY()+ 7)
				if ((x > g[i].getX() && x < g[i].getX()+ g[i].getWidth()) || (x + w > g[i].getX() && x + w < g[i].getX()+ g[i].getWidth())) {
					/* Score once and create joy */
					if (g[i].collected() == false) {
						score = score + g[i].getScore();
						for (int j=0;j<g[i].getScore();j++)
							l.setHeart(g[i].getX(),g[i].getY());
					}
					g[i].collect();
				}
		}
	}
	

	public int getLife() {
		return life;
	}
	
	/* Update position */
	public void move() {
		/* He has no lifes anymore */
		if (life < 1)
			return;
		/* Limit vertical speed */
		if (dy > 6)
			dy=6;
		if (dy < -8)
			dy=-8;
		// Monsters are checked before the move, so a downward dy above 2 from falling is what
		// counts as landing on a head.
		hitMonster();
		y=y+dy*2;
		x=x+dx;
		dy=dy+1;
		/* Falling at the ground */
		if (y > l.getLandscapeHeight() - 10 - h) {
			dy=0;
			y=l.getLandscapeHeight() - 10 - h;
		}
		/* Interaction with the rest */
		GameObject[] g = l.getLandscape();
		for (int i=0;i<g.length;i++) {
			/* First of all, is it worth checking? */
			if (g[i].onScreen()){
				/* Jumping from different direction, unless the player is fully inside the object */
				if (!(y+h > g[i].getY() +15 && y+h <= g[i].getY() + g[i].getHeight() && x+w > g[i].getX() && x+w < g[i].getX() + g[i].getWidth()
						&& y+h > g[i].getY() +15 && y+h <= g[i].getY() + g[i].getHeight() && x > g[i].getX() && x < g[i].getX() + g[i].getWidth())) {
					/* From left */
					if (y+h > g[i].getY() +15 && y+h <= g[i].getY() + g[i].getHeight() && x+w > g[i].getX() && x+w < g[i].getX() + g[i].getWidth())  {
						if (g[i].isSolid())
							x = g[i].getX() - w;
						/* Impact player object elastically */
						dx += g[i].impactX(dx);
					}
					/* From right*/
					if (y+h > g[i].getY() +15 && y+h <= g[i].getY() + g[i].getHeight() && x > g[i].getX() && x < g[i].getX() + g[i].getWidth())  {
						if (g[i].isSolid())
							x = g[i].getX() + g[i].getWidth();
						/* Impact player object elastically */
						dx += g[i].impactX(dx);

					}
				}
				
				/* Check if this object is solid */
				/* Impact player object elastically */
				boolean alreadyimp = false;
				if ((x+w > g[i].getX() && x+w < g[i].getX()+g[i].getWidth()) || (x > g[i].getX() && x < g[i].getX()+g[i].getWidth()))
					if (y > g[i].getY() && y < g[i].getY() + g[i].getHeight()){
							dy += g[i].impactY(dy);
							// A nonzero vertical impact from inside the object skips the landing
							// test below, so one object does not push twice in one frame.
							if (dy!=0)
								alreadyimp=true;
					}
				if ((x+w > g[i].getX() && x+w < g[i].getX()+g[i].getWidth()) || (x > g[i].getX() && x < g[i].getX()+g[i].getWidth()))
					if (y+h > g[i].getY() -3 && y+h < g[i].getY() + g[i].getHeight() +5 && alreadyimp == false) {
						/* Fall down on the object */
						if (g[i].isSolid())
							y=g[i].getY() - h;
						/* Impact player object elastically */
						dy += g[i].impactY(dy);
						
						/* it adds temp speed */
						x += g[i].dx;
					}
			}
		}
		/* Look for goodies */
		getGoodies();
		/* Switch running animations */
		if (dx != 0)
			counter++;
		else
			if (dy > 0)
				img = frame1;
		// Counter is reset to 1, so the running frame changes every third frame while moving.
		if (counter % 3 == 0) {
			if (img == frame1)
				img=frame2;
			else
				img=frame1;
			counter=1;
		}
		/* Flashing after being attacked by the monster */
		if (flashing > 0) {
			flashing--;
			// Odd frames of flashing hide the image, which makes the player blink for the 40
			// frames after a hit.
			if (flashing%2 == 1)
				img=null;
			else
				img=frame1;
		}
	}
	
	
	public void paint(Graphics g) {
		/* Use the jumping frame while moving up fast */
		if (dy < -5)
			img=frame3;
		if (img != null && life > 0)
			g.drawImage(img, x-4 - l.getX(), y - l.getY(), 0);

	}
	
}
