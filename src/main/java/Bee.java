import javax.microedition.lcdui.Image;

/* A bee hovering up and down */
public class Bee extends Monster {

	/**
	 * Moves 1 pixel a step, 31 pixels each way before turning back.
	 */
	public Bee(Landscape l, Image i1, Image i2, int x, int y) {
		super(l,i1,i2,x,y);
		dy = 1;
		distance = 30;
	}

}
