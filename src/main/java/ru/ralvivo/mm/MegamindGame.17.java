package ru.ralvivo.mm;

/**
 * Game-side input and hero animation logic. m_state picks which key handlers run, m_heroState
 * picks the hero animation, and the two mini-game sub-states (telekinesis, train sight) follow
 * their own press/release pairs.
 */
public class MegamindGame implements IMegaMindGame {

    // Camera target position
    static int mWantCamX = 0;
    static int mWantCamY = 0;
    private int[] m_ActionTrackTimes;
    private int m_NumCurDialog;
    boolean m_achievementIfRestartLevel;
    boolean m_achievementIfSkipMovieOnThisLevel;
    int m_achievementEnergyOnThisLevel;
    boolean m_achievementIfDamageOnRaceLevel;
    int m_heroState;
    int m_heroDirection;
    int m_heroPosX;
    int m_heroPosY;
    int m_heroLife;
    boolean m_ifCheckPointAvailable;
    public int m_heroEnergyItemsCountOnLevel;
    public int m_scoreOnLevel;
    public int m_killedCountOnLevel;
    int m_heroCatchedMovingObjectId;
    /**
     * Kept in the range 0..1 by the yes/no dialog handler. 0 means restart the level, 1 means
     * leave to the menu.
     */
    int m_YesNoPosition;
    private int m_prevState;
    public int m_state;
    int m_currentZone;
    long m_lastChangeZoneTime;
    int m_lastZone;
    public int m_raceHeroPowerBeginStateTime;
    public int m_raceHeroPowerState;
    int m_currLevelType;

    // weapons 
    private int m_hero_weapon = 0;
    private int m_hero_weaponIndex = 0;

    /**
     * Zone tracking and any caught moving object are reset to -1 for every level type, before the
     * per-type branches run.
     */
    public void RestartLevel() {
        m_currentZone = -1;
        m_lastChangeZoneTime = -1L;
        m_lastZone = -1;
        m_heroCatchedMovingObjectId = -1;
        // level types 2, 7 and 8 are mini-games with their own restart
        if (m_currLevelType != 2 && m_currLevelType != 7 && m_currLevelType != 8) {
            if (m_ifCheckPointAvailable) {
                restoreCheckPointData();
            } else {
                restoreUpgradesPoints();
                m_heroEnergyItemsCountOnLevel = 0;
                m_scoreOnLevel = 0;
                m_killedCountOnLevel = 0;
                m_heroLife = 100;
                ClearAllLogic();
                AddAllObjectsAndEnemyAtLevel();
            }
            // Set on every restart outside the mini-games, whether or not a checkpoint was used.
            m_achievementIfRestartLevel = true;
            m_achievementEnergyOnThisLevel = 0;
            m_achievementIfSkipMovieOnThisLevel = false;
            m_hero_weapon = 0;
            m_hero_weaponIndex = 0;
            // The hero state and game state are set before the camera moves, so the camera follows
            // the hero's restored position.
            ChangeHeroState(10);
            setState(0);
            mWantCamX = m_heroPosX;
            mWantCamY = m_heroPosY;
            // The target is set to the hero first, and then the camera is updated with the true
            // flag, so it starts on the hero rather than at its old position.
            UpdateCameraWantPos(true);
            updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
        }
        if (m_currLevelType == 2) {
            ClearAllLogic();
            InitRaceBossMiniGame();
            m_achievementIfDamageOnRaceLevel = false;
        }
        if (m_currLevelType == 8) {
            ClearAllLogic();
            InitRaceMiniGame();
            m_achievementIfDamageOnRaceLevel = false;
        }
        // Unlike types 2 and 8, this type does not reset m_achievementIfDamageOnRaceLevel.
        if (m_currLevelType == 7) {
            ClearAllLogic();
            InitTrainMiniGame();
        }
    }

    // Every weapon is currently available
    boolean ifWeaponEnable(int weapon) {
        return true;
    }

    private int m_stateBeforeIngameMenu;
    private int m_currentMovieTime = 0;
    private int m_telekinesisState = 0;
    private int m_trainSightState = 0;

