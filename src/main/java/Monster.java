import javax.microedition.lcdui.Image;

public class Monster extends GameObject {

	/* Images for the two animation frames */
	Image frame1;
	Image frame2;
	int counter = 0;
	boolean dead = false;
	/**
	 * Subclasses set this to false for monsters that can't be killed.
	 */
	boolean killable = true;
	/* Number of steps before turning back */
	int distance = 0;
	int steps = 0;

	public Monster(Landscape l, Image i1, Image i2, int x, int y) {
		super(l,i1,x,y);
		frame1 = i1;
		frame2 = i2;
	}

	public boolean isDead() {
		return dead;
	}

	public void kill() {
		dead = true;
	}

	public boolean isKillable() {
		return killable;
	}

	/* Moves by dx and dy, turning back after distance steps, and flaps every 5 frames */
	public void move() {
		x = x + dx;
		y = y + dy;
		steps++;
		// The turn comes when steps exceeds distance, so each leg is distance + 1 moves.
		if (steps > distance) {
			steps = 0;
			dx = -dx;
			dy = -dy;
		}
		counter++;
		// With no second frame the first image stays. Otherwise the image swaps on every fifth
		// call.
		if (frame2 != null && counter % 5 == 0) {
			if (img == frame1)
				img = frame2;
			else
				img = frame1;
		}
	}

}
