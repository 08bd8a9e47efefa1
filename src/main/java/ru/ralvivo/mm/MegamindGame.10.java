package ru.ralvivo.mm;

/**
 * Game-screen logic: maps touch input to key codes, then advances the state in m_state and
 * positions the map camera each frame. Switching an object runs through states 1, 3 and 2; state
 * 10 leads into an in-game movie.
 */
public class MegamindGame implements IMegaMindGame {
   int HERO_TOUCH_BOUND_DX;
   int HERO_TOUCH_BOUND_DY;

   static int mCamMovementDataX[];
   static int mCamMovementDataY[];

   static int mWantCamX;
   static int mWantCamY;

   int HERO_SENSOR_MIDDLE_OFFSET_Y;
   int TOUCH_SCREEN_ACTION_BUTTON_X;
   int TOUCH_SCREEN_ACTION_BUTTON_Y;
   int TOUCH_SCREEN_ACTION_BUTTON_SIZE;

   // for touchscreen controls
   int m_YesNoPosition;

   Rect m_touchSwitchWeaponRect;

   public int m_state;
   int m_heroState;
   int m_heroDirection;
   int m_heroPosX;
   int m_heroPosY;
   int m_heroCatchedMovingObjectId;

   private String m_currentMovieFile;
   private String m_currentMovieID;

   int m_currentSwitcherType;
   int m_currentObjectForSwitch_offset;
   int m_currentObjectForSwitch_xPos;
   int m_currentObjectForSwitch_yPos;
   int m_currentSwitcherDescTextID;
   String m_currentSwitcherDescText;
   int m_currentSwitcherDescBeginShowTime;
   int m_currentSwitcherActivationTool;

   int m_currLevelType;

   String m_currLevelEndMovie;

   int m_cameraPosInFirstFrameInMovie_xPos;
   int m_cameraPosInFirstFrameInMovie_yPos;

   int m_heroPosInFirstFrameInMovie_xPos;

   int m_cameraPosBeforeSwitchMovingObject_xPos;
   int m_cameraPosBeforeSwitchMovingObject_yPos;

   int m_cameraPosBeforeBeginPlayInagameMovie_xPos;
   int m_cameraPosBeforeBeginPlayInagameMovie_yPos;

   int m_boss1_cameraPosBeforeLevelExplosion_xPos;
   int m_boss1_cameraPosBeforeLevelExplosion_yPos;

   int m_boss1_cameraPosLevelExplosion_xPos;
   int m_boss1_cameraPosLevelExplosion_yPos;

   private int m_trainSightPosX;
   private int m_trainSightPosY;

   private int m_hero_weapon;
   private int m_hero_weaponIndex;
   private int m_beginStateTime;
   private int m_telekinesisPosX;
   private int m_telekinesisPosY;

   private int m_heroBullets[];
   private int m_enemyBullets[];

   /**
    * Must hold at least two entries. GetCameraEffectAnimation fills it, and [0] and [1] are added
    * to the camera x and y.
    */
   int[] m_cameraEffectPos;

   int m_lastTouchPressedKey;

