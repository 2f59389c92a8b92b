/*
 * Drives the game's jobs through one headless MicroEmulator run and checks them by reading and
 * setting the Landscape canvas's fields. startEmulator boots the MIDlet once for the whole class
 * and records what it saw while the opening screens passed. Every test then shares that midlet,
 * canvas and display, so whatever one test leaves behind is where the next begins, and onMainMenu
 * brings the canvas back to the main menu with the first entry marked. Helpers send keys as
 * down-then-up pairs and poll for conditions. To edit the player between frames, they stop the
 * game loop by clearing l.running and restart it afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The jobs of the game, run in MicroEmulator with no window: keys go to Landscape as the phone
 * sends them, and the game's own threads move and paint.
 */
public class GeckoGemsTest {
    static GeckoGems midlet;
    static Landscape l;
    static DisplayAccess display;
    static boolean publisherFirst, splashAfterPublisher;
    static int totalAtStart;
    /**
     * Codes handed to keyPressed and keyReleased for the arrow and soft keys; FLOOR is the
     * player's y when standing on the ground, and tests compare player.y against it.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int SELECT = Canvas.KEY_NUM5, FLOOR = 179;

    interface Check { boolean ok(); }

    /**
     * Polls up to 200 times with 50 ms sleeps, about ten seconds, then checks once more, so a
     * condition that never holds fails with the given message.
     */
    static void await(String what, Check c) throws InterruptedException {
        for (int i = 0; i < 200 && !c.ok(); i++)
            Thread.sleep(50);
        assertTrue(what, c.ok());
    }

    @BeforeClass
    public static void startEmulator() throws Exception {
        // The "--rms memory" option keeps record stores in memory rather than on disk;
        // startShowsPublisherThenSplashThenMenu relies on this when it expects a total of 0.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GeckoGems"});
        midlet = (GeckoGems) MIDletBridge.getCurrentMIDlet();
        l = midlet.l;
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Read before the loop, so a later test can tell that the publisher screen was showing;
        // splashAfterPublisher is read the moment it ends.
        publisherFirst = l.showPublisher;
        while (l.showPublisher)
            Thread.sleep(50);
        splashAfterPublisher = l.showSplash;
        while (l.menu == null)
            Thread.sleep(50);
        totalAtStart = l.hs.getTotal();
    }

    /* Each test starts on the main menu with New Game chosen, leaving a level that is still on */
    @Before
    public void onMainMenu() throws Exception {
        // The left soft key leaves a running level for the menu, as helpAndAboutGoBackToTheMenu
        // asserts.
        if (l.running)
            press(SOFT_LEFT);
        await("main menu", () -> l.showMenu && l.menu != null && !l.menu.showLevels);
        // Tests count their DOWN and UP presses from choice 0, the New Game entry.
        while (l.menu.choice != 0)
            press(UP);
    }

    /**
     * Pairs each press with its release so no key stays held; tests that need a held key call
     * keyPressed and keyReleased themselves.
     */
    static void press(int key) {
        l.keyPressed(key);
        l.keyReleased(key);
    }

    /* Moves the marker of a Play again? question to Yes or No and selects */
    static void answer(boolean yes) {
        // Presses RIGHT until option matches, where true stands for Yes.
        while (l.option != yes)
            press(RIGHT);
        press(SELECT);
    }

    /* The same for the menu's Yes/No questions */
    static void answerMenu(boolean yes) {
        while (l.menu.option != yes)
            press(RIGHT);
        press(SELECT);
    }

    /**
     * SELECT on New Game opens the level list, then one DOWN per level from the top: startLevel(2)
     * presses DOWN twice.
     */
    static void startLevel(int level) throws Exception {
        press(SELECT);
        assertTrue(l.menu.showLevels);
        for (int i = 0; i < level; i++)
            press(DOWN);
        press(SELECT);
        awaitPlaying("level " + level);
        assertEquals(level, l.level);
    }

    /* The loading thread goes on a little after the level shows; it loads again if play stops then */
    static void awaitPlaying(String what) throws InterruptedException {
        await(what + " playing", () -> l.running && !l.isloading && l.landscape != null);
        Thread.sleep(300);
    }

