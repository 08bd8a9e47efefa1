package ru.ralvivo.mm;

/**
 * Holds the game constants as blank final instance fields, together with the mutable state for
 * lifts, zones, bullets, bosses and the train and race mini-games. Every blank final must be
 * assigned exactly once in each constructor, or the class does not compile. Their values are not
 * compile-time constants, so they cannot be used as case labels in a switch; code that branches on
 * these states and types has to compare with if or equality checks.
 */
public class MegamindGame implements IMegaMindGame {
	// Game constants

	// Boss4 and car enemy states.
	final int ENEMY_STATE_BOSS4_SHOOTING; // constants for enemy4 boss shooting state
	/**
	 * Like every state constant here, this is only a distinct label if the constructor gives it a
	 * value different from the other states of the same group.
	 */
	final int ENEMY_STATE_BOSS4_ENERGO_RAIN;
	final int ENEMY_STATE_BOSS4_DYING;

	/**
	 * The car states share their declaration style with the boss4 states. Nothing in the field
	 * types separates the two groups, so a value from one group can be stored where the other is
	 * expected.
	 */
	final int ENEMY_STATE_CAR_DRIVE_DOWN;
	final int ENEMY_STATE_CAR_DRIVE_UP;
	final int ENEMY_STATE_CAR_SHOOTING;
	final int ENEMY_STATE_CAR_DROP_BOMB;
	final int ENEMY_STATE_CAR_DAMAGED_AWAY; // is set before turn back
	
	// Moving objects( lifts).
	final int MOVING_OBJECTS_OFFSET_TYPE;
	final int MOVING_OBJECTS_OFFSET_STATE;
	final int MOVING_OBJECTS_OFFSET_BEGIN_STATE_TIME;
	final int MOVING_OBJECTS_OFFSET_POS_X;
	final int MOVING_OBJECTS_OFFSET_POS_Y;
	final int MOVING_OBJECTS_OFFSET_LAST_UPDATE_TIME;
	final int MOVING_OBJECTS_OFFSET_PATH_ID;
	final int MOVING_OBJECTS_OFFSET_PATH_LENGHT;
	final int MOVING_OBJECTS_OFFSET_COLLISION_DX;
	final int MOVING_OBJECTS_OFFSET_COLLISION_DY;
	final int MOVING_OBJECTS_OFFSET_LAST_POS_X;
	final int MOVING_OBJECTS_OFFSET_LAST_POS_Y;
	final int MOVING_OBJECTS_OFFSET_LINKED_ID;
	final int MOVING_OBJECTS_OFFSET_PATH_POS;
	final int MOVING_OBJECTS_PATH_MOVEMENT_TYPE;
	final int MOVING_OBJECTS_PREVIOS_MOVEMENT_STATE;

	/**
	 * Final, so the size of one moving-object record is fixed once the constructor assigns it. The
	 * record offsets above are read against this size.
	 */
	private final int MOVING_OBJECTS_DESC_SIZE;
	/**
	 * Starts as null, like any reference field, until it is assigned. Indexing it before then
	 * throws NullPointerException.
	 */
	private int[] m_movingObjects;

	final int MOVING_OBJECTS_TYPE_NONE;
	final int MOVING_OBJECTS_TYPE_LIFT_WITH_CONTROL;
	final int MOVING_OBJECTS_TYPE_LIFT_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP;
	final int MOVING_OBJECTS_TYPE_LIFT_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING;
	final int MOVING_OBJECTS_TYPE_LIFT2_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP;
	final int MOVING_OBJECTS_TYPE_LIFT2_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING;
	final int MOVING_OBJECTS_TYPE_LIFT2_WITH_CONTROL;

	final int MOVING_OBJECTS_STATE_MOVE_STRAIGHT;
	final int MOVING_OBJECTS_STATE_MOVE_BACK;
	final int MOVING_OBJECTS_STATE_STAY;
	final int MOVING_OBJECTS_STATE_STAY_ON_START;
	final int MOVING_OBJECTS_STATE_STAY_ON_FINISH;
	final int MOVING_OBJECTS_PATH_MOVEMENT_BEGIN_END;
	final int MOVING_OBJECTS_PATH_MOVEMENT_BEGIN_END_BEGIN;

