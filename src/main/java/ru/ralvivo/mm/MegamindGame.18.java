package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

public class MegamindGame implements IMegaMindGame {
    static int[] m_weaponUpgradeLevel = null; // уровни улучшения оружия. индекс - тип оружия
    static int[] m_weaponUpgradeLevelBeforeStartLevel = null; // улучшение оружия перед началом миссии. используется для восстановления
    static int m_WeaponUpgradePointsBeforeStartLevel = 0; // количество очков улучшений перед началом миссии
    public static int m_WeaponUpgradePoints = 0; // количество очков улучшений

    private Object[] m_LevelPassMap;

	private int[] m_enemies;

	private int[] m_enemiesCheckPoint;

	private int[] m_zones;
	
	private int[] m_zonesCheckPoint;
    long HERO_JUMP_SPEED_DX = 120 * 100; //  скорость прыжка
    long HERO_FREE_DROP_SPEED_DX = 50 * 100; //  скорость падения без прыжка
    int WEAPON1_GROW_TIME = 300; //  время роста луча оружия
    int HERO_RESTORE_ENERGY_SPEED = 20; // скорость восстановления энергии

    // сенсоры героя: нижние, средние, верхние (пары x, y слева и справа) и центр
    int[] m_hero_sensors;
    int HERO_SENSOR_DOWN_OFFSET_X; // считает left и right от центра
    int HERO_SENSOR_DOWN_OFFSET_Y;
    int HERO_SENSOR_MIDDLE_OFFSET_X;
    int HERO_SENSOR_MIDDLE_OFFSET_Y;
    int HERO_SENSOR_UP_OFFSET_X;
    int HERO_SENSOR_UP_OFFSET_Y;
    
    int WEAPON1_DX;
    int WEAPON1_SPARKLE_OFFSET;
    int WEAPON3_DX;
    int WEAPON3_SPARKLE_OFFSET;

	int	m_heroSubState;
	long	m_heroBeginSubStateTime;
	int	m_heroBeginSubStatePosX;
	int m_heroState;
	int m_heroDirection; // 0 - влево
	long m_heroBeginStateTime; // время начала состояния
	long m_heroContinuousWeaponUpdateLastTime; // время последнего расхода энергии на непрерывное оружие

	long m_heroRestoreEnergyLastTime;
	int m_heroPosX;
	int m_heroPosY;
	int m_heroCheckPointPosX;
	int m_heroCheckPointPosY;
	int m_heroScreenPosX;
	int m_heroScreenPosY;
	int m_heroLife;
	int m_heroCheckPointLife;
	int	m_heroEnergy;


    private int m_hero_weapon;
    private int m_hero_weapon_damage_size;
    private int m_hero_weapon_damage_size_last;
    private boolean m_hero_weapon_damage_size_stop;

