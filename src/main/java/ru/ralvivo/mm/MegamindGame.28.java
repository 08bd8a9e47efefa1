package ru.ralvivo.mm;

/**
 * Enemies live in the flat int array m_enemies, one record per enemy starting at offset. Slot 0 is
 * the type passed to the animation lookups and 1 the state. dt counts from slot 2. Slots 3/4 are
 * the base X/Y for movement, 5/6 the current world position, 7 the last update time, 8 the last
 * shot time, 14 the state to return to and 15 the direction.
 */
public class MegamindGame implements IMegaMindGame {

	private Object[] m_LevelPassMap;

	private int[] m_enemies;

	long ENEMY6_SPEED = 4000L;
	long ENEMY6_HIT_TIME = 1500L;
	long ENEMY22_SHOOT_RELAX_TIME = 4000L;
	long ENEMY22_CAR_SPEED_AWAY = 22000L;

	public int m_hardLevel;

	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;

	int ENEMY1_WALK_BOUND_DX;

	int ENEMY1_COLLISION_DX;
	int ENEMY1_COLLISION_DY;

	int ENEMY_SHOOT_DECISION_DY;
	int ENEMY_HIT_DECISION_DX;

	int ENEMY6_COLLISION_DX;
	int ENEMY6_COLLISION_DY;

	int ENEMY22_CAR_BULLET_BORN_OFFSET_X;
	int ENEMY22_CAR_BULLET_BORN_OFFSET_Y;

	int ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X;
	int ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y;

	int m_heroPosX;
	int m_heroPosY;

	public int m_scoreOnLevel;

	private int ISO_BULLET_TYPE3_CAR_MINES;
	private int ISO_BULLET_TYPE4_CAR_BULLET;
	private int ISO_BULLET_TYPE5;

	public int m_raceHeroPowerState;

	Rect RACE_BOSS_SHOOT_AREA;
	int HERO_CAR_COLLISION_DX;
	int HERO_CAR_COLLISION_DY;

	int ENEMY_CAR_COLLISION_DX;
	int ENEMY_CAR_COLLISION_DY;

	void UpdateEnemyType22_enemyCar(int offset) {
		int enemyWorldPosX = m_enemies[offset + 5];
		int worldTmpPosY = m_enemies[offset + 6];
		int enemyDir = m_enemies[offset + 15];

		int enemyState = m_enemies[offset + 1];
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
		int timeSinceLastUpdate = Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];

		int tmpNewPostY = worldTmpPosY;

