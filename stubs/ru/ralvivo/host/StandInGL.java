package ru.ralvivo.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 (there is no GPU here): it draws nothing, hands out
 * texture ids, and records what each frame sends: every glDrawArrays with its texture (0 for
 * fills), its vertices, texture coordinates and colours. A new context (after the view's pause)
 * holds none of the old one's textures; a draw from one of them is marked stale.
 */
public final class StandInGL implements InvocationHandler {
	/** One glDrawArrays call. */
	public static final class Draw {
		public int texture;
		public int vertexCount;
		public float[] vertices;
		public float[] texCoords;
		public byte[] colors;
		/** Drawn from a texture not made (or deleted) in the present context. */
		public boolean stale;
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	private int nextTexture = 1;
	private int bound;
	private boolean texturing, colorArray, texArray;
	private Buffer vertexPointer, texPointer, colorPointer;
	private final HashMap<Integer, int[]> textureSizes = new HashMap<Integer, int[]>();
	private final HashSet<Integer> made = new HashSet<Integer>();
	private List<Draw> frame = new ArrayList<Draw>();
	private volatile List<Draw> lastFrame = new ArrayList<Draw>();
	private volatile int frames;

	public Object invoke(Object proxy, Method m, Object[] a) {
		String n = m.getName();
		if (n.equals("glGenTextures")) {
			int[] ids = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) {
				ids[(Integer) a[2] + i] = nextTexture;
				made.add(nextTexture++);
			}
		} else if (n.equals("glDeleteTextures")) {
			int[] ids = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++)
				made.remove(ids[(Integer) a[2] + i]);
		} else if (n.equals("glBindTexture")) {
			bound = (Integer) a[1];
		} else if (n.equals("glTexImage2D")) {
			textureSizes.put(bound, new int[] { (Integer) a[3], (Integer) a[4] });
		} else if (n.equals("glEnable") || n.equals("glDisable")) {
			if ((Integer) a[0] == GL10.GL_TEXTURE_2D)
				texturing = n.equals("glEnable");
		} else if (n.equals("glEnableClientState") || n.equals("glDisableClientState")) {
			boolean on = n.equals("glEnableClientState");
			if ((Integer) a[0] == GL10.GL_COLOR_ARRAY)
				colorArray = on;
			if ((Integer) a[0] == GL10.GL_TEXTURE_COORD_ARRAY)
				texArray = on;
		} else if (n.equals("glVertexPointer") && a[3] instanceof Buffer) {
			vertexPointer = (Buffer) a[3];
		} else if (n.equals("glTexCoordPointer") && a[3] instanceof Buffer) {
			texPointer = (Buffer) a[3];
		} else if (n.equals("glColorPointer") && a[3] instanceof Buffer) {
			colorPointer = (Buffer) a[3];
		} else if (n.equals("glDrawArrays")) {
			Draw d = new Draw();
			d.texture = texturing ? bound : 0;
			d.vertexCount = (Integer) a[2];
			d.stale = d.texture != 0 && !made.contains(d.texture);
			// Two floats a vertex are read from the buffer's start, whatever size, stride and
			// position were set; a real GL honours them.
			d.vertices = floats(vertexPointer, d.vertexCount * 2);
			if (texturing && texArray)
				d.texCoords = floats(texPointer, d.vertexCount * 2);
			if (colorArray && colorPointer instanceof ByteBuffer) {
				d.colors = new byte[d.vertexCount * 4];
				ByteBuffer b = ((ByteBuffer) colorPointer).duplicate();
				b.position(0);
				b.get(d.colors);
			}
			frame.add(d);
		} else if (m.getReturnType() == boolean.class) {
			return false;
		} else if (m.getReturnType() == int.class) {
			return 0;
		}
		// Other calls return null, so glGetString gives null where a real GL gives text.
		return null;
	}

	private static float[] floats(Buffer b, int n) {
		float[] f = new float[n];
		if (b instanceof FloatBuffer) {
			FloatBuffer fb = ((FloatBuffer) b).duplicate();
			fb.position(0);
			fb.get(f);
		}
		return f;
	}

	/**
	 * Called by the host when the surface is made again: a new context, in its first state. Ids go
	 * on counting, so that an old texture is never taken for a new one.
	 */
	void newContext() {
		made.clear();
		bound = 0;
		texturing = colorArray = texArray = false;
		vertexPointer = texPointer = colorPointer = null;
	}

	/** Called by the host around each onDrawFrame. */
	void endFrame() {
		lastFrame = frame;
		frame = new ArrayList<Draw>();
		frames++;
	}

	public int frames() {
		return frames;
	}

	/** The draws of the last whole frame. */
	public List<Draw> lastFrame() {
		return lastFrame;
	}

	/** Draws sent so far in the frame not yet ended (for drawing outside a frame, as tests do). */
	public List<Draw> pending() {
		return frame;
	}

	public int[] textureSize(int id) {
		return textureSizes.get(id);
	}
}
