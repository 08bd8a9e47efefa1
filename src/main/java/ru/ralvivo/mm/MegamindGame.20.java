package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame {
    private Object[] m_LevelPassMap;
    private int[] m_doorsObjects;
    private int[] m_enemies;
    private int[] m_heroBullets;
    /**
     * Speeds are applied as dt * speed / 100000 with integer truncation. For example, 100 time
     * units at 12500 give 100 * 12500 / 100000 = 12.5, so the hero moves 12 units.
     */
    long HERO_SPEED_DX = 12500L;
    long HERO_JUMP_SPEED_DY = 13500L;
    long HERO_JUMP_SPEED_DX = 12000L;
    long HERO_JUMP_UP_TIME = 200L;
    long HERO_JUMP_UP_ON_SITE_TIME = 300L;
    long HERO_JUMP_FROM_WALL_SPEED_DY = 12000L;
    long HERO_JUMP_FROM_WALL_SPEED_DX = 9000L;
    long HERO_JUMP_UP_FROM_WALL_TIME = 700L;
    long HERO_RUN_BREAK_SPEED_DX = 5500L;
    long HERO_RUN_BREAK_TIME = 350L;
    int WEAPON2_BULLET_ADD_DELAY_TIME = 150;
    long LEVEL_BOSS1_BOMB_RELOAD_SPEED = 5L;
    int HERO_HITCH_OFFSET_DX;
    int m_heroSubState;
    int m_heroState;
    int m_heroDirection;
    long m_heroBeginStateTime;
    int m_heroPosX;
    int m_heroPosY;
    int m_heroLastPosX;
    int m_heroLastPosY;
    int m_lastCornerPosX;
    int m_lastCornerPosY;
    int m_heroBeginStatePosX;
    int m_heroBeginStatePosY;
    int m_hero_begin_invulnerableTime;
    int m_heroEnergy;
    int m_heroCatchedMovingObjectId;
    int m_currentSwitcherID_offset;
    private int m_hero_weapon;
    private boolean m_ifweaponShooted;
    public int m_state;
    private int[] m_movingObjects;
    int m_boss1Level_bomb_level;
    int m_boss1Level_bomb_lastUpdateTime;

    /**
     * Recomputes the hero position for the current state from the time elapsed since that state
     * began. The position is not accumulated frame by frame, so a long or short frame changes only
     * how far along the path the hero is. When ifSetLastPos is true, the previous position is
     * saved first, before any branch moves the hero.
     */
    private void updateHeroMovement(boolean ifSetLastPos) {
        // dt is measured from the start of the current state, in the same units as the timing
        // constants below.
        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;

        if (ifSetLastPos) {
            m_heroLastPosX = m_heroPosX;
            m_heroLastPosY = m_heroPosY;

        }
        
        if (m_heroState == 11) {
            if (m_heroDirection == 0) {
                // Direction 0 moves the hero toward smaller X, and any other value moves it toward
                // larger X. The same rule is used in every branch below.
                m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_SPEED_DX / 100000);
            }
            else {
                m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_SPEED_DX / 100000);
            }
            m_heroPosY = m_heroBeginStatePosY;
        }
        else {
            if (m_heroState == 10) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            }
            else if (m_heroState == 34) {
                m_heroPosY = m_heroBeginStatePosY;
                // Braking lasts HERO_RUN_BREAK_TIME. The longest slide is 350 * 5500 / 100000 = 19
                // units. On the frame the brake ends, the hero goes idle and X is not updated.
                if (dt > HERO_RUN_BREAK_TIME) {
                    ChangeHeroState(10);
                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_RUN_BREAK_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_RUN_BREAK_SPEED_DX / 100000);
                    }
                }
            }
            else if (m_heroState == 60) {
                if (m_heroDirection == 0) {
                    m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_SPEED_DX / 100000);
                }
                else {
                    m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_SPEED_DX / 100000);
                }
                m_heroPosY = m_heroBeginStatePosY;
            }
            else if (m_heroState == 59) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            } else if (m_heroState == 39) {
            	Anm switchAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animSwitchLenght = switchAnim.getDur();

                if (dt > animSwitchLenght) {
                    ChangeHeroState(10);
                    
                    // The hero is returned to idle before the switching process starts.
                    startSwitchingProcess(m_currentSwitcherID_offset);
                }
            } else if (m_heroState == 48) {
                // charge the boss level bomb while the hero holds the cannon
                long dtLast = Game.m_ptr.lastUpdateTime - m_boss1Level_bomb_lastUpdateTime;

                // dtLast is cast to int before it is multiplied. The charge grows by 5 per time
                // unit, so an empty bomb needs 100000 / 5 = 20000 units to fill.
                m_boss1Level_bomb_level = (int) (m_boss1Level_bomb_level + (int) dtLast * LEVEL_BOSS1_BOMB_RELOAD_SPEED);
                // The clamp makes the level land exactly on 100000, which the equality check below
                // relies on.
                m_boss1Level_bomb_level = Tools.clampInt(m_boss1Level_bomb_level, 0, 100000);
                m_boss1Level_bomb_lastUpdateTime = Game.m_ptr.lastUpdateTime;
                if (m_boss1Level_bomb_level == 100000) {
                    ChangeHeroState(49);
                    setState(24);
                }
            } else if (m_heroState == 49) {
                // the hero stays where he is
            }else if (m_heroState == 40) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm switchAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animSwitchLenght = switchAnim.getDur();

                if (dt > animSwitchLenght) {
                    ChangeHeroState(10);
                    if (m_heroCatchedMovingObjectId != -1) {
                        // Each moving object occupies 16 consecutive ints in m_movingObjects, so
                        // the record offset is the object id times 16. An id of -1 means no object
                        // was caught, and nothing is switched.
                        int offset = m_heroCatchedMovingObjectId * 16;
                        switchMovingObject(offset);
                    }
                }
            }else if (m_heroState == 41) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm hitAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animHitLenght = hitAnim.getDur();

                if (dt > animHitLenght) {
                    ChangeHeroState(10);
                    // The invulnerability window starts when the hit animation ends, not when the
                    // hit happened.
                    m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
                }
            }else if (m_heroState == 37 && m_hero_weapon == 1) {
                m_heroPosX = m_heroBeginStatePosX;
                m_heroPosY = m_heroBeginStatePosY;
            	Anm shootAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int shootHitLenght = shootAnim.getDur();

                if (dt > shootHitLenght) {
                    ChangeHeroState(10);
                }

                // the bullet leaves the gun once, a short delay after the shot animation starts
                if ((m_hero_weapon == 1) && (dt > WEAPON2_BULLET_ADD_DELAY_TIME) && !m_ifweaponShooted) {
                    // The flag is set before the bullet is added. While it stays true, later
                    // frames of the same shot add no more bullets.
                    m_ifweaponShooted = true;

                    int xOffset = Anm.getLocatorX(shootAnim, "FIRE");
                    int yOffset = Anm.getLocatorY(shootAnim, "FIRE");
                    int angle = 0;
                    // When facing direction 0, the FIRE locator is mirrored and the bullet travels
                    // at 180 degrees.
                    if (m_heroDirection == 0) {
                        angle = 180;
                        xOffset = -xOffset;
                    }
                    AddBullet(6, xOffset + m_heroPosX, yOffset + m_heroPosY, angle,
                            m_heroBullets);
                    
                    int cost = GetEnergyCostForWeapon(m_hero_weapon);
                    
                    m_heroEnergy -= cost;
                    // Energy is kept within 0..10000. A cost larger than the remaining energy
                    // leaves 0, never a negative value.
                    m_heroEnergy = Tools.clampInt(m_heroEnergy, 0, 10000);
                }
            }
            else if (m_heroState == 12) {
            	Anm climbAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animClimbLenght = climbAnim.getDur();

                if (dt > animClimbLenght) {

                    int xOffset = Anm.getLocatorX(climbAnim, "1");
                    int yOffset = Anm.getLocatorY(climbAnim, "1");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    // After the climb offset is applied, Y is snapped. If sensor 12 collides, the
                    // hero moves to the nearest free Y. Otherwise he moves down to the nearest
                    // occupied Y, searching with the 9500 passed here.
                    if (ifSensorCollided(12)) {
                        m_heroPosY = GetNearestFreePosY(m_heroPosY, m_heroPosX, true);
                    }
                    else {
                        m_heroPosY = GetNearestNotFreePosY(m_heroPosY, 9500, m_heroPosX, true);
                    }
                    ChangeHeroState(10);
                }
            }
            else if (m_heroState == 13) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                // The last position is kept equal to the current one during the jump wind-up, so
                // holding still here is not seen as movement.
                m_heroLastPosX = m_heroPosX;
                m_heroLastPosY = m_heroPosY;

            	Anm  jumpBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animJumpBeginLenght = jumpBeginAnim.getDur();

                if (dt > animJumpBeginLenght) {
                    int xOffset = Anm.getLocatorX(jumpBeginAnim, "D");
                    int yOffset = Anm.getLocatorY(jumpBeginAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    // The jump starts from the D locator offset, mirrored for direction 0.
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    ChangeHeroState(14);
                }
            }
            else if (m_heroState == 14) {
                // The upward phase lasts HERO_JUMP_UP_TIME. The rise is at most 200 * 13500 /
                // 100000 = 27 units, with 200 * 12000 / 100000 = 24 units sideways.
                if (dt > HERO_JUMP_UP_TIME) {
                    dt = HERO_JUMP_UP_TIME;
                    ChangeHeroState(15);

                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                    }

                    m_heroPosY = m_heroBeginStatePosY - (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                }
            }
            else if (m_heroState == 35) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm borderMovementAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int borderMovementLenght = borderMovementAnim.getDur();

                if (dt > borderMovementLenght) {
                    ChangeHeroState(10);
                }

            }
            else if (m_heroState == 15) {
            	Anm changeDirAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int changeDirLenght = changeDirAnim.getDur();

                if (dt > changeDirLenght) {
                    ChangeHeroState(16);
                }

            }
            else if (m_heroState == 16) {
                if (m_heroDirection == 0) {
                    m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                }
                else {
                    m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_SPEED_DX / 100000);
                }
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                // HERO_JUMP_UP_TIME * 4 / 4 equals HERO_JUMP_UP_TIME, so this descent lasts as
                // long as the rise before the hero switches to state 18.
                if (dt > HERO_JUMP_UP_TIME * 4 / 4) {
                    ChangeHeroState(18);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 18) {
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 42) {
                m_heroPosY = m_heroBeginStatePosY + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 17) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(10);
                }
            }else if (m_heroState == 58) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(47);
                }
            }else if (m_heroState == 43) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm electroAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int electroLenght = electroAnim.getDur();

                if (dt > electroLenght) {
                    ChangeHeroState(10);
                    m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
                }
            }
            else if (m_heroState == 31) {
                // The wall jump rises for up to 700 time units. That is 700 * 12000 / 100000 = 84
                // units up and 700 * 9000 / 100000 = 63 units sideways.
                if (dt > HERO_JUMP_UP_FROM_WALL_TIME) {
                    dt = HERO_JUMP_UP_FROM_WALL_TIME;
                    ChangeHeroState(15);

                }
                else {
                    if (m_heroDirection == 0) {
                        m_heroPosX = m_heroBeginStatePosX - (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DX / 100000);
                    }
                    else {
                        m_heroPosX = m_heroBeginStatePosX + (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DX / 100000);
                    }

                    m_heroPosY = m_heroBeginStatePosY - (int) (dt * HERO_JUMP_FROM_WALL_SPEED_DY / 100000);
                }
            }
            else if ((m_heroState == 19) || (m_heroState == 32)
                    || (m_heroState == 33)) {
            	Anm hitchBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchBeginLenght = hitchBeginAnim.getDur();

                if (dt > hitchBeginLenght) {
                    ChangeHeroState(20);
                }

            }
            else if (m_heroState == 24) {
            	Anm hitchFromIdleAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchFromIdleLenght = hitchFromIdleAnim.getDur();

                if (dt > hitchFromIdleLenght) {

                    // The hero is repositioned only when the passability check at the last corner
                    // returns 2. Corner type 0 turns him toward direction 1. The other corner type
                    // turns him toward direction 0 and also shifts him back by
                    // HERO_HITCH_OFFSET_DX.
                    int value = getPassabilityCollision(m_lastCornerPosX, m_lastCornerPosY, m_LevelPassMap, 0, 0, false,
                            false,
                            true);
                    if (value == 2) {
                        if (getCornerType(m_lastCornerPosX, m_lastCornerPosY) == 0) {
                            m_heroDirection = 1;
                            m_heroPosX = getNearesFreePostionX(m_lastCornerPosX, m_lastCornerPosY, 1);
                        }
                        else {
                            m_heroDirection = 0;
                            m_heroPosX = getNearesFreePostionX(m_lastCornerPosX, m_lastCornerPosY, 0)
                                    - HERO_HITCH_OFFSET_DX;
                        }
                    }
                    // State 20 is entered whatever the passability result was.
                    ChangeHeroState(20);
                }

            }
            else if (m_heroState == 21) {
            	Anm hitchLiftAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int hitchLiftLenght = hitchLiftAnim.getDur();

                int xOffset;
                if (dt > hitchLiftLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(hitchLiftAnim, "D");
                    Anm.getLocatorY(hitchLiftAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;

                    ChangeHeroState(10);
                }
            }
            else if (m_heroState == 22) {
            	Anm jumpOutAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int jumpOutLenght = jumpOutAnim.getDur();
                int xOffset;
                int yOffset;

                if (dt > jumpOutLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(jumpOutAnim, "D");
                    yOffset = Anm.getLocatorY(jumpOutAnim, "D");

                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    // The last position is synced to the position after the locator jump. This
                    // keeps the jump offset from counting as movement since the previous frame.
                    m_heroLastPosX = m_heroPosX;
                    m_heroLastPosY = m_heroPosY;

                    // Leaving the hitch reverses the facing, so the following fall or wall jump
                    // heads away from the wall.
                    if (m_heroDirection == 0) {
                        m_heroDirection = 1;
                    }
                    else {
                        m_heroDirection = 0;
                    }

                    ChangeHeroState(18);
                }
            }
            else if (m_heroState == 23) {
            	Anm jumpOutAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int jumpOutLenght = jumpOutAnim.getDur();
                int xOffset = 0;
                int yOffset = 0;

                if (dt > jumpOutLenght) {
                    // смещение из локатора
                    xOffset = Anm.getLocatorX(jumpOutAnim, "D");
                    yOffset = Anm.getLocatorY(jumpOutAnim, "D");

                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }

                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    m_heroLastPosX = m_heroPosX;
                    m_heroLastPosY = m_heroPosY;

                    if (m_heroDirection == 0) {
                        m_heroDirection = 1;
                    }
                    else {
                        m_heroDirection = 0;
                    }

                    ChangeHeroState(31);
                }
            }
            else if (m_heroState == 25) {
            	Anm jumpBeginAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int animJumpBeginLenght = jumpBeginAnim.getDur();

                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;

                if (dt > animJumpBeginLenght) {
                    int xOffset = Anm.getLocatorX(jumpBeginAnim, "D");
                    int yOffset = Anm.getLocatorY(jumpBeginAnim, "D");
                    if (m_heroDirection == 0) {
                        xOffset = -xOffset;
                    }
                    m_heroPosX += xOffset;
                    m_heroPosY += yOffset;

                    ChangeHeroState(26);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 26) {
                m_heroPosX = m_heroBeginStatePosX;

                // Once the on-site jump reaches its peak, Y is not updated again in this state.
                // Only the sub-state movement runs before the switch to state 27.
                if (dt > HERO_JUMP_UP_ON_SITE_TIME) {
                    dt = HERO_JUMP_UP_ON_SITE_TIME;
                    updateHeroSubStateMovement();
                    ChangeHeroState(27);
                    ChangeHeroSubState(m_heroSubState);
                }
                else {
                    m_heroPosY = m_heroBeginStatePosY
                            - (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                    updateHeroSubStateMovement();
                }
                updateHeroSensors();

            }
            else if (m_heroState == 27) {
            	Anm changeDirAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int changeDirLenght = changeDirAnim.getDur();

                if (dt > changeDirLenght) {
                    updateHeroSubStateMovement();
                    ChangeHeroState(28);
                    ChangeHeroSubState(m_heroSubState);
                }
                else {
                    updateHeroSubStateMovement();
                }
            }
            else if (m_heroState == 28) {
                if (dt > HERO_JUMP_UP_TIME) {
                    dt = HERO_JUMP_UP_TIME;
                    ChangeHeroState(30);
                }
                else {
                    m_heroPosY = m_heroBeginStatePosY
                            + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                }
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if (m_heroState == 30) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                updateHeroSubStateMovement();
                updateHeroSensors();
            }
            else if ((m_heroState == 44) || (m_heroState == 46)) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                // Each of these terminal states hands control to game state 4 after its delay: 200
                // here and 1000 in the stationary ones. The hand-off is skipped if the game is
                // already in state 4 or 7, so setState(4) is not repeated every frame.
                if ((m_state != 4) && (m_state != 7) && (dt > 200L)) {
                    setState(4);
                }
                updateHeroSensors();
            }else if ((m_heroState == 45)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 57)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 47)) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
                updateHeroSensors();
                if ((m_state != 4)&&(m_state!=7)&&(dt > 1000L)) {
                    setState(4);
                }
            }else if ((m_heroState == 44)) {
                m_heroPosY = m_heroBeginStatePosY
                        + (int) (dt * HERO_JUMP_SPEED_DY / 100000);
                if ((m_state != 4) && (m_state != 7) && (dt > 500L)) {
                    setState(4);
                }
                updateHeroSensors();
            }
            else if (m_heroState == 29) {
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            	Anm landAnim = Anm.get("hero.anm3",
                        GetHeroAnimationForState(m_heroState, 0));
                int landLenght = landAnim.getDur();

                if (dt > landLenght) {
                    ChangeHeroState(10);
                }
            }
            else {
                // Any state without its own branch holds the hero at the position where that state
                // began.
                m_heroPosY = m_heroBeginStatePosY;
                m_heroPosX = m_heroBeginStatePosX;
            }
        }
        // The drop check and camera update run for every state, and only after the new position
        // has been computed.
        checkHeroForDropDeath();
        UpdateCameraWantPos(false);
    }

	/**
	 * movingObject is the offset of the object's record, not its id. Slot 0 holds the type, and a
	 * type of 0 means the slot is empty and nothing changes. Slot 1 holds the state: state 5 is
	 * switched to 2, and state 4 is switched to 1.
	 */
	private void switchMovingObject(int movingObject) {
		int type = m_movingObjects[movingObject + 0];
		if (type != 0) {
		    int state = m_movingObjects[movingObject + 1];
		    if (state == 5 || state == 4) {
		        if (state == 5) {
		            changeStateMovingObjects(movingObject, 2);
		        }
		        if (state == 4) {
		            changeStateMovingObjects(movingObject, 1);
		        }
		    }
		    // Slot 15 is read after the state switch above. When it holds 3, state 1 is requested
		    // last, even if state 2 was requested just before.
		    if (m_movingObjects[movingObject + 15]
		            == 3) {
		        changeStateMovingObjects(movingObject, 1);
		    }
		}
	}

	/**
	 * doorsObject is a record offset. Empty slots, with type 0, are ignored, and only a door in
	 * state 100 responds, by moving to state 3. Doors in any other state are left as they are.
	 */
	private void switchDoorObject(int doorsObject) {
		int type = m_doorsObjects[doorsObject + 0];
		if (type != 0) {
		    int state = m_doorsObjects[doorsObject + 1];
		    if ((state == 100)) {
		        changeStateDoorsObjects(doorsObject, 3);
		    }
		}
	}

	/**
	 * Only an enemy of type 1003 that is in state 14 is switched, to state 15. Any other enemy at
	 * this offset is left unchanged.
	 */
	private void switchElectroEnemyObject(int enemyObject) {
		if ((m_enemies[enemyObject + 0] == 1003) &&
				(m_enemies[enemyObject + 1] == 14)) {
		    ChangeEnemyState(enemyObject, 15);
		}
	}
}