		// The car keeps moving while it shoots (47) or drops (48), because slot 14 still holds the
		// move state 45 or 46 it will return to.
		if (enemyState == 45 || enemyState == 46 || m_enemies[offset + 14] == 45
				|| m_enemies[offset + 14] == 46) {
			// enemy move
			if (enemyState == 45 || m_enemies[offset + 14] == 45) {
				// Y = baseY + speed * dt / 100000 in integer math; a speed of 22000 over dt 1000
				// gives 220.
				tmpNewPostY = m_enemies[offset + 4] + m_enemies[offset + 21] * dt / 100000;
			}
			if (enemyState == 46 || m_enemies[offset + 14] == 46) {
				tmpNewPostY = m_enemies[offset + 4] - m_enemies[offset + 21] * dt / 100000;
			}

			// The car is removed only when its current state, not the saved one, is moving; below
			// 1.5 screen heights for 45, above minus one screen height for 46.
			if (enemyState == 45 && tmpNewPostY > IScreen.SCREEN_HEIGHT * 3 / 2) {
				m_enemies[offset + 0] = 0;
			}

			if (enemyState == 46 && tmpNewPostY < -IScreen.SCREEN_HEIGHT) {
				m_enemies[offset + 0] = 0;
			}

			// set new pos
			m_enemies[offset + 6] = tmpNewPostY;

			// checking shoot decision
			int hero_enemy_dy = m_enemies[offset + 6] - m_heroPosY;

			int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[offset + 8];

			// random part
			if (dtShoot > ENEMY22_SHOOT_RELAX_TIME + m_enemies[offset + 10] * 10
					&& (enemyState == 45 || enemyState == 46)) {

				m_enemies[offset + 8] = Game.m_ptr.lastUpdateTime;

				// A negative dy fires a type-5 bullet at a random point in RACE_BOSS_SHOOT_AREA,
				// aimed at the hero when random(0,100) exceeds 70. Otherwise that same draw
				// switches to the shoot state 47.
				if (hero_enemy_dy < 0) {
					int xWorld = random(RACE_BOSS_SHOOT_AREA.x, RACE_BOSS_SHOOT_AREA.x
							+ RACE_BOSS_SHOOT_AREA.w);
					int yWorld = random(RACE_BOSS_SHOOT_AREA.y, RACE_BOSS_SHOOT_AREA.y
							+ RACE_BOSS_SHOOT_AREA.h);

					if (random(0, 100) > 70) {
						xWorld = m_heroPosX;
						yWorld = m_heroPosY;
					}

					AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE5);

				} else {
					if (random(0, 100) > 70) {
						ChangeEnemyState(offset, 47);
					}
				}
			}
		}

		if (enemyState == 49) {
			// The long constant makes this product long before the cast; dt 500 gives 22000 * 500
			// / 100000 = 110.
			tmpNewPostY = m_enemies[offset + 4] + (int) (ENEMY22_CAR_SPEED_AWAY * dt / 100000);

			if (enemyState == 49 && tmpNewPostY > IScreen.SCREEN_HEIGHT * 3 / 2) {
				m_enemies[offset + 0] = 0;
			}

			// set new pos
			m_enemies[offset + 6] = tmpNewPostY;
		}

		if (enemyState == 48) {
			dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			Anm dropAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset + 0],
					enemyState));

			// The mine spawns only after the full drop animation, then the saved state in slot 14
			// resumes.
			int dropLenght = dropAnim.getDur();

			// wait drop animation
			if (dt > dropLenght) {
				int xWorld = m_enemies[offset + 5] + ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_X;
				int yWorld = m_enemies[offset + 6] + ENEMY22_CAR_DROP_BOMB_BORN_OFFSET_Y;

				AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE3_CAR_MINES);

				ChangeEnemyState(offset, m_enemies[offset + 14]);
			}
		}

		if (enemyState == 47) {
			// process shoot
			dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];

			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset + 0],
					enemyState));

			int shootAnmLenght = shootAnim.getDur();

			// wait shoot animation
			if (dt > shootAnmLenght) {
				int xWorld = m_enemies[offset + 5] + ENEMY22_CAR_BULLET_BORN_OFFSET_X;
				int yWorld = m_enemies[offset + 6] + ENEMY22_CAR_BULLET_BORN_OFFSET_Y;

				AddRaceMiniGameIsoBullet(xWorld, yWorld, 0, ISO_BULLET_TYPE4_CAR_BULLET);

				// change anim
				ChangeEnemyState(offset, m_enemies[offset + 14]);
			}
		}

		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;

		// process collision with hero
		Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX, m_heroPosY
				- HERO_CAR_COLLISION_DY, HERO_CAR_COLLISION_DX * 2, HERO_CAR_COLLISION_DY * 2);

		// With boost the hero box spans Y - 3*DY to Y + 2*DY instead of Y - DY to Y + DY; DY = 10
		// gives -30..20.
		if (m_raceHeroPowerState == 1) // boosts
		{
			rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX, m_heroPosY
					- HERO_CAR_COLLISION_DY * 3, HERO_CAR_COLLISION_DX * 2,
					HERO_CAR_COLLISION_DY * 5);
		}
		Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY_CAR_COLLISION_DX,
				m_enemies[offset + 6] - ENEMY_CAR_COLLISION_DY, ENEMY_CAR_COLLISION_DX,
				ENEMY_CAR_COLLISION_DY * 2);

		// State 49 is excluded so one collision switches the car away and plays the camera effect
		// only once.
		if (rHeroTmp.IfIntersect(rEnemyTmp) && enemyState != 49) {
			// on hero hit
			ChangeEnemyState(offset, 49);
			SetCameraEffectAnimation();
		}
	}

	void UpdateEnemyType6_worker(int offset) {
		int enemyWorldPosX = m_enemies[offset + 5];
		int worldTmpPosY = m_enemies[offset + 6];

		int tmpNewPostX;
		int enemyDir = m_enemies[offset + 15];
		int boundWalkValue;

		int enemyState = m_enemies[offset + 1];
		int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
		int timeSinceLastUpdate = Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];

		if (enemyState == 1) {
			// enemy move
			boundWalkValue = ENEMY1_WALK_BOUND_DX;

			if (enemyDir == 0) {
				// Dir 0 walks toward smaller X; ENEMY6_SPEED 4000 over dt 1000 moves 40.
				tmpNewPostX = m_enemies[offset + 3] - (int) (ENEMY6_SPEED * dt / 100000);
				// The probe point is pushed ahead in the walking direction by the walk bound.
				boundWalkValue = -ENEMY1_WALK_BOUND_DX;
			} else {
				tmpNewPostX = m_enemies[offset + 3] + (int) (ENEMY6_SPEED * dt / 100000);
			}

			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			// The hero is in the line of fire when he lies on the side the worker faces.
			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) < ENEMY_HIT_DECISION_DX && ifInTheLineOfFire
					&& Math.abs(hero_enemy_dy) < ENEMY_SHOOT_DECISION_DY) {
				ChangeEnemyState(offset, 2);
			}

			// try move
			if (getPassabilityCollision(tmpNewPostX + boundWalkValue, worldTmpPosY + 1,
					m_LevelPassMap, 0, 0, false, true, false) != 0
					&& getPassabilityCollision(tmpNewPostX + boundWalkValue, worldTmpPosY,
							m_LevelPassMap, 0, 0, false, true, false) == 0) {
				m_enemies[offset + 5] = tmpNewPostX;
			} else {
				if (enemyDir == 0) {
					enemyDir = 1;
				} else {
					enemyDir = 0;
				}
				m_enemies[offset + 15] = enemyDir;

				ChangeEnemyState(offset, 1);
			}

			// checking hit decision
			// physical attack
			enemy6_and_enemy17_TryToHit(offset);
		} else if (enemyState == 7) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animShootLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			// shoot
			if (dt > animShootLenght) {
				// checking shoot decision
				int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;

				boolean ifInTheLineOfFire = false;

				if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
					ifInTheLineOfFire = true;
				}

				if (!ifInTheLineOfFire) {
					m_enemies[offset + 15] = (m_enemies[offset + 15] == 0) ? 1 : 0; // change dir
				}

				if (Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH2) {
					ChangeEnemyState(offset, 2);
				} else {
					// move to hero character
					ChangeEnemyState(offset, 1);
				}
			}

			// Slot 13 limits the melee strike to one check per entry into state 7, after
			// ENEMY6_HIT_TIME.
			if (m_enemies[offset + 13] == 0 && dt > ENEMY6_HIT_TIME) {
				m_enemies[offset + 13] = 1;

				// The height is -HERO_SENSOR_UP_OFFSET_Y, so the box is positive only for a
				// negative offset, placing it above the hero position.
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY
						+ HERO_SENSOR_UP_OFFSET_Y, HERO_SENSOR_DOWN_OFFSET_X * 2,
						-HERO_SENSOR_UP_OFFSET_Y);

				Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY6_COLLISION_DX / 2,
						m_enemies[offset + 6] - ENEMY6_COLLISION_DY, ENEMY6_COLLISION_DX,
						ENEMY6_COLLISION_DY);

				if (!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
					// on hero hit
					OnHeroHitBullet(1000);
				}
			}
		} else if (enemyState == 38) {
			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) < (IScreen.SCREEN_WIDTH * 6 / 8) && ifInTheLineOfFire
					&& Math.abs(hero_enemy_dy) < IScreen.SCREEN_HEIGHT / 5) {
				// move to hero character
				ChangeEnemyState(offset, 1);
			}
		} else if (enemyState == 2) {
			// checking shoot decision
			int hero_enemy_dx = m_enemies[offset + 5] - m_heroPosX;
			int hero_enemy_dy = Math.abs(m_enemies[offset + 6] - m_heroPosY);

			boolean ifInTheLineOfFire = false;

			if (hero_enemy_dx > 0 && enemyDir == 0 || hero_enemy_dx < 0 && enemyDir == 1) {
				ifInTheLineOfFire = true;
			}

			if (Math.abs(hero_enemy_dx) > ENEMY_HIT_DECISION_DX && ifInTheLineOfFire) {
				// move to hero character
				ChangeEnemyState(offset, 1);
			} else if (!ifInTheLineOfFire) {
				// move forward
				ChangeEnemyState(offset, 1);
				m_enemies[offset + 15] = (m_enemies[offset + 15] == 0) ? 1 : 0; // change dir
			} else if (hero_enemy_dy > ENEMY_SHOOT_DECISION_DY * 3) {
				// move to hero
				ChangeEnemyState(offset, 1);
			}

			// checking hit decision
			// physical attack
			enemy6_and_enemy17_TryToHit(offset);
		} else if (enemyState == 3) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDamageLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDamageLenght) {
				ChangeEnemyState(offset, 2);
			}
		} else if (enemyState == 18) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDamageLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDamageLenght) {
				ChangeEnemyState(offset, 2);
			}
		} else if (enemyState == 4) {
			String anmFileName = GetEnemyFileAnimationName(m_enemies[offset + 0]);
			int animDeathLenght = Anm.get(anmFileName,
					GetAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDeathLenght) {
				ChangeEnemyState(offset, 5);
			}
		} else if (enemyState == 5) {
			// calculate the distance to hero
			int dx = m_heroPosX - m_enemies[offset + 5];
			int dy = m_heroPosY - m_enemies[offset + 6];
			// Squared distances avoid a square root; a width of 240 gives a radius of 30, compared
			// against 900.
			if (dx * dx + dy * dy < (IScreen.SCREEN_WIDTH / 8) * (IScreen.SCREEN_WIDTH / 8)) {
				ChangeEnemyState(offset, 6);
				int effectID = 15;
				// Hard levels other than 0, 1 and 2 keep effect 15 and add no score.
				if (m_hardLevel == 0) {
					effectID = 15;
					m_scoreOnLevel += 10;
				}
				if (m_hardLevel == 1) {
					effectID = 16;
					m_scoreOnLevel += 50;
				}
				if (m_hardLevel == 2) {
					effectID = 4;
					m_scoreOnLevel += 100;
				}
				AddEffect(effectID, m_heroPosX, m_heroPosY);
			}
		} else if (enemyState == 6) {
			// The pickup animation comes from the additional animation set; when it ends the enemy
			// is cleared.
			String anmFileName = GetEnemyFileAdditionalAnimationName(m_enemies[offset + 0]);
			int animDeathLenght = Anm.get(anmFileName,
					GetAdditionalAnimationForEnemy(m_enemies[offset + 0], enemyState)).getDur();

			if (dt > animDeathLenght) {
				m_enemies[offset + 0] = 0;
			}
		} else if (enemyState == 17) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (!ifRectInSlowZone(rEnemyTmp)) {
				ChangeEnemyState(offset, 2);
			}
		}

		// This test uses the state read at entry, so a state changed above this call is still
		// checked against the slow zone.
		if (enemyState == 7 || enemyState == 2 || enemyState == 1) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (ifRectInSlowZone(rEnemyTmp)) {
				ChangeEnemyState(offset, 17);
			}
		}

		Rect rHeroTmp = GetHeroCollisionRect();

		if (enemyState == 7 || enemyState == 2 || enemyState == 1) {
			Rect rEnemyTmp = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2,
					m_enemies[offset + 6] - ENEMY1_COLLISION_DY, ENEMY1_COLLISION_DX,
					ENEMY1_COLLISION_DY);

			if (!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
				// on hero hit
				OnHeroHitBullet(1000);
			}
		}

		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;

	}

}