	/**
	 * Unlike the descriptor size, the maximum count is not final and may be reassigned after
	 * construction.
	 */
	private int MOVING_OBJECTS_MAX_COUNT;

	// coefficient for path lenght
	// Use for 1. negative lenght(stop, play 1 frame) dx=1; lenght = - lenght *
	// 2^dx;
	// 2. calculate path cells
	final int PATH_LENGHT_COEFFICIENT;

	// Enemy locking zones
	final int ZONE_OFFSET_TYPE;
	final int ZONE_OFFSET_X1; // in tile coords
	final int ZONE_OFFSET_X2; // in tile coords
	final int ZONE_OFFSET_Y; // in tile coords
	final int ZONE_OFFSET_LEFT_ENEMY_COUNT;
	final int ZONE_OFFSET_RIGHT_ENEMY_COUNT;
	final int ZONE_OFFSET_MAX_LEFT_ENEMY_COUNT;
	final int ZONE_OFFSET_MAX_RIGHT_ENEMY_COUNT;
	final int ZONE_OFFSET_ENEMY_LEFT_APPEAR_TIME_COUNT;
	final int ZONE_OFFSET_ENEMY_RIGHT_APPEAR_TIME_COUNT;
	final int ZONE_OFFSET_LAST_LEFT_ADD_ENEMY_TIME;
	final int ZONE_OFFSET_LAST_RIGHT_ADD_ENEMY_TIME;
	final int ZONE_OFFSET_DY; // in tile coords

	/**
	 * Final like the other descriptor sizes. The zone offsets declared above are read against it.
	 */
	private final int ZONE_DESC_SIZE;
	private int ZONES_MAX_COUNT;

	/**
	 * Int fields start at 0 until assigned, so the current and last zone both read 0 before any
	 * zone logic runs.
	 */
	int m_currentZone;
	/**
	 * The only zone timestamp kept as a long. The other time fields in this class are int, and
	 * mixing the two in arithmetic widens the int operand to long.
	 */
	long m_lastChangeZoneTime;
	int m_lastZone;
	int m_enemyCountInZone;

	final int ZONE_TYPE_WORKER;
	final int ZONE_TYPE_WORKER_AND_MUSCLMAN; // switch from worker to
													// muscleman or return to
													// worker
	final int ZONE_TYPE_MUSCLMAN;
	final int ZONE_TYPE_GUITAR; // intro to boss2
	final int ZONE_TYPE_MUSICMAN;

	final int MOVIEZONE_OFFSET_TYPE;
	final int MOVIEZONE_OFFSET_X1;
	final int MOVIEZONE_OFFSET_X2;
	final int MOVIEZONE_OFFSET_Y1;
	final int MOVIEZONE_OFFSET_Y2;
	final int MOVIEZONE_OFFSET_IFMOVIEPLAYED;
	final int MOVIEZONE_OFFSET_ID_FILE_MOV;
	final int MOVIEZONE_OFFSET_ID_MOVIE;
	final int MOVIEZONE_OFFSET_ID_LOCATOR;
	private final int MOVIEZONE_DESC_SIZE;

	private int MOVIEZONES_MAX_COUNT;
	
	/**
	 * Starts at 0, as do the saved camera and hero positions below, until a movie zone assigns
	 * them.
	 */
	int m_currentMovieZone;
	int m_cameraPosBeforeBeginPlayInagameMovie_xPos;
	int m_cameraPosBeforeBeginPlayInagameMovie_yPos;
	int m_cameraPosInFirstFrameInMovie_xPos;
	int m_cameraPosInFirstFrameInMovie_yPos;
	int m_heroPosInFirstFrameInMovie_xPos;
	int m_heroPosInFirstFrameInMovie_yPos;
	
	// current level movie
	boolean m_ifMovieFileLoadedInThisLevel;

