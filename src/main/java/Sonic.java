/*
 * MIDlet entry point: the constructor shows the game canvas and starts it on its own thread, and
 * pauseApp passes the pause on to the game.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sonic extends MIDlet {

	private static Display display;

	private GameEngine canvas;

	public Sonic() {
		System.out.println("sonic");
		System.out.println("Version 1.0.2");
		System.out.println("Build 327");
		display = Display.getDisplay(this);
		canvas = new GameCanvas(this,-1);
		display.setCurrent(canvas);
		// The game loop runs off the constructor's thread.
		new Thread(canvas).start();
		getAppProperty("ms-demoUrl");
	}

	public void startApp() {
	}

	public void pauseApp() {
		canvas.pauseGame();
	}

	public void destroyApp(boolean unconditional) {
	}
	
}
