/*
 * Keeps one layered tile map as static state, loaded from a binary stream, and draws it at a
 * scrollable world position. load reads the header, graphic and animation resource names and, per
 * layer, three byte arrays: item records, a two-byte offset per item and optional spatial zones.
 * In buffered mode draw shifts the previous frame on one of two offscreen images, repaints only
 * the strips uncovered by scrolling and swaps the images; in direct mode it repaints everything
 * onto the caller's Graphics. Animated layers are drawn each frame on top; load and clear are
 * reference-counted and must be paired.
 */
package ru.ralvivo.mm;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Map
{
	static byte version;
	/**
	 * res holds two strings per graphics resource, stored consecutively at 2k and 2k+1, and these
	 * name a GraphPair; anmRes holds animation file names.
	 */
	private static String[] res, anmRes;
	private static Layer[] layers;
	static Layer upperLayer;
	/**
	 * worldX/worldY are the map pixel shown at the view's top-left corner; viewDx/viewDy are the
	 * viewport size in pixels.
	 */
	private static int worldX, worldY, viewDx, viewDy;
	private static short szX, szY;
	/**
	 * offscreen and offscreen1 are the two buffers; curOffscreen is the last finished frame and
	 * backOffscreen is the one draw writes into next.
	 */
	private static Image offscreen, offscreen1, backOffscreen, curOffscreen;
	private static GraphPair[] gPairs = null;
	/**
	 * Reference count of load calls; only the first load reads the file and only the matching last
	 * clear frees it.
	 */
	private static byte loaded = 0;
	private static boolean isDirectDraw, checkBounds, drawDynamicLayers = true;
	/**
	 * Lower bounds that draw applies to worldX/worldY when bounds checking is on.
	 */
	static int offsetX, offsetY;	// version >= 2
	/**
	 * World position of the frame held in curOffscreen; draw compares it with worldX/worldY to get
	 * the scroll delta.
	 */
	private static int prevX, prevY;
	public static boolean[] layerFlags;

	/**
	 * Scratch holder for the animation name being reset or played.
	 */
	private static String anmName;

	/**
	 * loaded is already 0 here, so this clear returns at once and changes nothing.
	 */
	static
	{
		Map.clear();
	}

	public static final void resetTime(long time)
	{
		Map.resetTime(time, false);
	}

	/**
	 * Only for anm layers.
	 */
	public static final void resetTime(long time, boolean random)
	{
		if (time < 0 || layers == null || layers.length == 0)
		{
			return;
		}
		int a;
		String anmFile;
		byte[] src;
		for (int l = 0; l < layers.length; l++)
		{
			Layer layer = layers[l];
			if (layer.type == ITEM_ANM)
			{
				anmFile = anmRes[layer.anmResNum];
				src = layer.items;
				// itemOffset holds one two-byte offset per item, so i steps by 2; each offset
				// points at the item's type byte in items.
				for (int i = 0; i < layer.itemOffset.length; i += 2)
				{
					a = Tools.byteArrToShort(layer.itemOffset, i);
					if (src[a++] == ITEM_ANM)
					{
						// skip x, y and the draw offsets
						a += layer.precision == 1 ? 6 : 4;
						anmName = new String(src, a + 1, src[a]);
						if (random)
						{
							int ra = M.random(Anm.get(anmFile, anmName).getDur());
							Anm.resetAnimation(anmFile, anmName, time - ra);
						}
						else
						{
							Anm.resetAnimation(anmFile, anmName, time);
						}
					}
				}
			}
		}
	}

	/**
	 * No bounds check; layerNum must be below getLayersLength(). Hidden layers are skipped by both
	 * the static and the animated pass of draw.
	 */
	public static final void setLayerVisibility(int layerNum, boolean isVisible)
	{
		layerFlags[layerNum] = isVisible;
	}

	/**
	 * Allocates both buffers at view size unless in direct mode. The current one is filled black
	 * so the first scrolled copy starts from defined pixels. Because prevX/prevY are set to the
	 * world position, the next draw at that same position repaints nothing, so call cache to fill
	 * the buffer.
	 */
	public static final void setViewport(int width, int height)
	{
		viewDx = width;
		viewDy = height;
		offscreen1 = offscreen = null;
		if (!isDirectDraw)
		{
			offscreen = Res.getImage(width, height);
			offscreen1 = Res.getImage(width, height);
			curOffscreen = offscreen;
			backOffscreen = offscreen1;
			// For first draw
			Graphics g = curOffscreen.getGraphics();
			g.setColor(0);
			g.fillRect(0, 0, viewDx, viewDy);
		}
		prevX = worldX;
		prevY = worldY;
	}

	public static final void clear()
	{
		// Unbalanced clear calls with nothing loaded are ignored rather than driving the count
		// negative.
		if (loaded == 0)
		{
			return;
		}
		if (--loaded == 0)
		{
			layers = null;
			version = -1;
			worldX = worldY = viewDx = viewDy = szX = szY = -1;
			backOffscreen = curOffscreen = offscreen1 = offscreen = null;
			upperLayer = null;
			// Clear anm
			for (int a = 0; a < anmRes.length; a++)
			{
				Anm.removeAnmFileData(anmRes[a]);
			}
			// Clear images
			for (int r = 0; r < (res.length >> 1); r++)
			{
				Res.clearGPImg(res[r << 1], res[(r << 1) + 1]);
			}
			gPairs = null;
			anmRes = null;
			res = null;
		}
	}

	/**
	 * Only the first call reads; later calls just raise the count, even with another file name,
	 * until clear brings it back to zero. Resources named by the file are loaded as a side effect,
	 * and a missing graphics pair raises IllegalStateException.
	 */
	public static final void load(String file) throws IOException
	{
		if (loaded++ != 0)
		{
			return;
		}
		DataInputStream dis = Res.getDataInputStream(file);
		if (dis == null)
		{
			System.out.println("No file read: " + file);
			throw new IOException();
		}
		version = dis.readByte();
		szX = Res.readCShort(dis);
		szY = Res.readCShort(dis);
		// Versions above 1 carry the two lower-bound bytes; older files leave offsetX/offsetY
		// unchanged.
		if (version > 1)
		{
			offsetX = Tools.unsignedByte(dis.readByte());
			offsetY = Tools.unsignedByte(dis.readByte());
		}
		byte bTmp = dis.readByte();

		// The count byte is read unsigned, so up to 255 resources, each taking two slots.
		res = new String[Tools.unsignedByte(bTmp) << 1];
		for (byte i = 0; i < bTmp; i++)
		{
			res[i << 1] = Res.readCAsciiString(dis);
			res[(i << 1) + 1] = Res.readCAsciiString(dis);
		}
		int iTmp = Res.readCInt(dis);
		anmRes = new String[iTmp];
		for (int i = 0; i < iTmp; i++)
		{
			anmRes[i] = Res.readCAsciiString(dis);
			// Drops the last character of each animation file name and appends "3", e.g. a name
			// ending in "2" becomes one ending in "3".
			anmRes[i] = anmRes[i].substring(0, anmRes[i].length() - 1);
			anmRes[i] += "3";
		}
		for (int a = 0; a < anmRes.length; a++)
		{
			Anm.loadAnmFile(anmRes[a]);
		}
		GraphPair gp;
		// If the pair is not registered yet, its gfx file is loaded and the lookup retried before
		// the image itself is loaded.
		for (int r = 0; r < (res.length); r += 2)
		{
			gp = Res.getGraphPair(res[r], res[r + 1]);
			if (gp == null)
			{
				Res.loadGFX(res[r]);
				gp = Res.getGraphPair(res[r], res[r + 1]);
				if (gp == null)
				{
					System.out.println("Can't load gfx: " + res[r]);
					throw new IllegalStateException();
				}
			}
			Res.loadGPImg(res[r], res[r + 1]);
		}
		bTmp = dis.readByte();
		layers = new Layer[Tools.unsignedByte(bTmp)];
		layerFlags = new boolean[layers.length];
		gPairs = new GraphPair[layers.length];
		for (byte l = 0; l < bTmp; l++)
		{
			layerFlags[l] = true;
			layers[l] = new Layer();
			Layer layer = layers[l];
			// Precision is one byte before version 3 and a short from version 3. The value 1 means
			// item coordinates are stored as full two-byte values; any other value scales one-byte
			// coordinates.
			if (version < 3)
			{
				layer.precision = dis.readByte();
			}
			else
			{
				layer.precision = Res.readCShort(dis);
			}
			layer.type = dis.readByte();
			layer.resNum = dis.readByte();
			layer.anmResNum = dis.readByte();
			layer.zoneSzX = Res.readCShort(dis);
			layer.zoneSzY = Res.readCShort(dis);

			// A negative resNum leaves gPairs[l] null; draw then logs and skips the layer in the
			// static pass.
			if (layer.resNum >= 0)
			{
				gPairs[l] = Res.getGraphPair(res[layer.resNum << 1], res[(layer.resNum << 1) + 1]);
			}
			boolean upper = dis.readBoolean();
			// If several layers are flagged, the last one wins. The upper layer is skipped by
			// draw, and other code reaches it through the upperLayer field.
			if (upper)
			{
				// Check if more than 1...
				upperLayer = layer;
			}
			int readed;
			int totalReaded;
			int iTmp1 = Res.readCInt(dis);
			layer.items = new byte[iTmp1];
			totalReaded = 0;
			// DataInputStream.read may return fewer bytes than requested, so reading repeats until
			// the full length is in the array.
			while (totalReaded != iTmp1)
			{
				readed = dis.read(layer.items, totalReaded, iTmp1 - totalReaded);
				totalReaded += readed;
			}
			iTmp1 = Res.readCInt(dis);
			layer.itemOffset = new byte[iTmp1];
			totalReaded = 0;
			while (totalReaded != iTmp1)
			{
				readed = dis.read(layer.itemOffset, totalReaded, iTmp1 - totalReaded);
				totalReaded += readed;
			}
			iTmp1 = Res.readCInt(dis);
			layer.zones = new byte[iTmp1];
			totalReaded = 0;
			while (totalReaded != iTmp1)
			{
				readed = dis.read(layer.zones, totalReaded, iTmp1 - totalReaded);
				totalReaded += readed;
			}
		}
		dis.close();
		checkBounds = true;
	}

	/**
	 * Sets the position and forces a full repaint into the buffer: with prev equal to world the
	 * scroll delta is zero, so drawItem draws whole tiles. draw(null) throws IllegalStateException
	 * unless setViewport has created the buffers.
	 */
	public static final void cache(int worldX, int worldY)
	{
		Map.worldX = worldX;
		Map.worldY = worldY;
		prevX = worldX;
		prevY = worldY;
		if (!isDirectDraw)
		{
			Map.draw(null, 0, 0, 0);
		}
	}

	public static final int getLayerPrecision(int layerNum)
	{
		return layers[layerNum].precision;
	}

	public static final int getLayersLength()
	{
		return layers.length;
	}

	/**
	 * Returns {x, y, rectId} for each item in map pixels. Every record is taken to be a tile
	 * record of 7 bytes (type, 2+2 coords, 2-byte rect id) at precision 1, or 5 bytes otherwise;
	 * e.g. 14 bytes at precision 1 give 2 rows.
	 */
	public static final int[][] getLayerRects(int num)
	{
		Layer layer = layers[num];
		byte[] items = layer.items;
		int length;
		if (layer.precision == 1)
		{
			length = items.length / 7;
		}
		else
		{
			length = items.length / 5;
		}
		int[][] resArray = new int[length][3];
		int x, y, a = 0, i = 0, countPosResArray = 0;
		while (i < items.length)
		{
			++i;
			if (layer.precision == 1)
			{
				x = Tools.byteArrToShort(items, i);
				i += 2;
				y = Tools.byteArrToShort(items, i);
				i += 2;
			}
			else
			{
				// One-byte coordinates are unsigned cells scaled by precision; e.g. byte -56
				// becomes 200, and at precision 8 that is x = 1600.
				a = items[i++];
				if (a < 0)
				{
					a += 256;
				}
				x = a * layer.precision;
				a = items[i++];
				if (a < 0)
				{
					a += 256;
				}
				y = a * layer.precision;
			}
			a = Tools.byteArrToShort(items, i);
			i += 2;
			resArray[countPosResArray][0] = x;
			resArray[countPosResArray][1] = y;
			resArray[countPosResArray][2] = a;
			countPosResArray++;
		}
		return resArray;
	}

	/**
	 * Draw map
	 */
	public static final void draw(Graphics g, int screenX, int screenY, long gameTime)
	{
		if (!isDirectDraw && offscreen == null)
		{
			System.out.println("View port not set");
			throw new IllegalStateException();
		}
		// Clamping happens only when an output Graphics is given, so cache(null) renders at the
		// raw position.
		if (g != null && checkBounds)
		{// Set right worldX, worldY
			if (worldX < Map.offsetX)
			{
				worldX = Map.offsetX;
			}
			if (worldY < Map.offsetY)
			{
				worldY = Map.offsetY;
			}
			if (szX - worldX < viewDx)
			{
				worldX = szX - viewDx;
			}
			if (szY - worldY < viewDy)
			{
				worldY = szY - viewDy;
			}
		}
		// Static layers are repainted only when the position changed, in direct mode, or when
		// called without Graphics (cache); otherwise the existing buffer is reused.
		if (prevX != worldX || prevY != worldY || isDirectDraw || g == null)
		{
			int ox = 0, oy = 0;
			Graphics grBack;
			if (isDirectDraw)
			{
				if (g == null)
				{
					System.out.println("Output graphics is null!");
					throw new IllegalStateException();
				}
				grBack = g;
				g.translate(screenX, screenY);
			}
			else
			{// Draw scrolled backImage
				// ox/oy are the scroll delta prev - world; moving right by 10 gives ox = -10, so
				// the old frame is copied 10 pixels left and a 10-pixel strip on the right stays
				// to be painted.
				ox = prevX;
				ox -= worldX;
				oy = prevY;
				oy -= worldY;
				grBack = backOffscreen.getGraphics();
				grBack.setClip(0, 0, viewDx, viewDy);
				grBack.setColor(0);
				grBack.fillRect(0, 0, viewDx, viewDy);
				grBack.drawImage(curOffscreen, ox, oy, Graphics.TOP | Graphics.LEFT);
			}
			// Draw over
			int offset, i;
			Layer layer;
			GraphPair gpLayer;
			int zy, zx;
			for (int l = 0; l < layers.length; l++)
			{
				layer = layers[l];
				gpLayer = gPairs[l];
				if (gpLayer == null)
				{
					System.out.println("Graphic pair for layer #" + l + " is null");
				}
				// Animation layers and the upper layer are left out of this pass; animations are
				// drawn after the buffer is shown.
				if (!layerFlags[l] || gpLayer == null || layer.type == ITEM_ANM || layer == upperLayer)
				{
					continue;
				}
				if (layer.zones == null || layer.zones.length == 0)
				{
					// Without zones every item is passed to drawItem, clipped against the whole
					// map rectangle.
					for (i = 0; i < layer.itemOffset.length; i += 2)
					{
						offset = Tools.byteArrToShort(layer.itemOffset, i);
						drawItem(grBack, layer, gpLayer, offset, ox, oy, ITEM_TILE, gameTime, 0, 0, szX, szY);
					}
				}
				else
				{
					// Zone indexes covering the view, inclusive at both ends; e.g. zoneSzX 64,
					// worldX 100, viewDx 176 give zx1 = 1 and zx2 = 4.
					int zx1 = worldX / layer.zoneSzX;
					int zx2 = (worldX + viewDx) / layer.zoneSzX;
					int zy1 = worldY / layer.zoneSzY;
					int zy2 = (worldY + viewDy) / layer.zoneSzY;
					// Check if exists visible items
					for (int z = 0; z < layer.zones.length; z = offset)
					{
						zy = layer.zones[z + 1];
						zx = layer.zones[z + 2];
						offset = layer.zones[z];
						if (offset < 0)
						{
							offset += 256;
						}
						if (zx >= zx1 && zx <= zx2 && zy >= zy1 && zy <= zy2)
						{
							zy *= layer.zoneSzY;
							zx *= layer.zoneSzX;
							// Each index selects a two-byte entry of itemOffset, hence globOffs +
							// globOffs; the entry is combined big-endian into the item's offset.
							for (i = z + 3; i < z + offset; i++)
							{
								int globOffs = layer.zones[i];
								if (globOffs < 0)
								{
									globOffs += 256;
								}
								int itemOffs = layer.itemOffset[globOffs + globOffs];
								itemOffs <<= 8;
								itemOffs |= (layer.itemOffset[globOffs + globOffs + 1] & 0xff);
								drawItem(grBack, layer, gpLayer, itemOffs, ox, oy, ITEM_TILE, gameTime, zx, zy,
									layer.zoneSzX, layer.zoneSzY);
							}
						}
						offset = layer.zones[z];
						if (offset < 0)
						{
							offset += 256;
						}
						offset = z + offset;
					}
				}
			}
			// The buffer just painted becomes current and the other becomes the next back buffer.
			if (curOffscreen == offscreen)
			{
				backOffscreen = offscreen;
				curOffscreen = offscreen1;
			}
			else
			{
				backOffscreen = offscreen1;
				curOffscreen = offscreen;
			}
		}
		if (g != null)
		{
			// Buffered mode blits the finished frame; direct mode undoes the translate applied
			// before the static pass.
			if (!isDirectDraw)
			{
				g.setClip(screenX, screenY, viewDx, viewDy);
				g.drawImage(curOffscreen, screenX, screenY, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.translate(-screenX, -screenY);
			}
			// Draw dynamics
			if (drawDynamicLayers)
			{
				byte[] src;
				int offset, i;
				Layer layer;
				GraphPair gpLayer;
				for (int l = 0; l < layers.length; l++)
				{
					layer = layers[l];
					gpLayer = gPairs[l];
					if (layer.type != ITEM_ANM || !layerFlags[l])
					{
						continue;
					}
					src = layer.itemOffset;
					for (i = 0; i < layer.itemOffset.length; i += 2)
					{
						offset = src[i];
						offset <<= 8;
						offset |= (src[i + 1] & 0xff);
						// Animation items get the screen origin as their offset, so they are drawn
						// straight on g in screen space rather than into a buffer.
						drawItem(g, layer, gpLayer, offset, screenX, screenY, ITEM_ANM, gameTime, 0, 0, szX, szY);
					}
				}
			}
			// Resets the clip to the full screen size defined in IScreen, undoing the per-item
			// clips.
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
		}
		prevX = worldX;
		prevY = worldY;
	}

	static final byte ITEM_TILE = 1, ITEM_ANM = 2;
	private static String lastLoadName;

	/**
	 * Draws one item only if its type byte equals itemType, so each pass ignores records of the
	 * other type. globClip is a world-space rectangle (a zone or the whole map) that bounds the
	 * drawing; offsetX/offsetY are the scroll delta for tiles and the screen origin for
	 * animations.
	 */
	private static final void drawItem(Graphics g, Layer layer, GraphPair gp, int offset,
		int offsetX, int offsetY, byte itemType, long gameTime, int globClipX, int globClipY,
		int globClipW, int globClipH)
	{
		int i = offset;
		byte[] src = layer.items;
		if (src[i++] == itemType)
		{
			int x, y, rectId;
			if (layer.precision == 1)
			{
				x = Tools.byteArrToShort(src, i);
				i += 2;
				y = Tools.byteArrToShort(src, i);
				i += 2;
			}
			else
			{
				x = src[i++];
				if (x < 0)
				{
					x += 256;
				}
				x *= layer.precision;
				y = src[i++];
				if (y < 0)
				{
					y += 256;
				}
				y *= layer.precision;
			}
			x -= worldX;
			y -= worldY;
			// Turns the world clip into view coordinates, trimming what lies left of or above the
			// view, then turns the widths into right/bottom edges. E.g. a zone at x 128 width 64
			// with worldX 150 gives drawClipX -22, width 42, left 0, right edge 42.
			int drawClipX = (globClipX - worldX);
			int drawClipY = (globClipY - worldY);
			if (drawClipX < 0)
			{
				globClipW += drawClipX;
				drawClipX = 0;
			}
			if (drawClipY < 0)
			{
				globClipH += drawClipY;
				drawClipY = 0;
			}
			globClipW += drawClipX;
			globClipH += drawClipY;
			int clipX1, clipY1, clipX2, clipY2;
			switch (src[offset])
			{// Item type
				case ITEM_TILE:
				{
					rectId = Tools.byteArrToShort(src, i);
					i += 2;
					// r locates the tile inside the atlas image; drawing at x - r.x, y - r.y with
					// a clip at x,y shows exactly that region.
					Rect r = gp.rects[rectId];
					int tmp1, tmp2;
					// No scrolling: draw the whole tile
					if (offsetX == 0 && offsetY == 0)
					{
						clipX1 = x;
						clipY1 = y;
						clipX2 = r.w;
						clipY2 = r.h;
						if (clipX1 < drawClipX)
						{
							clipX2 -= drawClipX - clipX1;
							clipX1 = drawClipX;
						}
						if (clipY1 < drawClipY)
						{
							clipY2 -= drawClipY - clipY1;
							clipY1 = drawClipY;
						}
						if (clipX1 + clipX2 > globClipW)
						{
							clipX2 = globClipW - clipX1;
						}
						if (clipY1 + clipY2 > globClipH)
						{
							clipY2 = globClipH - clipY1;
						}
						if (clipX2 > 0 && clipY2 > 0)
						{
							g.setClip(clipX1, clipY1, clipX2, clipY2);
							g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
						}
						break;
					}
					// Only the strips uncovered by scrolling are drawn
					if (offsetX <= 0 && offsetY < 0)
					{
						tmp1 = y + r.h;
						if (tmp1 > 0 && y < viewDy)
						{
							clipX1 = viewDx + offsetX;
							if (r.w + x > clipX1 && x < viewDx && offsetX != 0)
							{
								if (x > clipX1)
								{
									clipX1 = x;
								}
								tmp2 = r.w + x;
								clipX2 = (tmp2 < viewDx ? tmp2 : viewDx) - clipX1;
								clipY1 = y < 0 ? 0 : y;
								clipY2 = (tmp1 >= viewDy ? viewDy : tmp1) - clipY1;
								// The guard above leaves a non-empty strip; an empty one raises
								// IllegalStateException.
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #1");
									throw new IllegalStateException();
								}
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
									clipX1 = drawClipX;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
									clipY1 = drawClipY;
								}
								if (clipX1 + clipX2 > globClipW)
								{
									clipX2 = globClipW - clipX1;
								}
								if (clipY1 + clipY2 > globClipH)
								{
									clipY2 = globClipH - clipY1;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(clipX1, clipY1, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
							tmp2 = viewDy + offsetY;
							if (r.w + x > 0 && x < viewDx && r.h + y > tmp2)
							{
								clipY1 = y > tmp2 ? y : tmp2;
								clipY2 = (r.h + y < viewDy ? r.h + y : viewDy) - clipY1;
								clipX1 = x < 0 ? 0 : x;
								clipX2 = (r.w + x >= viewDx ? viewDx : r.w + x) - clipX1;
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #2");
									throw new IllegalStateException();
								}
								// In this strip the left edge is carried in drawClipX: it keeps
								// the zone edge when the strip starts left of it, otherwise it
								// takes the strip's left edge.
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
								}
								else
								{
									drawClipX = clipX1;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
									clipY1 = drawClipY;
								}
								if (drawClipX + clipX2 > globClipW)
								{
									clipX2 = globClipW - drawClipX;
								}
								if (clipY1 + clipY2 > globClipH)
								{
									clipY2 = globClipH - clipY1;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(drawClipX, clipY1, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
						}
						break;
					}
					// Scrolled left and down: the left strip [0, offsetX) and the bottom strip are
					// repainted.
					if (offsetX >= 0 && offsetY < 0)
					{
						tmp1 = r.h + y;
						tmp2 = r.w + x;
						if (tmp1 > 0 && y < viewDy)
						{
							if (tmp2 > 0 && x < offsetX && offsetX != 0)
							{
								clipY1 = y < 0 ? 0 : y;
								clipY2 = (tmp1 >= viewDy ? viewDy : tmp1) - clipY1;
								clipX1 = x > 0 ? x : 0;
								clipX2 = (tmp2 < offsetX ? tmp2 : offsetX) - clipX1;
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #3");
									throw new IllegalStateException();
								}
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
									clipX1 = drawClipX;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
									clipY1 = drawClipY;
								}
								if (clipX1 + clipX2 > globClipW)
								{
									clipX2 = globClipW - clipX1;
								}
								if (clipY1 + clipY2 > globClipH)
								{
									clipY2 = globClipH - clipY1;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(clipX1, clipY1, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
							tmp1 = viewDy + offsetY;
							if (x < viewDx && tmp2 > 0 && r.h + y > tmp1)
							{
								clipY1 = y > tmp1 ? y : tmp1;
								clipY2 = (r.h + y >= viewDy ? viewDy : r.h + y) - clipY1;
								clipX1 = x < 0 ? 0 : x;
								clipX2 = (tmp2 >= viewDx ? viewDx : tmp2) - clipX1;
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #4");
									throw new IllegalStateException();
								}
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
									clipX1 = drawClipX;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
									clipY1 = drawClipY;
								}
								if (clipX1 + clipX2 > globClipW)
								{
									clipX2 = globClipW - clipX1;
								}
								if (clipY1 + clipY2 > globClipH)
								{
									clipY2 = globClipH - clipY1;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(clipX1, clipY1, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
						}
						break;
					}
					// Scrolled right and up: the right strip and the top strip [0, offsetY) are
					// repainted.
					if (offsetX < 0 && offsetY >= 0)
					{
						tmp1 = r.h + y;
						if (tmp1 > 0 && y < viewDy)
						{
							tmp2 = offsetX + viewDx;
							if (r.w + x > tmp2 && x < viewDx)
							{
								clipX1 = x > tmp2 ? x : tmp2;
								clipX2 = (r.w + x < viewDx ? r.w + x : viewDx) - clipX1;
								clipY1 = y < 0 ? 0 : y;
								clipY2 = (tmp1 >= viewDy ? viewDy : tmp1) - clipY1;
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #5");
									throw new IllegalStateException();
								}
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
									clipX1 = drawClipX;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
									clipY1 = drawClipY;
								}
								if (clipX1 + clipX2 > globClipW)
								{
									clipX2 = globClipW - clipX1;
								}
								if (clipY1 + clipY2 > globClipH)
								{
									clipY2 = globClipH - clipY1;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(clipX1, clipY1, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
							tmp2 = r.w + x;
							if (x < viewDx && tmp2 > 0 && y < offsetY && offsetY != 0)
							{
								clipX1 = x < 0 ? 0 : x;
								clipX2 = (tmp2 >= viewDx ? viewDx : tmp2) - clipX1;
								clipY1 = y > 0 ? y : 0;
								clipY2 = (r.h + y >= offsetY ? offsetY : r.h + y) - clipY1;
								if (clipX2 <= 0 || clipY2 <= 0)
								{
									System.out.println("Map, bad clip. #6");
									throw new IllegalStateException();
								}
								if (clipX1 < drawClipX)
								{
									clipX2 -= drawClipX - clipX1;
								}
								else
								{
									drawClipX = clipX1;
								}
								if (clipY1 < drawClipY)
								{
									clipY2 -= drawClipY - clipY1;
								}
								else
								{
									drawClipY = clipY1;
								}
								if (drawClipX + clipX2 > globClipW)
								{
									clipX2 = globClipW - drawClipX;
								}
								if (drawClipY + clipY2 > globClipH)
								{
									clipY2 = globClipH - drawClipY;
								}
								if (clipX2 > 0 && clipY2 > 0)
								{
									g.setClip(drawClipX, drawClipY, clipX2, clipY2);
									g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
								}
							}
						}
						break;
					}
					// Remaining case, offsets both non-negative and not both zero: the left strip
					// and the top strip are repainted.
					tmp1 = r.h + y;
					tmp2 = r.w + x;
					if (tmp1 > 0 && y < viewDy)
					{
						if (tmp2 > 0 && x < offsetX && offsetX != 0)
						{
							clipY1 = y < 0 ? 0 : y;
							clipY2 = (tmp1 >= viewDy ? viewDy : tmp1) - clipY1;
							clipX1 = x > 0 ? x : 0;
							clipX2 = (tmp2 < offsetX ? tmp2 : offsetX) - clipX1;
							if (clipX2 <= 0 || clipY2 <= 0)
							{
								System.out.println("Map, bad clip. #7");
								throw new IllegalStateException();
							}
							if (clipX1 < drawClipX)
							{
								clipX2 -= drawClipX - clipX1;
								clipX1 = drawClipX;
							}
							if (clipY1 < drawClipY)
							{
								clipY2 -= drawClipY - clipY1;
								clipY1 = drawClipY;
							}
							if (clipX1 + clipX2 > globClipW)
							{
								clipX2 = globClipW - clipX1;
							}
							if (clipY1 + clipY2 > globClipH)
							{
								clipY2 = globClipH - clipY1;
							}
							if (clipX2 > 0 && clipY2 > 0)
							{
								g.setClip(clipX1, clipY1, clipX2, clipY2);
								g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
							}
						}
						if (x < viewDx && tmp2 > 0 && y < offsetY && offsetY != 0)
						{
							clipX1 = x < 0 ? 0 : x;
							clipX2 = (tmp2 >= viewDx ? viewDx : tmp2) - clipX1;
							clipY1 = y > 0 ? y : 0;
							clipY2 = (r.h + y >= offsetY ? offsetY : r.h + y) - clipY1;
							if (clipX2 <= 0 || clipY2 <= 0)
							{
								System.out.println("Map, bad clip. #8");
								throw new IllegalStateException();
							}
							if (clipX1 < drawClipX)
							{
								clipX2 -= drawClipX - clipX1;
							}
							else
							{
								drawClipX = clipX1;
							}
							if (clipY1 < drawClipY)
							{
								clipY2 -= drawClipY - clipY1;
							}
							else
							{
								drawClipY = clipY1;
							}
							if (drawClipX + clipX2 > globClipW)
							{
								clipX2 = globClipW - drawClipX;
							}
							if (drawClipY + clipY2 > globClipH)
							{
								clipY2 = globClipH - drawClipY;
							}
							if (clipX2 > 0 && clipY2 > 0)
							{
								g.setClip(drawClipX, drawClipY, clipX2, clipY2);
								g.drawImage(gp.img, x - r.x, y - r.y, Graphics.TOP | Graphics.LEFT);
							}
						}
					}
					break;
				}
				// Draw anms
				case ITEM_ANM:
				{
					// Animations are culled with a margin of half the viewport width on both axes;
					// e.g. viewDx 176 lets x range over (-88, 264).
					int tileSzX2 = viewDx >> 1;
					if (x > -tileSzX2 && x < viewDx + tileSzX2 && y > -tileSzX2 &&
						y < viewDy + tileSzX2)
					{
						// The two signed draw-offset bytes are added to the position along with
						// offsetX/offsetY.
						x += src[i++] + offsetX;
						y += src[i++] + offsetY;
						Anm.play(g, anmName = new String(src, i + 1, src[i] < 0 ? src[i] + 256 :
							src[i]), anmRes[layer.anmResNum], false, x, y, gameTime, -1, true, false);
						anmName = null;
					}
					break;
				}
			}
		}
	}

	/**
	 * Entering direct mode drops both buffers. Leaving it calls cache, which throws
	 * IllegalStateException unless buffers exist, so setViewport must create them first.
	 */
	public static final void setDirectDraw(boolean isDirectDraw)
	{
		Map.isDirectDraw = isDirectDraw;
		if (isDirectDraw)
		{
			curOffscreen = offscreen = backOffscreen = offscreen1 = null;
		}
		else
		{
			Map.cache(worldX, worldY);
		}
	}

	public static final void setDrawDynLayers(boolean drawDynLayers)
	{
		drawDynamicLayers = drawDynLayers;
	}

	public static final boolean isDrawDynLayers()
	{
		return drawDynamicLayers;
	}

	public static final int getViewDx()
	{
		return viewDx;
	}

	public static final int getViewDy()
	{
		return viewDy;
	}

	public static final void setCheckBounds(boolean checkBounds)
	{
		Map.checkBounds = checkBounds;
	}

	/**
	 * Clamps to [0, size - view] when checking is on; e.g. szX 640, viewDx 176, wx 500 gives 464.
	 * The upper clamp runs last, so a map narrower than the view yields a negative position. The
	 * change takes effect at the next draw.
	 */
	public static final void setWorldPos(int wx, int wy)
	{
		if (checkBounds)
		{// Set right wx, wy
			if (wx < 0)
			{
				wx = 0;
			}
			if (wy < 0)
			{
				wy = 0;
			}
			if (szX - wx < viewDx)
			{
				wx = szX - viewDx;
			}
			if (szY - wy < viewDy)
			{
				wy = szY - viewDy;
			}
		}
		worldX = wx;
		worldY = wy;
	}

	public static int getWorldX()
	{
		return worldX;
	}

	public static int getWorldY()
	{
		return worldY;
	}

	public static short getWidth()
	{
		return szX;
	}

	public static short getHeight()
	{
		return szY;
	}
}
