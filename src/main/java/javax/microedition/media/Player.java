/*
 * Plays one raw sound resource through an Android MediaPlayer behind a MIDP-style Player API.
 * realize opens the resource's file descriptor and prepares synchronously. start stops any current
 * playback, calls revalidate to re-prepare when needPrepare is set, and then starts only if the
 * prepared flag is true. The stop method and the error and completion callbacks set needPrepare,
 * so the next start re-prepares, and reload swaps in a fresh MediaPlayer when re-preparing throws.
 * ActivityBridge.get() must return a live activity before realize or reload runs.
 */
package javax.microedition.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import ru.ralvivo.mm.ActivityBridge;

public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	
	/**
	 * getState returns this while the MediaPlayer reports playing, and null otherwise.
	 */
	static final public String STARTED = "STARTED";
	
	static final public int STATE_IDLE = -1;
	static final public int STATE_ERROR = -2;
	static final public int STATE_PREPARED = 0;
	static final public int STATE_COMPLETED = 1;
	
	/**
	 * Last state recorded by the listener callbacks; in this class it is read only by the onError
	 * log line.
	 */
	private int mpState = STATE_IDLE;
	
	private int resId = 0;
	
	/**
	 * True when the next start must re-prepare through revalidate; the constructor, stop, onError
	 * and onCompletion set it.
	 */
	private boolean needPrepare = false;
	/**
	 * Gates mp.start() in start; onPrepared and a successful reload set it, and revalidate clears
	 * it before re-preparing.
	 */
	private boolean prepared = false;
	
	public Player(int resId) {
		this.resId = resId;
		mp = new MediaPlayer();
		mp.setOnPreparedListener(this);
		mp.setOnErrorListener(this);
		needPrepare = true;
	}
	
	/**
	 * Replaced by reload, which is why the callbacks compare their argument against this field.
	 */
	MediaPlayer mp;

	public void realize() throws Exception, IOException {
		// Resetting returns the player to idle, so setDataSource is legal even after earlier
		// playback.
		mp.reset();
		Resources instance = ActivityBridge.get().getResources();
		AssetFileDescriptor sound = instance.openRawResourceFd(resId);
		mp.setDataSource(sound.getFileDescriptor());
		// The descriptor can be closed once setDataSource has returned; prepare then blocks and
		// passes an IOException to the caller.
		sound.close();
		mp.prepare();
		needPrepare = false;
	}

	public void setLoopCount(int i) {
		// Looping is only on or off: setLoopCount(2) or more loops, while 1, 0 or any negative
		// count plays once.
		mp.setLooping(i > 1);
	}

	public void prefetch() throws Exception, IOException {
	}

	public String getState() {
		String state = null;
		if (isPlaying()) {
			state = STARTED;
		}
		return state;
	}

	public void start() {
		Log.d(getClass().getSimpleName(), "start(" + resId + ")");
		// Stopping a playing sound sets needPrepare, so revalidate re-prepares it and the sound
		// restarts from the beginning.
		stop();
		revalidate();
		if (prepared) {
			mp.start();
		}
	}

	public void stop() {
		Log.d(getClass().getSimpleName(), "stop(" + resId + ")");
		// isPlaying returns false when the player is in an illegal state, so stop does nothing
		// then.
		if (isPlaying()) {
			mp.stop();
			needPrepare = true;
		}
	}
	
	public boolean isPlaying() {
		boolean result = false;
		try {
			result = mp.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs only after an error, a completion or a stop has set needPrepare; a failed reset and prepare
	 * falls back to building a new MediaPlayer.
	 */
	public void revalidate() {
		if (needPrepare) {
			try {
				Log.d(getClass().getSimpleName(), "REVALIDATING " + resId);
				// Cleared first, so if re-preparing fails start skips mp.start() unless reload
				// succeeds.
				prepared = false;
				mp.reset();
				mp.prepare();
				needPrepare = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				reload();
			} catch (IOException e) {
				e.printStackTrace();
				reload();
			}
		}
	}

	private void reload() { // Try recreate disfuncted player
		// The old native player is freed before it is replaced, and the listeners are registered
		// again on the new one.
		mp.release();
		mp = new MediaPlayer();
		mp.setOnPreparedListener(this);
		mp.setOnErrorListener(this);
		Resources instance = ActivityBridge.get().getResources();
		AssetFileDescriptor sound = instance.openRawResourceFd(resId);
		try {
			mp.setDataSource(sound.getFileDescriptor());
			sound.close();
			mp.prepare();
			needPrepare = false;
			prepared = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onPrepared(MediaPlayer mp) {
		// Callbacks from a player that reload has already replaced are ignored.
		if (mp == this.mp) {
			mpState = STATE_PREPARED;
			needPrepare = false;
			prepared = true;
		}
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(getClass().getSimpleName(), "Error: " + what + " " + extra + " state: " + mpState + " resId: "
				+ resId);
		mpState = STATE_ERROR;
		needPrepare = true;
		// Returning true marks the error as handled, so Android does not also report a completion
		// for it.
		return true;
	}

	public void onCompletion(MediaPlayer mp) {
		Log.d(getClass().getSimpleName(), "COMPLITED " + resId);
		if (mp == this.mp) {
			mpState = STATE_COMPLETED;
			needPrepare = true;
		}
	}

}
