package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

public class MegamindGame implements IMegaMindGame {
    int BULLET_ISO_SPEED = 4;
    int BULLET2_ISO_SPEED = 6;
    int BULLET3_ISO_SPEED = 6;
    int BULLET4_ISO_SPEED = 7;
    int TOUCH_SCREEN_ACTION_BUTTON_X;
    int TOUCH_SCREEN_ACTION_BUTTON_Y;
    int TOUCH_SCREEN_ACTION_BUTTON_SIZE;
    
    int m_heroState;
    int m_heroPosX;
    int m_heroPosY;
    int m_heroLife;
    private int ISO_BULLET_TYPE1;
    private int ISO_BULLET_TYPE2;
    private int ISO_BULLET_TYPE3_CAR_MINES;
    private int ISO_BULLET_TYPE4_CAR_BULLET;
    private int ISO_BULLET_TYPE5;
    
    public GraphPair m_raceGameBackGp;
    public int m_raceGameCameraY;
    public int m_raceHeroShootedTime;
    public int m_raceHeroPowerBeginStateTime;
    public int m_raceHeroPowerState;
    
    int RACE_BOTTOM_ROAD_Y;
    int RACE_SPRITE_TILEOFFSET;
    int RACE_WATER_LEFT_SIDE_OFFSET_DX;
    int RACE_WATER_RIGHT_SIDE_OFFSET_DX;
    int RACE_COLUMN_OFFSET_X;
    int RACE_WATER_SPRITE_COUNT;
    int RACE_COLUMN_DRAW_COUNT;
    
    int m_lastTouchPressedKey;
    
    private int m_raceMiniGameBullets[];
    
    
    // === OBJECTS ===
        
    boolean GetEnemyAnimationRepeatType(int type, int state) {
        // Types 1003, 1007, 1008, 1009, 1010, 1019 and 1020 return true for every state; any type
        // not listed returns false.
        if ((type == 1000 || type == 1011 || type==1017) && (state == 1 || state == 2 || state == 17 || state == 31 || state == 29 || state == 30 || state == 35 || state == 38))
            return true;
            
        if ((type == 1005) && (state == 1 || state == 2 || state == 17 || state == 38))
            return true;
            
        if ((type == 2022) && (state == 45 || state == 46))
            return true;
            
        if ((type == 1001) && (state == 8 || state == 9))
            return true;
            
        if ((type == 1002) && (state == 12 || state == 13))
            return true;
            
        if ((type == 1003))
            return true;
            
        if ((type == 1009))
            return true;
            
        if ((type == 1004) && (state == 14))
            return true;
           
        if ((type == 1006) && (state == 19))
            return true;
            
        if ((type == 1007 || type == 1020))
            return true;
            
        if ((type == 1012) && (state == 8 || state == 9))
            return true;
            
        if ((type == 1015) && (state == 8 || state == 9 || state==32 || state==33 || state==34))
            return true;
            
        if ((type == 1010 || type == 1019))
            return true;
            
        if ((type == 1008))
            return true;
            
            
        return false;
    }
    
    
    boolean GetEnemyAdditionalAnimationRepeatType(int type, int state) {
        if ((type == 1000 || type == 1011 || type==1017 || type == 1005) && (state == 5))
            return true;
            
        if ((type == 1003))
            return true;
            
        return false;
    }
    
    
    String GetEnemyFileAnimationName(int type) {
        String anmFileName;
        
        // Unlisted types fall back to enemy_2.anm3.
        anmFileName = "enemy_2.anm3";
        
        if (type == 1000)
            anmFileName = "enemy_2.anm3";
            
        if (type == 1011)
            anmFileName = "enemy_5.anm3";
            
        if (type == 1017)
            anmFileName = "enemy_6.anm3";
            
        if (type == 2021)
            anmFileName = "shot.anm3";
            
        if (type == 1001)
            anmFileName = "enemy_1.anm3";
            
        if (type == 1002)
            anmFileName = "enemy_4.anm3";
            
        if (type == 1003)
            anmFileName = "objects.anm3";
            
        if (type == 1004)
            anmFileName = "objects.anm3";
            
        if (type == 1005)
            anmFileName = "enemy_3.anm3";
            
        if (type == 2022)
            anmFileName = "enemy_car.anm3";
            
        if (type == 1006)
            anmFileName = "objects.anm3";
        
        if (type == 1007)
            anmFileName = "boss_1.anm3";
            
        if (type == 1020)
            anmFileName = "boss_4.anm3";
            
        if (type == 1008)
            anmFileName = "objects.anm3";
            
        if (type == 1009 || type == 1019)
            anmFileName = "objects.anm3";
            
        if (type == 1010)
            anmFileName = "objects.anm3";
            
        if (type == 1012)
            anmFileName = "hero_bots.anm3";
            
        if (type == 1015)
            anmFileName = "hero_bots.anm3";
      
            
        return anmFileName;
    }
    
    
    String GetEnemyFileAdditionalAnimationName(int type) {
        String anmFileName;
        
        // "no" is returned for every type without an additional animation file.
        anmFileName = "no";
        
        if (type == 1000)
            anmFileName = "box.anm3";
            
        if (type == 1011)
            anmFileName = "box.anm3";
            
        if (type == 1017)
            anmFileName = "box.anm3";
    
        if (type == 1005)
            anmFileName = "box.anm3";
        
        if (type == 1003)
            anmFileName = "objects.anm3";
        
    
        return anmFileName;
    }
    
    
    /**
     * The type is ignored; every moving object uses objects.anm3.
     */
    String GetMovingObjectsFileAnimationName(int type) {
        String anmFileName;
        
        anmFileName = "objects.anm3";
            
        return anmFileName;
    }
    
    
    /**
     * The type is ignored; every switch object uses objects.anm3.
     */
    String GetSwitchObjectsFileAnimationName(int type) {
        String anmFileName;
        
        anmFileName = "objects.anm3";
            
        return anmFileName;
    }
    
    
        
