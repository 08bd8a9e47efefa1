/*
 * Gives every piece of user-facing text in the game a fixed integer id, grouped by where the text
 * is used: menus, in-game prompts, statistics and achievements, level names, the epilogue, the
 * activation screen, movie captions, help and advice lines. The ids run from 0 to 326 with no gaps
 * and no repeats, so there are 327 of them. A value comes from where its constant sits in that
 * run, not from the number in its name. Any class that implements the interface can use the
 * constants without qualifying them.
 */
package ru.ralvivo.mm;

/**
 * Interface fields are implicitly public, static and final, so each constant is a compile-time
 * constant that Java copies into the classes using it. Changing or moving a value therefore needs
 * those classes rebuilt, and two constants must never share a value, or one id would stand for two
 * texts.
 */
public interface Strings {
	
	//MENU STRINGS
	public static final int STR_MENU = 0;
	/**
	 * The menu block starts at STR_MENU = 0 above and ends at STR_OK = 16. Inserting a constant
	 * anywhere in the file shifts every later value by one, so new ids are safest added after the
	 * current last value.
	 */
	public static final int STR_NEW_GAME = 1;
	public static final int STR_LEVEL = 2;
	public static final int STR_CONTINUE = 3;
	public static final int STR_MORE_GAMES = 4;
	public static final int STR_OPTIONS = 5;
	public static final int STR_STATS = 6;
	public static final int STR_HELP = 7;
	public static final int STR_ABOUT = 8;
	public static final int STR_EXIT = 9;
	
	public static final int STR_BUY = 10;
	public static final int STR_RESTART = 11;
	public static final int STR_YES = 12;
	public static final int STR_NO = 13;
	/**
	 * The C in this name is a Cyrillic letter, not a Latin one, so code that refers to it must use
	 * exactly the same character. Typing STR_BACK with a Latin C names a different, undeclared
	 * identifier.
	 */
	public static final int STR_BAСK = 14;
	public static final int STR_NEXT = 15;
	public static final int STR_OK = 16;
	
	//GAME STRINGS
	public static final int STR_PAUSE = 17;
	/**
	 * The game block continues straight on from the menu block, from STR_PAUSE = 17 to
	 * STR_ASK_REPLAY = 39, with no gap between the two groups.
	 */
	public static final int STR_CANCEL = 18;
	public static final int STR_LOADING = 19;
	public static final int STR_ASK_SOUND = 20;
	public static final int STR_ASK_EXIT = 21;
	public static final int STR_EXIT_MENU = 22;
	public static final int STR_SOUND = 23;
	public static final int STR_RESET = 24;
	public static final int STR_ASK_RESET = 25;
	public static final int STR_VICTORY = 26;
	public static final int STR_DEFEAT = 27;
	public static final int STR_SCORE = 28;
	public static final int STR_TIME = 29;
	public static final int STR_BONUSES = 30;
	public static final int STR_TOTAL = 31;
	public static final int STR_PRESS_TO_CONTINUE = 32;
	public static final int STR_PRESS_TO_CONTINUE_TOUCH = 33;
	/**
	 * Paired prompts such as STR_PRESS_TO_CONTINUE = 32 and STR_PRESS_TO_CONTINUE_TOUCH = 33, or
	 * STR_PRESS_ANY_KEY = 37 and STR_PRESS_SCREEN = 38, sit next to each other. Choosing between a
	 * pair by adding 1 to the first id only works while they stay adjacent.
	 */
	public static final int STR_PRESS_5 = 34;
	public static final int STR_ON = 35;
	public static final int STR_OFF = 36;
	public static final int STR_PRESS_ANY_KEY = 37;
	public static final int STR_PRESS_SCREEN = 38;
	public static final int STR_ASK_REPLAY = 39;
	
	/**
	 * Ids 40 to 46 follow the game strings with no gap.
	 */
	public static final int STR_LANDSCAPE = 40;
	public static final int STR_ABOUT_TEXT = 41;
	public static final int STR_HELP_CONTROLS = 42;
	public static final int STR_GAME = 43;
	public static final int STR_LEVELS = 44;
	public static final int STR_LEVEL_COMPLETE = 45;
	public static final int STR_GAME_COMPLETE = 46;
	
