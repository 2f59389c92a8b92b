/*
 * A solid trunk with a given height, painted as a brown rectangle at the object's width.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Trunk extends SolidObject {
	
	int height;
	Image root;
	
	public Trunk(Landscape l,Image img, Image root, int x, int y,int h) {
		super(l,img,x,y);
		this.h=h;
		this.root=root;
	}
	
	/**
	 * Player adds this to dy, so any contact leaves dy at 5, a fixed downward speed.
	 */
	public int impactY(int dy) {
		return -dy+5;
	}
	
	
	
	/* Print this object */
	public void paint(Graphics g) {
		if(!onScreen())
			return;
		/* Make a background */
		g.setColor(147,70,1);
		g.fillRect(x - l.getX(),y - l.getY(),w,h); 		
	}
	
}
