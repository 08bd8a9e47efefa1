package ru.ralvivo.mm;

import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame {

	
		private int m_beginStateTime;
		private int[] m_enemies;
		private int[] m_enemyBullets;
	
		// energy rain
		long ENEMY20_BOSS4_RAIN_RELAX_TIME = 350;
		long ENEMY20_BOSS4_RAIN_TIME = 7000;
		
		// fly
		long ENEMY20_BOSS4_FLY_TIME = 2000;

		// shooting
		long ENEMY20_BOSS4_SHOOTING_TIME = 5000;
		long ENEMY20_BOSS4_BEGIN_SHOOT_TIME = 250;
		long ENEMY20_BOSS4_RUNNUNG_EXPOSION_RELAX_TIME = 3000;
		
		// destroyed
		long ENEMY20_BOSS4_ADD_EXPLOSION_TIME = 100;
		
		int BOSS4_LAZER_COLLISION_DX;
		int BOSS4_LAZER_COLLISION_DY;

		// game data
		int m_heroState;
		private int m_hero_weapon;
		public int m_state;
		int CAMERA_EFFECT_TIME;
		int m_currentTextID;

		// boss4 level data
		boolean m_boss4Level_ifShowDlg1;
		boolean m_boss4Level_ifShowDlg2;
		int m_boss4LastAddEnergyRainTime;
		boolean m_boss4DrawOnHeroReverseDamage;
		int m_boss4_AddExplosionLastTime;
		int m_boss4_AddCameraEffectLastTime;
		int m_boss4LastAddKamikazeTime;
		int[] m_boss4Level_gunStates;
		int[] m_boss4Level_gunBeginStateTime;
		int[] m_boss4Level_gunLife;
		int[] m_boss4Level_gunPositionsX;
		int[] m_boss4Level_gunPositionsY;
		int[] m_boss4LastAddRuningExplosionTimes;
		Hashtable m_currLevelGeomData;
	
		
		// Per-frame update of the fourth boss: energy rain, flight, gun states,
		// explosions after all guns are destroyed and laser collision with the hero.
		void UpdateEnemyType20_boss4(int offset)
		{
			int field5 = m_enemies[offset+5];
			int field6 = m_enemies[offset+6];
			int field15 = m_enemies[offset+15];
			
			int enemyState = m_enemies[offset + 1];
			int startTime2 = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
			int startTime7 = Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];
			
			int startTimeState = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			
			// dialogs
			if(enemyState == 43)
			{
				// Shown once, 90 ms into the state. The flag blocks repeats on later cycles.
				if(!m_boss4Level_ifShowDlg1 && startTimeState > 30*3 )
				{
					m_boss4Level_ifShowDlg1 = true;
					m_currentTextID = 525;
					setState(14); 			// level text
					// Weapon 4 puts the hero in state 59, one of the reflecting states. Any other
					// weapon uses state 10.
					if (m_hero_weapon != 4)
						ChangeHeroState(10);
					else
						ChangeHeroState(59); 
					GUI.m_ptr.setState(1);
					Game.m_ptr.pause();
				}
				
				int startTimeAddKamikaze = Game.m_ptr.lastUpdateTime - m_boss4LastAddKamikazeTime ;
				// The timer resets even when neither K1 nor K2 exists, so at most one kamikaze
				// wave spawns per 6000 ms.
				if(startTimeAddKamikaze > 6000)
				{	
					int[] arrayKamikazeFig = ( int[] ) m_currLevelGeomData.get("K1");
					m_boss4LastAddKamikazeTime = Game.m_ptr.lastUpdateTime;
					
					if(arrayKamikazeFig != null)
					{
						AddEnemyWithPath(1015, null, arrayKamikazeFig);
					}	
					
					arrayKamikazeFig = ( int[] ) m_currLevelGeomData.get("K2");
					if(arrayKamikazeFig != null)
					{
						AddEnemyWithPath(1015, null, arrayKamikazeFig);
					}		
				}
				
				int startTimeShoot = Game.m_ptr.lastUpdateTime - m_boss4LastAddEnergyRainTime;
				if (startTimeShoot > ENEMY20_BOSS4_RAIN_RELAX_TIME)
				{
				    m_boss4LastAddEnergyRainTime = Game.m_ptr.lastUpdateTime;
					
					int x1 = 0, x2 = 0;
					if(m_currLevelGeomData.containsKey("CAM1"))
						 x1 = ( (int[]) m_currLevelGeomData.get("CAM1"))[1];
							
					if(m_currLevelGeomData.containsKey("CAM2"))
						x2 = ( (int[]) m_currLevelGeomData.get("CAM2"))[1];
					
					int xPos = random(x1,x2);
					// The angle -90+360 equals 270. The y is a fifteenth of the screen height
					// above the top edge. x is random between CAM1[1] and CAM2[1], taking 0 for a
					// missing key.
					AddBullet(2011, xPos, CnvScreenToWorldY(-IScreen.SCREEN_HEIGHT/15) , -90+360, m_enemyBullets);
				}
				
				if (startTime2 > ENEMY20_BOSS4_RAIN_TIME ) 	 
				{	
					ChangeEnemyState(offset, 40);				
					// Returning here skips the gun updates and hit tests for this frame.
					return;
				}
				
			}
			
				if(enemyState == 40)
				{
					int y1 = 0, y2 = 0;
					if(m_currLevelGeomData.containsKey("Y1"))
						 y1 = ( (int[]) m_currLevelGeomData.get("Y1"))[2];
							
					if(m_currLevelGeomData.containsKey("Y2"))
						y2 = ( (int[]) m_currLevelGeomData.get("Y2"))[2];
					
					// Flies from Y1[2] to Y2[2] over ENEMY20_BOSS4_FLY_TIME. State 41 flies the
					// same path back.
					int yEnemyPos = Tools.movePoint(y1, y2, ENEMY20_BOSS4_FLY_TIME, startTime2, 10);
				    m_enemies[offset + 6 ] = yEnemyPos; 
				    
				    if(startTime2 > ENEMY20_BOSS4_FLY_TIME)
					{	
			        	ChangeEnemyState(offset, 42);
			        	
						// show dialog boss4_2
						if(!m_boss4Level_ifShowDlg2)
						{
							m_boss4Level_ifShowDlg2 = true;
							m_currentTextID = 524;
							setState(14); 			// level text
							if (m_hero_weapon != 4)
								ChangeHeroState(10);
							else
								ChangeHeroState(59); 
							GUI.m_ptr.setState(1);
							Game.m_ptr.pause();
						}
			        					        	
			        	// Every gun not destroyed (state 5) restarts at state 0 for the shooting
			        	// phase. State 5 is never reset.
			        	for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
			        	{
			        		int gunState = m_boss4Level_gunStates[gunIndex];
							 if(gunState != 5) 
							 {	
								 m_boss4Level_gunStates[gunIndex] = 0;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 }
			        		
			        	}	
			        	
					    return;
					}
				}
				if(enemyState == 42)
				{	
					for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
		        	{
						int gunState = m_boss4Level_gunStates[gunIndex];
						
						if(gunState == 0)
						{ 
			        	  int gunDt= Game.m_ptr.lastUpdateTime - m_boss4Level_gunBeginStateTime[gunIndex];
				    	  if(startTime2 > ENEMY20_BOSS4_BEGIN_SHOOT_TIME) 
						  {
				    		  m_boss4Level_gunStates[gunIndex] = 1;
						  }
				    	  
				    	  m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
						} 
		        	}
					
					
				    if(startTime2 > ENEMY20_BOSS4_SHOOTING_TIME)
					{	
				        ChangeEnemyState(offset, 41);
				        
				        // Once shooting ends, surviving guns go to state 4. The boss then flies
				        // back and the rain cycle starts again.
				        for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
			        	{
				        	int gunState = m_boss4Level_gunStates[gunIndex];
							 if(gunState != 5) 
							 {	
								 m_boss4Level_gunStates[gunIndex] = 4;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 }
			        	}
				        
					    return;
					}
				}
				
				if(enemyState == 41)
				{
					int y1 = 0, y2 = 0;
					if(m_currLevelGeomData.containsKey("Y1"))
						 y1 = ( (int[]) m_currLevelGeomData.get("Y1"))[2];
							
					if(m_currLevelGeomData.containsKey("Y2"))
						y2 = ( (int[]) m_currLevelGeomData.get("Y2"))[2];
					
					int yEnemyPos = Tools.movePoint(y2, y1, ENEMY20_BOSS4_FLY_TIME, startTime2, 10);
				    m_enemies[offset + 6 ] = yEnemyPos; 
				    
				    if(startTime2 > ENEMY20_BOSS4_FLY_TIME)
					{	
			        	ChangeEnemyState(offset, 43);
					}
				}	
				
				for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
				{
					int gunState = m_boss4Level_gunStates[gunIndex];
					 if(gunState == 3) 
					 {
						 int dtGunLife = Game.m_ptr.lastUpdateTime - m_boss4Level_gunBeginStateTime[gunIndex];
						 // Life drops by the elapsed milliseconds, applied only in steps longer
						 // than 50 ms. A life of 1000 lasts about one second of reflected beam.
						 if(dtGunLife > 50)
						 {
							 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							 m_boss4Level_gunLife[gunIndex] -= dtGunLife;
						 }
						 if(m_boss4Level_gunLife[gunIndex] <= 0 && gunState != 5)
						 {
						    m_boss4Level_gunLife[gunIndex] = 0;
						    m_boss4Level_gunStates[gunIndex] = 5;
						    
						    AddEffect(14, m_boss4Level_gunPositionsX[gunIndex], m_enemies[offset + 6]);
						    SetCameraEffectAnimation();
						 }	 
					 }
				}
				
				
				
			    int count = 0;
				for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) // for all gun (in 0,1,2,3)
				{
					int stateGun = m_boss4Level_gunStates[gunIndex];
					
					if(stateGun!=5 )
						count++;
				}
				
				// enemyState still holds this frame's value, so the state 44 block first runs on
				// the next frame.
				if(count == 0 && enemyState != 44)
					ChangeEnemyState(offset, 44);				
				
				if(enemyState == 44)
				{
					int startTime8 = Game.m_ptr.lastUpdateTime - m_boss4_AddExplosionLastTime;
					if(startTime8 > ENEMY20_BOSS4_ADD_EXPLOSION_TIME)
					{	
						m_boss4_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;		
						// Explosions spread between the x of gun 0 and gun 3, so the gun arrays
						// need at least four entries.
						int xPos = random(m_boss4Level_gunPositionsX[0], m_boss4Level_gunPositionsX[3]);
						int yPos = random(m_enemies[offset + 6] - IScreen.SCREEN_HEIGHT/10, m_enemies[offset + 6] + IScreen.SCREEN_HEIGHT/10);
						AddEffect(9, xPos, yPos);
					}	
					
					
					
					int startTime9 = Game.m_ptr.lastUpdateTime - m_boss4_AddCameraEffectLastTime;
					if(startTime9 > CAMERA_EFFECT_TIME)
					{	
						m_boss4_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
						SetCameraEffectAnimation();
					}	
					
					// Four seconds into state 44 the level moves to state 25. The m_state check
					// keeps this from repeating every frame.
					if(startTime2 > 4000 && m_state != 25)
					{
						ChangeHeroState(49);
						setState(25);
					}	
				}
					
				
				// Cleared every frame and set only while a beam is being reflected this frame.
				m_boss4DrawOnHeroReverseDamage = false;
				// bullet to hero - lazer
				if(enemyState == 42)
				{
					for (int gunIndex = 0; gunIndex != m_boss4Level_gunStates.length; gunIndex++) 
		        	{
						int gunState = m_boss4Level_gunStates[gunIndex];
						
						if(gunState == 1 || gunState == 3)
						{ 		
							Rect rHeroTmp = GetHeroCollisionRect();
							// The laser box spans the gun x plus or minus DX and the DY pixels
							// above the gun y. With a gun at (100, 200), DX 10 and DY 50 it covers
							// x 90 to 110 and y 150 to 200.
							Rect rEnemyTmp = new Rect( m_boss4Level_gunPositionsX[gunIndex] - BOSS4_LAZER_COLLISION_DX,
									                   m_boss4Level_gunPositionsY[gunIndex] - BOSS4_LAZER_COLLISION_DY, 
													   BOSS4_LAZER_COLLISION_DX * 2,
													   BOSS4_LAZER_COLLISION_DY);
							
							if(rHeroTmp.IfIntersect( rEnemyTmp ) && !ifHeroInvulnrable())
							{
								OnHeroHitBullet(2008);
							}
							
							// In hero state 59 or 60 the beam is reflected. The gun switches to
							// state 3, where its life drains. This check does not exclude the
							// damage check above.
							if(rHeroTmp.IfIntersect( rEnemyTmp ) && (m_heroState == 60 || m_heroState == 59) )
							{	
								m_boss4DrawOnHeroReverseDamage = true;
								 if(gunState != 3)
								 {
									m_boss4Level_gunStates[gunIndex] = 3;
									m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
								 }
								
								
							} 
							// When the hero leaves the beam, a reflecting gun drops back to plain
							// firing, so its drain stops.
							if(!rHeroTmp.IfIntersect( rEnemyTmp ) && gunState ==3) 
							{	
								 m_boss4Level_gunStates[gunIndex] = 1;	
								 m_boss4Level_gunBeginStateTime[gunIndex] = Game.m_ptr.lastUpdateTime;
							}
							
						}
						
						// This uses the gun state read before the checks above, so a gun changed
						// this frame still counts as firing. Each firing gun emits a pair of 2021
						// enemies at most once per relax time.
						if(gunState == 1
							&& (Game.m_ptr.lastUpdateTime - m_boss4LastAddRuningExplosionTimes[gunIndex] ) > ENEMY20_BOSS4_RUNNUNG_EXPOSION_RELAX_TIME)
						{
							m_boss4LastAddRuningExplosionTimes[gunIndex] = Game.m_ptr.lastUpdateTime;
							
							AddEnemy(2021, m_boss4Level_gunPositionsX[gunIndex], m_boss4Level_gunPositionsY[gunIndex], 0, null);
							AddEnemy(2021, m_boss4Level_gunPositionsX[gunIndex], m_boss4Level_gunPositionsY[gunIndex], 1, null);
						} 
		        	}
				}	
				
		}

}
