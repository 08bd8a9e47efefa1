package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

public class MegamindGame implements IMegaMindGame {

	private int m_zones[];
	static int m_massCameraEfectDX[];
	static int m_massCameraEfectDY[];
	static int mWantCamX;
	static int mWantCamY;
	private int m_moviezones[];
	private int m_textzones[];
	private int m_effects[];
	static int mCamMovementDataX[];
	static int mCamMovementDataY[];
	private int m_raceMiniGameBullets[];
	long BULLET_ONE_SPEED = 10000;
	long BULLET_BARREL_SPEED = 9000;
	long BULLET_RAIN_SPEED = 9000;
	long BULLET_BOSS_TRAIN_SPEED = 16000;
	long BULLET_HERO_GREEN_VX = 2000;
	long BULLET_HERO_GREEN_VY = 3000;
	long BULLET_HERO_GREEN_AY = 18;
	long BULLET_HERO_GREEN_VY_FREE_FALL = 4000;
	int BULLET_HERO_GREEN_FREE_FALL_TIME = 1200;
	int m_heroState;
	int m_heroPosX;
	int m_heroPosY;
	int m_heroLife;
	int m_heroCatchedMovingObjectId;
	boolean m_cameraCatchedMovingObject;
	public int m_state;
	long m_cameraEffectAnimationTime;
	int CAMERA_EFFECT_TIME;
	boolean m_ifMovieFileLoadedInThisLevel;
	private int ISO_BULLET_TYPE1;
	private int ISO_BULLET_TYPE2;
	private int ISO_BULLET_TYPE3_CAR_MINES;
	private int ISO_BULLET_TYPE4_CAR_BULLET;
	private int ISO_BULLET_TYPE5;
	int m_boss1Level_bomb_lastUpdateTime;
	boolean m_ifBombBeginReload;
	int m_boss1DoorsState;
	int m_boss1DoorsState_beginStateTime;
	int TRAIN_MINI_GAME_TRAIN2_BULLET_DAMAGE = 17;
	private long m_trainMiniGameLastShieldTime;
	private Object m_LevelPassMap[];
	private int m_enemies[];
	private int m_enemyBullets[];

	int m_currLevelType;

	private void updateEnemies(){
		// Each enemy is 25 ints with its type in field 0. The checks are not chained with else, so
		// an updater that changes field 0 can also trigger a later check in the same pass. Free
		// slots (type 0) match nothing.
		for (int i = 0; i != m_enemies.length/25; ++i) {
			int offset = i * 25;
			if (m_enemies[offset + 0] == 1000) UpdateEnemyType1And12(offset);
			if (m_enemies[offset + 0] == 1001) UpdateEnemyType2_barrel(offset);
			if (m_enemies[offset + 0] == 1002) UpdateEnemyType3_manhole(offset);
			if (m_enemies[offset + 0] == 1003) UpdateEnemyType4_electro(offset);
			if (m_enemies[offset + 0] == 1004) UpdateEnemyType5_mine_electro(offset);
			if (m_enemies[offset + 0] == 1005) UpdateEnemyType6_worker(offset);
			if (m_enemies[offset + 0] == 1006) UpdateEnemyType7_lazer(offset);
			if (m_enemies[offset + 0] == 1007) UpdateEnemyType8_boss1(offset);
			if (m_enemies[offset + 0] == 1008) UpdateEnemyType9_saw(offset);
			if (m_enemies[offset + 0] == 1009) UpdateEnemyType10_plazma(offset);
			if (m_enemies[offset + 0] == 1010) UpdateEnemyType11_plazmaPong(offset);
			if (m_enemies[offset + 0] == 1019) UpdateEnemyType19_rotator(offset);
			if (m_enemies[offset + 0] == 1011) UpdateEnemyType1And12(offset);
			if (m_enemies[offset + 0] == 1012) UpdateEnemyType13_fly(offset);
			if (m_enemies[offset + 0] == 1015) UpdateEnemyType15_kamikaze(offset);
			if (m_enemies[offset + 0] == 1016) UpdateEnemyType16_kamikaze_respawn(offset);
			if (m_enemies[offset + 0] == 1014) UpdateEnemyType14_barrelZone(offset);
			if (m_enemies[offset + 0] == 1018) UpdateEnemyType18_rainZone(offset);
			if (m_enemies[offset + 0] == 1017) UpdateEnemyType17(offset);
			if (m_enemies[offset + 0] == 1020) UpdateEnemyType20_boss4(offset);
			if (m_enemies[offset + 0] == 2021) UpdateEnemyType21_runningExplosion(offset);
			if (m_enemies[offset + 0] == 2022) UpdateEnemyType22_enemyCar(offset);
		}
	}

