package ru.ralvivo.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;
import ru.ralvivo.host.StandInGL;

/** The start as a user meets it: logos, the sound question, the main menu and its screens, exit. */
@RunWith(HostTestRunner.class)
public class StartTest {
	/**
	 * Android key codes: back, d-pad up, down and right, and the d-pad centre.
	 */
	static final int BACK = 4, UP = 19, DOWN = 20, RIGHT = 22, OK = 23;

	Host host;

	@After
	public void close() {
		host.close();
	}

	static Host toSoundQuestion() {
		return toSoundQuestion(Host.start());
	}

	static Host toSoundQuestion(Host host) {
		// Not asserted: state 3 may already be over; only reaching state 4 below must hold.
		host.until(() -> Game.m_ptr.getState() == 3, 5000);
		// On failure the message lists the last frame's images, showing where the start stopped.
		assertTrue(host.lastFrameImages().toString(), host.until(() -> Game.m_ptr.getState() == 4, 10000));
		assertEquals(10, Host.guiState());
		return host;
	}

	/** From the sound question to the main menu, with sound on. */
	static Host toMainMenu() {
		return toMainMenu(Host.start());
	}

	static Host toMainMenu(Host started) {
		Host host = toSoundQuestion(started);
		host.key(OK);
		assertTrue(host.until(() -> Host.guiState() == 0, 2000));
		host.waitMs(500); // the menu comes in before it takes keys
		return host;
	}

	/** Steps the menu right n times (each step animates 400 ms) and confirms. */
	static void open(Host host, int steps, int screen) {
		for (int i = 0; i < steps; i++) {
			host.key(RIGHT);
			// Each step animates for 400 ms; the extra 50 ms lets it finish before the next key.
			host.waitMs(450);
		}
		host.key(OK);
		assertEquals(screen, Host.guiState());
	}

	@Test
	public void logosSoundQuestionMenuScreensAndExit() {
		host = Host.start();
		assertTrue(host.until(() -> host.lastFrameImages().containsKey("thq.png"), 8000));
		host.key(DOWN); // a key in the logos goes with them, and the next key is taken
		assertTrue(host.until(() -> Game.m_ptr.getState() == 4 && Host.guiState() == 10, 10000));
		host.key(OK);
		// OK on the sound question turns sound on.
		assertTrue(SoundManager.getSoundFlag());
		assertEquals(0, Host.guiState());
		assertTrue(host.lastFrameImages().containsKey("cover.jpg"));
		host.waitMs(500);

		// New game, Levels, Achievements, Options, About, Help, Exit
		open(host, 1, 7);
		host.key(BACK);
		open(host, 1, 8);
		host.key(OK);
		assertEquals(9, Host.guiState());
		host.key(BACK);
		assertEquals(8, Host.guiState());
		host.key(BACK);
		open(host, 1, 11);
		host.key(OK);
		assertEquals(12, Host.guiState());
		host.key(BACK);
		host.key(DOWN);
		host.key(OK);
		assertEquals(13, Host.guiState());
		host.key(BACK);
		host.key(BACK);
		open(host, 1, 3);
		assertEquals("1.0", ActivityBridge.version); // About shows the app's versionName
		host.key(BACK);
		open(host, 1, 2);
		host.key(BACK);
		open(host, 1, 15);
		host.key(OK);
		assertTrue(host.until(() -> host.activity.isFinishing(), 3000));
	}

	@Test
	public void pausingTheActivityStopsTheGameClockAndTheGLViewAndResumingRestartsBothOnANewContext() {
		host = toSoundQuestion();
		host.waitMs(300);
		Map<String, Integer> shown = host.lastFrameImages();
		host.pause();
		// Frame count and clock are read after pausing; neither may move until resume.
		int drawn = host.gl().frames();
		host.waitMs(100);
		// Read 100 ms after the pause, so an update already under way is not counted as movement.
		int frozen = Game.m_ptr.lastUpdateTime;
		host.waitMs(300);
		assertEquals(frozen, Game.m_ptr.lastUpdateTime);
		assertEquals(drawn, host.gl().frames());
		host.resume();
		host.waitMs(300);
		assertTrue(Game.m_ptr.lastUpdateTime > frozen);
		assertTrue(host.gl().frames() > drawn);
		assertEquals(shown, host.lastFrameImages()); // every image uploaded again
		// The new context has none of the old textures; no draw may use one from before the pause.
		for (StandInGL.Draw d : host.gl().lastFrame())
			assertFalse(d.stale);
	}
}
