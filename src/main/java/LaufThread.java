/**
 * Background loop that calls weiter on the frame and then sleeps intervall milliseconds (20 fast,
 * 200 slow) until beenden sets ende; the volatile fields let changes made from the menus reach
 * this loop.
 */
public class LaufThread extends Thread {

	private Lauflicht frame;
	private volatile boolean ende;
	private volatile long intervall;
	
	public LaufThread(Lauflicht frame){
		this.frame = frame;
		intervall = 20;
	}
	
	public void run(){
		ende = false;
		while (!ende){
			frame.weiter();
			try {
				sleep(intervall);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
	}
	
	public void beenden(){
		ende = true;
	}
	
	public void langsam(){ intervall = 200; }
	
	public void schnell(){ intervall = 20; }
	
}
