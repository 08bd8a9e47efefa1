package ru.ralvivo.mm;

import java.util.Random;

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
	
	/**
	 * Starts null, so readers must handle null until an instance is stored here.
	 */
	public static MegamindGame m_ptr = null;
	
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
	 * These are blank finals. Java requires each of them to be assigned exactly once in every
	 * constructor, and none can change afterwards.
	 */
	final int CORNER_LEFT;
	final int CORNER_RIGHT;
	
	final int HERO_STATE_STAY_IDLE;
	final int HERO_STATE_RUN;
	final int HERO_STATE_SMALL_CLIMB;
	final int HERO_STATE_JUMP_START;
	final int HERO_STATE_JUMP_UP;
	final int HERO_STATE_JUMP_CHANGE_DIR;
	final int HERO_STATE_JUMP_DOWN;
	final int HERO_STATE_JUMP_LAND;
	final int HERO_STATE_JUMP_DROP;
	final int HERO_STATE_HITCH_BEGIN_UP;
	final int HERO_STATE_HITCH_BEGIN_DOWN;
	final int HERO_STATE_HITCH_IDLE;
	final int HERO_STATE_HITCH_LIFT;
	final int HERO_STATE_HITCH_JUMPOUT_DOWN;
	final int HERO_STATE_HITCH_JUMPOUT_UP;
	final int HERO_STATE_HITCH_FROM_IDLE;
	final int HERO_STATE_JUMP_ON_SITE_START;
	final int HERO_STATE_JUMP_ON_SITE_UP;
	final int HERO_STATE_JUMP_ON_SITE_CHANGE_DIR;
	final int HERO_STATE_JUMP_ON_SITE_DOWN;
	final int HERO_STATE_JUMP_ON_SITE_LAND;
	final int HERO_STATE_JUMP_ON_SITE_DROP;
	final int HERO_STATE_JUMP_FROM_WALL_UP;
	final int HERO_STATE_RUN_BREAK;
	final int HERO_STATE_BORDER_MOVEMENT; 
	final int HERO_STATE_SEAT;
	final int HERO_STATE_SHOOTING;
	final int HERO_STATE_END_SHOOTING_WEAPON1;
	final int HERO_STATE_TURN_SWITCHER; 
	final int HERO_STATE_TURN_SWITCHER_ON_PLATFORM;
	final int HERO_STATE_HIT_REACTION;
	final int HERO_STATE_JUMP_DROP_HITED;
	final int HERO_STATE_KICK_ELECTRO; 
	final int HERO_STATE_DEATH_DROP;
	final int HERO_STATE_DYING_GREEN;
	final int HERO_STATE_DYING_DROP;
	final int HERO_STATE_DYING_COMMON;
	final int HERO_STATE_RELOAD_BOMB;
	final int HERO_STATE_WIN_LEVEL;
	final int HERO_STATE_RACE_DRIVE;
	final int HERO_STATE_RACE_DRIVE_LEFT;
	final int HERO_STATE_RACE_DRIVE_RIGHT;
	final int HERO_STATE_RACE_DRIVE_UP;
	final int HERO_STATE_RACE_DRIVE_DOWN;
	final int HERO_STATE_RACE_SHOOTED;
	final int HERO_STATE_RACE_DEATH;
	final int HERO_STATE_RACE_DRIVE_AWAY;
	final int HERO_STATE_DYING_ELECTRO;
	final int HERO_STATE_JUMP_LAND_DEATH; 
	final int HERO_STATE_STAY_INSPHERE_IDLE;  
	final int HERO_STATE_INSPHERE_RUN;
	final int HERO_STATE_TRAIN_NORMAL; 
	final int HERO_STATE_TRAIN_SHOOTING;
	final int HERO_STATE_TRAIN_SHIELD;
	
	final int HERO_SENSOR_DOWN_LEFT;
	final int HERO_SENSOR_DOWN_RIGHT;
	final int HERO_SENSOR_MIDDLE_LEFT;
	
	/**
	 * Camera state is static, so every instance shares one copy rather than holding its own.
	 */
	static byte mNeedCamMoveX = 0;
	static byte mNeedCamMoveY = 0;
	static int mWantCamX = 0;
	static int mWantCamY = 0;
	
	static int CAM_ACCEL = 270;                                //Этот параметр отвечает за разгон камеры
	static byte STOP_ACCURACY = 1;                        //Этот параметр показывает, с какой погрешностью камера достигла "будущих" координат
	static int MOVEMENT_SCALE = 1000;
	static int CAM_MAX_SPEED = 190;                            //Это - максимальная скорость, которую развивает камера
	/**
	 * Lower bound for camera speed: 50, against the maximum of 190 above.
	 */
	static int CAM_MIN_SPEED = 50;    
	static int CAM_PRYG_SPEED = 115;
	static int CAM_TRY_CATCH_MOVING_OBJECT_SPEED = 200;
	static int CAM_WALK_SPEED = 130;
	static int CAM_CHANGEDIR_SPEED = 130;
	static int CAM_FALL_SPEED = 160;
	static int CAM_FOLLOW_ACCEL = 400; 
	
	/**
	 * The same blank-final rule as for the hero states above applies here, even though this one is
	 * declared apart from them.
	 */
	final	int HERO_STATE_HITCH_BEGIN_JUMP_FROM_WALL;
	
	static long mCamTimer = 0;
	static int mCamMaxSpeed;
    
	/**
	 * The tuning values from here on are instance fields rather than constants, so each game
	 * object carries its own copy and can change it.
	 */
	long HERO_SPEED_DX = 12500;
    long HERO_SPEED_DY = 13000;
    
    long HERO_CAR_SPEED_DX = 12500;
    long HERO_CAR_SPEED_DY = 13000;
    
    long HERO_TELEKINESIS_SPEED_DX = 18500;
	long HERO_TELEKINESIS_SPEED_DY = 18000;
	
	long HERO_TRAIN_SIGHT_SPEED_DX = 10500;               
	long HERO_TRAIN_SIGHT_SPEED_DY = 10000;
	
	long WEAPON1_SHOOTING_TIME = 1000;
	
	long ENEMY1_SPEED = 3500; 
	long ENEMY1_FLYAWAY_SPEED = 23500;
	long ENEMY1_SHOOT_RELAX_TIME = 6000;
    long ENEMY2_SHOOT_RELAX_TIME = 4000;
    long ENEMY3_SHOOT_RELAX_TIME = 4000;
    
    long ENEMY1_SHOOT_BULLET_TIME = 850;
    long ENEMY2_SHOOT_BULLET_TIME = 500;
    long ENEMY3_SHOOT_BULLET_TIME = 400;
    long ENEMY6_HIT_RELAX_TIME = 4000;
    long ENEMY6_SPEED = 4000;      
    long ENEMY6_HIT_TIME = 1500;    
    
    long ENEMY8_BOSS1_SPEED = 5000; 
	long ENEMY8_BOSS1_HELI_TIME = 2000;
	long ENEMY8_BOSS1_RELAX_TIME = 6000; 
	long ENEMY8_BOSS1_DROP_BARREL_TIME = 700; 
	long ENEMY8_BOSS1_BARREL_TIME = 8000; 
	long ENEMY8_BOSS1_ADD_EXPLOSION_TIME = 100;
	
	long ENEMY10_SPEED = 3500;      
	
	long ENEMY13_SHOOT_RELAX_TIME = 2000;
	long ENEMY13_SHOOT_BULLET_TIME = 200;
	
	long ENEMY15_SPEED = 4500; 
	
	long ENEMY17_SPEED = 4000; 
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
	
	long ENEMY22_CAR_SPEED = 4000;
	long ENEMY22_SHOOT_RELAX_TIME = 4000;
	long ENEMY22_CAR_SPEED_AWAY = 22000;
	
	long HERO_JUMP_SPEED_DY = 13500;
	long HERO_JUMP_SPEED_DX = 12000;
	long HERO_JUMP_UP_TIME = 200;
	long HERO_JUMP_UP_ON_SITE_TIME = 300; 
	
	
	long HERO_JUMP_FROM_WALL_SPEED_DY = 12000;  
	long HERO_JUMP_FROM_WALL_SPEED_DX = 9000;    
	long HERO_JUMP_UP_FROM_WALL_TIME = 700; 
	
	long HERO_FREE_DROP_SPEED_DX= 5000;
	long HERO_RUN_BREAK_SPEED_DX = 5500;
	long HERO_RUN_BREAK_TIME = 350;    
	long HERO_BREAK_ANIMATION_ACTIVATION_TIME = 300;     
	long INVULNRABLE_TIME = 2000;                           
	
	int WEAPON1_GROW_TIME = 300;
	int WEAPON2_BULLET_ADD_DELAY_TIME = 150;
	int ZONE_WEAPON_SLOW_ADDEFFECT_TIME = 100;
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
	
	
	int MOVING_OBJECTS_TYPE1_SPEED = 20000;
	int ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED = 20000;
	int ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = 40000;
	int ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = 22000;
	int ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = 12000;
	int MOVING_OBJECTS_TIME_STAY_ON_ENDING = 2000;
    long LEVEL_BOSS1_BOMB_RELOAD_SPEED = 5;                             //скорость перезарядки
    /**
     * The load rate is one fifth of the reload rate of 5 above.
     */
    long LEVEL_BOSS1_BOMB_LOAD_SPEED = 1; 
    int FOLOW_CAMERAUPDATE_INTERVAL =1000; 
    
    long BULLET_ONE_SPEED = 10000;
    long BULLET_BARREL_SPEED = 9000;
    long BULLET_RAIN_SPEED = 9000;
    long BULLET_BOSS_TRAIN_SPEED = 16000;
    
    int BULLET_ISO_SPEED = 4;
    int BULLET2_ISO_SPEED = 6;
    int BULLET3_ISO_SPEED = 6;
    int BULLET4_ISO_SPEED = 7;
    
    long BULLET_HERO_GREEN_VX = 2000;
	long BULLET_HERO_GREEN_VY = 3000;
	long BULLET_HERO_GREEN_AY = 18;
	long BULLET_HERO_GREEN_VY_FREE_FALL = 4000;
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
    
    public static int m_currentLevel = 0;
    public static int m_maxLevel = 1;
    
    /**
     * Eight locator names: four "ML" entries at indexes 0 to 3, then four "MR" entries at indexes
     * 4 to 7.
     */
    static String[] locatorsMegamindTypes = 
    { 
    	"ML1", "ML2", "ML3", "ML4",
    	"MR1", "MR2", "MR3", "MR4"
    };        

    static int[] m_massCameraEfectDX;
    static int[] m_massCameraEfectDY;
    
    public static int m_all_hero_weapons[];
    public static int m_hero_weapon_appearance[];
    
    private String[] m_ActionTrackStrings;
    private int[]    m_ActionTrackTimes;

    private Object[] m_LevelPassMap;
    private int m_PassWidth;
    private int m_PassHeight;
    private int m_PassCellSize;

    private int    m_NumCurDialog;
    
    
    private int[] m_zones;
    private int[] m_weaponZoneObjects;
    private int[] m_bonusObjects;
    private int[] m_switchObjects;
    private int[] m_doorsObjects;
    private int[] m_enemies;
    private int[] m_enemyBullets;
    private int[] m_heroBullets;
    private int[] m_raceMiniGameBullets;
    private int[] m_textzones;
    private int[] m_moviezones;
    private int[] m_effects;
    private int[] m_zonesCheckPoint;
    private int[] m_enemiesCheckPoint;
    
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
     * The achievement flag arrays are not allocated by their declarations and stay null until
     * assigned.
     */
    boolean m_achievementNotSkipMoviesOnAllLevel[];
    boolean m_achievementFindEnergyOnAllLevel[];
    boolean m_achievementWinLevelWithOutRestart[];
    boolean m_achievementWinLevelWithOutRestartHardLevel[];
    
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
    
    
}