    /* Sets the player's place and speed between two frames of the game loop */
    static void place(int x, int y, int dx, int dy) throws InterruptedException {
        // Clearing running stops the loop, and the 60 ms sleep gives a frame already under way
        // time to finish, so it can't overwrite the new values.
        l.running = false;
        Thread.sleep(60);
        l.player.x = x;
        l.player.y = y;
        l.player.dx = dx;
        l.player.dy = dy;
        l.running = true;
    }

    /**
     * Matches the exact class, so subclasses don't count, and throws so the failure names the
     * missing kind.
     */
    static GameObject first(Class kind) {
        for (int i = 0; i < l.landscape.length; i++)
            if (l.landscape[i].getClass() == kind)
                return l.landscape[i];
        throw new AssertionError("no " + kind);
    }

    static void command(Displayable d) {
        // Fires the current form's first command as if the user chose it; tests use it to leave
        // the help, about and send forms.
        Command c = ((CommandUI) display.getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
        display.commandAction(c, d);
    }

    @Test
    public void startShowsPublisherThenSplashThenMenu() {
        assertTrue(publisherFirst);
        assertTrue(splashAfterPublisher);
        assertFalse(l.showSplash);
        assertEquals(0, totalAtStart);
    }

    @Test
    public void newGameListsTheLevelsAndLoadsTheChosenOne() throws Exception {
        press(SELECT);
        assertTrue(l.menu.showLevels);
        press(SOFT_RIGHT);
        assertFalse(l.menu.showLevels);
        startLevel(1);
        assertFalse("Green is a night level", l.isDay);
        assertTrue(l.goodies.length > 0 && l.monsters.length > 0);
    }

    @Test
    public void playerWalksJumpsAndTheViewFollows() throws Exception {
        startLevel(0);
        assertTrue(l.isDay);
        l.keyPressed(RIGHT);
        await("walks right", () -> l.player.x > 120);
        l.keyReleased(RIGHT);
        Thread.sleep(100);
        // Once he stops, the view is centred on him: l.x is player.x minus half the screen width.
        assertEquals(l.player.x - l.sw / 2, l.x);
        l.keyPressed(UP);
        await("jumps", () -> l.player.y < FLOOR - 40);
        l.keyReleased(UP);
        await("lands", () -> l.player.y == FLOOR);
        final int x = l.player.x;
        // The 3 key gives a jump and a move right from one key.
        l.keyPressed(Canvas.KEY_NUM3);
        await("3 jumps right", () -> l.player.y < FLOOR - 40 && l.player.x > x);
        l.keyReleased(Canvas.KEY_NUM3);
    }

    @Test
    public void landscapeCarriesBlocksAndBouncesThePlayer() throws Exception {
        startLevel(5);
        GameObject[] carriers = {first(TreeTop.class), first(Logs.class), first(SolidLogs.class)};
        for (int i = 0; i < carriers.length; i++) {
            final GameObject o = carriers[i];
            // Dropped 20 px above each carrier with no speed, he stands on it once his bottom edge
            // meets its top, that is y == o.y - h.
            place(o.x + 5, o.y - 20, 0, 0);
            await("stands on " + o, () -> l.player.y == o.y - l.player.h && l.player.dy <= 1);
        }
        final MovingLogs ml = (MovingLogs) first(MovingLogs.class);
        place(ml.x + 10, ml.y - 20, 0, 0);
        await("rides the moving log", () -> l.player.y == ml.y - l.player.h);
        final int start = l.player.x;
        await("carried along", () -> l.player.x != start && l.player.y == ml.y - l.player.h);
        // A second log starts at x 500 with a last argument of -60 and moves 40 times; if its
        // least x reaches 440, it travelled at least 60 px left.
        MovingLogs back = new MovingLogs(l, l.logs, 500, ml.y, 2, -60);
        int least = 500;
        for (int i = 0; i < 40; i++, back.move())
            least = Math.min(least, back.x);
        assertTrue("a negative distance travels to the left", least <= 440);

        // Solid logs knock back a head coming from below; plain logs would take him on top.
        GameObject sl = first(SolidLogs.class);
        // Starting 16 px under the solid logs and rising at 5, he must end on the floor, not on
        // top of them.
        place(sl.x + 5, sl.y + 16, 0, -5);
        await("falls back to the floor", () -> l.player.y == FLOOR);

        GameObject trunk = first(Trunk.class);
        // Starting 40 px left of the trunk and walking right for half a second, he must stop flush
        // with it, at trunk.x minus his width.
        place(trunk.x - 40, FLOOR, 0, 0);
        l.keyPressed(RIGHT);
        Thread.sleep(500);
        l.keyReleased(RIGHT);
        assertEquals("the trunk stops him", trunk.x - l.player.w, l.player.x);

        final GameObject mushroom = first(BouncingSolid.class);
        // BouncingSolid.impactY turns a fall of dy into -dy - 10, so a fall at 4 becomes a rise at
        // 14, lifting him more than 40 px above the mushroom.
        place(mushroom.x + 3, mushroom.y - 20, 0, 0);
        await("bounced up", () -> l.player.y < mushroom.y - 40);
    }

    @Test
    public void goodiesScoreOnceAndBurstIntoHearts() throws Exception {
        startLevel(0);
        final Goodie coin = l.goodies[0];
        place(coin.x + 1, FLOOR, 0, 0);
        await("coin collected", () -> coin.collected());
        Thread.sleep(300);
        // He still stands on the coin during the 300 ms wait, so a score of exactly 10, the
        // one-argument Goodie's value, shows the coin counted only once.
        assertEquals("a coin counts once", 10, l.player.score);

        int heart = 0;
        // Skips heart slots whose x is -100 and takes the first other one.
        while (l.hearts[heart][0] == -100)
            heart++;
        int hx = l.hearts[heart][0], hy = l.hearts[heart][1];
        Thread.sleep(200);
        // Comparing both coordinates as one string lets a move in either of them pass.
        assertNotEquals("hearts fly", hx + "," + hy, l.hearts[heart][0] + "," + l.hearts[heart][1]);

        l.running = false;
        Thread.sleep(60);
        // With the loop stopped, the heart is placed 60 px right of and below the view's corner,
        // and the pixel at 62,62 of a fresh paint must be the colour listed for its type in slot
        // 4.
        l.hearts[heart][0] = l.x + 60;
        l.hearts[heart][1] = l.y + 60;
        Image frame = Image.createImage(l.sw, l.sh);
        l.paint(frame.getGraphics());
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, 62, 62, 1, 1);
        int[] colours = {0xFF3C3C, 0xFF8CB4, 0xFFE600};
        assertEquals("heart drawn", colours[l.hearts[heart][4]], rgb[0] & 0xFFFFFF);
        l.running = true;
    }

