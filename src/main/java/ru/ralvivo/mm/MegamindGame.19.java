package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame { 
	int ZONE_WEAPON_SLOW_LIFE_TIME = 7000;

	int WEAPON1_ENEGRY_COST_UPGRADE1 = 100;
	int WEAPON1_ENEGRY_COST_UPGRADE2 = 90;
	int WEAPON1_ENEGRY_COST_UPGRADE3 = 85;
	int WEAPON1_ENEGRY_COST_UPGRADE4 = 80;
	int WEAPON1_ENEGRY_COST_UPGRADE5 = 75;

	int WEAPON2_ENEGRY_COST_UPGRADE1 = 1000;
	int WEAPON2_ENEGRY_COST_UPGRADE2 = 700;
	int WEAPON2_ENEGRY_COST_UPGRADE3 = 600;
	int WEAPON2_ENEGRY_COST_UPGRADE4 = 500;
	int WEAPON2_ENEGRY_COST_UPGRADE5 = 400;

	int WEAPON3_ENEGRY_COST_UPGRADE1 = 100;
	int WEAPON3_ENEGRY_COST_UPGRADE2 = 90;
	int WEAPON3_ENEGRY_COST_UPGRADE3 = 85;
	int WEAPON3_ENEGRY_COST_UPGRADE4 = 80;
	int WEAPON3_ENEGRY_COST_UPGRADE5 = 75;

	int WEAPON4_ENEGRY_COST_UPGRADE1 = 1000;
	int WEAPON4_ENEGRY_COST_UPGRADE2 = 700;
	int WEAPON4_ENEGRY_COST_UPGRADE3 = 600;
	int WEAPON4_ENEGRY_COST_UPGRADE4 = 500;
	int WEAPON4_ENEGRY_COST_UPGRADE5 = 450;

	int WEAPON5_ENEGRY_COST_UPGRADE1 = 100;
	int WEAPON5_ENEGRY_COST_UPGRADE2 = 90;
	int WEAPON5_ENEGRY_COST_UPGRADE3 = 85;
	int WEAPON5_ENEGRY_COST_UPGRADE4 = 80;
	int WEAPON5_ENEGRY_COST_UPGRADE5 = 75;

	int WEAPON1_DAMAGE_UPGRADE1 = 15;
	int WEAPON1_DAMAGE_UPGRADE2 = 20;
	int WEAPON1_DAMAGE_UPGRADE3 = 30;
	int WEAPON1_DAMAGE_UPGRADE4 = 40;
	int WEAPON1_DAMAGE_UPGRADE5 = 50;

	int WEAPON3_DAMAGE_UPGRADE1 = 15;
	int WEAPON3_DAMAGE_UPGRADE2 = 30;
	int WEAPON3_DAMAGE_UPGRADE3 = 45;
	int WEAPON3_DAMAGE_UPGRADE4 = 60;
	int WEAPON3_DAMAGE_UPGRADE5 = 75;

	/**
	 * Weapon type n reads the WEAPONn+1 fields, and upgrade level n picks UPGRADEn+1. A type
	 * outside 0..5 or a level outside 0..4 leaves the cost at 0.
	 */
	public int GetEnergyCostForWeapon(int weaponType) {
		int retVal = 0;
		if (weaponType == 0) {
			switch (getWeaponUpgradeLevel(0)) {
				case 0:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON1_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 1) {
			switch (getWeaponUpgradeLevel(1)) {
				case 0:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON2_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 2) {
			switch (getWeaponUpgradeLevel(2)) {
				case 0:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON3_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 3) {
			switch (getWeaponUpgradeLevel(3)) {
				case 0:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON4_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 4) {
			switch (getWeaponUpgradeLevel(4)) {
				case 0:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE1;
					break;
				case 1:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE2;
					break;
				case 2:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE3;
					break;
				case 3:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE4;
					break;
				case 4:
					retVal = WEAPON5_ENEGRY_COST_UPGRADE5;
					break;
			}
		} else if (weaponType == 5) {
			// Type 5 has no upgrade switch, so it always costs the level-0 price of the WEAPON5
			// fields, 100.
			retVal = WEAPON5_ENEGRY_COST_UPGRADE1;
		}

		return retVal;
	}

	public int GetSlowZoneLifeTime() {
		int retVal = ZONE_WEAPON_SLOW_LIFE_TIME;

		// The lifetime follows the upgrade level of weapon 0 and adds 2000 per level, from 7000 at
		// level 0 to 15000 at level 4. Any other level keeps the base 7000.
		switch (getWeaponUpgradeLevel(0)) {
			case 0:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME;
				break;
			case 1:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 2000;
				break;
			case 2:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 4000;
				break;
			case 3:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 6000;
				break;
			case 4:
				retVal = ZONE_WEAPON_SLOW_LIFE_TIME + 8000;
				break;
		}

		return retVal;
	}

	// Damage as a percentage of the base damage of 15
	public int GetDamageForWeapon(int weaponType) {
		// Only types 0 and 2 scale with upgrades. Other types, and levels outside 0..4, stay at
		// 100, the unscaled damage.
		int retVal = 100;

		if (weaponType == 0) {
			switch (getWeaponUpgradeLevel(0)) {
				case 0:
					retVal = WEAPON1_DAMAGE_UPGRADE1 * 100 / 15;
					break;
				case 1:
					// Integer division truncates, so 20 * 100 / 15 gives 133, not 133.33. Level 4
					// gives 50 * 100 / 15 = 333.
					retVal = WEAPON1_DAMAGE_UPGRADE2 * 100 / 15;
					break;
				case 2:
					retVal = WEAPON1_DAMAGE_UPGRADE3 * 100 / 15;
					break;
				case 3:
					retVal = WEAPON1_DAMAGE_UPGRADE4 * 100 / 15;
					break;
				case 4:
					retVal = WEAPON1_DAMAGE_UPGRADE5 * 100 / 15;
					break;
			}
		} else if (weaponType == 2) {
			switch (getWeaponUpgradeLevel(2)) {
				case 0:
					// Weapon 2 grows in steps of 15, so its levels give exact multiples: 100, 200,
					// 300, 400, 500.
					retVal = WEAPON3_DAMAGE_UPGRADE1 * 100 / 15;
					break;
				case 1:
					retVal = WEAPON3_DAMAGE_UPGRADE2 * 100 / 15;
					break;
				case 2:
					retVal = WEAPON3_DAMAGE_UPGRADE3 * 100 / 15;
					break;
				case 3:
					retVal = WEAPON3_DAMAGE_UPGRADE4 * 100 / 15;
					break;
				case 4:
					retVal = WEAPON3_DAMAGE_UPGRADE5 * 100 / 15;
					break;
			}
		}

		return retVal;
	}

	
}
