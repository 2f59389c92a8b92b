import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Class GameObject: the base of every object placed in a level. Its size is taken from its
 * image, or is 10 by 10 when it has none.
 */
public class GameObject{

	Landscape l;
	Image img;
	int x, y, w, h, dx, dy;
	boolean solid = false;
	String desc;

public GameObject(Landscape _l, Image _i, int _x, int _y){
	l = _l;
	img = _i;
	x = _x;
	y = _y;
	// With no image the object still has a 10 by 10 box, but paint draws nothing for it.
	if(img == null){
		w = 10;
		h = 10;
	} else {
		w = img.getWidth();
		h = img.getHeight();
	}
}

/**
 * Draws the image relative to the visible area, when on screen.
 *
 * @param g is the Graphics being drawn to
 */
public void paint(Graphics g){
	if(onScreen() && img != null)
		g.drawImage(img, x - l.getX(), y - l.getY(), 0);
}

/* Objects stand still unless a subclass moves them */
public void move(){
}

/* Change of horizontal speed when the player hits this object */
public int impactX(int dx){
	return 0;
}

/* Change of vertical speed when the player hits this object */
public int impactY(int dy){
	return 0;
}

public boolean isSolid(){
	return solid;
}

/**
 * Checks if any part of the object lies inside the visible area.
 *
 * @return true if the object overlaps the screen
 */
public boolean onScreen(){
	// The comparisons are strict, so an object whose edge only meets the screen's edge counts as
	// off screen.
	return x + w > l.getX() && x < l.getX() + l.sw && y + h > l.getY() && y < l.getY() + l.sh;
}

public int getX(){
	return x;
}

public int getY(){
	return y;
}

public int getWidth(){
	return w;
}

public int getHeight(){
	return h;
}

public void setDescription(String s){
	desc = s;
}

/**
 * This function returns a String representing the components of this object.
 *
 * @return the description, x and y, each followed by a comma
 */
public String toString(){
	StringBuffer sb = new StringBuffer();
	// A description that was never set is appended as "null".
	sb.append(desc);
	sb.append(",");
	sb.append(x);
	sb.append(",");
	sb.append(y);
	sb.append(",");
	return sb.toString();
}
}