	final int TEXTZONE_OFFSET_TYPE;
	final int TEXTZONE_OFFSET_X1;
	final int TEXTZONE_OFFSET_X2;
	final int TEXTZONE_OFFSET_Y1;
	final int TEXTZONE_OFFSET_Y2;
	/**
	 * The read flag is kept in the int record, so it is a numeric marker like the other offsets
	 * rather than a boolean.
	 */
	final int TEXTZONE_OFFSET_IF_TEXT_READED;
	final int TEXTZONE_OFFSET_ID_TEXT;
	private final int TEXTZONE_DESC_SIZE;

	private int TEXTZONES_MAX_COUNT;

	int m_currentTextZone;
	int m_currentTextID;

	// Bullets descriptons
	final int BULLET_OFFSET_TYPE;
	final int BULLET_OFFSET_DIRX;
	final int BULLET_OFFSET_DIRY;
	final int BULLET_OFFSET_BORNX;
	final int BULLET_OFFSET_BORNY;
	final int BULLET_OFFSET_BORN_TIME;
	final int BULLET_OFFSET_LAST_UPDATE_TIME;
	final int BULLET_OFFSET_LAST_WORLD_POS_X; // for drop bullet set
													// specific value
	final int BULLET_OFFSET_LAST_WORLD_POS_Y; // for drop bullet set
													// specific value

	private final int BULLET_DESC_SIZE;
	/**
	 * Not final, so the cap on our bullets can be changed after construction.
	 */
	private int BULLET_MAX_COUNT_OUR;

	final int BULLET_TYPE_NONE;
	final int BULLET_TYPE_OUR1;
	final int BULLET_TYPE_ENEMY1;
	final int BULLET_TYPE_ENEMY2_BARREL;
	final int BULLET_TYPE_ENEMY3_BRICK;
	final int BULLET_TYPE_MINE_ELECTRO;
	final int BULLET_TYPE_BODY_ENEMY1;
	final int BULLET_TYPE_HERO_GREEN;
	final int BULLET_TYPE_LAZER;
	final int BULLET_TYPE_BOSS1_BODY;
	final int BULLET_TYPE_BOSS1_ELECTRO;
	final int BULLET_TYPE_BOSS1_ELECTRO_TABLE;
	final int BULLET_TYPE_ENEMY12_GUITAR;
	final int BULLET_TYPE_ENEMY13;
	final int BULLET_TYPE_BODY_ENEMY15;
	final int BULLET_TYPE_BODY_ENEMY17; // aka machin
	final int BULLET_TYPE_ENERGY_RAIN;
	final int BULLET_TYPE_ENEMY_TRAIN;
	final int BULLET_TYPE_ENEMY_BOSS_TRAIN;
	final int BULLET_TYPE_MUSIC_RAIN;
	

	// Isometric bullets
	final int ISO_BULLET_OFFSET_TYPE;
	final int ISO_BULLET_OFFSET_BORN_X;
	final int ISO_BULLET_OFFSET_BORN_Y;
	final int ISO_BULLET_OFFSET_BORN_Z;
	final int ISO_BULLET_OFFSET_Z;
	final int ISO_BULLET_OFFSET_Y;
	final int ISO_BULLET_OFFSET_BORN_TIME;
	final int ISO_BULLET_OFFSET_LAST_UPDATE_TIME;

	private final int ISO_BULLET_DESC_SIZE;
	private int ISO_BULLET_MAX_COUNT;

	/**
	 * Unlike the other type constants, these isometric bullet types are private and not final.
	 * They can be reassigned after construction and start at 0 until then.
	 */
	private int ISO_BULLET_TYPE1;
	private int ISO_BULLET_TYPE2;
	private int ISO_BULLET_TYPE3_CAR_MINES;
	private int ISO_BULLET_TYPE4_CAR_BULLET;
	private int ISO_BULLET_TYPE5;

	// Elements, which react for shoot(include heroes bullets).
	final int SWITCH_OBJECTS_OFFSET_TYPE;
	final int SWITCH_OBJECTS_OFFSET_STATE;
	final int SWITCH_OBJECTS_OFFSET_BEGIN_STATE_TIME;
	final int SWITCH_OBJECTS_OFFSET_POS_X;
	final int SWITCH_OBJECTS_OFFSET_POS_Y;
	final int SWITCH_OBJECTS_OFFSET_LINKED_ID;
	final int SWITCH_OBJECTS_OFFSET_DESC_STR_ID; // ID in strings file for
														// some switches

