import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Spikes: a row n pixels long that stays put and can't be killed */
public class StationaryMonster extends Monster {

	public StationaryMonster(Landscape l, Image img, int x, int y, int n) {
		super(l,img,null,x,y);
		killable = false;
		// The row is never shorter than one image.
		if (n > w)
			w = n;
	}

	/* Print the image along the whole row */
	public void paint(Graphics g) {
		if (!onScreen())
			return;
		// Draws a copy at every image width. The last copy may reach past w.
		for (int i=0;i<w;i=i+img.getWidth())
			g.drawImage(img, x+i-l.getX(), y-l.getY(), 0);
	}

}
