package ru.ralvivo.mm;

import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame
{
	private int[] m_train1ItemsTypes;
    private int[] m_train1ItemsStates;
    
    private int[] m_train2ItemsStates;
    private int[] m_train2ItemsBeginStateTime;
    private int[] m_train2GunWorldPosX;
    private int[] m_train2GunWorldPosY;
    
    private int[] m_train3ItemsStates;
    private int[] m_train3ItemsBeginStateTime;
    private int[] m_train3GunWorldPosX;
    private int[] m_train3GunWorldPosY;
    
    private int[] m_enemyBullets;
    private boolean m_ifweaponShooted;
    
    long HERO_TRAIN_SIGHT_SPEED_DX = 7*1500;
    long HERO_TRAIN_SIGHT_SPEED_DY = 10000;
    int HERO_RESTORE_ENERGY_SPEED = 20;
    int TRAIN_MINI_GAME_HERO_SHOOTING_TIME = 600;
    
    int TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME = 2600;
    
    int TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME = 350;
    int TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME = 350;
    int TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME = 5000;
    
    int TRAIN_MINI_GAME_TRAIN3_BOSS_RELAXING_TIME = 7000;
    int TRAIN_MINI_GAME_TRAIN3_BOSS_SHOOTING_TIME = 1750;

    
    long TRAIN_MINI_GAME_ADD_EXPLOSION_TIME = 100;
    
    
    int BOSS3_MEGAMAIND_OFFSET_Y;
    int BOSS3_MEGAMAIND_OFFSET_X;
    int BOSS3_COLLISION_DX;
    int BOSS3_COLLISION_DY;
    
    int m_heroState;
    long m_heroBeginStateTime;
    long m_heroRestoreEnergyLastTime;
    
    int m_heroLife;
    int m_heroEnergy;
    
    
    public int m_state;
    int CAMERA_EFFECT_TIME;
    
    int m_currentTextID;

    public int m_trainGameCameraX;
    public int m_trainGameCameraY;
    public int m_trainGameCameraBeforeChangeStateX;
    private int m_trainSightPosX;
    private int m_trainSightPosY;
  
    private int m_trainSightState;
    private int m_trainSightBeginStatePosX;
    private int m_trainSightBeginStatePosY;
    private int m_trainSightStateBeginTime;
    
    final int TRAINSIGHT_MOVE_CAMERA_DEST_DX;
    final int TRAINSIGHT_MOVE_CAMERA_DEST_DY;
    
    private Rect m_trainSightCameraBound;
    private Rect m_trainSightBound;
    
    private int m_trainMiniGameState;
    private int m_trainMiniGameBeginStateTime;
    private int m_beginStateTime;
    
    int m_boss3_AddExplosionLastTime;
    int m_boss3_AddCameraEffectLastTime;
    
    private int m_train3BossState;
    private int m_train3BossBeginStateTime;
    
    private int m_train3BossLife;
    
    private String[] m_train2EnergyItemsLocatorNames;
    private String[] m_train3EnergyItemsLocatorNames;
    
    private int m_trainHeroLastShootTime;
    
	private int m_boss3WorldPosX;
	private int m_boss3WorldPosY;
	boolean m_trainMiniGame_ifShowDlg1;
	boolean m_trainMiniGame_ifShowDlg2;
	boolean m_trainMiniGame_ifShowDlg3;
	boolean m_trainMiniGame_ifShowDlg3_2;
	boolean m_trainMiniGame_ifShowDlg4;
	boolean m_trainMiniGame_ifShowDlg5;
    
    

    Hashtable m_currLevelGeomData;
    
    /**
     * Per-update step of the train mini-game. Stages: 0 train 1, 1 glide to train 2, 2 train 2, 3
     * glide to train 3, 4 train 3, 5 boss, 6 boss defeated, 7 hero dead.
     */
    void UpdateTrainMiniGameState()
    {
        boolean showDlg = false;
        
        int dtGameState = Game.m_ptr.lastUpdateTime - m_beginStateTime;
        // Each dialog shows once, guarded by its flag. Checking m_state != 14 keeps dialogs from
        // triggering while one is already open. The first waits more than 700 ms after
        // m_beginStateTime. Dialog 2 uses else-if, so it comes on a later update, after dialog 1
        // has closed.
        if(!m_trainMiniGame_ifShowDlg1 && dtGameState > 700 && m_trainMiniGameState == 0 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg1 = true;
    		m_currentTextID = 518;
        }
        else
        if(!m_trainMiniGame_ifShowDlg2 && m_trainMiniGame_ifShowDlg1 && m_trainMiniGameState == 0 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg2 = true;
    		m_currentTextID = 203;
        }
        
        if(!m_trainMiniGame_ifShowDlg3 && m_trainMiniGameState == 2 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg3 = true;
    		m_currentTextID = 509;
        }
        else
        if(m_trainMiniGame_ifShowDlg3 && !m_trainMiniGame_ifShowDlg3_2 && m_trainMiniGameState == 2 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg3_2 = true;
    		m_currentTextID = 202;
        }
    
        if(!m_trainMiniGame_ifShowDlg4 && m_trainMiniGameState == 4 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg4 = true;
    		m_currentTextID = 510;
        }
        
        if(!m_trainMiniGame_ifShowDlg5 && m_trainMiniGameState == 5 && m_state != 14)
        {
        	showDlg = true;
        	m_trainMiniGame_ifShowDlg5 = true;
    		m_currentTextID = 511;
        }
        
        // All dialog branches share one state change and pause. The branches that can match in one
        // frame are exclusive, so m_currentTextID holds a single text.
        if(showDlg)
        {
            setState(14);
        	GUI.m_ptr.setState(1);
	    	Game.m_ptr.pause();
        }
        
        if(m_trainMiniGameState == 0 || m_trainMiniGameState == 2 || m_trainMiniGameState == 4 || m_trainMiniGameState == 5)
        {
            // sight movement: 2/3 left/right, 4/5 up/down, 7..10 diagonals
            long dt = (Game.m_ptr.lastUpdateTime  - m_trainSightStateBeginTime);
            // The position is rebuilt from the state's start point and elapsed time, not
            // accumulated per frame, so uneven frames cause no drift. The speeds are units per
            // 100000 ms: dt = 1000 gives 10500*1000/100000 = 105 in X and 10000*1000/100000 = 100
            // in Y. The long product keeps large dt from overflowing.
            if(m_trainSightState == 2 || m_trainSightState == 7 || m_trainSightState == 8)m_trainSightPosX = m_trainSightBeginStatePosX - (int)(HERO_TRAIN_SIGHT_SPEED_DX * dt / 100000);
            if(m_trainSightState == 3 || m_trainSightState == 9 || m_trainSightState == 10)m_trainSightPosX = m_trainSightBeginStatePosX + (int)(HERO_TRAIN_SIGHT_SPEED_DX * dt/ 100000);
            if(m_trainSightState == 4 || m_trainSightState == 7 || m_trainSightState == 9)m_trainSightPosY = m_trainSightBeginStatePosY - (int)(HERO_TRAIN_SIGHT_SPEED_DY * dt/ 100000);
            if(m_trainSightState == 5 || m_trainSightState == 8 || m_trainSightState == 10)m_trainSightPosY = m_trainSightBeginStatePosY + (int)(HERO_TRAIN_SIGHT_SPEED_DY * dt/ 100000);
            
            
            // Only the current position is clamped; the begin position is not. Holding a direction
            // past the edge therefore keeps the sight pinned at the bound.
            m_trainSightPosX = Tools.clampInt(m_trainSightPosX, m_trainSightBound.x, m_trainSightBound.x + m_trainSightBound.w);
            m_trainSightPosY = Tools.clampInt(m_trainSightPosY,  m_trainSightBound.y, m_trainSightBound.y + m_trainSightBound.h);
            
            // Dead zone: the camera moves only when the sight is more than
            // TRAINSIGHT_MOVE_CAMERA_DEST_DX/DY from it. It is then placed exactly that distance
            // away, so it trails the sight.
            if(m_trainSightPosX - m_trainGameCameraX < -TRAINSIGHT_MOVE_CAMERA_DEST_DX)m_trainGameCameraX  = m_trainSightPosX + TRAINSIGHT_MOVE_CAMERA_DEST_DX;
            if(m_trainSightPosX - m_trainGameCameraX > TRAINSIGHT_MOVE_CAMERA_DEST_DX)m_trainGameCameraX  = m_trainSightPosX - TRAINSIGHT_MOVE_CAMERA_DEST_DX;
            if(m_trainSightPosY - m_trainGameCameraY < -TRAINSIGHT_MOVE_CAMERA_DEST_DY)m_trainGameCameraY  = m_trainSightPosY + TRAINSIGHT_MOVE_CAMERA_DEST_DY;
            if(m_trainSightPosY - m_trainGameCameraY > TRAINSIGHT_MOVE_CAMERA_DEST_DY)m_trainGameCameraY  = m_trainSightPosY - TRAINSIGHT_MOVE_CAMERA_DEST_DY;
            
            // This clamp comes after the dead-zone step, so the camera bound wins over following
            // the sight.
            m_trainGameCameraX = Tools.clampInt(m_trainGameCameraX, m_trainSightCameraBound.x, m_trainSightCameraBound.x + m_trainSightCameraBound.w);
            m_trainGameCameraY = Tools.clampInt(m_trainGameCameraY,  m_trainSightCameraBound.y, m_trainSightCameraBound.y + m_trainSightCameraBound.h);
            
        }
        
        // While aiming (61) in a shooting stage, the hero re-enters the shooting pose (62) at most
        // once per 700 ms.
        if(m_heroState == 61)
        {
        	if(m_trainMiniGameState == 0 || m_trainMiniGameState == 2 || m_trainMiniGameState == 4 || m_trainMiniGameState == 5)
        	{
        		int dt = Game.m_ptr.lastUpdateTime  - m_trainHeroLastShootTime;
        		if(dt > 700)
        		{
        			m_trainHeroLastShootTime = Game.m_ptr.lastUpdateTime;
        			ChangeHeroState(62);
        		}
        	}
        }
        
       
        
        // Transition to train 2: the camera glides from its X at the stage change to the midpoint
        // of CAM2..CAM2_2 over 3000 ms. Geometry arrays hold x at index 1 and y at index 2.
        if(m_trainMiniGameState == 1)
        {
            long dtMovingState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
            
            
            int [] cam2Fig = (int[])m_currLevelGeomData.get("CAM2");
            int [] cam2_2Fig = (int[])m_currLevelGeomData.get("CAM2_2");
            
            
            // For example, CAM2 x = 1000 and CAM2_2 x = 3000 give 2000.
            int neededPosX = (cam2_2Fig[1]-cam2Fig[1])/2 + cam2Fig[1];
            
            m_trainGameCameraX = Tools.movePoint(m_trainGameCameraBeforeChangeStateX, neededPosX, 3000, dtMovingState, 10);
            
            if(dtMovingState > 3000)
            {
            	int [] train2Fig = (int[])m_currLevelGeomData.get("TRAIN2");
            	// The camera bound is inset from the CAM2..CAM2_2 span: shifted by
            	// SCREEN_WIDTH2/SCREEN_HEIGHT2 and narrowed by SCREEN_WIDTH/SCREEN_HEIGHT. The
            	// sight bound below covers the whole span.
            	m_trainSightCameraBound = new Rect(cam2Fig[1]+IScreen.SCREEN_WIDTH2, 
            										cam2Fig[2]+IScreen.SCREEN_HEIGHT2, 
            										(cam2_2Fig[1]-cam2Fig[1])-IScreen.SCREEN_WIDTH,
            										train2Fig[2]-cam2Fig[2]-IScreen.SCREEN_HEIGHT);
            	
            	m_trainSightBound = new Rect(cam2Fig[1], 
						cam2Fig[2],
						(cam2_2Fig[1]-cam2Fig[1]),
						train2Fig[2]-cam2Fig[2]);
            	
                int[] arrayFig = (int[])m_currLevelGeomData.get("100");
                m_trainSightPosX = neededPosX;
                // The sight restarts at the midpoint X, with Y taken from locator "100" minus
                // SCREEN_HEIGHT2.
                m_trainSightPosY = arrayFig[2] - IScreen.SCREEN_HEIGHT2;
                
                m_trainMiniGameState = 2;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
            }
        }
        
        if(m_trainMiniGameState == 3)
        {
            long dtMovingState = Game.m_ptr.lastUpdateTime-m_trainMiniGameBeginStateTime;
            
            int [] cam3Fig = (int[])m_currLevelGeomData.get("CAM3");
            int [] cam3_2Fig = (int[])m_currLevelGeomData.get("CAM3_2");
            
            
            int neededPosX = (cam3_2Fig[1]-cam3Fig[1])/2 + cam3Fig[1];
            
            m_trainGameCameraX = Tools.movePoint(m_trainGameCameraBeforeChangeStateX, neededPosX, 3000, dtMovingState, 10);
            
            if(dtMovingState > 3000)
            {
            	int [] train3Fig = (int[])m_currLevelGeomData.get("TRAIN3");
            	m_trainSightCameraBound = new Rect(cam3Fig[1]+IScreen.SCREEN_WIDTH2, 
            										cam3Fig[2]+IScreen.SCREEN_HEIGHT2, 
            										(cam3_2Fig[1]-cam3Fig[1])-IScreen.SCREEN_WIDTH,
            										train3Fig[2]-cam3Fig[2]-IScreen.SCREEN_HEIGHT);
            
            	
            	m_trainSightBound = new Rect(cam3Fig[1], 
						cam3Fig[2],
						(cam3_2Fig[1]-cam3Fig[1]),
						train3Fig[2]-cam3Fig[2]);	
            	
            	
                int[] arrayFig = (int[])m_currLevelGeomData.get("100");
                m_trainSightPosX = neededPosX;
                m_trainSightPosY = arrayFig[2] - IScreen.SCREEN_HEIGHT2;
                
                m_trainMiniGameState = 4;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
                
            }
        	
        }
        
        
        // Train 1 ends once no item is left in state 0; an empty array ends it at once. The camera
        // X is saved here as the start of the next glide.
        if(m_trainMiniGameState == 0)
        {
            int count = 0;
            for(int i=0; i!=m_train1ItemsTypes.length; i++)
            {
                int state = m_train1ItemsStates[i];
                if(state == 0)count++;
            }
            if(count == 0)
            {
                m_trainMiniGameState = 1;
                m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
                m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
            }
        }
        
      // Train 2 ends only when every item is in state 2; an empty array ends it at once.
      if(m_trainMiniGameState == 2)
      {
    	  int count = 0;
          for(int i=0; i!=m_train2ItemsStates.length; i++)
          {
              int state = m_train2ItemsStates[i];
              if(state != 2)count++;
          }
          if(count == 0)
          {
              m_trainMiniGameState = 3;
              m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
              m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
          }
      }
      
      if(m_trainMiniGameState == 4)
      {
    	  int count = 0;
          for(int i=0; i!=m_train3ItemsStates.length; i++)
          {
              int state = m_train3ItemsStates[i];
              if(state != 2)count++;
          }
          if(count == 0)
          {
              m_trainMiniGameState = 5;
              m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
              m_trainGameCameraBeforeChangeStateX = m_trainGameCameraX;
          }
      }
     
     // A shooting pose lasts TRAIN_MINI_GAME_HERO_SHOOTING_TIME (600 ms) and the shot is fired
     // once, at 3/4 of it (after 450 ms). Both checks use the same dtState. So after one long
     // frame (dtState > 600) the pose ends and the pending shot still fires in that frame.
     if(m_heroState == 62)
     {
         long dtState = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
         if(dtState > TRAIN_MINI_GAME_HERO_SHOOTING_TIME)
         {
        	 ChangeHeroState(61);
         }
         if(dtState > TRAIN_MINI_GAME_HERO_SHOOTING_TIME*3/4 && !m_ifweaponShooted)
         {
        	 m_ifweaponShooted = true;
        	 OnTrainMiniGameShoot();
         }
     }
     
     // Gun cycle: 0 charges for 2600 ms, then 3 shoots for 350 ms and fires one bullet. When
     // random(0,100) exceeds 60 the gun goes 1 (350 ms), then 5 (5000 ms), then 4 (350 ms), then
     // back to 0; otherwise it goes straight back to 0. State 2 is never changed here, and it is
     // what ends the stage.
     if(m_trainMiniGameState == 2)
     {
         // The loop runs over the locator names, so the state, time and gun position arrays must
         // be at least that long.
         for(int i=0; i!=m_train2EnergyItemsLocatorNames.length; i++)
         {
             int state = m_train2ItemsStates[i];
             int beginStateTime = m_train2ItemsBeginStateTime[i];
             int dtState = Game.m_ptr.lastUpdateTime - beginStateTime;
             
             if(state == 0)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME)
                 {
                     m_train2ItemsStates[i] = 3;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 1)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 5;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 3)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME)
                 {
                 	if(random(0,100)>60)
                        m_train2ItemsStates[i] = 1;
                 	else
                 		m_train2ItemsStates[i] = 0;
                     
                 	m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                     
                     // The angle comes from the screen-space offset between this gun and the fixed
                     // point (BOSS3_MEGAMAIND_OFFSET_X, SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y).
                     int dx = BOSS3_MEGAMAIND_OFFSET_X - CnvWorldToScreenX(m_train2GunWorldPosX[i], m_train2GunWorldPosY[i]);
                     int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - CnvWorldToScreenY(m_train2GunWorldPosX[i], m_train2GunWorldPosY[i]);
                     
                     int angle = M.getAngle(-dx, -dy);
                     AddBullet(2009, m_train2GunWorldPosX[i], m_train2GunWorldPosY[i], angle, m_enemyBullets);
                 }
             }
             else if(state == 4)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 0;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
             else if(state == 5)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME)
                 {
                     m_train2ItemsStates[i] = 4;
                     m_train2ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
         }
     }
     
     if(m_trainMiniGameState == 4)
     {
         // Train 3 guns run the same cycle with the TRAIN2 timing constants.
         for(int i=0; i!=m_train3EnergyItemsLocatorNames.length; i++)
         {
             int state = m_train3ItemsStates[i];
             int beginStateTime = m_train3ItemsBeginStateTime[i];
             int dtState = Game.m_ptr.lastUpdateTime - beginStateTime;
             
             if(state == 0)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME)
                 {
                     m_train3ItemsStates[i] = 3;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 1)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 5;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }
             }
             else
             if(state == 3)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_SHOOTING_TIME)
                 {
                 	if(random(0,100)>60)
                        m_train3ItemsStates[i] = 1;
                 	else
                 		m_train3ItemsStates[i] = 0;
                     
                 	m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                     
                     int dx = BOSS3_MEGAMAIND_OFFSET_X - CnvWorldToScreenX(m_train3GunWorldPosX[i], m_train3GunWorldPosY[i]);
                     int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - CnvWorldToScreenY(m_train3GunWorldPosX[i], m_train3GunWorldPosY[i]);
                     
                     int angle = M.getAngle(-dx, -dy);
                     AddBullet(2009, m_train3GunWorldPosX[i], m_train3GunWorldPosY[i], angle, m_enemyBullets);
                 }
             }
             else if(state == 4)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_BEGIN_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 0;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
             else if(state == 5)
             {
                 if(dtState > TRAIN_MINI_GAME_TRAIN2_RELAXING_TIME)
                 {
                     m_train3ItemsStates[i] = 4;
                     m_train3ItemsBeginStateTime[i] = Game.m_ptr.lastUpdateTime;
                 }	
             }
         }
     }

     // The boss rests 7000 ms (state 0), then stays in state 1 for 1750 ms. Leaving state 1 drops
     // 4 bullets from random x in 10..SCREEN_WIDTH and y above the top edge, converted to world
     // coordinates.
     if(m_trainMiniGameState == 5)
     {
        int dtState = Game.m_ptr.lastUpdateTime - m_train3BossBeginStateTime;
        
    	if(dtState > TRAIN_MINI_GAME_TRAIN3_BOSS_RELAXING_TIME && m_train3BossState == 0)
    	{
    		m_train3BossState = 1;
    		m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
    		
    	}
    	else
    	if(m_train3BossState == 1 && dtState > TRAIN_MINI_GAME_TRAIN3_BOSS_SHOOTING_TIME)
    	{
    		m_train3BossState = 0;
    		m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
    		
    		for(int i=0; i!=4; i++)
    		{
    			int xPos = random(10, IScreen.SCREEN_WIDTH);
        		int yPos = -random(IScreen.SCREEN_HEIGHT2/20, IScreen.SCREEN_HEIGHT2/4);
        		
        		int dx = BOSS3_MEGAMAIND_OFFSET_X - xPos;
        		int dy = IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y - yPos;
        		
        		int angle = M.getAngle(-dx, -dy);
    			AddBullet(2010, CnvScreenToWorldX(xPos), CnvScreenToWorldY(yPos), angle, m_enemyBullets);
    		}

		}	
        
     }
     
     // Boss life reaching 0 switches to the defeat sequence once; the state != 6 check stops the
     // timers from restarting every frame.
     if(m_train3BossLife == 0 && m_trainMiniGameState != 6)
     {
    	 m_trainMiniGameState = 6;
    	 m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
    	 
    	 m_train3BossState = 0;
		 m_train3BossBeginStateTime = Game.m_ptr.lastUpdateTime;
		 
     }
	  
	  // During the defeat sequence an explosion appears every 100+ ms somewhere inside the boss
	  // collision box, and the camera effect repeats every CAMERA_EFFECT_TIME. After 4000 ms the
	  // game state becomes 19, set only once.
	  if(m_trainMiniGameState == 6)
	  {
		  
		  int dtState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
		  
		  
		  int dtExpl = Game.m_ptr.lastUpdateTime - m_boss3_AddExplosionLastTime;
		  
		  if(dtExpl > TRAIN_MINI_GAME_ADD_EXPLOSION_TIME)
		  {
			  m_boss3_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
			  int xPos = random(m_boss3WorldPosX - BOSS3_COLLISION_DX, m_boss3WorldPosX + BOSS3_COLLISION_DX);
			  int yPos = random(m_boss3WorldPosY - BOSS3_COLLISION_DY, m_boss3WorldPosY + BOSS3_COLLISION_DY);
			  AddEffect(9, xPos, yPos);
		  }
		  
          int dtCamera = Game.m_ptr.lastUpdateTime - m_boss3_AddCameraEffectLastTime;
		  
		  if(dtCamera > CAMERA_EFFECT_TIME)
		  {
			  m_boss3_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
			  SetCameraEffectAnimation();
		  }
		  
		  if(dtState > 4000 && m_state != 19)
		  {
        	setState(19);
		  }
	  }
	  
	  updateHeroContinuousWeapon();
	  
	  // Energy is restored in steps more than 40 ms apart, at HERO_RESTORE_ENERGY_SPEED per 100
	  // ms. For example, dt = 50 adds 20*50/100 = 10. The result is kept within 0..10000.
	  long dt = Game.m_ptr.lastUpdateTime - m_heroRestoreEnergyLastTime;
      if(dt > 40)
      {
    	  m_heroRestoreEnergyLastTime = Game.m_ptr.lastUpdateTime;
    	  m_heroEnergy += (HERO_RESTORE_ENERGY_SPEED * dt)/100;
    	  m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
      }
      
      // Hero death: explosions fall inside the hero collision rect, and after 3000 ms the game
      // state becomes 26.
      if(m_heroLife == 0 && m_trainMiniGameState != 7)
      {
     	 m_trainMiniGameState = 7;
     	 m_trainMiniGameBeginStateTime = Game.m_ptr.lastUpdateTime;
      }
      
      if(m_trainMiniGameState == 7)
      {
    	  
    	  int dtState = Game.m_ptr.lastUpdateTime - m_trainMiniGameBeginStateTime;
    	  
    	  
    	  int dtExpl = Game.m_ptr.lastUpdateTime - m_boss3_AddExplosionLastTime;
    	  
          if(dtExpl > TRAIN_MINI_GAME_ADD_EXPLOSION_TIME)
          {
              m_boss3_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
              
              Rect rTmp = GetHeroCollisionRect();
              
              int xPos = random(rTmp.x, rTmp.x + rTmp.w);
              int yPos = random(rTmp.y, rTmp.y + rTmp.h);
              
              AddEffect(9, xPos, yPos);
              
  		  }
          
          if(dtState > 3000 && m_state != 26)
          {
        	setState(26);  
          }
      }
	}
}
