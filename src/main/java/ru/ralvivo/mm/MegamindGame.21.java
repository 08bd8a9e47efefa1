package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame {

	long HERO_JUMP_UP_TIME = 200;

	int[] m_hero_sensors;

	int HERO_SENSOR_INSPHERE_DOWN_OFFSET_X, HERO_SENSOR_DOWN_OFFSET_X, HERO_SENSOR_UP_OFFSET_X, HERO_SENSOR_UP_OFFSET_Y;
	
	int MOVING_OBJECTS_COLLISION_OFFSET_Y;

	int m_heroState;
	int m_heroDirection; // 0 - left, 1 - right
	long m_heroBeginStateTime;

	int m_heroPosX, m_heroPosY;
	/**
	 * The start point of the Bresenham sweep in resolveHeroCollisions.
	 */
	int m_heroLastPosX, m_heroLastPosY;
	int m_heroBeginStatePosX,m_heroBeginStatePosY;
	int m_heroLife;

	static int[] mCamMovementDataX;
	static int[] mCamMovementDataY;

	/**
	 * -1 means no moving object is caught.
	 */
	int m_heroCatchedMovingObjectId;
	
	private Object[] m_LevelPassMap;

	int m_currentSwitcherType; // 1 - moving object, 2 - door, 3 - enemy
	int m_currentObjectForSwitch_offset;
	int m_currentObjectForSwitch_xPos, m_currentObjectForSwitch_yPos;
	int m_cameraPosBeforeSwitchMovingObject_xPos, m_cameraPosBeforeSwitchMovingObject_yPos;
	int m_currentSwitcherDescTextID; // use for show text
	int m_currentSwitcherActivationTool;

	
	public int m_state;

	private int[] m_doorsObjects;
	
	private int[] m_enemies;
	
	private int[] m_switchObjects;
	
	private int[] m_movingObjects;
	
	private void startSwitchingProcess(int switcherOffset) {

		int type = m_switchObjects[switcherOffset + 0];

		// type 0 - empty switcher
		if (type == 0 || m_switchObjects[switcherOffset + 1] != 1)
			return;

		// Marks the switcher busy while its target is looked up. Only the moving-object branch
		// resets it to 1, so a door or enemy switcher stays at 2 and later calls return at the
		// guard above.
		m_switchObjects[switcherOffset + 1] = 2;

		int objectID = m_switchObjects[switcherOffset + 5];

		m_currentSwitcherDescTextID = m_switchObjects[switcherOffset + 6];

		// Lookup order matters. An ID that matches a moving object never reaches the door or enemy
		// search. An ID that matches nothing leaves only the busy mark and the text ID changed.
		int movingObjectOffset = GetMovingObjectsByID(objectID);
		if (movingObjectOffset != -1) {
			m_switchObjects[switcherOffset + 1] = 1;

			int objField0 = m_movingObjects[movingObjectOffset + 0];
			int objField1 = m_movingObjects[movingObjectOffset + 1];

			m_currentObjectForSwitch_offset = movingObjectOffset;
			m_currentObjectForSwitch_xPos = m_movingObjects[movingObjectOffset + 3];
			m_currentObjectForSwitch_yPos = m_movingObjects[movingObjectOffset + 4];

			m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
			m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

			m_currentSwitcherType = 1;

			// Only states 0 and 15 set the tool; from any other state the value from the previous
			// switch is kept.
			if (m_state == 0) {
				m_currentSwitcherActivationTool = 0;
			}
			if (m_state == 15) {
				m_currentSwitcherActivationTool = 15;
			}

			setState(1);
		} else {
			int doorObjectOffset = GetDoorObjectsByID(objectID);
			if (doorObjectOffset != -1) {
				int doorField0 = m_doorsObjects[doorObjectOffset + 0];
				int doorField1 = m_doorsObjects[doorObjectOffset + 1];

				m_currentObjectForSwitch_offset = doorObjectOffset;
				m_currentObjectForSwitch_xPos = m_doorsObjects[doorObjectOffset + 3];
				m_currentObjectForSwitch_yPos = m_doorsObjects[doorObjectOffset + 4];

				m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
				m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

				m_currentSwitcherType = 2;

				if (m_state == 0) {
					m_currentSwitcherActivationTool = 0;
				}
				if (m_state == 15) {
					m_currentSwitcherActivationTool = 15;
				}

				setState(1);
			} else {
				int enemyObjectOffset = GetEnemyObjectsBySwitchID(objectID);
				if (enemyObjectOffset != -1) {

					m_currentObjectForSwitch_offset = enemyObjectOffset;

					int[] pos = new int[2];
					int[] dir = new int[1];
					path_GetPos(m_enemies[enemyObjectOffset + 16], 0, pos, dir);

					m_currentObjectForSwitch_xPos = pos[0];
					m_currentObjectForSwitch_yPos = pos[1];

					m_cameraPosBeforeSwitchMovingObject_xPos = mCamMovementDataX[0];
					m_cameraPosBeforeSwitchMovingObject_yPos = mCamMovementDataY[0];

					m_currentSwitcherType = 3;

					if (m_state == 0) {
						m_currentSwitcherActivationTool = 0;
					}
					if (m_state == 15) {
						m_currentSwitcherActivationTool = 15;
					}

					setState(1);
				}
			}
		}
	}

	private void pushHeroFromMovingObject() {
		int idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY);
		int idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);
		int idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);

		// Only an object other than the caught one pushes the hero; the caught one carries it
		// instead.
		if ((idObject != -1 && m_heroCatchedMovingObjectId != idObject) || (idObject2 != -1 && m_heroCatchedMovingObjectId != idObject2)
				|| (idObject3 != -1 && m_heroCatchedMovingObjectId != idObject3)) {
			// With the centre probe clear, the right-hand probe wins over the left when both hit.
			if (idObject == -1) {
				if (idObject2 != -1)
					idObject = idObject2;
				if (idObject3 != -1)
					idObject = idObject3;
			}

			// Moving-object records are 16 ints wide, so object ID n starts at index n * 16.
			int offset = idObject * 16;

			int objX = m_movingObjects[offset + 3];
			int yTmp = m_movingObjects[offset + 4] + MOVING_OBJECTS_COLLISION_OFFSET_Y;
			int objWidth = m_movingObjects[offset + 8];
			int h2Tmp = m_movingObjects[offset + 9];

			// Depth of the feet below the object's top (y + collision offset - field 9). Example:
			// hero y 100, object y 90, offset 0 and field 9 of 5 give top 85 and depth 15. Begin Y
			// then drops by 16, leaving the feet one pixel above the top.
			int dyCollision = m_heroPosY - (yTmp - h2Tmp);

			m_heroBeginStatePosY -= dyCollision;
			m_heroBeginStatePosY--;

			updateHeroMovement(false);

			// In state 14 the last position is kept, so the Bresenham sweep in
			// resolveHeroCollisions still spans the whole move.
			if (m_heroState != 14) {
				m_heroLastPosX = m_heroPosX;
				m_heroLastPosY = m_heroPosY;
			}

			updateHeroSensors();

			resolveHeroCollisions();

			System.out.println("Detect pushing from moving object. m_heroPosY:" + m_heroPosY);
		}
	}

	private void updateHeroCollisionMovementWithMovingObjects() { // result in vars
															// m_heroPosX, m_heroPosY

		pushHeroFromMovingObject();

		// update movement for cathed object
		if (m_heroCatchedMovingObjectId != -1) {
			int i = m_heroCatchedMovingObjectId;

			int offset = i * 16;

			// Adds the object's displacement between fields 10/11 and 3/4 to the begin position,
			// so updateHeroMovement rebuilds the current one.
			int dxTmp = m_movingObjects[offset + 3] - m_movingObjects[offset + 10];
			int dyTmp = m_movingObjects[offset + 4] - m_movingObjects[offset + 11];

			m_heroBeginStatePosX += dxTmp;
			m_heroBeginStatePosY += dyTmp;

			updateHeroMovement(true);

			if (m_heroState != 14) {
				m_heroLastPosX = m_heroPosX;
				m_heroLastPosY = m_heroPosY;
			}

			// Pushed again after the carry, since the shifted hero may now overlap another moving
			// object.
			pushHeroFromMovingObject();

			updateHeroSensors();

			resolveHeroCollisions();
		}

	}

	private void updateHeroCathAndLostWithMovingObjects() {
		// All probes sit one pixel below the feet, on what the hero would stand on.
		int idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY + 1);
		int idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1);
		int idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1);

		int value = getPassabilityCollision(m_heroPosX, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);
		int value2 = getPassabilityCollision(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);
		int value3 = getPassabilityCollision(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + 1, m_LevelPassMap, 0, 0, true, false, true);

		// A solid map tile under any probe, or state 20, releases the caught object in the else
		// branch; catching happens only over empty map.
		if (value == 0 && value2 == 0 && value3 == 0 && m_heroState != 20) {
			// lost catching if it is
			if (idObject == -1 && idObject2 == -1 && idObject3 == -1 && m_heroCatchedMovingObjectId != -1) {
				SetCatchedObject(-1);
				System.out.println("Detect lost collision with moving object. m_heroPosY:" + m_heroPosY);
			}

			// cach if collision
			if (idObject != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject);
			if (idObject2 != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject2);
			if (idObject3 != -1 && m_heroCatchedMovingObjectId == -1)
				SetCatchedObject(idObject3);

			// if stand on it or collided with block
			idObject = getMovingObjectIDIfCollided(m_heroPosX, m_heroPosY);
			idObject2 = getMovingObjectIDIfCollided(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);
			idObject3 = getMovingObjectIDIfCollided(m_heroPosX + HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY);

			if ((idObject != -1 || idObject2 != -1 || idObject3 != -1) && m_heroCatchedMovingObjectId != -1) {

				if (idObject == -1) {
					if (idObject2 != -1)
						idObject = idObject2;
					if (idObject3 != -1)
						idObject = idObject3;
				}

				int offset = idObject * 16;

				int objX = m_movingObjects[offset + 3];
				int yTmp = m_movingObjects[offset + 4] + MOVING_OBJECTS_COLLISION_OFFSET_Y;
				int objWidth = m_movingObjects[offset + 8];
				int h2Tmp = m_movingObjects[offset + 9];

				int dyCollision = m_heroPosY - (yTmp - h2Tmp);

				m_heroBeginStatePosY -= dyCollision;
				m_heroBeginStatePosY--;
			}

		} else if (m_heroCatchedMovingObjectId != -1) {
			SetCatchedObject(-1);
			System.out.println("Detect lost collision with moving object. m_heroPosY:" + m_heroPosY);
		}
	}

	private void resolveHeroCollisions() {
		int value;

		if (m_heroState == 11 || m_heroState == 34
				|| m_heroState == 10) {
			int tmpVal;

			int value2, value3;

			if ((ifSensorCollided(2)) && m_heroDirection == 1) {
				tmpVal = getPassabilityCollision(m_hero_sensors[2], m_hero_sensors[3],
						m_LevelPassMap, 0, 0, true, true, true);
				if (!(ifSensorCollided(6)) && m_heroDirection == 1 && tmpVal != 0) {
					int yPos = GetNearestFreePosY(m_hero_sensors[3], m_hero_sensors[2],
							false);

					// A step lower than 5 pixels is climbed by snapping the feet to the free Y; a
					// higher one stops the hero at the wall.
					if (m_hero_sensors[3] - yPos < 5) {// if it is kernel under platform
						m_heroPosY = m_heroBeginStatePosY = yPos;
						UpdateCameraWantPos(true);
					} else {
						// A blocked hero ends in state 12 on the map and in state 10 while riding
						// a moving object.
						if (m_heroCatchedMovingObjectId == -1) {

							m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
									m_hero_sensors[3], 1);
							m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;

							ChangeHeroState(12);
						} else {
							m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
									m_hero_sensors[3], 1);
							m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;

							ChangeHeroState(10);
						}
					}

				} else {
					if (tmpVal != 0) {
						m_heroPosX = getNearesFreePostionX(m_hero_sensors[2],
								m_hero_sensors[3], 1);
						m_heroPosX = m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X;
						ChangeHeroState(10);
					}
				}

			}

			if (ifSensorCollided(10) && m_heroDirection == 1) {
				m_heroPosX = getNearesFreePostionX(m_hero_sensors[10],
						m_hero_sensors[11], 1);
				m_heroPosX = m_heroPosX - HERO_SENSOR_UP_OFFSET_X;
				ChangeHeroState(10);
			}

			if ((ifSensorCollided(0)) && m_heroDirection == 0) {
				tmpVal = getPassabilityCollision(m_hero_sensors[0], m_hero_sensors[1],
						m_LevelPassMap, 0, 0, true, true, true);
				if (!(ifSensorCollided(4)) && m_heroDirection == 0 && tmpVal != 0) {

					int yPos = GetNearestFreePosY(m_hero_sensors[1], m_hero_sensors[0],
							false);
					if (m_hero_sensors[1] - yPos < 5) {// if it is kernel under platform
						m_heroPosY = m_heroBeginStatePosY = yPos;
						UpdateCameraWantPos(true);
					} else {
						if (m_heroCatchedMovingObjectId == -1) {

							m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
									m_hero_sensors[1], 0);
							m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
							ChangeHeroState(12);
						} else {
							m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
									m_hero_sensors[1], 0);
							m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
							ChangeHeroState(10);
						}
					}

				} else {
					if (tmpVal != 0) {
						m_heroPosX = getNearesFreePostionX(m_hero_sensors[0],
								m_hero_sensors[1], 0);
						m_heroPosX += HERO_SENSOR_DOWN_OFFSET_X;
						ChangeHeroState(10);
					}
				}

			}

			if (ifSensorCollided(8) && m_heroDirection == 0) {
				m_heroPosX = getNearesFreePostionX(m_hero_sensors[8],
						m_hero_sensors[9], 0);
				m_heroPosX += HERO_SENSOR_UP_OFFSET_X;
				ChangeHeroState(10);
			}
			
			int xCheckPoint = m_hero_sensors[2];
			int xCheckPoint2 = m_hero_sensors[0];
			int xCheckPoint3 = m_hero_sensors[12];
			int yCheckPoint = m_hero_sensors[3];

			value = getPassabilityCollision(xCheckPoint, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value3 = getPassabilityCollision(xCheckPoint3, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);

			// While riding a moving object, the edge and fall checks below are skipped.
			if (m_heroCatchedMovingObjectId != -1)
				return;

			// No ground under any of the three foot probes starts a fall.
			if (value == 0 && value2 == 0 && value3 == 0) {
				ChangeHeroState(18);
			} else if (value2 == 0 && value != 0 && m_heroDirection == 0) {

				// Facing left with ground only under the right probe, the hero is moved to the
				// platform edge and falls only if nothing is under the point beyond it.
				int tmpXPos = getNearesFreePostionX(xCheckPoint, yCheckPoint + 1, 1) - HERO_SENSOR_DOWN_OFFSET_X;
				// check if it is left platform point
				if ((getPassabilityCollision(tmpXPos - HERO_SENSOR_DOWN_OFFSET_X, yCheckPoint + 1, m_LevelPassMap, 0, 0,
						false, true, true)) == 0) {// start fall eyes if not have platform under it
					m_heroPosX = tmpXPos;
					ChangeHeroState(18);
				}
			} else if (value == 0 && value2 != 0 && m_heroDirection == 1) {

				int tmpXPos = getNearesFreePostionX(xCheckPoint2, yCheckPoint + 1, 0) + HERO_SENSOR_DOWN_OFFSET_X;

				if ((getPassabilityCollision(tmpXPos + HERO_SENSOR_DOWN_OFFSET_X, yCheckPoint + 1, m_LevelPassMap, 0, 0,
						false, true, true)) == 0) {// start fall eyes if not have platform under it
					m_heroPosX = tmpXPos;
					ChangeHeroState(18);
				}
			}
		}

		if (m_heroState == 60) {
			int xCheckPoint = (m_heroPosX + HERO_SENSOR_INSPHERE_DOWN_OFFSET_X);
			int xCheckPoint2 = (m_heroPosX - HERO_SENSOR_INSPHERE_DOWN_OFFSET_X);
			int yCheckPoint = m_hero_sensors[3];

			value = getPassabilityCollision(xCheckPoint, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);
			int value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint, m_LevelPassMap, 0, 0, false, true, true);

			// In state 60 the insphere offset is used. A wall ahead stops the hero at the free X
			// in state 59.
			if (value != 0 && m_heroDirection == 1) {
				m_heroPosX = getNearesFreePostionX(xCheckPoint, m_hero_sensors[3], 1);

				m_heroPosX = m_heroPosX - HERO_SENSOR_INSPHERE_DOWN_OFFSET_X;

				ChangeHeroState(59);
			}

			if (value2 != 0 && m_heroDirection == 0) {
				m_heroPosX = getNearesFreePostionX(xCheckPoint2, m_hero_sensors[1], 0);

				m_heroPosX = m_heroPosX + HERO_SENSOR_INSPHERE_DOWN_OFFSET_X;

				ChangeHeroState(59);
			}

			value = getPassabilityCollision(xCheckPoint, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);
			value2 = getPassabilityCollision(xCheckPoint2, yCheckPoint + 1, m_LevelPassMap, 0, 0, false, true, true);

			// Missing ground ahead reverts X to the last position and also ends in state 59.
			if (value2 == 0 && m_heroDirection == 0) {
				m_heroPosX = m_heroLastPosX;

				ChangeHeroState(59);
			} else if (value == 0 && m_heroDirection == 1) {
				m_heroPosX = m_heroLastPosX;

				ChangeHeroState(59);
			}
		}

		// collision with object(if moving for example)
		if (m_heroState == 14 
		||  m_heroState == 16 
		||  m_heroState == 18 
		||  m_heroState == 26 
		||  m_heroState == 28 
		||  m_heroState == 30 
		||  m_heroState == 31 
		||  m_heroState == 27  
		||  m_heroState == 15  
		||  m_heroState == 42  
		||  m_heroState == 25)
		{
			// from old position to current through bresenham
			int[] line = Tools.line_bresenham(m_heroLastPosX, m_heroLastPosY, m_heroPosX, m_heroPosY);

			// With an empty line nothing is swept and the positions stay as they are.
			if (line.length == 0) {
				// no need to process
			} else {

				// process collision
				int tmpLastX = line[0];
				int tmpLastY = line[1];

				// The line is a flat array of x,y pairs. The start point seeds the last free
				// position, so if the first point is already blocked the hero is put back at it.
				for (int i = 0; i != line.length / 2; i++) {
					int tmpX = line[i * 2];
					int tmpY = line[i * 2 + 1];

					value = getPassabilityCollision(tmpX, tmpY, m_LevelPassMap, 0, 0, false, true, true);
					int value2 = getPassabilityCollision(tmpX - HERO_SENSOR_DOWN_OFFSET_X, tmpY, m_LevelPassMap, 0, 0, false, true,
							true);
					int value3 = getPassabilityCollision(tmpX + HERO_SENSOR_DOWN_OFFSET_X, tmpY, m_LevelPassMap, 0, 0, false, true,
							true);

					int value4 = getPassabilityCollision((tmpX + HERO_SENSOR_UP_OFFSET_X), (tmpY + HERO_SENSOR_UP_OFFSET_Y), m_LevelPassMap, 0, 0,
							false, true, true);
					int value5 = getPassabilityCollision((tmpX - HERO_SENSOR_UP_OFFSET_X), (tmpY + HERO_SENSOR_UP_OFFSET_Y), m_LevelPassMap, 0, 0,
							false, true, true);

					// A point counts as free only if the centre, both foot sides and both up
					// sensors are all clear.
					if (value == 0 && value2 == 0 && value3 == 0 && value4 == 0 && value5 == 0) {
						tmpLastX = tmpX;
						tmpLastY = tmpY;
						continue;
					}

					// The hero goes back to the last free point on the line, and the new state is
					// chosen from what lies under it.
					m_heroPosX = tmpLastX;
					m_heroPosY = tmpLastY;

					// checking if standing on surface
					value = getPassabilityCollision(tmpLastX, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true, false);
					value2 = getPassabilityCollision(tmpLastX - HERO_SENSOR_DOWN_OFFSET_X, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true,
							false);
					value3 = getPassabilityCollision(tmpLastX + HERO_SENSOR_DOWN_OFFSET_X, tmpLastY + 1, m_LevelPassMap, 0, 0, false, true,
							false);

					if (value == 0 && value2 == 0 && value3 == 0) {// start fall eyes
										ChangeHeroState(18);
										ChangeHeroSubState(0);
										break;
									}

					// A fall in state 18 lasting over HERO_JUMP_UP_TIME * 10 (2000 with the
					// default 200, in lastUpdateTime units) sets life to 1 and enters state 58.
					// Any other stop lands in state 17.
					long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
					if (m_heroState == 18 && dt > HERO_JUMP_UP_TIME*10) {
										m_heroLife = 1;
										ChangeHeroState(58);
										break;
									} else {
										ChangeHeroState(17);
										break;
									}

				}// end cycle for all line points
			}// end if bresenham line.length==0

		}

		// Hitch checks run only for these seven states, after the sweep has settled the position.
		if (m_heroState == 14 || m_heroState == 16
				|| m_heroState == 18 || m_heroState == 26
				|| m_heroState == 28 || m_heroState == 30
				|| m_heroState == 31) {
			Anm tmpAnim = Anm.get("hero.anm3",
					GetHeroAnimationForState(m_heroState, 0L));

			int lOffX, lOffY;
			int lOffX2 = 0;
			int lOffY2 = 0;

			// These four states have two hitch locators, Z1 and Z2; the other three use Z alone.
			if (m_heroState == 16 || m_heroState == 18
					|| m_heroState == 28 || m_heroState == 30) {
				lOffX = Anm.getLocatorX(tmpAnim,"Z1");
				lOffY = Anm.getLocatorY(tmpAnim,"Z1");
				lOffX2 = Anm.getLocatorX(tmpAnim,"Z2");
				lOffY2 = Anm.getLocatorY(tmpAnim,"Z2");

			} else {
				lOffX = Anm.getLocatorX(tmpAnim,"Z");
				lOffY = Anm.getLocatorY(tmpAnim,"Z");
			}

			// Locator X offsets are negated when facing left (direction 0).
			if (m_heroDirection == 0) {
				lOffX = -lOffX;
				lOffX2 = -lOffX2;
			}

			int xSensor = m_hero_sensors[12] + lOffX;
			int ySensor = m_hero_sensors[13] + lOffY;
			int tmpVal = resolveCollisionForHitch(xSensor, ySensor);

			// The second locator is tried only when the first returns 0.
			if (tmpVal == 0 && (m_heroState == 16 || m_heroState == 18
					|| m_heroState == 28 || m_heroState == 30)) {
				xSensor = m_hero_sensors[12] + lOffX2;
				ySensor = m_hero_sensors[13] + lOffY2;
				resolveCollisionForHitch(xSensor, ySensor);
			}

		}
	}
	
}
