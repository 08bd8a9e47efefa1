package ru.ralvivo.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.HostTestRunner;
import ru.ralvivo.host.StandInGL;

/** What the J2ME Graphics sends to GL (G.drawSpriteAdv and the HUD draw this way). */
@RunWith(HostTestRunner.class)
public class GraphicsTest {
	@Test
	public void graphicsSendsClippedTranslatedMirroredQuadsAndFillsInPaintOrder() {
		StandInGL gl = new StandInGL();
		Graphics g = new Graphics(gl.gl, 10);
		Image img = Image.createImage(20, 10); // a 32 x 16 texture
		g.translate(10, 5);
		g.setClip(0, 0, 50, 50); // 10..60 x 5..55 on screen
		g.drawRegion(img, 0, 0, 20, 10, Sprite.TRANS_MIRROR, 40, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0x00FF80);
		// Translated to 5..15 x 5..15, then the clip's left edge at 10 leaves 10..15.
		g.fillRect(-5, 0, 10, 10);
		// Translated from 10, 10 to 20, 15; half of 20 x 10 each way gives 10..30 x 10..20.
		g.drawImage(img, 10, 10, Graphics.HCENTER | Graphics.VCENTER);
		g.bufferFlush();
		g.flushFills();

		List<StandInGL.Draw> draws = gl.pending();
		// The fill lies between the two image draws, so the flushes keep paint order rather than
		// grouping by texture.
		assertEquals(3, draws.size());
		StandInGL.Draw mirrored = draws.get(0), fill = draws.get(1), image = draws.get(2);
		assertTrue(mirrored.texture != 0);
		assertArrayEquals(new int[] { 32, 16 }, gl.textureSize(mirrored.texture));
		// x 50..70 cut to 50..60; mirrored, its left edge shows the picture's right edge
		assertArrayEquals(new float[] { 50, 5, 60, 5, 50, 15, 60, 5, 60, 15, 50, 15 }, mirrored.vertices, 0);
		// Only picture columns 10..20 remain, so u runs from 20/32 at x 50 back to 10/32 at x 60.
		assertArrayEquals(new float[] { 20 / 32f, 0, 10 / 32f, 0, 20 / 32f, 10 / 16f }, 
				Arrays.copyOf(mirrored.texCoords, 6), 1e-6f);
		assertEquals(0, fill.texture);
		assertArrayEquals(new float[] { 10, 5, 15, 5, 10, 15 }, Arrays.copyOf(fill.vertices, 6), 0);
		// 0x00FF80 gives red 0, green FF, blue 80, with alpha FF.
		assertArrayEquals(new byte[] { 0, (byte) 0xFF, (byte) 0x80, (byte) 0xFF }, Arrays.copyOf(fill.colors, 4));
		// centred on 20, 15 on screen
		assertArrayEquals(new float[] { 10, 10, 30, 10, 10, 20 }, Arrays.copyOf(image.vertices, 6), 0);
		// Both draws of one Image share its texture.
		assertEquals(mirrored.texture, image.texture);
	}

}
