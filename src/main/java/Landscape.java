/*
 * Runs the whole game on one full-screen canvas: a publisher and splash sequence, the menu, a
 * threaded level load, the play loop, and the game-over, level-complete and pause overlays. Shared
 * boolean and int flags carry the state between threads: the splash timer and the game loop
 * started in the constructor, the loader and countdown started by loadLevel, and the delayed
 * game-over thread. paint, keyPressed and run each read these flags. paint picks one screen per
 * frame by testing the flags in a fixed order, so a flag set earlier in that order hides every
 * later screen. Level arrays and level images are set to null when play ends, and loadLevel loads
 * them again.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The Runnable part is the endless game loop in run; a single thread is started for it by start.
 */
public class Landscape extends FullCanvas implements Runnable {
  
    MIDlet midlet;
    
    //double buffer property
    Image buffer;Graphics bg;
    
    //threading stuff
    boolean running=false;
    /**
     * True while a level is loading; paint then shows the loading screen. The publisher, splash
     * and menu flags come first in paint, so it starts true but is not seen before the first
     * loadLevel.
     */
    boolean isloading=true;
    /**
     * Set when the level is completed. paint stops drawing the landscape when it turns true, and
     * keyPressed uses it to run the level-complete prompt.
     */
    boolean finished=false;
    boolean isloadinglevel=false;
    boolean visible=true;
    /**
     * When not null, paint draws only this image, centred, so the pause, game-over and
     * level-complete screens replace the level.
     */
    Image overlay=null;
    /**
     * With playAgain, this tracks the level-complete prompt: sendToServer true and playAgain false
     * means the play-again choice is waiting for an answer.
     */
    boolean sendToServer=false;
    boolean playAgain=false;
    /**
     * The Yes/No choice on the overlays, flipped by left or right; true means Yes.
     */
    boolean option=true;
    boolean showMenu=true;
    /**
     * Set to 1 by the delayed game-over thread once the overlay is drawn. The game-over choice is
     * handled only while it is 1, and answering sets it back to 0.
     */
    int gameOverAnswered=0;
    boolean showSplash=false;
    /**
     * The publisher image shows for the first 5 seconds, then the splash for 4. The splash thread
     * clears both flags.
     */
    boolean showPublisher=true;
    boolean isDay=true;
    boolean temp=false;
    boolean paintAll=true;
    boolean paused=false;
    
