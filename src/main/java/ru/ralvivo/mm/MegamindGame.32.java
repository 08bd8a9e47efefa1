package ru.ralvivo.mm;

/**
 * Each enemy is a run of ints in m_enemies starting at ptrEnemy. Slot 0 is the type, and 0 frees
 * the record. Slot 1 is the state and slot 2 the time it was entered. Slots 3/4 are a movement
 * origin and 5/6 the current position. Slot 7 is the last update time and slot 8 the last shot
 * time. Slot 13 is the fired flag, 14 the state to resume after a shot and 15 the facing. Slots
 * 16, 17 and 18 are the path, its duration and the position along it.
 */
public class MegamindGame implements IMegaMindGame
{

    long ENEMY2_SHOOT_RELAX_TIME = 4000L;
    long ENEMY2_SHOOT_BULLET_TIME = 500L;
    long ENEMY13_SHOOT_RELAX_TIME = 2000L;
    long ENEMY13_SHOOT_BULLET_TIME = 200L;
    long ENEMY15_SPEED = 4500L;
    int HERO_SENSOR_UP_OFFSET_Y;
    int ENEMY5_COLLISION_DX;
    int ENEMY5_COLLISION_DY;
    int ENEMY9_SAW_COLLISION_DX;
    int ENEMY9_SAW_COLLISION_DY;
    int ENEMY13_SHOT_AREA_X_MIN;
    int ENEMY13_SHOT_AREA_X_MAX;
    int ENEMY15_ACTIVATION_AREA;
    int ENEMY15_BOUND_DX;
    int ENEMY15_COLLISION_DX;
    int ENEMY15_COLLISION_DY;
    int m_heroState;
    int m_heroPosX;
    int m_heroPosY;
    private Object m_LevelPassMap[];
    private int m_enemies[];
    private int m_enemyBullets[];

