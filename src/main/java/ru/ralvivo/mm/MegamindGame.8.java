package ru.ralvivo.mm;
import java.util.Random;

public class MegamindGame implements IMegaMindGame
{	
	static int[] mCamMovementDataX;
	static int[] mCamMovementDataY;
	static int mWantCamX;
	static int mWantCamY;
	
	static int[] m_weaponUpgradeLevel = null;
	static int[] m_weaponUpgradeLevelBeforeStartLevel = null;
	public static int m_maxLevel = 1; //maximum of available levels to playing
	private String[] m_ActionTrackStrings;
    private int[] m_ActionTrackTimes;  
    private int m_NumCurDialog;
    private int [] m_enemyBullets;
    
    boolean[] m_achievementWinLevelWithOutRestart;
    boolean[] m_achievementWinLevelWithOutRestartHardLevel;
    boolean[] m_achievementFindEnergyOnAllLevel;
    boolean[] m_achievementNotSkipMoviesOnAllLevel;
    
    private int [] m_enemiesCheckPoint;
    private int [] m_textzones;
    private int [] m_moviezones; 
    private int [] m_raceMiniGameBullets;
    private int [] m_effects;
    private int [] m_switchObjects;
    private int [] m_weaponZoneObjects;
    private int [] m_bonusObjects;
    private int [] m_doorsObjects;
    private int [] m_enemies;
    private int [] m_zones;
    private int [] m_zonesCheckPoint;
    private int [] m_heroBullets;
    Random rnd;
    int []m_hero_sensors;
    int m_heroPosX;
    int m_heroPosY;
    private String m_currentMovieFile;
    private String m_currentMovieID;
    private int m_currentMovieTime;
    private int m_lastUpdateMovieTime;
    private int m_currentMovieEndType;
    private int ENEMY_MAX_COUNT;
    private int[] m_movingObjects;
    private int MOVING_OBJECTS_MAX_COUNT;
    private int ZONES_MAX_COUNT;
    int m_currentZone;
    private int MOVIEZONES_MAX_COUNT;
    private int TEXTZONES_MAX_COUNT;
    private int BULLET_MAX_COUNT_OUR;
    private int ISO_BULLET_MAX_COUNT;
    private int SWITCH_OBJECTS_MAX_COUNT;
    private int WEAPON_ZONE_OBJECTS_MAX_COUNT;
    private int BONUS_OBJECTS_MAX_COUNT;
    private int DOORS_OBJECTS_MAX_COUNT;
    private int EFFECT_MAX_COUNT;
    Object[][] m_levels;
    boolean m_ifMovieOneFrameDrawn;

