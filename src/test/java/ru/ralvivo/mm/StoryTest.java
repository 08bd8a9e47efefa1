package ru.ralvivo.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;

/** The story as a user plays it: movies, platform levels, between-levels menu and arsenal. */
@RunWith(HostTestRunner.class)
public class StoryTest {
	/**
	 * Android key codes as in StartTest, plus LEFT, the 5 key as FIRE and the star key as WEAPON.
	 */
	static final int BACK = 4, UP = 19, DOWN = 20, LEFT = 21, RIGHT = 22, OK = 23, FIRE = 12, WEAPON = 17;

	Host host;

	@After
	public void close() {
		host.close();
	}

	static MegamindGame game() {
		return MegamindGame.m_ptr;
	}

	static int hero(String field) {
		return Host.heroField(field);
	}

	boolean play(int state, int ms) {
		// Both must hold: the Game in its play state 0 and MegamindGame in the given state.
		return host.until(() -> Game.m_ptr.getState() == 0 && game().m_state == state, ms);
	}

	/** Starts a row of the level table as level select does, and skips its start movie. */
	void startRow(int row) {
		beginRow(row, 5);
		skipMovie();
		assertTrue("row " + row, play(0, 5000));
	}

	/** Starts a row of the level table as level select does, until the game is in the given state. */
	void beginRow(int row, int state) {
		host = StartTest.toMainMenu();
		MegamindGame.m_maxLevel = row; // as reaching it leaves it
		MegamindGame.m_currentLevel = row;
		Game.m_ptr.BeginNewGame();
		assertTrue("row " + row, play(state, 8000));
	}

	/** Plays on, closing dialogs, until the mini-game is lost; then Yes gives it again. */
	void loseAndRetry(int lost, int state, int ms) {
		// Dialogs are closed inside the wait; otherwise the game would stay at state 14 and never
		// reach the lost state.
		assertTrue(host.until(() -> { dialogs(); return game().m_state == lost; }, ms));
		host.key(OK); // Yes
		assertTrue(play(state, 8000));
	}

	/** The skip area at the bottom left of a movie; the dialogs not yet read still show. */
	void skipMovie() {
		// A tap at 10, 460, the bottom left of a 320 x 480 screen.
		host.press(10, 460);
		host.release(10, 460);
		// Tested before each wait, so a dialog already up is closed at once; the loop ends when
		// none comes within 300 ms.
		while (game().m_state == 6 || host.until(() -> game().m_state == 6, 300))
			host.key(OK);
	}

	/** Runs right until x passes the given place, at most ms. */
	void runRightTo(int x, int ms) {
		long end = System.currentTimeMillis() + ms;
		// The run also stops when the game leaves play, as at a text zone or a win, and when ms
		// runs out.
		while (hero("m_heroPosX") < x && game().m_state == 0 && System.currentTimeMillis() < end)
			host.hold(RIGHT, 300);
	}

	/** Steps the hero to within a few pixels of x. */
	void moveTo(int x) {
		// At most 12 tries. Beyond 60 pixels a hold lasts 300 ms; nearer, it is a 60 ms tap, so
		// the hero does not overshoot.
		for (int i = 0; i < 12 && Math.abs(hero("m_heroPosX") - x) > 5; i++) {
			int far = Math.abs(hero("m_heroPosX") - x);
			host.hold(hero("m_heroPosX") < x ? RIGHT : LEFT, far > 60 ? 300 : 60);
			// The position is read only once the hero has stopped.
			standStill();
		}
		assertTrue("hero at " + hero("m_heroPosX"), Math.abs(hero("m_heroPosX") - x) <= 5);
	}

	/** Waits for the hero to stand still, then acts. */
	void standStill() {
		// Not asserted: after 3 s the caller goes on either way.
		host.until(() -> hero("m_heroState") == 10, 3000);
	}

