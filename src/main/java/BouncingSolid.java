import javax.microedition.lcdui.Image;

/* The mushroom: a solid that throws the player up */
public class BouncingSolid extends SolidObject {

	public BouncingSolid(Landscape l, Image img, int x, int y) {
		super(l,img,x,y);
	}

	/* Landing on it gives a jump's speed upward */
	public int impactY(int dy) {
		// Falling at 5 gives -15, upward. Rising or resting gives 0.
		if (dy > 0)
			return -dy - 10;
		else
			return 0;
	}

}
