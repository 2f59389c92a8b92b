import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Goodie extends GameObject {

	int score;
	boolean collected = false;

	/* A coin is worth less than fruit */
	public Goodie(Landscape l, Image img, int x, int y) {
		// The shorter form sets a score of 10.
		this(l,img,x,y,10);
	}

	public Goodie(Landscape l, Image img, int x, int y, int score) {
		super(l,img,x,y);
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public boolean collected() {
		return collected;
	}

	public void collect() {
		collected = true;
	}

	/* A collected goodie is not drawn */
	public void paint(Graphics g) {
		// Only drawing stops. The object and its flag stay for callers to check.
		if (!collected)
			super.paint(g);
	}

}