    void UpdateEnemyType9_saw(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        // A gap over 500 ticks re-enters the current state and skips this frame, instead of
        // applying the whole gap as one step along the path. This also caps stateTimeLast*10000
        // well inside int range.
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            // path position is kept in the range 0..10000
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            // Reaching either end reverses direction, so the enemy travels back and forth along
            // its path.
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            // Converts the 0..10000 fraction back to path time. Slot 17 * 10000 must fit in an
            // int, so durations must stay below about 214748.
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
        }
        rHeroTmp = GetHeroCollisionRect();
        rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY9_SAW_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY9_SAW_COLLISION_DY, ENEMY9_SAW_COLLISION_DX * 2, ENEMY9_SAW_COLLISION_DY);
        // The saw never dies. It deals damage on every frame of contact unless the hero is
        // invulnerable.
        if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            OnHeroHitBullet(5);
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

    void UpdateEnemyType16_kamikaze_respawn(int ptrEnemy)
    {
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 23];
        // For this type, slot 21 is the spawn interval, slot 22 the most live 1015 enemies allowed
        // in the area and slot 23 the last spawn time. Slot 11 counts the spawns left; at 0
        // nothing more appears.
        if(stateTimeLast <= m_enemies[ptrEnemy + 21] || m_enemies[ptrEnemy + 11] <= 0)
            return;
        int pos1[] = new int[2];
        int pos2[] = new int[2];
        int dir[] = new int[1];
        path_GetPos(m_enemies[ptrEnemy + 16], 0, pos1, dir);
        // Samples the path at time 0 and at a very large time to get its two ends, then orders
        // them so x1 <= x2.
        path_GetPos(m_enemies[ptrEnemy + 16], 10000000, pos2, dir);
        int x1 = pos1[0];
        int x2 = pos2[0];
        if(x1 > x2)
        {
            x1 = pos2[0];
            x2 = pos1[0];
        }
        int yTop = pos1[1] - IScreen.SCREEN_HEIGHT2;
        int yBase = pos1[1];
        // Counts 1015 enemies horizontally between the path ends and vertically from half a screen
        // above the start to a screen below it.
        int enemyCount = GetEnemyCount(x1, x2, yTop, IScreen.SCREEN_HEIGHT + yBase, 1015);
        if(enemyCount < m_enemies[ptrEnemy + 22])
        {
            m_enemies[ptrEnemy + 23] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 11] = m_enemies[ptrEnemy + 11] - 1;
            AddEnemyWithPathExistPath(1015, m_enemies[ptrEnemy + 16]);
        }
    }

    void UpdateEnemyType15_kamikaze(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            // Facing follows the path direction and is inverted while travelling backwards in
            // state 9.
            if(dir[0] > 90 && dir[0] < 270)
                m_enemies[ptrEnemy + 15] = state != 8 ? 0 : 1;
            else
                m_enemies[ptrEnemy + 15] = state != 8 ? 1 : 0;
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            int hero_enemy_dx = m_heroPosX - m_enemies[ptrEnemy + 5];
            int hero_enemy_dy = m_heroPosY - m_enemies[ptrEnemy + 6];
            // hero close and below: start diving towards him
            if(hero_enemy_dx * hero_enemy_dx + hero_enemy_dy * hero_enemy_dy < ENEMY15_ACTIVATION_AREA * ENEMY15_ACTIVATION_AREA && hero_enemy_dy > 0)
            {
                // Slot 21 holds the height at which the dive stops. It is fixed when the dive
                // starts and does not track the hero afterwards.
                m_enemies[ptrEnemy + 21] = m_heroPosY + HERO_SENSOR_UP_OFFSET_Y;
                if(m_heroPosX < m_enemies[ptrEnemy + 5])
                    m_enemies[ptrEnemy + 15] = 0;
                else
                    m_enemies[ptrEnemy + 15] = 1;
                ChangeEnemyState(ptrEnemy, 32);
            }
        } else
        if(state == 32)
        {
            // Dive speed is ENEMY15_SPEED per 100000 ticks, measured from the origin in slot 4.
            // For example, 4500*1000/100000 = 45 units after 1000 ticks. The long arithmetic keeps
            // the product from overflowing.
            int tmpNewPostY = m_enemies[ptrEnemy + 4] + (int)((ENEMY15_SPEED * stateTime) / 100000L);
            if(tmpNewPostY > m_enemies[ptrEnemy + 21])
            {
                // Clamps to the stop height so the enemy never overshoots it.
                m_enemies[ptrEnemy + 6] = m_enemies[ptrEnemy + 21];
                ChangeEnemyState(ptrEnemy, 33);
            } else
            {
                m_enemies[ptrEnemy + 6] = tmpNewPostY;
            }
            if(m_heroPosX < m_enemies[ptrEnemy + 5])
                m_enemies[ptrEnemy + 15] = 0;
            else
                m_enemies[ptrEnemy + 15] = 1;
        } else
        if(state == 33)
        {
            // The run after the dive keeps the facing left at the end of state 32, moving from
            // slot 3 at the dive speed.
            int tmpNewPostX;
            if(m_enemies[ptrEnemy + 15] == 0)
                tmpNewPostX = m_enemies[ptrEnemy + 3] - (int)((ENEMY15_SPEED * stateTime) / 100000L);
            else
                tmpNewPostX = m_enemies[ptrEnemy + 3] + (int)((ENEMY15_SPEED * stateTime) / 100000L);
            m_enemies[ptrEnemy + 5] = tmpNewPostX;
        } else
        if(enemyState == 6)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animDeathLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animDeathLenght)
            {
                // Frees the record once the death animation has played. The return leaves slot 7
                // untouched.
                m_enemies[ptrEnemy + 0] = 0;
                return;
            }
        } else
        if(enemyState == 39)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animAppearLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animAppearLenght)
                ChangeEnemyState(ptrEnemy, 8);
        }
        rHeroTmp = GetHeroCollisionRect();
        if(enemyState != 6)
        {
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY15_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY15_COLLISION_DY, ENEMY15_COLLISION_DX * 2, ENEMY15_COLLISION_DY * 2);
            // Touching the hero hurts him and kills the kamikaze in the same frame.
            if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp))
            {
                OnHeroHitBullet(2006);
                ChangeEnemyState(ptrEnemy, 6);
            }
            // In hero states 60 and 59, contact kills the kamikaze even while the hero is
            // invulnerable.
            if((m_heroState == 60 || m_heroState == 59) && rEnemyTmp.IfIntersect(rHeroTmp))
                ChangeEnemyState(ptrEnemy, 6);
        }
        if(enemyState != 6)
        {
            // Probes ENEMY15_BOUND_DX ahead in the facing direction. Any non-zero passability
            // there kills the enemy.
            int boundWalkValue = ENEMY15_BOUND_DX;
            if(m_enemies[ptrEnemy + 15] == 0)
                boundWalkValue = -ENEMY15_BOUND_DX;
            if(getPassabilityCollision(m_enemies[ptrEnemy + 5] + boundWalkValue, m_enemies[ptrEnemy + 6], m_LevelPassMap, 0, 0, false, true, false) != 0)
                ChangeEnemyState(ptrEnemy, 6);
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

    void UpdateEnemyType13_fly(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            if(dir[0] > 90 && dir[0] < 270)
                m_enemies[ptrEnemy + 15] = state != 8 ? 0 : 1;
            else
                m_enemies[ptrEnemy + 15] = state != 8 ? 1 : 0;
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            int hero_enemy_dx = m_heroPosX - m_enemies[ptrEnemy + 5];
            int hero_enemy_dy = m_heroPosY - m_enemies[ptrEnemy + 6];
            // shoot only when facing the hero and he is within the horizontal shot range
            boolean ifShootTmp = false;
            // The enemy must face the hero (facing 1 for a hero to the right, 0 for one to the
            // left). The hero must also be between the min and max horizontal range and less than
            // a screen height below.
            if(hero_enemy_dx > 0 && m_enemies[ptrEnemy + 15] == 1 && Math.abs(hero_enemy_dx) > ENEMY13_SHOT_AREA_X_MIN && Math.abs(hero_enemy_dx) < ENEMY13_SHOT_AREA_X_MAX && hero_enemy_dy < IScreen.SCREEN_HEIGHT)
                ifShootTmp = true;
            if(hero_enemy_dx < 0 && m_enemies[ptrEnemy + 15] == 0 && Math.abs(hero_enemy_dx) > ENEMY13_SHOT_AREA_X_MIN && Math.abs(hero_enemy_dx) < ENEMY13_SHOT_AREA_X_MAX && hero_enemy_dy < IScreen.SCREEN_HEIGHT)
                ifShootTmp = true;
            int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 8];
            // Slot 8 is the last shot time, so shots are at least ENEMY13_SHOOT_RELAX_TIME apart.
            if(dtShoot > ENEMY13_SHOOT_RELAX_TIME && ifShootTmp)
            {
                m_enemies[ptrEnemy + 8] = Game.m_ptr.lastUpdateTime;
                ChangeEnemyState(ptrEnemy, 7);
            }
        } else
        if(state == 7)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int animShootLenght = shootAnim.getDur();
            // Fires one bullet per shot. The release comes at ENEMY13_SHOOT_BULLET_TIME or at the
            // animation end, whichever passes first, and slot 13 blocks repeats while it is 1.
            if(m_enemies[ptrEnemy + 13] == 0 && (stateTime > ENEMY13_SHOOT_BULLET_TIME || stateTime > animShootLenght))
            {
                // The muzzle locator is mirrored for facing 0, and the angle is set to match that
                // facing.
                int xOffset = Anm.getLocatorX(shootAnim, "FAER");
                int yOffset = Anm.getLocatorY(shootAnim, "FAER");
                int xPos = m_enemies[ptrEnemy + 5];
                if(m_enemies[ptrEnemy + 15] == 0)
                    xOffset = -xOffset;
                int yPos = m_enemies[ptrEnemy + 6];
                int angle = 315;
                if(m_enemies[ptrEnemy + 15] == 0)
                    angle = 225;
                AddBullet(2005, xOffset + xPos, yOffset + yPos, angle, m_enemyBullets);
                m_enemies[ptrEnemy + 13] = 1;
            }
            if(stateTime > animShootLenght)
                ChangeEnemyState(ptrEnemy, m_enemies[ptrEnemy + 14]);
        } else
        if(enemyState == 6)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animDeathLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animDeathLenght)
                m_enemies[ptrEnemy + 0] = 0;
        } else
        if(enemyState == 39)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            int animAppearLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState)).getDur();
            if(stateTime > animAppearLenght)
                ChangeEnemyState(ptrEnemy, 8);
        }
        rHeroTmp = GetHeroCollisionRect();
        if(enemyState != 6)
        {
            // This type uses the ENEMY15 hit box.
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY15_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY15_COLLISION_DY, ENEMY15_COLLISION_DX * 2, ENEMY15_COLLISION_DY * 2);
            if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp))
            {
                OnHeroHitBullet(2006);
                ChangeEnemyState(ptrEnemy, 6);
            }
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

    void UpdateEnemyType2_barrel(int ptrEnemy)
    {
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(stateTimeLast > 500)
        {
            ChangeEnemyState(ptrEnemy, enemyState);
            return;
        }
        if(state == 8 || state == 9)
        {
            int pathDelta = (stateTimeLast * 10000) / m_enemies[ptrEnemy + 17];
            int currPathPos = m_enemies[ptrEnemy + 18];
            if(state == 8)
                currPathPos += pathDelta;
            if(state == 9)
                currPathPos -= pathDelta;
            if(currPathPos > 10000)
            {
                ChangeEnemyState(ptrEnemy, 9);
                currPathPos = 10000;
            }
            if(currPathPos < 0)
            {
                ChangeEnemyState(ptrEnemy, 8);
                currPathPos = 0;
            }
            m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
            m_enemies[ptrEnemy + 18] = currPathPos;
            int currTimeForPath = (m_enemies[ptrEnemy + 17] * currPathPos) / 10000;
            int pos[] = new int[2];
            int dir[] = new int[1];
            path_GetPos(m_enemies[ptrEnemy + 16], currTimeForPath, pos, dir);
            m_enemies[ptrEnemy + 5] = pos[0];
            m_enemies[ptrEnemy + 6] = pos[1];
            // Unlike the other types, this difference is enemy minus hero. The hero_enemy_dy < 0
            // test below therefore needs the enemy's y to be smaller than the hero's.
            int hero_enemy_dx = m_enemies[ptrEnemy + 5] - m_heroPosX;
            int hero_enemy_dy = m_enemies[ptrEnemy + 6] - m_heroPosY;
            int dtShoot = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 8];
            // Shooting also requires slot 12 to be below GetShootBoundValue and
            // ENEMY2_SHOOT_RELAX_TIME to have passed. The hero must be within one screen width and
            // two screen heights.
            if(m_enemies[ptrEnemy + 12] < GetShootBoundValue() && dtShoot > ENEMY2_SHOOT_RELAX_TIME && Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH && Math.abs(hero_enemy_dy) < IScreen.SCREEN_HEIGHT * 2 && hero_enemy_dy < 0)
            {
                m_enemies[ptrEnemy + 8] = Game.m_ptr.lastUpdateTime;
                ChangeEnemyState(ptrEnemy, 7);
            }
        } else
        if(state == 7)
        {
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm shootAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int animShootLenght = shootAnim.getDur();
            if(stateTime > animShootLenght)
                ChangeEnemyState(ptrEnemy, m_enemies[ptrEnemy + 14]);
            if(m_enemies[ptrEnemy + 13] == 0 && stateTime > ENEMY2_SHOOT_BULLET_TIME)
            {
                int xOffset = Anm.getLocatorX(shootAnim, "D");
                int yOffset = Anm.getLocatorY(shootAnim, "D");
                int xPos = m_enemies[ptrEnemy + 5];
                int yPos = m_enemies[ptrEnemy + 6];
                int angle = 270;
                // The barrel fires straight at angle 270 from locator "D", once per shot, as
                // guarded by slot 13.
                AddBullet(4, xOffset + xPos, yOffset + yPos, angle, m_enemyBullets);
                m_enemies[ptrEnemy + 13] = 1;
            }
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

    /**
     * The mine never moves and ignores the 500-tick gap rule.
     */
    void UpdateEnemyType5_mine_electro(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int state = enemyState;
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        int stateTimeLast = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 7];
        if(state == 14)
        {
            rHeroTmp = GetHeroCollisionRect();
            rEnemyTmp = new Rect(m_enemies[ptrEnemy + 5] - ENEMY5_COLLISION_DX, m_enemies[ptrEnemy + 6] - ENEMY5_COLLISION_DY, ENEMY5_COLLISION_DX * 2, ENEMY5_COLLISION_DY * 2);
            // The mine only reacts while the hero is in states 11, 10, 37 or 36.
            if((m_heroState == 11 || m_heroState == 10 || m_heroState == 37 || m_heroState == 36) && rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            {
                ChangeEnemyState(ptrEnemy, 16);
                OnHeroHitBullet(102);
            }
        } else
        if(state == 16)
        {
            stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
            String anmFileName = GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]);
            Anm kickAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
            int kickShootLenght = kickAnim.getDur();
            // After the kick animation the mine re-arms in state 14.
            if(stateTime > kickShootLenght)
                ChangeEnemyState(ptrEnemy, 14);
        }
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }

    void UpdateEnemyType21_runningExplosion(int ptrEnemy)
    {
        Rect rHeroTmp = null;
        Rect rEnemyTmp = null;
        int enemyState = m_enemies[ptrEnemy + 1];
        int stateTime = Game.m_ptr.lastUpdateTime - m_enemies[ptrEnemy + 2];
        rHeroTmp = GetHeroCollisionRect();
        Anm currentMovieAnim = Anm.get(GetEnemyFileAnimationName(m_enemies[ptrEnemy + 0]), GetAnimationForEnemy(m_enemies[ptrEnemy + 0], enemyState));
        // The explosion follows track "D" of its animation over time, and its hit box moves with
        // it.
        int xCenter = Anm.getTrackPos(currentMovieAnim, true, stateTime, "D", true);
        int yCenter = Anm.getTrackPos(currentMovieAnim, false, stateTime, "D", true);
        int xPos = m_enemies[ptrEnemy + 5] + xCenter;
        // Here facing 1 mirrors the track.
        if(m_enemies[ptrEnemy + 15] == 1)
            xPos = m_enemies[ptrEnemy + 5] - xCenter;
        int yPos = m_enemies[ptrEnemy + 6] + yCenter;
        rEnemyTmp = new Rect(xPos - ENEMY5_COLLISION_DX, yPos - ENEMY5_COLLISION_DY, ENEMY5_COLLISION_DX * 2, ENEMY5_COLLISION_DY * 2);
        if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable())
            OnHeroHitBullet(2);
        // The record is freed after one play of the animation.
        if(stateTime > currentMovieAnim.getDur())
            m_enemies[ptrEnemy + 0] = 0;
        m_enemies[ptrEnemy + 7] = Game.m_ptr.lastUpdateTime;
    }
}