    @Test
    public void jumpingOnAMonsterKillsItAndTouchingOneCostsALife() throws Exception {
        startLevel(0);
        final Monster insect = l.monsters[0];
        // Placed 14 px above the insect and falling at 4, he lands on it from above.
        place(insect.x + 2, insect.y - 14, 0, 4);
        await("insect killed", () -> insect.isDead());
        assertEquals(3, l.player.life);
        assertEquals("stars burst", 2, l.hearts[l.heartPos][4]);

        final Monster spikes = l.monsters[1];
        // The same drop onto the spikes costs a life, because a StationaryMonster is not killable.
        place(spikes.x + 2, spikes.y - 14, 0, 4);
        await("a life lost", () -> l.player.life == 2);
        assertFalse("spikes can't be killed", spikes.isDead());
        assertTrue("blinks", l.player.flashing > 0);
    }

    @Test
    public void clockEndsTheLifeInEveryLevelAndGameOverAsksPlayAgain() throws Exception {
        startLevel(0);
        await("clock counts", () -> l.time < 300);
        // A clock below 300 shows it counts down; setting it to 1 makes it run out on the next
        // ticks.
        l.time = 1;
        await("game over", () -> l.gameOverAnswered == 1 && l.overlay != null);
        assertTrue(l.player.life < 1);
        answer(true);
        awaitPlaying("replay");
        assertEquals(3, l.player.life);
        l.time = 1;
        await("the clock ends the replay too", () -> l.gameOverAnswered == 1);
        answer(false);
        assertTrue(l.showMenu);
        await("menu", () -> l.menu != null);
        press(SELECT);
        assertTrue("New Game opens the list", l.menu.showLevels);
        press(SELECT);
        awaitPlaying("a level");
    }

    @Test
    public void pauseStopsPlayUntilAKey() throws Exception {
        startLevel(0);
        press(SOFT_RIGHT);
        assertTrue(l.paused && !l.running && l.overlay != null);
        int time = l.time;
        // 1.2 seconds of pause must leave the clock where it was.
        Thread.sleep(1200);
        assertEquals("clock stopped", time, l.time);
        press(SELECT);
        assertTrue(l.running && l.overlay == null);

        // pauseApp and startApp stop and restart play directly, while hideNotify pauses just as
        // the soft key does.
        midlet.pauseApp();
        assertFalse(l.running);
        midlet.startApp();
        assertTrue(l.running);
        l.hideNotify();
        assertTrue(l.paused && !l.running);
        press(SELECT);
    }

