package javax.microedition.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import ru.ralvivo.mm.ActivityBridge;

/**
 * J2ME's Graphics done with OpenGL ES 1.0 as PlaneRenderer sets it up: textured quads and fills
 * are queued and sent in paint order by bufferFlush and flushFills. The Graphics of a mutable
 * Image draws with an Android Canvas on its Bitmap instead. Clip and translate are kept on the
 * CPU: each quad is cut to the clip before it is queued.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/** The context of the GL thread; set anew by PlaneRenderer when the surface changes. */
	public static GL10 gl;

	/**
	 * Each queue holds up to capacity entries. It is 0 for the Graphics of an image, which always
	 * draws on its Canvas and never queues.
	 */
	private final int capacity;
	private FloatBuffer vertices, texCoords, fillVertices;
	private ByteBuffer fillColors;
	/**
	 * At most one of the two queues holds anything at a time, because each kind sends the other
	 * first. That keeps the paint order.
	 */
	private int quads, fills;
	private Image batchImage;

	private android.graphics.Canvas canvas;
	private Image target;
	private Paint paint;

	private int tx, ty, clipX, clipY, clipW, clipH, color;

	/** A Graphics of the screen that queues up to n quads of each kind before it sends them. */
	public Graphics(GL10 gl, int n) {
		Graphics.gl = gl;
		capacity = n;
		// Each quad is six vertices (two triangles) of two floats, so 12 floats per quad.
		vertices = floats(n * 12);
		texCoords = floats(n * 12);
		fillVertices = floats(n * 12);
		// Each fill has four colour bytes (R, G, B, A) for each of its six vertices, so 24 bytes
		// per fill.
		fillColors = ByteBuffer.allocateDirect(n * 24).order(ByteOrder.nativeOrder());
		reset(ActivityBridge.getWidth(), ActivityBridge.getHeight());
	}

	/** The Graphics of a mutable image. */
	Graphics(Image target) {
		capacity = 0;
		this.target = target;
		canvas = new android.graphics.Canvas(target.bitmap);
		paint = new Paint();
		reset(target.getWidth(), target.getHeight());
	}

	private static FloatBuffer floats(int n) {
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** The state each paint starts from: no translation, the whole area clipped in, black. */
	void reset(int w, int h) {
		tx = ty = 0;
		clipX = clipY = 0;
		clipW = w;
		clipH = h;
		color = 0;
	}

	public void setColor(int rgb) {
		// Alpha is dropped, and fills are sent with alpha 0xFF, so setColor(0x80FF0000) paints
		// opaque 0xFF0000.
		color = rgb & 0xFFFFFF;
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h) {
		// The clip is stored in translated coordinates, so a later translate does not move it.
		// Each call replaces the previous clip.
		clipX = x + tx;
		clipY = y + ty;
		clipW = w;
		clipH = h;
	}

	public void fillRect(int x, int y, int w, int h) {
		fill(x + tx, y + ty, w, h);
	}

	/** The outline covers w + 1 by h + 1 pixels, as in J2ME. */
	public void drawRect(int x, int y, int w, int h) {
		// A negative size draws nothing, while w = h = 0 still draws one pixel.
		if (w < 0 || h < 0)
			return;
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		// The sides skip the top and bottom rows. With h 0 or 1 their height is not positive, and
		// fill drops them.
		fillRect(x, y + 1, 1, h - 1);
		fillRect(x + w, y + 1, 1, h - 1);
	}

	/** Both end points are drawn. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		// Straight lines become one rectangle instead of one fill per pixel.
		if (y1 == y2) {
			fillRect(Math.min(x1, x2), y1, Math.abs(x2 - x1) + 1, 1);
			return;
		}
		if (x1 == x2) {
			fillRect(x1, Math.min(y1, y2), 1, Math.abs(y2 - y1) + 1);
			return;
		}
		// This is Bresenham's line. Each step moves x, y or both and fills one pixel. Example:
		// (0,0) to (3,1) fills (0,0), (1,0), (2,1), (3,1).
		int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1), sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
		int err = dx - dy;
		while (true) {
			fillRect(x1, y1, 1, 1);
			if (x1 == x2 && y1 == y2)
				break;
			int e2 = 2 * err;
			if (e2 > -dy) {
				err -= dy;
				x1 += sx;
			}
			if (e2 < dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	/** Fills the pixels whose centres lie inside the triangle, a row at a time. */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		int[] xs = { x1, x2, x3 }, ys = { y1, y2, y3 };
		int top = Math.min(y1, Math.min(y2, y3)), bottom = Math.max(y1, Math.max(y2, y3));
		// Rows run from top to bottom - 1, so a triangle with all y equal draws nothing.
		for (int y = top; y < bottom; y++) {
			double cy = y + 0.5, left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
			for (int i = 0; i < 3; i++) {
				int xa = xs[i], ya = ys[i], xb = xs[(i + 1) % 3], yb = ys[(i + 1) % 3];
				// The test is half-open (ya <= cy < yb). A horizontal edge never matches, so it
				// never divides by zero, and a shared vertex is counted once.
				if ((ya <= cy && cy < yb) || (yb <= cy && cy < ya)) {
					double x = xa + (cy - ya) * (xb - xa) / (yb - ya);
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
			if (left <= right) {
				// Both ends are rounded, and the span excludes r. Example: left 2.3 and right 5.6
				// fill pixels 2 to 5.
				int l = (int) Math.round(left), r = (int) Math.round(right);
				fillRect(l, y, r - l, 1);
			}
		}
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		int w = img.getWidth(), h = img.getHeight();
		// The anchor is applied first and the translation after it.
		x = anchorX(x, w, anchor) + tx;
		y = anchorY(y, h, anchor) + ty;
		quad(img, x, y, w, h, 0, 0, w, h);
	}

	/** Only TRANS_MIRROR (a left-right mirror of the region) and no transform are known. */
	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest,
			int anchor) {
		int x = anchorX(xDest, w, anchor) + tx, y = anchorY(yDest, h, anchor) + ty;
		// The mirror swaps u0 and u1, and quad reads u1 < u0 as mirrored.
		if (transform == javax.microedition.lcdui.game.Sprite.TRANS_MIRROR)
			quad(img, x, y, w, h, xSrc + w, ySrc, xSrc, ySrc + h);
		else
			quad(img, x, y, w, h, xSrc, ySrc, xSrc + w, ySrc + h);
	}

	/** Not J2ME: the whole image scaled into the rectangle. */
	public void stretchImage(Image img, int x, int y, int w, int h) {
		quad(img, x + tx, y + ty, w, h, 0, 0, img.getWidth(), img.getHeight());
	}

	private static int anchorX(int x, int w, int anchor) {
		// HCENTER wins over RIGHT, and with neither, x is the left edge. Odd widths lean left: w 5
		// at x 10 starts at 8.
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/**
	 * Draws the picture area (u0, v0)-(u1, v1) onto the screen rectangle x, y, w, h (translation
	 * applied); u1 < u0 mirrors it. The part outside the clip is cut off, picture area included.
	 */
	private void quad(Image img, int x, int y, int w, int h, float u0, float v0, float u1, float v1) {
		// An empty intersection with the clip, which includes any w or h <= 0, draws nothing. This
		// also keeps w and h from being 0 in the divisions below.
		int x0 = Math.max(x, clipX), y0 = Math.max(y, clipY);
		int x1 = Math.min(x + w, clipX + clipW), y1 = Math.min(y + h, clipY + clipH);
		if (x0 >= x1 || y0 >= y1)
			return;
		if (canvas != null) {
			// The matrix maps the picture area onto the rectangle, and clipRect cuts it. Example:
			// u0 10, u1 0, w 10 gives scale -1, a mirror.
			Matrix m = new Matrix();
			m.setTranslate(-u0, -v0);
			m.postScale(w / (u1 - u0), h / (v1 - v0));
			m.postTranslate(x, y);
			canvas.save();
			canvas.clipRect(x0, y0, x1, y1);
			canvas.drawBitmap(img.bitmap, m, null);
			canvas.restore();
			// Marks the image so its texture is uploaded again at the next bind.
			target.dirty = true;
			return;
		}
		// Queued fills go first, so what was painted earlier stays underneath.
		if (fills > 0)
			flushFills();
		// A batch binds a single texture, so a new image or a full queue sends what is queued.
		if (quads == capacity || (quads > 0 && img != batchImage))
			bufferFlush();
		batchImage = img;
		// The picture area is cut by the same fraction as the rectangle. Example: u0 0, u1 32, w
		// 32 at x 0 with clipX 8 gives su0 8.
		float su0 = u0 + (u1 - u0) * (x0 - x) / w, su1 = u0 + (u1 - u0) * (x1 - x) / w;
		float sv0 = v0 + (v1 - v0) * (y0 - y) / h, sv1 = v0 + (v1 - v0) * (y1 - y) / h;
		corners(vertices, quads, x0, y0, x1, y1);
		// Divided by the power-of-two texture size, since the pixels fill only its top left.
		// Example: u 20 in a 32-wide texture gives 0.625.
		corners(texCoords, quads, su0 / img.texWidth, sv0 / img.texHeight, su1 / img.texWidth, sv1 / img.texHeight);
		quads++;
	}

	private void fill(int x, int y, int w, int h) {
		int x0 = Math.max(x, clipX), y0 = Math.max(y, clipY);
		int x1 = Math.min(x + w, clipX + clipW), y1 = Math.min(y + h, clipY + clipH);
		if (x0 >= x1 || y0 >= y1)
			return;
		if (canvas != null) {
			paint.setColor(0xFF000000 | color);
			canvas.drawRect(x0, y0, x1, y1, paint);
			target.dirty = true;
			return;
		}
		if (quads > 0)
			bufferFlush();
		if (fills == capacity)
			flushFills();
		corners(fillVertices, fills, x0, y0, x1, y1);
		for (int i = 0; i < 6; i++) {
			// This is the byte offset of vertex i with 4 bytes per vertex. Example: fill 2, vertex
			// 1 starts at (12 + 1) * 4 = 52.
			int at = (fills * 6 + i) * 4;
			fillColors.put(at, (byte) (color >> 16));
			fillColors.put(at + 1, (byte) (color >> 8));
			fillColors.put(at + 2, (byte) color);
			fillColors.put(at + 3, (byte) 0xFF);
		}
		fills++;
	}

	/** Two triangles of the rectangle, as the n-th quad of the buffer. */
	private static void corners(FloatBuffer b, int n, float x0, float y0, float x1, float y1) {
		float[] c = { x0, y0, x1, y0, x0, y1, x1, y0, x1, y1, x0, y1 };
		// Absolute puts leave the position alone. Quad n takes floats n * 12 to n * 12 + 11.
		for (int i = 0; i < 12; i++)
			b.put(n * 12 + i, c[i]);
	}

	/** Sends the queued textured quads to GL. */
	public void bufferFlush() {
		if (quads == 0)
			return;
		GL10 gl = Graphics.gl;
		// bufferFlush leaves blending on. Fills carry alpha 0xFF, so they still cover fully.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batchImage.bind(gl);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// GL reads from the buffer's position, so it is rewound before each pointer call.
		vertices.position(0);
		texCoords.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, quads * 6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		quads = 0;
		// With no batch image, the next quad starts a batch with any image.
		batchImage = null;
	}

	/** Sends the queued fills to GL. */
	public void flushFills() {
		if (fills == 0)
			return;
		GL10 gl = Graphics.gl;
		// Texturing is off, so fill colours come from the colour array alone.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		fillVertices.position(0);
		fillColors.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillVertices);
		gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, fillColors);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, fills * 6);
		// The colour array is turned off again, so the textured quads that follow do not take
		// their colours from fillColors.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		fills = 0;
	}
}
