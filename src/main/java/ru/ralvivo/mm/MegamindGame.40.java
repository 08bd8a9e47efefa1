package ru.ralvivo.mm;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class MegamindGame  implements IMegaMindGame {

	static int[] mCamMovementDataX;
	static int[] mCamMovementDataY;
	
	/**
	 * Must be assigned before UpdateAchievments runs.
	 */
	static int m_weaponUpgradeLevel[] = null; 
	/**
	 * One flag per ACHIEV_ID_* field; there are 22 of them, matching this length.
	 */
	public static boolean[] m_achievementsReached = new boolean[22];
	public static int m_currentLevel = 0;
	public static int[] m_all_hero_weapons;
	public static int[] m_hero_weapon_appearance;
	
	boolean[] m_achievementFindEnergyOnAllLevel; 
	boolean[] m_achievementNotSkipMoviesOnAllLevel; 
	boolean[] m_achievementWinLevelWithOutRestart;
	boolean[] m_achievementWinLevelWithOutRestartHardLevel;
	
	// Some control variables
	private int m_beginStateTime;
	
	// Dynamic camera
	private int[] m_zones;
	
	long INVULNRABLE_TIME = 2000;
	
	public int m_hardLevel;
	
    // Achievments=======================
    int m_currentAchievementType;
	long m_currentAchievementBeginTime;
   
    int ACHIEV_ID_TELEKINETIK;
    int ACHIEV_ID_ACROBAT;
    int ACHIEV_ID_INVENTIVE_GENIUS;
    int ACHIEV_ID_GENIUS;
    int ACHIEV_ID_GENIUS_OF_SURVIVAL;
    int ACHIEV_ID_GREAT_PLAYER;
    int ACHIEV_ID_MEGAPLAYER;
    int ACHIEV_ID_BRILLIANT_DRIVER;
    int ACHIEV_ID_COLLECTOR;
    int ACHIEV_ID_BRILLIANT_COLLECTOR;
    int ACHIEV_ID_SHOOTER;
    int ACHIEV_ID_SHARPSHOOTER;
    int ACHIEV_ID_GREAT_SHARPSHOOTER;
    int ACHIEV_ID_BRILLIANT_SHARPSHOOTER;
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

    private int m_prevState;
    public int m_state;
    private int m_stateBeforeIngameMenu;
    

    private int m_telekinesisPosX;
    private int m_telekinesisPosY;
    private int m_telekinesisState;
    private int m_telekinesisBeginStatePosX;
    private int m_telekinesisBeginStatePosY;
    private int m_telekinesisCameraPosX;
    private int m_telekinesisCameraPosY;
    private int m_telekinesisStateBeginTime;
    
    final int TELEKINESIS_DX;
    final int TELEKINESIS_DY;
    final int TELEKINESIS_BOUND;
    
    private Rect m_telekinesisCameraBound;
    private Rect m_telekinesisBound;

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
    		GUI.m_ptr.setState(5);
    	}
    		
    	if (m_state == 4 || m_state == 13 || m_state == 22
    			|| m_state == 26) {
			m_YesNoPosition = 0;
			SoundManager.play(2);
		}
    	
    	
        if (state == 8 || state == 12 || state == 21
        		|| state == 28 || state == 24 || state == 25
        		|| state == 19) 
        {
        	SoundManager.play(1);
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

    private int m_lastUpdateMovieTime;
    
    int m_currentZone;
    
    int m_boss1_cameraPosLevelExplosion_xPos;
    int m_boss1_cameraPosLevelExplosion_yPos;
    int m_boss1_cameraPosBeforeLevelExplosion_xPos;
    int m_boss1_cameraPosBeforeLevelExplosion_yPos;

    int HERO_TELEKINESIS_START_OFFSET_X;
    int HERO_TELEKINESIS_START_OFFSET_Y;
    
    int m_heroState;
    int m_heroDirection;
    
    int m_heroPosX;
    int m_heroPosY;
    
    int m_hero_begin_invulnerableTime;
    
    int m_heroEnergy;
    
    int m_heroCatchedMovingObjectId;

	private int m_hero_weapon;
    
    private int m_hero_weaponIndex;
    
    private int m_trainSightPosX;
    private int m_trainSightPosY;
    private int m_trainSightState;
    
    boolean m_achievementIfDamageOnRaceLevel;
    
    int m_YesNoPosition;
    private int m_trainSightBeginStatePosX;
    private int m_trainSightBeginStatePosY;
    private int m_trainSightStateBeginTime;

	boolean m_achievementIfSkipMovieOnThisLevel;
    
    Hashtable m_currLevelGeomData;
	int m_currLevelType;
	
	Object[][] m_levels;

	boolean m_achievementIfRestartLevel;
	int m_achievementData_SeatCount;
	
	int m_achievementData_ShootingCount;
    int m_achievementData_AcrobatCount;
    int m_achievementData_TelekineticCount;
    int LEVEL_OFFSET_LEVEL_TYPE;
    
}