    public void KeyPressed(int keyCode) {
        // The branches in this else-if chain are tested in order. In state 26, key -7 pauses here,
        // so it never reaches the yes/no confirm below. Only key 12 confirms there.
        if (m_state == 8 || m_state == 28) {
            if (keyCode == 12) {
                setState(23);
            }
        } else if (m_state == 27) {
            if (keyCode == -6 || keyCode == -7 ||
                    keyCode == 12) {

                Game.m_ptr.ExitFromGameToMenu();
            }
        } else if ((m_state == 0 || m_state == 7 || m_state == 11 || m_state == 15 || m_state == 20 || m_state == 18 || m_state == 19 || m_state == 26) && keyCode == -7) {
            Game.m_ptr.pause();
            setState(17);
        } else {
            // skip the movie
            if (m_state == 5 && keyCode == -6)
            {
                m_achievementIfSkipMovieOnThisLevel = true;
                // Moving the movie clock 1,000,000 past now and putting the dialog index at the
                // end of m_ActionTrackTimes marks every remaining track entry as passed.
                m_currentMovieTime = Game.m_ptr.lastUpdateTime + 1000000;
                m_NumCurDialog = m_ActionTrackTimes.length;
            }

            // in-game menu
            if (m_state == 17) {
                GUI.m_ptr.KeyPressed(keyCode);
                // GUI sees the key first, so the selection it checks has already moved with this
                // key.
                if ((keyCode == 12 || keyCode == -7) && GUI.m_ptr.m_currentSelPos == 0) {
                    Game.m_ptr.resume();
                    // The hero is put back to state 10 unless it is in state 20 or the level is a
                    // mini-game (types 2, 7, 8).
                    if (m_heroState != 20 && (m_currLevelType != 8 && m_currLevelType != 2 && m_currLevelType != 7))
                    {
                        ChangeHeroState(10);
                    }
                    setState(m_stateBeforeIngameMenu);
                    // Return at once. setState has changed m_state, and the checks below would
                    // otherwise handle the same key again under the restored state.
                    return;
                } else if ((keyCode == 12 || keyCode == -7) && GUI.m_ptr.m_currentSelPos == 1) {
                    Game.m_ptr.resume();
                    restoreUpgradesPoints();
                    setState(m_stateBeforeIngameMenu);
                    Game.m_ptr.ExitFromGameToMenu();
                    return;
                }
            }

            // The state blocks below are separate ifs, not else-ifs. A block that changes m_state
            // can let a later block see the same key.
            if (m_state == 0) {
                UpdateHeroPressKey(keyCode);
            } else {
                if (m_state == 15) {
                    // Direction keys are taken only from telekinesis state 1. Each press maps to a
                    // state that KeyReleased turns back into 1, for example key 9 to state 4 and
                    // back.
                    if (m_telekinesisState == 1) {
                        if (keyCode == 9) {
                            setTelekinesisState(4);
                        }
                        if (keyCode == 15) {
                            setTelekinesisState(5);
                        }
                        if (keyCode == 11) {
                            setTelekinesisState(2);
                        }
                        if (keyCode == 13) {
                            setTelekinesisState(3);
                        }
                        if (keyCode == 8) {
                            setTelekinesisState(7);
                        }
                        if (keyCode == 14) {
                            setTelekinesisState(8);
                        }
                        if (keyCode == 10) {
                            setTelekinesisState(9);
                        }
                        if (keyCode == 16) {
                            setTelekinesisState(10);
                        }
                    }
                    if (keyCode == 17)
                    {
                        switchHeroWeapon();
                    }
                    if (keyCode == 18)
                    {
                        // Leaving telekinesis also resets the weapon to 0, as a level restart
                        // does.
                        setState(0);
                        m_hero_weapon = 0;
                        m_hero_weaponIndex = 0;
                    }
                    if ((keyCode == 12 || keyCode == -7) && m_telekinesisState == 1) {
                        setTelekinesisState(6);
                    }
                }
                if (m_state == 18) {
                    // Same key-to-state pairs as telekinesis, except key 16, which has no weapon
                    // switch or exit here.
                    if (m_trainSightState == 1) {

                        if (keyCode == 9) {
                            setTrainSightState(4);
                        }
                        if (keyCode == 15) {
                            setTrainSightState(5);
                        }
                        if (keyCode == 11) {
                            setTrainSightState(2);
                        }
                        if (keyCode == 13) {
                            setTrainSightState(3);
                        }
                        if (keyCode == 8) {
                            setTrainSightState(7);
                        }
                        if (keyCode == 10) {
                            setTrainSightState(9);
                        }
                        if (keyCode == 14) {
                            setTrainSightState(8);
                        }
                        if (keyCode == 16) {
                            setTrainSightState(10);
                        }
                    }
                    if (keyCode == 12 && m_trainSightState == 1) {
                        // Key 12 moves hero state 61 or 62 to 63. Releasing it returns the hero to
                        // 61, not to the state it came from.
                        if (m_heroState == 61 || m_heroState == 62) {
                            ChangeHeroState(63);
                        }
                    }
                }

                // yes/no dialog: 0 restarts the level, 1 exits to the menu
                if (m_state == 4 || m_state == 13 || m_state == 22 || m_state == 26) {
                    if (keyCode == 9) {
                        m_YesNoPosition--;
                    }
                    if (keyCode == 15) {
                        m_YesNoPosition++;
                    }
                    // Keeps the cursor in 0..1, so pressing key 9 at 0 stays at 0.
                    m_YesNoPosition = Tools.clampInt(m_YesNoPosition, 0, 1);
                    // Sound is stopped on every key press while a yes/no dialog is shown, not only
                    // on confirm.
                    SoundManager.stop();
                    if (keyCode == 12 || keyCode == -7) {
                        if (m_YesNoPosition == 0) {
                            RestartLevel();
                        }
                        if (m_YesNoPosition == 1) {
                            restoreUpgradesPoints();
                            Game.m_ptr.ExitFromGameToMenu();
                        }
                        // Returns after confirming, because RestartLevel changes m_state and later
                        // blocks would react to the key.
                        return;
                    }
                }
                if (m_state == 6) {
                    if (keyCode == 12 || keyCode == -7) {
                        // The state is already 5 by the time GUI receives this key.
                        setState(5);
                    }
                    GUI.m_ptr.KeyPressed(keyCode);
                }

                if (m_state == 14) {
                    if (keyCode == 12 || keyCode == -7) {
                        Game.m_ptr.resume();
                        // Goes back to m_prevState rather than a fixed state.
                        setState(m_prevState);
                        return;
                    }
                    GUI.m_ptr.KeyPressed(keyCode);
                }
                if (m_state == 11 || m_state == 12 || m_state == 20)
                {
                    // Steering is taken only from neutral hero state 50. KeyReleased returns to 50
                    // only if the hero is still in the state that matches the released key.
                    if (m_heroState == 50)
                    {
                        if (keyCode == 9) {
                            ChangeHeroState(53);
                        }
                        if (keyCode == 15) {
                            ChangeHeroState(54);
                        }
                        if (keyCode == 11) {
                            ChangeHeroState(51);
                        }
                        if (keyCode == 13) {
                            ChangeHeroState(52);
                        }
                    }

                    if (m_raceHeroPowerState == 2) {
                        // The strict > means 5000 ms alone is not enough. With a begin time of
                        // 10000, a press at 15000 is ignored and a press at 15001 switches to
                        // power state 1 and restarts the timer.
                        if (keyCode == 12 && Game.m_ptr.lastUpdateTime - m_raceHeroPowerBeginStateTime > 5000) {
                            m_raceHeroPowerBeginStateTime = Game.m_ptr.lastUpdateTime;
                            m_raceHeroPowerState = 1;
                        }
                    }
                }
            }

        }

    }

