/*
 * Plays one background track at a time from trackNames through the MIDP media API, gated by a
 * static state bitmask that setState checks with isReady. play rebuilds the Player only when
 * needed, using createPlayer. pause saves the track and loop count for resume. closePlayer is the
 * shared teardown path.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {



	private String[] fileNames;

	/**
	 * Track that pause saved for resume; -1 means there is nothing to resume.
	 */
	private int pendingTrack = -1;

	private int pendingLoops;

	private boolean autoStart = true;

	private int loops;
	
	private PlayerListener listener;
	
	private Player player;
	
	private static int state = 0;				// 0 = off; bit 0x1 enables music
	
	public MidiPlayer(PlayerListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Bit 0x1 needs trackNames and bit 0x2 needs fileNames; for example, 3 passes only when both
	 * arrays are set, and values above 3 are rejected.
	 */
	private boolean isReady(int newState) {
		switch(newState) {
		case 0: return true;
		case 1: return (trackNames != null);
		case 2: return (fileNames != null);
		case 3: return (fileNames != null) && (trackNames != null);
		default: return false;
		}
	}

	public static boolean isBusy() {
		return (state != 0);
	}

	/**
	 * A state whose arrays are missing falls back to 0, which also closes any open player.
	 */
	public final void setState(int newState) {
		state = newState;
		if (!isReady(state)) {
			state = 0;
		}

		if (state == 0) {
			closePlayer(player);
		}
	}

	public String[] trackNames;

	public int currentTrack = -1;

	public final void play(int track, int loops, boolean loop) {
		try {
			// The loop count is stored even when the track is not restarted, so a later pause
			// saves it.
			this.loops = loops;
			// The same track restarts only when looping is asked for or it is not already playing.
			if ((track != currentTrack) || loop
	                || (player != null) && (player.getState() != Player.STARTED)) {

	              if (player != null) {
	                closePlayer(player);
	              }

	              // With music off, the old player is still closed but no new one is made.
	              if ((state & 0x1) == 0x1) {
		              player = createPlayer(trackNames[track], "audio/midi");

		              VolumeControl c;
		              if ((c = (VolumeControl) player.getControl("VolumeControl")) != null) {
		                c.setLevel(50);
		              }

		              player.setLoopCount(loops);

		              if (autoStart) {
		                player.start();
		              }

		              currentTrack = track;
	              }
	            }
		} catch (Exception e) {
		}
	}

	public final void pause() {
		pendingTrack = currentTrack;
		pendingLoops = loops;
		// Track 20 is not remembered, so resuming after it plays nothing.
		if (currentTrack == 20) {
			pendingTrack = -1;
			pendingLoops = -1;
		}

		closePlayer(player);
	}

	public final void resume() {
		if (pendingTrack != -1) {
			play(pendingTrack, pendingLoops, false);
			pendingLoops = pendingTrack = -1;
		}
	}

	public final void stop() {
		closePlayer(player);
	}

	private void closePlayer(Player p) {
		try {
			p.stop();
			p.deallocate();
			p.close();
			// currentTrack is cleared only for the active player, and only once all three calls
			// succeed.
			if (p == player) {
				currentTrack = -1;
			}
		} catch (Exception ignored) {
		}
	}

	// Track 20 is an AMR clip; all other tracks are MIDI files
	private Player createPlayer(String name, String type) {
		Player p = null;
		String file;
		if (name == trackNames[20])
			file = name + ".amr";
		else
			file = name + ".mid";
		if (name == trackNames[20])
			type = "audio/amr";
		InputStream stream = null;
		try {
			stream = GameEngine.getResourceStream(file);
			p = Manager.createPlayer(stream, type);
			p.addPlayerListener(listener);
			// Realizing and prefetching here lets a later start begin sooner; on failure the
			// partial player is closed and null is returned.
			p.realize();
			p.prefetch();
		} catch (Exception ignored) {
			closePlayer(p);
			p = null;
		}
		try {
			stream.close();
		} catch (Exception ignored) {
		}
		return p;
	}
}
