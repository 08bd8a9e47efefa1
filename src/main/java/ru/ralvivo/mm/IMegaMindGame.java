/*
 * Resource names for fonts, level graphics, animation files and level data, plus the Update method
 * the game implements.
 */
package ru.ralvivo.mm;

public interface IMegaMindGame {
	static final int ST_NONE = 0;

	/**
	 * OBJ_ and IMG_ names come in pairs: a layout file and the image it describes.
	 */
	static final String OBJ_FONT_RUS                           = "font_rus.obj";
	static final String IMG_FONT_RUS                           = "font.png";

	/**
	 * The small and big fonts share the layout file font.obj but use different images; Game builds
	 * FONT1_TEXT and FONT1_TEXT_SMALL from them.
	 */
	static final String OBJ_FONT_SMALL                           = "font.obj";
	static final String IMG_FONT_SMALL                           = "font_2.png";

	static final String OBJ_FONT_BIG                             = "font.obj";
	static final String IMG_FONT_BIG                             = "font_1.png";


    static final String OBJ_TRAIN_LEVEL_BACK                     = "set2.obj";
    static final String IMG_TRAIN_LEVEL_BACK                     = "fon_2.png";

    static final String OBJ_GAME_RACE                            = "set4.obj";
    static final String IMG_GAME_RACE                            = "set_4.png";



	static final String INTERFACE_ANM_FILE             ="interface.anm3";
	static final String INTERFACE_CAR_ANM_FILE         ="interface_2.anm3";

	/**
	 * SWITCH_OBJECTS, BONUS_OBJECTS, MOVING_OBJECTS and DOORS_OBJECTS all name objects.anm3, so
	 * they refer to one file.
	 */
	static final String SWITCH_OBJECTS_ANM_FILE        ="objects.anm3";

	static final String HERO_ANM_FILE                  ="hero.anm3";
	static final String HERO_SPHERE_ANM_FILE           ="hero_sphere.anm3";

	static final String HERO_CAR_ANM_FILE              ="hero_car.anm3";
	static final String HERO_RADIATOR_ANM_FILE         ="hero_radiator.anm3";

	static final String BOTS_ANM_FILE                  ="hero_bots.anm3";

	static final String ENEMY1_ANM_FILE                ="enemy_2.anm3";
	static final String ENEMY2_ANM_FILE                ="enemy_1.anm3";
	static final String ENEMY3_ANM_FILE                ="enemy_4.anm3";
	static final String ENEMY6_ANM_FILE                ="enemy_3.anm3";
	static final String ENEMY12_ANM_FILE               ="enemy_5.anm3";
	static final String ENEMY17_ANM_FILE               ="enemy_6.anm3";

	static final String ENEMY1_ADD_ANM_FILE            ="box.anm3";

	static final String BULLETS_ANM_FILE               ="shot.anm3";
	static final String BONUS_OBJECTS_ANM_FILE         ="objects.anm3";
	static final String MOVING_OBJECTS_ANM_FILE        ="objects.anm3";
	static final String DOORS_OBJECTS_ANM_FILE         ="objects.anm3";
	static final String ENEMY_CAR_ANM_FILE             ="enemy_car.anm3";
	static final String BOSS4_ANM_FILE                 ="boss_4.anm3";

        static final String BOSS1_LEVEL_ANM_FILE           ="set_boss_1.anm3";
	static final String BOSS1_ANM_FILE                 ="boss_1.anm3";
	static final String BOSS_CAR_ANM_FILE              ="boss_3.anm3";
	static final String TRAIN_ANM_FILE                 ="train.anm3";

	static final String LOGIC_GEOM_LEVEL1              = "2";
	/**
	 * Unlike the other names, this path starts with a slash.
	 */
	static final String LOGIC_GEOM_FILE                = "/geo.geo";
	/**
	 * Built from LOGIC_GEOM_LEVEL1: LEVEL1_MAP is "2.dmp2", PASS_FILE is "2.pass" and LEVEL1_PASS
	 * is just "2".
	 */
	static final String LEVEL1_MAP                     = LOGIC_GEOM_LEVEL1 + ".dmp2";
	static final String PASS_FILE                      = LOGIC_GEOM_LEVEL1 + ".pass";
	static final String LEVEL1_PASS                    = LOGIC_GEOM_LEVEL1;

	/**
	 * Called by the owner on each update of the game.
	 */
	void Update();
}