	void ChangeEnemyState(int offset,int newState){
		// Field 14 keeps the last different state. Field 19 keeps the previous state even when
		// re-entering the same one.
		if (m_enemies[offset + 1] != newState) {
			m_enemies[offset + 14] = m_enemies[offset + 1];
		}
		m_enemies[offset + 19] = m_enemies[offset + 1];
		m_enemies[offset + 1] = newState;
		m_enemies[offset + 2] = Game.m_ptr.lastUpdateTime;
		// The current position (5,6) becomes the start point of the new state, and fields 2 and 7
		// its start time.
		m_enemies[offset + 3] = m_enemies[offset + 5];
		m_enemies[offset + 4] = m_enemies[offset + 6];
		m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
		if (newState == 7 || newState == 10 || newState == 11) m_enemies[offset + 13] = 0;
		if (newState == 25) {
			m_ifBombBeginReload = false;
			m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
			m_boss1DoorsState = 4;
			m_boss1DoorsState_beginStateTime = Game.m_ptr.lastUpdateTime;
		}
		if (newState == 27) {
			m_boss1DoorsState = 2;
			m_boss1DoorsState_beginStateTime = Game.m_ptr.lastUpdateTime;
		}
		
	}

	void DrawEffects(Graphics gr) {
		String anmFileName = null;
		String anmName = null;
		for (int i = 0; i != (m_effects.length/7); ++i) {
			int offset = i * 7;
			int dt = Game.m_ptr.lastUpdateTime - m_effects[offset + 3];
			int type = m_effects[offset + 0];
			if (type == 0) continue;
			int tmpScreenXPos = CnvWorldToScreenX(m_effects[offset + 5], m_effects[offset + 6]);
			int tmpScreenYPos = CnvWorldToScreenY(m_effects[offset + 5], m_effects[offset + 6]);
			if (type == 1) {
				anmFileName = "shot.anm3";
				anmName = "14";
			}
			if (type == 2) {
				anmFileName = "interface.anm3";
				anmName = "20";
			}
			if (type == 3) {
				anmFileName = "interface.anm3";
				anmName = "21";
			}
			if (type == 17) {
				anmFileName = "interface.anm3";
				anmName = "31";
			}
			if (type == 4) {
				anmFileName = "interface.anm3";
				anmName = "22";
			}
			if (type == 15) {
				anmFileName = "interface.anm3";
				anmName = "27";
			}
			if (type == 16) {
				anmFileName = "interface.anm3";
				anmName = "28";
			}
			if (type == 5) {
				anmFileName = "enemy_1.anm3";
				anmName = "17";
			}
			if (type == 6) {
				anmFileName = "enemy_4.anm3";
				anmName = "25";
			}
			if (type == 7) {
				anmFileName = "hero.anm3";
				anmName = "87";
			}
			if (type == 8) {
				anmFileName = "shot.anm3";
				anmName = "15";
			}
			if (type == 13) {
				anmFileName = "objects.anm3";
				anmName = "39";
			}
			if (type == 9) {
				anmFileName = "shot.anm3";
				anmName = "10";
			}
			if (type == 10) {
				anmFileName = "shot.anm3";
				anmName = "23";
			}
			if (type == 14) {
				anmFileName = "shot.anm3";
				anmName = "27";
			}
			if (type == 11) {
				anmFileName = "shot.anm3";
				anmName = "21";
			}
			if (type == 12) {
				anmFileName = "shot.anm3";
				anmName = "22";
			}
			if (anmName != null) {
				Anm.play(gr, anmName, anmFileName, false, tmpScreenXPos, tmpScreenYPos, dt, 0L, true, false);
				Anm tmpAnim = Anm.get(anmFileName, anmName);
				int animLenght = tmpAnim.getDur();
				// The effect is drawn once more on the update it expires, then its slot is freed.
				if (dt > animLenght) {
					m_effects[offset + 0] = 0;
				}
			}
		}
	}

