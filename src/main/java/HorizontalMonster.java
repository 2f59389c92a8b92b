import javax.microedition.lcdui.Image;

/* A insect walking to and fro */
public class HorizontalMonster extends Monster {

	public HorizontalMonster(Landscape l, Image i1, Image i2, int x, int y) {
		super(l,i1,i2,x,y);
		// Moves 1 pixel a step, 41 pixels each way before turning.
		dx = 1;
		distance = 40;
	}

}
