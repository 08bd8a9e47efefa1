package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame {

    public static MegamindGame m_ptr = null;

    // Скорость передвиренья камеры, необходимо чтоб расчитать на сколько изменинится теущая позиция камеры, чтоб она приблизилась к желаемой
    static int mCamMaxSpeed;
    // желаемая позиция камеры
    static int mWantCamX, mWantCamY;

    static int CAM_ACCEL = 270;
    // Скорость камеры когда мегамен совершает прыжок
    // Чем меньше тем медленне
    static int CAM_PRYG_SPEED = 115;
    // Скорость камеры когда мегамен пытается взять BONUS который движется
    // Чем меньше тем медленне
    static int CAM_TRY_CATCH_MOVING_OBJECT_SPEED = 200;
    // Скорость камеры, когда мегамен только идет
    // Чем меньше тем медленне
    static int CAM_WALK_SPEED = 130;
    // Скорость камеры, когда мегамен только что изменил направление взгляда
    // Чем меньше тем медленне
    static int CAM_CHANGEDIR_SPEED = 130;

    public static int m_currentLevel = 0;

    public static int[] m_hero_weapon_appearance; // на каких уровнях(времени) появляется какое оружие

    private Object[] m_LevelPassMap;

    static int mCamMovementDataY[];
    static int mCamMovementDataX[];

    // время бега, после которого при остановке включается анимация торможения
    long HERO_BREAK_ANIMATION_ACTIVATION_TIME = 300;

    // интервал, с которым камера догоняет движущийся объект, за который зацепился герой
    int FOLOW_CAMERAUPDATE_INTERVAL = 1000;
    int[] m_hero_sensors; //! точки датчиков для heroa. 0-1 данные левого датчика, 2-3 - правого.

    int HERO_SENSOR_DOWN_OFFSET_X;
    int HERO_HITCH_OFFSET_DX; 			//! дельта между угловым сенсором и точкой зацепа.
    int HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT;
    int HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT;

    //! состояние, в котором находится хиро и рисуется соотвействующая ей анимация
    int m_heroSubState;
    int m_heroState;
    int m_heroDirection;	//! 0 - лево, 1 - право
    //! время перехода heroa  в это состояние
    long m_heroBeginStateTime;
    //! текущие координаты для heroa
    int m_heroPosX, m_heroPosY;

    int m_lastCornerPosX, m_lastCornerPosY;
    // движущийся объект, за который зацепился герой (-1 если нет)
    int m_heroCatchedMovingObjectId;
    // показывает зацепилась ли камера за BONUS который движется
    boolean m_cameraCatchedMovingObject;
    int m_cameraCatchedDX, m_cameraCatchedDY;
    // время когда последний раз камера следовала за объектом который движется
    int m_lastTimeWhenFolowCameraToMovingObject;

    /**
     * m_hero_weapon and m_hero_weaponIndex are set together when weapon 3 is chosen.
     */
    private int m_hero_weapon;
    private int m_hero_weaponIndex;
    public int m_state;

    // если под сенсором непроходимая позиция, ставит героя к ближайшему углу и переводит в зацеп; вернет 1, иначе 0
    private int resolveCollisionForHitch(final int xSensor, final int ySensor) {
        int retVal = 0;
        int value = getPassabilityCollision(xSensor, ySensor, m_LevelPassMap, 0, 0, true, false, true);
        if (value == 2) { // not passable pos
            m_heroPosX = xSensor;
            m_heroPosY = GetNearestFreePosY(ySensor, m_heroPosX, true);
            if (getCornerType(m_heroPosX, m_heroPosY + 1) == 0) {
                m_heroDirection = 1;	//right
                // After a right-hand corner the search walks toward smaller x. The left-hand
                // branch walks toward larger x and then subtracts the hitch offset.
                m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 1);
            } else {
                m_heroDirection = 0;	//left
                m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 0) - HERO_HITCH_OFFSET_DX;
            }

            // The sensors are recomputed from the moved position before the state change, so
            // everything after this works with the new coordinates.
            updateHeroSensors();
            // The hitch state depends on the state the hero had when the sensor hit: 14 or 26 lead
            // to 19, 31 leads to 33, and every other state leads to 32.
            if ((m_heroState == 14) || (m_heroState == 26)) {
                ChangeHeroState(19);
            } else if (m_heroState == 31) {
                ChangeHeroState(33);
            } else {
                ChangeHeroState(32);
            }
            retVal = 1;
        } else {
            retVal = 0;
        }
        return retVal;
    }

    ///return x position 
    private int getNearesFreePostionX(int xpos, int ypos, int dir) {// 1 - направо, 0-налево 
        // The direction is inverted relative to the parameter: dir 1 steps toward smaller x and
        // any other value steps toward larger x. If no free cell is met within 100 steps, the
        // result is xpos moved by 100 in that direction, not xpos.
        int delta = 0;
        delta = -1;
        if (dir == 0) {
            delta = 1;
        }

        int value = 0;
        int xCurrPos = xpos;
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(xCurrPos, ypos, m_LevelPassMap, 0, 0, false, true, true);
            if (value != 0) {
                xCurrPos += delta;
            } else {
                break;
            }
        }
        return xCurrPos;
    }

    private int getCornerType(int xpos, int ypos) {
        // проверям на какой угол будем зацепляться лево или право, точна не определяем, просто на право или лево
        int retVal = 0;
        int value = 0;
        int xTmp = xpos;
        // Scans leftward for up to 100 cells. A value-2 cell keeps scanning, a free cell gives 0,
        // and a value-1 cell gives 1. If all 100 cells are value 2, the result is 1, so 0 only
        // means a free cell was reached first.
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(xTmp, ypos, m_LevelPassMap, 0, 0, true, true, true);
            if (value == 0) {
                retVal = 0;
                break;
            } else if (value == 1) {
                retVal = 1;
                break;
            } else {
                retVal = 1;
            }
            xTmp--;
        }
        return retVal;
    }

    // если заданный сенсор занят возвращает true, иначе false
    private boolean ifSensorCollided(int id_sensor) {
        // id_sensor must be the even index of a pair, 0 or 2, because it reads the pair at
        // id_sensor and id_sensor + 1.
        int value = getPassabilityCollision(m_hero_sensors[id_sensor], m_hero_sensors[id_sensor + 1], m_LevelPassMap, 0, 0, false, true, true);
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }

    // если заданная контрольная точка попадает на заблоченую территорию вренет true, иначе false
    private boolean trackDamageArea(int xPos, int yPos) {
        int value = getPassabilityCollision(xPos, yPos, m_LevelPassMap, 0, 0, false, true, true);
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * пытается запустить бег героя в заданном направлении
     * dir 0 - left, 1 - right
     * return true если состояние удалось установить, false если направление заблочено
     */
    private boolean tryHeroRun(int dir) {
        boolean retVal = true;
        if (dir == 0) {// left
            int xCheckPoint = m_hero_sensors[0];
            int yCheckPoint = m_hero_sensors[1];
            // Probes one pixel beyond the left sensor on the sensor's own row. A blocked probe
            // leaves the state unchanged and only resets the sub-state.
            int value = getPassabilityCollision(xCheckPoint - 1, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
            if (value == 0) {// free position
                ChangeHeroState(11);
            } else {
                ChangeHeroSubState(0);
                retVal = false;
            }
        } else {
            int xCheckPoint = m_hero_sensors[2];
            int yCheckPoint = m_hero_sensors[3];
            int value = getPassabilityCollision(xCheckPoint + 1, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
            if (value == 0) {// free position
                System.out.println("ChangeHeroState(HERO_STATE_RUN) ");
                ChangeHeroState(11);
            } else {
                ChangeHeroSubState(0);
                retVal = false;
            }
        }
        return retVal;
    }

    // ищет от y1 к y2 первую занятую позицию и возвращает свободную перед ней, иначе y1
    public int GetNearestNotFreePosY(int y1, int y2, int x, boolean ifCheckZonez) {
        int retVal = -1;
        int len = Math.abs(y2 - y1);
        if (len != 0) {
            int dir = 1;
            if (y1 > y2) {
                dir = -1;
            }
            int yCurrPos = y1;
            // Checks y1 through y2 minus one step, never y2 itself. For example, y1=10 and y2=14
            // checks 10 to 13; if 12 is occupied the result is 11. If y1 itself is occupied, the
            // result is y1 minus one step. Equal inputs or no hit return y1 unchanged.
            for (int i = 0; i != len; i++) {
                int value = getPassabilityCollision(x, yCurrPos, m_LevelPassMap, 0, 0, false, true, ifCheckZonez);
                if (value == 0) {
                    yCurrPos += dir;
                } else {
                    retVal = yCurrPos - dir;
                    y1 = retVal;
                    break;
                }
            }
        }
        return y1;
    }

    //если не возможно уствновить mCurrLoadedSample.m_y0 потому
    // что выбралось занятое место то установим ближайшое свободное посмотрев по Y
    public int GetNearestFreePosY(int y1, int x, boolean ifCheckZones) {
        int retVal = -1;
        int value = 0;
        int yCurrPos = y1;
        // Walks toward smaller y for at most 100 rows. If no free row is found, the input y1 comes
        // back unchanged, so the caller can still get an occupied position.
        for (int i = 0; i != 100; i++) {
            value = getPassabilityCollision(x, yCurrPos, m_LevelPassMap, 0, 0, false, true, ifCheckZones);
            if (value == 0) {// free position
                retVal = yCurrPos;
                y1 = retVal;
                break;
            }
            yCurrPos--;
        }
        return y1;
    }

    void StopCamera() {
        // Both axes are reset to identical values. Index 3 takes the current update time, so any
        // later camera movement is timed from this call.
        mCamMovementDataX[6] = 0;
        mCamMovementDataX[1] = 0;
        mCamMovementDataX[2] = CAM_ACCEL;
        mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
        mCamMovementDataX[7] = 5;
        mCamMovementDataY[6] = 0;
        mCamMovementDataY[1] = 0;
        mCamMovementDataY[2] = CAM_ACCEL;
        mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
        mCamMovementDataY[7] = 5;
        oldCamSpeed = 0;
    }

    int oldCamSpeed;

    void UpdateCameraWantPos(boolean ifStateChanged) {
        // On a 240-wide screen this gives 30 horizontally. The vertical offset is -48, and it is
        // also taken from the width.
        int cameraCenterOffset = IScreen.SCREEN_WIDTH / 8;
        int cameraVerticalCenterOffset = -IScreen.SCREEN_WIDTH / 5;

        //	когда герой бежит
        if (((m_heroState == 11) || (m_heroState == 60)) && (m_heroDirection == 0) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_WALK_SPEED;
            mWantCamX = 0;
        }

        if (((m_heroState == 11) || (m_heroState == 60)) && (m_heroDirection == 1) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_WALK_SPEED;
            mWantCamX = Map.getWidth();
        }
        //	когда герой прыгает
        if ((((m_heroState == 16))
                || ((m_heroState == 18))
                || ((m_heroState == 30))
                || ((m_heroState == 28))
                || ((m_heroState == 46))) && (ifStateChanged)) {
            StopCamera();
            mCamMaxSpeed = CAM_PRYG_SPEED;
            mWantCamY = Map.getHeight();
        }
        // камера смещается по нажатому направлению
        if (((m_heroState == 18))
                || ((m_heroState == 30))
                || ((m_heroState == 28))
                || ((m_heroState == 42))
                || (m_heroState == 26)) {
            if ((m_heroSubState == 1) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = 0;
            }
            if ((m_heroSubState == 2) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = Map.getWidth();
            }
            if ((m_heroSubState == 0) && (ifStateChanged)) {
                if (m_heroDirection == 0) {
                    mWantCamX = m_heroPosX - cameraCenterOffset;
                }
                else {
                    mWantCamX = m_heroPosX + cameraCenterOffset;
                }
            }
        }

        // камера смещается по направлению взгляда героя
        if (((m_heroState == 31)) || ((m_heroState == 16)) || ((m_heroState == 14)) || ((m_heroState == 31))) {
            if ((m_heroDirection == 0) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = 0;
            }
            if ((m_heroDirection == 1) && (ifStateChanged)) {
                StopCamera();
                mCamMaxSpeed = CAM_PRYG_SPEED;
                mWantCamX = Map.getWidth();
            }
        }

        // камера центрируется на герое
        if (((m_heroState == 32))
                || ((m_heroState == 33)) || ((m_heroState == 19)) || ((m_heroState == 20))
                || (m_heroState == 10) || (m_heroState == 35) || (m_heroState == 34) || (m_heroState == 12)) {
            if ((m_heroDirection == 0) && (ifStateChanged)) {
                mWantCamX = m_heroPosX - cameraCenterOffset;
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
            }
            if ((m_heroDirection == 1) && (ifStateChanged)) {
                mWantCamX = m_heroPosX + cameraCenterOffset;
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
            }
        }
        // камера смещается вниз
        if (((m_heroState == 36))) {
            if (ifStateChanged) {
                mWantCamY = m_heroPosY + IScreen.SCREEN_HEIGHT / 7;
            }
        }

        // если есть зацеп за BONUS который движется
        if (m_heroCatchedMovingObjectId != -1) {

            // At most once per FOLOW_CAMERAUPDATE_INTERVAL, and only while the camera is not yet
            // attached. If the camera is within a squared distance of 32 of its target, it is
            // retargeted at the hero at double catch speed, which is 400 by default.
            if ((Game.m_ptr.lastUpdateTime - m_lastTimeWhenFolowCameraToMovingObject > FOLOW_CAMERAUPDATE_INTERVAL) && (!m_cameraCatchedMovingObject)) {
                m_lastTimeWhenFolowCameraToMovingObject = Game.m_ptr.lastUpdateTime;

                int tmpDX = mCamMovementDataX[0] - mWantCamX;
                int tmpDY = mCamMovementDataY[0] - mWantCamY;

                if (tmpDX * tmpDX + tmpDY * tmpDY < 32) {
                    mCamMaxSpeed = CAM_TRY_CATCH_MOVING_OBJECT_SPEED * 2;
                    mWantCamX = m_heroPosX;
                    mWantCamY = m_heroPosY;
                    updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, false);
                }
            }

            int tmpDX = mCamMovementDataX[0] - m_heroPosX;
            int tmpDY = mCamMovementDataY[0] - m_heroPosY;

            // The camera attaches once it is within a sixth of the screen of the hero on both
            // axes. From then on it keeps that recorded offset from the hero.
            if (!m_cameraCatchedMovingObject) {
                if ((Math.abs(tmpDX) < IScreen.SCREEN_WIDTH / 6) && (Math.abs(tmpDY) < IScreen.SCREEN_HEIGHT / 6)) {
                    m_cameraCatchedDX = tmpDX;
                    m_cameraCatchedDY = tmpDY;

                    m_cameraCatchedMovingObject = true;

                }
            } else {
                mWantCamX = m_heroPosX + m_cameraCatchedDX;
                mWantCamY = m_heroPosY + m_cameraCatchedDY;

                updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);
            }
        }

        // центрируем камеру на герое и по вертикали
        if (((m_heroState == 10) || (m_heroState == 59)
                || (m_heroState == 17)
                || (m_heroState == 58) || (m_heroState == 29) || (m_heroState == 45)
                || (m_heroState == 46) || (m_heroState == 47) || (m_heroState == 45)))
        {
            if ((ifStateChanged)) {
                mWantCamY = m_heroPosY + cameraVerticalCenterOffset;
                mCamMaxSpeed = CAM_CHANGEDIR_SPEED;
                if (m_heroDirection == 0) {
                    mWantCamX = m_heroPosX - cameraCenterOffset;
                } else {
                    mWantCamX = m_heroPosX + cameraCenterOffset;
                }
            }
        }



        int boundsPos[] = new int[4];
        GetBoundValueForCamera(boundsPos);

        // boundsPos is read as min x, max x, min y, max y. The target is kept at least half a
        // screen inside them, so the view does not pass the bounds.
        mWantCamX = Tools.clampInt(mWantCamX, boundsPos[0] + IScreen.SCREEN_WIDTH / 2, boundsPos[1] - IScreen.SCREEN_WIDTH / 2);

        mWantCamY = Tools.clampInt(mWantCamY, boundsPos[2] + IScreen.SCREEN_HEIGHT / 2, boundsPos[3] - IScreen.SCREEN_HEIGHT / 2);


    }

    public void UpdateHeroPressKey(int keyCode) {

        //смена оружия
        if (keyCode == 17) {
            this.switchHeroWeapon();
        }

        // выбор оружия с индексом 3, если оно уже доступно на текущем уровне
        if (keyCode == 18) {
            
            int levelCount = GUI.m_ptr.GetLevelCountByLevelTimelineIndex(this.m_currentLevel);
            // A level count outside the table falls back to 1. Since 1 is not greater than 3,
            // weapon 3 is then never selected.
            int needHelmetOnLevelN =( levelCount>= 0 && levelCount < m_hero_weapon_appearance.length)?m_hero_weapon_appearance[levelCount]:1;
            if( needHelmetOnLevelN> 3 & m_heroState == 10 & m_heroCatchedMovingObjectId == -1 & m_state == 0 ) {
                    m_hero_weaponIndex = 3;
                    m_hero_weapon = 3;
                    setState( 15 );
            }

        }

        if (keyCode == 11) {
            // The sub-state is set before the state-specific handling below. In state 10, a
            // blocked run resets it to 0 again inside tryHeroRun.
            ChangeHeroSubState(1);
            if (m_heroState == 18 || m_heroState == 15 || m_heroState == 26 || m_heroState == 28 || m_heroState == 27 || m_heroState == 25 || m_heroState == 30 || m_heroState == 14) {
                m_heroDirection = 0;
            }
        } else if (keyCode == 13) {
            ChangeHeroSubState(2);
            if (m_heroState == 18 || m_heroState == 15 || m_heroState == 26 || m_heroState == 28 || m_heroState == 27 || m_heroState == 25 || m_heroState == 30 || m_heroState == 14) {
                m_heroDirection = 1;
            }
        }

        // Handles state 59 turning into 60. The camera target is recomputed at once with
        // ifStateChanged true, so the run targets apply without waiting for the next state change.
        if (m_heroState == 59 && m_state == 0) {
            if (keyCode == 11) {
                m_heroDirection = 0;
                ChangeHeroState(60);
                UpdateCameraWantPos(true);//update the camera position
            }

            if (keyCode == 13) {
                m_heroDirection = 1;
                ChangeHeroState(60);
                UpdateCameraWantPos(true);//update the camera position
            }
        }

        if (m_heroState == 10) {
            if (keyCode == 12) {
                if (tryActionSwitch() == false) {
                    ChangeHeroState(37);
                }
            }
            if (keyCode == 11) {
                m_heroDirection = 0;
                tryHeroRun(m_heroDirection);
            } else if (keyCode == 13) {
                m_heroDirection = 1;
                tryHeroRun(m_heroDirection);
                System.out.println("UpdateHeroPressKey( int keyCode )" + keyCode);
            } else if (keyCode == 10) { // чел хочет прыгнуть на право
                m_heroDirection = 1;
                int value = getPassabilityCollision(m_hero_sensors[2] + 1, m_hero_sensors[3], m_LevelPassMap, 0, 0, false, true, true);
                if (value == 0) {//NO_PASSABILITY_COLLISION
                    ChangeHeroState(13);
                } else {
                    ChangeHeroState(25);
                }
            } else if (keyCode == 8) {
                m_heroDirection = 0;
                int value = getPassabilityCollision(m_hero_sensors[0] - 1, m_hero_sensors[1], m_LevelPassMap, 0, 0, false, true, true);
                if (value == 0) {//NO_PASSABILITY_COLLISION
                    ChangeHeroState(13);
                } else {
                    ChangeHeroState(25);
                }
            } else if (keyCode == 9) {
                ChangeHeroState(25);
            } else if (keyCode == 15) {
                // Only a value-2 cell directly under the hero allows hitching from idle. Any other
                // value starts state 36 instead.
                if (getPassabilityCollision(m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true) == 2) {
                    m_lastCornerPosY = m_heroPosY + 1;
                    if (getCornerType(m_heroPosX, m_heroPosY + 1) == 0) {
                        m_heroDirection = 1;
                        m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 1) + HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT;
                        // The corner is the cell next to the free position that was found. For
                        // example, with a free x of 50 and an offset of 6, the hero goes to 56 and
                        // the corner is recorded at 51.
                        m_lastCornerPosX = m_heroPosX - HERO_HITCH_FROM_IDLE_OFFSET_DX_LEFT + 1;
                    } else {
                        m_heroDirection = 0;
                        m_heroPosX = getNearesFreePostionX(m_heroPosX, m_heroPosY + 1, 0) - HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT;
                        // This mirrors the left case: the search went toward larger x, so the
                        // corner lies one cell before the free position.
                        m_lastCornerPosX = m_heroPosX + HERO_HITCH_FROM_IDLE_OFFSET_DX_RIGHT - 1;
                    }

                    ChangeHeroState(24);
                } else {
                    ChangeHeroState(36);
                }
            }

        }

        // реакция на клавиши в состоянии 20 зависит от направления взгляда героя
        if (m_heroState == 20) {
            // The branches below are checked independently. Each key and direction pair matches at
            // most one of them, and key 15 always leads to 22.
            boolean fastReturnBackToGame = ((keyCode == 9) || ((keyCode == 13) && (m_heroDirection == 1)) || ((keyCode == 10) && (m_heroDirection == 1)) || ((keyCode == 11) && (m_heroDirection == 0)) || ((keyCode == 8) && (m_heroDirection == 0)));

            if (fastReturnBackToGame == true) {
                ChangeHeroState(21);
            }
            if (((keyCode == 11) && (m_heroDirection == 1)) || ((keyCode == 13) && (m_heroDirection == 0))) {
                ChangeHeroState(22);
            }
            if (((keyCode == 8) && (m_heroDirection == 1)) || ((keyCode == 10) && (m_heroDirection == 0))) {
                ChangeHeroState(23);
            }
            if (keyCode == 15) {
                ChangeHeroState(22);
            }
        }
    }

    public  void updateComeToAStop() {
        // dt is the time spent in the run state. Runs shorter than
        // HERO_BREAK_ANIMATION_ACTIVATION_TIME go straight to state 10.
        long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
        int value1 = getPassabilityCollision( this.m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        int value2 = getPassabilityCollision( m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        int value3 = getPassabilityCollision( this.m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, true, true );
        // Ground is probed under the centre and at HERO_SENSOR_DOWN_OFFSET_X on each side. Any
        // value-2 cell after a long run selects 35.
        if( (dt > HERO_BREAK_ANIMATION_ACTIVATION_TIME) && (value1 == 2 || value2 == 2 || value3 == 2)) {
            this.ChangeHeroState( 35 );
        } else {
            int pressingKey = Game.m_ptr.m_pressingKey;
            // After a long run, holding key 9 or 15 skips state 34 and returns to 10.
            if( (dt > HERO_BREAK_ANIMATION_ACTIVATION_TIME) && !(pressingKey == 9) && !(pressingKey == 15))  this.ChangeHeroState( 34 );
            else ChangeHeroState( 10 );
        }
    }

    public void UpdateHeroReleaseKey(int keyCode) {

        System.out.println("UpdateHeroReleaseKey:" + keyCode);

        if(  m_heroState == 11   ) {

            updateComeToAStop();

        } else if (m_heroState == 37) {
        
            // Weapons other than 0 and 2 leave the hero in state 37 after the key is released.
            if (m_hero_weapon == 0) {
                ChangeHeroState(38);
            }
            if (m_hero_weapon == 2) {
                ChangeHeroState(10);
            }
        }
        else {
            if (m_heroState == 60){
                ChangeHeroState( 59 );
            }

            // Releasing any key clears a left or right sub-state. It is not limited to the key
            // that set it.
            if (m_heroSubState == 1){
                ChangeHeroSubState( 0 );
            }
            if (m_heroSubState == 2){
                ChangeHeroSubState( 0 );
            }

            if (m_heroState == 36){
                ChangeHeroState( 10 );
            }
            if (m_heroState == 48){
                ChangeHeroState( 10 );
            }


        }

    }

}
