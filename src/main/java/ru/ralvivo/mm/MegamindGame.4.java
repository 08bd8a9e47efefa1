package ru.ralvivo.mm;

import android.graphics.Rect;

/**
 * Central game-state holder. Most world objects are kept as int records whose fields are addressed
 * by the *_OFFSET_* constants and sized by the matching *_DESC_SIZE. Adding a field means adding
 * an offset and raising the size together.
 */
public class MegamindGame implements IMegaMindGame {

	/**
	 * Null until a MegamindGame has been constructed. The constructor assigns it near its end, so
	 * each new instance replaces the previous reference.
	 */
	public static MegamindGame m_ptr = null;

	final int CORNER_LEFT = 0;
	final int CORNER_RIGHT = 1;

	// heroState
	final int HERO_STATE_STAY_IDLE = 0x0A;
	final int HERO_STATE_RUN = 0x0B;
	final int HERO_STATE_SMALL_CLIMB = 0x0C;
	final int HERO_STATE_JUMP_START = 0x0D;
	final int HERO_STATE_JUMP_UP = 0x0E;
	final int HERO_STATE_JUMP_CHANGE_DIR = 0x0F;
	final int HERO_STATE_JUMP_DOWN = 0x10;
	final int HERO_STATE_JUMP_LAND = 0x11;
	final int HERO_STATE_JUMP_DROP = 0x12;
	final int HERO_STATE_HITCH_BEGIN_UP = 0x13;
	/**
	 * These values are not in numeric order: 0x20 and 0x21 sit among 0x13..0x18. All hero states
	 * share m_heroState, so a new state must take an unused value such as 0x41, not simply the
	 * next number in the list.
	 */
	final int HERO_STATE_HITCH_BEGIN_DOWN = 0x20;
	final int HERO_STATE_HITCH_BEGIN_JUMP_FROM_WALL = 0x21;
	final int HERO_STATE_HITCH_IDLE = 0x14;
	final int HERO_STATE_HITCH_LIFT = 0x15;
	final int HERO_STATE_HITCH_JUMPOUT_DOWN = 0x16;
	final int HERO_STATE_HITCH_JUMPOUT_UP = 0x17;
	final int HERO_STATE_HITCH_FROM_IDLE = 0x18;

	final int HERO_STATE_JUMP_ON_SITE_START = 0x19;
	final int HERO_STATE_JUMP_ON_SITE_UP = 0x1A;
	final int HERO_STATE_JUMP_ON_SITE_CHANGE_DIR = 0x1B;
	final int HERO_STATE_JUMP_ON_SITE_DOWN = 0x1C;
	final int HERO_STATE_JUMP_ON_SITE_LAND = 0x1D;
	final int HERO_STATE_JUMP_ON_SITE_DROP = 0x1E;

	final int HERO_STATE_JUMP_FROM_WALL_UP = 0x1F;
	final int HERO_STATE_RUN_BREAK = 0x22;
	final int HERO_STATE_BORDER_MOVEMENT = 0x23;
	final int HERO_STATE_SEAT = 0x24;
	final int HERO_STATE_SHOOTING = 0x25;
	final int HERO_STATE_END_SHOOTING_WEAPON1 = 0x26;
	final int HERO_STATE_TURN_SWITCHER = 0x27;
	final int HERO_STATE_TURN_SWITCHER_ON_PLATFORM = 0x28;
	final int HERO_STATE_HIT_REACTION = 0x29;
	final int HERO_STATE_JUMP_DROP_HITED = 0x2A;
	final int HERO_STATE_KICK_ELECTRO = 0x2B;
	final int HERO_STATE_DEATH_DROP = 0x2C;
	final int HERO_STATE_DYING_GREEN = 0x2D;
	final int HERO_STATE_DYING_DROP = 0x2E;
	final int HERO_STATE_DYING_COMMON = 0x2F;
	final int HERO_STATE_RELOAD_BOMB = 0x30;

	final int HERO_STATE_WIN_LEVEL = 0x31;

	// race
	final int HERO_STATE_RACE_DRIVE = 0x32;
	final int HERO_STATE_RACE_DRIVE_LEFT = 0x33;
	final int HERO_STATE_RACE_DRIVE_RIGHT = 0x34;
	final int HERO_STATE_RACE_DRIVE_UP = 0x35;
	final int HERO_STATE_RACE_DRIVE_DOWN = 0x36;
	final int HERO_STATE_RACE_SHOOTED = 0x37;
	final int HERO_STATE_RACE_DEATH = 0x38;
	/**
	 * RACE_DRIVE_AWAY is 0x40, which skips past 0x39..0x3F. Those values are used by the dying,
	 * in-sphere and train states below.
	 */
	final int HERO_STATE_RACE_DRIVE_AWAY = 0x40;

	final int HERO_STATE_DYING_ELECTRO = 0x39;
	final int HERO_STATE_JUMP_LAND_DEATH = 0x3A;

	final int HERO_STATE_STAY_INSPHERE_IDLE = 0x3B;
	final int HERO_STATE_INSPHERE_RUN = 0x3C;

	// train
	final int HERO_STATE_TRAIN_NORMAL = 0x3D;
	final int HERO_STATE_TRAIN_SHOOTING = 0x3E;
	final int HERO_STATE_TRAIN_SHIELD = 0x3F;

	// hero sensors
	final int HERO_SENSOR_DOWN_LEFT = 0;
	final int HERO_SENSOR_DOWN_RIGHT = 2;
	final int HERO_SENSOR_MIDDLE_LEFT = 4;
	final int HERO_SENSOR_MIDDLE_RIGHT = 6;
	final int HERO_SENSOR_UP_LEFT = 8;
	final int HERO_SENSOR_UP_RIGHT = 10;
	final int HERO_SENSOR_CENTER = 12;

	int[] m_hero_sensors = null;

	/**
	 * Starting 5000 in the past means any elapsed-time check against these counts as long expired
	 * from the first frame.
	 */
	int m_foundUpgradePointLastTime = -5000;
	int m_checkPointLastTime = -5000;

	public int m_hardLevel = 0;

	int m_currentAchievementType = 0;
	long m_currentAchievementBeginTime = 0;

	/**
	 * Achievement ids run 0..21 with no gaps. GENIUS is 2 and INVENTIVE_GENIUS is 3, even though
	 * they are declared in the other order. Ids 14..21 are assigned in the constructor.
	 */
	int ACHIEV_ID_TELEKINETIK = 0;
	int ACHIEV_ID_ACROBAT = 1;
	int ACHIEV_ID_INVENTIVE_GENIUS = 3;
	int ACHIEV_ID_GENIUS = 2;
	int ACHIEV_ID_GENIUS_OF_SURVIVAL = 4;
	int ACHIEV_ID_GREAT_PLAYER = 5;
	int ACHIEV_ID_MEGAPLAYER = 6;
	int ACHIEV_ID_BRILLIANT_DRIVER = 7;
	int ACHIEV_ID_COLLECTOR = 8;
	int ACHIEV_ID_BRILLIANT_COLLECTOR = 9;
	int ACHIEV_ID_SHOOTER = 10;
	int ACHIEV_ID_SHARPSHOOTER = 11;
	int ACHIEV_ID_GREAT_SHARPSHOOTER = 12;
	int ACHIEV_ID_BRILLIANT_SHARPSHOOTER = 13;

