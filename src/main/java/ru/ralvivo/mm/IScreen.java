/*
 * Holds the screen size and its halves as statics; Init replaces the 480x800 defaults.
 */
package ru.ralvivo.mm;

public class IScreen {
	static int SCREEN_WIDTH = 480;
	static int SCREEN_HEIGHT = 800;
	static int SCREEN_HEIGHT2 = SCREEN_HEIGHT >> 1;
	static int SCREEN_WIDTH2 = SCREEN_WIDTH >> 1;

	/**
	 * The halves must be recomputed because the static initialisers used the defaults; for
	 * example, a width of 360 gives SCREEN_WIDTH2 180.
	 */
	public static void Init(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		SCREEN_HEIGHT2 = SCREEN_HEIGHT >> 1;
		SCREEN_WIDTH2 = SCREEN_WIDTH >> 1;
	}
}
