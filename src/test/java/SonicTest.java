/*
 * Drives the Sonic MIDlet in a headless emulator and checks the canvas it shows and how its music
 * player plays, pauses and resumes tracks. start launches the MIDlet once for all tests, while
 * each test gets a fresh MidiPlayer that shares the canvas's track names.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SonicTest {

	private static MIDletAccess host;

	private static Display display;

	private static GameCanvas canvas;

	private MidiPlayer music;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "Sonic" });
		host = MIDletBridge.getMIDletAccess();
		display = Display.getDisplay(host.midlet);
		// Polls up to 100 times at 50 ms, about five seconds, so the cast below waits for the
		// GameCanvas to appear.
		for (int i = 0; i < 100 && !(display.getCurrent() instanceof GameCanvas); i++) {
			Thread.sleep(50);
		}
		canvas = (GameCanvas) display.getCurrent();
	}

	@Before
	public void musicOn() {
		music = new MidiPlayer(canvas);
		// Copies the reference, so both players use the same array of names.
		music.trackNames = canvas.music.trackNames;
		music.setState(1);
	}

	private static void waitForTrack(int track) throws InterruptedException {
		// Uses the same five-second bound; the assert then reports the last track seen.
		for (int i = 0; i < 100 && canvas.music.currentTrack != track; i++) {
			Thread.sleep(50);
		}
		assertEquals(track, canvas.music.currentTrack);
	}

	@Test
	public void startShowsTheGameCanvas() {
		assertTrue(display.getCurrent() instanceof GameCanvas);
	}

	@Test
	public void musicStartsPausesAndResumesOnAKey() throws Exception {
		waitForTrack(0);
		assertTrue(MidiPlayer.isBusy());
		host.pauseApp();
		assertEquals(-1, canvas.music.currentTrack);
		host.startApp();
		// GameEngine.keyPressed acts only while paused is set, so the key press comes after a
		// pause.
		host.pauseApp();
		host.getDisplayAccess().keyPressed(Canvas.KEY_NUM5);
		waitForTrack(0);
	}

	@Test
	public void stateWithoutItsNamesFallsBackToOffAndCloses() {
		music.play(3, -1, false);
		assertEquals(3, music.currentTrack);
		music.setState(2);
		assertFalse(MidiPlayer.isBusy());
		assertEquals(-1, music.currentTrack);
	}

	@Test
	public void playSwitchesToAnotherTrack() {
		music.play(3, -1, false);
		music.play(4, -1, false);
		assertEquals(4, music.currentTrack);
	}

	@Test
	public void pauseDoesNotRememberTrack20() throws Exception {
		// Sets track 20, the AMR clip, directly without playing it.
		music.currentTrack = 20;
		music.pause();
		Field pending = MidiPlayer.class.getDeclaredField("pendingTrack");
		pending.setAccessible(true);
		assertEquals(-1, pending.getInt(music));
	}
}
