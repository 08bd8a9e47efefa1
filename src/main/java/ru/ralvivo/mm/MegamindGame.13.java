package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame
{

    // 25 ints per enemy:
    // 0 - id
    // 1 - state
    // 5 - x
    // 6 - y
    // 11 - life count
    // 15 - direction
    private int m_enemies[];
	
	int[] m_hero_sensors;

    int m_achievementData_AcrobatCount;
    int m_achievementData_ShootingCount;
    int m_achievementData_SeatCount;
    
    int WEAPON3_DX;
    int ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY;
    int ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY;
    int ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY;
    //
    // hero
    int m_heroSubState;
    long m_heroBeginSubStateTime;
	int m_heroBeginSubStatePosX, m_heroBeginSubStatePosY;
    //
    int m_heroState;
    int m_heroDirection;
    long m_heroBeginStateTime;
    long m_heroContinuousWeaponUpdateLastTime;
    int m_heroLastState;
    int m_heroPosX, m_heroPosY;
    int m_heroBeginStatePosX, m_heroBeginStatePosY;
    int m_heroEnergy;
    public int m_killedCountOnLevel;
    private int m_hero_weapon;
    private int m_hero_weapon_damage_size;
    private int m_hero_weapon_damage_size_last;
    private boolean m_hero_weapon_damage_size_stop;
    private boolean m_ifweaponShooted;
    private int m_prevState;
	
	public int m_state;
	
	int m_boss1Level_bomb_lastUpdateTime;
	boolean m_ifBombBeginReload;
	
	public int m_trainGameCameraX;
	public int m_trainGameCameraY;
	public int m_raceGameCameraX;
	public int m_raceGameCameraY;
	
	void OnBulletHit(int enemyOffset, int weapon_type)
	{		
		int damage = GetDamageForWeapon(weapon_type);
		
		// Hits are ignored in states 3, 4, 5, 6 and 18. Life at or below 0 kills the enemy and
		// counts toward achievements and the level kill count.
		if(m_enemies[enemyOffset + 0] == 1000 || m_enemies[enemyOffset + 0] == 1011 || m_enemies[enemyOffset + 0] == 1005)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 3 && state != 4 && state != 6 && state != 5 && state != 18)
			{
				int lifecount = m_enemies[enemyOffset + 11];
				
				lifecount -= damage;
				
				if(lifecount > 0)
				{
					// Other weapon types lower life without changing the enemy's state.
					if(weapon_type == 0) ChangeEnemyState(enemyOffset, 3);
					else if (weapon_type == 2) ChangeEnemyState(enemyOffset, 18);
					
					// The enemy turns to face the hero. If x is equal, its direction is kept.
					if(m_enemies[enemyOffset + 5] > m_heroPosX && m_enemies[enemyOffset + 15] == 1) m_enemies[enemyOffset + 15] = 0;
					if(m_enemies[enemyOffset + 5] < m_heroPosX && m_enemies[enemyOffset + 15] == 0) m_enemies[enemyOffset + 15] = 1;
					
					 m_enemies[enemyOffset + 11] = lifecount;
				}
				else
				{
					ChangeEnemyState(enemyOffset, 4);
					m_achievementData_ShootingCount++;
					m_killedCountOnLevel++;
				}
			}
		}
		
		// Ids 1015 and 1012 die from a single weapon 2 hit whatever their life count. Other
		// weapons do nothing to them.
		if(m_enemies[enemyOffset + 0] == 1015 && weapon_type == 2)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6)
			{
				ChangeEnemyState(enemyOffset, 6);
				m_achievementData_ShootingCount++;
				m_killedCountOnLevel++;
			}
		}
		
		if(m_enemies[enemyOffset + 0] == 1012 && weapon_type == 2)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6)
			{
				ChangeEnemyState(enemyOffset, 6);
				m_achievementData_ShootingCount++;
				m_killedCountOnLevel++;
			}	
		}
		
		if(m_enemies[enemyOffset + 0] == 1017)
		{
			int state = m_enemies[enemyOffset + 1];
			
			if(state != 6 && state != 29 && state != 31 && state != 36)
			{
				// only weapon 0 in states 35/37 does damage
				if((state == 35 || state == 37) && weapon_type == 0)
				{
	
					int lifecount = m_enemies[enemyOffset + 11];
				
					lifecount -= damage;
					
					if(lifecount > 0)
					{
						ChangeEnemyState(enemyOffset, 3);
						
						if(m_enemies[enemyOffset + 5] > m_heroPosX && m_enemies[enemyOffset + 15] == 1) m_enemies[enemyOffset + 15] = 0;
						if(m_enemies[enemyOffset + 5] < m_heroPosX && m_enemies[enemyOffset + 15] == 0) m_enemies[enemyOffset + 15] = 1;
						
						m_enemies[enemyOffset + 11] = lifecount;
					}
					else
					{
						ChangeEnemyState(enemyOffset, 4);
						m_achievementData_ShootingCount++;
						m_killedCountOnLevel++;
					}
				}		
				else ChangeEnemyState(enemyOffset, 36);
			}
		}		
	}
    
    private void updateWeaponCollision()
    {
    	long delta = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
    	
    	// Only weapons 0 and 2 trace a shot, and only after 100 ms in state 37.
    	if(m_heroState == 37 && (m_hero_weapon == 0 || m_hero_weapon == 2) && delta > 100) 
    	{
    		String anmname = GetHeroAnimationForState(m_heroState, 0);
    		
    		Anm anmShoot = Anm.get("hero.anm3", anmname);
    		
    		int xoffs = Anm.getLocatorX(anmShoot, "FIRE");
    		int yoffs = Anm.getLocatorY(anmShoot, "FIRE");
    		
    		// Direction 0 faces left, so the FIRE locator and the trace are mirrored.
    		if(m_heroDirection == 0) xoffs = -xoffs;
    		
    		int weaponPosX = m_heroPosX + xoffs;
    		int weaponPosY = m_heroPosY + yoffs;
    		
    		// trace along the shot in 2 pixel steps
    		for(int s = 0; s <= m_hero_weapon_damage_size_last; s += 2)
    		{
    		
	    		int pointx = weaponPosX + s;
	    		if(m_heroDirection == 0) pointx = weaponPosX - s;
	    		
	    		int enemyOffset = GetEnemyForDamagePoint(pointx, weaponPosY);
	    		if(enemyOffset != -1)
	    		{
	    			m_hero_weapon_damage_size_stop = true;
	    			m_hero_weapon_damage_size = s;
	    			
		    		if(m_hero_weapon == 0)	OnBulletHit(enemyOffset, 0);
		    		else if(m_hero_weapon == 2)	OnBulletHit(enemyOffset, 2);
	    		}
    		}
    	}
    }
	

    
    int GetEnemyForDamagePoint(int bulletWorldX, int bulletWorldY) 
	{
    	Rect rTmp = new Rect();
    	
		// Enemies sit in blocks of 25 ints. The value returned is the block's start offset, not
		// the enemy index. The first enemy in array order whose box holds the point wins, and -1
		// means no hit.
		for(int enemyOffset = 0; enemyOffset != m_enemies.length/25;enemyOffset++)	
		{
			int e_off = enemyOffset*25;
						
			int id = m_enemies[e_off + 0];
			int state = m_enemies[e_off + 1];
			
			if(
				id == 1000 || 
				id == 1005 ||
				id == 1007 ||
				id == 1011 || 
				id == 1015 || 
				id == 1017 ||
				id == 1012
			)
			{				
				// states that can't be hit
				if(state == 3 || state == 4 || state == 6 || state == 5 || state == 18) continue;
				if(state == 31 || state == 29) continue;
				
				//
				// check collision
				
				int x = m_enemies[e_off + 5];
				int y = m_enemies[e_off + 6];
				
				// The box is anchored at the enemy's x centre and extends DY upward from y. For
				// example, x=100 with DX=20 spans 90..110. Ids 1012/1015 and 1017 replace it with
				// their own sizes.
				rTmp.x = x - ENEMY1_COLLISION_DX/2;
				rTmp.y = y - ENEMY1_COLLISION_DY;
				rTmp.w = ENEMY1_COLLISION_DX; 
				rTmp.h = ENEMY1_COLLISION_DY;
				
				if(m_enemies[e_off + 0] == 1011 || id == 1000 || id == 1005 || id == 1007)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY1_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY);
				}
				if(m_enemies[e_off + 0] == 1012 || id == 1015)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY13_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY13_COLLISION_DY, ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY);
				}
				if(m_enemies[e_off + 0] == 1017)
				{
					rTmp = new Rect(m_enemies[e_off + 5] - ENEMY17_COLLISION_DX/2,
							m_enemies[e_off + 6]- ENEMY17_COLLISION_DY, ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY);
				}
				
				if(rTmp.IfPointInside(bulletWorldX, bulletWorldY))	return e_off;
					
				}
		
			}
					
		return -1;
	}
   
    
    int CnvWorldToScreenX(int x)
    {
    	int mapXTmp = Map.getWorldX();
    	
    	return x - mapXTmp;
    }
    
    int CnvWorldToScreenY(int y)    
    {
    	int mapYTmp = Map.getWorldY();
    	
    	return y - mapYTmp;
    }
    
    
    int CnvScreenToWorldY(int y)
    {
    	if(m_state == 18 || m_state == 19)
    	{
    		// Train states centre the camera on the screen, the inverse of the world-to-screen
    		// train branch.
    		return m_trainGameCameraY + y - IScreen.SCREEN_HEIGHT2;
    	}
    	    	
    	return Map.getWorldY() + y;
    }


    int CnvScreenToWorldX(int x)
    {
    	if(m_state == 18 || m_state == 19)
    	{
    		return m_trainGameCameraX + x - IScreen.SCREEN_WIDTH2;
    	}
    	
    	return Map.getWorldX() + x;    	
    }    
          
    int CnvWorldToScreenX(int x, int y)
    {
    	int retX;
    	
    	// isometric projection around the race camera
    	if(m_state == 11 || m_state == 12 || m_state == 13 ||
    		m_state == 20 || m_state == 21 || m_state == 22 ||
    		(m_prevState == 20 && m_state == 14) || (m_prevState == 11 && m_state == 14) ||
    		(m_prevState == 20 && m_state == 17) || (m_prevState == 11 && m_state == 17)
    		)
    	{
    		int xa = x - m_raceGameCameraX;
    		int ya = y - m_raceGameCameraY;
    		
			// Isometric x axis around the race camera. The scale is integer math, so it truncates:
			// xa=100, ya=0 gives 100*8944/10000 = 89, plus half the screen width. Products
			// overflow int once |xa-ya| passes about 240000.
			retX = (xa - ya) * 8944/10000;
			retX += IScreen.SCREEN_WIDTH2;
			
    		return retX;
    	}
    	
    	if(m_state == 18 || m_state == 19 || m_state == 26 || (m_prevState == 18 && m_state == 14))
    	{
    		retX = x - (m_trainGameCameraX - IScreen.SCREEN_WIDTH2);
           	return retX;	
    	}    
    	
    	int mapXTmp = Map.getWorldX();
    	
    	retX = x - mapXTmp;
    	return retX;
    }
    
    int CnvWorldToScreenY(int x, int y) 
    {    
    
    int retY;
	    	
    // isometric projection around the race camera
    if(m_state == 11 || m_state == 12 || m_state == 13 ||
    		m_state == 20 || m_state == 21 || m_state == 22 ||
    		(m_prevState == 20 && m_state == 14) || (m_prevState == 11 && m_state == 14) ||
    		(m_prevState == 20 && m_state == 17) || (m_prevState == 11 && m_state == 17)
    		)
    	{
    		int xa = x - m_raceGameCameraX;
    		int ya = y - m_raceGameCameraY;
    		
			// Y uses half the x scale, so the same point xa=100, ya=0 gives 44 plus half the
			// screen height. Sums overflow int past about 480000.
			retY = (ya + xa) * 4472/10000;
			retY += IScreen.SCREEN_HEIGHT2;   
			
			return retY;
    	}
    	
    if(m_state == 18 || m_state == 19 || m_state == 26 || (m_prevState == 18 && m_state == 14))
    	{
    		retY = y - (m_trainGameCameraY - IScreen.SCREEN_HEIGHT2);
           	return retY;	
    	}    
    	
   
    	int mapYTmp = Map.getWorldY();
    	retY = y - mapYTmp;
    	
    	return retY;
    }
    
    
	
	void ChangeHeroState(int newstate)
	{	
		int oldState = m_heroState;
				
		// This is recorded before any check, so even a refused change overwrites the last state.
		m_heroLastState = m_heroState;
		
		updateHeroSensors();
			
		// Refusing state 37 leaves every field except the last state untouched. No energy is
		// deducted here.
		if(newstate == 37 && m_heroEnergy < GetEnergyCostForWeapon(m_hero_weapon)) 
			{
				// not enough energy
			}
		else
		{
			if(newstate == 18)
			{
				int x0 = m_hero_sensors[2];
				int x1 = m_hero_sensors[0];
				int x2 = m_hero_sensors[12];
				
				int y = m_hero_sensors[3];
				
				int nearestY0 = GetNearestNotFreePosY(y, y + 8, x0, false);
				int nearestY1 = GetNearestNotFreePosY(y, y + 8, x1, false);
				int nearestY2 = GetNearestNotFreePosY(y, y + 8, x2, false);

				// If ground lies within 8 px below any of the three sensors, the hero snaps to the
				// first sensor's ground and state 18 is not entered.
				if(nearestY0 != y || nearestY1 != y || nearestY2 != y)
				{
					m_heroPosY = nearestY0;
					m_heroBeginStatePosY = nearestY0;
				
					return;
				}
			}
			
			// Re-requesting the current state keeps its timers and start position, but the blocks
			// below still run.
			if(newstate == m_heroState) 
			{
				// nop
			}
			else
			{
				m_heroState = newstate;			
				m_heroBeginStateTime = Game.m_ptr.lastUpdateTime;
				m_heroContinuousWeaponUpdateLastTime = Game.m_ptr.lastUpdateTime;
				m_heroBeginStatePosX = m_heroPosX;
				m_heroBeginStatePosY = m_heroPosY;
				
				// Leaving 24 or 21 does not move the camera.
				if(oldState != 24 && oldState != 21) UpdateCameraWantPos(true);
			}
			
		if(m_heroState == 18 || m_heroState == 30 || m_heroState == 28 
			|| m_heroState == 25
			|| m_heroState == 26
				)
			{
				// Re-entering sub state 1 or 2 restarts its timer and start position.
				if(m_heroSubState == 1) ChangeHeroSubState(1);
				if(m_heroSubState == 2) ChangeHeroSubState(2);
			}

		if(m_heroState == 42)
		{
			ChangeHeroSubState(0);
		}
		
		if(m_heroState == 49)
		{
			ChangeHeroSubState(0);
		}
		
		if(m_heroState == 48)
		{
			m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
			m_ifBombBeginReload = true;
		}
			
		if(m_heroState == 62)
		{
			m_ifweaponShooted = false;
		}
		
		if(m_heroState == 37)
		{
			m_hero_weapon_damage_size = 0;
			m_hero_weapon_damage_size_last = 0;
			m_hero_weapon_damage_size_stop = false;
			m_ifweaponShooted = false;
			
			if(m_hero_weapon == 2) 
			{
				// Weapon 2 has a fixed reach and resolves hits at once. Weapon 0 starts with reach
				// 0.
				m_hero_weapon_damage_size_last = WEAPON3_DX;
				updateWeaponCollision();
			}
		}

			
			
		// A held key turns idle into run, crouch or state 25 directly. These assignments skip the
		// timer and position reset done above.
		if(m_heroState == 10 && (m_state == 0))
		{
			if(oldState != 39 && oldState != 40
					&& oldState != 12)
					{
						int key = Game.m_ptr.m_pressingKey;
						
						if(key == 11/*left*/)  
							{ 
							m_heroDirection = 0;
							tryHeroRun(m_heroDirection);
							UpdateCameraWantPos(true);
							}
						if(key == 13/*right*/) 
							{
							m_heroDirection = 1;
							tryHeroRun(m_heroDirection);
							UpdateCameraWantPos(true);
							}
						if(key == 15/*down*/) 
						{
							m_heroState = 36;
							UpdateCameraWantPos(true);
						}
						
						if(key == 9) 
						{
							ChangeHeroSubState(0);
							m_heroState = 25;
							UpdateCameraWantPos(true);
						}
					}
		}
			
			System.out.println("ChangeHeroState() newstate: " + newstate + "  m_heroState: " + m_heroState + " Game.m_ptr.m_pressingKey" + Game.m_ptr.m_pressingKey);
			
			// Counts use the final state, so redirects into 25 or 36 count, as do repeated
			// requests.
			if(m_heroState == 25 || m_heroState == 13)
			{
				m_achievementData_AcrobatCount++;
			}
			
			if(m_heroState == 36)
			{
				m_achievementData_SeatCount++;
			}
			

			if(m_heroState == 10 && m_hero_weapon == 4)
			{
				m_heroState = 59;
			}
			
			if(m_heroState == 20 && !ifHeroInvulnrable())
			{
				if(Game.m_ptr.m_pressingKey == 13/*right*/ && m_heroDirection == 1) 
				{ 
					m_heroState = 21;
					UpdateCameraWantPos(true);
				}
				if(Game.m_ptr.m_pressingKey == 11/*left*/ && m_heroDirection == 0) 
				{
					m_heroState = 21;
					UpdateCameraWantPos(true);
				}
			}

		}
	}
	
    
	void ChangeHeroSubState(int newSubState)
	{
			m_heroSubState = newSubState;
			m_heroBeginSubStateTime = Game.m_ptr.lastUpdateTime;
			
			m_heroBeginSubStatePosX = m_heroPosX;
			m_heroBeginSubStatePosY = m_heroPosY;
			
			UpdateCameraWantPos(true);
	}
    
}