	void GetCameraEffectAnimation(int []coord) {
		// When no effect is running, coord keeps whatever the caller put in.
		if (Game.m_ptr.lastUpdateTime - m_cameraEffectAnimationTime < CAMERA_EFFECT_TIME) {
			int dt = Game.m_ptr.lastUpdateTime - (int) m_cameraEffectAnimationTime;
			// This maps elapsed time to a table step. With a 10-entry table, a time of 500 and dt
			// 250, the index is 5. The clamp guards the last step.
			int index = (m_massCameraEfectDX.length) * dt / CAMERA_EFFECT_TIME;
			index = Tools.clampInt(index, 0, m_massCameraEfectDX.length - 1);
			coord[0] = m_massCameraEfectDX[index];
			coord[1] = m_massCameraEfectDY[index];
		}
		// level type 3: constant vertical sway of the camera
		if (m_currLevelType == 3) {
			// The time modulo 360 is used as the angle. This overrides any shake in Y.
			coord[1] = M.sin(Game.m_ptr.lastUpdateTime % 360) * 3 / 1024 - 3;
		}
	}

	void SetCameraEffectAnimation() {
		m_cameraEffectAnimationTime = Game.m_ptr.lastUpdateTime;
	}

	void AddEffect(int type, int xBorn, int yBorn) {
		// Effects are 7 ints. Field 0 of 0 marks a free slot. If none is free, the effect is
		// silently dropped.
		for (int i = 0; i != (m_effects.length / 7); ++i) {
			int offset = i * 7;
			if (m_effects[offset + 0] != 0) continue;
			m_effects[offset + 0] = type;
			m_effects[offset + 1] = xBorn;
			m_effects[offset + 2] = yBorn;
			m_effects[offset + 5] = xBorn;
			m_effects[offset + 6] = yBorn;
			m_effects[offset + 4] = Game.m_ptr.lastUpdateTime;
			m_effects[offset + 3] = Game.m_ptr.lastUpdateTime;
			break;
		}
	}

	void SetCatchedObject(int id) {
		m_heroCatchedMovingObjectId = id;
		if (id != -1) {
			m_cameraCatchedMovingObject = false;
			// The camera aims an eighth of the screen width ahead and a fifth above the hero, e.g.
			// +30 and -48 for width 240.
			int cameraCenterOffset = IScreen.SCREEN_WIDTH / 8;
			int cameraVerticalCenterOffset = -IScreen.SCREEN_WIDTH / 5;
			mWantCamX = m_heroPosX + cameraCenterOffset;
			mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
			updateCamera(mCamMovementDataX[0], mCamMovementDataY[0], Game.m_ptr.lastUpdateTime, true);
		} else {
			UpdateCameraWantPos(true);
		}
	}

	void AddZone(int x1, int x2, int y, int leftEnemyCount, int rightEnemyCount, int maxLeftEnemyCount, int maxRightEnemyCount, int enemyLeftAppearTime, int enemyRightsAppearTime, int dy, int type) {
		for (int i = 0; i != (m_zones.length / 13); ++i) {
			int offset = i * 13;
			if (m_zones[offset + 0] != 0) continue;
			// A type of 0 would leave the slot looking free. Zones are 13 ints, and a full table
			// drops the zone.
			m_zones[offset + 0] = type;
			m_zones[offset + 1] = x1;
			m_zones[offset + 2] = x2;
			m_zones[offset + 3] = y;
			m_zones[offset + 4] = leftEnemyCount;
			m_zones[offset + 5] = rightEnemyCount;
			m_zones[offset + 6] = maxLeftEnemyCount;
			m_zones[offset + 7] = maxRightEnemyCount;
			m_zones[offset + 8] = enemyLeftAppearTime;
			m_zones[offset + 9] = enemyRightsAppearTime;
			m_zones[offset + 10] = 0;
			m_zones[offset + 11] = 0;
			m_zones[offset + 12] = dy;
			break;
		}
	}