    //variables
    int level=-1;
    /**
     * w and h give the level size in pixels, 3250 by 195; sw and sh give the screen size; x and y
     * are in level coordinates.
     */
    int w,h,sw,sh,x,y;//x,y= top left of the visible area
    Menu menu;
    HighScore hs;
    Display display;
    Image background;Image background1;Image background2;
    Image playerImage,playerImage2,playerImage3,trunk,root,treetop,treetop2,treetop3;
    Image mushroom,logs,bee,bee2,spikes,insect,insect2,insect3,insect4,crow,crow1,moth,moth1;
    Image coin,banana,heart1, heart2,star,messageimage,logo,flag,banner,levelcomplete;
    Image lime,apple,strawberry,gemblue,gemgreen,gemyellow,gempurple,gemred,gemsilver,harp,broach,menuImage;
    Image controls,splash,publisher;
    String levelName;
    Thread timer;
    int time;
    LandscapeLoader loader;
    GameObject[] landscape;
    Goodie[] goodies;
    Monster[] monsters;
    int[][] landscapeProperties;
    Image[] landscapeImages;
    GameObject empty=new GameObject(this,null,0,0);
    Player player;
    /**
     * Twenty particles, one row each: x, y, x speed, y speed and image kind (0 heart1, 1 heart2, 2
     * star). An x of -100 marks a free slot. heartPos is the ring index of the slot written last.
     */
    int[][] hearts; int heartPos=0;
    /**
     * The game loop thread; start creates it only while this is null.
     */
    Thread instance=null;
    Random rnd;
    int frames=0;
    int framerate=0;
    boolean showframes=false;
    boolean xDir=true;
    int count=0;
    int loadingcount=0;
    
    
    public Landscape(){
        showSplash=true;
        new Thread(){
            public void run(){
                try{
                    Thread.sleep(5000);
                } catch(InterruptedException e){}
                // Each image is set to null only after its screen has ended. paint tests the flag
                // before drawing, so the flags must stay clear from then on.
                publisher=null;
                showPublisher=false;
                showSplash=true;
                try{
                    Thread.sleep(4000);
                } catch(InterruptedException e){}
                showSplash=false;
                splash=null;
            }
        }.start();
        // w is 13 spans of 250 pixels. The 128 by 128 screen size is only a starting value,
        // replaced at once by the real canvas size.
        w=13*250;h=195;sw=128;sh=128;
        sw=getWidth();sh=getHeight();
        x=20;y=0;
        
        
        // The loop thread starts here. With running false it takes the idle branch, which only
        // repaints every 100 ms, until a level has loaded.
        start();running=false;
        rnd=new Random();
        hearts=new int[20][5];
        // Every heart slot starts free.
        for(int i=0;i<20;i++)
            hearts[i][0]=-100;
        // If any image fails to load, the rest of the block is skipped, including the creation of
        // hs.
        try{
            logo=Image.createImage("/logo.png");
            banner=Image.createImage("/banner.png");
            messageimage=Image.createImage("/message.png");
            playerImage=Image.createImage("/player.png");
            playerImage2=Image.createImage("/player2.png");
            playerImage3=Image.createImage("/player3.png");
            menuImage=Image.createImage("/menu.png");
            controls=Image.createImage("/controls.png");
            splash=Image.createImage("/splash.png");
            publisher=Image.createImage("/pub.png");
            hs=new HighScore();
            
        } catch(Exception e){}
    }
    
    /**
     * Resets the per-level flags and builds a fresh Player. It then loads the images and level
     * data on a separate thread, so paint keeps drawing the loading screen meanwhile. The loading
     * thread repeats the whole load until running is true, so a throw anywhere inside it starts a
     * new attempt.
     */
    public void loadLevel(final int level){
        
        
        this.level=level;
        loadingcount=0;
        gameOverAnswered=0;
        running=false;
        isloading=true;
        finished=false;
        sendToServer=false;
        playAgain=false;
        showMenu=false;
        menu=null;
        logo=null;
        System.gc();
        System.out.println("loading images..");
        System.out.println("images loaded.");
        System.gc();
            overlay=null;
        // The player starts at level x 60, with its bottom 10 pixels above the level floor. With h
        // 195 and an image 20 pixels high, y is 165.
        player=new Player(this,playerImage,playerImage2,playerImage3,60,h-10-playerImage.getHeight());
        
        Thread l=new Thread(){
            public void run(){
        while(!running){
            try{
            count++;
            
            background1=Image.createImage("/bg1.png");
            
            heart1=Image.createImage("/heart.png");
            heart2=Image.createImage("/heart2.png");
            star=Image.createImage("/star.png");
            flag=Image.createImage("/flag.png");
            
            treetop=Image.createImage("/treetop.png");
            treetop2=Image.createImage("/treetop2.png");
            
            mushroom=Image.createImage("/mushroom.png");
            
            bee=Image.createImage("/bee.png");
            bee2=Image.createImage("/bee2.png");
            insect=Image.createImage("/insect.png");
            insect2=Image.createImage("/insect2.png");
            
            spikes=Image.createImage("/spikes.png");
            
            crow=Image.createImage("/crow.png");
            crow1=Image.createImage("/crow1.png");
            moth=Image.createImage("/moth.png");
            moth1=Image.createImage("/moth1.png");
            
            coin=Image.createImage("/coin.png");
            apple=Image.createImage("/apple.png");
            banana=Image.createImage("/banana.png");
            lime=Image.createImage("/lime.png");
            strawberry=Image.createImage("/strawberry.png");
            
            gemblue=Image.createImage("/gemblue.png");
            gemgreen=Image.createImage("/gemgreen.png");
            gemyellow=Image.createImage("/gemyellow.png");
            gempurple=Image.createImage("/gempurple.png");
            gemred=Image.createImage("/gemred.png");
            gemsilver=Image.createImage("/gemsilver.png");
            
            harp=Image.createImage("/harp.png");
            broach=Image.createImage("/broach.png");
            
        // The loader is reused between levels. paint's menu branch sets it to null, so after a
        // visit to the menu a new one is made.
        if(loader==null){
            loader=new LandscapeLoader(Landscape.this);
        }
        loader.fetchLevel(level);
        // The previous level's arrays are released and collected before the getters hand over the
        // new level.
        landscape=null;
        goodies=null;
        monsters=null;
        System.gc();
            menu=null;
        landscape=loader.getLandscape();
        goodies=loader.getGoodies();
        monsters=loader.getMonsters();
        isDay=loader.isDay();
        
        
        temp=true;
        
        // Each level gets 300 seconds. The same count gives Flag's bonus of three points per
        // second left and sets the size of the clock arc in paint.
        time=300;
        // A timer thread runs until time reaches 0; later levels reuse it by resetting time, or
        // make a new one once it has ended.
        if(timer==null || !timer.isAlive()){
        timer=new Thread(){
            public void run(){
            // The clock counts down only while running, so pause, menu and overlays stop it. When
            // it reaches 0, the player's life is set to 0, and the game loop turns that into game
            // over.
            while(time>0){
                if(running)
                time--;
                try{
                    Thread.sleep(1000);
                } catch(Exception e){}
                
            } player.life=0; //time is up
            }
        };
        timer.start();
        }
        
        
        // running is set here, after the arrays are in place. This one assignment ends the retry
        // loop and also sends the game loop into its play branch.
        showMenu=false;
        running=true;
        isloading=false;
        
            System.gc();
        System.out.println("Size: Landscape, "+landscape.length+", Monsters, "+monsters.length+", Goodies, "+goodies.length);
            } catch(Exception e) {System.out.println("loading error: "+ e);}
        }
        }
        };
        // Maximum priority lets the load compete with the game loop and the painting thread.
        l.setPriority(Thread.MAX_PRIORITY);
        l.start();
        
        
    }
    