	@Test
	public void newGamePlaysTheIntroWithItsDialogSkipsAndStartsTheFirstLevel() {
		MegamindGame.m_currentLevel = 0; // as in a new process
		host = StartTest.toMainMenu();
		host.key(OK); // New game
		assertTrue(play(5, 8000));
		assertEquals(0, MegamindGame.m_currentLevel);
		assertTrue(play(6, 3000)); // the movie's dialog
		assertTrue(host.until(() -> host.lastFrameImages().containsKey("picture.png"), 1000)); // the speaker
		host.key(OK);
		assertTrue(play(5, 1000));
		skipMovie();
		// The intro leads into the start movie of row 1.
		assertTrue(host.until(() -> MegamindGame.m_currentLevel == 1 && game().m_state == 5, 8000));
		skipMovie();
		assertTrue(play(0, 5000));
		assertTrue(host.until(() -> host.lastFrameImages().containsKey("hero_a.png"), 1000));
	}

	@Test
	public void firstLevelRunSwitchDoorBonusesTextZoneWinBetweenLevelsArsenalAndNextLevel() {
		startRow(1);
		int points = MegamindGame.m_WeaponUpgradePoints;
		moveTo(300); // the switch
		host.key(FIRE); // the camera shows the door opening and comes back
		assertTrue(play(1, 3000));
		assertTrue(play(0, 6000));
		runRightTo(850, 15000);
		assertEquals(1, hero("m_heroEnergyItemsCountOnLevel"));
		// The energy item taken on the way gives one upgrade point.
		assertEquals(points + 1, MegamindGame.m_WeaponUpgradePoints);
		assertTrue(play(14, 3000)); // the text zone
		host.key(OK);
		assertTrue(play(0, 2000));
		runRightTo(980, 10000);
		assertTrue(play(8, 5000)); // won
		host.key(OK);
		assertTrue(host.until(() -> Game.m_ptr.getState() == 4 && Host.guiState() == 4, 10000)); // between levels
		assertEquals(3, MegamindGame.m_currentLevel); // the between-levels row moves on to the next
		host.waitMs(500);
		host.key(DOWN);
		host.key(OK); // Lair
		assertEquals(6, Host.guiState());
		host.key(RIGHT); // one step on the first weapon
		host.key(OK);
		assertEquals(1, MegamindGame.m_weaponUpgradeLevel[0]);
		// The upgrade bought costs the point the level gave.
		assertEquals(points, MegamindGame.m_WeaponUpgradePoints);
		host.key(BACK);
		host.key(BACK);
		assertEquals(4, Host.guiState());
		host.key(UP);
		host.key(OK); // Continue
		assertTrue(host.until(() -> MegamindGame.m_currentLevel == 3 && game().m_state == 5, 8000));
	}

