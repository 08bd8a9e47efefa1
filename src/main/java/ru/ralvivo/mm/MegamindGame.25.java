package ru.ralvivo.mm;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class MegamindGame  implements IMegaMindGame
{
    
    private int[]				m_bonusObjects;
    private int[]				m_enemies;
    int ENEMY20_BOSS4_GUN_LIFE = 4500;
    int m_foundUpgradePointLastTime;
    int m_checkPointLastTime;
    public int m_hardLevel;
    
    int GUI_RACEBOSS_HP_DX;
    int HERO_SENSOR_DOWN_OFFSET_X, HERO_SENSOR_UP_OFFSET_Y;
    
    int m_heroPosX, m_heroPosY, m_heroLife; 
    boolean m_ifCheckPointAvailable;
  
    public int m_heroEnergyItemsCountOnLevel, m_scoreOnLevel;
    public int m_state;
    int[] m_boss4Level_gunStates,
        m_boss4Level_gunBeginStateTime,
        m_boss4Level_gunLife,
        m_boss4Level_gunPositionsX,
        m_boss4Level_gunPositionsY;
    
    public int 
        m_raceBossStateBeginTime,
        m_raceBossState,
        m_raceBossLife,
        m_raceBossLastDamageTime,
        m_raceBossX,
        m_raceBossY;
    
    public boolean
        m_raceBossIfGun1Leave,
        m_raceBossIfGun2Leave;
    Hashtable m_currLevelGeomData;


    /**
     * Draws the race boss stage: the road, the boss layers for the current m_raceBossState, the
     * bullets, the hero car, the HUD and the boss health bar, in that order, so later layers sit
     * on top. Layers drawn with time 0 do not advance with the clock, while those given
     * lastUpdateTime - m_raceBossStateBeginTime play from the moment the state began.
     */
    void DrawRaceBossMiniGame(Graphics gr)
    {
        DrawRoadForRaceMiniGame(gr);
        
        int xScrEnm = CnvWorldToScreenX(m_raceBossX, m_raceBossY); 
        int yScrEnm = CnvWorldToScreenY(m_raceBossX, m_raceBossY);
        
        String bossAnm = "10",
            bossFileAnm = "boss_" + 3 + ".anm3";
            
        if (m_raceBossState == 0)
        {
            // Gun 1 uses layer "11" while m_raceBossIfGun1Leave is set and "23" otherwise. Gun 2
            // below uses "12" or "24" in the same way.
            if (m_raceBossIfGun1Leave)
                Anm.play(gr, "11", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            else
                Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            Anm.play(gr, "16", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
             
            if (m_raceBossIfGun2Leave)
                Anm.play(gr, "12", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            else
                Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
                
        }
       
        if (m_raceBossState == 1)
        {
            if (m_raceBossIfGun1Leave)
                Anm.play(gr, "11", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            else
                Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
                
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "16", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            
            if (m_raceBossIfGun2Leave)
                Anm.play(gr, "12", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
            else
                Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
        
        if (m_raceBossState == 2)
        {
            Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "18", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
             
            Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
         
        // States 3 to 6 share one look, so only the "26" layer changes here.
        if (m_raceBossState == 3 || m_raceBossState == 4 || m_raceBossState == 5 || m_raceBossState == 6)
        {
            Anm.play(gr, "23", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
            
            Anm.play(gr, bossAnm, bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            Anm.play(gr, "26", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime - m_raceBossStateBeginTime, 0, true, false);
             
            Anm.play(gr, "24", bossFileAnm, false, xScrEnm, yScrEnm, 0, 0, true, false);
        }
        
        if (m_raceBossState == 7)
        {
            Anm.play(gr, "17", bossFileAnm, false, xScrEnm, yScrEnm, Game.m_ptr.lastUpdateTime, 0, true, false);
            
            int dtBossDamage = Game.m_ptr.lastUpdateTime - m_raceBossLastDamageTime;
            // Spawns at most one effect per frame, and only once more than 100 units of
            // lastUpdateTime have passed since the last one.
            if (dtBossDamage > 100)
            {
                m_raceBossLastDamageTime = Game.m_ptr.lastUpdateTime;
                
                // Scatters the effect within SCREEN_WIDTH / 14 of the boss on both axes, e.g.
                // about ±17 on a 240-wide screen.
                int xWorld = random(m_raceBossX - IScreen.SCREEN_WIDTH / 14, m_raceBossX + IScreen.SCREEN_WIDTH / 14);
                int yWorld = random(m_raceBossY - IScreen.SCREEN_WIDTH / 14, m_raceBossY + IScreen.SCREEN_WIDTH / 14);
                AddEffect(9, xWorld, yWorld);
            }
        }
        
        DrawRaceMiniGameBullets(gr);
        DrawHeroCarForRaceMiniGame(gr);
        DrawRaceMiniGameInterface(gr);
        
        // Interface
        int interfaceXPos = IScreen.SCREEN_WIDTH;
        // The panel is anchored at the right screen edge, so its "HP" locator is an offset from
        // that edge.
        Anm.play(gr, "15", "interface_2.anm3", false, interfaceXPos, 0, Game.m_ptr.lastUpdateTime, 0, true, false);
       
        Anm interfaceEnemyAnim = Anm.get("interface_2.anm3", "15");
        int xHP = Anm.getLocatorX(interfaceEnemyAnim, "HP"),
            xHP_end = IScreen.SCREEN_WIDTH,
            yHP = Anm.getLocatorY(interfaceEnemyAnim, "HP"),
            i = m_raceBossLife * (xHP_end - xHP) / 1000,
            HP_DX = GUI_RACEBOSS_HP_DX;
            
        // Boss life runs on a 0..1000 scale: life 500 with GUI_RACEBOSS_HP_DX 120 gives a 60 px
        // bar. The clip then shows only that much of the full bar frame "16".
        int tmpHP_dx = m_raceBossLife * HP_DX / 1000;
        
        G.setGlobClip(new Rect(xHP + interfaceXPos, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        Anm.play(gr, "16", "interface_2.anm3", false, xHP + interfaceXPos, yHP, 0, 0, false, false);
        G.resetGlobalClip();      
    }
    
    /**
     * Draws every live enemy record and, in race states 20 to 22, slots the hero car in among them
     * so it is drawn exactly once.
     */
    void DrawEnemies(Graphics gr)
    {
        boolean ifDrawHeroInRaceMiniGames = false;
        
        for (int priority = 0; priority != 2; priority++)
        {
             // Enemy records are 25 ints each: 0 type (0 = empty slot), 1 state, 2 state start
             // time, 5/6 world x/y, 15 facing (0 = mirrored), 16 path index, 24 laser length. A
             // trailing partial record is ignored.
             for (int i = 0; i != m_enemies.length / 25; i++)
             {
                int offset = i * 25,
                    i1 = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2],
                    type = m_enemies[offset + 0];
            
                // Special case
                if (type == 0)
                    continue;
                
                // Every enemy currently gets priority 1, so all drawing happens on the second
                // pass.
                int currPrior = 1;
                
                if (currPrior != priority)
                    continue;
                
                int state = m_enemies[offset + 1],
                    tmpScreenXPos = CnvWorldToScreenX(m_enemies[offset + 5], m_enemies[offset + 6]),
                    tmpScreenYPos = CnvWorldToScreenY(m_enemies[offset + 5], m_enemies[offset + 6]);
                
                // Clip test
                if ((tmpScreenXPos < -IScreen.SCREEN_WIDTH2 || tmpScreenXPos > IScreen.SCREEN_WIDTH + IScreen.SCREEN_WIDTH2 ||
                tmpScreenYPos < -IScreen.SCREEN_HEIGHT2 || tmpScreenYPos > IScreen.SCREEN_WIDTH + IScreen.SCREEN_HEIGHT2) &&
                
                // Exclude 
                !(type == 1010 || type == 1019 || type == 1020)
                ) 
                    continue;
                
                // Select animation by current state
                String anmName = GetAnimationForEnemy(type, state);
                // Types 1010, 1019 and 1020 skip the clip test above because they draw path
                // markers or the boss parts and HUD away from their own position.
                boolean repeatAnm = GetEnemyAnimationRepeatType(type, state);
                String anmFileName = GetEnemyFileAnimationName(type);
                
                boolean invertAnimation = false;
                if (m_enemies[offset + 15] == 0)
                    invertAnimation = true;
                
                // No inversion for these types
                if (type == 1002)
                    invertAnimation = false;
                
                if (type == 1006)
                    invertAnimation = false;
                    
                // Draw hero only into specific states
                if (
                    ((m_state == 20 ||
                    m_state == 21 ||
                    m_state == 22) && !ifDrawHeroInRaceMiniGames)
                    && m_enemies[offset + 5] > m_heroPosX
                    )
                {
                    // The car is drawn just before the first enemy, in array order, whose x lies
                    // past the hero, so that enemy and every later one overlap it. The flag stops
                    // a second draw, and the check after the loop covers the case where no enemy
                    // lies ahead.
                    ifDrawHeroInRaceMiniGames = true;
                    DrawHeroCarForRaceMiniGame(gr);
                }
                
                if (!anmName.equals("no"))
                    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], repeatAnm, false);

                // Additional animation
                anmName = GetAdditionalAnimationForEnemy(type, state);
                repeatAnm = GetEnemyAdditionalAnimationRepeatType(type, state);
                anmFileName = GetEnemyFileAdditionalAnimationName(type);
                
                invertAnimation = false;
                if (m_enemies[offset + 15] == 0)
                    invertAnimation = true;
                    
                
                if (type == 1003)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    // The extra layer for 1003 is placed at position 0 of its path, not at the
                    // enemy itself.
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                }
                
                if (!anmName.equals("no"))
                    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], repeatAnm, false);
                
                if (type == 1010)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    // Type 1010 puts a "34" marker at two path positions, 50000000 and 0, whatever
                    // its own position is.
                    path_GetPos(m_enemies[offset + 16], 50000000, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                    
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);
                    
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                   
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);
                }
                
                if (type == 1019)
                {
                    int[] pos = new int[2];
                    int[] dir = new int[1];
                    
                    path_GetPos(m_enemies[offset + 16], 0, pos, dir);
                    
                    tmpScreenXPos = CnvWorldToScreenX(pos[0]);
                    tmpScreenYPos = CnvWorldToScreenY(pos[1]);
                    
                    Anm.play(gr, "34", "objects.anm3", false, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_enemies[offset + 2], true, false);

                }

                // Additional effects
                if (type == 1007 && state == 23)
                {
                    Anm electroAnim = Anm.get("boss_1.anm3", "14");
                    int xOffset1 = Anm.getLocatorX(electroAnim, "FAERL");
                    int yOffset1 = Anm.getLocatorY(electroAnim, "FAERL");
                    int xOffset2 = Anm.getLocatorX(electroAnim, "FAERR");
                    int yOffset2 = Anm.getLocatorY(electroAnim, "FAERR");
                    
                    Anm.play(gr, "22", "set_boss_1.anm3", false, tmpScreenXPos + xOffset1, tmpScreenYPos + yOffset1, Game.m_ptr.lastUpdateTime, 0, true, false);
                    Anm.play(gr, "22", "set_boss_1.anm3", true, tmpScreenXPos + xOffset2, tmpScreenYPos + yOffset2, Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                // Boss 4
                if (type == 1020)
                {
                    // All boss draw here
                    DrawBoss4(gr, tmpScreenXPos, tmpScreenYPos);
                }
                
                // Laser beam
                if (type == 1006 && state == 19)
                {
                    String anmName1 = GetAnimationForEnemy(type, state);
                    anmFileName = GetEnemyFileAnimationName(type);
                    
                    Anm shootAnim = Anm.get(anmFileName, anmName1);
                    
                    int xOffset = Anm.getLocatorX(shootAnim, "FAER"),
                        yOffset = Anm.getLocatorY(shootAnim, "FAER"),
                        xPos = m_enemies[offset + 5],
                        yPos = m_enemies[offset + 6],
                        dyTmp = m_enemies[offset + 24];

                    Anm lazerAnim = Anm.get(anmFileName, "22");
                    int lazerSize = Anm.getLocatorY(lazerAnim, "D"),
                    
                        y1 = CnvWorldToScreenY(yPos + yOffset);
                    // LASER
                    G.setGlobClip(new Rect(0, y1, IScreen.SCREEN_WIDTH, dyTmp));
                    
                    // The +1 tile covers the remainder. Length 100 with a 16 px tile gives 7 tiles
                    // (112 px), and the clip set above trims the extra 12. A tile size of 0 would
                    // divide by zero.
                    int anmCount = dyTmp / lazerSize + 1;
                    if (anmCount > 0)
                    {
                        for (int ii = 0; ii != anmCount; ii++)
                        {
                            tmpScreenXPos = CnvWorldToScreenX(xPos + xOffset);
                    
                            tmpScreenYPos = CnvWorldToScreenY(yPos + yOffset + ii * lazerSize);
                                
                            Anm.play(gr, "22", anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                    G.setGlobClip(null);
                    
                    tmpScreenXPos = CnvWorldToScreenX(xPos + xOffset);
                    
                    // The beam end piece sits dyTmp below the emitter, at the bottom of the
                    // clipped band.
                    Anm.play(gr, "23", anmFileName, invertAnimation, tmpScreenXPos, CnvWorldToScreenY(yPos + yOffset) + dyTmp, Game.m_ptr.lastUpdateTime, 0, true, false);
                    
                }
               
            }
        }
        
        // Draw hero if not drawn yet
        if (
            ((m_state == 20 ||
            m_state == 21 ||
            m_state == 22)
            && !ifDrawHeroInRaceMiniGames))
            DrawHeroCarForRaceMiniGame(gr);
    
    }
    
    /**
     * Draws the four boss guns at locators D1 to D4 of "boss_4.anm3" anim "10", their beams, and
     * the combined health bar. Gun indexes above 3 get no locator of their own and reuse the
     * previous offset.
     */
    private void DrawBoss4(Graphics gr, int screenXPos, int screenYPos)
    {
        // All Guns
        int offsetGunX = 0, offsetGunY = 0;
        
        for (int i = 0; i != m_boss4Level_gunStates.length; i++)
        {
            int state = m_boss4Level_gunStates[i];
                
            String anmName = "12";
            
            // Guns 0 and 3 use "12" in states 3 and 4, and the middle guns use "13".
            if (state == 4 || state == 3)
            {  
                if (i == 0 || i == 3)
                    anmName = "12";
                else
                    anmName = "13";
            }
            
            if (state == 0)
                anmName = "14";
                
            if (state == 1)
                anmName = "14";
            
            if (state == 5)
            {
                if (i == 0)
                    anmName = "24";
                if (i == 1 || i == 2)
                    anmName = "25";
                if (i == 3)
                    anmName = "26";
            }
                
            Anm bossAnim = Anm.get("boss_4.anm3", "10");
            
            // Offsets
            if (i == 0)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D1");
                offsetGunY = Anm.getLocatorY(bossAnim, "D1");
            }
          
            if (i == 1)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D2");
                offsetGunY = Anm.getLocatorY(bossAnim, "D2");
            }
            
            if (i == 2)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D3");
                offsetGunY = Anm.getLocatorY(bossAnim, "D3");
            }
            
            if (i == 3)
            {            
                offsetGunX = Anm.getLocatorX(bossAnim, "D4");
                offsetGunY = Anm.getLocatorY(bossAnim, "D4");
            }
            
            int dt = Game.m_ptr.lastUpdateTime - m_boss4Level_gunBeginStateTime[i];
          
            Anm.play(gr, anmName, "boss_4.anm3", false, screenXPos + offsetGunX, screenYPos + offsetGunY, dt, 0, true, false);
          
            // Beam
            if (state == 1 || state == 3)
            {
            
                int xPos = screenXPos + offsetGunX,
                yPos = screenYPos + offsetGunY,
                dyTmp = CnvWorldToScreenY(((int[])m_currLevelGeomData.get("Y3"))[2]) - yPos;
                
                Anm lazerAnim = Anm.get("boss_4.anm3", "16");
                int lazerSize = Anm.getLocatorY(lazerAnim, "D");
                lazerAnim = Anm.get("boss_4.anm3", "21");
                int lazer2Size = Math.abs(Anm.getLocatorY(lazerAnim, "D"));
              
                // LASER
                int y1 = yPos;
            
                G.setGlobClip(new Rect(0, y1, IScreen.SCREEN_WIDTH, dyTmp));
            
                // Drawing area
                {
                    // Same tiling as the laser in DrawEnemies: dyTmp / tileSize + 1 tiles under a
                    // clip band of height dyTmp.
                    int anmCount = dyTmp / lazerSize + 1;
                    int anmCount2 = dyTmp / lazer2Size + 1;
                
                    if (anmCount > 0)
                    {
                        for (int ii = 0; ii != anmCount; ii++)
                        {
                            Anm.play(gr, "16", "boss_4.anm3", false, xPos, yPos + ii * lazerSize, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                    // Only state 3 adds the "21" tiles, stacked upward from the beam's bottom end.
                    if (anmCount2 > 0 && state == 3)
                    {
                        for (int ii = 0; ii != anmCount2; ii++)
                        {
                            Anm.play(gr, "21", "boss_4.anm3", false, xPos, yPos + dyTmp - ii * lazerSize, Game.m_ptr.lastUpdateTime, 0, true, false);
                        }
                    }
                    
                }
                
                G.setGlobClip(null);
                
                Anm.play(gr, "18", "boss_4.anm3", false, xPos, yPos + dyTmp, Game.m_ptr.lastUpdateTime, 0, true, false);
              
                // Contact point
                m_boss4Level_gunPositionsX[i] = CnvScreenToWorldX(xPos);
                // The beam end is kept in world coordinates per gun. It is refreshed only while
                // the beam is on (state 1 or 3), so otherwise the last value stays.
                m_boss4Level_gunPositionsY[i] = CnvScreenToWorldY(yPos + dyTmp);
            }
          
        }
        
        // ~All Guns
        int totalLife = 0;
        for (int i = 0; i != m_boss4Level_gunStates.length; i++)
            totalLife += m_boss4Level_gunLife[i];
        
        // Interface
        Anm.play(gr, "32", "boss_4.anm3", false, 0, 0, Game.m_ptr.lastUpdateTime, 0, true, false);
    
        Anm interfaceEnemyAnim = Anm.get("boss_4.anm3", "32");
        
        int xHP = Anm.getLocatorX(interfaceEnemyAnim, "HP"),
            xHP_end = IScreen.SCREEN_WIDTH,
            yHP = Anm.getLocatorY(interfaceEnemyAnim, "HP");
        // A full bar needs all four guns at ENEMY20_BOSS4_GUN_LIFE, 18000 in total. With xHP 40 on
        // a 240 screen and 9000 life left, the bar is 200 * 9000 / 18000 = 100 px.
        int tmpHP_dx = (xHP_end - xHP) * totalLife / (ENEMY20_BOSS4_GUN_LIFE * 4);
    
        G.setGlobClip(new Rect(xHP, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        Anm.play(gr, "33", "boss_4.anm3", false, xHP, yHP, 0, 0,  false, false);
    
        G.resetGlobalClip();
 
    }
    
    /**
     * Collects bonuses that lie inside the hero's pickup box. Bonus records are 5 ints: 0 type (0
     * = removed), 1 state (1 = available, 2 = taken), 2 time taken, 3/4 world x/y.
     */
    private void updateBonuses()
    {
        // The box spans ±HERO_SENSOR_DOWN_OFFSET_X around the hero, and vertically from the hero's
        // y to heroY + 2 * HERO_SENSOR_UP_OFFSET_Y.
        Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + HERO_SENSOR_UP_OFFSET_Y * 2, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y * 2);
        
        for (int i = 0; i != m_bonusObjects.length / 5; i++)
        {
            int offset = i * 5;
            if (m_bonusObjects[offset + 0] == 0)
                continue;
            
            int type = m_bonusObjects[offset + 0],
                state = m_bonusObjects[offset + 1];
            
            if (!rHeroTmp.IfPointInside(m_bonusObjects[offset + 3], m_bonusObjects[offset + 4]))
                continue;
                
            // Setting state 2 below stops the same item from paying out again on later frames.
            if ((type == 1 || type == 2) && state == 1)
            { 
                m_heroEnergyItemsCountOnLevel++;
                m_bonusObjects[offset + 1] = 2;
                m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                
                // When random(0, 100) exceeds 70 the item pays score (10, 50 or 100 by
                // m_hardLevel); otherwise it heals (50, 10 or 10). Any m_hardLevel outside 0..2
                // shows effect 3 and grants nothing.
                if (random(0, 100) > 70)
                {
                    int effectID = 3;
                    
                    if (m_hardLevel == 0)
                    {
                        effectID = 15;
                        m_scoreOnLevel += 10;
                    }
                        
                    if (m_hardLevel == 1)
                    {
                        effectID = 16;
                        m_scoreOnLevel += 50;
                    }
                    
                    if (m_hardLevel == 2)
                    {
                        effectID = 4;
                        m_scoreOnLevel += 100;
                    }
                    
                    AddEffect(effectID, m_heroPosX, m_heroPosY);
                }
                else
                {
                    int effectID = 3;
                    
                    if (m_hardLevel == 0)
                    {
                        effectID = 17;
                        m_heroLife += 50;
                    }
                    if (m_hardLevel == 1)
                    {
                        effectID = 3;
                        m_heroLife += 10;
                    }
                    if (m_hardLevel == 2)
                    {
                        effectID = 3;
                        m_heroLife += 10;
                    }
                    AddEffect(effectID, m_heroPosX, m_heroPosY);
                    
                    
                    // Only the healing branch clamps, keeping life within 0..100.
                    m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
                }
            }
                
            // Upgrade point
            if (type == 3 && state == 1)
            {
                m_bonusObjects[offset + 1] = 2;
                m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                setUpgradesPointsCount(getUpgradesPointsCount() + 1);
                // Remembers when the last upgrade point was found.
                m_foundUpgradePointLastTime = Game.m_ptr.lastUpdateTime;
            }
                
            // checkpoint
            if (type == 4 && state == 1)
            {
                // Clearing the type removes the checkpoint for good, so it fires once and never
                // reaches state 2.
                m_bonusObjects[offset + 0] = 0;
                
                m_ifCheckPointAvailable = true;
                saveCheckPointData();
                
                m_checkPointLastTime = Game.m_ptr.lastUpdateTime;
            }
        }
    }

}