	void AddZoneEnemy(int x1, int x2, int y1, int y2, int relaxTime, int type) {
		for (int i = 0; i != (m_enemies.length / 25); ++i) {
			int offset = i * 25;
			if (m_enemies[offset + 0] != 0) continue;
			// Only these fields are set. The rest keep values from the slot's previous enemy.
			m_enemies[offset + 0] = type;
			m_enemies[offset + 1] = 0;
			m_enemies[offset + 2] = Game.m_ptr.lastUpdateTime;
			m_enemies[offset + 5] = x1;
			m_enemies[offset + 6] = y1;
			m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
			m_enemies[offset + 8] = 0;
			m_enemies[offset + 21] = x2;
			m_enemies[offset + 22] = y2;
			m_enemies[offset + 23] = relaxTime;
			break;
		}
	}

	void AddMovieZone(int x1, int x2, int y1, int y2, int movieFileID, int movieID, int locatorID) {
		// Only the first call per level loads a file, so a later call with another movieFileID
		// loads nothing. Example: ID 3 loads "3.mov3".
		if (m_ifMovieFileLoadedInThisLevel == false) {
			m_ifMovieFileLoadedInThisLevel = true;
			String movieFile = movieFileID + ".mov3";
			Anm.loadMovFile(movieFile);
		}
		for (int i = 0; i != (m_moviezones.length / 9); ++i) {
			int offset = i * 9;
			if (m_moviezones[offset + 0] != 0) continue;
			m_moviezones[offset + 0] = 1;
			m_moviezones[offset + 1] = x1;
			m_moviezones[offset + 2] = x2;
			m_moviezones[offset + 3] = y1;
			m_moviezones[offset + 4] = y2;
			m_moviezones[offset + 5] = 0;
			m_moviezones[offset + 6] = movieFileID;
			m_moviezones[offset + 7] = movieID;
			m_moviezones[offset + 8] = locatorID;
			break;
		}
	}

	void AddTextZone(int x1, int x2, int y1, int y2, int textID) {
		for (int i = 0; i != (m_textzones.length / 7); ++i) {
			int offset = i * 7;
			if (m_textzones[offset + 0] != 0) continue;
			m_textzones[offset + 0] = 1;
			m_textzones[offset + 1] = x1;
			m_textzones[offset + 2] = x2;
			m_textzones[offset + 3] = y1;
			m_textzones[offset + 4] = y2;
			m_textzones[offset + 5] = 0;
			m_textzones[offset + 6] = textID;
			break;
		}
	}

	void AddBullet(int type, int xWorld, int yWorld, int angle, int[] bullets) {
		for (int i = 0; i != (bullets.length / 9); ++i) {
			int offset = i * 9;
			if (bullets[offset + 0] != 0) continue;
			bullets[offset + 0] = type;
			bullets[offset + 1] = M.cos(angle);
			// Y is negated because screen Y grows downward.
			bullets[offset + 2] = -M.sin(angle);
			bullets[offset + 3] = xWorld;
			bullets[offset + 4] = yWorld;
			bullets[offset + 7] = xWorld;
			bullets[offset + 8] = yWorld;
			bullets[offset + 5] = Game.m_ptr.lastUpdateTime;
			bullets[offset + 6] = Game.m_ptr.lastUpdateTime;
			return;
		}
		// When all slots are taken the bullet is dropped.
		System.out.println("dedected no room for new bullet: ");
	}