	@Test
	public void jumpHangClimbShootAndSwitchWeapons() {
		// The upgrade levels are static and outlive earlier tests; a new array starts with none
		// bought.
		MegamindGame.m_weaponUpgradeLevel = new int[5];
		startRow(13); // more weapons by now
		int y = hero("m_heroPosY");
		host.key(UP);
		assertTrue(host.until(() -> hero("m_heroPosY") < y, 2000)); // in the air
		assertTrue(host.until(() -> hero("m_heroState") == 10, 4000)); // landed
		// run left to the step and jump at its wall: the hero hangs from its edge, then climbs
		long end = System.currentTimeMillis() + 8000;
		while (hero("m_heroPosX") > 150 && System.currentTimeMillis() < end)
			host.hold(LEFT, 300);
		standStill();
		host.key(UP);
		assertTrue(host.until(() -> hero("m_heroState") == 20, 3000)); // hanging
		host.key(UP);
		assertTrue(host.until(() -> hero("m_heroPosY") <= 736 && hero("m_heroState") == 10, 4000)); // on top
		int weapon = hero("m_hero_weapon");
		host.key(WEAPON);
		assertTrue(hero("m_hero_weapon") != weapon);
		// Down and up are sent separately so that FIRE stays held while the firing state is
		// checked.
		host.activity.onKeyDown(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, FIRE));
		assertTrue(host.until(() -> hero("m_heroState") == 37, 2000)); // firing
		host.activity.onKeyUp(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, FIRE));
		standStill();
		host.key(BACK); // the in-game menu's Main menu
		assertEquals(17, game().m_state);
		host.key(DOWN);
		host.key(OK);
		assertTrue(host.until(() -> Game.m_ptr.getState() == 4 && Host.guiState() == 0, 5000));
	}

	@Test
	public void checkpointInGameMenuDeathYesRestartsAtTheCheckpointNoGoesToTheMenu() {
		startRow(3);
		runRightTo(320, 5000);
		assertTrue(game().m_ifCheckPointAvailable);
		standStill();
		host.key(BACK); // the in-game menu, game paused
		assertEquals(17, game().m_state);
		host.key(OK); // Continue
		assertTrue(play(0, 2000));
		runRightTo(560, 5000);
		assertTrue(play(4, 60000)); // the enemy beats the hero
		host.key(OK); // Yes
		assertTrue(play(0, 3000));
		assertEquals(100, hero("m_heroLife"));
		assertTrue(Math.abs(hero("m_heroPosX") - 300) < 30); // back at the checkpoint, not the start
		runRightTo(560, 5000);
		assertTrue(play(4, 60000));
		host.key(DOWN);
		host.key(OK); // No
		assertTrue(host.until(() -> Game.m_ptr.getState() == 4 && Host.guiState() == 0, 5000));
	}

	@Test
	public void combatZoneHoldsTheHeroUntilItsEnemiesAreBeaten() {
		startRow(3);
		// the enemy on the way comes to the hero, who fires at it
		runRightTo(500, 5000);
		// Fires until no enemy is left, 20 s pass or play stops.
		fireUntil(() -> Host.enemies() == 0, 20000);
		runRightTo(1100, 10000);
		assertTrue(game().m_currentZone != -1); // the zone holds the camera and the hero
		runRightTo(1300, 3000);
		// The zone's edge keeps the hero short of 1250, though he ran on toward 1300.
		assertTrue(hero("m_heroPosX") < 1250);
		long end = System.currentTimeMillis() + 60000;
		while (game().m_currentZone != -1 && game().m_state == 0 && System.currentTimeMillis() < end) {
			// turn to the nearest enemy and fire
			int[] e = (int[]) Host.field(game(), MegamindGame.class, "m_enemies");
			int nearest = Integer.MAX_VALUE;
			// 25 ints per enemy: a 0 type is skipped and offset 5 is taken as its x.
			for (int i = 0; i < e.length; i += 25)
				if (e[i] != 0 && Math.abs(e[i + 5] - hero("m_heroPosX")) < Math.abs(nearest - hero("m_heroPosX")))
					nearest = e[i + 5];
			if (nearest == Integer.MAX_VALUE)
				host.waitMs(300);
			else {
				// 1 faces right and 0 left, as m_heroDirection holds them.
				int direction = nearest > hero("m_heroPosX") ? 1 : 0;
				if (Math.abs(nearest - hero("m_heroPosX")) < 50) { // too near to hit: step back
					host.hold(direction == 1 ? LEFT : RIGHT, 300);
					standStill();
				}
				if (hero("m_heroDirection") != direction) {
					host.key(direction == 1 ? RIGHT : LEFT);
					standStill();
				}
				host.hold(FIRE, 800);
				standStill();
			}
		}
		assertEquals("enemies " + Host.enemies() + " zone " + java.util.Arrays.toString(java.util.Arrays.copyOf((int[]) Host.field(game(), MegamindGame.class, "m_zones"), 13)) + " hero " + hero("m_heroPosX"), -1, game().m_currentZone);
		runRightTo(1500, 10000);
		assertTrue(play(8, 5000));
	}

	@Test
	public void everyOtherPlatformRowLoadsAndCanBeFinished() {
		// Each row starts its own host, which is closed before the next row starts.
		for (int row : new int[] { 5, 11, 13, 15, 22, 24, 26 }) {
			startRow(row);
			runRightTo(700, 10000);
			assertTrue("row " + row, play(8, 5000));
			host.close();
		}
		// @After closes host, so an open one is left for it.
		host = Host.start();
	}

	@Test
	public void afterTheLastRowTheGameIsCompleteAndGoesBackToTheMenu() {
		beginRow(30, 5); // the closing movie
		skipMovie();
		// State 27 follows the closing movie; OK leaves it for the main menu.
		assertTrue(play(27, 8000));
		host.key(OK);
		assertTrue(host.until(() -> Game.m_ptr.getState() == 4 && Host.guiState() == 0, 5000));
		host.waitMs(500);
		host.key(OK); // Continue: the last row again
		assertTrue(host.until(() -> game().m_state == 5, 8000));
		assertEquals(30, MegamindGame.m_currentLevel);
	}

	@Test
	public void bossOneIsLostToTheBossAndWonByChargingTheBombAndTheStoryGoesOn() {
		startRow(7); // the hero starts at the bomb
		loseAndRetry(4, 0, 120000); // left alone, the hero is beaten
		standStill();
		host.activity.onKeyDown(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, FIRE));
		assertTrue(host.until(() -> hero("m_heroState") == 48, 2000)); // charging
		assertTrue(play(24, 30000)); // charged to its end: won
		host.activity.onKeyUp(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, FIRE));
		assertTrue(host.until(() -> MegamindGame.m_currentLevel == 8, 10000)); // the movie row after it
	}

	/** Closes the dialogs that the mini-games open on their way (state 14). */
	void dialogs() {
		while (game().m_state == 14)
			host.key(OK);
	}

	int[] figure(String name) {
		return (int[]) game().m_currLevelGeomData.get(name);
	}

	int[] ints(String field) {
		return (int[]) Host.field(game(), MegamindGame.class, field);
	}

	/** One step of the train's sight toward x, y; true once it is there. */
	boolean aim(int x, int y) {
		// Within 3 pixels on both axes counts as there; x is set first, then y.
		int dx = x - hero("m_trainSightPosX"), dy = y - hero("m_trainSightPosY");
		if (Math.abs(dx) <= 3 && Math.abs(dy) <= 3)
			return true;
		int far = Math.abs(dx) > 3 ? dx : dy;
		// A hold of 8 ms per pixel plus 10, at most 150: 5 pixels give 50 ms, so small corrections
		// do not overshoot.
		host.hold(Math.abs(dx) > 3 ? (dx > 0 ? RIGHT : LEFT) : (dy > 0 ? DOWN : UP), Math.min(150, Math.abs(far) * 8 + 10));
		return false;
	}

	/** The train as a player fights it: the sight rests on what is open to shots (the hero shoots by himself), the shield is up while shots fly. */
	boolean fightTrain(int untilState, int ms) {
		long end = System.currentTimeMillis() + ms;
		boolean shield = false;
		// The fight also ends at state 19, a win, when the game leaves the train (18) and its
		// dialogs (14), or after ms.
		while (hero("m_trainMiniGameState") < untilState && game().m_state != 19) {
			if (System.currentTimeMillis() > end || game().m_state != 18 && game().m_state != 14)
				break;
			dialogs();
			double near = 1000; // the nearest shot to the hero, who stands at the bottom left of the screen
			int[] b = ints("m_enemyBullets");
			// The hero's screen place, from the left and from the bottom, less 30.
			int heroX = hero("BOSS3_MEGAMAIND_OFFSET_X"), heroY = IScreen.SCREEN_HEIGHT - hero("BOSS3_MEGAMAIND_OFFSET_Y") - 30;
			// 9 ints per bullet: the type at 0 and the world x, y at 7 and 8; only types 2009 and
			// 2010 are counted.
			for (int i = 0; i < b.length; i += 9)
				if (b[i] == 2009 || b[i] == 2010)
					near = Math.min(near, Math.hypot(game().CnvWorldToScreenX(b[i + 7], b[i + 8]) - heroX, game().CnvWorldToScreenY(b[i + 7], b[i + 8]) - heroY));
			boolean danger = near < 75; // the shield spends energy: up only as a shot arrives
			if (danger != shield) {
				shield = danger;
				if (shield)
					host.activity.onKeyDown(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, FIRE));
				else
					host.activity.onKeyUp(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, FIRE));
			}
			int[] target = trainTarget();
			// The sight moves only with no shot within 140 pixels; between 75 and 140 it waits
			// without the shield.
			if (near > 140 && target != null)
				aim(target[0], target[1]);
			host.waitMs(50);
		}
		if (shield)
			host.activity.onKeyUp(FIRE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, FIRE));
		// The stage counts as reached unless it is 7; state 19, the train won, always counts.
		return hero("m_trainMiniGameState") >= untilState && hero("m_trainMiniGameState") != 7 || game().m_state == 19;
	}

	/** Where the sight goes: the first item of car 1 not yet hit, the energy of cars 2 and 3 (open ones first), the boss. */
	int[] trainTarget() {
		int stage = hero("m_trainMiniGameState");
		if (stage == 5)
			return new int[] { hero("m_boss3WorldPosX"), hero("m_boss3WorldPosY") };
		String car = stage == 0 ? "1" : stage == 2 ? "2" : stage == 4 ? "3" : null;
		if (car == null)
			return null;
		int[] at = figure("TRAIN" + car), states = ints(stage == 0 ? "m_train1ItemsStates" : "m_train" + car + "ItemsStates");
		int[] items = ints(stage == 0 ? "m_train1ItemsLocatorPositions" : "m_train" + car + "EnergyItemsLocatorPositions");
		int pick = -1;
		// Walks back from the end so the lowest index wins. Car 1 takes the first item still 0;
		// cars 2 and 3 take the first not in state 2, preferring one in state 5.
		for (int i = states.length - 1; i >= 0; i--)
			if (stage == 0 ? states[i] == 0 : states[i] != 2 && (pick == -1 || states[i] == 5 || states[pick] != 5))
				pick = i;
		if (pick == -1)
			return null;
		int d = stage == 0 ? -10 : 10; // car 1's items stand above their locator, the energy boxes below
		// The target is the car's figure place plus the item's locator; energy boxes also sit 10
		// to the right.
		return new int[] { at[1] + items[pick * 2] + (stage == 0 ? 0 : 10), at[2] + items[pick * 2 + 1] + d };
	}

	@Test
	public void trainIsLostUnderTheGunsAndWonThroughItsCarsAndBoss() {
		beginRow(18, 18);
		assertTrue(fightTrain(2, 40000)); // car 1's items shot, the camera glides to car 2
		loseAndRetry(26, 18, 60000); // no shield: car 2's guns beat the hero
		// Losing puts the train back to stage 0, so car 1 is fought again.
		assertEquals(0, hero("m_trainMiniGameState"));
		assertTrue(fightTrain(2, 40000));
		assertTrue(fightTrain(4, 90000)); // car 2's energy
		assertTrue(fightTrain(5, 90000)); // car 3's energy
		assertTrue(fightTrain(6, 60000)); // the boss
		assertTrue(play(19, 8000));
		host.key(OK);
		assertTrue(host.until(() -> MegamindGame.m_currentLevel == 19, 10000)); // the movie row after it
	}

	/** Where boss 4 is. */
	int bossFourX() {
		int[] e = ints("m_enemies");
		int boss = 0;
		// An enemy of type 1020 must be present; the walk steps 25 ints per enemy and has no end
		// check.
		while (e[boss] != 1020)
			boss += 25;
		return e[boss + 5];
	}

	/** One short step toward x, then a rest. */
	void stepTo(int x) {
		// No step within 4 pixels or outside play; the hold is 3 ms per pixel plus 20, at most
		// 200.
		if (Math.abs(hero("m_heroPosX") - x) > 4 && game().m_state == 0)
			host.hold(hero("m_heroPosX") < x ? RIGHT : LEFT, Math.min(200, Math.abs(hero("m_heroPosX") - x) * 3 + 20));
		host.waitMs(100);
	}

	@Test
	public void bossFourIsLostOutsideTheSphereAndWonByReflectingItsBeams() {
		startRow(28);
		assertEquals(4, hero("m_hero_weapon")); // the level starts in the sphere
		host.key(WEAPON); // out of it
		assertTrue(host.until(() -> { dialogs(); stepTo(bossFourX()); return game().m_state == 4; }, 120000)); // rain, kamikazes and beams beat the hero
		loseAndRetry(4, 0, 5000);
		long end = System.currentTimeMillis() + 180000;
		while (game().m_state != 25 && game().m_state != 4 && System.currentTimeMillis() < end) {
			dialogs();
			// the sphere spends energy: in it while the boss comes down and beams, out of it while it rains
			int boss = ints("m_enemies")[1];
			// Switched only in states 0 and 15.
			if ((boss == 40 || boss == 42) != (hero("m_hero_weapon") == 4) && (game().m_state == 0 || game().m_state == 15)) {
				standStill();
				host.key(WEAPON); // weapons 0, 1, 2, telekinesis, the sphere
			}
			stepTo(bossFourX()); // roll under the guns and let their beams come back at them
		}
		assertEquals(25, game().m_state); // all four guns beaten
		assertTrue(host.until(() -> { host.key(OK); return MegamindGame.m_currentLevel == 29; }, 15000)); // the movie row after it
	}

	@Test
	public void raceIsLostToTheCarsAndWonByLastingItsTime() {
		beginRow(9, 20);
		loseAndRetry(22, 20, 120000); // the cars' shots wreck the hero's car
		assertEquals(100, hero("m_heroLife"));
		game().m_raceMiniGameTotalTime = 98000; // as after 98 seconds on the road
		assertTrue(host.until(() -> { dialogs(); return game().m_state == 21 || game().m_state == 22; }, 60000)); // the last cars go, the hero drives off
		// 21 is the race won; 22 is lost, as the retry above shows.
		assertEquals(21, game().m_state);
		assertTrue(host.until(() -> { host.key(OK); return MegamindGame.m_currentLevel == 10; }, 15000)); // the movie row after it
	}

	/**
	 * The race boss as a player fights it: out of the way of its shells and mines, else up under it
	 * and the car's energy on it whenever it is charged.
	 */
	void fightRaceBoss(int ms) {
		long end = System.currentTimeMillis() + ms;
		Rect bound = (Rect) Host.field(game(), MegamindGame.class, "RACE_HERO_BOUND");
		// The car's collision distances plus a 15 pixel margin.
		int dx = hero("HERO_CAR_COLLISION_DX") + 15, dy = hero("HERO_CAR_COLLISION_DY") + 15;
		while ((game().m_state == 11 || game().m_state == 14) && System.currentTimeMillis() < end) {
			dialogs();
			int x = hero("m_heroPosX"), y = hero("m_heroPosY"), away = 0;
			int[] b = ints("m_raceMiniGameBullets");
			// 8 ints per bullet: the type at 0, x at 1, y at 2; mines, types 2 and 3, have their y
			// at 5.
			for (int i = 0; i < b.length; i += 8) {
				boolean shell = (b[i] == 1 || b[i] == 5) && Math.abs(b[i + 2] - y) < dy;
				boolean mine = (b[i] == 2 || b[i] == 3) && b[i + 5] < y + dy && b[i + 5] > y - 250;
				if ((shell || mine) && Math.abs(b[i + 1] - x) < dx)
					away = b[i + 1] > x && x - bound.x > dx || bound.x + bound.w - x < dx ? LEFT : RIGHT;
			}
			int bossX = hero("m_raceBossX");
			// Dodging comes first, then lining up under the boss, then up to the top of the bound,
			// then firing once the power state is 2.
			if (away != 0)
				host.hold(away, 150);
			else if (Math.abs(x - bossX) > 6)
				host.hold(x < bossX ? RIGHT : LEFT, 80);
			else if (y > bound.y + 3)
				host.hold(UP, 80);
			else if (hero("m_raceHeroPowerState") == 2)
				host.key(FIRE);
			host.waitMs(30);
		}
	}

	@Test
	public void raceBossIsLostToItsGunsAndWonByRammingItWithTheCarsEnergy() {
		beginRow(21, 11);
		loseAndRetry(13, 11, 120000); // its shells wreck the hero's car
		// The retry gives the boss its full 1000 life again.
		assertEquals(1000, hero("m_raceBossLife"));
		fightRaceBoss(240000);
		// State 12 is the race boss won.
		assertEquals(12, game().m_state);
		assertTrue(host.until(() -> { host.key(OK); return MegamindGame.m_currentLevel == 22; }, 15000)); // the next row
	}

	void fireUntil(java.util.function.BooleanSupplier done, int ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end && game().m_state == 0)
			host.hold(FIRE, 400);
	}
}