	public static final int STR_WEAPON_INFORMATION = 47;
	public static final int STR_WEAPON_LOCKED = 48;
	/**
	 * STR_WEAPON1 to STR_WEAPON6 run in order from 49 to 54. Weapon n (counting from 1) is
	 * therefore STR_WEAPON1 + n - 1; for example, weapon 4 gives 49 + 3 = 52.
	 */
	public static final int STR_WEAPON1 = 49;
	public static final int STR_WEAPON2 = 50;
	public static final int STR_WEAPON3 = 51;
	public static final int STR_WEAPON4 = 52;
	public static final int STR_WEAPON5 = 53;
	public static final int STR_WEAPON6 = 54;

	/**
	 * The history ids are in order from 55 to 60 and sit exactly six above the matching weapon
	 * name. For example, STR_WEAPON3 = 51 pairs with STR_WEAPON_HISTORY3 = 57.
	 */
	public static final int STR_WEAPON_HISTORY1 = 55;
	public static final int STR_WEAPON_HISTORY2 = 56;
	public static final int STR_WEAPON_HISTORY3 = 57;
	public static final int STR_WEAPON_HISTORY4 = 58;
	public static final int STR_WEAPON_HISTORY5 = 59;
	public static final int STR_WEAPON_HISTORY6 = 60;

	/**
	 * The ten upgrade ids run in order from 61 to 70, so upgrade n (counting from 1) is
	 * STR_UPGRADE1 + n - 1. For example, upgrade 10 gives 61 + 9 = 70.
	 */
	public static final int STR_UPGRADE1 = 61;
	public static final int STR_UPGRADE2 = 62;
	public static final int STR_UPGRADE3 = 63;
	public static final int STR_UPGRADE4 = 64;
	public static final int STR_UPGRADE5 = 65;
	public static final int STR_UPGRADE6 = 66;
	public static final int STR_UPGRADE7 = 67;
	public static final int STR_UPGRADE8 = 68;
	public static final int STR_UPGRADE9 = 69;
	public static final int STR_UPGRADE10 = 70;
	
	//STATISTICS STRINGS
	public static final int STR_LAIR = 71;
	/**
	 * The statistics block starts at STR_LAIR = 71, right after the last upgrade id.
	 */
	public static final int STR_ACHIEVEMENTS = 72;
	public static final int STR_ACHIEVEMENT = 73;
	public static final int STR_DIFFICULTY = 74;
	/**
	 * The three difficulty names run from 75 to 77, directly after the generic STR_DIFFICULTY =
	 * 74. Difficulty level n (counting from 1) is therefore STR_DIFFICULTY + n.
	 */
	public static final int STR_DIFFICULTY1 = 75;
	public static final int STR_DIFFICULTY2 = 76;
	public static final int STR_DIFFICULTY3 = 77;

	/**
	 * Achievement titles 1 to 23 run in order from 78 to 100, even across the blank line after
	 * number 6. Title n (counting from 1) is STR_ACHIEVEMENT1 + n - 1; for example, achievement 23
	 * gives 78 + 22 = 100.
	 */
	public static final int STR_ACHIEVEMENT1 = 78;
	public static final int STR_ACHIEVEMENT2 = 79;
	public static final int STR_ACHIEVEMENT3 = 80;
	public static final int STR_ACHIEVEMENT4 = 81;
	public static final int STR_ACHIEVEMENT5 = 82;
	public static final int STR_ACHIEVEMENT6 = 83;
	
	public static final int STR_ACHIEVEMENT7 = 84;
	public static final int STR_ACHIEVEMENT8 = 85;
	public static final int STR_ACHIEVEMENT9 = 86;
	public static final int STR_ACHIEVEMENT10 = 87;
	public static final int STR_ACHIEVEMENT11 = 88;
	public static final int STR_ACHIEVEMENT12 = 89;
	public static final int STR_ACHIEVEMENT13 = 90;
	public static final int STR_ACHIEVEMENT14 = 91;
	public static final int STR_ACHIEVEMENT15 = 92;
	public static final int STR_ACHIEVEMENT16 = 93;
	public static final int STR_ACHIEVEMENT17 = 94;
	public static final int STR_ACHIEVEMENT18 = 95;
	public static final int STR_ACHIEVEMENT19 = 96;
	public static final int STR_ACHIEVEMENT20 = 97;
	public static final int STR_ACHIEVEMENT21 = 98;
	public static final int STR_ACHIEVEMENT22 = 99;
	public static final int STR_ACHIEVEMENT23 = 100;
	
