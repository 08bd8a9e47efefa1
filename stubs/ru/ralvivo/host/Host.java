package ru.ralvivo.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import ru.ralvivo.mm.ActivityBridge;
import ru.ralvivo.mm.Game;
import ru.ralvivo.mm.MegamindGame;

/**
 * Stand-in for the phone around the app: starts ActivityBridge as Android does (create, start,
 * resume) on the GL stand-in, passes keys, touches, pause and resume to it, waits for frames, and
 * tells what the screen shows. Used by the start (Play) and the tests.
 */
public final class Host {
	public final ActivityController<ActivityBridge> controller;
	public final ActivityBridge activity;

	private Host() {
		controller = Robolectric.buildActivity(ActivityBridge.class).setup();
		activity = controller.get();
	}

	/** Starts the app as newly installed: no saved data. */
	public static Host start() {
		java.io.File[] saved = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "rms").listFiles();
		if (saved != null)
			for (java.io.File f : saved)
				f.delete();
		return restart();
	}

	/** Starts the app again, keeping what it saved. */
	public static Host restart() {
		// Any uncaught exception, on any thread, is only printed here; on a phone it would end the
		// app.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
		// The phone's decoder stands in as one that plays any sound for half a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		return new Host();
	}

	public StandInGL gl() {
		return ShadowGLSurfaceViewHost.current.standIn;
	}

	/** Lets the main thread run what was posted to it (such as finishing the activity). */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until n more frames are drawn (or the game ends; none come while the view is paused). */
	public void frames(int n) {
		int target = gl().frames() + n;
		long end = System.currentTimeMillis() + 20000;
		while (gl().frames() < target && !ended() && !ShadowGLSurfaceViewHost.current.paused
				&& System.currentTimeMillis() < end)
			sleep(2);
		idle();
	}

	public void waitMs(int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !ended())
			sleep(5);
		frames(1);
	}

	/** Waits until the condition holds, at most ms; tells whether it did. */
	public boolean until(java.util.function.BooleanSupplier condition, int ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return condition.getAsBoolean();
			sleep(5);
		}
		idle();
		return true;
	}

	private void sleep(int ms) {
		idle();
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses and releases an Android key code, a few frames apart. */
	public void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(3);
		if (!ended())
			activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(3);
	}

	/** Holds an Android key code down for ms milliseconds. */
	public void hold(int code, int ms) {
		// Only one ACTION_DOWN is sent for the whole hold, where Android repeats it, with a rising
		// repeat count, while a key stays down.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		waitMs(ms);
		if (!ended())
			activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(3);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.onTouchEvent(e);
		e.recycle();
		frames(3);
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		frames(1);
	}

	public boolean ended() {
		return activity.isFinishing() || Game.m_ptr == null || !Game.m_ptr.isRunning();
	}

	/** Ends the game loop, as Exit does. */
	public void close() {
		if (Game.m_ptr != null)
			Game.m_ptr.stop();
		until(() -> activity.isFinishing(), 3000);
	}

	public static int guiState() {
		return (Integer) field(ru.ralvivo.mm.GUI.m_ptr, ru.ralvivo.mm.GUI.class, "m_state");
	}

	public static Object field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Quads of the last frame by image name ("fill" for plain colour). */
	public Map<String, Integer> lastFrameImages() {
		Map<Integer, String> names = new java.util.HashMap<Integer, String>();
		Map<?, ?> all = (Map<?, ?>) field(null, javax.microedition.lcdui.Image.class, "all");
		synchronized (all) {
			for (Object img : all.keySet()) {
				Object name = field(img, javax.microedition.lcdui.Image.class, "name");
				names.put((Integer) field(img, javax.microedition.lcdui.Image.class, "texture"),
						name == null ? "offscreen" : (String) name);
			}
		}
		Map<String, Integer> quads = new TreeMap<String, Integer>();
		for (StandInGL.Draw d : gl().lastFrame()) {
			String n = d.texture == 0 ? "fill" : names.getOrDefault(d.texture, "texture" + d.texture);
			quads.merge(n, d.vertexCount / 6, Integer::sum);
		}
		return quads;
	}

	/** Enemies alive on the level. */
	public static int enemies() {
		int[] e = (int[]) field(MegamindGame.m_ptr, MegamindGame.class, "m_enemies");
		int n = 0;
		for (int i = 0; i < e.length; i += 25)
			if (e[i] != 0)
				n++;
		return n;
	}

	public static int heroField(String name) {
		return (Integer) field(MegamindGame.m_ptr, MegamindGame.class, name);
	}

	/** One line of what the screen shows. */
	public String status() {
		Game game = Game.m_ptr;
		String[] states = { "GAME", "LOADING", "CHANGE_STATE", "LOGO", "GUI" };
		StringBuilder s = new StringBuilder();
		if (ended())
			s.append("ended ");
		int st = game.getState();
		s.append("game=").append(st < states.length ? states[st] : "" + st);
		s.append(" gui=").append(guiState());
		if (MegamindGame.m_ptr != null)
			s.append(" play=").append(MegamindGame.m_ptr.m_state);
		s.append(" level=").append(MegamindGame.m_currentLevel);
		if (MegamindGame.m_ptr != null && game.getState() == 0)
			s.append(" hero=").append(heroField("m_heroPosX")).append(',').append(heroField("m_heroPosY"))
					.append(" state=").append(heroField("m_heroState")).append(" life=").append(heroField("m_heroLife"))
					.append(" enemies=").append(enemies());
		int total = 0, stale = 0;
		Map<String, Integer> images = lastFrameImages();
		for (int q : images.values())
			total += q;
		for (StandInGL.Draw d : gl().lastFrame())
			if (d.stale)
				stale++;
		s.append(" frames=").append(gl().frames()).append(" stale=").append(stale);
		s.append(" quads=").append(total).append(' ').append(images);
		return s.toString();
	}
}
