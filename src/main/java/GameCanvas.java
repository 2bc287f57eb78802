import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends GameEngine {

	public GameCanvas(MIDlet midlet, int mode) {
	}

	protected void paint(Graphics g) {
		// The game's art is not in the code: a blank placeholder fills the screen.
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
