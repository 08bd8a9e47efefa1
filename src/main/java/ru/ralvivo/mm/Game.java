/*
 * Runs the application's main loop on a Canvas: run() sets up sound and touch, loads the game,
 * then repeatedly calls update(), asks for a repaint and blocks until paint() reports the frame is
 * drawn. The synchronized key handlers store key events in shared fields. update() hands them once
 * to the game or the menu and then clears them. The current state is one of the GAME_STATE
 * constants. changeState either swaps resources at once or passes through GAME_STATE_CHANGE_STATE,
 * where a loading screen is painted before the blocking free-and-load step runs. Time is kept as
 * int milliseconds since start, split by updateTime() into running and paused time.
 */
package ru.ralvivo.mm;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game extends Canvas implements Runnable, IGame, IKeys {
	/**
	 * Set by the constructor to the most recently built instance so other code can reach it
	 * statically.
	 */
	public static Game m_ptr = null;
	public MIDlet midlet = null;

	/**
	 * Starts as GAME_STATE_GAME, but run() switches to GAME_STATE_LOGO before the first update.
	 */
	private int m_state = GAME_STATE_GAME;
	private int m_beginStateTime = 0;
	private int m_loadPercent = 0;

	private boolean m_ifDrawLoading = false;//на прогрузке отрисовали сообщение, что идет прогрузка
	private boolean m_ifDrawBlackScreenWhileLoading = false;//на прогрузке отрисовали первый черный экран
	private boolean m_ifLoaded = false;//ресурсы нового состояния были подгружены

	private boolean m_ifChangeStateWithTransition = false;//если нужно сменить состояние с эффектом или без

	/**
	 * KEY_UNREAL means "no key". m_pressingKey holds the key currently down and is cleared only
	 * when update() handles a release, so a second key pressed while one is held is ignored.
	 */
	private int m_pressedKey = KEY_UNREAL;
	private int m_releasedKey = KEY_UNREAL;
	public int m_pressingKey = KEY_UNREAL;

	private boolean isRunning = false;

	/**
	 * m_startTime is the clock at start and m_totalTime the time elapsed since then.
	 * lastUpdateTime is the elapsed time outside pauses, and m_pausedTime the time spent in the
	 * current pause.
	 */
	public int m_startTime = 0;
	public int m_totalTime = 0;
	public int lastUpdateTime = 0;
	public int m_pausedTime = 0;

	private boolean m_paused = false;

	private boolean m_resumed = false;

	/**
	 * Set by paint() and waited on by run(), so there is one update per drawn frame.
	 */
	private boolean painted = false;

	private LogoSequence m_logos = null;
	private MegamindGame m_gameProcess = null;
	private GUI m_gui = null;

	private String m_loadingLabel = null;
	private int m_loadingLabelX = 0;
	private int m_loadingLabelY = 0;

	private boolean m_isInLandscapeMode = false;
	private String[] m_landscapeText = null;
	private int[] m_landscapeTextWidths = null;

	private String m_moreGamesUrl = null;
	private boolean m_demoActivated = false;

	/**
	 * fps holds the number of frames painted during the last full second measured in paint().
	 */
	private int fps = 0;
	private int framesCount = 0;
	private int fpsTime = 0;
	private int fpsValueIndex = 0;
	private int memValueIndex;

	public static Font FONT1_TEXT = null;
	public static Font FONT1_TEXT_SMALL = null;
	public static Font FONT1_RUS = null;


	public Game(MIDlet midlet) {
		m_ptr = this;
		this.midlet = midlet;

		// The display size from ActivityBridge replaces IScreen's defaults; DrawChangeState and
		// checkForLandscape later read these values.
		IScreen.Init(ActivityBridge.width, ActivityBridge.height);

		Res.binLoadStrings();

		m_gameProcess = new MegamindGame();
		m_gui = new GUI();
		m_logos = new LogoSequence();

		FONT1_TEXT = new Font(IMegaMindGame.OBJ_FONT_BIG, IMegaMindGame.IMG_FONT_BIG, '!', 0, 0, false, true);
		FONT1_TEXT_SMALL = new Font(IMegaMindGame.OBJ_FONT_SMALL, IMegaMindGame.IMG_FONT_SMALL, '!', 0, 0, false, false);
		// The small font's line height is raised by 6 over what the font reports, adding spacing
		// between lines.
		FONT1_TEXT_SMALL.setHeight(FONT1_TEXT_SMALL.getHeight() + 6);
	}

	public void run() {
		Debug.log("starting app");

		// Full-screen mode is switched on before the canvas is made current.
		setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);

		isRunning = true;

		// The clock is truncated to int, but the differences taken in updateTime stay correct
		// under int wraparound as long as the elapsed time fits in an int.
		m_startTime = (int) System.currentTimeMillis();
		m_pausedTime = 0;
		lastUpdateTime = 0;
		m_totalTime = 0;

		SoundManager.createSoundManager(SOUNDS.length);
		for (int i = 0; i < SOUNDS.length; i++) {
			// первый звук (тема меню) зациклен, остальные играют один раз
			SoundManager.initSound("/" + SOUNDS[i], (byte) 0, (i == 0) ? -1 : 1);
		}
		// Sound starts switched off once all sounds are registered.
		SoundManager.setSoundFlag(false);

		TouchManager.init();

		updateTime();
		// Game data is initialised and loaded on this loop thread before the first state change.
		m_gameProcess.Init();
		m_gameProcess.loadGame();
        System.out.println("m_gameProcess.Init()");
        // Because m_state still holds GAME_STATE_GAME here, this immediate change calls the game's
        // graphics unload before entering the logo state.
        changeState(GAME_STATE_LOGO, true, false,0);


		while (isRunning) {
			// An exception from one update is printed, and the loop carries on with the next
			// frame.
			try {
				update();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			painted = false;

			ActivityBridge.repaint();

			// Waits in PAINT_WAIT_TIME slices of 10 ms until paint() sets painted and calls
			// notifyAll. An exception while waiting ends the loop.
			synchronized (this) {
				try {
					while (!painted) wait(PAINT_WAIT_TIME);
				} catch (Exception ex) {
					ex.printStackTrace();
					isRunning = false;
				}
			}
		}

		// After stop() clears isRunning, references are dropped and the MIDlet is destroyed; any
		// failure while destroying is ignored.
		free();

		try {
			midlet.destroyApp(false);
		} catch (Exception ex) {
		}

		Debug.log("finishing app");
	}

	private void free() {
		m_gameProcess = null;
		m_gui = null;
	}

	/**
	 * A press is recorded only when no key is held, so only the first key of a chord counts until
	 * its release is handled.
	 */
	public final synchronized void keyPressed(int code) {
		code = extractKey(code);

		if (m_pressingKey == KEY_UNREAL) {
			m_pressedKey = code;
			m_pressingKey = code;
		}
	}

	/**
	 * Stores the key that was held rather than the translated code, and only if no earlier release
	 * is still waiting for update().
	 */
	public final synchronized void keyReleased(int code) {
		code = extractKey(code);

		if (m_releasedKey == KEY_UNREAL) m_releasedKey = m_pressingKey;
	}

	/**
	 * Codes 7 to 18 and the two soft keys pass unchanged. KEY_BACKSPACE and 4 become KEY_SOFT2.
	 * Any other code is replaced by its getGameAction result, and actions 19 to 23 are remapped:
	 * for example, an action of 22 becomes 13. A code with no game action becomes 0. If
	 * getGameAction throws IllegalArgumentException, the raw code is kept.
	 */
	private final int extractKey(int code) {
		int result = code;
		if (((code < 7) || (code > 16)) && (code != 18) && (code != 17) && (code != KEY_SOFT1) && (code != KEY_SOFT2)) {
			if ((code != KEY_BACKSPACE) && (code != 4)) {
				int action = 0;
				try {
					action = getGameAction(code);

					// коды джойстика переводятся в игровые клавиши
					switch (action) {
						case 22:
							action = 13;
							break;
						case 23:
							action = 12;
							break;
						case 19:
							action = 9;
							break;
						case 20:
							action = 15;
							break;
						case 21:
							action = 11;
							break;
					}
					result = action;
				} catch (IllegalArgumentException ex) {
					result = code;
				}
			} else {
				result = KEY_SOFT2;
			}
		}

		return result;
	}

	public void pointerPressed(int x, int y) {
		TouchManager.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		TouchManager.pointerReleased(x, y);
	}

	public void pointerDragged(int x, int y) {
		TouchManager.pointerDragged(x, y);
	}

	public int getState() {
		return m_state;
	}

	/**
	 * With fast and no transition, the whole switch happens inside this call, and m_state is set
	 * last, after loading. In every other case the state becomes GAME_STATE_CHANGE_STATE, and
	 * DrawChangeState and UpdateChangeState finish the work over later frames. The method holds
	 * the same lock as paint, so a frame is never drawn mid-change.
	 */
	public synchronized void changeState(int state, boolean fast, boolean ifChangeStateWithTransition, int substate) {
		if (fast && !ifChangeStateWithTransition) {
			// Old resources are freed before new ones are loaded, so both sets are not held at
			// once.
			FreeAllNeededRes_BeforeEndState(m_state, state);
			LoadAllNeededResAndInitState_BeforeBeginState(m_state, state);
			updateTime();

			m_beginStateTime = lastUpdateTime;
			m_beginStatePhysicTime = m_totalTime;
			InitState_AfterLoadingBeforeFirstUpdate(m_state, state);

			m_state = state;
		} else {
			m_previosState = m_state;
			m_state = GAME_STATE_CHANGE_STATE;


			m_ifDrawLoading = false;
			// When fast and a transition are both requested, m_ifDrawLoading starts true.
			// DrawChangeState then draws nothing, and loading begins on the next update. Otherwise
			// the loading screen must be painted first.
			if (fast && ifChangeStateWithTransition) {//хочу нарисовать страницу throbbera
				m_ifDrawLoading = true;
			}
             m_ifLoaded = false;
            m_ifChangeStateWithTransition =ifChangeStateWithTransition;
            m_destState = state;
            m_beginStateTime = lastUpdateTime;
            m_beginStatePhysicTime = m_totalTime;
            m_ifDrawToOffscreenWhileChangeStateWithTransition = false;//произошла ли отрисовка со всех сдвинутых сторон данного состояния
        }
    }

                  //освобождает ресурсы текущего состояния перед уходом из него
    void FreeAllNeededRes_BeforeEndState(int previosSTate, int newState)
    {
            // Only the GUI and GAME states own graphics here; leaving any other state frees
            // nothing.
            if (previosSTate == GAME_STATE_GUI)
            m_gui.UnLoadGfx();

        if (previosSTate == GAME_STATE_GAME)
            m_gameProcess.UnLoadAllNeededGfxForGame();
    }

    //загружает ресурсы для состояния, на которое производится переход
    void LoadAllNeededResAndInitState_BeforeBeginState(int previosSTate, int newState)
    {
        // Only GAME and GUI load data; entering the logo state or any other state loads nothing.
        if (newState == GAME_STATE_GAME)
        {
               m_gameProcess.LoadAllNeededDataForLevel();
        }

        if (newState == GAME_STATE_GUI)
        {
            m_gui.LoadGfx();
        }

    }

    /**
     * Empty hook, called after loading and before the new state's first update.
     */
    void InitState_AfterLoadingBeforeFirstUpdate(int previosState, int state)
    {
    }

        /**
         * Does nothing until m_ifDrawLoading is true, that is, until the loading screen has been
         * painted. Resources are then swapped once, guarded by m_ifLoaded, and the new state is
         * entered after DRAW_LOADING_BLACK_TOTAL_TIME. For example, if loading ends at
         * lastUpdateTime 5000, the transition branch switches on the first update after 7000.
         */
        private void UpdateChangeState()
        {
            if (m_state == GAME_STATE_CHANGE_STATE && m_ifDrawLoading)//рисуем
            {


                if (!m_ifLoaded)
                {
                    //выселяем ресурсы для предыдщего состояния
                    m_ifLoaded = true;

                    FreeAllNeededRes_BeforeEndState(m_previosState, m_destState);

                    //загружаем новые ресурсы
                    LoadAllNeededResAndInitState_BeforeBeginState(m_previosState, m_destState);

                    updateTime();
                    m_timeWhenResourcesLoaded = lastUpdateTime;
                }

                updateTime();
                // This branch measures m_totalTime, which keeps running during pauses. The
                // transition branch below uses lastUpdateTime, which stops while paused.
                if (!m_ifChangeStateWithTransition && m_totalTime - m_whenDrawLoadingState > DRAW_LOADING_BLACK_TOTAL_TIME)//закончена переотрисовка черного поля
                {
                    //переходим в сл состояние
                    m_beginStateTime = lastUpdateTime;
                    m_beginStatePhysicTime = m_totalTime;
                    //выполняем мероприятия по запуску сл состояния
                    InitState_AfterLoadingBeforeFirstUpdate(m_previosState, m_destState);

                    m_state = m_destState;
                }

                if (m_ifChangeStateWithTransition && lastUpdateTime - m_timeWhenResourcesLoaded > DRAW_LOADING_BLACK_TOTAL_TIME)//закончена переотрисовка черного поля
                {
                    //переходим в сл состояние
                    m_beginStateTime = lastUpdateTime;
                    m_beginStatePhysicTime = m_totalTime;
                    //выполняем мероприятия по запуску сл состояния
                    InitState_AfterLoadingBeforeFirstUpdate(m_previosState, m_destState);

                    m_state = m_destState;
                }

            }
        }


    private int m_previosState, m_destState;
    private boolean m_ifDrawToOffscreenWhileChangeStateWithTransition;

    /**
     * Holds m_totalTime at the moment the current state began.
     */
    static long m_beginStatePhysicTime;

    static long m_timeWhenResourcesLoaded;

    private static final int DRAW_LOADING_BLACK_TOTAL_TIME = 2000;//сколько всего длится состояние загрузки

    static long m_whenDrawLoadingState;


	/**
	 * Switches state directly, without freeing or loading any resources, and restarts the state
	 * timer.
	 */
	public void setState(int state) {
		m_state = state;
		m_beginStateTime = lastUpdateTime;
	}

	/**
	 * A pending state change advances first, then time and touch are updated, and only the active
	 * part (game, menu or logo) updates. Key events then go to that part, and a release also
	 * clears the held key. At the end all key and touch events are cleared, so each one is seen in
	 * a single frame.
	 */
	public void update() {
            UpdateChangeState();

            updateTime();
            TouchManager.update(lastUpdateTime);

            if (m_gameProcess != null && m_state == GAME_STATE_GAME)
                    m_gameProcess.Update();

            if (m_gameProcess != null && m_state == GAME_STATE_GUI)
                    m_gui.Update();


            // When the logos finish, they are freed, the GUI is initialised and the menu is
            // entered immediately.
            if (m_gameProcess != null && m_state == GAME_STATE_LOGO) {
                    m_logos.update(lastUpdateTime);
                    if (m_logos.isSequenceFinished()) {
                        m_logos.free();
                        m_gui.Init();

                        changeState(GAME_STATE_GUI, true, false,0);
                    }
            }

        checkForLandscape();

            if (m_gameProcess != null && m_pressedKey != KEY_UNREAL && m_state == GAME_STATE_GAME) {
                    m_gameProcess.KeyPressed(m_pressedKey);
           }

            if (m_gameProcess != null && m_releasedKey != KEY_UNREAL && m_state == GAME_STATE_GAME) {
                    m_pressingKey = KEY_UNREAL;
                    m_gameProcess.KeyReleased(m_releasedKey);
                    m_releasedKey = KEY_UNREAL;
            }

            if (m_gui != null && m_pressedKey != KEY_UNREAL && m_state == GAME_STATE_GUI) {
                    m_gui.KeyPressed(m_pressedKey);
            }

            if (m_gui != null && m_releasedKey != KEY_UNREAL && m_state == GAME_STATE_GUI) {
                    m_pressingKey = KEY_UNREAL;
                    m_gui.KeyReleased(m_releasedKey);
                    m_releasedKey = KEY_UNREAL;
            }

            // Events that arrive in any other state are dropped here; a release still clears the
            // held key.
            if (m_releasedKey != KEY_UNREAL) m_pressingKey = KEY_UNREAL;
            m_releasedKey = KEY_UNREAL;
            m_pressedKey = KEY_UNREAL;

            TouchManager.clearEvents();
        }



	private void checkForLandscape() {
		// Landscape is assumed whenever the canvas width differs from the width given to
		// IScreen.Init.
		if (getWidth() != IScreen.SCREEN_WIDTH) {
			m_isInLandscapeMode = true;
		} else {
			m_isInLandscapeMode = false;
		}
	}

	public synchronized void paint(Graphics g) {

		// In landscape nothing is drawn, yet the frame counter and the painted flag below still
		// update, so run() does not stall.
		if (!m_isInLandscapeMode) {
			if (m_gameProcess != null && m_state == GAME_STATE_GAME)
				m_gameProcess.paint(g);
            if (m_gui != null && m_state == GAME_STATE_GUI)
				m_gui.paint(g);

            if (m_logos != null && m_state == GAME_STATE_LOGO)
				m_logos.paint(g);

			if (m_state == GAME_STATE_CHANGE_STATE)
				DrawChangeState(g);
		}

		// The first frame only starts the window. For example, with fpsTime 3000 and m_totalTime
		// 4010, fps takes the frames counted since 3000 and the window restarts at 4010.
		if (fpsTime != 0) {
			if (m_totalTime - fpsTime >= ONE_SECOND) {
				fps = framesCount;
				framesCount = 0;
				fpsTime = m_totalTime;
			}
		} else {
			fpsTime = m_totalTime;
		}

		framesCount++;

		painted = true;

		// Wakes run(), which waits on this same object.
		notifyAll();
	}

	public void updateTime() {
		// For example, with start 1000, total 500 and clock 1600, dt is 100 and total becomes 600.
		// dt then goes to m_pausedTime while paused, otherwise to lastUpdateTime.
		int dt = ((int) System.currentTimeMillis()) - m_startTime - m_totalTime;

		m_totalTime += dt;
		if (m_paused) m_pausedTime += dt;
		else lastUpdateTime += dt;
	}

	public void stop() {
		isRunning = false;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public boolean hasMoreGames() {
		return m_moreGamesUrl != null;
	}

	public void openMoreGames() {
		try {
			// Exceptions from platformRequest are printed and then ignored.
			midlet.platformRequest(m_moreGamesUrl);
		} catch (Exception ex) {
			Debug.print(ex.getMessage());
		}
	}

	private boolean activateDemo() {
		// Reads the number and code from the application properties, starts NetworkService and
		// sends an SMS. It then blocks, polling once per NS_WAIT_TIME (1 s), until the request is
		// processed, and returns whether it was sent.
		String buyNum = midlet.getAppProperty("Short-Number");
		String buyCode = midlet.getAppProperty("Code");
		NetworkService ns = new NetworkService(buyNum, buyCode);
		ns.start();
		ns.sendSMS();
		while (!ns.isProcessed()) {
			try {
				Thread.sleep(NS_WAIT_TIME);
			} catch (Exception ex) {
			}
		}

		return ns.isSent();
	}

	public boolean isDemoActivated() {
		return m_demoActivated;
	}

	public void pause() {
		m_paused = true;
		m_resumed = false;
		// Resetting m_pausedTime makes it measure only this pause; sound is stopped as well.
		m_pausedTime = 0;
		SoundManager.stop();
	}

	void DrawChangeState(Graphics gr) {
		// Draws only on the first frame of a change. Setting m_ifDrawLoading lets
		// UpdateChangeState start loading on the next update, after this frame is shown. For
		// example, with width 480 and a 200-wide label, x is 140.
		if (!m_ifDrawLoading)//первая отрисовка
		{

			// The clip is reset to the full screen so the black fill covers everything.
			gr.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			gr.setColor(0);
			gr.fillRect(0,0,IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT);

			m_ifDrawLoading = true;

			int strW = FONT1_TEXT.getStringWidth(Res.str(19) + "...");
			int yPos=IScreen.SCREEN_HEIGHT2;
			G.drawString(gr,(IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", FONT1_TEXT);
		}

	}

	public void resume() {
		// Acts only on a pause not yet resumed; pause() clears m_resumed again.
		if (m_paused && !m_resumed) {
			m_paused = false;
			m_resumed = true;
		}
	}

	public void BeginNewGame() {
		SoundManager.stop();

        // A slow change, so the game is entered through the loading screen.
        changeState(GAME_STATE_GAME,false,false,0);
	}

	public void ExitFromGameToMenu() {
        // The switch to the menu completes later through GAME_STATE_CHANGE_STATE, while the menu's
        // internal state and music are set right away.
        changeState(GAME_STATE_GUI, false,false,0);
		GUI.m_ptr.setState(GUI.GUI_STATE_MAIN_MENU);
		SoundManager.play(SND_MENU);
	}

	public void ShowMenuBetweeLevels()
	{
        changeState(GAME_STATE_GUI, false,false,0);
		GUI.m_ptr.setState(GUI.GUI_STATE_BETWEEN_LEVELS);
	}

	protected void showNotify() {
		// Resumes unless MegamindGame's own m_state is 14, 17 or 6, in which case the pause stays
		// in effect.
		if (MegamindGame.m_ptr.m_state != 14
			&& MegamindGame.m_ptr.m_state != 17
			&& MegamindGame.m_ptr.m_state != 6) {
			resume();
		}
	}

	protected void hideNotify() {
		// Every hiding of the canvas pauses time and stops sound.
		pause();
	}

}