	public void DrawHero(Graphics gr) {
		int xScreen = CnvWorldToScreenX(m_heroPosX);
		int yScreen = CnvWorldToScreenY(m_heroPosY);

		m_heroScreenPosX = xScreen;
		m_heroScreenPosY = yScreen;

        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;

        String anm = GetHeroAnimationForState(m_heroState, dt);
        boolean repeat = GetHeroAnimationRepeatType(m_heroState);
        String anmFileName = "hero.anm3";
        
        boolean inversed = false;
        if (m_heroDirection == 0) {
           inversed = true;
        }
        if (m_heroState == 37 && m_hero_weapon == 0) {

			int weaponAnimDx;
            int xDelta;
            int yDelta;

            // Weapon 0 beam. Its length grows with time since the state began. Only the part added
            // since the last frame is hit-tested, so its length carries over from frame to frame.
            Anm animation = Anm.get("hero.anm3", anm);
            xDelta = Anm.getLocatorX(animation, "FIRE");
            yDelta = Anm.getLocatorY(animation, "FIRE");
            animation = Anm.get("shot.anm3", "12");
            weaponAnimDx = Anm.getLocatorX(animation, "D");

            // Direction 0 faces left, so the muzzle offset and the tile step are mirrored.
            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

            if (!m_hero_weapon_damage_size_stop) {
                // Once the stop flag is set, the length stays frozen for the rest of the shot
                // instead of following the timer.
                m_hero_weapon_damage_size = Tools.move(dt, 0, 0, WEAPON1_DX, WEAPON1_GROW_TIME);

                // This is the growth since the previous frame. The loop below walks exactly this
                // many pixels, starting from the old tip.
                int dxTmp = m_hero_weapon_damage_size - m_hero_weapon_damage_size_last;

                // луч растёт, пока не упрётся в препятствие
                int xTrackPos = x + m_hero_weapon_damage_size_last;
                if (m_heroDirection == 0) {
                   xTrackPos = x - m_hero_weapon_damage_size_last;
                }
                // The beam is tested one world pixel at a time, so a thin obstacle is never
                // skipped.
                for (int tmpi = 0;tmpi != dxTmp;++tmpi) {
                   if (m_heroDirection == 0) {
                      xTrackPos--;
                   } else {
                      xTrackPos++;
                   }
                   if (trackDamageArea(xTrackPos,y)) {
                      m_hero_weapon_damage_size_stop = true;
                      // The length is cut to the pixels walked before the hit. For example, with
                      // last = 30, dxTmp = 10 and a hit at tmpi = 3, the length becomes 33.
                      m_hero_weapon_damage_size = m_hero_weapon_damage_size_last+tmpi;
                      break;
                   }
                }
            }
            // Saved after the walk so the next frame starts from the new tip and does not test the
            // same pixels again.
            m_hero_weapon_damage_size_last = m_hero_weapon_damage_size;

                  x = CnvWorldToScreenX(x);
                  y = CnvWorldToScreenY(y);
                  
                 // The clip trims the last tile to the beam length. When facing left, the
                 // rectangle starts at x - size.
                 Rect globalClip = new Rect(x, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-m_hero_weapon_damage_size, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

                 // Rounds up by one tile so the clip, not the tile count, decides where the beam
                 // ends. With size 100 and a "D" step of 24, 5 tiles cover 120 pixels. The "D"
                 // locator must not be zero.
                 int animCount = m_hero_weapon_damage_size / Math.abs(weaponAnimDx)+1;
                 for (int j = 0; j != animCount; ++j) {
                     Anm.play(gr, "12", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, 0, true, false);
                 }
                     // The clip must be cleared here, or the sparkle and the hero would also be
                     // cut to the beam strip.
                     G.setGlobClip(null);

                     int sparkleDx = (m_heroDirection==0)?-m_hero_weapon_damage_size-WEAPON1_SPARKLE_OFFSET:m_hero_weapon_damage_size+WEAPON1_SPARKLE_OFFSET;
                     Anm.play(gr, "11", "shot.anm3", inversed, x+sparkleDx, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
        }
        // Weapon 2 beam. It has no grow phase and is traced again from the muzzle every frame, up
        // to WEAPON3_DX. If the stop flag is set, the previous weapon 0 length is used as the cap
        // instead.
        if (m_heroState == 37 && m_hero_weapon == 2) {
			int weaponAnimDx;
            Anm animation = Anm.get("hero.anm3", anm);
            int xDelta = Anm.getLocatorX(animation, "FIRE");
            int yDelta = Anm.getLocatorY(animation, "FIRE");
            animation = Anm.get("shot.anm3", "19");
            weaponAnimDx = Anm.getLocatorX(animation, "D");
            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

            int size;
            size = WEAPON3_DX;
            if (m_hero_weapon_damage_size_stop) {
               size = m_hero_weapon_damage_size;
            }
                int xTrackPos = x;
                for (int tmpi = 0;tmpi != size;++tmpi) {
                   if (m_heroDirection == 0) {
                      xTrackPos--;
                   } else {
                      xTrackPos++;
                   }
                   if (trackDamageArea(xTrackPos,y)) {
                      size = tmpi;
                      break;
                   }
                }
                // Kept in the shared "last" field, which weapon 0 uses as its starting tip.
                m_hero_weapon_damage_size_last = size;

                 x = CnvWorldToScreenX(x);
                 y = CnvWorldToScreenY(y);
                 Rect globalClip = new Rect(x, 0, size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-size, 0, size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

                 int animCount = size / Math.abs(weaponAnimDx)+1;
                 for (int j = 0; j != animCount; ++j) {
                     Anm.play(gr, "19", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
                 }
                     G.setGlobClip(null);

                     int sparkleDx = -size - WEAPON3_SPARKLE_OFFSET;
                     if (m_heroDirection != 0) {
                        sparkleDx = +size + WEAPON3_SPARKLE_OFFSET;
                     }
                     Anm.play(gr, "18", "shot.anm3", inversed, x+sparkleDx, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, true, false);
        }
        // Beam fade-out. It reuses the firing pose's FIRE locator and the frozen beam length.
        // After the "13" animation's duration it returns to state 10, and the clip is still
        // cleared after that.
        if (m_heroState == 38) {
            String anm2 = GetHeroAnimationForState(37, dt);
            Anm animation = Anm.get("hero.anm3", anm2);
            int xDelta = Anm.getLocatorX(animation, "FIRE");
            int yDelta = Anm.getLocatorY(animation, "FIRE");

            animation = Anm.get("shot.anm3", "12");
            int weaponAnimDx = Anm.getLocatorX(animation, "D");

            if (m_heroDirection == 0) {
                xDelta = -xDelta;
                weaponAnimDx = -weaponAnimDx;
            }

            int x = m_heroPosX + xDelta;
            int y = m_heroPosY + yDelta;

      x = CnvWorldToScreenX(x);
      y = CnvWorldToScreenY(y);

                 Rect globalClip = new Rect(x, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 if (m_heroDirection == 0) {
                    globalClip = new Rect(x-m_hero_weapon_damage_size, 0, m_hero_weapon_damage_size, IScreen.SCREEN_HEIGHT);
                 }
                 G.setGlobClip(globalClip);

              int animEndShootLenght = Anm.get("shot.anm3", "13").getDur();
              int animCount = m_hero_weapon_damage_size / Math.abs(weaponAnimDx)+1;
              for (int j = 0; j != animCount; ++j) {
                  Anm.play(gr, "13", "shot.anm3", inversed, x + weaponAnimDx * j, y, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, false, false);
              }
                if (dt > animEndShootLenght) {
                     ChangeHeroState(10);
                }
                     G.setGlobClip(null);
        }

                // States 59 and 60 use the sphere animation file and skip the blinking below.
                if (m_heroState == 60 || m_heroState == 59) {
                   anmFileName = "hero_sphere.anm3";
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   if (m_boss4DrawOnHeroReverseDamage) {
                   Anm.play(gr, "27", "boss_4.anm3", inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   }
                } else if (ifHeroInvulnrable()) {
                   // мигание неуязвимого героя
                   if (Game.m_ptr.lastUpdateTime % 200 > 100) {
                   // The hero is visible for 100 ms out of every 200 ms.
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                   }
                } else {
                   Anm.play(gr, anm, anmFileName, inversed, xScreen, yScreen, Game.m_ptr.lastUpdateTime, m_heroBeginStateTime, repeat, false);
                }
	}

	/**
	 * The order matters. Movement comes first, then energy drain. Sensors are rebuilt from the new
	 * position before collisions read them.
	 */
	private void updateHero() { // обновление героя и восстановление энергии
	    updateHeroMovement(true);
        updateHeroContinuousWeapon();
        updateHeroSensors();
        resolveHeroCollisions();

        // Energy is restored at most every 40 ms and scaled by the elapsed time. With speed 20 and
        // dt = 50, that adds 10 units. The result is clamped to 0..10000.
        long dt = Game.m_ptr.lastUpdateTime - m_heroRestoreEnergyLastTime;
            if (dt > 40) {
                m_heroRestoreEnergyLastTime = Game.m_ptr.lastUpdateTime;
                m_heroEnergy += (HERO_RESTORE_ENERGY_SPEED * dt) / 100;
                m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
            }
	}

	/**
	 * Layout of the sensor pairs as (x, y): 0-3 are the lower left/right, 4-7 the middle
	 * left/right, 8-11 the upper left/right, and 12-13 the center. The array needs at least 14
	 * entries. The Y offsets are added, so their sign decides whether a sensor is above or below
	 * the center.
	 */
	private void updateHeroSensors() {
             m_hero_sensors[0] = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;
             m_hero_sensors[1] = m_heroPosY + HERO_SENSOR_DOWN_OFFSET_Y;
             m_hero_sensors[2] = m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X;
             m_hero_sensors[3] = m_heroPosY + HERO_SENSOR_DOWN_OFFSET_Y;

                     m_hero_sensors[4] = m_heroPosX - HERO_SENSOR_MIDDLE_OFFSET_X;
                     m_hero_sensors[5] = m_heroPosY + HERO_SENSOR_MIDDLE_OFFSET_Y;
                     m_hero_sensors[6] = m_heroPosX + HERO_SENSOR_MIDDLE_OFFSET_X;
                     m_hero_sensors[7] = m_heroPosY + HERO_SENSOR_MIDDLE_OFFSET_Y;

                     m_hero_sensors[8] = m_heroPosX - HERO_SENSOR_UP_OFFSET_X;
                     m_hero_sensors[9] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;
                     m_hero_sensors[10] = m_heroPosX + HERO_SENSOR_UP_OFFSET_X;
                     m_hero_sensors[11] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;

                     m_hero_sensors[12] = m_heroPosX;
                     m_hero_sensors[13] = m_heroPosY;
	}

	/**
	 * Horizontal motion is set from the position at the start of the substate, not added per
	 * frame. Speed is scaled by 100 and dt is in ms. For example, 12000 * 500 / 100000 = 60 units
	 * in half a second, which is 120 units per second.
	 */
	private void updateHeroSubStateMovement() {
		long dt = Game.m_ptr.lastUpdateTime - m_heroBeginSubStateTime;

        long speed = HERO_JUMP_SPEED_DX;
        // States 18 and 30 drift at the slower free-drop speed, 50 units per second.
        if (m_heroState == 18 || m_heroState == 30) {
           speed = HERO_FREE_DROP_SPEED_DX;
        }
                    // Substate 1 moves left and substate 2 moves right. Any other value leaves X
                    // unchanged.
                    if (m_heroSubState == 1) {
                       m_heroPosX = m_heroBeginSubStatePosX - (int) ((speed * dt) / 100000);
                    }
                    if (m_heroSubState == 2) {
                       m_heroPosX = m_heroBeginSubStatePosX + (int) ((speed * dt) / 100000);
                    }
                    
	}

	/**
	 * Only weapons 0, 2, 4 and 5 drain energy, and only in states 37, 59, 60 and 63. The drain
	 * happens at most every 40 ms and is scaled by the elapsed time.
	 */
	private void updateHeroContinuousWeapon() { // расход энергии на непрерывное оружие
	    long dt = Game.m_ptr.lastUpdateTime - m_heroContinuousWeaponUpdateLastTime;
                            if (m_heroState == 37 || m_heroState == 59 || m_heroState == 60 || m_heroState == 63) {

								int cost = GetEnergyCostForWeapon(m_hero_weapon);
								if ((m_hero_weapon == 0 || m_hero_weapon == 2 || m_hero_weapon == 4 || m_hero_weapon == 5) && dt > 40) {
									m_heroContinuousWeaponUpdateLastTime = Game.m_ptr.lastUpdateTime;
									m_heroEnergy -= ((cost) * dt) / 100;
									m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
									// An empty store ends the weapon in its own way. Weapon 0
									// fades out through state 38, weapon 4 falls back to weapon 0,
									// and weapon 5 goes to state 61.
									if (m_heroEnergy == 0) {
                                        if (m_hero_weapon == 0) {
                                           ChangeHeroState(38);
                                        }
                                        if (m_hero_weapon == 2) {
                                           ChangeHeroState(10);
                                        }
                                        if (m_hero_weapon == 4) {
                                           m_hero_weapon = 0;
                                           ChangeHeroState(10);
                                        }
                                        if (m_hero_weapon == 5) {
                                           ChangeHeroState(61);
                                        }
									}
								}
                            }
	}

	private void checkHeroForDropDeath() {
		// Death is checked 5 units below the feet, where passability 3 counts as deadly, or when
		// the hero is below the map. The state-44 guard keeps it from firing again every frame.
		if (m_heroState != 44 && (getPassabilityCollision(m_heroPosX, m_heroPosY + 5, m_LevelPassMap, 0, 0, false, false, true) == 3 || m_heroPosY > Map.getHeight())) {
                m_heroLife = 1;
                    ChangeHeroState(44);
                    setState(4);
                    StopCamera();
		}
	}

	private int GetHeroEnergyLevel() {
		return m_heroEnergy;
	}
        public void SetHeroEnergyLevel(int energy) {
		m_heroEnergy = energy;
	}

    public static int getWeaponUpgradeLevel(int type) {
        return m_weaponUpgradeLevel[type];
    }
    public static void setWeaponUpgradeLevel(int type, int points) {
        m_weaponUpgradeLevel[type] = points;
    }
    public static int getUpgradesPointsCount() {
        return m_WeaponUpgradePoints;
    }
    public static void setUpgradesPointsCount(int points) {
        m_WeaponUpgradePoints = points;
    }

    /**
     * Only types 0..4 are copied, so both arrays must be allocated and hold at least 5 entries.
     */
    public static void backupUpgradesPoints() {
        m_WeaponUpgradePointsBeforeStartLevel = m_WeaponUpgradePoints;
        for (int i = 0;i != 5;++i) {
            m_weaponUpgradeLevelBeforeStartLevel[i] = m_weaponUpgradeLevel[i];
        }
    }

    public static void restoreUpgradesPoints() {
        m_WeaponUpgradePoints = m_WeaponUpgradePointsBeforeStartLevel;
        for (int i = 0;i != 5;++i) {
           m_weaponUpgradeLevel[i] = m_weaponUpgradeLevelBeforeStartLevel[i];
        }
    }

    /**
     * Both checkpoint arrays must be at least as long as the live arrays. Energy is not saved
     * here.
     */
    public void saveCheckPointData() {
                  
                   for (int i = 0;i != m_enemies.length;++i) {
                      m_enemiesCheckPoint[i] = m_enemies[i];
                   }
                   for (int i = 0;i != m_zones.length;++i) {
                      m_zonesCheckPoint[i] = m_zones[i];
                   }
                   m_heroCheckPointPosX = m_heroPosX;
                   m_heroCheckPointPosY = m_heroPosY;
                   m_heroCheckPointLife = m_heroLife;
    }

    public void restoreCheckPointData() {

                for (int i = 0;i != m_enemies.length;++i) {
                   m_enemies[i] = m_enemiesCheckPoint[i];
                }
                for (int i = 0;i != m_zones.length;++i) {
                   m_zones[i] = m_zonesCheckPoint[i];
                }
                m_heroPosX = m_heroCheckPointPosX;
                m_heroPosY = m_heroCheckPointPosY;
                // Restoring always gives full life (100) and full energy (10000).
                m_heroLife = 100;
                m_heroEnergy = 10000;
        }
    boolean m_boss4DrawOnHeroReverseDamage;
}
