import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class Logs: a row of logs acting as a solid object.
 */
public class Logs extends SolidObject{
	
public Logs(Landscape _l, Image _i, int _x, int _y, int numLogs){
	super(_l, _i, _x, _y);
	// Each log is 21 pixels wide, so 3 logs give w = 63.
	w = (numLogs) * 21;
}

/**
 * This is the function which redraws the object to the screen.
 *
 * @param g is the Graphics being drawn to
 */
public void paint(Graphics g){
	if(onScreen()){
		// Each 21-pixel step draws three ellipses. The last one starts at offset 15 and is 10
		// wide, so it reaches 4 pixels into the next step or past w.
		for(int x = 0; x < w; x+= 21){
			g.setColor(87, 41, 1);
			g.fillArc(x + this.x - l.getX(), this.y - l.getY(), 9, 7, 0, 360);
			g.fillArc(x + this.x - l.getX() + 9, this.y - l.getY(), 8, 6, 0, 360);
			g.fillArc(x + this.x - l.getX() + 15, this.y - l.getY(), 10, 9, 0, 360);	
		}
	}
}

/**
 * This function returns a String representing the components of this object.
 *
 * @return a sting representing the object
 */
public String toString(){
	String s = super.toString();
	StringBuffer sb = new StringBuffer();
	sb.append(s);
	
	// The width is appended after the superclass fields and is followed by its own comma, in the
	// same comma-separated style as the level data.
	sb.append(w);
	sb.append(",");
	return sb.toString();
}
}
