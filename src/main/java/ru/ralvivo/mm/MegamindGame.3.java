package ru.ralvivo.mm;
import java.util.Hashtable;

/**
 * Holds the static lookup tables for camera shake offsets and hero weapon data,
 * along with fields for race, level and camera state.
 */
public class MegamindGame implements IMegaMindGame {
	// //////////////////////////////////////////////////////
	// camera shake offsets, applied frame by frame
	static int[] m_massCameraEfectDX = new int[] { -3, 5, -5, 6, -5, 4, -4, 3, -2, 2, -1, 0 };
	/**
	 * Twelve entries, like the X table; the last pair is 0, 0, so the final shake frame leaves the
	 * camera without an offset.
	 */
	static int[] m_massCameraEfectDY = new int[] { 4, 4, -5, -6, 3, 4, -2, 3, -2, 2, -1, 0 };
	// //////////////////////////////////////////////////////
	public static int[] m_all_hero_weapons = new int[] { 0, 1, 2, 3, 4 };
	public static int[] m_hero_weapon_appearance = new int[] { 1, 2, 2, 2, 2, 3, 4, 4, 4, 4, 5, 5, 5, 5 };
	int RACE_COLUMN_OFFSET_X;
	int RACE_WATER_SPRITE_COUNT;
	int RACE_COLUMN_DRAW_COUNT;
	/**
	 * Blank finals: Java requires each to be assigned exactly once in every constructor before
	 * use.
	 */
	final int RACE_HERO_START_X;
	final int RACE_HERO_START_Y;
	final int RACE_BOSS_X;
	final int RACE_BOSS_Y;
	final int RACE_BOSS_Y_AWAY_FROM_SCREEN;
	final int RACE_BOSS_DROP_MINE_X;
	final int RACE_BOSS_DROP_MINE_Y;
	final int RACE_MOVE_CAMERA_DEST_DX;
	final int RACE_MOVE_CAMERA_DEST_Y_MIN;
	final int RACE_MOVE_CAMERA_DEST_Y_MAX;
	Rect RACE_CAMERA_BOUND;
	Rect RACE_HERO_BOUND;
	Rect RACE_BOSS_SHOOT_AREA;
	Rect RACE_CAR_ADD_AREA;
	int HERO_CAR_COLLISION_DX;
	int HERO_CAR_COLLISION_DY;
	int ENEMY_CAR_COLLISION_DX;
	int ENEMY_CAR_COLLISION_DY;
	int HERO_CAR_ENERGY_DAMAGE_OFFSET_Y;
	int RACE_BOSS_COLLISION_DX;
	int RACE_BOSS_COLLISION_DY;
	/**
	 * Also a blank final, so it is fixed once the object is built, while the two timers below
	 * change.
	 */
	final int RACE_MINIGAME_TIME;
	public int m_raceMiniGameLastUpdateTime;
	public int m_raceMiniGameTotalTime;
	// flags for dialogs already shown in the race mini games
	boolean m_raceBossMiniGame_ifShowDlg1;
	boolean m_raceBossMiniGame_ifShowDlg2;
	boolean m_raceBossMiniGame_ifShowDlg3;
	boolean m_raceBossMiniGame_ifShowDlg4;
	boolean m_raceBossMiniGame_ifShowDlg5;
	boolean m_raceBossMiniGame_ifShowDlg6;
	boolean m_raceMiniGame_ifShowDlg1;
	boolean m_raceMiniGame_ifShowDlg2;
	boolean m_raceMiniGame_ifShowDlg3;
	boolean m_raceMiniGame_ifShowDlg4;
	boolean m_raceMiniGame_ifShowDlg5;
	boolean m_raceMiniGame_ifShowDlg6;
	boolean m_raceMiniGame_ifShowDlg_help;
	// //////////////////////////////////////////////////////
	// level types
	final int LEVEL_TYPE_NORMAL;
	final int LEVEL_TYPE_BOSS1;
	final int LEVEL_TYPE_RACE_BOSS;
	final int LEVEL_TYPE_TRAIN;
	final int LEVEL_TYPE_MOVIE;
	final int LEVEL_TYPE_BETWEEN_MENU;
	final int LEVEL_TYPE_BOSS4;
	final int LEVEL_TYPE_BOSS3;
	final int LEVEL_TYPE_RACE;
	final int LEVEL_TYPE_NORMAL_WITH_PRECEDURE_BACK;
	// //////////////////////////////////////////////////////
	Hashtable m_currLevelGeomData;
	int m_currLevelType;
	String m_currLevelStartMovie;
	String m_currLevelEndMovie;
	// offsets into each row of m_levels
	int LEVEL_OFFSET_MAP_NAME;
	int LEVEL_OFFSET_PASS_NAME;
	int LEVEL_OFFSET_GEO_NAME;
	int LEVEL_OFFSET_LEVEL_TYPE;
	int LEVEL_OFFSET_LEVEL_BACK;
	int LEVEL_OFFSET_LEVEL_MOVIE_FILE;
	int LEVEL_OFFSET_LEVEL_START_MOVIE;
	int LEVEL_OFFSET_LEVEL_END_MOVIE;
	/**
	 * Each row is read at the LEVEL_OFFSET_* indexes above, so every offset must stay below the
	 * row length. Entries are plain Objects and need a cast when read.
	 */
	Object[][] m_levels;
	boolean m_ifMovieOneFrameDrawn;
	int m_lastTouchPressedKey;
	int[] m_cameraEffectPos;
}