	final int SWITCH_OBJECTS_TYPE_NONE;
	final int SWITCH_OBJECTS_TYPE1;

	final int SWITCH_OBJECTS_STATE_OFF;
	final int SWITCH_OBJECTS_STATE_ON;
	final int SWITCH_OBJECTS_STATE_CHANGING;

	private final int SWITCH_OBJECTS_DESC_SIZE;
	private int SWITCH_OBJECTS_MAX_COUNT;

	// weapon zone objects descrs
	final int WEAPON_ZONE_OBJECTS_OFFSET_TYPE;
	final int WEAPON_ZONE_OBJECTS_OFFSET_STATE;
	final int WEAPON_ZONE_OBJECTS_OFFSET_BEGIN_STATE_TIME;
	final int WEAPON_ZONE_OBJECTS_OFFSET_POS_X;
	final int WEAPON_ZONE_OBJECTS_OFFSET_POS_Y;
	final int WEAPON_ZONE_OBJECTS_OFFSET_LASTTIME_WHEN_ADDEFFECT;

	final int WEAPON_ZONE_OBJECTS_TYPE_NONE;
	final int WEAPON_ZONE_OBJECTS_TYPE_SLOW_ZONE; // or ice fire

	final int WEAPON_ZONE_OBJECTS_STATE_OFF;
	final int WEAPON_ZONE_OBJECTS_STATE_ON;

	private final int WEAPON_ZONE_OBJECTS_DESC_SIZE;
	private int WEAPON_ZONE_OBJECTS_MAX_COUNT;

	// Bonuses descriptons(in secrets boxes as first).
	final int BONUS_OBJECTS_OFFSET_TYPE;
	final int BONUS_OBJECTS_OFFSET_STATE;
	final int BONUS_OBJECTS_OFFSET_BEGIN_STATE_TIME;
	final int BONUS_OBJECTS_OFFSET_POS_X;
	final int BONUS_OBJECTS_OFFSET_POS_Y;

	final int BONUS_OBJECTS_TYPE_NONE;
	final int BONUS_OBJECTS_TYPE_LIFE;
	final int BONUS_OBJECTS_TYPE_MEGAPOWER;
	final int BONUS_OBJECTS_TYPE_UPGRADE_POINTS;
	final int BONUS_OBJECTS_TYPE_CHECKPOINT;

	final int BONUS_OBJECTS_STATE_NORMAL;
	final int BONUS_OBJECTS_STATE_DISSAPEAR; // for checkpoint

	private final int BONUS_OBJECTS_DESC_SIZE;
	private int BONUS_OBJECTS_MAX_COUNT;

	// Doors descriptons
	final int DOORS_OBJECTS_OFFSET_TYPE;
	final int DOORS_OBJECTS_OFFSET_STATE;
	final int DOORS_OBJECTS_OFFSET_BEGIN_STATE_TIME;
	final int DOORS_OBJECTS_OFFSET_POS_X;
	final int DOORS_OBJECTS_OFFSET_POS_Y;
	final int DOORS_OBJECTS_OFFSET_LINKED_ID;
	final int DOORS_OBJECTS_OFFSET_COLLISION_DX; // in tile coords
	final int DOORS_OBJECTS_OFFSET_COLLISION_DY; // in tile coords
	final int DOORS_OBJECTS_OFFSET_COLLISION_OFFSET_DY; // in tile coords

	final int DOORS_OBJECTS_TYPE_NONE;
	final int DOORS_OBJECTS_TYPE1;

	final int DOORS_OBJECTS_STATE_CLOSE;
	final int DOORS_OBJECTS_STATE_OPENED;
	final int DOORS_OBJECTS_STATE_CHANGING;

	private final int DOORS_OBJECTS_DESC_SIZE;
	private int DOORS_OBJECTS_MAX_COUNT;

