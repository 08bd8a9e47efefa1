package ru.ralvivo.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;

/** Progress outlives the program: what saveGame wrote is there at the next start. */
@RunWith(HostTestRunner.class)
public class ProgressTest {
	Host host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void progressDifficultyAndUpgradesComeBackAfterARestart() {
		host = StartTest.toMainMenu();
		host.waitMs(500);
		StartTest.open(host, 3, 11); // Options
		host.key(StartTest.OK); // Difficulty
		host.key(StartTest.DOWN);
		host.key(StartTest.DOWN);
		host.key(StartTest.OK); // Hard, saved
		// Choosing a difficulty returns to Options, screen 11.
		assertEquals(11, Host.guiState());
		// as a level won and an upgrade bought leave it
		MegamindGame game = MegamindGame.m_ptr;
		MegamindGame.m_maxLevel = 5;
		MegamindGame.m_weaponUpgradeLevel[1] = 2;
		MegamindGame.m_WeaponUpgradePoints = 3;
		MegamindGame.m_achievementsReached[4] = true;
		game.saveGame();
		host.close();
		// a new process starts from the declared values
		game.clearNewGameData();
		java.util.Arrays.fill(MegamindGame.m_achievementsReached, false);

		host = StartTest.toMainMenu(Host.restart());
		game = MegamindGame.m_ptr;
		assertEquals(5, MegamindGame.m_maxLevel);
		// Hard, two steps down the list, is 2.
		assertEquals(2, game.m_hardLevel);
		assertEquals(2, MegamindGame.m_weaponUpgradeLevel[1]);
		assertEquals(3, MegamindGame.m_WeaponUpgradePoints);
		assertTrue(MegamindGame.m_achievementsReached[4]);
		host.waitMs(500);
		// Continue comes first now, then New game, which asks before it overwrites
		StartTest.open(host, 1, 14);
		host.key(StartTest.BACK);
		// LEFT: one step back, onto Continue.
		host.key(21);
		// 450 ms lets the menu's 400 ms step finish before OK.
		host.waitMs(450);
		host.key(StartTest.OK); // Continue
		assertTrue(host.until(() -> Game.m_ptr.getState() == 0 || Game.m_ptr.getState() == 2, 2000));
		assertEquals(5, MegamindGame.m_currentLevel);
	}
}
