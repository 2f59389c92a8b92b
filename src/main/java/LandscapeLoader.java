import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Class LandscapeLoader, used to load parts of levels from stored
 * Strings.
 */
public class LandscapeLoader{

	/**
	 * String containing information on the current level
	 */
	String level;
	
	/**
	 * String containing information on quanties of monsters
	 */
	String monsters;

	/**
	 * String containing course information on goodie locations
	 * and quantities.
	 */
	String goodies;

	/**
	 * Current landscape object for this level.
	 */
	Landscape l;

	/**
	 * Current position in the String.
	 */
	int datapos;

	/**
	 * Last level fetched, -1 if none has been fetched yet.
	 */
	int	lastLevel = -1;

	/**
	 * Count of "sl" logs loaded.
	 */
	int count;

/**
 * Landscape loader constructor. Stores the landscape object that
 * the loaded level objects belong to.
 */
public LandscapeLoader(Landscape _l){
	// The loader keeps this Landscape and passes it to every object it builds, along with the
	// images the Landscape holds.
	l = _l;
}

/**
 * Loads a landscape from the last level stored.
 *
 * @return a GameObject array recording level w.r.t. object
 * @see GameObject
 */
public GameObject[] getLandscape(){

	count = 0;

	//Set up vector of objects to return.
	Vector v = new Vector();

	String data = level;
	// Every loader method resets datapos to 0 and searches from the start of the string, so the
	// sections may appear in any order. The methods share datapos, so calls must not interleave.
	datapos = 0;

	//Find the section beginning with Landscape.
	while(!nextWord(data).equals("Landscape"));

	//Look for trunks, treetops, mushrooms, logs and flags on the level and add them.
	while(datapos < data.length()){
		String s = nextWord(data);
		
		if(s.equals("t")){
			// Java evaluates arguments left to right, so the nextInt calls read the fields in the
			// order the constructor lists them. Reordering parameters changes which number lands
			// where.
			v.addElement(new Trunk(l, l.trunk, l.root, nextInt(data), nextInt(data), nextInt(data)));
		}
		else
		if(s.equals("tt")){
			v.addElement(new TreeTop(l, l.treetop, nextInt(data), nextInt(data)));
		}
		else			
		if(s.equals("t2")){
			v.addElement(new TreeTop(l, l.treetop2, nextInt(data), nextInt(data)));
		}
		else
		if(s.equals("mu")){
			v.addElement(new BouncingSolid(l, l.mushroom, nextInt(data), nextInt(data)));
		}
		else
		if(s.equals("l")){
			// The third field is a log count, passed unscaled. Logs turns it into a width.
			v.addElement(new Logs(l, l.logs, nextInt(data), nextInt(data), Integer.parseInt(nextWord(data))));
		}
		else
		if(s.equals("ml")){
			v.addElement(new MovingLogs(l, l.logs, nextInt(data), nextInt(data), Integer.parseInt(nextWord(data)), nextInt(data)));
		}
		else
		//"sl" logs, which are also counted
		if(s.equals("sl")){
			v.addElement(new SolidLogs(l, l.logs, nextInt(data), nextInt(data), Integer.parseInt(nextWord(data))));
			// count is reset at the start of every call, so it holds only the "sl" logs from the
			// most recent load.
			count++;
		}
		else
		//Flag
		if(s.equals("f")){
			v.addElement(new Flag(l, l.flag, nextInt(data), nextInt(data)));
		}
	}

	//Put objects from the Vector into an array and return them.
	GameObject[] r = new GameObject[v.size()];
	for(int x = 0; x < v.size(); x++){
		r[x] = (GameObject)v.elementAt(x);
	}
	return r;
}

/**
 * Loads the goodies from the current level stored.
 *
 * @return a Goodie array of goodies for the level
 * @see Goodie
 */
public Goodie[] getGoodies(){

	String data = level;

	Vector v = new Vector();

	datapos = 0;

	//Find the Goodies section of the level String
	while(!nextWord(data).equals("Goodies"));

	while(datapos < data.length()){
		String s = nextWord(data);

		//For each goodie found, add it to the Vector
		if(s.equals("c")){
			// Coins use the constructor without a value argument. Fruit is worth 50, gems 200, and
			// the harp and broach 300.
			v.addElement(new Goodie(l, l.coin, nextInt(data), nextInt(data)));			
		}
		
		if(s.equals("b")){
			v.addElement(new Goodie(l, l.banana, nextInt(data), nextInt(data), 50));
		}
		if(s.equals("a")){
			v.addElement(new Goodie(l, l.apple, nextInt(data), nextInt(data), 50));
		}
		if(s.equals("s")){
			v.addElement(new Goodie(l, l.strawberry, nextInt(data), nextInt(data), 50));
		}
		if(s.equals("gb")){
			v.addElement(new Goodie(l, l.gemblue, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("gy")){
			v.addElement(new Goodie(l, l.gemyellow, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("gg")){
			v.addElement(new Goodie(l, l.gemgreen, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("gr")){
			v.addElement(new Goodie(l, l.gemred, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("gp")){
			v.addElement(new Goodie(l, l.gempurple, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("gs")){
			v.addElement(new Goodie(l, l.gemsilver, nextInt(data), nextInt(data), 200));
		}
		if(s.equals("harp")){
			v.addElement(new Goodie(l, l.harp, nextInt(data), nextInt(data), 300));
		}
		if(s.equals("broach")){
			v.addElement(new Goodie(l, l.broach, nextInt(data), nextInt(data), 300));
		}
		if(s.equals("lm")){
			v.addElement(new Goodie(l, l.lime, nextInt(data), nextInt(data), 50));
		}

		//Set description of the last goodie if it has none yet
		if(v.size() > 0)
			if(v.elementAt(v.size() - 1) != null)
				if(((GameObject)v.elementAt(v.size() - 1)).desc == null)
					((GameObject)v.elementAt(v.size() - 1)).setDescription(s);
	}

	Goodie[] r = new Goodie[v.size()];
	for(int x = 0; x < v.size(); x++){
		r[x] = (Goodie)v.elementAt(x);
	}
	// This prints the array reference, not its contents.
	System.out.println("Goodies: " + r);
	return r;
}

/**
 * Loads the monster information from a landscape.
 *
 * @return returns a Monster array of type Monster
 * @see Monster
 */
public Monster[] getMonsters(){

	String data = level;

	Vector v = new Vector();

	datapos = 0;

	//Find the section beginning with Monsters.
	while(!nextWord(data).equals("Monsters"));

	//Look for a monster type and create it.
	while(datapos < data.length()){
		String s = nextWord(data);
	
		if(s.equals("sk")){
			v.addElement(new StationaryMonster(l, l.spikes, nextInt(data), nextInt(data), nextInt(data)));			
		}
		if(s.equals("be")){
			v.addElement(new Bee(l, l.bee, l.bee2, nextInt(data), nextInt(data)));
		}
		if(s.equals("is")){
			v.addElement(new HorizontalMonster(l, l.insect, l.insect2, nextInt(data), nextInt(data)));
		}
		if(s.equals("cr")){
			v.addElement(new Crow(l, l.crow, l.crow1, nextInt(data), nextInt(data)));
		}
		if(s.equals("mt")){
			v.addElement(new Moth(l, l.moth, l.moth1, nextInt(data), nextInt(data)));
		}

		//Set description of the last monster if it has none yet
		if(v.size() > 0)
			if(v.elementAt(v.size() - 1) != null)
				if(((GameObject)v.elementAt(v.size() - 1)).desc == null)
					((GameObject)v.elementAt(v.size() - 1)).setDescription(s);
	}

	//Return the total monsters as Monster types.
	Monster[] r = new Monster[v.size()];
	for(int x = 0; x < v.size(); x++){
		r[x] = (Monster)v.elementAt(x);
	}
	return r;
}

/**
 * Determines the time of day on this level.
 *
 * @return returns true if day, false otherwise
 */
public boolean isDay(){

	String data = level;

	datapos = 0;
		
	//Find the Time section of the level.
	while(!nextWord(data).equals("Time"));
	//load the Time data.
	if(nextWord(data).equals("Day")){
	
		return true;
	}
	return false;
}

/**
 * Gets the word starting at the current position in the String
 *
 * @param data the current String being processed
 * @return the next Word up to ',' from datapos
 */
String nextWord(String data){
	StringBuffer sb = new StringBuffer();
	// Each word must end with a ','. The last word in the data needs a trailing comma too, or
	// substring runs past the end and throws. datapos is left just after the comma, so the next
	// call starts on the following word.
	while(!data.substring(datapos, ++datapos).equals(",")){
		sb.append(data.substring(datapos-1, datapos));
	}
	return sb.toString();
}

/**
 * Gets an Integer representing the next value in the String
 *
 * @param data the current String being processed from datapos
 * @return the next int up to , from datapos
 */
int nextInt(String data){
	// Every coordinate from the level data is scaled to 325/1000 with integer division, so 200
	// becomes 65 and 3 becomes 0. Log counts are read with nextWord and are never scaled.
	return Integer.parseInt(nextWord(data)) * 325 / 1000;
}

/**
 * Reads a level file into a String, unless that level is already loaded.
 *
 * @param level the number of the level to read
 */
public void fetchLevel(int level){
	// A level that is already loaded is not read again, so repeated calls with the same number
	// cost nothing.
	if(level != lastLevel){
		try{
			// Levels are loaded from resources named by number, such as "/3.dat".
			InputStream is = l.getMidlet().getClass().getResourceAsStream("/" + level + ".dat");
			StringBuffer sb = new StringBuffer();	
			byte[] b = new byte[1];
			//read the level
			while((is.read(b)) != -1){
				// The file is read one byte at a time, and each byte is turned into a String using
				// the default encoding. Level files should therefore hold single-byte characters
				// only.
				sb.append(new String(b));
			}
			is.close();
			this.level = sb.toString();
			sb = null;
			System.gc();
			// lastLevel is updated only after a full read. After an IOException the next call with
			// the same number tries the file again.
			lastLevel = level;
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}

}
