import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SolidObject extends GameObject {
	
	/* Constructors */
	public SolidObject(Landscape l, Image i, int x, int y) {
		super (l,i,x,y);
		dx = 0;
		dy = 0;
		solid = true;
	}
	
	/* Stops downward movement on impact */
	public int impactY(int dy) {
		if (dy > 0)
			return -dy;
		else
			return 0;
	}
	
	/* Printing this object */
	public void paint(Graphics g) {
		/* If this is not on screen print nothing */
		if (!onScreen())
			return;
		// A blue 10 by 10 square is drawn when there is no image.
		if (img == null) {
			g.setColor(0,0,255);
			g.fillRect(x - l.getX(),y - l.getY(),10,10); 
		} else
			g.drawImage(img, x-l.getX(), y - l.getY(), 0);

	}

	
}
