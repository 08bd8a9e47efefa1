package ru.ralvivo.mm;

import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame {
	private int m_trainSightPosX;
	private int m_trainSightPosY;

	Hashtable m_currLevelGeomData;
	public int m_hardLevel;
	public int m_scoreOnLevel;

	int TRAIN_SHELLHOLE_COLLISION_DX;
	int TRAIN_SHELLHOLE_COLLISION_DY;

	int TRAIN_ITEM_TYPE1_1_COLLISION_DX;
	int TRAIN_ITEM_TYPE1_1_COLLISION_DY;

	int TRAIN_ITEM_TYPE1_2_COLLISION_DX;
	int TRAIN_ITEM_TYPE1_2_COLLISION_DY;

	int TRAIN_ITEM_TYPE1_3_COLLISION_DX;
	int TRAIN_ITEM_TYPE1_3_COLLISION_DY;

	int BOSS3_BULLET_COLLISION_DX;
	int BOSS3_BULLET_COLLISION_DY;

	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX;
	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY;

	int BOSS3_COLLISION_DX;
	int BOSS3_COLLISION_DY;

	private int m_trainMiniGameState;
	private int[] m_train1ItemsStates;
	private int[] m_train1ItemsTypes;
	private String[] m_train1ItemsLocatorNames;
	private String[] m_train2EnergyItemsLocatorNames;
	private String[] m_train3EnergyItemsLocatorNames;
	private int[] m_train1ItemsLocatorPositions;
	private int[] m_train2ShellHoleStates;

	private int[] m_train2ShellHoleLocatorPositions;

	private int[] m_train2EnergyItemsLocatorPositions;
	private int[] m_train3EnergyItemsLocatorPositions;
	private int[] m_train2ItemsStates;
	private int[] m_train2ItemsLife;
	private int[] m_train3ItemsStates;
	private int[] m_train3ItemsLife;
	private int m_train3BossLife;
	private int[] m_train2GunWorldPosX;
	private int[] m_train2GunWorldPosY;
	private int[] m_train3GunWorldPosX;
	private int[] m_train3GunWorldPosY;
	private int[] m_enemyBullets;

	private int m_boss3WorldPosX;
	private int m_boss3WorldPosY;

	/**
	 * Tests one shot at the sight point against targets of the current mini-game state; states
	 * other than 0, 2, 4 and 5 do nothing.
	 */
	void OnTrainMiniGameShoot() {
		if (m_trainMiniGameState == 0) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN1");
			int xTrain1 = arrayFig[1];
			int yTrain1 = arrayFig[2];
			Anm.get("train.anm3", "12");
			for (int i = 0; i != m_train1ItemsTypes.length; i++) {
				String s = m_train1ItemsLocatorNames[i];
				int xPos = m_train1ItemsLocatorPositions[i * 2];
				int yPos = m_train1ItemsLocatorPositions[i * 2 + 1];
				int state = m_train1ItemsStates[i];
				int type = m_train1ItemsTypes[i];
				// This box height is DY, not DY * 2 as in the other boxes, so it reaches only from
				// DY above the locator down to the locator itself. Types 1 and 2 replace it with
				// their own sizes below.
				Rect collRect = new Rect(xTrain1 + xPos
						- TRAIN_ITEM_TYPE1_1_COLLISION_DX, yTrain1 + yPos
						- TRAIN_ITEM_TYPE1_1_COLLISION_DY,
						TRAIN_ITEM_TYPE1_1_COLLISION_DX * 2,
						TRAIN_ITEM_TYPE1_1_COLLISION_DY);
				if (type == 1) {
					collRect = new Rect(xTrain1 + xPos
							- TRAIN_ITEM_TYPE1_2_COLLISION_DX, yTrain1 + yPos
							- TRAIN_ITEM_TYPE1_2_COLLISION_DY,
							TRAIN_ITEM_TYPE1_2_COLLISION_DX * 2,
							TRAIN_ITEM_TYPE1_2_COLLISION_DY);
				}
				if (type == 2) {
					collRect = new Rect(xTrain1 + xPos
							- TRAIN_ITEM_TYPE1_3_COLLISION_DX, yTrain1 + yPos
							- TRAIN_ITEM_TYPE1_3_COLLISION_DY,
							TRAIN_ITEM_TYPE1_3_COLLISION_DX * 2,
							TRAIN_ITEM_TYPE1_3_COLLISION_DY);
				}
				// Only state 0 items score; setting state 1 keeps a second shot from scoring them
				// again.
				if (state == 0) {
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train1ItemsStates[i] = 1;
						AddEffect(10, xTrain1 + xPos, yTrain1 + yPos
								- TRAIN_ITEM_TYPE1_2_COLLISION_DY / 2);
						SetCameraEffectAnimation();
						// Levels 0, 1 and 2 give 10, 50 and 100 points; any other level keeps
						// effect 15 and adds nothing.
						int effectID = 15;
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
						AddEffect(effectID, xTrain1 + xPos, yTrain1 + yPos
								- TRAIN_ITEM_TYPE1_2_COLLISION_DY / 2);
					}
				}
			}
		}
		if (m_trainMiniGameState == 2) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN2");
			int xTrain2 = arrayFig[1];
			int yTrain2 = arrayFig[2];
			Anm.get("train.anm3", "10");
			// Shell holes and energy items are both checked, so one shot can hit several targets.
			for (int i = 0; i != m_train2ShellHoleStates.length; i++) {
				int xPos = m_train2ShellHoleLocatorPositions[i * 2];
				int yPos = m_train2ShellHoleLocatorPositions[i * 2 + 1];
				int state = m_train2ShellHoleStates[i];
				Rect collRect = new Rect(xTrain2 + xPos
						- TRAIN_SHELLHOLE_COLLISION_DX, yTrain2 + yPos
						- TRAIN_SHELLHOLE_COLLISION_DY,
						TRAIN_SHELLHOLE_COLLISION_DX * 2,
						TRAIN_SHELLHOLE_COLLISION_DY * 2);
				if (state == 0) {
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train2ShellHoleStates[i] = 1;
						AddEffect(9, xTrain2 + xPos, yTrain2 + yPos);
						SetCameraEffectAnimation();
					}
				}
			}
			// The bound is the names array, but states, life, positions and gun arrays are indexed
			// with the same i, so each must be at least that long (positions twice).
			for (int i = 0; i != m_train2EnergyItemsLocatorNames.length; i++) {
				int xEnergyPos = m_train2EnergyItemsLocatorPositions[i * 2];
				int yEnergyPos = m_train2EnergyItemsLocatorPositions[i * 2 + 1];
				int state = m_train2ItemsStates[i];
				if (state == 5) {
					// Unlike the other boxes, this one starts at the locator rather than being
					// centred on it.
					Rect collRect = new Rect(xEnergyPos + xTrain2, yTrain2
							+ yEnergyPos,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						// Life is decremented before the check, so an item with life N falls on
						// the (N+1)th hit. For example, life 2 goes to 1, then 0, then -1, and the
						// third hit sets state 2.
						m_train2ItemsLife[i]--;
						if (m_train2ItemsLife[i] < 0) {
							m_train2ItemsStates[i] = 2;
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
							AddEffect(10, m_train2GunWorldPosX[i],
									m_train2GunWorldPosY[i]);
							AddEffect(4, m_train2GunWorldPosX[i],
									m_train2GunWorldPosY[i]);
						} else {
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
						}
					}
				}
			}
		}
		if (m_trainMiniGameState == 4) {
			int[] arrayFig = (int[]) m_currLevelGeomData.get("TRAIN3");
			int xTrain3 = arrayFig[1];
			int yTrain3 = arrayFig[2];
			Anm.get("train.anm3", "11");
			for (int i = 0; i != m_train3EnergyItemsLocatorNames.length; i++) {
				int xEnergyPos = m_train3EnergyItemsLocatorPositions[i * 2];
				int yEnergyPos = m_train3EnergyItemsLocatorPositions[i * 2 + 1];
				int state = m_train3ItemsStates[i];
				if (state == 5) {
					Rect collRect = new Rect(xEnergyPos + xTrain3, yTrain3
							+ yEnergyPos,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,
							BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						m_train3ItemsLife[i]--;
						if (m_train3ItemsLife[i] < 0) {
							m_train3ItemsStates[i] = 2;
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
							// Here only effect 10 is added at the gun, not effect 4 as on train 2.
							AddEffect(10, m_train3GunWorldPosX[i],
									m_train3GunWorldPosY[i]);
						} else {
							AddEffect(9, m_trainSightPosX, m_trainSightPosY);
							SetCameraEffectAnimation();
						}
					}
				}
			}
		}
		if (m_trainMiniGameState == 5) {
			// each enemy bullet takes 9 ints: type first, world position at 7 and 8
			for (int i = 0; i != m_enemyBullets.length / 9; i++) {
				int offset = i * 9;
				int type = m_enemyBullets[offset];
				int xPos = m_enemyBullets[offset + 7];
				int yPos = m_enemyBullets[offset + 8];
				if (type == 2010) {
					Rect collRect = new Rect(xPos - BOSS3_BULLET_COLLISION_DX,
							yPos - BOSS3_BULLET_COLLISION_DY,
							BOSS3_BULLET_COLLISION_DX * 2,
							BOSS3_BULLET_COLLISION_DY * 2);
					if (collRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
						// Zeroing the type stops this bullet matching 2010 again, so it can be
						// destroyed only once.
						m_enemyBullets[offset] = 0;
						AddEffect(9, m_trainSightPosX, m_trainSightPosY);
					}
				}
			}
			int xPos = m_boss3WorldPosX;
			int yPos = m_boss3WorldPosY;
			Rect collEnemyRect = new Rect(xPos - BOSS3_COLLISION_DX, yPos
					- BOSS3_COLLISION_DY, BOSS3_COLLISION_DX * 2,
					BOSS3_COLLISION_DY * 2);
			if (collEnemyRect.IfPointInside(m_trainSightPosX, m_trainSightPosY)) {
				// Each hit takes 5, clamped to 0..100, so a full 100 falls in 20 hits. Later hits
				// still play effects but leave life at 0.
				m_train3BossLife -= 5;
				m_train3BossLife = Tools.clampInt(m_train3BossLife, 0, 100);
				AddEffect(9, m_trainSightPosX, m_trainSightPosY);
				SetCameraEffectAnimation();
			}
		}
	}

}
