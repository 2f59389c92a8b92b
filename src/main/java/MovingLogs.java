/*
 * Moves a log back and forth horizontally between start and start plus distance, two pixels per
 * move call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingLogs extends Logs {

	int distance;
	int start;
	
	public MovingLogs(Landscape l, Image img, int x, int y, int w, int distance) {
		super(l,img,x,y,w);
		this.distance = distance;
		start = x;
		if (distance > 0)
			dx = -2;
		else
			dx = 2;
	}
	
	/* Movement with distance */
	public void move() {
		// The bounds are checked before stepping, so x overshoots by two before turning; with
		// start 100, distance 40, x goes 98, 100, …, 142.
		if (x > Math.max(start, start + distance)) {
			dx = -dx;
		} else if( x < Math.min(start, start + distance)) {
			dx = -dx;
		}
		x = x + dx; 
	}
	
	/* Printing this object */
	public String toString() {
		String s = super.toString();
		return s+distance+",";
	}
	
	public void paint(Graphics g) {
		super.paint(g);
	}

}
