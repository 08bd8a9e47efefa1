/*
 * Shared constants for the main loop: sound names and indices, state codes, time spans in
 * milliseconds and demo settings.
 */
package ru.ralvivo.mm;

public interface IGame {
            /**
             * Length in milliseconds of each wait slice while run() waits for paint.
             */
            static final int PAINT_WAIT_TIME = 10;
            /**
             * Indexed by the SND_ constants. Game registers each entry as "/" plus the name and
             * loops index 0.
             */
            static final String [] SOUNDS = {"im_genius_midi_theme", "megamind_win", "megamind_lose"};
            static final int SND_MENU = 0;
            static final int SND_WIN = 1;
            static final int SND_LOSS = 2;

        // constants
	final static int GAME_STATE_GAME = 0;
	final static int GAME_STATE_LOADING = 1;
	final static int GAME_STATE_CHANGE_STATE = 2;
    final static int GAME_STATE_LOGO = 3;
	final static int GAME_STATE_GUI = 4;


	final static int ONE_SECOND = 1000;
	final static int ONE_KILOBYTE = 1024;

	/**
	 * Both LAG_TIME and SLOW_SLEEP_TIME come to 200.
	 */
	final static int LAG_TIME = ONE_SECOND / 5;
	final static int SLOW_SLEEP_TIME = ONE_SECOND / 5;

	final static int NS_WAIT_TIME = ONE_SECOND;
	final static String DEMO_SMS_CODE = "000000";
	final static String DEMO_SMS_NUMBER = "0000";

	final static int SPEED_DIVISOR = 100;

	final static String MORE_GAMES_URL = "http://games.example";

	final static int DEFAULT_BG_COLOR = 0x000000;

	
}
