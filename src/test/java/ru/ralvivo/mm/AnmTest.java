package ru.ralvivo.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;
import ru.ralvivo.host.StandInGL;

/** Anm and M as the game's callers use them, on the shipped data. */
@RunWith(HostTestRunner.class)
public class AnmTest {
	StandInGL gl;
	Graphics g;

	@Before
	public void assets() {
		Host.start().close(); // the app's assets, the game stopped
		gl = new StandInGL();
		g = new Graphics(gl.gl, 100);
	}

	/** Texture coordinates of what the draws since the last call took from the picture. */
	float[] drawn() {
		g.bufferFlush();
		g.flushFills();
		List<StandInGL.Draw> d = gl.pending();
		// Only the last draw and its first six coordinates count. With nothing drawn the result is
		// an empty array, which never equals a real frame.
		float[] t = d.isEmpty() ? new float[0] : Arrays.copyOf(d.get(d.size() - 1).texCoords, 6);
		// Clearing the list keeps each result limited to draws made since the previous call.
		d.clear();
		return t;
	}

	@Test
	public void mapAnimationChangesFrameWithTimeAndStartsAgainAtResetTime() throws Exception {
		Map.load("1.dmp2");
		try {
			Map.setDirectDraw(true);
			Map.setViewport(IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			// With time reset to 0, the draw times below count from zero.
			Map.resetTime(0L);
			Map.setWorldPos(440, 600); // the animation stands at 600, 800
			Map.draw(g, 0, 0, 100);
			float[] first = drawn();
			Map.draw(g, 0, 0, 400);
			float[] second = drawn();
			assertFalse(Arrays.equals(first, second));
			Map.draw(g, 0, 0, 700); // looped to its first frame
			assertArrayEquals(first, drawn(), 0);
			// After a reset to 400, the draw at 500 is 100 into the loop, the same point as the
			// draw at 100, so the first frame returns.
			Map.resetTime(400L);
			Map.draw(g, 0, 0, 500);
			assertArrayEquals(first, drawn(), 0);
		} finally {
			// Clearing in finally keeps the loaded map out of later tests, even when an assertion
			// fails.
			Map.clear();
		}
	}

	@Test
	public void loopingWrapsMirroredPlayFlipsAndPlayingOnceHoldsTheLastFrame() {
		Anm.loadAnmFile("hero.anm3");
		Anm.loadAnmFile("hero.anm3"); // loaded once only
		Anm a = Anm.get("hero.anm3", "10");
		assertEquals(600, a.getDur());
		Anm.play(g, "10", "hero.anm3", false, 100, 100, 100, 0, false, false);
		float[] first = drawn();
		Anm.play(g, "10", "hero.anm3", false, 100, 100, 400, 0, false, false);
		float[] last = drawn();
		// Without looping, a time far past the 600 duration holds the frame seen at 400.
		Anm.play(g, "10", "hero.anm3", false, 100, 100, 100000, 0, false, false);
		assertArrayEquals(last, drawn(), 0);
		// With the next argument at 100000, the time 100100 plays as 100 in, giving the first
		// frame again.
		Anm.play(g, "10", "hero.anm3", false, 100, 100, 100000 + 100, 100000, true, false);
		assertArrayEquals(first, drawn(), 0);
		Anm.play(g, "10", "hero.anm3", false, 100, 100, 1300, 0, true, false); // 1300 % 600
		assertArrayEquals(first, drawn(), 0);

		Anm.play(g, "10", "hero.anm3", true, 100, 100, 100, 0, false, false);
		g.bufferFlush();
		// Only the first pending draw is inspected, after a buffer flush alone.
		StandInGL.Draw mirrored = gl.pending().get(0);
		// the 32 wide picture, keyed 16 left of the anchor, mirrors to 84..116 and reads right to left
		assertEquals(84, mirrored.vertices[0], 0);
		assertEquals(116, mirrored.vertices[2], 0);
		// Mirroring swaps the horizontal texture coordinates, so the left edge reads the
		// unmirrored right edge.
		assertEquals(first[2], mirrored.texCoords[0], 1e-6f);
		assertEquals(first[0], mirrored.texCoords[2], 1e-6f);
		gl.pending().clear();
		// A second removal must not fail. Afterwards get still returns an object, but its duration
		// is 0.
		Anm.removeAnmFileData("hero.anm3");
		Anm.removeAnmFileData("hero.anm3");
		assertEquals(0, Anm.get("hero.anm3", "10").getDur());
	}

	@Test
	public void twoGfxFilesNamingOnePictureEachLoadAndFreeTheirOwn() {
		Res.createGraphPair("one.obj", "hero_a.png", null);
		Res.createGraphPair("two.obj", "hero_a.png", null);
		Res.loadGPImg("one.obj", "hero_a.png");
		Res.loadGPImg("two.obj", "hero_a.png");
		assertNotNull(Res.getGraphPair("two.obj", "hero_a.png").img);
		// Clearing one file's copy of the shared picture leaves the other file's copy loaded.
		Res.clearGPImg("one.obj", "hero_a.png");
		assertNull(Res.getGraphPair("one.obj", "hero_a.png").img);
		assertNotNull(Res.getGraphPair("two.obj", "hero_a.png").img);
		Res.clearGPImg("two.obj", "hero_a.png");
		assertEquals(1, Res.purgeGFX("one.obj"));
		assertEquals(1, Res.purgeGFX("two.obj"));
	}

	@Test
	public void movieLocatorsAreReadOverTimeAndHeldAtTheEnd() {
		Anm.loadMovFile("1.mov3");
		Anm mov = Anm.get("1.mov3", "11");
		// The second argument picks one of two coordinates. True reads 300 at time 0 and 250 at
		// 1500, then stays at 200 from the end onward.
		assertEquals(300, Anm.getTrackPos(mov, true, 0, "LOCATOR", true));
		assertEquals(250, Anm.getTrackPos(mov, true, 1500, "LOCATOR", true));
		assertEquals(200, Anm.getTrackPos(mov, true, mov.getDur(), "LOCATOR", true));
		assertEquals(200, Anm.getTrackPos(mov, true, mov.getDur() + 5000, "LOCATOR", true));
		assertEquals(680, Anm.getTrackPos(mov, false, 1500, "LOCATOR", true));
		assertTrue(Anm.getTrackNum(mov, "MR1", true) >= 0);
		// A track name that is not found gives -1.
		assertEquals(-1, Anm.getTrackNum(mov, "ML3", true));
		assertArrayEquals(new int[] { 500 }, Anm.getActionTimes(mov));
		assertArrayEquals(new String[] { "509" }, Anm.getActionStrings(mov));
		Anm.removeMovFileData();
		// After removal the movie still resolves, but it has no action times.
		assertEquals(0, Anm.getActionTimes(Anm.get("1.mov3", "11")).length);
	}

	@Test
	public void anglesAndSinesFollowTheScreenAsTouchSectorsAndBulletsNeedThem() {
		// callers pass from - to: a press right of the hero is 0, above it 90
		assertEquals(0, M.getAngle(-10, 0));
		assertEquals(90, M.getAngle(0, 10));
		assertEquals(180, M.getAngle(10, 0));
		assertEquals(270, M.getAngle(0, -10));
		assertEquals(45, M.getAngle(-10, 10));
		// A zero vector gives 0 rather than failing.
		assertEquals(0, M.getAngle(0, 0));
		// Sines are scaled by 1024, so 90 gives 1024 and -90 gives -1024.
		assertEquals(1024, M.sin(90));
		assertEquals(0, M.cos(90));
		assertEquals(0, M.cos(270));
		assertEquals(-1024, M.sin(-90));
		// Angles wrap, since 629 is 269 + 360.
		assertEquals(M.sin(269), M.sin(629));
		// 26 gives 5, not its fractional root.
		assertEquals(5, M.sqrtF(26));
		assertEquals(0, M.random(0));
		assertEquals(0, M.getRatioPercent(5, 0));
		// 1500 thousandths is 1.5, and 1.5 times 100 gives 150.
		assertEquals(150, M.multToInt(M.makeFloat_1000(1500), M.makeFloat(100)));
	}
}