	void AddRaceMiniGameIsoBullet(int xWorld, int yWorld, int dt, int type) {
		for (int i = 0; i != (m_raceMiniGameBullets.length / 8); ++i) {
			int offset = i * 8;
			if (m_raceMiniGameBullets[offset + 0] != 0) continue;
			m_raceMiniGameBullets[offset + 0] = type;
			m_raceMiniGameBullets[offset + 1] = xWorld;
			m_raceMiniGameBullets[offset + 2] = yWorld;
			if (type == ISO_BULLET_TYPE1 || type == ISO_BULLET_TYPE5) {
				// Types 1 and 5 start at 1.5 screen heights in fields 3 and 4, e.g. 480 for a 320
				// height.
				m_raceMiniGameBullets[offset + 3] = IScreen.SCREEN_HEIGHT * 3 / 2;
				m_raceMiniGameBullets[offset + 4] = IScreen.SCREEN_HEIGHT * 3 / 2;
			}
			if (type == ISO_BULLET_TYPE2 || type == ISO_BULLET_TYPE3_CAR_MINES
					|| type == ISO_BULLET_TYPE4_CAR_BULLET) {
				m_raceMiniGameBullets[offset + 3] = 0;
				m_raceMiniGameBullets[offset + 4] = 0;
			}
			// Timestamps may lie dt in the future, delaying the bullet.
			m_raceMiniGameBullets[offset + 6] = Game.m_ptr.lastUpdateTime + dt;
			m_raceMiniGameBullets[offset + 7] = Game.m_ptr.lastUpdateTime + dt;
			return;
		}
		System.out.println("dedected no room for new iso bullet: ");
	}

	void UpdateBullets(int[] bullets) {
		Rect boundR = new Rect(-IScreen.SCREEN_WIDTH2, -IScreen.SCREEN_HEIGHT2, IScreen.SCREEN_WIDTH + IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT + IScreen.SCREEN_HEIGHT);
		Rect screenR = new Rect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);

