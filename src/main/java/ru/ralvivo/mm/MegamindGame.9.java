package ru.ralvivo.mm;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Builds the game state of the current level from the named geometry figures of the level.
 */
public class MegamindGame implements IMegaMindGame
{
	//camera target position
	static int mWantCamX;
	static int mWantCamY;
	
	public static int m_currentLevel = 0;
	public  static int m_maxLevel	 = 1;
	
	/*
	 *game:  globals
	 */
	int ENEMY20_BOSS4_GUN_LIFE = 4500;
	
	//hero pos
	 int m_heroPosX, m_heroPosY;
	
	// hero start position on the level
	int m_heroBeginStatePosX, m_heroBeginStatePosY;
	
	//life
	int m_heroLife; 
	
	//check point in level was found
	boolean m_ifCheckPointAvailable;
	
	//hero energy
	int m_heroEnergy;
	
	//energy items collected on level
	public int m_heroEnergyItemsCountOnLevel;
	
	//score
	public int m_scoreOnLevel;
	//on level
	public int m_killedCountOnLevel;
	
	//Boss 1 stuff
	int m_boss1Level_bomb_level;
	boolean m_ifBombBeginReload;
	int m_boss1DoorsState;
	int m_boss1DoorsState_beginStateTime;
	
	//Boss4 stuff
	boolean m_boss4Level_ifShowDlg1, m_boss4Level_ifShowDlg2;
	/**
	 * Per-gun arrays for boss 4, all sharing the same index.
	 */
	int m_boss4Level_gunStates[];
	int m_boss4Level_gunLife[];
	int m_boss4LastAddRuningExplosionTimes[];
	
	
	/**
	 * Maps each figure name to its int parameter array. The name itself is parsed by
	 * Tools.parseFiguresName into type and extra fields.
	 */
	Hashtable m_currLevelGeomData;
	/**
	 * Level type 1 and level type 6 each trigger their own boss state reset after loading.
	 */
	int m_currLevelType;
	
