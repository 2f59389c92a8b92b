/*
 * Draws the game's main menu and its sub-screens (level list, reset and exit confirmations, a
 * sending indicator and a "score sent" screen) into one off-screen buffer, then centres that
 * buffer on the landscape canvas. The boolean show flags pick which screen paint builds:
 * keyDown(int) sets and clears them from key presses, and the two threads started by sendScore
 * change showSending and showScores later on. choice is the highlighted row and option the Yes/No
 * pick, both read by the make methods. Help, About and name-entry forms replace the canvas on the
 * display, and their command listeners put the canvas back.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class Menu{
	/**
	 * Landscape canvas that supplies the images, high scores, display, midlet, screen size and key
	 * mapping used throughout.
	 */
	final Landscape l;
	/**
	 * Buffer size: 90% of the canvas width by its height minus 18, so a 176x208 canvas gives a
	 * 158x190 buffer.
	 */
	int w, h;
	Image playerImage;
	Player player;
	Image buffer;
	/**
	 * Row index: 0 to 4 on the main menu and 0 to 6 on the level list, where 6 is the "Send Total"
	 * row.
	 */
	int choice = 0;
	/**
	 * Indexed by choice to colour the level list's highlight bar, so entries 0 to 6 are the ones
	 * read.
	 */
	int[] colors;
	HighScore hs;
	Form sendForm;
	Form help;
	Form about;
	TextField name;
	String scores;
	boolean showScores = false;
	boolean showSending = false;
	boolean showLevels, showReset, showExit;
	/**
	 * True means "Yes" and false "No" in the reset and exit dialogs; left and right flip it.
	 */
	boolean option = true;
	int datapos;
	/**
	 * Number of dots makeSending draws, cycled from 0 to 3 by the animation thread in sendScore.
	 */
	int sending = 0;
	

	public Menu(final Landscape _l){
		l = _l;
		w = l.getWidth() * 90 / 100;
		h = l.getHeight() - 18;
		playerImage = l.playerImage;
		player = l.player;

		// Created once at a fixed size; each make method repaints into this same image.
		buffer = Image.createImage(w, h);
		colors = new int[9];
		colors[0] = 0xFF4343;
		colors[1] = 0x43FF43;
		colors[2] = 0x4343FF;
		colors[3] = 0xFFF043;
		colors[4] = 0xD400AA;
		colors[5] = 0xC0C0C0;
		colors[6] = 0xFFFFFFFF;

		hs = l.hs;

		StringItem developer = new StringItem("www.pinewood-studio.example", "Developed by Pinewood Studio.");
		StringItem email = new StringItem("email: ", "info@pinewood-studio.example.");
		StringItem web = new StringItem("web: ", "www.pinewood-studio.example.");

		// Declared final so the anonymous listeners below can compare the incoming command against
		// them by reference.
		final Command send = new Command("Send Score", Command.OK, 2);
		final Command dontSend = new Command("Don't send", Command.BACK, 3);
		final Command back = new Command("Back", Command.BACK, 2);
			
		ImageItem controlsImage = new ImageItem("Controls", l.controls, ImageItem.LAYOUT_CENTER, "2 - Up  4 - Left  6 - Right");
		ImageItem image = new ImageItem("", l.playerImage, ImageItem.LAYOUT_CENTER, "Gecko");
		StringItem statement = new StringItem("", "Guide the Gecko through the Forbidden Forest and collect the Knight's Gems! Pick the colour of the gem you want to find from the menu to play that level. ");
		StringItem control = new StringItem("", "Use 5 to select and your Navigation buttons to move, or 2 to jump, 4 to move left and 6 to move right. 1 jumps up and left, 3 jumps up and right. Mind the M-Beasts! You can kill most of them by jumping on their heads. Your energy is at the top-left of the screen. Watch the remaining time - it's the green circle at the top of your screen. If you run out of energy, it's game over! You can choose \"Yes\" to play again or \"No\" to go back to the menu.");

		StringItem statement2 = new StringItem("", "Choose a level to find that gem, and try to get the highest score! You can reset the high scores by selecting the \"Reset Scores\" menu option. Selecting \"Exit\" from within the game will quit the game.");
		
		Item[] items = {image, statement, controlsImage, control, statement2, developer, email, web};
		help = new Form("Help", items);
		help.addCommand(back);

		StringItem info1 = new StringItem("About", "Gecko Adventures");
		StringItem info2 = new StringItem("Developed by: ", "Pinewood Studio.");
		StringItem info3 = new StringItem("Version: ", "1.0 19-01-02.");
		StringItem info4 = new StringItem("Copyright: ", "Pinewood Studio 2002.");
		StringItem info5 = new StringItem("Support: ", "http://www.pinewood-studio.example");
		ImageItem Gecko = new ImageItem("", l.playerImage, ImageItem.LAYOUT_CENTER, "Gecko");
		
		Item[] items3 = {Gecko, info1, info2, info3, info4, info5};
		about = new Form("About", items3);
		about.addCommand(back);
		
		StringItem ni = new StringItem("","Send your high score to Pinewood Studio! Enter your name below and choose 'Send Score'.");
		name = new TextField("Name", "", 12, TextField.ANY);
		
		Item[] items2 = {ni, name};
		sendForm = new Form("Send Score", items2);
		sendForm.addCommand(send);
		sendForm.addCommand(dontSend);

		// "Send Score" goes to sendScore, which brings the canvas back itself; any other command
		// returns to the canvas without it.
		final CommandListener tfl = new CommandListener(){
			public void commandAction(Command c, Displayable d){
				if(c == send)
					sendScore();
				else{
					l.getDisplay().setCurrent(l);
					l.setVisible(true);
				}
			}
		};
		sendForm.setCommandListener(tfl);

		// Shared by the help and about forms; only the "Back" command restores the canvas.
		final CommandListener help_back = new CommandListener(){
			public void commandAction(Command c, Displayable d){
				if(c == back){
					l.getDisplay().setCurrent(l);
					l.setVisible(true);
				}
			}
		};
		help.setCommandListener(help_back);
		about.setCommandListener(help_back);

		System.out.println("Done");
	}


	/**
	 * Wraps from 0 to 6, then clamps to 4 on the main menu, so going up from the first row reaches
	 * the last row on either screen (0, then -1, then 6, then 4).
	 */
	public void keyUp(){
		choice--;
		if(choice < 0)
			choice = 6;
		if(!showLevels)
			if(choice > 4)
				choice = 4;
	}


	/**
	 * Wraps past 6 to 0; on the main menu anything past 4 also returns to 0, so 4 goes to 5 and
	 * then to 0.
	 */
	public void keyDown(){
		choice++;
		if(choice > 6)
			choice = 0;
		if(!showLevels)
			if(choice > 4)
				choice = 0;
	}


	/**
	 * The first switch tests raw key codes for close and select, the second maps the key to a game
	 * action for movement, so one press can trigger both.
	 */
	public void keyDown(int i){
		
		switch(i){
			// Close any open sub-screen
			case -7:
				showLevels = false;
				showSending = false;
				showReset = false;
				showExit = false;
				// The main menu has only choices 0 to 4.
				if(choice > 4)
					choice = 4;
				break;
			// Select
			case -6:
			case 8:
			case Canvas.KEY_NUM5:
				// Rows 0 to 5 load the level with that index; row 6 opens the name form.
				if(showLevels){
					if(choice < 6)
						l.loadLevel(choice);
					if(choice == 6)
						showSendScore();
				}
				else
					if(showReset){
						if(option)
							resetScores();
						else
							showReset = false;
					}
					else
						if(showExit){
							if(option)
								l.getMidlet().notifyDestroyed();
							else
								showExit = false;
						}
						else
						if(showScores || showSending || showLevels){}
						else{
							// Values follow the row order makeMenu draws: New Game, Help, About,
							// Exit, Reset Scores.
							if(choice == 0)
								showLevels = true;	
							if(choice == 1)
								showHelp();
							if(choice == 2)
								showAbout();
							if(choice == 3)
								showExit = true;
							if(choice == 4)
							showReset = true;
						}
				break;
		}
		// Navigation runs on every screen, including the level list, where keyUp and keyDown allow
		// the wider 0 to 6 range.
		switch(l.getGameAction(i)){
			// Move the selection or toggle the Yes/No option
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				keyUp();
				break;
			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				keyDown();
				break;
			case Canvas.LEFT:
			case Canvas.RIGHT:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM6:
				// Flipped on any screen, but only makeReset, makeExit and the select branch read
				// it.
				option = !option;
				break;
		}
		// The result screen closes on any key; it is cleared last, so a select pressed on it finds
		// the branch above doing nothing.
		if(showScores)
			showScores = false;
	}


	/**
	 * Screens are chosen in priority order (sent result, sending, levels, reset, exit, then the
	 * menu), so only one is built into the buffer each frame.
	 */
	public void paint(Graphics g){
		if(showScores)
			makeScores();
		else
			if(showSending)
				makeSending();
			else
				if(showLevels)
					makeLevels();
				else
					if (showReset)
						makeReset();					
					else
						if (showExit)
							makeExit();

						else
		 					makeMenu();	
		// The buffer is drawn centred, then the soft-key labels go straight onto the canvas at its
		// bottom corners, using l.sw and l.sh.
		g.drawImage(buffer, l.getWidth() / 2, l.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);	
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		// "Back" is labelled only on the level list, and "Cancel" only while sending.
		if(!showScores &&  !showSending)
			if(showLevels)
				g.drawString("Back", l.sw - 5, l.sh, Graphics.BOTTOM | Graphics.RIGHT);
		if(showSending)
			g.drawString("Cancel", l.sw - 5, l.sh, Graphics.BOTTOM | Graphics.RIGHT);
		g.drawString("Select", 5, l.sh, Graphics.BOTTOM | Graphics.LEFT);
	}

	public void makeMenu(){
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.fillRect(2, 2, w - 4, h - 4);
		g.setColor(0, 0, 0);
		g.drawImage(l.banner, w / 2, 2, Graphics.TOP | Graphics.HCENTER); //Logo
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(100, 100, 100);
		g.drawString("Score: " + hs.getTotal(), w / 2, 28, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0, 0, 0);
		g.drawString("New Game", w / 2, 45, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Help", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
		g.drawString("About", w / 2, 65, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Exit", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
		g.setColor(255,0,0);
		g.drawString("Reset Scores", w / 2, 85, Graphics.TOP | Graphics.HCENTER); 
		// Pointer y is 45 + choice*10, matching the text rows; choice 2 puts it at 65, beside
		// "About".
		g.drawImage(playerImage, 2, 45 + (choice * 10), 0);
	}


	public void makeLevels(){
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.fillRect(2, 2, w - 4, h - 4);
		g.setColor(0, 0, 0);
		g.drawImage(l.banner, w / 2, 2, Graphics.TOP | Graphics.HCENTER); // Logo
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// Bar y is 25 + choice*10, so choice 0 lights the "Red" row at 25, and choice 6 puts the
		// bar at 85, over the "Send Total" row at 90.
		g.setColor(colors[choice]);
		g.fillRect(2, 25 + (choice * 10), w - 4, 9);	
		g.setColor(0, 0, 0);
		g.drawString("Red", 25, 25, 0);
		g.drawString("Green", 25, 35, 0);
		g.drawString("Blue", 25, 45, 0);
		g.drawString("Yellow", 25, 55, 0);
		g.drawString("Purple", 25, 65, 0);
		g.drawString("Silver", 25, 75, 0);
		// Scores 0 to 5 line up with the colour rows and with the level indices the select branch
		// passes to loadLevel.
		for(int ix = 0; ix < 6; ix++)
			g.drawString(hs.getScore(ix) + "", w - 2, 25 + (ix * 10), Graphics.TOP | Graphics.RIGHT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("Send Total", 25, 90, 0);
		g.drawString(hs.getTotal() + "", w - 2, 90, Graphics.TOP | Graphics.RIGHT);
		g.drawLine(2, 88, w - 2, 88);
		g.drawLine(2, 100, w - 2, 100);
		if(choice < 6)
			g.drawImage(playerImage, 2, 25 + (choice * 10), 0);
		// Row 6 has its own pointer position at 90 rather than following the 10-pixel step.
		if(choice == 6)
			g.drawImage(playerImage, 2, 90, 0);
	}

	/**
	 * Full-buffer screen reached when the second sendScore thread copies showSending into
	 * showScores; it shows until the next key press.
	 */
	public void makeScores(){
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.fillRect(2, 2, w - 4, h - 4);
		g.setColor(0, 0, 0);
		g.drawImage(l.banner, w / 2, 2, Graphics.TOP | Graphics.HCENTER); // Logo
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("Score Sent!", w / 2, 39, Graphics.BOTTOM | Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Your score", w / 2, 45, Graphics.TOP | Graphics.HCENTER);
		g.drawString("has been sent!", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
		g.drawString("See your position at", w / 2, 65, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0, 0, 255);
		g.drawString("www.pinewood-studio.example", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("Ok", w / 2, h - 2, Graphics.BOTTOM | Graphics.HCENTER);

	}

	/**
	 * Draws only a centred box, so whatever the buffer held before stays around it; dots sit 30
	 * pixels apart and grow greener, e.g. dot 2 at x 68 with green 160.
	 */
	public void makeSending(){
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(4, (h / 2) - 20, w - 8, 40);
		g.setColor(255, 255, 255);
		g.fillRect(6, (h / 2) - 18, w - 12, 36);
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString("Sending...", w / 2, (h / 2) + 3, Graphics.BOTTOM | Graphics.HCENTER);
		for(int ix = 0; ix < sending; ix++){
			g.setColor(0, 100 + (ix * 30), 0);
			g.fillArc(8 + (ix * 30), 5 + (h / 2), 10, 10, 0, 360);
		}
	}

	/**
	 * The pointer image goes under "Yes" or "No" according to option; select then resets the
	 * scores or just closes the dialog.
	 */
	public void makeReset(){
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(4, (h / 2) - 40, w - 8, 80);
		g.setColor(255, 255, 255);
		g.fillRect(6, (h / 2) - 38, w - 12, 76);
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("Are you sure you", w / 2, (h / 2) - 37, Graphics.TOP | Graphics.HCENTER);
		g.drawString("want to reset the", w / 2, (h / 2) - 27, Graphics.TOP | Graphics.HCENTER);
		g.drawString("scores for", w / 2, (h / 2) - 17, Graphics.TOP | Graphics.HCENTER);
		g.drawString("all levels?", w / 2, (h / 2) - 7, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Yes", 20, (h / 2) + 17, Graphics.TOP | Graphics.HCENTER);
		g.drawString("No", w - 20, (h / 2) + 17, Graphics.TOP | Graphics.HCENTER);
		if(option) {
			g.drawImage(l.playerImage, 20, (h / 2) + 28, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawImage(l.playerImage, w - 20, (h / 2) + 28, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	/**
	 * Same layout as makeReset; confirming with "Yes" ends the midlet through notifyDestroyed.
	 */
	public void makeExit() {
		Graphics g = buffer.getGraphics();
		g.setColor(10, 200, 10);
		g.fillRect(4, (h / 2) - 40, w - 8, 80);
		g.setColor(255, 255, 255);
		g.fillRect(6, (h / 2) - 38, w - 12, 76);
		g.setColor(0, 0, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("Are you sure you", w / 2, (h / 2) - 37, Graphics.TOP | Graphics.HCENTER);
		g.drawString("want to quit?", w / 2, (h / 2) - 27, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Yes", 20, (h / 2) + 17, Graphics.TOP | Graphics.HCENTER);
		g.drawString("No", w - 20, (h / 2) + 17, Graphics.TOP | Graphics.HCENTER);
		if(option) {
			g.drawImage(l.playerImage, 20, (h / 2) + 28, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawImage(l.playerImage, w - 20, (h / 2) + 28, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	

	/**
	 * Hides the canvas before showing a form; the form's listener reverses both steps.
	 */
	public void showSendScore(){
		l.setVisible(false);
		l.getDisplay().setCurrent(sendForm);
	}

	public void showHelp() {
		l.setVisible(false);
		l.getDisplay().setCurrent(help);
	}

	public void showAbout() {
		l.setVisible(false);
		l.getDisplay().setCurrent(about);
	}

	/**
	 * Returns to the canvas and sets showSending, which makes paint show the sending box and
	 * starts both threads below.
	 */
	public void sendScore(){
		l.getDisplay().setCurrent(l);
		l.setVisible(true);
		showSending = true;
		
		// Animates the sending indicator
		new Thread(){
			// Runs until showSending turns false, advancing the dot count every 200 ms and
			// wrapping it from 4 back to 0.
			public void run(){
				while(showSending){
					try{
						Thread.sleep(200);
						}catch(Exception e){
						}
					sending++;
					if(sending > 3)
						sending = 0;
					}
			}
		}.start();
		
		// Finishes sending and shows the result screen
		new Thread(){
			// After 2 seconds this copies showSending into showScores, so a close key (-7) pressed
			// in the meantime skips the result screen; clearing showSending then ends the
			// animation thread.
			public void run(){
				try{
					Thread.sleep(2000);
					}catch(Exception e){
					}

				// A cancelled send shows no result.
				showScores = showSending;
				showSending = false;
			}
		}.start();
	}
	
	/**
	 * Scores are reloaded right after the reset so hs holds the new values for the menu and level
	 * totals; the dialog then closes.
	 */
	public void resetScores() {
		hs.resetScores();
		hs.loadScores();
		showReset = false;
	}

	/**
 	* Gets the word starting at the current position in the String
 	*
 	* @param data the current String being processed
 	* @return the next Word up to ',' from datapos
 	*/
	String nextWord(String data){
		// Reads single characters from datapos up to the next comma and leaves datapos just past
		// it; with no comma left, substring throws StringIndexOutOfBoundsException.
		StringBuffer sb = new StringBuffer();
		while(!data.substring(datapos, ++datapos).equals(",")){
			sb.append(data.substring(datapos-1, datapos));
		}
		return sb.toString();
	}

}