	//ACHIEVEMENTS DESCRIPTION
	public static final int STR_ACHIEVEMENT_TEXT1_1 = 101;
	/**
	 * Achievements 2, 7 and 10 have two description ids, so the description ids do not line up
	 * with the titles. For example, STR_ACHIEVEMENT_TEXT3_1 is 104, not 101 + 2 = 103, and by
	 * STR_ACHIEVEMENT_TEXT23_1 the offset has grown to 126 - 22 - 101 = 3. A description must be
	 * looked up by name or through a table, not by adding an offset.
	 */
	public static final int STR_ACHIEVEMENT_TEXT2_1 = 102;
	public static final int STR_ACHIEVEMENT_TEXT2_2 = 103;
	public static final int STR_ACHIEVEMENT_TEXT3_1 = 104;
	public static final int STR_ACHIEVEMENT_TEXT4_1 = 105;
	public static final int STR_ACHIEVEMENT_TEXT5_1 = 106;
	public static final int STR_ACHIEVEMENT_TEXT6_1 = 107;
	
	public static final int STR_ACHIEVEMENT_TEXT7_1 = 108;
	public static final int STR_ACHIEVEMENT_TEXT7_2 = 109;
	public static final int STR_ACHIEVEMENT_TEXT8_1 = 110;
	public static final int STR_ACHIEVEMENT_TEXT9_1 = 111;
	public static final int STR_ACHIEVEMENT_TEXT10_1 = 112;
	public static final int STR_ACHIEVEMENT_TEXT10_2 = 113;
	public static final int STR_ACHIEVEMENT_TEXT11_1 = 114;
	public static final int STR_ACHIEVEMENT_TEXT12_1 = 115;
	public static final int STR_ACHIEVEMENT_TEXT13_1 = 116;
	public static final int STR_ACHIEVEMENT_TEXT14_1 = 117;
	public static final int STR_ACHIEVEMENT_TEXT15_1 = 118;
	public static final int STR_ACHIEVEMENT_TEXT16_1 = 119;
	public static final int STR_ACHIEVEMENT_TEXT17_1 = 120;
	public static final int STR_ACHIEVEMENT_TEXT18_1 = 121;
	public static final int STR_ACHIEVEMENT_TEXT19_1 = 122;
	public static final int STR_ACHIEVEMENT_TEXT20_1 = 123;
	public static final int STR_ACHIEVEMENT_TEXT21_1 = 124;
	public static final int STR_ACHIEVEMENT_TEXT22_1 = 125;
	public static final int STR_ACHIEVEMENT_TEXT23_1 = 126;
	
	//LEVEL NAME
	public static final int STR_LEVEL1 = 127;
	/**
	 * The fourteen level names run in order from 127 to 140, so level n (counting from 1) is
	 * STR_LEVEL1 + n - 1. For example, level 14 gives 127 + 13 = 140.
	 */
	public static final int STR_LEVEL2 = 128;
	public static final int STR_LEVEL3 = 129;
	public static final int STR_LEVEL4 = 130;
	public static final int STR_LEVEL5 = 131;
	public static final int STR_LEVEL6 = 132;
	public static final int STR_LEVEL7 = 133;
	public static final int STR_LEVEL8 = 134;
	public static final int STR_LEVEL9 = 135;
	public static final int STR_LEVEL10 = 136;
	public static final int STR_LEVEL11 = 137;
	public static final int STR_LEVEL12 = 138;
	public static final int STR_LEVEL13 = 139;
	public static final int STR_LEVEL14 = 140;
	
	//EPILOGUE STRINGS
	public static final int STR_FIN1 = 141;
	/**
	 * The epilogue ids run in order from 141 to 145.
	 */
	public static final int STR_FIN2 = 142;
	public static final int STR_FIN3 = 143;
	public static final int STR_FIN4 = 144;
	public static final int STR_FIN5 = 145;
	
	//ACTIVATE SCREEN STRINGS
	public static final int STR_ACTIVATE1 = 146;
	/**
	 * The activation-screen ids run in order from 146 to 159.
	 */
	public static final int STR_ACTIVATE2 = 147;
	public static final int STR_ACTIVATE3 = 148;
	public static final int STR_ACTIVATE4 = 149;
	public static final int STR_ACTIVATE5 = 150;
	public static final int STR_ACTIVATE6 = 151;
	public static final int STR_ACTIVATE7 = 152;
	public static final int STR_ACTIVATE8 = 153;
	public static final int STR_ACTIVATE9 = 154;
	public static final int STR_ACTIVATE10 = 155;
	public static final int STR_ACTIVATE11 = 156;
	public static final int STR_ACTIVATE12 = 157;
	public static final int STR_ACTIVATE13 = 158;
	public static final int STR_ACTIVATE14 = 159;
	
