/*
 * Draws the game into a GLSurfaceView through a Graphics object backed by GL10. onSurfaceCreated
 * builds the Graphics. onSurfaceChanged stores the GL context statically, refreshes images and
 * sets a top-left pixel projection. Each onDrawFrame then calls MIDlet.paintGame and flushes the
 * buffered drawing.
 */
package ru.ralvivo.Android.AndroidGraph;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class PlaneRenderer implements GLSurfaceView.Renderer {
	public PlaneRenderer(Context context) {
		// A direct buffer in native byte order at 4 bytes per float; 12 floats take 48 bytes.
		ByteBuffer bb2 = ByteBuffer.allocateDirect(rectangle2.length * 4);
		bb2.order(ByteOrder.nativeOrder());
		rectangle2Buffer = bb2.asFloatBuffer();
		rectangle2Buffer.put(rectangle2);
		// The buffer is rewound so reads start at the first vertex.
		rectangle2Buffer.position(0);
		mContext = context;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig glConfig) {
		gl.glDisable(GL10.GL_BLEND);

		// A new Graphics is built each time the surface is created, because the GL context is new
		// then.
		graphics = new Graphics(gl, 2000);

		gl.glClearColor(0f, 0f, 0f, 1f);	

		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		/*
		 * One-time OpenGL initialization can be made here knowing the parameters of the display
		 */
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DITHER);
		
		// Graphics and Image keep a static context, so it is stored and the images refreshed on
		// every surface change, before any frame is drawn.
		Graphics.gl = gl;
		Image.refresh();
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
        // Top edge at y=0 and bottom at y=h, so y grows downward: on a 480x800 surface (0,0) is
        // top-left and (480,800) is bottom-right.
        gl.glOrthof(0, w, h,0, 0, 1);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Texture colour replaces the fragment colour, so drawn images are not tinted by the
		// current colour.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		MIDlet.paintGame(graphics);
		// Runs after paintGame so that the frame's queued drawing reaches GL before the frame
		// ends.
		graphics.bufferFlush();
		graphics.flushFills();
	}

	/**
	 * Four xyz vertices at the corners of a 100-unit square, 12 floats in all.
	 */
	float[] rectangle2 = { 0.0f, 0.0f, 0.0f, 100.0f, 0.0f, 0.0f, 0.0f, 100.0f, 0.0f, 100.0f, 100.0f, 0.0f };
	FloatBuffer rectangle2Buffer;
	
	private long time = 0;
	private long frames = 0;

	private Context mContext;

	private int[] mTextureNameWorkspace = new int[1];
	
	Image logo1 = null;

	Graphics graphics;

}