	/**
	 * Resets hero stats and per-level counters, adds every figure of m_currLevelGeomData, then
	 * resets boss state for boss levels.
	 */
	void AddAllObjectsAndEnemyAtLevel()
	{
		//reset saved check point that we already received here
		m_ifCheckPointAvailable = false;
		backupUpgradesPoints();
		
		//set life, energy, etc.
		m_heroLife = 100;
		m_heroEnergy = 10000;
		m_heroEnergyItemsCountOnLevel = 0;
		m_scoreOnLevel = 0;//reset score
		m_killedCountOnLevel = 0;
		
		// Hashtable enumeration order is unspecified, so figures are added in no fixed order and
		// no case may rely on another figure having been added first.
		for (Enumeration e = m_currLevelGeomData.keys(); e.hasMoreElements();)
		{
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			int arrayFig[] = (int []) m_currLevelGeomData.get(nameFig);
			// Any exception while adding one figure, such as a too-short parameter array, is
			// caught and logged, so only that figure is skipped and the rest of the level still
			// loads.
			try {
				// parse[0] picks the figure type. Values with no case here are ignored without any
				// message.
				switch (parse[0]) {
					case 0:// enemy1
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy1: " + nameFig);
							AddEnemy( 1000 , xPos, yPos, 0, parse);
						}
						break;
					case 1:// enemy2 ( barrel )
						System.out.println("dedected enemy2( barrel ): " + nameFig);
						AddEnemyWithPath( 1001,  parse, arrayFig);
						break;
					case 2:// enemy3 ( manhole )
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy3 manhole: " + nameFig);
							AddEnemy( 1002 , xPos, yPos, 0, parse);
						}
						break;
					case 4:// enemy4 ( electro )
						System.out.println("dedected ENEMY_TYPE4_ELECTRO: " + nameFig);
						AddEnemyWithPath( 1003,  parse, arrayFig);
						break;
					case 5:// enemy5 ( mine )
						System.out.println("dedected enemy5( mine ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1004 , xPos, yPos, 0, parse);
						}
						break;
					case 6:// enemy6
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy1: " + nameFig);
							AddEnemy( 1005 , xPos, yPos, 0, parse);
						}							
						break;
					case 7:// enemy7 ( laser )
						System.out.println("dedected enemy7( laser ): " + nameFig);							
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1006 , xPos, yPos, 0, parse);
						}							
						break;							
					case 8:// enemy8 ( boss )
						System.out.println("dedected enemy8( boss ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1007 , xPos, yPos, 0, parse);
						}
						break;
					case 9:// enemy9 ( saw )
						System.out.println("dedected enemy9( saw ): " + nameFig);
						AddEnemyWithPath(1008, parse, arrayFig);
						break;
					case 10:// enemy10 ( plazma )
						System.out.println("dedected enemy10( plazma ): " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1009 , xPos, yPos, 0, parse);
						}
						break;
					case 11:// enemy11 ( plazma with path )
						System.out.println("dedected enemy11( plazma pong  ): " + nameFig);
						AddEnemyWithPath(1010, parse, arrayFig);
						break;
					case 12:// enemy12 ( guitar )
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy12( guitar ): " + nameFig);
							AddEnemy(1011, xPos, yPos, 0, parse);
						}
						break;
					case 13:// enemy13 with path
						System.out.println("dedected enemy13: " + nameFig);
						AddEnemyWithPath(1012, parse, arrayFig);
						break;
					case 14:// barrel zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							// Geometry arrays hold a centre at [1],[2] and half sizes at [3],[4].
							// For example, centre 500,300 with half sizes 100,50 gives x 400..600
							// and y 250..350.
							int zone_x1 = xPos - arrayFig[3];
							int zone_y1 = yPos - arrayFig[4];
							int zone_x2 = xPos + arrayFig[3];
							int zone_y2 = yPos + arrayFig[4];
							int relaxTime = parse[2];
							// AddZoneEnemy takes both X bounds first, then both Y bounds.
							AddZoneEnemy( zone_x1, zone_x2, zone_y1, zone_y2, relaxTime, 1014);
						}
						System.out.println("dedected barrel zone: " + nameFig);
						break;
					case 15:
						System.out.println("dedected enemy15: " + nameFig);
						AddEnemyWithPath(1015, parse, arrayFig);
						break;
					case 16:
						System.out.println("dedected enemy16: " + nameFig);
						AddEnemyWithPath(1016, parse, arrayFig);
						break;
					case 17:
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							System.out.println("dedected enemy17: " + nameFig);
							AddEnemy(1017, xPos, yPos, 0, parse);
						}
						break;
					case 18:// rain zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int zoneRain_x1 = xPos - arrayFig[3];
							int zoneRain_y1 = yPos - arrayFig[4];
							int zoneRain_x2 = xPos + arrayFig[3];
							int zoneRain_y2 = yPos + arrayFig[4];
							int relaxRainTime = parse[2];
							AddZoneEnemy( zoneRain_x1, zoneRain_x2, 
										 zoneRain_y1, zoneRain_y2,
										 relaxRainTime, 1018);
						}
						System.out.println("dedected rain zone: " + nameFig);
						break;
					case 19:// enemy19 ( rotator )
						System.out.println("dedected enemy19( rotator ): " + nameFig);
						AddEnemyWithPath( 1019,  parse, arrayFig);
						break;
					case 20:// boss 4 
						System.out.println("dedected  boss4: " + nameFig);
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							AddEnemy( 1020 , xPos, yPos, 0, parse);
						}
						break;				
					case 21:
						System.out.println("dedected switcher: " + nameFig);
						AddSwitchObject(1, parse, arrayFig);
						break;
					case 30:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(1, parse, arrayFig);
						break;
					case 33:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(2, parse, arrayFig);
						break;
					case 36:
						System.out.println("dedected lift(big): " + nameFig);
						AddMovingObject(6, parse, arrayFig);
						break;
					case 32:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(3, parse, arrayFig);
						break;
					case 35:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(4, parse, arrayFig);
						break;
					case 34:
						System.out.println("dedected lift: " + nameFig);
						AddMovingObject(5, parse, arrayFig);
						break;
					case 22:
						System.out.println("dedected door: " + nameFig);
						AddDoorsObject(1, parse, arrayFig);
						break;
					case 40:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_BLUE: " + nameFig);
						AddBonusObject(1, parse, arrayFig);
						break;
					case 41:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_MEGAPOWER: " + nameFig);
						AddBonusObject(2, parse, arrayFig);
						break;
					case 42:
						{
							// The upgrade point bonus is added only when m_currentLevel equals
							// m_maxLevel, and is skipped on any other level.
							if(MegamindGame.m_currentLevel == MegamindGame.m_maxLevel)
							{
								System.out.println("dedected GEOMETRY_TYPE_BONUS_UPGRADE_POINT: " + nameFig);
								AddBonusObject(3, parse, arrayFig);
							}
						}
						break;
					case 43:
						System.out.println("dedected GEOMETRY_TYPE_BONUS_CHECK_POINT: " + nameFig);
						AddBonusObject(4, parse, arrayFig);
						break;
					case 50://enemy zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							// The zone is given its bottom edge as y and its full height as
							// arrayFig[4]*2. For example, centre y 300 with half height 50 gives y
							// 350 and height 100.
							int y = yPos + arrayFig[4];
							int leftEnemyCount = parse[2];
							int rightEnemyCount = parse[3];
							int leftMaxEnemy = parse[4];
							int rightMaxEnemy = parse[5];
							int apperTimeLeft = parse[6];
							int apperTimeRight = parse[7];
							int zoneType = 1;
							// Zone names with only eight fields default to zone type 1.
							if(parse.length > 8)
							{
								zoneType = parse[8];
							}
							AddZone( xPos - arrayFig[3], xPos + arrayFig[3], y, leftEnemyCount, rightEnemyCount, leftMaxEnemy, rightMaxEnemy, 
									apperTimeLeft, apperTimeRight, arrayFig[4]*2, zoneType );
						}
						break;
					case 100://hero start position
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							m_heroPosX = xPos;
							// The hero is dropped onto the nearest non-free Y between the marker
							// and 400 below it. For example, a marker at y 1000 searches from 1000
							// to 1400.
							m_heroPosY = GetNearestNotFreePosY( yPos, yPos + 400, m_heroPosX, true );
							m_heroBeginStatePosX = m_heroPosX;
							m_heroBeginStatePosY = m_heroPosY;
							// The camera target is set to the hero before both camera updates, so
							// the level opens centred on the hero.
							mWantCamX = m_heroPosX;
							mWantCamY = m_heroPosY;
							UpdateCameraWantPos(true);
							updateCamera( mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
						}
						break;
					case 200://movie zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int x1 = xPos - arrayFig[3];
							int y1 = yPos - arrayFig[4];
							int x2 = xPos + arrayFig[3];
							int y2 = yPos + arrayFig[4];
							int movieFile = parse[1];
							int movieID = parse[2];
							int movieLocator = parse[3];
							
							AddMovieZone(x1, x2, y1, y2, movieFile, movieID, movieLocator);
						}
						System.out.println("dedected GEOMETRY_TYPE_MOVIEZONE: " + nameFig);
						break;
					case 202://text zone
						{
							int xPos = arrayFig[1];
							int yPos = arrayFig[2];
							int x1 = xPos - arrayFig[3];
							int y1 = yPos - arrayFig[4];
							int x2 = xPos + arrayFig[3];
							int y2 = yPos + arrayFig[4];
							int textID = parse[1];
							
							AddTextZone(x1, x2, y1, y2, textID);
						}
						System.out.println("dedected GEOMETRY_TYPE_TEXTZONES: " + nameFig);
						break;
				}
			} catch (Exception ex) {
				System.out.println("Geom logic bug: " + nameFig);
			}
		}
		
		//boss 1 level
		if(m_currLevelType == 1)
		{
			// Boss state is reset after the figure loop and does not depend on which figures were
			// found.
			m_boss1Level_bomb_level = 30000;
			m_ifBombBeginReload = false;
			m_boss1DoorsState = 2;
			m_boss1DoorsState_beginStateTime = 0;
		}
		
		//boss 4 level
		if(m_currLevelType == 6)
		{
			m_boss4Level_ifShowDlg1 = false;
			m_boss4Level_ifShowDlg2 = false;
			// The three boss 4 arrays are indexed per gun in parallel. They must be allocated, and
			// gunLife and the explosion times must be at least as long as gunStates. This loop is
			// outside the try, so a failure here is not caught.
			for(int i = 0; i != m_boss4Level_gunStates.length; i++)
			{
				m_boss4Level_gunStates[i] = 4;
				m_boss4Level_gunLife[i] = ENEMY20_BOSS4_GUN_LIFE;
				m_boss4LastAddRuningExplosionTimes[i] = 0;
			}
		}
	}

}