	// ----------------------------------
	// paths
	final int PATH_ITEM_OFFSET_X1;
	final int PATH_ITEM_OFFSET_Y1;
	final int PATH_ITEM_OFFSET_X2;
	final int PATH_ITEM_OFFSET_Y2;
	final int PATH_ITEM_OFFSET_S;
	final int PATH_ITEM_OFFSET_T;
	final int PATH_ITEM_OFFSET_Vx;
	final int PATH_ITEM_OFFSET_Vy;
	final int PATH_ITEM_OFFSET_DIR;

	final private int PATH_ITEM_DESC_SIZE;
	/**
	 * Final, so the number of paths is fixed once the constructor sets it.
	 */
	final private int PATH_COUNT_MAX;

	/**
	 * Null until assigned. It is three levels deep, with path items described by the offsets
	 * above.
	 */
	int[][][] m_paths;

	// ----------------------------------
	// effects
	final int EFFECT_OFFSET_TYPE;
	final int EFFECT_OFFSET_BORNX;
	final int EFFECT_OFFSET_BORNY;
	final int EFFECT_OFFSET_BORN_TIME;
	final int EFFECT_OFFSET_LAST_UPDATE_TIME;
	final int EFFECT_OFFSET_LAST_WORLD_POS_X; // use for sprites
	final int EFFECT_OFFSET_LAST_WORLD_POS_Y; // use for sprites

	private final int EFFECT_DESC_SIZE;
	private int EFFECT_MAX_COUNT;

	final int EFFECT_TYPE_NONE;
	final int EFFECT_TYPE_GREEN_SPARKLE;
	final int EFFECT_TYPE_LIFE_MINUS;
	final int EFFECT_TYPE_LIFE_PLUS;
	final int EFFECT_TYPE_SCORE_100;
	final int EFFECT_TYPE_BARREL_DROP;
	final int EFFECT_TYPE_BRICK_COLLISION;
	final int EFFECT_TYPE_SMOKE;
	final int EFFECT_TYPE_GREEN_SMOKE;
	final int EFFECT_TYPE_EXPLOSION;
	final int EFFECT_TYPE_BIG_EXPLOSION;
	final int EFFECT_TYPE_ROAD_EXPLOSION;
	final int EFFECT_TYPE_ROAD_MINES_EXPLOSION;
	final int EFFECT_TYPE_ELECTRO_SPARKLE;
	final int EFFECT_TYPE_EXPLOSION_TRIPLE; // 3 explosion for one barrel
	final int EFFECT_TYPE_SCORE_10;
	final int EFFECT_TYPE_SCORE_50;
	final int EFFECT_TYPE_LIFE_PLUS_50;

	// Boss1 level(with armored box&plane) variables(collision and behavior):
	int m_boss1Level_bomb_level; // 0 - normal level, 1 - {level, which
										// bottom screen image is taken from}
	int m_boss1Level_bomb_lastUpdateTime;
	/**
	 * Starts false until the bomb logic sets it.
	 */
	boolean m_ifBombBeginReload;

	final int BOSS_DOOR_STATE_OPENING;
	final int BOSS_DOOR_STATE_CLOSING;

	int m_boss1DoorsState;
	int m_boss1DoorsState_beginStateTime;

	int m_boss1_AddBarrelLastTime;
	int m_boss1_AddExplosionLastTime;
	int m_boss1_AddCameraEffectLastTime;

	int m_boss1_cameraPosLevelExplosion_xPos;
	int m_boss1_cameraPosLevelExplosion_yPos;

	// Need for movie start/finish, because camera pos can move, when playing
	// movie( for example level explosion, when belt stop/cllide camera)
	int m_boss1_cameraPosBeforeLevelExplosion_xPos;
	int m_boss1_cameraPosBeforeLevelExplosion_yPos;

	// some variables for Enemy4Death state
	boolean m_boss4Level_ifShowDlg1;
	boolean m_boss4Level_ifShowDlg2;
	int m_boss4LastAddEnergyRainTime;
	boolean m_boss4DrawOnHeroReverseDamage;

	// Boss4 level variables
	int m_boss4_AddExplosionLastTime;
	int m_boss4_AddCameraEffectLastTime;
	int m_boss4LastAddKamikazeTime;