	/**
	 * Sets up the default state, constant tables and level data, then the
	 * screen-dependent constants.
	 */
	public MegamindGame() {
		// Continues the achievement id range after ACHIEV_ID_BRILLIANT_SHARPSHOOTER (13).
		ACHIEV_ID_SEAT = 14;
		ACHIEV_ID_ATHLETE = 15;
		ACHIEV_ID_DESTRUCTION_WORKERS_VICTOR = 16;
		ACHIEV_ID_PSYCHO_DELICS_VICTOR = 17;
		ACHIEV_ID_HOT_FLASHS_VICTOR = 18;
		ACHIEV_ID_CONDUCTORS_VICTOR = 19;
		ACHIEV_ID_HERO_OF_METRO_CITY = 20;
		ACHIEV_ID_SPECTATOR = 21;

		// achievements data of the current game session
		m_achievementData_TelekineticCount = 0;
		m_achievementData_AcrobatCount = 0;
		m_achievementData_ShootingCount = 0;
		m_achievementData_SeatCount = 0;
		m_achievementIfRestartLevel = false;
		m_achievementIfSkipMovieOnThisLevel = false;
		m_achievementEnergyOnThisLevel = 0;
		m_achievementIfDamageOnRaceLevel = false;

		HERO_SENSOR_INSPHERE_DOWN_OFFSET_X = 25;
		HERO_SENSOR_DOWN_OFFSET_X = 7;
		HERO_SENSOR_DOWN_OFFSET_Y = 0;
		HERO_SENSOR_MIDDLE_OFFSET_X = 11;
		HERO_SENSOR_MIDDLE_OFFSET_Y = -35;
		HERO_TOUCH_BOUND_DY = 140;
		HERO_TOUCH_BOUND_DX = 46;
		HERO_SENSOR_UP_OFFSET_X = 7;
		HERO_SENSOR_UP_OFFSET_Y = -34;
		HERO_HITCH_OFFSET_DX = 9;
		HERO_TELEKINESIS_START_OFFSET_X = 35;
		HERO_TELEKINESIS_START_OFFSET_Y = 40;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT = 15;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT = 24;

		WEAPON1_DX = 100;
		WEAPON1_SPARKLE_OFFSET = 6;

		WEAPON3_DX = 100;
		WEAPON3_SPARKLE_OFFSET = 0;

		ZONE_WEAPON_SLOW_DAMAGE_DX = 20;
		ZONE_WEAPON_SLOW_DAMAGE_DY = 60;

		// touch screen
		TOUCH_SCREEN_ACTION_BUTTON_X = 195;
		TOUCH_SCREEN_ACTION_BUTTON_Y = 50;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_X = 195;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_Y = 35;
		TOUCH_SCREEN_SPHERE_BUTTON_X = 140;
		TOUCH_SCREEN_SPHERE_BUTTON_Y = 21;
		TOUCH_SCREEN_ACTION_BUTTON_SIZE = 45;
		TOUCH_SCREEN_SMALL_BUTTON_SIZE = 43;

		m_touchSwitchWeaponRect = new Rect();

		// enemies
		ENEMY1_WALK_BOUND_DX = 15;
		ENEMY1_COLLISION_DX = 30;
		ENEMY1_COLLISION_DY = 100;

		HERO_COLLISION_SEAT_DY = 20;

		ENEMY_SHOOT_BOUND_DX = 45;

		HERO_COLLISION_HITCH_OFFSET_X = 10;
		HERO_COLLISION_HITCH_OFFSET_Y = 0;

		ENEMY_SHOOT_DECISION_DY = 36;

		ENEMY_HIT_DECISION_DX = 35;
		ENEMY_BOSS1_HELI_DECISION_DX = 35;
		ENEMY4_COLLISION_DX = 40;
		ENEMY4_COLLISION_DY = 12;

		ENEMY5_COLLISION_DX = 20;
		ENEMY5_COLLISION_DY = 12;

		ENEMY6_COLLISION_DX = 70;
		ENEMY6_COLLISION_DY = 50;

		ENEMY7_COLLISION_DX = 10;

		ENEMY8_BOSS_COLLISION_DX = 40;
		ENEMY8_BOSS_COLLISION_DY = 50;

		ENEMY8_BOSS_HELI_COLLISION_DX = 80;

		ENEMY9_SAW_COLLISION_DX = 17;
		ENEMY9_SAW_COLLISION_DY = 17;

		ENEMY10_PLAZMA_COLLISION_DX = 13;
		ENEMY10_PLAZMA_COLLISION_DY = 13;
		ENEMY10_PLAZMA_MOVING_DY = 120;

		ENEMY11_PLAZMA_PONG_COLLISION_DX = 7;
		ENEMY11_PLAZMA_PONG_COLLISION_DY = 7;

		ENEMY13_SHOT_AREA_X_MIN = 40;
		ENEMY13_SHOT_AREA_X_MAX = 150;
		ENEMY13_COLLISION_DX = 45;
		ENEMY13_COLLISION_DY = 40;

		ENEMY15_ACTIVATION_AREA = 300;
		ENEMY15_BOUND_DX = 15;
		ENEMY15_COLLISION_DX = 20;
		ENEMY15_COLLISION_DY = 20;

		ENEMY17_HIT_COLLISION_DX = 120;
		ENEMY17_HIT_COLLISION_DY = 50;
		ENEMY17_COLLISION_DX = 60;
		ENEMY17_COLLISION_DY = 60;

		BOSS4_LAZER_COLLISION_DX = 7;
		BOSS4_LAZER_COLLISION_DY = 150;

		ZONE_APPEAR_POS_DX = 40;

		ENEMY_BOUND_FOR_COUNT_LEFT_POS = -65;
		ENEMY_BOUND_FOR_COUNT_RIGHT_POS = 60;

		TRAIN_BACK_LOOP = 4;
		BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y = 30;
		// Screen-relative values are computed once here. For example, a 320x240 screen gives an X
		// offset of 320/9 = 35 and a Y offset of 240/4 = 60.
		BOSS3_MEGAMAIND_OFFSET_Y = IScreen.SCREEN_HEIGHT / 4;
		BOSS3_MEGAMAIND_OFFSET_X = IScreen.SCREEN_WIDTH / 9;
		BOSS3_MEGAMAIND_COLLISION_DX = 33;
		BOSS3_MEGAMAIND_COLLISION_DY = 50;
		BOSS3_MEGAMAIND_LAZER_OFFSET_X = 25;
		BOSS3_MEGAMAIND_LAZER_OFFSET_Y = 32;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DX = 45;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DY = 65;
		BOSS3_TRAIN2_ITEM_ENERGY_DX = 30;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX = 30;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY = 30;
		BOSS3_BULLET_COLLISION_DX = 15;
		BOSS3_BULLET_COLLISION_DY = 15;
		BOSS3_COLLISION_DX = 33;
		BOSS3_COLLISION_DY = 33;

		ENEMY22_CAR_BULLET_BORN_OFFSET_X = 10;
		ENEMY22_CAR_BULLET_BORN_OFFSET_Y = -30;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X = 0;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y = -20;

		TRAIN_ITEM_TYPE1_1_COLLISION_DX = 9;
		TRAIN_ITEM_TYPE1_1_COLLISION_DY = 40;

		TRAIN_ITEM_TYPE1_2_COLLISION_DX = 10;
		TRAIN_ITEM_TYPE1_2_COLLISION_DY = 25;

		TRAIN_ITEM_TYPE1_3_COLLISION_DX = 12;
		TRAIN_ITEM_TYPE1_3_COLLISION_DY = 41;

		TRAIN_SHELLHOLE_COLLISION_DX = 14;
		TRAIN_SHELLHOLE_COLLISION_DY = 14;

		// moving objects in level
		ENEMY_DEATH_MOVEMENT_SIZE = 50;

		MOVING_OBJECTS_TYPE1_COLLISION_DX = 30;
		MOVING_OBJECTS_TYPE1_COLLISION_DY = 20;

		MOVING_OBJECTS_BIGLIFT_COLLISION_DX = 70;
		MOVING_OBJECTS_BIGLIFT_COLLISION_DY = 20;

		MOVING_OBJECTS_TYPE1_SWITCHER_DX = 9;
		MOVING_OBJECTS_TYPE1_SWITCHER_DY = 50;

		MOVING_OBJECTS_COLLISION_OFFSET_Y = 13;
		MOVING_OBJECTS_BIGLIFT_OFFSET_X = 40;
		MOVING_OBJECTS_BIGLIFT_OFFSET_Y = 5;

		SWITCHER_MARKER_INFO_DY = 45;
		SWITCHER_COLLISION_DX = 10;
		SWITCHER_COLLISION_DY = 45;

		DOORS_COLLISION_DX = 25;
		DOORS_COLLISION_DY = 80;
		DOORS_COLLISION_OFFSET_DY = 20;

		GUI_INGAME_HP_DX = 59;
		GUI_ENERGY_HP_DX = 100;

		GUI_RACEBOSS_HP_DX = IScreen.SCREEN_WIDTH;
		GUI_MOVIE_DY = 18;

		// The direction and substate values must be assigned before the hero fields below copy
		// them. Moved later, m_heroDirection and m_heroSubState would copy whatever the fields
		// held before.
		DIR_LEFT = 0;
		DIR_RIGHT = 1;

		HERO_SUBSTATE_NONE = 0;
		HERO_SUBSTATE_LEFT = 1;
		HERO_SUBSTATE_RIGHT = 2;
		m_heroSubState = HERO_SUBSTATE_NONE;
		m_heroBeginSubStateTime = 0l;
		m_heroBeginSubStatePosX = 0;
		m_heroBeginSubStatePosY = 0;

		m_heroState = HERO_STATE_STAY_IDLE;
		m_heroDirection = DIR_RIGHT;
		m_heroBeginStateTime = 0l;
		m_heroContinuousWeaponUpdateLastTime = 0l;
		m_heroRestoreEnergyLastTime = 0l;
		// Last state equals the current state, so the first transition does not start from an
		// unset value.
		m_heroLastState = HERO_STATE_STAY_IDLE;

		m_heroPosX = 100;
		m_heroPosY = 194;
		// Last position equals the current one, so the first update sees zero movement.
		m_heroLastPosX = m_heroPosX;
		m_heroLastPosY = m_heroPosY;

		m_heroCheckPointPosX = 100;
		m_heroCheckPointPosY = 194;

		m_lastCornerPosX = m_heroPosX;
		m_lastCornerPosY = m_heroPosY;

		m_heroScreenPosX = 100;
		m_heroScreenPosY = 194;

		m_heroBeginStatePosX = 0;
		m_heroBeginStatePosY = 0;

		m_currentScore = 12345;
		m_heroLife = 20;

		m_heroCheckPointLife = 20;
		m_ifCheckPointAvailable = false;

		// Set 10000 in the past so the hero starts with no invulnerability window running.
		m_hero_begin_invulnerableTime = -10000;

		m_heroEnergy = 10000;

		m_heroEnergyItemsCountOnLevel = 0;

		m_scoreTotal = 0;
		m_scoreOnLevel = 0;

		m_killedCountOnLevel = 0;

		// -1 marks "nothing caught or selected". Real ids and offsets are 0 or more, so code must
		// test for -1 before indexing.
		m_heroCatchedMovingObjectId = -1;
		m_cameraCatchedMovingObject = false;
		m_cameraCatchedDX = 0;
		m_cameraCatchedDY = 0;

		m_currentSwitcherType = 1;
		m_currentSwitcherID_offset = -1;

		m_currentObjectForSwitch_offset = -1;
		m_currentObjectForSwitch_xPos = -1;
		m_currentObjectForSwitch_yPos = -1;

		m_cameraPosBeforeSwitchMovingObject_xPos = -1;
		m_cameraPosBeforeSwitchMovingObject_yPos = -1;

		m_currentSwitcherDescTextID = -1;
		m_currentSwitcherDescText = "";
		m_currentSwitcherDescBeginShowTime = -5000;

		m_currentSwitcherActivationTool = 0;

		m_trainLevelBackGp = null;

		m_lastTimeWhenFolowCameraToMovingObject = -1;

		m_hero_weapon = 0;
		m_hero_weaponIndex = 0;
		m_hero_weapon_damage_size = 0;
		m_hero_weapon_damage_size_last = 0;
		m_hero_weapon_damage_size_stop = false;
		m_ifweaponShooted = false;

		m_YesNoPosition = 0;

		// -1 means no game state has been entered yet.
		m_prevState = -1;
		m_state = -1;
		m_stateBeforeIngameMenu = -1;

		// movie vars
		m_currentMovieFile = "";
		m_currentMovieID = "";
		m_currentMovieTime = 0;
		m_lastUpdateMovieTime = 0;
		m_currentMovieDlgAvatarID = 0;
		m_currentMovieDlgText = "";
		m_currentMovieEndType = 14;

		// telekineze
		m_telekinesisPosX = 0;
		m_telekinesisPosY = 0;
		m_telekinesisState = 0;
		m_telekinesisBeginStatePosX = 0;
		m_telekinesisBeginStatePosY = 0;
		m_telekinesisCameraPosX = 0;
		m_telekinesisCameraPosY = 0;
		m_telekinesisStateBeginTime = 0;
		TELEKINESIS_MOVE_CAMERA_DEST_DX = (IScreen.SCREEN_WIDTH / 12);
		TELEKINESIS_MOVE_CAMERA_DEST_DY = (IScreen.SCREEN_HEIGHT / 20);
		// Integer arithmetic multiplies before dividing. For a width of 320 this gives 320*5/3 =
		// 533; dividing first would give 320/3*5 = 530.
		TELEKINESIS_DX = (IScreen.SCREEN_WIDTH * 5 / 3);
		TELEKINESIS_DY = (IScreen.SCREEN_HEIGHT * 5 / 3);
		// Both collision halves are taken from the screen width, so this box is square.
		TELEKINES_COLLISION_DX = IScreen.SCREEN_WIDTH / 10;
		TELEKINES_COLLISION_DY = IScreen.SCREEN_WIDTH / 10;

		TELEKINESIS_BOUND = (IScreen.SCREEN_WIDTH / 10);
		m_telekinesisCameraBound = null;
		m_telekinesisBound = null;

		m_cameraEffectAnimationTime = 0l;
		CAMERA_EFFECT_TIME = 1000;

		// ****world****
		m_leveleBackgroundName = "";
		m_leveleBackground = null;

		// Slot 0 of every geometry record is its type and slot 1 its id. Movie and text zone
		// records give slot 1 other meanings: the movie file id or the text id.
		GEOMETRY_OFFSET_TYPE = 0;
		GEOMETRY_OFFSET_ID = 1;

		// Geometry type values must stay distinct across all groups: enemies 0..20, switcher 21,
		// door 22, lifts 30..36, bonuses 40..43, zone 50, begin 100, and movie/text 200..202.
		// Enemy types skip 3, so ENEMY4 onward equal their number.
		GEOMETRY_TYPE_ENEMY1 = 0;
		GEOMETRY_TYPE_ENEMY2 = 1;
		GEOMETRY_TYPE_ENEMY3 = 2;
		GEOMETRY_TYPE_ENEMY4 = 4;
		GEOMETRY_TYPE_ENEMY5 = 5;
		GEOMETRY_TYPE_ENEMY6 = 6;
		GEOMETRY_TYPE_ENEMY7 = 7;
		GEOMETRY_TYPE_ENEMY8 = 8;
		GEOMETRY_TYPE_ENEMY9 = 9;
		GEOMETRY_TYPE_ENEMY10 = 10;
		GEOMETRY_TYPE_ENEMY11 = 11;
		GEOMETRY_TYPE_ENEMY12 = 12;
		GEOMETRY_TYPE_ENEMY13 = 13;
		GEOMETRY_TYPE_ENEMY14 = 14;
		GEOMETRY_TYPE_ENEMY15 = 15;
		GEOMETRY_TYPE_ENEMY16 = 16;
		GEOMETRY_TYPE_ENEMY17 = 17;
		GEOMETRY_TYPE_ENEMY18 = 18;
		GEOMETRY_TYPE_ENEMY19 = 19;
		GEOMETRY_TYPE_ENEMY20 = 20;

		GEOMETRY_TYPE_LIFT_WITH_CONTROL = 30;
		// The lift geometry codes do not follow the order of the MOVING_OBJECTS_TYPE_LIFT* codes.
		// Map them by name, never by arithmetic on the value.
		GEOMETRY_TYPE_LIFT_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING = 32;
		GEOMETRY_TYPE_LIFT_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP = 33;

		GEOMETRY_TYPE_LIFT2_WITH_CONTROL = 36;
		GEOMETRY_TYPE_LIFT2_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING = 34;
		GEOMETRY_TYPE_LIFT2_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP = 35;

		// Block fields continue the same record after type (0) and id (1), filling slots 2..8.
		GEOMETRY_OFFSET_BLOCK_LEFT_ENEMY_COUNT = 2;
		GEOMETRY_OFFSET_BLOCK_RIGHT_ENEMY_COUNT = 3;
		GEOMETRY_OFFSET_BLOCK_LEFT_ENEMY_MAX = 4;
		GEOMETRY_OFFSET_BLOCK_RIGHT_ENEMY_MAX = 5;
		GEOMETRY_OFFSET_BLOCK_APPER_ENEMY_LEFT_TIME = 6;
		GEOMETRY_OFFSET_BLOCK_APPER_ENEMY_RIGHT_TIME = 7;
		GEOMETRY_OFFSET_BLOCK_TYPE = 8;

		GEOMETRY_TYPE_BEGIN = 100;

		GEOMETRY_TYPE_SWITCHER_N1 = 21;
		GEOMETRY_TYPE_DOOR_N1 = 22;

		GEOMETRY_TYPE_BONUS_BLUE = 40;
		GEOMETRY_TYPE_BONUS_MEGAPOWER = 41;
		GEOMETRY_TYPE_BONUS_UPGRADE_POINT = 42;
		GEOMETRY_TYPE_BONUS_CHECK_POINT = 43;

		GEOMETRY_TYPE_ZONE = 50;
		GEOMETRY_TYPE_MOVIEZONE = 200;
		GEOMETRY_TYPE_TEXTZONES = 202;

		GEOMETRY_MOVIEZONE_MOVIEFILEID = 1;
		GEOMETRY_MOVIEZONE_MOVIENAME = 2;
		GEOMETRY_MOVIEZONE_LOCATOR = 3;

		GEOMETRY_TEXTZONE_ID = 1;

		GEOMETRY_TYPE_MOVIE_LOCATOR = 201;

		// ****enemy****
		ENEMY_OFFSET_TYPE = 0;
		ENEMY_OFFSET_STATE = 1;
		ENEMY_OFFSET_BEGIN_STATE_TIME = 2;
		ENEMY_OFFSET_BEGIN_STATE_POS_X = 3;
		ENEMY_OFFSET_BEGIN_STATE_POS_Y = 4;
		ENEMY_OFFSET_POS_X = 5;
		ENEMY_OFFSET_POS_Y = 6;
		ENEMY_OFFSET_LAST_UPDATE_TIME = 7;
		ENEMY_OFFSET_LAST_SHOOT_TIME = 8;
		ENEMY_OFFSET_SHOOT_COUNT = 9;
		ENEMY_OFFSET_RAND_VALUE = 10;
		ENEMY_OFFSET_LIFE = 11;
		ENEMY_OFFSET_RAND_VALUE2 = 12;
		ENEMY_OFFSET_IF_SHOOT = 13;
		ENEMY_OFFSET_LAST_STATE = 14;
		ENEMY_OFFSET_DIR = 15;
		ENEMY_OFFSET_PATH_ID = 16;
		ENEMY_OFFSET_PATH_LENGHT = 17;
		ENEMY_OFFSET_PATH_POS = 18;
		ENEMY_PREVIOS_MOVEMENT_STATE = 19;
		ENEMY_OFFSET_LINKED_ID = 20;
		ENEMY_OFFSET_TMP_VAL1 = 21;
		ENEMY_OFFSET_TMP_VAL2 = 22;
		ENEMY_OFFSET_TMP_VAL3 = 23;
		ENEMY_OFFSET_LAZER_DY = 24;

		// Must be one more than the highest enemy offset (ENEMY_OFFSET_LAZER_DY = 24).
		ENEMY_DESC_SIZE = 25;

		ENEMY_MAX_COUNT = 60;

		// 0 means an empty enemy slot. Real types start at 1000, skip 1013, and the last two jump
		// to 2021 and 2022.
		ENEMY_TYPE_NONE = 0;
		ENEMY_TYPE1 = 1000;
		ENEMY_TYPE2_BARREL = 1001;
		ENEMY_TYPE3_MANHOLE = 1002;
		ENEMY_TYPE4_ELECTRO = 1003;
		ENEMY_TYPE5_MINE_ELECTRO = 1004;
		ENEMY_TYPE6_WORKER = 1005;
		ENEMY_TYPE7_LAZER = 1006;
		ENEMY_TYPE8_BOSS1 = 1007;
		ENEMY_TYPE9_SAW = 1008;
		ENEMY_TYPE10_PLAZMA = 1009;
		ENEMY_TYPE11_PLAZMA_PONG = 1010;
		ENEMY_TYPE12_GUITAR = 1011;
		ENEMY_TYPE13_FLY = 1012;
		ENEMY_TYPE14_BARREL_ZONE = 1014;
		ENEMY_TYPE15_KAMIKADZE = 1015;
		ENEMY_TYPE16_KAMIKADZE_RESPAWN = 1016;
		ENEMY_TYPE17 = 1017;
		ENEMY_TYPE18_RAIN_ZONE = 1018;
		ENEMY_TYPE19_ROTATOR = 1019;
		ENEMY_TYPE20_BOSS4 = 1020;
		ENEMY_TYPE21_RUNING_EXPLOSION = 2021;
		ENEMY_TYPE22_ENEMY_CAR = 2022;

		// enemy states
		ENEMY_STATE_BEGIN = 0;
		ENEMY_STATE_WALK = 1;
		ENEMY_STATE_STAY = 2;
		ENEMY_STATE_DAMAGE_WATER = 3;
		ENEMY_STATE_DEATH = 4;
		ENEMY_STATE_DEATH_IDLE = 5;
		ENEMY_STATE_DEATH_DISAPPEAR = 6;
		ENEMY_STATE_SHOOTING = 7;
		ENEMY_STATE_PATH_MOVE_STRAIGHT = 8;
		ENEMY_STATE_PATH_MOVE_BACK = 9;
		ENEMY_STATE_DROP_BRICK_LEFT = 10;
		ENEMY_STATE_DROP_BRICK_RIGHT = 11;
		ENEMY_STATE_PREPEARE_DROP_BRICK_LEFT = 12;
		ENEMY_STATE_PREPEARE_DROP_BRICK_RIGHT = 13;
		ENEMY_STATE_ELECTRO_ON = 14;
		ENEMY_STATE_ELECTRO_OFF = 15;
		ENEMY_STATE_ELECTRO_KICK = 16;
		ENEMY_STATE_INSLOW_ZONE = 17;
		ENEMY_STATE_DAMAGE_ELECTRO = 18;
		ENEMY_STATE_LAZER_ON = 19;
		ENEMY_STATE_LAZER_OFF = 20;
		ENEMY_STATE_BOSS1_HELI = 21;
		ENEMY_STATE_BOSS1_REST = 22;
		ENEMY_STATE_BOSS1_ELECTRO = 23;
		ENEMY_STATE_BOSS1_GOTO_BOMB = 24;
		ENEMY_STATE_BOSS1_LOAD_BOMB = 25;
		ENEMY_STATE_BOSS1_ANGRY = 26;
		ENEMY_STATE_BOSS1_OPENING_DOORS = 27;
		ENEMY_STATE_BOSS1_EXPLODE_BOMB = 28;
		ENEMY_STATE_TELEKINEZ_UP = 29;
		ENEMY_STATE_TELEKINEZ_DOWN = 30;
		ENEMY_STATE_TELEKINEZ_IDLE = 31;
		ENEMY_STATE_KAMIKAZE_TO_HERO_Y_LEVEL = 32;
		ENEMY_STATE_KAMIKAZE_TO_HERO = 33;
		ENEMY_STATE_KAMIKAZE_RETURN_TO_PATH = 34;
		ENEMY_STATE_WEAK = 35;
		ENEMY_STATE_BLOCK_ATTACK = 36;
		ENEMY_STATE_DAMAGE_WATER_DELAY = 37;
		ENEMY_STATE_INITAL_STAY = 38;
		ENEMY_STATE_APPEAR = 39;

		// enemy boss4 states
		ENEMY_STATE_BOSS4_FLY_IN = 40;
		ENEMY_STATE_BOSS4_FLY_OUT = 41;
		ENEMY_STATE_BOSS4_SHOOTING = 42;
		ENEMY_STATE_BOSS4_ENERGO_RAIN = 43;
		ENEMY_STATE_BOSS4_DYING = 44;

		// race car enemies
		ENEMY_STATE_CAR_DRIVE_DOWN = 45;
		ENEMY_STATE_CAR_DRIVE_UP = 46;
		ENEMY_STATE_CAR_SHOOTING = 47;
		ENEMY_STATE_CAR_DROP_BOMB = 48;
		ENEMY_STATE_CAR_DAMAGED_AWAY = 49;

		// **moving objects**
		MOVING_OBJECTS_OFFSET_TYPE = 0;
		MOVING_OBJECTS_OFFSET_STATE = 1;
		MOVING_OBJECTS_OFFSET_BEGIN_STATE_TIME = 2;
		MOVING_OBJECTS_OFFSET_POS_X = 3;
		MOVING_OBJECTS_OFFSET_POS_Y = 4;
		MOVING_OBJECTS_OFFSET_LAST_UPDATE_TIME = 5;
		MOVING_OBJECTS_OFFSET_PATH_ID = 6;
		MOVING_OBJECTS_OFFSET_PATH_LENGHT = 7;
		MOVING_OBJECTS_OFFSET_COLLISION_DX = 8;
		MOVING_OBJECTS_OFFSET_COLLISION_DY = 9;
		MOVING_OBJECTS_OFFSET_LAST_POS_X = 10;
		MOVING_OBJECTS_OFFSET_LAST_POS_Y = 11;
		MOVING_OBJECTS_OFFSET_LINKED_ID = 12;
		MOVING_OBJECTS_OFFSET_PATH_POS = 13;
		MOVING_OBJECTS_PATH_MOVEMENT_TYPE = 14;
		MOVING_OBJECTS_PREVIOS_MOVEMENT_STATE = 15;

		// Must be one more than the highest moving-object offset (15).
		MOVING_OBJECTS_DESC_SIZE = 16;

		m_movingObjects = null;

		MOVING_OBJECTS_TYPE_NONE = 0;
		MOVING_OBJECTS_TYPE_LIFT_WITH_CONTROL = 1;
		MOVING_OBJECTS_TYPE_LIFT_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP = 2;
		MOVING_OBJECTS_TYPE_LIFT_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING = 3;
		MOVING_OBJECTS_TYPE_LIFT2_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP = 4;
		MOVING_OBJECTS_TYPE_LIFT2_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING = 5;
		MOVING_OBJECTS_TYPE_LIFT2_WITH_CONTROL = 6;

		// States start at 1, so a zeroed record holds no valid state.
		MOVING_OBJECTS_STATE_MOVE_STRAIGHT = 1;
		MOVING_OBJECTS_STATE_MOVE_BACK = 2;
		MOVING_OBJECTS_STATE_STAY = 3;
		MOVING_OBJECTS_STATE_STAY_ON_START = 4;
		MOVING_OBJECTS_STATE_STAY_ON_FINISH = 5;

		// Note the reversed values: the begin-end-begin mode is 0 and plain begin-end is 1.
		MOVING_OBJECTS_PATH_MOVEMENT_BEGIN_END = 1;
		MOVING_OBJECTS_PATH_MOVEMENT_BEGIN_END_BEGIN = 0;

		MOVING_OBJECTS_MAX_COUNT = 50;

		// *** paths ****
		PATH_LENGHT_COEFFICIENT = 10000;

		// zones
		ZONE_OFFSET_TYPE = 0;
		ZONE_OFFSET_X1 = 1;
		ZONE_OFFSET_X2 = 2;
		ZONE_OFFSET_Y = 3;

		ZONE_OFFSET_LEFT_ENEMY_COUNT = 4;
		ZONE_OFFSET_RIGHT_ENEMY_COUNT = 5;
		ZONE_OFFSET_MAX_LEFT_ENEMY_COUNT = 6;
		ZONE_OFFSET_MAX_RIGHT_ENEMY_COUNT = 7;
		ZONE_OFFSET_ENEMY_LEFT_APPEAR_TIME_COUNT = 8;
		ZONE_OFFSET_ENEMY_RIGHT_APPEAR_TIME_COUNT = 9;
		ZONE_OFFSET_LAST_LEFT_ADD_ENEMY_TIME = 10;
		ZONE_OFFSET_LAST_RIGHT_ADD_ENEMY_TIME = 11;
		ZONE_OFFSET_DY = 12;

		// One more than ZONE_OFFSET_DY (12). Up to ZONES_MAX_COUNT zones of this size.
		ZONE_DESC_SIZE = 13;

		ZONES_MAX_COUNT = 15;
		m_currentZone = -1;
		m_lastChangeZoneTime = -1l;
		m_lastZone = -1;
		m_enemyCountInZone = -1;

		ZONE_TYPE_WORKER = 1;
		ZONE_TYPE_WORKER_AND_MUSCLMAN = 2;
		ZONE_TYPE_MUSCLMAN = 3;
		ZONE_TYPE_GUITAR = 4;
		ZONE_TYPE_MUSICMAN = 5;

		// movie zones
		MOVIEZONE_OFFSET_TYPE = 0;
		MOVIEZONE_OFFSET_X1 = 1;
		MOVIEZONE_OFFSET_X2 = 2;
		MOVIEZONE_OFFSET_Y1 = 3;
		MOVIEZONE_OFFSET_Y2 = 4;

		MOVIEZONE_OFFSET_IFMOVIEPLAYED = 5;
		MOVIEZONE_OFFSET_ID_FILE_MOV = 6;
		MOVIEZONE_OFFSET_ID_MOVIE = 7;
		MOVIEZONE_OFFSET_ID_LOCATOR = 8;

		// One more than MOVIEZONE_OFFSET_ID_LOCATOR (8).
		MOVIEZONE_DESC_SIZE = 9;

		MOVIEZONES_MAX_COUNT = 6;
		m_currentMovieZone = -1;
		m_cameraPosBeforeBeginPlayInagameMovie_xPos = -1;
		m_cameraPosBeforeBeginPlayInagameMovie_yPos = -1;

		m_cameraPosInFirstFrameInMovie_xPos = -1;
		m_cameraPosInFirstFrameInMovie_yPos = -1;
		m_heroPosInFirstFrameInMovie_xPos = -1;
		m_heroPosInFirstFrameInMovie_yPos = -1;

		m_ifMovieFileLoadedInThisLevel = false;

		// text zones
		TEXTZONE_OFFSET_TYPE = 0;
		TEXTZONE_OFFSET_X1 = 1;
		TEXTZONE_OFFSET_X2 = 2;
		TEXTZONE_OFFSET_Y1 = 3;
		TEXTZONE_OFFSET_Y2 = 4;

		TEXTZONE_OFFSET_IF_TEXT_READED = 5;
		TEXTZONE_OFFSET_ID_TEXT = 6;

		// One more than TEXTZONE_OFFSET_ID_TEXT (6).
		TEXTZONE_DESC_SIZE = 7;

		TEXTZONES_MAX_COUNT = 16;
		m_currentTextZone = -1;
		m_currentTextID = -1;

		// *** bullets ****
		BULLET_OFFSET_TYPE = 0;
		BULLET_OFFSET_DIRX = 1;
		BULLET_OFFSET_DIRY = 2;

		BULLET_OFFSET_BORNX = 3;
		BULLET_OFFSET_BORNY = 4;
		BULLET_OFFSET_BORN_TIME = 5;

		BULLET_OFFSET_LAST_UPDATE_TIME = 6;
		BULLET_OFFSET_LAST_WORLD_POS_X = 7;
		BULLET_OFFSET_LAST_WORLD_POS_Y = 8;

		// One more than BULLET_OFFSET_LAST_WORLD_POS_Y (8).
		BULLET_DESC_SIZE = 9;

		BULLET_MAX_COUNT_OUR = 15;

		// Bullet types share one slot, so every value must differ. Small numbers, 102, 1000 and
		// the 2001..2011 block must not overlap, and 0 marks a free bullet.
		BULLET_TYPE_NONE = 0;
		BULLET_TYPE_OUR1 = 1;
		BULLET_TYPE_ENEMY1 = 2;

		BULLET_TYPE_ENEMY2_BARREL = 4;
		BULLET_TYPE_ENEMY3_BRICK = 5;
		BULLET_TYPE_MINE_ELECTRO = 102;

		BULLET_TYPE_BODY_ENEMY1 = 1000;
		BULLET_TYPE_HERO_GREEN = 6;
		BULLET_TYPE_LAZER = 7;

		BULLET_TYPE_BOSS1_BODY = 2001;
		BULLET_TYPE_BOSS1_ELECTRO = 2002;
		BULLET_TYPE_BOSS1_ELECTRO_TABLE = 2003;
		BULLET_TYPE_ENEMY12_GUITAR = 2004;
		BULLET_TYPE_ENEMY13 = 2005;
		BULLET_TYPE_BODY_ENEMY15 = 2006;
		BULLET_TYPE_BODY_ENEMY17 = 2007;
		BULLET_TYPE_ENERGY_RAIN = 2008;
		BULLET_TYPE_ENEMY_TRAIN = 2009;
		BULLET_TYPE_ENEMY_BOSS_TRAIN = 2010;
		BULLET_TYPE_MUSIC_RAIN = 2011;

		// *** iso bullets ****
		ISO_BULLET_OFFSET_TYPE = 0;
		ISO_BULLET_OFFSET_BORN_X = 1;
		ISO_BULLET_OFFSET_BORN_Y = 2;

		ISO_BULLET_OFFSET_BORN_Z = 3;

		ISO_BULLET_OFFSET_Z = 4;

		ISO_BULLET_OFFSET_Y = 5;

		ISO_BULLET_OFFSET_BORN_TIME = 6;

		ISO_BULLET_OFFSET_LAST_UPDATE_TIME = 7;

		// One more than ISO_BULLET_OFFSET_LAST_UPDATE_TIME (7).
		ISO_BULLET_DESC_SIZE = 8;

		ISO_BULLET_MAX_COUNT = 10;

		ISO_BULLET_TYPE1 = 1;
		ISO_BULLET_TYPE2 = 2;

		ISO_BULLET_TYPE3_CAR_MINES = 3;
		ISO_BULLET_TYPE4_CAR_BULLET = 4;

		ISO_BULLET_TYPE5 = 5;

		// *** switch objects ****
		SWITCH_OBJECTS_OFFSET_TYPE = 0;
		SWITCH_OBJECTS_OFFSET_STATE = 1;
		SWITCH_OBJECTS_OFFSET_BEGIN_STATE_TIME = 2;

		SWITCH_OBJECTS_OFFSET_POS_X = 3;
		SWITCH_OBJECTS_OFFSET_POS_Y = 4;

		SWITCH_OBJECTS_OFFSET_LINKED_ID = 5;
		SWITCH_OBJECTS_OFFSET_DESC_STR_ID = 6;

		SWITCH_OBJECTS_TYPE_NONE = 0;
		SWITCH_OBJECTS_TYPE1 = 1;

		// Switch states start at 1, keeping 0 out of the valid set.
		SWITCH_OBJECTS_STATE_OFF = 1;
		SWITCH_OBJECTS_STATE_ON = 2;

		SWITCH_OBJECTS_STATE_CHANGING = 3;

		// One more than SWITCH_OBJECTS_OFFSET_DESC_STR_ID (6).
		SWITCH_OBJECTS_DESC_SIZE = 7;
		SWITCH_OBJECTS_MAX_COUNT = 10;

		// *** weapon zone objects ****
		WEAPON_ZONE_OBJECTS_OFFSET_TYPE = 0;
		WEAPON_ZONE_OBJECTS_OFFSET_STATE = 1;
		WEAPON_ZONE_OBJECTS_OFFSET_BEGIN_STATE_TIME = 2;

		WEAPON_ZONE_OBJECTS_OFFSET_POS_X = 3;
		WEAPON_ZONE_OBJECTS_OFFSET_POS_Y = 4;

		WEAPON_ZONE_OBJECTS_OFFSET_LASTTIME_WHEN_ADDEFFECT = 5;

		WEAPON_ZONE_OBJECTS_TYPE_NONE = 0;
		WEAPON_ZONE_OBJECTS_TYPE_SLOW_ZONE = 1;

		WEAPON_ZONE_OBJECTS_STATE_OFF = 1;
		WEAPON_ZONE_OBJECTS_STATE_ON = 2;

		// One more than the last weapon zone offset (5).
		WEAPON_ZONE_OBJECTS_DESC_SIZE = 6;
		WEAPON_ZONE_OBJECTS_MAX_COUNT = 10;

		// *** bonus objects ****
		BONUS_OBJECTS_OFFSET_TYPE = 0;
		BONUS_OBJECTS_OFFSET_STATE = 1;
		BONUS_OBJECTS_OFFSET_BEGIN_STATE_TIME = 2;
		BONUS_OBJECTS_OFFSET_POS_X = 3;
		BONUS_OBJECTS_OFFSET_POS_Y = 4;

		BONUS_OBJECTS_TYPE_NONE = 0;
		BONUS_OBJECTS_TYPE_LIFE = 1;
		BONUS_OBJECTS_TYPE_MEGAPOWER = 2;
		BONUS_OBJECTS_TYPE_UPGRADE_POINTS = 3;
		BONUS_OBJECTS_TYPE_CHECKPOINT = 4;

		BONUS_OBJECTS_STATE_NORMAL = 1;
		BONUS_OBJECTS_STATE_DISSAPEAR = 2;

		// One more than BONUS_OBJECTS_OFFSET_POS_Y (4).
		BONUS_OBJECTS_DESC_SIZE = 5;
		BONUS_OBJECTS_MAX_COUNT = 40;

		// *** doors objects ****
		DOORS_OBJECTS_OFFSET_TYPE = 0;
		DOORS_OBJECTS_OFFSET_STATE = 1;
		DOORS_OBJECTS_OFFSET_BEGIN_STATE_TIME = 2;
		DOORS_OBJECTS_OFFSET_POS_X = 3;
		DOORS_OBJECTS_OFFSET_POS_Y = 4;
		DOORS_OBJECTS_OFFSET_LINKED_ID = 5;

		DOORS_OBJECTS_OFFSET_COLLISION_DX = 6;
		DOORS_OBJECTS_OFFSET_COLLISION_DY = 7;
		DOORS_OBJECTS_OFFSET_COLLISION_OFFSET_DY = 8;

		DOORS_OBJECTS_TYPE_NONE = 0;
		DOORS_OBJECTS_TYPE1 = 1;

		// Door states are 100, 102 and 3. Any new door state must avoid these three values.
		DOORS_OBJECTS_STATE_CLOSE = 100;
		DOORS_OBJECTS_STATE_OPENED = 102;
		DOORS_OBJECTS_STATE_CHANGING = 3;

		// One more than DOORS_OBJECTS_OFFSET_COLLISION_OFFSET_DY (8).
		DOORS_OBJECTS_DESC_SIZE = 9;
		DOORS_OBJECTS_MAX_COUNT = 10;

		// paths
		PATH_ITEM_OFFSET_X1 = 0;
		PATH_ITEM_OFFSET_Y1 = 1;

		PATH_ITEM_OFFSET_X2 = 2;

		PATH_ITEM_OFFSET_Y2 = 3;

		PATH_ITEM_OFFSET_S = 4;
		PATH_ITEM_OFFSET_T = 5;

		PATH_ITEM_OFFSET_Vx = 6;

		PATH_ITEM_OFFSET_Vy = 7;

		PATH_ITEM_OFFSET_DIR = 8;

		PATH_ITEM_DESC_SIZE = 10;
		PATH_COUNT_MAX = 60;

		// Creates PATH_COUNT_MAX (60) outer slots, each null until a path array is stored in it.
		// This line must stay after PATH_COUNT_MAX is assigned.
		m_paths = new int[PATH_COUNT_MAX][][];

		// effects
		EFFECT_OFFSET_TYPE = 0;
		EFFECT_OFFSET_BORNX = 1;
		EFFECT_OFFSET_BORNY = 2;
		EFFECT_OFFSET_BORN_TIME = 3;
		EFFECT_OFFSET_LAST_UPDATE_TIME = 4;
		EFFECT_OFFSET_LAST_WORLD_POS_X = 5;
		EFFECT_OFFSET_LAST_WORLD_POS_Y = 6;

		// One more than EFFECT_OFFSET_LAST_WORLD_POS_Y (6).
		EFFECT_DESC_SIZE = 7;
		EFFECT_MAX_COUNT = 15;

		EFFECT_TYPE_NONE = 0;
		EFFECT_TYPE_GREEN_SPARKLE = 1;
		EFFECT_TYPE_LIFE_MINUS = 2;
		EFFECT_TYPE_LIFE_PLUS = 3;
		EFFECT_TYPE_SCORE_100 = 4;
		EFFECT_TYPE_BARREL_DROP = 5;
		EFFECT_TYPE_BRICK_COLLISION = 6;
		EFFECT_TYPE_SMOKE = 7;
		EFFECT_TYPE_GREEN_SMOKE = 8;
		EFFECT_TYPE_EXPLOSION = 9;
		EFFECT_TYPE_BIG_EXPLOSION = 10;
		EFFECT_TYPE_ROAD_EXPLOSION = 11;
		EFFECT_TYPE_ROAD_MINES_EXPLOSION = 12;
		EFFECT_TYPE_ELECTRO_SPARKLE = 13;
		EFFECT_TYPE_EXPLOSION_TRIPLE = 14;

		EFFECT_TYPE_SCORE_10 = 15;
		EFFECT_TYPE_SCORE_50 = 16;
		EFFECT_TYPE_LIFE_PLUS_50 = 17;

		// bomb boss1 level
		m_boss1Level_bomb_level = 0;
		m_boss1Level_bomb_lastUpdateTime = 0;
		m_ifBombBeginReload = false;

		BOSS_DOOR_STATE_OPENING = 2;
		BOSS_DOOR_STATE_CLOSING = 4;

		// Must follow the BOSS_DOOR_STATE_* assignments above, or it copies the field's earlier
		// value.
		m_boss1DoorsState = BOSS_DOOR_STATE_OPENING;
		m_boss1DoorsState_beginStateTime = 0;
		m_boss1_AddBarrelLastTime = 0;
		m_boss1_AddExplosionLastTime = 0;
		m_boss1_AddCameraEffectLastTime = 0;

		m_boss1_cameraPosLevelExplosion_xPos = -1;
		m_boss1_cameraPosLevelExplosion_yPos = -1;

		m_boss1_cameraPosBeforeLevelExplosion_xPos = -1;
		m_boss1_cameraPosBeforeLevelExplosion_yPos = -1;

		m_boss4Level_ifShowDlg1 = false;
		m_boss4Level_ifShowDlg2 = false;
		m_boss4LastAddEnergyRainTime = 0;
		m_boss4DrawOnHeroReverseDamage = false;
		m_boss4_AddExplosionLastTime = 0;
		m_boss4_AddCameraEffectLastTime = 0;
		m_boss4LastAddKamikazeTime = 0;

		// All six boss4 per-gun arrays are indexed by the same gun number 0..3, so they must keep
		// the same length.
		m_boss4Level_gunStates = new int[4];
		m_boss4Level_gunBeginStateTime = new int[4];
		m_boss4Level_gunLife = new int[4];
		m_boss4Level_gunPositionsX = new int[4];
		m_boss4Level_gunPositionsY = new int[4];
		m_boss4LastAddRuningExplosionTimes = new int[4];

		BOSS4_GUN_STATE_FIRE_BEGIN = 0;
		BOSS4_GUN_STATE_FIRE = 1;
		BOSS4_GUN_STATE_FIRE_END = 2;
		BOSS4_GUN_STATE_FIRE_REVERSE_DAMAGE = 3;
		BOSS4_GUN_STATE_NORMAL = 4;
		BOSS4_GUN_STATE_DAMAGED = 5;

		// train data
		m_trainGameCameraX = 0;
		m_trainGameCameraY = 0;
		m_trainGameCameraBeforeChangeStateX = 0;

		m_trainSightPosX = 0;
		m_trainSightPosY = 0;
		m_trainSightState = 0;
		m_trainSightBeginStatePosX = 0;
		m_trainSightBeginStatePosY = 0;
		m_trainSightStateBeginTime = 0;

		m_trainMiniGameLastShieldTime = 0l;
		TRAINSIGHT_MOVE_CAMERA_DEST_DX = (IScreen.SCREEN_WIDTH / 4);
		TRAINSIGHT_MOVE_CAMERA_DEST_DY = (IScreen.SCREEN_HEIGHT / 5);

		TRAINSIGHT_BOUND = (IScreen.SCREEN_WIDTH / 10);
		m_trainSightCameraBound = null;
		m_trainSightBound = null;

		// Thirteen locator names. The first has no suffix and numbering continues from _2, so
		// there is no "D_1".
		m_train1ItemsLocatorNames = new String[] { new String("D"), new String("D_2"),
				new String("D_3"), new String("D_4"), new String("D_5"),
				new String("D_6"), new String("D_7"), new String("D_8"),
				new String("D_9"), new String("D_10"), new String("D_11"),
				new String("D_12"), new String("D_13") };
		TRAIN_ITEM_STATE_NORMAL = 0;
		TRAIN_ITEM_STATE_DAMAGED = 1;
		TRAIN_ITEM_STATE_DEAD = 2;

		TRAIN_ITEM_TYPE1_1 = 0;
		TRAIN_ITEM_TYPE1_2 = 1;
		TRAIN_ITEM_TYPE1_3 = 2;

		TRAIN_STATE_TRAIN1 = 0;
		TRAIN_STATE_TRAIN1_MOVE_TO_TRAIN2 = 1;
		TRAIN_STATE_TRAIN2 = 2;
		TRAIN_STATE_TRAIN2_MOVE_TO_TRAIN3 = 3;
		TRAIN_STATE_TRAIN3 = 4;
		TRAIN_STATE_TRAIN3_BOSS = 5;
		TRAIN_STATE_WIN_BOSS = 6;
		TRAIN_STATE_DEATH_HERO = 7;
		m_trainMiniGameState = 0;
		m_trainMiniGameBeginStateTime = 0;

		// Thirty names, "HOLE" followed by "HOLE_2" up to "HOLE_30".
		m_train2ShellHoleLocatorNames = new String[] { "HOLE", "HOLE_2",
				"HOLE_3", "HOLE_4", "HOLE_5", "HOLE_6", "HOLE_7", "HOLE_8",
				"HOLE_9", "HOLE_10", "HOLE_11", "HOLE_12", "HOLE_13", "HOLE_14",
				"HOLE_15", "HOLE_16", "HOLE_17", "HOLE_18", "HOLE_19", "HOLE_20",
				"HOLE_21", "HOLE_22", "HOLE_23", "HOLE_24", "HOLE_25", "HOLE_26",
				"HOLE_27", "HOLE_28", "HOLE_29", "HOLE_30" };

		TRAIN_SHELLHOLE_STATE_NORMAL = 0;
		TRAIN_SHELLHOLE_STATE_DAMAGED = 1;

		m_boss3_AddExplosionLastTime = 0;
		m_boss3_AddCameraEffectLastTime = 0;

		m_train2EnergyItemsLocatorNames = new String[] { new String("D"),
				new String("D_2"), new String("D_3") };
		m_train2GunsLocatorNames = new String[] { new String("D_4"),
				new String("D_5"), new String("D_6") };

		// The third train uses a subset of the second train's names, dropping "D_2" and "D_5".
		m_train3EnergyItemsLocatorNames = new String[] { new String("D"),
				new String("D_3") };
		m_train3GunsLocatorNames = new String[] { new String("D_4"),
				new String("D_6") };

		m_trainHeroLastShootTime = 0;

		TRAIN2_ITEM_STATE_NORMAL = 0;
		TRAIN2_ITEM_STATE_BEGIN_RELAXING_ENERGY = 1;
		TRAIN2_ITEM_STATE_DAMAGED = 2;
		TRAIN2_ITEM_STATE_SHOOTING = 3;
		TRAIN2_ITEM_STATE_END_RELAXING = 4;
		TRAIN2_ITEM_STATE_RELAXING = 5;

		TRAIN2_ITEM_INITAL_LIFE = 6;

		m_boss3WorldPosX = 0;
		m_boss3WorldPosY = 0;
		TRAIN3_BOSS3_STATE_NORMAL = 0;
		TRAIN3_BOSS3_STATE_SHOOTING = 1;

		m_trainMiniGame_ifShowDlg1 = false;
		m_trainMiniGame_ifShowDlg2 = false;
		m_trainMiniGame_ifShowDlg3 = false;
		m_trainMiniGame_ifShowDlg3_2 = false;
		m_trainMiniGame_ifShowDlg4 = false;
		m_trainMiniGame_ifShowDlg5 = false;

		/////////////// race data //////////////////

		m_raceGameBackGp = null;

		m_raceGameCameraX = 0;
		m_raceGameCameraY = 0;

		m_raceBossLastShootTime = 0;
		m_raceBossIfShooted = false;
		m_raceBossStateBeginTime = 0;
		m_raceBossState = 0;
		m_raceBossLife = 1000;
		m_raceBossLastDamageTime = 0;
		m_raceBossX = 0;
		m_raceBossY = 0;
		m_raceBossIfGun1Leave = true;
		m_raceBossIfGun2Leave = true;

		m_raceHeroShootedTime = 0;
		RACE_BOSS_DAMAGE_RELAX_TIME = 100;
		RACE_POWER_SHOOT_TIME = 2000;
		RACE_POWER_RELAX_TIME = 5000;
		RACE_POWER_STATE_SHOOTING = 1;
		RACE_POWER_STATE_RELAXING = 2;

		m_raceHeroPowerBeginStateTime = 0;
		// Must come after RACE_POWER_STATE_RELAXING is assigned. Until then that field holds its
		// earlier value.
		m_raceHeroPowerState = RACE_POWER_STATE_RELAXING;

		RACE_BOSS_STATE_IDLE = 0;
		RACE_BOSS_STATE_SHOOTING = 1;
		RACE_BOSS_STATE_FIRST_MINE = 2;
		RACE_BOSS_STATE_GO_AWAY_FROM_SCREEN = 3;
		RACE_BOSS_STATE_DROP_MINES_FROM_SCREEN = 4;
		RACE_BOSS_STATE_RETURN_TO_SCREEN = 5;
		RACE_BOSS_STATE_IDLE_WITHOUT_GUN = 6;
		RACE_BOSS_STATE_DEATH = 7;

		RACE_BOSS_SHOOT_TIME = 250;
		RACE_BOSS_DROP_MINE_TIME = 800;
		RACE_BOSS_SHOOT_RELAX_TIME = 5000;
		RACE_BOSS_DROP_MINES_STATE_TIME = 5000;
		RACE_BOSS_DROP_MINES_INTERVAL = 500;
		RACE_BOSS_AWAY_FROM_SCREEN_TIME = 2000;
		RACE_BOSS_STAY_WITHOUT_GUN_STATE_TIME = 8000;
		RACE_BOSS_DEATH_STATE_TIME = 5000;

		RACE_ROAD_SPEED = 3;

		// This lies below the screen: 38/10 of the height, e.g. 240*38/10 = 912. Multiplying first
		// keeps precision, since 255*38/10 = 969 but 255/10*38 = 950.
		RACE_BOTTOM_ROAD_Y = IScreen.SCREEN_HEIGHT * 38 / 10;

		RACE_SPRITE_TILEOFFSET = 115;

		// The minus applies to the width before the multiplication. Java integer division
		// truncates toward zero, so this side mirrors the right one exactly, e.g. -240 and 240 for
		// a width of 320.
		RACE_WATER_LEFT_SIDE_OFFSET_DX = -IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_WATER_RIGHT_SIDE_OFFSET_DX = IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_COLUMN_OFFSET_X = 246;
		RACE_WATER_SPRITE_COUNT = 9;

		RACE_COLUMN_DRAW_COUNT = 3;

		// With SCREEN_WIDTH2 at 160 this is 160 + 160/6 = 160 + 26 = 186.
		RACE_HERO_START_X = IScreen.SCREEN_WIDTH2 + IScreen.SCREEN_WIDTH2 / 6;
		RACE_HERO_START_Y = IScreen.SCREEN_HEIGHT * 5 / 9;
		RACE_BOSS_X = IScreen.SCREEN_WIDTH * 12 / 20;
		RACE_BOSS_Y = 0;
		// Negative, so the boss sits further up than its normal RACE_BOSS_Y of 0.
		RACE_BOSS_Y_AWAY_FROM_SCREEN = -IScreen.SCREEN_HEIGHT2;
		RACE_BOSS_DROP_MINE_X = 0;
		RACE_BOSS_DROP_MINE_Y = IScreen.SCREEN_WIDTH / 5;

		RACE_MOVE_CAMERA_DEST_DX = (IScreen.SCREEN_WIDTH / 12);
		RACE_MOVE_CAMERA_DEST_Y_MIN = (IScreen.SCREEN_HEIGHT / 20);
		RACE_MOVE_CAMERA_DEST_Y_MAX = (IScreen.SCREEN_HEIGHT / 5);

		// android.graphics.Rect takes left, top, right, bottom. For 320x240 this is 0, 84, 320,
		// 210.
		RACE_CAMERA_BOUND = new Rect(
				0,
				7 * IScreen.SCREEN_HEIGHT / 20,
				IScreen.SCREEN_WIDTH, 7 * IScreen.SCREEN_HEIGHT / 8);
		// The hero band runs from 3/10 to 1/2 of the height. On 320x240 that is 64, 72, 320, 120.
		RACE_HERO_BOUND = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				3 * IScreen.SCREEN_HEIGHT / 10, IScreen.SCREEN_WIDTH,
				2 * IScreen.SCREEN_HEIGHT / 4);