    @Test
    public void flagAddsTheTimeBonusKeepsTheBestScoreAndAsksPlayAgain() throws Exception {
        startLevel(2);
        GameObject flag = first(Flag.class);
        place(flag.x - 30, FLOOR, 0, 0);
        l.keyPressed(RIGHT);
        await("level complete", () -> l.finished && l.overlay != null);
        l.keyReleased(RIGHT);
        // With no goodies taken on the way, the whole score is the time bonus of 3 per unit left:
        // 200 left gives 600.
        assertEquals(l.time * 3, l.player.score);
        assertEquals(l.player.score, l.hs.getScore(2));
        // A fresh HighScore loads from the record store, so this shows the best score was saved,
        // not only held in memory.
        assertEquals("kept in the record store", l.player.score, new HighScore().getScore(2));

        answer(true);
        awaitPlaying("replay");
        place(flag.x - 30, FLOOR, 0, 0);
        l.keyPressed(RIGHT);
        await("level complete again", () -> l.finished && l.overlay != null);
        l.keyReleased(RIGHT);
        // After one RIGHT from the default answer, the overlay pixel at the No position must show
        // the marker.
        press(RIGHT);
        int[] rgb = new int[1];
        l.overlay.getRGB(rgb, 0, 1, l.overlay.getWidth() - 30, 97, 1, 1);
        assertEquals("the marker shows at No", 0x28A028, rgb[0] & 0xFFFFFF);
        answer(false);
        await("menu", () -> l.showMenu && l.menu != null);
        assertFalse(l.finished);

        // The Exit question's No only closes the question.
        press(UP);
        // Two UP presses from New Game reach Exit, where resetScoresAsksYesOrNo needs only one to
        // reach Reset.
        press(UP);
        press(SELECT);
        assertTrue(l.menu.showExit);
        answerMenu(false);
        assertFalse(l.menu.showExit);
        Thread.sleep(200);
        assertTrue(l.showMenu && !l.isloading);
    }

    @Test
    public void helpAndAboutGoBackToTheMenu() throws Exception {
        startLevel(0);
        press(SOFT_LEFT);
        assertTrue("back on the menu", l.showMenu && !l.running);
        await("menu", () -> l.menu != null);
        // One DOWN from New Game is Help, and the next DOWN below it is About.
        press(DOWN);
        press(SELECT);
        await("form shown", () -> display.getCurrent() == l.menu.help);
        command(l.menu.help);
        await("canvas again", () -> display.getCurrent() == l);
        assertTrue(l.showMenu && !l.paused && l.overlay == null);
        press(DOWN);
        press(SELECT);
        await("form shown", () -> display.getCurrent() == l.menu.about);
        command(l.menu.about);
        await("canvas again", () -> display.getCurrent() == l);
        assertTrue(l.showMenu);
    }

    @Test
    public void sendTotalShowsSendingThenScoreSent() throws Exception {
        // SELECT, UP, SELECT leads from the main menu to the send form; firing its command starts
        // sending.
        press(SELECT);
        press(UP);
        press(SELECT);
        await("form shown", () -> display.getCurrent() == l.menu.sendForm);
        command(l.menu.sendForm);
        assertTrue(l.menu.showSending);
        await("score sent", () -> l.menu.showScores && !l.menu.showSending);
        press(SOFT_RIGHT);
        assertFalse(l.menu.showScores);
    }

    @Test
    public void resetScoresAsksYesOrNo() throws Exception {
        // A saved score of 50 makes the total non-zero, so the No answer can be seen to keep it
        // and Yes to clear both memory and the record store.
        l.hs.setScore(0, 50);
        l.hs.saveScores();
        int total = l.hs.getTotal();
        press(UP);
        press(SELECT);
        assertTrue(l.menu.showReset);
        answerMenu(false);
        assertEquals(total, l.hs.getTotal());
        press(SELECT);
        answerMenu(true);
        assertFalse(l.menu.showReset);
        assertEquals(0, l.hs.getTotal());
        assertEquals(0, new HighScore().getTotal());
    }
}