	//MOVIE STRINGS
	public static final int STR_MOVIE1_STR1 = 160;
	/**
	 * Within each movie the caption ids usually run upward from STR1, starting here with movie 1
	 * at 160 to 163. The movie numbers themselves skip values, and several blocks later in the
	 * file break this order.
	 */
	public static final int STR_MOVIE1_STR2 = 161;
	public static final int STR_MOVIE1_STR3 = 162;
	public static final int STR_MOVIE1_STR4 = 163;
	
	public static final int STR_MOVIE2_STR1 = 164;
	public static final int STR_MOVIE2_STR2 = 165;
	public static final int STR_MOVIE2_STR3 = 166;
	public static final int STR_MOVIE2_STR4 = 167;
	public static final int STR_MOVIE2_STR5 = 168;
	
	/**
	 * Movie 4 follows movie 2 directly, and no movie 3 or movie 5 constants are declared. Movie
	 * numbers therefore cannot be turned into id ranges by arithmetic.
	 */
	public static final int STR_MOVIE4_STR1 = 169;
	public static final int STR_MOVIE4_STR2 = 170;
	public static final int STR_MOVIE4_STR3 = 171;
	public static final int STR_MOVIE4_STR4 = 172;
	public static final int STR_MOVIE4_STR5 = 173;
	public static final int STR_MOVIE4_STR6 = 174;
	
	/**
	 * Help lines and movie captions are mixed here. STR_MOVIE6_STR1 = 178 sits between the level 1
	 * help ids (175 to 177) and STR_HELP_LEVEL2_STR2 = 179, and no STR_HELP_LEVEL2_STR1 is
	 * declared.
	 */
	public static final int STR_HELP_LEVEL1_STR1 = 175;
	public static final int STR_HELP_LEVEL1_STR2 = 176;
	public static final int STR_HELP_LEVEL1_STR3 = 177;
	public static final int STR_MOVIE6_STR1 = 178;
	public static final int STR_HELP_LEVEL2_STR2 = 179;
	
	public static final int STR_MOVIE7_STR1 = 180;
	public static final int STR_MOVIE7_STR2 = 181;
	public static final int STR_MOVIE7_STR3 = 182;
	public static final int STR_MOVIE7_STR4 = 183;
	
	public static final int STR_MOVIE8_STR1 = 184;
	public static final int STR_MOVIE8_STR2 = 185;
	public static final int STR_MOVIE8_STR3 = 186;
	public static final int STR_MOVIE8_STR4 = 187;
	
	public static final int STR_MOVIE9_STR1 = 188;
	
	public static final int STR_MOVIE10_STR1 = 189;
	public static final int STR_MOVIE10_STR2 = 190;
	public static final int STR_MOVIE10_STR3 = 191;
	public static final int STR_MOVIE10_STR4 = 192;
	public static final int STR_MOVIE10_STR5 = 193;
	public static final int STR_MOVIE10_STR6 = 194;
	/**
	 * STR_MOVIE10_STR9 = 195 comes before STR7 = 196 and STR8 = 197. Walking the captions by
	 * adding 1 from STR1 = 189 would show STR9 in the seventh position.
	 */
	public static final int STR_MOVIE10_STR9 = 195;
	public static final int STR_MOVIE10_STR7 = 196;
	public static final int STR_MOVIE10_STR8 = 197;
	
	public static final int STR_MOVIE11_STR1 = 198;
	public static final int STR_MOVIE11_STR2 = 199;
	public static final int STR_MOVIE11_STR3 = 200;
	public static final int STR_MOVIE11_STR4 = 201;
	public static final int STR_MOVIE11_STR5 = 202;
	public static final int STR_MOVIE11_STR6 = 203;
	public static final int STR_MOVIE11_STR7 = 204;
	public static final int STR_MOVIE11_STR8 = 205;
	
	public static final int STR_MOVIE12_STR1 = 206;
	public static final int STR_MOVIE12_STR2 = 207;
	public static final int STR_MOVIE12_STR3 = 208;
	
	public static final int STR_HELP_LEVEL5_STR1 = 209;
	public static final int STR_MOVIE13_STR1 = 210;
	public static final int STR_MOVIE13_STR2 = 211;
	public static final int STR_MOVIE13_STR3 = 212;
	