    public void KeyReleased(int keyCode) {
        if (m_state == 0) {
            UpdateHeroReleaseKey(keyCode);
        }

        if (m_state == 11 || m_state == 12 || m_state == 20)
        {
            if (keyCode == 9 && m_heroState == 53) {
                ChangeHeroState(50);
            }
            if (keyCode == 15 && m_heroState == 54) {
                ChangeHeroState(50);
            }
            if (keyCode == 11 && m_heroState == 51) {
                ChangeHeroState(50);
            }
            if (keyCode == 13 && m_heroState == 52) {
                ChangeHeroState(50);
            }
        }
        if (m_state == 15) {
            if (keyCode == 9 && m_telekinesisState == 4) {
                setTelekinesisState(1);
            }
            if (keyCode == 15 && m_telekinesisState == 5) {
                setTelekinesisState(1);
            }
            if (keyCode == 11 && m_telekinesisState == 2) {
                setTelekinesisState(1);
            }
            if (keyCode == 13 && m_telekinesisState == 3) {
                setTelekinesisState(1);
            }
            if (keyCode == 10 && m_telekinesisState == 9) {
                setTelekinesisState(1);
            }
            if (keyCode == 16 && m_telekinesisState == 10) {
                setTelekinesisState(1);
            }
            if (keyCode == 8 && m_telekinesisState == 7) {
                setTelekinesisState(1);
            }
            if (keyCode == 14 && m_telekinesisState == 8) {
                setTelekinesisState(1);
            }
        }
        if (m_state == 18) {
            if (keyCode == 9 && m_trainSightState == 4) {
                setTrainSightState(1);
            }
            if (keyCode == 15 && m_trainSightState == 5) {
                setTrainSightState(1);
            }
            if (keyCode == 11 && m_trainSightState == 2) {
                setTrainSightState(1);
            }
            if (keyCode == 13 && m_trainSightState == 3) {
                setTrainSightState(1);
            }
            if (keyCode == 8 && m_trainSightState == 7) {
                setTrainSightState(1);
            }
            if (keyCode == 10 && m_trainSightState == 9) {
                setTrainSightState(1);
            }
            if (keyCode == 14 && m_trainSightState == 8) {
                setTrainSightState(1);
            }
            if (keyCode == 16 && m_trainSightState == 10) {
                setTrainSightState(1);
            }
            if (keyCode == 12 && m_heroState == 63) {
                ChangeHeroState(61);
            }
        }
    }

