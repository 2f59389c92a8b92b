import javax.microedition.lcdui.Image;

/* A moth fluttering up and down while it drifts to and fro */
public class Moth extends Monster {

	public Moth(Landscape l, Image i1, Image i2, int x, int y) {
		super(l,i1,i2,x,y);
		dx = 1;
		// Moves diagonally, 21 pixels on both axes each way.
		dy = 1;
		distance = 20;
	}

}