	public static final int STR_MOVIE14_STR1 = 213;
	public static final int STR_MOVIE14_STR2 = 214;
	public static final int STR_MOVIE14_STR3 = 215;
	public static final int STR_MOVIE14_STR4 = 216;
	public static final int STR_MOVIE14_STR5 = 217;
	
	public static final int STR_MOVIE15_STR1 = 218;
	public static final int STR_MOVIE16_STR1 = 219;
	public static final int STR_MOVIE17_STR1 = 220;
	
	public static final int STR_HELP_LEVEL6_STR1 = 221;
	public static final int STR_MOVIE18_STR1 = 222;
	public static final int STR_MOVIE18_STR2 = 223;
	public static final int STR_MOVIE18_STR3 = 224;
	public static final int STR_MOVIE18_STR4 = 225;
	
	public static final int STR_MOVIE19_STR1 = 226;
	public static final int STR_MOVIE19_STR2 = 227;
	
	public static final int STR_HELP_LEVEL7_STR1 = 228;
	public static final int STR_MOVIE20_STR1 = 229;
	
	public static final int STR_MOVIE21_STR1 = 230;
	public static final int STR_MOVIE21_STR2 = 231;
	
	public static final int STR_MOVIE22_STR1 = 232;
	public static final int STR_MOVIE22_STR2 = 233;
	public static final int STR_MOVIE22_STR3 = 234;
	public static final int STR_MOVIE22_STR4 = 235;
	
	public static final int STR_MOVIE23_STR1 = 236;
	
	public static final int STR_HELP_LEVEL9_STR1 = 237;
	public static final int STR_HELP_LEVEL9_STR2 = 238;
	
	/**
	 * Movie 24's ids are out of order. STR12 comes first at 239 and STR1 comes last at 246, and no
	 * STR8 to STR11 are declared, so the eight captions must be referenced by name.
	 */
	public static final int STR_MOVIE24_STR12 = 239;
	public static final int STR_MOVIE24_STR2 = 240;
	public static final int STR_MOVIE24_STR3 = 241;
	public static final int STR_MOVIE24_STR7 = 242;
	public static final int STR_MOVIE24_STR6 = 243;
	public static final int STR_MOVIE24_STR4 = 244;
	public static final int STR_MOVIE24_STR5 = 245;
	public static final int STR_MOVIE24_STR1 = 246;
	
	public static final int STR_MOVIE25_STR1 = 247;
	public static final int STR_MOVIE25_STR2 = 248;
	
	public static final int STR_MOVIE26_STR3 = 249;
	
	/**
	 * Movies 33 and 34 (250 to 254) are numbered ahead of movies 27 to 32, so ids rise in
	 * declaration order, not in movie-number order.
	 */
	public static final int STR_MOVIE33_STR1 = 250;
	public static final int STR_MOVIE33_STR2 = 251;
	public static final int STR_MOVIE33_STR3 = 252;
	
	public static final int STR_MOVIE34_STR1 = 253;
	public static final int STR_MOVIE34_STR2 = 254;
	
	/**
	 * STR2 = 255 comes before STR1 = 256, so movie 27's first caption has the higher id.
	 */
	public static final int STR_MOVIE27_STR2 = 255;
	public static final int STR_MOVIE27_STR1 = 256;
	
	public static final int STR_MOVIE28_STR1 = 257;
	public static final int STR_MOVIE28_STR2 = 258;
	public static final int STR_MOVIE28_STR3 = 259;
	public static final int STR_MOVIE28_STR4 = 260;
	
	public static final int STR_MOVIE29_STR1 = 261;
	public static final int STR_MOVIE29_STR2 = 262;
	public static final int STR_MOVIE29_STR3 = 263;
	public static final int STR_MOVIE29_STR4 = 264;
	public static final int STR_MOVIE29_STR5 = 265;
	public static final int STR_MOVIE29_STR6 = 266;

	public static final int STR_MOVIE30_STR1 = 267;
	public static final int STR_MOVIE30_STR2 = 268;
	public static final int STR_MOVIE30_STR3 = 269;
	public static final int STR_MOVIE30_STR4 = 270;
	public static final int STR_MOVIE30_STR5 = 271;
	
	public static final int STR_MOVIE31_STR1 = 272;
	
