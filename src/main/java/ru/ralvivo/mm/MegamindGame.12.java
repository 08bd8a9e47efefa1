package ru.ralvivo.mm;

import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame {
	public int m_state;

	private String m_currentMovieID;

	static int mWantCamX;
	static int mWantCamY;

	static String locatorsMegamindTypes[] = { "ML1", "ML2", "ML3", "ML4", "MR1", "MR2", "MR3", "MR4" };

	private String m_ActionTrackStrings[];
	private int m_ActionTrackTimes[];

	private Object m_LevelPassMap[];

	private int m_NumCurDialog;

	private int m_train1ItemsStates[];
	private int m_train1ItemsTypes[];
	private int m_train1ItemsLocatorPositions[];

	private int m_train2GunWorldPosX[];
	private int m_train2GunWorldPosY[];

	private int m_train3GunWorldPosX[];
	private int m_train3GunWorldPosY[];
	private int m_train2ShellHoleTypes[];

	private int m_train2ShellHoleStates[];
	private int m_train3ItemsStates[];
	private int m_train3ItemsLife[];
	private int m_train3ItemsBeginStateTime[];
	private int m_train3BossState;
	private int m_train3BossLife;
	private int m_train3BossBeginStateTime;

	private int m_train2ItemsStates[];
	private int m_train2ItemsLife[];
	private int m_train2ItemsBeginStateTime[];
	private int m_train2EnergyItemsLocatorPositions[];

	private int m_train2ShellHoleLocatorPositions[];
	private int m_train2GunsLocatorPositions[];
	private int m_train3GunsLocatorPositions[];

	int m_heroDirection;

	int m_heroState;

	int m_heroPosX;
	int m_heroPosY;

	int m_heroBeginStatePosX;
	int m_heroBeginStatePosY;

	int m_heroLife;
	int m_heroEnergy;

	private int m_hero_weapon;

	private String m_currentMovieFile;
	private int m_currentMovieTime;
	private int m_lastUpdateMovieTime;

	private int m_currentMovieDlgAvatarID;
	private String m_currentMovieDlgText;

	private int m_currentMovieEndType;
	int m_currentMovieZone;

	public int m_trainGameCameraX;

	public int m_trainGameCameraY;

	private int m_trainSightPosX;

	private int m_trainSightPosY;

	private Rect m_trainSightCameraBound;
	private Rect m_trainSightBound;

	private int m_train3EnergyItemsLocatorPositions[];

	private String m_train1ItemsLocatorNames[];

	private int m_trainMiniGameState;
	private int m_trainMiniGameBeginStateTime;

	private String m_train2ShellHoleLocatorNames[];
	private String m_train2EnergyItemsLocatorNames[];
	private String m_train2GunsLocatorNames[];

	private String m_train3EnergyItemsLocatorNames[];
	private String m_train3GunsLocatorNames[];

	boolean m_trainMiniGame_ifShowDlg1;
	boolean m_trainMiniGame_ifShowDlg2;
	boolean m_trainMiniGame_ifShowDlg3;
	boolean m_trainMiniGame_ifShowDlg3_2;
	boolean m_trainMiniGame_ifShowDlg4;
	boolean m_trainMiniGame_ifShowDlg5;

	public GraphPair m_raceGameBackGp;

	public int m_raceGameCameraX;

	public int m_raceGameCameraY;
	public int m_raceBossState;
	public int m_raceBossLife;
	public int m_raceBossX;
	public int m_raceBossY;

	public boolean m_raceBossIfGun1Leave;
	public boolean m_raceBossIfGun2Leave;
	public int m_raceHeroPowerState;
	final int RACE_HERO_START_X;
	final int RACE_HERO_START_Y;
	final int RACE_BOSS_X;

	public int m_raceMiniGameLastUpdateTime;
	public int m_raceMiniGameTotalTime;
	boolean m_raceBossMiniGame_ifShowDlg1;
	boolean m_raceBossMiniGame_ifShowDlg2;
	boolean m_raceBossMiniGame_ifShowDlg3;
	boolean m_raceBossMiniGame_ifShowDlg4;
	boolean m_raceBossMiniGame_ifShowDlg5;
	boolean m_raceBossMiniGame_ifShowDlg6;
	boolean m_raceMiniGame_ifShowDlg1;
	boolean m_raceMiniGame_ifShowDlg2;
	boolean m_raceMiniGame_ifShowDlg3;
	boolean m_raceMiniGame_ifShowDlg4;
	boolean m_raceMiniGame_ifShowDlg5;
	boolean m_raceMiniGame_ifShowDlg6;
	boolean m_raceMiniGame_ifShowDlg_help;

	Hashtable m_currLevelGeomData;

	int m_currLevelType;

	boolean m_ifMovieOneFrameDrawn;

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

						GUI.m_ptr.setState(1);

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

}