    // === RACE MINI-GAME ===
    void DrawRoadForRaceMiniGame(Graphics gr) {
    
        // black background
        //
        gr.setColor(0, 0, 0);
        gr.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        gr.setClip(0, 0,  IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        
        // ROAD
        int xRoad = 0;
        // The camera is moved only while the road is drawn and restored at the end, so bullets,
        // enemies and the interface drawn afterwards see the previous camera value.
        int oldCamPos = m_raceGameCameraY;
        
        // The road scrolls one world unit per 3 ms of game time, e.g. lastUpdateTime 3000 adds
        // 1000 to RACE_BOTTOM_ROAD_Y.
        int yRoad = RACE_BOTTOM_ROAD_Y+Game.m_ptr.lastUpdateTime/3;
        m_raceGameCameraY = yRoad-(IScreen.SCREEN_HEIGHT*2);
        
        
        int dyTiledRoad;
        
        // The tile period is the sprite height scaled by 10000/4472 in integer math, e.g. h = 32
        // gives 320000 / 4472 = 71, so dyTiledRoad cycles through 0..70 as yRoad grows.
        dyTiledRoad = (yRoad % (m_raceGameBackGp.rects[1].h * 10000 / 4472));
        int xScrBeginRoad = CnvWorldToScreenX(xRoad, yRoad+dyTiledRoad);
        int yScrBeginRoad = CnvWorldToScreenY(xRoad, yRoad+dyTiledRoad);
       
        
        // WATER
        int dyTiledWater;
        
        // The water uses the same scaling as the road but with the water sprite height, so the two
        // layers wrap with independent periods.
        dyTiledWater = (yRoad % (m_raceGameBackGp.rects[2].h * 10000 / 4472));
        
        int xScrBeginWaterLeft = CnvWorldToScreenX(RACE_WATER_LEFT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        int yScrBeginWaterLeft = CnvWorldToScreenY(RACE_WATER_LEFT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        
        int xScrBeginWaterRight = CnvWorldToScreenX(RACE_WATER_RIGHT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        int yScrBeginWaterRight = CnvWorldToScreenY(RACE_WATER_RIGHT_SIDE_OFFSET_DX+xRoad, yRoad+dyTiledWater);
        
        // Integer division gives zero water rows when the water sprite is taller than two screen
        // heights.
        int waterSpriteCount = (2*IScreen.SCREEN_HEIGHT) / m_raceGameBackGp.rects[2].h;
    
        
        int i, ii;
        
        // These loops stop only on equality, so the counts must not be negative.
        for (i = 0; i != waterSpriteCount; ++i) {
            // water left
            for (ii = 0; ii != RACE_WATER_SPRITE_COUNT; ++ii) {
                // Each row i moves one sprite width right as it moves one height up, so the strips
                // run diagonally; ii lays RACE_WATER_SPRITE_COUNT sprites side by side in each
                // row.
                int xScr = xScrBeginWaterLeft + m_raceGameBackGp.rects[2].w*i+m_raceGameBackGp.rects[2].w*ii;
                int yScr = yScrBeginWaterLeft - m_raceGameBackGp.rects[2].h*i;
               
                // The y position is lifted by one sprite height so row 0 ends at the computed
                // start point.
                G.drawSprite(gr, m_raceGameBackGp, 2, false, xScr, yScr-m_raceGameBackGp.rects[2].h);
            }
            
            // water right
            for (ii = 0; ii != RACE_WATER_SPRITE_COUNT; ++ii) {
                int xScr = xScrBeginWaterRight + m_raceGameBackGp.rects[2].w*i+m_raceGameBackGp.rects[2].w*ii ;
                int yScr = yScrBeginWaterRight - m_raceGameBackGp.rects[2].h*i;
               
                
                G.drawSprite(gr, m_raceGameBackGp, 2, false, xScr, yScr-m_raceGameBackGp.rects[2].h);
            }
        }
        
        // road & columns
        //
        int visibleRowCount = (11*IScreen.SCREEN_HEIGHT/6) / m_raceGameBackGp.rects[1].h;
        // This evaluates as ((20*W)/6)/h + 1, e.g. W = 240 and h = 40 give 800 / 40 + 1 = 21 road
        // tiles.
        int roadSpriteCount = 20*IScreen.SCREEN_WIDTH/6 / m_raceGameBackGp.rects[1].h +1;

        for (i = 0; i != roadSpriteCount; ++i) {
            int xScr = xScrBeginRoad + RACE_SPRITE_TILEOFFSET*i;
            int yScr = yScrBeginRoad - m_raceGameBackGp.rects[1].h*i;
            
            G.drawSprite(gr, m_raceGameBackGp, 1, false, xScr, yScr-m_raceGameBackGp.rects[1].h);
            
            G.drawSprite(gr, m_raceGameBackGp, 8, false, xScr+m_raceGameBackGp.rects[1].w, yScr-m_raceGameBackGp.rects[1].h);
            
                
            int xColumn = xScr + m_raceGameBackGp.rects[1].w + RACE_COLUMN_OFFSET_X;
            
            for (ii = 0; ii != RACE_COLUMN_DRAW_COUNT; ++ii) {
                // Column sprites stack downward from the road tile's y in steps of the column
                // sprite height.
                G.drawSprite(gr, m_raceGameBackGp, 6, false, xColumn, yScr + m_raceGameBackGp.rects[6].h * ii);
            }
        }
        
        
        m_raceGameCameraY = oldCamPos;
    }
    
    
    void DrawHeroCarForRaceMiniGame(Graphics gr) {
        int xScrHero = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
        int yScrHero = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
        
        String heroAnm = "10";
        String heroFileAnm = "hero_car.anm3";
        
        if (m_heroState == 53) {
            heroAnm = "12";
        }
        
        // This check comes after the state 53 check, so power state 1 wins when both hold.
        if (m_raceHeroPowerState == 1) {
            heroAnm = "13";
        }
        
        boolean ifDrawHero = true;
        
        // For 2000 ms after a hit the car blinks: it is hidden whenever lastUpdateTime % 200 falls
        // in 101..199.
        if (Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime < 2000 && Game.m_ptr.lastUpdateTime % 200 > 100) {
            ifDrawHero = false;
        }
        
        if (ifDrawHero) {
            Anm.play(gr, heroAnm, heroFileAnm, false, xScrHero, yScrHero, Game.m_ptr.lastUpdateTime, 0, true, false);
        }
        
        
        
        
        DrawEffects(gr);
    }
    
    void DrawRaceMiniGameInterface(Graphics gr) {
        int screenWidth = IScreen.SCREEN_WIDTH;
        int screenHeight = IScreen.SCREEN_HEIGHT;

        int yInterfacePos = 0;
        
        int xInterfacePos = 0;
        
        Anm.play(gr, "10", "interface_2.anm3", false, xInterfacePos,  yInterfacePos, Game.m_ptr.lastUpdateTime, 0, true, false);
        
        
        // INT
        Anm interfaceAnim = Anm.get("interface_2.anm3", "10");
        
        // HP
        int xHP = Anm.getLocatorX(interfaceAnim, "HP");
        int xHP_end = Anm.getLocatorX(interfaceAnim, "HP_END");
        int yHP = Anm.getLocatorY(interfaceAnim, "HP");
        
        // The bar width is proportional to m_heroLife out of 100, e.g. an 80-pixel span at life 50
        // gives 40; life above 100 overshoots the span and negative life gives a negative width.
        int tmpHP_dx = m_heroLife * (xHP_end-xHP) / 100;
        
        // The clip limits the full bar sprite to its filled part; the global clip must be reset
        // before anything else is drawn.
        G.setGlobClip(new Rect(xInterfacePos + xHP, 0, tmpHP_dx, IScreen.SCREEN_HEIGHT));
        
        Anm.play(gr, "12", "interface_2.anm3", false, xInterfacePos + xHP,  yInterfacePos + yHP, 0, 0, false, false);
        
        G.resetGlobalClip();
        
        
        //
        // BOOST
        int xEn = Anm.getLocatorX(interfaceAnim, "EN");
        int xEn_end = Anm.getLocatorX(interfaceAnim, "EN_END");
        int yEn = Anm.getLocatorY(interfaceAnim, "EN");
        
        
        int dtEnergy = Game.m_ptr.lastUpdateTime - m_raceHeroPowerBeginStateTime;
        
        // State 2 refills the bar over 5000 ms, clamped at full, e.g. 2500 ms into an 80-pixel
        // span fills 40 pixels.
        if (m_raceHeroPowerState == 2) {
            if (dtEnergy > 5000) {
                dtEnergy = 5000;
            }
            
            
            int tmpEN_dx = (xEn_end-xEn) * dtEnergy / (5000);
        
            G.setGlobClip(new Rect(xInterfacePos + xEn, 0, tmpEN_dx, IScreen.SCREEN_HEIGHT));
            Anm.play(gr, "13", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, 0, 0, false, false);
            G.resetGlobalClip();
            
            // Only once the bar is full does the extra animation "11" play.
            if (dtEnergy == 5000) {
                Anm.play(gr, "11", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, Game.m_ptr.lastUpdateTime, 0, true, false);
            }
        }
        
        // State 1 drains the bar over 2000 ms. The switch to state 2 happens here in drawing code,
        // so it depends on this method being called each frame. Because the state 2 block above
        // has already run, the refilled bar first shows on the next frame.
        if (m_raceHeroPowerState == 1) {
            if (dtEnergy > 2000) {
                dtEnergy = 2000;
                m_raceHeroPowerBeginStateTime = Game.m_ptr.lastUpdateTime;
                m_raceHeroPowerState = 2;
            }
            
            // Remaining width is span minus the used share, e.g. span 80 at 500 ms gives 80 - 20 =
            // 60.
            int tmpEN_dx = (xEn_end-xEn) - (xEn_end-xEn) * dtEnergy / (2000);
            if (tmpEN_dx < 0) tmpEN_dx = 0;
        
            G.setGlobClip(new Rect(xInterfacePos + xEn, 0, tmpEN_dx, IScreen.SCREEN_HEIGHT));
            Anm.play(gr, "13", "interface_2.anm3", false, xInterfacePos + xEn,  yInterfacePos + yEn, 0, 0, false, false);
            G.resetGlobalClip();
        }
    
        
                // Sprite 83 is drawn only while touch key 12 is held, 84 otherwise; the button is
                // centred on its position, with Y measured up from the bottom edge.
                if (m_lastTouchPressedKey != 2147483642 && m_lastTouchPressedKey == 12) {
                    G.drawSprite(gr, GUI.m_ptr.m_gameInterfaceGp, 83, false, TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2, IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2);
                } else {
                    G.drawSprite(gr, GUI.m_ptr.m_gameInterfaceGp, 84, false, TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2, IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y - TOUCH_SCREEN_ACTION_BUTTON_SIZE/2);
                }
        
        GUI.m_ptr.draw_ingameLeftSoftKey(gr);
        
            
    }
    
    
    /**
     * Layers are drawn back to front: road, bullets, enemies, then the interface on top.
     */
    void DrawRaceMiniGame(Graphics gr) {
        gr.setColor(0, 0, 0);
        gr.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        gr.setClip(0, 0,  IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
        
        // ROAD
        DrawRoadForRaceMiniGame(gr);
        
        // BULLETS
        DrawRaceMiniGameBullets(gr);
        
        // ENEMIES
        DrawEnemies(gr);
        
    
         // INTERFACE
        DrawRaceMiniGameInterface(gr);
        
    }
    
    
    void DrawRaceMiniGameBullets(Graphics gr) {
        
        // Any trailing ints beyond a multiple of 8 are ignored.
        int bulletsCount = m_raceMiniGameBullets.length / 8;
        
        for (int i = 0; i != bulletsCount; ++i) {
        
            int offset = i * 8;
            
            
            // 8 ints per bullet: type, x, y, start z, z, moved y, start time, last update time
            
            if (m_raceMiniGameBullets[offset + 0] == 0)
                continue;
                
            // dt is measured from the start time in slot 6, so motion does not depend on frame
            // rate.
            int dt = Game.m_ptr.lastUpdateTime - m_raceMiniGameBullets[offset + 6];
            
            // A start time still in the future means the bullet is not launched yet; it is skipped
            // without touching its last update time.
            if (dt < 0)
                continue;
                
                
            m_raceMiniGameBullets[offset + 7] = Game.m_ptr.lastUpdateTime;
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1 || m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5) {
            
                // Height falls from the start height by one unit per BULLET_ISO_SPEED ms and stops
                // at 0, e.g. start 100, speed 4, dt 200 gives 50.
                int zTmp = m_raceMiniGameBullets[offset + 3] - dt / BULLET_ISO_SPEED;
                
                if (zTmp < 0)
                    zTmp = 0;
                
                m_raceMiniGameBullets[offset + 4] = zTmp;
                
                // The shadow stays at ground position while the bullet sprite is raised by its
                // current height.
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 2]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 2]);
                
                // draw shade
                Anm.play(gr, "17", "interface_2.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                
                
                if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1) {
                    Anm.play(gr, "15", "boss_3.anm3", false, xScreenPos, yScreenPos - m_raceMiniGameBullets[offset + 4], Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                
                if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5) {
                    Anm.play(gr, "15", "enemy_car.anm3", false, xScreenPos, yScreenPos - m_raceMiniGameBullets[offset + 4], Game.m_ptr.lastUpdateTime, 0, true, false);
                }
                
            }
                    
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE2) {
                // Slot 5 is recomputed from the fixed y in slot 2 each frame, so y itself never
                // changes.
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] + dt / BULLET2_ISO_SPEED;
                    
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "20", "boss_3.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
                    
            }
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE3_CAR_MINES) {
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] + dt / BULLET3_ISO_SPEED;
                
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "15", "enemy_car.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
            } 
            
            if (m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE4_CAR_BULLET) {
                // Car bullets move toward decreasing y, the opposite way from types 2 and 3.
                m_raceMiniGameBullets[offset + 5] = m_raceMiniGameBullets[offset + 2] - dt / BULLET4_ISO_SPEED;
                
                int xScreenPos = CnvWorldToScreenX(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                int yScreenPos = CnvWorldToScreenY(m_raceMiniGameBullets[offset + 1], m_raceMiniGameBullets[offset + 5]);
                Anm.play(gr, "12", "enemy_car.anm3", false, xScreenPos, yScreenPos, Game.m_ptr.lastUpdateTime, 0, true, false);
            } 
            
        }
    }
}