	public static final int STR_MOVIE32_STR1 = 273;
	public static final int STR_MOVIE32_STR2 = 274;
	public static final int STR_MOVIE32_STR3 = 275;
	public static final int STR_MOVIE32_STR4 = 276;
	public static final int STR_MOVIE32_STR5 = 277;
	public static final int STR_MOVIE32_STR6 = 278;
	public static final int STR_MOVIE32_STR7 = 279;
	public static final int STR_MOVIE32_STR8 = 280;
	
	public static final int STR_MOVIE35_STR1 = 281;
	public static final int STR_MOVIE35_STR2 = 282;
	public static final int STR_MOVIE35_STR3 = 283;
	
	/**
	 * These three help ids are declared long after the other help lines. For example,
	 * STR_HELP_LEVEL1_STR4 is 285, while STR_HELP_LEVEL1_STR3 is 177.
	 */
	public static final int STR_HELP_LEVEL7_STR2 = 284;
	public static final int STR_HELP_LEVEL1_STR4 = 285;
	public static final int STR_HELP_LEVEL10_STR5 = 286;
	
	public static final int STR_MOVIE36_STR1 = 287;
	public static final int STR_MOVIE36_STR2 = 288;
	public static final int STR_MOVIE36_STR3 = 289;
	public static final int STR_MOVIE36_STR4 = 290;
	public static final int STR_MOVIE36_STR5 = 291;
	public static final int STR_MOVIE36_STR6 = 292;
	public static final int STR_MOVIE36_STR7 = 293;
	
	public static final int STR_MOVIE37_STR1 = 294;
	public static final int STR_MOVIE37_STR2 = 295;
	public static final int STR_MOVIE37_STR3 = 296;
	public static final int STR_MOVIE37_STR4 = 297;

	/**
	 * Advice ids for one level are spread across the list. Level 1 uses 298, 299, 302, 314 and
	 * 315, and level 9 uses 307 to 309, 316 to 318, with no STR5 declared. Ranges therefore cannot
	 * be taken from the first id of a level.
	 */
	public static final int STR_ADVICE_LEVEL1_STR1 = 298;
	public static final int STR_ADVICE_LEVEL1_STR2 = 299;
	
	public static final int STR_ADVICE_LEVEL2_STR1 = 300;
	public static final int STR_ADVICE_LEVEL2_STR2 = 301;
	
	public static final int STR_ADVICE_LEVEL1_STR3 = 302;
	public static final int STR_ADVICE_LEVEL6_STR1 = 303;

	/**
	 * This run of advice ids goes without a break from 304 to 317 across mixed levels and
	 * continues with 318 after the blank line.
	 */
	public static final int STR_ADVICE_LEVEL3_STR1 = 304;
	public static final int STR_ADVICE_LEVEL6_STR2 = 305;
	public static final int STR_ADVICE_LEVEL7_STR1 = 306;
	public static final int STR_ADVICE_LEVEL9_STR1 = 307;
	public static final int STR_ADVICE_LEVEL9_STR2 = 308;
	public static final int STR_ADVICE_LEVEL9_STR3 = 309;
	public static final int STR_ADVICE_LEVEL11_STR1 = 310;
	public static final int STR_ADVICE_LEVEL11_STR2 = 311;
	public static final int STR_ADVICE_LEVEL12_STR1 = 312;
	public static final int STR_ADVICE_LEVEL7_STR2 = 313;
	public static final int STR_ADVICE_LEVEL1_STR4 = 314;
	public static final int STR_ADVICE_LEVEL1_STR5 = 315;
	public static final int STR_ADVICE_LEVEL9_STR6 = 316;
	public static final int STR_ADVICE_LEVEL9_STR7 = 317;
	
	public static final int STR_ADVICE_LEVEL9_STR4 = 318;
	public static final int STR_ADVICE_LEVEL12_STR2 = 319;
	public static final int STR_ADVICE_LEVEL12_STR3 = 320;
	public static final int STR_ADVICE_LEVEL7_STR3 = 321;
	public static final int STR_ADVICE_LEVEL14_STR1 = 322;
	public static final int STR_ADVICE_LEVEL14_STR2 = 323;
	
	/**
	 * STR_CHECKPOINT_STR2 = 324 is the only checkpoint constant declared.
	 */
	public static final int STR_CHECKPOINT_STR2 = 324;
	
	public static final int STR_UPGRADE_STR = 325;
	/**
	 * At 326 this is the highest id, so a table indexed by these constants needs 327 entries, and
	 * a new constant would take 327.
	 */
	public static final int STR_UPGRADE_STR2 = 326;
	
}
