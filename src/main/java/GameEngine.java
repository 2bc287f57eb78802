import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public abstract class GameEngine extends Canvas implements Runnable, PlayerListener {

	private static final int FRAME_TIME = 50;

	private boolean paused;

	MidiPlayer music = new MidiPlayer(this);

	public GameEngine() {
		// Tracks 0 to 19 are MIDI files and track 20 the AMR clip; each name is its own String.
		music.trackNames = new String[21];
		for (int i = 0; i < music.trackNames.length; i++) {
			music.trackNames[i] = "music/track" + i;
		}
		music.setState(1);
	}

	public static InputStream getResourceStream(String name) {
		return GameEngine.class.getResourceAsStream("/" + name);
	}

	public void run() {
		music.play(0, -1, false);
		while (true) {
			repaint();
			try {
				synchronized (this) {
					wait(FRAME_TIME);
					while (paused) {
						wait();
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}

	public synchronized void pauseGame() {
		// Only the first pause stops the music, so a second one keeps the track to resume.
		if (!paused) {
			music.pause();
		}
		paused = true;
	}

	protected synchronized void keyPressed(int keyCode) {
		if (paused) {
			paused = false;
			music.resume();
			notify();
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {
	}
}