    /**
     * Maps a hero state to an animation id string. States with no mapping get "none".
     */
    public String GetHeroAnimationForState(int state, long dt) {

        String result = "none";
        if (state == 10) {
            // The idle animation depends on the weapon. Any weapon above 3 gets "30".
            if (m_hero_weapon == 0) {
                return "62";
            } else if (m_hero_weapon == 1) {
                return "78";
            } else if (m_hero_weapon == 2) {
                return "71";
            } else if (m_hero_weapon == 3) {
                return "74";
            } else {
                return "30";
            }

        } else if (state == 11) {
            // States 11 and 24 set result instead of returning, which ends with the same value at
            // the bottom.
            result = "31";
        } else if (state == 59 || state == 60) {
            return "13";
        } else if (state == 12) {
            return "73";
        } else if (state == 13) {
            return "43";
        } else if (state == 14) {
            return "44";
        } else if (state == 15) {
            return "45";
        } else if (state == 16) {
            return "35";
        } else if (state == 18) {
            return "48";
        } else if (state == 42) {
            return "26";
        } else if (state == 43) {
            return "29";
        } else if (state == 45) {
            return "17";
        } else if (state == 57) {
            return "18";
        } else if (state == 47) {
            return "22";
        } else if (state == 46) {
            return "48";
        } else if (state == 44) {
            return "48";
        } else if (state == 17) {
            return "47";
        } else if (state == 58) {
            return "20";
        } else if (state == 19) {
            // Direction 0 picks the first id; any other direction picks the second.
            if (m_heroDirection == 0) {
                return "67";
            } else {
                return "37";
            }
        } else if (state == 32) {
            if (m_heroDirection == 0) {
                return "67";
            } else {
                return "38";
            }
        } else if (state == 33) {
            if (m_heroDirection == 0) {
                return "69";
            } else {
                return "42";
            }
        } else if (state == 20) {
            if (m_heroDirection == 0) {
                return "51";
            } else {
                return "52";
            }
        } else if (state == 21) {
            return "39";
        } else if (state == 22 || state == 23) {
            return "40";
        } else if (state == 24) {
            result = "55";
        } else if (state == 25) {
            return "32";
        } else if (state == 26) {
            return "33";
        } else if (state == 27) {
            return "34";
        } else if (state == 28) {
            return "35";
        } else if (state == 30) {
            return "48";
        } else if (state == 29) {
            return "36";
        } else if (state == 31) {
            return "41";
        } else if (state == 34) {
            return "49";
        } else if (state == 35) {
            return "54";
        } else if (state == 36) {
            return "83";
        } else if (state == 48) {
            return "24";
        } else if (state == 41)
        {
            return "19";
        } else if (state == 49)
        {
            return "90";
        } else if (state == 37) {
            // other weapons fall through to "none"
            if (m_hero_weapon == 0) {
                return "65";
            } else if (m_hero_weapon == 1) {
                return "79";
            } else if (m_hero_weapon == 2) {
                return "72";
            }
        } else if (state == 38) {
            return "62";
        } else if (state == 39 || state == 40) {
            return "59";
        }
        return result;
    }

    /**
     * Returns true only for the states listed here. State 37 depends on the weapon, in the same
     * way as its animation choice above.
     */
    public boolean GetHeroAnimationRepeatType(int state) {
        if (state == 37) {
            if (m_hero_weapon == 0 || m_hero_weapon == 2) {
                return true;
            } else {
                return false;
            }
        } else if (state == 59 || state == 60) {
            return true;
        } else if (state == 11 || state == 10 || state == 16 || state == 14 || state == 18 || state == 28 || state == 26
                || state == 30 || state == 36 || state == 20 || state == 38 || state == 45 || state == 46
                || state == 47 || state == 48 || state == 49) {
            return true;
        }
        return false;
    }
}