   @Override
   public void Update() {
      if (TouchManager.getPressedX() != -1) {
         int pressX = TouchManager.getPressedX();
         int pressY = TouchManager.getPressedY();
         // The distance is taken from the action button centre. The centre's y is
         // TOUCH_SCREEN_ACTION_BUTTON_Y measured up from the screen bottom.
         int absDx = pressX - TOUCH_SCREEN_ACTION_BUTTON_X;
         int absDy = pressY - (IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y);
         if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Yes) {
            m_YesNoPosition = 0;
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_TelekinezBtn
               || TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_SphereBtn) {
            // these buttons are handled on release
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_No) {
            m_YesNoPosition = 1;
         } else if (absDx * absDx + absDy * absDy < TOUCH_SCREEN_ACTION_BUTTON_SIZE * TOUCH_SCREEN_ACTION_BUTTON_SIZE) {
            m_lastTouchPressedKey = 12;
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
         } else if (m_touchSwitchWeaponRect.IfPointInside(pressX, pressY)) {
            m_lastTouchPressedKey = 17;
            Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Soft1 && m_state != 5) {
            KeyPressed(-7);
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_SkeepMovie) {
            KeyPressed(-6);
         } else {
            // This is reached only when no button or area above matched, so buttons always take
            // priority over direction touches.
            UpdateTouchPressKeyForDifferentGameStates();
         }
      }
      if (TouchManager.ifReleased()) {
         int prevPressedX = TouchManager.getPrevPressedX();
         int prevPressedY = TouchManager.getPrevPressedY();
         TouchManager.setUpdatedStatusForRelease();
         // This uses the previous press position rather than the release position, so a press that
         // started on the rect triggers the switch.
         if (m_touchSwitchWeaponRect.IfPointInside(prevPressedX, prevPressedY)) {
            KeyPressed(17);
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_TelekinezBtn) {

            // Telekinesis is a toggle. It can be dropped only while its aim state 15 is active,
            // and picked up only when the hero is in state 10, holds no moving object and m_state
            // is 0.
            if (m_hero_weapon == 3 && m_state == 15) {
               // UNSELECT HERO TELEKIENZ
               m_hero_weapon = 0;
               m_hero_weaponIndex = 0;
               ChangeHeroState(10);
               setState(0);
            } else {
               if (m_heroState == 10 && m_heroCatchedMovingObjectId == -1 && m_state == 0) {
                  // SELECT HERO TELEKINEZ
                  m_hero_weapon = 3;
                  setState(15);
               }
            }
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_SphereBtn) {
            // The sphere can be dropped in any state. It can be picked up from state 15 as well as
            // 0, which replaces telekinesis directly.
            if (m_hero_weapon == 4) {
               // UNSELECT HERO SPHERE
               m_hero_weapon = 0;
               m_hero_weaponIndex = 0;
               ChangeHeroState(10);
               setState(0);
            } else {
               if (m_heroState == 10 && m_heroCatchedMovingObjectId == -1
                     && (m_state == 0 || m_state == 15)) {
                  // SELECT HERO SPHERE
                  m_hero_weapon = 4;
                  ChangeHeroState(59);
                  setState(0);
               }
            }
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_Yes) {
            // Yes and No both send 12. The answer comes from m_YesNoPosition, which was set when
            // the button was pressed.
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else if (TouchManager.getReleasedAreaId() == GUI.m_ptr.m_touchID_No) {
            KeyPressed(12);
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else if (m_state == 17) {
            if (GUI.m_ptr.m_touchID_MenuItems != null) {
               for (int i = 0; i != GUI.m_ptr.m_touchID_MenuItems.length; i++) {
                  if (GUI.m_ptr.m_touchID_MenuItems[i] == TouchManager.getReleasedAreaId()) {
                     KeyPressed(12);
                  }
               }
            }
            Game.m_ptr.m_pressingKey = 2147483642;
            m_lastTouchPressedKey = 2147483642;
         } else {
            Game.m_ptr.m_pressingKey = 2147483642;
            System.out.println(
                  "getReleasedX() != -1 , m_lastTouchPressedKey:" + m_lastTouchPressedKey + " Game.m_ptr.m_pressingKey :" + Game.m_ptr.m_pressingKey);
            // The release goes to the key remembered at press time, so m_lastTouchPressedKey is
            // reset only after this call.
            KeyReleased(m_lastTouchPressedKey);
            m_lastTouchPressedKey = 2147483642;
         }
      }
      if (m_state == 17) {
         GUI.m_ptr.Update();

      }
      UpdateAchievments();
      if (m_state == 11 || m_state == 12 || m_state == 13) {
         UpdateRaceBossState();
      } else if (m_state == 20 || m_state == 21 || m_state == 22) {

         UpdateRaceState();
         updateEnemies();
      } else {
         if (m_state == 18 || m_state == 19 || m_state == 26) {
            UpdateTrainMiniGameState();
            UpdateBullets(m_enemyBullets);
         }
         if (m_state == 0 || m_state == 7 || m_state == 8 || m_state == 10 || m_state == 15 || m_state == 1
               || m_state == 3 || m_state == 2 || m_state == 4 || m_state == 24 || m_state == 25) {
            // The order below matters. Moving objects update first and carry the hero, then
            // bullets, hero, enemies and zones see the new positions. Catch and loss are checked
            // last.
            int lastState = this.m_state;

            UpdateZones();
            updateMovingObjects(); // обновления состояния подвижных обьектов

            // передвигаем героя вместе с подвижным обьектом, если он на нем стоит
            updateHeroCollisionMovementWithMovingObjects();

            UpdateBullets(m_enemyBullets); // refresh enemy bullets positions and life
            UpdateBullets(m_heroBullets); // refresh hero bullets positions and life

            updateHero();
            updateEnemies();
            updateBonuses(); // проверка зоны бонусов
            updateWeaponCollision();
            updateDoorsObjects(); // обновляем двери.

            updateWeaponZoneObjects(); // check hits or telekniesis for weapon zone

            UpdateMovieZones(); // start movie if hero inside
            UpdateTextZones();

            // зацепился ли герой за мовинг обьект или потерял его
            updateHeroCathAndLostWithMovingObjects();
         }
         if (m_state == 15) {
            UpdateTelekinezState();
         }

         if (m_state == 5) {
            UpdateMoviePlayState();
         }
         if (m_state == 0) {
            updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, false);
            updateCheckEndLevel();
         }
         if (m_state == 7) {
            // устанавлливаем адаптированную для взрыва камеру
            int cam_x, cam_y;
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // Over 1000 ms the camera eases from its pre-explosion position to the explosion view.
            cam_x = Tools.movePoint(m_boss1_cameraPosBeforeLevelExplosion_xPos, m_boss1_cameraPosLevelExplosion_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_boss1_cameraPosBeforeLevelExplosion_yPos, m_boss1_cameraPosLevelExplosion_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
         }
         if (m_state == 10) {
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // двигаем камеру к первому кадру ролика
            int cam_x, cam_y;
            cam_x = Tools.movePoint(m_cameraPosBeforeBeginPlayInagameMovie_xPos, m_cameraPosInFirstFrameInMovie_xPos,
                  500L, timeElapsed, 10L);
            cam_y = Tools.movePoint(m_cameraPosBeforeBeginPlayInagameMovie_yPos, m_cameraPosInFirstFrameInMovie_yPos,
                  500L, timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            // The hero walks toward the movie's first-frame x. Whichever way it overshoots for its
            // direction, it is snapped back and stopped in state 10.
            if (m_heroPosX < m_heroPosInFirstFrameInMovie_xPos && m_heroDirection == 0) {
               m_heroPosX = m_heroPosInFirstFrameInMovie_xPos;
               ChangeHeroState(10);
            }
            if (m_heroPosX > m_heroPosInFirstFrameInMovie_xPos && m_heroDirection == 1) {
               m_heroPosX = m_heroPosInFirstFrameInMovie_xPos;
               ChangeHeroState(10);
            }
            // The movie starts only once the hero stands in state 10 and the 500 ms camera move
            // has finished. The level-end movie passes 15 instead of 14.
            if (m_heroState == 10 && timeElapsed > 500) {
               // turn on game movie
               if (m_currentMovieID.equals(m_currLevelEndMovie)) {
                  BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 15);
               } else {
                  BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 14);
               }
            }
         }
         if (m_state == 1) {
            int cam_x, cam_y;
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            cam_x = Tools.movePoint(m_cameraPosBeforeSwitchMovingObject_xPos, m_currentObjectForSwitch_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_cameraPosBeforeSwitchMovingObject_yPos, m_currentObjectForSwitch_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            if (timeElapsed > 1000) {
               // The switch is applied once, on leaving state 1. The state 3 block below then runs
               // in this same frame.
               setState(3);
               // switch object
               if (m_currentSwitcherType == 1) {
                  switchMovingObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherType == 2) {
                  switchDoorObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherType == 3) {
                  switchElectroEnemyObject(m_currentObjectForSwitch_offset);
               }
               if (m_currentSwitcherDescTextID != -1) {
                  m_currentSwitcherDescText = Res.strByID(m_currentSwitcherDescTextID);
                  m_currentSwitcherDescBeginShowTime = Game.m_ptr.lastUpdateTime;
               }
            }
         }
         if (m_state == 3) {
            // ждем сколько то милисекунд и только после этого меняем состояние
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;
            // This is the pause while the switched object acts before the camera returns. Doors
            // (type 2) get 1500 ms instead of 1350.
            int needtime = 1350;
            if (m_currentSwitcherType == 2) {
               needtime = 1500;
            }
            if (timeElapsed > needtime) {
               setState(2);
            }

         }
         if (m_state == 2) {
            int timeElapsed = Game.m_ptr.lastUpdateTime - m_beginStateTime;

            int cam_x, cam_y;
            cam_x = Tools.movePoint(m_currentObjectForSwitch_xPos, m_cameraPosBeforeSwitchMovingObject_xPos, 1000L,
                  timeElapsed, 10L);
            cam_y = Tools.movePoint(m_currentObjectForSwitch_yPos, m_cameraPosBeforeSwitchMovingObject_yPos, 1000L,
                  timeElapsed, 10L);
            updateCamera(cam_x, cam_y, Game.m_ptr.lastUpdateTime, true);
            // After the camera is back, play resumes in the state the switcher was activated from.
            // Any other tool value leaves the state at 2.
            if (timeElapsed > 1000)
            {
               // return to the state that matches the switcher's activation tool
               if (m_currentSwitcherActivationTool == 0) {
                  setState(0);
               }
               if (m_currentSwitcherActivationTool == 15) {
                  setState(15);
               }
            }
         }

         // update camera and map position
         int camx = mCamMovementDataX[0] - IScreen.SCREEN_WIDTH / 2;
         int camy = mCamMovementDataY[0] - IScreen.SCREEN_HEIGHT / 2;

         if (m_currLevelType != 7) {
            // шоб корректировать ситуацию с камерой - если она выходит за экран
            int[] minmax = new int[4];
            GetBoundValueForCamera(minmax);
            // Except on level type 7, the view is kept inside the map. With a map 2000 wide and a
            // screen 480 wide, a centre at x 100 gives -140, which clamps to 0.
            camx = Tools.clampInt(mCamMovementDataX[0] - IScreen.SCREEN_WIDTH / 2, 0, Map.getWidth()
                  - IScreen.SCREEN_WIDTH);
            camy = Tools.clampInt(mCamMovementDataY[0] - IScreen.SCREEN_HEIGHT / 2, 0, Map.getHeight()
                  - IScreen.SCREEN_HEIGHT);
         }
         GetCameraEffectAnimation(m_cameraEffectPos);
         // The effect offset is added after clamping, so a shake can move the view past the map
         // edge.
         camx += m_cameraEffectPos[0];
         camy += m_cameraEffectPos[1];

         Map.setWorldPos(camx, camy);

         // The level reload comes after the camera update of this frame.
         if (m_state == 9) {
            ClearAllLogic();
            LoadAllNeededDataForLevel();
         }
      }
   }

   // если есть прикасания к экрану, то это распределяется в зависимости от
   // игрового состояния
   private void UpdateTouchPressKeyForDifferentGameStates() {

      int pressX = TouchManager.getPressedX();
      int pressY = TouchManager.getPressedY();
      if (this.m_state == 0) {
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
         // In the air, only left or right of the hero matters: 13 for the right side or on the
         // hero, 11 for the left.
         if (ifHeroJumping()) // if jumping
         {
            if (pressX >= heroScreenPosX) {
               m_lastTouchPressedKey = 13;
               KeyPressed(m_lastTouchPressedKey);
            } else {
               m_lastTouchPressedKey = 11;
               KeyPressed(m_lastTouchPressedKey);
            }
         } else {
            // heroStaying
            {
               // Standing, the screen splits around the hero's position. Below gives 15. At least
               // DY above gives 8, 9 or 10 from left to right, with 9 within DX either side. The
               // band less than DY above gives 13 or 11. With DX 20, DY 40 and the hero at
               // (100,200), a press at (130,150) gives 10, and one at (130,180) gives 13.
               if (pressY > heroScreenPosY) {
                  m_lastTouchPressedKey = 15;
                  KeyPressed(m_lastTouchPressedKey);
               }
               if (pressY <= heroScreenPosY - HERO_TOUCH_BOUND_DY) {
                  if (pressX > heroScreenPosX + HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 10;
                     KeyPressed(m_lastTouchPressedKey);
                  }
                  if (pressX < heroScreenPosX - HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 8;
                     KeyPressed(m_lastTouchPressedKey);
                  }
                  if (pressX >= heroScreenPosX - HERO_TOUCH_BOUND_DX && pressX <= heroScreenPosX + HERO_TOUCH_BOUND_DX) {
                     m_lastTouchPressedKey = 9;
                     KeyPressed(m_lastTouchPressedKey);
                  }
               }
               if (pressY <= heroScreenPosY && pressY > heroScreenPosY - HERO_TOUCH_BOUND_DY) {
                  if (pressX > heroScreenPosX) {
                     m_lastTouchPressedKey = 13;
                     KeyPressed(m_lastTouchPressedKey);
                  } else {
                     m_lastTouchPressedKey = 11;
                     KeyPressed(m_lastTouchPressedKey);
                  }
               }
            }
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      if (this.m_state == 18 || this.m_state == 15) {
         // The aim point is the hero's middle by default. State 18 aims from the train sight and
         // state 15 from the telekinesis point.
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY + this.HERO_SENSOR_MIDDLE_OFFSET_Y);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY + this.HERO_SENSOR_MIDDLE_OFFSET_Y);
         if (this.m_state == 18) {
            heroScreenPosX = CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY);
            heroScreenPosY = CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY);
         }
         if (this.m_state == 15) {
            heroScreenPosX = CnvWorldToScreenX(m_telekinesisPosX, m_telekinesisPosY);
            heroScreenPosY = CnvWorldToScreenY(m_telekinesisPosX, m_telekinesisPosY);
         }
         int angle = M.getAngle(heroScreenPosX - pressX, heroScreenPosY - pressY);
         // Angles are split into sectors in 0..359. Angles 30..39 match both this test and the
         // next, so KeyPressed gets 13 and then 10, and 10 is kept.
         if ((angle >= 0 && angle < 40) || (angle >= 330 && angle < 360)) {
            m_lastTouchPressedKey = 13;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 30 && angle < 60) {
            m_lastTouchPressedKey = 10;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 60 && angle < 120) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 120 && angle < 140) {
            m_lastTouchPressedKey = 8;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 140 && angle < 210) {
            m_lastTouchPressedKey = 11;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 210 && angle < 240) {
            m_lastTouchPressedKey = 14;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 240 && angle < 300) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 300 && angle < 330) {
            m_lastTouchPressedKey = 16;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }
      // In states 14 and 6, the up and down areas send 9 and 15. Any other touch sends 12.
      if (m_state == 14 || m_state == 6) {
         if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Up) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         } else if (TouchManager.getPressedAreaId() == GUI.m_ptr.m_touchID_Down) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         } else {
            m_lastTouchPressedKey = 12;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      // In these states any touch counts as key 12.
      if (m_state == 8 || m_state == 27 || m_state == 28) {
         m_lastTouchPressedKey = 12;
         KeyPressed(m_lastTouchPressedKey);
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

      if (m_state == 11 || m_state == 12 || m_state == 13 || m_state == 20 || m_state == 21 || m_state == 22) {
         int heroScreenPosX = CnvWorldToScreenX(m_heroPosX, m_heroPosY);
         int heroScreenPosY = CnvWorldToScreenY(m_heroPosX, m_heroPosY);
         int angle = M.getAngle(heroScreenPosX - pressX, heroScreenPosY - pressY);
         // In race states the direction is split into four 90-degree quadrants: 9, 11, 15 and 13.
         if (angle >= 0 && angle < 90) {
            m_lastTouchPressedKey = 9;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 90 && angle < 180) {
            m_lastTouchPressedKey = 11;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 180 && angle < 270) {
            m_lastTouchPressedKey = 15;
            KeyPressed(m_lastTouchPressedKey);
         }
         if (angle >= 270 && angle < 360) {
            m_lastTouchPressedKey = 13;
            KeyPressed(m_lastTouchPressedKey);
         }
         Game.m_ptr.m_pressingKey = m_lastTouchPressedKey;
      }

   }

}
