/*
 * Static drawing helpers for a MIDP canvas: bitmap-font text, scrolling and marquee strings, paged
 * text and two-column tables, sprites cut from an image atlas, and tiling. Every glyph and sprite
 * goes through drawSpriteAdv, which narrows the drawing window to a caller clip and, when set, to
 * a global clip held in static fields. Scrolling text helpers save the current global clip, set it
 * to their own area, draw, then restore the saved value, so they nest inside callers that set
 * their own clip.
 */
package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class G {
    
    public static final String EXT_JPG = ".jpg";
    public static final String EXT_PNG = ".png";
    /**
     * Anchor combinations for Graphics draw calls, for example HCENTER|VCENTER places the given
     * point at the centre of what is drawn.
     */
    public static final int ANCHOR_HCVC = Graphics.HCENTER | Graphics.VCENTER;
    public static final int ANCHOR_LT = Graphics.LEFT | Graphics.TOP;
    public static final int ANCHOR_HCT = Graphics.HCENTER | Graphics.TOP;
    public static final int ANCHOR_LV = Graphics.LEFT | Graphics.VCENTER;
    
    /**
     * The flag tells drawSpriteAdv whether the four coordinates apply; after a reset they keep
     * their old values but are ignored.
     */
    private static boolean m_isGlobalClipSet = false;
    private static int m_globClipX, m_globClipY, m_globClipWidth, m_globClipHeight;
    
    
    /**
     * Each char is mapped by getCharPicNum to an index into the font's rect atlas; a negative
     * index or null rect advances by the default char's glyph width, with no drawing and no extra
     * spacing. Known glyphs are centred vertically in the font height and followed by getHSpace().
     */
    public static final void drawString(Graphics out, int xScreen, int yScreen, String str, Font font) {
    	if(str == null)
    		return;
    	Rect[] dims = font.gp.rects;
    	int fontH = font.getHeight();
    	int currX = xScreen;
    	// The default char must map to a non-null rect, or this throws before anything is drawn.
    	int defW = dims[font.getCharPicNum(font.defChar, font)].w;
    	for(int i = 0; i != str.length(); i++) {
    		char ch = str.charAt(i);
    		int picNumTmp = font.getCharPicNum(ch, font);
    		if(picNumTmp < 0 || (dims[picNumTmp] == null)) {
    			currX += defW;
    			continue;
    		}
    		Rect tmpRect = dims[picNumTmp];
    		// Example: font height 12 and glyph height 8 give dy = 2, so the glyph sits 2 pixels
    		// below yScreen.
    		int dy = (fontH - tmpRect.h) >> 1;
    		drawSprite(out, font.gp, picNumTmp, false, currX, yScreen + dy);
    		currX += font.getHSpace();
    		currX += tmpRect.w;
    	}
    }
    
    
    /**
     * Same layout rules as drawString, but the array is read as a zero-terminated buffer: drawing
     * stops at the first zero char.
     */
    public static final void drawChars(Graphics out, int xScreen, int yScreen, char[] chars, Font font) {
    	if(chars == null)
    		return;
    	Rect[] dims = font.gp.rects;
    	int fontH = font.getHeight();
    	int currX = xScreen;
    	int defW = dims[font.getCharPicNum(font.defChar, font)].w;
    	for(int i = 0; i != chars.length; i++) {
    		if(chars[i] == 0)
    			break;
    		char ch = chars[i];
    		int picNumTmp = font.getCharPicNum(ch, font);
    		if(picNumTmp < 0 || (dims[picNumTmp] == null)) {
    			currX += defW;
    			continue;
    		}
    		Rect tmpRect = dims[picNumTmp];
    		int dy = (fontH - tmpRect.h) >> 1;
    		drawSprite(out, font.gp, picNumTmp, false, currX, yScreen + dy);
    		currX += font.getHSpace();
    		currX += tmpRect.w;
    	}
    }
    
    
    /**
     * The string enters at the right edge (x + w) and slides left by elapsed time times speed,
     * using M's fixed-point helpers. Taking the remainder by text width plus area width repeats
     * the cycle; Java's % keeps the sign of a negative dividend, so curX stays in (-strLen, 0].
     * Example: width 100, w 60, travel 130 gives curX = -130, so drawing starts at x - 70.
     */
    public static final void drawStrLine(Graphics g, String str, Font font, int x, int y, int w, int dur_1000, int spd) {
		Rect gClip = getGlobClip();
		int strLen = font.getStringWidth(str) + w;
		int curX = -M.multToInt(M.makeFloat_1000(dur_1000), M.makeFloat(spd));
		curX %= strLen;
		setGlobClip(x, y, w, font.getHeight());
		drawString(g, x + w + curX, y, str, font);
		setGlobClip(gClip);
	}
    
    
    /**
     * These overloads only measure the string or build the Rect, then defer to the Rect-based
     * version.
     */
    public static final void drawFlowingStr(Graphics g, String str, Font font, Rect r, int time, int spd, boolean centerH, boolean centerW) {
    	int strLen = font.getStringWidth(str);
    	drawFlowingStr(g, str, font, strLen, r, time, spd, centerH, centerW);
    }
    
    
    public static final void drawFlowingStr(Graphics g, String str, Font font, int time, int spd, boolean centerH, boolean centerW, int x, int y, int w, int h) {
    	int strLen = font.getStringWidth(str);
    	Rect r = new Rect(x, y, w, h);
    	drawFlowingStr(g, str, font, strLen, r, time, spd, centerH, centerW);
    }
    
    
    public static final void drawFlowingStr(Graphics g, String str, Font font, int strLen, int time, int spd, boolean centerH, boolean centerW, int x, int y, int w, int h) {
    	Rect r = new Rect(x, y, w, h);
    	drawFlowingStr(g, str, font, strLen, r, time, spd, centerH, centerW);
    }
    
    
	/**
	 * Text that fits is left-aligned or, with centerW, centred. Wider text sweeps back and forth
	 * inside r, with the travel widened by one default-char width on each side. The string is
	 * clipped to r through the global clip.
	 */
	public static final void drawFlowingStr(Graphics g, String str, Font font, int strLen, Rect r,
			int time, int spd, boolean centerH, boolean centerW) {
		int y = r.y;
    	if(centerH) { 
    		// Example: r.h 20 and font height 12 give y = r.y + 4.
    		y = (r.h - font.getHeight()) >> 1;
			y += r.y;
		}
		int x = r.x;
    	int offset = font.getStringWidth("" + font.defChar);
    	int dx = r.w - strLen;
    	if(dx < 0) {
    		// text is wider than the area: scroll it back and forth
    		int x1 = offset + x;
    		// Example: overflow -35 and offset 5 give (-45)*1000 + 500 = -44500; after the later
    		// division by 1000, the travel is -44.
    		dx = (dx - (offset << 1)) * 1000 + 500;
    		// p is the length of one sweep in time units, and the sign of spd is ignored. spd must
    		// be non-zero, and p must come out non-zero because time is divided by it.
    		int p = -dx / Math.abs(spd);
    		// Odd sweep numbers run in the opposite direction, which makes the motion bounce
    		// instead of jump back.
    		boolean greater = ((time / p) & 1) == 1;
    		int ratio = M.getRatioPercent(time % p, p);
    		dx /= 1000;
    		if(greater)
    			x = x1 + dx - M.getRatioValue(dx, ratio);
    		else
    			x = x1 + M.getRatioValue(dx, ratio);
    	}
    	else if(centerW)
    		x += dx >> 1;
		// The previous clip is saved and restored; restoring null clears the global clip.
		Rect gClip = G.getGlobClip();
		G.setGlobClip(r);
		drawString(g, x, y, str, font);
		G.setGlobClip(gClip);
	}
	
	
    /**
     * Counts whole rows only, for example h 50 with font height 12 gives 4.
     */
    public static final int getTextRowsCntInArea(int h, Font font) {
        int res = h / font.getHeight();
        return res;
    }
    
    
    /**
     * Rows are drawn from firstRow while a whole row still fits in h. The return value is the
     * index of the first row not drawn, so callers can page through the text. When widths is
     * non-null, it supplies precomputed widths indexed like text.
     */
    public static final int drawText(Graphics g, String[] text, int x, int y, int w, int h, Font font, int firstRow, boolean centerText, int[] widths) {
    	int textH = font.getHeight();
    	int drawX = x;
    	int drawY = y;
    	for(; (firstRow < text.length) && (drawY + textH <= y + h); firstRow++) {
    		if(centerText) {
    			if(widths != null)
    				drawX = x + ((w - widths[firstRow]) >> 1);
    			else
    			drawX = x + ((w - font.getStringWidth(text[firstRow])) >> 1);
    		}
    		G.drawString(g, drawX, drawY, text[firstRow], font);
    		drawY += textH;
    	}
    	return firstRow;
    }
    
	
    /**
     * Left-column strings are left-aligned at x and right-column strings are right-aligned to x +
     * w. rightSuite must have at least as many entries as leftSuite.
     */
    public static final int drawTable(Graphics g, String[] leftSuite, String[] rightSuite, int x, int y, int w, int h, Font font, int firstRow) {
    	int textH = font.getHeight();
    	int drawY = y;
    	for(; (firstRow < leftSuite.length) && (drawY + textH <= y + h); firstRow++) {
    		G.drawString(g, x, drawY, leftSuite[firstRow], font);
    		G.drawString(g, x + w - font.getStringWidth(rightSuite[firstRow]), drawY, rightSuite[firstRow], font);
    		drawY += textH;
    	}
    	return firstRow;
    }
    

    public static final void drawSprite(Graphics g, GraphPair gp, int idRect, boolean mirror, int xScreen, int yScreen, 
    		int clipX, int clipY, int clipW, int clipH) {
            drawSpriteAdv(g, gp.img, mirror, xScreen, yScreen, gp.rects[idRect], clipX, clipY, clipW, clipH);
    }
    
    
    /**
     * Clips only to the full screen from IScreen, plus the global clip.
     */
    public static final void drawSprite(Graphics g, GraphPair gp, int idRect, boolean mirror, int xScreen, int yScreen) {
		Rect r = gp.rects[idRect];
		drawSpriteAdv(g, gp.img, mirror, xScreen, yScreen, r, 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
    }
    
    
    // Draws the sprite clipped to the given area and, if set, to the global clip
    static final void drawSpriteAdv(Graphics g, Image img, boolean mirror, int xScreen, int yScreen, Rect r, int clipX, int clipY, int clipW, int clipH) {
        // xScr and yScr keep the original position: the image is always drawn there, and the
        // narrowed values only shape the setClip window, so trimming never shifts the picture.
        int yScr = yScreen, xScr = xScreen, xClipW = r.w, yClipH = r.h;
        // Example: sprite at x = -5 with width 20 and clipX 0 leaves xClipW 15 starting at x 0; a
        // sprite ending at or before clipX returns without drawing.
        if(xScreen < clipX) {
        	xClipW += xScreen;
            if(xClipW > clipX) {
               xClipW -= clipX;
               xScreen = clipX;
            }
            else
               return;
        }
        if(yScreen < clipY) {
        	yClipH += yScreen;
            if(yClipH > clipY) {
               yClipH -= clipY;
               yScreen = clipY;
            }
            else 
               return;
        }
        if((yClipH + yScreen) >= (clipH + clipY))
           yClipH = clipH + clipY - yScreen;
        if((xClipW + xScreen) >= (clipW + clipX))
           xClipW = clipW + clipX - xScreen;
        if((xScreen < (clipW + clipX)) &&       
        	(yScreen < (clipH + clipY))) {
        	if(xScreen < clipX) {
        		xClipW -= clipX + xScreen;
        		xScreen = clipX;
        	}
        	if((xScreen + xClipW) > (clipX + clipW))
        		xClipW = clipX - clipW;
        	if(xClipW > 0) {
        		if(yScreen < clipY) {
        			yClipH -= clipY - yScreen;
        			yScreen = clipY;
        		}
        		if ((yScreen + yClipH) > (clipY + clipH)) 
        			yClipH = clipY - clipH;
        		if(yClipH > 0) {
        			// Further intersects the window with the global clip when one is set.
        			if(m_isGlobalClipSet) {
        				if(xScreen < m_globClipX) {
        					xClipW -= m_globClipX - xScreen;
        					xScreen = m_globClipX;	
        				}
        				if(yScreen < m_globClipY) {
        					yClipH -= m_globClipY - yScreen;
        					yScreen = m_globClipY;
        				}
        				if ((xScreen + xClipW) > (m_globClipX + m_globClipWidth)) 
        					xClipW -= (xClipW + xScreen) - m_globClipX - m_globClipWidth;
        				if ((yScreen + yClipH) > (m_globClipY + m_globClipHeight)) 
        					yClipH -= (yClipH + yScreen) - m_globClipY - m_globClipHeight;
        			}
        			if(xClipW > 0 && yClipH > 0) {
        				// The mirrored path draws just the atlas region with TRANS_MIRROR. The
        				// plain path draws the whole atlas shifted so the rect's corner lands at
        				// (xScr, yScr), and the clip exposes only that sprite.
        				if(mirror) {
        					g.setClip(xScreen, yScreen, xClipW, yClipH);
        					g.drawRegion(img, r.x, r.y, r.w, r.h, Sprite.TRANS_MIRROR, xScr, yScr, Graphics.LEFT | Graphics.TOP);
        				}
        				else {
        					g.setClip(xScreen, yScreen, xClipW, yClipH);
        					g.drawImage(img, xScr - r.x, yScr - r.y, Graphics.LEFT | Graphics.TOP);
        				}
        				// Resets g's clip to the caller's clip rectangle, not to whatever clip g
        				// had before the call.
        				g.setClip(clipX, clipY, clipW, clipH);
        			}
        		}
        	}
        }
    }
    
    
    /**
     * Returns a fresh copy, or null when no global clip is set; passing it back to setGlobClip
     * restores that state.
     */
    public static final Rect getGlobClip() {
    	return m_isGlobalClipSet ? new Rect(m_globClipX, m_globClipY, m_globClipWidth, m_globClipHeight) : null;
    }
    
    
    /**
     * Null means no global clip: the flag is cleared after storing zeros. The previous clip is
     * returned either way.
     */
    public static final Rect setGlobClip(Rect clip) {
    	Rect res;
    	if(clip == null) {
    		res = setGlobClip(0, 0, 0, 0);
    		resetGlobalClip();
    	}
    	else
    		res = setGlobClip(clip.x, clip.y, clip.w, clip.h);
    	return res;
    }
    

    /**
     * Returns a copy of the previous clip, or null, so callers can restore it afterwards.
     */
    public static final Rect setGlobClip(int x, int y, int width, int height) {
    	Rect rect = m_isGlobalClipSet ? new Rect(m_globClipX, m_globClipY, m_globClipWidth, m_globClipHeight) : null;
        m_globClipX = x;
        m_globClipY = y;
        m_globClipWidth = width;
        m_globClipHeight = height;
        m_isGlobalClipSet = true;
        return rect;
    }
    
    public static final void resetGlobalClip() {
    	m_isGlobalClipSet = false;
    }


    /**
     * Repeats one atlas rect across [x, x + w), clipping each copy to the remaining width.
     * Example: w 50 and tile width 20 draw at x, x + 20 and x + 40, and the last copy is cut to 10
     * pixels.
     */
    public static final void fillWithRect(Graphics g, GraphPair gp, int rect, int x, int w, int y) {
            int x2 = x + w;
            int dx = gp.rects[rect].w;
            int clipH = gp.rects[rect].h;
            for(; x < x2; x += dx) {
                drawSprite(g, gp, rect, false, x, y, x, y, x2 - x, clipH);
            }
    }
    
    
    /**
     * Anchor 0 is treated as top-left by MIDP. Edge tiles may extend past w and h, because nothing
     * is clipped here. tileW and tileH must be positive for the loops to end.
     */
    public static final void drawTiledImage(javax.microedition.lcdui.Graphics g, javax.microedition.lcdui.Image img,
                    int x, int y, int w, int h, int tileW, int tileH) {
        int tileEndX = x + w;
        int tileEndY = y + h;
        for(int tileY = y; tileY < tileEndY; tileY += tileH) {
            for(int tileX = x; tileX < tileEndX; tileX += tileW) {
                g.drawImage(img, tileX, tileY, 0);
            }
        }
    }
}
