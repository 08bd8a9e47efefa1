package ru.ralvivo.mm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game-state, movement, telekinesis and train constants, the camera and level tables,
 * and the timing and state fields used by the game logic.
 */
public class MegamindGame implements IMegaMindGame 
{


	/**
	 * Difficulty levels run from 0 to 2.
	 */
	public static final int HARD_LEVEL_EASY = 0;

	public static final int HARD_LEVEL_MEDIUM = 1;

	public static final int HARD_LEVEL_HARD = 2;

	
	public static final int WEAPON_TYPE1 = 0;

	public static final int WEAPON_TYPE2 = 1;

	public static final int WEAPON_TYPE3 = 2;

	public static final int WEAPON_TYPE4 = 3;

	public static final int WEAPON_TYPE5 = 4;

	public static final int WEAPON_TYPE6 = 5;

	
	/**
	 * These reuse 14 and 15, which GS_TEXT_DLG_IN_LEVEL and GS_TELEKINESIS also use. A bare int
	 * therefore cannot tell which set it came from, so keep the two kinds of value in separate
	 * variables.
	 */
	static final int END_MOVIE_TYPE_GAME = 14;

	static final int END_MOVIE_TYPE_NEXT_LEVEL = 15;

	
	/**
	 * Game-state codes run from 0 to 28 with no gaps. A new state needs a value that is not
	 * already taken.
	 */
	public static final int GS_GAME = 0;

	public static final int GS_MOVE_CAMERA_TO_SWITCHED_OBJ = 1;

	public static final int GS_MOVE_CAMERA_FROM_SWITCHED_OBJ = 2;

	public static final int GS_WAIT_CAMERA_NEAR_SWITCHED_OBJ = 3;

	public static final int GS_HERO_DYING = 4;

	public static final int GS_PLAYING_MOVIE = 5;

	public static final int GS_SHOW_DLG_DURING_MOVIE = 6;

	public static final int GS_BOSS1_BOMB_ACTIVATE = 7;

	public static final int GS_WIN_LEVEL = 8;

	public static final int GS_LOADING_NEW_LEVEL = 9;

	public static final int GS_MOVE_HERO_AND_CAMERA_FOR_PLAYING_INGAME_MOVIE = 10;

	public static final int GS_RACE_BOSS = 11;

	public static final int GS_WIN_RACE_BOSS_LEVEL = 12;

	public static final int GS_RACE_BOSS_HERO_DYING = 13;

	public static final int GS_TEXT_DLG_IN_LEVEL = 14;

	public static final int GS_TELEKINESIS = 15;

	public static final int GS_WAIT_LOADING_NEW_LEVEL = 16;

	public static final int GS_INGAME_MENU = 17;

	public static final int GS_BOSS3_TRAIN = 18;

	public static final int GS_BOSS3_TRAIN_WIN = 19;

	public static final int GS_RACE = 20;

	public static final int GS_WIN_RACE_LEVEL = 21;

	public static final int GS_RACE_HERO_DYING = 22;

	public static final int GS_DRAW_LOADING_NEW_LEVEL = 23;

	public static final int GS_WIN_BOSS1_LEVEL = 24;

	public static final int GS_WIN_BOSS4_LEVEL = 25;

	public static final int GS_BOSS3_TRAIN_DYING = 26;

	public static final int GS_WIN_GAME = 27;

	public static final int GS_WIN_LEVEL_AFTER_MOVIE = 28;

	
	static final int SWITCHING_ACTIVATION_TOOL_HERO = 0;

	static final int SWITCHING_ACTIVATION_TOOL_TELEKINESIS = 1;
	
	/**
	 * Switching types start at 1, while the activation tools above start at 0.
	 */
	static final int SWITCHING_TYPE_MOVING_OBJECT = 1;

	static final int SWITCHING_TYPE_DOOR = 2;

	static final int SWITCHING_TYPE_ELECTRO = 3;

	
	/**
	 * Camera state is static, so every instance shares one copy rather than holding its own.
	 */
	static byte mNeedCamMoveX = 0;

	static byte mNeedCamMoveY = 0;

	static int mWantCamX = 0;

	static int mWantCamY = 0;
                                //Этот параметр отвечает за разгон камеры
	static byte STOP_ACCURACY = 1;

	
	static long mCamTimer = 0;

	
	long WEAPON1_SHOOTING_TIME = 1000;
 
	long ENEMY1_FLYAWAY_SPEED = 23500;

	long ENEMY1_SHOOT_RELAX_TIME = 6000;

    long ENEMY3_SHOOT_RELAX_TIME = 4000;

    long ENEMY3_SHOOT_BULLET_TIME = 400;

    long ENEMY6_HIT_RELAX_TIME = 4000;
 
	long ENEMY8_BOSS1_HELI_TIME = 2000;

	long ENEMY8_BOSS1_RELAX_TIME = 6000;
 
	long ENEMY8_BOSS1_DROP_BARREL_TIME = 700;
 
	long ENEMY8_BOSS1_BARREL_TIME = 8000;
 
	long ENEMY8_BOSS1_ADD_EXPLOSION_TIME = 100;
 
	long ENEMY17_HIT_TIME = 1400;

	long ENEMY17_WEAK_TIME = 5400;

	
	long ENEMY_TELEKINESIS_TIME = 10000;

	
	long ENEMY20_BOSS4_RAIN_RELAX_TIME = 350;
 
	long ENEMY20_BOSS4_RAIN_TIME = 7000;
 
	long ENEMY20_BOSS4_FLY_TIME = 2000;
 
	long ENEMY20_BOSS4_SHOOTING_TIME = 5000;
 
	long ENEMY20_BOSS4_BEGIN_SHOOT_TIME = 250;

	long ENEMY20_BOSS4_RUNNUNG_EXPOSION_RELAX_TIME = 3000;
 
	int ENEMY20_BOSS4_GUN_LIFE = 4500;
 
	long ENEMY20_BOSS4_ADD_EXPLOSION_TIME = 100;
    
	long HERO_BREAK_ANIMATION_ACTIVATION_TIME = 300;
     
	long INVULNRABLE_TIME = 2000;
                           
	
	int WEAPON1_GROW_TIME = 300;

	int WEAPON2_BULLET_ADD_DELAY_TIME = 150;

	int ZONE_WEAPON_SLOW_LIFE_TIME = 7000;
 
	
	int HERO_RESTORE_ENERGY_SPEED = 20;

	
	int TRAIN_MINI_GAME_HERO_SHOOTING_TIME = 600;

	int TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME = 2600;

	int TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME = 350;
 
	int TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME = 350;
 
	int TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME = 5000;
 
	int TRAIN_MINI_GAME_TRAIN2_BULLET_DAMAGE = 17;

	
	int TRAIN_MINI_GAME_TRAIN3_BOSS_RELAXING_TIME = 7000;
 
	int TRAIN_MINI_GAME_TRAIN3_BOSS_SHOOTING_TIME = 1750;
 
	
	long TRAIN_MINI_GAME_ADD_EXPLOSION_TIME = 100;

	
	//weapon1
	int WEAPON1_ENEGRY_COST_UPGRADE1 = 100;

	/**
	 * Costs fall as the upgrade level rises. Weapon 1 goes from 100 at level 1 to 75 at level 5, a
	 * 25% saving.
	 */
	int WEAPON1_ENEGRY_COST_UPGRADE2 = 90;

	int WEAPON1_ENEGRY_COST_UPGRADE3 = 85;

	int WEAPON1_ENEGRY_COST_UPGRADE4 = 80;

	int WEAPON1_ENEGRY_COST_UPGRADE5 = 75;

	//weapon2
	int WEAPON2_ENEGRY_COST_UPGRADE1 = 1000;

	int WEAPON2_ENEGRY_COST_UPGRADE2 = 700;

	int WEAPON2_ENEGRY_COST_UPGRADE3 = 600;

	int WEAPON2_ENEGRY_COST_UPGRADE4 = 500;

	int WEAPON2_ENEGRY_COST_UPGRADE5 = 400;

	//weapon3
	int WEAPON3_ENEGRY_COST_UPGRADE1 = 100;

	int WEAPON3_ENEGRY_COST_UPGRADE2 = 90;

	int WEAPON3_ENEGRY_COST_UPGRADE3 = 85;

	int WEAPON3_ENEGRY_COST_UPGRADE4 = 80;

	int WEAPON3_ENEGRY_COST_UPGRADE5 = 75;

	//weapon4
	int WEAPON4_ENEGRY_COST_UPGRADE1 = 1000;

	/**
	 * The first four weapon 4 costs match weapon 2, but level 5 stops at 450 rather than 400.
	 */
	int WEAPON4_ENEGRY_COST_UPGRADE2 = 700;

	int WEAPON4_ENEGRY_COST_UPGRADE3 = 600;

	int WEAPON4_ENEGRY_COST_UPGRADE4 = 500;

	int WEAPON4_ENEGRY_COST_UPGRADE5 = 450;

	//weapon5
	int WEAPON5_ENEGRY_COST_UPGRADE1 = 100;

	int WEAPON5_ENEGRY_COST_UPGRADE2 = 90;

	int WEAPON5_ENEGRY_COST_UPGRADE3 = 85;

	int WEAPON5_ENEGRY_COST_UPGRADE4 = 80;

	int WEAPON5_ENEGRY_COST_UPGRADE5 = 75;

	
	
	//weapon1
	int WEAPON1_DAMAGE_UPGRADE1 = 15;

	/**
	 * Damage rises with upgrades. Weapon 1 goes from 15 to 50, while weapon 3 climbs in even steps
	 * of 15 up to 75.
	 */
	int WEAPON1_DAMAGE_UPGRADE2 = 20;
 
	int WEAPON1_DAMAGE_UPGRADE3 = 30;

	int WEAPON1_DAMAGE_UPGRADE4 = 40;

	int WEAPON1_DAMAGE_UPGRADE5 = 50;

	//weapon3
	int WEAPON3_DAMAGE_UPGRADE1 = 15;

	int WEAPON3_DAMAGE_UPGRADE2 = 30;
 
	int WEAPON3_DAMAGE_UPGRADE3 = 45;

	int WEAPON3_DAMAGE_UPGRADE4 = 60;

	int WEAPON3_DAMAGE_UPGRADE5 = 75;

	int ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = 22000;

	int ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = 12000;

	int MOVING_OBJECTS_TIME_STAY_ON_ENDING = 2000;
                             //скорость перезарядки
    /**
     * The load rate is one fifth of the reload rate of 5 above.
     */
    long LEVEL_BOSS1_BOMB_LOAD_SPEED = 1;

    
    int BULLET_ISO_SPEED = 4;

    int BULLET2_ISO_SPEED = 6;

    int BULLET3_ISO_SPEED = 6;

    int BULLET4_ISO_SPEED = 7;

	int BULLET_HERO_GREEN_FREE_FALL_TIME = 1200;

	
	static int mHorCamSpeed = 0;

	static int mVertCamSpeed = 0;

	static byte mHorCamAccel = 0;

	static byte mVertCamAccel = 0;

   
    static int[] mCamMovementDataX = null;

    static int[] mCamMovementDataY = null;

    
    
    /**
     * Null until allocated; nothing here sizes these arrays.
     */
    static int m_weaponUpgradeLevel[] = null;

    static int m_weaponUpgradeLevelBeforeStartLevel[] = null;

    static int m_WeaponUpgradePointsBeforeStartLevel = 0;

    
    /**
     * The four achievement tables are parallel. Entry i of the titles, descriptions, icons and
     * reached flags all belong to the same achievement, and each table holds 22 entries. Adding or
     * removing an achievement means changing all four at the same index.
     */
    public static int[] m_achievementsTitle =                
    { 
   		78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93,
   		95, 96, 97, 98, 99, 100         
    };
 

      
  public static int[] m_achievementsDesc = 
  { 
  		101, 102, 104, 105, 106, 107, 108, 110, 111, 112, 114, 115, 116, 117, 118, 119,
  		121, 122, 123, 124, 125, 126    
  };
 

    /**
     * Icon numbers skip 17, and the title and description numbers also have gaps, so an
     * achievement's index cannot be worked out from any of these values.
     */
    public static int[] m_achievementsIcons = 
    {    	
    	1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
    	18, 19, 20, 21, 22, 23
	};
   
  
    public static boolean[] m_achievementsReached = 
    { 
    	false, false, false, false, false, false, false, false, 
    	false, false, false, false, false, false, false, false, 
    	false, false, false, false, false, false
    	};

        
    public static int m_WeaponUpgradePoints = 0;

    
    /**
     * Eight locator names: four "ML" entries at indexes 0 to 3, then four "MR" entries at indexes
     * 4 to 7.
     */
    static String[] locatorsMegamindTypes = 
    { 
    	"ML1", "ML2", "ML3", "ML4",
    	"MR1", "MR2", "MR3", "MR4"
    };

    
    private String[] m_ActionTrackStrings;

    private int[]    m_ActionTrackTimes;

    private int m_PassWidth;

    private int m_PassHeight;

    private int m_PassCellSize;


    private int    m_NumCurDialog;

    
    private int m_train1ItemsStates[];
     
	private int m_train1ItemsLocatorPositions[];

	private int m_train1ItemsTypes[];

	
	private int m_train2ShellHoleStates[];
	            
	private int m_train2ShellHoleLocatorPositions[];

	private int m_train2ShellHoleTypes[];

	
	private int m_train2EnergyItemsLocatorPositions[];

	private int m_train2GunsLocatorPositions[];

	private int m_train2ItemsStates[];

	private int m_train2ItemsLife[];

	
	private int m_train2GunWorldPosX[];

	private int m_train2GunWorldPosY[];


	private int m_train2ItemsBeginStateTime[];
		
	
	private int m_train3BossState;

	private int m_train3BossLife;

	
	private int m_train3BossBeginStateTime;

	private int m_train3GunsLocatorPositions[];
			
	private int m_train3EnergyItemsLocatorPositions[];

	
	private int []m_train3GunWorldPosX;

	private int []m_train3GunWorldPosY;

	
	private int m_train3ItemsStates[];

	private int m_train3ItemsLife[];

	
	private int m_train3ItemsBeginStateTime[];
	        

    	
    private int m_beginStateTime;

    
    /**
     * Left null by this declaration, so it must be assigned before the first random draw.
     */
    Random rnd;

    
    int oldCamSpeed = 0;

    /**
     * Telekinesis states start at 1, so 0 is not one of them. The train-sight set below uses the
     * same number for the same direction.
     */
    final static int TELEKINESIS_STATE_IDLE = 1;

    final static int TELEKINESIS_STATE_LEFT = 2;

    final static int TELEKINESIS_STATE_RIGHT = 3;

    final static int TELEKINESIS_STATE_UP = 4;

    final static int TELEKINESIS_STATE_DOWN = 5;

    final static int TELEKINESIS_STATE_ACTIVATE = 6;

    final static int TELEKINESIS_STATE_LEFT_UP = 7;

    final static int TELEKINESIS_STATE_LEFT_DOWN = 8;

    final static int TELEKINESIS_STATE_RIGHT_UP = 9;

    final static int TELEKINESIS_STATE_RIGHT_DOWN = 10;

    
    final static int TRAINSIGHT_STATE_IDLE = 1;

    final static int TRAINSIGHT_STATE_LEFT = 2;

    final static int TRAINSIGHT_STATE_RIGHT = 3;

    final static int TRAINSIGHT_STATE_UP = 4;

    final static int TRAINSIGHT_STATE_DOWN = 5;

    final static int TRAINSIGHT_STATE_ACTIVATE = 6;

    final static int TRAINSIGHT_STATE_LEFT_UP = 7;

    final static int TRAINSIGHT_STATE_LEFT_DOWN = 8;

    final static int TRAINSIGHT_STATE_RIGHT_UP = 9;

    final static int TRAINSIGHT_STATE_RIGHT_DOWN = 10;




	static final byte MOVE_STATE_ACC = 0;

	static final byte MOVE_STATE_MAX_SPD = 1;

	static final byte MOVE_STATE_MIN_SPD = 2;

	static final byte MOVE_STATE_BREAK = 3;

	static final byte MOVE_STATE_ARRIVED = 4;

	static final byte MOVE_STATE_STAY = 5;

	/**
	 * 15 stands apart from the run 0 to 5, so a range test such as "at most MOVE_STATE_STAY" does
	 * not include it.
	 */
	static final byte MOVE_STATE_OTHER = 15;


	// Offsets inside one movement record of MOVE_DATA_REC_LEN entries
	static final byte MOVE_POS_OFFSET= 0;

	static final byte MOVE_SPD_OFFSET= 1;

	static final byte MOVE_ACC_OFFSET= 2;

	static final byte MOVE_TIME_OFFSET= 3;

	static final byte MOVE_INIT_POS_OFFSET= 4;

	static final byte MOVE_END_POS_OFFSET = 5;

	static final byte MOVE_INIT_SPD_OFFSET = 6;

	static final byte MOVE_STATE_OFFSET = 7;

	static final byte MOVE_BREAKING_OFFSET = 8;

	/**
	 * The record length must stay one past the highest offset, which is currently 8. Record n
	 * starts at n * 9, so the speed of record 2 sits at 2 * 9 + 1 = 19. A new field needs a new
	 * offset and a larger length.
	 */
	static final byte MOVE_DATA_REC_LEN = 9;

	/**
	 * Holds the game constants as blank final instance fields, together with the mutable state for
	 * lifts, zones, bullets, bosses and the train and race mini-games. Every blank final must be
	 * assigned exactly once in each constructor, or the class does not compile. Their values are not
	 * compile-time constants, so they cannot be used as case labels in a switch; code that branches on
	 * these states and types has to compare with if or equality checks.
	 */

	// Game constants

	// Boss4 and car enemy states.
	final int ENEMY_STATE_BOSS4_SHOOTING;
 // constants for enemy4 boss shooting state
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

	final int ENEMY_STATE_CAR_DAMAGED_AWAY;
 // is set before turn back
	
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

	final int ZONE_OFFSET_X1;
 // in tile coords
	final int ZONE_OFFSET_X2;
 // in tile coords
	final int ZONE_OFFSET_Y;
 // in tile coords
	final int ZONE_OFFSET_LEFT_ENEMY_COUNT;

	final int ZONE_OFFSET_RIGHT_ENEMY_COUNT;

	final int ZONE_OFFSET_MAX_LEFT_ENEMY_COUNT;

	final int ZONE_OFFSET_MAX_RIGHT_ENEMY_COUNT;

	final int ZONE_OFFSET_ENEMY_LEFT_APPEAR_TIME_COUNT;

	final int ZONE_OFFSET_ENEMY_RIGHT_APPEAR_TIME_COUNT;

	final int ZONE_OFFSET_LAST_LEFT_ADD_ENEMY_TIME;

	final int ZONE_OFFSET_LAST_RIGHT_ADD_ENEMY_TIME;

	final int ZONE_OFFSET_DY;
 // in tile coords

	/**
	 * Final like the other descriptor sizes. The zone offsets declared above are read against it.
	 */
	private final int ZONE_DESC_SIZE;

	private int ZONES_MAX_COUNT;

	/**
	 * The only zone timestamp kept as a long. The other time fields in this class are int, and
	 * mixing the two in arithmetic widens the int operand to long.
	 */
	long m_lastChangeZoneTime;

	int m_lastZone;


	final int ZONE_TYPE_WORKER;

	final int ZONE_TYPE_WORKER_AND_MUSCLMAN;
 // switch from worker to
													// muscleman or return to
													// worker
	final int ZONE_TYPE_MUSCLMAN;

	final int ZONE_TYPE_GUITAR;
 // intro to boss2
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

	final int BULLET_OFFSET_LAST_WORLD_POS_X;
 // for drop bullet set
													// specific value
	final int BULLET_OFFSET_LAST_WORLD_POS_Y;
 // for drop bullet set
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

	final int BULLET_TYPE_BODY_ENEMY17;
 // aka machin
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

	final int SWITCH_OBJECTS_OFFSET_DESC_STR_ID;
 // ID in strings file for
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

	final int WEAPON_ZONE_OBJECTS_TYPE_SLOW_ZONE;
 // or ice fire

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

	final int BONUS_OBJECTS_STATE_DISSAPEAR;
 // for checkpoint

	private final int BONUS_OBJECTS_DESC_SIZE;

	private int BONUS_OBJECTS_MAX_COUNT;


	// Doors descriptons
	final int DOORS_OBJECTS_OFFSET_TYPE;

	final int DOORS_OBJECTS_OFFSET_STATE;

	final int DOORS_OBJECTS_OFFSET_BEGIN_STATE_TIME;

	final int DOORS_OBJECTS_OFFSET_POS_X;

	final int DOORS_OBJECTS_OFFSET_POS_Y;

	final int DOORS_OBJECTS_OFFSET_LINKED_ID;

	final int DOORS_OBJECTS_OFFSET_COLLISION_DX;
 // in tile coords
	final int DOORS_OBJECTS_OFFSET_COLLISION_DY;
 // in tile coords
	final int DOORS_OBJECTS_OFFSET_COLLISION_OFFSET_DY;
 // in tile coords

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

	final int EFFECT_OFFSET_LAST_WORLD_POS_X;
 // use for sprites
	final int EFFECT_OFFSET_LAST_WORLD_POS_Y;
 // use for sprites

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

	final int EFFECT_TYPE_EXPLOSION_TRIPLE;
 // 3 explosion for one barrel
	final int EFFECT_TYPE_SCORE_10;

	final int EFFECT_TYPE_SCORE_50;

	final int EFFECT_TYPE_LIFE_PLUS_50;
 // 0 - normal level, 1 - {level, which
										// bottom screen image is taken from}
	int m_boss1Level_bomb_lastUpdateTime;

	/**
	 * Starts false until the bomb logic sets it.
	 */
	boolean m_ifBombBeginReload;


	final int BOSS_DOOR_STATE_OPENING;

	final int BOSS_DOOR_STATE_CLOSING;


	int m_boss1_AddBarrelLastTime;

	int m_boss1_AddExplosionLastTime;

	int m_boss1_AddCameraEffectLastTime;


	int m_boss1_cameraPosLevelExplosion_xPos;

	int m_boss1_cameraPosLevelExplosion_yPos;


	// Need for movie start/finish, because camera pos can move, when playing
	// movie( for example level explosion, when belt stop/cllide camera)
	int m_boss1_cameraPosBeforeLevelExplosion_xPos;

	int m_boss1_cameraPosBeforeLevelExplosion_yPos;

	int m_boss4LastAddEnergyRainTime;

	boolean m_boss4DrawOnHeroReverseDamage;


	// Boss4 level variables
	int m_boss4_AddExplosionLastTime;

	int m_boss4_AddCameraEffectLastTime;

	int m_boss4LastAddKamikazeTime;


	/**
	 * Null until assigned, like the gun arrays above.
	 */
	int[] m_boss4LastAddRuningExplosionTimes;


	final int BOSS4_GUN_STATE_FIRE_BEGIN;

	final int BOSS4_GUN_STATE_FIRE;

	final int BOSS4_GUN_STATE_FIRE_END;

	final int BOSS4_GUN_STATE_FIRE_REVERSE_DAMAGE;
 // some intermedian gun state, which was damaged during BOSS4_GUN_STATE_FIRE( it will continue FIRE_END state)
	final int BOSS4_GUN_STATE_NORMAL;

	final int BOSS4_GUN_STATE_DAMAGED;


	// Train mini-game variables

	// Common
	public int m_trainGameCameraX;

	public int m_trainGameCameraY;

	public int m_trainGameCameraBeforeChangeStateX;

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


	final int TRAIN_ITEM_TYPE1_1;
 // light
	final int TRAIN_ITEM_TYPE1_2;
 // middle
	final int TRAIN_ITEM_TYPE1_3;
 // big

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

	final int TRAIN2_ITEM_STATE_SHOOTING;
 // can be damage
	final int TRAIN2_ITEM_STATE_END_RELAXING;

	final int TRAIN2_ITEM_STATE_RELAXING;


	final int TRAIN2_ITEM_INITAL_LIFE;


	final int TRAIN3_BOSS3_STATE_NORMAL;

	final int TRAIN3_BOSS3_STATE_SHOOTING;
 // can be damage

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

	
	// need when switching power - do not miss shot, if power charging
	public int m_raceHeroShootedTime;


	final int RACE_BOSS_DAMAGE_RELAX_TIME;

	final int RACE_POWER_SHOOT_TIME;

	final int RACE_POWER_RELAX_TIME;

	final int RACE_POWER_STATE_SHOOTING;

	final int RACE_POWER_STATE_RELAXING;
 // if mega power wasn't used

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

	final int RACE_BOSS_STATE_IDLE_WITHOUT_GUN;
 // after 1 gun will be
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
	int RACE_SPRITE_TILEOFFSET;
 // for correct between some minigame sprite modules
	int RACE_WATER_LEFT_SIDE_OFFSET_DX;

	int RACE_WATER_RIGHT_SIDE_OFFSET_DX;

	/**
	 * Holds the static lookup tables for camera shake offsets and hero weapon data,
	 * along with fields for race, level and camera state.
	 */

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

	/**
	 * Central game-state holder. Most world objects are kept as int records whose fields are addressed
	 * by the *_OFFSET_* constants and sized by the matching *_DESC_SIZE. Adding a field means adding
	 * an offset and raising the size together.
	 */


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


	// Assigned by the constructor and the init*ScreenConsts methods; the code reads literal numbers in
	// their place.
	final int DIR_LEFT;
	final int DIR_RIGHT;
	final int ENEMY_DEATH_MOVEMENT_SIZE;
	final int ENEMY_DESC_SIZE;
	final int ENEMY_OFFSET_BEGIN_STATE_POS_X;
	final int ENEMY_OFFSET_BEGIN_STATE_POS_Y;
	final int ENEMY_OFFSET_BEGIN_STATE_TIME;
	final int ENEMY_OFFSET_DIR;
	final int ENEMY_OFFSET_IF_SHOOT;
	final int ENEMY_OFFSET_LAST_SHOOT_TIME;
	final int ENEMY_OFFSET_LAST_STATE;
	final int ENEMY_OFFSET_LAST_UPDATE_TIME;
	final int ENEMY_OFFSET_LAZER_DY;
	final int ENEMY_OFFSET_LIFE;
	final int ENEMY_OFFSET_LINKED_ID;
	final int ENEMY_OFFSET_PATH_ID;
	final int ENEMY_OFFSET_PATH_LENGHT;
	final int ENEMY_OFFSET_PATH_POS;
	final int ENEMY_OFFSET_POS_X;
	final int ENEMY_OFFSET_POS_Y;
	final int ENEMY_OFFSET_RAND_VALUE;
	final int ENEMY_OFFSET_RAND_VALUE2;
	final int ENEMY_OFFSET_SHOOT_COUNT;
	final int ENEMY_OFFSET_STATE;
	final int ENEMY_OFFSET_TMP_VAL1;
	final int ENEMY_OFFSET_TMP_VAL2;
	final int ENEMY_OFFSET_TMP_VAL3;
	final int ENEMY_OFFSET_TYPE;
	final int ENEMY_PREVIOS_MOVEMENT_STATE;
	final int ENEMY_STATE_APPEAR;
	final int ENEMY_STATE_BEGIN;
	final int ENEMY_STATE_BLOCK_ATTACK;
	final int ENEMY_STATE_BOSS1_ANGRY;
	final int ENEMY_STATE_BOSS1_ELECTRO;
	final int ENEMY_STATE_BOSS1_EXPLODE_BOMB;
	final int ENEMY_STATE_BOSS1_GOTO_BOMB;
	final int ENEMY_STATE_BOSS1_HELI;
	final int ENEMY_STATE_BOSS1_LOAD_BOMB;
	final int ENEMY_STATE_BOSS1_OPENING_DOORS;
	final int ENEMY_STATE_BOSS1_REST;
	final int ENEMY_STATE_BOSS4_FLY_IN;
	final int ENEMY_STATE_BOSS4_FLY_OUT;
	final int ENEMY_STATE_DAMAGE_ELECTRO;
	final int ENEMY_STATE_DAMAGE_WATER;
	final int ENEMY_STATE_DAMAGE_WATER_DELAY;
	final int ENEMY_STATE_DEATH;
	final int ENEMY_STATE_DEATH_DISAPPEAR;
	final int ENEMY_STATE_DEATH_IDLE;
	final int ENEMY_STATE_DROP_BRICK_LEFT;
	final int ENEMY_STATE_DROP_BRICK_RIGHT;
	final int ENEMY_STATE_ELECTRO_KICK;
	final int ENEMY_STATE_ELECTRO_OFF;
	final int ENEMY_STATE_ELECTRO_ON;
	final int ENEMY_STATE_INITAL_STAY;
	final int ENEMY_STATE_INSLOW_ZONE;
	final int ENEMY_STATE_KAMIKAZE_RETURN_TO_PATH;
	final int ENEMY_STATE_KAMIKAZE_TO_HERO;
	final int ENEMY_STATE_KAMIKAZE_TO_HERO_Y_LEVEL;
	final int ENEMY_STATE_LAZER_OFF;
	final int ENEMY_STATE_LAZER_ON;
	final int ENEMY_STATE_PATH_MOVE_BACK;
	final int ENEMY_STATE_PATH_MOVE_STRAIGHT;
	final int ENEMY_STATE_PREPEARE_DROP_BRICK_LEFT;
	final int ENEMY_STATE_PREPEARE_DROP_BRICK_RIGHT;
	final int ENEMY_STATE_SHOOTING;
	final int ENEMY_STATE_STAY;
	final int ENEMY_STATE_TELEKINEZ_DOWN;
	final int ENEMY_STATE_TELEKINEZ_IDLE;
	final int ENEMY_STATE_TELEKINEZ_UP;
	final int ENEMY_STATE_WALK;
	final int ENEMY_STATE_WEAK;
	final int ENEMY_TYPE1;
	final int ENEMY_TYPE10_PLAZMA;
	final int ENEMY_TYPE11_PLAZMA_PONG;
	final int ENEMY_TYPE12_GUITAR;
	final int ENEMY_TYPE13_FLY;
	final int ENEMY_TYPE14_BARREL_ZONE;
	final int ENEMY_TYPE15_KAMIKADZE;
	final int ENEMY_TYPE16_KAMIKADZE_RESPAWN;
	final int ENEMY_TYPE17;
	final int ENEMY_TYPE18_RAIN_ZONE;
	final int ENEMY_TYPE19_ROTATOR;
	final int ENEMY_TYPE20_BOSS4;
	final int ENEMY_TYPE21_RUNING_EXPLOSION;
	final int ENEMY_TYPE22_ENEMY_CAR;
	final int ENEMY_TYPE2_BARREL;
	final int ENEMY_TYPE3_MANHOLE;
	final int ENEMY_TYPE4_ELECTRO;
	final int ENEMY_TYPE5_MINE_ELECTRO;
	final int ENEMY_TYPE6_WORKER;
	final int ENEMY_TYPE7_LAZER;
	final int ENEMY_TYPE8_BOSS1;
	final int ENEMY_TYPE9_SAW;
	final int ENEMY_TYPE_NONE;
	final int GEOMETRY_MOVIEZONE_LOCATOR;
	final int GEOMETRY_MOVIEZONE_MOVIEFILEID;
	final int GEOMETRY_MOVIEZONE_MOVIENAME;
	final int GEOMETRY_OFFSET_BLOCK_APPER_ENEMY_LEFT_TIME;
	final int GEOMETRY_OFFSET_BLOCK_APPER_ENEMY_RIGHT_TIME;
	final int GEOMETRY_OFFSET_BLOCK_LEFT_ENEMY_COUNT;
	final int GEOMETRY_OFFSET_BLOCK_LEFT_ENEMY_MAX;
	final int GEOMETRY_OFFSET_BLOCK_RIGHT_ENEMY_COUNT;
	final int GEOMETRY_OFFSET_BLOCK_RIGHT_ENEMY_MAX;
	final int GEOMETRY_OFFSET_BLOCK_TYPE;
	final int GEOMETRY_OFFSET_ID;
	final int GEOMETRY_OFFSET_TYPE;
	final int GEOMETRY_TEXTZONE_ID;
	final int GEOMETRY_TYPE_BEGIN;
	final int GEOMETRY_TYPE_BONUS_BLUE;
	final int GEOMETRY_TYPE_BONUS_CHECK_POINT;
	final int GEOMETRY_TYPE_BONUS_MEGAPOWER;
	final int GEOMETRY_TYPE_BONUS_UPGRADE_POINT;
	final int GEOMETRY_TYPE_DOOR_N1;
	final int GEOMETRY_TYPE_ENEMY1;
	final int GEOMETRY_TYPE_ENEMY10;
	final int GEOMETRY_TYPE_ENEMY11;
	final int GEOMETRY_TYPE_ENEMY12;
	final int GEOMETRY_TYPE_ENEMY13;
	final int GEOMETRY_TYPE_ENEMY14;
	final int GEOMETRY_TYPE_ENEMY15;
	final int GEOMETRY_TYPE_ENEMY16;
	final int GEOMETRY_TYPE_ENEMY17;
	final int GEOMETRY_TYPE_ENEMY18;
	final int GEOMETRY_TYPE_ENEMY19;
	final int GEOMETRY_TYPE_ENEMY2;
	final int GEOMETRY_TYPE_ENEMY20;
	final int GEOMETRY_TYPE_ENEMY3;
	final int GEOMETRY_TYPE_ENEMY4;
	final int GEOMETRY_TYPE_ENEMY5;
	final int GEOMETRY_TYPE_ENEMY6;
	final int GEOMETRY_TYPE_ENEMY7;
	final int GEOMETRY_TYPE_ENEMY8;
	final int GEOMETRY_TYPE_ENEMY9;
	final int GEOMETRY_TYPE_LIFT2_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING;
	final int GEOMETRY_TYPE_LIFT2_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP;
	final int GEOMETRY_TYPE_LIFT2_WITH_CONTROL;
	final int GEOMETRY_TYPE_LIFT_WITHOUT_CONTROL_WITHOUT_SWITCH_INITAL_MOVING;
	final int GEOMETRY_TYPE_LIFT_WITHOUT_CONTROL_WITH_SWITCH_INITAL_STOP;
	final int GEOMETRY_TYPE_LIFT_WITH_CONTROL;
	final int GEOMETRY_TYPE_MOVIEZONE;
	final int GEOMETRY_TYPE_MOVIE_LOCATOR;
	final int GEOMETRY_TYPE_SWITCHER_N1;
	final int GEOMETRY_TYPE_TEXTZONES;
	final int GEOMETRY_TYPE_ZONE;
	final int HERO_SUBSTATE_LEFT;
	final int HERO_SUBSTATE_NONE;
	final int HERO_SUBSTATE_RIGHT;
	final int m_currentScore;
	int ENEMY_BOUND_FOR_COUNT_LEFT_POS;
	int ENEMY_BOUND_FOR_COUNT_RIGHT_POS;
	int MOVING_OBJECTS_BIGLIFT_OFFSET_Y;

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

		// Rect takes x, y, w, h: the bounds below run from left, top to right, bottom. For
		// 320x240 this is 0, 84 to 320, 210.
		RACE_CAMERA_BOUND = new Rect(
				0,
				7 * IScreen.SCREEN_HEIGHT / 20,
				IScreen.SCREEN_WIDTH, 7 * IScreen.SCREEN_HEIGHT / 8 - 7 * IScreen.SCREEN_HEIGHT / 20);
		// The hero band runs from 3/10 to 1/2 of the height. On 320x240 that is 64, 72 to 320, 120.
		RACE_HERO_BOUND = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				3 * IScreen.SCREEN_HEIGHT / 10, IScreen.SCREEN_WIDTH - IScreen.SCREEN_WIDTH * 2 / 10,
				2 * IScreen.SCREEN_HEIGHT / 4 - 3 * IScreen.SCREEN_HEIGHT / 10);

		// Same left and top as the hero bound but reaches down to 3/4 of the height (180 on a
		// 240-high screen).
		RACE_BOSS_SHOOT_AREA = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				3 * IScreen.SCREEN_HEIGHT / 10, IScreen.SCREEN_WIDTH - IScreen.SCREEN_WIDTH * 2 / 10,
				3 * IScreen.SCREEN_HEIGHT / 4 - 3 * IScreen.SCREEN_HEIGHT / 10);

		// Covers the full height, from 2/10 of the width to the right edge.
		RACE_CAR_ADD_AREA = new Rect(IScreen.SCREEN_WIDTH * 2 / 10,
				0, IScreen.SCREEN_WIDTH - IScreen.SCREEN_WIDTH * 2 / 10,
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

	/*
	 * Tuning constants and the setup routines that fill them in for the huge and
	 * big screen layouts.
	 */


	int HERO_TOUCH_BOUND_DY;

	int HERO_TOUCH_BOUND_DX;

	Rect m_touchSwitchWeaponRect;


	int BOSS3_MEGAMAIND_OFFSET_Y;

	int GUI_RACEBOSS_HP_DX;


	/**
	 * Reads IScreen.SCREEN_WIDTH and SCREEN_HEIGHT once, so it must run after those are set. A
	 * later change of screen size does not update the derived fields.
	 */
	void initHugeScreenConsts() {
		// The race car's energy reaches 7/20 of the screen up, as in the VGA set: with the default
		// 130 the top of RACE_HERO_BOUND (3/10 of the height) stays below the race boss's hit box.
		HERO_CAR_ENERGY_DAMAGE_OFFSET_Y = IScreen.SCREEN_HEIGHT * 7 / 20;
		HERO_TOUCH_BOUND_DY = 80;
		HERO_TOUCH_BOUND_DX = 28;
		BOSS3_MEGAMAIND_OFFSET_Y = IScreen.SCREEN_HEIGHT / 8;

		GUI_INGAME_HP_DX = 67;
		GUI_ENERGY_HP_DX = 43;
		GUI_RACEBOSS_HP_DX = 65;

		TOUCH_SCREEN_ACTION_BUTTON_SIZE = 70;
		TOUCH_SCREEN_ACTION_BUTTON_X = IScreen.SCREEN_WIDTH - 38;
		TOUCH_SCREEN_ACTION_BUTTON_Y = 35;

		TOUCH_SCREEN_SMALL_BUTTON_SIZE = 55;
		TOUCH_SCREEN_SPHERE_BUTTON_X = 30;
		TOUCH_SCREEN_SPHERE_BUTTON_Y = IScreen.SCREEN_HEIGHT - 28;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_X = 88;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_Y = IScreen.SCREEN_HEIGHT - 28;

		// This covers 114 by 41 pixels from the top-left corner.
		m_touchSwitchWeaponRect = new Rect(0, 0, 114, 41);

		HERO_JUMP_UP_TIME = 250;

		// Multiplying before dividing keeps precision in integer math: with a width of 480, 480 *
		// 38 / 10 is 1824, while taking 38 / 10 first would give 3 and then 1440.
		RACE_BOTTOM_ROAD_Y = IScreen.SCREEN_WIDTH * 38 / 10;
		RACE_WATER_LEFT_SIDE_OFFSET_DX = -IScreen.SCREEN_HEIGHT * 3 / 4;
		RACE_WATER_RIGHT_SIDE_OFFSET_DX = IScreen.SCREEN_HEIGHT * 3 / 4;

		// Rect arguments are x, y, w, h; the bounds run from left, top to right, bottom. With a
		// height of 480 the camera bound runs from (0, 168) to (480, 420).
		RACE_CAMERA_BOUND = new Rect(0, IScreen.SCREEN_HEIGHT * 7 / 20,
				IScreen.SCREEN_HEIGHT, IScreen.SCREEN_HEIGHT * 7 / 8 - IScreen.SCREEN_HEIGHT * 7 / 20);
		// The hero bound and the boss shoot area share left, top and right and differ only in
		// bottom: 240 against 360 at a height of 480. Right is 9120 / 28, truncated to 325.
		RACE_HERO_BOUND = new Rect(IScreen.SCREEN_HEIGHT * 2 / 10,
				IScreen.SCREEN_HEIGHT * 3 / 10, IScreen.SCREEN_HEIGHT * 19 / 28 - IScreen.SCREEN_HEIGHT * 2 / 10,
				IScreen.SCREEN_HEIGHT * 2 / 4 - IScreen.SCREEN_HEIGHT * 3 / 10);
		RACE_BOSS_SHOOT_AREA = new Rect(IScreen.SCREEN_HEIGHT * 2 / 10,
				IScreen.SCREEN_HEIGHT * 3 / 10, IScreen.SCREEN_HEIGHT * 19 / 28 - IScreen.SCREEN_HEIGHT * 2 / 10,
				IScreen.SCREEN_HEIGHT * 3 / 4 - IScreen.SCREEN_HEIGHT * 3 / 10);
		RACE_CAR_ADD_AREA = new Rect(IScreen.SCREEN_HEIGHT * 2 / 10, 0,
				IScreen.SCREEN_HEIGHT - IScreen.SCREEN_HEIGHT * 2 / 10, IScreen.SCREEN_HEIGHT);
	}


	/**
	 * Like initHugeScreenConsts, this reads the IScreen sizes once, so they must be set first. If
	 * both routines run, the last one wins: HERO_JUMP_UP_TIME is 250 after the huge routine and
	 * 200 after this one.
	 */
	void initBigScreenConsts() {

		ENEMY8_BOSS1_SPEED = 3700;

		WEAPON1_DX = 74;
		WEAPON1_SPARKLE_OFFSET = 6;
		WEAPON3_DX = 74;

		ZONE_WEAPON_SLOW_DAMAGE_DX = 15;
		ZONE_WEAPON_SLOW_DAMAGE_DY = 45;

		HERO_SPEED_DX = 9500;
		HERO_SPEED_DY = 9700;

		// Only CAM_PRYG_SPEED, CAM_WALK_SPEED and CAM_FALL_SPEED differ from the static
		// initializers. The rest are set to the same values again, which undoes any earlier change
		// to them.
		CAM_MAX_SPEED = 190;
		CAM_MIN_SPEED = 50;
		CAM_PRYG_SPEED = 85;
		CAM_TRY_CATCH_MOVING_OBJECT_SPEED = 200;
		CAM_WALK_SPEED = 95;
		CAM_CHANGEDIR_SPEED = 130;
		CAM_FALL_SPEED = 95;
		CAM_FOLLOW_ACCEL = 400;

		HERO_CAR_SPEED_DX = 9500;
		HERO_CAR_SPEED_DY = 9700;

		HERO_TELEKINESIS_SPEED_DX = 13500;
		HERO_TELEKINESIS_SPEED_DY = 13500;
		HERO_TRAIN_SIGHT_SPEED_DX = 9200;
		HERO_TRAIN_SIGHT_SPEED_DY = 9200;

		ENEMY1_SPEED = 2600;
		ENEMY6_SPEED = 2900;
		ENEMY10_SPEED = 2600;
		ENEMY15_SPEED = 3300;
		ENEMY17_SPEED = 2900;

		ENEMY22_CAR_SPEED = 2900;

		HERO_JUMP_SPEED_DY = 10000;
		HERO_JUMP_SPEED_DX = 8900;
		HERO_JUMP_UP_TIME = 200;
		HERO_JUMP_UP_ON_SITE_TIME = 260;

		HERO_JUMP_FROM_WALL_SPEED_DY = 8900;
		HERO_JUMP_FROM_WALL_SPEED_DX = 6700;
		HERO_JUMP_UP_FROM_WALL_TIME = 700;

		HERO_FREE_DROP_SPEED_DX = 3700;

		HERO_RUN_BREAK_SPEED_DX = 4000;
		HERO_RUN_BREAK_TIME = 300;

		// Most speeds here are about three quarters of their initializers, e.g. 20000 becomes
		// 14800 (0.74) and 40000 becomes 29700.
		MOVING_OBJECTS_TYPE1_SPEED = 14800;
		ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED = 14800;
		ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = 29700;
		ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = 16000;
		ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = 8800;

		BULLET_HERO_GREEN_VX = 1500;
		BULLET_HERO_GREEN_VY = 2300;
		BULLET_HERO_GREEN_AY = 18;
		BULLET_HERO_GREEN_VY_FREE_FALL = 3000;
		BULLET_HERO_GREEN_FREE_FALL_TIME = 1100;

		HERO_SENSOR_INSPHERE_DOWN_OFFSET_X = 19;
		HERO_SENSOR_DOWN_OFFSET_X = 6;
		HERO_SENSOR_DOWN_OFFSET_Y = 0;
		HERO_SENSOR_MIDDLE_OFFSET_X = 10;
		HERO_SENSOR_MIDDLE_OFFSET_Y = -26;
		HERO_SENSOR_UP_OFFSET_X = 6;
		HERO_SENSOR_UP_OFFSET_Y = -26;
		HERO_HITCH_OFFSET_DX = 7;
		HERO_TELEKINESIS_START_OFFSET_X = 26;
		HERO_TELEKINESIS_START_OFFSET_Y = 30;

		HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT = 11;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT = 18;

		RACE_BOTTOM_ROAD_Y = IScreen.SCREEN_HEIGHT * 38 / 10;
		RACE_SPRITE_TILEOFFSET = 85;
		RACE_WATER_LEFT_SIDE_OFFSET_DX = -IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_WATER_RIGHT_SIDE_OFFSET_DX = IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_COLUMN_OFFSET_X = 186;
		RACE_WATER_SPRITE_COUNT = 9;
		RACE_COLUMN_DRAW_COUNT = 3;

		HERO_CAR_COLLISION_DX = 22;
		HERO_CAR_COLLISION_DY = 40;
		ENEMY_CAR_COLLISION_DX = 25;
		ENEMY_CAR_COLLISION_DY = 37;

		ENEMY22_CAR_SPEED = 2900;
		ENEMY22_SHOOT_RELAX_TIME = 2900;
		ENEMY22_CAR_SPEED_AWAY = 16000;

		ENEMY_SHOOT_DECISION_DY = 27;
		ENEMY_HIT_DECISION_DX = 26;
		ENEMY_BOSS1_HELI_DECISION_DX = 26;

		ENEMY4_COLLISION_DX = 30;
		ENEMY4_COLLISION_DY = 9;
		ENEMY5_COLLISION_DX = 15;
		ENEMY5_COLLISION_DY = 9;
		ENEMY6_COLLISION_DX = 51;
		ENEMY6_COLLISION_DY = 38;
		ENEMY7_COLLISION_DX = 7;
		ENEMY8_BOSS_COLLISION_DX = 30;
		ENEMY8_BOSS_COLLISION_DY = 38;
		ENEMY8_BOSS_HELI_COLLISION_DX = 60;
		ENEMY9_SAW_COLLISION_DX = 12;
		ENEMY9_SAW_COLLISION_DY = 12;
		ENEMY10_PLAZMA_COLLISION_DX = 9;
		ENEMY10_PLAZMA_COLLISION_DY = 9;
		ENEMY10_PLAZMA_MOVING_DY = 90;
		ENEMY11_PLAZMA_PONG_COLLISION_DX = 7;
		ENEMY11_PLAZMA_PONG_COLLISION_DY = 7;

		ENEMY13_SHOT_AREA_X_MIN = 30;
		ENEMY13_SHOT_AREA_X_MAX = 112;
		ENEMY13_COLLISION_DX = 34;
		ENEMY13_COLLISION_DY = 30;

		ENEMY17_HIT_COLLISION_DX = 80;
		ENEMY17_HIT_COLLISION_DY = 37;
		ENEMY17_COLLISION_DX = 45;
		ENEMY17_COLLISION_DY = 45;

		BOSS4_LAZER_COLLISION_DX = 7;
		BOSS4_LAZER_COLLISION_DY = 111;

		ZONE_APPEAR_POS_DX = 30;
		// Evaluates to -48.
		ENEMY_BOUND_FOR_COUNT_LEFT_POS = -16 * 3;
		ENEMY_BOUND_FOR_COUNT_RIGHT_POS = 45;

		TRAIN_BACK_LOOP = 4;

		BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y = 30;
		// The huge layout uses SCREEN_HEIGHT / 8, half of this offset.
		BOSS3_MEGAMAIND_OFFSET_Y = IScreen.SCREEN_HEIGHT / 4;
		BOSS3_MEGAMAIND_OFFSET_X = IScreen.SCREEN_WIDTH / 9;
		BOSS3_MEGAMAIND_COLLISION_DX = 33;
		BOSS3_MEGAMAIND_COLLISION_DY = 50;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DX = 33;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DY = 45;
		BOSS3_TRAIN2_ITEM_ENERGY_DX = 23;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX = 23;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY = 23;
		BOSS3_BULLET_COLLISION_DX = 12;
		BOSS3_BULLET_COLLISION_DY = 12;
		BOSS3_COLLISION_DX = 25;
		BOSS3_COLLISION_DY = 25;

		ENEMY22_CAR_BULLET_BORN_OFFSET_X = 7;
		ENEMY22_CAR_BULLET_BORN_OFFSET_Y = -23;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X = 0;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y = -15;

		TRAIN_ITEM_TYPE1_1_COLLISION_DX = 7;
		TRAIN_ITEM_TYPE1_1_COLLISION_DY = 30;

		TRAIN_ITEM_TYPE1_2_COLLISION_DX = 8;
		TRAIN_ITEM_TYPE1_2_COLLISION_DY = 19;

		TRAIN_ITEM_TYPE1_3_COLLISION_DX = 9;
		TRAIN_ITEM_TYPE1_3_COLLISION_DY = 31;

		TRAIN_SHELLHOLE_COLLISION_DX = 10;
		TRAIN_SHELLHOLE_COLLISION_DY = 11;

		MOVING_OBJECTS_TYPE1_COLLISION_DX = 23;
		MOVING_OBJECTS_TYPE1_COLLISION_DY = 14;

		MOVING_OBJECTS_BIGLIFT_COLLISION_DX = 52;
		MOVING_OBJECTS_BIGLIFT_COLLISION_DY = 14;

		MOVING_OBJECTS_TYPE1_SWITCHER_DX = 9;
		MOVING_OBJECTS_TYPE1_SWITCHER_DY = 50;

		MOVING_OBJECTS_COLLISION_OFFSET_Y = 7;

		MOVING_OBJECTS_BIGLIFT_OFFSET_X = 30;
		MOVING_OBJECTS_BIGLIFT_OFFSET_Y = 5;

		SWITCHER_MARKER_INFO_DY = 33;
		SWITCHER_COLLISION_DX = 10;
		SWITCHER_COLLISION_DY = 45;

		DOORS_COLLISION_DX = 19;
		DOORS_COLLISION_DY = 80;
		DOORS_COLLISION_OFFSET_DY = 20;

		GUI_INGAME_HP_DX = 67;
		GUI_ENERGY_HP_DX = 43;
		GUI_MOVIE_DY = 16;

		// Bullet speeds rise from their initializers instead, e.g. 10000 becomes 13500.
		BULLET_ONE_SPEED = 13500;
		BULLET_BARREL_SPEED = 12500;
		BULLET_RAIN_SPEED = 12500;
		BULLET_BOSS_TRAIN_SPEED = 21600;

	}

	/**
	 * Holds the tuning values for the game. The field initializers are defaults, and
	 * initVgaScreenConsts overwrites most of them, so read a value only after that method has run when
	 * the VGA layout is in use.
	 */

	
	/**
	 * These camera speeds are static, so initVgaScreenConsts changes them for every instance, not
	 * just the one it is called on.
	 */
	static int CAM_MAX_SPEED            = 190;
 // max speed for all direction cam moving
	static int CAM_MIN_SPEED            = 50;
  // min speed for all direction cam moving
	static int CAM_PRYG_SPEED           = 115;
  // cam speed when hero is jumping
	static int CAM_TRY_CATCH_MOVING_OBJECT_SPEED  = 200;
  // cam speed trying to catch moving object
	static int CAM_WALK_SPEED           = 130;
  // cam speed when hero is walking forward
	static int CAM_CHANGEDIR_SPEED      = 130;
  // cam speed when hero changed direction
	static int CAM_FALL_SPEED           = 160;
  // cam speed when hero is falling
	static int CAM_FOLLOW_ACCEL         = 400;
  // camera destination point accel.
	
	long HERO_SPEED_DX                  = 12500;
 // fine speed for Hero (fixed point)
	long HERO_SPEED_DY                  = 13000;
 // fine speed for Hero (fixed point)
	long HERO_CAR_SPEED_DX              = 12500;
 // fine speed for Hero car (fixed point)
	long HERO_CAR_SPEED_DY              = 13000;
 // fine speed for Hero car (fixed point)
	long HERO_TELEKINESIS_SPEED_DX      = 18500;
 // fine speed for Hero telekinesis move (fixed point)
	long HERO_TELEKINESIS_SPEED_DY      = 18000;
 // fine speed for Hero telekinesis move (fixed point)
	long HERO_TRAIN_SIGHT_SPEED_DX      = 10500;

	long HERO_TRAIN_SIGHT_SPEED_DY      = 10000;


	long ENEMY1_SPEED                   = 3500;

	long ENEMY6_SPEED                   = 4000;

	long ENEMY8_BOSS1_SPEED             = 5000;

	long ENEMY10_SPEED                  = 3500;

	long ENEMY15_SPEED                  = 4500;

	long ENEMY17_SPEED                  = 4000;

	long ENEMY22_CAR_SPEED              = 4000;

	long ENEMY22_SHOOT_RELAX_TIME       = 4000;

	long ENEMY22_CAR_SPEED_AWAY         = 22000;

	
	long  HERO_JUMP_SPEED_DY            = 13500;
 // start jump speed (fixed point)
	long  HERO_JUMP_SPEED_DX            = 12000;
 // start jump speed forward (fixed point)
	long  HERO_JUMP_UP_TIME             = 200;
   // time for jumping up (delay for slow down in jumping)
	long  HERO_JUMP_UP_ON_SITE_TIME     = 300;
   // time for jumping up on site (no forward movie)
	long  HERO_JUMP_FROM_WALL_SPEED_DY  = 12000;
 // start jump from wall speed
	long  HERO_JUMP_FROM_WALL_SPEED_DX  = 9000;
  // start jump from wall speed forward (fixed point)
	long  HERO_JUMP_UP_FROM_WALL_TIME   = 700;
   // time for jumping from wall up (delay for slow down in jumping)
	
	long HERO_FREE_DROP_SPEED_DX        = 5000;
 // horisontal speed when fall from platform and no keypad pressed
	long HERO_RUN_BREAK_SPEED_DX        = 5500;
 // horisontal speed when hero make break
	long HERO_RUN_BREAK_TIME            = 350L;

	/**
	 * This is the constant expression 20000*2 = 40000, which is twice the type 1 and barrel
	 * speeds.
	 */
	int ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = 20000*2;

	
	long BULLET_ONE_SPEED               = 10000;
 // start bullet speed for range gun
	long BULLET_BARREL_SPEED            = 9000;
  // start bullet speed for barrel
	long BULLET_RAIN_SPEED              = 9000;
  // start bullet speed for rain
	long BULLET_BOSS_TRAIN_SPEED        = 16000;
 // start bullet speed for boss train
	
	long BULLET_HERO_GREEN_VX           = 2000;
  // horizontal bullet speed for green bullet
	long BULLET_HERO_GREEN_VY           = 3000;
  // vertical bullet speed for green bullet
	long BULLET_HERO_GREEN_AY           = 18;

	int HERO_SENSOR_DOWN_OFFSET_Y          ;

	int HERO_SENSOR_MIDDLE_OFFSET_X        ;

	int HERO_SENSOR_MIDDLE_OFFSET_Y        ;

	
	int HERO_HITCH_OFFSET_DX               ;
 // size for hitch from floor and wall
	
	int HERO_TELEKINESIS_START_OFFSET_X    ;
 // offset from megamind point when grab item (fixed point)
	int HERO_TELEKINESIS_START_OFFSET_Y    ;
 // offset from megamind point when grab item (fixed point)
	
	int HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT   ;

	int HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT  ;

	
	int WEAPON1_DX                              ;

	int WEAPON1_SPARKLE_OFFSET                ;

	int WEAPON3_DX                              ;

	
	int ZONE_WEAPON_SLOW_DAMAGE_DX  ;

	int ZONE_WEAPON_SLOW_DAMAGE_DY  ;

	
	int TOUCH_SCREEN_ACTION_BUTTON_X ;

	int TOUCH_SCREEN_ACTION_BUTTON_Y ;

	
	
	
	// sets the speeds, offsets and collision sizes for the VGA screen layout
	void initVgaScreenConsts(){
		
		// Most sizes and speeds below are scaled by the ratio speedKoof/speedKoof2, which is
		// 480/176 or about 2.73. The multiply always comes before the divide so that integer
		// division truncates only once. For example, 480*74/176 = 35520/176 = 201, where 74/176
		// first would give 0. The largest product here is 480*29700 = 14,256,000, which is well
		// inside the int range. A base value above about 4,470,000 would overflow before the
		// divide.
		int speedKoof              = 480;
		int speedKoof2             = 176;
		
		ENEMY1_COLLISION_DX                  = 40;
		ENEMY1_COLLISION_DY                  = 150;
		
		HERO_CAR_ENERGY_DAMAGE_OFFSET_Y      = 280;
		
		RACE_BOSS_COLLISION_DX               = 90;
		RACE_BOSS_COLLISION_DY               = 160;
		

		// The touch buttons are placed from the right edge using IScreen.SCREEN_WIDTH as read
		// here. With a width of 640, the action button sits at x = 540, and the telekinesis and
		// sphere buttons sit at x = 580.
		TOUCH_SCREEN_ACTION_BUTTON_X = IScreen.SCREEN_WIDTH - 100;
		TOUCH_SCREEN_ACTION_BUTTON_Y = 100;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_X= IScreen.SCREEN_WIDTH - 60;
		TOUCH_SCREEN_TELEKINEZ_BUTTON_Y= 60;
		TOUCH_SCREEN_SPHERE_BUTTON_X = IScreen.SCREEN_WIDTH - 60;
		TOUCH_SCREEN_SPHERE_BUTTON_Y = 180;
		TOUCH_SCREEN_ACTION_BUTTON_SIZE  = 105;
		TOUCH_SCREEN_SMALL_BUTTON_SIZE  = 116;
		
		// The hero walk speed is set directly here and is not scaled by speedKoof.
		HERO_SPEED_DX              = 22500; // fine speed for Hero (fixed point)
		HERO_SPEED_DY              = 23000; // fine speed for Hero (fixed point)

		ENEMY8_BOSS1_SPEED         = 10000;

		
		WEAPON1_DX                   = speedKoof * 74/speedKoof2;
		WEAPON1_SPARKLE_OFFSET        =  speedKoof * 6/speedKoof2;
		WEAPON3_DX                   = speedKoof * 74/speedKoof2;
		
		ZONE_WEAPON_SLOW_DAMAGE_DX  =  speedKoof *15/speedKoof2;
		ZONE_WEAPON_SLOW_DAMAGE_DY  =  speedKoof *45/speedKoof2;
		
		
		CAM_MAX_SPEED              = speedKoof *190/speedKoof2; // max speed for all direction cam moving
		CAM_MIN_SPEED              = speedKoof *50/speedKoof2;  // min speed for all direction cam moving
		CAM_PRYG_SPEED             = speedKoof *115/speedKoof2;  // cam speed when hero is jumping
		CAM_TRY_CATCH_MOVING_OBJECT_SPEED  = speedKoof *200/speedKoof2;
		// The walk speed is a plain 225, not a scaled value. Scaling 130 would have given
		// 480*130/176 = 354.
		CAM_WALK_SPEED             = 225;  // cam speed when hero is walking
		CAM_CHANGEDIR_SPEED        = speedKoof *130/speedKoof2;  // cam speed when hero changed direction
		CAM_FALL_SPEED             = speedKoof *95/speedKoof2;  // cam speed when hero is falling
		CAM_FOLLOW_ACCEL           = 400; // camera destination point accel.
		
		HERO_CAR_SPEED_DX          = speedKoof * 9500/speedKoof2;  // fine speed for Hero car (fixed point)
		HERO_CAR_SPEED_DY          = speedKoof * 9700/speedKoof2;  // fine speed for Hero car (fixed point)
		HERO_TELEKINESIS_SPEED_DX  = speedKoof * 13500/speedKoof2;  // fine speed for Hero telekinesis move (fixed point)
		HERO_TELEKINESIS_SPEED_DY  = speedKoof * 13500/speedKoof2;  // fine speed for Hero telekinesis move (fixed point)
		
		HERO_TRAIN_SIGHT_SPEED_DX  = speedKoof * 9200/speedKoof2;
		HERO_TRAIN_SIGHT_SPEED_DY  = speedKoof * 9200/speedKoof2;
		
		ENEMY1_SPEED               = speedKoof * 2600/speedKoof2;
		
		ENEMY6_SPEED               = speedKoof * 2900/speedKoof2;
		ENEMY10_SPEED              = speedKoof * 2600/speedKoof2;
		ENEMY15_SPEED              = speedKoof * 3300/speedKoof2;
		ENEMY17_SPEED              = speedKoof * 2900/speedKoof2;
		ENEMY22_CAR_SPEED          = speedKoof * 2900/speedKoof2;
		
		
		HERO_JUMP_SPEED_DY           = speedKoof * 10000/speedKoof2;
		HERO_JUMP_SPEED_DX           = speedKoof * 8900/speedKoof2;
		HERO_JUMP_UP_TIME            = 270L;   // time for jumping up (delay for slow down in jumping)
		HERO_JUMP_UP_ON_SITE_TIME    = 270L;   // time for jumping up on site
		HERO_JUMP_FROM_WALL_SPEED_DY = speedKoof * 8900/speedKoof2;
		HERO_JUMP_FROM_WALL_SPEED_DX = speedKoof * 6700/speedKoof2;
		HERO_JUMP_UP_FROM_WALL_TIME  = 700L;
		
		HERO_FREE_DROP_SPEED_DX      = speedKoof * 3700/speedKoof2;
		HERO_RUN_BREAK_SPEED_DX      = speedKoof * 4000/speedKoof2; 
		HERO_RUN_BREAK_TIME          = 300L; 

		
		MOVING_OBJECTS_TYPE1_SPEED   = speedKoof * 14800/speedKoof2;
		ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED         = speedKoof * 14800/speedKoof2;
		ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED        = speedKoof * 29700/speedKoof2;
		ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED    = speedKoof * 16000/speedKoof2;
		ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED           = speedKoof * 8800/speedKoof2;
		
		BULLET_HERO_GREEN_VX         = 3000;  // horizontal bullet speed for green bullet
		BULLET_HERO_GREEN_VY         = speedKoof * 2300/speedKoof2;  // vertical bullet speed for green bullet
		BULLET_HERO_GREEN_AY         = 18;  // vertical acceleration for green bullet
		BULLET_HERO_GREEN_VY_FREE_FALL = speedKoof * 3000/speedKoof2;  // vertical bullet speed when megamind in airheels
		// This is a time in milliseconds, yet it is scaled like a distance: 480*1100/176 = 3000
		// ms, against the default of 1200.
		BULLET_HERO_GREEN_FREE_FALL_TIME = speedKoof * 1100/speedKoof2;  // time in millisec when megamind make free fall jump
		
		HERO_SENSOR_INSPHERE_DOWN_OFFSET_X = speedKoof * 19/speedKoof2;
		HERO_SENSOR_DOWN_OFFSET_X        = speedKoof * 6/speedKoof2;
		HERO_SENSOR_DOWN_OFFSET_Y        = 0;
		HERO_SENSOR_MIDDLE_OFFSET_X      = speedKoof * 10/speedKoof2;
		// The negative factor is applied before the divide, and Java division truncates toward
		// zero. So 480*(-26)/176 = -12480/176 = -70, not -71.
		HERO_SENSOR_MIDDLE_OFFSET_Y      = speedKoof * (-26)/speedKoof2; 
		HERO_SENSOR_UP_OFFSET_X          = speedKoof * 6/speedKoof2;
		HERO_SENSOR_UP_OFFSET_Y          = speedKoof  * (-26)/speedKoof2;
		
		HERO_HITCH_OFFSET_DX             = speedKoof  * 7/speedKoof2; // size for hitch from floor and wall
		
		HERO_TELEKINESIS_START_OFFSET_X  = speedKoof  * 26/speedKoof2; // offset from megamind point when grab item (fixed point)
		HERO_TELEKINESIS_START_OFFSET_Y  = speedKoof  * 30/speedKoof2; // offset from megamind point when grab item (fixed point)
		

		HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT   = speedKoof  * 11/speedKoof2;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT  = speedKoof * 18/speedKoof2;
		
		HERO_COLLISION_SEAT_DY           = 11;
		
		// The bottom of the race road lies 3.8 screen heights down. For example, a height of 480
		// gives 480*38/10 = 1824.
		RACE_BOTTOM_ROAD_Y               = IScreen.SCREEN_HEIGHT * 38/10;
		RACE_SPRITE_TILEOFFSET           = 229;
		
		// The unary minus binds before *3/4, and division truncates toward zero, so the two water
		// offsets stay mirror images. For example, a width of 641 gives -1923/4 = -480 and 1923/4
		// = 480.
		RACE_WATER_LEFT_SIDE_OFFSET_DX   = -IScreen.SCREEN_WIDTH * 3/4;
		RACE_WATER_RIGHT_SIDE_OFFSET_DX  =  IScreen.SCREEN_WIDTH * 3/4;
		
		RACE_COLUMN_OFFSET_X             = 492;
		
		RACE_WATER_SPRITE_COUNT          = 9;
		
		RACE_COLUMN_DRAW_COUNT           = 3;
		
		HERO_CAR_COLLISION_DX            = speedKoof * 22/speedKoof2; // half of collision width
		HERO_CAR_COLLISION_DY            = speedKoof * 40/speedKoof2; // collision size height
		
		ENEMY_CAR_COLLISION_DX           = speedKoof * 25/speedKoof2;
		ENEMY_CAR_COLLISION_DY           = speedKoof * 37/speedKoof2;
		
		// This repeats the value already set for ENEMY22_CAR_SPEED above, with the same result.
		ENEMY22_CAR_SPEED                = speedKoof * 2900/speedKoof2;
		// A relax time scaled by the speed ratio: 480*2900/176 = 7909, against the default of
		// 4000.
		ENEMY22_SHOOT_RELAX_TIME         = speedKoof * 2900/speedKoof2;
		ENEMY22_CAR_SPEED_AWAY           = speedKoof * 16000/speedKoof2;
		
		// min offset between megamind and enemy when enemy should fire
		ENEMY_SHOOT_DECISION_DY          = speedKoof * 27/speedKoof2;
		ENEMY_HIT_DECISION_DX            = speedKoof * 26/speedKoof2;

		ENEMY_BOSS1_HELI_DECISION_DX     = speedKoof * 26/speedKoof2;
		
		ENEMY4_COLLISION_DX              = speedKoof * 30/speedKoof2;
		ENEMY4_COLLISION_DY              = speedKoof * 9/speedKoof2;
		
		ENEMY5_COLLISION_DX              = speedKoof * 15/speedKoof2;
		ENEMY5_COLLISION_DY              = speedKoof * 9/speedKoof2;
		
		ENEMY6_COLLISION_DX              = speedKoof * 51/speedKoof2;
		ENEMY6_COLLISION_DY              = speedKoof * 38/speedKoof2;
		
		ENEMY7_COLLISION_DX              = speedKoof * 7/speedKoof2;
		
		ENEMY8_BOSS_COLLISION_DX         = speedKoof * 30/speedKoof2;
		ENEMY8_BOSS_COLLISION_DY         = speedKoof * 38/speedKoof2;
		
		ENEMY8_BOSS_HELI_COLLISION_DX    = speedKoof * 60/speedKoof2;
		
		ENEMY9_SAW_COLLISION_DX          = speedKoof * 12/speedKoof2;
		ENEMY9_SAW_COLLISION_DY          = speedKoof * 12/speedKoof2;
		
		ENEMY10_PLAZMA_COLLISION_DX      = speedKoof * 9/speedKoof2;
		ENEMY10_PLAZMA_COLLISION_DY      = speedKoof * 9/speedKoof2;
		
		ENEMY10_PLAZMA_MOVING_DY         = speedKoof * 90/speedKoof2;
		
		ENEMY11_PLAZMA_PONG_COLLISION_DX = speedKoof * 7/speedKoof2;
		ENEMY11_PLAZMA_PONG_COLLISION_DY = speedKoof * 7/speedKoof2;
		
		ENEMY13_SHOT_AREA_X_MIN          = speedKoof * 30/speedKoof2;
		ENEMY13_SHOT_AREA_X_MAX          = speedKoof * 112/speedKoof2;
		ENEMY13_COLLISION_DX             = speedKoof * 34/speedKoof2;
		ENEMY13_COLLISION_DY             = speedKoof * 30/speedKoof2;
		
		ENEMY17_HIT_COLLISION_DX         = speedKoof * 80/speedKoof2;
		ENEMY17_HIT_COLLISION_DY         = speedKoof * 37/speedKoof2;
		
		ENEMY17_COLLISION_DX             = speedKoof * 45/speedKoof2;
		ENEMY17_COLLISION_DY             = speedKoof * 45/speedKoof2;
		
		BOSS4_LAZER_COLLISION_DX         = speedKoof * 7/speedKoof2;
		BOSS4_LAZER_COLLISION_DY         = speedKoof * 111/speedKoof2;
		
		ZONE_APPEAR_POS_DX               = speedKoof * 30/speedKoof2;
		
		ENEMY_BOUND_FOR_COUNT_LEFT_POS   = speedKoof * (-48)/speedKoof2; // enemy activation position left
		ENEMY_BOUND_FOR_COUNT_RIGHT_POS  = speedKoof * 45/speedKoof2; // enemy activation position right
		
		
		TRAIN_BACK_LOOP                  = 4;
		BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y= speedKoof * 30/speedKoof2;
		
		// This Y offset is assigned again further down as SCREEN_HEIGHT/8. The later assignment is
		// the one that remains after the method returns.
		BOSS3_MEGAMAIND_OFFSET_Y         = IScreen.SCREEN_HEIGHT /4;
		BOSS3_MEGAMAIND_OFFSET_X         = IScreen.SCREEN_WIDTH /9;
		
		BOSS3_MEGAMAIND_LAZER_OFFSET_X   = 50;
		BOSS3_MEGAMAIND_LAZER_OFFSET_Y   = 60;
		
		BOSS3_MEGAMAIND_COLLISION_DX     = speedKoof * 33/speedKoof2;
		BOSS3_MEGAMAIND_COLLISION_DY     = speedKoof * 50/speedKoof2;
		
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DX = speedKoof * 33/speedKoof2;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DY = speedKoof * 45/speedKoof2;
		
		
		BOSS3_TRAIN2_ITEM_ENERGY_DX      = speedKoof * 23/speedKoof2;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX = speedKoof * 23/speedKoof2;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY = speedKoof * 23/speedKoof2;
		
		BOSS3_BULLET_COLLISION_DX        = speedKoof * 12/speedKoof2;
		BOSS3_BULLET_COLLISION_DY        = speedKoof * 12/speedKoof2;
		
		BOSS3_COLLISION_DX               = speedKoof * 25/speedKoof2;
		BOSS3_COLLISION_DY               = speedKoof * 25/speedKoof2;
		
		
		
		ENEMY22_CAR_BULLET_BORN_OFFSET_X = speedKoof * 7/speedKoof2;
		ENEMY22_CAR_BULLET_BORN_OFFSET_Y = speedKoof * (-23)/speedKoof2;
		
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X = 0;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y = speedKoof * (-15)/speedKoof2;
		
		
		
		
		TRAIN_ITEM_TYPE1_1_COLLISION_DX           = speedKoof * 7/speedKoof2;
		TRAIN_ITEM_TYPE1_1_COLLISION_DY           = speedKoof * 30/speedKoof2;
		
		TRAIN_ITEM_TYPE1_2_COLLISION_DX           = speedKoof * 8/speedKoof2;
		TRAIN_ITEM_TYPE1_2_COLLISION_DY           = speedKoof * 19/speedKoof2;
		
		TRAIN_ITEM_TYPE1_3_COLLISION_DX           = speedKoof * 9/speedKoof2;
		TRAIN_ITEM_TYPE1_3_COLLISION_DY           = speedKoof * 31/speedKoof2;
		
		TRAIN_SHELLHOLE_COLLISION_DX              = speedKoof * 10/speedKoof2;
		TRAIN_SHELLHOLE_COLLISION_DY              = speedKoof * 11/speedKoof2;
		
		MOVING_OBJECTS_TYPE1_COLLISION_DX      = speedKoof * 23/speedKoof2; // by half
		MOVING_OBJECTS_TYPE1_COLLISION_DY      = speedKoof * 18/speedKoof2; // full height
		
		MOVING_OBJECTS_BIGLIFT_COLLISION_DX      = speedKoof * 52/speedKoof2; // by half
		MOVING_OBJECTS_BIGLIFT_COLLISION_DY      = speedKoof * 14/speedKoof2; // full height
		
		MOVING_OBJECTS_TYPE1_SWITCHER_DX       = speedKoof * 9/speedKoof2;
		MOVING_OBJECTS_TYPE1_SWITCHER_DY       = speedKoof * 50/speedKoof2;
		
		MOVING_OBJECTS_COLLISION_OFFSET_Y = speedKoof * 11/speedKoof2;
		
		MOVING_OBJECTS_BIGLIFT_OFFSET_X = speedKoof * 30/speedKoof2;
		MOVING_OBJECTS_BIGLIFT_OFFSET_Y = speedKoof * 5/speedKoof2;
		

		
		SWITCHER_MARKER_INFO_DY               = speedKoof * 33/speedKoof2;
		
		SWITCHER_COLLISION_DX         = speedKoof * 10/speedKoof2;
		SWITCHER_COLLISION_DY         = speedKoof * 45/speedKoof2;
		
		DOORS_COLLISION_DX      = speedKoof * 19/speedKoof2;
		DOORS_COLLISION_DY      = speedKoof * 80/speedKoof2;
		DOORS_COLLISION_OFFSET_DY      = speedKoof * 20/speedKoof2;
		
		
		// Both HP widths are overwritten further down with 130 and 88. Only those later values
		// survive the call.
		GUI_INGAME_HP_DX                 = speedKoof * 43/speedKoof2;
		GUI_ENERGY_HP_DX                 = speedKoof * 74/speedKoof2;
		
		
		GUI_MOVIE_DY                     = speedKoof * 16/speedKoof2;
		
		
		// Bullet speeds use the inverted ratio speedKoof2/speedKoof, so they shrink instead of
		// grow. For example, 176*13500/480 = 2376000/480 = 4950, below the default of 10000.
		BULLET_ONE_SPEED             = speedKoof2 * 13500/speedKoof;
		BULLET_BARREL_SPEED          = speedKoof2 * 12200/speedKoof;
		BULLET_RAIN_SPEED            = speedKoof2 * 12200/speedKoof;
		BULLET_BOSS_TRAIN_SPEED      = speedKoof2 * 22000/speedKoof;
		
		
		// This overrides the SCREEN_HEIGHT/4 value set earlier in this method. Keep it after that
		// line, or the quarter-height offset will win.
		BOSS3_MEGAMAIND_OFFSET_Y         = IScreen.SCREEN_HEIGHT /8;
		// These fixed HP widths replace the scaled ones computed above, so they must stay after
		// those assignments.
		GUI_ENERGY_HP_DX                 = 88;
		GUI_INGAME_HP_DX                 = 130;
		GUI_RACEBOSS_HP_DX               = 130;
		

		
		
		// switcher weapon image in game
		m_touchSwitchWeaponRect = new Rect(0, 0, 228, 82);
		
	}

	/**
	 * Tuning values for the game. The field initializers are the defaults in effect until
	 * initSmallScreenConsts overwrites them.
	 */

    long BULLET_HERO_GREEN_VY_FREE_FALL = 4 * 1000;

	int HERO_COLLISION_SEAT_DY;


	int ENEMY4_COLLISION_DX;

	int ENEMY4_COLLISION_DY;

	int ENEMY5_COLLISION_DX;

	int ENEMY5_COLLISION_DY;

	int ENEMY6_COLLISION_DX;

	int ENEMY6_COLLISION_DY;

	
	/**
	 * Overwrites the defaults with small-screen values. Every value comes from literals or IScreen
	 * constants, so calling it twice gives the same result as calling it once.
	 */
	void initSmallScreenConsts(){
		// most values are scaled by speedKoof / speedKoof2
		int speedKoof = 128;
		int speedKoof2 = 176;

		HERO_CAR_ENERGY_DAMAGE_OFFSET_Y = 70;

	
		RACE_BOSS_COLLISION_DX = 40;
		RACE_BOSS_COLLISION_DY = 160;

		ENEMY8_BOSS1_SPEED = 2700;		

		HERO_SPEED_DX = 6900;
		HERO_SPEED_DY = 7050;

		WEAPON1_DX = speedKoof * 74 / speedKoof2;
		WEAPON1_SPARKLE_OFFSET = speedKoof * 6 / speedKoof2;
		WEAPON3_DX = speedKoof * 74 / speedKoof2;
		
		ZONE_WEAPON_SLOW_DAMAGE_DX = speedKoof * 15 / speedKoof2;
		ZONE_WEAPON_SLOW_DAMAGE_DY = speedKoof * 45 / speedKoof2;
		
		ENEMY1_COLLISION_DY = 28;

	
		// 128 * 190 / 176 = 138. The walk speed below comes to 128 * 69 / 176 = 50, the same as
		// CAM_MIN_SPEED.
		CAM_MAX_SPEED = speedKoof * 190 / speedKoof2;
		CAM_MIN_SPEED = 50;
		CAM_PRYG_SPEED = 61;
		CAM_TRY_CATCH_MOVING_OBJECT_SPEED = 200;
		CAM_WALK_SPEED = speedKoof * 69 / speedKoof2;
		CAM_CHANGEDIR_SPEED = 130;
		CAM_FALL_SPEED = speedKoof * 95 / speedKoof2;
		CAM_FOLLOW_ACCEL = 400;
		
		/* hero speed */
		HERO_CAR_SPEED_DX = speedKoof * 9500 / speedKoof2;
		HERO_CAR_SPEED_DY = speedKoof * 9700 / speedKoof2;
		
		HERO_TELEKINESIS_SPEED_DX = speedKoof * 13500 / speedKoof2;
		HERO_TELEKINESIS_SPEED_DY = speedKoof * 13500 / speedKoof2;
		
		
		HERO_TRAIN_SIGHT_SPEED_DX = speedKoof * 9200 / speedKoof2;
		HERO_TRAIN_SIGHT_SPEED_DY = speedKoof * 9200 / speedKoof2;
		
		/* enemy speed */
		ENEMY1_SPEED = speedKoof * 2600 / speedKoof2; 			
		ENEMY6_SPEED = speedKoof * 2900 / speedKoof2; 	
		ENEMY10_SPEED = speedKoof * 2600 / speedKoof2; 		
		ENEMY15_SPEED = speedKoof * 3300 / speedKoof2; 			
	    ENEMY17_SPEED = speedKoof * 2900 / speedKoof2; 			
		ENEMY22_CAR_SPEED = speedKoof * 2900 / speedKoof2;
		
		HERO_JUMP_SPEED_DY = speedKoof * 10000 / speedKoof2;
		HERO_JUMP_SPEED_DX = speedKoof * 8900 / speedKoof2;
		HERO_JUMP_UP_TIME = 200;
		HERO_JUMP_UP_ON_SITE_TIME = 260;

		HERO_JUMP_FROM_WALL_SPEED_DY = speedKoof * 8900 / speedKoof2;
		HERO_JUMP_FROM_WALL_SPEED_DX = speedKoof * 6700 / speedKoof2;
	    HERO_JUMP_UP_FROM_WALL_TIME = 700;

		HERO_FREE_DROP_SPEED_DX = speedKoof * 3700 / speedKoof2;
		HERO_RUN_BREAK_SPEED_DX = speedKoof * 4000 / speedKoof2;
		HERO_RUN_BREAK_TIME = 300;
	    
	    MOVING_OBJECTS_TYPE1_SPEED = speedKoof * 14800 / speedKoof2;
	    ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED = speedKoof * 14800 / speedKoof2;    
	    ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = speedKoof * 29700 / speedKoof2;
	    ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = speedKoof * 16000 / speedKoof2;
	    ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = speedKoof * 8800 / speedKoof2;

		/* bullet speed */
	
	
		BULLET_HERO_GREEN_VX = speedKoof * 1500 / speedKoof2;
		BULLET_HERO_GREEN_VY = speedKoof * 2300 / speedKoof2;
	    BULLET_HERO_GREEN_AY = 18;
	    BULLET_HERO_GREEN_VY_FREE_FALL = speedKoof * 3000 / speedKoof2;
	    // The time is scaled by the same ratio as the distances: 128 * 1100 / 176 = 800 exactly.
	    BULLET_HERO_GREEN_FREE_FALL_TIME = speedKoof * 1100 / speedKoof2;

		/* Hero positions */
		HERO_SENSOR_INSPHERE_DOWN_OFFSET_X = speedKoof * 19 / speedKoof2;
		HERO_SENSOR_DOWN_OFFSET_X = speedKoof * 6 / speedKoof2;
		HERO_SENSOR_DOWN_OFFSET_Y = 0;
		HERO_SENSOR_MIDDLE_OFFSET_X = speedKoof * 10 / speedKoof2;
		// Java integer division truncates toward zero, so negative offsets lose magnitude: 128 *
		// -26 / 176 = -3328 / 176 = -18.9, stored as -18, not -19.
		HERO_SENSOR_MIDDLE_OFFSET_Y = speedKoof * -26 / speedKoof2;
		HERO_SENSOR_UP_OFFSET_X = speedKoof * 6 / speedKoof2;
		HERO_SENSOR_UP_OFFSET_Y = speedKoof * -26 / speedKoof2;
		HERO_HITCH_OFFSET_DX = speedKoof * 7 / speedKoof2;
		HERO_TELEKINESIS_START_OFFSET_X = speedKoof * 26 / speedKoof2;
		HERO_TELEKINESIS_START_OFFSET_Y = speedKoof * 30 / speedKoof2;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT = speedKoof * 11 / speedKoof2;
		HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT = speedKoof * 18 / speedKoof2;

		/* Offsets */
		
		HERO_COLLISION_SEAT_DY = 11;

		
		// 3.8 screen heights. Multiplying by 38 before dividing by 10 keeps the fractional part
		// that dividing first would drop.
		RACE_BOTTOM_ROAD_Y = IScreen.SCREEN_HEIGHT * 38 / 10;
		RACE_SPRITE_TILEOFFSET = 56;
		// The width is negated before scaling and truncation goes toward zero, so both sides keep
		// the same magnitude. For example, a width of 242 gives -181 here and 181 on the right.
		RACE_WATER_LEFT_SIDE_OFFSET_DX = -IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_WATER_RIGHT_SIDE_OFFSET_DX = IScreen.SCREEN_WIDTH * 3 / 4;
		RACE_COLUMN_OFFSET_X = 123;
		
		RACE_WATER_SPRITE_COUNT = 9;
		RACE_COLUMN_DRAW_COUNT = 3; 
		
		HERO_CAR_COLLISION_DX = speedKoof * 22 / speedKoof2;
		HERO_CAR_COLLISION_DY = speedKoof * 40 / speedKoof2;	
		ENEMY_CAR_COLLISION_DX = speedKoof * 25 / speedKoof2;
		ENEMY_CAR_COLLISION_DY = speedKoof * 37 / speedKoof2;	

		ENEMY22_CAR_SPEED = speedKoof * 2900 / speedKoof2;
		// This time is scaled with the speed ratio: the default 4000 becomes 128 * 2900 / 176 =
		// 2109.
		ENEMY22_SHOOT_RELAX_TIME = speedKoof * 2900 / speedKoof2;
		ENEMY22_CAR_SPEED_AWAY = speedKoof * 16000 / speedKoof2;

	
		ENEMY_SHOOT_DECISION_DY = speedKoof * 27 / speedKoof2;
		ENEMY_HIT_DECISION_DX = speedKoof * 26 / speedKoof2;
		ENEMY_BOSS1_HELI_DECISION_DX = speedKoof * 26 / speedKoof2;

		ENEMY4_COLLISION_DX = speedKoof * 30 / speedKoof2;
		ENEMY4_COLLISION_DY = speedKoof * 9 / speedKoof2;
		ENEMY5_COLLISION_DX = speedKoof * 15 / speedKoof2;
		ENEMY5_COLLISION_DY = speedKoof * 9 / speedKoof2;
		ENEMY6_COLLISION_DX = speedKoof * 51 / speedKoof2;
	    ENEMY6_COLLISION_DY = speedKoof * 38 / speedKoof2;

	    ENEMY7_COLLISION_DX = speedKoof * 7 / speedKoof2;

	    ENEMY8_BOSS_COLLISION_DX = speedKoof * 30 / speedKoof2;
	    ENEMY8_BOSS_COLLISION_DY = speedKoof * 38 / speedKoof2;
	    ENEMY8_BOSS_HELI_COLLISION_DX = speedKoof * 60 / speedKoof2;

	    ENEMY9_SAW_COLLISION_DX = speedKoof * 12 / speedKoof2;
	    ENEMY9_SAW_COLLISION_DY = speedKoof * 12 / speedKoof2;

	    ENEMY10_PLAZMA_COLLISION_DX = speedKoof * 9 / speedKoof2;
	    ENEMY10_PLAZMA_COLLISION_DY = speedKoof * 9 / speedKoof2;
	    ENEMY10_PLAZMA_MOVING_DY = speedKoof * 90 / speedKoof2;

	    ENEMY11_PLAZMA_PONG_COLLISION_DX = speedKoof * 7 / speedKoof2;
	    ENEMY11_PLAZMA_PONG_COLLISION_DY = speedKoof * 7 / speedKoof2;

	    ENEMY13_SHOT_AREA_X_MIN = speedKoof * 30 / speedKoof2;
	    ENEMY13_SHOT_AREA_X_MAX = speedKoof * 112 / speedKoof2;
	    ENEMY13_COLLISION_DX = speedKoof * 34 / speedKoof2;
	    ENEMY13_COLLISION_DY = speedKoof * 30 / speedKoof2;

	    ENEMY17_HIT_COLLISION_DX = speedKoof * 80 / speedKoof2;
	    ENEMY17_HIT_COLLISION_DY = speedKoof * 37 / speedKoof2;
	    ENEMY17_COLLISION_DX = speedKoof * 45 / speedKoof2;
	    ENEMY17_COLLISION_DY = speedKoof * 45 / speedKoof2;
	    
	    BOSS4_LAZER_COLLISION_DX = speedKoof * 7 / speedKoof2; 
	    BOSS4_LAZER_COLLISION_DY = speedKoof * 111 / speedKoof2;		
		
		ZONE_APPEAR_POS_DX = speedKoof * 30 / speedKoof2;
		
		// The bounds come out uneven after truncation: -6144 / 176 gives -34 on the left, and 5760
		// / 176 gives 32 on the right.
		ENEMY_BOUND_FOR_COUNT_LEFT_POS = speedKoof * -48 / speedKoof2;
		ENEMY_BOUND_FOR_COUNT_RIGHT_POS = speedKoof * 45 / speedKoof2;
		
		TRAIN_BACK_LOOP = 4; 
		BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y = speedKoof * 30 / speedKoof2; 
		BOSS3_MEGAMAIND_OFFSET_Y = IScreen.SCREEN_HEIGHT / 4;
		BOSS3_MEGAMAIND_OFFSET_X = IScreen.SCREEN_WIDTH / 9;
		BOSS3_MEGAMAIND_LAZER_OFFSET_X = 12;  
		BOSS3_MEGAMAIND_LAZER_OFFSET_Y = 15; 
		BOSS3_MEGAMAIND_COLLISION_DX = speedKoof * 33 / speedKoof2;
		BOSS3_MEGAMAIND_COLLISION_DY = speedKoof * 50 / speedKoof2;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DX = speedKoof * 33 / speedKoof2;
		BOSS3_MEGAMAIND_SHIELD_COLLISION_DY = speedKoof * 45 / speedKoof2;
		
		BOSS3_TRAIN2_ITEM_ENERGY_DX = speedKoof * 23 / speedKoof2;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX = speedKoof * 23 / speedKoof2;
		BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY = speedKoof * 23 / speedKoof2;
		BOSS3_BULLET_COLLISION_DX = speedKoof * 12 / speedKoof2; 
		BOSS3_BULLET_COLLISION_DY = speedKoof * 12 / speedKoof2;
		BOSS3_COLLISION_DX = speedKoof * 25 / speedKoof2;
        BOSS3_COLLISION_DY = speedKoof * 25 / speedKoof2;
        
	    ENEMY22_CAR_BULLET_BORN_OFFSET_X = speedKoof * 7 / speedKoof2; 
		ENEMY22_CAR_BULLET_BORN_OFFSET_Y = speedKoof * -23 / speedKoof2; 
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X = 0;
		ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y = speedKoof * -15 / speedKoof2; 
		
		TRAIN_ITEM_TYPE1_1_COLLISION_DX = speedKoof * 7 / speedKoof2;
		TRAIN_ITEM_TYPE1_1_COLLISION_DY = speedKoof * 30 / speedKoof2;
		TRAIN_ITEM_TYPE1_2_COLLISION_DX = speedKoof * 8 / speedKoof2;
		TRAIN_ITEM_TYPE1_2_COLLISION_DY = speedKoof * 19 / speedKoof2;		
		TRAIN_ITEM_TYPE1_3_COLLISION_DX = speedKoof * 9 / speedKoof2;
		TRAIN_ITEM_TYPE1_3_COLLISION_DY = speedKoof * 31 / speedKoof2;				
		
		TRAIN_SHELLHOLE_COLLISION_DX = speedKoof * 10 / speedKoof2;
		TRAIN_SHELLHOLE_COLLISION_DY = speedKoof * 11 / speedKoof2;
		
	    MOVING_OBJECTS_TYPE1_COLLISION_DX = speedKoof * 23 / speedKoof2;
	    MOVING_OBJECTS_TYPE1_COLLISION_DY = speedKoof * 18 / speedKoof2;
	    
	    MOVING_OBJECTS_BIGLIFT_COLLISION_DX = speedKoof * 52 / speedKoof2;
	    MOVING_OBJECTS_BIGLIFT_COLLISION_DY = speedKoof * 14 / speedKoof2;
	    MOVING_OBJECTS_TYPE1_SWITCHER_DX = speedKoof * 9 / speedKoof2;
	    MOVING_OBJECTS_TYPE1_SWITCHER_DY = speedKoof * 50 / speedKoof2;
	        
	    MOVING_OBJECTS_COLLISION_OFFSET_Y = speedKoof * 11 / speedKoof2;
	    MOVING_OBJECTS_BIGLIFT_OFFSET_X = speedKoof * 30 / speedKoof2;
	    MOVING_OBJECTS_BIGLIFT_OFFSET_Y = speedKoof * 5 / speedKoof2;
	    
	    SWITCHER_MARKER_INFO_DY = speedKoof * 33 / speedKoof2; 
	    SWITCHER_COLLISION_DX = speedKoof * 10 / speedKoof2;
	    SWITCHER_COLLISION_DY = speedKoof * 45 / speedKoof2;

	    DOORS_COLLISION_DX = speedKoof * 19 / speedKoof2; 
	    DOORS_COLLISION_DY = speedKoof * 80 / speedKoof2; 
    	    DOORS_COLLISION_OFFSET_DY = speedKoof * 20 / speedKoof2; 
	    GUI_INGAME_HP_DX = speedKoof * 43 / speedKoof2;
	    GUI_ENERGY_HP_DX = speedKoof * 74 / speedKoof2;
	    GUI_MOVIE_DY = speedKoof * 16 / speedKoof2;
	    
	    // Bullet speeds use the inverse ratio 176/128 = 1.375, so they grow instead of shrinking.
	    // 176 * 13500 / 128 = 18562.5, stored as 18562, above the default of 10000.
	    BULLET_ONE_SPEED = speedKoof2 * 13500 / speedKoof;
	    BULLET_BARREL_SPEED = speedKoof2 * 12200 / speedKoof;
	    BULLET_RAIN_SPEED = speedKoof2 * 12200 / speedKoof;
	    BULLET_BOSS_TRAIN_SPEED = speedKoof2 * 22000 / speedKoof;
	}

    private int [] m_enemyBullets;

    
    private int [] m_enemiesCheckPoint;

    private int [] m_textzones;

    private int [] m_moviezones;
 
    private int [] m_raceMiniGameBullets;

    private int [] m_effects;

    private int [] m_switchObjects;

    private int [] m_weaponZoneObjects;

    private int [] m_doorsObjects;

    private int [] m_zones;

    private int [] m_zonesCheckPoint;

    private int [] m_heroBullets;

    private String m_currentMovieFile;

    private String m_currentMovieID;

    private int m_lastUpdateMovieTime;

    private int m_currentMovieEndType;

    private int ENEMY_MAX_COUNT;


	// Object pools are flat int arrays of fixed-size records; a zero in a record's
	// first slot marks it as free.
	public void Init()
	{
		rnd = new Random();
		// Seeding from the clock makes random sequences differ from run to run.
		rnd.setSeed(System.currentTimeMillis());
        // m_maxLevel is static, so this reset is seen by every instance and overrides the declared
        // initial value of 1.
        m_maxLevel = 0;
		int i = 0;
		// Each enemy record spans 25 ints, so enemy i starts at offset i * 25. For example, enemy
		// 3 occupies offsets 75 to 99. The other pools follow the same rule with their own record
		// sizes.
		m_enemies          =	new int[ENEMY_MAX_COUNT * 25];
		// The checkpoint copy is sized like m_enemies. Neither Init nor ClearAllLogic zeroes its
		// records, so it survives a logic reset.
		m_enemiesCheckPoint =	new int[ENEMY_MAX_COUNT * 25];
		// The loops stop on !=, so every MAX_COUNT field must hold its final value before Init
		// runs. A negative count fails earlier, when the array is allocated.
		for(i = 0; i != ENEMY_MAX_COUNT; i++)
		{
			int cur = i * 25;
			m_enemies[cur] = 0;
		}
		m_movingObjects = new int[MOVING_OBJECTS_MAX_COUNT * 16];
		for(i = 0; i != MOVING_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 16;
			m_movingObjects[cur] = 0;
		}
		m_enemyBullets      = new int[BULLET_MAX_COUNT_OUR * 9];
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_enemyBullets[cur] = 0;
		}
		m_heroBullets      = new int[BULLET_MAX_COUNT_OUR * 9];
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_heroBullets[cur] = 0;
		}
		m_raceMiniGameBullets      = new int[ISO_BULLET_MAX_COUNT * 8];
		for(i = 0; i != ISO_BULLET_MAX_COUNT; i++)
		{
			int cur = i * 8;
			m_raceMiniGameBullets[cur] = 0;
		}
		m_effects      = new int[EFFECT_MAX_COUNT * 7];
		for(i = 0; i != EFFECT_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_effects[cur] = 0;
		}
        path_ClearAllPaths();
		m_switchObjects = new int[SWITCH_OBJECTS_MAX_COUNT * 7];
		for(i = 0; i != SWITCH_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_switchObjects[cur] = 0;
		}
		m_weaponZoneObjects = new int[WEAPON_ZONE_OBJECTS_MAX_COUNT * 6];
		for(i = 0; i != WEAPON_ZONE_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 6;
			m_weaponZoneObjects[cur] = 0;
		}
		m_doorsObjects = new int[DOORS_OBJECTS_MAX_COUNT * 9];
		for(i = 0; i != DOORS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_doorsObjects[cur] = 0;
		}
		m_bonusObjects = new int[BONUS_OBJECTS_MAX_COUNT * 5];
		for(i = 0; i != BONUS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 5;
			m_bonusObjects[cur] = 0;
		}
		m_zones 		     = new int[ZONES_MAX_COUNT * 13];
		// The zone checkpoint copy is also left out of ClearAllLogic.
		m_zonesCheckPoint 		     = new int[ZONES_MAX_COUNT * 13];
		for(i = 0; i != ZONES_MAX_COUNT; i++)
		{
			int cur = i * 13;
			m_zones[cur] = 0;
		}
		m_moviezones = new int[MOVIEZONES_MAX_COUNT * 9];
		for(i = 0; i != MOVIEZONES_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_moviezones[cur] = 0;
		}
		m_textzones = new int[TEXTZONES_MAX_COUNT * 7];
		for(i = 0; i != TEXTZONES_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_textzones[cur] = 0;
		}
        m_hero_sensors = new int[14];
        m_weaponUpgradeLevel = new int[5];
        m_weaponUpgradeLevelBeforeStartLevel = new int[5];
        for(i = 0; i != 5; i++)
        {
            m_weaponUpgradeLevel[i] = 0;
            m_weaponUpgradeLevelBeforeStartLevel[i] = 0;
        }
        mCamMovementDataX = new int[9];
        mCamMovementDataY = new int[9];
        for (i = 0; i < mCamMovementDataX.length; i++) 
        {
            mCamMovementDataX[i] = 0;
            mCamMovementDataY[i] = 0;
        }
        
        // m_levels must be assigned before Init, because its length sets the number of per-level
        // achievement flags.
        m_achievementWinLevelWithOutRestart = new boolean[m_levels.length];
        m_achievementWinLevelWithOutRestartHardLevel = new boolean[m_levels.length];
        m_achievementFindEnergyOnAllLevel = new boolean[m_levels.length];
        m_achievementNotSkipMoviesOnAllLevel = new boolean[m_levels.length];
        
        
        for (i = 0; i < m_achievementWinLevelWithOutRestart.length; i++) 
        {
        	m_achievementWinLevelWithOutRestart[i] = false;
        	m_achievementWinLevelWithOutRestartHardLevel[i] = false;
        	m_achievementFindEnergyOnAllLevel[i]  = false;
        	m_achievementNotSkipMoviesOnAllLevel[i]  = false;        	
		}
        
        
        // The camera target starts from the hero position, so that position must be set before
        // Init. UpdateCameraWantPos adjusts the target before updateCamera uses it.
        mWantCamX = m_heroPosX;
        mWantCamY = m_heroPosY;
        UpdateCameraWantPos(true);
        updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
	}

	
	private void BeginPlayMovie(String name, String ID, boolean load, int endType)
    {
        m_currentMovieEndType = endType;
        m_currentMovieFile = name;
        m_currentMovieID = ID;
        if (load)
        {
            // When load is false, the movie file must already be loaded, since Anm.get looks the
            // movie up by file and ID.
            Anm.loadMovFile(m_currentMovieFile);
        }
        Anm mov = Anm.get(m_currentMovieFile, m_currentMovieID);
        Anm.prepareMovie(m_currentMovieID, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        Map.setDirectDraw(true);
        Map.resetTime(0L);
        m_ifMovieOneFrameDrawn = false;

        // Both action arrays come from the same movie, and m_NumCurDialog indexes them from 0.
        m_ActionTrackTimes = Anm.getActionTimes(mov);
        m_ActionTrackStrings = Anm.getActionStrings(mov);
         
        m_NumCurDialog = 0;
        m_currentMovieTime = 0;
        // Movie time is measured from the game's last update time, so the first movie update
        // counts only time elapsed after this call.
        m_lastUpdateMovieTime = Game.m_ptr.lastUpdateTime;
        setState(5);
        GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
    }

	
    void ClearAllLogic()
	{
		// -1 marks that no zone is current.
		m_currentZone = -1;
		int i = 0;
		// Only the first slot of each record is zeroed, and the other slots keep old values. Code
		// that claims a free record must therefore write every field. Weapon upgrades,
		// achievements, camera data and the checkpoint arrays are left untouched.
		for(i = 0; i != ENEMY_MAX_COUNT; i++)
		{
			int cur = i * 25;
			m_enemies[cur] = 0;
		}
		for(i = 0; i != MOVING_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 16;
			m_movingObjects[cur] = 0;
		}
		for(i = 0; i != SWITCH_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_switchObjects[cur] = 0;
		}
		for(i = 0; i != DOORS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_doorsObjects[cur] = 0;
		}
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_enemyBullets[cur] = 0;
		}
		for(i = 0; i != ISO_BULLET_MAX_COUNT; i++)
		{
			int cur = i * 8;
			m_raceMiniGameBullets[cur] = 0;
		}
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_heroBullets[cur] = 0;
		}
		for(i = 0; i != WEAPON_ZONE_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 6;
			m_weaponZoneObjects[cur] = 0;
		}
		for(i = 0; i != EFFECT_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_effects[cur] = 0;
		}
		for(i = 0; i != BONUS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 5;
			m_bonusObjects[cur] = 0;
		}
		for(i = 0; i != ZONES_MAX_COUNT; i++)
		{
			int cur = i * 13;
			m_zones[cur] = 0;
		}
		for(i = 0; i != MOVIEZONES_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_moviezones[cur] = 0;
		}
		for(i = 0; i != TEXTZONES_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_textzones[cur] = 0;
		}
		path_ClearAllPaths();
	}

	/**
	 * Builds the game state of the current level from the named geometry figures of the level.
	 */

	public  static int m_maxLevel	 = 1;

	
	// hero start position on the level
	int m_heroBeginStatePosX, m_heroBeginStatePosY;
 
	
	//check point in level was found
	boolean m_ifCheckPointAvailable;

	//on level
	public int m_killedCountOnLevel;

	
	//Boss4 stuff
	boolean m_boss4Level_ifShowDlg1, m_boss4Level_ifShowDlg2;

	
	/**
	 * Resets hero stats and per-level counters, adds every figure of m_currLevelGeomData, then
	 * resets boss state for boss levels.
	 */
	void AddAllObjectsAndEnemyAtLevel()
	{
		//reset saved check point that we already received here
		m_ifCheckPointAvailable = false;
		backupUpgradesPoints();
		
		//set life, energy, etc.
		m_heroLife = 100;
		m_heroEnergy = 10000;
		m_heroEnergyItemsCountOnLevel = 0;
		m_scoreOnLevel = 0;//reset score
		m_killedCountOnLevel = 0;
		
		// Hashtable enumeration order is unspecified, so figures are added in no fixed order and
		// no case may rely on another figure having been added first.
		for (Enumeration e = m_currLevelGeomData.keys(); e.hasMoreElements();)
		{
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			int arrayFig[] = (int []) m_currLevelGeomData.get(nameFig);
			// Any exception while adding one figure, such as a too-short parameter array, is
			// caught and logged, so only that figure is skipped and the rest of the level still
			// loads.
			try {
				// parse[0] picks the figure type. Values with no case here are ignored without any
				// message.
				switch (parse[0]) {
					case 0:// enemy1
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy1: " + nameFig);
							AddEnemy( 1000 , xPos, yPos, 0, parse);
						}
						break;
					case 1:// enemy2 ( barrel )
						System.out.println("dedected enemy2( barrel ): " + nameFig);
						AddEnemyWithPath( 1001,  parse, arrayFig);
						break;
					case 2:// enemy3 ( manhole )
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy3 manhole: " + nameFig);
							AddEnemy( 1002 , xPos, yPos, 0, parse);
						}
						break;
					case 4:// enemy4 ( electro )
						System.out.println("dedected ENEMY_TYPE4_ELECTRO: " + nameFig);
						AddEnemyWithPath( 1003,  parse, arrayFig);
						break;
					case 5:// enemy5 ( mine )
						System.out.println("dedected enemy5( mine ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1004 , xPos, yPos, 0, parse);
						}
						break;
					case 6:// enemy6
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy1: " + nameFig);
							AddEnemy( 1005 , xPos, yPos, 0, parse);
						}							
						break;
					case 7:// enemy7 ( laser )
						System.out.println("dedected enemy7( laser ): " + nameFig);							
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1006 , xPos, yPos, 0, parse);
						}							
						break;							
					case 8:// enemy8 ( boss )
						System.out.println("dedected enemy8( boss ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1007 , xPos, yPos, 0, parse);
						}
						break;
					case 9:// enemy9 ( saw )
						System.out.println("dedected enemy9( saw ): " + nameFig);
						AddEnemyWithPath(1008, parse, arrayFig);
						break;
					case 10:// enemy10 ( plazma )
						System.out.println("dedected enemy10( plazma ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1009 , xPos, yPos, 0, parse);
						}
						break;
					case 11:// enemy11 ( plazma with path )
						System.out.println("dedected enemy11( plazma pong  ): " + nameFig);
						AddEnemyWithPath(1010, parse, arrayFig);
						break;
					case 12:// enemy12 ( guitar )
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy12( guitar ): " + nameFig);
							AddEnemy(1011, xPos, yPos, 0, parse);
						}
						break;
					case 13:// enemy13 with path
						System.out.println("dedected enemy13: " + nameFig);
						AddEnemyWithPath(1012, parse, arrayFig);
						break;
					case 14:// barrel zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							// Geometry arrays hold a centre at [1],[2] and half sizes at [3],[4].
							// For example, centre 500,300 with half sizes 100,50 gives x 400..600
							// and y 250..350.
							int zone_x1 = xPos - arrayFig[3];
							int zone_y1 = yPos - arrayFig[4];
							int zone_x2 = xPos + arrayFig[3];
							int zone_y2 = yPos + arrayFig[4];
							int relaxTime = parse[2];
							// AddZoneEnemy takes both X bounds first, then both Y bounds.
							AddZoneEnemy( zone_x1, zone_x2, zone_y1, zone_y2, relaxTime, 1014);
						}
						System.out.println("dedected barrel zone: " + nameFig);
						break;
					case 15:
						System.out.println("dedected enemy15: " + nameFig);
						AddEnemyWithPath(1015, parse, arrayFig);
						break;
					case 16:
						System.out.println("dedected enemy16: " + nameFig);
						AddEnemyWithPath(1016, parse, arrayFig);
						break;
					case 17:
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy17: " + nameFig);
							AddEnemy(1017, xPos, yPos, 0, parse);
						}
						break;
					case 18:// rain zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int zoneRain_x1 = xPos - arrayFig[3];
							int zoneRain_y1 = yPos - arrayFig[4];
							int zoneRain_x2 = xPos + arrayFig[3];
							int zoneRain_y2 = yPos + arrayFig[4];
							int relaxRainTime = parse[2];
							AddZoneEnemy( zoneRain_x1, zoneRain_x2, 
										 zoneRain_y1, zoneRain_y2,
										 relaxRainTime, 1018);
						}
						System.out.println("dedected rain zone: " + nameFig);
						break;
					case 19:// enemy19 ( rotator )
						System.out.println("dedected enemy19( rotator ): " + nameFig);
						AddEnemyWithPath( 1019,  parse, arrayFig);
						break;
					case 20:// boss 4 
						System.out.println("dedected  boss4: " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1020 , xPos, yPos, 0, parse);
						}
						break;				
					case 21:
						System.out.println("dedected switcher: " + nameFig);
						AddSwitchObject(1, parse, arrayFig);
						break;
					case 30:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(1, parse, arrayFig);
						break;
					case 33:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(2, parse, arrayFig);
						break;
					case 36:
						System.out.println("dedected lift(big): " + nameFig);
						AddMovingObject(6, parse, arrayFig);
						break;
					case 32:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(3, parse, arrayFig);
						break;
					case 35:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(4, parse, arrayFig);
						break;
					case 34:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(5, parse, arrayFig);
						break;
					case 22:
						System.out.println("dedected door: " + nameFig);
						AddDoorsObject(1, parse, arrayFig);
						break;
					case 40:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_BLUE: " + nameFig);
						AddBonusObject(1, parse, arrayFig);
						break;
					case 41:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_MEGAPOWER: " + nameFig);
						AddBonusObject(2, parse, arrayFig);
						break;
					case 42:
						{
							// The upgrade point bonus is added only when m_currentLevel equals
							// m_maxLevel, and is skipped on any other level.
							if(MegamindGame.m_currentLevel == MegamindGame.m_maxLevel)
							{
								System.out.println("dedected GEOMETRY_TYPE_BONUS_UPGRADE_POINT: " + nameFig);
								AddBonusObject(3, parse, arrayFig);
							}
						}
						break;
					case 43:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_CHECK_POINT: " + nameFig);
						AddBonusObject(4, parse, arrayFig);
						break;
					case 50://enemy zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							// The zone is given its bottom edge as y and its full height as
							// arrayFig[4]*2. For example, centre y 300 with half height 50 gives y
							// 350 and height 100.
							int y = yPos + arrayFig[4];
							int leftEnemyCount = parse[2];
							int rightEnemyCount = parse[3];
							int leftMaxEnemy = parse[4];
							int rightMaxEnemy = parse[5];
							int apperTimeLeft = parse[6];
							int apperTimeRight = parse[7];
							int zoneType = 1;
							// Zone names with only eight fields default to zone type 1.
							if(parse.length > 8)
							{
								zoneType = parse[8];
							}
							AddZone( xPos - arrayFig[3], xPos + arrayFig[3], y, leftEnemyCount, rightEnemyCount, leftMaxEnemy, rightMaxEnemy, 
									apperTimeLeft, apperTimeRight, arrayFig[4]*2, zoneType );
						}
						break;
					case 100://hero start position
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							m_heroPosX = xPos;
							// The hero is dropped onto the nearest non-free Y between the marker
							// and 400 below it. For example, a marker at y 1000 searches from 1000
							// to 1400.
							m_heroPosY = GetNearestNotFreePosY( yPos, yPos + 400, m_heroPosX, true );
							m_heroBeginStatePosX = m_heroPosX;
							m_heroBeginStatePosY = m_heroPosY;
							// The camera target is set to the hero before both camera updates, so
							// the level opens centred on the hero.
							mWantCamX = m_heroPosX;
							mWantCamY = m_heroPosY;
							UpdateCameraWantPos(true);
							updateCamera( mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
						}
						break;
					case 200://movie zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int x1 = xPos - arrayFig[3];
							int y1 = yPos - arrayFig[4];
							int x2 = xPos + arrayFig[3];
							int y2 = yPos + arrayFig[4];
							int movieFile = parse[1];
							int movieID = parse[2];
							int movieLocator = parse[3];
							
							AddMovieZone(x1, x2, y1, y2, movieFile, movieID, movieLocator);
						}
						System.out.println("dedected GEOMETRY_TYPE_MOVIEZONE: " + nameFig);
						break;
					case 202://text zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int x1 = xPos - arrayFig[3];
							int y1 = yPos - arrayFig[4];
							int x2 = xPos + arrayFig[3];
							int y2 = yPos + arrayFig[4];
							int textID = parse[1];
							
							AddTextZone(x1, x2, y1, y2, textID);
						}
						System.out.println("dedected GEOMETRY_TYPE_TEXTZONES: " + nameFig);
						break;
				}
			} catch (Exception ex) {
				System.out.println("Geom logic bug: " + nameFig);
			}
		}
		
		//boss 1 level
		if(m_currLevelType == 1)
		{
			// Boss state is reset after the figure loop and does not depend on which figures were
			// found.
			m_boss1Level_bomb_level = 30000;
			m_ifBombBeginReload = false;
			m_boss1DoorsState = 2;
			m_boss1DoorsState_beginStateTime = 0;
		}
		
		//boss 4 level
		if(m_currLevelType == 6)
		{
			m_boss4Level_ifShowDlg1 = false;
			m_boss4Level_ifShowDlg2 = false;
			// The three boss 4 arrays are indexed per gun in parallel. They must be allocated, and
			// gunLife and the explosion times must be at least as long as gunStates. This loop is
			// outside the try, so a failure here is not caught.
			for(int i = 0; i != m_boss4Level_gunStates.length; i++)
			{
				m_boss4Level_gunStates[i] = 4;
				m_boss4Level_gunLife[i] = ENEMY20_BOSS4_GUN_LIFE;
				m_boss4LastAddRuningExplosionTimes[i] = 0;
			}
		}
	}

	/**
	 * Game-screen logic: maps touch input to key codes, then advances the state in m_state and
	 * positions the map camera each frame. Switching an object runs through states 1, 3 and 2; state
	 * 10 leads into an in-game movie.
	 */


   // for touchscreen controls
   int m_YesNoPosition;

   int m_heroState;

   int m_heroDirection;

   int m_heroCatchedMovingObjectId;


   int m_currentSwitcherType;

   int m_currentObjectForSwitch_offset;

   int m_currentSwitcherDescTextID;

   String m_currentSwitcherDescText;

   int m_currentSwitcherActivationTool;

   private int m_telekinesisPosX;

   private int m_telekinesisPosY;


   @Override
   public void Update() {
      if (TouchManager.getPressedX() != -1) {
         int pressX = TouchManager.getPressedX();
         int pressY = TouchManager.getPressedY();
         // The distance is taken from the action button centre. The centre's y is
         // TOUCH_SCREEN_ACTION_BUTTON_Y measured up from the screen bottom.
         int absDx = pressX - TOUCH_SCREEN_ACTION_BUTTON_X;
         int absDy = pressY - (IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y);
         if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Yes) {
            m_YesNoPosition = 0;
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_TelekinezBtn
               || TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_SphereBtn) {
            // these buttons are handled on release
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_No) {
            m_YesNoPosition = 1;
         } else if (absDx * absDx + absDy * absDy < TOUCH_SCREEN_ACTION_BUTTON_SIZE * TOUCH_SCREEN_ACTION_BUTTON_SIZE) {
            m_lastTouchPressedKey = 12;
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
         } else if (m_touchSwitchWeaponRect.IfPointInside(pressX, pressY)) {
            m_lastTouchPressedKey = 17;
            Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Soft1 && m_state != 5) {
            KeyPressed(IKeys.KEY_SOFT2);
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_SkeepMovie) {
            KeyPressed(IKeys.KEY_SOFT1);
         } else {
            // This is reached only when no button or area above matched, so buttons always take
            // priority over direction touches.
            UpdateTouchPressKeyForDifferentGameStates();
         }
      }
      if (TouchManager.ifReleased()) {
         int prevPressedX = TouchManager.getPrevPressedX();
         int prevPressedY = TouchManager.getPrevPressedY();
         TouchManager.setUpdatedStatusForRelease();
         // This uses the previous press position rather than the release position, so a press that
         // started on the rect triggers the switch.
         if (m_touchSwitchWeaponRect.IfPointInside(prevPressedX, prevPressedY)) {
            KeyPressed(17);
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_TelekinezBtn) {

            // Telekinesis is a toggle. It can be dropped only while its aim state 15 is active,
            // and picked up only when the hero is in state 10, holds no moving object and m_state
            // is 0.
            if (m_hero_weapon == 3 && m_state == 15) {
               // UNSELECT HERO TELEKIENZ
               m_hero_weapon = 0;
               m_hero_weaponIndex = 0;
               ChangeHeroState(10);
               setState(0);
            } else {
               if (m_heroState == 10 && m_heroCatchedMovingObjectId == -1 && m_state == 0) {
                  // SELECT HERO TELEKINEZ
                  m_hero_weapon = 3;
                  setState(15);
               }
            }
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_SphereBtn) {
            // The sphere can be dropped in any state. It can be picked up from state 15 as well as
            // 0, which replaces telekinesis directly.
            if (m_hero_weapon == 4) {
               // UNSELECT HERO SPHERE
               m_hero_weapon = 0;
               m_hero_weaponIndex = 0;
               ChangeHeroState(10);
               setState(0);
            } else {
               if (m_heroState == 10 && m_heroCatchedMovingObjectId == -1
                     && (m_state == 0 || m_state == 15)) {
                  // SELECT HERO SPHERE
                  m_hero_weapon = 4;
                  ChangeHeroState(59);
                  setState(0);
               }
            }
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_Yes) {
            // Yes and No both send 12. The answer comes from m_YesNoPosition, which was set when
            // the button was pressed.
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_No) {
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else if (m_state == 17) {
            if (GUI.m_ptr.m_touchID_MenuItems != null) {
               for (int i = 0; i != GUI.m_ptr.m_touchID_MenuItems.length; i++) {
                  if (GUI.m_ptr.m_touchID_MenuItems[i] == TouchManager.getReleasedAreaId()) {
                     KeyPressed(12);
                  }
               }
            }
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         } else {
            Game.m_ptr.m_pressingKey = IKeys.KEY_UNREAL;
            System.out.println(
                  "getReleasedX() != -1 , m_lastTouchPressedKey:" + m_lastTouchPressedKey + " Game.m_ptr.m_pressingKey :" + Game.m_ptr.m_pressingKey);
            // The release goes to the key remembered at press time, so m_lastTouchPressedKey is
            // reset only after this call.
            KeyReleased(m_lastTouchPressedKey);
            m_lastTouchPressedKey = IKeys.KEY_UNREAL;
         }
      }
      if (m_state == 17) {
         GUI.m_ptr.Update();

      }
      UpdateAchievments();
      if (m_state == 11 || m_state == 12 || m_state == 13) {
         UpdateRaceBossState();
      } else if (m_state == 20 || m_state == 21 || m_state == 22) {

         UpdateRaceState();
         updateEnemies();
      } else {
         if (m_state == 18 || m_state == 19 || m_state == 26) {
            UpdateTrainMiniGameState();
            UpdateBullets(m_enemyBullets);
         }
         if (m_state == 0 || m_state == 7 || m_state == 8 || m_state == 10 || m_state == 15 || m_state == 1
               || m_state == 3 || m_state == 2 || m_state == 4 || m_state == 24 || m_state == 25) {
            // The order below matters. Moving objects update first and carry the hero, then
            // bullets, hero, enemies and zones see the new positions. Catch and loss are checked
            // last.

            UpdateZones();
            updateMovingObjects(); // обновления состояния подвижных обьектов

            // передвигаем героя вместе с подвижным обьектом, если он на нем стоит
            updateHeroCollisionMovementWithMovingObjects();

            UpdateBullets(m_enemyBullets); // refresh enemy bullets positions and life
            UpdateBullets(m_heroBullets); // refresh hero bullets positions and life

            updateHero();
            updateEnemies();
            updateBonuses(); // проверка зоны бонусов
            updateWeaponCollision();
            updateDoorsObjects(); // обновляем двери.

            updateWeaponZoneObjects(); // check hits or telekniesis for weapon zone

            UpdateMovieZones(); // start movie if hero inside
            UpdateTextZones();

            // зацепился ли герой за мовинг обьект или потерял его
            updateHeroCathAndLostWithMovingObjects();
         }
         if (m_state == 15) {
            UpdateTelekinezState();
         }

         if (m_state == 5) {
            UpdateMoviePlayState();
         }
         if (m_state == 0) {
            updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, false);
            updateCheckEndLevel();
         }
         if (m_state == 7) {
            // устанавлливаем адаптированную для взрыва камеру
            int cam_x, cam_y;
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // Over 1000 ms the camera eases from its pre-explosion position to the explosion view.
            cam_x = Tools.movePoint(m_boss1_cameraPosBeforeLevelExplosion_xPos, m_boss1_cameraPosLevelExplosion_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_boss1_cameraPosBeforeLevelExplosion_yPos, m_boss1_cameraPosLevelExplosion_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
         }
         if (m_state == 10) {
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // двигаем камеру к первому кадру ролика
            int cam_x, cam_y;
            cam_x = Tools.movePoint(m_cameraPosBeforeBeginPlayInagameMovie_xPos, m_cameraPosInFirstFrameInMovie_xPos,
                  500L, timeElapsed, 10L);
            cam_y = Tools.movePoint(m_cameraPosBeforeBeginPlayInagameMovie_yPos, m_cameraPosInFirstFrameInMovie_yPos,
                  500L, timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            // The hero walks toward the movie's first-frame x. Whichever way it overshoots for its
            // direction, it is snapped back and stopped in state 10.
            if (m_heroPosX < m_heroPosInFirstFrameInMovie_xPos && m_heroDirection == 0) {
               m_heroPosX = m_heroPosInFirstFrameInMovie_xPos;
               ChangeHeroState(10);
            }
            if (m_heroPosX > m_heroPosInFirstFrameInMovie_xPos && m_heroDirection == 1) {
               m_heroPosX = m_heroPosInFirstFrameInMovie_xPos;
               ChangeHeroState(10);
            }
            // The movie starts only once the hero stands in state 10 and the 500 ms camera move
            // has finished. The level-end movie passes 15 instead of 14.
            if (m_heroState == 10 && timeElapsed > 500) {
               // turn on game movie
               if (m_currentMovieID.equals(m_currLevelEndMovie)) {
                  BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 15);
               } else {
                  BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 14);
               }
            }
         }
         if (m_state == 1) {
            int cam_x, cam_y;
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            cam_x = Tools.movePoint(m_cameraPosBeforeSwitchMovingObject_xPos, m_currentObjectForSwitch_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_cameraPosBeforeSwitchMovingObject_yPos, m_currentObjectForSwitch_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            if (timeElapsed > 1000) {
               // The switch is applied once, on leaving state 1. The state 3 block below then runs
               // in this same frame.
               setState(3);
               // switch object
               if (m_currentSwitcherType == 1) {
                  switchMovingObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherType == 2) {
                  switchDoorObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherType == 3) {
                  switchElectroEnemyObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherDescTextID != -1) {
                  m_currentSwitcherDescText = Res.strByID(m_currentSwitcherDescTextID);
                  m_currentSwitcherDescBeginShowTime = Game.m_ptr.lastUpdateTime;
               }
            }
         }
         if (m_state == 3) {
            // ждем сколько то милисекунд и только после этого меняем состояние
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // This is the pause while the switched object acts before the camera returns. Doors
            // (type 2) get 1500 ms instead of 1350.
            int needtime = 1350;
            if (m_currentSwitcherType == 2) {
               needtime = 1500;
            }
            if (timeElapsed > needtime) {
               setState(2);
            }

         }
         if (m_state == 2) {
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;

            int cam_x, cam_y;
            cam_x = Tools.movePoint(m_currentObjectForSwitch_xPos, m_cameraPosBeforeSwitchMovingObject_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_currentObjectForSwitch_yPos, m_cameraPosBeforeSwitchMovingObject_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            // After the camera is back, play resumes in the state the switcher was activated from.
            // Any other tool value leaves the state at 2.
            if (timeElapsed > 1000)
            {
               // return to the state that matches the switcher's activation tool
               if (m_currentSwitcherActivationTool == 0) {
                  setState(0);
               }
               if (m_currentSwitcherActivationTool == 15) {
                  setState(15);
               }
            }
         }

         // update camera and map position
         int camx = mCamMovementDataX[0] - IScreen.SCREEN_WIDTH / 2;
         int camy = mCamMovementDataY[0] - IScreen.SCREEN_HEIGHT / 2;

         if (m_currLevelType != 7) {
            // шоб корректировать ситуацию с камерой - если она выходит за экран
            int[] minmax = new int[4];
            GetBoundValueForCamera(minmax);
            // Except on level type 7, the view is kept inside the map. With a map 2000 wide and a
            // screen 480 wide, a centre at x 100 gives -140, which clamps to 0.
            camx = Tools.clampInt(mCamMovementDataX[0] - IScreen.SCREEN_WIDTH / 2, 0, Map.getWidth()
                  - IScreen.SCREEN_WIDTH);
            camy = Tools.clampInt(mCamMovementDataY[0] - IScreen.SCREEN_HEIGHT / 2, 0, Map.getHeight()
                  - IScreen.SCREEN_HEIGHT);
         }
         GetCameraEffectAnimation(m_cameraEffectPos);
         // The effect offset is added after clamping, so a shake can move the view past the map
         // edge.
         camx += m_cameraEffectPos[0];
         camy += m_cameraEffectPos[1];

         Map.setWorldPos(camx, camy);

         // The level reload comes after the camera update of this frame.
         if (m_state == 9) {
            ClearAllLogic();
            LoadAllNeededDataForLevel();
         }
      }
   }


   // если есть прикасания к экрану, то это распределяется в зависимости от
   // игрового состояния
   private void UpdateTouchPressKeyForDifferentGameStates() {

      int pressX = TouchManager.getPressedX();
      int pressY = TouchManager.getPressedY();
      if (this.m_state == 0) {
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
         // In the air, only left or right of the hero matters: 13 for the right side or on the
         // hero, 11 for the left.
         if (ifHeroJumping()) // if jumping
         {
            if (pressX >= heroScreenPosX) {
               m_lastTouchPressedKey = 13;
               KeyPressed(m_lastTouchPressedKey);
            } else {
               m_lastTouchPressedKey = 11;
               KeyPressed(m_lastTouchPressedKey);
            }
         } else {
            // heroStaying
            {
               // Standing, the screen splits around the hero's position. Below gives 15. At least
               // DY above gives 8, 9 or 10 from left to right, with 9 within DX either side. The
               // band less than DY above gives 13 or 11. With DX 20, DY 40 and the hero at
               // (100,200), a press at (130,150) gives 10, and one at (130,180) gives 13.
               if (pressY > heroScreenPosY) {
                  m_lastTouchPressedKey = 15;
                  KeyPressed(m_lastTouchPressedKey);
               }
               if (pressY <= heroScreenPosY - HERO_TOUCH_BOUND_DY) {
                  if (pressX > heroScreenPosX + HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 10;
                     KeyPressed(m_lastTouchPressedKey);
                  }
                  if (pressX < heroScreenPosX - HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 8;
                     KeyPressed(m_lastTouchPressedKey);
                  }
                  if (pressX >= heroScreenPosX - HERO_TOUCH_BOUND_DX && pressX <= heroScreenPosX + HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 9;
                     KeyPressed(m_lastTouchPressedKey);
                  }
               }
               if (pressY <= heroScreenPosY && pressY > heroScreenPosY - HERO_TOUCH_BOUND_DY) {
                  if (pressX > heroScreenPosX) {
                     m_lastTouchPressedKey = 13;
                     KeyPressed(m_lastTouchPressedKey);
                  } else {
                     m_lastTouchPressedKey = 11;
                     KeyPressed(m_lastTouchPressedKey);
                  }
               }
            }
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      if (this.m_state == 18 || this.m_state == 15) {
         // The aim point is the hero's middle by default. State 18 aims from the train sight and
         // state 15 from the telekinesis point.
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY + this.HERO_SENSOR_MIDDLE_OFFSET_Y);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY + this.HERO_SENSOR_MIDDLE_OFFSET_Y);
         if (this.m_state == 18) {
            heroScreenPosX = CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY);
            heroScreenPosY = CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY);
         }
         if (this.m_state == 15) {
            heroScreenPosX = CnvWorldToScreenX(m_telekinesisPosX, m_telekinesisPosY);
            heroScreenPosY = CnvWorldToScreenY(m_telekinesisPosX, m_telekinesisPosY);
         }
         int angle = M.getAngle(heroScreenPosX - pressX, heroScreenPosY - pressY);
         // Angles are split into sectors in 0..359. Angles 30..39 match both this test and the
         // next, so KeyPressed gets 13 and then 10, and 10 is kept.
         if ((angle >= 0 && angle < 40) || (angle >= 330 && angle < 360)) {
            m_lastTouchPressedKey = 13;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 30 && angle < 60) {
            m_lastTouchPressedKey = 10;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 60 && angle < 120) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 120 && angle < 140) {
            m_lastTouchPressedKey = 8;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 140 && angle < 210) {
            m_lastTouchPressedKey = 11;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 210 && angle < 240) {
            m_lastTouchPressedKey = 14;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 240 && angle < 300) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 300 && angle < 330) {
            m_lastTouchPressedKey = 16;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }
      // In states 14 and 6, the up and down areas send 9 and 15. Any other touch sends 12.
      if (m_state == 14 || m_state == 6) {
         if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Up) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Down) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         } else {
            m_lastTouchPressedKey = 12;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      // In these states any touch counts as key 12.
      if (m_state == 8 || m_state == 27 || m_state == 28) {
         m_lastTouchPressedKey = 12;
         KeyPressed(m_lastTouchPressedKey);
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      if (m_state == 11 || m_state == 12 || m_state == 13 || m_state == 20 || m_state == 21 || m_state == 22) {
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
         int angle = M.getAngle(heroScreenPosX - pressX, heroScreenPosY - pressY);
         // In race states the direction is split into four 90-degree quadrants: 9, 11, 15 and 13.
         if (angle >= 0 && angle < 90) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 90 && angle < 180) {
            m_lastTouchPressedKey = 11;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 180 && angle < 270) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 270 && angle < 360) {
            m_lastTouchPressedKey = 13;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

   }

    boolean m_achievementIfRestartLevel;

    boolean m_achievementIfSkipMovieOnThisLevel;

    int m_achievementEnergyOnThisLevel;

    boolean m_achievementIfDamageOnRaceLevel;

    GraphPair m_trainLevelBackGp;

    private String m_leveleBackgroundName;

    private Image m_leveleBackground;


    void LoadAllNeededGfxForLevel() {
        Anm.loadAnmFile("interface.anm3");
        Anm.loadAnmFile("shot.anm3");
        // Level types 2, 4 and 8 get only the interface and shot sets here. Type 7 still passes
        // this test, so it gets the full hero and enemy sets plus the train sets below.
        if (m_currLevelType != 2 && m_currLevelType != 4 && m_currLevelType != 8) {
            Anm.loadAnmFile("hero.anm3");
            Anm.loadAnmFile("hero_sphere.anm3");
            Anm.loadAnmFile("shot.anm3");
            // These flags keep box.anm3, enemy_5.anm3 and enemy_6.anm3 from loading twice when
            // several objects or zones need them.
            boolean boxanm3FileLoaded = false;
            boolean ifEnemyGuitarLoaded = false;
            boolean ifEnemyBigMusicLoaded = false;
            if (IfGeometryObjectOnLevel(0) || IfGeometryObjectOnLevel(6)) {
                Anm.loadAnmFile("enemy_2.anm3");
                boxanm3FileLoaded = true;
                Anm.loadAnmFile("box.anm3");
                Anm.loadAnmFile("enemy_3.anm3");

            }
            // the barrel (1001), the barrels a barrel zone drops and their blasts are in enemy_1.anm3
            if (IfGeometryObjectOnLevel(1) || IfGeometryObjectOnLevel(14)) {
                Anm.loadAnmFile("enemy_1.anm3");
            }
            if (IfGeometryObjectOnLevel(2)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                Anm.loadAnmFile("enemy_4.anm3");
            }
            if (IfGeometryObjectOnLevel(12)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                ifEnemyGuitarLoaded = true;
                Anm.loadAnmFile("enemy_5.anm3");
            }
            if (IfGeometryZoneOnLevel(4)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                if (!ifEnemyGuitarLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("enemy_5.anm3");
                }
            }
            if (IfGeometryObjectOnLevel(8)) {
                Anm.loadAnmFile("boss_1.anm3");
            }
            if (IfGeometryObjectOnLevel(20)) {
                Anm.loadAnmFile("boss_4.anm3");
            }
            if (IfGeometryObjectOnLevel(8)) {
                Anm.loadAnmFile("set_boss_1.anm3");
            }
            if (IfGeometryObjectOnLevel(17)) {
                ifEnemyBigMusicLoaded = true;
                Anm.loadAnmFile("enemy_6.anm3");
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }

            }

            if (IfGeometryZoneOnLevel(5)) {
                if (!boxanm3FileLoaded) {
                    Anm.loadAnmFile("box.anm3");
                }
                if (!ifEnemyBigMusicLoaded) {
                    Anm.loadAnmFile("enemy_6.anm3");
                }

            }


            if (IfGeometryObjectOnLevel(13) || IfGeometryObjectOnLevel(15)
                    || IfGeometryObjectOnLevel(16)) {
                Anm.loadAnmFile("hero_bots.anm3");

            }

            Anm.loadAnmFile("objects.anm3");
        }

        if (m_currLevelType == 7) {
            Anm.loadAnmFile("train.anm3");
            Anm.loadAnmFile("hero_radiator.anm3");
        }

    }


    /**
     * Releases every anm set any level type may load, plus backgrounds, movie, logic and paths.
     * Add any new anm file here and in LoadAllNeededDataForLevel.
     */
    public void UnLoadAllNeededGfxForGame() {
        Map.clear();
        Anm.removeAnmFileData("hero.anm3");
        Anm.removeAnmFileData("hero_sphere.anm3");
        Anm.removeAnmFileData("shot.anm3");
        Anm.removeAnmFileData("enemy_2.anm3");
        Anm.removeAnmFileData("box.anm3");
        Anm.removeAnmFileData("interface.anm3");
        Anm.removeAnmFileData("enemy_1.anm3");
        Anm.removeAnmFileData("enemy_4.anm3");
        Anm.removeAnmFileData("enemy_3.anm3");
        Anm.removeAnmFileData("boss_1.anm3");
        Anm.removeAnmFileData("boss_4.anm3");
        Anm.removeAnmFileData("set_boss_1.anm3");
        Anm.removeAnmFileData("enemy_5.anm3");
        Anm.removeAnmFileData("enemy_6.anm3");
        Anm.removeAnmFileData("hero_bots.anm3");
        Anm.removeAnmFileData("objects.anm3");
        Anm.removeAnmFileData("hero_car.anm3");
        Anm.removeAnmFileData("enemy_car.anm3");
        Anm.removeAnmFileData("boss_3.anm3");
        Anm.removeAnmFileData("interface_2.anm3");
        Anm.removeAnmFileData("train.anm3");
        Anm.removeAnmFileData("hero_radiator.anm3");
        if (m_raceGameBackGp != null) {
            Res.clearGPImg(m_raceGameBackGp);
            m_raceGameBackGp = null;
        }
        if (m_trainLevelBackGp != null) {
            Res.clearGPImg(m_trainLevelBackGp);
            m_trainLevelBackGp = null;
        }
        // m_leveleBackgroundName must be non-null before this call. An empty name means no
        // background image is held.
        if (!m_leveleBackgroundName.equals("")) {
            Res.clearImage(m_leveleBackgroundName);
        }
        m_leveleBackgroundName = "";
        m_leveleBackground = null;

        Anm.clearMovie();
        Anm.removeMovFileData();
        ClearAllLogic();
        path_ClearAllPaths();
    }


    void LoadAllNeededDataForLevel() {
        // The level type is read first because every later step branches on it. The entry at this
        // offset must be an Integer.
        m_currLevelType = ((Integer) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
        m_hero_weapon = 0;
        m_hero_weaponIndex = 0;
        //clear all anm data
        Map.clear();
        Anm.removeAnmFileData("hero.anm3");
        Anm.removeAnmFileData("hero_sphere.anm3");
        Anm.removeAnmFileData("shot.anm3");
        Anm.removeAnmFileData("enemy_2.anm3");
        Anm.removeAnmFileData("box.anm3");
        Anm.removeAnmFileData("interface.anm3");
        Anm.removeAnmFileData("enemy_1.anm3");
        Anm.removeAnmFileData("enemy_4.anm3");
        Anm.removeAnmFileData("enemy_3.anm3");
        Anm.removeAnmFileData("boss_1.anm3");
        Anm.removeAnmFileData("boss_4.anm3");
        Anm.removeAnmFileData("set_boss_1.anm3");
        Anm.removeAnmFileData("enemy_5.anm3");
        Anm.removeAnmFileData("enemy_6.anm3");
        Anm.removeAnmFileData("hero_bots.anm3");
        Anm.removeAnmFileData("objects.anm3");
        Anm.removeAnmFileData("hero_car.anm3");
        Anm.removeAnmFileData("enemy_car.anm3");
        Anm.removeAnmFileData("boss_3.anm3");
        Anm.removeAnmFileData("interface_2.anm3");
        Anm.removeAnmFileData("train.anm3");
        Anm.removeAnmFileData("hero_radiator.anm3");
        if (m_raceGameBackGp != null) {
            Res.clearGPImg(m_raceGameBackGp);
            m_raceGameBackGp = null;
        }
        if (m_trainLevelBackGp != null) {
            Res.clearGPImg(m_trainLevelBackGp);
            m_trainLevelBackGp = null;
        }
        // As in UnLoadAllNeededGfxForGame, m_leveleBackgroundName must already be non-null here,
        // or equals throws.
        if (!m_leveleBackgroundName.equals("")) {
            Res.clearImage(m_leveleBackgroundName);
        }
        m_leveleBackgroundName = "";
        m_leveleBackground = null;
        Anm.clearMovie();
        Anm.removeMovFileData();
        ClearAllLogic();
        path_ClearAllPaths();

        // this level type is skipped: advance to the next level and show the menu
        if (m_currLevelType == 5) {
            m_currentLevel++;
            if (m_maxLevel < m_currentLevel) {
                m_maxLevel = m_currentLevel;
            }
            saveGame();
            Game.m_ptr.ShowMenuBetweeLevels();
        } else {
            // Each of these entries must be a String. An empty string marks the item as absent for
            // this level.
            String mapName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_MAP_NAME];
            String passName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_PASS_NAME];
            String geoName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_GEO_NAME];
            String movieFileName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_MOVIE_FILE];
            String movieStartName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_START_MOVIE];
            String movieEndName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_END_MOVIE];
            m_currLevelStartMovie = movieStartName;
            m_currLevelEndMovie = movieEndName;
            m_leveleBackgroundName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_BACK];

            if (m_currLevelType != 2
                    && m_currLevelType != 4
                    && m_currLevelType != 8) {

                //try to load MAP
                try {
                    Map.load(mapName);
                    Map.setDirectDraw(true);
                    Map.setViewport(IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
                    Map.resetTime(0L);
                } catch (IOException ex) {
                }
                if (!m_leveleBackgroundName.equals("")) {
                    m_leveleBackground = Res.getImage(m_leveleBackgroundName);
                }
                //load Pass
                String passFileName = "2.pass";
                // The same pass file is loaded for every level. Only the map taken from it depends
                // on passName.
                Res.PS_loadPass(passFileName);
                //get map
                if (!passName.equals("")) {
                    // Pass map layout as read here: index 0 is width, 1 is height and 3 is cell
                    // size. If passName is empty, these three fields and m_LevelPassMap keep
                    // whatever an earlier level set.
                    m_LevelPassMap = Res.PS_getPassMap(passName);
                    m_PassCellSize = ((Integer) m_LevelPassMap[3]).intValue();
                    m_PassWidth = ((Integer) m_LevelPassMap[0]).intValue();
                    m_PassHeight = ((Integer) m_LevelPassMap[1]).intValue();

                }

                //load geometry
                Res.SH_loadShapes("/geo.geo", 0, 0);
                //get Geometry
                m_currLevelGeomData = Res.SH_getShapes(geoName);

                //load all anm3 files needed to this level
                LoadAllNeededGfxForLevel();

                Game.m_ptr.updateTime();
                ChangeHeroState(10);
                m_ifMovieFileLoadedInThisLevel = false;

                //construct all enemy and set it to scene;
                AddAllObjectsAndEnemyAtLevel();

                // The camera target starts at m_heroPosX/m_heroPosY, which are read after
                // AddAllObjectsAndEnemyAtLevel has run.
                mWantCamX = m_heroPosX;
                mWantCamY = m_heroPosY;
                UpdateCameraWantPos(true);
                updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);

                m_currentMovieFile = movieFileName;
                m_currentMovieID = movieStartName;

                // The movie file is loaded when either movie is named. A level with only an end
                // movie still needs it loaded here.
                if (!m_currLevelStartMovie.equals("") || !m_currLevelEndMovie.equals("")) {
                    Anm.loadMovFile(m_currentMovieFile);
                }

                // Without a start movie, play begins at once with state 0.
                if (!m_currLevelStartMovie.equals("")) {
                    BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 14);
                } else {
                    setState(0);
                }

                //init achievement
                m_achievementIfRestartLevel = false;
                m_achievementEnergyOnThisLevel = 0;
                m_achievementIfSkipMovieOnThisLevel = false;

            }
            // Type 4 plays its start movie and loads no map, pass, geometry or hero gfx.
            if (m_currLevelType == 4) {
                if (!m_leveleBackgroundName.equals("")) {
                    m_leveleBackground = Res.getImage(m_leveleBackgroundName);
                }
                m_currentMovieFile = movieFileName;
                m_currentMovieID = movieStartName;
                BeginPlayMovie(m_currentMovieFile, m_currentMovieID, true, 15);
            }
            // Types 3 and 7 also pass the map block above, so this is their second gfx load. Type
            // 7 loads a third time at the end.
            if (m_currLevelType == 3 || m_currLevelType == 7) {
                m_trainLevelBackGp = Res.loadGraphPair("set2.obj", "fon_2.png");
                Res.loadGPImg(m_trainLevelBackGp);
                LoadAllNeededGfxForLevel();
            }
            // Types 2 and 8 skip the map block, so they load gfx only here. For them that is just
            // the interface and shot sets.
            if (m_currLevelType == 2) {
                LoadAllNeededGfxForLevel();
                InitRaceBossMiniGame();
                // The race damage flag is reset only for types 2 and 8.
                m_achievementIfDamageOnRaceLevel = false;
            }
            if (m_currLevelType == 8) {
                LoadAllNeededGfxForLevel();
                InitRaceMiniGame();
                m_achievementIfDamageOnRaceLevel = false;
            }
            if (m_currLevelType == 7) {
                LoadAllNeededGfxForLevel();
                InitTrainMiniGame();
            }
        }

    }


	private int m_currentMovieDlgAvatarID;

	private String m_currentMovieDlgText;


	/**
	 * Builds every per-item array from the locator name lists, so those lists must be filled
	 * before this runs. Positions are stored interleaved as x,y pairs (x at 2*i, y at 2*i+1),
	 * which is why position arrays are twice the name count.
	 */
	private void InitTrainMiniGame() {
		System.out.println("InitTrainMiniGame");
		// Refreshed first so the item timers below start from the current update time.
		Game.m_ptr.updateTime();

		// The camera, sight and bounds are set only when figure "100" exists. Once it does, CAM1,
		// CAM1_2 and TRAIN1 must also exist, or the array reads below throw.
		if (m_currLevelGeomData.containsKey("100")) {
			int arrayFig[] = (int[]) m_currLevelGeomData.get("100");
			m_trainGameCameraX = arrayFig[1] + IScreen.SCREEN_WIDTH2;
			m_trainGameCameraY = arrayFig[2] - IScreen.SCREEN_HEIGHT2;

			m_trainSightPosX = m_trainGameCameraX;
			m_trainSightPosY = m_trainGameCameraY;

			int cam1Fig[] = (int[]) m_currLevelGeomData.get("CAM1");
			int cam1_2Fig[] = (int[]) m_currLevelGeomData.get("CAM1_2");
			int train1Fig[] = (int[]) m_currLevelGeomData.get("TRAIN1");

			// The camera bound is the sight bound pulled in by SCREEN_WIDTH2/SCREEN_HEIGHT2 at the
			// left/top and by a full screen in size. For example, CAM1 at (100,50), CAM1_2 x=900
			// and TRAIN1 y=650 give a sight bound of (100,50,800,600) and a camera bound of
			// (100+W2, 50+H2, 800-W, 600-H).
			m_trainSightCameraBound = new Rect(cam1Fig[1] + IScreen.SCREEN_WIDTH2, cam1Fig[2]
					+ IScreen.SCREEN_HEIGHT2, cam1_2Fig[1] - cam1Fig[1] - IScreen.SCREEN_WIDTH, train1Fig[2]
					- cam1Fig[2] - IScreen.SCREEN_HEIGHT);

			m_trainSightBound = new Rect(cam1Fig[1], cam1Fig[2], cam1_2Fig[1] - cam1Fig[1], train1Fig[2]
					- cam1Fig[2]);
		}

		// compute shell holes world pos
		m_train2ShellHoleLocatorPositions = new int[m_train2ShellHoleLocatorNames.length * 2];
		// Animation "10" supplies the shell hole, energy item and gun locators, all sampled at
		// time 0.
		Anm train2Anm = Anm.get("train.anm3", "10");
		for (int i = 0; i != m_train2ShellHoleLocatorNames.length; i++) {
			m_train2ShellHoleLocatorPositions[i * 2] = Anm.getTrackPos(train2Anm, true, 0,
					m_train2ShellHoleLocatorNames[i], true);
			m_train2ShellHoleLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train2Anm, false, 0,
					m_train2ShellHoleLocatorNames[i], true);
		}

		m_train1ItemsStates = new int[m_train1ItemsLocatorNames.length];
		m_train1ItemsTypes = new int[m_train1ItemsLocatorNames.length];

		m_train1ItemsLocatorPositions = new int[m_train1ItemsLocatorNames.length * 2];
		{
			Anm train1Anm = Anm.get("train.anm3", "12");

			for (int i = 0; i != m_train1ItemsTypes.length; i++) {

				m_train1ItemsStates[i] = 0;
				int typeRnd = random(0, 2);

				m_train1ItemsTypes[i] = typeRnd;
				m_train1ItemsLocatorPositions[i * 2] = Anm.getTrackPos(train1Anm, true, 0,
						m_train1ItemsLocatorNames[i], true);
				m_train1ItemsLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train1Anm, false, 0,
						m_train1ItemsLocatorNames[i], true);
			}
		}

		m_train2ShellHoleStates = new int[m_train2ShellHoleLocatorNames.length];

		m_train2ShellHoleTypes = new int[m_train2ShellHoleLocatorNames.length];

		for (int i = 0; i != m_train2ShellHoleStates.length; i++) {
			m_train2ShellHoleStates[i] = 0;

			int typeRnd = random(0, 2);

			m_train2ShellHoleTypes[i] = typeRnd;
		}

		m_train2ItemsStates = new int[m_train2EnergyItemsLocatorNames.length];
		m_train2ItemsLife = new int[m_train2EnergyItemsLocatorNames.length];
		m_train2GunWorldPosX = new int[m_train2EnergyItemsLocatorNames.length];
		m_train2GunWorldPosY = new int[m_train2EnergyItemsLocatorNames.length];

		m_train2ItemsBeginStateTime = new int[m_train2EnergyItemsLocatorNames.length];
		m_train2EnergyItemsLocatorPositions = new int[m_train2EnergyItemsLocatorNames.length * 2];
		for (int i = 0; i != m_train2EnergyItemsLocatorNames.length; i++) {

			m_train2ItemsStates[i] = 0;
			m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;

			// Every energy item starts with 6 life and a state timer at the current update time.
			m_train2ItemsLife[i] = 6;

			m_train2EnergyItemsLocatorPositions[i * 2] = Anm.getTrackPos(train2Anm, true, 0,
					m_train2EnergyItemsLocatorNames[i], true);
			m_train2EnergyItemsLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train2Anm, false, 0,
					m_train2EnergyItemsLocatorNames[i], true);
		}

		m_train2GunsLocatorPositions = new int[m_train2GunsLocatorNames.length * 2];
		for (int i = 0; i != m_train2GunsLocatorNames.length; i++) {
			m_train2GunsLocatorPositions[i * 2] = Anm.getTrackPos(train2Anm, true, 0,
					m_train2GunsLocatorNames[i], true);
			m_train2GunsLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train2Anm, false, 0,
					m_train2GunsLocatorNames[i], true);
		}

		m_train3ItemsStates = new int[m_train3EnergyItemsLocatorNames.length];
		m_train3ItemsLife = new int[m_train3EnergyItemsLocatorNames.length];

		m_train3GunWorldPosX = new int[m_train3EnergyItemsLocatorNames.length];
		m_train3GunWorldPosY = new int[m_train3EnergyItemsLocatorNames.length];

		m_train3ItemsBeginStateTime = new int[m_train3EnergyItemsLocatorNames.length];
		m_train3EnergyItemsLocatorPositions = new int[m_train3EnergyItemsLocatorNames.length * 2];
		m_train3GunsLocatorPositions = new int[m_train3GunsLocatorNames.length * 2];

		Anm train3Anm = Anm.get("train.anm3", "11");

		for (int i = 0; i != m_train3EnergyItemsLocatorNames.length; i++) {
			m_train3ItemsStates[i] = 0;

			m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;

			m_train3ItemsLife[i] = 6;

			m_train3EnergyItemsLocatorPositions[i * 2] = Anm.getTrackPos(train3Anm, true, 0,
					m_train3EnergyItemsLocatorNames[i], true);
			m_train3EnergyItemsLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train3Anm, false, 0,
					m_train3EnergyItemsLocatorNames[i], true);
		}

		for (int i = 0; i != m_train3GunsLocatorNames.length; i++) {
			m_train3GunsLocatorPositions[i * 2] = Anm.getTrackPos(train3Anm, true, 0, m_train3GunsLocatorNames[i],
					true);
			m_train3GunsLocatorPositions[i * 2 + 1] = Anm.getTrackPos(train3Anm, false, 0, m_train3GunsLocatorNames[i],
					true);
		}

		m_hero_weapon = 5;
		m_trainMiniGameState = 0;

		m_trainMiniGameBeginStateTime = 0;

		m_train3BossLife = 100;

		m_train3BossState = 0;

		m_train3BossBeginStateTime = 0;

		m_trainMiniGame_ifShowDlg1 = false;
		m_trainMiniGame_ifShowDlg2 = false;
		m_trainMiniGame_ifShowDlg3 = false;
		m_trainMiniGame_ifShowDlg3_2 = false;
		m_trainMiniGame_ifShowDlg4 = false;
		m_trainMiniGame_ifShowDlg5 = false;

		// State 18 is entered only after all arrays and values above are in place.
		ChangeHeroState(61);
		m_heroLife = 100;
		m_heroEnergy = 10000;

		setTrainSightState(1);
		setState(18);
	}


	private void InitRaceBossMiniGame() {
		System.out.println("InitRaceMiniGame");
		m_raceGameBackGp = Res.loadGraphPair("set4.obj", "set_4.png");
		Res.loadGPImg(m_raceGameBackGp);

		Anm.loadAnmFile("hero_car.anm3");
		Anm.loadAnmFile("boss_3.anm3");
		Anm.loadAnmFile("interface_2.anm3");

		m_raceBossState = 0;

		m_raceGameCameraX = IScreen.SCREEN_WIDTH / 2;

		m_raceGameCameraY = IScreen.SCREEN_HEIGHT / 4;

		m_heroPosX = RACE_HERO_START_X;
		m_heroPosY = RACE_HERO_START_Y;
		ChangeHeroState(50);

		m_raceBossX = RACE_BOSS_X;
		m_raceBossY = 0;

		m_raceBossMiniGame_ifShowDlg1 = false;
		m_raceBossMiniGame_ifShowDlg2 = false;
		m_raceBossMiniGame_ifShowDlg3 = false;
		m_raceBossMiniGame_ifShowDlg4 = false;
		m_raceBossMiniGame_ifShowDlg5 = false;
		m_raceBossMiniGame_ifShowDlg6 = false;

		m_heroLife = 100;
		m_raceBossLife = 1000;
		m_raceBossIfGun1Leave = true;
		m_raceBossIfGun2Leave = true;

		m_raceHeroPowerState = 2;

		// Refreshed after the file loads so later timing starts here rather than before loading.
		Game.m_ptr.updateTime();
		setState(11);
	}


	private void InitRaceMiniGame() {
		System.out.println("InitRaceMiniGame");
		m_raceGameBackGp = Res.loadGraphPair("set4.obj", "set_4.png");
		Res.loadGPImg(m_raceGameBackGp);

		Anm.loadAnmFile("hero_car.anm3");
		Anm.loadAnmFile("enemy_car.anm3");
		Anm.loadAnmFile("interface_2.anm3");

		m_raceGameCameraX = IScreen.SCREEN_WIDTH / 2;

		m_raceGameCameraY = IScreen.SCREEN_HEIGHT / 4;

		m_heroPosX = RACE_HERO_START_X;
		m_heroPosY = RACE_HERO_START_Y;
		ChangeHeroState(50);

		m_heroLife = 100;

		m_raceHeroPowerState = 2;

		Game.m_ptr.updateTime();
		setState(20);
		// Taken after updateTime so the race clock starts at zero from this point.
		m_raceMiniGameLastUpdateTime = Game.m_ptr.lastUpdateTime;
		m_raceMiniGameTotalTime = 0;

		m_raceMiniGame_ifShowDlg1 = false;
		m_raceMiniGame_ifShowDlg2 = false;
		m_raceMiniGame_ifShowDlg3 = false;
		m_raceMiniGame_ifShowDlg_help = false;
		m_raceMiniGame_ifShowDlg4 = false;
		m_raceMiniGame_ifShowDlg5 = false;
		m_raceMiniGame_ifShowDlg6 = false;
	}


	private void updateCheckEndLevel() {
		// The end zone is only checked in level types 0, 3 and 9, and only while the hero is in
		// state 10, 11 or 60.
		if (m_currLevelType == 0 || m_currLevelType == 3
				|| m_currLevelType == 9) {

			if (m_currLevelGeomData.containsKey("end")) {
				int arrayFigZone[] = (int[]) m_currLevelGeomData.get("end");
				{
					// The "end" figure holds a center at [1],[2] and half-sizes at [3],[4]. Center
					// (500,300) with half-sizes (40,20) gives the rect (460,280,80,40).
					int xTmp = arrayFigZone[1];
					int yTmp = arrayFigZone[2];
					int dyTmp = arrayFigZone[4];
					int dxTmp = arrayFigZone[3];

					Rect rZoneTmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);

					if (rZoneTmp.IfPointInside(m_heroPosX, m_heroPosY)) {
						int heroState = m_heroState;
						if ((heroState == 10)
								|| (heroState == 11)
								|| (heroState == 60)) {
							setState(8);
							ChangeHeroState(49);
						}
					}
				}
			}
		}
	}


	private void UpdateMoviePlayState() {

		// Movie time grows by the delta since the last call, so m_lastUpdateMovieTime has to be
		// current when a movie starts or the first delta is too large.
		int dt = Game.m_ptr.lastUpdateTime - m_lastUpdateMovieTime;
		m_currentMovieTime += dt;
		m_lastUpdateMovieTime = Game.m_ptr.lastUpdateTime;

		Anm currentMovieAnim = Anm.get(m_currentMovieFile, m_currentMovieID);
		int currentMovieLenght = currentMovieAnim.getDur();

		// Nothing advances until one frame of the movie has been drawn.
		if (m_ifMovieOneFrameDrawn) {

			// show the first pending dialog whose start time has been reached
			for (int i = m_NumCurDialog; i < m_ActionTrackTimes.length; i++) {
				if (m_currentMovieTime >= m_ActionTrackTimes[i]) {
					int parse[] = Tools.parseFiguresName(m_ActionTrackStrings[i]);

					// The index advances even when the name yields no figures, so such entries are
					// skipped without a dialog. Times should be ascending: a later entry that is
					// already due moves the index past earlier ones for good.
					m_NumCurDialog = i + 1;

					if (parse.length > 0) {
						m_currentMovieDlgAvatarID = Res.idCharByID(parse[0]);
						m_currentMovieDlgText = Res.strByID(parse[0]);

						GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);

						setState(6);
					}
					// At most one dialog starts per update.
					break;
				}
			}
			// The movie ends only once it has run past its length and every dialog entry has been
			// consumed.
			if ((m_currentMovieTime > currentMovieLenght) && (m_NumCurDialog == m_ActionTrackTimes.length)) {
					if (m_currentMovieEndType == 14) {
						m_currentMovieEndType = 14;

						String locatorMegamindName = "M";
						// locator name encodes the hero direction (L/R) and the weapon (1-4)
						for (int i=0;i!=locatorsMegamindTypes.length;i++)
						{
							// If several locators exist, the last in the list wins. If none exists
							// the name stays "M", and the hero direction and weapon keep their
							// previous values.
							if (Anm.getTrackNum(currentMovieAnim,locatorsMegamindTypes[i],true)!=-1)
							{
								locatorMegamindName = locatorsMegamindTypes[i];

								// Second character L gives direction 0, anything else 1. Third
								// character '1'..'4' gives weapon 0..3, so "MR3" yields direction
								// 1 and weapon 2.
								if (locatorMegamindName.charAt(1) == 'L') {
									m_heroDirection = 0;
								}
								else {
									m_heroDirection = 1;

								}

								if (locatorMegamindName.charAt(2) == '1') {
									m_hero_weapon = 0;
								}
								if (locatorMegamindName.charAt(2) == '2') {
									m_hero_weapon = 1;
								}
								if (locatorMegamindName.charAt(2) == '3') {
									m_hero_weapon = 2;
								}
								if (locatorMegamindName.charAt(2) == '4') {
									m_hero_weapon = 3;
								}
							}
						}

						// Locators are sampled at the final movie time so the hero and camera
						// match the last frame.
						int xCenter = Anm.getTrackPos(currentMovieAnim, true, currentMovieLenght, "LOCATOR", true);
						int yCenter = Anm.getTrackPos(currentMovieAnim, false, currentMovieLenght, "LOCATOR", true);

						int xPos = Anm.getTrackPos(currentMovieAnim, true, currentMovieLenght, locatorMegamindName,
								true);
						int yPos = Anm.getTrackPos(currentMovieAnim, false, currentMovieLenght, locatorMegamindName,
								true);

						m_heroPosX = xPos;
						m_heroPosY = yPos;
						m_heroBeginStatePosX = m_heroPosX;
						m_heroBeginStatePosY = m_heroPosY;

						mWantCamX = xCenter;
						mWantCamY = yCenter;
						updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);

						int value = getPassabilityCollision(m_heroPosX, m_heroPosY, m_LevelPassMap, 0, 0, false, false,
								true);

						// A nonzero passability value takes the nearest-free y. Zero searches for
						// the nearest non-free y between yPos and yPos + 400.
						if (value != 0)
						{
							m_heroPosY = GetNearestFreePosY(yPos, m_heroPosX, true);
						}
						else
						{
							m_heroPosY = GetNearestNotFreePosY(yPos, yPos+400, m_heroPosX, true);
						}

						ChangeHeroState(10);
						// The begin position is reset to the corrected spot before state 10 is
						// entered again.
						m_heroBeginStatePosX = m_heroPosX;
						m_heroBeginStatePosY = m_heroPosY;
						ChangeHeroState(10);

						setState(0);
						// Clearing the zone lets a movie zone trigger again later.
						m_currentMovieZone = -1;

					}
					if (m_currentMovieEndType == 15) {
						m_currentMovieZone = -1;
						if (m_currLevelType == 4) {
							OnNextLevel();
							// OnNextLevel may already have switched to state 27; state 16 must not
							// overwrite that.
							if (m_state != 27) {
								setState(16);
							}
						}
						else
						{
							setState(28);
						}
					}
			}
		}
	}


    int m_achievementData_AcrobatCount;

    int m_achievementData_ShootingCount;

    int m_achievementData_SeatCount;

    //
    // hero
    int m_heroSubState;

    long m_heroBeginSubStateTime;

	int m_heroBeginSubStatePosX, m_heroBeginSubStatePosY;

    long m_heroBeginStateTime;

    long m_heroContinuousWeaponUpdateLastTime;

    int m_heroLastState;

    private int m_hero_weapon_damage_size;

    private int m_hero_weapon_damage_size_last;

    private boolean m_hero_weapon_damage_size_stop;

    private boolean m_ifweaponShooted;

    private int m_prevState;

	
	void OnBulletHit(int enemyOffset, int weapon_type)
	{		
		int damage = GetDamageForWeapon(weapon_type);
		
		// Hits are ignored in states 3, 4, 5, 6 and 18. Life at or below 0 kills the enemy and
		// counts toward achievements and the level kill count.
		if(m_enemies[enemyOffset + 0] == 1000 || m_enemies[enemyOffset + 0] == 1011 || m_enemies[enemyOffset + 0] == 1005)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 3 && state != 4 && state != 6 && state != 5 && state != 18)
			{
				int lifecount = m_enemies[enemyOffset + 11];
				
				lifecount -= damage;
				
				if(lifecount > 0)
				{
					// Other weapon types lower life without changing the enemy's state.
					if(weapon_type == 0) ChangeEnemyState(enemyOffset, 3);
					else if (weapon_type == 2) ChangeEnemyState(enemyOffset, 18);
					
					// The enemy turns to face the hero. If x is equal, its direction is kept.
					if(m_enemies[enemyOffset + 5] > m_heroPosX && m_enemies[enemyOffset + 15] == 1) m_enemies[enemyOffset + 15] = 0;
					if(m_enemies[enemyOffset + 5] < m_heroPosX && m_enemies[enemyOffset + 15] == 0) m_enemies[enemyOffset + 15] = 1;
					
					 m_enemies[enemyOffset + 11] = lifecount;
				}
				else
				{
					ChangeEnemyState(enemyOffset, 4);
					m_achievementData_ShootingCount++;
					m_killedCountOnLevel++;
				}
			}
		}
		
		// Ids 1015 and 1012 die from a single weapon 2 hit whatever their life count. Other
		// weapons do nothing to them.
		if(m_enemies[enemyOffset + 0] == 1015 && weapon_type == 2)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6)
			{
				ChangeEnemyState(enemyOffset, 6);
				m_achievementData_ShootingCount++;
				m_killedCountOnLevel++;
			}
		}
		
		if(m_enemies[enemyOffset + 0] == 1012 && weapon_type == 2)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6)
			{
				ChangeEnemyState(enemyOffset, 6);
				m_achievementData_ShootingCount++;
				m_killedCountOnLevel++;
			}	
		}
		
		if(m_enemies[enemyOffset + 0] == 1017)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6 && state != 29 && state != 31 && state != 36)
			{
				// only weapon 0 in states 35/37 does damage
				if((state == 35 || state == 37) && weapon_type == 0)
				{
	
					int lifecount = m_enemies[enemyOffset + 11];
				
					lifecount -= damage;
					
					if(lifecount > 0)
					{
						ChangeEnemyState(enemyOffset, 3);
						
						if(m_enemies[enemyOffset + 5] > m_heroPosX && m_enemies[enemyOffset + 15] == 1) m_enemies[enemyOffset + 15] = 0;
						if(m_enemies[enemyOffset + 5] < m_heroPosX && m_enemies[enemyOffset + 15] == 0) m_enemies[enemyOffset + 15] = 1;
						
						m_enemies[enemyOffset + 11] = lifecount;
					}
					else
					{
						ChangeEnemyState(enemyOffset, 4);
						m_achievementData_ShootingCount++;
						m_killedCountOnLevel++;
					}
				}		
				else ChangeEnemyState(enemyOffset, 36);
			}
		}		
	}

    
    private void updateWeaponCollision()
    {
    	long delta = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
    	
    	// Only weapons 0 and 2 trace a shot, and only after 100 ms in state 37.
    	if(m_heroState == 37 && (m_hero_weapon == 0 || m_hero_weapon == 2) && delta > 100) 
    	{
    		String anmname = GetHeroAnimationForState(m_heroState, 0);
    		
    		Anm anmShoot = Anm.get("hero.anm3", anmname);
    		
    		int xoffs = Anm.getLocatorX(anmShoot, "FIRE");
    		int yoffs = Anm.getLocatorY(anmShoot, "FIRE");
    		
    		// Direction 0 faces left, so the FIRE locator and the trace are mirrored.
    		if(m_heroDirection == 0) xoffs = -xoffs;
    		
    		int weaponPosX = m_heroPosX + xoffs;
    		int weaponPosY = m_heroPosY + yoffs;
    		
    		// trace along the shot in 2 pixel steps
    		for(int s = 0; s <= m_hero_weapon_damage_size_last; s += 2)
    		{
    		
	    		int pointx = weaponPosX + s;
	    		if(m_heroDirection == 0) pointx = weaponPosX - s;
	    		
	    		int enemyOffset = GetEnemyForDamagePoint(pointx, weaponPosY);
	    		if(enemyOffset != -1)
	    		{
	    			m_hero_weapon_damage_size_stop = true;
	    			m_hero_weapon_damage_size = s;
	    			
		    		if(m_hero_weapon == 0)	OnBulletHit(enemyOffset, 0);
		    		else if(m_hero_weapon == 2)	OnBulletHit(enemyOffset, 2);
	    		}
    		}
    	}
    }

	

    
    int GetEnemyForDamagePoint(int bulletWorldX, int bulletWorldY) 
	{
    	Rect rTmp = new Rect();
    	
		// Enemies sit in blocks of 25 ints. The value returned is the block's start offset, not
		// the enemy index. The first enemy in array order whose box holds the point wins, and -1
		// means no hit.
		for(int enemyOffset = 0; enemyOffset != m_enemies.length/25;enemyOffset++)	
		{
			int e_off = enemyOffset*25;
						
			int id = m_enemies[e_off + 0];
			int state = m_enemies[e_off + 1];
			
			if(
				id == 1000 || 
				id == 1005 ||
				id == 1007 ||
				id == 1011 || 
				id == 1015 || 
				id == 1017 ||
				id == 1012
			)
			{				
				// states that can't be hit
				if(state == 3 || state == 4 || state == 6 || state == 5 || state == 18) continue;
				if(state == 31 || state == 29) continue;
				
				//
				// check collision
				
				int x = m_enemies[e_off + 5];
				int y = m_enemies[e_off + 6];
				
				// The box is anchored at the enemy's x centre and extends DY upward from y. For
				// example, x=100 with DX=20 spans 90..110. Ids 1012/1015 and 1017 replace it with
				// their own sizes.
				rTmp.x = x - ENEMY1_COLLISION_DX/2;
				rTmp.y = y - ENEMY1_COLLISION_DY;
				rTmp.w = ENEMY1_COLLISION_DX; 
				rTmp.h = ENEMY1_COLLISION_DY;
				
				if(m_enemies[e_off + 0] == 1011 || id == 1000 || id == 1005 || id == 1007)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY1_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY);
				}
				if(m_enemies[e_off + 0] == 1012 || id == 1015)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY13_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY13_COLLISION_DY, ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY);
				}
				if(m_enemies[e_off + 0] == 1017)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY17_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY17_COLLISION_DY, ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY);
				}
				
				if(rTmp.IfPointInside(bulletWorldX, bulletWorldY))	return e_off;
					
				}
		
			}
					
		return -1;
	}

   
    
    int CnvWorldToScreenX(int x)
    {
    	int mapXTmp = Map.getWorldX();
    	
    	return x - mapXTmp;
    }

    
    int CnvWorldToScreenY(int y)    
    {
    	int mapYTmp = Map.getWorldY();
    	
    	return y - mapYTmp;
    }

    
    
    int CnvScreenToWorldY(int y)
    {
    	if(m_state == 18 || m_state == 19)
    	{
    		// Train states centre the camera on the screen, the inverse of the world-to-screen
    		// train branch.
    		return m_trainGameCameraY + y - IScreen.SCREEN_HEIGHT2;
    	}
    	    	
    	return Map.getWorldY() + y;
    }



    int CnvScreenToWorldX(int x)
    {
    	if(m_state == 18 || m_state == 19)
    	{
    		return m_trainGameCameraX + x - IScreen.SCREEN_WIDTH2;
    	}
    	
    	return Map.getWorldX() + x;    	
    }
    
          
    int CnvWorldToScreenX(int x, int y)
    {
    	int retX;
    	
    	// isometric projection around the race camera
    	if(m_state == 11 || m_state == 12 || m_state == 13 ||
    		m_state == 20 || m_state == 21 || m_state == 22 ||
    		(m_prevState == 20 && m_state == 14) || (m_prevState == 11 && m_state == 14) ||
    		(m_prevState == 20 && m_state == 17) || (m_prevState == 11 && m_state == 17)
    		)
    	{
    		int xa = x - m_raceGameCameraX;
    		int ya = y - m_raceGameCameraY;
    		
			// Isometric x axis around the race camera. The scale is integer math, so it truncates:
			// xa=100, ya=0 gives 100*8944/10000 = 89, plus half the screen width. Products
			// overflow int once |xa-ya| passes about 240000.
			retX = (xa - ya) * 8944/10000;
			retX += IScreen.SCREEN_WIDTH2;
			
    		return retX;
    	}
    	
    	if(m_state == 18 || m_state == 19 || m_state == 26 || (m_prevState == 18 && m_state == 14))
    	{
    		retX = x - (m_trainGameCameraX - IScreen.SCREEN_WIDTH2);
           	return retX;	
    	}    
    	
    	int mapXTmp = Map.getWorldX();
    	
    	retX = x - mapXTmp;
    	return retX;
    }

    
    int CnvWorldToScreenY(int x, int y) 
    {    
    
    int retY;
	    	
    // isometric projection around the race camera
    if(m_state == 11 || m_state == 12 || m_state == 13 ||
    		m_state == 20 || m_state == 21 || m_state == 22 ||
    		(m_prevState == 20 && m_state == 14) || (m_prevState == 11 && m_state == 14) ||
    		(m_prevState == 20 && m_state == 17) || (m_prevState == 11 && m_state == 17)
    		)
    	{
    		int xa = x - m_raceGameCameraX;
    		int ya = y - m_raceGameCameraY;
    		
			// Y uses half the x scale, so the same point xa=100, ya=0 gives 44 plus half the
			// screen height. Sums overflow int past about 480000.
			retY = (ya + xa) * 4472/10000;
			retY += IScreen.SCREEN_HEIGHT2;   
			
			return retY;
    	}
    	
    if(m_state == 18 || m_state == 19 || m_state == 26 || (m_prevState == 18 && m_state == 14))
    	{
    		retY = y - (m_trainGameCameraY - IScreen.SCREEN_HEIGHT2);
           	return retY;	
    	}    
    	
   
    	int mapYTmp = Map.getWorldY();
    	retY = y - mapYTmp;
    	
    	return retY;
    }

    
    
	
	void ChangeHeroState(int newstate)
	{	
		int oldState = m_heroState;
				
		// This is recorded before any check, so even a refused change overwrites the last state.
		m_heroLastState = m_heroState;
		
		updateHeroSensors();
			
		// Refusing state 37 leaves every field except the last state untouched. No energy is
		// deducted here.
		if(newstate == 37 && m_heroEnergy < GetEnergyCostForWeapon(m_hero_weapon)) 
			{
				// not enough energy
			}
		else
		{
			if(newstate == 18)
			{
				int x0 = m_hero_sensors[2];
				int x1 = m_hero_sensors[0];
				int x2 = m_hero_sensors[12];
				
				int y = m_hero_sensors[3];
				
				int nearestY0 = GetNearestNotFreePosY(y, y + 8, x0, false);
				int nearestY1 = GetNearestNotFreePosY(y, y + 8, x1, false);
				int nearestY2 = GetNearestNotFreePosY(y, y + 8, x2, false);

				// If ground lies within 8 px below any of the three sensors, the hero snaps to the
				// first sensor's ground and state 18 is not entered.
				if(nearestY0 != y || nearestY1 != y || nearestY2 != y)
				{
					m_heroPosY = nearestY0;
					m_heroBeginStatePosY = nearestY0;
				
					return;
				}
			}
			
			// Re-requesting the current state keeps its timers and start position, but the blocks
			// below still run.
			if(newstate == m_heroState) 
			{
				// nop
			}
			else
			{
				m_heroState = newstate;			
				m_heroBeginStateTime = Game.m_ptr.lastUpdateTime;
				m_heroContinuousWeaponUpdateLastTime = Game.m_ptr.lastUpdateTime;
				m_heroBeginStatePosX = m_heroPosX;
				m_heroBeginStatePosY = m_heroPosY;
				
				// Leaving 24 or 21 does not move the camera.
				if(oldState != 24 && oldState != 21) UpdateCameraWantPos(true);
			}
			
		if(m_heroState == 18 || m_heroState == 30 || m_heroState == 28 
			|| m_heroState == 25
			|| m_heroState == 26
				)
			{
				// Re-entering sub state 1 or 2 restarts its timer and start position.
				if(m_heroSubState == 1) ChangeHeroSubState(1);
				if(m_heroSubState == 2) ChangeHeroSubState(2);
			}

		if(m_heroState == 42)
		{
			ChangeHeroSubState(0);
		}
		
		if(m_heroState == 49)
		{
			ChangeHeroSubState(0);
		}
		
		if(m_heroState == 48)
		{
			m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
			m_ifBombBeginReload = true;
		}
			
		if(m_heroState == 62)
		{
			m_ifweaponShooted = false;
		}
		
		if(m_heroState == 37)
		{
			m_hero_weapon_damage_size = 0;
			m_hero_weapon_damage_size_last = 0;
			m_hero_weapon_damage_size_stop = false;
			m_ifweaponShooted = false;
			
			if(m_hero_weapon == 2) 
			{
				// Weapon 2 has a fixed reach and resolves hits at once. Weapon 0 starts with reach
				// 0.
				m_hero_weapon_damage_size_last = WEAPON3_DX;
				updateWeaponCollision();
			}
		}

			
			
		// A held key turns idle into run, crouch or state 25 directly. These assignments skip the
		// timer and position reset done above.
		if(m_heroState == 10 && (m_state == 0))
		{
			if(oldState != 39 && oldState != 40
					&& oldState != 12)
					{
						int key = Game.m_ptr.m_pressingKey;
						
						if(key == 11/*left*/)  
							{ 
							m_heroDirection = 0;
							tryHeroRun(m_heroDirection);
							UpdateCameraWantPos(true);
							}
						if(key == 13/*right*/) 
							{
							m_heroDirection = 1;
							tryHeroRun(m_heroDirection);
							UpdateCameraWantPos(true);
							}
						if(key == 15/*down*/) 
						{
							m_heroState = 36;
							UpdateCameraWantPos(true);
						}
						
						if(key == 9) 
						{
							ChangeHeroSubState(0);
							m_heroState = 25;
							UpdateCameraWantPos(true);
						}
					}
		}
			
			System.out.println("ChangeHeroState() newstate: " + newstate + "  m_heroState: " + m_heroState + " Game.m_ptr.m_pressingKey" + Game.m_ptr.m_pressingKey);
			
			// Counts use the final state, so redirects into 25 or 36 count, as do repeated
			// requests.
			if(m_heroState == 25 || m_heroState == 13)
			{
				m_achievementData_AcrobatCount++;
			}
			
			if(m_heroState == 36)
			{
				m_achievementData_SeatCount++;
			}
			

			if(m_heroState == 10 && m_hero_weapon == 4)
			{
				m_heroState = 59;
			}
			
			if(m_heroState == 20 && !ifHeroInvulnrable())
			{
				if(Game.m_ptr.m_pressingKey == 13/*right*/ && m_heroDirection == 1) 
				{ 
					m_heroState = 21;
					UpdateCameraWantPos(true);
				}
				if(Game.m_ptr.m_pressingKey == 11/*left*/ && m_heroDirection == 0) 
				{
					m_heroState = 21;
					UpdateCameraWantPos(true);
				}
			}

		}
	}

	
    
	void ChangeHeroSubState(int newSubState)
	{
			m_heroSubState = newSubState;
			m_heroBeginSubStateTime = Game.m_ptr.lastUpdateTime;
			
			m_heroBeginSubStatePosX = m_heroPosX;
			m_heroBeginSubStatePosY = m_heroPosY;
			
			UpdateCameraWantPos(true);
	}

	private int m_telekinesisStateBeginTime;
 // WorldCoords
	
	// Draws the frame for the current game state: mini-games, movies, the level,
	// briefing and result windows and the yes/no prompt after the hero dies.
	public void paint(Graphics g)
	{			
		// Touch areas are rebuilt on every paint, so only the areas added further down in this
		// frame can be hit.
		TouchManager.clearAllAreas();
		
		// Each touch ID is reset to -100 so that an ID kept from an earlier frame cannot match a
		// current area. Only the yes/no prompt below assigns new IDs here.
		GUI.m_ptr.m_touchID_Soft1 = -100;
		GUI.m_ptr.m_touchID_Soft2 = -100;
		GUI.m_ptr.m_touchID_Yes = -100;
		GUI.m_ptr.m_touchID_No = -100;
		GUI.m_ptr.m_touchID_SkeepMovie = -100;
		GUI.m_ptr.m_touchID_Up = -100;
		GUI.m_ptr.m_touchID_Down = -100;
		GUI.m_ptr.m_touchID_TelekinezBtn = -100;
		GUI.m_ptr.m_touchID_SphereBtn = -100;
			
		g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
		// States 14 and 17 right after the race boss game keep drawing that scene behind their
		// windows.
		if (m_state == 11 || m_state == 12 || 
			m_state == 13 ||
			m_prevState == 11 && (m_state == 14 ||
			m_state == 17) )
		{
			// The camera shake offset is added only while drawing. The old position is restored
			// afterwards so the stored camera never drifts.
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_raceGameCameraX;
			int oldCamPosY = m_raceGameCameraY;
			
			m_raceGameCameraX += cameraEffectPos[0];
			m_raceGameCameraY += cameraEffectPos[1];
			
			DrawRaceBossMiniGame(g);
			
			m_raceGameCameraX = oldCamPosX;
			m_raceGameCameraY = oldCamPosY;				
								
			DrawDebugInfo(g);
		}
		
		if ( m_state == 20 || m_state == 21 ||
				m_state == 22 ||
				m_prevState == 20 && (m_state == 14 ||
				m_state == 17) )
		{
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_raceGameCameraX;
			int oldCamPosY = m_raceGameCameraY;
			
			m_raceGameCameraX += cameraEffectPos[0];
			m_raceGameCameraY += cameraEffectPos[1];
			
			DrawRaceMiniGame(g);
			
			m_raceGameCameraX = oldCamPosX;
			m_raceGameCameraY = oldCamPosY;
							
			DrawDebugInfo(g);			
		}		
		
		
		
		// This is set when the train game was drawn, so the default level drawing below is skipped
		// under state 14.
		boolean ifTrain = false;
		
		if (m_state == 18 || 
			m_state == 19 ||
			m_state == 26 || 
			(m_state == 14 || m_state == 17) && 
			( m_prevState == 18 || m_prevState == 19 ))
		{
			ifTrain = true;
			
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_trainGameCameraX;
			int oldCamPosY = m_trainGameCameraY;
			
			m_trainGameCameraX += cameraEffectPos[0];
			m_trainGameCameraY += cameraEffectPos[1];
			
			DrawTrainMiniGame(g);	
			
			m_trainGameCameraX = oldCamPosX;
			m_trainGameCameraY = oldCamPosY;			
		}	
		
		
		
		if ( m_state == 5 || 
			 m_state == 28 ||
			 m_state == 6)
		{
		// clear map
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, true, CnvWorldToScreenY(Map.getHeight()));			
			
			G.resetGlobalClip();
					
		// draw background of level
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			if (m_leveleBackground != null)
				g.stretchImage(m_leveleBackground, 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
	        // The movie is played at m_currentMovieTime, not at the global update time.
	        Anm.play(g, m_currentMovieID, m_currentMovieFile, false, 
				IScreen.SCREEN_WIDTH2,
				IScreen.SCREEN_HEIGHT2, 
				m_currentMovieTime, 0, false, true);
	        
	        DrawIngameMovieInterface(g);
	        
	        // This is set only after at least one movie frame has been drawn.
	        m_ifMovieOneFrameDrawn = true;
		}
		
		
		
		// While a race scene is drawn behind a window, the level must not be drawn over it.
		boolean ifRaceState =
			   m_state == 11 ||
			   m_state == 12 ||
			   m_state == 13 ||
			   m_state == 20 || 
			   m_state == 21 ||
			   m_state == 22 ||
			   (m_prevState == 20 || m_prevState == 11) &&
			   (m_state == 14 || m_state == 17);
		
	// default draw all
		if ( m_state == 0 ||
			 m_state == 4 ||
			 m_state == 2 ||
			 m_state == 1 ||
			 m_state == 3 ||
			 m_state == 7 ||
			 m_state == 8 ||
			 m_state == 10 ||
			 m_state == 15 ||
			 m_state == 24 ||
			 m_state == 25 ||
			 m_state == 14 && !ifRaceState && !ifTrain ||
			 m_state == 17 && !ifRaceState &&
			 	m_prevState != 18 && m_prevState != 26 && m_prevState != 19
			)
		{
		// clear map
			
			if (m_leveleBackground != null)
				g.stretchImage(m_leveleBackground, 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			if (m_currLevelType == 9 || m_currLevelType == 6)
			{
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			}
			
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, true, CnvWorldToScreenY(Map.getHeight()));			
			
			// The last map layer is held back on the first pass so it can be drawn over the hero,
			// enemies, bullets and effects.
			Map.layerFlags[Map.layerFlags.length - 1] = false;
		// draw map			
			Map.draw(g, 0, 0, Game.m_ptr.lastUpdateTime);
			DrawSpecial(g);			
			DrawMovingObjects(g);
			
			DrawSwitchObjects(g);			
			// Doors are drawn twice: once with true before the enemies, and once with false after
			// the effects.
			DrawDoorsObjects(g, true);			
			DrawEnemies(g);
			
			DrawBonusObjects(g);			

			DrawHero(g);		

			DrawBullets(g, m_enemyBullets);
			DrawBullets(g, m_heroBullets);			
										
		// draw effects
			DrawEffects(g);	
			
		// draw doors
			DrawDoorsObjects(g, false);
			
			// Decoration pass: every layer except the last is switched off, the map is drawn
			// again, and then the flags are restored. Without the restore, the next frame would
			// draw only the last layer.
			Map.layerFlags[Map.layerFlags.length - 1] = true;
			
		// map decorations
			for (int i = 0; i != Map.layerFlags.length - 1; i++)
				Map.layerFlags[i] = false;
			Map.draw(g, 0, 0, Game.m_ptr.lastUpdateTime);	
			for (int i = 0; i != Map.layerFlags.length - 1; i++)
				Map.layerFlags[i] = true;
								
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, false, CnvWorldToScreenY(Map.getHeight()));
			
			DrawDebugInfo(g);
						
		// telekinesis marker
			if (m_state == 15)
			{
				int xTmpScr = CnvWorldToScreenX(m_telekinesisPosX);
				int yTmpScr = CnvWorldToScreenY(m_telekinesisPosY);
				
				if (m_telekinesisState != 6)
				{
					Anm.play(g, "56", "objects.anm3", false, 
							xTmpScr,
							yTmpScr,										
							Game.m_ptr.lastUpdateTime, 
							0, true, false);
				}
				else  // explode
				{
					// The explosion is timed from m_telekinesisStateBeginTime, so it starts from
					// its first frame when state 6 begins.
					Anm.play(g, "57", "objects.anm3", false, 
								xTmpScr,
								yTmpScr,										
								Game.m_ptr.lastUpdateTime - m_telekinesisStateBeginTime, 
								0, false, false);
						
				}
				
			}
			
			DrawIngameInterface(g);	
		}
		
		
		if (m_state == 17)
		{
			// The window is six small-font lines tall and centred vertically. With a line height
			// of 12 on a 320-pixel screen, it is 72 pixels tall at y = 124.
			int wndH = Game.FONT1_TEXT_SMALL.getHeight() * 6;
			Rect rTmpRect = new Rect(0, (IScreen.SCREEN_HEIGHT - wndH)/2, 
				IScreen.SCREEN_WIDTH, wndH);
		
			GUI.m_ptr.draw_borderGUIWnd(g, rTmpRect.h, rTmpRect.y);
			int [] items = new int[2];
			items[0] = 3;
			items[1] = 22;
			GUI.m_ptr.draw_menuItemsWithScroll(g, rTmpRect, items, items.length);
		}
		
				
		if (m_state == 6)
		{							
			GUI.m_ptr.draw_briefingWnd(g, m_currentMovieDlgText, m_currentMovieDlgAvatarID);
			DrawIngameMovieInterface(g);
		}			
			
		if (m_state == 14)
		{				
			String tmpStr = Res.strByID(m_currentTextID);
			int avatarID = Res.idCharByID(m_currentTextID);
		
			GUI.m_ptr.draw_briefingWnd(g, tmpStr, avatarID);		
		}		
		
		if ( m_state == 12 || m_state == 19 ||
			 m_state == 21 ||
			 m_state == 24 ||
			 m_state == 25)
		{
			int showTimeIdleAnim = 2000;
			int showTime = 3000;
			int showTimeLoading = 4500;
			// Timeline in ms: the string window appears after 2000, the closing bars after 3000,
			// the loading text after 3200, and the next level after 4500.
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			
			if (dtWinTime > showTimeIdleAnim)
				// draw idle animation
				GUI.m_ptr.draw_simpleStringWnd(g, dtWinTime - showTimeIdleAnim, 1000, Res.str(45));					
		
			if (dtWinTime > showTime)
			{					
				// Two bars of equal height close in from the top and bottom. At SCREEN_HEIGHT2
				// each, they meet in the middle.
				int yTmpScreen = Tools.move(dtWinTime - showTime, 0, 0, IScreen.SCREEN_HEIGHT2, 200); 
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);
				G.resetGlobalClip();
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, yTmpScreen);
				g.fillRect(0, IScreen.SCREEN_HEIGHT - yTmpScreen, IScreen.SCREEN_WIDTH, yTmpScreen);					
			}					
			
			if (dtWinTime > showTime + 200)
			{
				int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
				int yPos = IScreen.SCREEN_HEIGHT2;
				
				G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);
					
				if (dtWinTime > showTimeLoading)
				{
					// The state changes inside paint. Because the state leaves this branch,
					// OnNextLevel runs once.
					OnNextLevel();
					setState(9);							
				}
			}				
		}
		
		
		
		if (m_state == 23)
		{
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;		
			int showTime = 500;
			int showTimeLoading = 1500;		
			Tools.move(dtWinTime - showTime, showTime, 0, IScreen.SCREEN_HEIGHT2, 200);
			
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
			int yPos = IScreen.SCREEN_HEIGHT2;				
			G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);				
			
			if (dtWinTime > showTimeLoading)
			{
				OnNextLevel();
				setState(9);						
			}			
		}
		
	// level completed
		if (m_state == 8 || m_state == 28)
		{				
			int showLevelCompleteTime = 2500;
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			int showStatisticTime = 3000;
			
		// draw idle animation
			if (dtWinTime < showLevelCompleteTime && dtWinTime > 1000)
			{				
				GUI.m_ptr.draw_simpleStringWnd(g, dtWinTime - 1000, 1000, Res.str(45));	
			}				
			else				
			if (dtWinTime > showStatisticTime)
			{			
				GUI.m_ptr.drawStatistic(g);
			}				
		}
		
		if (m_state == 27)
		{
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);	
			GUI.m_ptr.draw_simpleStringWnd(g, 2000, 1000, Res.str(46));
		}		
		
	// draw please wait for level loading 
		if (m_state == 16)
		{
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
			int yPos = IScreen.SCREEN_HEIGHT2;					
			G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);	
			
			// The loading text is drawn for exactly one paint before the state switches to 9.
			setState(9);	
		}
		
		
	// player die		
		if (m_state == 4 || 
			m_state == 13 ||
			m_state == 22 ||
			m_state == 26)
		{
						
			int showTime = 1000;				
			int dtDieTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			if (dtDieTime > showTime)
			{				
				int yTmp = Tools.move(dtDieTime, showTime, 0, IScreen.SCREEN_HEIGHT2, 200);
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);				
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, yTmp);		
				g.fillRect(0, IScreen.SCREEN_HEIGHT - yTmp, IScreen.SCREEN_WIDTH, yTmp);		
				
				int yes_no_dy_space = 20;
				
				if (dtDieTime > showTime + 150)
				{
					String [] tmpStrings = Game.FONT1_TEXT_SMALL.splitString(Res.str(39),
							(IScreen.SCREEN_WIDTH * 3)/4);
					
					// Level types 0, 1 and 6 reserve five FONT1_TEXT lines instead of three, to
					// leave room for the hero animation. With two text lines of 10 and a line
					// height of 12, the total is 80 instead of 56.
					int totalHeight = tmpStrings.length * Game.FONT1_TEXT_SMALL.getHeight() + Game.FONT1_TEXT.getHeight() * 5;
					if (m_currLevelType != 0 && m_currLevelType != 1 &&
						m_currLevelType != 6)
								totalHeight = tmpStrings.length * Game.FONT1_TEXT_SMALL.getHeight() + 
									Game.FONT1_TEXT.getHeight() * 3;
					
					int yPos = (IScreen.SCREEN_HEIGHT - totalHeight)/2;					
					
					for (int i = 0; i != tmpStrings.length; i++)
					{
			    		GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
			        			tmpStrings[i], Game.FONT1_TEXT_SMALL);		    
			    		yPos += Game.FONT1_TEXT_SMALL.getHeight();
					}
					
					if (m_currLevelType != 0 && m_currLevelType != 1 &&
							m_currLevelType != 6)
						yPos += Game.FONT1_TEXT.getHeight() * 2;
					else					
					{
						yPos += Game.FONT1_TEXT.getHeight() * 5 / 2;
						Anm.play(g, "22", "hero.anm3", false, 
							IScreen.SCREEN_WIDTH2,
							yPos,										
							Game.m_ptr.lastUpdateTime, 
							0, true, false);
						
						yPos += Game.FONT1_TEXT.getHeight() * 2;						
					}
					
					yPos += Game.FONT1_TEXT.getHeight();
					
					// m_YesNoPosition 0 highlights Yes, and 1 highlights No.
					if (m_YesNoPosition == 0)
						GUI.m_ptr.draw_selectionMegamind(g, yPos, IScreen.SCREEN_WIDTH2);	    			
					GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
						Res.str(12), Game.FONT1_TEXT_SMALL);
					
					// Each touch area spans the full width and is one small-font line tall,
					// centred on the line of text.
					GUI.m_ptr.m_touchID_Yes = TouchManager.addArea(
							0, yPos - Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, 
							Game.FONT1_TEXT_SMALL.getHeight());						
					
					// The extra 20 pixels keep the Yes and No touch areas apart.
					yPos += Game.FONT1_TEXT.getHeight()  + yes_no_dy_space;
					
					if (m_YesNoPosition == 1)
						GUI.m_ptr.draw_selectionMegamind(g, yPos, IScreen.SCREEN_WIDTH2);	    			
					GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
							Res.str(13), Game.FONT1_TEXT_SMALL);
					
					GUI.m_ptr.m_touchID_No = TouchManager.addArea(
							0, yPos - Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, 
							Game.FONT1_TEXT_SMALL.getHeight());
					
					GUI.m_ptr.draw_ingameRightSoftKey(g);
				}
			}		
		}
	}

	
	
	int BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y;

	int BOSS3_MEGAMAIND_OFFSET_X;

	int BOSS3_MEGAMAIND_LAZER_OFFSET_X;

	int BOSS3_MEGAMAIND_LAZER_OFFSET_Y;


	int BOSS3_TRAIN2_ITEM_ENERGY_DX;

	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX;

	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY;


	int BOSS3_COLLISION_DX;

	int BOSS3_COLLISION_DY;

	
	private int m_boss3WorldPosX,m_boss3WorldPosY;


	private int m_trainSightPosX,m_trainSightPosY;

	
	public int m_scoreTotal;


	
	
	private void OnNextLevel() {
		SoundManager.stop();
		m_currentLevel++;		
		if(m_maxLevel<m_currentLevel){
			m_maxLevel=m_currentLevel;			
		}
		
		m_scoreTotal+=m_scoreOnLevel;
		// This runs before the clamp, so after the last level it sees m_currentLevel equal to
		// m_levels.length. m_maxLevel stays a row of m_levels, so Continue can resume it.
		m_maxLevel = Tools.clampInt( m_maxLevel, 0, m_levels.length - 1 );
		saveGame();
		
		if(m_currentLevel==m_levels.length){
			setState(27);
		}
		// This keeps m_currentLevel a valid index into m_levels, even after the end state is set.
		m_currentLevel = Tools.clampInt( m_currentLevel, 0,m_levels.length - 1 );
	}


	
	private void DrawTrainMiniGame( Graphics g )
	{

		int[] arrayFig=(int[])m_currLevelGeomData.get("TRAIN1");	
		int xTrain1=arrayFig[1];
		int yTrain1=arrayFig[2];
		int[] arrayFigTrain2=(int[])m_currLevelGeomData.get("TRAIN2");	
		int xTrain2=arrayFigTrain2[1];
		int yTrain2=arrayFigTrain2[2];
		int[] arrayFigTrain3=(int[])m_currLevelGeomData.get("TRAIN3");	
		int xTrain3=arrayFigTrain3[1];
		int yTrain3=arrayFigTrain3[2];
		

		
		int xTrain1ScreenCoord=CnvWorldToScreenX( xTrain1, yTrain1); 
		int yTrain1ScreenCoord=CnvWorldToScreenY( xTrain1, yTrain1);
		int xTrain2ScreenCoord=CnvWorldToScreenX( xTrain2, yTrain2);
		int yTrain2ScreenCoord=CnvWorldToScreenY( xTrain2, yTrain2);
		int xTrain3ScreenCoord=CnvWorldToScreenX( xTrain3, yTrain3);
		int yTrain3ScreenCoord=CnvWorldToScreenY( xTrain3, yTrain3);
		
		
		g.setColor(0);
		// Black fill from the top of the animated back down to the screen bottom, before the back
		// is drawn over it.
		g.fillRect(0, BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y+yTrain1ScreenCoord, IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT-yTrain1ScreenCoord-BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y);
		DrawAnimatedTrainBack( g, true,BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y+yTrain1ScreenCoord );
		

		// Draw order sets the overlap: train 3 with its items and boss first, then train 2, then
		// train 1 on top, then effects, bullets, sight and hero.
		Anm.play( g, "11", "train.anm3", false, xTrain3ScreenCoord, yTrain3ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);		
		Anm train3Anm = Anm.get("train.anm3", "11");
		
		
		// Locator position arrays hold an x,y pair per item at i*2 and i*2+1. The state and time
		// arrays must be at least as long as the names array.
		for(int i=0;i!=(m_train3EnergyItemsLocatorNames.length);i++){
			
			int xEnergyPos=m_train3EnergyItemsLocatorPositions[i*2];
			int yEnergyPos=m_train3EnergyItemsLocatorPositions[i*2+1];
			int xGunPos=m_train3GunsLocatorPositions[i*2];
			int yGunPos=m_train3GunsLocatorPositions[i*2+1];
			int state=m_train3ItemsStates[i];
			int beginStateTime=m_train3ItemsBeginStateTime[i];
			
			String anmGunName="14";
			if(state==2){
				anmGunName="20";
			}
			if(state==3){
				anmGunName="40";
			}
			
			String anmEnergyName="14";
			if(state==0){
				anmEnergyName="15";
			}
			if(state==1){
				anmEnergyName="19";

			}
			if(state==2){
				anmEnergyName="18";
				
			}
			if(state==3){
				anmEnergyName="15";
				
			}
			if(state==4){
				anmEnergyName="17";
			}
			if(state==5){
				anmEnergyName="16";
			}
			

			
			// Gun world positions are rewritten each frame here from the train's current position.
			m_train3GunWorldPosX[i]=xGunPos+xTrain3;
			m_train3GunWorldPosY[i]=yGunPos+yTrain3;
			
			
			int dtState=Game.m_ptr.lastUpdateTime-beginStateTime;
			
			int xEnergy=CnvWorldToScreenX(xEnergyPos+xTrain3,  yTrain3+yEnergyPos);
			int yEnergy=CnvWorldToScreenY(xEnergyPos+xTrain3,  yTrain3+yEnergyPos);
			
			boolean ifLoop=false;
			
			if(state==2){
				ifLoop=true;
			}

			
			Anm.play( g, anmGunName, "train.anm3", false, CnvWorldToScreenX(xGunPos+xTrain3,  yTrain3+yGunPos), CnvWorldToScreenY(xGunPos+xTrain3,  yTrain3+yGunPos),dtState, 0, ifLoop, false);
			Anm.play( g, anmEnergyName, "train.anm3", false, xEnergy, yEnergy,dtState, 0, ifLoop, false);
			
			if(state==5){
				drawSelection(g,  xEnergy, yEnergy,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
			}


			// energy bar fills up over the fill time, shown through a growing clip
			if(state==0){
				// With a DX of 40 and a dtState of 1300, the width is 40 * 1300 / 2600 = 20, half
				// the bar. After the fill time it passes DX and the bar shows whole.
				int tmpEnergy_dx=(BOSS3_TRAIN2_ITEM_ENERGY_DX*dtState)/(TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME);
			
				G.setGlobClip( new Rect( xEnergy,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
				Anm.play( g, "13", "train.anm3", false, xEnergy, yEnergy,0, 0, false, false);
				G.resetGlobalClip();
			}
			
		}		
	
		
		// The boss is placed on track D_2 of the train 3 animation, sampled at time 0.
		int xBossPos=Anm.getTrackPos( train3Anm,true,0,"D_2", true );
		int yBossPos=Anm.getTrackPos( train3Anm,false,0,"D_2", true );
		

		
		// Life is read in bands of 20. A value outside 0..100 keeps the default 30. Boss state 0
		// picks 30..34 and any other state picks 35..39.
		String animName="30";
		if(m_train3BossLife<=100&&m_train3BossLife>=80){
			if(m_train3BossState==0){
				animName="30";
			}else{
				animName="35";
			}
		}
		if(m_train3BossLife<80&&m_train3BossLife>=60){
			if(m_train3BossState==0){
				animName="31";
			}else{
				animName="36";
			}
		}
		if(m_train3BossLife<60&&m_train3BossLife>=40){
			if(m_train3BossState==0){
				animName="32";
			}else{
				animName="37";
			}
		}
		if(m_train3BossLife<40&&m_train3BossLife>=20){
			if(m_train3BossState==0){
				animName="33";
			}else{
				animName="38";
			}
		}
		if(m_train3BossLife<20&&m_train3BossLife>=0){
			if(m_train3BossState==0){
				animName="34";
			}else{
				animName="39";
			}
		}
				
		
		int dtBossState=Game.m_ptr.lastUpdateTime-m_train3BossBeginStateTime;
	

		
		// Anim 42 is drawn before the boss, so it sits under it.
		if(1==m_train3BossState)
		{
			Anm.play( g, "42", "train.anm3", false, CnvWorldToScreenX(xBossPos + xTrain3, yTrain3 + yBossPos), CnvWorldToScreenY(xBossPos + xTrain3, yTrain3 + yBossPos), dtBossState, 0, true, false);			

		}
		
		m_boss3WorldPosX=xBossPos+xTrain3;
		m_boss3WorldPosY=yBossPos+yTrain3;
	
		Anm.play( g, animName, "train.anm3", false, CnvWorldToScreenX(m_boss3WorldPosX, m_boss3WorldPosY), CnvWorldToScreenY(m_boss3WorldPosX, m_boss3WorldPosY), dtBossState, 0, true, false);			

		
		if(m_trainMiniGameState==5){
			// The collision box spans 2 * DX by 2 * DY centred on the boss, so its corner is
			// offset by -DX, -DY.
			int xScreenPos=CnvWorldToScreenX(m_boss3WorldPosX-BOSS3_COLLISION_DX, m_boss3WorldPosY-BOSS3_COLLISION_DY);
			int yScreenPos=CnvWorldToScreenY(m_boss3WorldPosX-BOSS3_COLLISION_DX, m_boss3WorldPosY-BOSS3_COLLISION_DY);
			drawSelection(g, xScreenPos,yScreenPos,BOSS3_COLLISION_DX*2,BOSS3_COLLISION_DY*2);
		}
		
		Anm.play( g, "10", "train.anm3", false, xTrain2ScreenCoord, yTrain2ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);			
		Anm.get("train.anm3", "10");

		for(int i=0;i!=m_train2ShellHoleStates.length;i++){
			
			int xPos=m_train2ShellHoleLocatorPositions[i*2];
			int yPos=m_train2ShellHoleLocatorPositions[i*2+1];
			
			int state=m_train2ShellHoleStates[i];
			String anmname="21";
			if(m_train2ShellHoleTypes[i]==1){				
				anmname="22";
			}
			if(m_train2ShellHoleTypes[i]==2){				
				anmname="23";
			}
			// Only holes in state 1 are drawn. The i*200 time shift keeps holes, like train 1
			// items below, from animating in step.
			if(state==1){
				Anm.play( g, anmname, "train.anm3", false, CnvWorldToScreenX(xPos+xTrain2,  yTrain2+yPos), CnvWorldToScreenY(xPos+xTrain2,  yTrain2+yPos), Game.m_ptr.lastUpdateTime+i*200,0, true, false);		
			}
		}
		
		
		for(int i=0;i!=(m_train2EnergyItemsLocatorNames.length);i++){
			
			int xEnergyPos=m_train2EnergyItemsLocatorPositions[i*2];
			int yEnergyPos=m_train2EnergyItemsLocatorPositions[i*2+1];
			int xGunPos=m_train2GunsLocatorPositions[i*2];
			int yGunPos=m_train2GunsLocatorPositions[i*2+1];
			int state=m_train2ItemsStates[i];
			int beginStateTime=m_train2ItemsBeginStateTime[i];
			
			String anmGunName="14";
			if(state==2){
				anmGunName="20";
			}
			if(state==3){
				anmGunName="40";
			}
			
			String anmEnergyName="14";
			if(state==0){
				anmEnergyName="15";
			}
			if(state==1){
				anmEnergyName="19";

			}
			if(state==2){
				anmEnergyName="18";
				
			}
			if(state==3){
				anmEnergyName="15";
				
			}
			if(state==4){
				anmEnergyName="17";
			}
			if(state==5){
				anmEnergyName="16";
			}
			

			
			m_train2GunWorldPosX[i]=xGunPos+xTrain2;
			m_train2GunWorldPosY[i]=yGunPos+yTrain2;
			
			
			int dtState=Game.m_ptr.lastUpdateTime-beginStateTime;
			
			int xEnergy=CnvWorldToScreenX(xEnergyPos+xTrain2,  yTrain2+yEnergyPos);
			int yEnergy=CnvWorldToScreenY(xEnergyPos+xTrain2,  yTrain2+yEnergyPos);
			
			boolean ifLoop=false;
			
			if(state==2){
				ifLoop=true;
			}
			
			Anm.play( g, anmGunName, "train.anm3", false, CnvWorldToScreenX(xGunPos+xTrain2,  yTrain2+yGunPos), CnvWorldToScreenY(xGunPos+xTrain2,  yTrain2+yGunPos),dtState, 0, ifLoop, false);
			Anm.play( g, anmEnergyName, "train.anm3", false, xEnergy, yEnergy,dtState, 0, ifLoop, false);
			
			if(state==5){
				drawSelection(g,  xEnergy, yEnergy,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
			}
			
			
			if(state==0){
				int tmpEnergy_dx=(BOSS3_TRAIN2_ITEM_ENERGY_DX*dtState)/(TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME);
				G.setGlobClip( new Rect( xEnergy,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
				Anm.play( g, "13", "train.anm3", false, xEnergy, yEnergy,0, 0, false, false);
				G.resetGlobalClip();
			}
			
		}		
		
		Anm.play( g, "12", "train.anm3", false, xTrain1ScreenCoord, yTrain1ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);			
		
		Anm.get("train.anm3", "12");
	
		for(int i=0;i!=m_train1ItemsTypes.length;i++){
			

			int xPos=m_train1ItemsLocatorPositions[i*2];
			int yPos=m_train1ItemsLocatorPositions[i*2+1];
			
			int state=m_train1ItemsStates[i];
			int type=m_train1ItemsTypes[i];
			
			String anmname="24";
			
			if(state==0){				
				if(type==0){anmname="24";}
				if(type==1){anmname="25";}
				if(type==2){anmname="26";}					

			}		
			if(state==1){
				if(type==0){anmname="27";}
				if(type==1){anmname="28";}
				if(type==2){anmname="29";}					
			}
			
		
			Anm.play( g, anmname, "train.anm3", false, CnvWorldToScreenX(xPos+xTrain1,  yTrain1+yPos), CnvWorldToScreenY(xPos+xTrain1,  yTrain1+yPos), Game.m_ptr.lastUpdateTime+i*200,0, true, false);		

		}
		
		
		DrawEffects(g);
		DrawBullets(g,(m_enemyBullets));
		
		if(m_trainMiniGameState==0||m_trainMiniGameState==2||
				m_trainMiniGameState==4||m_trainMiniGameState==5){
			Anm.play( g, "14", "hero_radiator.anm3", false, CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY), CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY), Game.m_ptr.lastUpdateTime, 0, true, false);									

			if(m_heroState==62)
			{

				int xStart1=BOSS3_MEGAMAIND_OFFSET_X-BOSS3_MEGAMAIND_LAZER_OFFSET_X;
				int xStart2=BOSS3_MEGAMAIND_OFFSET_X+BOSS3_MEGAMAIND_LAZER_OFFSET_X;
				int yStart=IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y-BOSS3_MEGAMAIND_LAZER_OFFSET_Y;
				int xEnd=CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY);
				int yEnd=CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY);
				
				// The beam shows only while lastUpdateTime % 100 is 71..99, which gives a flicker.
				if(Game.m_ptr.lastUpdateTime%100>70)
				{
					drawLazer(g, xStart1,yStart,xEnd,yEnd);
					drawLazer(g, xStart2,yStart,xEnd,yEnd);
				}

			}
			
		}
		

		if(m_heroState==61)
		{
			Anm.play( g, "10", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									
		}
		if(m_heroState==62)
		{
			Anm.play( g, "11", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									
		}
		if(m_heroState==63)
		{
			Anm.play( g, "10", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									

			// shield blinks for a short while after it was last hit
			boolean ifDraw=true;
			// Within 600 of the last shield time, the shield is hidden whenever lastUpdateTime %
			// 100 is above 50.
			if((Game.m_ptr.lastUpdateTime-m_trainMiniGameLastShieldTime)<600){
				
				if(Game.m_ptr.lastUpdateTime%100>50)
				{
					ifDraw=false;
				}
			}
			
			if(ifDraw)
			{
				// Fixed time 40000 with looping off, so the shield frame doesn't follow the clock.
				Anm.play( g, "13", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, 40000, 0, false, false);									
			}
		}
		if(m_trainMiniGameState==7)
		{
			// Effects are drawn again after the hero so they show over it in this state.
			DrawEffects(g);
		}

		DrawIngameInterface( g );	
		
	}

	
	int getOscillationValue(int amplitude,int frequency)
	{
		// Operator order makes this ((time % frequency) * 2 * amplitude) / frequency, so v runs
		// from 0 up to just under 2 * amplitude over one period; frequency must not be zero.
		int v=(Game.m_ptr.lastUpdateTime%frequency*(amplitude*2)/frequency);
		// Folding the upper half back makes a triangle wave, and the result always lies between
		// -amplitude and 0. With amplitude 10 and frequency 1000, time 250 gives -5, time 500
		// gives 0 and time 750 gives -5 again.
		if(v>amplitude){
			v=amplitude*2-v;
		}
		return v-amplitude;
	}
	
	
	private void drawSelection(Graphics g, int x,int y, int dx, int dy){
		
		int size=IScreen.SCREEN_WIDTH/30;
		int moveDelta=IScreen.SCREEN_WIDTH/50;
		// The oscillation lies in -moveDelta..0, so delta swings between moveDelta/2 and
		// moveDelta. With a screen width of 240, moveDelta is 4, delta runs 2..4 and each corner
		// line is 8 long.
		int delta=(getOscillationValue(moveDelta, 1000)+moveDelta)/2+moveDelta/2;
		
		
		// Resets the clip to the whole screen so an earlier clip, such as the energy bar clip,
		// can't cut the brackets.
		g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
		g.setColor(0,240,0);
		// The box grows by delta on every side of the dx by dy area, and each side gets two short
		// lines, one at each corner.
		Rect r=new Rect(x-delta,y-delta,delta*2+dx,delta*2+dy);
		g.drawLine(r.x,r.y,r.x+size,r.y);
		g.drawLine(r.x+r.w-size,r.y,r.x+r.w,r.y);
		g.drawLine(r.x+r.w,r.y,r.x+r.w,r.y+size);
		g.drawLine(r.x+r.w,r.y+r.h-size,r.x+r.w,r.y+r.h);
		g.drawLine(r.x+r.w,r.y+r.h,r.x+r.w-size,r.y+r.h);
		g.drawLine(r.x,r.y+r.h,r.x+size,r.y+r.h);
		g.drawLine(r.x,r.y+r.h-size,r.x,r.y+r.h);
		g.drawLine(r.x,r.y,r.x,r.y+size);
		
		
	}

		
	private void drawLazer(Graphics g, int xStart, int yStart, int xEnd, int yEnd){
		
		
		// The vector is reversed, then turned a quarter turn by the +90, giving the direction
		// across the beam.
		int angle=M.getAngle(-(xEnd-xStart), -(yEnd-yStart));
		angle=angle+90;

		int wLazer=2;
		// M.cos and M.sin results are scaled so that 1024 means 1. Sine is subtracted because
		// screen y grows downward.
		int x1=xStart+M.cos(angle+180)*wLazer/1024;
		int y1=yStart-M.sin(angle+180)*wLazer/1024;
		
		int x2=xEnd+M.cos(angle+180)*wLazer/1024;
		int y2=yEnd-M.sin(angle+180)*wLazer/1024;

		int x3=xEnd+M.cos(angle)*wLazer/1024;
		int y3=yEnd-M.sin(angle)*wLazer/1024;
		
		int x4=xStart+M.cos(angle)*wLazer/1024;
		int y4=yStart-M.sin(angle)*wLazer/1024;


		g.setColor(0,255,0);
		// The two triangles share the x1-x3 edge and together fill the quad, 2 * wLazer wide,
		// around the beam.
		g.fillTriangle( x1, y1, x2, y2, x3, y3 );
		g.fillTriangle( x1, y1, x3, y3, x4, y4 );
		
		g.setColor(255,255,255);
		g.drawLine(xStart, yStart, xEnd, yEnd);
		g.drawLine(x1, y1, x4, y4);
	}




	public static int m_currentLevel				= 0;

	int TOUCH_SCREEN_TELEKINEZ_BUTTON_X ;

	int TOUCH_SCREEN_TELEKINEZ_BUTTON_Y ;

	int TOUCH_SCREEN_SPHERE_BUTTON_X ;

	int TOUCH_SCREEN_SPHERE_BUTTON_Y ;

	int TOUCH_SCREEN_ACTION_BUTTON_SIZE ;

	int TOUCH_SCREEN_SMALL_BUTTON_SIZE ;

	int TRAIN_BACK_LOOP ;

	int SWITCHER_MARKER_INFO_DY ;

	int GUI_INGAME_HP_DX ;

	int GUI_ENERGY_HP_DX ;

	int GUI_MOVIE_DY ;

	int m_heroEnergy ;

	int m_currentSwitcherDescBeginShowTime ;


	public int m_state ;

	int m_currentZone ;

	int m_enemyCountInZone ;

	int m_boss1Level_bomb_level ;

	int m_boss1DoorsState ;

	int m_boss1DoorsState_beginStateTime ;

	int m_currLevelType ;



	private void DrawAnimatedTrainBack(Graphics g,boolean front,int yScreenBottom)
	{
		if(front)
		{
			int tmpTiles[]={3,3,3,3,4,5,5,5,5,4,5,3,3,3,3,3};
			int tmpTilesUp[]={1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
			int i;
			int width=0,widthUp=0;
			// TRAIN_BACK_LOOP must stay in 0..15. Only the first length-TRAIN_BACK_LOOP tiles set
			// the loop period, and the last TRAIN_BACK_LOOP tiles are drawn past it to cover the
			// wrap seam. At 16 the width is 0 and the modulo below divides by zero. Above 16 the
			// != loop runs off the array.
			for(i=0;i!=tmpTiles.length-TRAIN_BACK_LOOP;i++)
			{
				width+=m_trainLevelBackGp.rects[tmpTiles[i]].w;
			}
			for(i=0;i!=tmpTilesUp.length-TRAIN_BACK_LOOP;i++)
			{
				widthUp+=m_trainLevelBackGp.rects[tmpTilesUp[i]].w;
			}
			
			int speedKoof=5;
			// The strip scrolls one pixel per 5 ms and wraps at the period width. For example, at
			// time 12345 with width 500 it is at 2469 % 500 = 469.
			int currPos = (Game.m_ptr.lastUpdateTime / speedKoof)%(width);
			int currPosUp = (Game.m_ptr.lastUpdateTime / speedKoof)%(widthUp);
			
			int xPos =-currPos;
			// Both tile arrays have 16 entries, so this bound also covers tmpTiles. Keep them the
			// same length.
			for(i=0;i!=tmpTilesUp.length;i++)
			{
				// Only the lower strip is shifted by m_cameraEffectPos[1]. The upper strip ignores
				// it.
				G.drawSprite(g, m_trainLevelBackGp, tmpTiles[i], false, xPos+m_cameraEffectPos[1], yScreenBottom-m_trainLevelBackGp.rects[tmpTiles[i]].h);
				xPos+=m_trainLevelBackGp.rects[tmpTiles[i]].w;
			}

			xPos =-currPosUp;
			for(i=0;i!=tmpTilesUp.length;i++)
			{

				// The upper tiles start at the top of tile 3 and are stacked upward until they
				// pass the screen top. For example, yPos 100 with tile height 40 gives 100/40+1 =
				// 3 tiles, the last one reaching y = -20.
				int yPos = yScreenBottom-m_trainLevelBackGp.rects[3].h;
				if(yPos>0)
				{
					int topTilesCount = (yPos / m_trainLevelBackGp.rects[1].h)+1;

					for(int ii=0;ii!=topTilesCount;ii++)
					{
						G.drawSprite(g, m_trainLevelBackGp, 1, false, xPos,yPos - (m_trainLevelBackGp.rects[1].h*(ii+1)));
					}
				}
				xPos+=m_trainLevelBackGp.rects[tmpTilesUp[i]].w;
			}
		}
	}


	private void DrawSpecial(Graphics g)
	{
		if(m_currLevelType == 1 && m_currLevelGeomData.containsKey("bomb"))
		{
			// A level that has "bomb" must also define "bomb_indicator". States 2 and 4 also need
			// "obj1" and "obj2", otherwise the array access throws. Index 1 and 2 of each figure
			// are its world x and y.
			int arrayFig[]=(int[])m_currLevelGeomData.get("bomb_indicator");
			int xPos = arrayFig[1];
			int yPos = arrayFig[2];
			
			
			int tmpWidth = IScreen.SCREEN_WIDTH/5;
			// m_boss1Level_bomb_level runs 0..100000 across a bar one fifth of the screen wide,
			// centred on the indicator. For example, width 240 gives a 48-pixel bar, and level
			// 50000 fills 24 of it.
			int currPos = (m_boss1Level_bomb_level * tmpWidth) / 100000;
			
			
			g.setClip(0,0,IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT);
			g.setColor(0, 250, 0);
			
			xPos = CnvWorldToScreenX( xPos);
			yPos = CnvWorldToScreenY( yPos);
			g.drawRect(xPos - IScreen.SCREEN_WIDTH/10,yPos, IScreen.SCREEN_WIDTH/5,IScreen.SCREEN_WIDTH/20);
			g.fillRect(xPos - IScreen.SCREEN_WIDTH/10,yPos, currPos,IScreen.SCREEN_WIDTH/20);

			if(m_boss1DoorsState==4 || m_boss1DoorsState==2)
			{
				int dt = Game.m_ptr.lastUpdateTime - m_boss1DoorsState_beginStateTime;
				
				int arrayFig1[]=(int[])m_currLevelGeomData.get("obj1");
				int xPos1 = arrayFig1[1];
				int yPos1 = arrayFig1[2];
				xPos1 = CnvWorldToScreenX( xPos1);
				yPos1 = CnvWorldToScreenY( yPos1);			
				
				int arrayFig2[]=(int[])m_currLevelGeomData.get("obj2");
				int xPos2 = arrayFig2[1];
				int yPos2 = arrayFig2[2];
				xPos2 = CnvWorldToScreenX( xPos2);
				yPos2 = CnvWorldToScreenY( yPos2);
				
				if(m_boss1DoorsState==4)
				{
					Anm.play(g, "19" , "set_boss_1.anm3", false,xPos1 ,yPos1, dt ,0, false, false);
					Anm.play(g, "19" , "set_boss_1.anm3", false,xPos2 ,yPos2, dt ,0, false, false);
				}
				if(m_boss1DoorsState==2)
				{
					// Door state 2 plays animation "20" for 2500 ms, then loops "10".
					if(dt<2500)
					{
						Anm.play(g, "20" , "set_boss_1.anm3", false,xPos1 ,yPos1, dt ,0, false, false);
						Anm.play(g, "20" , "set_boss_1.anm3", false,xPos2 ,yPos2, dt ,0, false, false);
					} 
					else
					{
						Anm.play(g, "10" , "set_boss_1.anm3", false,xPos1 ,yPos1, dt ,0, true, false);
						Anm.play(g, "10" , "set_boss_1.anm3", false,xPos2 ,yPos2, dt ,0, true, false);
					}
					
				}
				
			}
			if(m_currLevelGeomData.containsKey("bomb"))
			{
				// The rect spans HERO_SENSOR_DOWN_OFFSET_X on each side of the hero, and from
				// m_heroPosY + HERO_SENSOR_UP_OFFSET_Y down to m_heroPosY. The bomb marker shows
				// only while the bomb point is inside it.
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY + HERO_SENSOR_UP_OFFSET_Y,HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);
				int arrayBombFig[]=(int[])m_currLevelGeomData.get("bomb");
				int xBombPos = arrayBombFig[1];
				int yBombPos = arrayBombFig[2];
				if(rHeroTmp.IfPointInside(xBombPos,yBombPos))
				{
					xBombPos = CnvWorldToScreenX( xBombPos);
					yBombPos = CnvWorldToScreenY( yBombPos);
					Anm.play(g, "10" , "interface.anm3", false,xBombPos ,yBombPos - SWITCHER_MARKER_INFO_DY, Game.m_ptr.lastUpdateTime ,Game.m_ptr.lastUpdateTime, true, false);
				}
			}
		}
	}


	private void DrawIngameMovieInterface(Graphics g)
	{
		g.setClip(0, 0,
				IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, IScreen.SCREEN_WIDTH, GUI_MOVIE_DY);
		g.fillRect(0, IScreen.SCREEN_HEIGHT - GUI_MOVIE_DY, IScreen.SCREEN_WIDTH, GUI_MOVIE_DY);
		if (m_state != 6) {

			G.drawSprite(
					g, 
					GUI.m_ptr.m_gameInterfaceGp, 
					2, 
					false, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].w/2, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[2].h*4/3);

			// The skip area is twice the sprite size in the bottom-left corner. It is registered
			// again on every frame that draws it, and state 6 shows sprite 3 without registering
			// any area.
			GUI.m_ptr.m_touchID_SkeepMovie=TouchManager.addArea(
					0, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[2].h*2, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].w*2, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].h*2);
		}
		if (m_state == 6)  {
			G.drawSprite(g, 
					GUI.m_ptr.m_gameInterfaceGp, 
					3, 
					false, 
					IScreen.SCREEN_WIDTH - GUI.m_ptr.m_gameInterfaceGp.rects[3].w*4/3, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[3].h*4/3);
		}
	}

	private void DrawIngameInterface(Graphics g)
	{

		if (m_currentZone != -1) {// hero is inside a zone
			GUI.m_ptr.draw_zoneCtrl(g, m_enemyCountInZone);
		}
		if (m_lastTouchPressedKey != IKeys.KEY_UNREAL && m_lastTouchPressedKey == 12) {
			{
				G.drawSprite(
						g, 
						GUI.m_ptr.m_gameInterfaceGp,
						83,
						false, 
						TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2,
						IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2);
			}
		} else {
			{
				G.drawSprite(
						g,
						GUI.m_ptr.m_gameInterfaceGp,
						84,
						false,
						TOUCH_SCREEN_ACTION_BUTTON_X
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2,
						IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2);
			}
		}

		GUI.m_ptr.draw_ingameLeftSoftKey(g);

		if (m_currLevelType == 0 
		|| m_currLevelType == 1
		|| m_currLevelType == 6
		|| m_currLevelType == 3
		|| m_currLevelType == 9) {

			int levelIndex = GUI.m_ptr.GetLevelCountByLevelTimelineIndex(m_currentLevel);
			int weaponMaxIndex=1;
			// Outside the weapon table the limit stays 1. Above 3 the telekinesis button appears,
			// and above 4 the sphere button too. Their touch areas exist only on frames where they
			// are drawn.
			if(levelIndex>=0 && levelIndex<m_hero_weapon_appearance.length)
			{
				weaponMaxIndex=m_hero_weapon_appearance[levelIndex];
			}
			if (weaponMaxIndex > 3) {
				G.drawSprite(
						g, 
						GUI.m_ptr.m_gameInterfaceGp, 
						88, 
						false, 
						TOUCH_SCREEN_TELEKINEZ_BUTTON_X
						- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_TELEKINEZ_BUTTON_Y
						- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2);
				GUI.m_ptr.m_touchID_TelekinezBtn = 
					TouchManager.addArea(
							TOUCH_SCREEN_TELEKINEZ_BUTTON_X - TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
							TOUCH_SCREEN_TELEKINEZ_BUTTON_Y - TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
							TOUCH_SCREEN_SMALL_BUTTON_SIZE,
							TOUCH_SCREEN_SMALL_BUTTON_SIZE);
			}
			if (weaponMaxIndex > 4) {
				G.drawSprite(
						g,
						GUI.m_ptr.m_gameInterfaceGp,
						90,
						false, 
						TOUCH_SCREEN_SPHERE_BUTTON_X
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SPHERE_BUTTON_Y
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2);
				GUI.m_ptr.m_touchID_SphereBtn = TouchManager.addArea(
						TOUCH_SCREEN_SPHERE_BUTTON_X
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SPHERE_BUTTON_Y
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SMALL_BUTTON_SIZE,
						TOUCH_SCREEN_SMALL_BUTTON_SIZE);
			}
		}

		/*
		* Draw interface buttons 
		*/

		int xInterfacePos = 0;
		int yInterfacePos = IScreen.SCREEN_HEIGHT*0;
		Anm.play(g, "11" , "interface.anm3", false,xInterfacePos ,yInterfacePos, 0 ,0, false, false);

		Anm interfaceAnim = Anm.get("interface.anm3", "11");

		
		int xWeapon= Anm.getLocatorX(interfaceAnim, "L2");
		int yWeapon= Anm.getLocatorY(interfaceAnim, "L2");
		if (m_hero_weapon == 0) {
			Anm.play(g, "12" , "interface.anm3", false,xInterfacePos+xWeapon ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		} else if (m_hero_weapon == 1) {
			Anm.play(g, "13" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 2) {
			Anm.play(g, "14" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 3) {
			Anm.play(g, "15" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 4) {
			Anm.play(g, "16" , "interface.anm3", false, xWeapon+xInterfacePos,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}
		// Weapons 4 and 5 share icon "16".
		if (m_hero_weapon == 5) {
			Anm.play(g, "16" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}
		 	
		

		int xHP= Anm.getLocatorX(interfaceAnim, "L1");
		int yHP= Anm.getLocatorY(interfaceAnim, "L1");
		// m_heroLife is a percentage. The clip reveals that share of the bar. For example, life 50
		// with GUI_INGAME_HP_DX 60 shows 30 pixels.
		int tmpHP_dx = ((m_heroLife) * GUI_INGAME_HP_DX) / 100;
		G.setGlobClip(new Rect(xHP+xInterfacePos,0,tmpHP_dx,IScreen.SCREEN_HEIGHT));
		Anm.play(g, "18" , "interface.anm3", false,xHP+xInterfacePos ,yInterfacePos+yHP, 0 ,0, false, false);			
		G.resetGlobalClip();
		int xEnergy= Anm.getLocatorX(interfaceAnim, "L4");
		int yEnergy= Anm.getLocatorY(interfaceAnim, "L4");
		// m_heroEnergy runs 0..10000. For example, 2500 with GUI_ENERGY_HP_DX 80 shows 20 pixels.
		// The clip starts GUI_ENERGY_HP_DX left of locator L4, so the bar fills from its left end.
		int tmpEnergy_dx = m_heroEnergy * GUI_ENERGY_HP_DX / 10000;
		
		G.setGlobClip(new Rect(xEnergy-GUI_ENERGY_HP_DX+xInterfacePos,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
		Anm.play(g, "25" , "interface.anm3", false,xEnergy+xInterfacePos ,yInterfacePos+yEnergy, 0 ,0, false, false);
		G.resetGlobalClip();
		
		
		// Below 1000, a tenth of full energy, the warning animation loops over the bar.
		if(m_heroEnergy<1000)
			Anm.play(g, "26" , "interface.anm3", false,xEnergy+xInterfacePos ,yInterfacePos+yEnergy,  Game.m_ptr.lastUpdateTime,0, true, false);
		  
		// Each notification shows for 2500 ms from its start time. Several can be drawn in the
		// same frame.
		if (Game.m_ptr.lastUpdateTime - m_currentSwitcherDescBeginShowTime < 2500) {
			GUI.m_ptr.draw_notificationWnd(
					g,Game.m_ptr. lastUpdateTime
							- m_currentSwitcherDescBeginShowTime,
					2500, m_currentSwitcherDescText);
		}
		if(Game.m_ptr.lastUpdateTime - m_checkPointLastTime < 2500)
		{
			String checkPointStr = Res.str(324);
			GUI.m_ptr.draw_notificationWnd(g, Game.m_ptr.lastUpdateTime - m_checkPointLastTime, 2500, checkPointStr);
		}
		if(Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime < 2500)
		{
			String foundEmblemsStr = Res.str(325);
			GUI.m_ptr.draw_notificationWnd(g, Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime, 2500, foundEmblemsStr);
			
			Anm emblemsAnim = Anm.get("interface.anm3", "24");
			int itemHeight= emblemsAnim.getGP().rects[68].h;
			int itemWidth= emblemsAnim.getGP().rects[68].w;
			int count = GetTotalUpgradePointsOnLevel();
			int countOnMap = GetUpgradePointsOnMap();
			
			int spaceDX=itemWidth/10;
			// The window holds count items plus one spare item width of padding, with count-1 gaps
			// of a tenth of an item. For example, itemWidth 20 and count 3 give 60+20+4 = 84.
			int wWnd=itemWidth*count+itemWidth+(spaceDX*(count-1));
			int hWnd=itemHeight;
			int wndOffset=20;
			GUI.m_ptr.draw_borderGUIWnd(g, hWnd, (IScreen.SCREEN_HEIGHT-hWnd)/2+wndOffset , wWnd, (IScreen.SCREEN_WIDTH-wWnd)/2, true);
			for(int i=0;i!=count;i++)
			{
				int xPos = ((IScreen.SCREEN_WIDTH-wWnd)/2)+(i*itemWidth)+(itemWidth/2)+(i>0?spaceDX*i:0);
				int yPos = (IScreen.SCREEN_HEIGHT/2) - itemHeight/2+wndOffset;
				// Found emblems are total minus those still on the map. Found slots are drawn
				// first and empty slots after them.
				if(i<count-countOnMap)
				{
					// Only the newest found slot blinks. After 833 ms it is drawn steadily.
					if(i==count-countOnMap-1)
					{
						// the most recently found emblem blinks for a while
						if((Game.m_ptr.lastUpdateTime % 80 > 40) ||
							(Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime > 833))
						{
							G.drawSprite(g, emblemsAnim.getGP(), 68, false, xPos, yPos);//draw already.
						}
					}
					else
					{
						G.drawSprite(g, emblemsAnim.getGP(), 68, false, xPos, yPos);//draw already.
					}
				}
				else
				{
					G.drawSprite(g, emblemsAnim.getGP(), 81, false, xPos, yPos);//draw void
				}
			}
		}
		// The achievement window shows for 1000 ms.
		if(Game.m_ptr.lastUpdateTime - m_currentAchievementBeginTime < 1000)
		{
			GUI.m_ptr.draw_achvmentWnd(g, (int)(Game.m_ptr.lastUpdateTime - m_currentAchievementBeginTime), 1000, m_currentAchievementType);
		}

	}

	/**
	 * This counts figures whose parsed type is 42. A name that fails to parse is printed and
	 * skipped.
	 */
	public int GetTotalUpgradePointsOnLevel()
	{
		int retVal = 0;
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			try {
				switch (parse[0]) {
				case 42:
					retVal++;
					break;
				}
			} catch (Exception e2) {
				System.out.println("GetTotalUpgradePointsOnLevel: " + nameFig);
			}
		}
		return retVal;
	}

	public boolean IfGeometryObjectOnLevel(int geometryID)
	{
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			try {
				if(parse[0] == geometryID)
					return true;

			} catch (Exception e2) {
				System.out.println("IfGeometryObjectOnLevel: " + nameFig);
			}
		}
		return false;
	}

	public boolean IfGeometryZoneOnLevel(int zoneType)
	{
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			try {
				// For a type 50 zone figure, the zone type is field 8. Shorter parses are skipped.
				if(parse[0] == 50 && parse.length>8)
				{
					if(zoneType == parse[8])
						return true;
				}
			} catch (Exception e2) {
				System.out.println("IfGeometryObjectOnLevel: " + nameFig);
			}
		}
		return false;
	}

	public int GetUpgradePointsOnMap()
	{
		int retVal = 0;
		// Records are 5 ints each. Integer division ignores a trailing partial record, and item id
		// 3 counts as an upgrade point.
		for(int i=0;i!=m_bonusObjects.length/5;i++)//ItemsID,x,y,state,disable_timeline_start==5
		{
			int offset = i*5;
			if(m_bonusObjects[offset+0] == 3)
			{
				retVal++;
			}
		}		
		return retVal;
	}

	int GetEnergyItemsOnMap()
	{
		int retVal = 0;
		for(int i=0;i!=m_bonusObjects.length/5;i++)//ItemsID,x,y,state,disable_timeline_start==5
		{
			int offset = i*5;
			// Item ids 1 and 2 both count as energy items.
			if(m_bonusObjects[offset+0] == 2 || m_bonusObjects[offset+0] == 1)
			{
				retVal++;
			}
		}		
		return retVal;		
	}

	/**
	 * Game-side input and hero animation logic. m_state picks which key handlers run, m_heroState
	 * picks the hero animation, and the two mini-game sub-states (telekinesis, train sight) follow
	 * their own press/release pairs.
	 */


    // weapons 
    private int m_hero_weapon = 0;

    private int m_hero_weaponIndex = 0;


    /**
     * Zone tracking and any caught moving object are reset to -1 for every level type, before the
     * per-type branches run.
     */
    public void RestartLevel() {
        m_currentZone = -1;
        m_lastChangeZoneTime = -1L;
        m_lastZone = -1;
        m_heroCatchedMovingObjectId = -1;
        // level types 2, 7 and 8 are mini-games with their own restart
        if (m_currLevelType != 2 && m_currLevelType != 7 && m_currLevelType != 8) {
            if (m_ifCheckPointAvailable) {
                restoreCheckPointData();
            } else {
                restoreUpgradesPoints();
                m_heroEnergyItemsCountOnLevel = 0;
                m_scoreOnLevel = 0;
                m_killedCountOnLevel = 0;
                m_heroLife = 100;
                ClearAllLogic();
                AddAllObjectsAndEnemyAtLevel();
            }
            // Set on every restart outside the mini-games, whether or not a checkpoint was used.
            m_achievementIfRestartLevel = true;
            m_achievementEnergyOnThisLevel = 0;
            m_achievementIfSkipMovieOnThisLevel = false;
            m_hero_weapon = 0;
            m_hero_weaponIndex = 0;
            // The hero state and game state are set before the camera moves, so the camera follows
            // the hero's restored position.
            ChangeHeroState(10);
            setState(0);
            mWantCamX = m_heroPosX;
            mWantCamY = m_heroPosY;
            // The target is set to the hero first, and then the camera is updated with the true
            // flag, so it starts on the hero rather than at its old position.
            UpdateCameraWantPos(true);
            updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
        }
        if (m_currLevelType == 2) {
            ClearAllLogic();
            InitRaceBossMiniGame();
            m_achievementIfDamageOnRaceLevel = false;
        }
        if (m_currLevelType == 8) {
            ClearAllLogic();
            InitRaceMiniGame();
            m_achievementIfDamageOnRaceLevel = false;
        }
        // Unlike types 2 and 8, this type does not reset m_achievementIfDamageOnRaceLevel.
        if (m_currLevelType == 7) {
            ClearAllLogic();
            InitTrainMiniGame();
        }
    }


    // Every weapon is currently available
    boolean ifWeaponEnable(int weapon) {
        return true;
    }


    private int m_stateBeforeIngameMenu;

    private int m_currentMovieTime = 0;

    private int m_telekinesisState = 0;

    private int m_trainSightState = 0;


    public void KeyPressed(int keyCode) {
        // The branches in this else-if chain are tested in order. In state 26, KEY_SOFT2 pauses here,
        // so it never reaches the yes/no confirm below. Only key 12 confirms there.
        if (m_state == 8 || m_state == 28) {
            if (keyCode == 12) {
                setState(23);
            }
        } else if (m_state == 27) {
            if (keyCode == IKeys.KEY_SOFT1 || keyCode == IKeys.KEY_SOFT2 ||
                    keyCode == 12) {

                Game.m_ptr.ExitFromGameToMenu();
            }
        } else if ((m_state == 0 || m_state == 7 || m_state == 11 || m_state == 15 || m_state == 20 || m_state == 18 || m_state == 19 || m_state == 26) && keyCode == IKeys.KEY_SOFT2) {
            Game.m_ptr.pause();
            setState(17);
        } else {
            // skip the movie
            if (m_state == 5 && keyCode == IKeys.KEY_SOFT1)
            {
                m_achievementIfSkipMovieOnThisLevel = true;
                // Moving the movie clock 1,000,000 past now and putting the dialog index at the
                // end of m_ActionTrackTimes marks every remaining track entry as passed.
                m_currentMovieTime = Game.m_ptr.lastUpdateTime + 1000000;
                m_NumCurDialog = m_ActionTrackTimes.length;
            }

            // in-game menu
            if (m_state == 17) {
                GUI.m_ptr.KeyPressed(keyCode);
                // GUI sees the key first, so the selection it checks has already moved with this
                // key.
                if ((keyCode == 12 || keyCode == IKeys.KEY_SOFT2) && GUI.m_ptr.m_currentSelPos == 0) {
                    Game.m_ptr.resume();
                    // The hero is put back to state 10 unless it is in state 20 or the level is a
                    // mini-game (types 2, 7, 8).
                    if (m_heroState != 20 && (m_currLevelType != 8 && m_currLevelType != 2 && m_currLevelType != 7))
                    {
                        ChangeHeroState(10);
                    }
                    setState(m_stateBeforeIngameMenu);
                    // Return at once. setState has changed m_state, and the checks below would
                    // otherwise handle the same key again under the restored state.
                    return;
                } else if ((keyCode == 12 || keyCode == IKeys.KEY_SOFT2) && GUI.m_ptr.m_currentSelPos == 1) {
                    Game.m_ptr.resume();
                    restoreUpgradesPoints();
                    setState(m_stateBeforeIngameMenu);
                    Game.m_ptr.ExitFromGameToMenu();
                    return;
                }
            }

            // The state blocks below are separate ifs, not else-ifs. A block that changes m_state
            // can let a later block see the same key.
            if (m_state == 0) {
                UpdateHeroPressKey(keyCode);
            } else {
                if (m_state == 15) {
                    // Direction keys are taken only from telekinesis state 1. Each press maps to a
                    // state that KeyReleased turns back into 1, for example key 9 to state 4 and
                    // back.
                    if (m_telekinesisState == 1) {
                        if (keyCode == 9) {
                            setTelekinesisState(4);
                        }
                        if (keyCode == 15) {
                            setTelekinesisState(5);
                        }
                        if (keyCode == 11) {
                            setTelekinesisState(2);
                        }
                        if (keyCode == 13) {
                            setTelekinesisState(3);
                        }
                        if (keyCode == 8) {
                            setTelekinesisState(7);
                        }
                        if (keyCode == 14) {
                            setTelekinesisState(8);
                        }
                        if (keyCode == 10) {
                            setTelekinesisState(9);
                        }
                        if (keyCode == 16) {
                            setTelekinesisState(10);
                        }
                    }
                    if (keyCode == 17)
                    {
                        switchHeroWeapon();
                    }
                    if (keyCode == 18)
                    {
                        // Leaving telekinesis also resets the weapon to 0, as a level restart
                        // does.
                        setState(0);
                        m_hero_weapon = 0;
                        m_hero_weaponIndex = 0;
                    }
                    if ((keyCode == 12 || keyCode == IKeys.KEY_SOFT2) && m_telekinesisState == 1) {
                        setTelekinesisState(6);
                    }
                }
                if (m_state == 18) {
                    // Same key-to-state pairs as telekinesis, except key 16, which has no weapon
                    // switch or exit here.
                    if (m_trainSightState == 1) {

                        if (keyCode == 9) {
                            setTrainSightState(4);
                        }
                        if (keyCode == 15) {
                            setTrainSightState(5);
                        }
                        if (keyCode == 11) {
                            setTrainSightState(2);
                        }
                        if (keyCode == 13) {
                            setTrainSightState(3);
                        }
                        if (keyCode == 8) {
                            setTrainSightState(7);
                        }
                        if (keyCode == 10) {
                            setTrainSightState(9);
                        }
                        if (keyCode == 14) {
                            setTrainSightState(8);
                        }
                        if (keyCode == 16) {
                            setTrainSightState(10);
                        }
                    }
                    if (keyCode == 12 && m_trainSightState == 1) {
                        // Key 12 moves hero state 61 or 62 to 63. Releasing it returns the hero to
                        // 61, not to the state it came from.
                        if (m_heroState == 61 || m_heroState == 62) {
                            ChangeHeroState(63);
                        }
                    }
                }

                // yes/no dialog: 0 restarts the level, 1 exits to the menu
                if (m_state == 4 || m_state == 13 || m_state == 22 || m_state == 26) {
                    if (keyCode == 9) {
                        m_YesNoPosition--;
                    }
                    if (keyCode == 15) {
                        m_YesNoPosition++;
                    }
                    // Keeps the cursor in 0..1, so pressing key 9 at 0 stays at 0.
                    m_YesNoPosition = Tools.clampInt(m_YesNoPosition, 0, 1);
                    // Sound is stopped on every key press while a yes/no dialog is shown, not only
                    // on confirm.
                    SoundManager.stop();
                    if (keyCode == 12 || keyCode == IKeys.KEY_SOFT2) {
                        if (m_YesNoPosition == 0) {
                            RestartLevel();
                        }
                        if (m_YesNoPosition == 1) {
                            restoreUpgradesPoints();
                            Game.m_ptr.ExitFromGameToMenu();
                        }
                        // Returns after confirming, because RestartLevel changes m_state and later
                        // blocks would react to the key.
                        return;
                    }
                }
                if (m_state == 6) {
                    if (keyCode == 12 || keyCode == IKeys.KEY_SOFT2) {
                        // The state is already 5 by the time GUI receives this key.
                        setState(5);
                    }
                    GUI.m_ptr.KeyPressed(keyCode);
                }

                if (m_state == 14) {
                    if (keyCode == 12 || keyCode == IKeys.KEY_SOFT2) {
                        Game.m_ptr.resume();
                        // Goes back to m_prevState rather than a fixed state.
                        setState(m_prevState);
                        return;
                    }
                    GUI.m_ptr.KeyPressed(keyCode);
                }
                if (m_state == 11 || m_state == 12 || m_state == 20)
                {
                    // Steering is taken only from neutral hero state 50. KeyReleased returns to 50
                    // only if the hero is still in the state that matches the released key.
                    if (m_heroState == 50)
                    {
                        if (keyCode == 9) {
                            ChangeHeroState(53);
                        }
                        if (keyCode == 15) {
                            ChangeHeroState(54);
                        }
                        if (keyCode == 11) {
                            ChangeHeroState(51);
                        }
                        if (keyCode == 13) {
                            ChangeHeroState(52);
                        }
                    }

                    if (m_raceHeroPowerState == 2) {
                        // The strict > means 5000 ms alone is not enough. With a begin time of
                        // 10000, a press at 15000 is ignored and a press at 15001 switches to
                        // power state 1 and restarts the timer.
                        if (keyCode == 12 && Game.m_ptr.lastUpdateTime - m_raceHeroPowerBeginStateTime > 5000) {
                            m_raceHeroPowerBeginStateTime = Game.m_ptr.lastUpdateTime;
                            m_raceHeroPowerState = 1;
                        }
                    }
                }
            }

        }

    }


    public void KeyReleased(int keyCode) {
        if (m_state == 0) {
            UpdateHeroReleaseKey(keyCode);
        }

        if (m_state == 11 || m_state == 12 || m_state == 20)
        {
            if (keyCode == 9 && m_heroState == 53) {
                ChangeHeroState(50);
            }
            if (keyCode == 15 && m_heroState == 54) {
                ChangeHeroState(50);
            }
            if (keyCode == 11 && m_heroState == 51) {
                ChangeHeroState(50);
            }
            if (keyCode == 13 && m_heroState == 52) {
                ChangeHeroState(50);
            }
        }
        if (m_state == 15) {
            if (keyCode == 9 && m_telekinesisState == 4) {
                setTelekinesisState(1);
            }
            if (keyCode == 15 && m_telekinesisState == 5) {
                setTelekinesisState(1);
            }
            if (keyCode == 11 && m_telekinesisState == 2) {
                setTelekinesisState(1);
            }
            if (keyCode == 13 && m_telekinesisState == 3) {
                setTelekinesisState(1);
            }
            if (keyCode == 10 && m_telekinesisState == 9) {
                setTelekinesisState(1);
            }
            if (keyCode == 16 && m_telekinesisState == 10) {
                setTelekinesisState(1);
            }
            if (keyCode == 8 && m_telekinesisState == 7) {
                setTelekinesisState(1);
            }
            if (keyCode == 14 && m_telekinesisState == 8) {
                setTelekinesisState(1);
            }
        }
        if (m_state == 18) {
            if (keyCode == 9 && m_trainSightState == 4) {
                setTrainSightState(1);
            }
            if (keyCode == 15 && m_trainSightState == 5) {
                setTrainSightState(1);
            }
            if (keyCode == 11 && m_trainSightState == 2) {
                setTrainSightState(1);
            }
            if (keyCode == 13 && m_trainSightState == 3) {
                setTrainSightState(1);
            }
            if (keyCode == 8 && m_trainSightState == 7) {
                setTrainSightState(1);
            }
            if (keyCode == 10 && m_trainSightState == 9) {
                setTrainSightState(1);
            }
            if (keyCode == 14 && m_trainSightState == 8) {
                setTrainSightState(1);
            }
            if (keyCode == 16 && m_trainSightState == 10) {
                setTrainSightState(1);
            }
            if (keyCode == 12 && m_heroState == 63) {
                ChangeHeroState(61);
            }
        }
    }


    /**
     * Maps a hero state to an animation id string. States with no mapping get "none".
     */
    public String GetHeroAnimationForState(int state, long dt) {

        String result = "none";
        if (state == 10) {
            // The idle animation depends on the weapon. Any weapon above 3 gets "30".
            if (m_hero_weapon == 0) {
                return "62";
            } else if (m_hero_weapon == 1) {
                return "78";
            } else if (m_hero_weapon == 2) {
                return "71";
            } else if (m_hero_weapon == 3) {
                return "74";
            } else {
                return "30";
            }

        } else if (state == 11) {
            // States 11 and 24 set result instead of returning, which ends with the same value at
            // the bottom.
            result = "31";
        } else if (state == 59 || state == 60) {
            return "13";
        } else if (state == 12) {
            return "73";
        } else if (state == 13) {
            return "43";
        } else if (state == 14) {
            return "44";
        } else if (state == 15) {
            return "45";
        } else if (state == 16) {
            return "35";
        } else if (state == 18) {
            return "48";
        } else if (state == 42) {
            return "26";
        } else if (state == 43) {
            return "29";
        } else if (state == 45) {
            return "17";
        } else if (state == 57) {
            return "18";
        } else if (state == 47) {
            return "22";
        } else if (state == 46) {
            return "48";
        } else if (state == 44) {
            return "48";
        } else if (state == 17) {
            return "47";
        } else if (state == 58) {
            return "20";
        } else if (state == 19) {
            // Direction 0 picks the first id; any other direction picks the second.
            if (m_heroDirection == 0) {
                return "67";
            } else {
                return "37";
            }
        } else if (state == 32) {
            if (m_heroDirection == 0) {
                return "67";
            } else {
                return "38";
            }
        } else if (state == 33) {
            if (m_heroDirection == 0) {
                return "69";
            } else {
                return "42";
            }
        } else if (state == 20) {
            if (m_heroDirection == 0) {
                return "51";
            } else {
                return "52";
            }
        } else if (state == 21) {
            return "39";
        } else if (state == 22 || state == 23) {
            return "40";
        } else if (state == 24) {
            result = "55";
        } else if (state == 25) {
            return "32";
        } else if (state == 26) {
            return "33";
        } else if (state == 27) {
            return "34";
        } else if (state == 28) {
            return "35";
        } else if (state == 30) {
            return "48";
        } else if (state == 29) {
            return "36";
        } else if (state == 31) {
            return "41";
        } else if (state == 34) {
            return "49";
        } else if (state == 35) {
            return "54";
        } else if (state == 36) {
            return "83";
        } else if (state == 48) {
            return "24";
        } else if (state == 41)
        {
            return "19";
        } else if (state == 49)
        {
            return "90";
        } else if (state == 37) {
            // other weapons fall through to "none"
            if (m_hero_weapon == 0) {
                return "65";
            } else if (m_hero_weapon == 1) {
                return "79";
            } else if (m_hero_weapon == 2) {
                return "72";
            }
        } else if (state == 38) {
            return "62";
        } else if (state == 39 || state == 40) {
            return "59";
        }
        return result;
    }


    /**
     * Returns true only for the states listed here. State 37 depends on the weapon, in the same
     * way as its animation choice above.
     */
    public boolean GetHeroAnimationRepeatType(int state) {
        if (state == 37) {
            if (m_hero_weapon == 0 || m_hero_weapon == 2) {
                return true;
            } else {
                return false;
            }
        } else if (state == 59 || state == 60) {
            return true;
        } else if (state == 11 || state == 10 || state == 16 || state == 14 || state == 18 || state == 28 || state == 26
                || state == 30 || state == 36 || state == 20 || state == 38 || state == 45 || state == 46
                || state == 47 || state == 48 || state == 49) {
            return true;
        }
        return false;
    }

    int WEAPON3_SPARKLE_OFFSET;
 // время последнего расхода энергии на непрерывное оружие

	long m_heroRestoreEnergyLastTime;

	int m_heroCheckPointPosX;

	int m_heroCheckPointPosY;

	int m_heroScreenPosX;

	int m_heroScreenPosY;

	int m_heroCheckPointLife;


	public void DrawHero(Graphics gr) {
		int xScreen = CnvWorldToScreenX(m_heroPosX);
		int yScreen = CnvWorldToScreenY(m_heroPosY);

		m_heroScreenPosX = xScreen;
		m_heroScreenPosY = yScreen;

        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;

        String anm = GetHeroAnimationForState(m_heroState, dt);
        boolean repeat = GetHeroAnimationRepeatType(m_heroState);
        String anmFileName = "hero.anm3";
        
        boolean inversed = false;
        if (m_heroDirection == 0) {
           inversed = true;
        }
        if (m_heroState == 37 && m_hero_weapon == 0) {

			int weaponAnimDx;
            int xDelta;
            int yDelta;

            // Weapon 0 beam. Its length grows with time since the state began. Only the part added
            // since the last frame is hit-tested, so its length carries over from frame to frame.
            Anm animation = Anm.get("hero.anm3", anm);
            xDelta = Anm.getLocatorX(animation, "FIRE");
            yDelta = Anm.getLocatorY(animation, "FIRE");
            animation = Anm.get("shot.anm3", "12");
            weaponAnimDx = Anm.getLocatorX(animation, "D");

            // Direction 0 faces left, so the muzzle offset and the tile step are mirrored.
            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

            if (!m_hero_weapon_damage_size_stop) {
                // Once the stop flag is set, the length stays frozen for the rest of the shot
                // instead of following the timer.
                m_hero_weapon_damage_size = Tools.move(dt, 0, 0, WEAPON1_DX, WEAPON1_GROW_TIME);

                // This is the growth since the previous frame. The loop below walks exactly this
                // many pixels, starting from the old tip.
                int dxTmp = m_hero_weapon_damage_size - m_hero_weapon_damage_size_last;

                // луч растёт, пока не упрётся в препятствие
                int xTrackPos = x + m_hero_weapon_damage_size_last;
                if (m_heroDirection == 0) {
                   xTrackPos = x - m_hero_weapon_damage_size_last;
                }
                // The beam is tested one world pixel at a time, so a thin obstacle is never
                // skipped.
                for (int tmpi = 0;tmpi != dxTmp;++tmpi) {
                   if (m_heroDirection == 0) {
                      xTrackPos--;
                   } else {
                      xTrackPos++;
                   }
                   if (trackDamageArea(xTrackPos,y)) {
                      m_hero_weapon_damage_size_stop = true;
                      // The length is cut to the pixels walked before the hit. For example, with
                      // last = 30, dxTmp = 10 and a hit at tmpi = 3, the length becomes 33.
                      m_hero_weapon_damage_size = m_hero_weapon_damage_size_last+tmpi;
                      break;
                   }
                }
            }
            // Saved after the walk so the next frame starts from the new tip and does not test the
            // same pixels again.
            m_hero_weapon_damage_size_last = m_hero_weapon_damage_size;

                  x = CnvWorldToScreenX(x);
                  y = CnvWorldToScreenY(y);
                  
                 // The clip trims the last tile to the beam length. When facing left, the
                 // rectangle starts at x - size.
                 Rect globalClip = new Rect(x, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-m_hero_weapon_damage_size, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

                 // Rounds up by one tile so the clip, not the tile count, decides where the beam
                 // ends. With size 100 and a "D" step of 24, 5 tiles cover 120 pixels. The "D"
                 // locator must not be zero.
                 int animCount = m_hero_weapon_damage_size / Math.abs(weaponAnimDx)+1;
                 for (int j = 0; j != animCount; ++j) {
                     Anm.play(gr, "12", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, 0, true, false);
                 }
                     // The clip must be cleared here, or the sparkle and the hero would also be
                     // cut to the beam strip.
                     G.setGlobClip(null);

                     int sparkleDx = (m_heroDirection==0)?-m_hero_weapon_damage_size-WEAPON1_SPARKLE_OFFSET:m_hero_weapon_damage_size+WEAPON1_SPARKLE_OFFSET;
                     Anm.play(gr, "11", "shot.anm3", inversed, x+sparkleDx, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
        }
        // Weapon 2 beam. It has no grow phase and is traced again from the muzzle every frame, up
        // to WEAPON3_DX. If the stop flag is set, the previous weapon 0 length is used as the cap
        // instead.
        if (m_heroState == 37 && m_hero_weapon == 2) {
			int weaponAnimDx;
            Anm animation = Anm.get("hero.anm3", anm);
            int xDelta = Anm.getLocatorX(animation, "FIRE");
            int yDelta = Anm.getLocatorY(animation, "FIRE");
            animation = Anm.get("shot.anm3", "19");
            weaponAnimDx = Anm.getLocatorX(animation, "D");
            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

            int size;
            size = WEAPON3_DX;
            if (m_hero_weapon_damage_size_stop) {
               size = m_hero_weapon_damage_size;
            }
                int xTrackPos = x;
                for (int tmpi = 0;tmpi != size;++tmpi) {
                   if (m_heroDirection == 0) {
                      xTrackPos--;
                   } else {
                      xTrackPos++;
                   }
                   if (trackDamageArea(xTrackPos,y)) {
                      size = tmpi;
                      break;
                   }
                }
                // Kept in the shared "last" field, which weapon 0 uses as its starting tip.
                m_hero_weapon_damage_size_last = size;

                 x = CnvWorldToScreenX(x);
                 y = CnvWorldToScreenY(y);
                 Rect globalClip = new Rect(x, 0, size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-size, 0, size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

                 int animCount = size / Math.abs(weaponAnimDx)+1;
                 for (int j = 0; j != animCount; ++j) {
                     Anm.play(gr, "19", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
                 }
                     G.setGlobClip(null);

                     int sparkleDx = -size - WEAPON3_SPARKLE_OFFSET;
                     if (m_heroDirection != 0) {
                        sparkleDx = +size + WEAPON3_SPARKLE_OFFSET;
                     }
                     Anm.play(gr, "18", "shot.anm3", inversed, x+sparkleDx, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
        }
        // Beam fade-out. It reuses the firing pose's FIRE locator and the frozen beam length.
        // After the "13" animation's duration it returns to state 10, and the clip is still
        // cleared after that.
        if (m_heroState == 38) {
            String anm2 = GetHeroAnimationForState(37, dt);
            Anm animation = Anm.get("hero.anm3", anm2);
            int xDelta = Anm.getLocatorX(animation, "FIRE");
            int yDelta = Anm.getLocatorY(animation, "FIRE");

            animation = Anm.get("shot.anm3", "12");
            int weaponAnimDx = Anm.getLocatorX(animation, "D");

            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

      x = CnvWorldToScreenX(x);
      y = CnvWorldToScreenY(y);

                 Rect globalClip = new Rect(x, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-m_hero_weapon_damage_size, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

              int animEndShootLenght = Anm.get("shot.anm3", "13").getDur();
              int animCount = m_hero_weapon_damage_size / Math.abs(weaponAnimDx)+1;
              for (int j = 0; j != animCount; ++j) {
                  Anm.play(gr, "13", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, false, false);
              }
                if (dt > animEndShootLenght) {
                     ChangeHeroState(10);
                }
                     G.setGlobClip(null);
        }

                // States 59 and 60 use the sphere animation file and skip the blinking below.
                if (m_heroState == 60 || m_heroState == 59) {
                   anmFileName = "hero_sphere.anm3";
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   if (m_boss4DrawOnHeroReverseDamage) {
                   Anm.play(gr, "27", "boss_4.anm3", inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   }
                } else if (ifHeroInvulnrable()) {
                   // мигание неуязвимого героя
                   if (Game.m_ptr.lastUpdateTime % 200 > 100) {
                   // The hero is visible for 100 ms out of every 200 ms.
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   }
                } else {
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                }
	}


	/**
	 * The order matters. Movement comes first, then energy drain. Sensors are rebuilt from the new
	 * position before collisions read them.
	 */
	private void updateHero() { // обновление героя и восстановление энергии
	    updateHeroMovement(true);
        updateHeroContinuousWeapon();
        updateHeroSensors();
        resolveHeroCollisions();

        // Energy is restored at most every 40 ms and scaled by the elapsed time. With speed 20 and
        // dt = 50, that adds 10 units. The result is clamped to 0..10000.
        long dt = Game.m_ptr.lastUpdateTime - m_heroRestoreEnergyLastTime;
            if (dt > 40) {
                m_heroRestoreEnergyLastTime = Game.m_ptr.lastUpdateTime;
                m_heroEnergy += (HERO_RESTORE_ENERGY_SPEED * dt) / 100;
                m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
            }
	}


	/**
	 * Layout of the sensor pairs as (x, y): 0-3 are the lower left/right, 4-7 the middle
	 * left/right, 8-11 the upper left/right, and 12-13 the center. The array needs at least 14
	 * entries. The Y offsets are added, so their sign decides whether a sensor is above or below
	 * the center.
	 */
	private void updateHeroSensors() {
             m_hero_sensors[0] = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;
             m_hero_sensors[1] = m_heroPosY + HERO_SENSOR_DOWN_OFFSET_Y;
             m_hero_sensors[2] = m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X;
             m_hero_sensors[3] = m_heroPosY + HERO_SENSOR_DOWN_OFFSET_Y;

                     m_hero_sensors[4] = m_heroPosX - HERO_SENSOR_MIDDLE_OFFSET_X;
                     m_hero_sensors[5] = m_heroPosY + HERO_SENSOR_MIDDLE_OFFSET_Y;
                     m_hero_sensors[6] = m_heroPosX + HERO_SENSOR_MIDDLE_OFFSET_X;
                     m_hero_sensors[7] = m_heroPosY + HERO_SENSOR_MIDDLE_OFFSET_Y;

                     m_hero_sensors[8] = m_heroPosX - HERO_SENSOR_UP_OFFSET_X;
                     m_hero_sensors[9] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;
                     m_hero_sensors[10] = m_heroPosX + HERO_SENSOR_UP_OFFSET_X;
                     m_hero_sensors[11] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;

                     m_hero_sensors[12] = m_heroPosX;
                     m_hero_sensors[13] = m_heroPosY;
	}


	/**
	 * Horizontal motion is set from the position at the start of the substate, not added per
	 * frame. Speed is scaled by 100 and dt is in ms. For example, 12000 * 500 / 100000 = 60 units
	 * in half a second, which is 120 units per second.
	 */
	private void updateHeroSubStateMovement() {
		long dt = Game.m_ptr.lastUpdateTime - m_heroBeginSubStateTime;

        long speed = HERO_JUMP_SPEED_DX;
        // States 18 and 30 drift at the slower free-drop speed, 50 units per second.
        if (m_heroState == 18 || m_heroState == 30) {
           speed = HERO_FREE_DROP_SPEED_DX;
        }
                    // Substate 1 moves left and substate 2 moves right. Any other value leaves X
                    // unchanged.
                    if (m_heroSubState == 1) {
                       m_heroPosX = m_heroBeginSubStatePosX - (int) ((speed * dt) / 100000);
                    }
                    if (m_heroSubState == 2) {
                       m_heroPosX = m_heroBeginSubStatePosX + (int) ((speed * dt) / 100000);
                    }
                    
	}


	/**
	 * Only weapons 0, 2, 4 and 5 drain energy, and only in states 37, 59, 60 and 63. The drain
	 * happens at most every 40 ms and is scaled by the elapsed time.
	 */
	private void updateHeroContinuousWeapon() { // расход энергии на непрерывное оружие
	    long dt = Game.m_ptr.lastUpdateTime - m_heroContinuousWeaponUpdateLastTime;
                            if (m_heroState == 37 || m_heroState == 59 || m_heroState == 60 || m_heroState == 63) {

								int cost = GetEnergyCostForWeapon(m_hero_weapon);
								if ((m_hero_weapon == 0 || m_hero_weapon == 2 || m_hero_weapon == 4 || m_hero_weapon == 5) && dt > 40) {
									m_heroContinuousWeaponUpdateLastTime = Game.m_ptr.lastUpdateTime;
									m_heroEnergy -= ((cost) * dt) / 100;
									m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
									// An empty store ends the weapon in its own way. Weapon 0
									// fades out through state 38, weapon 4 falls back to weapon 0,
									// and weapon 5 goes to state 61.
									if (m_heroEnergy == 0) {
                                        if (m_hero_weapon == 0) {
                                           ChangeHeroState(38);
                                        }
                                        if (m_hero_weapon == 2) {
                                           ChangeHeroState(10);
                                        }
                                        if (m_hero_weapon == 4) {
                                           m_hero_weapon = 0;
                                           ChangeHeroState(10);
                                        }
                                        if (m_hero_weapon == 5) {
                                           ChangeHeroState(61);
                                        }
									}
								}
                            }
	}


	private void checkHeroForDropDeath() {
		// Death is checked 5 units below the feet, where passability 3 counts as deadly, or when
		// the hero is below the map. The state-44 guard keeps it from firing again every frame.
		if (m_heroState != 44 && (getPassabilityCollision(m_heroPosX, m_heroPosY + 5, m_LevelPassMap, 0, 0, false, false, true) == 3 || m_heroPosY > Map.getHeight())) {
                m_heroLife = 1;
                    ChangeHeroState(44);
                    setState(4);
                    StopCamera();
		}
	}


	private int GetHeroEnergyLevel() {
		return m_heroEnergy;
	}

        public void SetHeroEnergyLevel(int energy) {
		m_heroEnergy = energy;
	}


    public static int getWeaponUpgradeLevel(int type) {
        return m_weaponUpgradeLevel[type];
    }

    public static void setWeaponUpgradeLevel(int type, int points) {
        m_weaponUpgradeLevel[type] = points;
    }

    public static int getUpgradesPointsCount() {
        return m_WeaponUpgradePoints;
    }

    public static void setUpgradesPointsCount(int points) {
        m_WeaponUpgradePoints = points;
    }


    /**
     * Only types 0..4 are copied, so both arrays must be allocated and hold at least 5 entries.
     */
    public static void backupUpgradesPoints() {
        m_WeaponUpgradePointsBeforeStartLevel = m_WeaponUpgradePoints;
        for (int i = 0;i != 5;++i) {
            m_weaponUpgradeLevelBeforeStartLevel[i] = m_weaponUpgradeLevel[i];
        }
    }


    public static void restoreUpgradesPoints() {
        m_WeaponUpgradePoints = m_WeaponUpgradePointsBeforeStartLevel;
        for (int i = 0;i != 5;++i) {
           m_weaponUpgradeLevel[i] = m_weaponUpgradeLevelBeforeStartLevel[i];
        }
    }


    /**
     * Both checkpoint arrays must be at least as long as the live arrays. Energy is not saved
     * here.
     */
    public void saveCheckPointData() {
                  
                   for (int i = 0;i != m_enemies.length;++i) {
                      m_enemiesCheckPoint[i] = m_enemies[i];
                   }
                   for (int i = 0;i != m_zones.length;++i) {
                      m_zonesCheckPoint[i] = m_zones[i];
                   }
                   m_heroCheckPointPosX = m_heroPosX;
                   m_heroCheckPointPosY = m_heroPosY;
                   m_heroCheckPointLife = m_heroLife;
    }


    public void restoreCheckPointData() {

                for (int i = 0;i != m_enemies.length;++i) {
                   m_enemies[i] = m_enemiesCheckPoint[i];
                }
                for (int i = 0;i != m_zones.length;++i) {
                   m_zones[i] = m_zonesCheckPoint[i];
                }
                m_heroPosX = m_heroCheckPointPosX;
                m_heroPosY = m_heroCheckPointPosY;
                // Restoring always gives full life (100) and full energy (10000).
                m_heroLife = 100;
                m_heroEnergy = 10000;
        }


	/**
	 * Weapon type n reads the WEAPONn+1 fields, and upgrade level n picks UPGRADEn+1. A type
	 * outside 0..5 or a level outside 0..4 leaves the cost at 0.
	 */
	public int GetEnergyCostForWeapon(int weaponType) {
		int retVal = 0;
		if (weaponType == 0) {
			switch (getWeaponUpgradeLevel(0)) {
				case 0:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 1) {
			switch (getWeaponUpgradeLevel(1)) {
				case 0:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 2) {
			switch (getWeaponUpgradeLevel(2)) {
				case 0:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 3) {
			switch (getWeaponUpgradeLevel(3)) {
				case 0:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 4) {
			switch (getWeaponUpgradeLevel(4)) {
				case 0:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 5) {
			// Type 5 has no upgrade switch, so it always costs the level-0 price of the WEAPON5
			// fields, 100.
			retVal = WEAPON5_ENEGRY_COST_UPGRADE1;
		}

		return retVal;
	}


	public int GetSlowZoneLifeTime() {
		int retVal = ZONE_WEAPON_SLOW_LIFE_TIME;

		// The lifetime follows the upgrade level of weapon 0 and adds 2000 per level, from 7000 at
		// level 0 to 15000 at level 4. Any other level keeps the base 7000.
		switch (getWeaponUpgradeLevel(0)) {
			case 0:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME;
				break;
			case 1:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 2000;
				break;
			case 2:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 4000;
				break;
			case 3:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 6000;
				break;
			case 4:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 8000;
				break;
		}

		return retVal;
	}


	// Damage as a percentage of the base damage of 15
	public int GetDamageForWeapon(int weaponType) {
		// Only types 0 and 2 scale with upgrades. Other types, and levels outside 0..4, stay at
		// 100, the unscaled damage.
		int retVal = 100;

		if (weaponType == 0) {
			switch (getWeaponUpgradeLevel(0)) {
				case 0:
					retVal = WEAPON1_DAMAGE_UPGRADE1 * 100 / 15;
					break;
				case 1:
					// Integer division truncates, so 20 * 100 / 15 gives 133, not 133.33. Level 4
					// gives 50 * 100 / 15 = 333.
					retVal = WEAPON1_DAMAGE_UPGRADE2 * 100 / 15;
					break;
				case 2:
					retVal = WEAPON1_DAMAGE_UPGRADE3 * 100 / 15;
					break;
				case 3:
					retVal = WEAPON1_DAMAGE_UPGRADE4 * 100 / 15;
					break;
				case 4:
					retVal = WEAPON1_DAMAGE_UPGRADE5 * 100 / 15;
					break;
			}
		} else if (weaponType == 2) {
			switch (getWeaponUpgradeLevel(2)) {
				case 0:
					// Weapon 2 grows in steps of 15, so its levels give exact multiples: 100, 200,
					// 300, 400, 500.
					retVal = WEAPON3_DAMAGE_UPGRADE1 * 100 / 15;
					break;
				case 1:
					retVal = WEAPON3_DAMAGE_UPGRADE2 * 100 / 15;
					break;
				case 2:
					retVal = WEAPON3_DAMAGE_UPGRADE3 * 100 / 15;
					break;
				case 3:
					retVal = WEAPON3_DAMAGE_UPGRADE4 * 100 / 15;
					break;
				case 4:
					retVal = WEAPON3_DAMAGE_UPGRADE5 * 100 / 15;
					break;
			}
		}

		return retVal;
	}

    long LEVEL_BOSS1_BOMB_RELOAD_SPEED = 5L;

    int m_hero_begin_invulnerableTime;

    int m_currentSwitcherID_offset;


    /**
     * Recomputes the hero position for the current state from the time elapsed since that state
     * began. The position is not accumulated frame by frame, so a long or short frame changes only
     * how far along the path the hero is. When ifSetLastPos is true, the previous position is
     * saved first, before any branch moves the hero.
     */
    private void updateHeroMovement(boolean ifSetLastPos) {
        // dt is measured from the start of the current state, in the same units as the timing
        // constants below.
        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;

        if (ifSetLastPos) {
            m_heroLastPosX = m_heroPosX;
            m_heroLastPosY = m_heroPosY;

        }
        
        if (m_heroState == 11) {
            if (m_heroDirection == 0) {
                // Direction 0 moves the hero toward smaller X, and any other value moves it toward
                // larger X. The same rule is used in every branch below.
                m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_SPEED_DX / 100000);
            }
            else {
                m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_SPEED_DX / 100000);
            }
            m_heroPosY = m_heroBeginStatePosY;
        }
        else {
            if (m_heroState == 10) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            }
            else if (m_heroState == 34) {
                m_heroPosY = m_heroBeginStatePosY;
                // Braking lasts HERO_RUN_BREAK_TIME. The longest slide is 350 * 5500 / 100000 = 19
                // units. On the frame the brake ends, the hero goes idle and X is not updated.
                if (dt > HERO_RUN_BREAK_TIME) {
                    ChangeHeroState(10);
                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_RUN_BREAK_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_RUN_BREAK_SPEED_DX / 100000);
                    }
                }
            }
            else if (m_heroState == 60) {
                if (m_heroDirection == 0) {
                    m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_SPEED_DX / 100000);
                }
                else {
                    m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_SPEED_DX / 100000);
                }
                m_heroPosY = m_heroBeginStatePosY;
            }
            else if (m_heroState == 59) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            } else if (m_heroState == 39) {
            	Anm switchAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animSwitchLenght = switchAnim.getDur();

                if (dt > animSwitchLenght) {
                    ChangeHeroState(10);
                    
                    // The hero is returned to idle before the switching process starts.
                    startSwitchingProcess(m_currentSwitcherID_offset);
                }
            } else if (m_heroState == 48) {
                // charge the boss level bomb while the hero holds the cannon
                long dtLast = Game.m_ptr.lastUpdateTime - m_boss1Level_bomb_lastUpdateTime;

                // dtLast is cast to int before it is multiplied. The charge grows by 5 per time
                // unit, so an empty bomb needs 100000 / 5 = 20000 units to fill.
                m_boss1Level_bomb_level = (int) (m_boss1Level_bomb_level + (int) dtLast * LEVEL_BOSS1_BOMB_RELOAD_SPEED);
                // The clamp makes the level land exactly on 100000, which the equality check below
                // relies on.
                m_boss1Level_bomb_level = Tools.clampInt(m_boss1Level_bomb_level, 0, 100000);
                m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
                if (m_boss1Level_bomb_level == 100000) {
                    ChangeHeroState(49);
                    setState(24);
                }
            } else if (m_heroState == 49) {
                // the hero stays where he is
            }else if (m_heroState == 40) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm switchAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animSwitchLenght = switchAnim.getDur();

                if (dt > animSwitchLenght) {
                    ChangeHeroState(10);
                    if (m_heroCatchedMovingObjectId != -1) {
                        // Each moving object occupies 16 consecutive ints in m_movingObjects, so
                        // the record offset is the object id times 16. An id of -1 means no object
                        // was caught, and nothing is switched.
                        int offset = m_heroCatchedMovingObjectId * 16;
                        switchMovingObject(offset);
                    }
                }
            }else if (m_heroState == 41) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm hitAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animHitLenght = hitAnim.getDur();

                if (dt > animHitLenght) {
                    ChangeHeroState(10);
                    // The invulnerability window starts when the hit animation ends, not when the
                    // hit happened.
                    m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
                }
            }else if (m_heroState == 37 && m_hero_weapon == 1) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm shootAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int shootHitLenght = shootAnim.getDur();

                if (dt > shootHitLenght) {
                    ChangeHeroState(10);
                }

                // the bullet leaves the gun once, a short delay after the shot animation starts
                if ((m_hero_weapon == 1) && (dt > WEAPON2_BULLET_ADD_DELAY_TIME) && !m_ifweaponShooted) {
                    // The flag is set before the bullet is added. While it stays true, later
                    // frames of the same shot add no more bullets.
                    m_ifweaponShooted = true;

                    int xOffset = Anm.getLocatorX(shootAnim, "FIRE");
                    int yOffset = Anm.getLocatorY(shootAnim, "FIRE");
                    int angle = 0;
                    // When facing direction 0, the FIRE locator is mirrored and the bullet travels
                    // at 180 degrees.
                    if (m_heroDirection == 0) {
                        angle = 180;
                        xOffset = -xOffset;
                    }
                    AddBullet(6, xOffset + m_heroPosX, yOffset + m_heroPosY, angle,
                            m_heroBullets);
                    
                    int cost = GetEnergyCostForWeapon(m_hero_weapon);
                    
                    m_heroEnergy -= cost;
                    // Energy is kept within 0..10000. A cost larger than the remaining energy
                    // leaves 0, never a negative value.
                    m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
                }
            }
            else if (m_heroState == 12) {
            	Anm climbAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animClimbLenght = climbAnim.getDur();

                if (dt > animClimbLenght) {

                    int xOffset = Anm.getLocatorX(climbAnim, "1");
                    int yOffset = Anm.getLocatorY(climbAnim, "1");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    // After the climb offset is applied, Y is snapped. If sensor 12 collides, the
                    // hero moves to the nearest free Y. Otherwise he moves down to the nearest
                    // occupied Y, searching with the 9500 passed here.
                    if (ifSensorCollided(12)) {
                        m_heroPosY = GetNearestFreePosY(m_heroPosY, m_heroPosX, true);
                    }
                    else {
                        m_heroPosY = GetNearestNotFreePosY(m_heroPosY, 9500, m_heroPosX, true);
                    }
                    ChangeHeroState(10);
                }
            }
            else if (m_heroState == 13) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                // The last position is kept equal to the current one during the jump wind-up, so
                // holding still here is not seen as movement.
                m_heroLastPosX = m_heroPosX;
                m_heroLastPosY = m_heroPosY;

            	Anm  jumpBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animJumpBeginLenght = jumpBeginAnim.getDur();

                if (dt > animJumpBeginLenght) {
                    int xOffset = Anm.getLocatorX(jumpBeginAnim, "D");
                    int yOffset = Anm.getLocatorY(jumpBeginAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    // The jump starts from the D locator offset, mirrored for direction 0.
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    ChangeHeroState(14);
                }
            }
            else if (m_heroState == 14) {
                // The upward phase lasts HERO_JUMP_UP_TIME. The rise is at most 200 * 13500 /
                // 100000 = 27 units, with 200 * 12000 / 100000 = 24 units sideways.
                if (dt > HERO_JUMP_UP_TIME) {
                    dt = HERO_JUMP_UP_TIME;
                    ChangeHeroState(15);

                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                    }

                    m_heroPosY = m_heroBeginStatePosY - (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                }
            }
            else if (m_heroState == 35) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm borderMovementAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int borderMovementLenght = borderMovementAnim.getDur();

                if (dt > borderMovementLenght) {
                    ChangeHeroState(10);
                }

            }
            else if (m_heroState == 15) {
            	Anm changeDirAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int changeDirLenght = changeDirAnim.getDur();

                if (dt > changeDirLenght) {
                    ChangeHeroState(16);
                }

            }
            else if (m_heroState == 16) {
                if (m_heroDirection == 0) {
                    m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                }
                else {
                    m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                }
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                // HERO_JUMP_UP_TIME * 4 / 4 equals HERO_JUMP_UP_TIME, so this descent lasts as
                // long as the rise before the hero switches to state 18.
                if (dt > HERO_JUMP_UP_TIME * 4 / 4) {
                    ChangeHeroState(18);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 18) {
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 42) {
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 17) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(10);
                }
            }else if (m_heroState == 58) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(47);
                }
            }else if (m_heroState == 43) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm electroAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int electroLenght = electroAnim.getDur();

                if (dt > electroLenght) {
                    ChangeHeroState(10);
                    m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
                }
            }
            else if (m_heroState == 31) {
                // The wall jump rises for up to 700 time units. That is 700 * 12000 / 100000 = 84
                // units up and 700 * 9000 / 100000 = 63 units sideways.
                if (dt > HERO_JUMP_UP_FROM_WALL_TIME) {
                    dt = HERO_JUMP_UP_FROM_WALL_TIME;
                    ChangeHeroState(15);

                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DX / 100000);
                    }

                    m_heroPosY = m_heroBeginStatePosY - (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DY / 100000);
                }
            }
            else if ((m_heroState == 19) || (m_heroState == 32)
                    || (m_heroState == 33)) {
            	Anm hitchBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchBeginLenght = hitchBeginAnim.getDur();

                if (dt > hitchBeginLenght) {
                    ChangeHeroState(20);
                }

            }
            else if (m_heroState == 24) {
            	Anm hitchFromIdleAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchFromIdleLenght = hitchFromIdleAnim.getDur();

                if (dt > hitchFromIdleLenght) {

                    // The hero is repositioned only when the passability check at the last corner
                    // returns 2. Corner type 0 turns him toward direction 1. The other corner type
                    // turns him toward direction 0 and also shifts him back by
                    // HERO_HITCH_OFFSET_DX.
                    int value = getPassabilityCollision(m_lastCornerPosX, m_lastCornerPosY, m_LevelPassMap, 0, 0, false,
                            false,
                            true);
                    if (value == 2) {
                        if (getCornerType(m_lastCornerPosX, m_lastCornerPosY) == 0) {
                            m_heroDirection = 1;
                            m_heroPosX = getNearesFreePostionX(m_lastCornerPosX, m_lastCornerPosY, 1);
                        }
                        else {
                            m_heroDirection = 0;
                            m_heroPosX = getNearesFreePostionX(m_lastCornerPosX, m_lastCornerPosY, 0)
                                    - HERO_HITCH_OFFSET_DX;
                        }
                    }
                    // State 20 is entered whatever the passability result was.
                    ChangeHeroState(20);
                }

            }
            else if (m_heroState == 21) {
            	Anm hitchLiftAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchLiftLenght = hitchLiftAnim.getDur();

                int xOffset;
                if (dt > hitchLiftLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(hitchLiftAnim, "D");
                    Anm.getLocatorY(hitchLiftAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;

                    ChangeHeroState(10);
                }
            }
            else if (m_heroState == 22) {
            	Anm jumpOutAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int jumpOutLenght = jumpOutAnim.getDur();
                int xOffset;
                int yOffset;

                if (dt > jumpOutLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(jumpOutAnim, "D");
                    yOffset = Anm.getLocatorY(jumpOutAnim, "D");

                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    // The last position is synced to the position after the locator jump. This
                    // keeps the jump offset from counting as movement since the previous frame.
                    m_heroLastPosX = m_heroPosX;
                    m_heroLastPosY = m_heroPosY;

                    // Leaving the hitch reverses the facing, so the following fall or wall jump
                    // heads away from the wall.
                    if (m_heroDirection == 0) {
                        m_heroDirection = 1;
                    }
                    else {
                        m_heroDirection = 0;
                    }

                    ChangeHeroState(18);
                }
            }
            else if (m_heroState == 23) {
            	Anm jumpOutAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int jumpOutLenght = jumpOutAnim.getDur();
                int xOffset = 0;
                int yOffset = 0;

                if (dt > jumpOutLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(jumpOutAnim, "D");
                    yOffset = Anm.getLocatorY(jumpOutAnim, "D");

                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    m_heroLastPosX = m_heroPosX;
                    m_heroLastPosY = m_heroPosY;

                    if (m_heroDirection == 0) {
                        m_heroDirection = 1;
                    }
                    else {
                        m_heroDirection = 0;
                    }

                    ChangeHeroState(31);
                }
            }
            else if (m_heroState == 25) {
            	Anm jumpBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animJumpBeginLenght = jumpBeginAnim.getDur();

                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;

                if (dt > animJumpBeginLenght) {
                    int xOffset = Anm.getLocatorX(jumpBeginAnim, "D");
                    int yOffset = Anm.getLocatorY(jumpBeginAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    ChangeHeroState(26);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 26) {
                m_heroPosX = m_heroBeginStatePosX;

                // Once the on-site jump reaches its peak, Y is not updated again in this state.
                // Only the sub-state movement runs before the switch to state 27.
                if (dt > HERO_JUMP_UP_ON_SITE_TIME) {
                    dt = HERO_JUMP_UP_ON_SITE_TIME;
                    updateHeroSubStateMovement();
                    ChangeHeroState(27);
                    ChangeHeroSubState(m_heroSubState);
                }
                else {
                    m_heroPosY = m_heroBeginStatePosY
                            - (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                    updateHeroSubStateMovement();
                }
                updateHeroSensors();

            }
            else if (m_heroState == 27) {
            	Anm changeDirAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int changeDirLenght = changeDirAnim.getDur();

                if (dt > changeDirLenght) {
                    updateHeroSubStateMovement();
                    ChangeHeroState(28);
                    ChangeHeroSubState(m_heroSubState);
                }
                else {
                    updateHeroSubStateMovement();
                }
            }
            else if (m_heroState == 28) {
                if (dt > HERO_JUMP_UP_TIME) {
                    dt = HERO_JUMP_UP_TIME;
                    ChangeHeroState(30);
                }
                else {
                    m_heroPosY = m_heroBeginStatePosY
                            + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                }
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 30) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if ((m_heroState == 44) || (m_heroState == 46)) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                // Each of these terminal states hands control to game state 4 after its delay: 200
                // here and 1000 in the stationary ones. The hand-off is skipped if the game is
                // already in state 4 or 7, so setState(4) is not repeated every frame.
                if ((m_state != 4) && (m_state != 7) && (dt > 200L)) {
                    setState(4);
                }
                updateHeroSensors();
            }else if ((m_heroState == 45)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 57)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 47)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 44)) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                if ((m_state != 4) && (m_state != 7) && (dt > 500L)) {
                    setState(4);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 29) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(10);
                }
            }
            else {
                // Any state without its own branch holds the hero at the position where that state
                // began.
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            }
        }
        // The drop check and camera update run for every state, and only after the new position
        // has been computed.
        checkHeroForDropDeath();
        UpdateCameraWantPos(false);
    }


	/**
	 * movingObject is the offset of the object's record, not its id. Slot 0 holds the type, and a
	 * type of 0 means the slot is empty and nothing changes. Slot 1 holds the state: state 5 is
	 * switched to 2, and state 4 is switched to 1.
	 */
	private void switchMovingObject(int movingObject) {
		int type = m_movingObjects[movingObject + 0];
		if (type != 0) {
		    int state = m_movingObjects[movingObject + 1];
		    if (state == 5 || state == 4) {
		        if (state == 5) {
		            changeStateMovingObjects(movingObject, 2);
		        }
		        if (state == 4) {
		            changeStateMovingObjects(movingObject, 1);
		        }
		    }
		    // Slot 15 is read after the state switch above. When it holds 3, state 1 is requested
		    // last, even if state 2 was requested just before.
		    if (m_movingObjects[movingObject + 15]
		            == 3) {
		        changeStateMovingObjects(movingObject, 1);
		    }
		}
	}


	/**
	 * doorsObject is a record offset. Empty slots, with type 0, are ignored, and only a door in
	 * state 100 responds, by moving to state 3. Doors in any other state are left as they are.
	 */
	private void switchDoorObject(int doorsObject) {
		int type = m_doorsObjects[doorsObject + 0];
		if (type != 0) {
		    int state = m_doorsObjects[doorsObject + 1];
		    if ((state == 100)) {
		        changeStateDoorsObjects(doorsObject, 3);
		    }
		}
	}


	/**
	 * Only an enemy of type 1003 that is in state 14 is switched, to state 15. Any other enemy at
	 * this offset is left unchanged.
	 */
	private void switchElectroEnemyObject(int enemyObject) {
		if ((m_enemies[enemyObject + 0] == 1003) &&
				(m_enemies[enemyObject + 1] == 14)) {
		    ChangeEnemyState(enemyObject, 15);
		}
	}


	int HERO_SENSOR_INSPHERE_DOWN_OFFSET_X, HERO_SENSOR_DOWN_OFFSET_X, HERO_SENSOR_UP_OFFSET_X, HERO_SENSOR_UP_OFFSET_Y;

	
	int MOVING_OBJECTS_COLLISION_OFFSET_Y;

	/**
	 * The start point of the Bresenham sweep in resolveHeroCollisions.
	 */
	int m_heroLastPosX, m_heroLastPosY;

	int m_currentObjectForSwitch_xPos, m_currentObjectForSwitch_yPos;

	int m_cameraPosBeforeSwitchMovingObject_xPos, m_cameraPosBeforeSwitchMovingObject_yPos;

	
	private void startSwitchingProcess(int switcherOffset) {

		int type = m_switchObjects[switcherOffset + 0];

		// type 0 - empty switcher
		if (type == 0 || m_switchObjects[switcherOffset + 1] != 1)
			return;

		// Marks the switcher busy while its target is looked up. Only the moving-object branch
		// resets it to 1, so a door or enemy switcher stays at 2 and later calls return at the
		// guard above.
		m_switchObjects[switcherOffset + 1] = 2;

		int objectID = m_switchObjects[switcherOffset + 5];

		m_currentSwitcherDescTextID = m_switchObjects[switcherOffset + 6];

		// Lookup order matters. An ID that matches a moving object never reaches the door or enemy
		// search. An ID that matches nothing leaves only the busy mark and the text ID changed.
		int movingObjectOffset = GetMovingObjectsByID(objectID);
		if (movingObjectOffset != -1) {
			m_switchObjects[switcherOffset + 1] = 1;


			m_currentObjectForSwitch_offset = movingObjectOffset;
			m_currentObjectForSwitch_xPos = m_movingObjects[movingObjectOffset + 3];
			m_currentObjectForSwitch_yPos = m_movingObjects[movingObjectOffset + 4];

			m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
			m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

			m_currentSwitcherType = 1;

			// Only states 0 and 15 set the tool; from any other state the value from the previous
			// switch is kept.
			if (m_state == 0) {
				m_currentSwitcherActivationTool = 0;
			}
			if (m_state == 15) {
				m_currentSwitcherActivationTool = 15;
			}

			setState(1);
		} else {
			int doorObjectOffset = GetDoorObjectsByID(objectID);
			if (doorObjectOffset != -1) {

				m_currentObjectForSwitch_offset = doorObjectOffset;
				m_currentObjectForSwitch_xPos = m_doorsObjects[doorObjectOffset + 3];
				m_currentObjectForSwitch_yPos = m_doorsObjects[doorObjectOffset + 4];

				m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
				m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

				m_currentSwitcherType = 2;

				if (m_state == 0) {
					m_currentSwitcherActivationTool = 0;
				}
				if (m_state == 15) {
					m_currentSwitcherActivationTool = 15;
				}

				setState(1);
			} else {
				int enemyObjectOffset = GetEnemyObjectsBySwitchID(objectID);
				if (enemyObjectOffset != -1) {

					m_currentObjectForSwitch_offset = enemyObjectOffset;

					int[] pos = new int[2];
					int[] dir = new int[1];
					path_GetPos(m_enemies[enemyObjectOffset + 16], 0, pos, dir);

					m_currentObjectForSwitch_xPos = pos[0];
					m_currentObjectForSwitch_yPos = pos[1];

					m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
					m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

					m_currentSwitcherType = 3;

					if (m_state == 0) {
						m_currentSwitcherActivationTool = 0;
					}
					if (m_state == 15) {
						m_currentSwitcherActivationTool = 15;
					}

					setState(1);
				}
			}
		}
	}


	private void pushHeroFromMovingObject() {
		int idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY);
		int idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);
		int idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);

		// Only an object other than the caught one pushes the hero; the caught one carries it
		// instead.
		if ((idObject != -1 && m_heroCatchedMovingObjectId != idObject) || (idObject2 != -1 && m_heroCatchedMovingObjectId != idObject2)
				|| (idObject3 != -1 && m_heroCatchedMovingObjectId != idObject3)) {
			// With the centre probe clear, the right-hand probe wins over the left when both hit.
			if (idObject == -1) {
				if (idObject2 != -1)
					idObject = idObject2;
				if (idObject3 != -1)
					idObject = idObject3;
			}

			// Moving-object records are 16 ints wide, so object ID n starts at index n * 16.
			int offset = idObject * 16;

			int yTmp = m_movingObjects[offset + 4] + MOVING_OBJECTS_COLLISION_OFFSET_Y;
			int h2Tmp = m_movingObjects[offset + 9];

			// Depth of the feet below the object's top (y + collision offset - field 9). Example:
			// hero y 100, object y 90, offset 0 and field 9 of 5 give top 85 and depth 15. Begin Y
			// then drops by 16, leaving the feet one pixel above the top.
			int dyCollision = m_heroPosY - (yTmp - h2Tmp);

			m_heroBeginStatePosY -= dyCollision;
			m_heroBeginStatePosY--;

			updateHeroMovement(false);

			// In state 14 the last position is kept, so the Bresenham sweep in
			// resolveHeroCollisions still spans the whole move.
			if (m_heroState != 14) {
				m_heroLastPosX = m_heroPosX;
				m_heroLastPosY = m_heroPosY;
			}

			updateHeroSensors();

			resolveHeroCollisions();

			System.out.println("Detect pushing from moving object. m_heroPosY:" + m_heroPosY);
		}
	}


	private void updateHeroCollisionMovementWithMovingObjects() { // result in vars
															// m_heroPosX, m_heroPosY

		pushHeroFromMovingObject();

		// update movement for cathed object
		if (m_heroCatchedMovingObjectId != -1) {
			int i = m_heroCatchedMovingObjectId;

			int offset = i * 16;

			// Adds the object's displacement between fields 10/11 and 3/4 to the begin position,
			// so updateHeroMovement rebuilds the current one.
			int dxTmp = m_movingObjects[offset + 3] - m_movingObjects[offset + 10];
			int dyTmp = m_movingObjects[offset + 4] - m_movingObjects[offset + 11];

			m_heroBeginStatePosX += dxTmp;
			m_heroBeginStatePosY += dyTmp;

			updateHeroMovement(true);

			if (m_heroState != 14) {
				m_heroLastPosX = m_heroPosX;
				m_heroLastPosY = m_heroPosY;
			}

			// Pushed again after the carry, since the shifted hero may now overlap another moving
			// object.
			pushHeroFromMovingObject();

			updateHeroSensors();

			resolveHeroCollisions();
		}

	}


	private void updateHeroCathAndLostWithMovingObjects() {
		// All probes sit one pixel below the feet, on what the hero would stand on.
		int idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY + 1);
		int idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1);
		int idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1);

		int value = getPassabilityCollision(m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);
		int value2 = getPassabilityCollision(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);
		int value3 = getPassabilityCollision(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);

		// A solid map tile under any probe, or state 20, releases the caught object in the else
		// branch; catching happens only over empty map.
		if (value == 0 && value2 == 0 && value3 == 0 && m_heroState != 20) {
			// lost catching if it is
			if (idObject == -1 && idObject2 == -1 && idObject3 == -1 && m_heroCatchedMovingObjectId != -1) {
				SetCatchedObject(-1);
				System.out.println("Detect lost collision with moving object. m_heroPosY:" + m_heroPosY);
			}

			// cach if collision
			if (idObject != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject);
			if (idObject2 != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject2);
			if (idObject3 != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject3);

			// if stand on it or collided with block
			idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY);
			idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);
			idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);

			if ((idObject != -1 || idObject2 != -1 || idObject3 != -1) && m_heroCatchedMovingObjectId != -1) {

				if (idObject == -1) {
					if (idObject2 != -1)
						idObject = idObject2;
					if (idObject3 != -1)
						idObject = idObject3;
				}

				int offset = idObject * 16;

				int yTmp = m_movingObjects[offset + 4] + MOVING_OBJECTS_COLLISION_OFFSET_Y;
				int h2Tmp = m_movingObjects[offset + 9];

				int dyCollision = m_heroPosY - (yTmp - h2Tmp);

				m_heroBeginStatePosY -= dyCollision;
				m_heroBeginStatePosY--;
			}

		} else if (m_heroCatchedMovingObjectId != -1) {
			SetCatchedObject(-1);
			System.out.println("Detect lost collision with moving object. m_heroPosY:" + m_heroPosY);
		}
	}


	private void resolveHeroCollisions() {
		int value;

		if (m_heroState == 11 || m_heroState == 34
				|| m_heroState == 10) {
			int tmpVal;

			int value2, value3;

			if ((ifSensorCollided(2)) && m_heroDirection == 1) {
				tmpVal = getPassabilityCollision(m_hero_sensors[2], m_hero_sensors[3],
						m_LevelPassMap, 0, 0, true, true, true);
				if (!(ifSensorCollided(6)) && m_heroDirection == 1 && tmpVal != 0) {
					int yPos = GetNearestFreePosY(m_hero_sensors[3], m_hero_sensors[2],
							false);

					// A step lower than 5 pixels is climbed by snapping the feet to the free Y; a
					// higher one stops the hero at the wall.
					if (m_hero_sensors[3] - yPos < 5) {// if it is kernel under platform
						m_heroPosY = m_heroBeginStatePosY = yPos;
						UpdateCameraWantPos(true);
					} else {
						// A blocked hero ends in state 12 on the map and in state 10 while riding
						// a moving object.
						if (m_heroCatchedMovingObjectId == -1) {

							m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
									m_hero_sensors[3], 1);
							m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;

							ChangeHeroState(12);
						} else {
							m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
									m_hero_sensors[3], 1);
							m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;

							ChangeHeroState(10);
						}
					}

				} else {
					if (tmpVal != 0) {
						m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
								m_hero_sensors[3], 1);
						m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;
						ChangeHeroState(10);
					}
				}

			}

			if (ifSensorCollided(10) && m_heroDirection == 1) {
				m_heroPosX = getNearesFreePostionX(m_hero_sensors[10],
						m_hero_sensors[11], 1);
				m_heroPosX = m_heroPosX - HERO_SENSOR_UP_OFFSET_X;
				ChangeHeroState(10);
			}

			if ((ifSensorCollided(0)) && m_heroDirection == 0) {
				tmpVal = getPassabilityCollision(m_hero_sensors[0], m_hero_sensors[1],
						m_LevelPassMap, 0, 0, true, true, true);
				if (!(ifSensorCollided(4)) && m_heroDirection == 0 && tmpVal != 0) {

					int yPos = GetNearestFreePosY(m_hero_sensors[1], m_hero_sensors[0],
							false);
					if (m_hero_sensors[1] - yPos < 5) {// if it is kernel under platform
						m_heroPosY = m_heroBeginStatePosY = yPos;
						UpdateCameraWantPos(true);
					} else {
						if (m_heroCatchedMovingObjectId == -1) {

							m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
									m_hero_sensors[1], 0);
							m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
							ChangeHeroState(12);
						} else {
							m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
									m_hero_sensors[1], 0);
							m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
							ChangeHeroState(10);
						}
					}

				} else {
					if (tmpVal != 0) {
						m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
								m_hero_sensors[1], 0);
						m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
						ChangeHeroState(10);
					}
				}

			}

			if (ifSensorCollided(8) && m_heroDirection == 0) {
				m_heroPosX = getNearesFreePostionX(m_hero_sensors[8],
						m_hero_sensors[9], 0);
				m_heroPosX += HERO_SENSOR_UP_OFFSET_X;
				ChangeHeroState(10);
			}
			
			int xCheckPoint = m_hero_sensors[2];
			int xCheckPoint2 = m_hero_sensors[0];
			int xCheckPoint3 = m_hero_sensors[12];
			int yCheckPoint = m_hero_sensors[3];

			value = getPassabilityCollision(xCheckPoint, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value3 = getPassabilityCollision(xCheckPoint3, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);

			// While riding a moving object, the edge and fall checks below are skipped.
			if (m_heroCatchedMovingObjectId != -1)
				return;

			// No ground under any of the three foot probes starts a fall.
			if (value == 0 && value2 == 0 && value3 == 0) {
				ChangeHeroState(18);
			} else if (value2 == 0 && value != 0 && m_heroDirection == 0) {

				// Facing left with ground only under the right probe, the hero is moved to the
				// platform edge and falls only if nothing is under the point beyond it.
				int tmpXPos = getNearesFreePostionX(xCheckPoint, yCheckPoint + 1, 1) - HERO_SENSOR_DOWN_OFFSET_X;
				// check if it is left platform point
				if ((getPassabilityCollision(tmpXPos - HERO_SENSOR_DOWN_OFFSET_X, yCheckPoint + 1, m_LevelPassMap, 0, 0,
						false, true, true)) == 0) {// start fall eyes if not have platform under it
					m_heroPosX = tmpXPos;
					ChangeHeroState(18);
				}
			} else if (value == 0 && value2 != 0 && m_heroDirection == 1) {

				int tmpXPos = getNearesFreePostionX(xCheckPoint2, yCheckPoint + 1, 0) + HERO_SENSOR_DOWN_OFFSET_X;

				if ((getPassabilityCollision(tmpXPos + HERO_SENSOR_DOWN_OFFSET_X, yCheckPoint + 1, m_LevelPassMap, 0, 0,
						false, true, true)) == 0) {// start fall eyes if not have platform under it
					m_heroPosX = tmpXPos;
					ChangeHeroState(18);
				}
			}
		}

		if (m_heroState == 60) {
			int xCheckPoint = (m_heroPosX + HERO_SENSOR_INSPHERE_DOWN_OFFSET_X);
			int xCheckPoint2 = (m_heroPosX - HERO_SENSOR_INSPHERE_DOWN_OFFSET_X);
			int yCheckPoint = m_hero_sensors[3];

			value = getPassabilityCollision(xCheckPoint, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
			int value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);

			// In state 60 the insphere offset is used. A wall ahead stops the hero at the free X
			// in state 59.
			if (value != 0 && m_heroDirection == 1) {
				m_heroPosX = getNearesFreePostionX(xCheckPoint, m_hero_sensors[3], 1);

				m_heroPosX = m_heroPosX - HERO_SENSOR_INSPHERE_DOWN_OFFSET_X;

				ChangeHeroState(59);
			}

			if (value2 != 0 && m_heroDirection == 0) {
				m_heroPosX = getNearesFreePostionX(xCheckPoint2, m_hero_sensors[1], 0);

				m_heroPosX = m_heroPosX + HERO_SENSOR_INSPHERE_DOWN_OFFSET_X;

				ChangeHeroState(59);
			}

			value = getPassabilityCollision(xCheckPoint, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);

			// Missing ground ahead reverts X to the last position and also ends in state 59.
			if (value2 == 0 && m_heroDirection == 0) {
				m_heroPosX = m_heroLastPosX;

				ChangeHeroState(59);
			} else if (value == 0 && m_heroDirection == 1) {
				m_heroPosX = m_heroLastPosX;

				ChangeHeroState(59);
			}
		}

		// collision with object(if moving for example)
		if (m_heroState == 14 
		||  m_heroState == 16 
		||  m_heroState == 18 
		||  m_heroState == 26 
		||  m_heroState == 28 
		||  m_heroState == 30 
		||  m_heroState == 31 
		||  m_heroState == 27  
		||  m_heroState == 15  
		||  m_heroState == 42  
		||  m_heroState == 25)
		{
			// from old position to current through bresenham
			int[] line = Tools.line_bresenham(m_heroLastPosX, m_heroLastPosY, m_heroPosX, m_heroPosY);

			// With an empty line nothing is swept and the positions stay as they are.
			if (line.length == 0) {
				// no need to process
			} else {

				// process collision
				int tmpLastX = line[0];
				int tmpLastY = line[1];

				// The line is a flat array of x,y pairs. The start point seeds the last free
				// position, so if the first point is already blocked the hero is put back at it.
				for (int i = 0; i != line.length / 2; i++) {
					int tmpX = line[i * 2];
					int tmpY = line[i * 2 + 1];

					value = getPassabilityCollision(tmpX, tmpY, m_LevelPassMap, 0, 0, false, true, true);
					int value2 = getPassabilityCollision(tmpX - HERO_SENSOR_DOWN_OFFSET_X, tmpY, m_LevelPassMap, 0, 0, false, true,
							true);
					int value3 = getPassabilityCollision(tmpX + HERO_SENSOR_DOWN_OFFSET_X, tmpY, m_LevelPassMap, 0, 0, false, true,
							true);

					int value4 = getPassabilityCollision((tmpX + HERO_SENSOR_UP_OFFSET_X), (tmpY + HERO_SENSOR_UP_OFFSET_Y), m_LevelPassMap, 0, 0,
							false, true, true);
					int value5 = getPassabilityCollision((tmpX - HERO_SENSOR_UP_OFFSET_X), (tmpY + HERO_SENSOR_UP_OFFSET_Y), m_LevelPassMap, 0, 0,
							false, true, true);

					// A point counts as free only if the centre, both foot sides and both up
					// sensors are all clear.
					if (value == 0 && value2 == 0 && value3 == 0 && value4 == 0 && value5 == 0) {
						tmpLastX = tmpX;
						tmpLastY = tmpY;
						continue;
					}

					// The hero goes back to the last free point on the line, and the new state is
					// chosen from what lies under it.
					m_heroPosX = tmpLastX;
					m_heroPosY = tmpLastY;

					// checking if standing on surface
					value = getPassabilityCollision(tmpLastX, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true, false);
					value2 = getPassabilityCollision(tmpLastX - HERO_SENSOR_DOWN_OFFSET_X, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true,
							false);
					value3 = getPassabilityCollision(tmpLastX + HERO_SENSOR_DOWN_OFFSET_X, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true,
							false);

					if (value == 0 && value2 == 0 && value3 == 0) {// start fall eyes
										ChangeHeroState(18);
										ChangeHeroSubState(0);
										break;
									}

					// A fall in state 18 lasting over HERO_JUMP_UP_TIME * 10 (2000 with the
					// default 200, in lastUpdateTime units) sets life to 1 and enters state 58.
					// Any other stop lands in state 17.
					long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
					if (m_heroState == 18 && dt > HERO_JUMP_UP_TIME*10) {
										m_heroLife = 1;
										ChangeHeroState(58);
										break;
									} else {
										ChangeHeroState(17);
										break;
									}

				}// end cycle for all line points
			}// end if bresenham line.length==0

		}

		// Hitch checks run only for these seven states, after the sweep has settled the position.
		if (m_heroState == 14 || m_heroState == 16
				|| m_heroState == 18 || m_heroState == 26
				|| m_heroState == 28 || m_heroState == 30
				|| m_heroState == 31) {
			Anm tmpAnim = Anm.get("hero.anm3",
					GetHeroAnimationForState(m_heroState, 0L));

			int lOffX, lOffY;
			int lOffX2 = 0;
			int lOffY2 = 0;

			// These four states have two hitch locators, Z1 and Z2; the other three use Z alone.
			if (m_heroState == 16 || m_heroState == 18
					|| m_heroState == 28 || m_heroState == 30) {
				lOffX = Anm.getLocatorX(tmpAnim,"Z1");
				lOffY = Anm.getLocatorY(tmpAnim,"Z1");
				lOffX2 = Anm.getLocatorX(tmpAnim,"Z2");
				lOffY2 = Anm.getLocatorY(tmpAnim,"Z2");

			} else {
				lOffX = Anm.getLocatorX(tmpAnim,"Z");
				lOffY = Anm.getLocatorY(tmpAnim,"Z");
			}

			// Locator X offsets are negated when facing left (direction 0).
			if (m_heroDirection == 0) {
				lOffX = -lOffX;
				lOffX2 = -lOffX2;
			}

			int xSensor = m_hero_sensors[12] + lOffX;
			int ySensor = m_hero_sensors[13] + lOffY;
			int tmpVal = resolveCollisionForHitch(xSensor, ySensor);

			// The second locator is tried only when the first returns 0.
			if (tmpVal == 0 && (m_heroState == 16 || m_heroState == 18
					|| m_heroState == 28 || m_heroState == 30)) {
				xSensor = m_hero_sensors[12] + lOffX2;
				ySensor = m_hero_sensors[13] + lOffY2;
				resolveCollisionForHitch(xSensor, ySensor);
			}

		}
	}


    // интервал, с которым камера догоняет движущийся объект, за который зацепился герой
    int FOLOW_CAMERAUPDATE_INTERVAL = 1000;


    int m_lastCornerPosX, m_lastCornerPosY;

    // показывает зацепилась ли камера за BONUS который движется
    boolean m_cameraCatchedMovingObject;

    int m_cameraCatchedDX, m_cameraCatchedDY;

    // время когда последний раз камера следовала за объектом который движется
    int m_lastTimeWhenFolowCameraToMovingObject;


    // если под сенсором непроходимая позиция, ставит героя к ближайшему углу и переводит в зацеп; вернет 1, иначе 0
    private int resolveCollisionForHitch(final int xSensor, final int ySensor) {
        int retVal = 0;
        int value = getPassabilityCollision(xSensor, ySensor, m_LevelPassMap, 0, 0, true, false, true);
        if (value == 2) { // not passable pos
            m_heroPosX = xSensor;
            m_heroPosY = GetNearestFreePosY(ySensor, m_heroPosX, true);
            if (getCornerType(m_heroPosX, m_heroPosY + 1) == 0) {
                m_heroDirection = 1;	//right
                // After a right-hand corner the search walks toward smaller x. The left-hand
                // branch walks toward larger x and then subtracts the hitch offset.
                m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 1);
            } else {
                m_heroDirection = 0;	//left
                m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 0) - HERO_HITCH_OFFSET_DX;
            }

            // The sensors are recomputed from the moved position before the state change, so
            // everything after this works with the new coordinates.
            updateHeroSensors();
            // The hitch state depends on the state the hero had when the sensor hit: 14 or 26 lead
            // to 19, 31 leads to 33, and every other state leads to 32.
            if ((m_heroState == 14) || (m_heroState == 26)) {
                ChangeHeroState(19);
            } else if (m_heroState == 31) {
                ChangeHeroState(33);
            } else {
                ChangeHeroState(32);
            }
            retVal = 1;
        } else {
            retVal = 0;
        }
        return retVal;
    }


    ///return x position 
    private int getNearesFreePostionX(int xpos, int ypos, int dir) {// 1 - направо, 0-налево 
        // The direction is inverted relative to the parameter: dir 1 steps toward smaller x and
        // any other value steps toward larger x. If no free cell is met within 100 steps, the
        // result is xpos moved by 100 in that direction, not xpos.
        int delta = 0;
        delta = -1;
        if (dir == 0) {
            delta = 1;
        }

        int value = 0;
        int xCurrPos = xpos;
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(xCurrPos, ypos, m_LevelPassMap, 0, 0, false, true, true);
            if (value != 0) {
                xCurrPos += delta;
            } else {
                break;
            }
        }
        return xCurrPos;
    }


    private int getCornerType(int xpos, int ypos) {
        // проверям на какой угол будем зацепляться лево или право, точна не определяем, просто на право или лево
        int retVal = 0;
        int value = 0;
        int xTmp = xpos;
        // Scans leftward for up to 100 cells. A value-2 cell keeps scanning, a free cell gives 0,
        // and a value-1 cell gives 1. If all 100 cells are value 2, the result is 1, so 0 only
        // means a free cell was reached first.
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(xTmp, ypos, m_LevelPassMap, 0, 0, true, true, true);
            if (value == 0) {
                retVal = 0;
                break;
            } else if (value == 1) {
                retVal = 1;
                break;
            } else {
                retVal = 1;
            }
            xTmp--;
        }
        return retVal;
    }


    // если заданный сенсор занят возвращает true, иначе false
    private boolean ifSensorCollided(int id_sensor) {
        // id_sensor must be the even index of a pair, 0 or 2, because it reads the pair at
        // id_sensor and id_sensor + 1.
        int value = getPassabilityCollision(m_hero_sensors[id_sensor], m_hero_sensors[id_sensor + 1], m_LevelPassMap, 0, 0, false, true, true);
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }


    // если заданная контрольная точка попадает на заблоченую территорию вренет true, иначе false
    private boolean trackDamageArea(int xPos, int yPos) {
        int value = getPassabilityCollision(xPos, yPos, m_LevelPassMap, 0, 0, false, true, true);
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * пытается запустить бег героя в заданном направлении
     * dir 0 - left, 1 - right
     * return true если состояние удалось установить, false если направление заблочено
     */
    private boolean tryHeroRun(int dir) {
        boolean retVal = true;
        if (dir == 0) {// left
            int xCheckPoint = m_hero_sensors[0];
            int yCheckPoint = m_hero_sensors[1];
            // Probes one pixel beyond the left sensor on the sensor's own row. A blocked probe
            // leaves the state unchanged and only resets the sub-state.
            int value = getPassabilityCollision(xCheckPoint - 1, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
            if (value == 0) {// free position
                ChangeHeroState(11);
            } else {
                ChangeHeroSubState(0);
                retVal = false;
            }
        } else {
            int xCheckPoint = m_hero_sensors[2];
            int yCheckPoint = m_hero_sensors[3];
            int value = getPassabilityCollision(xCheckPoint + 1, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
            if (value == 0) {// free position
                System.out.println("ChangeHeroState(HERO_STATE_RUN) ");
                ChangeHeroState(11);
            } else {
                ChangeHeroSubState(0);
                retVal = false;
            }
        }
        return retVal;
    }


    // ищет от y1 к y2 первую занятую позицию и возвращает свободную перед ней, иначе y1
    public int GetNearestNotFreePosY(int y1, int y2, int x, boolean ifCheckZonez) {
        int retVal = -1;
        int len = Math.abs(y2 - y1);
        if (len != 0) {
            int dir = 1;
            if (y1 > y2) {
                dir = -1;
            }
            int yCurrPos = y1;
            // Checks y1 through y2 minus one step, never y2 itself. For example, y1=10 and y2=14
            // checks 10 to 13; if 12 is occupied the result is 11. If y1 itself is occupied, the
            // result is y1 minus one step. Equal inputs or no hit return y1 unchanged.
            for (int i = 0; i != len; i++) {
                int value = getPassabilityCollision(x, yCurrPos, m_LevelPassMap, 0, 0, false, true, ifCheckZonez);
                if (value == 0) {
                    yCurrPos += dir;
                } else {
                    retVal = yCurrPos - dir;
                    y1 = retVal;
                    break;
                }
            }
        }
        return y1;
    }


    //если не возможно уствновить mCurrLoadedSample.m_y0 потому
    // что выбралось занятое место то установим ближайшое свободное посмотрев по Y
    public int GetNearestFreePosY(int y1, int x, boolean ifCheckZones) {
        int retVal = -1;
        int value = 0;
        int yCurrPos = y1;
        // Walks toward smaller y for at most 100 rows. If no free row is found, the input y1 comes
        // back unchanged, so the caller can still get an occupied position.
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(x, yCurrPos, m_LevelPassMap, 0, 0, false, true, ifCheckZones);
            if (value == 0) {// free position
                retVal = yCurrPos;
                y1 = retVal;
                break;
            }
            yCurrPos--;
        }
        return y1;
    }


    void StopCamera() {
        // Both axes are reset to identical values. Index 3 takes the current update time, so any
        // later camera movement is timed from this call.
        mCamMovementDataX[6] = 0;
        mCamMovementDataX[1] = 0;
        mCamMovementDataX[2] = CAM_ACCEL;
        mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
        mCamMovementDataX[7] = 5;
        mCamMovementDataY[6] = 0;
        mCamMovementDataY[1] = 0;
        mCamMovementDataY[2] = CAM_ACCEL;
        mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
        mCamMovementDataY[7] = 5;
        oldCamSpeed = 0;
    }


    void UpdateCameraWantPos(boolean ifStateChanged) {
        // On a 240-wide screen this gives 30 horizontally. The vertical offset is -48, and it is
        // also taken from the width.
        int cameraCenterOffset = IScreen.SCREEN_WIDTH / 8;
        int cameraVerticalCenterOffset = -IScreen.SCREEN_WIDTH / 5;

        //	когда герой бежит
        if (((m_heroState == 11) || (m_heroState == 60)) && (m_heroDirection == 0) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_WALK_SPEED;
            mWantCamX = 0;
        }

        if (((m_heroState == 11) || (m_heroState == 60)) && (m_heroDirection == 1) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_WALK_SPEED;
            mWantCamX = Map.getWidth();
        }
        //	когда герой прыгает
        if ((((m_heroState == 16))
                || ((m_heroState == 18))
                || ((m_heroState == 30))
                || ((m_heroState == 28))
                || ((m_heroState == 46))) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_PRYG_SPEED;
            mWantCamY = Map.getHeight();
        }
        // камера смещается по нажатому направлению
        if (((m_heroState == 18))
                || ((m_heroState == 30))
                || ((m_heroState == 28))
                || ((m_heroState == 42))
                || (m_heroState == 26)) {
            if ((m_heroSubState == 1) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = 0;
            }
            if ((m_heroSubState == 2) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = Map.getWidth();
            }
            if ((m_heroSubState == 0) && (ifStateChanged)) {
                if (m_heroDirection == 0) {
                    mWantCamX = m_heroPosX - cameraCenterOffset;
                }
                else {
                    mWantCamX = m_heroPosX + cameraCenterOffset;
                }
            }
        }

        // камера смещается по направлению взгляда героя
        if (((m_heroState == 31)) || ((m_heroState == 16)) || ((m_heroState == 14)) || ((m_heroState == 31))) {
            if ((m_heroDirection == 0) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = 0;
            }
            if ((m_heroDirection == 1) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = Map.getWidth();
            }
        }

        // камера центрируется на герое
        if (((m_heroState == 32))
                || ((m_heroState == 33)) || ((m_heroState == 19)) || ((m_heroState == 20))
                || (m_heroState == 10) || (m_heroState == 35) || (m_heroState == 34) || (m_heroState == 12)) {
            if ((m_heroDirection == 0) && (ifStateChanged)) {
                mWantCamX = m_heroPosX - cameraCenterOffset;
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
            }
            if ((m_heroDirection == 1) && (ifStateChanged)) {
                mWantCamX = m_heroPosX + cameraCenterOffset;
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
            }
        }
        // камера смещается вниз
        if (((m_heroState == 36))) {
            if (ifStateChanged) {
                mWantCamY = m_heroPosY + IScreen.SCREEN_HEIGHT / 7;
            }
        }

        // если есть зацеп за BONUS который движется
        if (m_heroCatchedMovingObjectId != -1) {

            // At most once per FOLOW_CAMERAUPDATE_INTERVAL, and only while the camera is not yet
            // attached. If the camera is within a squared distance of 32 of its target, it is
            // retargeted at the hero at double catch speed, which is 400 by default.
            if ((Game.m_ptr.lastUpdateTime - m_lastTimeWhenFolowCameraToMovingObject > FOLOW_CAMERAUPDATE_INTERVAL) && (!m_cameraCatchedMovingObject)) {
                m_lastTimeWhenFolowCameraToMovingObject = Game.m_ptr.lastUpdateTime;

                int tmpDX = mCamMovementDataX[0] - mWantCamX;
                int tmpDY = mCamMovementDataY[0] - mWantCamY;

                if (tmpDX * tmpDX + tmpDY * tmpDY < 32) {
                    mCamMaxSpeed = CAM_TRY_CATCH_MOVING_OBJECT_SPEED * 2;
                    mWantCamX = m_heroPosX;
                    mWantCamY = m_heroPosY;
                    updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, false);
                }
            }

            int tmpDX = mCamMovementDataX[0] - m_heroPosX;
            int tmpDY = mCamMovementDataY[0] - m_heroPosY;

            // The camera attaches once it is within a sixth of the screen of the hero on both
            // axes. From then on it keeps that recorded offset from the hero.
            if (!m_cameraCatchedMovingObject) {
                if ((Math.abs(tmpDX) < IScreen.SCREEN_WIDTH / 6) && (Math.abs(tmpDY) < IScreen.SCREEN_HEIGHT / 6)) {
                    m_cameraCatchedDX = tmpDX;
                    m_cameraCatchedDY = tmpDY;

                    m_cameraCatchedMovingObject = true;

                }
            } else {
                mWantCamX = m_heroPosX + m_cameraCatchedDX;
                mWantCamY = m_heroPosY + m_cameraCatchedDY;

                updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
            }
        }

        // центрируем камеру на герое и по вертикали
        if (((m_heroState == 10) || (m_heroState == 59)
                || (m_heroState == 17)
                || (m_heroState == 58) || (m_heroState == 29) || (m_heroState == 45)
                || (m_heroState == 46) || (m_heroState == 47) || (m_heroState == 45)))
        {
            if ((ifStateChanged)) {
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
                mCamMaxSpeed = CAM_CHANGEDIR_SPEED;
                if (m_heroDirection == 0) {
                    mWantCamX = m_heroPosX - cameraCenterOffset;
                } else {
                    mWantCamX = m_heroPosX + cameraCenterOffset;
                }
            }
        }



        int boundsPos[] = new int[4];
        GetBoundValueForCamera(boundsPos);

        // boundsPos is read as min x, max x, min y, max y. The target is kept at least half a
        // screen inside them, so the view does not pass the bounds.
        mWantCamX = Tools.clampInt(mWantCamX, boundsPos[0] + IScreen.SCREEN_WIDTH / 2, boundsPos[1] - IScreen.SCREEN_WIDTH / 2);

        mWantCamY = Tools.clampInt(mWantCamY, boundsPos[2] + IScreen.SCREEN_HEIGHT / 2, boundsPos[3] - IScreen.SCREEN_HEIGHT / 2);


    }


    public void UpdateHeroPressKey(int keyCode) {

        //смена оружия
        if (keyCode == 17) {
            this.switchHeroWeapon();
        }

        // выбор оружия с индексом 3, если оно уже доступно на текущем уровне
        if (keyCode == 18) {
            
            int levelCount = GUI.m_ptr.GetLevelCountByLevelTimelineIndex(this.m_currentLevel);
            // A level count outside the table falls back to 1. Since 1 is not greater than 3,
            // weapon 3 is then never selected.
            int needHelmetOnLevelN =( levelCount>= 0 && levelCount < m_hero_weapon_appearance.length)?m_hero_weapon_appearance[levelCount]:1;
            if( needHelmetOnLevelN> 3 & m_heroState == 10 & m_heroCatchedMovingObjectId == -1 & m_state == 0 ) {
                    m_hero_weaponIndex = 3;
                    m_hero_weapon = 3;
                    setState( 15 );
            }

        }

        if (keyCode == 11) {
            // The sub-state is set before the state-specific handling below. In state 10, a
            // blocked run resets it to 0 again inside tryHeroRun.
            ChangeHeroSubState(1);
            if (m_heroState == 18 || m_heroState == 15 || m_heroState == 26 || m_heroState == 28 || m_heroState == 27 || m_heroState == 25 || m_heroState == 30 || m_heroState == 14) {
                m_heroDirection = 0;
            }
        } else if (keyCode == 13) {
            ChangeHeroSubState(2);
            if (m_heroState == 18 || m_heroState == 15 || m_heroState == 26 || m_heroState == 28 || m_heroState == 27 || m_heroState == 25 || m_heroState == 30 || m_heroState == 14) {
                m_heroDirection = 1;
            }
        }

        // Handles state 59 turning into 60. The camera target is recomputed at once with
        // ifStateChanged true, so the run targets apply without waiting for the next state change.
        if (m_heroState == 59 && m_state == 0) {
            if (keyCode == 11) {
                m_heroDirection = 0;
                ChangeHeroState(60);
                UpdateCameraWantPos(true);//update the camera position
            }

            if (keyCode == 13) {
                m_heroDirection = 1;
                ChangeHeroState(60);
                UpdateCameraWantPos(true);//update the camera position
            }
        }

        if (m_heroState == 10) {
            if (keyCode == 12) {
                if (tryActionSwitch() == false) {
                    ChangeHeroState(37);
                }
            }
            if (keyCode == 11) {
                m_heroDirection = 0;
                tryHeroRun(m_heroDirection);
            } else if (keyCode == 13) {
                m_heroDirection = 1;
                tryHeroRun(m_heroDirection);
                System.out.println("UpdateHeroPressKey( int keyCode )" + keyCode);
            } else if (keyCode == 10) { // чел хочет прыгнуть на право
                m_heroDirection = 1;
                int value = getPassabilityCollision(m_hero_sensors[2] + 1, m_hero_sensors[3], m_LevelPassMap, 0, 0, false, true, true);
                if (value == 0) {//NO_PASSABILITY_COLLISION
                    ChangeHeroState(13);
                } else {
                    ChangeHeroState(25);
                }
            } else if (keyCode == 8) {
                m_heroDirection = 0;
                int value = getPassabilityCollision(m_hero_sensors[0] - 1, m_hero_sensors[1], m_LevelPassMap, 0, 0, false, true, true);
                if (value == 0) {//NO_PASSABILITY_COLLISION
                    ChangeHeroState(13);
                } else {
                    ChangeHeroState(25);
                }
            } else if (keyCode == 9) {
                ChangeHeroState(25);
            } else if (keyCode == 15) {
                // Only a value-2 cell directly under the hero allows hitching from idle. Any other
                // value starts state 36 instead.
                if (getPassabilityCollision(m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true) == 2) {
                    m_lastCornerPosY = m_heroPosY + 1;
                    if (getCornerType(m_heroPosX, m_heroPosY + 1) == 0) {
                        m_heroDirection = 1;
                        m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 1) + HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT;
                        // The corner is the cell next to the free position that was found. For
                        // example, with a free x of 50 and an offset of 6, the hero goes to 56 and
                        // the corner is recorded at 51.
                        m_lastCornerPosX = m_heroPosX - HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT + 1;
                    } else {
                        m_heroDirection = 0;
                        m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 0) - HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT;
                        // This mirrors the left case: the search went toward larger x, so the
                        // corner lies one cell before the free position.
                        m_lastCornerPosX = m_heroPosX + HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT - 1;
                    }

                    ChangeHeroState(24);
                } else {
                    ChangeHeroState(36);
                }
            }

        }

        // реакция на клавиши в состоянии 20 зависит от направления взгляда героя
        if (m_heroState == 20) {
            // The branches below are checked independently. Each key and direction pair matches at
            // most one of them, and key 15 always leads to 22.
            boolean fastReturnBackToGame = ((keyCode == 9) || ((keyCode == 13) && (m_heroDirection == 1)) || ((keyCode == 10) && (m_heroDirection == 1)) || ((keyCode == 11) && (m_heroDirection == 0)) || ((keyCode == 8) && (m_heroDirection == 0)));

            if (fastReturnBackToGame == true) {
                ChangeHeroState(21);
            }
            if (((keyCode == 11) && (m_heroDirection == 1)) || ((keyCode == 13) && (m_heroDirection == 0))) {
                ChangeHeroState(22);
            }
            if (((keyCode == 8) && (m_heroDirection == 1)) || ((keyCode == 10) && (m_heroDirection == 0))) {
                ChangeHeroState(23);
            }
            if (keyCode == 15) {
                ChangeHeroState(22);
            }
        }
    }


    public  void updateComeToAStop() {
        // dt is the time spent in the run state. Runs shorter than
        // HERO_BREAK_ANIMATION_ACTIVATION_TIME go straight to state 10.
        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
        int value1 = getPassabilityCollision( this.m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        int value2 = getPassabilityCollision( m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        int value3 = getPassabilityCollision( this.m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        // Ground is probed under the centre and at HERO_SENSOR_DOWN_OFFSET_X on each side. Any
        // value-2 cell after a long run selects 35.
        if( (dt > HERO_BREAK_ANIMATION_ACTIVATION_TIME) && (value1 == 2 || value2 == 2 || value3 == 2)) {
            this.ChangeHeroState( 35 );
        } else {
            int pressingKey = Game.m_ptr.m_pressingKey;
            // After a long run, holding key 9 or 15 skips state 34 and returns to 10.
            if( (dt > HERO_BREAK_ANIMATION_ACTIVATION_TIME) && !(pressingKey == 9) && !(pressingKey == 15))  this.ChangeHeroState( 34 );
            else ChangeHeroState( 10 );
        }
    }


    public void UpdateHeroReleaseKey(int keyCode) {

        System.out.println("UpdateHeroReleaseKey:" + keyCode);

        if(  m_heroState == 11   ) {

            updateComeToAStop();

        } else if (m_heroState == 37) {
        
            // Weapons other than 0 and 2 leave the hero in state 37 after the key is released.
            if (m_hero_weapon == 0) {
                ChangeHeroState(38);
            }
            if (m_hero_weapon == 2) {
                ChangeHeroState(10);
            }
        }
        else {
            if (m_heroState == 60){
                ChangeHeroState( 59 );
            }

            // Releasing any key clears a left or right sub-state. It is not limited to the key
            // that set it.
            if (m_heroSubState == 1){
                ChangeHeroSubState( 0 );
            }
            if (m_heroSubState == 2){
                ChangeHeroSubState( 0 );
            }

            if (m_heroState == 36){
                ChangeHeroState( 10 );
            }
            if (m_heroState == 48){
                ChangeHeroState( 10 );
            }


        }

    }

	static int		mCamMaxSpeed;

	static int		MOVEMENT_SCALE	= 1000;

	public static MegamindGame	m_ptr			= null;


	// a_data: 0 position, 1 speed, 2 acceleration, 3 start time, 4 start position,
	// 5 target position, 6 start speed, 7 mode, 8 position where braking begins
	public static void movePoint(int[] a_data, int a_maxSpeed, int a_minSpeed)
	{
		boolean breakCondition = false;
		int halfPoint = a_data[8];
		// Elapsed time since the current segment started. All motion is computed from the
		// segment's start values, not by adding per-frame steps, so rounding does not build up.
		int timeMove = (Game.m_ptr.lastUpdateTime - a_data[3]);
		// Modes 4 (target reached) and 5 (snapped in place) are at rest. With zero elapsed time
		// nothing can change.
		if (a_data[7] == 4 || a_data[7] == 5 || timeMove == 0)
			return;
		int previousSpeed = a_data[1];
		if (a_data[2] != 0)
			a_data[1] = a_data[6] + (a_data[2] * timeMove) / MOVEMENT_SCALE;
		// p = p0 + v0*t/1000 + t*(a*t)/2/1000/1000, truncated. For example v0=50, a=270, t=100
		// gives 5 + 1 = 6 units past the start. t*a*t must fit in an int: at a=400, t can be up to
		// about 2300.
		a_data[0] = a_data[4] + ((a_data[6] * timeMove) / MOVEMENT_SCALE) + (timeMove * (a_data[2] * timeMove)) / 2
		/ MOVEMENT_SCALE / MOVEMENT_SCALE;
		boolean bIgnoreDeacceleration = (a_data[7] == 3);
		// While braking (mode 3), the acceleration points against the motion, so isPointReached
		// reads its sign the other way round.
		if (isPointReached(a_data[5], a_data[0], a_data[4], previousSpeed, a_data[1], a_data[2], bIgnoreDeacceleration))
		{
			a_data[7] = 4;
			a_data[1] = previousSpeed;
			// The point stops exactly on the target, with speed 0, so rounding never leaves it
			// short or past.
			a_data[1] = 0;
			a_data[0] = a_data[5];
			return;
		}
		// Braking starts once the point has crossed the braking position on its way to the target.
		// It is never restarted while already braking (3) or coasting at minimum speed (2).
		if (a_data[7] != 2 && a_data[7] != 3 &&
				((a_data[0] >= halfPoint && a_data[5] > halfPoint) || (a_data[0] <= halfPoint && a_data[5] < halfPoint)))
		{
			breakCondition = true;
		}
		// If the speed is already within minimum speed there is nothing to brake.
		if (breakCondition && a_minSpeed != 0 && ((a_data[1] <= 0 && a_data[1] >= -a_minSpeed) || a_data[1] > 0
				&& a_data[1] <= a_minSpeed))
		{
			breakCondition = false;
		}
		// from here on timeMove is reused as the flag that restarts the motion
		if (breakCondition)
		{
			// Constant deceleration a = v*v/(2*d) stops the point over the remaining distance d.
			// For example v=100, d=50 gives a=100. d is at least 2 here, because anything within
			// STOP_ACCURACY returned above, so there is no division by zero.
			a_data[2] = (a_data[1] * a_data[1])
			/ (2 * (a_data[5] > a_data[0] ? a_data[5] - a_data[0] : a_data[0] - a_data[5]));
			// The deceleration takes the sign opposite to the speed.
			if (a_data[1] > 0)
				a_data[2] = -a_data[2];
			a_data[7] = 3;
			timeMove = 1;
		}
		else
		{
			timeMove = 0;
			if (a_data[7] != 2 && a_data[7] != 1)
			{
				if (a_maxSpeed != 0 && (a_data[7] != 3))
				{
					// On reaching maximum speed in either direction, the point switches to mode 1
					// and cruises with acceleration 0.
					if (a_data[1] >= 0 && a_data[1] >= a_maxSpeed)
					{
						a_data[7] = 1;
						timeMove = 1;
					}
					else if (a_data[1] < 0 && a_data[1] <= -a_maxSpeed)
					{
						a_data[7] = 1;
						timeMove = 1;
					}
				}
				// During braking, once the speed falls to within minimum speed, the point switches
				// to mode 2 and coasts at that speed until it reaches the target.
				if (a_minSpeed != 0 && (a_data[7] == 3))
				{
					if (a_data[1] < 0 || (a_data[1] > a_minSpeed))
					{
						if (a_data[1] < 0 && a_data[1] >= -a_minSpeed)
						{
							a_data[7] = 2;
							timeMove = 1;
						}
					}
					else
					{
						a_data[7] = 2;
						timeMove = 1;
					}
				}
				if (timeMove == 1)
				{
					a_data[2] = 0;
				}
			}
		}
		// A new segment starts from the current position, speed and time, so the formula above
		// continues without a jump.
		if (timeMove == 1)
		{
			a_data[3] = Game.m_ptr.lastUpdateTime;
			a_data[4] = a_data[0];
			a_data[6] = a_data[1];
		}
	}


	static boolean isPointReached(int limitPos, int currentPos, int start, int oldSpeed, int speed, int acceleration, boolean brakeFlag)
	{
		// The point counts as reached within STOP_ACCURACY of the limit: with 1 and a limit of
		// 500, anything from 499 to 501.
		if (currentPos >= limitPos - STOP_ACCURACY && currentPos <= limitPos + STOP_ACCURACY)
		{
			return true;
		}
		else if ((limitPos <= currentPos && (brakeFlag ? (acceleration != 0 ? acceleration < 0 : speed > 0 && start < currentPos)
				: (acceleration != 0 ? acceleration > 0 : speed > 0 && start < currentPos)) || limitPos >= currentPos
				&& (brakeFlag ? (acceleration != 0 ? acceleration > 0 : speed < 0 && start > currentPos)
						: (acceleration != 0 ? acceleration < 0 : speed < 0 && start > currentPos))))
		{
			return true;
		}
		else if (brakeFlag && oldSpeed * speed < 0)
		{
			return true;
		}
		return false;
	}


	static int		CAM_ACCEL			= 270;


	void updateCamera(int a_camX, int a_camY, long timeElapsed, boolean a_camSet)
	{
		int wantedCamX = a_camX;
		int wantedCamY = a_camY;
		// A forced set puts both axes on the target at rest in mode 5. movePoint then leaves them
		// alone until the target changes.
		if (a_camSet)
		{
			mCamMovementDataX[5] = mCamMovementDataX[4] = mCamMovementDataX[0] = wantedCamX;
			mCamMovementDataX[6] = mCamMovementDataX[1] = 0;
			mCamMovementDataX[2] = CAM_ACCEL;
			mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataX[7] = 5;
			mCamMovementDataY[5] = mCamMovementDataY[4] = mCamMovementDataY[0] = wantedCamY;
			mCamMovementDataY[6] = mCamMovementDataY[1] = 0;
			mCamMovementDataY[2] = CAM_ACCEL;
			mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataY[7] = 5;
		}
		// The X motion restarts whenever the target moves or the maximum speed has changed since
		// the last call.
		if (wantedCamX != mCamMovementDataX[5] || oldCamSpeed != mCamMaxSpeed)
		{
			mCamMovementDataX[5] = wantedCamX;
			mCamMovementDataX[4] = mCamMovementDataX[0];
			mCamMovementDataX[2] = (mCamMovementDataX[4] < mCamMovementDataX[5]) ? CAM_ACCEL : -CAM_ACCEL;
			mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataX[7] = 0;
			int calculatedCamAccelX = CAM_ACCEL;
			if (m_heroCatchedMovingObjectId != -1)
			{
				calculatedCamAccelX = CAM_FOLLOW_ACCEL;
			}
			// The braking position lies between the start and the target, taken with ratio 75 of
			// the distance.
			mCamMovementDataX[8] = mCamMovementDataX[4] + Tools.getRatioValue((mCamMovementDataX[5] - mCamMovementDataX[4]), 75);
			// Speed already heading toward the target is kept. Otherwise the camera starts at
			// CAM_MIN_SPEED toward the target, never from 0.
			if ((mCamMovementDataX[4] < mCamMovementDataX[5] && mCamMovementDataX[1] > 0)
					|| (mCamMovementDataX[4] > mCamMovementDataX[5] && mCamMovementDataX[1] < 0))
				mCamMovementDataX[6] = mCamMovementDataX[1];
			else
				mCamMovementDataX[6] = mCamMovementDataX[1] = (mCamMovementDataX[4] < mCamMovementDataX[5]) ? CAM_MIN_SPEED
						: -CAM_MIN_SPEED;
		}
		movePoint(mCamMovementDataX, mCamMaxSpeed, CAM_MIN_SPEED);
		if (wantedCamY != mCamMovementDataY[5] || oldCamSpeed != mCamMaxSpeed)
		{
			mCamMovementDataY[5] = wantedCamY;
			mCamMovementDataY[4] = mCamMovementDataY[0];
			int calculatedCamAccelY = CAM_ACCEL;
			if (m_heroCatchedMovingObjectId != -1)
			{
				calculatedCamAccelY = CAM_FOLLOW_ACCEL;
			}
			mCamMovementDataY[2] = (mCamMovementDataY[4] < mCamMovementDataY[5]) ? calculatedCamAccelY : -calculatedCamAccelY;
			mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataY[7] = 0;
			mCamMovementDataY[8] = mCamMovementDataY[4]
					+ Tools.getRatioValue((mCamMovementDataY[5] - mCamMovementDataY[4]), 75);
			if ((mCamMovementDataY[4] < mCamMovementDataY[5] && mCamMovementDataY[1] > 0)
					|| (mCamMovementDataY[4] > mCamMovementDataY[5] && mCamMovementDataY[1] < 0))
				mCamMovementDataY[6] = mCamMovementDataY[1];
			else
				mCamMovementDataY[6] = mCamMovementDataY[1] = (mCamMovementDataY[4] < mCamMovementDataY[5]) ? CAM_MIN_SPEED
						: -CAM_MIN_SPEED;
		}
		movePoint(mCamMovementDataY, mCamMaxSpeed, CAM_MIN_SPEED);
		// The maximum speed is stored so the next call does not restart both axes again.
		if (oldCamSpeed != mCamMaxSpeed)
		{
			oldCamSpeed = mCamMaxSpeed;
		}
	}


	int GetShootBoundValue()
	{
		return 100;
	}


	// every enemy takes 25 ints in m_enemies; a slot whose type (index 0) is 0 is free
	int AddEnemy(int type, int heroRPosBornX, int heroRPosBornY, int initalTrend, int[] parseArg)
	{
		int retVal = -1;
		for (int i = 0; i != m_enemies.length / 25; ++i)
		{
			int idx = i * 25;
			if (m_enemies[idx + 0] == 0)
			{
				retVal = idx;
				m_enemies[idx + 0] = type;
				m_enemies[idx + 1] = 0;
				m_enemies[idx + 2] = Game.m_ptr.lastUpdateTime;
				m_enemies[idx + 3] = heroRPosBornX;
				m_enemies[idx + 4] = heroRPosBornY;
				m_enemies[idx + 5] = heroRPosBornX;
				m_enemies[idx + 6] = heroRPosBornY;
				m_enemies[idx + 7] = Game.m_ptr.lastUpdateTime;
				m_enemies[idx + 9] = 3;
				m_enemies[idx + 8] = 0;
				m_enemies[idx + 10] = Math.abs(random(0, 100));
				m_enemies[idx + 12] = Math.abs(random(0, 100));
				m_enemies[idx + 13] = 0;
				m_enemies[idx + 15] = initalTrend;
				m_enemies[idx + 11] = GetInitalEnemyHP(type);
				// These types get their Y positions from GetNearestNotFreePosY, which is given the
				// range from the spawn Y to 100 below it.
				if ((type == 1000 || type == 1005 || type == 1007 || type == 1011 || type == 1017))
				{
					m_enemies[idx + 4] = GetNearestNotFreePosY(heroRPosBornY, heroRPosBornY + 100, heroRPosBornX, false);
					m_enemies[idx + 6] = GetNearestNotFreePosY(heroRPosBornY, heroRPosBornY + 100, heroRPosBornX,
							false);
					m_enemies[idx + 1] = 1;
				}
				if (type == 1000 || type == 1005 || type == 1011 || type == 1017)
				{
					// Three or more arguments set state 38 and the trend: 0 when parseArg[2] is 0,
					// otherwise 1.
					if (parseArg != null && parseArg.length > 2)
					{
						m_enemies[idx + 1] = 38;
						if (parseArg[2] == 0)
						{
							m_enemies[idx + 15] = 0;
						}
						else
						{
							m_enemies[idx + 15] = 1;
						}
					}
				}
				if (type == 1004)
				{
					m_enemies[idx + 1] = 14;
				}
				if (type == 1002)
				{
					m_enemies[idx + 1] = 2;
				}
				if (type == 1020)
				{
					m_enemies[idx + 1] = 40;
				}
				if (type == 1006)
				{
					m_enemies[idx + 1] = 2;
					// parseArg must be non-null for types 1006 and 1009, because its length is
					// read without a null check.
					if (parseArg.length > 4)
					{
						m_enemies[idx + 21] = parseArg[2];
						m_enemies[idx + 22] = parseArg[3];
						m_enemies[idx + 23] = parseArg[4];
					}
				}
				if (type == 1009)
				{
					int curSpeed = 0;
					if (parseArg.length > 2)
						curSpeed = parseArg[2];
					int doFixRatio = 50;
					int modDY;
					// curSpeed 0..50 raises the offset linearly from 0 to ENEMY10_PLAZMA_MOVING_DY
					// (state 8). 50..100 lowers it back to 0 (state 9). With DY=40, both 25 and 75
					// give 20.
					if (curSpeed <= doFixRatio)
					{
						m_enemies[idx + 1] = 8;
						modDY = ((curSpeed * ENEMY10_PLAZMA_MOVING_DY) / doFixRatio);
					}
					else
					{
						m_enemies[idx + 1] = 9;
						modDY = (ENEMY10_PLAZMA_MOVING_DY - ((ENEMY10_PLAZMA_MOVING_DY * (curSpeed - doFixRatio)) / doFixRatio));
					}
					// The enemy starts raised by modDY. The unraised Y is kept in slot 21.
					m_enemies[idx + 4] = m_enemies[idx + 6] = heroRPosBornY - modDY;
					m_enemies[idx + 21] = heroRPosBornY;
					m_enemies[idx + 15] = 1;
				}
				return retVal;
			}
		}
		System.out.println("dedected no room for new enemy ");
		return retVal;
	}


	final int TELEKINES_COLLISION_DX;

	final int TELEKINES_COLLISION_DY;


	String GetAnimationForSwitchObjects(int type, int state, int idx)
	{
		if (type == 1)
		{
			// In state 1, the result is "12" when the hero's sensor box overlaps the switch, or
			// when telekinesis (m_state 15) overlaps it. Otherwise the result is "13".
			if (state == 1)
			{
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + HERO_SENSOR_UP_OFFSET_Y,
						HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);
				Rect rTmp = new Rect(m_switchObjects[idx + 3] - SWITCHER_COLLISION_DX,
						m_switchObjects[idx + 4] - SWITCHER_COLLISION_DY, SWITCHER_COLLISION_DX * 2, SWITCHER_COLLISION_DY);
				if (rTmp.IfIntersect(rHeroTmp))
				{
					return "12";
				}
				else if (m_state == 15)
				{
					Rect rTelekinezTmp = new Rect(m_telekinesisPosX - TELEKINES_COLLISION_DX, m_telekinesisPosY
							- TELEKINES_COLLISION_DY, TELEKINES_COLLISION_DX * 2, TELEKINES_COLLISION_DY * 2);
					if (rTelekinezTmp.IfIntersect(rTmp))
					{
						return "12";
					}
				}
				return "13";
			}
			else if (state == 2)
			{
				return "14";
			}
			else if (state == 3)
			{
				return "13";
			}
		}
		return "no";
	}

	int ENEMY10_PLAZMA_MOVING_DY;


	String GetAnimationForMovingObjects(int type, int state)
	{
		if (type == 1)
		{
			return "28";
		}
		else if ((type == 2) || (type == 3))
		{
			return (state == 3) ? "26" : "27";
		}
		else if (type == 6)
		{
			return (state == 3) ? "59" : "63";
		}
		else if ((type == 4) || (type == 5))
		{
			return "48";
		}
		return "no";
	}


	/**
	 * Returns the animation id for the given enemy type and state, or "no" if there is none.
	 * @param type enemy type
	 * @param state enemy state
	 */
	String GetAnimationForEnemy(int type, int state)
	{
		if (type == 1000)
		{
			if (state == 1)
			{
				return "22";
			}
			else if (state == 3)
			{
				return "21";
			}
			else if (state == 18)
			{
				return "21";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "13";
			}
			else if (state == 17)
			{
				return "25";
			}
			else if (state == 38)
			{
				return "13";
			}
		}
		else if (type == 2021)
		{
			return "26";
		}
		else if (type == 1017)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 3 || state == 37)
			{
				return "14";
			}
			else if (state == 36)
			{
				return "15";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "13";
			}
			else if (state == 29)
			{
				return "16";
			}
			else if (state == 30)
			{
				return "17";
			}
			else if (state == 31)
			{
				return "17";
			}
			else if (state == 35)
			{
				return "19";
			}
			else if (state == 38)
			{
				return "10";
			}
		}
		else if (type == 1011)
		{
			if (state == 1)
			{
				return "22";
			}
			else if (state == 3)
			{
				return "21";
			}
			else if (state == 18)
			{
				return "29";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "13";
			}
			else if (state == 17)
			{
				return "25";
			}
			else if (state == 29)
			{
				return "26";
			}
			else if (state == 30)
			{
				return "27";
			}
			else if (state == 31)
			{
				return "28";
			}
			else if (state == 38)
			{
				return "15";
			}
		}
		else if (type == 1005)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 3)
			{
				return "15";
			}
			else if (state == 18)
			{
				return "15";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "13";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "17";
			}
			else if (state == 38)
			{
				return "10";
			}
		}
		else if (type == 2022)
		{
			if (state == 45)
			{
				return "10";
			}
			else if (state == 46)
			{
				return "10";
			}
			else if (state == 47)
			{
				return "11";
			}
			else if (state == 48)
			{
				return "13";
			}
			else if (state == 49)
			{
				return "14";
			}
		}
		else if (type == 1020)
		{
			if (state == 40 || state == 42 || state == 41 || state == 44)
			{
				return "10";
			}
		}
		else if (type == 1007)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "15";
			}
			else if (state == 21)
			{
				return "18";
			}
			else if (state == 22)
			{
				return "13";
			}
			else if (state == 23)
			{
				return "14";
			}
			else if (state == 24)
			{
				return "11";
			}
			else if (state == 25)
			{
				return "16";
			}
			else if (state == 26)
			{
				return "15";
			}
			else if (state == 27)
			{
				return "15";
			}
			else if (state == 28)
			{
				return "15";
			}
		}
		else if (type == 1001)
		{
			if (state == 8 || state == 9)
			{
				return "10";
			}
			else if (state == 7)
			{
				return "11";
			}
		}
		else if (type == 1012)
		{
			if (state == 8 || state == 9)
			{
				return "10";
			}
			else if (state == 7)
			{
				return "11";
			}
			else if (state == 6)
			{
				return "14";
			}
			else if (state == 39)
			{
				return "20";
			}
		}
		else if (type == 1015)
		{
			if (state == 8 || state == 9 || state == 32 || state == 34)
			{
				return "15";
			}
			else if (state == 7 || state == 33)
			{
				return "16";
			}
			else if (state == 6)
			{
				return "17";
			}
			else if (state == 6)
			{
				return "17";
			}
			else if (state == 39)
			{
				return "21";
			}
		}
		else if (type == 1008)
		{
			return "58";
		}
		else if (type == 1010 || type == 1019)
		{
			return "35";
		}
		else if (type == 1002)
		{
			if (state == 2)
			{
				return "11";
			}
			else if (state == 10)
			{
				return "14";
			}
			else if (state == 11)
			{
				return "24";
			}
			else if (state == 12)
			{
				return "12";
			}
			else if (state == 13)
			{
				return "22";
			}
		}
		else if (type == 1003)
		{
			if (state == 14)
			{
				return "45";
			}
		}
		else if (type == 1004)
		{
			if (state == 14)
			{
				return "30";
			}
			else if (state == 15)
			{
				return "32";
			}
			else if (state == 16)
			{
				return "31";
			}
		}
		else if (type == 1009)
		{
			return "54";
		}
		else if (type == 1006)
		{
			if (state == 19)
			{
				return "21";
			}
			else if (state == 20)
			{
				return "20";
			}
		}
		return "no";
	}


	/**
	 * Returns the additional animation id for the enemy, or "no" if there is none.
	 * @param type enemy type
	 * @param state enemy state
	 */
	String GetAdditionalAnimationForEnemy(int type, int state)
	{
		if (type == 1000)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1005)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1011)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1017)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1003)
		{
			if (state == 14)
			{
				return "46";
			}
		}
		return "no";
	}

    
    
    // === OBJECTS ===
        
    boolean GetEnemyAnimationRepeatType(int type, int state) {
        // Types 1003, 1007, 1008, 1009, 1010, 1019 and 1020 return true for every state; any type
        // not listed returns false.
        if ((type == 1000 || type == 1011 || type==1017) && (state == 1 || state == 2 || state == 17 || state == 31 || state == 29 || state == 30 || state == 35 || state == 38))
            return true;
            
        if ((type == 1005) && (state == 1 || state == 2 || state == 17 || state == 38))
            return true;
            
        if ((type == 2022) && (state == 45 || state == 46))
            return true;
            
        if ((type == 1001) && (state == 8 || state == 9))
            return true;
            
        if ((type == 1002) && (state == 12 || state == 13))
            return true;
            
        if ((type == 1003))
            return true;
            
        if ((type == 1009))
            return true;
            
        if ((type == 1004) && (state == 14))
            return true;
           
        if ((type == 1006) && (state == 19))
            return true;
            
        if ((type == 1007 || type == 1020))
            return true;
            
        if ((type == 1012) && (state == 8 || state == 9))
            return true;
            
        if ((type == 1015) && (state == 8 || state == 9 || state==32 || state==33 || state==34))
            return true;
            
        if ((type == 1010 || type == 1019))
            return true;
            
        if ((type == 1008))
            return true;
            
            
        return false;
    }

    
    
    boolean GetEnemyAdditionalAnimationRepeatType(int type, int state) {
        if ((type == 1000 || type == 1011 || type==1017 || type == 1005) && (state == 5))
            return true;
            
        if ((type == 1003))
            return true;
            
        return false;
    }

    
    
    String GetEnemyFileAnimationName(int type) {
        String anmFileName;
        
        // Unlisted types fall back to enemy_2.anm3.
        anmFileName = "enemy_2.anm3";
        
        if (type == 1000)
            anmFileName = "enemy_2.anm3";
            
        if (type == 1011)
            anmFileName = "enemy_5.anm3";
            
        if (type == 1017)
            anmFileName = "enemy_6.anm3";
            
        if (type == 2021)
            anmFileName = "shot.anm3";
            
        if (type == 1001)
            anmFileName = "enemy_1.anm3";
            
        if (type == 1002)
            anmFileName = "enemy_4.anm3";
            
        if (type == 1003)
            anmFileName = "objects.anm3";
            
        if (type == 1004)
            anmFileName = "objects.anm3";
            
        if (type == 1005)
            anmFileName = "enemy_3.anm3";
            
        if (type == 2022)
            anmFileName = "enemy_car.anm3";
            
        if (type == 1006)
            anmFileName = "objects.anm3";
        
        if (type == 1007)
            anmFileName = "boss_1.anm3";
            
        if (type == 1020)
            anmFileName = "boss_4.anm3";
            
        if (type == 1008)
            anmFileName = "objects.anm3";
            
        if (type == 1009 || type == 1019)
            anmFileName = "objects.anm3";
            
        if (type == 1010)
            anmFileName = "objects.anm3";
            
        if (type == 1012)
            anmFileName = "hero_bots.anm3";
            
        if (type == 1015)
            anmFileName = "hero_bots.anm3";
      
            
        return anmFileName;
    }

    
    
    String GetEnemyFileAdditionalAnimationName(int type) {
        String anmFileName;
        
        // "no" is returned for every type without an additional animation file.
        anmFileName = "no";
        
        if (type == 1000)
            anmFileName = "box.anm3";
            
        if (type == 1011)
            anmFileName = "box.anm3";
            
        if (type == 1017)
            anmFileName = "box.anm3";
    
        if (type == 1005)
            anmFileName = "box.anm3";
        
        if (type == 1003)
            anmFileName = "objects.anm3";
        
    
        return anmFileName;
    }

    
    
    /**
     * The type is ignored; every moving object uses objects.anm3.
     */
    String GetMovingObjectsFileAnimationName(int type) {
        String anmFileName;
        
        anmFileName = "objects.anm3";
            
        return anmFileName;
    }

    
    
    /**
     * The type is ignored; every switch object uses objects.anm3.
     */
    String GetSwitchObjectsFileAnimationName(int type) {
        String anmFileName;
        
        anmFileName = "objects.anm3";
            
        return anmFileName;
    }

    
    
        
    // === RACE MINI-GAME ===
    void DrawRoadForRaceMiniGame(Graphics gr) {
    
        // black background
        //
        gr.setColor(0, 0, 0);
        gr.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        gr.setClip(0, 0,  IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        
        // ROAD
        int xRoad = 0;
        // The camera is moved only while the road is drawn and restored at the end, so bullets,
        // enemies and the interface drawn afterwards see the previous camera value.
        int oldCamPos = m_raceGameCameraY;
        
        // The road scrolls one world unit per 3 ms of game time, e.g. lastUpdateTime 3000 adds
        // 1000 to RACE_BOTTOM_ROAD_Y.
        int yRoad = RACE_BOTTOM_ROAD_Y+Game.m_ptr.lastUpdateTime/3;
        m_raceGameCameraY = yRoad-(IScreen.SCREEN_HEIGHT*2);
        
        
        int dyTiledRoad;
        
        // The tile period is the sprite height scaled by 10000/4472 in integer math, e.g. h = 32
        // gives 320000 / 4472 = 71, so dyTiledRoad cycles through 0..70 as yRoad grows.
        dyTiledRoad = (yRoad % (m_raceGameBackGp.rects[1].h * 10000 / 4472));
        int xScrBeginRoad = CnvWorldToScreenX(xRoad, yRoad+dyTiledRoad);
        int yScrBeginRoad = CnvWorldToScreenY(xRoad, yRoad+dyTiledRoad);
       
        
        // WATER
        int dyTiledWater;
        
        // The water uses the same scaling as the road but with the water sprite height, so the two
        // layers wrap with independent periods.
        dyTiledWater = (yRoad % (m_raceGameBackGp.rects[2].h * 10000 / 4472));
        
        int xScrBeginWaterLeft = CnvWorldToScreenX(RACE_WATER_LEFT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        int yScrBeginWaterLeft = CnvWorldToScreenY(RACE_WATER_LEFT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        
        int xScrBeginWaterRight = CnvWorldToScreenX(RACE_WATER_RIGHT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        int yScrBeginWaterRight = CnvWorldToScreenY(RACE_WATER_RIGHT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        
        // Integer division gives zero water rows when the water sprite is taller than two screen
        // heights.
        int waterSpriteCount = (2*IScreen.SCREEN_HEIGHT) / m_raceGameBackGp.rects[2].h;
    
        
        int i, ii;
        
        // These loops stop only on equality, so the counts must not be negative.
        for (i = 0; i != waterSpriteCount; ++i) {
            // water left
            for (ii = 0; ii != RACE_WATER_SPRITE_COUNT; ++ii) {
                // Each row i moves one sprite width right as it moves one height up, so the strips
                // run diagonally; ii lays RACE_WATER_SPRITE_COUNT sprites side by side in each
                // row.
                int xScr = xScrBeginWaterLeft + m_raceGameBackGp.rects[2].w*i+m_raceGameBackGp.rects[2].w*ii;
                int yScr = yScrBeginWaterLeft - m_raceGameBackGp.rects[2].h*i;
               
                // The y position is lifted by one sprite height so row 0 ends at the computed
                // start point.
                G.drawSprite(gr, m_raceGameBackGp, 2, false, xScr, yScr-m_raceGameBackGp.rects[2].h);
            }
            
            // water right
            for (ii = 0; ii != RACE_WATER_SPRITE_COUNT; ++ii) {
                int xScr = xScrBeginWaterRight + m_raceGameBackGp.rects[2].w*i+m_raceGameBackGp.rects[2].w*ii ;
                int yScr = yScrBeginWaterRight - m_raceGameBackGp.rects[2].h*i;
               
                
                G.drawSprite(gr, m_raceGameBackGp, 2, false, xScr, yScr-m_raceGameBackGp.rects[2].h);
            }
        }
        
        // road & columns
        //
        // This evaluates as ((20*W)/6)/h + 1, e.g. W = 240 and h = 40 give 800 / 40 + 1 = 21 road
        // tiles.
        int roadSpriteCount = 20*IScreen.SCREEN_WIDTH/6 / m_raceGameBackGp.rects[1].h +1;

        for (i = 0; i != roadSpriteCount; ++i) {
            int xScr = xScrBeginRoad + RACE_SPRITE_TILEOFFSET*i;
            int yScr = yScrBeginRoad - m_raceGameBackGp.rects[1].h*i;
            
            G.drawSprite(gr, m_raceGameBackGp, 1, false, xScr, yScr-m_raceGameBackGp.rects[1].h);
            
            G.drawSprite(gr, m_raceGameBackGp, 8, false, xScr+m_raceGameBackGp.rects[1].w, yScr-m_raceGameBackGp.rects[1].h);
            
                
            int xColumn = xScr + m_raceGameBackGp.rects[1].w + RACE_COLUMN_OFFSET_X;
            
            for (ii = 0; ii != RACE_COLUMN_DRAW_COUNT; ++ii) {
                // Column sprites stack downward from the road tile's y in steps of the column
                // sprite height.
                G.drawSprite(gr, m_raceGameBackGp, 6, false, xColumn, yScr + m_raceGameBackGp.rects[6].h * ii);
            }
        }
        
        
        m_raceGameCameraY = oldCamPos;
    }

    
    
    void DrawHeroCarForRaceMiniGame(Graphics gr) {
        int xScrHero = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
        int yScrHero = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
        
        String heroAnm = "10";
        String heroFileAnm = "hero_car.anm3";
        
        if (m_heroState == 53) {
            heroAnm = "12";
        }
        
        // This check comes after the state 53 check, so power state 1 wins when both hold.
        if (m_raceHeroPowerState == 1) {
            heroAnm = "13";
        }
        
        boolean ifDrawHero = true;
        
        // For 2000 ms after a hit the car blinks: it is hidden whenever lastUpdateTime % 200 falls
        // in 101..199.
        if (Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime < 2000 && Game.m_ptr.lastUpdateTime % 200 > 100) {
            ifDrawHero = false;
        }
        
        if (ifDrawHero) {
            Anm.play(gr, heroAnm, heroFileAnm, false, xScrHero, yScrHero, Game.m_ptr.lastUpdateTime, 0, true, false);
        }
        
        
        
        
        DrawEffects(gr);
    }

    
    void DrawRaceMiniGameInterface(Graphics gr) {

        int yInterfacePos = 0;
        
        int xInterfacePos = 0;
        
        Anm.play(gr, "10", "interface_2.anm3", false, xInterfacePos,  yInterfacePos, Game.m_ptr.lastUpdateTime, 0, true, false);
        
        
        // INT
        Anm interfaceAnim = Anm.get("interface_2.anm3", "10");
        
        // HP
        int xHP = Anm.getLocatorX(interfaceAnim, "HP");
        int xHP_end = Anm.getLocatorX(interfaceAnim, "HP_END");
        int yHP = Anm.getLocatorY(interfaceAnim, "HP");
        
        // The bar width is proportional to m_heroLife out of 100, e.g. an 80-pixel span at life 50
        // gives 40; life above 100 overshoots the span and negative life gives a negative width.
        int tmpHP_dx = m_heroLife * (xHP_end-xHP) / 100;
        
        // The clip limits the full bar sprite to its filled part; the global clip must be reset
        // before anything else is drawn.
        G.setGlobClip(new Rect(xInterfacePos + xHP, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        
        Anm.play(gr, "12", "interface_2.anm3", false, xInterfacePos + xHP,  yInterfacePos + yHP, 0, 0, false, false);
        
        G.resetGlobalClip();
        
        
        //
        // BOOST
        int xEn = Anm.getLocatorX(interfaceAnim, "EN");
        int xEn_end = Anm.getLocatorX(interfaceAnim, "EN_END");
        int yEn = Anm.getLocatorY(interfaceAnim, "EN");
        
        
        int dtEnergy = Game.m_ptr.lastUpdateTime - m_raceHeroPowerBeginStateTime;
        
        // State 2 refills the bar over 5000 ms, clamped at full, e.g. 2500 ms into an 80-pixel
        // span fills 40 pixels.
        if (m_raceHeroPowerState == 2) {
            if (dtEnergy > 5000) {
                dtEnergy = 5000;
            }
            
            
            int tmpEN_dx = (xEn_end-xEn) * dtEnergy / (5000);
        
            G.setGlobClip(new Rect(xInterfacePos + xEn, 0, tmpEN_dx, IScreen.SCREEN_HEIGHT));
            Anm.play(gr, "13", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, 0, 0, false, false);
            G.resetGlobalClip();
            
            // Only once the bar is full does the extra animation "11" play.
            if (dtEnergy == 5000) {
                Anm.play(gr, "11", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, Game.m_ptr.lastUpdateTime, 0, true, false);
            }
        }
        
        // State 1 drains the bar over 2000 ms. The switch to state 2 happens here in drawing code,
        // so it depends on this method being called each frame. Because the state 2 block above
        // has already run, the refilled bar first shows on the next frame.
        if (m_raceHeroPowerState == 1) {
            if (dtEnergy > 2000) {
                dtEnergy = 2000;
                m_raceHeroPowerBeginStateTime = Game.m_ptr.lastUpdateTime;
                m_raceHeroPowerState = 2;
            }
            
            // Remaining width is span minus the used share, e.g. span 80 at 500 ms gives 80 - 20 =
            // 60.
            int tmpEN_dx = (xEn_end-xEn) - (xEn_end-xEn) * dtEnergy / (2000);
            if (tmpEN_dx < 0) tmpEN_dx = 0;
        
            G.setGlobClip(new Rect(xInterfacePos + xEn, 0, tmpEN_dx, IScreen.SCREEN_HEIGHT));
            Anm.play(gr, "13", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, 0, 0, false, false);
            G.resetGlobalClip();
        }
    
        
                // Sprite 83 is drawn only while touch key 12 is held, 84 otherwise; the button is
                // centred on its position, with Y measured up from the bottom edge.
                if (m_lastTouchPressedKey != IKeys.KEY_UNREAL && m_lastTouchPressedKey == 12) {
                    G.drawSprite(gr, GUI.m_ptr.m_gameInterfaceGp, 83, false, TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2, IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2);
                } else {
                    G.drawSprite(gr, GUI.m_ptr.m_gameInterfaceGp, 84, false, TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2, IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2);
                }
        
        GUI.m_ptr.draw_ingameLeftSoftKey(gr);
        
            
    }

    
    
    /**
     * Layers are drawn back to front: road, bullets, enemies, then the interface on top.
     */
    void DrawRaceMiniGame(Graphics gr) {
        gr.setColor(0, 0, 0);
        gr.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        gr.setClip(0, 0,  IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        // ROAD
        DrawRoadForRaceMiniGame(gr);
        
        // BULLETS
        DrawRaceMiniGameBullets(gr);
        
        // ENEMIES
        DrawEnemies(gr);
        
    
         // INTERFACE
        DrawRaceMiniGameInterface(gr);
        
    }

    
    
    void DrawRaceMiniGameBullets(Graphics gr) {
        
        // Any trailing ints beyond a multiple of 8 are ignored.
        int bulletsCount = m_raceMiniGameBullets.length / 8;
        
        for (int i = 0; i != bulletsCount; ++i) {
        
            int offset = i * 8;
            
            
            // 8 ints per bullet: type, x, y, start z, z, moved y, start time, last update time
            
            if (m_raceMiniGameBullets[offset + 0] == 0)
                continue;
                
            // dt is measured from the start time in slot 6, so motion does not depend on frame
            // rate.
            int dt = Game.m_ptr.lastUpdateTime - m_raceMiniGameBullets[offset + 6];
            
            // A start time still in the future means the bullet is not launched yet; it is skipped
            // without touching its last update time.
            if (dt < 0)
                continue;
                
                
            m_raceMiniGameBullets[offset + 7] = Game.m_ptr.lastUpdateTime;
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1 || m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5) {
            
                // Height falls from the start height by one unit per BULLET_ISO_SPEED ms and stops
                // at 0, e.g. start 100, speed 4, dt 200 gives 50.
                int zTmp = m_raceMiniGameBullets[offset + 3] - dt / BULLET_ISO_SPEED;
                
                if (zTmp < 0)
                    zTmp = 0;
                
                m_raceMiniGameBullets[offset + 4] = zTmp;
                
                // The shadow stays at ground position while the bullet sprite is raised by its
                // current height.
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 2]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 2]);
                
                // draw shade
                Anm.play(gr, "17", "interface_2.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                
                
                if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1) {
                    Anm.play(gr, "15", "boss_3.anm3", false, xScreenPos, yScreenPos - m_raceMiniGameBullets[offset + 4], Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                
                if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5) {
                    Anm.play(gr, "15", "enemy_car.anm3", false, xScreenPos, yScreenPos - m_raceMiniGameBullets[offset + 4], Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                
            }
                    
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE2) {
                // Slot 5 is recomputed from the fixed y in slot 2 each frame, so y itself never
                // changes.
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] + dt / BULLET2_ISO_SPEED;
                    
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "20", "boss_3.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                    
            }
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE3_CAR_MINES) {
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] + dt / BULLET3_ISO_SPEED;
                
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "15", "enemy_car.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
            } 
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE4_CAR_BULLET) {
                // Car bullets move toward decreasing y, the opposite way from types 2 and 3.
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] - dt / BULLET4_ISO_SPEED;
                
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "12", "enemy_car.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
            } 
            
        }
    }

    
    private int[]				m_bonusObjects;

    private int[]				m_enemies;

    
    int m_heroPosX, m_heroPosY, m_heroLife;

  
    public int m_heroEnergyItemsCountOnLevel, m_scoreOnLevel;

    int[] m_boss4Level_gunStates,
        m_boss4Level_gunBeginStateTime,
        m_boss4Level_gunLife,
        m_boss4Level_gunPositionsX,
        m_boss4Level_gunPositionsY;

    
    public int 
        m_raceBossStateBeginTime,
        m_raceBossState,
        m_raceBossLife,
        m_raceBossLastDamageTime,
        m_raceBossX,
        m_raceBossY;

    
    public boolean
        m_raceBossIfGun1Leave,
        m_raceBossIfGun2Leave;



    /**
     * Draws the race boss stage: the road, the boss layers for the current m_raceBossState, the
     * bullets, the hero car, the HUD and the boss health bar, in that order, so later layers sit
     * on top. Layers drawn with time 0 do not advance with the clock, while those given
     * lastUpdateTime - m_raceBossStateBeginTime play from the moment the state began.
     */
    void DrawRaceBossMiniGame(Graphics gr)
    {
        DrawRoadForRaceMiniGame(gr);
        
        int xScrEnm = CnvWorldToScreenX(m_raceBossX, m_raceBossY); 
        int yScrEnm = CnvWorldToScreenY(m_raceBossX, m_raceBossY);
        
        String bossAnm = "10",
            bossFileAnm = "boss_" + 3 + ".anm3";
            
        if (m_raceBossState == 0)
        {
            // Gun 1 uses layer "11" while m_raceBossIfGun1Leave is set and "23" otherwise. Gun 2
            // below uses "12" or "24" in the same way.
            if (m_raceBossIfGun1Leave)
                Anm.play(gr, "11", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            else
                Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            Anm.play(gr, "16", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
             
            if (m_raceBossIfGun2Leave)
                Anm.play(gr, "12", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            else
                Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
                
        }
       
        if (m_raceBossState == 1)
        {
            if (m_raceBossIfGun1Leave)
                Anm.play(gr, "11", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            else
                Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
                
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "16", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            
            if (m_raceBossIfGun2Leave)
                Anm.play(gr, "12", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            else
                Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
        
        if (m_raceBossState == 2)
        {
            Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "18", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
             
            Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
         
        // States 3 to 6 share one look, so only the "26" layer changes here.
        if (m_raceBossState == 3 || m_raceBossState == 4 || m_raceBossState == 5 || m_raceBossState == 6)
        {
            Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "26", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
             
            Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
        
        if (m_raceBossState == 7)
        {
            Anm.play(gr, "17", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            int dtBossDamage = Game.m_ptr.lastUpdateTime - m_raceBossLastDamageTime;
            // Spawns at most one effect per frame, and only once more than 100 units of
            // lastUpdateTime have passed since the last one.
            if (dtBossDamage > 100)
            {
                m_raceBossLastDamageTime = Game.m_ptr.lastUpdateTime;
                
                // Scatters the effect within SCREEN_WIDTH / 14 of the boss on both axes, e.g.
                // about ±17 on a 240-wide screen.
                int xWorld = random(m_raceBossX - IScreen.SCREEN_WIDTH / 14, m_raceBossX + IScreen.SCREEN_WIDTH / 14);
                int yWorld = random(m_raceBossY - IScreen.SCREEN_WIDTH / 14, m_raceBossY + IScreen.SCREEN_WIDTH / 14);
                AddEffect(9, xWorld, yWorld);
            }
        }
        
        DrawRaceMiniGameBullets(gr);
        DrawHeroCarForRaceMiniGame(gr);
        DrawRaceMiniGameInterface(gr);
        
        // Interface
        int interfaceXPos = IScreen.SCREEN_WIDTH;
        // The panel is anchored at the right screen edge, so its "HP" locator is an offset from
        // that edge.
        Anm.play(gr, "15", "interface_2.anm3", false, interfaceXPos, 0, Game.m_ptr.lastUpdateTime, 0, true, false);
       
        Anm interfaceEnemyAnim = Anm.get("interface_2.anm3", "15");
        int xHP = Anm.getLocatorX(interfaceEnemyAnim, "HP"),
            yHP = Anm.getLocatorY(interfaceEnemyAnim, "HP"),
            HP_DX = GUI_RACEBOSS_HP_DX;
            
        // Boss life runs on a 0..1000 scale: life 500 with GUI_RACEBOSS_HP_DX 120 gives a 60 px
        // bar. The clip then shows only that much of the full bar frame "16".
        int tmpHP_dx = m_raceBossLife * HP_DX / 1000;
        
        G.setGlobClip(new Rect(xHP + interfaceXPos, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        Anm.play(gr, "16", "interface_2.anm3", false, xHP + interfaceXPos, yHP, 0, 0, false, false);
        G.resetGlobalClip();      
    }

    
    /**
     * Draws every live enemy record and, in race states 20 to 22, slots the hero car in among them
     * so it is drawn exactly once.
     */
    void DrawEnemies(Graphics gr)
    {
        boolean ifDrawHeroInRaceMiniGames = false;
        
        for (int priority = 0; priority != 2; priority++)
        {
             // Enemy records are 25 ints each: 0 type (0 = empty slot), 1 state, 2 state start
             // time, 5/6 world x/y, 15 facing (0 = mirrored), 16 path index, 24 laser length. A
             // trailing partial record is ignored.
             for (int i = 0; i != m_enemies.length / 25; i++)
             {
                int offset = i * 25,
                    type = m_enemies[offset + 0];
            
                // Special case
                if (type == 0)
                    continue;
                
                // Every enemy currently gets priority 1, so all drawing happens on the second
                // pass.
                int currPrior = 1;
                
                if (currPrior != priority)
                    continue;
                
                int state = m_enemies[offset + 1],
                    tmpScreenXPos = CnvWorldToScreenX(m_enemies[offset + 5], m_enemies[offset + 6]),
                    tmpScreenYPos = CnvWorldToScreenY(m_enemies[offset + 5], m_enemies[offset + 6]);
                
                // Clip test
                if ((tmpScreenXPos < -IScreen.SCREEN_WIDTH2 || tmpScreenXPos > IScreen.SCREEN_WIDTH + IScreen.SCREEN_WIDTH2 ||
                tmpScreenYPos < -IScreen.SCREEN_HEIGHT2 || tmpScreenYPos > IScreen.SCREEN_WIDTH + IScreen.SCREEN_HEIGHT2) &&
                
                // Exclude 
                !(type == 1010 || type == 1019 || type == 1020)
                ) 
                    continue;
                
                // Select animation by current state
                String anmName = GetAnimationForEnemy(type, state);
                // Types 1010, 1019 and 1020 skip the clip test above because they draw path
                // markers or the boss parts and HUD away from their own position.
                boolean repeatAnm = GetEnemyAnimationRepeatType(type, state);
                String anmFileName = GetEnemyFileAnimationName(type);
                
                boolean invertAnimation = false;
                if (m_enemies[offset + 15] == 0)
                    invertAnimation = true;
                
                // No inversion for these types
                if (type == 1002)
                    invertAnimation = false;
                
                if (type == 1006)
                    invertAnimation = false;
                    
                // Draw hero only into specific states
                if (
                    ((m_state == 20 ||
                    m_state == 21 ||
                    m_state == 22) && !ifDrawHeroInRaceMiniGames)
                    && m_enemies[offset + 5] > m_heroPosX
                    )
                {
                    // The car is drawn just before the first enemy, in array order, whose x lies
                    // past the hero, so that enemy and every later one overlap it. The flag stops
                    // a second draw, and the check after the loop covers the case where no enemy
                    // lies ahead.
                    ifDrawHeroInRaceMiniGames = true;
                    DrawHeroCarForRaceMiniGame(gr);
                }
                
                if (!anmName.equals("no"))
                    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], repeatAnm, false);

                // Additional animation
                anmName = GetAdditionalAnimationForEnemy(type, state);
                repeatAnm = GetEnemyAdditionalAnimationRepeatType(type, state);
                anmFileName = GetEnemyFileAdditionalAnimationName(type);
                
                invertAnimation = false;
                if (m_enemies[offset + 15] == 0)
                    invertAnimation = true;
                    
                
                if (type == 1003)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    // The extra layer for 1003 is placed at position 0 of its path, not at the
                    // enemy itself.
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                }
                
                if (!anmName.equals("no"))
                    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], repeatAnm, false);
                
                if (type == 1010)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    // Type 1010 puts a "34" marker at two path positions, 50000000 and 0, whatever
                    // its own position is.
                    path_GetPos(m_enemies[offset + 16], 50000000, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                    
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);
                    
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                   
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);
                }
                
                if (type == 1019)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                    
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);

                }

                // Additional effects
                if (type == 1007 && state == 23)
                {
                    Anm electroAnim = Anm.get("boss_1.anm3", "14");
                    int xOffset1 = Anm.getLocatorX(electroAnim, "FAERL");
                    int yOffset1 = Anm.getLocatorY(electroAnim, "FAERL");
                    int xOffset2 = Anm.getLocatorX(electroAnim, "FAERR");
                    int yOffset2 = Anm.getLocatorY(electroAnim, "FAERR");
                    
                    Anm.play(gr, "22", "set_boss_1.anm3", false, tmpScreenXPos + xOffset1, tmpScreenYPos + yOffset1, Game.m_ptr.lastUpdateTime, 0, true, false);
                    Anm.play(gr, "22", "set_boss_1.anm3", true, tmpScreenXPos + xOffset2, tmpScreenYPos + yOffset2, Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                // Boss 4
                if (type == 1020)
                {
                    // All boss draw here
                    DrawBoss4(gr, tmpScreenXPos, tmpScreenYPos);
                }
                
                // Laser beam
                if (type == 1006 && state == 19)
                {
                    String anmName1 = GetAnimationForEnemy(type, state);
                    anmFileName = GetEnemyFileAnimationName(type);
                    
                    Anm shootAnim = Anm.get(anmFileName, anmName1);
                    
                    int xOffset = Anm.getLocatorX(shootAnim, "FAER"),
                        yOffset = Anm.getLocatorY(shootAnim, "FAER"),
                        xPos = m_enemies[offset + 5],
                        yPos = m_enemies[offset + 6],
                        dyTmp = m_enemies[offset + 24];

                    Anm lazerAnim = Anm.get(anmFileName, "22");
                    int lazerSize = Anm.getLocatorY(lazerAnim, "D"),
                    
                        y1 = CnvWorldToScreenY(yPos + yOffset);
                    // LASER
                    G.setGlobClip(new Rect(0, y1, IScreen.SCREEN_WIDTH, dyTmp));
                    
                    // The +1 tile covers the remainder. Length 100 with a 16 px tile gives 7 tiles
                    // (112 px), and the clip set above trims the extra 12. A tile size of 0 would
                    // divide by zero.
                    int anmCount = dyTmp / lazerSize + 1;
                    if (anmCount > 0)
                    {
                        for (int ii = 0; ii != anmCount; ii++)
                        {
                            tmpScreenXPos = CnvWorldToScreenX(xPos + xOffset);
                    
                            tmpScreenYPos = CnvWorldToScreenY(yPos + yOffset + ii * lazerSize);
                                
                            Anm.play(gr, "22", anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                    G.setGlobClip(null);
                    
                    tmpScreenXPos = CnvWorldToScreenX(xPos + xOffset);
                    
                    // The beam end piece sits dyTmp below the emitter, at the bottom of the
                    // clipped band.
                    Anm.play(gr, "23", anmFileName, invertAnimation, tmpScreenXPos, CnvWorldToScreenY(yPos + yOffset) + dyTmp, Game.m_ptr.lastUpdateTime, 0, true, false);
                    
                }
               
            }
        }
        
        // Draw hero if not drawn yet
        if (
            ((m_state == 20 ||
            m_state == 21 ||
            m_state == 22)
            && !ifDrawHeroInRaceMiniGames))
            DrawHeroCarForRaceMiniGame(gr);
    
    }

    
    /**
     * Draws the four boss guns at locators D1 to D4 of "boss_4.anm3" anim "10", their beams, and
     * the combined health bar. Gun indexes above 3 get no locator of their own and reuse the
     * previous offset.
     */
    private void DrawBoss4(Graphics gr, int screenXPos, int screenYPos)
    {
        // All Guns
        int offsetGunX = 0, offsetGunY = 0;
        
        for (int i = 0; i != m_boss4Level_gunStates.length; i++)
        {
            int state = m_boss4Level_gunStates[i];
                
            String anmName = "12";
            
            // Guns 0 and 3 use "12" in states 3 and 4, and the middle guns use "13".
            if (state == 4 || state == 3)
            {  
                if (i == 0 || i == 3)
                    anmName = "12";
                else
                    anmName = "13";
            }
            
            if (state == 0)
                anmName = "14";
                
            if (state == 1)
                anmName = "14";
            
            if (state == 5)
            {
                if (i == 0)
                    anmName = "24";
                if (i == 1 || i == 2)
                    anmName = "25";
                if (i == 3)
                    anmName = "26";
            }
                
            Anm bossAnim = Anm.get("boss_4.anm3", "10");
            
            // Offsets
            if (i == 0)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D1");
                offsetGunY = Anm.getLocatorY(bossAnim, "D1");
            }
          
            if (i == 1)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D2");
                offsetGunY = Anm.getLocatorY(bossAnim, "D2");
            }
            
            if (i == 2)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D3");
                offsetGunY = Anm.getLocatorY(bossAnim, "D3");
            }
            
            if (i == 3)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D4");
                offsetGunY = Anm.getLocatorY(bossAnim, "D4");
            }
            
            int dt = Game.m_ptr.lastUpdateTime - m_boss4Level_gunBeginStateTime[i];
          
            Anm.play(gr, anmName, "boss_4.anm3", false, screenXPos + offsetGunX, screenYPos + offsetGunY, dt, 0, true, false);
          
            // Beam
            if (state == 1 || state == 3)
            {
            
                int xPos = screenXPos + offsetGunX,
                yPos = screenYPos + offsetGunY,
                dyTmp = CnvWorldToScreenY(((int[])m_currLevelGeomData.get("Y3"))[2]) - yPos;
                
                Anm lazerAnim = Anm.get("boss_4.anm3", "16");
                int lazerSize = Anm.getLocatorY(lazerAnim, "D");
                lazerAnim = Anm.get("boss_4.anm3", "21");
                int lazer2Size = Math.abs(Anm.getLocatorY(lazerAnim, "D"));
              
                // LASER
                int y1 = yPos;
            
                G.setGlobClip(new Rect(0, y1, IScreen.SCREEN_WIDTH, dyTmp));
            
                // Drawing area
                {
                    // Same tiling as the laser in DrawEnemies: dyTmp / tileSize + 1 tiles under a
                    // clip band of height dyTmp.
                    int anmCount = dyTmp / lazerSize + 1;
                    int anmCount2 = dyTmp / lazer2Size + 1;
                
                    if (anmCount > 0)
                    {
                        for (int ii = 0; ii != anmCount; ii++)
                        {
                            Anm.play(gr, "16", "boss_4.anm3", false, xPos, yPos + ii * lazerSize, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                    // Only state 3 adds the "21" tiles, stacked upward from the beam's bottom end.
                    if (anmCount2 > 0 && state == 3)
                    {
                        for (int ii = 0; ii != anmCount2; ii++)
                        {
                            Anm.play(gr, "21", "boss_4.anm3", false, xPos, yPos + dyTmp - ii * lazerSize, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                }
                
                G.setGlobClip(null);
                
                Anm.play(gr, "18", "boss_4.anm3", false, xPos, yPos + dyTmp, Game.m_ptr.lastUpdateTime, 0, true, false);
              
                // Contact point
                m_boss4Level_gunPositionsX[i] = CnvScreenToWorldX(xPos);
                // The beam end is kept in world coordinates per gun. It is refreshed only while
                // the beam is on (state 1 or 3), so otherwise the last value stays.
                m_boss4Level_gunPositionsY[i] = CnvScreenToWorldY(yPos + dyTmp);
            }
          
        }
        
        // ~All Guns
        int totalLife = 0;
        for (int i = 0; i != m_boss4Level_gunStates.length; i++)
            totalLife += m_boss4Level_gunLife[i];
        
        // Interface
        Anm.play(gr, "32", "boss_4.anm3", false, 0, 0, Game.m_ptr.lastUpdateTime, 0, true, false);
    
        Anm interfaceEnemyAnim = Anm.get("boss_4.anm3", "32");
        
        int xHP = Anm.getLocatorX(interfaceEnemyAnim, "HP"),
            xHP_end = IScreen.SCREEN_WIDTH,
            yHP = Anm.getLocatorY(interfaceEnemyAnim, "HP");
        // A full bar needs all four guns at ENEMY20_BOSS4_GUN_LIFE, 18000 in total. With xHP 40 on
        // a 240 screen and 9000 life left, the bar is 200 * 9000 / 18000 = 100 px.
        int tmpHP_dx = (xHP_end - xHP) * totalLife / (ENEMY20_BOSS4_GUN_LIFE * 4);
    
        G.setGlobClip(new Rect(xHP, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        Anm.play(gr, "33", "boss_4.anm3", false, xHP, yHP, 0, 0,  false, false);
    
        G.resetGlobalClip();
 
    }

    
    /**
     * Collects bonuses that lie inside the hero's pickup box. Bonus records are 5 ints: 0 type (0
     * = removed), 1 state (1 = available, 2 = taken), 2 time taken, 3/4 world x/y.
     */
    private void updateBonuses()
    {
        // The box spans ±HERO_SENSOR_DOWN_OFFSET_X around the hero, and vertically from the hero's
        // y to heroY + 2 * HERO_SENSOR_UP_OFFSET_Y.
        Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + HERO_SENSOR_UP_OFFSET_Y * 2, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y * 2);
        
        for (int i = 0; i != m_bonusObjects.length / 5; i++)
        {
            int offset = i * 5;
            if (m_bonusObjects[offset + 0] == 0)
                continue;
            
            int type = m_bonusObjects[offset + 0],
                state = m_bonusObjects[offset + 1];
            
            if (!rHeroTmp.IfPointInside(m_bonusObjects[offset + 3], m_bonusObjects[offset + 4]))
                continue;
                
            // Setting state 2 below stops the same item from paying out again on later frames.
            if ((type == 1 || type == 2) && state == 1)
            { 
                m_heroEnergyItemsCountOnLevel++;
                m_bonusObjects[offset + 1] = 2;
                m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                
                // When random(0, 100) exceeds 70 the item pays score (10, 50 or 100 by
                // m_hardLevel); otherwise it heals (50, 10 or 10). Any m_hardLevel outside 0..2
                // shows effect 3 and grants nothing.
                if (random(0, 100) > 70)
                {
                    int effectID = 3;
                    
                    if (m_hardLevel == 0)
                    {
                        effectID = 15;
                        m_scoreOnLevel += 10;
                    }
                        
                    if (m_hardLevel == 1)
                    {
                        effectID = 16;
                        m_scoreOnLevel += 50;
                    }
                    
                    if (m_hardLevel == 2)
                    {
                        effectID = 4;
                        m_scoreOnLevel += 100;
                    }
                    
                    AddEffect(effectID, m_heroPosX, m_heroPosY);
                }
                else
                {
                    int effectID = 3;
                    
                    if (m_hardLevel == 0)
                    {
                        effectID = 17;
                        m_heroLife += 50;
                    }
                    if (m_hardLevel == 1)
                    {
                        effectID = 3;
                        m_heroLife += 10;
                    }
                    if (m_hardLevel == 2)
                    {
                        effectID = 3;
                        m_heroLife += 10;
                    }
                    AddEffect(effectID, m_heroPosX, m_heroPosY);
                    
                    
                    // Only the healing branch clamps, keeping life within 0..100.
                    m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
                }
            }
                
            // Upgrade point
            if (type == 3 && state == 1)
            {
                m_bonusObjects[offset + 1] = 2;
                m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                setUpgradesPointsCount(getUpgradesPointsCount() + 1);
                // Remembers when the last upgrade point was found.
                m_foundUpgradePointLastTime = Game.m_ptr.lastUpdateTime;
            }
                
            // checkpoint
            if (type == 4 && state == 1)
            {
                // Clearing the type removes the checkpoint for good, so it fires once and never
                // reaches state 2.
                m_bonusObjects[offset + 0] = 0;
                
                m_ifCheckPointAvailable = true;
                saveCheckPointData();
                
                m_checkPointLastTime = Game.m_ptr.lastUpdateTime;
            }
        }
    }

	long m_cameraEffectAnimationTime;

	int CAMERA_EFFECT_TIME;


	private void updateEnemies(){
		// Each enemy is 25 ints with its type in field 0. The checks are not chained with else, so
		// an updater that changes field 0 can also trigger a later check in the same pass. Free
		// slots (type 0) match nothing.
		for (int i = 0; i != m_enemies.length/25; ++i) {
			int offset = i * 25;
			if (m_enemies[offset + 0] == 1000) UpdateEnemyType1And12(offset);
			if (m_enemies[offset + 0] == 1001) UpdateEnemyType2_barrel(offset);
			if (m_enemies[offset + 0] == 1002) UpdateEnemyType3_manhole(offset);
			if (m_enemies[offset + 0] == 1003) UpdateEnemyType4_electro(offset);
			if (m_enemies[offset + 0] == 1004) UpdateEnemyType5_mine_electro(offset);
			if (m_enemies[offset + 0] == 1005) UpdateEnemyType6_worker(offset);
			if (m_enemies[offset + 0] == 1006) UpdateEnemyType7_lazer(offset);
			if (m_enemies[offset + 0] == 1007) UpdateEnemyType8_boss1(offset);
			if (m_enemies[offset + 0] == 1008) UpdateEnemyType9_saw(offset);
			if (m_enemies[offset + 0] == 1009) UpdateEnemyType10_plazma(offset);
			if (m_enemies[offset + 0] == 1010) UpdateEnemyType11_plazmaPong(offset);
			if (m_enemies[offset + 0] == 1019) UpdateEnemyType19_rotator(offset);
			if (m_enemies[offset + 0] == 1011) UpdateEnemyType1And12(offset);
			if (m_enemies[offset + 0] == 1012) UpdateEnemyType13_fly(offset);
			if (m_enemies[offset + 0] == 1015) UpdateEnemyType15_kamikaze(offset);
			if (m_enemies[offset + 0] == 1016) UpdateEnemyType16_kamikaze_respawn(offset);
			if (m_enemies[offset + 0] == 1014) UpdateEnemyType14_barrelZone(offset);
			if (m_enemies[offset + 0] == 1018) UpdateEnemyType18_rainZone(offset);
			if (m_enemies[offset + 0] == 1017) UpdateEnemyType17(offset);
			if (m_enemies[offset + 0] == 1020) UpdateEnemyType20_boss4(offset);
			if (m_enemies[offset + 0] == 2021) UpdateEnemyType21_runningExplosion(offset);
			if (m_enemies[offset + 0] == 2022) UpdateEnemyType22_enemyCar(offset);
		}
	}


	void ChangeEnemyState(int offset,int newState){
		// Field 14 keeps the last different state. Field 19 keeps the previous state even when
		// re-entering the same one.
		if (m_enemies[offset + 1] != newState) {
			m_enemies[offset + 14] = m_enemies[offset + 1];
		}
		m_enemies[offset + 19] = m_enemies[offset + 1];
		m_enemies[offset + 1] = newState;
		m_enemies[offset + 2] = Game.m_ptr.lastUpdateTime;
		// The current position (5,6) becomes the start point of the new state, and fields 2 and 7
		// its start time.
		m_enemies[offset + 3] = m_enemies[offset + 5];
		m_enemies[offset + 4] = m_enemies[offset + 6];
		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
		if (newState == 7 || newState == 10 || newState == 11) m_enemies[offset + 13] = 0;
		if (newState == 25) {
			m_ifBombBeginReload = false;
			m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
			m_boss1DoorsState = 4;
			m_boss1DoorsState_beginStateTime = Game.m_ptr.lastUpdateTime;
		}
		if (newState == 27) {
			m_boss1DoorsState = 2;
			m_boss1DoorsState_beginStateTime = Game.m_ptr.lastUpdateTime;
		}
		
	}


	void DrawEffects(Graphics gr) {
		String anmFileName = null;
		String anmName = null;
		for (int i = 0; i != (m_effects.length/7); ++i) {
			int offset = i * 7;
			int dt = Game.m_ptr.lastUpdateTime - m_effects[offset + 3];
			int type = m_effects[offset + 0];
			if (type == 0) continue;
			int tmpScreenXPos = CnvWorldToScreenX(m_effects[offset + 5], m_effects[offset + 6]);
			int tmpScreenYPos = CnvWorldToScreenY(m_effects[offset + 5], m_effects[offset + 6]);
			if (type == 1) {
				anmFileName = "shot.anm3";
				anmName = "14";
			}
			if (type == 2) {
				anmFileName = "interface.anm3";
				anmName = "20";
			}
			if (type == 3) {
				anmFileName = "interface.anm3";
				anmName = "21";
			}
			if (type == 17) {
				anmFileName = "interface.anm3";
				anmName = "31";
			}
			if (type == 4) {
				anmFileName = "interface.anm3";
				anmName = "22";
			}
			if (type == 15) {
				anmFileName = "interface.anm3";
				anmName = "27";
			}
			if (type == 16) {
				anmFileName = "interface.anm3";
				anmName = "28";
			}
			if (type == 5) {
				anmFileName = "enemy_1.anm3";
				anmName = "17";
			}
			if (type == 6) {
				anmFileName = "enemy_4.anm3";
				anmName = "25";
			}
			if (type == 7) {
				anmFileName = "hero.anm3";
				anmName = "87";
			}
			if (type == 8) {
				anmFileName = "shot.anm3";
				anmName = "15";
			}
			if (type == 13) {
				anmFileName = "objects.anm3";
				anmName = "39";
			}
			if (type == 9) {
				anmFileName = "shot.anm3";
				anmName = "10";
			}
			if (type == 10) {
				anmFileName = "shot.anm3";
				anmName = "23";
			}
			if (type == 14) {
				anmFileName = "shot.anm3";
				anmName = "27";
			}
			if (type == 11) {
				anmFileName = "shot.anm3";
				anmName = "21";
			}
			if (type == 12) {
				anmFileName = "shot.anm3";
				anmName = "22";
			}
			if (anmName != null) {
				Anm.play(gr, anmName, anmFileName, false, tmpScreenXPos, tmpScreenYPos, dt, 0L, true, false);
				Anm tmpAnim = Anm.get(anmFileName, anmName);
				int animLenght = tmpAnim.getDur();
				// The effect is drawn once more on the update it expires, then its slot is freed.
				if (dt > animLenght) {
					m_effects[offset + 0] = 0;
				}
			}
		}
	}


	void GetCameraEffectAnimation(int []coord) {
		// When no effect is running, coord keeps whatever the caller put in.
		if (Game.m_ptr.lastUpdateTime - m_cameraEffectAnimationTime < CAMERA_EFFECT_TIME) {
			int dt = Game.m_ptr.lastUpdateTime - (int) m_cameraEffectAnimationTime;
			// This maps elapsed time to a table step. With a 10-entry table, a time of 500 and dt
			// 250, the index is 5. The clamp guards the last step.
			int index = (m_massCameraEfectDX.length) * dt / CAMERA_EFFECT_TIME;
			index = Tools.clampInt(index, 0, m_massCameraEfectDX.length - 1);
			coord[0] = m_massCameraEfectDX[index];
			coord[1] = m_massCameraEfectDY[index];
		}
		// level type 3: constant vertical sway of the camera
		if (m_currLevelType == 3) {
			// The time modulo 360 is used as the angle. This overrides any shake in Y.
			coord[1] = M.sin(Game.m_ptr.lastUpdateTime % 360) * 3 / 1024 - 3;
		}
	}


	void SetCameraEffectAnimation() {
		m_cameraEffectAnimationTime = Game.m_ptr.lastUpdateTime;
	}


	void AddEffect(int type, int xBorn, int yBorn) {
		// Effects are 7 ints. Field 0 of 0 marks a free slot. If none is free, the effect is
		// silently dropped.
		for (int i = 0; i != (m_effects.length / 7); ++i) {
			int offset = i * 7;
			if (m_effects[offset + 0] != 0) continue;
			m_effects[offset + 0] = type;
			m_effects[offset + 1] = xBorn;
			m_effects[offset + 2] = yBorn;
			m_effects[offset + 5] = xBorn;
			m_effects[offset + 6] = yBorn;
			m_effects[offset + 4] = Game.m_ptr.lastUpdateTime;
			m_effects[offset + 3] = Game.m_ptr.lastUpdateTime;
			break;
		}
	}


	void SetCatchedObject(int id) {
		m_heroCatchedMovingObjectId = id;
		if (id != -1) {
			m_cameraCatchedMovingObject = false;
			// The camera aims an eighth of the screen width ahead and a fifth above the hero, e.g.
			// +30 and -48 for width 240.
			int cameraCenterOffset = IScreen.SCREEN_WIDTH / 8;
			int cameraVerticalCenterOffset = -IScreen.SCREEN_WIDTH / 5;
			mWantCamX = m_heroPosX + cameraCenterOffset;
			mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
			updateCamera(mCamMovementDataX[0], mCamMovementDataY[0], Game.m_ptr.lastUpdateTime, true);
		} else {
			UpdateCameraWantPos(true);
		}
	}


	void AddZone(int x1, int x2, int y, int leftEnemyCount, int rightEnemyCount, int maxLeftEnemyCount, int maxRightEnemyCount, int enemyLeftAppearTime, int enemyRightsAppearTime, int dy, int type) {
		for (int i = 0; i != (m_zones.length / 13); ++i) {
			int offset = i * 13;
			if (m_zones[offset + 0] != 0) continue;
			// A type of 0 would leave the slot looking free. Zones are 13 ints, and a full table
			// drops the zone.
			m_zones[offset + 0] = type;
			m_zones[offset + 1] = x1;
			m_zones[offset + 2] = x2;
			m_zones[offset + 3] = y;
			m_zones[offset + 4] = leftEnemyCount;
			m_zones[offset + 5] = rightEnemyCount;
			m_zones[offset + 6] = maxLeftEnemyCount;
			m_zones[offset + 7] = maxRightEnemyCount;
			m_zones[offset + 8] = enemyLeftAppearTime;
			m_zones[offset + 9] = enemyRightsAppearTime;
			m_zones[offset + 10] = 0;
			m_zones[offset + 11] = 0;
			m_zones[offset + 12] = dy;
			break;
		}
	}


	void AddZoneEnemy(int x1, int x2, int y1, int y2, int relaxTime, int type) {
		for (int i = 0; i != (m_enemies.length / 25); ++i) {
			int offset = i * 25;
			if (m_enemies[offset + 0] != 0) continue;
			// Only these fields are set. The rest keep values from the slot's previous enemy.
			m_enemies[offset + 0] = type;
			m_enemies[offset + 1] = 0;
			m_enemies[offset + 2] = Game.m_ptr.lastUpdateTime;
			m_enemies[offset + 5] = x1;
			m_enemies[offset + 6] = y1;
			m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
			m_enemies[offset + 8] = 0;
			m_enemies[offset + 21] = x2;
			m_enemies[offset + 22] = y2;
			m_enemies[offset + 23] = relaxTime;
			break;
		}
	}


	void AddMovieZone(int x1, int x2, int y1, int y2, int movieFileID, int movieID, int locatorID) {
		// Only the first call per level loads a file, so a later call with another movieFileID
		// loads nothing. Example: ID 3 loads "3.mov3".
		if (m_ifMovieFileLoadedInThisLevel == false) {
			m_ifMovieFileLoadedInThisLevel = true;
			String movieFile = movieFileID + ".mov3";
			Anm.loadMovFile(movieFile);
		}
		for (int i = 0; i != (m_moviezones.length / 9); ++i) {
			int offset = i * 9;
			if (m_moviezones[offset + 0] != 0) continue;
			m_moviezones[offset + 0] = 1;
			m_moviezones[offset + 1] = x1;
			m_moviezones[offset + 2] = x2;
			m_moviezones[offset + 3] = y1;
			m_moviezones[offset + 4] = y2;
			m_moviezones[offset + 5] = 0;
			m_moviezones[offset + 6] = movieFileID;
			m_moviezones[offset + 7] = movieID;
			m_moviezones[offset + 8] = locatorID;
			break;
		}
	}


	void AddTextZone(int x1, int x2, int y1, int y2, int textID) {
		for (int i = 0; i != (m_textzones.length / 7); ++i) {
			int offset = i * 7;
			if (m_textzones[offset + 0] != 0) continue;
			m_textzones[offset + 0] = 1;
			m_textzones[offset + 1] = x1;
			m_textzones[offset + 2] = x2;
			m_textzones[offset + 3] = y1;
			m_textzones[offset + 4] = y2;
			m_textzones[offset + 5] = 0;
			m_textzones[offset + 6] = textID;
			break;
		}
	}


	void AddBullet(int type, int xWorld, int yWorld, int angle, int[] bullets) {
		for (int i = 0; i != (bullets.length / 9); ++i) {
			int offset = i * 9;
			if (bullets[offset + 0] != 0) continue;
			bullets[offset + 0] = type;
			bullets[offset + 1] = M.cos(angle);
			// Y is negated because screen Y grows downward.
			bullets[offset + 2] = -M.sin(angle);
			bullets[offset + 3] = xWorld;
			bullets[offset + 4] = yWorld;
			bullets[offset + 7] = xWorld;
			bullets[offset + 8] = yWorld;
			bullets[offset + 5] = Game.m_ptr.lastUpdateTime;
			bullets[offset + 6] = Game.m_ptr.lastUpdateTime;
			return;
		}
		// When all slots are taken the bullet is dropped.
		System.out.println("dedected no room for new bullet: ");
	}


	void AddRaceMiniGameIsoBullet(int xWorld, int yWorld, int dt, int type) {
		for (int i = 0; i != (m_raceMiniGameBullets.length / 8); ++i) {
			int offset = i * 8;
			if (m_raceMiniGameBullets[offset + 0] != 0) continue;
			m_raceMiniGameBullets[offset + 0] = type;
			m_raceMiniGameBullets[offset + 1] = xWorld;
			m_raceMiniGameBullets[offset + 2] = yWorld;
			if (type == ISO_BULLET_TYPE1 || type == ISO_BULLET_TYPE5) {
				// Types 1 and 5 start at 1.5 screen heights in fields 3 and 4, e.g. 480 for a 320
				// height.
				m_raceMiniGameBullets[offset + 3] = IScreen.SCREEN_HEIGHT * 3 / 2;
				m_raceMiniGameBullets[offset + 4] = IScreen.SCREEN_HEIGHT * 3 / 2;
			}
			if (type == ISO_BULLET_TYPE2 || type == ISO_BULLET_TYPE3_CAR_MINES
					|| type == ISO_BULLET_TYPE4_CAR_BULLET) {
				m_raceMiniGameBullets[offset + 3] = 0;
				m_raceMiniGameBullets[offset + 4] = 0;
			}
			// Timestamps may lie dt in the future, delaying the bullet.
			m_raceMiniGameBullets[offset + 6] = Game.m_ptr.lastUpdateTime + dt;
			m_raceMiniGameBullets[offset + 7] = Game.m_ptr.lastUpdateTime + dt;
			return;
		}
		System.out.println("dedected no room for new iso bullet: ");
	}


	void UpdateBullets(int[] bullets) {
		Rect boundR = new Rect(-IScreen.SCREEN_WIDTH2, -IScreen.SCREEN_HEIGHT2, IScreen.SCREEN_WIDTH + IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT + IScreen.SCREEN_HEIGHT);
		Rect screenR = new Rect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);

		for (int i = 0; i != (bullets.length / 9); ++i) {
			int offset = i * 9;
			int dt = Game.m_ptr.lastUpdateTime - bullets[offset + 5];
			bullets[offset + 6] = Game.m_ptr.lastUpdateTime;
			int type = bullets[offset];
			// Unlisted types keep the single-shot speed.
			int speedKoof = (int) BULLET_ONE_SPEED;
			switch (type) {
				case 1:
					speedKoof = (int) BULLET_ONE_SPEED;
					break;
				case 4:
					speedKoof = (int) BULLET_BARREL_SPEED;
					break;
				case 2008:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
				case 2009:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
				case 2010:
					speedKoof = (int) BULLET_BOSS_TRAIN_SPEED;
					break;
				case 2011:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
			}
			if (type != 0 && type != 6) {
				// The position is recomputed from the origin and elapsed time each update, not
				// stepped, so uneven frame times never add up. Example: direction 5000, dt 200,
				// speed 10000 gives 100 units.
				bullets[offset + 7] = bullets[offset + 3] + bullets[offset + 1] * dt / speedKoof;
				bullets[offset + 8] = bullets[offset + 4] + bullets[offset + 2] * dt / speedKoof;
			} else if (type == 6) {
				long t1 = dt;
				if (t1 > BULLET_HERO_GREEN_FREE_FALL_TIME) {
					t1 = BULLET_HERO_GREEN_FREE_FALL_TIME;
				}
				// Green bullet arc: the rise and gravity terms stop at the free-fall time, then it
				// drops at a constant rate. At t = 1200 the offset is -3000*1200/30000 +
				// 18*1200*1200/90000 = -120 + 288, so it sits 168 below its start. Long arithmetic
				// keeps t*t from overflowing int.
				long yPos = bullets[offset + 4] - BULLET_HERO_GREEN_VY * t1 / 30000 + BULLET_HERO_GREEN_AY * t1 * t1 / 90000;
				if (dt > BULLET_HERO_GREEN_FREE_FALL_TIME) {
					long t2 = dt - BULLET_HERO_GREEN_FREE_FALL_TIME;
					// Past the arc, e.g. dt = 1500 gives t2 = 300 and 4000*300/30000 = 40 more
					// units down.
					yPos += BULLET_HERO_GREEN_VY_FREE_FALL * t2 / 30000;
				}
				long xPos = 0;
				// Only the sign of the direction matters here. Horizontal travel stops at
				// 2000*1200/30000 = 80 units once the arc ends.
				if (bullets[offset + 1] < 0) {
					xPos = bullets[offset + 3] - BULLET_HERO_GREEN_VX * t1 / 30000;
				} else {
					xPos = bullets[offset + 3] + BULLET_HERO_GREEN_VX * t1 / 30000;
				}
				bullets[offset + 7] = (int) xPos;
				bullets[offset + 8] = (int) yPos;
			}
			int tmpScreenXPos = CnvWorldToScreenX(bullets[offset + 7], bullets[offset + 8]);
			int tmpScreenYPos = CnvWorldToScreenY(bullets[offset + 7], bullets[offset + 8]);
			if (type == 2 || type == 5 || type == 2004 || type == 2005 || type == 2009 || type == 2010) {
				if (boundR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == false) {
					bullets[offset + 0] = 0;
				}
			} else if (type == 4 || type == 2008) {
				// Barrels and rain are freed once they fall below the map height.
				int hMax = Map.getHeight();
				if (bullets[offset + 8] > hMax) {
					bullets[offset + 0] = 0;
				}
			}
			if ((type == 2 || type == 5 || type == 4 || type == 6 || type == 2004 || type == 2005 || type == 2008 || type == 2011)
					&& (getPassabilityCollision(bullets[offset + 7], bullets[offset + 8], m_LevelPassMap, 0, 0, false, true, false) != 0)) {
				bullets[offset + 0] = 0;
				// Hit effects and camera shake are only made near the visible area. The bullet is
				// freed regardless.
				if (boundR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == true) {
					if (type == 2) {
						AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 5) {
						AddEffect(6, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 2008 || type == 2005 || type == 2011) {
						AddEffect(13, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 4) {
						AddEffect(5, bullets[offset + 7], bullets[offset + 8]);
						AddEffect(7, bullets[offset + 7], bullets[offset + 8]);
						// Only an on-screen barrel impact shakes the camera.
						if (screenR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == true) {
							SetCameraEffectAnimation();
						}
					}
					if (type == 6) {
						AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
						AddWeaponZoneObject(1, bullets[offset + 7], bullets[offset + 8]);
					}
				}
			}
			// Only enemy bullets that survived the checks above can hit the hero.
			if (bullets == m_enemyBullets && bullets[offset + 0] != 0) {
				Rect rHeroTmp = GetHeroCollisionRect();
				if (rHeroTmp.IfPointInside(bullets[offset + 7], bullets[offset + 8]) == true) {
					// An invulnerable hero lets the bullet pass, and it stays live.
					if (ifHeroInvulnrable() == false) {
						// State 18 uses fixed train damage and a shield instead of the normal hit
						// handler. Either way the bullet is spent.
						if (m_state != 18) {
							OnHeroHitBullet(bullets[offset + 0]);
							AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
							bullets[offset + 0] = 0;
						} else {
							if (m_heroState != 63) {
								m_heroLife = m_heroLife - TRAIN_MINI_GAME_TRAIN2_BULLET_DAMAGE;
								m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
								AddEffect(9, bullets[offset + 7], bullets[offset + 8]);
							} else {
								AddEffect(13, bullets[offset + 7], bullets[offset + 8]);
								m_trainMiniGameLastShieldTime = Game.m_ptr.lastUpdateTime;
							}
							bullets[offset + 0] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Each enemy is a record in the flat array m_enemies, reached through its offset. Slot 0 is the
	 * type, 1 the state, 2 the time the state was entered, 3 the walk's starting x, 5 and 6 world x/y,
	 * 7 the last update time, 8 the last attack time, 13 a one-shot flag and 15 the facing (0 or 1).
	 */

	   	    
	    private Object[] m_LevelPassMap=null;

	    int ENEMY1_WALK_BOUND_DX,
		 ENEMY1_COLLISION_DX,
		 ENEMY1_COLLISION_DY,
		 ENEMY_SHOOT_BOUND_DX,
		 ENEMY_SHOOT_DECISION_DY,
		 ENEMY_HIT_DECISION_DX,
		 ENEMY17_HIT_COLLISION_DX,
		 ENEMY17_HIT_COLLISION_DY;


	
	
	// each bullet takes 9 ints: type, direction, ..., birth time at 5, world x/y at 7 and 8
	void DrawBullets(Graphics gr,int bullets[]){
		// Integer division drops a trailing partial record. For example, 20 ints draw only 2
		// bullets.
		for(int bullet=0;bullet!=bullets.length/9;bullet++){
			int dt;
			
			dt=Game.m_ptr.lastUpdateTime-bullets[bullet*9+5];
			int tmpScreenXPos,tmpScreenYPos;
			int type=bullets[bullet*9+0];
			tmpScreenXPos=CnvWorldToScreenX(bullets[bullet*9+7],bullets[bullet*9+8]);
			tmpScreenYPos=CnvWorldToScreenY(bullets[bullet*9+7],bullets[bullet*9+8]);
			
			
			if(type==2){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"17","enemy_2.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2005){
				boolean invertAnimation=true;
				Anm.play(gr,"18","hero_bots.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2004){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"17","enemy_5.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2008){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"35","objects.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==4){
				boolean invertAnimation=false;
				// A type 4 bullet more than SCREEN_HEIGHT/15 above the screen also gets a marker
				// pinned at y = SCREEN_HEIGHT/15. With a height of 320 that is y = 21.
				if(tmpScreenYPos<-IScreen.SCREEN_HEIGHT/15){
					Anm.play(gr,"23","interface.anm3",invertAnimation,tmpScreenXPos,IScreen.SCREEN_HEIGHT/15,dt,0,true,false);
				}
				Anm.play(gr,"12","enemy_1.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==5){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"16","enemy_4.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==6){
				boolean invertAnimation=true;
				// Types 6, 2009 and 2010 pass time 0, so they always show their first frame. Type
				// 2011 animates on the game clock rather than on its own age.
				Anm.play(gr,"14","shot.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			
			if(type==2009){
				boolean invertAnimation=true;
				Anm.play(gr,"35","objects.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			if(type==2010){
				boolean invertAnimation=true;
				Anm.play(gr,"43","train.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			if(type==2011){
				Anm.play(gr,"35","boss_4.anm3",false,tmpScreenXPos,tmpScreenYPos,Game.m_ptr.lastUpdateTime,0,true,false);
			
			}
			
		}
	}

	
	void enemy6_and_enemy17_TryToHit(int offset){
		
		int enemyDir=m_enemies[offset+15];
		int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
		int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
		int dtHit=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
		
		boolean ifInTheLineOfFire=false;
		// Facing 0 means moving toward smaller x. When dx is 0 the enemy is never in the line of
		// fire.
		if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
			ifInTheLineOfFire=true;
		}
		
		// A hit needs the hero within ENEMY_HIT_DECISION_DX, while a shot needs the hero beyond
		// ENEMY_SHOOT_BOUND_DX. Both attack only while the enemy's screen x is strictly inside the
		// screen, and both restart the cooldown held in slot 8.
		if(m_enemies[offset+12]<GetShootBoundValue()
				&&hero_enemy_dy<ENEMY_SHOOT_DECISION_DY
				&&dtHit>ENEMY6_HIT_RELAX_TIME&&Math.abs(hero_enemy_dx)<ENEMY_HIT_DECISION_DX
				&&ifInTheLineOfFire==true){
		
				
			{
				int tmpScreenXPos;
				tmpScreenXPos=CnvWorldToScreenX(m_enemies[offset+5]);
				CnvWorldToScreenY(m_enemies[offset+6]);
				if(tmpScreenXPos>0&&tmpScreenXPos<IScreen.SCREEN_WIDTH){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					ChangeEnemyState(offset,7);
					
				}
			}
		}
		
		
		
	}

	
	void enemy1TryToShoot(int offset){
		
		int enemyDir=m_enemies[offset+15];
		int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
		int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
		int dtShoot=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
		
		boolean ifInTheLineOfFire=false;
		if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
			ifInTheLineOfFire=true;
		}
		
		if(m_enemies[offset+12]<GetShootBoundValue()
				&&hero_enemy_dy<ENEMY_SHOOT_DECISION_DY
				&&dtShoot>ENEMY1_SHOOT_RELAX_TIME
				&&Math.abs(hero_enemy_dx)>ENEMY_SHOOT_BOUND_DX&&ifInTheLineOfFire==true){
		
				
			{
				int tmpScreenXPos;
				tmpScreenXPos=CnvWorldToScreenX(m_enemies[offset+5]);
				CnvWorldToScreenY(m_enemies[offset+6]);
				if(tmpScreenXPos>0&&tmpScreenXPos<IScreen.SCREEN_WIDTH){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					ChangeEnemyState(offset,7);
					
				}
			}
		}
		
		
		
	}

	
	void UpdateEnemyType3_manhole(int offset){
		
		int dt;

	
		
		int enemyState=m_enemies[offset+1];
		dt=Game.m_ptr.lastUpdateTime-m_enemies[offset+2];

		// Slot 7 must be read before line 191 overwrites it. A gap of more than 500 ms since the
		// last update re-enters the current state instead of continuing it.
		int dtLast=Game.m_ptr.lastUpdateTime-m_enemies[offset+7];

		m_enemies[offset+7]=Game.m_ptr.lastUpdateTime;
		
		if(dtLast>500){
			ChangeEnemyState(offset,enemyState);
		}else
		if(enemyState==2){
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			int dtShoot=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
			
			if(Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/6
					&&Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*3/4&&
					dtShoot>ENEMY3_SHOOT_RELAX_TIME){
				
				
				Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
						m_enemies[offset+6]-ENEMY1_COLLISION_DY,
						ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
				);
				if(!ifRectInSlowZone(rEnemyTmp)){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					// A positive dx means the hero lies at smaller x. That path goes 12, then 10,
					// and fires at angle 180. State 13 leads to 11 and fires at angle 0.
					if(hero_enemy_dx>0){
						ChangeEnemyState(offset,12);
					}else{
						ChangeEnemyState(offset,13);
					}
				}
			}
			
		}else
		if(enemyState!=12&&enemyState!=13){
			if(enemyState==10||enemyState==11){
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				Anm dropAnim=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState));
				int animDropLenght;
				animDropLenght=dropAnim.getDur();
				
					
				if(dt>animDropLenght){
					ChangeEnemyState(offset,2);
				}
				
				// Slot 13 stays 1 after the bullet, so the later frames of the same drop never
				// fire a second one. The bullet appears 400 ms into the drop.
				if(m_enemies[offset+13]==0
						&&dt>ENEMY3_SHOOT_BULLET_TIME){
					m_enemies[offset+13]=1;
					int xOffset,yOffset,angle;
					// The bullet starts at the animation's "FAER" locator, offset from the enemy's
					// world position. Type 5 is drawn in DrawBullets with enemy_4.anm3.
					xOffset=Anm.getLocatorX(dropAnim, "FAER");
					yOffset=Anm.getLocatorY(dropAnim, "FAER");
					angle=0;
					if(enemyState==10){
						angle=180;
					}
					AddBullet(5,xOffset+m_enemies[offset+5],
							yOffset+m_enemies[offset+6], angle, m_enemyBullets);
				}
				
				
			}
		}
		else{
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			int animPrepeareLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animPrepeareLenght){
				if(enemyState==12){
					ChangeEnemyState(offset,10);
				}else{
					ChangeEnemyState(offset,11);
				}
			}
		}
		

		
		
		

    }

	
	void UpdateEnemyType17(int offset){
		int animLenght,animDeathLenght,animLevitateLenght;
		
		
		int worldTmpPosY=m_enemies[offset+6];
		
		int enemyDir=m_enemies[offset+15];
		
		// The state is read once here. The slow-zone and contact checks at the end use this
		// starting state, even when a branch above has changed it during this call.
		int enemyState=m_enemies[offset+1];
		int dt=Game.m_ptr.lastUpdateTime-m_enemies[offset+2];
		
		int tmpNewPostX;
		
		if(enemyState==1){
			int boundWalkValue=ENEMY1_WALK_BOUND_DX;
			
			if(enemyDir==0){
				// X is computed from the start x in slot 3 plus the distance covered since the
				// state began, not stepped per frame. The product is long, since ENEMY17_SPEED is
				// long. At 4000, one second gives 4000*1000/100000 = 40 units.
				tmpNewPostX=m_enemies[offset+3]-(int)(ENEMY17_SPEED*dt/100000);
				boundWalkValue=-ENEMY1_WALK_BOUND_DX;
			}else{
				tmpNewPostX=m_enemies[offset+3]+(int)(ENEMY17_SPEED*dt/100000);
			}
			
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(Math.abs(hero_enemy_dx)<ENEMY_HIT_DECISION_DX
					&&ifInTheLineOfFire==true
					&&Math.abs(hero_enemy_dy)<ENEMY_SHOOT_DECISION_DY){
				ChangeEnemyState(offset,2);
			}
			// The enemy moves only if, one walk bound ahead of it, the cell below its feet is not
			// passable and the cell at its feet is. Otherwise it turns around and re-enters state
			// 1.
			if((getPassabilityCollision(tmpNewPostX+boundWalkValue, worldTmpPosY+
					1, m_LevelPassMap, 0, 0, false, true, false)!=0)&&
					(getPassabilityCollision(tmpNewPostX+boundWalkValue, worldTmpPosY, 
					    	m_LevelPassMap, 0, 0, false, true,false)==0)){
				    
				m_enemies[offset+5]=tmpNewPostX;
			}else{
				if(enemyDir==0){
					enemyDir=1;
				}else{
					enemyDir=0;
				}
				m_enemies[offset+15]=enemyDir;
				ChangeEnemyState(offset,1);
			}
			enemy6_and_enemy17_TryToHit(offset);
			
		}else
		if(enemyState==7){
			{
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				int animShootLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
				if(dt>animShootLenght){
					int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
					boolean ifInTheLineOfFire=false;
					if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
						ifInTheLineOfFire=true;
					}
					if(ifInTheLineOfFire==false){
						m_enemies[offset+15]=((m_enemies[offset+15]==0)?1:0);
					}
					
					if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH2){
						
						ChangeEnemyState(offset,2);
					}else{
						ChangeEnemyState(offset,1);
					}
				}
			}
			// The melee blow lands once per attack, 1400 ms in, using its own hit rectangle. It
			// deals bullet type 2007.
			if(m_enemies[offset+13]==0
					&&dt>ENEMY17_HIT_TIME){
				m_enemies[offset+13]=1;
				Rect rHeroTmp=GetHeroCollisionRect();
				Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY17_HIT_COLLISION_DX/2,
						m_enemies[offset+6]-ENEMY17_HIT_COLLISION_DY,
						ENEMY17_HIT_COLLISION_DX, ENEMY17_HIT_COLLISION_DY
				);
				if(ifHeroInvulnrable()==false&&rEnemyTmp.IfIntersect(rHeroTmp)==true){
					OnHeroHitBullet(2007);
				}
			}
		}else
		if(enemyState==38){
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(
					Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*6/8
					&&ifInTheLineOfFire&&
					Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/5){
				ChangeEnemyState(offset,1);
			}
		}else
		if(enemyState==2){
			
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(Math.abs(hero_enemy_dx)>ENEMY_HIT_DECISION_DX
					&&ifInTheLineOfFire==true){
				
				ChangeEnemyState(offset,1);
			}else{
				if(ifInTheLineOfFire==false)
				{
					ChangeEnemyState(offset,1);
					m_enemies[offset+15]=((m_enemies[offset+15]==0)?1:0);
				}
				else if(hero_enemy_dy>ENEMY_SHOOT_DECISION_DY*3) {
					ChangeEnemyState(offset,1);
				}
			}
			enemy6_and_enemy17_TryToHit(offset);
			
		}else
		if(enemyState==3){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,37);
			}
		}else
		if(enemyState==37){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==18){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==35){
			// State 29 leads to 31. After ENEMY_TELEKINESIS_TIME, 31 leads to 35. After
			// ENEMY17_WEAK_TIME, 35 returns to 2.
			if(dt>ENEMY17_WEAK_TIME){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==36){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			int animBlockLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animBlockLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==4){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animDeathLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			// The death chain runs 4 (animation), then 5 (waits for the hero), then 6 (effect),
			// and finally the type slot is set to 0.
			if(dt>animDeathLenght){
				ChangeEnemyState(offset,5);
			}
		}else
		if(enemyState==5){
			
			int dx=m_heroPosX-m_enemies[offset+5];
			int dy=m_heroPosY-m_enemies[offset+6];
			// The distances are compared squared. With a width of 240 the pickup radius is 30, so
			// 900.
			if(dx*dx+dy*dy<(IScreen.SCREEN_WIDTH/8)*(IScreen.SCREEN_WIDTH/8)){
				ChangeEnemyState(offset,6);
				
				int effectID=15;
				// Other values of m_hardLevel show effect 15 and add no score.
				if(m_hardLevel==0){
					effectID=15;
					m_scoreOnLevel+=10;
				}
				if(m_hardLevel==1){
					effectID=16;
					m_scoreOnLevel+=50;
				}
				if(m_hardLevel==2){
					effectID=4;
					m_scoreOnLevel+=100;
				}
				
				AddEffect(effectID,m_heroPosX,m_heroPosY);
			}
			
		}else
		if(enemyState==6){
			
			String anmFileName=GetEnemyFileAdditionalAnimationName(m_enemies[offset+0]);
			animDeathLenght=Anm.get(anmFileName,
					    GetAdditionalAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animDeathLenght){
				m_enemies[offset+0]=0;
			}
		}else
		if(enemyState==29){
			{
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				animLevitateLenght=Anm.get(anmFileName,
						    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
				if(dt>animLevitateLenght){
					
					ChangeEnemyState(offset,31);
				}
			}
			
		}else
		if(enemyState==31
				){
			if(dt>ENEMY_TELEKINESIS_TIME){
				ChangeEnemyState(offset,35);
			}
		}else
		if(enemyState==17){
			
			
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			if(!ifRectInSlowZone(rEnemyTmp)
					){
				ChangeEnemyState(offset,2);
			}
		}
		
		
		// While walking, attacking, facing or weak, entering a slow zone switches to state 17.
		// State 17 returns to 2 once the enemy is outside the zone.
		if(enemyState==7||
				enemyState==2||
				enemyState==1||
				enemyState==35
				){
		
			
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			
			if(ifRectInSlowZone(rEnemyTmp)
					){
				
				ChangeEnemyState(offset,17);
			}
		}
		
		Rect rHeroTmp=GetHeroCollisionRect();
		if(enemyState==7||
				enemyState==2||
				enemyState==1||
				enemyState==35
				){
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			// Contact damage is bullet type 1000, separate from the 2007 blow.
			if(ifHeroInvulnrable()==false&&rEnemyTmp.IfIntersect(rHeroTmp)==true){
			
				int hitBulletType=1000;
				OnHeroHitBullet(hitBulletType);
			}
		}
		
		
		
		
		
		// Slot 7 is updated last so the next call can measure the gap between updates.
		m_enemies[offset+7]=Game.m_ptr.lastUpdateTime;
	}

	/**
	 * Enemies live in the flat int array m_enemies, one record per enemy starting at offset. Slot 0 is
	 * the type passed to the animation lookups and 1 the state. dt counts from slot 2. Slots 3/4 are
	 * the base X/Y for movement, 5/6 the current world position, 7 the last update time, 8 the last
	 * shot time, 14 the state to return to and 15 the direction.
	 */

	long ENEMY6_HIT_TIME = 1500L;


	int ENEMY22_CAR_BULLET_BORN_OFFSET_X;

	int ENEMY22_CAR_BULLET_BORN_OFFSET_Y;


	int ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X;

	int ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y;


	void UpdateEnemyType22_enemyCar(int offset) {
		int worldTmpPosY = m_enemies[offset + 6];

		int enemyState = m_enemies[offset + 1];
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

		int tmpNewPostY = worldTmpPosY;

		// The car keeps moving while it shoots (47) or drops (48), because slot 14 still holds the
		// move state 45 or 46 it will return to.
		if (enemyState == 45 || enemyState == 46 || m_enemies[offset + 14] == 45
				|| m_enemies[offset + 14] == 46) {
			// enemy move
			if (enemyState == 45 || m_enemies[offset + 14] == 45) {
				// Y = baseY + speed * dt / 100000 in integer math; a speed of 22000 over dt 1000
				// gives 220.
				tmpNewPostY = m_enemies[offset + 4] + m_enemies[offset + 21] * dt / 100000;
			}
			if (enemyState == 46 || m_enemies[offset + 14] == 46) {
				tmpNewPostY = m_enemies[offset + 4] - m_enemies[offset + 21] * dt / 100000;
			}

			// The car is removed only when its current state, not the saved one, is moving; below
			// 1.5 screen heights for 45, above minus one screen height for 46.
			if (enemyState == 45 && tmpNewPostY > IScreen.SCREEN_HEIGHT * 3 / 2) {
				m_enemies[offset + 0] = 0;
			}

			if (enemyState == 46 && tmpNewPostY < -IScreen.SCREEN_HEIGHT) {
				m_enemies[offset + 0] = 0;
			}

			// set new pos
			m_enemies[offset + 6] = tmpNewPostY;

			// checking shoot decision
			int hero_enemy_dy = m_enemies[offset + 6] - m_heroPosY;

			int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[offset + 8];

			// random part
			if (dtShoot > ENEMY22_SHOOT_RELAX_TIME + m_enemies[offset + 10] * 10
					&& (enemyState == 45 || enemyState == 46)) {

				m_enemies[offset + 8] = Game.m_ptr.lastUpdateTime;

				// A negative dy fires a type-5 bullet at a random point in RACE_BOSS_SHOOT_AREA,
				// aimed at the hero when random(0,100) exceeds 70. Otherwise that same draw
				// switches to the shoot state 47.
				if (hero_enemy_dy < 0) {
					int xWorld = random(RACE_BOSS_SHOOT_AREA.x, RACE_BOSS_SHOOT_AREA.x
							+ RACE_BOSS_SHOOT_AREA.w);
					int yWorld = random(RACE_BOSS_SHOOT_AREA.y, RACE_BOSS_SHOOT_AREA.y
							+ RACE_BOSS_SHOOT_AREA.h);

					if (random(0, 100) > 70) {
						xWorld = m_heroPosX;
						yWorld = m_heroPosY;
					}

					AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE5);

				} else {
					if (random(0, 100) > 70) {
						ChangeEnemyState(offset, 47);
					}
				}
			}
		}

		if (enemyState == 49) {
			// The long constant makes this product long before the cast; dt 500 gives 22000 * 500
			// / 100000 = 110.
			tmpNewPostY = m_enemies[offset + 4] + (int) (ENEMY22_CAR_SPEED_AWAY * dt / 100000);

			if (enemyState == 49 && tmpNewPostY > IScreen.SCREEN_HEIGHT * 3 / 2) {
				m_enemies[offset + 0] = 0;
			}

			// set new pos
			m_enemies[offset + 6] = tmpNewPostY;
		}

		if (enemyState == 48) {
			dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			Anm dropAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset + 0],
					enemyState));

			// The mine spawns only after the full drop animation, then the saved state in slot 14
			// resumes.
			int dropLenght = dropAnim.getDur();

			// wait drop animation
			if (dt > dropLenght) {
				int xWorld = m_enemies[offset + 5] + ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X;
				int yWorld = m_enemies[offset + 6] + ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y;

				AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE3_CAR_MINES);

				ChangeEnemyState(offset, m_enemies[offset + 14]);
			}
		}

		if (enemyState == 47) {
			// process shoot
			dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset + 0],
					enemyState));

			int shootAnmLenght = shootAnim.getDur();

			// wait shoot animation
			if (dt > shootAnmLenght) {
				int xWorld = m_enemies[offset + 5] + ENEMY22_CAR_BULLET_BORN_OFFSET_X;
				int yWorld = m_enemies[offset + 6] + ENEMY22_CAR_BULLET_BORN_OFFSET_Y;

				AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE4_CAR_BULLET);

				// change anim
				ChangeEnemyState(offset, m_enemies[offset + 14]);
			}
		}

		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;

		// process collision with hero
		Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX, m_heroPosY
				- HERO_CAR_COLLISION_DY, HERO_CAR_COLLISION_DX * 2, HERO_CAR_COLLISION_DY * 2);

		// With boost the hero box spans Y - 3*DY to Y + 2*DY instead of Y - DY to Y + DY; DY = 10
		// gives -30..20.
		if (m_raceHeroPowerState == 1) // boosts
		{
			rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX, m_heroPosY
					- HERO_CAR_COLLISION_DY * 3, HERO_CAR_COLLISION_DX * 2,
					HERO_CAR_COLLISION_DY * 5);
		}
		Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY_CAR_COLLISION_DX,
				m_enemies[offset + 6] - ENEMY_CAR_COLLISION_DY, ENEMY_CAR_COLLISION_DX,
				ENEMY_CAR_COLLISION_DY * 2);

		// State 49 is excluded so one collision switches the car away and plays the camera effect
		// only once.
		if (rHeroTmp.IfIntersect(rEnemyTmp) && enemyState != 49) {
			// on hero hit
			ChangeEnemyState(offset, 49);
			SetCameraEffectAnimation();
		}
	}


	void UpdateEnemyType6_worker(int offset) {
		int worldTmpPosY = m_enemies[offset + 6];

		int tmpNewPostX;
		int enemyDir = m_enemies[offset + 15];
		int boundWalkValue;

		int enemyState = m_enemies[offset + 1];
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

		if (enemyState == 1) {
			// enemy move
			boundWalkValue = ENEMY1_WALK_BOUND_DX;

			if (enemyDir == 0) {
				// Dir 0 walks toward smaller X; ENEMY6_SPEED 4000 over dt 1000 moves 40.
				tmpNewPostX = m_enemies[offset + 3] - (int) (ENEMY6_SPEED * dt / 100000);
				// The probe point is pushed ahead in the walking direction by the walk bound.
				boundWalkValue = -ENEMY1_WALK_BOUND_DX;
			} else {
				tmpNewPostX = m_enemies[offset + 3] + (int) (ENEMY6_SPEED * dt / 100000);
			}

			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			// The hero is in the line of fire when he lies on the side the worker faces.
			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) < ENEMY_HIT_DECISION_DX && ifInTheLineOfFire
					&& Math.abs(hero_enemy_dy) < ENEMY_SHOOT_DECISION_DY) {
				ChangeEnemyState(offset, 2);
			}

			// try move
			if (getPassabilityCollision(tmpNewPostX + boundWalkValue, worldTmpPosY + 1,
					m_LevelPassMap, 0, 0, false, true, false) != 0
					&& getPassabilityCollision(tmpNewPostX + boundWalkValue, worldTmpPosY,
							m_LevelPassMap, 0, 0, false, true, false) == 0) {
				m_enemies[offset + 5] = tmpNewPostX;
			} else {
				if (enemyDir == 0) {
					enemyDir = 1;
				} else {
					enemyDir = 0;
				}
				m_enemies[offset + 15] = enemyDir;

				ChangeEnemyState(offset, 1);
			}

			// checking hit decision
			// physical attack
			enemy6_and_enemy17_TryToHit(offset);
		} else if (enemyState == 7) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animShootLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			// shoot
			if (dt > animShootLenght) {
				// checking shoot decision
				int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;

				boolean ifInTheLineOfFire = false;

				if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
					ifInTheLineOfFire = true;
				}

				if (!ifInTheLineOfFire) {
					m_enemies[offset + 15] = (m_enemies[offset + 15] == 0) ? 1 : 0; // change dir
				}

				if (Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH2) {
					ChangeEnemyState(offset, 2);
				} else {
					// move to hero character
					ChangeEnemyState(offset, 1);
				}
			}

			// Slot 13 limits the melee strike to one check per entry into state 7, after
			// ENEMY6_HIT_TIME.
			if (m_enemies[offset + 13] == 0 && dt > ENEMY6_HIT_TIME) {
				m_enemies[offset + 13] = 1;

				// The height is -HERO_SENSOR_UP_OFFSET_Y, so the box is positive only for a
				// negative offset, placing it above the hero position.
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY
						+ HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2,
						-HERO_SENSOR_UP_OFFSET_Y);

				Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY6_COLLISION_DX / 2,
						m_enemies[offset + 6] - ENEMY6_COLLISION_DY, ENEMY6_COLLISION_DX,
						ENEMY6_COLLISION_DY);

				if (!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
					// on hero hit
					OnHeroHitBullet(1000);
				}
			}
		} else if (enemyState == 38) {
			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) < (IScreen.SCREEN_WIDTH * 6 / 8) && ifInTheLineOfFire
					&& Math.abs(hero_enemy_dy) < IScreen.SCREEN_HEIGHT / 5) {
				// move to hero character
				ChangeEnemyState(offset, 1);
			}
		} else if (enemyState == 2) {
			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) > ENEMY_HIT_DECISION_DX && ifInTheLineOfFire) {
				// move to hero character
				ChangeEnemyState(offset, 1);
			} else if (!ifInTheLineOfFire) {
				// move forward
				ChangeEnemyState(offset, 1);
				m_enemies[offset + 15] = (m_enemies[offset + 15] == 0) ? 1 : 0; // change dir
			} else if (hero_enemy_dy > ENEMY_SHOOT_DECISION_DY * 3) {
				// move to hero
				ChangeEnemyState(offset, 1);
			}

			// checking hit decision
			// physical attack
			enemy6_and_enemy17_TryToHit(offset);
		} else if (enemyState == 3) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDamageLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDamageLenght) {
				ChangeEnemyState(offset, 2);
			}
		} else if (enemyState == 18) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDamageLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDamageLenght) {
				ChangeEnemyState(offset, 2);
			}
		} else if (enemyState == 4) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDeathLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDeathLenght) {
				ChangeEnemyState(offset, 5);
			}
		} else if (enemyState == 5) {
			// calculate the distance to hero
			int dx = m_heroPosX - m_enemies[offset + 5];
			int dy = m_heroPosY - m_enemies[offset + 6];
			// Squared distances avoid a square root; a width of 240 gives a radius of 30, compared
			// against 900.
			if (dx * dx + dy * dy < (IScreen.SCREEN_WIDTH / 8) * (IScreen.SCREEN_WIDTH / 8)) {
				ChangeEnemyState(offset, 6);
				int effectID = 15;
				// Hard levels other than 0, 1 and 2 keep effect 15 and add no score.
				if (m_hardLevel == 0) {
					effectID = 15;
					m_scoreOnLevel += 10;
				}
				if (m_hardLevel == 1) {
					effectID = 16;
					m_scoreOnLevel += 50;
				}
				if (m_hardLevel == 2) {
					effectID = 4;
					m_scoreOnLevel += 100;
				}
				AddEffect(effectID, m_heroPosX, m_heroPosY);
			}
		} else if (enemyState == 6) {
			// The pickup animation comes from the additional animation set; when it ends the enemy
			// is cleared.
			String anmFileName = GetEnemyFileAdditionalAnimationName(m_enemies[offset + 0]);
			int animDeathLenght = Anm.get(anmFileName,
					GetAdditionalAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDeathLenght) {
				m_enemies[offset + 0] = 0;
			}
		} else if (enemyState == 17) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (!ifRectInSlowZone(rEnemyTmp)) {
				ChangeEnemyState(offset, 2);
			}
		}

		// This test uses the state read at entry, so a state changed above this call is still
		// checked against the slow zone.
		if (enemyState == 7 || enemyState == 2 || enemyState == 1) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (ifRectInSlowZone(rEnemyTmp)) {
				ChangeEnemyState(offset, 17);
			}
		}

		Rect rHeroTmp = GetHeroCollisionRect();

		if (enemyState == 7 || enemyState == 2 || enemyState == 1) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
				// on hero hit
				OnHeroHitBullet(1000);
			}
		}

		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;

	}

		
		int BOSS4_LAZER_COLLISION_DX;

		int BOSS4_LAZER_COLLISION_DY;

	
		
		// Per-frame update of the fourth boss: energy rain, flight, gun states,
		// explosions after all guns are destroyed and laser collision with the hero.
		void UpdateEnemyType20_boss4(int offset)
		{
			
			int enemyState = m_enemies[offset + 1];
			int startTime2 = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
			
			int startTimeState = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			
			// dialogs
			if(enemyState == 43)
			{
				// Shown once, 90 ms into the state. The flag blocks repeats on later cycles.
				if(!m_boss4Level_ifShowDlg1 && startTimeState > 30*3 )
				{
					m_boss4Level_ifShowDlg1 = true;
					m_currentTextID = 525;
					setState(14); 			// level text
					// Weapon 4 puts the hero in state 59, one of the reflecting states. Any other
					// weapon uses state 10.
					if (m_hero_weapon != 4)
						ChangeHeroState(10);
					else
						ChangeHeroState(59); 
					GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
					Game.m_ptr.pause();
				}
				
				int startTimeAddKamikaze = Game.m_ptr.lastUpdateTime - m_boss4LastAddKamikazeTime ;
				// The timer resets even when neither K1 nor K2 exists, so at most one kamikaze
				// wave spawns per 6000 ms.
				if(startTimeAddKamikaze > 6000)
				{	
					int[] arrayKamikazeFig = ( int[] ) m_currLevelGeomData.get("K1");
					m_boss4LastAddKamikazeTime = Game.m_ptr.lastUpdateTime;
					
					if(arrayKamikazeFig != null)
					{
						AddEnemyWithPath(1015, null, arrayKamikazeFig);
					}	
					
					arrayKamikazeFig = ( int[] ) m_currLevelGeomData.get("K2");
					if(arrayKamikazeFig != null)
					{
						AddEnemyWithPath(1015, null, arrayKamikazeFig);
					}		
				}
				
				int startTimeShoot = Game.m_ptr.lastUpdateTime - m_boss4LastAddEnergyRainTime;
				if (startTimeShoot > ENEMY20_BOSS4_RAIN_RELAX_TIME)
				{
				    m_boss4LastAddEnergyRainTime = Game.m_ptr.lastUpdateTime;
					
					int x1 = 0, x2 = 0;
					if(m_currLevelGeomData.containsKey("CAM1"))
						 x1 = ( (int[]) m_currLevelGeomData.get("CAM1"))[1];
							
					if(m_currLevelGeomData.containsKey("CAM2"))
						x2 = ( (int[]) m_currLevelGeomData.get("CAM2"))[1];
					
					int xPos = random(x1,x2);
					// The angle -90+360 equals 270. The y is a fifteenth of the screen height
					// above the top edge. x is random between CAM1[1] and CAM2[1], taking 0 for a
					// missing key.
					AddBullet(2011, xPos, CnvScreenToWorldY(-IScreen.SCREEN_HEIGHT/15) , -90+360, m_enemyBullets);
				}
				
				if (startTime2 > ENEMY20_BOSS4_RAIN_TIME ) 	 
				{	
					ChangeEnemyState(offset, 40);				
					// Returning here skips the gun updates and hit tests for this frame.
					return;
				}
				
			}
			
				if(enemyState == 40)
				{
					int y1 = 0, y2 = 0;
					if(m_currLevelGeomData.containsKey("Y1"))
						 y1 = ( (int[]) m_currLevelGeomData.get("Y1"))[2];
							
					if(m_currLevelGeomData.containsKey("Y2"))
						y2 = ( (int[]) m_currLevelGeomData.get("Y2"))[2];
					
					// Flies from Y1[2] to Y2[2] over ENEMY20_BOSS4_FLY_TIME. State 41 flies the
					// same path back.
					int yEnemyPos = Tools.movePoint(y1, y2, ENEMY20_BOSS4_FLY_TIME, startTime2, 10);
				    m_enemies[offset + 6 ] = yEnemyPos; 
				    
				    if(startTime2 > ENEMY20_BOSS4_FLY_TIME)
					{	
			        	ChangeEnemyState(offset, 42);
			        	
						// show dialog boss4_2
						if(!m_boss4Level_ifShowDlg2)
						{
							m_boss4Level_ifShowDlg2 = true;
							m_currentTextID = 524;
							setState(14); 			// level text
							if (m_hero_weapon != 4)
								ChangeHeroState(10);
							else
								ChangeHeroState(59); 
							GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
							Game.m_ptr.pause();
						}
			        					        	
			        	// Every gun not destroyed (state 5) restarts at state 0 for the shooting
			        	// phase. State 5 is never reset.
			        	for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
			        	{
			        		int gunState = m_boss4Level_gunStates[gunIndex];
							 if(gunState != 5) 
							 {	
								 m_boss4Level_gunStates[gunIndex] = 0;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 }
			        		
			        	}	
			        	
					    return;
					}
				}
				if(enemyState == 42)
				{	
					for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
		        	{
						int gunState = m_boss4Level_gunStates[gunIndex];
						
						if(gunState == 0)
						{ 
				    	  if(startTime2 > ENEMY20_BOSS4_BEGIN_SHOOT_TIME) 
						  {
				    		  m_boss4Level_gunStates[gunIndex] = 1;
						  }
				    	  
				    	  m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
						} 
		        	}
					
					
				    if(startTime2 > ENEMY20_BOSS4_SHOOTING_TIME)
					{	
				        ChangeEnemyState(offset, 41);
				        
				        // Once shooting ends, surviving guns go to state 4. The boss then flies
				        // back and the rain cycle starts again.
				        for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
			        	{
				        	int gunState = m_boss4Level_gunStates[gunIndex];
							 if(gunState != 5) 
							 {	
								 m_boss4Level_gunStates[gunIndex] = 4;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 }
			        	}
				        
					    return;
					}
				}
				
				if(enemyState == 41)
				{
					int y1 = 0, y2 = 0;
					if(m_currLevelGeomData.containsKey("Y1"))
						 y1 = ( (int[]) m_currLevelGeomData.get("Y1"))[2];
							
					if(m_currLevelGeomData.containsKey("Y2"))
						y2 = ( (int[]) m_currLevelGeomData.get("Y2"))[2];
					
					int yEnemyPos = Tools.movePoint(y2, y1, ENEMY20_BOSS4_FLY_TIME, startTime2, 10);
				    m_enemies[offset + 6 ] = yEnemyPos; 
				    
				    if(startTime2 > ENEMY20_BOSS4_FLY_TIME)
					{	
			        	ChangeEnemyState(offset, 43);
					}
				}	
				
				for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
				{
					int gunState = m_boss4Level_gunStates[gunIndex];
					 if(gunState == 3) 
					 {
						 int dtGunLife = Game.m_ptr.lastUpdateTime - m_boss4Level_gunBeginStateTime[gunIndex];
						 // Life drops by the elapsed milliseconds, applied only in steps longer
						 // than 50 ms. A life of 1000 lasts about one second of reflected beam.
						 if(dtGunLife > 50)
						 {
							 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 m_boss4Level_gunLife[gunIndex] -= dtGunLife;
						 }
						 if(m_boss4Level_gunLife[gunIndex] <= 0 && gunState != 5)
						 {
						    m_boss4Level_gunLife[gunIndex] = 0;
						    m_boss4Level_gunStates[gunIndex] = 5;
						    
						    AddEffect(14, m_boss4Level_gunPositionsX[gunIndex], m_enemies[offset + 6]);
						    SetCameraEffectAnimation();
						 }	 
					 }
				}
				
				
				
			    int count = 0;
				for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
				{
					int stateGun = m_boss4Level_gunStates[gunIndex];
					
					if(stateGun!=5 )
						count++;
				}
				
				// enemyState still holds this frame's value, so the state 44 block first runs on
				// the next frame.
				if(count == 0 && enemyState != 44)
					ChangeEnemyState(offset, 44);				
				
				if(enemyState == 44)
				{
					int startTime8 = Game.m_ptr.lastUpdateTime - m_boss4_AddExplosionLastTime;
					if(startTime8 > ENEMY20_BOSS4_ADD_EXPLOSION_TIME)
					{	
						m_boss4_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;		
						// Explosions spread between the x of gun 0 and gun 3, so the gun arrays
						// need at least four entries.
						int xPos = random(m_boss4Level_gunPositionsX[0], m_boss4Level_gunPositionsX[3]);
						int yPos = random(m_enemies[offset + 6] - IScreen.SCREEN_HEIGHT/10, m_enemies[offset + 6] + IScreen.SCREEN_HEIGHT/10);
						AddEffect(9, xPos, yPos);
					}	
					
					
					
					int startTime9 = Game.m_ptr.lastUpdateTime - m_boss4_AddCameraEffectLastTime;
					if(startTime9 > CAMERA_EFFECT_TIME)
					{	
						m_boss4_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
						SetCameraEffectAnimation();
					}	
					
					// Four seconds into state 44 the level moves to state 25. The m_state check
					// keeps this from repeating every frame.
					if(startTime2 > 4000 && m_state != 25)
					{
						ChangeHeroState(49);
						setState(25);
					}	
				}
					
				
				// Cleared every frame and set only while a beam is being reflected this frame.
				m_boss4DrawOnHeroReverseDamage = false;
				// bullet to hero - lazer
				if(enemyState == 42)
				{
					for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
		        	{
						int gunState = m_boss4Level_gunStates[gunIndex];
						
						if(gunState == 1 || gunState == 3)
						{ 		
							Rect rHeroTmp = GetHeroCollisionRect();
							// The laser box spans the gun x plus or minus DX and the DY pixels
							// above the gun y. With a gun at (100, 200), DX 10 and DY 50 it covers
							// x 90 to 110 and y 150 to 200.
							Rect rEnemyTmp = new Rect( m_boss4Level_gunPositionsX[gunIndex] - BOSS4_LAZER_COLLISION_DX,
									                   m_boss4Level_gunPositionsY[gunIndex] - BOSS4_LAZER_COLLISION_DY, 
													   BOSS4_LAZER_COLLISION_DX * 2,
													   BOSS4_LAZER_COLLISION_DY);
							
							if(rHeroTmp.IfIntersect( rEnemyTmp ) && !ifHeroInvulnrable())
							{
								OnHeroHitBullet(2008);
							}
							
							// In hero state 59 or 60 the beam is reflected. The gun switches to
							// state 3, where its life drains. This check does not exclude the
							// damage check above.
							if(rHeroTmp.IfIntersect( rEnemyTmp ) && (m_heroState == 60 || m_heroState == 59) )
							{	
								m_boss4DrawOnHeroReverseDamage = true;
								 if(gunState != 3)
								 {
									m_boss4Level_gunStates[gunIndex] = 3;
									m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
								 }
								
								
							} 
							// When the hero leaves the beam, a reflecting gun drops back to plain
							// firing, so its drain stops.
							if(!rHeroTmp.IfIntersect( rEnemyTmp ) && gunState ==3) 
							{	
								 m_boss4Level_gunStates[gunIndex] = 1;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							}
							
						}
						
						// This uses the gun state read before the checks above, so a gun changed
						// this frame still counts as firing. Each firing gun emits a pair of 2021
						// enemies at most once per relax time.
						if(gunState == 1
							&& (Game.m_ptr.lastUpdateTime - m_boss4LastAddRuningExplosionTimes[gunIndex] ) > ENEMY20_BOSS4_RUNNUNG_EXPOSION_RELAX_TIME)
						{
							m_boss4LastAddRuningExplosionTimes[gunIndex] = Game.m_ptr.lastUpdateTime;
							
							AddEnemy(2021, m_boss4Level_gunPositionsX[gunIndex], m_boss4Level_gunPositionsY[gunIndex], 0, null);
							AddEnemy(2021, m_boss4Level_gunPositionsX[gunIndex], m_boss4Level_gunPositionsY[gunIndex], 1, null);
						} 
		        	}
				}	
				
		}


	int ENEMY_BOSS1_HELI_DECISION_DX ;

	int ENEMY8_BOSS_COLLISION_DX;

	int ENEMY8_BOSS_COLLISION_DY;

	int ENEMY8_BOSS_HELI_COLLISION_DX;


	/*
	 * Per-frame update of the boss-1 enemy (type 8): movement, state changes,
	 * bomb and barrel timing, and hits on the hero.
	 */
	void UpdateEnemyType8_boss1(int offset){
		int worldTmpPosY = m_enemies[offset + 6];
		int enemyDir = m_enemies[offset + 15], enemyState = m_enemies[offset + 1];
		// dt counts from the time stored at offset + 2. The heli, relax, barrel and 2500 limits
		// below are all compared against it.
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
		int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX ;
		boolean ifInTheLineOfFire = false;
		// dx is enemy minus hero, and direction 0 moves toward smaller x. Direction 0 with the
		// hero on the left, or 1 with the hero on the right, means the boss faces the hero.
		if(
				((hero_enemy_dx > 0) && (enemyDir == 0)) ||
				((hero_enemy_dx < 0) && (enemyDir == 1))
		)
			ifInTheLineOfFire = true;
		if(
				(m_heroState == 49)
				&&
				(enemyState != 22)
		)
			ChangeEnemyState(offset , 22);
		// enemyState still holds the value read at the top. So on the frame the hero first enters
		// 49, the boss is switched to 22 but this frame still runs the old state's logic.
		if(
				(!(
						(m_heroState == 49)
						&&
						(enemyState == 22)
				))
		)
		{
			int tmpNewPostX;
			if(
					(enemyState == 1)
			)
			{
				int boundWalkValue = ENEMY1_WALK_BOUND_DX;
				// The walk is measured from the base x at offset + 3, not the current x, so x =
				// base ± SPEED * dt / 100000. With SPEED 5000 and dt 1000 that is 50 units. The
				// product is computed in long because SPEED is long.
				if(enemyDir == 0)
					tmpNewPostX = m_enemies[offset + 3] - (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
				else
					tmpNewPostX = m_enemies[offset + 3] + (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
				if(
						(Math.abs(hero_enemy_dx) < ENEMY_BOSS1_HELI_DECISION_DX)
						&&
						(ifInTheLineOfFire)
				)
				{
					ChangeEnemyState(offset , 2);
				}
				// keep walking while there is ground below and no obstacle ahead
				if(
						(getPassabilityCollision( tmpNewPostX + boundWalkValue , worldTmpPosY + 1 , m_LevelPassMap , 0 , 0, false, true, false) != 0 )
						&& (getPassabilityCollision( tmpNewPostX + boundWalkValue , worldTmpPosY , m_LevelPassMap , 0 , 0, false, true, false) == 0 )
				)
				{
					m_enemies[offset + 5] = tmpNewPostX;
				}
				else
				{
					if(enemyDir == 0)
						enemyDir = 1;
					else enemyDir = 0;
					m_enemies[offset + 15] = enemyDir;																									//Change direction
					ChangeEnemyState(offset , 1);
				}
			}
			else
				if(
						(enemyState == 2)
				)
				{
					if(!ifInTheLineOfFire)			//turn to face the hero
					{
						if(enemyDir == 0)
							enemyDir = 1;
						else enemyDir = 0;
					}
					if(Math.abs(hero_enemy_dx) > ENEMY_BOSS1_HELI_DECISION_DX)
					{
						m_enemies[offset + 15] = enemyDir;
						ChangeEnemyState(offset , 1);
					}
					else
					{
						m_enemies[offset + 15] = enemyDir;
						ChangeEnemyState(offset , 21);
					}
				}
				else
					if(
							(enemyState == 21)
					)
					{

						if(Math.abs(hero_enemy_dx) > ENEMY_BOSS1_HELI_DECISION_DX)
						{
							m_enemies[offset + 15] = enemyDir;
							ChangeEnemyState(offset , 2);
						}
						else if (dt > ENEMY8_BOSS1_HELI_TIME)
						{
							ChangeEnemyState(offset , 22);
						}
					}
					else
						if(
								(enemyState == 22)
						)
						{

							if(dt > ENEMY8_BOSS1_RELAX_TIME)
								ChangeEnemyState(offset , 2);

						}
						else if(
								(enemyState == 23)
						)
						{
							if(m_currLevelGeomData.containsKey("zone"))
							{
								int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone");
								int xTmp = arrayFigZone[ 1 ];
								int yTmp = arrayFigZone[ 2 ];
								int dyTmp = arrayFigZone[ 4 ];
								int dxTmp = arrayFigZone[ 3 ];
								Rect rHeroTmp = GetHeroCollisionRect();
								// Zone arrays hold the center at [1], [2] and half sizes at [3],
								// [4]. A center x of 100 with half width 20 gives left 80 and
								// width 40.
								Rect rZoneTmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);
								if(!rHeroTmp.IfIntersect(rZoneTmp))
								{
									ChangeEnemyState(offset , 25);
								}
							}
						}
						else if(
								(enemyState == 24)
						)
						{
							if(enemyDir == 0)
								tmpNewPostX = m_enemies[offset + 3] - (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
							else
								tmpNewPostX = m_enemies[offset + 3] + (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
							if(m_currLevelGeomData.containsKey("bomb"))
							{
								int xPos = ((int[]) m_currLevelGeomData.get("bomb"))[1];
								// Stop exactly on the bomb x once this frame's step would pass it.
								if(((enemyDir == 0) && (tmpNewPostX < xPos )) || ((enemyDir == 1) && (tmpNewPostX > xPos )) )
								{
									tmpNewPostX = xPos;
									m_enemies[offset + 5] = tmpNewPostX;
									// "zone" is read here without a containsKey check, so level
									// data that has "bomb" must also carry "zone".
									int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone");
									int xTmp = arrayFigZone[ 1 ];
									int yTmp = arrayFigZone[ 2 ];
									int dyTmp = arrayFigZone[ 4 ];
									int dxTmp = arrayFigZone[ 3 ];
									Rect rHeroTmp = GetHeroCollisionRect();
									Rect rZoneTmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);			//zone rect from its center
									if(rHeroTmp.IfIntersect(rZoneTmp))
									{
										ChangeEnemyState(offset , 23);
									}
									else
									{
										ChangeEnemyState(offset , 25);
									}
								}
								else
									m_enemies[offset + 5] = tmpNewPostX;
							}
						}
						else if(
								(enemyState == 25)
						)
						{
							// Level data must carry "zone2" for state 25; the same holds for state
							// 23 below and for "electro1" and "electro2" when the doors state is
							// 2.
							int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone2");
							int xTmp = arrayFigZone[ 1 ];
							int yTmp = arrayFigZone[ 2 ];
							int dyTmp = arrayFigZone[ 4 ];
							int dxTmp = arrayFigZone[ 3 ];
							// The top is m_heroPosY + HERO_SENSOR_UP_OFFSET_Y and the height is
							// its negation, so the rect ends at m_heroPosY.
							Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X , m_heroPosY + HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);				//Hero collision Rect
							Rect rZoneTmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);			//zone rect from its center
							if(rHeroTmp.IfIntersect(rZoneTmp))
							{
								ChangeEnemyState(offset , 23);
							}
							Rect rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
							if(ifRectInSlowZone(rEnemyTmp))
							{
								ChangeEnemyState(offset , 26);
							}
							// the bomb level runs down with elapsed time
							long dtBombLast = (Game.m_ptr.lastUpdateTime - m_boss1Level_bomb_lastUpdateTime);
							// The long product is narrowed back to int by the compound assignment.
							// The clamp keeps the level within 0 to 100000.
							m_boss1Level_bomb_level -= (int)dtBombLast * LEVEL_BOSS1_BOMB_LOAD_SPEED;
							m_boss1Level_bomb_level = Tools.clampInt( m_boss1Level_bomb_level, 0, 100000);
							m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
							// Requiring m_state 0 means setState(7) and the switch to 28 are done
							// once; later frames see state 7.
							if(
									(m_boss1Level_bomb_level == 0)
									&&
									(m_state == 0)
							)
							{
								setState( 7 );
				    			ChangeEnemyState(offset, 28 );
							}
						}
						else if(
								(enemyState == 28)
						)
						{
							long dtExpl = Game.m_ptr.lastUpdateTime - m_boss1_AddExplosionLastTime;
							if(dtExpl > ENEMY8_BOSS1_ADD_EXPLOSION_TIME)
							{
								// explosion effect at a random spot around the bomb
								m_boss1_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
								int[] arrayFig = ( (int[]) m_currLevelGeomData.get("bomb"));
				    			int xPos = arrayFig[1] ;
				    			int yPos = arrayFig[2];
				    			xPos += random(0,IScreen.SCREEN_WIDTH) - IScreen.SCREEN_WIDTH2;
				    			// The vertical spread is a quarter screen high, centered on the
				    			// bomb by subtracting an eighth.
				    			yPos += random(0,IScreen.SCREEN_HEIGHT / 4) - IScreen.SCREEN_HEIGHT / 8;
				    			AddEffect(9, xPos, yPos);
							}

							long dtCamera = Game.m_ptr.lastUpdateTime - m_boss1_AddCameraEffectLastTime;

							if(dtCamera > CAMERA_EFFECT_TIME)
							{
								m_boss1_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
								SetCameraEffectAnimation();
							}

							// From state 0 or 7, leave for state 4 once 2500 has passed since the
							// time at offset + 2.
							if( (dt > 2500 )
									&&
									((m_state == 0) || (m_state == 7))
							)
							{
								setState( 4 );
							}
						}
						else
							if(
									(enemyState == 26)
							)
							{
								long dtDropBarrel = Game.m_ptr.lastUpdateTime - m_boss1_AddBarrelLastTime;
								if(dtDropBarrel > ENEMY8_BOSS1_DROP_BARREL_TIME)
								{
									// Barrels drop at the hero's current x, no more than once per
									// ENEMY8_BOSS1_DROP_BARREL_TIME.
									AddBullet(4 , m_heroPosX, 10 , 270 , m_enemyBullets);
									m_boss1_AddBarrelLastTime = Game.m_ptr.lastUpdateTime;
								}
								if(dt > ENEMY8_BOSS1_BARREL_TIME)
									ChangeEnemyState(offset , 27);
							}
							else
								if(
										(enemyState == 27)
								)
								{
									if(dt > 2500)
									{
										ChangeEnemyState(offset , 2);
									}
								}
			// This uses the state read at the top of the frame, so it can replace a change to 1 or
			// 2 made above with state 24 while the bomb reload flag is set.
			if(
					((enemyState == 2) || (enemyState == 1)) &&
					(m_currLevelGeomData.containsKey("bomb")) && (m_ifBombBeginReload)
			)
			{
				int xPos = ( (int[]) m_currLevelGeomData.get("bomb")) [ 1 ];
				if(m_enemies[offset + 5] > xPos)
					enemyDir = 0;
				else
					enemyDir = 1;
				m_enemies[offset + 15] = enemyDir;							//Set direction
				ChangeEnemyState(offset , 24);
			}
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X , m_heroPosY + HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);				//Hero collision Rect
			// States 23, 25 and 28 keep this default Rect for the contact test.
			Rect   rEnemyTmp = new Rect();
			if(
					(enemyState == 27)
					||(enemyState == 2 )
					||(enemyState == 1 )
					||(enemyState == 26)
					||(enemyState == 22)
					||(enemyState == 24)
			)
			{
				rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
			}
			if(enemyState == 21 )
			{
				// The heli state uses a wider box of the same height.
				rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_HELI_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_HELI_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
			}
			if(
					!ifHeroInvulnrable() &&
					(rEnemyTmp.IfIntersect(rHeroTmp))
			)
			{
				// Hero state 36 takes no contact hit.
				if(m_heroState != 36)
					OnHeroHitBullet(2001);
			}
			if( enemyState == 23 )
			{
				int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone2");
				int xTmp = arrayFigZone[ 1 ];
				int yTmp = arrayFigZone[ 2 ];
				int dyTmp = arrayFigZone[ 4 ];
				int dxTmp = arrayFigZone[ 3 ];
				Rect rZoneTmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);			//zone rect from its center
				if(
						!ifHeroInvulnrable() &&
						(rZoneTmp.IfIntersect(rHeroTmp))
				)
				{
					// Each frame in the zone costs 35 life, kept within 0 to 100.
					m_heroLife -= 35;
					m_heroLife = Tools.clampInt( m_heroLife, 0, 100);
					OnHeroHitBullet(2002);
				}
			}
			if( m_boss1DoorsState == 2  )
			{
				// electrified zones hurt the hero
				int[] arrayFigZone1 = (int[]) m_currLevelGeomData.get("electro1");
				int[] arrayFigZone2 = (int[]) m_currLevelGeomData.get("electro2");
				int xTmp = arrayFigZone1[ 1 ];
				int yTmp = arrayFigZone1[ 2 ];
				int dyTmp = arrayFigZone1[ 4 ];
				int dxTmp = arrayFigZone1[ 3 ];
				Rect rZone1Tmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);			//zone rect from its center
				xTmp = arrayFigZone2[ 1 ];
				yTmp = arrayFigZone2[ 2 ];
				dyTmp = arrayFigZone2[ 4 ];
				dxTmp = arrayFigZone2[ 3 ];
				Rect rZone2Tmp = new Rect(xTmp - dxTmp, yTmp - dyTmp, dxTmp * 2, dyTmp * 2);			//zone rect from its center
				// Standing in both zones still gives only one hit per frame.
				if(
						(!ifHeroInvulnrable() &&
								(rZone1Tmp.IfIntersect(rHeroTmp))) 	||
								(!ifHeroInvulnrable() &&
										(rZone2Tmp.IfIntersect(rHeroTmp))
										)
				)
				{
					OnHeroHitBullet(2003);
				}
			}
		}
	}

	/**
	 * Enemies live in the flat int array m_enemies, one record per offset. Slots used here: +0 type (0
	 * frees the cell), +1 state, +2 state start time, +3/+4 anchor position, +5/+6 current position,
	 * +7 last update time, +8 last shot time, +13 bullet-fired flag, +15 direction (0 left, 1 right),
	 * +16..+18 path data, +21..+23 per-type parameters.
	 */
 //px in sec = 100.000 in enemy.game-time
	/**
	 * The shot leaves 850 into the shoot state, which at speed 3500 is 850*3500/100000 = 29 px of
	 * walk time.
	 */
	long ENEMY1_SHOOT_BULLET_TIME = (long)(850);

    int HERO_COLLISION_HITCH_OFFSET_X;

    int HERO_COLLISION_HITCH_OFFSET_Y;


    int ENEMY10_PLAZMA_COLLISION_DX;

    int ENEMY10_PLAZMA_COLLISION_DY;


    int ENEMY11_PLAZMA_PONG_COLLISION_DX;

    int ENEMY11_PLAZMA_PONG_COLLISION_DY;
 //x_world in [offs - dx, offs+dx]
    int BOSS3_MEGAMAIND_COLLISION_DX;

    int BOSS3_MEGAMAIND_COLLISION_DY;

    int BOSS3_MEGAMAIND_SHIELD_COLLISION_DX;

    int BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;





    void UpdateEnemyType1And12(int offset) {
        int worldTmpPosY = m_enemies[offset+6];
        int enemyDir = m_enemies[offset+15];

        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];
        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];

        // After a gap of more than 500 the current state is restarted instead of moving, so one
        // long frame cannot throw the enemy far along its path.
        if(dtLast>500) {
            ChangeEnemyState(offset, enemyState);
        }
        else {
            if (enemyState==1) {
                int boundWalkValue = ENEMY1_WALK_BOUND_DX;
                int tmpNewPostX;
                if(enemyDir==0) {
                    // The new X comes from the +3 anchor plus the whole time since +2, not from
                    // last frame's X, so +2 and +3 must stay a matching pair.
                    tmpNewPostX = m_enemies[offset+3] - (int)(ENEMY1_SPEED*dt/100000);
                    boundWalkValue = -ENEMY1_WALK_BOUND_DX;
                }
                else
                    tmpNewPostX = m_enemies[offset+3] + (int)(ENEMY1_SPEED*dt/100000);

                //change logic state
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX;
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);
                boolean ifInTheLineOfFire = false;
                // dx is enemy minus hero, so a positive dx means the hero is on the left and is
                // seen only when facing left (dir 0).
                if(hero_enemy_dx>0 && enemyDir==0 ||
                        hero_enemy_dx<0 && enemyDir==1)
                    ifInTheLineOfFire = true;
                // Shooting starts within 3/8 of the screen width; state 2 only gives up beyond
                // that or at three times the vertical limit, so the enemy does not flicker between
                // walking and shooting.
                if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*3/8 && ifInTheLineOfFire
                        && Math.abs(hero_enemy_dy)<ENEMY_SHOOT_DECISION_DY) {
                    ChangeEnemyState(offset,2); //decide to shoot
                }


                // Walk on only if the probe point, shifted by the walk bound in the travel
                // direction, has solid ground one pixel below and is itself free; otherwise turn
                // before the body overhangs a ledge or enters a wall.
                if(getPassabilityCollision(tmpNewPostX+boundWalkValue,worldTmpPosY+1,m_LevelPassMap,0,0,false,true,false)!=0 &&
                        getPassabilityCollision(tmpNewPostX+boundWalkValue,worldTmpPosY,m_LevelPassMap,0,0,false,true,false)==0) {
                    m_enemies[offset+5] = tmpNewPostX;
                }
                else {
                    if(enemyDir==0)
                        enemyDir = 1;
                    else
                        enemyDir = 0;

                    m_enemies[offset+15] = enemyDir;  //change walk direction
                    ChangeEnemyState(offset,1);
                }
                // The checks below still use enemyState as read at the start of the frame, even if
                // a state change was made above.
                enemy1TryToShoot(offset);
            }
            else if(enemyState==7) {  //shoot state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm shootAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));        //doesn't count with PASS locator

                int animShootLenght = shootAnim.getDur();

                if(dt > animShootLenght) { //end of shoot animation
                    //decide if near the hero - in the line of fire
                    int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX;
                    boolean ifInTheLineOfFire = false;

                    if(hero_enemy_dx > 0 && enemyDir == 0 ||
                            hero_enemy_dx < 0 && enemyDir == 1)
                        ifInTheLineOfFire = true;

                    // The turn happens only after the shot animation ends, so the bullet from this
                    // shot keeps the old facing.
                    if(!ifInTheLineOfFire)
                        m_enemies[offset+15] = (m_enemies[offset+15]==0 ? 1 : 0);    //change direction and total enemy offset

                    if(Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH2)
                        ChangeEnemyState(offset,2); //still in the line of fire
                    else
                        ChangeEnemyState(offset,1); //back to walk state

                }
                // Flag +13 makes this fire once per shot; it is set even for types that add no
                // bullet.
                if(m_enemies[offset+13]==0 && dt>ENEMY1_SHOOT_BULLET_TIME ) { //need immediate shoot
                    int xOffset = Anm.getLocatorX(shootAnim, "FAER"); //gun end in the anm
                    int yOffset = Anm.getLocatorY(shootAnim, "FAER");

                    int angle = 0; //directed right
                    if(enemyDir==0) { //directed left
                        angle = 180;
                        // The gun locator is mirrored for left facing, so the bullet starts at the
                        // visible muzzle.
                        xOffset = -xOffset;
                    }
                    if(m_enemies[offset+0] == 1000) //soldier with gun
                        AddBullet(2, xOffset+m_enemies[offset+5],yOffset+m_enemies[offset+6],
                                angle,m_enemyBullets);
                    if(m_enemies[offset+0] == 1011) //blue dog
                        AddBullet(2004, xOffset + m_enemies[offset+5],yOffset+m_enemies[offset+6],
                                angle,m_enemyBullets);
                    m_enemies[offset+13]=1;
                }


            }
            else if(enemyState==38) { //sleep state
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX; //absolute difference of coords, not local from dir
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);

                boolean ifInTheLineOfFire = false;
                if(hero_enemy_dx>0 && enemyDir==0 || hero_enemy_dx<0 && enemyDir==1) //      internal direction
                    ifInTheLineOfFire =true;

                // A sleeping enemy wakes at a wider range (6/8 width, 1/5 height) than the walking
                // shoot range.
                if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*6/8 && ifInTheLineOfFire
                        && Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/5)
                {
                    ChangeEnemyState(offset, 1); //detected hero -> run to hero
                }
            }
            else if(enemyState==2) { //shoot state - decide what to do after the end of shoot anm
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX; //absolute difference of coords, not local from dir
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);

                boolean ifInTheLineOfFire = false;
                if(hero_enemy_dx>0 && enemyDir==0 || hero_enemy_dx<0 && enemyDir==1) //      internal direction
                    ifInTheLineOfFire =true;

                if(Math.abs(hero_enemy_dx)>IScreen.SCREEN_WIDTH*3/8 && ifInTheLineOfFire) {
                    ChangeEnemyState(offset,1); //end shoot and change to walk state
                }
                else if(!ifInTheLineOfFire) {
                    ChangeEnemyState(offset,1); //end shoot and change to walk state
                    m_enemies[offset+15] = (m_enemies[offset+15]==0 ? 1 : 0);    //change direction and total enemy offset
                }
                else if(hero_enemy_dy>ENEMY_SHOOT_DECISION_DY*3) {  //hero in the line of fire but high up or lower
                    ChangeEnemyState(offset,1);
                }

                enemy1TryToShoot(offset);
            }
            else if(enemyState==3) { //damage state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm damageAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));        //doesn't count with PASS locator

                int animDamageLenght = damageAnim.getDur();
                if(dt > animDamageLenght) { //end of damage animation
                    ChangeEnemyState(offset,2); // decide to shoot or walk
                }
            }
            else if(enemyState==18) { //bomb damage
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm damageAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));            //doesn't count with PASS locator

                int animDamageLenght = damageAnim.getDur();
                if(dt > animDamageLenght) { //end of damage animation
                    ChangeEnemyState(offset,2); // decide to shoot or walk
                }
            }
            else if(enemyState==5) { //explosion
                int dx =  m_heroPosX-m_enemies[offset+5];
                int dy =  m_heroPosY-m_enemies[offset+6];
                // Squared distances avoid a root. For a width of 320 the radius is 40, so the hero
                // must be within 1600 squared px.
                if(dx*dx+dy*dy< IScreen.SCREEN_WIDTH/8*(IScreen.SCREEN_WIDTH/8)) {//todo tune
                    ChangeEnemyState(offset,6); //bomb explode anim on 6 state

                    //add explosion near the hero;
                    int effectID = 15;
                    // Any other hard level keeps effect 15 and adds no score.
                    if(m_hardLevel==0) {
                        effectID = 15;
                        m_scoreOnLevel+=10;//todo tune
                    }
                    if(m_hardLevel==1){
                        effectID = 16;
                        m_scoreOnLevel+=50;//todo tune
                    }
                    if(m_hardLevel==2) {
                        effectID = 4;
                        m_scoreOnLevel+=100;//todo tune
                    }

                    AddEffect(effectID,m_heroPosX,m_heroPosY);
                }
            }
            else if(enemyState==6) { //explosion
                String anmFileName = GetEnemyFileAdditionalAnimationName(m_enemies[offset+0]);
                Anm explodeAnim = Anm.get(anmFileName,GetAdditionalAnimationForEnemy(m_enemies[offset+0],enemyState));

                int animDeathLenght = explodeAnim.getDur();
                if(dt > animDeathLenght) { //end of explosion animation
                    // Type 0 marks the record free; this ends the chain 4 death, 5 armed, 6
                    // explosion.
                    m_enemies[offset+0] = 0; //goto free cell
                }
            }
            else if(enemyState==4) { //death state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm deathAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState));

                int animDeathLenght = deathAnim.getDur();
                if(dt > animDeathLenght) { //end of death animation
                    ChangeEnemyState(offset,5); //goto explosion state with explosion-death anm
                }
            }
            else if(enemyState==17) { //swim state
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(!ifRectInSlowZone(rEnemyTmp)) {
                    ChangeEnemyState(offset,2); // leave swim state if out of water
                }
            } else if(enemyState==29) { // telekinesis state - move out of level
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                int animLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState)).getDur();
                if(dt > animLenght) { //end of animation
                    // Telekinesis chain: 29 lifts the body, 31 waits ENEMY_TELEKINESIS_TIME, 30
                    // puts it back, then 2 resumes shooting.
                    ChangeEnemyState(offset,31); // goto phantom state WAIT_AND_FALL
                }
            } else if(enemyState==31) { // phantom state WAIT_AND_FALL
                if(dt > ENEMY_TELEKINESIS_TIME) { //wait to go fall
                    ChangeEnemyState(offset,30); // goto fall body from the sky in hand
                }
            } else if(enemyState==30) { // put phantom body usual place state - move into level
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                int animLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState)).getDur();
                if(dt > animLenght) { //end of animation
                    ChangeEnemyState(offset,2); // be ready with time for shooting
                }
            }


            //change to swim state on lake enter
            if(enemyState==7 || enemyState==2 || enemyState==1) {
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(ifRectInSlowZone(rEnemyTmp)) {
                    ChangeEnemyState(offset,17); // swim state
                }
            }

            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            if(enemyState==7 || enemyState==2 || enemyState==1)
            { //now only enemy body collision
                // The body box is centred on X and rises ENEMY1_COLLISION_DY above the feet point.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
                    OnHeroHitBullet(1000); //set hero die by this "bullet" enemy body
                }
            }

            // Stamped every frame, so the next dtLast measures just one frame.
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }


    void UpdateEnemyType10_plazma(int offset) {
        int state = m_enemies[offset+1];
        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];
        // State 8 moves up (Y falls) and 9 down, between the base Y in +21 and MOVING_DY above it.
        if(Game.m_ptr.lastUpdateTime - m_enemies[offset+7]>500) { //defend from weak fps
            ChangeEnemyState(offset,enemyState); //restart current state
        }
        else {
            int tmpNewPostY = m_enemies[offset+4];

            if(state == 8) { //up
                tmpNewPostY = m_enemies[offset+4]  - (int)(ENEMY10_SPEED*dt/100000);
            }
            if(state == 9) {//down
                tmpNewPostY = m_enemies[offset+4] +  (int)(ENEMY10_SPEED*dt/100000);
            }
            // Clamping then testing for either bound is what flips direction; without the clamp
            // the body would overshoot the range.
            tmpNewPostY = Tools.clampInt(tmpNewPostY,m_enemies[offset+21]-ENEMY10_PLAZMA_MOVING_DY, m_enemies[offset+21]);
            if(tmpNewPostY == m_enemies[offset+21]-ENEMY10_PLAZMA_MOVING_DY ||
                tmpNewPostY == m_enemies[offset+21]) {
                ChangeEnemyState(offset, state==8? 9 : 8);  //change direction
            }
            m_enemies[offset+6]=tmpNewPostY;

            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            {
                // This box starts at the body point itself, not centred like the other enemy
                // boxes.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],ENEMY10_PLAZMA_COLLISION_DX,ENEMY10_PLAZMA_COLLISION_DY);
                if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                    OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma
                }
            }
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }



    Rect GetHeroCollisionRect() {
        // HERO_SENSOR_UP_OFFSET_Y is added to Y and its negation is the height, so it must be
        // negative for the box to rise above the feet.
        Rect rTmpRect = new Rect(m_heroPosX-HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY+HERO_SENSOR_UP_OFFSET_Y,HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);

        if(m_heroState==36) { //seat state
            rTmpRect.y = m_heroPosY-HERO_COLLISION_SEAT_DY;
            rTmpRect.h = HERO_COLLISION_SEAT_DY;
        } else if (m_heroState == 20) { //hitch state
            rTmpRect.x = m_heroPosX + HERO_COLLISION_HITCH_OFFSET_X;
            // The hitch offset is mirrored when the hero faces direction 1.
            if (m_heroDirection == 1)
                rTmpRect.x = m_heroPosX - HERO_COLLISION_HITCH_OFFSET_X;
            rTmpRect.y = m_heroPosY + HERO_COLLISION_HITCH_OFFSET_Y;
        }

        // In boss 3 the hero box is replaced outright by a fixed screen-anchored box converted to
        // world space; this runs last so it wins over the seat and hitch cases.
        if(m_state==18) {//boss 3
            // State 63 uses the shield size instead of the body size.
            if(m_heroState == 63) {
                rTmpRect.w = BOSS3_MEGAMAIND_SHIELD_COLLISION_DX*2;
                rTmpRect.h = BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;
                rTmpRect.x = CnvScreenToWorldX(BOSS3_MEGAMAIND_OFFSET_X) - BOSS3_MEGAMAIND_SHIELD_COLLISION_DX;
                rTmpRect.y = CnvScreenToWorldY(IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y) - BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;
            } else {
                rTmpRect.w = BOSS3_MEGAMAIND_COLLISION_DX*2;
                rTmpRect.h = BOSS3_MEGAMAIND_COLLISION_DY;
                rTmpRect.x = CnvScreenToWorldX(BOSS3_MEGAMAIND_OFFSET_X) - BOSS3_MEGAMAIND_COLLISION_DX;
                rTmpRect.y = CnvScreenToWorldY(IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y) - BOSS3_MEGAMAIND_COLLISION_DY;
            }
        }

        return rTmpRect;
    }




    void UpdateEnemyType14_barrelZone(int offset) {
        int dtShoot = Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
        // +8 holds the last shot time and +23 the interval; the zone spans from +5,+6 to the right
        // and bottom borders in +21,+22.
        if(dtShoot > m_enemies[offset+23]) { //time to shoot. 23-shoot_time coord
            m_enemies[offset+8] = Game.m_ptr.lastUpdateTime;
            //hero in the zone?
            Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],m_enemies[offset+21]-m_enemies[offset+5],m_enemies[offset+22]-m_enemies[offset+6]);
            if(rEnemyTmp.IfPointInside(m_heroPosX,m_heroPosY)) { //21,22 - right & bottom borders
                int xPos = m_heroPosX+random(-IScreen.SCREEN_WIDTH/13,-IScreen.SCREEN_WIDTH/13); //in hero
                if(random(0,100)>60) {//random add
                    xPos = random(m_enemies[offset+5],m_enemies[offset+21]-m_enemies[offset+5]);
                }
                // The bullet starts 6/5 of a screen height above the hero, so it falls in from off
                // screen at angle 270.
                AddBullet(4,xPos,m_heroPosY-IScreen.SCREEN_HEIGHT*6/5,270, m_enemyBullets); // type 4, angle 270
            }
        }
    }


    void UpdateEnemyType18_rainZone(int offset) {
        int dtShoot = Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
        if(dtShoot > m_enemies[offset+23]) { //time to shoot. 23-shoot_time coord
            m_enemies[offset+8] = Game.m_ptr.lastUpdateTime;
            //hero in the zone?
            Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],m_enemies[offset+21]-m_enemies[offset+5],m_enemies[offset+22]-m_enemies[offset+6]);
            if(rEnemyTmp.IfPointInside(m_heroPosX,m_heroPosY)) { //21,22 - right & bottom borders
                int xPos =  random(m_enemies[offset+5],m_enemies[offset+21]); //between left and right zone borders
                // The drop starts just above the top edge of the screen, wherever the camera is.
                AddBullet(2008,xPos,CnvScreenToWorldY(-IScreen.SCREEN_HEIGHT/15),270, m_enemyBullets); // type 2008, angle 270
            }
        }
    }


    void UpdateEnemyType19_rotator(int offset) {

        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];

        // +22 accumulates the angle in thousandths of a degree and +23 is the period. Period 2000
        // and dtLast 20 give 20*360000/2000 = 3600, so 3.6 degrees. dtLast must stay under about
        // 5965 or the int product overflows.
        int da = (dtLast * 360 * 1000 / m_enemies[offset+23]); //period time, da/1000 - angle
        m_enemies[offset+22] += da;

        int angle = (m_enemies[offset+22]/1000)%360;
        // The body circles the +3,+4 centre at the radius in +21.
        m_enemies[offset+5] = m_enemies[offset+3] + (M.cos(angle) * m_enemies[offset+21])/1024;
        m_enemies[offset+6] = m_enemies[offset+4] + (M.sin(angle) * m_enemies[offset+21])/1024;

        //hero and enemy collision
        Rect rHeroTmp = GetHeroCollisionRect();
        {
            Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY11_PLAZMA_PONG_COLLISION_DX,m_enemies[offset+6]-ENEMY11_PLAZMA_PONG_COLLISION_DY,ENEMY11_PLAZMA_PONG_COLLISION_DX*2, ENEMY11_PLAZMA_PONG_COLLISION_DY);
            if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma rotator
            }
        }
        m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
    }


    void UpdateEnemyType11_plazmaPong(int offset) {
        int state = m_enemies[offset+1];
        int enemyState = m_enemies[offset+1];

        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];
        if(dtLast>500) {
            ChangeEnemyState(offset,enemyState);
        } else {
            if(state == 8 || state == 9) { //moving
                // Path progress in +18 runs from 0 to 10000 over the period in +17. Period 4000
                // and dtLast 40 give 40*10000/4000 = 100, one percent.
                int pathDelta = (dtLast * 10000)/m_enemies[offset + 17];
                int currPathPos = m_enemies[offset+18];
                if(state==8) currPathPos+=pathDelta;
                if(state==9) currPathPos-=pathDelta;
                //change direction
                if(currPathPos>10000) {
                    ChangeEnemyState(offset,9);
                    currPathPos = 10000;
                }
                if(currPathPos<0) {
                    ChangeEnemyState(offset,8);
                    currPathPos = 0;
                }

                m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
                m_enemies[offset + 18] = currPathPos;
                // Progress is turned back into time along the path before looking up the position.
                int currTimeForPath = (m_enemies[offset + 17] * currPathPos)/10000;
                int[] pos = new int[2];
                int[] dir = new int[1];
                path_GetPos(m_enemies[offset+16],currTimeForPath,pos,dir);
                m_enemies[offset+5] = pos[0];
                m_enemies[offset+6] = pos[1];
            }


            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            {
                // The box is centred on X and rises COLLISION_DY above the body point.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY11_PLAZMA_PONG_COLLISION_DX,m_enemies[offset+6]-ENEMY11_PLAZMA_PONG_COLLISION_DY,ENEMY11_PLAZMA_PONG_COLLISION_DX*2, ENEMY11_PLAZMA_PONG_COLLISION_DY);
                if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                    OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma
                }
            }
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }

	/**
	 * Each enemy is a run of ints in m_enemies starting at ptrEnemy. Slot 0 is the type, and 0 frees
	 * the record. Slot 1 is the state and slot 2 the time it was entered. Slots 3/4 are a movement
	 * origin and 5/6 the current position. Slot 7 is the last update time and slot 8 the last shot
	 * time. Slot 13 is the fired flag, 14 the state to resume after a shot and 15 the facing. Slots
	 * 16, 17 and 18 are the path, its duration and the position along it.
	 */


    long ENEMY2_SHOOT_RELAX_TIME = 4000L;

    long ENEMY2_SHOOT_BULLET_TIME = 500L;

    long ENEMY13_SHOOT_RELAX_TIME = 2000L;

    long ENEMY13_SHOOT_BULLET_TIME = 200L;

    int ENEMY9_SAW_COLLISION_DX;

    int ENEMY9_SAW_COLLISION_DY;

    int ENEMY13_SHOT_AREA_X_MIN;

    int ENEMY13_SHOT_AREA_X_MAX;

    int ENEMY15_ACTIVATION_AREA;

    int ENEMY15_BOUND_DX;

    int ENEMY15_COLLISION_DX;

    int ENEMY15_COLLISION_DY;


    void UpdateEnemyType9_saw(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        // A gap over 500 ticks re-enters the current state and skips this frame, instead of
        // applying the whole gap as one step along the path. This also caps stateTimeLast*10000
        // well inside int range.
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            // path position is kept in the range 0..10000
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            // Reaching either end reverses direction, so the enemy travels back and forth along
            // its path.
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            // Converts the 0..10000 fraction back to path time. Slot 17 * 10000 must fit in an
            // int, so durations must stay below about 214748.
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
        }
        rHeroTmp = GetHeroCollisionRect();
        rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY9_SAW_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY9_SAW_COLLISION_DY, ENEMY9_SAW_COLLISION_DX * 2, ENEMY9_SAW_COLLISION_DY);
        // The saw never dies. It deals damage on every frame of contact unless the hero is
        // invulnerable.
        if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            OnHeroHitBullet(5);
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }


    void UpdateEnemyType16_kamikaze_respawn(int ptrEnemy)
    {
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 23];
        // For this type, slot 21 is the spawn interval, slot 22 the most live 1015 enemies allowed
        // in the area and slot 23 the last spawn time. Slot 11 counts the spawns left; at 0
        // nothing more appears.
        if(stateTimeLast <= m_enemies[ptrEnemy + 21] || m_enemies[ptrEnemy + 11] <= 0)
            return;
        int pos1[] = new int[2];
        int pos2[] = new int[2];
        int dir[] = new int[1];
        path_GetPos(m_enemies[ptrEnemy + 16], 0, pos1, dir);
        // Samples the path at time 0 and at a very large time to get its two ends, then orders
        // them so x1 <= x2.
        path_GetPos(m_enemies[ptrEnemy + 16], 10000000, pos2, dir);
        int x1 = pos1[0];
        int x2 = pos2[0];
        if(x1 > x2)
        {
            x1 = pos2[0];
            x2 = pos1[0];
        }
        int yTop = pos1[1] - IScreen.SCREEN_HEIGHT2;
        int yBase = pos1[1];
        // Counts 1015 enemies horizontally between the path ends and vertically from half a screen
        // above the start to a screen below it.
        int enemyCount = GetEnemyCount(x1, x2, yTop, IScreen.SCREEN_HEIGHT + yBase, 1015);
        if(enemyCount < m_enemies[ptrEnemy + 22])
        {
            m_enemies[ptrEnemy + 23] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 11] = m_enemies[ptrEnemy + 11] - 1;
            AddEnemyWithPathExistPath(1015, m_enemies[ptrEnemy + 16]);
        }
    }


    void UpdateEnemyType15_kamikaze(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            // Facing follows the path direction and is inverted while travelling backwards in
            // state 9.
            if(dir[0] > 90 && dir[0] < 270)
                m_enemies[ptrEnemy + 15] = state != 8 ? 0 : 1;
            else
                m_enemies[ptrEnemy + 15] = state != 8 ? 1 : 0;
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            int hero_enemy_dx = m_heroPosX - m_enemies[ptrEnemy + 5];
            int hero_enemy_dy = m_heroPosY - m_enemies[ptrEnemy + 6];
            // hero close and below: start diving towards him
            if(hero_enemy_dx * hero_enemy_dx + hero_enemy_dy * hero_enemy_dy < ENEMY15_ACTIVATION_AREA * ENEMY15_ACTIVATION_AREA && hero_enemy_dy > 0)
            {
                // Slot 21 holds the height at which the dive stops. It is fixed when the dive
                // starts and does not track the hero afterwards.
                m_enemies[ptrEnemy + 21] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;
                if(m_heroPosX < m_enemies[ptrEnemy + 5])
                    m_enemies[ptrEnemy + 15] = 0;
                else
                    m_enemies[ptrEnemy + 15] = 1;
                ChangeEnemyState(ptrEnemy, 32);
            }
        } else
        if(state == 32)
        {
            // Dive speed is ENEMY15_SPEED per 100000 ticks, measured from the origin in slot 4.
            // For example, 4500*1000/100000 = 45 units after 1000 ticks. The long arithmetic keeps
            // the product from overflowing.
            int tmpNewPostY = m_enemies[ptrEnemy + 4] + (int)((ENEMY15_SPEED * stateTime) / 100000L);
            if(tmpNewPostY > m_enemies[ptrEnemy + 21])
            {
                // Clamps to the stop height so the enemy never overshoots it.
                m_enemies[ptrEnemy + 6] = m_enemies[ptrEnemy + 21];
                ChangeEnemyState(ptrEnemy, 33);
            } else
            {
                m_enemies[ptrEnemy + 6] = tmpNewPostY;
            }
            if(m_heroPosX < m_enemies[ptrEnemy + 5])
                m_enemies[ptrEnemy + 15] = 0;
            else
                m_enemies[ptrEnemy + 15] = 1;
        } else
        if(state == 33)
        {
            // The run after the dive keeps the facing left at the end of state 32, moving from
            // slot 3 at the dive speed.
            int tmpNewPostX;
            if(m_enemies[ptrEnemy + 15] == 0)
                tmpNewPostX = m_enemies[ptrEnemy + 3] - (int)((ENEMY15_SPEED * stateTime) / 100000L);
            else
                tmpNewPostX = m_enemies[ptrEnemy + 3] + (int)((ENEMY15_SPEED * stateTime) / 100000L);
            m_enemies[ptrEnemy + 5] = tmpNewPostX;
        } else
        if(enemyState == 6)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animDeathLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animDeathLenght)
            {
                // Frees the record once the death animation has played. The return leaves slot 7
                // untouched.
                m_enemies[ptrEnemy + 0] = 0;
                return;
            }
        } else
        if(enemyState == 39)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animAppearLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animAppearLenght)
                ChangeEnemyState(ptrEnemy, 8);
        }
        rHeroTmp = GetHeroCollisionRect();
        if(enemyState != 6)
        {
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY15_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY15_COLLISION_DY, ENEMY15_COLLISION_DX * 2, ENEMY15_COLLISION_DY * 2);
            // Touching the hero hurts him and kills the kamikaze in the same frame.
            if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp))
            {
                OnHeroHitBullet(2006);
                ChangeEnemyState(ptrEnemy, 6);
            }
            // In hero states 60 and 59, contact kills the kamikaze even while the hero is
            // invulnerable.
            if((m_heroState == 60 || m_heroState == 59) && rEnemyTmp.IfIntersect(rHeroTmp))
                ChangeEnemyState(ptrEnemy, 6);
        }
        if(enemyState != 6)
        {
            // Probes ENEMY15_BOUND_DX ahead in the facing direction. Any non-zero passability
            // there kills the enemy.
            int boundWalkValue = ENEMY15_BOUND_DX;
            if(m_enemies[ptrEnemy + 15] == 0)
                boundWalkValue = -ENEMY15_BOUND_DX;
            if(getPassabilityCollision(m_enemies[ptrEnemy + 5] + boundWalkValue, m_enemies[ptrEnemy + 6], m_LevelPassMap, 0, 0, false, true, false) != 0)
                ChangeEnemyState(ptrEnemy, 6);
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }


    void UpdateEnemyType13_fly(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            if(dir[0] > 90 && dir[0] < 270)
                m_enemies[ptrEnemy + 15] = state != 8 ? 0 : 1;
            else
                m_enemies[ptrEnemy + 15] = state != 8 ? 1 : 0;
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            int hero_enemy_dx = m_heroPosX - m_enemies[ptrEnemy + 5];
            int hero_enemy_dy = m_heroPosY - m_enemies[ptrEnemy + 6];
            // shoot only when facing the hero and he is within the horizontal shot range
            boolean ifShootTmp = false;
            // The enemy must face the hero (facing 1 for a hero to the right, 0 for one to the
            // left). The hero must also be between the min and max horizontal range and less than
            // a screen height below.
            if(hero_enemy_dx > 0 && m_enemies[ptrEnemy + 15] == 1 && Math.abs(hero_enemy_dx) > ENEMY13_SHOT_AREA_X_MIN && Math.abs(hero_enemy_dx) < ENEMY13_SHOT_AREA_X_MAX && hero_enemy_dy < IScreen.SCREEN_HEIGHT)
                ifShootTmp = true;
            if(hero_enemy_dx < 0 && m_enemies[ptrEnemy + 15] == 0 && Math.abs(hero_enemy_dx) > ENEMY13_SHOT_AREA_X_MIN && Math.abs(hero_enemy_dx) < ENEMY13_SHOT_AREA_X_MAX && hero_enemy_dy < IScreen.SCREEN_HEIGHT)
                ifShootTmp = true;
            int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 8];
            // Slot 8 is the last shot time, so shots are at least ENEMY13_SHOOT_RELAX_TIME apart.
            if(dtShoot > ENEMY13_SHOOT_RELAX_TIME && ifShootTmp)
            {
                m_enemies[ptrEnemy + 8] = Game.m_ptr.lastUpdateTime;
                ChangeEnemyState(ptrEnemy, 7);
            }
        } else
        if(state == 7)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int animShootLenght = shootAnim.getDur();
            // Fires one bullet per shot. The release comes at ENEMY13_SHOOT_BULLET_TIME or at the
            // animation end, whichever passes first, and slot 13 blocks repeats while it is 1.
            if(m_enemies[ptrEnemy + 13] == 0 && (stateTime > ENEMY13_SHOOT_BULLET_TIME || stateTime > animShootLenght))
            {
                // The muzzle locator is mirrored for facing 0, and the angle is set to match that
                // facing.
                int xOffset = Anm.getLocatorX(shootAnim, "FAER");
                int yOffset = Anm.getLocatorY(shootAnim, "FAER");
                int xPos = m_enemies[ptrEnemy + 5];
                if(m_enemies[ptrEnemy + 15] == 0)
                    xOffset = -xOffset;
                int yPos = m_enemies[ptrEnemy + 6];
                int angle = 315;
                if(m_enemies[ptrEnemy + 15] == 0)
                    angle = 225;
                AddBullet(2005, xOffset + xPos, yOffset + yPos, angle, m_enemyBullets);
                m_enemies[ptrEnemy + 13] = 1;
            }
            if(stateTime > animShootLenght)
                ChangeEnemyState(ptrEnemy, m_enemies[ptrEnemy + 14]);
        } else
        if(enemyState == 6)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animDeathLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animDeathLenght)
                m_enemies[ptrEnemy + 0] = 0;
        } else
        if(enemyState == 39)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animAppearLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animAppearLenght)
                ChangeEnemyState(ptrEnemy, 8);
        }
        rHeroTmp = GetHeroCollisionRect();
        if(enemyState != 6)
        {
            // This type uses the ENEMY15 hit box.
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY15_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY15_COLLISION_DY, ENEMY15_COLLISION_DX * 2, ENEMY15_COLLISION_DY * 2);
            if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp))
            {
                OnHeroHitBullet(2006);
                ChangeEnemyState(ptrEnemy, 6);
            }
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }


    void UpdateEnemyType2_barrel(int ptrEnemy)
    {
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            // Unlike the other types, this difference is enemy minus hero. The hero_enemy_dy < 0
            // test below therefore needs the enemy's y to be smaller than the hero's.
            int hero_enemy_dx = m_enemies[ptrEnemy + 5] - m_heroPosX;
            int hero_enemy_dy = m_enemies[ptrEnemy + 6] - m_heroPosY;
            int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 8];
            // Shooting also requires slot 12 to be below GetShootBoundValue and
            // ENEMY2_SHOOT_RELAX_TIME to have passed. The hero must be within one screen width and
            // two screen heights.
            if(m_enemies[ptrEnemy + 12] < GetShootBoundValue() && dtShoot > ENEMY2_SHOOT_RELAX_TIME && Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH && Math.abs(hero_enemy_dy) < IScreen.SCREEN_HEIGHT * 2 && hero_enemy_dy < 0)
            {
                m_enemies[ptrEnemy + 8] = Game.m_ptr.lastUpdateTime;
                ChangeEnemyState(ptrEnemy, 7);
            }
        } else
        if(state == 7)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int animShootLenght = shootAnim.getDur();
            if(stateTime > animShootLenght)
                ChangeEnemyState(ptrEnemy, m_enemies[ptrEnemy + 14]);
            if(m_enemies[ptrEnemy + 13] == 0 && stateTime > ENEMY2_SHOOT_BULLET_TIME)
            {
                int xOffset = Anm.getLocatorX(shootAnim, "D");
                int yOffset = Anm.getLocatorY(shootAnim, "D");
                int xPos = m_enemies[ptrEnemy + 5];
                int yPos = m_enemies[ptrEnemy + 6];
                int angle = 270;
                // The barrel fires straight at angle 270 from locator "D", once per shot, as
                // guarded by slot 13.
                AddBullet(4, xOffset + xPos, yOffset + yPos, angle, m_enemyBullets);
                m_enemies[ptrEnemy + 13] = 1;
            }
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }


    /**
     * The mine never moves and ignores the 500-tick gap rule.
     */
    void UpdateEnemyType5_mine_electro(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        if(state == 14)
        {
            rHeroTmp = GetHeroCollisionRect();
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY5_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY5_COLLISION_DY, ENEMY5_COLLISION_DX * 2, ENEMY5_COLLISION_DY * 2);
            // The mine only reacts while the hero is in states 11, 10, 37 or 36.
            if((m_heroState == 11 || m_heroState == 10 || m_heroState == 37 || m_heroState == 36) && rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            {
                ChangeEnemyState(ptrEnemy, 16);
                OnHeroHitBullet(102);
            }
        } else
        if(state == 16)
        {
            stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm kickAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int kickShootLenght = kickAnim.getDur();
            // After the kick animation the mine re-arms in state 14.
            if(stateTime > kickShootLenght)
                ChangeEnemyState(ptrEnemy, 14);
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }


    void UpdateEnemyType21_runningExplosion(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        rHeroTmp = GetHeroCollisionRect();
        Anm currentMovieAnim = Anm.get(GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]), GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
        // The explosion follows track "D" of its animation over time, and its hit box moves with
        // it.
        int xCenter = Anm.getTrackPos(currentMovieAnim, true, stateTime, "D", true);
        int yCenter = Anm.getTrackPos(currentMovieAnim, false, stateTime, "D", true);
        int xPos = m_enemies[ptrEnemy + 5] + xCenter;
        // Here facing 1 mirrors the track.
        if(m_enemies[ptrEnemy + 15] == 1)
            xPos = m_enemies[ptrEnemy + 5] - xCenter;
        int yPos = m_enemies[ptrEnemy + 6] + yCenter;
        rEnemyTmp = new Rect(xPos - ENEMY5_COLLISION_DX, yPos - ENEMY5_COLLISION_DY, ENEMY5_COLLISION_DX * 2, ENEMY5_COLLISION_DY * 2);
        if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            OnHeroHitBullet(2);
        // The record is freed after one play of the animation.
        if(stateTime > currentMovieAnim.getDur())
            m_enemies[ptrEnemy + 0] = 0;
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

	/**
	 * Entities live in flat int arrays with a fixed stride per record. A slot is free when its type at
	 * [offset+0] is 0. The strides are: switches 7, weapon zones 6, bonuses 5, doors 9, enemies 25,
	 * moving objects 16.
	 */

    int ZONE_WEAPON_SLOW_ADDEFFECT_TIME      = 100;

    
    int MOVING_OBJECTS_TYPE1_COLLISION_DX;

    int MOVING_OBJECTS_TYPE1_COLLISION_DY;

    int MOVING_OBJECTS_TYPE1_SPEED               = 20000 ;

    
    int MOVING_OBJECTS_BIGLIFT_COLLISION_DX;

    int MOVING_OBJECTS_BIGLIFT_COLLISION_DY;

    
    int ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED   = 20000;

    
    int ENEMY7_COLLISION_DX;
        
    
    
    int DOORS_COLLISION_DX;

    int DOORS_COLLISION_DY;
 
    int DOORS_COLLISION_OFFSET_DY;

    
    void UpdateEnemyType7_lazer(int offset)
    {
	String anmFileName;
	Anm shootAnim;
	int xPos, yPos;
	int xOffset, yOffset;
	
	int state = m_enemies[offset + 1];
	int enemyState = m_enemies[offset + 1];
	int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
	int dtLast =  Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];
	
	// no update for too long: restart the current state
	if (dtLast >500)
	{
	    ChangeEnemyState (offset, enemyState);
	    return ;
	}        
	
	if (state ==2)
	{
	    anmFileName =  GetEnemyFileAnimationName(m_enemies[offset + 0]);        
	    shootAnim = Anm.get(anmFileName, "21");
        
	    xOffset = Anm.getLocatorX(shootAnim, "FAER");
	    yOffset = Anm.getLocatorY(shootAnim, "FAER");
	    xPos = m_enemies[offset + 5];
	    yPos = m_enemies[offset + 6];
	    // The beam length is measured as the distance from the "FAER" locator down to the first
	    // occupied y, searching at most 400 units below it. It is stored in [24] and used as the
	    // hit rect height in state 19.
	    int yBottom = GetNearestNotFreePosY (yPos + yOffset, yPos + yOffset + 400, xOffset + xPos, false);            
	    m_enemies [offset+24]=yBottom-(yPos + yOffset);
            
	    ChangeEnemyState (offset, 20);
            
	    // This backdates the state start by [23] ms, so dt in state 20 counts from [23] instead of
	    // zero. If [22] is 3000 and [23] is 1000, the first switch back to 19 comes 2000 ms sooner
	    // than it otherwise would.
	    m_enemies [offset + 2] -=m_enemies [offset + 23];
	    m_enemies [offset + 7] -=m_enemies [offset + 23];        
	}
        else
            if (state == 19)        
	{
	    int onLenght = m_enemies [offset + 21];
            
	    // When the on time runs out, the state switches to 20, but the hit test below still runs
	    // once in this frame.
	    if (	dt > onLenght	 )
		ChangeEnemyState (offset, 20);
            
            
	    anmFileName =  GetEnemyFileAnimationName(m_enemies[offset + 0]);        
	    shootAnim = Anm.get(anmFileName, "21");
	    xOffset = Anm.getLocatorX(shootAnim, "FAER");
	    yOffset = Anm.getLocatorY(shootAnim, "FAER");
        
	    Rect rHeroTmp = GetHeroCollisionRect();
	    Rect rEnemyTmp = new Rect ((m_enemies[offset + 5] - ENEMY7_COLLISION_DX+ xOffset), 
	    (m_enemies[offset + 6] + yOffset),
	    ENEMY7_COLLISION_DX * 2 , m_enemies [offset+24]);
            
	    if (	rHeroTmp.IfIntersect(rEnemyTmp) && ifHeroInvulnrable() == false	) 
	    {
		OnHeroHitBullet(7);	 
	    }
            
	}
	else
	    if (state == 20)
	{
	    if ( dt > m_enemies [offset + 22])
		ChangeEnemyState (offset, 19);
	}       
        
	m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
    }

    
    
    void UpdateEnemyType4_electro(int offset)
    { 
	int state = m_enemies[offset + 1];
	int enemyState = m_enemies[offset + 1];    
	int dtLast =  Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];
	
	// no update for too long: restart the current state
	if (dtLast >500)
	{
	    ChangeEnemyState (offset, enemyState);
	    return ;
	}	
        
	if (state ==14)
	{
	    // Path progress is fixed-point, with 10000 standing for the whole path. If [17] is 4000
	    // and dtLast is 40, the step is 100, which is 1%. [17] must be nonzero. dtLast is at most
	    // 500 here because of the early return, so dtLast * 10000 stays within int range.
	    int pathDelta = dtLast * 10000 / m_enemies[offset + 17];
	    int currPathPos = m_enemies[offset + 18];
	    if (state == 14) currPathPos +=pathDelta;
	    // Going past the end of the path wraps back to the start instead of clamping.
	    if (currPathPos > 10000)
		currPathPos = 0;
            
	    m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
	    m_enemies[offset + 18] = currPathPos;
            
	    int currTimeForPath = m_enemies[offset + 17] * currPathPos / 10000;
            
	    int [] pos = new int [2];
	    int [] dir = new int [1];
            
            
	    path_GetPos (	m_enemies[offset + 16], currTimeForPath, pos,  dir );            
            
	    m_enemies[offset + 5] = pos[0];
	    m_enemies[offset + 6] = pos[1];
        
	}
       
        
	
	Rect rHeroTmp = GetHeroCollisionRect();
        
	// The hit rect is built from the path start position (time 0), not from the current position
	// in [5]/[6].
	if (enemyState ==14)
	{
	    int [] pos = new int [2];
	    int [] dir = new int [1];
            
	    path_GetPos (	m_enemies[offset + 16], 0, pos,  dir );            
            
	    Rect rEnemyTmp = new Rect ((pos[0] - ENEMY4_COLLISION_DX), 
	    (pos[1] - ENEMY4_COLLISION_DY),
	    ENEMY4_COLLISION_DX * 2 , ENEMY4_COLLISION_DY * 2);	    
	    
	    if (	ifHeroInvulnrable() == false	&& rEnemyTmp.IfIntersect(rHeroTmp)	) 
	    {
		OnHeroHitBullet(2008);	 
	    }
            
	    // Touching the enemy in hero state 20 shifts the hero by the "D" locator, mirrored when
	    // the direction is 0, and then switches the hero to state 18.
	    if (	m_heroState == 20 &&  rEnemyTmp.IfIntersect(rHeroTmp)	)	
	    {
		// The hero's animation is looked up for its current state to read the locator offset.
		Anm hitchAnim = Anm.get("hero.anm3", GetHeroAnimationForState(m_heroState, 0));
		int xOffset = Anm.getLocatorX(hitchAnim, "D");
		int yOffset = Anm.getLocatorY(hitchAnim, "D");
		if (m_heroDirection == 0)
		{
		    xOffset = - xOffset;
		}
		m_heroPosX += xOffset;
		m_heroPosY += yOffset;
		ChangeHeroState(18);	
	    }
        
	}
        
        
	m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
    }

    
    int GetObjectsMovingSpeedByType(int type)
    {
	// Types 1 to 6 share one speed; every other type moves at 100.
	if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6)
	{
	    return MOVING_OBJECTS_TYPE1_SPEED;
	}
	return 100;	
    }

    
    
    void AddSwitchObject (int type, int [] parse, int [] arrayFig)
    {
	// When no slot is free, nothing is added and nothing is reported.
	for( int i = 0; i != m_switchObjects.length / 7; ++i)
	{
	    int offset = i*7;
            
	    if (m_switchObjects[offset  + 0] == 0)
	    {
		m_switchObjects[offset  + 0] = type;
		m_switchObjects[offset  + 1] = 1;
		m_switchObjects[offset  + 2] = Game.m_ptr.lastUpdateTime;
                
		// [5] is written only when parse[2] exists; otherwise the slot keeps whatever it held. [6]
		// defaults to -1.
		if (parse.length >2)
		    m_switchObjects[offset  + 5] = parse [2];
                
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
		m_switchObjects[offset  + 3] = xPos;
		m_switchObjects[offset  + 4] = yPos;                
                
		m_switchObjects[offset  + 6] = -1; 
                
		if (parse.length >3)
		    m_switchObjects[offset  + 6] = parse [3];                
		
		break;
	    }
	}       
	
    }

    
    void AddWeaponZoneObject (int type, int xPos, int yPos)
    {
	
	for ( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    if (m_weaponZoneObjects[offset]==0)
	    {
		m_weaponZoneObjects[offset + 0] = type;
		m_weaponZoneObjects[offset + 1] = 2;
		m_weaponZoneObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                m_weaponZoneObjects[offset + 3] = xPos;
		m_weaponZoneObjects[offset + 4] = yPos;
		break;
	    }
	}        
    }


  
    
        
    
    void AddBonusObject (int type, int [] parse, int [] arrayFig )
    {
        
	for ( int i= 0; i!= m_bonusObjects.length/5; ++i)
	{
	    int offset = i*5;
            
	    if (m_bonusObjects[offset]==0)
	    {
		m_bonusObjects[offset + 0] = type;
		m_bonusObjects[offset + 1] = 1;
		m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
                
		m_bonusObjects[offset + 3] = xPos;
		m_bonusObjects[offset + 4] = yPos;
                
		break;
	    }
	}        
        
    }
    
    
    void AddDoorsObject (int type, int [] parse, int [] arrayFig )
    {
	
	for( int i = 0; i != m_doorsObjects.length / 9; ++i)
	{
	    int offset = i*9;
	    
	    if (m_doorsObjects[offset  + 0] == 0)
	    {
		m_doorsObjects[offset  + 0] = type;
		m_doorsObjects[offset  + 1] = 100;
		m_doorsObjects[offset  + 2] = Game.m_ptr.lastUpdateTime;
                
		if (parse.length >2)
		    m_doorsObjects[offset  + 5] = parse [2];
		
		
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
		
		m_doorsObjects[offset  + 3] = xPos;
		m_doorsObjects[offset  + 4] = yPos;
		
		
		// The collision sizes are copied into each door when it is created, so later changes to
		// DOORS_COLLISION_* affect only doors added afterwards.
		m_doorsObjects[offset  + 6] = DOORS_COLLISION_DX;
		m_doorsObjects[offset  + 7] =  DOORS_COLLISION_DY;
		m_doorsObjects[offset  + 8] =  DOORS_COLLISION_OFFSET_DY;
		
		break;
	    }
	}
        
    }
    

    
    

    
    /**
     * Only types 1000, 1005, 1011 and 1017 scale with m_hardLevel 1 and 2. Other types get 1000,
     * and other levels use the base values.
     */
    int GetInitalEnemyHP(int type)
    {
	int retVal = 1000;

	if (type == 1000) retVal = 500;
	if (type == 1005) retVal = 700; 
	if (type == 1011) retVal = 600; 
	if (type == 1017)retVal =  1200;
        
	if (m_hardLevel == 1)
	{
	    if (type == 1000) retVal = 600;
	    if (type == 1005) retVal = 800; 
	    if (type == 1011) retVal = 700; 
	    if (type == 1017)retVal =  1300;
	}
        
	if (m_hardLevel == 2)
	{
	    if (type == 1000) retVal = 700;
	    if (type == 1005) retVal = 850; 
	    if (type == 1011) retVal = 760; 
	    if (type == 1017)retVal =  1350;
	}                
        
	return retVal;    
    }

    
    int AddEnemyWithPath (int type, int [] parse,  int [] arrayFig)
    {
        
	int tmpPathID = -1;
	// Only figure kind 4 is accepted. arrayFig[5] is the point count, and points start at
	// arrayFig[8], relative to the center at arrayFig[1], arrayFig[2].
	if (arrayFig[0] == 4)
	{
	    int centerX = arrayFig[1];
	    int centerY = arrayFig[2];
	    int pointsCount = arrayFig[5];
	    int [] points = new int [pointsCount*2];
	    for( int i= 0; i!= pointsCount; ++ i)
	    {   
		points[i*2]= Res.SH_extractXFromPoint(arrayFig[i+8]) + centerX;
		points[i*2+1]= Res.SH_extractYFromPoint (arrayFig[i+8]) + centerY;
	    }
                
	    if (type == 1001)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED);
            
	    if (type == 1003)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED);
            
            
	    if (type == 1008)
	    {
		int speedTmp = 5000;
		if (parse.length > 2)
		    speedTmp = parse[2];                
		tmpPathID = path_AddPath(points, speedTmp);
	    }         
            
	    if (type == 1010)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED);
            
	    if (type == 1012)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED);
            
	    if (type == 1015 || type == 1016)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED);
            
	    if ( type ==1019)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED);   
            
            
	    // The first free slot is taken. The return value is the slot offset, or -1 when the table
	    // is full or the figure kind is wrong.
	    for( int i= 0; i!= m_enemies.length/25; ++i)
	    {
		int offset = i*25;
                
		if (m_enemies [offset+0] == 0)
		{
		    m_enemies[offset+0] = type;
		    m_enemies[offset+1] = 8;
                    
		    if (type ==1003) 
			m_enemies[offset+1] = 14;                    
                    
		    m_enemies[offset+19] = 8;
		    m_enemies[offset+2] = Game.m_ptr.lastUpdateTime;
		    int [] pos = new int [2];
                    
		    int [] dir =new int [1];
                    
		    path_GetPos (	tmpPathID, 0, pos,  dir	);
		    m_enemies[offset+3] = pos[0];// x
		    m_enemies[offset+4] = pos[1];// y
		    m_enemies[offset+5] = pos[0];
		    m_enemies[offset+6] = pos[1];                    

		    m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
		    m_enemies[offset+9] = 3;
		    m_enemies[offset+8] = 0;
                    
		    m_enemies[offset+10] = Math.abs (random (0, 100)   );
		    m_enemies[offset+12] = Math.abs (random (0, 100));
                    
		    m_enemies[offset+13] = 0;
                    
		    m_enemies[offset+15] = 0;                
		    m_enemies[offset+16] = tmpPathID;                
		    m_enemies[offset+17] = path_GetLenght (	tmpPathID);
		    m_enemies[offset+18] = 0;                
                    
                    
		    m_enemies[offset+11] = GetInitalEnemyHP(type);// [11] hp
                    
                    
		    if (	type==1010 && parse.length > 2	)
		    {
			// start position on the path, percent of the path length
			m_enemies[offset+18] = parse[2] * 10000 / 100;
		    }
                    
		    if (	type== 1019)
		    {
			path_GetPos (tmpPathID, 10000000, pos, dir );
                        
			// [21] is the horizontal distance between the position at time 0 and the position at
			// time 10000000.
			m_enemies[offset+21] = Math.abs(    pos [0]- m_enemies[offset+3]    );
                       
			// This converts parse[2] from seconds to ms, so 3 becomes 3000. Type 1019 reads
			// parse[2] and parse[3] without a length check, so parse needs at least 4 entries.
			m_enemies[offset+22] = parse[2]*1000;
			m_enemies[offset+23] = parse[3];
			
		    }
               
		    if (	type== 1003 && parse.length > 2	)
		    {
			m_enemies[offset+20] = parse[2];
			
		    }                
           
		    if (	type== 1016 )
		    {
			// When parse[2] is given, parse[3] is read as well. The HP becomes 100000 unless
			// parse[4] sets it.
			if (	parse.length > 2	)
			{
			    m_enemies[offset+21] = parse[2];
			    m_enemies[offset+22] = parse[3];
			    m_enemies[offset+23] = 0;
			    m_enemies[offset+11] = 100000;
			    
			}
                            
			if (	parse.length > 4)
			    m_enemies[offset+11] = parse[4];
		    }                    
                    
		    return offset;
		}
                
	    }
	    
	    System.out.println ("dedected no room for new enemy "); 
	    return -1;
	}
	else
	    System.out.println ("Add moving object type error.  ");
            
	return -1;
    }
    
    
    void AddEnemyWithPathExistPath (int type, int pathID)
    {
	for( int i= 0; i!= m_enemies.length/25; ++i)
	{
	    int offset = i*25;
            
	    if (m_enemies [offset+0] == 0)
	    {
		m_enemies[offset+0] = type;
		m_enemies[offset+1] = 8;
                
		m_enemies[offset+19] = 8;
		m_enemies[offset+2] = Game.m_ptr.lastUpdateTime;
		int [] pos = new int [2];
                
		int [] dir =new int [1];
                
		path_GetPos (	pathID, 0, pos,  dir	);
		m_enemies[offset+3] = pos[0];// x
		m_enemies[offset+4] = pos[1];// y
		m_enemies[offset+5] = pos[0];
		m_enemies[offset+6] = pos[1];                    
                
		m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
		m_enemies[offset+9] = 3;
		m_enemies[offset+8] = 0;
                
		m_enemies[offset+10] = Math.abs (random (0, 100)   );
		m_enemies[offset+12] = Math.abs (random (0, 100));
                
		m_enemies[offset+13] = 0;
                
		m_enemies[offset+15] = 0;                
		m_enemies[offset+16] = pathID;                
		m_enemies[offset+17] = path_GetLenght (	pathID);
		m_enemies[offset+18] = 0;                
                
		// The HP here is always 1000; GetInitalEnemyHP is not used, and hard level has no effect.
		m_enemies[offset+11] = 1000;// [11] hp
                
		// Types 1015 and 1012 start in state 39 instead of 8.
		if (type==1015 || type==1012) m_enemies[offset+1] = 39;
                
		return;
	    }
            
	}
	System.out.println ("dedected no room for new enemy "); 
    }
    
    
    void AddMovingObject(int type, int [] parse, int [] arrayFig)
    {
	if (arrayFig[0] == 4)
	{
	    int centerX = arrayFig[1];
	    int centerY = arrayFig[2];
	    int pointsCount = arrayFig[5];
	    int [] points = new int [pointsCount*2];
                
	    for( int i= 0; i!= pointsCount; ++ i)
	    {   
		points[i*2]= Res.SH_extractXFromPoint(arrayFig[i+8]) + centerX;
		points[i*2+1]= Res.SH_extractYFromPoint (arrayFig[i+8]) + centerY;
	    }
                
	    int tmpPathID = path_AddPath(points, GetObjectsMovingSpeedByType(type));
	    
	    for( int i= 0; i!= m_movingObjects.length/16; ++i)
	    {
		int offset = i*16;                
                
		if (m_movingObjects [offset+0] == 0)
		{
		    
		    m_movingObjects [offset+0] = type;
		    m_movingObjects [offset+1] = 3;
                    
		    m_movingObjects [offset+15] = 3;
                    
                    
		    // Types 3 and 5 start in state 1, and all other types start in state 3. [15] mirrors
		    // [1] as the previous state.
		    if (type == 3 || type == 5)
		    {
			m_movingObjects [offset+1] = 1;
			m_movingObjects [offset+15] = 1;                        
		    }
                    
		    m_movingObjects [offset+2] = Game.m_ptr.lastUpdateTime;
		    int [] pos = new int [2];
                    
		    int [] dir =new int [1];
                    
		    path_GetPos (	tmpPathID, 0, pos,  dir	);
		    m_movingObjects [offset+3] = pos[0];
		    m_movingObjects [offset+4] = pos[1];
                    
		    // initial position
		    m_movingObjects [offset+10] = pos[0];
		    m_movingObjects [offset+11] = pos[1];                    
                    
		    m_movingObjects [offset+2] = Game.m_ptr.lastUpdateTime;
		    m_movingObjects [offset+5] = Game.m_ptr.lastUpdateTime;
                    
		    m_movingObjects [offset+6] = tmpPathID;
		    m_movingObjects [offset+7] = path_GetLenght (	tmpPathID);
                    
                    
                    
		    // collision deltas
		    m_movingObjects [offset+8] = 20;
		    m_movingObjects [offset+9] = 40;
                    
           
		    // Type 6 gets the BIGLIFT collision sizes below, and types outside 1..6 keep 20/40.
		    if (type == 1 || type == 2 || type == 3|| type == 4 || type == 5)
		    {
			m_movingObjects [offset+8] = MOVING_OBJECTS_TYPE1_COLLISION_DX;
			m_movingObjects [offset+9] =  MOVING_OBJECTS_TYPE1_COLLISION_DY;                            
		    }
                    
		    if (type == 6)
		    {
			m_movingObjects [offset+8] = MOVING_OBJECTS_BIGLIFT_COLLISION_DX;
			m_movingObjects [offset+9] =  MOVING_OBJECTS_BIGLIFT_COLLISION_DY;                            
		    }                    
                    
                    
		    m_movingObjects [offset+12] = -1;
                    
		    // The parse layout depends on the type. Types 1, 2, 4 and 6 take [12], [14] and [13]
		    // from parse[2..4], while types 3 and 5 take [14] and [13] from parse[2..3].
		    if (type == 1 || type == 2 || type == 4 || type == 6)
		    {
			m_movingObjects [offset+12] = -1;
                        
			if (parse.length >2)
			    m_movingObjects [offset+12] = parse [2];
                        
			m_movingObjects [offset+14] = 0;
                        
			if (parse.length >3)
			    m_movingObjects [offset+14] = parse [3];
                        
			if (parse.length >4)
			    m_movingObjects [offset+13] = parse [4] * 10000 / 100;
                        
		    }
                    
                    
		    if (type == 3 || type == 5)
		    {
			m_movingObjects [offset+14] = 0;
                        
			if (parse.length >2)
			    m_movingObjects [offset+14] = parse [2];
                        
			if (parse.length >3)
			    m_movingObjects [offset+13] = parse [3] * 10000 / 100;
		    }                    
                    
                    
		    break;
		}
	    }
	}
	else
	    System.out.println ("Add moving object type error.  ");
    }
    
    
    private void changeStateMovingObjects(int offset, int state)
    {
	// The old state must be copied into [15] before [1] is overwritten; swapping these two lines
	// would lose the previous state.
	m_movingObjects[offset + 15] = m_movingObjects[offset + 1];
	m_movingObjects[offset + 1] = state;
	m_movingObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
        
	m_movingObjects[offset + 5] = Game.m_ptr.lastUpdateTime;
    }
    
    
    
    private void changeStateDoorsObjects(int offset, int state)
    {
	m_doorsObjects[offset + 1] = state;
	m_doorsObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
    }
       
    
  
    boolean ifRectInSlowZone(Rect r)
    {      
	
	Rect rTmp =new Rect ();
	rTmp.w = ZONE_WEAPON_SLOW_DAMAGE_DX*2;
	rTmp.h = ZONE_WEAPON_SLOW_DAMAGE_DY;
	
	for( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    // Only zones of type 1 count as slow zones.
	    if (	m_weaponZoneObjects[offset + 0] == 1   ) 
	    {
		// The zone spans DX on each side of x and reaches DY above y, so y is its bottom edge.
		rTmp.x = m_weaponZoneObjects[offset + 3] -ZONE_WEAPON_SLOW_DAMAGE_DX;
		rTmp.y = m_weaponZoneObjects[offset + 4] - ZONE_WEAPON_SLOW_DAMAGE_DY;
		if (    rTmp.IfIntersect (r)    )
		    return true;
	    }
	}
	return false;
    }

    
    private void updateWeaponZoneObjects()
    {
	for( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    
	    if (m_weaponZoneObjects [offset]==1)
	    {
		
		int dtAddEffect= Game.m_ptr.lastUpdateTime - m_weaponZoneObjects[offset + 5];
		int dtBorn= Game.m_ptr.lastUpdateTime - m_weaponZoneObjects[offset + 2]; 
		
		
		// At most one type 8 effect is added per ADDEFFECT_TIME ms, at a random point inside the
		// zone rect.
		if (dtAddEffect > ZONE_WEAPON_SLOW_ADDEFFECT_TIME)
		{
		    m_weaponZoneObjects[offset + 5] = Game.m_ptr.lastUpdateTime;                 
		    int xPos = m_weaponZoneObjects[offset + 3] + random(0,ZONE_WEAPON_SLOW_DAMAGE_DX*2) - ZONE_WEAPON_SLOW_DAMAGE_DX;
		    int yPos = m_weaponZoneObjects[offset + 4] - random(0,ZONE_WEAPON_SLOW_DAMAGE_DY);    
		    AddEffect (8,xPos,yPos);    
		}
		
		// Freeing the type field releases the slot for AddWeaponZoneObject.
		if (dtBorn > GetSlowZoneLifeTime ())
		{
		    m_weaponZoneObjects[offset + 0] = 0;
		}
	    }            
	}
    }
 // время стоянки в конце пути перед обратным движением (милисекунд)

	int m_achievementData_TelekineticCount;
 // переменная для определения полученной ачивки (применение телекинеза к робам)
	
	int ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY,
	ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY;
 // дельта на сколько выше рисовать спрайт с инфой о коллизии
	int SWITCHER_COLLISION_DX, SWITCHER_COLLISION_DY;


	
	/**
	 * Moving objects are stored flat, 16 ints per record. Only types 1..6 are advanced. States 1
	 * and 2 move forward and backward, and states 4 and 5 are parked at the start and end.
	 */
	private void updateMovingObjects() {
		int i;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 6] id of path
			// [offset + 7] time for moving by path
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			// [offset + 12] id for linking into switchers
			// [offset + 13] current launched path - position (max 10000)
			// [offset + 14] at path end: 0 - stop, 1 - restart from the beginning
			
			if( (m_movingObjects[offset + 0] == 1) || (m_movingObjects[offset + 0] == 2) || 
					(m_movingObjects[offset + 0] == 3) || (m_movingObjects[offset + 0] == 4) ||
					(m_movingObjects[offset + 0] == 5) || (m_movingObjects[offset + 0] == 6)    ) 
			{
				int state = m_movingObjects[offset + 1];
							
				if(m_movingObjects[offset + 1] != 2 && m_movingObjects[offset + 1] != 1)//not moving
				{
				   if( ((state == 4) || (state == 5))) 
				   {   //обновляем позицию для смещения к новой позиции
					   // While parked, previous position is set equal to current position, so the
					   // frame-to-frame displacement ([3]-[10], [4]-[11]) stays zero.
					   m_movingObjects[offset + 10] = m_movingObjects[offset + 3];
					   m_movingObjects[offset + 11] = m_movingObjects[offset + 4];

					   int dtState = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 2];// last_update 
					   // After waiting more than MOVING_OBJECTS_TIME_STAY_ON_ENDING at an end, the
					   // object reverses. State 4 restarts forward from 0 and state 5 runs back
					   // from 10000. Types 1 and 6 never restart by themselves here.
					   if(dtState > MOVING_OBJECTS_TIME_STAY_ON_ENDING 
					   && (m_movingObjects[offset + 0] != 1) && (m_movingObjects[offset + 0] != 6) ) /// во всех случаях кроме типов 1 и 6
					   {
					      if(m_movingObjects[offset + 1] == 4) {
					         changeStateMovingObjects(offset, 1);
					         m_movingObjects[offset + 13] = 0;
					         }
					      else {
					         changeStateMovingObjects(offset, 2);
					         m_movingObjects[offset + 13] = 10000;
					     }
				      }
				   }
				}
				else
				{
				int dt = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 5];// last_update 
				
				// позиция на пути в диапазоне [0; 10000] от полного пути
				int pathDelta = ( dt  * 10000 ) / m_movingObjects[offset + 7];
				
				int currPathPos = m_movingObjects[offset + 13]; //определяем позицию относительно пути, исходя из скорости и смещения по пути = время*100%/время Всего пути
				
				if( m_movingObjects[offset + 1] ==  1) {
					currPathPos += pathDelta;
				}
				   
				
				if( m_movingObjects[offset + 1] ==  2) {
					currPathPos -= pathDelta;
				}
				
				// With [offset + 14] == 0 the object stops at the end (state 5) and waits there.
				// With 1 it wraps to position 0 and keeps moving forward in state 1.
				if(currPathPos > 10000) {
					if(m_movingObjects[offset + 14] ==  0) {
						changeStateMovingObjects(offset, 5);
						currPathPos = 10000;
						}
					if(m_movingObjects[offset + 14] ==  1) {
						changeStateMovingObjects(offset, 1);
					    currPathPos = 0;
						}
					}

					// Running backwards past the start parks the object in state 4 at position 0,
					// where the dwell timer below can send it forward again.
					if(currPathPos < 0){
						changeStateMovingObjects(offset, 4);
						currPathPos = 0;
						}
						
				m_movingObjects[offset + 13] = currPathPos;
				
				// Converts the path position back into time along the path for path_GetPos. For
				// example, a 4000 ms path at position 2500 gives 1000 ms.
				int currTimeForPath = ( m_movingObjects[offset + 7] * currPathPos) / 10000; //движение от 0 до размера пути
				int[] pos = new int[2];
				int[] dir = new int[1];
				path_GetPos(m_movingObjects[offset + 6],currTimeForPath, pos, dir);
								
				// The previous position is saved before being overwritten, so [3]-[10] and
				// [4]-[11] hold this frame's movement.
				m_movingObjects[offset + 10] = m_movingObjects[offset + 3]; //обновляем позиции для смещения к новой позиции
	            m_movingObjects[offset + 11] = m_movingObjects[offset + 4];
				m_movingObjects[offset + 3] = pos[0]; 
				m_movingObjects[offset + 4] = pos[1];
				}
			}
			// Runs for every record, moving or not, so the next frame's dt measures only the time
			// since this update.
			m_movingObjects[offset + 5] = Game.m_ptr.lastUpdateTime;  // обновляем время
		}
	}

	private void updateDoorsObjects() {
		int i;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			int offset = i * 9;
			int dt = Game.m_ptr.lastUpdateTime - m_doorsObjects[offset + 2];//last_update
			int type = m_doorsObjects[offset + 0];  // type ->0: "no type"; 1: dissapearing door;
			if( type != 0  )
			{ int state = m_doorsObjects[offset + 1];
			
			// A type 1 door in state 3 switches to 102 once the animation "43" has played through.
			// This is the same animation DrawDoorsObjects shows for state 3.
			if(type == 1 && state == 3)
			{
				Anm switchAnim = Anm.get("objects.anm3", "43");
				int animSwitchLenght = switchAnim.getDur();
				if(dt > animSwitchLenght)
				{
					changeStateDoorsObjects(offset, 102);
				}
			}
			}
		}
	}


	void DrawSwitchObjects(Graphics gr) {
		int i;
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			int offset = i * 7;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int type = m_switchObjects[offset + 0];
			if( type != 0 )
			{
			  int state = m_switchObjects[offset + 1];
			  int tmpScreenXPos = CnvWorldToScreenX(m_switchObjects[offset + 3]);
			  int tmpScreenYPos = CnvWorldToScreenY(m_switchObjects[offset + 4]);
			  // Objects are drawn only when screen x is within [-W/6, 7W/6]. For example, W = 240
			  // gives [-40, 280]. Y is not checked.
			  if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7 / 6)
			  {
				  String anmName = GetAnimationForSwitchObjects(type, state,offset);
				  if( ! anmName.equals("no") )
				  {
				      String anmFileName = GetSwitchObjectsFileAnimationName(type);
					  boolean invertAnimation = false;
					  Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_switchObjects[offset + 2], true,false);
					  // A type 1 switcher in state 1 also shows an info marker
					  // SWITCHER_MARKER_INFO_DY above itself.
					  if((type == 1) && (state == 1)) {
						  Anm.play(gr, "10", "interface.anm3", false, tmpScreenXPos, tmpScreenYPos - SWITCHER_MARKER_INFO_DY, Game.m_ptr.lastUpdateTime, m_switchObjects[offset + 2], true,false);    
					  }
				  }
			  }
			}
		}
	}


	void DrawBonusObjects(Graphics gr) 
	{
		int i;
		for(i=0;i!=m_bonusObjects.length/5;i++) 
		{
			int offset = i * 5;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int dt = Game.m_ptr.lastUpdateTime - m_bonusObjects[offset + 2]; //last_update
			int type = m_bonusObjects[offset + 0];
			if( type != 0 )
			{
				int state = m_bonusObjects[offset + 1];
				int tmpScreenXPos = CnvWorldToScreenX(m_bonusObjects[offset + 3]);
				int tmpScreenYPos = CnvWorldToScreenY(m_bonusObjects[offset + 4]);
				if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7 / 6)
				{
					String anmName = "no";
					boolean loopAnimation = true;
					String anmFileName = "objects.anm3";
					if(type == 1) {
						if(state == 1) anmName = "16";
						if(state == 2) { loopAnimation = false; anmName = "17"; }
					}
                    if(type == 2) {
                        if(state == 1) anmName = "32";
                        if(state == 2) { loopAnimation = false; anmName = "33"; }
                    }
					if(type == 3) {
						if(state == 1) anmName = "24";
						anmFileName = "interface.anm3";
						if(state == 2) { loopAnimation = false; anmName = "24"; }
					}
					if(type == 4) {
						if(state == 1) anmName = "10";
						anmFileName = "interface.anm3";
					}
					if( ! anmName.equals("no") )
					{
						boolean invertAnimation = false;
					    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime,
					    		m_bonusObjects[offset + 2], loopAnimation,false);
					    
					    Anm tmpAnim = Anm.get(anmFileName, anmName);
						int animLenght = tmpAnim.getDur();
						// A collected bonus (state 2) plays once, and its slot is freed by setting
						// the type to 0 after the animation's duration. This check only runs while
						// the bonus passes the on-screen test above.
						if(dt > animLenght && state == 2) 
						{
							m_bonusObjects[offset + 0] = 0; 
						}
					}
				}
			}
		}
	}

	
	void OnHeroDied(int bulletType)
	{
		boolean ifHeroOnGround = ifHeroOnGround();
		boolean ifHeroJumping = ifHeroJumping();

		if(bulletType == 2)
		{
			if(ifHeroOnGround) {
				ChangeHeroState(45);
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);
		}
		else if(bulletType == 7 || bulletType == 2008 || bulletType == 102 || bulletType == 2003 || bulletType == 2011) // fly hit
		{	
			if(ifHeroOnGround) {
				ChangeHeroState(57); //flydie
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);			
		} else
		{						
			// Off the ground, every hit type in this branch ends in state 46.
			if(ifHeroOnGround) {
				ChangeHeroState(47); //heroDie fall
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			} else {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);		
		}
	}

	boolean ifHeroOnGround()
	{
		return ( (m_heroState == 11) || (m_heroState == 34) 
				|| (m_heroState == 37) || (m_heroState == 39)
				|| (m_heroState == 38) || (m_heroState == 10) 
				|| (m_heroState == 60) || (m_heroState == 59)  );
	}

	boolean ifHeroJumping()
	{
		return ( ( m_heroState == 18 ) || ( m_heroState == 15 )
				|| ( m_heroState == 26 ) || ( m_heroState == 28 )
				|| ( m_heroState == 27 ) || ( m_heroState == 25 )
				|| ( m_heroState == 30 )  || ( m_heroState == 16 ) );
	}

	
	
	void OnHeroHitBullet(int bulletType)
	{
		// Life is clamped to 0..100, so a hero at full life dies on the tenth hit.
		int damage = 10; // 100/10 = 10 hits to kill
		
		m_heroLife -= damage;
		m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
		// At zero life the death sequence starts only if the hero is not already in a death state
		// (45, 46, 47, 57), so further hits cannot restart it.
		if(m_heroLife == 0) {
			if( m_heroState != 45 && m_heroState != 47 && m_heroState != 46 && m_heroState != 57 )
				OnHeroDied(bulletType); 
			return;
		}
		
		boolean ifHeroOnGround = ifHeroOnGround();
		boolean ifHeroJumping = ifHeroJumping();

		if(bulletType == 2 || bulletType == 4 || bulletType == 5 || 
		    bulletType == 1000 || bulletType == 2001 || bulletType == 2002 || bulletType == 2004
			 || bulletType == 2005 || bulletType == 2006 || bulletType == 2007) { 
			
			if(ifHeroOnGround){
				ChangeHeroState(41);
			}
			else {
				if(ifHeroJumping) 
				{ ChangeHeroState(42); }
				// Airborne hits start the invulnerability timer, while ground hits only do so for
				// types 2001 and 2002 below.
				m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
			}
			if(bulletType == 2001 || bulletType == 2002) { m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
		}
		
		if(bulletType == 7 || bulletType == 2008 || bulletType == 2011) // fly hit
		{
			if(ifHeroOnGround){
				ChangeHeroState(43);
			} else {
				if(ifHeroJumping) 
				{ ChangeHeroState(42); }
				m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
			}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
		}
		
		if(bulletType == 102) // fly hit
		{
			ChangeHeroState(43);
			AddEffect(2,  m_heroPosX,  m_heroPosY);
			m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
		}
		
		if(bulletType == 2003) // hitch hit
		{
			if(ifHeroOnGround){
				ChangeHeroState(43);
			} else {
				// When hit in state 20, the hero is moved to the animation's "D" locator, mirrored
				// when direction is 0, and then put into state 18, which counts as jumping.
				if(m_heroState == 20) {
					Anm hitchAnim = Anm.get("hero.anm3", GetHeroAnimationForState(m_heroState,0));
		        	int xOffset =  Anm.getLocatorX(hitchAnim, "D");
		        	int yOffset =  Anm.getLocatorY(hitchAnim, "D");
		        	
		        	if(m_heroDirection == 0) {
		        		xOffset = -xOffset;
		        	}
		        	m_heroPosX += xOffset;
		        	m_heroPosY += yOffset;
		        	ChangeHeroState(18);
				}
			}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
			m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
		}
		
	}

	
	/**
	 * Returns the record offset (not the index) of the first live moving object linked to this id,
	 * or -1.
	 */
	int GetMovingObjectsByID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 6] id of path
			// [offset + 7] time for moving by path
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			// [offset + 12] id for linking into switchers

			int type = m_movingObjects[offset + 0];
			if( type != 0 )
			{
				if(m_movingObjects[offset + 12] == id) {
					return offset;
				}
			}
		}
		offset = -1;
		return offset;
	}

	
	/**
	 * Only enemies of type 1003 are matched, by the link id in [offset + 20]. Returns the offset
	 * or -1.
	 */
	int GetEnemyObjectsBySwitchID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset = i * 25;
			if(m_enemies[offset + 0] == 1003) {
				if(m_enemies[offset + 20] == id) {
			         return offset;
			        }
			    }
			}
		offset = -1;
		return offset;
	}

    
	/**
	 * Returns the offset of the first live door whose id in [offset + 5] matches, or -1.
	 */
	int GetDoorObjectsByID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			offset = i * 9;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] id

			int type = m_doorsObjects[offset + 0];
			if( type != 0 )
			{
				if(m_doorsObjects[offset + 5] == id) {
					return offset;
				}
			}
		}
		offset = -1;
		return offset;
	}

	
	
	void DrawMovingObjects(Graphics gr) 
	{
		int i;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			int type = m_movingObjects[offset + 0];
			if( type != 0 )
			{
			int state = m_movingObjects[offset + 1];
		    int tmpScreenXPos = CnvWorldToScreenX(m_movingObjects[offset + 3]);
		    int tmpScreenYPos = CnvWorldToScreenY(m_movingObjects[offset + 4]);
		  
		    if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7/6)
		    {
					String anmName = GetAnimationForMovingObjects(type, state); 
					if(!  anmName.equals("no"))
					{
						String anmFileName = GetMovingObjectsFileAnimationName(type);
						boolean invertAnimation = false;
					    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_movingObjects[offset + 2],true,false);
					}
			}
			}
		}
	}

	
	void DrawDoorsObjects(Graphics gr, boolean backLayer) 
	{
		int i;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			int offset = i * 9;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int dt = Game.m_ptr.lastUpdateTime - m_doorsObjects[offset + 2];
			int type = m_doorsObjects[offset + 0];
			if( type != 0 )
			{
			int state = m_doorsObjects[offset + 1];
		    int tmpScreenXPos = CnvWorldToScreenX(m_doorsObjects[offset + 3]);
		    int tmpScreenYPos = CnvWorldToScreenY(m_doorsObjects[offset + 4]);
		    if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7/6)
		    {
		    	String anmName = "no";
		    	if(type == 1) {								            						
		    		// This is called once per layer. State 102 draws "41" behind and "42" in
		    		// front.
		    		if((state == 100) && backLayer) anmName = "40";
		    		if((state == 102) && backLayer) anmName = "41";
		    		if((state == 102) && (!backLayer)) anmName = "42";
		    		if(state == 3) {
		    			if(backLayer) anmName = "43"; 
		    		}
		    	}
		    	
		    	if(!  anmName.equals("no")) { 
		    		String anmFileName = "no";											            		
		    		if(type == 1) { 
		        		anmFileName = "objects.anm3";
		        				}
		    		boolean invertAnimation = false;
				    // Passing dt as the current time with a start of 0 plays the animation by
				    // elapsed time since [offset + 2].
				    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, dt,0,true,false);
		    	}
											            	
			}
			}
		}
	}


	
	void tryTelekinezisAction()
	{
		// The telekinesis area is centred on its point and extends TELEKINES_COLLISION_DX/DY to
		// each side.
		Rect rTelekinezTmp = new Rect(m_telekinesisPosX - TELEKINES_COLLISION_DX , m_telekinesisPosY - TELEKINES_COLLISION_DY, TELEKINES_COLLISION_DX * 2, TELEKINES_COLLISION_DY * 2);
		int i;
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			int offset = i * 7;
			if(m_switchObjects[offset + 0] != 0 && m_switchObjects[offset + 1] != 2) //type, если не фаза2
			{
				// The switcher box is centred horizontally and extends SWITCHER_COLLISION_DY
				// upward from the object's point.
				Rect rTmp = new Rect(m_switchObjects[offset + 3] - SWITCHER_COLLISION_DX, m_switchObjects[offset + 4] - SWITCHER_COLLISION_DY,
						                SWITCHER_COLLISION_DX * 2, SWITCHER_COLLISION_DY);
				// Switchers are tested before enemies, and the first hit returns, so at most one
				// action happens per call.
				if(rTmp.IfIntersect(rTelekinezTmp)){
					startSwitchingProcess(offset);
					return;
				}
			}
		}
		
		// The rect is not reset per enemy. Types other than the four below keep the previous rect,
		// but no branch below matches them, so they are never acted on.
		Rect tmpEnemyRect = null;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			int offset = i * 25;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 5] x
			// [offset + 6] y
		
			
			int enemyState = m_enemies[offset + 1];
		
			if(m_enemies[offset + 0] == 1011)
			{
				// Enemy boxes are anchored at bottom centre: half the width to each side and the
				// full height above the point.
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY1_COLLISION_DY, 
						ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY);
			}
			
			if(m_enemies[offset + 0] == 1012 || m_enemies[offset + 0] == 1015)
			{
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY13_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY13_COLLISION_DY, 
						ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY);
			}
			
			if(m_enemies[offset + 0] == 1017)
			{
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY17_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY17_COLLISION_DY, 
						ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY);
			}
			
			if(tmpEnemyRect != null && tmpEnemyRect.IfIntersect(rTelekinezTmp))
			{
				// Types 1011 and 1017 are sent to state 29 unless they are in 4, 5, 6, 29, 30 or
				// 31. Types 1012 and 1015 are sent to 6 unless they are in 5 or 6. Each success
				// counts toward the achievement.
				if((m_enemies[offset + 0] == 1011) && (tmpEnemyRect != null) && (enemyState != 29) &&
					(enemyState != 30) &&  (enemyState != 31)  &&  (enemyState != 29) &&
					(enemyState != 4) &&  (enemyState != 6) &&  (enemyState != 5) ) {
	    	       
				    m_achievementData_TelekineticCount++;
	    	       
					ChangeEnemyState(offset,  29);
	    	        return;
					}
				else if( ( m_enemies[offset + 0] == 1017) && (tmpEnemyRect != null) && (enemyState != 29) &&
	    	    	    (enemyState != 30) &&  (enemyState != 31)  &&  (enemyState != 29) &&
	    	    	    (enemyState != 4) &&  (enemyState != 6) &&  (enemyState != 5) ) {
	    	        
	    	    	    m_achievementData_TelekineticCount++;
	    	    	    
	    	        	ChangeEnemyState(offset,  29);
	    	        	return;
	    	    		}
				else if( (m_enemies[offset + 0] == 1012) && 
					(tmpEnemyRect != null) && (enemyState != 6) &&  (enemyState != 5)
				    )
				{
					m_achievementData_TelekineticCount++;
		            
					ChangeEnemyState(offset,  6);
					return;
				}
				else if( (m_enemies[offset + 0] == 1015) && 
					(tmpEnemyRect != null) && (enemyState != 6) &&  (enemyState != 5)
				    )
				{
					m_achievementData_TelekineticCount++;
		            
					ChangeEnemyState(offset,  6);
					return;
				} 
			}
		}
	}

	
	int MOVING_OBJECTS_TYPE1_SWITCHER_DX;

	int MOVING_OBJECTS_TYPE1_SWITCHER_DY;

	int MOVING_OBJECTS_BIGLIFT_OFFSET_X;

	boolean tryActionSwitch()
	{
		
		// The height is the negated Y offset, so the box ends exactly at the hero's Y.
		Rect rHeroTmp=new Rect(m_heroPosX-HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY+HERO_SENSOR_UP_OFFSET_Y,
				HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);
		int i;
		int offset;
		
		//check switch
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			offset=i*7;
			if (m_switchObjects[offset+0]==0) continue;
			// Switch checks come first, then lifts, then the bomb, and the first hit returns.
			if (m_switchObjects[offset+1]==2) continue;
			Rect rSensorTmp=new Rect(m_switchObjects[offset+3]-SWITCHER_COLLISION_DX, 
			m_switchObjects[offset+4]-SWITCHER_COLLISION_DY,
			SWITCHER_COLLISION_DX*2, SWITCHER_COLLISION_DY);
		    if (rSensorTmp.IfIntersect(rHeroTmp)) {
		    	int objectID=m_switchObjects[offset+5];
		    	int movingObjectOffset=GetMovingObjectsByID(objectID);
		    	// A switch whose linked object is found triggers only while that object is in
		    	// state 3, 4 or 5. Otherwise false is returned at once and lifts are not checked.
		    	if (movingObjectOffset!=-1)
		    	{
		    		int movingObjState=m_movingObjects[movingObjectOffset+1];
		    		if (movingObjState==5||
		    			movingObjState==4||
		    			movingObjState==3)
		    		{
		    			m_currentSwitcherID_offset=offset;
		    			ChangeHeroState(39);
		    			return true;
		    		}
		    		else return false;
		    	}
		    	else
		    	{
		    		// A switch whose linked id is not found always triggers.
		    		m_currentSwitcherID_offset=offset;
			    	ChangeHeroState(39);
			    	return true;
		    	}
		    }//collision check
		}
		//check airlift

		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			offset=i*16;
			int state;
			int type=m_movingObjects[offset+0];
			if (type==0) continue;
			state=m_movingObjects[offset+1];
			if (type==1||type==6)
			{
				if (state==4||
						state==5||
						state==3)
				{
					Rect rTmp=null;
					if (type == 1)
					{
				    	rTmp=new Rect(
				    			m_movingObjects[offset+3]-MOVING_OBJECTS_TYPE1_SWITCHER_DX, 
				    			m_movingObjects[offset+4]-MOVING_OBJECTS_TYPE1_SWITCHER_DY,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DX*2,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DY );
				    	
					}
					if (type == 6)
					{
				    	rTmp=new Rect(
				    			m_movingObjects[offset+3]+MOVING_OBJECTS_BIGLIFT_OFFSET_X-MOVING_OBJECTS_TYPE1_SWITCHER_DX, 
				    			m_movingObjects[offset+4]-MOVING_OBJECTS_TYPE1_SWITCHER_DY,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DX*2,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DY );
				    	
					}
			    	
			    	if ( rTmp.IfIntersect( rHeroTmp ) )
			    	{
			    		ChangeHeroState(40);
        			return true;
			    	}
				}
			}
		}
		//check boss1Bomb
		if ( (m_currLevelType == 1) && m_currLevelGeomData.containsKey("bomb") )
		{
			int arrayFig[] = (int[]) m_currLevelGeomData.get("bomb");
			int xPos=arrayFig[1];
			int yPos=arrayFig[2];
			if(rHeroTmp.IfPointInside(xPos, yPos))
			{
				ChangeHeroState(48);
				return true;
			}
		}
		return false;
	}


	//path
	int path_AddPath(int x[],int V)
	{
		int retVal=0;
		int i;
		int currIndex=-1;
		for(i=0;i!=m_paths.length;i++)
		{
			if (m_paths[i]==null)
			{	
				currIndex=i;
				retVal=currIndex;
				break;
			}
		}
		// A full table returns 0, the same as a path stored in slot 0.
		if (currIndex==-1)
		{
			System.out.println("dedected max limit in path_AddPath ");
			return 0;
		}
		
		// Points are flat x,y pairs and n points give n-1 segments; an odd trailing value is
		// ignored. At least two points are needed, and two equal consecutive points make S zero,
		// so the divisions below throw ArithmeticException.
		m_paths[currIndex]=new int[x.length/2-1][9];
		for(i=0;i!=m_paths[currIndex].length;i++)
		{
			m_paths[currIndex][i][0]=x[i*2+0];
			m_paths[currIndex][i][1]=x[i*2+1];
			m_paths[currIndex][i][2]=x[(i+1)*2+0];
			m_paths[currIndex][i][3]=x[(i+1)*2+1];
			int x1=x[i*2+0];
			int y1=x[i*2+1];
			
			int x2=x[(i+1)*2+0];
			int y2=x[(i+1)*2+1];
			int dx=x2-x1;
			int dy=y2-y1;
			int S=(int)M.sqrtF(dx*dx+dy*dy);
			// Time is scaled by 10000 per unit of speed. For example, (0,0) to (30,40) at V=5
			// gives S=50, t=100000, Vx=3, Vy=4.
			int t=S*10000/V;
			int Vx=(dx*V)/S;
			int Vy=(dy*V)/S;
			m_paths[currIndex][i][4]=S;
			m_paths[currIndex][i][5]=t;
			m_paths[currIndex][i][6]=Vx;
			m_paths[currIndex][i][7]=Vy;
			m_paths[currIndex][i][8]=M.getAngle(dx, dy);
		}
		
		return retVal;
	}

	void path_ClearAllPaths()
	{
		for(int i=0;i!=m_paths.length;i++)
		{
			m_paths[i]=null;
		}
	}
	
	boolean path_IfPathExist(int pathId)
	{
		if((pathId<0)||(pathId>m_paths.length-1))return false;
		return (m_paths[pathId]!=null);
	}


	// returns true when the path is invalid or t is past its end
	boolean path_GetPos(int pathId,int t, int rezX[], int rezDir[])
	{	
		int i;
		

			// The position is zeroed before validation, so an invalid id yields (0,0), while
			// rezDir is left untouched.
			rezX[0]=0;
			rezX[1]=0;
		if((pathId<0)||(pathId>m_paths.length-1))return true;
			{	
			if (m_paths[pathId]==null)return true;
				{
					int currSegmenetId=0;
					int t0=0;
					
					
					if (t<0) t=0;
					for (i=0;i!=m_paths[pathId].length;i++)
					{	
						currSegmenetId=i;
						int t1=m_paths[pathId][i][5];
						// A t equal to a segment boundary resolves to the earlier segment, since
						// the bounds are inclusive.
						if ((t>=t0)&&(t<=t0+t1))
						{	
						int dt=t-t0;
						// Continuing that example, dt=50000 gives x=0+3*50000/10000=15 and y=20.
						int x=m_paths[pathId][currSegmenetId][0]+m_paths[pathId][currSegmenetId][6]*dt/10000;
						int y=m_paths[pathId][currSegmenetId][1]+m_paths[pathId][currSegmenetId][7]*dt/10000;
						rezX[0]=x;
						rezX[1]=y;
						rezDir[0]=m_paths[pathId][currSegmenetId][8];
						return false;
						}
						else
						{
							t0=t0+t1;
							continue;
						}
					}//all segments of path
				// check end point
					currSegmenetId=m_paths[pathId].length-1;
					rezX[0]=m_paths[pathId][currSegmenetId][2];
					rezX[1]=m_paths[pathId][currSegmenetId][3];
					rezDir[0]=m_paths[pathId][currSegmenetId][8];
					return true;
				}
			}//if of path valid
		
	}

	/**
	 * This sums segment times (index 5), not distances; it returns 0 for an unknown id.
	 */
	int path_GetLenght(int pathId)
	{
		int i;
		int t=0;
		
		if((pathId<0)||(pathId>m_paths.length-1))return 0;
			{
				
			if (m_paths[pathId]==null)return 0;
				{
				t=0;
					for (i=0;i!=m_paths[pathId].length;i++)
					{	
						int t1=m_paths[pathId][i][5];
						t=t+t1;
					}//all segments of path
				}
			}//if of path valid
		return t;
	}

	private int random(int beginValue, int endValue)
	{
		if (endValue == beginValue) return beginValue;
		if (endValue < beginValue) return Integer.MIN_VALUE;
		// The range is inclusive at both ends. Equal bounds return beginValue, and reversed bounds
		// return Integer.MIN_VALUE.
		return (Math.abs(rnd.nextInt()) % (endValue - beginValue + 1)) + beginValue;
	}

	int getPassabilityCollision(int x, int y, Object[] passMapArr, int dx, int dy, boolean ifNotCheckMovingObjects, boolean ifCheckDoorsObjects, boolean ifCheckZones)
	{
		Rect tmpRect=new Rect();
		int retVal=Res.PS_getPosition(x, y, passMapArr, 0, 0);

		if ((m_currentZone!=-1) && ifCheckZones)
		{
			// m_currentZone is used as an offset into the flat m_zones array, not as a zone
			// number. A point outside the current zone is blocked.
			int xq=m_zones[0+m_currentZone+1];
			int yq=m_zones[0+m_currentZone+3]-m_zones[0+m_currentZone+12];
			int wq=m_zones[0+m_currentZone+2]-m_zones[0+m_currentZone+1];
			int hq=m_zones[0+m_currentZone+12];
			Rect zoneRect=new Rect(xq,yq,wq,hq);
			if(!zoneRect.IfPointInside(x, y))
				return 1;
		}
		int i;

		int xTmp,yTmp,w2Tmp,h2Tmp;
		//check moving objects
		
		if (!ifNotCheckMovingObjects)
		{
			for(i=0;i!=m_movingObjects.length/16;i++)
			{
				int offset=i*16;
				// A type of 0 marks an empty slot in the 16-int records.
				if (m_movingObjects[offset+0]==0) continue;
				
				xTmp=m_movingObjects[offset+3];
				yTmp=m_movingObjects[offset+4]+MOVING_OBJECTS_COLLISION_OFFSET_Y;
				w2Tmp=m_movingObjects[offset+8];
				h2Tmp=m_movingObjects[offset+9];
				tmpRect.set(xTmp-w2Tmp, yTmp-h2Tmp, w2Tmp*2, h2Tmp*2);
				if (tmpRect.IfPointInside(x, y))
				{
					return 1;
				}
		
			}
		}
		if (ifCheckDoorsObjects)
		{
			//check doors objects
					for(i=0;i!=m_doorsObjects.length/16;i++)
					{
						int offset=i*9;
						int type=m_doorsObjects[offset+0];
						int state=m_doorsObjects[offset+1];
						if (type==0) continue;
						if ((type==1)&&(state==102)) continue;	//openened
						//get figure
						
						xTmp=m_doorsObjects[offset+3];
						yTmp=m_doorsObjects[offset+4];
						w2Tmp=m_doorsObjects[offset+6];
						int hTmp=m_doorsObjects[offset+7];
						int offsetY=m_doorsObjects[offset+8];
						tmpRect.set(xTmp-w2Tmp, yTmp-hTmp+offsetY, w2Tmp*2, hTmp);
						if (tmpRect.IfPointInside(x, y))
						{
							return 1;
						}
				
					
	
					}//get figure
		}
		
		//boss corner check
		if ( (m_currLevelType == 1) &&  ( m_currLevelGeomData.containsKey("door1") ) )
		{
			// When door1 exists, door2 is assumed to exist too. Unlike the earlier checks this
			// sets retVal instead of returning, and it can only raise the map value to 1.
			if (m_boss1DoorsState==4)
			{
				int arrayFigZone[]=(int[]) m_currLevelGeomData.get("door1");
				int xTmp1=arrayFigZone[1];
				int yTmp1=arrayFigZone[2];
				int dyTmp=arrayFigZone[4];
				int dxTmp=arrayFigZone[3];
				Rect rZoneTmp=new Rect(xTmp1-dxTmp, yTmp1-dyTmp, dxTmp*2, dyTmp*2);
				if (rZoneTmp.IfPointInside(x, y))
				{
					retVal=1;
				}
				else
				{
					int arrayFigZone1[]=(int[]) m_currLevelGeomData.get("door2");
					xTmp=arrayFigZone1[1];
					yTmp=arrayFigZone1[2];
					dyTmp=arrayFigZone1[4];
					dxTmp=arrayFigZone1[3];
					Rect rZoneTmp1=new Rect(xTmp-dxTmp, yTmp-dyTmp, dxTmp*2, dyTmp*2);
					if (rZoneTmp1.IfPointInside(x, y))
					{
						retVal=1;
					}
					
				}
			}
		}
		
		
		return retVal;

			}

	/**
	 * Returns the slot index of the first hit (record offset divided by 16), not a stored id, or
	 * -1 if nothing is hit.
	 */
	int getMovingObjectIDIfCollided(int x,int y)
	{
		Rect tmpRect=new Rect();
		int i;
		int xTmp,yTmp,w2Tmp,h2Tmp;
		int retVal=-1;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset=i*16;
			if (m_movingObjects[offset+0]==0) continue;
			
			xTmp=m_movingObjects[offset+3];
			yTmp=m_movingObjects[offset+4]+MOVING_OBJECTS_COLLISION_OFFSET_Y;
			w2Tmp=m_movingObjects[offset+8];
			h2Tmp=m_movingObjects[offset+9];
			tmpRect.set(xTmp-w2Tmp, yTmp-h2Tmp, w2Tmp*2, h2Tmp*2);
			if (tmpRect.IfPointInside(x, y))
			{
				retVal=i;
				return retVal;
			}
	
		}
		return retVal;
			}

	int GetEnemyCount(int x1, int x2, int y1, int y2, int enemyType)
	{
		int retVal=0;
		int i=0;
		int offset;
		// x2 and y2 are expected to be at least x1 and y1, and only the exact enemyType is
		// counted.
		Rect rTmp=new Rect(x1, y1, x2-x1, y2-y1);
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			if (m_enemies[offset+0]!=enemyType) continue;
			if (rTmp.IfPointInside(m_enemies[offset+5],m_enemies[offset+6])) retVal++;
		}
		return retVal;
	}

	int GetLeftEnemyCount(int leftPos)
	{
		int retVal=0;
		// Only enemies strictly between a quarter of the screen height and the bottom of the
		// screen, in world Y, are counted.
		int yTop=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT/4);
		int yBottom=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT);
		int i=0;
		int offset;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			int type=m_enemies[offset+0];
			int xTmp=m_enemies[offset+5];
			int yTmp=m_enemies[offset+6];
			int stateTmp=m_enemies[offset+1];
			if ((type!=1000)&&(type!=1011)&&(type!=1017)&&(type!=1005)) continue;
			// The range is from leftPos inclusive up to the hero's X exclusive.
			if ((m_heroPosX>xTmp)&&(leftPos<= xTmp)&&
				(yTop < yTmp)&&
				(yBottom > yTmp))
			{
				if ((stateTmp==5)||(stateTmp==6)) continue;	//dead enemy
					retVal++;
			}
		}
		return retVal;

			}

	int GetRightEnemyCount(int rightPos)
	{
		
		int yTop=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT/4);
		int yBottom=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT);
		int retVal=0;
		int i=0;
		int offset;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			int stateTmp=m_enemies[offset+1];
			if ((m_enemies[offset+0]==1000)||
					(m_enemies[offset+0]==1011)||
					(m_enemies[offset+0]==1017)||
					(m_enemies[offset+0]==1005))
			{
				int xTmp=m_enemies[offset+5];
				// The range is from the hero's X exclusive up to rightPos inclusive.
				if (	(m_heroPosX < xTmp)&&
					(rightPos >= xTmp)&&
					(yTop < m_enemies[offset+6])&&
					(yBottom > m_enemies[offset+6]))
				{
						if ((stateTmp==5)||(stateTmp==6)) continue;	//dead enemy
						retVal++;
				}
			}
		}
		return retVal;

	}


	int TRAIN_SHELLHOLE_COLLISION_DX;

	int TRAIN_SHELLHOLE_COLLISION_DY;


	int TRAIN_ITEM_TYPE1_1_COLLISION_DX;

	int TRAIN_ITEM_TYPE1_1_COLLISION_DY;


	int TRAIN_ITEM_TYPE1_2_COLLISION_DX;

	int TRAIN_ITEM_TYPE1_2_COLLISION_DY;


	int TRAIN_ITEM_TYPE1_3_COLLISION_DX;

	int TRAIN_ITEM_TYPE1_3_COLLISION_DY;


	int BOSS3_BULLET_COLLISION_DX;

	int BOSS3_BULLET_COLLISION_DY;


	/**
	 * Tests one shot at the sight point against targets of the current mini-game state; states
	 * other than 0, 2, 4 and 5 do nothing.
	 */
	void OnTrainMiniGameShoot() {
		if (m_trainMiniGameState == 0) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN1");
			int xTrain1 = arrayFig[1];
			int yTrain1 = arrayFig[2];
			Anm.get("train.anm3", "12");
			for (int i = 0; i != m_train1ItemsTypes.length; i++) {
				int xPos = m_train1ItemsLocatorPositions[i * 2];
				int yPos = m_train1ItemsLocatorPositions[i * 2 + 1];
				int state = m_train1ItemsStates[i];
				int type = m_train1ItemsTypes[i];
				// This box height is DY, not DY * 2 as in the other boxes, so it reaches only from
				// DY above the locator down to the locator itself. Types 1 and 2 replace it with
				// their own sizes below.
				Rect collRect = new Rect(xTrain1 + xPos
						- TRAIN_ITEM_TYPE1_1_COLLISION_DX, yTrain1 + yPos
						- TRAIN_ITEM_TYPE1_1_COLLISION_DY,
						TRAIN_ITEM_TYPE1_1_COLLISION_DX * 2,
						TRAIN_ITEM_TYPE1_1_COLLISION_DY);
				if (type == 1) {
					collRect = new Rect(xTrain1 + xPos
							- TRAIN_ITEM_TYPE1_2_COLLISION_DX, yTrain1 + yPos
							- TRAIN_ITEM_TYPE1_2_COLLISION_DY,
							TRAIN_ITEM_TYPE1_2_COLLISION_DX * 2,
							TRAIN_ITEM_TYPE1_2_COLLISION_DY);
				}
				if (type == 2) {
					collRect = new Rect(xTrain1 + xPos
							- TRAIN_ITEM_TYPE1_3_COLLISION_DX, yTrain1 + yPos
							- TRAIN_ITEM_TYPE1_3_COLLISION_DY,
							TRAIN_ITEM_TYPE1_3_COLLISION_DX * 2,
							TRAIN_ITEM_TYPE1_3_COLLISION_DY);
				}
				// Only state 0 items score; setting state 1 keeps a second shot from scoring them
				// again.
				if (state == 0) {
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train1ItemsStates[i] = 1;
						AddEffect(10, xTrain1 + xPos, yTrain1 + yPos
								- TRAIN_ITEM_TYPE1_2_COLLISION_DY / 2);
						SetCameraEffectAnimation();
						// Levels 0, 1 and 2 give 10, 50 and 100 points; any other level keeps
						// effect 15 and adds nothing.
						int effectID = 15;
						if (m_hardLevel == 0) {
							effectID = 15;
							m_scoreOnLevel += 10;
						}
						if (m_hardLevel == 1) {
							effectID = 16;
							m_scoreOnLevel += 50;
						}
						if (m_hardLevel == 2) {
							effectID = 4;
							m_scoreOnLevel += 100;
						}
						AddEffect(effectID, xTrain1 + xPos, yTrain1 + yPos
								- TRAIN_ITEM_TYPE1_2_COLLISION_DY / 2);
					}
				}
			}
		}
		if (m_trainMiniGameState == 2) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN2");
			int xTrain2 = arrayFig[1];
			int yTrain2 = arrayFig[2];
			Anm.get("train.anm3", "10");
			// Shell holes and energy items are both checked, so one shot can hit several targets.
			for (int i = 0; i != m_train2ShellHoleStates.length; i++) {
				int xPos = m_train2ShellHoleLocatorPositions[i * 2];
				int yPos = m_train2ShellHoleLocatorPositions[i * 2 + 1];
				int state = m_train2ShellHoleStates[i];
				Rect collRect = new Rect(xTrain2 + xPos
						- TRAIN_SHELLHOLE_COLLISION_DX, yTrain2 + yPos
						- TRAIN_SHELLHOLE_COLLISION_DY,
						TRAIN_SHELLHOLE_COLLISION_DX * 2,
						TRAIN_SHELLHOLE_COLLISION_DY * 2);
				if (state == 0) {
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train2ShellHoleStates[i] = 1;
						AddEffect(9, xTrain2 + xPos, yTrain2 + yPos);
						SetCameraEffectAnimation();
					}
				}
			}
			// The bound is the names array, but states, life, positions and gun arrays are indexed
			// with the same i, so each must be at least that long (positions twice).
			for (int i = 0; i != m_train2EnergyItemsLocatorNames.length; i++) {
				int xEnergyPos = m_train2EnergyItemsLocatorPositions[i * 2];
				int yEnergyPos = m_train2EnergyItemsLocatorPositions[i * 2 + 1];
				int state = m_train2ItemsStates[i];
				if (state == 5) {
					// Unlike the other boxes, this one starts at the locator rather than being
					// centred on it.
					Rect collRect = new Rect(xEnergyPos + xTrain2, yTrain2
							+ yEnergyPos,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						// Life is decremented before the check, so an item with life N falls on
						// the (N+1)th hit. For example, life 2 goes to 1, then 0, then -1, and the
						// third hit sets state 2.
						m_train2ItemsLife[i]--;
						if (m_train2ItemsLife[i] < 0) {
							m_train2ItemsStates[i] = 2;
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
							AddEffect(10, m_train2GunWorldPosX[i],
									m_train2GunWorldPosY[i]);
							AddEffect(4, m_train2GunWorldPosX[i],
									m_train2GunWorldPosY[i]);
						} else {
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
						}
					}
				}
			}
		}
		if (m_trainMiniGameState == 4) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN3");
			int xTrain3 = arrayFig[1];
			int yTrain3 = arrayFig[2];
			Anm.get("train.anm3", "11");
			for (int i = 0; i != m_train3EnergyItemsLocatorNames.length; i++) {
				int xEnergyPos = m_train3EnergyItemsLocatorPositions[i * 2];
				int yEnergyPos = m_train3EnergyItemsLocatorPositions[i * 2 + 1];
				int state = m_train3ItemsStates[i];
				if (state == 5) {
					Rect collRect = new Rect(xEnergyPos + xTrain3, yTrain3
							+ yEnergyPos,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train3ItemsLife[i]--;
						if (m_train3ItemsLife[i] < 0) {
							m_train3ItemsStates[i] = 2;
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
							// Here only effect 10 is added at the gun, not effect 4 as on train 2.
							AddEffect(10, m_train3GunWorldPosX[i],
									m_train3GunWorldPosY[i]);
						} else {
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
						}
					}
				}
			}
		}
		if (m_trainMiniGameState == 5) {
			// each enemy bullet takes 9 ints: type first, world position at 7 and 8
			for (int i = 0; i != m_enemyBullets.length / 9; i++) {
				int offset = i * 9;
				int type = m_enemyBullets[offset];
				int xPos = m_enemyBullets[offset + 7];
				int yPos = m_enemyBullets[offset + 8];
				if (type == 2010) {
					Rect collRect = new Rect(xPos - BOSS3_BULLET_COLLISION_DX,
							yPos - BOSS3_BULLET_COLLISION_DY,
							BOSS3_BULLET_COLLISION_DX * 2,
							BOSS3_BULLET_COLLISION_DY * 2);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						// Zeroing the type stops this bullet matching 2010 again, so it can be
						// destroyed only once.
						m_enemyBullets[offset] = 0;
						AddEffect(9, m_trainSightPosX, m_trainSightPosY);
					}
				}
			}
			int xPos = m_boss3WorldPosX;
			int yPos = m_boss3WorldPosY;
			Rect collEnemyRect = new Rect(xPos - BOSS3_COLLISION_DX, yPos
					- BOSS3_COLLISION_DY, BOSS3_COLLISION_DX * 2,
					BOSS3_COLLISION_DY * 2);
			if (collEnemyRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
				// Each hit takes 5, clamped to 0..100, so a full 100 falls in 20 hits. Later hits
				// still play effects but leave life at 0.
				m_train3BossLife -= 5;
				m_train3BossLife = Tools.clampInt(m_train3BossLife, 0, 100);
				AddEffect(9, m_trainSightPosX, m_trainSightPosY);
				SetCameraEffectAnimation();
			}
		}
	}

    
    /**
     * Per-update step of the train mini-game. Stages: 0 train 1, 1 glide to train 2, 2 train 2, 3
     * glide to train 3, 4 train 3, 5 boss, 6 boss defeated, 7 hero dead.
     */
    void UpdateTrainMiniGameState()
    {
        boolean showDlg = false;
        
        int dtGameState = Game.m_ptr.lastUpdateTime - m_beginStateTime;
        // Each dialog shows once, guarded by its flag. Checking m_state != 14 keeps dialogs from
        // triggering while one is already open. The first waits more than 700 ms after
        // m_beginStateTime. Dialog 2 uses else-if, so it comes on a later update, after dialog 1
        // has closed.
        if(!m_trainMiniGame_ifShowDlg1 && dtGameState > 700 && m_trainMiniGameState == 0 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg1 = true;
    		m_currentTextID = 518;
        }
        else
        if(!m_trainMiniGame_ifShowDlg2 && m_trainMiniGame_ifShowDlg1 && m_trainMiniGameState == 0 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg2 = true;
    		m_currentTextID = 203;
        }
        
        if(!m_trainMiniGame_ifShowDlg3 && m_trainMiniGameState == 2 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg3 = true;
    		m_currentTextID = 509;
        }
        else
        if(m_trainMiniGame_ifShowDlg3 && !m_trainMiniGame_ifShowDlg3_2 && m_trainMiniGameState == 2 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg3_2 = true;
    		m_currentTextID = 202;
        }
    
        if(!m_trainMiniGame_ifShowDlg4 && m_trainMiniGameState == 4 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg4 = true;
    		m_currentTextID = 510;
        }
        
        if(!m_trainMiniGame_ifShowDlg5 && m_trainMiniGameState == 5 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg5 = true;
    		m_currentTextID = 511;
        }
        
        // All dialog branches share one state change and pause. The branches that can match in one
        // frame are exclusive, so m_currentTextID holds a single text.
        if(showDlg)
        {
            setState(14);
        	GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
	    	Game.m_ptr.pause();
        }
        
        if(m_trainMiniGameState == 0 || m_trainMiniGameState == 2 || m_trainMiniGameState == 4 || m_trainMiniGameState == 5)
        {
            // sight movement: 2/3 left/right, 4/5 up/down, 7..10 diagonals
            long dt = (Game.m_ptr.lastUpdateTime  - m_trainSightStateBeginTime);
            // The position is rebuilt from the state's start point and elapsed time, not
            // accumulated per frame, so uneven frames cause no drift. The speeds are units per
            // 100000 ms: dt = 1000 gives 10500*1000/100000 = 105 in X and 10000*1000/100000 = 100
            // in Y. The long product keeps large dt from overflowing.
            if(m_trainSightState == 2 || m_trainSightState == 7 || m_trainSightState == 8)m_trainSightPosX = m_trainSightBeginStatePosX - (int)(HERO_TRAIN_SIGHT_SPEED_DX * dt / 100000);
            if(m_trainSightState == 3 || m_trainSightState == 9 || m_trainSightState == 10)m_trainSightPosX = m_trainSightBeginStatePosX + (int)(HERO_TRAIN_SIGHT_SPEED_DX * dt/ 100000);
            if(m_trainSightState == 4 || m_trainSightState == 7 || m_trainSightState == 9)m_trainSightPosY = m_trainSightBeginStatePosY - (int)(HERO_TRAIN_SIGHT_SPEED_DY * dt/ 100000);
            if(m_trainSightState == 5 || m_trainSightState == 8 || m_trainSightState == 10)m_trainSightPosY = m_trainSightBeginStatePosY + (int)(HERO_TRAIN_SIGHT_SPEED_DY * dt/ 100000);
            
            
            // Only the current position is clamped; the begin position is not. Holding a direction
            // past the edge therefore keeps the sight pinned at the bound.
            m_trainSightPosX = Tools.clampInt(m_trainSightPosX, m_trainSightBound.x, m_trainSightBound.x + m_trainSightBound.w);
            m_trainSightPosY = Tools.clampInt(m_trainSightPosY,  m_trainSightBound.y, m_trainSightBound.y + m_trainSightBound.h);
            
            // Dead zone: the camera moves only when the sight is more than
            // TRAINSIGHT_MOVE_CAMERA_DEST_DX/DY from it. It is then placed exactly that distance
            // away, so it trails the sight.
            if(m_trainSightPosX - m_trainGameCameraX < -TRAINSIGHT_MOVE_CAMERA_DEST_DX)m_trainGameCameraX  = m_trainSightPosX + TRAINSIGHT_MOVE_CAMERA_DEST_DX;
            if(m_trainSightPosX - m_trainGameCameraX > TRAINSIGHT_MOVE_CAMERA_DEST_DX)m_trainGameCameraX  = m_trainSightPosX - TRAINSIGHT_MOVE_CAMERA_DEST_DX;
            if(m_trainSightPosY - m_trainGameCameraY < -TRAINSIGHT_MOVE_CAMERA_DEST_DY)m_trainGameCameraY  = m_trainSightPosY + TRAINSIGHT_MOVE_CAMERA_DEST_DY;
            if(m_trainSightPosY - m_trainGameCameraY > TRAINSIGHT_MOVE_CAMERA_DEST_DY)m_trainGameCameraY  = m_trainSightPosY - TRAINSIGHT_MOVE_CAMERA_DEST_DY;
            
            // This clamp comes after the dead-zone step, so the camera bound wins over following
            // the sight.
            m_trainGameCameraX = Tools.clampInt(m_trainGameCameraX, m_trainSightCameraBound.x, m_trainSightCameraBound.x + m_trainSightCameraBound.w);
            m_trainGameCameraY = Tools.clampInt(m_trainGameCameraY,  m_trainSightCameraBound.y, m_trainSightCameraBound.y + m_trainSightCameraBound.h);
            
        }
        
        // While aiming (61) in a shooting stage, the hero re-enters the shooting pose (62) at most
        // once per 700 ms.
        if(m_heroState == 61)
        {
        	if(m_trainMiniGameState == 0 || m_trainMiniGameState == 2 || m_trainMiniGameState == 4 || m_trainMiniGameState == 5)
        	{
        		int dt = Game.m_ptr.lastUpdateTime  - m_trainHeroLastShootTime;
        		if(dt > 700)
        		{
        			m_trainHeroLastShootTime = Game.m_ptr.lastUpdateTime;
        			ChangeHeroState(62);
        		}
        	}
        }
        
       
        
        // Transition to train 2: the camera glides from its X at the stage change to the midpoint
        // of CAM2..CAM2_2 over 3000 ms. Geometry arrays hold x at index 1 and y at index 2.
        if(m_trainMiniGameState == 1)
        {
            long dtMovingState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
            
            
            int [] cam2Fig = (int[])m_currLevelGeomData.get("CAM2");
            int [] cam2_2Fig = (int[])m_currLevelGeomData.get("CAM2_2");
            
            
            // For example, CAM2 x = 1000 and CAM2_2 x = 3000 give 2000.
            int neededPosX = (cam2_2Fig[1]-cam2Fig[1])/2 + cam2Fig[1];
            
            m_trainGameCameraX = Tools.movePoint(m_trainGameCameraBeforeChangeStateX, neededPosX, 3000, dtMovingState, 10);
            
            if(dtMovingState > 3000)
            {
            	int [] train2Fig = (int[])m_currLevelGeomData.get("TRAIN2");
            	// The camera bound is inset from the CAM2..CAM2_2 span: shifted by
            	// SCREEN_WIDTH2/SCREEN_HEIGHT2 and narrowed by SCREEN_WIDTH/SCREEN_HEIGHT. The
            	// sight bound below covers the whole span.
            	m_trainSightCameraBound = new Rect(cam2Fig[1]+IScreen.SCREEN_WIDTH2, 
            										cam2Fig[2]+IScreen.SCREEN_HEIGHT2, 
            										(cam2_2Fig[1]-cam2Fig[1])-IScreen.SCREEN_WIDTH,
            										train2Fig[2]-cam2Fig[2]-IScreen.SCREEN_HEIGHT);
            	
            	m_trainSightBound = new Rect(cam2Fig[1], 
						cam2Fig[2],
						(cam2_2Fig[1]-cam2Fig[1]),
						train2Fig[2]-cam2Fig[2]);
            	
                int[] arrayFig = (int[])m_currLevelGeomData.get("100");
                m_trainSightPosX = neededPosX;
                // The sight restarts at the midpoint X, with Y taken from locator "100" minus
                // SCREEN_HEIGHT2.
                m_trainSightPosY = arrayFig[2] - IScreen.SCREEN_HEIGHT2;
                
                m_trainMiniGameState = 2;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
            }
        }
        
        if(m_trainMiniGameState == 3)
        {
            long dtMovingState = Game.m_ptr.lastUpdateTime-m_trainMiniGameBeginStateTime;
            
            int [] cam3Fig = (int[])m_currLevelGeomData.get("CAM3");
            int [] cam3_2Fig = (int[])m_currLevelGeomData.get("CAM3_2");
            
            
            int neededPosX = (cam3_2Fig[1]-cam3Fig[1])/2 + cam3Fig[1];
            
            m_trainGameCameraX = Tools.movePoint(m_trainGameCameraBeforeChangeStateX, neededPosX, 3000, dtMovingState, 10);
            
            if(dtMovingState > 3000)
            {
            	int [] train3Fig = (int[])m_currLevelGeomData.get("TRAIN3");
            	m_trainSightCameraBound = new Rect(cam3Fig[1]+IScreen.SCREEN_WIDTH2, 
            										cam3Fig[2]+IScreen.SCREEN_HEIGHT2, 
            										(cam3_2Fig[1]-cam3Fig[1])-IScreen.SCREEN_WIDTH,
            										train3Fig[2]-cam3Fig[2]-IScreen.SCREEN_HEIGHT);
            
            	
            	m_trainSightBound = new Rect(cam3Fig[1], 
						cam3Fig[2],
						(cam3_2Fig[1]-cam3Fig[1]),
						train3Fig[2]-cam3Fig[2]);	
            	
            	
                int[] arrayFig = (int[])m_currLevelGeomData.get("100");
                m_trainSightPosX = neededPosX;
                m_trainSightPosY = arrayFig[2] - IScreen.SCREEN_HEIGHT2;
                
                m_trainMiniGameState = 4;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
                
            }
        	
        }
        
        
        // Train 1 ends once no item is left in state 0; an empty array ends it at once. The camera
        // X is saved here as the start of the next glide.
        if(m_trainMiniGameState == 0)
        {
            int count = 0;
            for(int i=0; i!=m_train1ItemsTypes.length; i++)
            {
                int state = m_train1ItemsStates[i];
                if(state == 0)count++;
            }
            if(count == 0)
            {
                m_trainMiniGameState = 1;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
                m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
            }
        }
        
      // Train 2 ends only when every item is in state 2; an empty array ends it at once.
      if(m_trainMiniGameState == 2)
      {
    	  int count = 0;
          for(int i=0; i!=m_train2ItemsStates.length; i++)
          {
              int state = m_train2ItemsStates[i];
              if(state != 2)count++;
          }
          if(count == 0)
          {
              m_trainMiniGameState = 3;
              m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
              m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
          }
      }
      
      if(m_trainMiniGameState == 4)
      {
    	  int count = 0;
          for(int i=0; i!=m_train3ItemsStates.length; i++)
          {
              int state = m_train3ItemsStates[i];
              if(state != 2)count++;
          }
          if(count == 0)
          {
              m_trainMiniGameState = 5;
              m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
              m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
          }
      }
     
     // A shooting pose lasts TRAIN_MINI_GAME_HERO_SHOOTING_TIME (600 ms) and the shot is fired
     // once, at 3/4 of it (after 450 ms). Both checks use the same dtState. So after one long
     // frame (dtState > 600) the pose ends and the pending shot still fires in that frame.
     if(m_heroState == 62)
     {
         long dtState = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
         if(dtState > TRAIN_MINI_GAME_HERO_SHOOTING_TIME)
         {
        	 ChangeHeroState(61);
         }
         if(dtState > TRAIN_MINI_GAME_HERO_SHOOTING_TIME*3/4 && !m_ifweaponShooted)
         {
        	 m_ifweaponShooted = true;
        	 OnTrainMiniGameShoot();
         }
     }
     
     // Gun cycle: 0 charges for 2600 ms, then 3 shoots for 350 ms and fires one bullet. When
     // random(0,100) exceeds 60 the gun goes 1 (350 ms), then 5 (5000 ms), then 4 (350 ms), then
     // back to 0; otherwise it goes straight back to 0. State 2 is never changed here, and it is
     // what ends the stage.
     if(m_trainMiniGameState == 2)
     {
         // The loop runs over the locator names, so the state, time and gun position arrays must
         // be at least that long.
         for(int i=0; i!=m_train2EnergyItemsLocatorNames.length; i++)
         {
             int state = m_train2ItemsStates[i];
             int beginStateTime = m_train2ItemsBeginStateTime[i];
             int dtState = Game.m_ptr.lastUpdateTime - beginStateTime;
             
             if(state == 0)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME)
                 {
                     m_train2ItemsStates[i] = 3;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 1)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 5;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 3)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME)
                 {
                 	if(random(0,100)>60)
                        m_train2ItemsStates[i] = 1;
                 	else
                 		m_train2ItemsStates[i] = 0;
                     
                 	m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                     
                     // The angle comes from the screen-space offset between this gun and the fixed
                     // point (BOSS3_MEGAMAIND_OFFSET_X, SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y).
                     int dx = BOSS3_MEGAMAIND_OFFSET_X - CnvWorldToScreenX(m_train2GunWorldPosX[i], m_train2GunWorldPosY[i]);
                     int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - CnvWorldToScreenY(m_train2GunWorldPosX[i], m_train2GunWorldPosY[i]);
                     
                     int angle = M.getAngle(-dx, -dy);
                     AddBullet(2009, m_train2GunWorldPosX[i], m_train2GunWorldPosY[i], angle, m_enemyBullets);
                 }
             }
             else if(state == 4)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 0;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
             else if(state == 5)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 4;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
         }
     }
     
     if(m_trainMiniGameState == 4)
     {
         // Train 3 guns run the same cycle with the TRAIN2 timing constants.
         for(int i=0; i!=m_train3EnergyItemsLocatorNames.length; i++)
         {
             int state = m_train3ItemsStates[i];
             int beginStateTime = m_train3ItemsBeginStateTime[i];
             int dtState = Game.m_ptr.lastUpdateTime - beginStateTime;
             
             if(state == 0)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME)
                 {
                     m_train3ItemsStates[i] = 3;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 1)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 5;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 3)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME)
                 {
                 	if(random(0,100)>60)
                        m_train3ItemsStates[i] = 1;
                 	else
                 		m_train3ItemsStates[i] = 0;
                     
                 	m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                     
                     int dx = BOSS3_MEGAMAIND_OFFSET_X - CnvWorldToScreenX(m_train3GunWorldPosX[i], m_train3GunWorldPosY[i]);
                     int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - CnvWorldToScreenY(m_train3GunWorldPosX[i], m_train3GunWorldPosY[i]);
                     
                     int angle = M.getAngle(-dx, -dy);
                     AddBullet(2009, m_train3GunWorldPosX[i], m_train3GunWorldPosY[i], angle, m_enemyBullets);
                 }
             }
             else if(state == 4)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 0;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
             else if(state == 5)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 4;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
         }
     }

     // The boss rests 7000 ms (state 0), then stays in state 1 for 1750 ms. Leaving state 1 drops
     // 4 bullets from random x in 10..SCREEN_WIDTH and y above the top edge, converted to world
     // coordinates.
     if(m_trainMiniGameState == 5)
     {
        int dtState = Game.m_ptr.lastUpdateTime - m_train3BossBeginStateTime;
        
    	if(dtState > TRAIN_MINI_GAME_TRAIN3_BOSS_RELAXING_TIME && m_train3BossState == 0)
    	{
    		m_train3BossState = 1;
    		m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
    		
    	}
    	else
    	if(m_train3BossState == 1 && dtState > TRAIN_MINI_GAME_TRAIN3_BOSS_SHOOTING_TIME)
    	{
    		m_train3BossState = 0;
    		m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
    		
    		for(int i=0; i!=4; i++)
    		{
    			int xPos = random(10, IScreen.SCREEN_WIDTH);
        		int yPos = -random(IScreen.SCREEN_HEIGHT2/20, IScreen.SCREEN_HEIGHT2/4);
        		
        		int dx = BOSS3_MEGAMAIND_OFFSET_X - xPos;
        		int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - yPos;
        		
        		int angle = M.getAngle(-dx, -dy);
    			AddBullet(2010, CnvScreenToWorldX(xPos), CnvScreenToWorldY(yPos), angle, m_enemyBullets);
    		}

		}	
        
     }
     
     // Boss life reaching 0 switches to the defeat sequence once; the state != 6 check stops the
     // timers from restarting every frame.
     if(m_train3BossLife == 0 && m_trainMiniGameState != 6)
     {
    	 m_trainMiniGameState = 6;
    	 m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
    	 
    	 m_train3BossState = 0;
		 m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
		 
     }
	  
	  // During the defeat sequence an explosion appears every 100+ ms somewhere inside the boss
	  // collision box, and the camera effect repeats every CAMERA_EFFECT_TIME. After 4000 ms the
	  // game state becomes 19, set only once.
	  if(m_trainMiniGameState == 6)
	  {
		  
		  int dtState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
		  
		  
		  int dtExpl = Game.m_ptr.lastUpdateTime - m_boss3_AddExplosionLastTime;
		  
		  if(dtExpl > TRAIN_MINI_GAME_ADD_EXPLOSION_TIME)
		  {
			  m_boss3_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
			  int xPos = random(m_boss3WorldPosX - BOSS3_COLLISION_DX, m_boss3WorldPosX + BOSS3_COLLISION_DX);
			  int yPos = random(m_boss3WorldPosY - BOSS3_COLLISION_DY, m_boss3WorldPosY + BOSS3_COLLISION_DY);
			  AddEffect(9, xPos, yPos);
		  }
		  
          int dtCamera = Game.m_ptr.lastUpdateTime - m_boss3_AddCameraEffectLastTime;
		  
		  if(dtCamera > CAMERA_EFFECT_TIME)
		  {
			  m_boss3_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
			  SetCameraEffectAnimation();
		  }
		  
		  if(dtState > 4000 && m_state != 19)
		  {
        	setState(19);
		  }
	  }
	  
	  updateHeroContinuousWeapon();
	  
	  // Energy is restored in steps more than 40 ms apart, at HERO_RESTORE_ENERGY_SPEED per 100
	  // ms. For example, dt = 50 adds 20*50/100 = 10. The result is kept within 0..10000.
	  long dt = Game.m_ptr.lastUpdateTime - m_heroRestoreEnergyLastTime;
      if(dt > 40)
      {
    	  m_heroRestoreEnergyLastTime = Game.m_ptr.lastUpdateTime;
    	  m_heroEnergy += (HERO_RESTORE_ENERGY_SPEED * dt)/100;
    	  m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
      }
      
      // Hero death: explosions fall inside the hero collision rect, and after 3000 ms the game
      // state becomes 26.
      if(m_heroLife == 0 && m_trainMiniGameState != 7)
      {
     	 m_trainMiniGameState = 7;
     	 m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
      }
      
      if(m_trainMiniGameState == 7)
      {
    	  
    	  int dtState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
    	  
    	  
    	  int dtExpl = Game.m_ptr.lastUpdateTime - m_boss3_AddExplosionLastTime;
    	  
          if(dtExpl > TRAIN_MINI_GAME_ADD_EXPLOSION_TIME)
          {
              m_boss3_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
              
              Rect rTmp = GetHeroCollisionRect();
              
              int xPos = random(rTmp.x, rTmp.x + rTmp.w);
              int yPos = random(rTmp.y, rTmp.y + rTmp.h);
              
              AddEffect(9, xPos, yPos);
              
  		  }
          
          if(dtState > 3000 && m_state != 26)
          {
        	setState(26);  
          }
      }
	}

		
	private int m_telekinesisBeginStatePosX;

	private int m_telekinesisBeginStatePosY;

	
	private int m_telekinesisCameraPosX;

	private int m_telekinesisCameraPosY;

	
	final int TELEKINESIS_MOVE_CAMERA_DEST_DX;
	
	final int TELEKINESIS_MOVE_CAMERA_DEST_DY;
	
	
	private Rect m_telekinesisCameraBound;

	private Rect m_telekinesisBound;

	boolean m_raceMiniGame_ifShowDlg1 ;

	boolean m_raceMiniGame_ifShowDlg2 ;

	boolean m_raceMiniGame_ifShowDlg3 ;

	boolean m_raceMiniGame_ifShowDlg4 ;

	boolean m_raceMiniGame_ifShowDlg5 ;

	boolean m_raceMiniGame_ifShowDlg6 ;

	boolean m_raceMiniGame_ifShowDlg_help ;




	void UpdateTelekinezState()
	{
		long dt = Game.m_ptr.lastUpdateTime - m_telekinesisStateBeginTime;
		
		// Diagonal states combine the axes: 7 = left+up, 8 = left+down, 9 = right+up, 10 =
		// right+down. 2/3 move only in X, 4/5 only in Y. Speed works as for the car:
		// 18500*1000/100000 = 185 units for dt = 1000.
		if(m_telekinesisState == 2 || m_telekinesisState == 7 || m_telekinesisState == 8)m_telekinesisPosX = m_telekinesisBeginStatePosX - (int)(HERO_TELEKINESIS_SPEED_DX*dt/100000);
		if(m_telekinesisState == 3 || m_telekinesisState == 9 || m_telekinesisState == 10)m_telekinesisPosX = m_telekinesisBeginStatePosX + (int)(HERO_TELEKINESIS_SPEED_DX*dt/100000);
		
		if(m_telekinesisState == 4  || m_telekinesisState == 9 || m_telekinesisState == 7)m_telekinesisPosY = m_telekinesisBeginStatePosY - (int)(HERO_TELEKINESIS_SPEED_DY*dt/100000);
		if(m_telekinesisState == 5  || m_telekinesisState == 8 || m_telekinesisState == 10)m_telekinesisPosY = m_telekinesisBeginStatePosY + (int)(HERO_TELEKINESIS_SPEED_DY*dt/100000);
		
		
		//clamp player pos!!!
		m_telekinesisPosX = Tools.clampInt(m_telekinesisPosX,m_telekinesisBound.x,m_telekinesisBound.x + m_telekinesisBound.w);
		m_telekinesisPosY = Tools.clampInt(m_telekinesisPosY,m_telekinesisBound.y,m_telekinesisBound.y + m_telekinesisBound.h);

		if(m_telekinesisPosX - m_telekinesisCameraPosX < -TELEKINESIS_MOVE_CAMERA_DEST_DX)
			m_telekinesisCameraPosX = m_telekinesisPosX  + TELEKINESIS_MOVE_CAMERA_DEST_DX;
		
		if(m_telekinesisPosX - m_telekinesisCameraPosX > TELEKINESIS_MOVE_CAMERA_DEST_DX)
			m_telekinesisCameraPosX = m_telekinesisPosX  - TELEKINESIS_MOVE_CAMERA_DEST_DX;
	
		if(m_telekinesisPosY - m_telekinesisCameraPosY < TELEKINESIS_MOVE_CAMERA_DEST_DY)
			m_telekinesisCameraPosY = m_telekinesisPosY  - TELEKINESIS_MOVE_CAMERA_DEST_DY;

		if(m_telekinesisPosY - m_telekinesisCameraPosY > TELEKINESIS_MOVE_CAMERA_DEST_DY)
			m_telekinesisCameraPosY = m_telekinesisPosY  - TELEKINESIS_MOVE_CAMERA_DEST_DY;
		
		m_telekinesisCameraPosX = Tools.clampInt(m_telekinesisCameraPosX, m_telekinesisCameraBound.x,m_telekinesisCameraBound.x + m_telekinesisCameraBound.w);
		m_telekinesisCameraPosY = Tools.clampInt(m_telekinesisCameraPosY, m_telekinesisCameraBound.y,m_telekinesisCameraBound.y + m_telekinesisCameraBound.h);
		
		int boundsPos[] = new int[4];
		GetBoundValueForCamera(boundsPos);
		// Second clamp insets the camera by half a screen, so the view never shows past the bounds
		// from GetBoundValueForCamera. Slots [0]/[1] are the X range and [2]/[3] the Y range. The
		// position is then clamped to the same bounds without the inset.
		m_telekinesisCameraPosX = Tools.clampInt(m_telekinesisCameraPosX, boundsPos[0] + IScreen.SCREEN_WIDTH/2, boundsPos[1]- IScreen.SCREEN_WIDTH/2);
		m_telekinesisCameraPosY = Tools.clampInt(m_telekinesisCameraPosY, boundsPos[2] + IScreen.SCREEN_HEIGHT/2, boundsPos[3]- IScreen.SCREEN_HEIGHT/2);
	
		m_telekinesisPosX = Tools.clampInt(m_telekinesisPosX, boundsPos[0] , boundsPos[1]);
		m_telekinesisPosY = Tools.clampInt(m_telekinesisPosY, boundsPos[2], boundsPos[3]);
		updateCamera(m_telekinesisCameraPosX,m_telekinesisCameraPosY,Game.m_ptr.lastUpdateTime,true);
		
		if(m_telekinesisState == 6)
		{
			//ждем окончания анимации действия
			Anm actAnim = Anm.get("objects.anm3", "57");
			int currentMovieLenght = actAnim.getDur();
			
            // Action fires only after the full animation 57 has played, then control returns to
            // state 1.
            if(dt > currentMovieLenght)
			{
				tryTelekinezisAction();
				
				setTelekinesisState(1);
			}
		}
	}

	
	
	
void UpdateHeroCarInRaceLevels()
	{
		long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
		
		// Position is rebuilt from the state's start point and start time on every tick, not
		// stepped, so a state change must reset m_heroBeginStatePosX/Y and m_heroBeginStateTime.
		// The product runs in long: 13000*dt would overflow int once dt passes about 165000.
		// Example: dt = 1000 gives 12500*1000/100000 = 125 units.
		if(m_heroState == 51)m_heroPosX = m_heroBeginStatePosX - (int)(HERO_CAR_SPEED_DX*dt/100000);
		if(m_heroState == 52)m_heroPosX = m_heroBeginStatePosX + (int)(HERO_CAR_SPEED_DX*dt/100000);
		
		if(m_heroState == 53)m_heroPosY = m_heroBeginStatePosY - (int)(HERO_CAR_SPEED_DY*dt/100000);
		if(m_heroState == 54)m_heroPosY = m_heroBeginStatePosY + (int)(HERO_CAR_SPEED_DY*dt/100000);
		
        if(m_heroState == 64)m_heroPosY = m_heroBeginStatePosY - (int)(HERO_CAR_SPEED_DY*dt/100000);
        
        
		//clamp player pos!!!
		m_heroPosX = Tools.clampInt(m_heroPosX,RACE_HERO_BOUND.x,RACE_HERO_BOUND.x + RACE_HERO_BOUND.w);
		
		// State 64 drives up off the track, so Y is left unclamped. Otherwise the victory check in
		// UpdateRaceState, which needs Y below -SCREEN_HEIGHT2, could never be reached.
		if(m_heroState != 64) //кроме выезда за пределы!
		m_heroPosY = Tools.clampInt(m_heroPosY,RACE_HERO_BOUND.y,RACE_HERO_BOUND.y + RACE_HERO_BOUND.h);
		
		
		if(m_heroPosX - m_raceGameCameraX < -RACE_MOVE_CAMERA_DEST_DX)
			m_raceGameCameraX = m_heroPosX  + RACE_MOVE_CAMERA_DEST_DX;
		
		if(m_heroPosX - m_raceGameCameraX > RACE_MOVE_CAMERA_DEST_DX)
			m_raceGameCameraX = m_heroPosX  - RACE_MOVE_CAMERA_DEST_DX;
		

		if(m_heroPosY - m_raceGameCameraY < RACE_MOVE_CAMERA_DEST_Y_MIN)
			m_raceGameCameraY = m_heroPosY  - RACE_MOVE_CAMERA_DEST_Y_MIN;

		if(m_heroPosY - m_raceGameCameraY > RACE_MOVE_CAMERA_DEST_Y_MAX)
			m_raceGameCameraY = m_heroPosY  - RACE_MOVE_CAMERA_DEST_Y_MAX;
		
		
		m_raceGameCameraX = Tools.clampInt(m_raceGameCameraX,RACE_CAMERA_BOUND.x,RACE_CAMERA_BOUND.x + RACE_CAMERA_BOUND.w);
		m_raceGameCameraY = Tools.clampInt(m_raceGameCameraY,RACE_CAMERA_BOUND.y,RACE_CAMERA_BOUND.y + RACE_CAMERA_BOUND.h);
	}


	
void UpdateRaceState()
{
    ///update time
	int lastUpdateDT = Game.m_ptr.lastUpdateTime - m_raceMiniGameLastUpdateTime;
	
	// Total race time advances only in steps over 50. Smaller gaps are not lost, because the
	// reference time stays put until the gap grows past 50.
	if(lastUpdateDT > 50)
	{
		m_raceMiniGameLastUpdateTime = Game.m_ptr.lastUpdateTime;
		m_raceMiniGameTotalTime += lastUpdateDT;
	}
	
	
    ///update main hero
	long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
	UpdateHeroCarInRaceLevels();
	
    int enemyCount = GetEnemyCount(-10000,10000,-100000,100000,2022); 

	
	if(m_heroState == 64 && m_heroPosY < -IScreen.SCREEN_HEIGHT2)
	{
	   //ПОБЕДА!
	   if(m_state != 21)
		setState(21);
	}
	
	//несколько тачек спавнятся, когда на трассе никого не осталось
	if(enemyCount == 0 && m_raceMiniGameTotalTime < 100000)
	{
	int count = 4;
	for(int i = 0; i != count; i ++)
	{
		int xPos = random(RACE_CAR_ADD_AREA.x + RACE_CAR_ADD_AREA.w*i/count,(i+1)*RACE_CAR_ADD_AREA.w/count);
		if(random(0,10) > 7)xPos = m_heroPosX;
		
		if(random(0,10) > 5)
		{
			// State 46 cars start about 1.5 screens down. State 45 cars start half a screen or
			// more above the top.
			int yPos = random(IScreen.SCREEN_HEIGHT*3/2,IScreen.SCREEN_HEIGHT*3/2 + IScreen.SCREEN_HEIGHT/10);
			int offset = AddEnemy(2022,xPos,yPos,1,null);
			ChangeEnemyState(offset, 46);
            // Slot 21 of the enemy record holds its speed, ranging from ENEMY22_CAR_SPEED up to
            // about twice that.
            m_enemies[offset + 21] = (int)ENEMY22_CAR_SPEED + random(0,(int)ENEMY22_CAR_SPEED);
		}else
		{
			int yPos = -random(IScreen.SCREEN_HEIGHT/2,IScreen.SCREEN_HEIGHT/2+ IScreen.SCREEN_HEIGHT/10);

			int offset = AddEnemy(2022,xPos,yPos,1,null);
			ChangeEnemyState(offset, 45);
			m_enemies[offset + 21] = (int)ENEMY22_CAR_SPEED + random(0,(int)ENEMY22_CAR_SPEED);
		}
	}
	}
	
    UpdateRaceMiniGameIsoBullets();
	
	// Each hit takes 10, so a full 100 survives 9 hits and the 10th starts the wreck state 56.
	m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
	if(m_heroLife == 0 && m_heroState != 56)ChangeHeroState(56);
	
	//машина героя разбита: взрывы вокруг нее
	if(m_heroState == 56)
	{
		if(Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime > 150)
		{
			m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
			int xWorld = random(m_heroPosX - IScreen.SCREEN_WIDTH/14, m_heroPosX + IScreen.SCREEN_WIDTH/14);
			int yWorld = random(m_heroPosY - IScreen.SCREEN_WIDTH/14, m_heroPosY + IScreen.SCREEN_WIDTH/14);
			AddEffect(9,xWorld,yWorld);
		}
		if(dt > 3000 && m_state == 20)setState(22);
	}

	
	//диалоги по ходу гонки
	boolean showDlg = false;
	// Dialogs chain one per tick through else-if. Each later one waits until the previous has
	// closed (state 14 is the dialog state).
	if(!m_raceMiniGame_ifShowDlg1 && m_raceMiniGameTotalTime > 700)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg1 = true;
	  m_currentTextID = 171;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg2 = true;
	  m_currentTextID = 172;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg3 && m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg3 = true;
	  m_currentTextID = 173;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg_help && m_raceMiniGame_ifShowDlg3 && m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg_help = true;
	  m_currentTextID = 174;
	  ChangeHeroState(50);
	}
	
	//конец гонки: финальные диалоги, затем выезд за пределы
	if(enemyCount == 0 && m_raceMiniGameTotalTime > 100000 && m_heroState != 64)
	{
	if(!m_raceMiniGame_ifShowDlg4)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg4 = true;
	  m_currentTextID = 175;
	}else
	if(!m_raceMiniGame_ifShowDlg5 && m_raceMiniGame_ifShowDlg4 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg5 = true;
	  m_currentTextID = 176;
	}else
	if(!m_raceMiniGame_ifShowDlg6 && m_raceMiniGame_ifShowDlg5 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg6 = true;
	  m_currentTextID = 177;
	}
	
	// The hero leaves the track only after the sixth final dialog has been closed. Text 175 does
	// not stop the hero, unlike 171-174.
	if(m_raceMiniGame_ifShowDlg6 && m_state != 14)
	{
	ChangeHeroState(64);
	}
	}
	
	
	// Opening a dialog switches to state 14, shows the GUI and pauses the game. This is what the
	// m_state != 14 checks above rely on.
	if(showDlg)
	{
		setState(14);
		GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
		Game.m_ptr.pause();
	}
}


	
void UpdateRaceMiniGameIsoBullets()
{
	boolean ifInvulnrable = false;
    // For 2000 after any hit, further bullets and mines pass through the hero.
    if(Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime < 2000)ifInvulnrable = true;
	///////////
	for(int i = 0; i != m_raceMiniGameBullets.length/8; i ++)
	{
		int offset = i*8;
		if(m_raceMiniGameBullets[offset + 0] == 0)continue;
		if((m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1 || 
				m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5 )
				&& m_raceMiniGameBullets[offset + 4] == 0)
		{
			AddEffect(11,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]);
			
			// The slot is freed on detonation whether or not the hero is hit. Mines and car
			// bullets are freed only on a hit or when out of range.
			m_raceMiniGameBullets[offset + 0] = 0;
			SetCameraEffectAnimation();
				
			//search player
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
				 		m_heroPosY - HERO_CAR_COLLISION_DY,
				 		HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]) && !ifInvulnrable)
			{
				AddEffect(10,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]);
				// At life 0 an impact still shows its effect, but deals no damage and does not
				// restart invulnerability.
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}
		
		//isoBullet Type2 - Мины
		if(m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE2 || 
				m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE3_CAR_MINES)
		{
			if(m_raceMiniGameBullets[offset + 5] > 3*IScreen.SCREEN_HEIGHT)m_raceMiniGameBullets[offset + 0] = 0;
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
					 				 m_heroPosY - HERO_CAR_COLLISION_DY,
					 				 HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]) && !ifInvulnrable)
			{
                AddEffect(12,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]);
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_raceMiniGameBullets[offset + 0] = 0;
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}

		//isoBullet Type4 - пули машин
		if(m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE4_CAR_BULLET)
		{
			if(m_raceMiniGameBullets[offset + 5] < -IScreen.SCREEN_HEIGHT/3)m_raceMiniGameBullets[offset + 0] = 0;
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
					 				 m_heroPosY - HERO_CAR_COLLISION_DY,
					 				 HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]) && !ifInvulnrable)
			{
                AddEffect(12,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]);
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_raceMiniGameBullets[offset + 0] = 0;
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}
	}
}

	//----------------------
	int ZONE_APPEAR_POS_DX;

	
	void UpdateRaceBossState()
	{
		long dt=Game.m_ptr.lastUpdateTime-m_heroBeginStateTime;
		long dtGameState=Game.m_ptr.lastUpdateTime-MegamindGame.this.m_beginStateTime;
		UpdateHeroCarInRaceLevels();
		//диалоги в мини-игре
		boolean showDlg=false;
		// The else-if chain lets at most one of dialogs 1 to 4 start per update; each later one
		// waits until the previous dialog has closed (m_state no longer 14).
		if (!m_raceBossMiniGame_ifShowDlg1 && dtGameState>1000L)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg1=true;
			MegamindGame.this.m_currentTextID=212;
		}
		else if (!m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg2=true;
			MegamindGame.this.m_currentTextID=213;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		else if (!m_raceBossMiniGame_ifShowDlg3 && m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg3=true;
			MegamindGame.this.m_currentTextID=241;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		else if (!m_raceBossMiniGame_ifShowDlg4 && m_raceBossMiniGame_ifShowDlg3 && m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg4=true;
			MegamindGame.this.m_currentTextID=519;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		if(m_raceBossState==2 && !m_raceBossMiniGame_ifShowDlg5 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg5=true;
			MegamindGame.this.m_currentTextID=520;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		if(m_raceBossState==7)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-MegamindGame.this.m_raceBossStateBeginTime;
			if( dtBoss>1000 && !m_raceBossMiniGame_ifShowDlg6 && m_state!=14 )
			{
				showDlg=true;
				m_raceBossMiniGame_ifShowDlg6=true;
				MegamindGame.this.m_currentTextID=214;
				
				MegamindGame.this.ChangeHeroState(50);
			}
		}
		if(showDlg)
		{
			setState(14);
			GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
			Game.m_ptr.pause();
		}
		// Boss cycle: 0 waits 5000 ms since the last shot, 1 shoots and returns to 0 when its
		// animation ends. Once both guns are gone, 0 leads to 2 (one mine), then 3 leave, 4 drop
		// mines, 5 return, 6 fight, and back to 3, never to 0 again.
		if( ( Game.m_ptr.lastUpdateTime-m_raceBossLastShootTime > 5000 ) && m_raceBossState==0)
		{
			m_raceBossState=1;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			m_raceBossLastShootTime=Game.m_ptr.lastUpdateTime;
			m_raceBossIfShooted=false;
		}
		if(m_raceBossState==1)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			Anm shootAnim=Anm.get("boss_3.anm3", "12");
			int animShootLenght=shootAnim.getDur();
			if( dtBoss>250 && !m_raceBossIfShooted)
			{
				m_raceBossIfShooted=true;
				
				// Seven bullets with both guns, four once gun 1 is gone, none once gun 2 is gone;
				// the gun 2 check overrides the gun 1 result.
				int shootCount=7;
				if( !m_raceBossIfGun1Leave)
				{
					shootCount=4;
				}
				if( !m_raceBossIfGun2Leave)
				{
					shootCount=0;
				}
				int shootModel=random(0, 4);
				int xWorld,yWorld;
				if(shootModel==0)
				{
					// When gun 2 is gone shootCount is 0 and none of the loops run, so the
					// divisions by shootCount in models 1 to 4 are never reached with a zero
					// divisor.
					for(int i=0;i!=shootCount;i++)
					{
						xWorld=random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w);
						yWorld=random(RACE_BOSS_SHOOT_AREA.y,RACE_BOSS_SHOOT_AREA.y+RACE_BOSS_SHOOT_AREA.h);
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==1)
				{
					yWorld=random(RACE_BOSS_SHOOT_AREA.y,RACE_BOSS_SHOOT_AREA.y+RACE_BOSS_SHOOT_AREA.h);
					for(int i=0;i!=shootCount;i++)
					{
						// Evenly spaced across the area without reaching its far edge, e.g. w=700
						// and 7 shots give x offsets 0, 100 ... 600; the third argument grows by
						// 200 per bullet, 0 to 1200.
						xWorld=RACE_BOSS_SHOOT_AREA.x+(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==2)
				{
					for(int i=0;i!=shootCount;i++)
					{
						xWorld=RACE_BOSS_SHOOT_AREA.x+(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==3)
				{
					for(int i=0;i!=shootCount;i++)
					{
						// Mirror of model 2: the diagonal starts at the right edge and steps left
						// while going down.
						xWorld=RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w-(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==4)
				{
					xWorld=random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w);
					for(int i=0;i!=shootCount;i++)
					{
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
			}//end if add bullet
			if( dtBoss>animShootLenght )
			{
				m_raceBossState=0;
			}
		}//end 1==m_raceBossState
		UpdateRaceMiniGameIsoBullets();
		// Clamped before the death check so damage that overshoots still lands on exactly 0 and
		// starts hero state 56.
		m_heroLife=Tools.clampInt(m_heroLife, 0, 100);
		if(m_raceHeroPowerState==1)
		{
			int dtBossDamage=Game.m_ptr.lastUpdateTime-m_raceBossLastDamageTime;
			// The boss takes 5 damage at most once per 100 ms while the hero's power is on.
			if(dtBossDamage>100)
			{
				// The hit box is 2*DX wide, centred on the boss x, and spans DY above the boss y;
				// the hero point is raised by the energy offset before testing.
				Rect rEnemyTmp=new Rect(m_raceBossX-RACE_BOSS_COLLISION_DX,m_raceBossY-RACE_BOSS_COLLISION_DY,RACE_BOSS_COLLISION_DX*2,RACE_BOSS_COLLISION_DY);
				if(rEnemyTmp.IfPointInside(m_heroPosX, m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y))
				{
					m_raceBossLastDamageTime=Game.m_ptr.lastUpdateTime;
					m_raceBossLife-=5;
					m_raceBossLife=Tools.clampInt(m_raceBossLife, 0, 1000);
					int xWorld=random(m_heroPosX-IScreen.SCREEN_WIDTH/14,m_heroPosX+IScreen.SCREEN_WIDTH/14);
					int yWorld=random(m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y-IScreen.SCREEN_WIDTH/14,m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y+IScreen.SCREEN_WIDTH/14);
					
					AddEffect(9, xWorld, yWorld);
				}
			}
		}
		if(m_heroLife==0 && m_heroState!=56)
		{
			ChangeHeroState(56);
		}
		if(m_heroState==56)
		{
			int dtAddExpl=Game.m_ptr.lastUpdateTime-m_raceHeroShootedTime;
			// While dying, one explosion every 150 ms, scattered by up to SCREEN_WIDTH/14 each
			// way.
			if(dtAddExpl>150)
			{
				m_raceHeroShootedTime=Game.m_ptr.lastUpdateTime;
				int xWorld=random(m_heroPosX-IScreen.SCREEN_WIDTH/14,m_heroPosX+IScreen.SCREEN_WIDTH/14);
				int yWorld=random(m_heroPosY-IScreen.SCREEN_WIDTH/14,m_heroPosY+IScreen.SCREEN_WIDTH/14);
				AddEffect(9, xWorld, yWorld);
			}
			if(dt>3000L && m_state==11 )
			{
				setState(13);
			}
		}
		// Each gun is lost once below its life threshold, 700 and 500 of at most 1000.
		if( m_raceBossIfGun1Leave && m_raceBossLife<700 )
		{
			m_raceBossIfGun1Leave=false;
		}
		if( m_raceBossIfGun2Leave && m_raceBossLife<500 )
		{
			m_raceBossIfGun2Leave=false;
		}
		if( !m_raceBossIfGun1Leave && !m_raceBossIfGun2Leave && m_raceBossState==0)
		{
			m_raceBossState=2;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			m_raceBossIfShooted=false;
		}
		if(m_raceBossState==2)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			Anm shootAnim=Anm.get("boss_3.anm3", "18");
			int animShootLenght=shootAnim.getDur();
			if( dtBoss>800 && !m_raceBossIfShooted)
			{
				m_raceBossIfShooted=true;
				AddRaceMiniGameIsoBullet(m_raceBossX-0, m_raceBossY+RACE_BOSS_DROP_MINE_Y, 0, ISO_BULLET_TYPE2);
			}
			if( dtBoss>animShootLenght )
			{
				m_raceBossState=3;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//уход за экран
		if(m_raceBossState==3)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			m_raceBossY=Tools.movePoint(0L, RACE_BOSS_Y_AWAY_FROM_SCREEN, 2000L, dtBoss, 10L);
			if(dtBoss>2000)
			{
				m_raceBossState=4;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//бросание мин
		if(m_raceBossState==4)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			// State 4 reuses the last shot time, so a mine falls every 500 ms, about ten over its
			// 5000 ms.
			int dtDropMineBoss=Game.m_ptr.lastUpdateTime-m_raceBossLastShootTime;
			if(dtDropMineBoss>500)
			{
				AddRaceMiniGameIsoBullet(random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w), RACE_BOSS_SHOOT_AREA.y-IScreen.SCREEN_HEIGHT*3/4, 0, ISO_BULLET_TYPE2);
				m_raceBossLastShootTime=Game.m_ptr.lastUpdateTime;
			}
			if(dtBoss>5000)
			{
				m_raceBossState=5;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//возврат на экран
		if(m_raceBossState==5)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			m_raceBossY=Tools.movePoint(RACE_BOSS_Y_AWAY_FROM_SCREEN, 0L, 2000L, dtBoss, 10L);
			if(dtBoss>2000)
			{
				m_raceBossState=6;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//бой
		if(m_raceBossState==6)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			if(dtBoss>8000)//снова уйти за экран
			{
				m_raceBossState=3;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		
		//смерть
		if(m_raceBossLife==0 && m_raceBossState!=7)
		{
			m_raceBossState=7;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			SetCameraEffectAnimation();
		}
		//ожидание выхода
		if(m_raceBossState==7)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			if(dtBoss>5000 && m_state==11 )
			{
				setState(12);
			}
			
		}
	}

	
	
	// each spawn zone takes 13 ints of m_zones
	void UpdateZones()
	{
		if( -1==m_currentZone)
		{
		}
		else
		{
			int type=m_zones[m_currentZone+0];
			// Unknown types keep enemy type 1000; type 2 picks 1000 for random values below 75,
			// else 1005.
			int enemyType=1000;
			if( 1==type)
			{
				enemyType=1000;
			}
			if( 2==type)
			{
				enemyType=100;
				int rnd=random(0, enemyType);
				if(rnd<75)// 75%
				{
					enemyType=1000;
				}
				else
				{
					enemyType=1005;
				}
			}
			if( 3==type)
			{
				enemyType=1005;
			}
			if( 4==type)
			{
				enemyType=1011;
			}
			if( 5==type)
			{
				enemyType=1017;
			}
			int dtApearLeft=Game.m_ptr.lastUpdateTime-m_zones[m_currentZone+10];
			int dtApearRight=Game.m_ptr.lastUpdateTime-m_zones[m_currentZone+11];

			// Spawns appear outside the zone edges, e.g. ZONE_APPEAR_POS_DX=40 puts them 30
			// outside.
			int xWorldLeftCoord=m_zones[m_currentZone+1]-ZONE_APPEAR_POS_DX*3/4;
			int xWorldRightCoord=m_zones[m_currentZone+2]+ZONE_APPEAR_POS_DX*3/4;
			int sumEnemy=GetLeftEnemyCount(xWorldLeftCoord)+GetRightEnemyCount(xWorldRightCoord);
			int sumMaxEnemy=m_zones[m_currentZone+6]+m_zones[m_currentZone+7];
			
			m_enemyCountInZone=m_zones[m_currentZone+4]+sumEnemy+m_zones[m_currentZone+5];
			
			// Both sides test sumEnemy as counted before either spawn in this update.
			if(dtApearLeft>m_zones[m_currentZone+8] && m_zones[m_currentZone+4]>0 && GetLeftEnemyCount(xWorldLeftCoord)<m_zones[m_currentZone+6] && sumEnemy<sumMaxEnemy )
			{
				AddEnemy(enemyType, xWorldLeftCoord, GetNearestFreePosY(m_zones[m_currentZone+3], xWorldLeftCoord, false), 1, null);
				m_zones[m_currentZone+10]=Game.m_ptr.lastUpdateTime;
				m_zones[m_currentZone+4]--;
			}
			if(dtApearRight>m_zones[m_currentZone+9] && m_zones[m_currentZone+5]>0 && GetRightEnemyCount(xWorldRightCoord)<m_zones[m_currentZone+7] && sumEnemy<sumMaxEnemy)
			{
				AddEnemy(enemyType, xWorldRightCoord, GetNearestFreePosY(m_zones[m_currentZone+3], xWorldRightCoord, false), 0, null);
				m_zones[m_currentZone+11]=Game.m_ptr.lastUpdateTime;
				m_zones[m_currentZone+5]--;
			}
			if(0==m_zones[m_currentZone+4] && 0==m_zones[m_currentZone+5] &&
					0==GetLeftEnemyCount(xWorldLeftCoord) && 0==GetRightEnemyCount(xWorldRightCoord) )
			{
				// Type 0 marks the zone finished so the search below never picks it again.
				m_zones[m_currentZone+0]=0;
				m_lastZone=m_currentZone;
				m_currentZone=-1;
				m_lastChangeZoneTime=Game.m_ptr.lastUpdateTime;
			}
		}
		if( -1==m_currentZone)
		{
			for(int i=0;i!=m_zones.length/13;i++)
			{
				int offset=i*13;
				if(0!=m_zones[offset+0])
				{
					int dy=m_zones[offset+12];
					Rect zoneRect=new Rect(m_zones[offset+1], m_zones[offset+3]-dy, m_zones[offset+2]-m_zones[offset+1], dy);
					if( zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && ifHeroOnGround())
					{
						// If several zones contain the hero, the last one in the table wins.
						m_currentZone=offset;
						// Resetting both spawn times makes the first enemy wait a full interval
						// after entry.
						m_zones[m_currentZone+10]=Game.m_ptr.lastUpdateTime;
						m_zones[m_currentZone+11]=Game.m_ptr.lastUpdateTime;
					}//end if current
				}//end if non zero
			}
		}//end choose current
		
		
	}

	
	// each movie zone takes 9 ints of m_moviezones
	void UpdateMovieZones()
	{
		if(m_currentMovieZone==-1)
		{
			for(int i=0;i!=m_moviezones.length/9;i++)
			{
				if( 1==m_moviezones[i*9+0] )
				{
					Rect zoneRect=new Rect(m_moviezones[i*9+1], m_moviezones[i*9+3], m_moviezones[i*9+2]-m_moviezones[i*9+1], m_moviezones[i*9+4]-m_moviezones[i*9+3]);

					if(zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && ( m_heroState==11 || m_heroState==10 || m_heroState==60 ) && 0==m_moviezones[i*9+5] )
					{
						// Marked used before playback so the movie plays once per zone.
						m_moviezones[i*9+5]=1;
						m_currentMovieZone=i*9;
						m_currentMovieFile=m_moviezones[i*9+6]+".mov3";
						m_currentMovieID=""+m_moviezones[i*9+7];
						{
							String locatorName="201_"+m_moviezones[m_currentMovieZone+8];
							// The "201_" locator must exist in the level data, or indexing the
							// null result throws.
							int[] arrayFig=(int[]) m_currLevelGeomData.get(locatorName);
							m_heroPosInFirstFrameInMovie_xPos=arrayFig[1];
							m_heroPosInFirstFrameInMovie_yPos=arrayFig[2];
						}
						{
							Anm.prepareMovie(m_currentMovieID,IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT);
							Anm currentMovieAnim=Anm.get(m_currentMovieFile, m_currentMovieID);

							m_cameraPosInFirstFrameInMovie_xPos=Anm.getTrackPos(currentMovieAnim, true, 0, "LOCATOR", true);
							m_cameraPosInFirstFrameInMovie_yPos=Anm.getTrackPos(currentMovieAnim, false, 0, "LOCATOR", true);
							m_cameraPosBeforeBeginPlayInagameMovie_xPos=mCamMovementDataX[0];
							m_cameraPosBeforeBeginPlayInagameMovie_yPos=mCamMovementDataY[0];
						}
						ChangeHeroState(11);
						// The hero turns toward his position in the movie's first frame.
						if(m_heroPosX>m_heroPosInFirstFrameInMovie_xPos)
						{
							m_heroDirection=0;
						}
						else
						{
							m_heroDirection=1;
						}
						setState(10);
					}
				}
			}//end for
		}//-1==m_currentMovieZone
	}

	
	void UpdateTextZones()
	{
		//textzones table, 7 ints per zone:
		// 0	zone active
		// 1	xMin
		// 2	xMax
		// 3	yMin
		// 4	yMax
		// 5	already used 0/1
		// 6	textID
		for(int i=0;i!=m_textzones.length/7;i++)
		{
			// Text zones trigger only in game state 0, so never during a movie or another dialog.
			if( 1==m_textzones[i*7+0] && 0==m_state)
			{
				Rect zoneRect=new Rect(m_textzones[i*7+1], m_textzones[i*7+3], m_textzones[i*7+2]-m_textzones[i*7+1], m_textzones[i*7+4]-m_textzones[i*7+3]);
				//активировать
				if(zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && (m_heroState==11 || m_heroState==10 || m_heroState==60) && 0==m_textzones[i*7+5] )
				{
					int dialogNode=m_textzones[i*7+6];
					m_textzones[i*7+5]=1;
					m_currentTextID=dialogNode;
					setState(14);
					GUI.m_ptr.setState(GUI.GUI_STATE_BRIEFING);
					// Weapon 4 gets its own idle state while the text is shown.
					if(m_hero_weapon!=4)
					{
						ChangeHeroState(10);
					}
					else
					{
						ChangeHeroState(59);
					}
					Game.m_ptr.pause();
				}
			}
		}
	}

    int ACHIEV_ID_SEAT;

    int ACHIEV_ID_ATHLETE;

    int ACHIEV_ID_DESTRUCTION_WORKERS_VICTOR;

    int ACHIEV_ID_PSYCHO_DELICS_VICTOR;

    int ACHIEV_ID_HOT_FLASHS_VICTOR;

    int ACHIEV_ID_CONDUCTORS_VICTOR;

    int ACHIEV_ID_HERO_OF_METRO_CITY;

    int ACHIEV_ID_SPECTATOR;

    
    public void DrawDebugInfo(Graphics gr)
    {
    }

    
    /**
     * Fills coord as [minX, maxX, minY, maxY], starting from the full map. Geometry entries carry
     * x at index 1 and y at index 2.
     */
    void GetBoundValueForCamera(int[] coord)
    {
		coord[0] = 0;
		coord[1] = Map.getWidth();
		coord[2] = 0;
		coord[3] = Map.getHeight();
    	
		// Index -1 means no zone. Otherwise the zone's X limits sit at m_zones[zone+1] and
		// m_zones[zone+2].
		if (m_currentZone != -1) {
			coord[0] = m_zones[m_currentZone + 1];
			coord[1] = m_zones[m_currentZone + 2];
		}
		
		// Level type 1 may raise the top limit from the "cam" entry; type 6 may replace minX, maxX
		// and maxY from CAM1, CAM2 and CAM3. A missing entry keeps the default.
		if (m_currLevelType == 1) {
			if (m_currLevelGeomData.containsKey("cam"))
			{
				int[] arrayFig = (int[]) m_currLevelGeomData.get("cam");
				coord[2] = arrayFig[2];
			}
		}
		
		if (m_currLevelType == 6)
		{
			if (m_currLevelGeomData.containsKey("CAM1"))
			{
				int[] arrayFig = (int[]) m_currLevelGeomData.get("CAM1");
				coord[0] = arrayFig[1];
			}
			
			if (m_currLevelGeomData.containsKey("CAM2"))
			{
				int[] arrayFig = (int[]) m_currLevelGeomData.get("CAM2");
				coord[1] = arrayFig[1];
			}
			
			if (m_currLevelGeomData.containsKey("CAM3"))
			{
				int[] arrayFig = (int[]) m_currLevelGeomData.get("CAM3");
				coord[3] = arrayFig[2];
			}
		}
    }

    
    boolean ifHeroInvulnrable()
    {
    	// True for INVULNRABLE_TIME after m_hero_begin_invulnerableTime, in lastUpdateTime units.
    	// With a start at 5000, this holds through 6999. It is also true in hero states 41, 43, 59
    	// and 60, whatever the time.
    	if (Game.m_ptr.lastUpdateTime - m_hero_begin_invulnerableTime < INVULNRABLE_TIME 
    			|| m_heroState == 41 ||
    			m_heroState == 43 ||
    			m_heroState == 59 || m_heroState == 60)
    		return true;
    	else
    		return false;
    }

    
    final int TELEKINESIS_DX;

    final int TELEKINESIS_DY;

    final int TELEKINESIS_BOUND;


    public void setState(int state) {
    	// Read the old state before overwriting so m_prevState and the in-game menu return state
    	// both see the state being left.
    	int prevState = m_state;
    	m_prevState = prevState;
        m_state = state;
        
    	m_beginStateTime = Game.m_ptr.lastUpdateTime;
    	if (state == 17)
    	{
    		// Remembered so the game can return to the state active before the in-game menu
    		// opened.
    		m_stateBeforeIngameMenu = prevState;
    		GUI.m_ptr.setState(GUI.GUI_STATE_SELECT_ITEMS);
    	}
    		
    	if (m_state == 4 || m_state == 13 || m_state == 22
    			|| m_state == 26) {
			m_YesNoPosition = 0;
			SoundManager.play(IGame.SND_LOSS);
		}
    	
    	
        if (state == 8 || state == 12 || state == 21
        		|| state == 28 || state == 24 || state == 25
        		|| state == 19) 
        {
        	SoundManager.play(IGame.SND_WIN);
        }
        
        // Telekinesis is only set up when entered from state 0; entering 15 from any other state
        // keeps the old position and bounds.
        if (state == 15 && prevState == 0) {
            if (m_heroDirection == 0)
                    m_telekinesisPosX = m_heroPosX - HERO_TELEKINESIS_START_OFFSET_X;
            else
                    m_telekinesisPosX = m_heroPosX + HERO_TELEKINESIS_START_OFFSET_X;
            m_telekinesisPosY = m_heroPosY - HERO_TELEKINESIS_START_OFFSET_Y;
            m_telekinesisCameraPosX = m_telekinesisPosX;
            m_telekinesisCameraPosY = m_telekinesisPosY;
            
            // The camera box is the telekinesis area shrunk by one screen size. Its origin is
            // offset by the SCREEN_WIDTH2/SCREEN_HEIGHT2 values and its size reduced by
            // SCREEN_WIDTH/SCREEN_HEIGHT.
            m_telekinesisCameraBound = new Rect(m_heroPosX - TELEKINESIS_DX / 2 + IScreen.SCREEN_WIDTH2, 
            		m_heroPosY - TELEKINESIS_DY / 2 + IScreen.SCREEN_HEIGHT2, 
            		TELEKINESIS_DX - IScreen.SCREEN_WIDTH, TELEKINESIS_DY - IScreen.SCREEN_HEIGHT);
            
            // Inset is TELEKINESIS_BOUND on the left, top and right but twice that at the bottom,
            // because the height loses three bounds. With DX 300, DY 200 and BOUND 10 around a
            // hero at (0,0), x runs from -140 to 140 and y from -90 to 80.
            m_telekinesisBound = new Rect(m_heroPosX - TELEKINESIS_DX / 2 + TELEKINESIS_BOUND, 
            		m_heroPosY - TELEKINESIS_DY / 2 + TELEKINESIS_BOUND, 
            		TELEKINESIS_DX - TELEKINESIS_BOUND * 2, TELEKINESIS_DY - TELEKINESIS_BOUND * 3);
            
            // Must run after the position is set above, because setTelekinesisState snapshots
            // m_telekinesisPosX/Y as the state's starting point.
            setTelekinesisState(1);
        } 
        
        if (state == 7)
        {
        	m_boss1_cameraPosBeforeLevelExplosion_xPos = mCamMovementDataX[0];
        	m_boss1_cameraPosBeforeLevelExplosion_yPos = mCamMovementDataY[0];
        	
        	// State 7 requires the level geometry to hold a "bomb" entry with x at index 1 and y
        	// at index 2, and mCamMovementDataX/Y to have at least one element.
        	int[] arrayFig = 
        		(int[]) m_currLevelGeomData.get("bomb");
        	
        	int xPos = arrayFig[1];
        	int yPos = arrayFig[2];
        	
        	m_boss1_cameraPosLevelExplosion_xPos = xPos;
        	m_boss1_cameraPosLevelExplosion_yPos = yPos;
        }
        
        // Restarts movie timing from the moment state 5 is entered.
        if (state == 5) {
                m_lastUpdateMovieTime = Game.m_ptr.lastUpdateTime;
        }
    }


    public void setTelekinesisState(int state) {
    	// Entering state 6 costs weapon energy. If the hero cannot afford it, nothing changes:
    	// state, begin time and begin position all stay as they were. With energy 30 and a cost of
    	// 50, the call does nothing.
    	if (state != 6 || m_heroEnergy >= GetEnergyCostForWeapon(m_hero_weapon))
    	{
    		if (state == 6)
    		{
                m_heroEnergy -= GetEnergyCostForWeapon(m_hero_weapon);
                // The check above keeps energy at 0 or more here; the clamp also caps it at 10000.
                m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
    		}
    		
    		m_telekinesisState = state;
    		m_telekinesisStateBeginTime = Game.m_ptr.lastUpdateTime;
    		m_telekinesisBeginStatePosX = m_telekinesisPosX;
    		m_telekinesisBeginStatePosY = m_telekinesisPosY;
    	}
    }

    
    public void setTrainSightState(int state) {
    	// Snapshots the start time and sight position for the new state.
    	m_trainSightState = state;
        m_trainSightStateBeginTime = Game.m_ptr.lastUpdateTime;
        m_trainSightBeginStatePosX = m_trainSightPosX;
        m_trainSightBeginStatePosY = m_trainSightPosY;
    }


    public void switchHeroWeapon() {
    	int levelCount = GUI.m_ptr.GetLevelCountByLevelTimelineIndex(m_currentLevel);
    	int weaponCount = 1;
    	if (levelCount >= 0 && levelCount < m_hero_weapon_appearance.length)
    	{
    		weaponCount = m_hero_weapon_appearance[levelCount];
    	}
    	
    	m_hero_weaponIndex++;
    	// If the level index is outside the appearance table, only one weapon slot is available
    	// and the index always wraps to 0.
    	if (m_hero_weaponIndex >= weaponCount)
    		m_hero_weaponIndex = 0;
    	
    	
    	int newWeapon = m_all_hero_weapons[m_hero_weaponIndex];
    	
    	if (newWeapon == 3)
    	{
            if (m_heroState == 10
    				&& m_heroCatchedMovingObjectId == -1
                    && m_state == 0) {
                    m_hero_weapon = newWeapon;
                    setState(15);
                } else {
                	// Step back so the switch is refused and the index stays on the weapon held
                	// before this call.
                	m_hero_weaponIndex--;
                }
    	}
    	
    	if (newWeapon == 0)
    	{
    		m_hero_weapon = newWeapon;
            // Choosing weapon 0 forces hero state 10 and game state 0, leaving any telekinesis
            // state.
            ChangeHeroState(10);
            setState(0);
    	}
    	
    	if (newWeapon == 1)
    	{
    		m_hero_weapon = newWeapon;
    	}

    	if (newWeapon == 2)
    	{
    		m_hero_weapon = newWeapon;
    	}
    	
    	if (newWeapon == 4)
    	{
            if (m_heroState == 10
                    && m_heroCatchedMovingObjectId == -1
                    && (m_state == 0 || m_state == 15)) {
                        m_hero_weapon = newWeapon;
                        ChangeHeroState(59);
                        setState(0);
            } else {
                    m_hero_weaponIndex--;
            }
    	}
    }

    
    /**
     * Each achievement fires at most once. When several fire in one call, the last one assigned
     * wins m_currentAchievementType and its begin time. The blocks that only set the reached flag
     * are recorded without being announced.
     */
    public void UpdateAchievments() {
    	if (!m_achievementsReached[ACHIEV_ID_TELEKINETIK]) {
            // Thresholds are strict: the count must reach 101, not 100.
            if (m_achievementData_TelekineticCount > 100) {
                m_achievementsReached[ACHIEV_ID_TELEKINETIK] = true;
                m_currentAchievementType = ACHIEV_ID_TELEKINETIK;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_ACROBAT]) {
            if (m_achievementData_AcrobatCount > 1000) {
                m_achievementsReached[ACHIEV_ID_ACROBAT] = true;
                m_currentAchievementType = ACHIEV_ID_ACROBAT;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_INVENTIVE_GENIUS]) {
            int counter = 0;
            // If m_weaponUpgradeLevel is empty, counter and length are both 0, so this is awarded
            // at once. The array must be non-null here.
            for (int i = 0; i != m_weaponUpgradeLevel.length; ++i)
            {
            	if (m_weaponUpgradeLevel[i] == 4)
            		counter++;
            }
            
            if (counter == m_weaponUpgradeLevel.length)
            {
                    m_achievementsReached[ACHIEV_ID_INVENTIVE_GENIUS] = true;
                    m_currentAchievementType = ACHIEV_ID_INVENTIVE_GENIUS;
                    m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_GENIUS]) {
            int counter = 0;
            for (int i = 0; i != m_weaponUpgradeLevel.length; ++i)
            {
            	if (m_weaponUpgradeLevel[i] == 4)
            		counter++;
            }
            
            if (counter >= 3)
            {
                    m_achievementsReached[ACHIEV_ID_GENIUS] = true;
                    m_currentAchievementType = ACHIEV_ID_GENIUS;
                    m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_BRILLIANT_DRIVER]) {
            if (!m_achievementIfDamageOnRaceLevel 
                    && (m_state == 12 
                    || m_state == 21)) {
                    m_achievementsReached[ACHIEV_ID_BRILLIANT_DRIVER] = true;
                    m_currentAchievementType = ACHIEV_ID_BRILLIANT_DRIVER;
                    m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
    	    }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_GENIUS_OF_SURVIVAL]) {
            if (!m_achievementIfRestartLevel && m_state == 8) {
                m_achievementWinLevelWithOutRestart[m_currentLevel] = true;
                if (m_hardLevel == 2)
                {
                        m_achievementWinLevelWithOutRestartHardLevel[m_currentLevel] = true;
                        m_achievementsReached[ACHIEV_ID_GENIUS_OF_SURVIVAL] = true;
                        m_currentAchievementType = ACHIEV_ID_GENIUS_OF_SURVIVAL;
                        m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
                }
            }
    	}
    	
        // Per-level wins without restart are recorded on every state 8, even after
        // GENIUS_OF_SURVIVAL is reached. GREAT_PLAYER and MEGAPLAYER below depend on these flags.
        if (!m_achievementIfRestartLevel && m_state == 8)
        {
                m_achievementWinLevelWithOutRestart[m_currentLevel] = true;
                if (m_hardLevel == 2)
                {
                        m_achievementWinLevelWithOutRestartHardLevel[m_currentLevel] = true;
                }
        }

    	if (!m_achievementsReached[ACHIEV_ID_COLLECTOR]) {
            int count = GetEnergyItemsOnMap();
            if (count == 0 && m_state == 8) 
            {
                    m_achievementsReached[ACHIEV_ID_COLLECTOR] = true;
                    m_currentAchievementType = ACHIEV_ID_COLLECTOR;
                    m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
        {
        	int count = GetEnergyItemsOnMap();
        	if (count == 0 && m_state == 8) 
            {
        		m_achievementFindEnergyOnAllLevel[m_currentLevel] = true;
            }
        }
    	
    	if (!m_achievementsReached[ACHIEV_ID_SHOOTER]) {
            if (m_achievementData_ShootingCount > 10) {
                m_achievementsReached[ACHIEV_ID_SHOOTER] = true;
                m_currentAchievementType = ACHIEV_ID_SHOOTER;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_SHARPSHOOTER]) {
            if (m_achievementData_ShootingCount > 25) {
                m_achievementsReached[ACHIEV_ID_SHARPSHOOTER] = true;
                m_currentAchievementType = ACHIEV_ID_SHARPSHOOTER;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_GREAT_SHARPSHOOTER]) {
            if (m_achievementData_ShootingCount > 100) {
                m_achievementsReached[ACHIEV_ID_GREAT_SHARPSHOOTER] = true;
                m_currentAchievementType = ACHIEV_ID_GREAT_SHARPSHOOTER;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_BRILLIANT_SHARPSHOOTER]) {
            if (m_achievementData_ShootingCount > 500) {
                m_achievementsReached[ACHIEV_ID_BRILLIANT_SHARPSHOOTER] = true;
                m_currentAchievementType = ACHIEV_ID_BRILLIANT_SHARPSHOOTER;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_SEAT]) {
            if (m_achievementData_SeatCount > 250) {
                m_achievementsReached[ACHIEV_ID_SEAT] = true;
                m_currentAchievementType = ACHIEV_ID_SEAT;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_ATHLETE]) {
            if (m_achievementData_SeatCount > 500) {
                m_achievementsReached[ACHIEV_ID_ATHLETE] = true;
                m_currentAchievementType = ACHIEV_ID_ATHLETE;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_DESTRUCTION_WORKERS_VICTOR]) {
            if (m_heroState == 49 && m_currLevelType == 1) {
                m_achievementsReached[ACHIEV_ID_DESTRUCTION_WORKERS_VICTOR] = true;
                m_currentAchievementType = ACHIEV_ID_DESTRUCTION_WORKERS_VICTOR;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_PSYCHO_DELICS_VICTOR]) {
            if (m_state == 19) {
                m_achievementsReached[ACHIEV_ID_PSYCHO_DELICS_VICTOR] = true;
                m_currentAchievementType = ACHIEV_ID_PSYCHO_DELICS_VICTOR;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_HOT_FLASHS_VICTOR]) {
            if (m_state == 12) {
                m_achievementsReached[ACHIEV_ID_HOT_FLASHS_VICTOR] = true;
                m_currentAchievementType = ACHIEV_ID_HOT_FLASHS_VICTOR;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_CONDUCTORS_VICTOR]) {
            if (m_heroState == 49 && m_currLevelType == 6) {
                m_achievementsReached[ACHIEV_ID_CONDUCTORS_VICTOR] = true;
                m_currentAchievementType = ACHIEV_ID_CONDUCTORS_VICTOR;
                m_currentAchievementBeginTime = Game.m_ptr.lastUpdateTime;
            }
    	}
    	
    	if (!m_achievementsReached[ACHIEV_ID_HERO_OF_METRO_CITY]) {
            if (m_heroState == 49 && m_currLevelType == 6) {
                    m_achievementsReached[ACHIEV_ID_HERO_OF_METRO_CITY] = true;
            }
    	}
    	
        if (!m_achievementsReached[ACHIEV_ID_GREAT_PLAYER])
        {
            boolean ifNotWin = false;
            
            // Only level types 0 and 9 take part. If m_levels has none of them, the achievement is
            // granted immediately. Each per-level flag array must be at least m_levels.length
            // long.
            for (int i = 0; i != m_levels.length; ++i)
            {
                    int type = ((Integer)m_levels[i][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
                    
                    if ((type == 0 || type == 9) && !m_achievementWinLevelWithOutRestart[i])
                            ifNotWin = true;
            }
            
            // Unlike MEGAPLAYER, this one also requires m_hardLevel to be 2 at the moment of the
            // check.
            if (!ifNotWin && m_hardLevel == 2)
            {
                    m_achievementsReached[ACHIEV_ID_GREAT_PLAYER] = true;
            }
        }
        
        if (!m_achievementsReached[ACHIEV_ID_MEGAPLAYER])
        {
            boolean ifNotWin = false;
            
            for (int i = 0; i != m_levels.length; ++i)
            {
                    int type = ((Integer)m_levels[i][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
                    
                    if ((type == 0 || type == 9) && !m_achievementWinLevelWithOutRestartHardLevel[i])
                            ifNotWin = true;
            }
            
            if (!ifNotWin)
            {
                    m_achievementsReached[ACHIEV_ID_MEGAPLAYER] = true;
            }
        }
        
        if (!m_achievementsReached[ACHIEV_ID_BRILLIANT_COLLECTOR])
        {
        	boolean ifNotCollect = false;
            
            for (int i = 0; i != m_levels.length; ++i)
            {
                    int type = ((Integer)m_levels[i][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
                    
                    if ((type == 0 || type == 9) && !m_achievementFindEnergyOnAllLevel[i])
                            ifNotCollect = true;
            }
            
            if (!ifNotCollect)
            {
                    m_achievementsReached[ACHIEV_ID_BRILLIANT_COLLECTOR] = true;
            }
        }
        
        // Set before the SPECTATOR check below so the current level is included in the same call.
        if (m_state == 8
                        && !m_achievementIfSkipMovieOnThisLevel)
        {
        	m_achievementNotSkipMoviesOnAllLevel[m_currentLevel] = true;
        }
        
        if (!m_achievementsReached[ACHIEV_ID_SPECTATOR])
        {
            boolean ifNotSkip = false;
            
            for (int i = 0; i != m_levels.length; ++i)
            {
                    int type = ((Integer)m_levels[i][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
                    
                    if ((type == 0 || type == 9) && !m_achievementNotSkipMoviesOnAllLevel[i])
                            ifNotSkip = true;
            }
            
            if (!ifNotSkip)
            {
                    m_achievementsReached[ACHIEV_ID_SPECTATOR] = true;
            }
        }
    }


    public void StartNewGameFromMenu() {
    	// Level type 2 starts in state 11 instead of the usual state 0.
    	if (m_currLevelType != 2)
    	{
	    	setState(0);
    	}
    	else
    	{
	    	setState(11);
    	}
    }

    boolean m_achievementWinLevelWithOutRestart[], 
            m_achievementWinLevelWithOutRestartHardLevel[],
            m_achievementFindEnergyOnAllLevel[],
            m_achievementNotSkipMoviesOnAllLevel[];

    
    /**
     * Field order here must match loadGame exactly: the record stores plain values with no tags,
     * so changing the order on only one side misreads every later field.
     */
    public void saveGame() 
    {
        Tools.openOutput();
    
        try 
        {
            Tools.writeBooleanArray(m_achievementsReached);
            Tools.writeInt(m_achievementData_AcrobatCount);
            Tools.writeInt(m_achievementData_ShootingCount);
            Tools.writeInt(m_achievementData_SeatCount);
            Tools.writeBooleanArray(m_achievementWinLevelWithOutRestart);
            Tools.writeBooleanArray(m_achievementWinLevelWithOutRestartHardLevel);
            Tools.writeBooleanArray(m_achievementFindEnergyOnAllLevel);
            Tools.writeBooleanArray(m_achievementNotSkipMoviesOnAllLevel);
            Tools.writeInt(m_maxLevel);
            Tools.writeIntArray(m_weaponUpgradeLevel);            
            Tools.writeInt(m_hardLevel);
            Tools.writeInt(m_WeaponUpgradePoints);
            Tools.writeInt(m_scoreTotal);
            Tools.flushOutput("SAVE", 1);
        } 
        catch (IOException e) {
        }
    }

    
	public void clearNewGameData()
	{	    	    
        // weapon upgrades are only reset while the last level has not been reached
        if (m_maxLevel<m_levels.length-1)
        {    
	    	m_weaponUpgradeLevel = new int[5];
	    	for(int i=0; i!=m_weaponUpgradeLevel.length; i++)
	    	{
	    		m_weaponUpgradeLevel[i]=0;
	    	}
	    	m_WeaponUpgradePoints = 0;
        }
	    
        // Reset to 0, not to the field's initial value of 1.
        m_maxLevel = 0;
        m_scoreTotal = 0;
	}

    
    public boolean loadGame() 
    {
        boolean bSuccessfullyLoaded = false;
        if (Tools.openRMSInput("SAVE", 1)) 
        {
            try 
            {
                // Reads mirror the write order in saveGame; each array takes its length from the
                // stored record, not from the 22-entry default.
                m_achievementsReached      = Tools.readBooleanArray();
                m_achievementData_AcrobatCount = Tools.readInt();
                m_achievementData_ShootingCount = Tools.readInt();
                m_achievementData_SeatCount = Tools.readInt();
                
                m_achievementWinLevelWithOutRestart      = Tools.readBooleanArray();
                m_achievementWinLevelWithOutRestartHardLevel      = Tools.readBooleanArray();
                m_achievementFindEnergyOnAllLevel = Tools.readBooleanArray();
                m_achievementNotSkipMoviesOnAllLevel = Tools.readBooleanArray();
                m_maxLevel                    = Tools.readInt();  
                m_weaponUpgradeLevel          = Tools.readIntArray();  
                m_hardLevel                   = Tools.readInt(); 
                m_WeaponUpgradePoints = Tools.readInt();
                m_scoreTotal = Tools.readInt();
        
                
                bSuccessfullyLoaded = true;
            } 
            catch (IOException e) {
            }
            
            // Reached whether or not a read failed, so the input is always closed; after a
            // failure, fields read before it keep their loaded values.
            Tools.closeInput();
        }  
        else 
        {
        	System.out.println("saveGame: ");
        	// With no stored record, the current in-memory values are written so the next load
        	// finds one; this call still returns false.
        	saveGame();
        }
        return bSuccessfullyLoaded;
    }

}
