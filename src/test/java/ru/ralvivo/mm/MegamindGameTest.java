package ru.ralvivo.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;

/** The merged MegamindGame, made as Game makes it: constructor, then Init. */
@RunWith(HostTestRunner.class)
public class MegamindGameTest {
	/** As on a screen w x h: Game's constructor reads the size from ActivityBridge. */
	static MegamindGame make(int w, int h) {
		ActivityBridge.width = w;
		ActivityBridge.height = h;
		// The screen size must be in IScreen before the constructor runs, because the layout is
		// taken from it.
		IScreen.Init(ActivityBridge.width, ActivityBridge.height);
		MegamindGame game = new MegamindGame();
		game.Init();
		return game;
	}

	@Test
	public void eachScreenWidthTakesItsOwnLayoutAndTheRectsAreXYWH() {
		Host.start().close(); // a Game, stopped, for Init's clock
		MegamindGame mid = make(320, 480);
		assertEquals(114, mid.m_touchSwitchWeaponRect.w);
		assertEquals(250, mid.HERO_JUMP_UP_TIME);
		// built from left, top, right, bottom: the right edge is where it was meant, not beyond
		assertEquals(480, mid.RACE_CAR_ADD_AREA.x + mid.RACE_CAR_ADD_AREA.w);
		assertEquals(240, mid.RACE_HERO_BOUND.y + mid.RACE_HERO_BOUND.h);
		// m_maxLevel is static, so every game made here shares it.
		assertEquals(0, MegamindGame.m_maxLevel);

		// On a 480 wide screen the weapon button is twice as wide, 228 against 114.
		MegamindGame high = make(480, 800);
		assertEquals(228, high.m_touchSwitchWeaponRect.w);
		assertTrue(high.HERO_JUMP_UP_TIME != 250);
		assertEquals(480, high.RACE_CAR_ADD_AREA.x + high.RACE_CAR_ADD_AREA.w);
		assertEquals(400, high.RACE_HERO_BOUND.y + high.RACE_HERO_BOUND.h);
	}
}
