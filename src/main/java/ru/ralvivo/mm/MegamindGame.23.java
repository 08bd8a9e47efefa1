package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame
{
	static int		mCamMaxSpeed;
	static int[]	mCamMovementDataX;
	static int[]	mCamMovementDataY;
	static int		MOVEMENT_SCALE	= 1000;
	public static MegamindGame	m_ptr			= null;
	static byte STOP_ACCURACY = 1;

	// a_data: 0 position, 1 speed, 2 acceleration, 3 start time, 4 start position,
	// 5 target position, 6 start speed, 7 mode, 8 position where braking begins
	public static void movePoint(int[] a_data, int a_maxSpeed, int a_minSpeed)
	{
		boolean breakCondition = false;
		int halfPoint = a_data[8];
		// Elapsed time since the current segment started. All motion is computed from the
		// segment's start values, not by adding per-frame steps, so rounding does not build up.
		int timeMove = (Game.m_ptr.lastUpdateTime - a_data[3]);
		// Modes 4 (target reached) and 5 (snapped in place) are at rest. With zero elapsed time
		// nothing can change.
		if (a_data[7] == 4 || a_data[7] == 5 || timeMove == 0)
			return;
		int previousSpeed = a_data[1];
		if (a_data[2] != 0)
			a_data[1] = a_data[6] + (a_data[2] * timeMove) / MOVEMENT_SCALE;
		int previousPos = a_data[0];
		// p = p0 + v0*t/1000 + t*(a*t)/2/1000/1000, truncated. For example v0=50, a=270, t=100
		// gives 5 + 1 = 6 units past the start. t*a*t must fit in an int: at a=400, t can be up to
		// about 2300.
		a_data[0] = a_data[4] + ((a_data[6] * timeMove) / MOVEMENT_SCALE) + (timeMove * (a_data[2] * timeMove)) / 2
		/ MOVEMENT_SCALE / MOVEMENT_SCALE;
		boolean bIgnoreDeacceleration = (a_data[7] == 3);
		// While braking (mode 3), the acceleration points against the motion, so isPointReached
		// reads its sign the other way round.
		if (isPointReached(a_data[5], a_data[0], a_data[4], previousSpeed, a_data[1], a_data[2], bIgnoreDeacceleration))
		{
			a_data[7] = 4;
			a_data[1] = previousSpeed;
			// The point stops exactly on the target, with speed 0, so rounding never leaves it
			// short or past.
			a_data[1] = 0;
			a_data[0] = a_data[5];
			return;
		}
		// Braking starts once the point has crossed the braking position on its way to the target.
		// It is never restarted while already braking (3) or coasting at minimum speed (2).
		if (a_data[7] != 2 && a_data[7] != 3 &&
				((a_data[0] >= halfPoint && a_data[5] > halfPoint) || (a_data[0] <= halfPoint && a_data[5] < halfPoint)))
		{
			breakCondition = true;
		}
		// If the speed is already within minimum speed there is nothing to brake.
		if (breakCondition && a_minSpeed != 0 && ((a_data[1] <= 0 && a_data[1] >= -a_minSpeed) || a_data[1] > 0
				&& a_data[1] <= a_minSpeed))
		{
			breakCondition = false;
		}
		// from here on timeMove is reused as the flag that restarts the motion
		if (breakCondition)
		{
			// Constant deceleration a = v*v/(2*d) stops the point over the remaining distance d.
			// For example v=100, d=50 gives a=100. d is at least 2 here, because anything within
			// STOP_ACCURACY returned above, so there is no division by zero.
			a_data[2] = (a_data[1] * a_data[1])
			/ (2 * (a_data[5] > a_data[0] ? a_data[5] - a_data[0] : a_data[0] - a_data[5]));
			// The deceleration takes the sign opposite to the speed.
			if (a_data[1] > 0)
				a_data[2] = -a_data[2];
			a_data[7] = 3;
			timeMove = 1;
		}
		else
		{
			timeMove = 0;
			if (a_data[7] != 2 && a_data[7] != 1)
			{
				if (a_maxSpeed != 0 && (a_data[7] != 3))
				{
					// On reaching maximum speed in either direction, the point switches to mode 1
					// and cruises with acceleration 0.
					if (a_data[1] >= 0 && a_data[1] >= a_maxSpeed)
					{
						a_data[7] = 1;
						timeMove = 1;
					}
					else if (a_data[1] < 0 && a_data[1] <= -a_maxSpeed)
					{
						a_data[7] = 1;
						timeMove = 1;
					}
				}
				// During braking, once the speed falls to within minimum speed, the point switches
				// to mode 2 and coasts at that speed until it reaches the target.
				if (a_minSpeed != 0 && (a_data[7] == 3))
				{
					if (a_data[1] < 0 || (a_data[1] > a_minSpeed))
					{
						if (a_data[1] < 0 && a_data[1] >= -a_minSpeed)
						{
							a_data[7] = 2;
							timeMove = 1;
						}
					}
					else
					{
						a_data[7] = 2;
						timeMove = 1;
					}
				}
				if (timeMove == 1)
				{
					a_data[2] = 0;
				}
			}
		}
		// A new segment starts from the current position, speed and time, so the formula above
		// continues without a jump.
		if (timeMove == 1)
		{
			a_data[3] = Game.m_ptr.lastUpdateTime;
			a_data[4] = a_data[0];
			a_data[6] = a_data[1];
		}
	}

	static boolean isPointReached(int limitPos, int currentPos, int start, int oldSpeed, int speed, int acceleration, boolean brakeFlag)
	{
		// The point counts as reached within STOP_ACCURACY of the limit: with 1 and a limit of
		// 500, anything from 499 to 501.
		if (currentPos >= limitPos - STOP_ACCURACY && currentPos <= limitPos + STOP_ACCURACY)
		{
			return true;
		}
		else if ((limitPos <= currentPos && (brakeFlag ? (acceleration != 0 ? acceleration < 0 : speed > 0 && start < currentPos)
				: (acceleration != 0 ? acceleration > 0 : speed > 0 && start < currentPos)) || limitPos >= currentPos
				&& (brakeFlag ? (acceleration != 0 ? acceleration > 0 : speed < 0 && start > currentPos)
						: (acceleration != 0 ? acceleration < 0 : speed < 0 && start > currentPos))))
		{
			return true;
		}
		else if (brakeFlag && oldSpeed * speed < 0)
		{
			return true;
		}
		return false;
	}

	static int		CAM_ACCEL			= 270;                                 // ускорение камеры к точке
	static int		CAM_MIN_SPEED		= 50;                                         // минимальная скорость камеры
	static int		CAM_FOLLOW_ACCEL	= 400;
	private int[]	m_enemies;
	private int[]	m_switchObjects;
	int				oldCamSpeed;

	void updateCamera(int a_camX, int a_camY, long timeElapsed, boolean a_camSet)
	{
		int wantedCamX = a_camX;
		int wantedCamY = a_camY;
		// A forced set puts both axes on the target at rest in mode 5. movePoint then leaves them
		// alone until the target changes.
		if (a_camSet)
		{
			mCamMovementDataX[5] = mCamMovementDataX[4] = mCamMovementDataX[0] = wantedCamX;
			mCamMovementDataX[6] = mCamMovementDataX[1] = 0;
			mCamMovementDataX[2] = CAM_ACCEL;
			mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataX[7] = 5;
			mCamMovementDataY[5] = mCamMovementDataY[4] = mCamMovementDataY[0] = wantedCamY;
			mCamMovementDataY[6] = mCamMovementDataY[1] = 0;
			mCamMovementDataY[2] = CAM_ACCEL;
			mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataY[7] = 5;
		}
		// The X motion restarts whenever the target moves or the maximum speed has changed since
		// the last call.
		if (wantedCamX != mCamMovementDataX[5] || oldCamSpeed != mCamMaxSpeed)
		{
			mCamMovementDataX[5] = wantedCamX;
			mCamMovementDataX[4] = mCamMovementDataX[0];
			mCamMovementDataX[2] = (mCamMovementDataX[4] < mCamMovementDataX[5]) ? CAM_ACCEL : -CAM_ACCEL;
			mCamMovementDataX[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataX[7] = 0;
			int calculatedCamAccelX = CAM_ACCEL;
			if (m_heroCatchedMovingObjectId != -1)
			{
				calculatedCamAccelX = CAM_FOLLOW_ACCEL;
			}
			// The braking position lies between the start and the target, taken with ratio 75 of
			// the distance.
			mCamMovementDataX[8] = mCamMovementDataX[4] + Tools.getRatioValue((mCamMovementDataX[5] - mCamMovementDataX[4]), 75);
			// Speed already heading toward the target is kept. Otherwise the camera starts at
			// CAM_MIN_SPEED toward the target, never from 0.
			if ((mCamMovementDataX[4] < mCamMovementDataX[5] && mCamMovementDataX[1] > 0)
					|| (mCamMovementDataX[4] > mCamMovementDataX[5] && mCamMovementDataX[1] < 0))
				mCamMovementDataX[6] = mCamMovementDataX[1];
			else
				mCamMovementDataX[6] = mCamMovementDataX[1] = (mCamMovementDataX[4] < mCamMovementDataX[5]) ? CAM_MIN_SPEED
						: -CAM_MIN_SPEED;
		}
		movePoint(mCamMovementDataX, mCamMaxSpeed, CAM_MIN_SPEED);
		if (wantedCamY != mCamMovementDataY[5] || oldCamSpeed != mCamMaxSpeed)
		{
			mCamMovementDataY[5] = wantedCamY;
			mCamMovementDataY[4] = mCamMovementDataY[0];
			int calculatedCamAccelY = CAM_ACCEL;
			if (m_heroCatchedMovingObjectId != -1)
			{
				calculatedCamAccelY = CAM_FOLLOW_ACCEL;
			}
			mCamMovementDataY[2] = (mCamMovementDataY[4] < mCamMovementDataY[5]) ? calculatedCamAccelY : -calculatedCamAccelY;
			mCamMovementDataY[3] = Game.m_ptr.lastUpdateTime;
			mCamMovementDataY[7] = 0;
			mCamMovementDataY[8] = mCamMovementDataY[4]
					+ Tools.getRatioValue((mCamMovementDataY[5] - mCamMovementDataY[4]), 75);
			if ((mCamMovementDataY[4] < mCamMovementDataY[5] && mCamMovementDataY[1] > 0)
					|| (mCamMovementDataY[4] > mCamMovementDataY[5] && mCamMovementDataY[1] < 0))
				mCamMovementDataY[6] = mCamMovementDataY[1];
			else
				mCamMovementDataY[6] = mCamMovementDataY[1] = (mCamMovementDataY[4] < mCamMovementDataY[5]) ? CAM_MIN_SPEED
						: -CAM_MIN_SPEED;
		}
		movePoint(mCamMovementDataY, mCamMaxSpeed, CAM_MIN_SPEED);
		// The maximum speed is stored so the next call does not restart both axes again.
		if (oldCamSpeed != mCamMaxSpeed)
		{
			oldCamSpeed = mCamMaxSpeed;
		}
	}

	int GetShootBoundValue()
	{
		return 100;
	}

	// every enemy takes 25 ints in m_enemies; a slot whose type (index 0) is 0 is free
	int AddEnemy(int type, int heroRPosBornX, int heroRPosBornY, int initalTrend, int[] parseArg)
	{
		int retVal = -1;
		for (int i = 0; i != m_enemies.length / 25; ++i)
		{
			int idx = i * 25;
			if (m_enemies[idx + 0] == 0)
			{
				retVal = idx;
				m_enemies[idx + 0] = type;
				m_enemies[idx + 1] = 0;
				m_enemies[idx + 2] = Game.m_ptr.lastUpdateTime;
				m_enemies[idx + 3] = heroRPosBornX;
				m_enemies[idx + 4] = heroRPosBornY;
				m_enemies[idx + 5] = heroRPosBornX;
				m_enemies[idx + 6] = heroRPosBornY;
				m_enemies[idx + 7] = Game.m_ptr.lastUpdateTime;
				m_enemies[idx + 9] = 3;
				m_enemies[idx + 8] = 0;
				m_enemies[idx + 10] = Math.abs(random(0, 100));
				m_enemies[idx + 12] = Math.abs(random(0, 100));
				m_enemies[idx + 13] = 0;
				m_enemies[idx + 15] = initalTrend;
				m_enemies[idx + 11] = GetInitalEnemyHP(type);
				// These types get their Y positions from GetNearestNotFreePosY, which is given the
				// range from the spawn Y to 100 below it.
				if ((type == 1000 || type == 1005 || type == 1007 || type == 1011 || type == 1017))
				{
					m_enemies[idx + 4] = GetNearestNotFreePosY(heroRPosBornY, heroRPosBornY + 100, heroRPosBornX, false);
					m_enemies[idx + 6] = GetNearestNotFreePosY(heroRPosBornY, heroRPosBornY + 100, heroRPosBornX,
							false);
					m_enemies[idx + 1] = 1;
				}
				if (type == 1000 || type == 1005 || type == 1011 || type == 1017)
				{
					// Three or more arguments set state 38 and the trend: 0 when parseArg[2] is 0,
					// otherwise 1.
					if (parseArg != null && parseArg.length > 2)
					{
						m_enemies[idx + 1] = 38;
						if (parseArg[2] == 0)
						{
							m_enemies[idx + 15] = 0;
						}
						else
						{
							m_enemies[idx + 15] = 1;
						}
					}
				}
				if (type == 1004)
				{
					m_enemies[idx + 1] = 14;
				}
				if (type == 1002)
				{
					m_enemies[idx + 1] = 2;
				}
				if (type == 1020)
				{
					m_enemies[idx + 1] = 40;
				}
				if (type == 1006)
				{
					m_enemies[idx + 1] = 2;
					// parseArg must be non-null for types 1006 and 1009, because its length is
					// read without a null check.
					if (parseArg.length > 4)
					{
						m_enemies[idx + 21] = parseArg[2];
						m_enemies[idx + 22] = parseArg[3];
						m_enemies[idx + 23] = parseArg[4];
					}
				}
				if (type == 1009)
				{
					int curSpeed = 0;
					if (parseArg.length > 2)
						curSpeed = parseArg[2];
					int doFixRatio = 50;
					int modDY;
					// curSpeed 0..50 raises the offset linearly from 0 to ENEMY10_PLAZMA_MOVING_DY
					// (state 8). 50..100 lowers it back to 0 (state 9). With DY=40, both 25 and 75
					// give 20.
					if (curSpeed <= doFixRatio)
					{
						m_enemies[idx + 1] = 8;
						modDY = ((curSpeed * ENEMY10_PLAZMA_MOVING_DY) / doFixRatio);
					}
					else
					{
						m_enemies[idx + 1] = 9;
						modDY = (ENEMY10_PLAZMA_MOVING_DY - ((ENEMY10_PLAZMA_MOVING_DY * (curSpeed - doFixRatio)) / doFixRatio));
					}
					// The enemy starts raised by modDY. The unraised Y is kept in slot 21.
					m_enemies[idx + 4] = m_enemies[idx + 6] = heroRPosBornY - modDY;
					m_enemies[idx + 21] = heroRPosBornY;
					m_enemies[idx + 15] = 1;
				}
				return retVal;
			}
		}
		System.out.println("dedected no room for new enemy ");
		return retVal;
	}

	final int TELEKINES_COLLISION_DX;
	final int TELEKINES_COLLISION_DY;

	String GetAnimationForSwitchObjects(int type, int state, int idx)
	{
		if (type == 1)
		{
			// In state 1, the result is "12" when the hero's sensor box overlaps the switch, or
			// when telekinesis (m_state 15) overlaps it. Otherwise the result is "13".
			if (state == 1)
			{
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X, m_heroPosY + HERO_SENSOR_UP_OFFSET_Y,
						HERO_SENSOR_DOWN_OFFSET_X * 2, -HERO_SENSOR_UP_OFFSET_Y);
				Rect rTmp = new Rect(m_switchObjects[idx + 3] - SWITCHER_COLLISION_DX,
						m_switchObjects[idx + 4] - SWITCHER_COLLISION_DY, SWITCHER_COLLISION_DX * 2, SWITCHER_COLLISION_DY);
				if (rTmp.IfIntersect(rHeroTmp))
				{
					return "12";
				}
				else if (m_state == 15)
				{
					Rect rTelekinezTmp = new Rect(m_telekinesisPosX - TELEKINES_COLLISION_DX, m_telekinesisPosY
							- TELEKINES_COLLISION_DY, TELEKINES_COLLISION_DX * 2, TELEKINES_COLLISION_DY * 2);
					if (rTelekinezTmp.IfIntersect(rTmp))
					{
						return "12";
					}
				}
				return "13";
			}
			else if (state == 2)
			{
				return "14";
			}
			else if (state == 3)
			{
				return "13";
			}
		}
		return "no";
	}

	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;
	int ENEMY10_PLAZMA_MOVING_DY;
	int SWITCHER_COLLISION_DX;
	int SWITCHER_COLLISION_DY;
	int m_heroPosX, m_heroPosY;

	String GetAnimationForMovingObjects(int type, int state)
	{
		if (type == 1)
		{
			return "28";
		}
		else if ((type == 2) || (type == 3))
		{
			return (state == 3) ? "26" : "27";
		}
		else if (type == 6)
		{
			return (state == 3) ? "59" : "63";
		}
		else if ((type == 4) || (type == 5))
		{
			return "48";
		}
		return "no";
	}

	int	m_heroCatchedMovingObjectId;
	public int	m_state;
	private int	m_telekinesisPosX;
	private int	m_telekinesisPosY;

	/**
	 * Returns the animation id for the given enemy type and state, or "no" if there is none.
	 * @param type enemy type
	 * @param state enemy state
	 */
	String GetAnimationForEnemy(int type, int state)
	{
		if (type == 1000)
		{
			if (state == 1)
			{
				return "22";
			}
			else if (state == 3)
			{
				return "21";
			}
			else if (state == 18)
			{
				return "21";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "13";
			}
			else if (state == 17)
			{
				return "25";
			}
			else if (state == 38)
			{
				return "13";
			}
		}
		else if (type == 2021)
		{
			return "26";
		}
		else if (type == 1017)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 3 || state == 37)
			{
				return "14";
			}
			else if (state == 36)
			{
				return "15";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "13";
			}
			else if (state == 29)
			{
				return "16";
			}
			else if (state == 30)
			{
				return "17";
			}
			else if (state == 31)
			{
				return "17";
			}
			else if (state == 35)
			{
				return "19";
			}
			else if (state == 38)
			{
				return "10";
			}
		}
		else if (type == 1011)
		{
			if (state == 1)
			{
				return "22";
			}
			else if (state == 3)
			{
				return "21";
			}
			else if (state == 18)
			{
				return "29";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "12";
			}
			else if (state == 2)
			{
				return "13";
			}
			else if (state == 17)
			{
				return "25";
			}
			else if (state == 29)
			{
				return "26";
			}
			else if (state == 30)
			{
				return "27";
			}
			else if (state == 31)
			{
				return "28";
			}
			else if (state == 38)
			{
				return "15";
			}
		}
		else if (type == 1005)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 3)
			{
				return "15";
			}
			else if (state == 18)
			{
				return "15";
			}
			else if (state == 4)
			{
				return "18";
			}
			else if (state == 7)
			{
				return "13";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "17";
			}
			else if (state == 38)
			{
				return "10";
			}
		}
		else if (type == 2022)
		{
			if (state == 45)
			{
				return "10";
			}
			else if (state == 46)
			{
				return "10";
			}
			else if (state == 47)
			{
				return "11";
			}
			else if (state == 48)
			{
				return "13";
			}
			else if (state == 49)
			{
				return "14";
			}
		}
		else if (type == 1020)
		{
			if (state == 40 || state == 42 || state == 41 || state == 44)
			{
				return "10";
			}
		}
		else if (type == 1007)
		{
			if (state == 1)
			{
				return "11";
			}
			else if (state == 2)
			{
				return "10";
			}
			else if (state == 17)
			{
				return "15";
			}
			else if (state == 21)
			{
				return "18";
			}
			else if (state == 22)
			{
				return "13";
			}
			else if (state == 23)
			{
				return "14";
			}
			else if (state == 24)
			{
				return "11";
			}
			else if (state == 25)
			{
				return "16";
			}
			else if (state == 26)
			{
				return "15";
			}
			else if (state == 27)
			{
				return "15";
			}
			else if (state == 28)
			{
				return "15";
			}
		}
		else if (type == 1001)
		{
			if (state == 8 || state == 9)
			{
				return "10";
			}
			else if (state == 7)
			{
				return "11";
			}
		}
		else if (type == 1012)
		{
			if (state == 8 || state == 9)
			{
				return "10";
			}
			else if (state == 7)
			{
				return "11";
			}
			else if (state == 6)
			{
				return "14";
			}
			else if (state == 39)
			{
				return "20";
			}
		}
		else if (type == 1015)
		{
			if (state == 8 || state == 9 || state == 32 || state == 34)
			{
				return "15";
			}
			else if (state == 7 || state == 33)
			{
				return "16";
			}
			else if (state == 6)
			{
				return "17";
			}
			else if (state == 6)
			{
				return "17";
			}
			else if (state == 39)
			{
				return "21";
			}
		}
		else if (type == 1008)
		{
			return "58";
		}
		else if (type == 1010 || type == 1019)
		{
			return "35";
		}
		else if (type == 1002)
		{
			if (state == 2)
			{
				return "11";
			}
			else if (state == 10)
			{
				return "14";
			}
			else if (state == 11)
			{
				return "24";
			}
			else if (state == 12)
			{
				return "12";
			}
			else if (state == 13)
			{
				return "22";
			}
		}
		else if (type == 1003)
		{
			if (state == 14)
			{
				return "45";
			}
		}
		else if (type == 1004)
		{
			if (state == 14)
			{
				return "30";
			}
			else if (state == 15)
			{
				return "32";
			}
			else if (state == 16)
			{
				return "31";
			}
		}
		else if (type == 1009)
		{
			return "54";
		}
		else if (type == 1006)
		{
			if (state == 19)
			{
				return "21";
			}
			else if (state == 20)
			{
				return "20";
			}
		}
		return "no";
	}

	/**
	 * Returns the additional animation id for the enemy, or "no" if there is none.
	 * @param type enemy type
	 * @param state enemy state
	 */
	String GetAdditionalAnimationForEnemy(int type, int state)
	{
		if (type == 1000)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1005)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1011)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1017)
		{
			if (state == 4)
			{
				return "18";
			}
			else if (state == 5)
			{
				return "25";
			}
			else if (state == 6)
			{
				return "10";
			}
		}
		else if (type == 1003)
		{
			if (state == 14)
			{
				return "46";
			}
		}
		return "no";
	}

}
