/*
 * A solid tree top whose box is 33 wide and 12 high, while its image is drawn 8 left and 13 above
 * it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TreeTop extends SolidObject {
	
	int height;
	
	public TreeTop(Landscape l,Image img, int x, int y) {
		super(l,img,x,y);
		h = 12;
		w = 33;
	}
	
	/* Print this object */
	public void paint(Graphics g) {
		if(!onScreen())
			return;
		/* Draw the image */
		g.drawImage(img,x-8-l.getX(),y-13-l.getY(),0);
	}
	
}