    /**
     * Draws one screen per call, in this order: publisher, splash, menu, loading, overlay, then
     * the level. An exception is printed and that frame is dropped.
     */
    public void paint(Graphics g){
        try{
        if(!visible)return;
        
        if(showPublisher){
            g.drawImage(publisher,sw/2,sh/2,g.VCENTER | g.HCENTER);

            return;
        }
        if(showSplash){
            g.setColor(255,255,255);
            g.fillRect(0,0,sw,sh);
            g.drawImage(splash,sw/2,sh/2,g.VCENTER | g.HCENTER);
            return;
            
        }
        
        // Every menu frame also releases the level arrays and the loader.
        if(showMenu){
            if(menu==null)
                menu=new Menu(this);
            landscape=null;
            monsters=null;
            goodies=null;
            loader=null;
            System.gc();
            
            g.setColor(200,255,200);
            g.fillRect(0,0,sw,sh);
            menu.paint(g);
            return;
        }
        
        // Each repaint draws loadingcount dots, then adds one. The count goes from 0 to 5 and then
        // back to 0, so the row grows to five dots and restarts.
        if(isloading){
            g.setColor(255,255,255);
            g.fillRect(0,0,sw,sh);
            if(logo==null)
                logo=Image.createImage("/logo.png");
            g.drawImage(logo,getWidth()/2,2,Graphics.TOP|Graphics.HCENTER);
            
            g.setColor(0,0,0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            g.drawString("Loading...",getWidth()/2,54,Graphics.TOP|Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
            g.drawString("For more great",getWidth()/2,sh-35,Graphics.BOTTOM|Graphics.HCENTER);
            g.drawString("games, check out",getWidth()/2,sh-25,Graphics.BOTTOM|Graphics.HCENTER);
            g.setColor(0,0,255);
            g.drawString("www.publisher.example",getWidth()/2,sh-16,Graphics.BOTTOM|Graphics.HCENTER);
            g.setColor(0,0,0);
            // progress dots, one more on each repaint
            for(int i=0;i<loadingcount; i++){
                // Green rises by 30 per dot, from 100 to 220. The dots sit 20 pixels apart,
                // starting at x 18.
                g.setColor(0,100+(i*30),0);
                g.fillArc(18+i*20,sh/2+6,10,10,0,360);
            }
            loadingcount++;
            if(loadingcount>5) loadingcount=0;
            // The sleep holds each loading frame for 1.3 seconds, which paces the dot animation.
            Thread.sleep(1300);
            return;
        }
        if(overlay!=null){
            g.drawImage(overlay,getWidth()/2,getHeight()/2,g.HCENTER | g.VCENTER);
            return;
        }
        // Day levels get a light blue sky and night levels a dark one.
        g.setColor(255,255,255);
        if(isDay)
        g.setColor(155,155,255);
        else
          g.setColor(90,90,155);
          
          
          g.fillRect(0,0,sw,sh);
        // backY + sh works out to h - y, the screen row of the level floor. Each background copy
        // is placed so its bottom edge sits on the floor. With h 195, sh 128 and y at its limit of
        // 67, that row is 128, the bottom of the screen.
        int backY=-y+h-sh;
        
        // Two copies tile the background. The first starts x mod sw pixels left of the screen edge
        // and the second one screen width later. With sw 128 and x 300, they sit at -44 and 84.
        g.drawImage(background1,-(x%sw),backY+sh-background1.getHeight(),g.TOP | g.LEFT);
        g.drawImage(background1,-(x%sw-sw),backY+sh-background1.getHeight(),g.TOP | g.LEFT);
        for(int i=0; i<landscape.length; i++){
            landscape[i].paint(g);
            if(finished) return;//the level was torn down while painting
        }
        for(int i=0;i<goodies.length; i++){
            goodies[i].paint(g);
        }
        for(int i=0; i<monsters.length; i++){
            // Dead monsters are neither drawn here nor moved in run.
            if(!monsters[i].isDead())
            monsters[i].paint(g);
        }
        
        player.paint(g);
        // Each heart that has been set is drawn with the image of its kind: heart, heart2 or star.
        Image[] heartImages={heart1,heart2,star};
        for(int i=0; i<20; i++)
            if(hearts[i][0]!=-100)
                g.drawImage(heartImages[hearts[i][4]],hearts[i][0]-x,hearts[i][1]-y,0);
        g.drawImage(menuImage,1,sh-1,g.LEFT | g.BOTTOM);
        
        
        g.setColor(0,190,0);
        // One green dot per life, 10 pixels apart from x 3.
        for(int i=0; i<player.getLife();i++)
            g.fillArc(3+i*10,2,8,8,0,360);
        
        // The clock arc sweeps time*12/10 degrees: 360 at the full 300 seconds, 180 at 150, and
        // none when time runs out.
        g.fillArc(105,1,20,20,0,time*12/10);
        
        g.setColor(0,0,0);
        
        } catch(Exception e){System.out.println("In paint: "+e);}
    }
    
    public int getX(){
        return x;
    }
    
    public int getY(){
        return y;
    }
    
    public GameObject[] getLandscape(){
        return landscape;
    }
    
    public Goodie[] getGoodies(){
        return goodies;
    }
    
    public Monster[] getMonsters(){
        return monsters;
    }
    
    /**
     * The key is checked against each screen in turn, and the checks do not exclude each other.
     * One press can pass through several blocks, for example resuming from pause and then reaching
     * the game-over check. Runtime exceptions are swallowed.
     */
    protected void keyPressed(int keyCode) {
        try{
        if(showMenu)
            try{
            menu.keyDown(keyCode);
        }catch(Exception e){}
        if(running){
        try{
            player.keyDown(keyCode);
        } catch(RuntimeException e){}
        if(keyCode==-6){//left soft key: back to the menu
            // Going back to the menu frees the level images; paint's menu branch frees the arrays.
            unloadImages();
            running=false;
            showMenu=true;
            if(menu!=null)
                menu.showLevels=false;
        }
        if(keyCode==-7){//right soft key: pause
            running=false;
            paused=true;
            // The return stops this same press from reaching the paused check below, which would
            // resume at once.
            makePaused();
            return;
        }
        }
        // Any key while paused resumes. Clearing the overlay lets paint draw the level again.
        if(paused){
            paused=false;
            overlay=null;
            running=true;
        }
        // Left or right flips the choice, and gameOver redraws the overlay to move the marker. Key
        // 8, the 5 key or down confirms.
        if(gameOverAnswered==1){
        switch(getGameAction(keyCode)){
            case Canvas.LEFT:
            case Canvas.RIGHT:option=!option;
        }
            gameOver();
            
            if(keyCode==8 || keyCode==Canvas.KEY_NUM5 || getGameAction(keyCode)==Canvas.DOWN){
            if(option){
                gameOverAnswered=0;
                overlay=null;
                // Yes restarts the same level, but only while running is still set.
                if(running)
                    loadLevel(level);
                
            }
            // No returns to the menu and clears the level number.
            if(!option){
                running=false;
                showMenu=true;
                gameOverAnswered=0;
                level=-1;
                finished=false;
            }
        }
            
        }
        // The level-complete prompt runs in two steps. finish saves the score and sets
        // sendToServer; after that, each key goes to the play-again step. Flag sets sendToServer
        // itself, so reaching the flag skips the first step.
        if(finished){
        switch(getGameAction(keyCode)){
            case Canvas.LEFT:
            case Canvas.RIGHT:option=!option;
        }
        if(!sendToServer){
            finish();
            if(keyCode==8 || keyCode==Canvas.KEY_NUM5){
                if(option){
                    System.out.println("Sending to server");
                }
                sendToServer=true;
                // Clearing the key stops this confirm from also answering the play-again question
                // in the block below.
                keyCode=0;
            }
            
        }
        
        // Each key redraws the play-again overlay so left and right move the marker. A confirm
        // then goes to the menu on No or reloads the level on Yes.
        if(sendToServer && !playAgain){
            playAgain();
            if(keyCode==8 || keyCode==Canvas.KEY_NUM5){
                levelcomplete=null;
                playAgain=false;
                if(!option){
                    overlay=null;
                    System.gc();
                    running=false;
                    showMenu=true;
                    finished=false;
                }
                if(option){
                    overlay=null;
                    System.gc();
                    loadLevel(level);
                }
            }
        }
        
        
        
        }} catch(RuntimeException e){}
    }
    
    /**
     * Releases go to the player only during play.
     */
    protected void keyReleased(int keyCode){
        if(running){
        try{
            player.keyUp(keyCode);
        } catch(RuntimeException e){}
        }
    }
    
    public int getLandscapeWidth(){
        return w;
    }
    
    public int getLandscapeHeight(){
        return h;
    }
    
    /**
     * Writes the next ring slot, overwriting the oldest after 20 writes. Because heartPos is
     * incremented first, the first heart lands in slot 1.
     */
    public void setHeart(int x,int y){
        heartPos++; if(heartPos>19) heartPos=0;
        hearts[heartPos][0]=x;
        hearts[heartPos][1]=y;
        // The unsigned shift makes the value non-negative, so %10 gives 0 to 9 and each speed
        // ranges from -2 to 7.
        hearts[heartPos][2]=(rnd.nextInt()>>>5)%10-2;
        hearts[heartPos][3]=(rnd.nextInt()>>>5)%10-2;
        // A y speed of 0 becomes 1, so no heart moves only sideways.
        if(hearts[heartPos][3]==0) hearts[heartPos][3]=1;
        // The kind is 0 or 1, so a plain heart is never a star; setHeartStar sets the star kind
        // afterwards.
        hearts[heartPos][4]=(rnd.nextInt()>>>1)%2;
    }
    
    /**
     * Only the slot written last by setHeart is changed.
     */
    public void setHeartStar(){
        hearts[heartPos][4]=2;
    }
    
    /**
     * While running, each pass repaints, moves the camera, moves monsters, landscape and player,
     * and lets the hearts drift, then sleeps 20 ms. Otherwise it only repaints every 100 ms so
     * menus, loading and overlays keep drawing.
     */
    public void run(){
        while(true){
            if(running){
            try{
                repaint();
                // The camera centres on the player. Only the bottom is clamped, so the view never
                // goes below the floor: with h 195 and sh 128, y is at most 67.
                x=player.getX()-sw/2;
                y=player.getY()-sh/2;
                if(y>h-sh){
                    y=h-sh;
                }
                for(int i=0; i<monsters.length;i++){
                    if(!monsters[i].isDead())
                    monsters[i].move();
                }
                for(int i=0; i<landscape.length;i++){
                    landscape[i].move();
                }
                player.move();
                // Hearts fly apart by their own speed.
                for(int i=0; i<20; i++)
                    if(hearts[i][0]!=-100){
                        hearts[i][0]+=hearts[i][2];
                        hearts[i][1]+=hearts[i][3];
                    }
                // Life becomes -1 so this branch runs only once. The 100 calls pass through the 20
                // slots five times, so every heart becomes a star at the player's position with
                // fresh speeds.
                if(player.getLife()==0){
                    
                    for(int i=0; i<100; i++){
                        player.life=-1;
                        setHeart(player.getX(),player.getY());
                        setHeartStar();
                    }
                    // The overlay comes two seconds later, so the star burst shows first.
                    // gameOverAnswered is set only after the overlay is drawn, which turns on the
                    // choice in keyPressed.
                    new Thread(){
                        public void run(){
                            try{
                                Thread.sleep(2000);
                            } catch(Exception e){}
                            gameOver();
                            gameOverAnswered=1;}
                    }.start();
                }
            } catch(Exception e){System.out.println(e);}
            try{
                Thread.sleep(20);
            } catch(Exception e){System.out.println(e);}
            } else {
                repaint();
                try{
                Thread.sleep(100);
                } catch(Exception e){}
            }
            
        }
            
        
    }
    
    /**
     * Later calls do nothing once the loop thread exists.
     */
    public void start(){
        if(instance==null){
            instance=new Thread(this);
            instance.start();
        }
    }
    
    /**
     * Stores player.score when hs reports a lower score for this level, then moves the
     * level-complete prompt on to its play-again step.
     */
    public void finish(){
        if(hs.getScore(level)<player.score){
            hs.setScore(level,player.score);
            hs.saveScores();
        }
        sendToServer=true;
        playAgain=false;
        
        
    }
    
    /**
     * Saves a better score, frees the level arrays and images, stops play, then draws the
     * level-complete box with the score and a Yes/No choice. Runtime exceptions are swallowed.
     */
    public void playAgain(){
        try{
        if(hs.getScore(level)<player.score){
            hs.setScore(level,player.score);
            hs.saveScores();
        }
        logo=null;
        landscape=null;
        goodies=null;
        monsters=null;
        unloadImages();
        System.gc();
        
        running=false;
        finished=true;
        
        // An existing overlay is drawn over and reused. Only when there is none is a new 128 by
        // 128 image made.
        if(overlay==null)
            overlay=Image.createImage(128,128);
        Graphics g=overlay.getGraphics();
        g.setColor(10,10,10);
        g.fillRect(0,0,150,130);
        g.setColor(255,255,255);
        g.fillRect(2,2,125,124);
        
        g.setColor(0,0,0);
        // The player image marks the current choice: x 30 for Yes, width - 30 for No.
        if(option==true)
            g.drawImage(playerImage,30,100,g.HCENTER | g.BOTTOM);
        else
            g.drawImage(playerImage,overlay.getWidth()-30,100,g.HCENTER | g.BOTTOM);
        System.gc();
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        g.drawString("Level Complete!",overlay.getWidth()/2,20,Graphics.HCENTER | Graphics.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
        g.drawString("Final Score: "+player.score,overlay.getWidth()/2,40,g.HCENTER | g.BOTTOM);
        g.drawString("Play again?",overlay.getWidth()/2,60, g.HCENTER | g.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        g.drawString("Yes",30,90,Graphics.HCENTER | Graphics.BOTTOM);
        g.drawString("No",overlay.getWidth()-30,90,Graphics.HCENTER | Graphics.BOTTOM);
        
    }catch(RuntimeException e){}
    }
    
    /**
     * keyPressed calls this again on every key while the game-over choice is open, so the marker
     * follows option. The marker sits at x 20 or width - 20.
     */
    public void gameOver(){
        if(hs.getScore(level)<player.score){
            hs.setScore(level,player.score);
            hs.saveScores();
        }
        
        landscape=null;
        goodies=null;
        monsters=null;
        unloadImages();
        System.gc();
        
        if(overlay==null)
            overlay=Image.createImage(128,128);
        Graphics g=overlay.getGraphics();
        g.setColor(10,10,10);
        g.fillRect(0,0,150,130);
        g.setColor(255,255,255);
        g.fillRect(2,2,125,124);
        
        g.setColor(0,0,0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
        g.drawString("Game Over!",overlay.getWidth()/2,20,Graphics.HCENTER | Graphics.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM));
        g.drawString("Play again?",overlay.getWidth()/2,60, g.HCENTER | g.BOTTOM);
        g.drawString("Yes",20,80,Graphics.HCENTER | Graphics.BOTTOM);
        g.drawString("No",overlay.getWidth()-20,80,Graphics.HCENTER | Graphics.BOTTOM);
        if(option==true)
            g.drawImage(playerImage,20,100,g.HCENTER | g.BOTTOM);
        else
          g.drawImage(playerImage,overlay.getWidth()-20,100,g.HCENTER | g.BOTTOM);
        
    }
    
    public void setDisplay(Display d){
        display=d;
    }
    public Display getDisplay(){
        return display;
    }
    
    
    /**
     * With visible false, paint draws nothing at all.
     */
    public void setVisible(boolean vis){
        visible=vis;
    }
    
    public MIDlet getMidlet(){
        return midlet;
    }
    
    public void setMidlet(MIDlet midlet){
        this.midlet=midlet;
    }
    
    /**
     * Always makes a new 128 by 60 overlay with a white panel and the player image under the text.
     */
    public void makePaused(){
        overlay=Image.createImage(128,60);
        Graphics g=overlay.getGraphics();
        g.setColor(10,10,10);
        g.fillRect(0,0,150,130);
        g.setColor(255,255,255);
        g.fillRect(2,2,125,56);
        
        g.setColor(0,0,0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        g.drawString("Paused",overlay.getWidth()/2,5,Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        g.drawString("Press any key",overlay.getWidth()/2,20,Graphics.TOP | Graphics.HCENTER);
        g.drawString("to continue",overlay.getWidth()/2,28,Graphics.TOP | Graphics.HCENTER);
        g.drawImage(playerImage,overlay.getWidth()/2,55,g.HCENTER | g.BOTTOM);
    }
    
    /**
     * Releases each image that loadLevel loads. The player, menu, control and overlay images from
     * the constructor are kept, because the overlays draw playerImage.
     */
    public void unloadImages(){
        background1=null;
            heart1=null;
            heart2=null;
            star=null;
            flag=null;
            
            treetop=null;
            treetop2=null;
            
            mushroom=null;
            
            bee=null;
            bee2=null;
            insect=null;
            insect2=null;
            
            spikes=null;
            
            crow=null;
            crow1=null;
            moth=null;
            moth1=null;
            
            coin=null;
            apple=null;
            banana=null;
            lime=null;
            strawberry=null;
            
            gemblue=null;
            gemgreen=null;
            gemyellow=null;
            gempurple=null;
            gemred=null;
            gemsilver=null;
            
            harp=null;
            broach=null;
    }
    
    /**
     * Hiding the canvas during play stops the game and shows the pause overlay; the next key press
     * resumes. While the menu shows, nothing changes.
     */
    public void hideNotify(){
        if(showMenu)
            return;
        running=false;
           paused=true;
           makePaused();
    }
}
