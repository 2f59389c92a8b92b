/*
 * Ends the level when the player touches this object. The first impact on either axis adds three
 * points per second left on the clock, drops the level arrays and shows the level-complete prompt.
 */
import javax.microedition.lcdui.Image;

public class Flag extends GameObject {
    public Flag(Landscape l,Image i,int x,int y){
        super(l,i,x,y);
    }
    
    public int impactX(int dx){
        // The finished check means later impacts in the same frame or level do nothing, so the
        // bonus is added only once.
        if(!l.finished){
            l.sendToServer=true;
            l.playAgain=false;
            l.running=false;
            
            l.finished=true;
            l.player.score+=(l.time)*3;
            
            l.landscape=null;
            l.goodies=null;
            l.monsters=null;
            System.gc();
            System.out.println("flkag");
            l.playAgain();
        }
        return 0;
    }
    public int impactY(int dy){
        return impactX(0);
    }

}
