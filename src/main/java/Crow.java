import javax.microedition.lcdui.Image;

/* A crow flying to and fro */
public class Crow extends Monster {

	public Crow(Landscape l, Image i1, Image i2, int x, int y) {
		super(l,i1,i2,x,y);
		// Moves 2 pixels a step, turning after 61 steps: 122 pixels each way.
		dx = 2;
		distance = 60;
	}

}