	// Object pools are flat int arrays of fixed-size records; a zero in a record's
	// first slot marks it as free.
	public void Init()
	{
		rnd = new Random();
		// Seeding from the clock makes random sequences differ from run to run.
		rnd.setSeed(System.currentTimeMillis());
        // m_maxLevel is static, so this reset is seen by every instance and overrides the declared
        // initial value of 1.
        m_maxLevel = 0;
		int i = 0;
		// Each enemy record spans 25 ints, so enemy i starts at offset i * 25. For example, enemy
		// 3 occupies offsets 75 to 99. The other pools follow the same rule with their own record
		// sizes.
		m_enemies          =	new int[ENEMY_MAX_COUNT * 25];
		// The checkpoint copy is sized like m_enemies. Neither Init nor ClearAllLogic zeroes its
		// records, so it survives a logic reset.
		m_enemiesCheckPoint =	new int[ENEMY_MAX_COUNT * 25];
		// The loops stop on !=, so every MAX_COUNT field must hold its final value before Init
		// runs. A negative count fails earlier, when the array is allocated.
		for(i = 0; i != ENEMY_MAX_COUNT; i++)
		{
			int cur = i * 25;
			m_enemies[cur] = 0;
		}
		m_movingObjects = new int[MOVING_OBJECTS_MAX_COUNT * 16];
		for(i = 0; i != MOVING_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 16;
			m_movingObjects[cur] = 0;
		}
		m_enemyBullets      = new int[BULLET_MAX_COUNT_OUR * 9];
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_enemyBullets[cur] = 0;
		}
		m_heroBullets      = new int[BULLET_MAX_COUNT_OUR * 9];
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_heroBullets[cur] = 0;
		}
		m_raceMiniGameBullets      = new int[ISO_BULLET_MAX_COUNT * 8];
		for(i = 0; i != ISO_BULLET_MAX_COUNT; i++)
		{
			int cur = i * 8;
			m_raceMiniGameBullets[cur] = 0;
		}
		m_effects      = new int[EFFECT_MAX_COUNT * 7];
		for(i = 0; i != EFFECT_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_effects[cur] = 0;
		}
        path_ClearAllPaths();
		m_switchObjects = new int[SWITCH_OBJECTS_MAX_COUNT * 7];
		for(i = 0; i != SWITCH_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_switchObjects[cur] = 0;
		}
		m_weaponZoneObjects = new int[WEAPON_ZONE_OBJECTS_MAX_COUNT * 6];
		for(i = 0; i != WEAPON_ZONE_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 6;
			m_weaponZoneObjects[cur] = 0;
		}
		m_doorsObjects = new int[DOORS_OBJECTS_MAX_COUNT * 9];
		for(i = 0; i != DOORS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_doorsObjects[cur] = 0;
		}
		m_bonusObjects = new int[BONUS_OBJECTS_MAX_COUNT * 5];
		for(i = 0; i != BONUS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 5;
			m_bonusObjects[cur] = 0;
		}
		m_zones 		     = new int[ZONES_MAX_COUNT * 13];
		// The zone checkpoint copy is also left out of ClearAllLogic.
		m_zonesCheckPoint 		     = new int[ZONES_MAX_COUNT * 13];
		for(i = 0; i != ZONES_MAX_COUNT; i++)
		{
			int cur = i * 13;
			m_zones[cur] = 0;
		}
		m_moviezones = new int[MOVIEZONES_MAX_COUNT * 9];
		for(i = 0; i != MOVIEZONES_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_moviezones[cur] = 0;
		}
		m_textzones = new int[TEXTZONES_MAX_COUNT * 7];
		for(i = 0; i != TEXTZONES_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_textzones[cur] = 0;
		}
        m_hero_sensors = new int[14];
        m_weaponUpgradeLevel = new int[5];
        m_weaponUpgradeLevelBeforeStartLevel = new int[5];
        for(i = 0; i != 5; i++)
        {
            m_weaponUpgradeLevel[i] = 0;
            m_weaponUpgradeLevelBeforeStartLevel[i] = 0;
        }
        mCamMovementDataX = new int[9];
        mCamMovementDataY = new int[9];
        for (i = 0; i < mCamMovementDataX.length; i++) 
        {
            mCamMovementDataX[i] = 0;
            mCamMovementDataY[i] = 0;
        }
        
        // m_levels must be assigned before Init, because its length sets the number of per-level
        // achievement flags.
        m_achievementWinLevelWithOutRestart = new boolean[m_levels.length];
        m_achievementWinLevelWithOutRestartHardLevel = new boolean[m_levels.length];
        m_achievementFindEnergyOnAllLevel = new boolean[m_levels.length];
        m_achievementNotSkipMoviesOnAllLevel = new boolean[m_levels.length];
        
        
        for (i = 0; i < m_achievementWinLevelWithOutRestart.length; i++) 
        {
        	m_achievementWinLevelWithOutRestart[i] = false;
        	m_achievementWinLevelWithOutRestartHardLevel[i] = false;
        	m_achievementFindEnergyOnAllLevel[i]  = false;
        	m_achievementNotSkipMoviesOnAllLevel[i]  = false;        	
		}
        
        
        // The camera target starts from the hero position, so that position must be set before
        // Init. UpdateCameraWantPos adjusts the target before updateCamera uses it.
        mWantCamX = m_heroPosX;
        mWantCamY = m_heroPosY;
        UpdateCameraWantPos(true);
        updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
	}
	
	private void BeginPlayMovie(String name, String ID, boolean load, int endType)
    {
        m_currentMovieEndType = endType;
        m_currentMovieFile = name;
        m_currentMovieID = ID;
        if (load)
        {
            // When load is false, the movie file must already be loaded, since Anm.get looks the
            // movie up by file and ID.
            Anm.loadMovFile(m_currentMovieFile);
        }
        Anm mov = Anm.get(m_currentMovieFile, m_currentMovieID);
        Anm.prepareMovie(m_currentMovieID, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        Map.setDirectDraw(true);
        Map.resetTime(0L);
        m_ifMovieOneFrameDrawn = false;

        // Both action arrays come from the same movie, and m_NumCurDialog indexes them from 0.
        m_ActionTrackTimes = Anm.getActionTimes(mov);
        m_ActionTrackStrings = Anm.getActionStrings(mov);
         
        m_NumCurDialog = 0;
        m_currentMovieTime = 0;
        // Movie time is measured from the game's last update time, so the first movie update
        // counts only time elapsed after this call.
        m_lastUpdateMovieTime = Game.m_ptr.lastUpdateTime;
        setState(5);
        GUI.m_ptr.setState(1);
    }
	
    void ClearAllLogic()
	{
		// -1 marks that no zone is current.
		m_currentZone = -1;
		int i = 0;
		// Only the first slot of each record is zeroed, and the other slots keep old values. Code
		// that claims a free record must therefore write every field. Weapon upgrades,
		// achievements, camera data and the checkpoint arrays are left untouched.
		for(i = 0; i != ENEMY_MAX_COUNT; i++)
		{
			int cur = i * 25;
			m_enemies[cur] = 0;
		}
		for(i = 0; i != MOVING_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 16;
			m_movingObjects[cur] = 0;
		}
		for(i = 0; i != SWITCH_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_switchObjects[cur] = 0;
		}
		for(i = 0; i != DOORS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_doorsObjects[cur] = 0;
		}
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_enemyBullets[cur] = 0;
		}
		for(i = 0; i != ISO_BULLET_MAX_COUNT; i++)
		{
			int cur = i * 8;
			m_raceMiniGameBullets[cur] = 0;
		}
		for(i = 0; i != BULLET_MAX_COUNT_OUR; i++)
		{
			int cur = i * 9;
			m_heroBullets[cur] = 0;
		}
		for(i = 0; i != WEAPON_ZONE_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 6;
			m_weaponZoneObjects[cur] = 0;
		}
		for(i = 0; i != EFFECT_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_effects[cur] = 0;
		}
		for(i = 0; i != BONUS_OBJECTS_MAX_COUNT; i++)
		{
			int cur = i * 5;
			m_bonusObjects[cur] = 0;
		}
		for(i = 0; i != ZONES_MAX_COUNT; i++)
		{
			int cur = i * 13;
			m_zones[cur] = 0;
		}
		for(i = 0; i != MOVIEZONES_MAX_COUNT; i++)
		{
			int cur = i * 9;
			m_moviezones[cur] = 0;
		}
		for(i = 0; i != TEXTZONES_MAX_COUNT; i++)
		{
			int cur = i * 7;
			m_textzones[cur] = 0;
		}
		path_ClearAllPaths();
	}
}
