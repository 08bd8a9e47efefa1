package ru.ralvivo.host;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for the device's GL thread: Robolectric's GLSurfaceView never calls its renderer. This
 * shadow runs the renderer on a thread of its own, as Android does: onSurfaceCreated and
 * onSurfaceChanged (with the display's size), then queued events and one onDrawFrame for each
 * requestRender, at most one each 16 ms as the display refreshes, against a StandInGL. onPause
 * stops the frames (it returns once the frame being drawn is done) and lets the context go;
 * onResume makes the surface again against a new context, then draws. Named to Robolectric in
 * robolectric.properties.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewHost extends ShadowGLSurfaceView {
	/** The last view given a renderer. */
	public static volatile ShadowGLSurfaceViewHost current;

	@RealObject
	private GLSurfaceView view;

	public final StandInGL standIn = new StandInGL();
	private final ArrayList<Runnable> events = new ArrayList<Runnable>();
	private boolean requested, drawing;
	/** No surface yet, or none since the pause: one is made before the next frame. */
	private boolean surfaceLost = true;
	volatile boolean paused;
	private Thread thread;

	@Implementation
	protected void setRenderer(final GLSurfaceView.Renderer renderer) {
		current = this;
		DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
		final int w = dm.widthPixels, h = dm.heightPixels;
		thread = new Thread("GLThread") {
			public void run() {
				try {
					while (true) {
						Runnable[] queued;
						boolean draw, create;
						synchronized (events) {
							while (events.isEmpty() && (paused || !requested && !surfaceLost))
								events.wait();
							queued = events.toArray(new Runnable[0]);
							events.clear();
							create = surfaceLost && !paused;
							draw = requested && !paused;
							if (create)
								surfaceLost = false;
							if (draw)
								requested = false;
							drawing = draw;
						}
						for (Runnable r : queued)
							r.run();
						if (create) {
							standIn.newContext();
							// The config passed is null; Android passes the EGLConfig it chose.
							renderer.onSurfaceCreated(standIn.gl, null);
							renderer.onSurfaceChanged(standIn.gl, w, h);
						}
						if (draw) {
							long start = System.currentTimeMillis();
							renderer.onDrawFrame(standIn.gl);
							standIn.endFrame();
							synchronized (events) {
								drawing = false;
								events.notifyAll();
							}
							// the display shows a frame each 16 ms, as a phone's does
							Thread.sleep(Math.max(0, 16 - (System.currentTimeMillis() - start)));
						}
					}
				} catch (InterruptedException e) {
					// the host is gone
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	@Implementation
	protected void onPause() {
		synchronized (events) {
			paused = true;
			surfaceLost = true;
			try {
				while (drawing)
					events.wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Implementation
	protected void onResume() {
		synchronized (events) {
			if (paused)
				requested = true;
			paused = false;
			events.notifyAll();
		}
	}

	/**
	 * The mode is ignored: frames come only when asked for, even where Android's continuous mode
	 * would draw on its own.
	 */
	@Implementation
	protected void setRenderMode(int mode) {
	}

	@Implementation
	protected void requestRender() {
		synchronized (events) {
			requested = true;
			events.notifyAll();
		}
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		synchronized (events) {
			events.add(r);
			events.notifyAll();
		}
	}

	@Resetter
	public static void reset() {
		ShadowGLSurfaceViewHost c = current;
		if (c != null && c.thread != null)
			c.thread.interrupt();
		current = null;
	}
}