		for (int i = 0; i != (bullets.length / 9); ++i) {
			int offset = i * 9;
			int dt = Game.m_ptr.lastUpdateTime - bullets[offset + 5];
			bullets[offset + 6] = Game.m_ptr.lastUpdateTime;
			int type = bullets[offset];
			// Unlisted types keep the single-shot speed.
			int speedKoof = (int) BULLET_ONE_SPEED;
			switch (type) {
				case 1:
					speedKoof = (int) BULLET_ONE_SPEED;
					break;
				case 4:
					speedKoof = (int) BULLET_BARREL_SPEED;
					break;
				case 2008:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
				case 2009:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
				case 2010:
					speedKoof = (int) BULLET_BOSS_TRAIN_SPEED;
					break;
				case 2011:
					speedKoof = (int) BULLET_RAIN_SPEED;
					break;
			}
			if (type != 0 && type != 6) {
				// The position is recomputed from the origin and elapsed time each update, not
				// stepped, so uneven frame times never add up. Example: direction 5000, dt 200,
				// speed 10000 gives 100 units.
				bullets[offset + 7] = bullets[offset + 3] + bullets[offset + 1] * dt / speedKoof;
				bullets[offset + 8] = bullets[offset + 4] + bullets[offset + 2] * dt / speedKoof;
			} else if (type == 6) {
				long t1 = dt;
				if (t1 > BULLET_HERO_GREEN_FREE_FALL_TIME) {
					t1 = BULLET_HERO_GREEN_FREE_FALL_TIME;
				}
				// Green bullet arc: the rise and gravity terms stop at the free-fall time, then it
				// drops at a constant rate. At t = 1200 the offset is -3000*1200/30000 +
				// 18*1200*1200/90000 = -120 + 288, so it sits 168 below its start. Long arithmetic
				// keeps t*t from overflowing int.
				long yPos = bullets[offset + 4] - BULLET_HERO_GREEN_VY * t1 / 30000 + BULLET_HERO_GREEN_AY * t1 * t1 / 90000;
				if (dt > BULLET_HERO_GREEN_FREE_FALL_TIME) {
					long t2 = dt - BULLET_HERO_GREEN_FREE_FALL_TIME;
					// Past the arc, e.g. dt = 1500 gives t2 = 300 and 4000*300/30000 = 40 more
					// units down.
					yPos += BULLET_HERO_GREEN_VY_FREE_FALL * t2 / 30000;
				}
				long xPos = 0;
				// Only the sign of the direction matters here. Horizontal travel stops at
				// 2000*1200/30000 = 80 units once the arc ends.
				if (bullets[offset + 1] < 0) {
					xPos = bullets[offset + 3] - BULLET_HERO_GREEN_VX * t1 / 30000;
				} else {
					xPos = bullets[offset + 3] + BULLET_HERO_GREEN_VX * t1 / 30000;
				}
				bullets[offset + 7] = (int) xPos;
				bullets[offset + 8] = (int) yPos;
			}
			int tmpScreenXPos = CnvWorldToScreenX(bullets[offset + 7], bullets[offset + 8]);
			int tmpScreenYPos = CnvWorldToScreenY(bullets[offset + 7], bullets[offset + 8]);
			if (type == 2 || type == 5 || type == 2004 || type == 2005 || type == 2009 || type == 2010) {
				if (boundR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == false) {
					bullets[offset + 0] = 0;
				}
			} else if (type == 4 || type == 2008) {
				// Barrels and rain are freed once they fall below the map height.
				int hMax = Map.getHeight();
				if (bullets[offset + 8] > hMax) {
					bullets[offset + 0] = 0;
				}
			}
			if ((type == 2 || type == 5 || type == 4 || type == 6 || type == 2004 || type == 2005 || type == 2008 || type == 2011)
					&& (getPassabilityCollision(bullets[offset + 7], bullets[offset + 8], m_LevelPassMap, 0, 0, false, true, false) != 0)) {
				bullets[offset + 0] = 0;
				// Hit effects and camera shake are only made near the visible area. The bullet is
				// freed regardless.
				if (boundR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == true) {
					if (type == 2) {
						AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 5) {
						AddEffect(6, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 2008 || type == 2005 || type == 2011) {
						AddEffect(13, bullets[offset + 7], bullets[offset + 8]);
					}
					if (type == 4) {
						AddEffect(5, bullets[offset + 7], bullets[offset + 8]);
						AddEffect(7, bullets[offset + 7], bullets[offset + 8]);
						// Only an on-screen barrel impact shakes the camera.
						if (screenR.IfPointInside(tmpScreenXPos, tmpScreenYPos) == true) {
							SetCameraEffectAnimation();
						}
					}
					if (type == 6) {
						AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
						AddWeaponZoneObject(1, bullets[offset + 7], bullets[offset + 8]);
					}
				}
			}
			// Only enemy bullets that survived the checks above can hit the hero.
			if (bullets == m_enemyBullets && bullets[offset + 0] != 0) {
				Rect rHeroTmp = GetHeroCollisionRect();
				if (rHeroTmp.IfPointInside(bullets[offset + 7], bullets[offset + 8]) == true) {
					// An invulnerable hero lets the bullet pass, and it stays live.
					if (ifHeroInvulnrable() == false) {
						// State 18 uses fixed train damage and a shield instead of the normal hit
						// handler. Either way the bullet is spent.
						if (m_state != 18) {
							OnHeroHitBullet(bullets[offset + 0]);
							AddEffect(1, bullets[offset + 7], bullets[offset + 8]);
							bullets[offset + 0] = 0;
						} else {
							if (m_heroState != 63) {
								m_heroLife = m_heroLife - TRAIN_MINI_GAME_TRAIN2_BULLET_DAMAGE;
								m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
								AddEffect(9, bullets[offset + 7], bullets[offset + 8]);
							} else {
								AddEffect(13, bullets[offset + 7], bullets[offset + 8]);
								m_trainMiniGameLastShieldTime = Game.m_ptr.lastUpdateTime;
							}
							bullets[offset + 0] = 0;
						}
					}
				}
			}
		}
	}

}
