package ru.ralvivo.mm;

/**
 * Tuning values for the game. The field initializers are the defaults in effect until
 * initSmallScreenConsts overwrites them.
 */
public class MegamindGame implements IMegaMindGame{
	
	/**
	 * The camera speeds are static, unlike the rest. initSmallScreenConsts therefore changes them
	 * for every instance, not only the one it runs on.
	 */
	static int CAM_MAX_SPEED = 190;
	static int CAM_MIN_SPEED = 50;
	static int CAM_PRYG_SPEED = 115;
	static int CAM_TRY_CATCH_MOVING_OBJECT_SPEED = 200;
	static int CAM_WALK_SPEED = 130;
	static int CAM_CHANGEDIR_SPEED = 130;
	static int CAM_FALL_SPEED = 160;
	static int CAM_FOLLOW_ACCEL = 400;
	
	/* hero speed */
	long HERO_SPEED_DX = 12500;
	long HERO_SPEED_DY = 13000;
	long HERO_CAR_SPEED_DX = 12500;
	long HERO_CAR_SPEED_DY = 13000;
	
	long HERO_TELEKINESIS_SPEED_DX = 18500;
	long HERO_TELEKINESIS_SPEED_DY = 18000;
	long HERO_TRAIN_SIGHT_SPEED_DX = 10500;
	long HERO_TRAIN_SIGHT_SPEED_DY = 10000;
	
	/* enemy speed */
	long ENEMY1_SPEED = 3500;
	long ENEMY6_SPEED = 4000;
	long ENEMY8_BOSS1_SPEED = 5000;	// Heli 
	long ENEMY10_SPEED = 3500;		// Plazma	
	long ENEMY15_SPEED = 4500;
    long ENEMY17_SPEED = 4000;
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
	
	long HERO_FREE_DROP_SPEED_DX = 5000;
	long HERO_RUN_BREAK_SPEED_DX = 5500;
	long HERO_RUN_BREAK_TIME = 350;
    
    int MOVING_OBJECTS_TYPE1_SPEED = 20000;
    int ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED = 20000;    
    int ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED = 40000;
    int ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED = 22000;
    int ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED = 12000;

	/* bullet speed */
	long BULLET_ONE_SPEED = 10000;
	long BULLET_BARREL_SPEED = 9000;
	long BULLET_RAIN_SPEED = 9000;
	long BULLET_BOSS_TRAIN_SPEED = 16000;
	long BULLET_HERO_GREEN_VX = 2000;
	long BULLET_HERO_GREEN_VY = 3 * 1000;
    long BULLET_HERO_GREEN_AY = 18;
    long BULLET_HERO_GREEN_VY_FREE_FALL = 4 * 1000;
    int BULLET_HERO_GREEN_FREE_FALL_TIME = 1200;

	/* Hero positions */
	int HERO_SENSOR_INSPHERE_DOWN_OFFSET_X;
	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_DOWN_OFFSET_Y;
	int HERO_SENSOR_MIDDLE_OFFSET_X;
	int HERO_SENSOR_MIDDLE_OFFSET_Y;
	int HERO_SENSOR_UP_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;
	int HERO_HITCH_OFFSET_DX;
	int HERO_TELEKINESIS_START_OFFSET_X;
	int HERO_TELEKINESIS_START_OFFSET_Y;
	int HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT;
	int HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT;
	int WEAPON1_DX;
	int WEAPON1_SPARKLE_OFFSET;
	int WEAPON3_DX;

	/* Offsets */
	
	int ZONE_WEAPON_SLOW_DAMAGE_DX;
	int ZONE_WEAPON_SLOW_DAMAGE_DY;
	
	int ENEMY1_COLLISION_DY;
	int HERO_COLLISION_SEAT_DY;

	int ENEMY_SHOOT_DECISION_DY;
	int ENEMY_HIT_DECISION_DX;
	int ENEMY_BOSS1_HELI_DECISION_DX;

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
	
}