	/**
	 * These gun arrays are all null until assigned. Code that indexes one of them by gun number
	 * reads the same index in the others.
	 */
	int[] m_boss4Level_gunStates;
	int[] m_boss4Level_gunBeginStateTime;
	int[] m_boss4Level_gunLife;
	int[] m_boss4Level_gunPositionsX;
	int[] m_boss4Level_gunPositionsY;

	/**
	 * Null until assigned, like the gun arrays above.
	 */
	int[] m_boss4LastAddRuningExplosionTimes;

	final int BOSS4_GUN_STATE_FIRE_BEGIN;
	final int BOSS4_GUN_STATE_FIRE;
	final int BOSS4_GUN_STATE_FIRE_END;
	final int BOSS4_GUN_STATE_FIRE_REVERSE_DAMAGE; // some intermedian gun state, which was damaged during BOSS4_GUN_STATE_FIRE( it will continue FIRE_END state)
	final int BOSS4_GUN_STATE_NORMAL;
	final int BOSS4_GUN_STATE_DAMAGED;

	// Train mini-game variables

	// Common
	public int m_trainGameCameraX;
	public int m_trainGameCameraY;
	public int m_trainGameCameraBeforeChangeStateX;

	private int m_trainSightPosX;
	private int m_trainSightPosY;
	private int m_trainSightState;
	private int m_trainSightBeginStatePosX;
	private int m_trainSightBeginStatePosY;
	private int m_trainSightStateBeginTime;

	/**
	 * Kept as a long, while the other train timers are int.
	 */
	private long m_trainMiniGameLastShieldTime;

	final int TRAINSIGHT_MOVE_CAMERA_DEST_DX;
	final int TRAINSIGHT_MOVE_CAMERA_DEST_DY;
	final int TRAINSIGHT_BOUND;

	/**
	 * Both bounds are null until assigned, so they must be set before any sight movement reads
	 * them.
	 */
	private Rect m_trainSightCameraBound;
	private Rect m_trainSightBound;

	/**
	 * Null until assigned, as are the other locator name arrays below.
	 */
	private String[] m_train1ItemsLocatorNames;

	final int TRAIN_ITEM_STATE_NORMAL;
	final int TRAIN_ITEM_STATE_DAMAGED;
	final int TRAIN_ITEM_STATE_DEAD;

	final int TRAIN_ITEM_TYPE1_1; // light
	final int TRAIN_ITEM_TYPE1_2; // middle
	final int TRAIN_ITEM_TYPE1_3; // big

	final int TRAIN_STATE_TRAIN1;
	final int TRAIN_STATE_TRAIN1_MOVE_TO_TRAIN2;
	final int TRAIN_STATE_TRAIN2;
	final int TRAIN_STATE_TRAIN2_MOVE_TO_TRAIN3;
	final int TRAIN_STATE_TRAIN3;
	final int TRAIN_STATE_TRAIN3_BOSS;
	final int TRAIN_STATE_WIN_BOSS;
	final int TRAIN_STATE_DEATH_HERO;

	/**
	 * Starts at 0 before the mini-game assigns a state. The value only matches a TRAIN_STATE
	 * constant if one of them is assigned 0.
	 */
	private int m_trainMiniGameState;
	private int m_trainMiniGameBeginStateTime;

	private String[] m_train2ShellHoleLocatorNames;

	final int TRAIN_SHELLHOLE_STATE_NORMAL;
	final int TRAIN_SHELLHOLE_STATE_DAMAGED;

	// Level3, train2 vars

	// BOSS3
	int m_boss3_AddExplosionLastTime;
	int m_boss3_AddCameraEffectLastTime;

	private String[] m_train2EnergyItemsLocatorNames;

	private String[] m_train2GunsLocatorNames;

	// Level3, train3 vars

	private String[] m_train3EnergyItemsLocatorNames;

	private String[] m_train3GunsLocatorNames;

	private int m_trainHeroLastShootTime;

