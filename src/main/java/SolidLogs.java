import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SolidLogs extends Logs {

	public SolidLogs(Landscape l, Image img, int x, int y, int w) {
		super(l,img,x,y,w);
	}

	/* Stops falling, pushes up otherwise */
	public int impactY(int dy) {
		if (dy > 0)
			return -dy;
		else
			return -dy +10;
	}
	
	/* Print this object */
	public void paint(Graphics g) {
		if(!onScreen())
			return;
		/* Make a background */
		super.paint(g);
		/* Draw small circles as a ark section */
		for (int i=0;i<w;i=i+21) {
			g.setColor(47,21,1);
			g.fillArc(i+x-l.getX()+1, y-l.getY()+1, 6, 4, 0, 360);
			g.fillArc(i+x-l.getX()+9+1,y-l.getY()+1, 6, 4, 0, 360);
			g.fillArc(i+x-l.getX()+15+1,y-l.getY()+1, 8, 7, 0, 360);
		}
	}
	
}