		// Same left and top as the hero bound but reaches down to 3/4 of the height (180 on a
		// 240-high screen).
		RACE_BOSS_SHOOT_AREA = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				3 * IScreen.SCREEN_HEIGHT / 10, IScreen.SCREEN_WIDTH,
				3 * IScreen.SCREEN_HEIGHT / 4);

		// Covers the full height, from 2/10 of the width to the right edge.
		RACE_CAR_ADD_AREA = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				0, IScreen.SCREEN_WIDTH,
				IScreen.SCREEN_HEIGHT);

		HERO_CAR_COLLISION_DX = 27;
		HERO_CAR_COLLISION_DY = 45;

		ENEMY_CAR_COLLISION_DX = 34;
		ENEMY_CAR_COLLISION_DY = 45;

		HERO_CAR_ENERGY_DAMAGE_OFFSET_Y = 130;

		RACE_BOSS_COLLISION_DX = 45;
		RACE_BOSS_COLLISION_DY = 90;

		RACE_MINIGAME_TIME = 100000;
		m_raceMiniGameLastUpdateTime = 0;
		m_raceMiniGameTotalTime = 0;

		m_raceBossMiniGame_ifShowDlg1 = false;
		m_raceBossMiniGame_ifShowDlg2 = false;
		m_raceBossMiniGame_ifShowDlg3 = false;
		m_raceBossMiniGame_ifShowDlg4 = false;
		m_raceBossMiniGame_ifShowDlg5 = false;
		m_raceBossMiniGame_ifShowDlg6 = false;

		m_raceMiniGame_ifShowDlg1 = false;
		m_raceMiniGame_ifShowDlg2 = false;
		m_raceMiniGame_ifShowDlg3 = false;
		m_raceMiniGame_ifShowDlg4 = false;
		m_raceMiniGame_ifShowDlg5 = false;
		m_raceMiniGame_ifShowDlg6 = false;
		m_raceMiniGame_ifShowDlg_help = false;

		///////////////////////////////////////////
		LEVEL_TYPE_NORMAL = 0;
		LEVEL_TYPE_BOSS1 = 1;
		LEVEL_TYPE_RACE_BOSS = 2;
		LEVEL_TYPE_TRAIN = 3;
		LEVEL_TYPE_MOVIE = 4;
		LEVEL_TYPE_BETWEEN_MENU = 5;

		LEVEL_TYPE_BOSS4 = 6;
		LEVEL_TYPE_BOSS3 = 7;
		LEVEL_TYPE_RACE = 8;

		LEVEL_TYPE_NORMAL_WITH_PRECEDURE_BACK = 9;

		m_currLevelGeomData = null;
		// -1 means no level has been loaded.
		m_currLevelType = -1;
		m_currLevelStartMovie = "";
		m_currLevelEndMovie = "";

		// One row per level slot, 31 rows at indices 0..30. Each row holds eight entries in the
		// order given by LEVEL_OFFSET_*, and the type entry is an Integer. Rows are addressed by
		// position, so inserting a row shifts every later index. Empty strings mark fields that do
		// not apply, e.g. every entry of a between-menu row. Movie ids restart per movie file
		// ("10" appears under 1.mov3, 2.mov3 and 3.mov3), so an id only has meaning together with
		// its file.
		m_levels = new Object[][] {
//			mapName, pngName, geo name, level type, level back, movie file, start and end movie id
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 	new String("fon_1.png"), 	new String("1.mov3"), new String("10"), new String("")},
			{	new String("1.dmp2"),			new String("1"),   new String("1"), new Integer(LEVEL_TYPE_NORMAL), 	new String("fon_1.png"), 	new String("1.mov3"), new String("11"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  	new String(""), 	new String(""), new String(""), new String("")},
			{	new String("2.dmp2"),			new String("2"),   new String("2"), new Integer(LEVEL_TYPE_NORMAL), 	new String("fon_1.png"), 	new String("1.mov3"),  new String("12"), new String("14")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  	new String(""), 	new String(""), new String(""), new String("")},
			{	new String("3.dmp2"),			new String("3"),   new String("3"), new Integer(LEVEL_TYPE_NORMAL), 	new String("fon_1.png"), 	new String("1.mov3"), new String("15"), new String("16")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  	new String(""), 	new String(""), new String(""), new String("")},
			{	new String("boss_1.dmp2"),		new String("boss1"),	new String("boss1"), new Integer(LEVEL_TYPE_BOSS1), 	new String("fon_1.png"),	 new String("1.mov3"), new String("17"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 	new String("fon_1.png"), 	new String("1.mov3"), new String("18"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_RACE), 	new String(""),		     new String(""),  new String(""), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 	new String("fon_1.png"), 	new String("1.mov3"),  new String("19"), new String("")},

			///////////level2
			{	new String("4.dmp2"),			new String("4"),   new String("4"), new Integer(LEVEL_TYPE_NORMAL), 	new String(""), 	 	new String("2.mov3"), new String("10"), new String("12")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String("5.dmp2"),			new String("5"),   new String("5"), new Integer(LEVEL_TYPE_NORMAL), 	new String(""), 	 	new String("2.mov3"), new String("13"), new String("14")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String("6.dmp2"),			new String("6"),   new String("6"), new Integer(LEVEL_TYPE_TRAIN), 	 	new String(""), 	 	new String("2.mov3"),  new String("15"), new String("16")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 								new String(""), 	new String("2.mov3"),  new String("17"), new String("")},
			{	new String("boss_2.dmp2"),		new String(""),	   new String("boss3"), new Integer(LEVEL_TYPE_BOSS3), 			new String(""), 	new String(""), new String(""), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 								new String(""), 	new String("2.mov3"), new String("18"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""),  new String(""), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_RACE_BOSS),							new String(""),     new String(""),  new String(""), new String("")},
			{	new String("7.dmp2"),			new String("7"),   new String("7"), new Integer(LEVEL_TYPE_NORMAL_WITH_PRECEDURE_BACK), 	new String(""), 	 	new String("3.mov3"),  new String("10"), new String("11")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String("8.dmp2"),			new String("8"),   new String("8"), new Integer(LEVEL_TYPE_NORMAL_WITH_PRECEDURE_BACK), 	new String(""), 	 	new String("3.mov3"),  new String("12"), new String("13")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String("9.dmp2"),			new String("9"),   new String("9"), new Integer(LEVEL_TYPE_NORMAL_WITH_PRECEDURE_BACK), 	new String(""), 	 	new String("3.mov3"),  new String("14"), new String("15")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_BETWEEN_MENU),  						new String(""), 	new String(""), new String(""), new String("")},
			{	new String("boss_4.dmp2"),		new String("boss4"),	   new String("boss4"), new Integer(LEVEL_TYPE_BOSS4), 	new String(""), 	 	new String("3.mov3"),  new String("18"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 	new String(""), 	new String("3.mov3"), new String("19"), new String("")},
			{	new String(""),					new String(""),	   new String(""), new Integer(LEVEL_TYPE_MOVIE), 	new String("fon_1.png"), 	new String("1.mov3"), new String("20"), new String("")}
		};

		// Column indexes into each m_levels row. They must match the column order of the table
		// above.
		LEVEL_OFFSET_MAP_NAME = 0;
		LEVEL_OFFSET_PASS_NAME = 1;
		LEVEL_OFFSET_GEO_NAME = 2;
		LEVEL_OFFSET_LEVEL_TYPE = 3;
		LEVEL_OFFSET_LEVEL_BACK = 4;
		LEVEL_OFFSET_LEVEL_MOVIE_FILE = 5;
		LEVEL_OFFSET_LEVEL_START_MOVIE = 6;
		LEVEL_OFFSET_LEVEL_END_MOVIE = 7;

		m_ifMovieOneFrameDrawn = false;

		m_lastTouchPressedKey = 0x7FFFFFFA;

		m_cameraEffectPos = new int[2];

		// Published only after all the fixed tables are set, but before the screen-dependent
		// constants below.
		m_ptr = this;

		// Runs last, so any constant the screen-specific init methods assign overrides the value
		// set earlier in this constructor. Widths 240 and 320 select the huge-screen set; every
		// other width, including unexpected ones, gets the VGA set.
		switch (ActivityBridge.getWidth()) {
		case 240:
		case 320:
			initHugeScreenConsts();
			break;
		default:
			initVgaScreenConsts();
			break;
		}
	}

}
