package ru.ralvivo.mm;

import android.graphics.Rect;

/**
 * Holds the tuning values for the game. The field initializers are defaults, and
 * initVgaScreenConsts overwrites most of them, so read a value only after that method has run when
 * the VGA layout is in use.
 */
public class MegamindGame implements IMegaMindGame {
	
	/**
	 * These camera speeds are static, so initVgaScreenConsts changes them for every instance, not
	 * just the one it is called on.
	 */
	static int CAM_MAX_SPEED            = 190; // max speed for all direction cam moving
	static int CAM_MIN_SPEED            = 50;  // min speed for all direction cam moving
	static int CAM_PRYG_SPEED           = 115;  // cam speed when hero is jumping
	static int CAM_TRY_CATCH_MOVING_OBJECT_SPEED  = 200;  // cam speed trying to catch moving object
	static int CAM_WALK_SPEED           = 130;  // cam speed when hero is walking forward
	static int CAM_CHANGEDIR_SPEED      = 130;  // cam speed when hero changed direction
	static int CAM_FALL_SPEED           = 160;  // cam speed when hero is falling
	static int CAM_FOLLOW_ACCEL         = 400;  // camera destination point accel.
	
	long HERO_SPEED_DX                  = 12500; // fine speed for Hero (fixed point)
	long HERO_SPEED_DY                  = 13000; // fine speed for Hero (fixed point)
	long HERO_CAR_SPEED_DX              = 12500; // fine speed for Hero car (fixed point)
	long HERO_CAR_SPEED_DY              = 13000; // fine speed for Hero car (fixed point)
	long HERO_TELEKINESIS_SPEED_DX      = 18500; // fine speed for Hero telekinesis move (fixed point)
	long HERO_TELEKINESIS_SPEED_DY      = 18000; // fine speed for Hero telekinesis move (fixed point)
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
	
	long  HERO_JUMP_SPEED_DY            = 13500; // start jump speed (fixed point)
	long  HERO_JUMP_SPEED_DX            = 12000; // start jump speed forward (fixed point)
	long  HERO_JUMP_UP_TIME             = 200;   // time for jumping up (delay for slow down in jumping)
	long  HERO_JUMP_UP_ON_SITE_TIME     = 300;   // time for jumping up on site (no forward movie)
	long  HERO_JUMP_FROM_WALL_SPEED_DY  = 12000; // start jump from wall speed
	long  HERO_JUMP_FROM_WALL_SPEED_DX  = 9000;  // start jump from wall speed forward (fixed point)
	long  HERO_JUMP_UP_FROM_WALL_TIME   = 700;   // time for jumping from wall up (delay for slow down in jumping)
	
	long HERO_FREE_DROP_SPEED_DX        = 5000; // horisontal speed when fall from platform and no keypad pressed
	long HERO_RUN_BREAK_SPEED_DX        = 5500; // horisontal speed when hero make break
	long HERO_RUN_BREAK_TIME            = 350L; // time when hero make break
	
	int MOVING_OBJECTS_TYPE1_SPEED               = 20000;
	int ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED  = 20000;
	/**
	 * This is the constant expression 20000*2 = 40000, which is twice the type 1 and barrel
	 * speeds.
	 */
	int ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = 20000*2;
	int ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = 22000;
	int ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = 12000;
	
	long BULLET_ONE_SPEED               = 10000; // start bullet speed for range gun
	long BULLET_BARREL_SPEED            = 9000;  // start bullet speed for barrel
	long BULLET_RAIN_SPEED              = 9000;  // start bullet speed for rain
	long BULLET_BOSS_TRAIN_SPEED        = 16000; // start bullet speed for boss train
	
	long BULLET_HERO_GREEN_VX           = 2000;  // horizontal bullet speed for green bullet
	long BULLET_HERO_GREEN_VY           = 3000;  // vertical bullet speed for green bullet
	long BULLET_HERO_GREEN_AY           = 18;  // vertical acceleration for green bullet
	long BULLET_HERO_GREEN_VY_FREE_FALL = 4000;  // vertical bullet speed when megamind in airheels
	int BULLET_HERO_GREEN_FREE_FALL_TIME = 1200;  // time in millisec when megamind make free fall jump
	
	
	/**
	 * The sensor, hitch, weapon, zone and touch fields below have no initializer. They stay 0
	 * until initVgaScreenConsts assigns them.
	 */
	int HERO_SENSOR_INSPHERE_DOWN_OFFSET_X ;
	int HERO_SENSOR_DOWN_OFFSET_X          ;
	int HERO_SENSOR_DOWN_OFFSET_Y          ;
	int HERO_SENSOR_MIDDLE_OFFSET_X        ;
	int HERO_SENSOR_MIDDLE_OFFSET_Y        ;
	int HERO_SENSOR_UP_OFFSET_X            ;
	int HERO_SENSOR_UP_OFFSET_Y            ;
	
	int HERO_HITCH_OFFSET_DX               ; // size for hitch from floor and wall
	
	int HERO_TELEKINESIS_START_OFFSET_X    ; // offset from megamind point when grab item (fixed point)
	int HERO_TELEKINESIS_START_OFFSET_Y    ; // offset from megamind point when grab item (fixed point)
	
	int HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT   ;
	int HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT  ;
	
	int WEAPON1_DX                              ;
	int WEAPON1_SPARKLE_OFFSET                ;
	int WEAPON3_DX                              ;
	
	int ZONE_WEAPON_SLOW_DAMAGE_DX  ;
	int ZONE_WEAPON_SLOW_DAMAGE_DY  ;
	
	int TOUCH_SCREEN_ACTION_BUTTON_X ;
	int TOUCH_SCREEN_ACTION_BUTTON_Y ;
	int TOUCH_SCREEN_TELEKINEZ_BUTTON_X;
	int TOUCH_SCREEN_TELEKINEZ_BUTTON_Y;
	int TOUCH_SCREEN_SPHERE_BUTTON_X;
	int TOUCH_SCREEN_SPHERE_BUTTON_Y;
	int TOUCH_SCREEN_ACTION_BUTTON_SIZE;
	
	
	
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

}