	final int TRAIN2_ITEM_STATE_NORMAL;
	final int TRAIN2_ITEM_STATE_BEGIN_RELAXING_ENERGY;
	final int TRAIN2_ITEM_STATE_DAMAGED;
	final int TRAIN2_ITEM_STATE_SHOOTING; // can be damage
	final int TRAIN2_ITEM_STATE_END_RELAXING;
	final int TRAIN2_ITEM_STATE_RELAXING;

	final int TRAIN2_ITEM_INITAL_LIFE;

	private int m_boss3WorldPosX;
	private int m_boss3WorldPosY;

	final int TRAIN3_BOSS3_STATE_NORMAL;
	final int TRAIN3_BOSS3_STATE_SHOOTING; // can be damage

	// flags for showing dialogs(imo_boss3)
	boolean m_trainMiniGame_ifShowDlg1;
	boolean m_trainMiniGame_ifShowDlg2;
	boolean m_trainMiniGame_ifShowDlg3;
	boolean m_trainMiniGame_ifShowDlg3_2;
	boolean m_trainMiniGame_ifShowDlg4;
	boolean m_trainMiniGame_ifShowDlg5;

	// Race mini-game variables

	// Common
	public GraphPair m_raceGameBackGp;
	public int m_raceGameCameraX;
	public int m_raceGameCameraY;
	public int m_raceBossLastShootTime;
	/**
	 * Public booleans start false, so the boss counts as not having shot and neither gun as having
	 * left until set.
	 */
	public boolean m_raceBossIfShooted;
	public int m_raceBossStateBeginTime;
	public int m_raceBossState;
	public int m_raceBossLife;
	public int m_raceBossLastDamageTime;
	public int m_raceBossX;
	public int m_raceBossY;
	
	// boss state, where airbus drop planes
	public boolean m_raceBossIfGun1Leave;
	public boolean m_raceBossIfGun2Leave;
	
	// need when switching power - do not miss shot, if power charging
	public int m_raceHeroShootedTime;

	final int RACE_BOSS_DAMAGE_RELAX_TIME;
	final int RACE_POWER_SHOOT_TIME;
	final int RACE_POWER_RELAX_TIME;
	final int RACE_POWER_STATE_SHOOTING;
	final int RACE_POWER_STATE_RELAXING; // if mega power wasn't used

	/**
	 * Starts at 0, like the other race timers, before the power state is first assigned.
	 */
	public int m_raceHeroPowerBeginStateTime;
	public int m_raceHeroPowerState;

	final int RACE_BOSS_STATE_IDLE;
	final int RACE_BOSS_STATE_SHOOTING;
	final int RACE_BOSS_STATE_FIRST_MINE;
	final int RACE_BOSS_STATE_GO_AWAY_FROM_SCREEN;
	final int RACE_BOSS_STATE_DROP_MINES_FROM_SCREEN;
	final int RACE_BOSS_STATE_RETURN_TO_SCREEN;
	final int RACE_BOSS_STATE_IDLE_WITHOUT_GUN; // after 1 gun will be
													// destroyed. Use damage
													// animation in state by
													// default.
	final int RACE_BOSS_STATE_DEATH;
	
	final int RACE_BOSS_SHOOT_TIME;
	final int RACE_BOSS_DROP_MINE_TIME;
	final int RACE_BOSS_SHOOT_RELAX_TIME;
	final int RACE_BOSS_DROP_MINES_STATE_TIME;
	final int RACE_BOSS_DROP_MINES_INTERVAL;
	final int RACE_BOSS_AWAY_FROM_SCREEN_TIME;
	final int RACE_BOSS_STAY_WITHOUT_GUN_STATE_TIME;
	final int RACE_BOSS_DEATH_STATE_TIME;
	
	final int RACE_ROAD_SPEED;

	/**
	 * Not final, unlike the race timing constants above, so it can change after construction.
	 */
	int RACE_BOTTOM_ROAD_Y;
	
	/**
	 * Not final, like the water side offsets below, and starts at 0 until assigned.
	 */
	int RACE_SPRITE_TILEOFFSET; // for correct between some minigame sprite modules
	int RACE_WATER_LEFT_SIDE_OFFSET_DX;
	int RACE_WATER_RIGHT_SIDE_OFFSET_DX; // for correct hiding borders

}
