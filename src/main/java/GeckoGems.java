/*
 * Creates one Landscape canvas and makes it the current screen on each start. Pause and resume
 * stop and restart its game loop through the canvas's shared running flag, and any command exits
 * the application.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GeckoGems extends MIDlet implements CommandListener {
    Landscape l;
    public GeckoGems(){
        super();
        l=new Landscape();
        l.setMidlet(this);
    }
    
    public void startApp(){
        l.setDisplay(Display.getDisplay(this));
            Display.getDisplay(this).setCurrent(l);
        // Only a resume that follows pauseApp sets running again. On the first start, running is
        // left as the canvas set it.
        if(paused)
            l.running=true;
        paused=false;
    }
    
    boolean paused=false;
    
    public void pauseApp(){
           l.running=false;
           paused=true;
    }
    
    public void commandAction(Command c,Displayable d){
        // Any command, whatever its kind, ends the application.
        notifyDestroyed();
    }
    public void destroyApp(boolean b){
        
    }
}
