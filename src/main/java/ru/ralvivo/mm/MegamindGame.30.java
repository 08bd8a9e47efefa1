package ru.ralvivo.mm;

import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame{

	private int m_enemies [];

	Hashtable m_currLevelGeomData;

	private Object m_LevelPassMap [];

	private int m_enemyBullets[];

	public int m_state;
	int m_heroLife;

	int m_heroPosX;
	int m_heroPosY;
	int m_heroState;

	long ENEMY8_BOSS1_HELI_TIME = 2000;
	long ENEMY8_BOSS1_RELAX_TIME = 6000;
	long ENEMY8_BOSS1_SPEED = 5000;

	int CAMERA_EFFECT_TIME;

	long ENEMY8_BOSS1_DROP_BARREL_TIME = 700;
	long ENEMY8_BOSS1_BARREL_TIME = 8000;

	int m_boss1Level_bomb_level;
	int m_boss1Level_bomb_lastUpdateTime;

	long LEVEL_BOSS1_BOMB_LOAD_SPEED = 1;
	long ENEMY8_BOSS1_ADD_EXPLOSION_TIME = 100;

	boolean m_ifBombBeginReload;

	int m_boss1DoorsState;

	int m_boss1_AddBarrelLastTime;
	int m_boss1_AddExplosionLastTime;

	int m_boss1_AddCameraEffectLastTime;

	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;

	int ENEMY_BOSS1_HELI_DECISION_DX ;
	int ENEMY8_BOSS_COLLISION_DX;
	int ENEMY8_BOSS_COLLISION_DY;
	int ENEMY8_BOSS_HELI_COLLISION_DX;

	int ENEMY1_WALK_BOUND_DX;

	/*
	 * Per-frame update of the boss-1 enemy (type 8): movement, state changes,
	 * bomb and barrel timing, and hits on the hero.
	 */
	void UpdateEnemyType8_boss1(int offset){
		int enemyPosX = m_enemies[offset + 5], worldTmpPosY = m_enemies[offset + 6];
		int enemyDir = m_enemies[offset + 15], enemyState = m_enemies[offset + 1];
		// dt counts from the time stored at offset + 2. The heli, relax, barrel and 2500 limits
		// below are all compared against it.
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
		int dtFromOffset7 =  (Game.m_ptr.lastUpdateTime - m_enemies[offset + 7]);
		int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX ;
		int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY) ;
		boolean ifInTheLineOfFire = false;
		// dx is enemy minus hero, and direction 0 moves toward smaller x. Direction 0 with the
		// hero on the left, or 1 with the hero on the right, means the boss faces the hero.
		if(
				((hero_enemy_dx > 0) && (enemyDir == 0)) ||
				((hero_enemy_dx < 0) && (enemyDir == 1))
		)
			ifInTheLineOfFire = true;
		if(
				(m_heroState == 49)
				&&
				(enemyState != 22)
		)
			ChangeEnemyState(offset , 22);
		// enemyState still holds the value read at the top. So on the frame the hero first enters
		// 49, the boss is switched to 22 but this frame still runs the old state's logic.
		if(
				(!(
						(m_heroState == 49)
						&&
						(enemyState == 22)
				))
		)
		{
			int tmpNewPostX;
			if(
					(enemyState == 1)
			)
			{
				int boundWalkValue = ENEMY1_WALK_BOUND_DX;
				// The walk is measured from the base x at offset + 3, not the current x, so x =
				// base ± SPEED * dt / 100000. With SPEED 5000 and dt 1000 that is 50 units. The
				// product is computed in long because SPEED is long.
				if(enemyDir == 0)
					tmpNewPostX = m_enemies[offset + 3] - (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
				else
					tmpNewPostX = m_enemies[offset + 3] + (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
				if(
						(Math.abs(hero_enemy_dx) < ENEMY_BOSS1_HELI_DECISION_DX)
						&&
						(ifInTheLineOfFire)
				)
				{
					ChangeEnemyState(offset , 2);
				}
				// keep walking while there is ground below and no obstacle ahead
				if(
						(getPassabilityCollision( tmpNewPostX + boundWalkValue , worldTmpPosY + 1 , m_LevelPassMap , 0 , 0, false, true, false) != 0 )
						&& (getPassabilityCollision( tmpNewPostX + boundWalkValue , worldTmpPosY , m_LevelPassMap , 0 , 0, false, true, false) == 0 )
				)
				{
					m_enemies[offset + 5] = tmpNewPostX;
				}
				else
				{
					if(enemyDir == 0)
						enemyDir = 1;
					else enemyDir = 0;
					m_enemies[offset + 15] = enemyDir;																									//Change direction
					ChangeEnemyState(offset , 1);
				}
			}
			else
				if(
						(enemyState == 2)
				)
				{
					if(!ifInTheLineOfFire)			//turn to face the hero
					{
						if(enemyDir == 0)
							enemyDir = 1;
						else enemyDir = 0;
					}
					if(Math.abs(hero_enemy_dx) > ENEMY_BOSS1_HELI_DECISION_DX)
					{
						m_enemies[offset + 15] = enemyDir;
						ChangeEnemyState(offset , 1);
					}
					else
					{
						m_enemies[offset + 15] = enemyDir;
						ChangeEnemyState(offset , 21);
					}
				}
				else
					if(
							(enemyState == 21)
					)
					{

						if(Math.abs(hero_enemy_dx) > ENEMY_BOSS1_HELI_DECISION_DX)
						{
							m_enemies[offset + 15] = enemyDir;
							ChangeEnemyState(offset , 2);
						}
						else if (dt > ENEMY8_BOSS1_HELI_TIME)
						{
							ChangeEnemyState(offset , 22);
						}
					}
					else
						if(
								(enemyState == 22)
						)
						{

							if(dt > ENEMY8_BOSS1_RELAX_TIME)
								ChangeEnemyState(offset , 2);

						}
						else if(
								(enemyState == 23)
						)
						{
							if(m_currLevelGeomData.containsKey("zone"))
							{
								int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone");
								int xTmp = arrayFigZone[ 1 ];
								int yTmp = arrayFigZone[ 2 ];
								int dyTmp = arrayFigZone[ 4 ];
								int dxTmp = arrayFigZone[ 3 ];
								Rect rHeroTmp = GetHeroCollisionRect();
								// Zone arrays hold the center at [1], [2] and half sizes at [3],
								// [4]. A center x of 100 with half width 20 gives left 80 and
								// width 40.
								Rect rZoneTmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));
								if(!rHeroTmp.IfIntersect(rZoneTmp))
								{
									ChangeEnemyState(offset , 25);
								}
							}
						}
						else if(
								(enemyState == 24)
						)
						{
							if(enemyDir == 0)
								tmpNewPostX = m_enemies[offset + 3] - (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
							else
								tmpNewPostX = m_enemies[offset + 3] + (int)( ENEMY8_BOSS1_SPEED * dt / 100000 );
							if(m_currLevelGeomData.containsKey("bomb"))
							{
								int xPos = ((int[]) m_currLevelGeomData.get("bomb"))[1];
								// Stop exactly on the bomb x once this frame's step would pass it.
								if(((enemyDir == 0) && (tmpNewPostX < xPos )) || ((enemyDir == 1) && (tmpNewPostX > xPos )) )
								{
									tmpNewPostX = xPos;
									m_enemies[offset + 5] = tmpNewPostX;
									// "zone" is read here without a containsKey check, so level
									// data that has "bomb" must also carry "zone".
									int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone");
									int xTmp = arrayFigZone[ 1 ];
									int yTmp = arrayFigZone[ 2 ];
									int dyTmp = arrayFigZone[ 4 ];
									int dxTmp = arrayFigZone[ 3 ];
									Rect rHeroTmp = GetHeroCollisionRect();
									Rect rZoneTmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));			//zone rect from its center
									if(rHeroTmp.IfIntersect(rZoneTmp))
									{
										ChangeEnemyState(offset , 23);
									}
									else
									{
										ChangeEnemyState(offset , 25);
									}
								}
								else
									m_enemies[offset + 5] = tmpNewPostX;
							}
						}
						else if(
								(enemyState == 25)
						)
						{
							// Level data must carry "zone2" for state 25; the same holds for state
							// 23 below and for "electro1" and "electro2" when the doors state is
							// 2.
							int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone2");
							int xTmp = arrayFigZone[ 1 ];
							int yTmp = arrayFigZone[ 2 ];
							int dyTmp = arrayFigZone[ 4 ];
							int dxTmp = arrayFigZone[ 3 ];
							// The top is m_heroPosY + HERO_SENSOR_UP_OFFSET_Y and the height is
							// its negation, so the rect ends at m_heroPosY.
							Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X , m_heroPosY + HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);				//Hero collision Rect
							Rect rZoneTmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));			//zone rect from its center
							if(rHeroTmp.IfIntersect(rZoneTmp))
							{
								ChangeEnemyState(offset , 23);
							}
							Rect rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
							if(ifRectInSlowZone(rEnemyTmp))
							{
								ChangeEnemyState(offset , 26);
							}
							// the bomb level runs down with elapsed time
							long dtBombLast = (Game.m_ptr.lastUpdateTime - m_boss1Level_bomb_lastUpdateTime);
							// The long product is narrowed back to int by the compound assignment.
							// The clamp keeps the level within 0 to 100000.
							m_boss1Level_bomb_level -= (int)dtBombLast * LEVEL_BOSS1_BOMB_LOAD_SPEED;
							m_boss1Level_bomb_level = Tools.clampInt( m_boss1Level_bomb_level, 0, 100000);
							m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
							// Requiring m_state 0 means setState(7) and the switch to 28 are done
							// once; later frames see state 7.
							if(
									(m_boss1Level_bomb_level == 0)
									&&
									(m_state == 0)
							)
							{
								setState( 7 );
				    			ChangeEnemyState(offset, 28 );
							}
						}
						else if(
								(enemyState == 28)
						)
						{
							long dtExpl = Game.m_ptr.lastUpdateTime - m_boss1_AddExplosionLastTime;
							if(dtExpl > ENEMY8_BOSS1_ADD_EXPLOSION_TIME)
							{
								// explosion effect at a random spot around the bomb
								m_boss1_AddExplosionLastTime = Game.m_ptr.lastUpdateTime;
								int[] arrayFig = ( (int[]) m_currLevelGeomData.get("bomb"));
				    			int xPos = arrayFig[1] ;
				    			int yPos = arrayFig[2];
				    			xPos += random(0,IScreen.SCREEN_WIDTH) - IScreen.SCREEN_WIDTH2;
				    			// The vertical spread is a quarter screen high, centered on the
				    			// bomb by subtracting an eighth.
				    			yPos += random(0,IScreen.SCREEN_HEIGHT / 4) - IScreen.SCREEN_HEIGHT / 8;
				    			AddEffect(9, xPos, yPos);
							}

							long dtCamera = Game.m_ptr.lastUpdateTime - m_boss1_AddCameraEffectLastTime;

							if(dtCamera > CAMERA_EFFECT_TIME)
							{
								m_boss1_AddCameraEffectLastTime = Game.m_ptr.lastUpdateTime;
								SetCameraEffectAnimation();
							}

							// From state 0 or 7, leave for state 4 once 2500 has passed since the
							// time at offset + 2.
							if( (dt > 2500 )
									&&
									((m_state == 0) || (m_state == 7))
							)
							{
								setState( 4 );
							}
						}
						else
							if(
									(enemyState == 26)
							)
							{
								long dtDropBarrel = Game.m_ptr.lastUpdateTime - m_boss1_AddBarrelLastTime;
								if(dtDropBarrel > ENEMY8_BOSS1_DROP_BARREL_TIME)
								{
									// Barrels drop at the hero's current x, no more than once per
									// ENEMY8_BOSS1_DROP_BARREL_TIME.
									AddBullet(4 , m_heroPosX, 10 , 270 , m_enemyBullets);
									m_boss1_AddBarrelLastTime = Game.m_ptr.lastUpdateTime;
								}
								if(dt > ENEMY8_BOSS1_BARREL_TIME)
									ChangeEnemyState(offset , 27);
							}
							else
								if(
										(enemyState == 27)
								)
								{
									if(dt > 2500)
									{
										ChangeEnemyState(offset , 2);
									}
								}
			// This uses the state read at the top of the frame, so it can replace a change to 1 or
			// 2 made above with state 24 while the bomb reload flag is set.
			if(
					((enemyState == 2) || (enemyState == 1)) &&
					(m_currLevelGeomData.containsKey("bomb")) && (m_ifBombBeginReload)
			)
			{
				int xPos = ( (int[]) m_currLevelGeomData.get("bomb")) [ 1 ];
				if(m_enemies[offset + 5] > xPos)
					enemyDir = 0;
				else
					enemyDir = 1;
				m_enemies[offset + 15] = enemyDir;							//Set direction
				ChangeEnemyState(offset , 24);
			}
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X , m_heroPosY + HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);				//Hero collision Rect
			// States 23, 25 and 28 keep this default Rect for the contact test.
			Rect   rEnemyTmp = new Rect();
			if(
					(enemyState == 27)
					||(enemyState == 2 )
					||(enemyState == 1 )
					||(enemyState == 26)
					||(enemyState == 22)
					||(enemyState == 24)
			)
			{
				rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
			}
			if(enemyState == 21 )
			{
				// The heli state uses a wider box of the same height.
				rEnemyTmp = new Rect( m_enemies[offset + 5] - ENEMY8_BOSS_HELI_COLLISION_DX / 2 , m_enemies[offset + 6] - ENEMY8_BOSS_COLLISION_DY , ENEMY8_BOSS_HELI_COLLISION_DX, ENEMY8_BOSS_COLLISION_DY);
			}
			if(
					!ifHeroInvulnrable() &&
					(rEnemyTmp.IfIntersect(rHeroTmp))
			)
			{
				// Hero state 36 takes no contact hit.
				if(m_heroState != 36)
					OnHeroHitBullet(2001);
			}
			if( enemyState == 23 )
			{
				int[] arrayFigZone = (int[]) m_currLevelGeomData.get("zone2");
				int xTmp = arrayFigZone[ 1 ];
				int yTmp = arrayFigZone[ 2 ];
				int dyTmp = arrayFigZone[ 4 ];
				int dxTmp = arrayFigZone[ 3 ];
				Rect rZoneTmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));			//zone rect from its center
				if(
						!ifHeroInvulnrable() &&
						(rZoneTmp.IfIntersect(rHeroTmp))
				)
				{
					// Each frame in the zone costs 35 life, kept within 0 to 100.
					m_heroLife -= 35;
					m_heroLife = Tools.clampInt( m_heroLife, 0, 100);
					OnHeroHitBullet(2002);
				}
			}
			if( m_boss1DoorsState == 2  )
			{
				// electrified zones hurt the hero
				int[] arrayFigZone1 = (int[]) m_currLevelGeomData.get("electro1");
				int[] arrayFigZone2 = (int[]) m_currLevelGeomData.get("electro2");
				int xTmp = arrayFigZone1[ 1 ];
				int yTmp = arrayFigZone1[ 2 ];
				int dyTmp = arrayFigZone1[ 4 ];
				int dxTmp = arrayFigZone1[ 3 ];
				Rect rZone1Tmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));			//zone rect from its center
				xTmp = arrayFigZone2[ 1 ];
				yTmp = arrayFigZone2[ 2 ];
				dyTmp = arrayFigZone2[ 4 ];
				dxTmp = arrayFigZone2[ 3 ];
				Rect rZone2Tmp = new Rect((int)((xTmp - dxTmp) ), (int)((yTmp - dyTmp) ), (int)(dxTmp * 2) , (int)(dyTmp * 2));			//zone rect from its center
				// Standing in both zones still gives only one hit per frame.
				if(
						(!ifHeroInvulnrable() &&
								(rZone1Tmp.IfIntersect(rHeroTmp))) 	||
								(!ifHeroInvulnrable() &&
										(rZone2Tmp.IfIntersect(rHeroTmp))
										)
				)
				{
					OnHeroHitBullet(2003);
				}
			}
		}
	}
}
