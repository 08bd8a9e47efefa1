package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;

import ru.ralvivo.mm.ActivityBridge;

/**
 * J2ME's Image: a decoded picture from the app's assets (ActivityBridge.getDataInputStream picks
 * the set), or a mutable one drawn by the Graphics that getGraphics returns. Its GL texture, a
 * power of two in size, is uploaded on the GL thread the first time it is drawn, and again after
 * a change or a new GL context.
 */
public class Image {
	/** Every image alive, so that refresh and clear can reach their textures. */
	private static final Map<Image, Boolean> all = new WeakHashMap<Image, Boolean>();
	/** Textures of cleared images, deleted on the GL thread at the next upload. */
	private static final ArrayList<Integer> unused = new ArrayList<Integer>();

	final Bitmap bitmap;
	/**
	 * The bitmap size rounded up to a power of two. The picture sits at the top left, and the rest
	 * is padding.
	 */
	final int texWidth, texHeight;
	private final String name;
	private final boolean mutable;
	/**
	 * 0 means no texture on the current GL context, and bind then generates one.
	 */
	private int texture;
	/**
	 * True while the texture lacks the bitmap's pixels. It starts true, so the first bind uploads.
	 */
	boolean dirty = true;

	private Image(Bitmap bitmap, String name, boolean mutable) {
		this.bitmap = bitmap;
		this.name = name;
		this.mutable = mutable;
		texWidth = powerOfTwo(bitmap.getWidth());
		texHeight = powerOfTwo(bitmap.getHeight());
		// Every access to all and unused holds this lock, as bind runs on the GL thread. Being
		// weak, all drops images nobody holds.
		synchronized (all) {
			all.put(this, Boolean.TRUE);
		}
	}

	/**
	 * The least power of two >= n: 1 for n <= 1, and 20 gives 32.
	 */
	private static int powerOfTwo(int n) {
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}

	/** Throws IOException when the picture is missing or cannot be decoded. */
	public static Image createImage(String name) throws IOException {
		DataInputStream in = ActivityBridge.getDataInputStream(name);
		if (in == null)
			throw new IOException(name + " not found");
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		// decodeStream answers null for undecodable data instead of throwing.
		if (bitmap == null)
			throw new IOException(name + " is no picture");
		// The name is stored without a leading slash, so clear matches "/x.png" and "x.png" alike.
		return new Image(bitmap, plain(name), false);
	}

	/** A mutable image, white at first as in J2ME. */
	public static Image createImage(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		// Without a name, clear never reaches a mutable image.
		return new Image(bitmap, null, true);
	}

	private static String plain(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Graphics getGraphics() {
		if (!mutable)
			throw new IllegalStateException("immutable image");
		// Each call gives a new Graphics with no translation and the whole image clipped in.
		return new Graphics(this);
	}

	/** Not J2ME: gives up the textures of the images loaded under this name ("/x.png" or "x.png"). */
	public static void clear(String name) {
		String key = plain(name);
		synchronized (all) {
			for (Image img : all.keySet()) {
				if (key.equals(img.name) && img.texture != 0) {
					// The id is only queued, since GL calls belong on the GL thread. bind deletes
					// it there.
					unused.add(img.texture);
					img.texture = 0;
				}
			}
		}
	}

	/** Not J2ME: after a new GL context every texture is gone; each is uploaded again when drawn. */
	public static void refresh() {
		synchronized (all) {
			// The queued ids belonged to the lost context, so they are dropped undeleted.
			unused.clear();
			for (Image img : all.keySet())
				img.texture = 0;
		}
	}

	/** Binds the texture on the GL thread, uploading the pixels first where they are not there yet. */
	void bind(GL10 gl) {
		synchronized (all) {
			// Deletions queued by clear happen here, on the GL thread.
			if (!unused.isEmpty()) {
				int[] ids = new int[unused.size()];
				for (int i = 0; i < ids.length; i++)
					ids[i] = unused.get(i);
				gl.glDeleteTextures(ids.length, ids, 0);
				unused.clear();
			}
			if (texture == 0) {
				int[] ids = new int[1];
				gl.glGenTextures(1, ids, 0);
				texture = ids[0];
				// A new texture is empty, so it must be uploaded even when the bitmap is
				// unchanged.
				dirty = true;
			}
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		if (!dirty)
			return;
		// Nearest sampling keeps pixels sharp, and clamping stops edges sampling the opposite
		// side.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		int w = getWidth(), h = getHeight();
		int[] argb = new int[w * h];
		bitmap.getPixels(argb, 0, w, 0, 0, w, h);
		// A direct buffer starts zeroed, so the padding is transparent black.
		ByteBuffer rgba = ByteBuffer.allocateDirect(texWidth * texHeight * 4).order(ByteOrder.nativeOrder());
		for (int y = 0; y < h; y++) {
			// Each row starts at y * texWidth pixels, and the rest of the row stays padding.
			rgba.position(y * texWidth * 4);
			for (int x = 0; x < w; x++) {
				int p = argb[y * w + x];
				// The ARGB int is reordered into the R, G, B, A bytes that GL_RGBA with
				// GL_UNSIGNED_BYTE reads.
				rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
			}
		}
		rgba.position(0);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texWidth, texHeight, 0, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, rgba);
		dirty = false;
	}
}
