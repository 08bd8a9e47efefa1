package ru.ralvivo.mm;

/**
 * Enemies live in the flat int array m_enemies, one record per offset. Slots used here: +0 type (0
 * frees the cell), +1 state, +2 state start time, +3/+4 anchor position, +5/+6 current position,
 * +7 last update time, +8 last shot time, +13 bullet-fired flag, +15 direction (0 left, 1 right),
 * +16..+18 path data, +21..+23 per-type parameters.
 */
public class MegamindGame implements IMegaMindGame {
    private Object[] m_LevelPassMap;
    private int[] m_enemies;
    private int[] m_enemyBullets;

	/**
	 * Moved distance is SPEED*dt/100000 in long arithmetic, so a dt of 1000 moves 3500*1000/100000
	 * = 35 px.
	 */
	long ENEMY1_SPEED = 3500; //px in sec = 100.000 in enemy.game-time
	/**
	 * The shot leaves 850 into the shoot state, which at speed 3500 is 850*3500/100000 = 29 px of
	 * walk time.
	 */
	long ENEMY1_SHOOT_BULLET_TIME = (long)(850); //time * ENEMY1_SPEED/100000  --> px on screen

    long ENEMY10_SPEED = 3500;

    long ENEMY_TELEKINESIS_TIME = 10000;

	public int m_hardLevel;


	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;
	int ENEMY1_WALK_BOUND_DX; //reserving space near ledges for collision
	int ENEMY1_COLLISION_DX;
    int ENEMY1_COLLISION_DY;

    int HERO_COLLISION_SEAT_DY;
    int HERO_COLLISION_HITCH_OFFSET_X;
    int HERO_COLLISION_HITCH_OFFSET_Y;

	int ENEMY_SHOOT_DECISION_DY;

    int ENEMY10_PLAZMA_COLLISION_DX;
    int ENEMY10_PLAZMA_COLLISION_DY;
    int ENEMY10_PLAZMA_MOVING_DY;

    int ENEMY11_PLAZMA_PONG_COLLISION_DX;
    int ENEMY11_PLAZMA_PONG_COLLISION_DY;

    int BOSS3_MEGAMAIND_OFFSET_Y;
    int BOSS3_MEGAMAIND_OFFSET_X; //x_world in [offs - dx, offs+dx]
    int BOSS3_MEGAMAIND_COLLISION_DX;
    int BOSS3_MEGAMAIND_COLLISION_DY;
    int BOSS3_MEGAMAIND_SHIELD_COLLISION_DX;
    int BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;


    int m_heroState;
    int m_heroDirection;
    int m_heroPosX;
    int m_heroPosY;


    public int m_scoreOnLevel;

    public int m_state;




    void UpdateEnemyType1And12(int offset) {
        int enemyPosX = m_enemies[offset+5];
        int worldTmpPosY = m_enemies[offset+6];
        int enemyDir = m_enemies[offset+15];

        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];
        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];

        // After a gap of more than 500 the current state is restarted instead of moving, so one
        // long frame cannot throw the enemy far along its path.
        if(dtLast>500) {
            ChangeEnemyState(offset, enemyState);
        }
        else {
            if (enemyState==1) {
                int boundWalkValue = ENEMY1_WALK_BOUND_DX;
                int tmpNewPostX;
                if(enemyDir==0) {
                    // The new X comes from the +3 anchor plus the whole time since +2, not from
                    // last frame's X, so +2 and +3 must stay a matching pair.
                    tmpNewPostX = m_enemies[offset+3] - (int)(ENEMY1_SPEED*dt/100000);
                    boundWalkValue = -ENEMY1_WALK_BOUND_DX;
                }
                else
                    tmpNewPostX = m_enemies[offset+3] + (int)(ENEMY1_SPEED*dt/100000);

                //change logic state
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX;
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);
                boolean ifInTheLineOfFire = false;
                // dx is enemy minus hero, so a positive dx means the hero is on the left and is
                // seen only when facing left (dir 0).
                if(hero_enemy_dx>0 && enemyDir==0 ||
                        hero_enemy_dx<0 && enemyDir==1)
                    ifInTheLineOfFire = true;
                // Shooting starts within 3/8 of the screen width; state 2 only gives up beyond
                // that or at three times the vertical limit, so the enemy does not flicker between
                // walking and shooting.
                if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*3/8 && ifInTheLineOfFire
                        && Math.abs(hero_enemy_dy)<ENEMY_SHOOT_DECISION_DY) {
                    ChangeEnemyState(offset,2); //decide to shoot
                }


                // Walk on only if the probe point, shifted by the walk bound in the travel
                // direction, has solid ground one pixel below and is itself free; otherwise turn
                // before the body overhangs a ledge or enters a wall.
                if(getPassabilityCollision(tmpNewPostX+boundWalkValue,worldTmpPosY+1,m_LevelPassMap,0,0,false,true,false)!=0 &&
                        getPassabilityCollision(tmpNewPostX+boundWalkValue,worldTmpPosY,m_LevelPassMap,0,0,false,true,false)==0) {
                    m_enemies[offset+5] = tmpNewPostX;
                }
                else {
                    if(enemyDir==0)
                        enemyDir = 1;
                    else
                        enemyDir = 0;

                    m_enemies[offset+15] = enemyDir;  //change walk direction
                    ChangeEnemyState(offset,1);
                }
                // The checks below still use enemyState as read at the start of the frame, even if
                // a state change was made above.
                enemy1TryToShoot(offset);
            }
            else if(enemyState==7) {  //shoot state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm shootAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));        //doesn't count with PASS locator

                int animShootLenght = shootAnim.getDur();

                if(dt > animShootLenght) { //end of shoot animation
                    //decide if near the hero - in the line of fire
                    int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX;
                    boolean ifInTheLineOfFire = false;

                    if(hero_enemy_dx > 0 && enemyDir == 0 ||
                            hero_enemy_dx < 0 && enemyDir == 1)
                        ifInTheLineOfFire = true;

                    // The turn happens only after the shot animation ends, so the bullet from this
                    // shot keeps the old facing.
                    if(!ifInTheLineOfFire)
                        m_enemies[offset+15] = (m_enemies[offset+15]==0 ? 1 : 0);    //change direction and total enemy offset

                    if(Math.abs(hero_enemy_dx) < IScreen.SCREEN_WIDTH2)
                        ChangeEnemyState(offset,2); //still in the line of fire
                    else
                        ChangeEnemyState(offset,1); //back to walk state

                }
                // Flag +13 makes this fire once per shot; it is set even for types that add no
                // bullet.
                if(m_enemies[offset+13]==0 && dt>ENEMY1_SHOOT_BULLET_TIME ) { //need immediate shoot
                    int xOffset = Anm.getLocatorX(shootAnim, "FAER"); //gun end in the anm
                    int yOffset = Anm.getLocatorY(shootAnim, "FAER");

                    int angle = 0; //directed right
                    if(enemyDir==0) { //directed left
                        angle = 180;
                        // The gun locator is mirrored for left facing, so the bullet starts at the
                        // visible muzzle.
                        xOffset = -xOffset;
                    }
                    if(m_enemies[offset+0] == 1000) //soldier with gun
                        AddBullet(2, xOffset+m_enemies[offset+5],yOffset+m_enemies[offset+6],
                                angle,m_enemyBullets);
                    if(m_enemies[offset+0] == 1011) //blue dog
                        AddBullet(2004, xOffset + m_enemies[offset+5],yOffset+m_enemies[offset+6],
                                angle,m_enemyBullets);
                    m_enemies[offset+13]=1;
                }


            }
            else if(enemyState==38) { //sleep state
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX; //absolute difference of coords, not local from dir
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);

                boolean ifInTheLineOfFire = false;
                if(hero_enemy_dx>0 && enemyDir==0 || hero_enemy_dx<0 && enemyDir==1) //      internal direction
                    ifInTheLineOfFire =true;

                // A sleeping enemy wakes at a wider range (6/8 width, 1/5 height) than the walking
                // shoot range.
                if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*6/8 && ifInTheLineOfFire
                        && Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/5)
                {
                    ChangeEnemyState(offset, 1); //detected hero -> run to hero
                }
            }
            else if(enemyState==2) { //shoot state - decide what to do after the end of shoot anm
                int hero_enemy_dx = m_enemies[offset+5] - m_heroPosX; //absolute difference of coords, not local from dir
                int hero_enemy_dy = Math.abs(m_enemies[offset+6] - m_heroPosY);

                boolean ifInTheLineOfFire = false;
                if(hero_enemy_dx>0 && enemyDir==0 || hero_enemy_dx<0 && enemyDir==1) //      internal direction
                    ifInTheLineOfFire =true;

                if(Math.abs(hero_enemy_dx)>IScreen.SCREEN_WIDTH*3/8 && ifInTheLineOfFire) {
                    ChangeEnemyState(offset,1); //end shoot and change to walk state
                }
                else if(!ifInTheLineOfFire) {
                    ChangeEnemyState(offset,1); //end shoot and change to walk state
                    m_enemies[offset+15] = (m_enemies[offset+15]==0 ? 1 : 0);    //change direction and total enemy offset
                }
                else if(hero_enemy_dy>ENEMY_SHOOT_DECISION_DY*3) {  //hero in the line of fire but high up or lower
                    ChangeEnemyState(offset,1);
                }

                enemy1TryToShoot(offset);
            }
            else if(enemyState==3) { //damage state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm damageAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));        //doesn't count with PASS locator

                int animDamageLenght = damageAnim.getDur();
                if(dt > animDamageLenght) { //end of damage animation
                    ChangeEnemyState(offset,2); // decide to shoot or walk
                }
            }
            else if(enemyState==18) { //bomb damage
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm damageAnim = Anm.get(anmFileName,GetAnimationForEnemy(m_enemies[offset+0],enemyState));            //doesn't count with PASS locator

                int animDamageLenght = damageAnim.getDur();
                if(dt > animDamageLenght) { //end of damage animation
                    ChangeEnemyState(offset,2); // decide to shoot or walk
                }
            }
            else if(enemyState==5) { //explosion
                int dx =  m_heroPosX-m_enemies[offset+5];
                int dy =  m_heroPosY-m_enemies[offset+6];
                // Squared distances avoid a root. For a width of 320 the radius is 40, so the hero
                // must be within 1600 squared px.
                if(dx*dx+dy*dy< IScreen.SCREEN_WIDTH/8*(IScreen.SCREEN_WIDTH/8)) {//todo tune
                    ChangeEnemyState(offset,6); //bomb explode anim on 6 state

                    //add explosion near the hero;
                    int effectID = 15;
                    // Any other hard level keeps effect 15 and adds no score.
                    if(m_hardLevel==0) {
                        effectID = 15;
                        m_scoreOnLevel+=10;//todo tune
                    }
                    if(m_hardLevel==1){
                        effectID = 16;
                        m_scoreOnLevel+=50;//todo tune
                    }
                    if(m_hardLevel==2) {
                        effectID = 4;
                        m_scoreOnLevel+=100;//todo tune
                    }

                    AddEffect(effectID,m_heroPosX,m_heroPosY);
                }
            }
            else if(enemyState==6) { //explosion
                String anmFileName = GetEnemyFileAdditionalAnimationName(m_enemies[offset+0]);
                Anm explodeAnim = Anm.get(anmFileName,GetAdditionalAnimationForEnemy(m_enemies[offset+0],enemyState));

                int animDeathLenght = explodeAnim.getDur();
                if(dt > animDeathLenght) { //end of explosion animation
                    // Type 0 marks the record free; this ends the chain 4 death, 5 armed, 6
                    // explosion.
                    m_enemies[offset+0] = 0; //goto free cell
                }
            }
            else if(enemyState==4) { //death state
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                Anm deathAnim = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState));

                int animDeathLenght = deathAnim.getDur();
                if(dt > animDeathLenght) { //end of death animation
                    ChangeEnemyState(offset,5); //goto explosion state with explosion-death anm
                }
            }
            else if(enemyState==17) { //swim state
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(!ifRectInSlowZone(rEnemyTmp)) {
                    ChangeEnemyState(offset,2); // leave swim state if out of water
                }
            } else if(enemyState==29) { // telekinesis state - move out of level
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                int animLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState)).getDur();
                if(dt > animLenght) { //end of animation
                    // Telekinesis chain: 29 lifts the body, 31 waits ENEMY_TELEKINESIS_TIME, 30
                    // puts it back, then 2 resumes shooting.
                    ChangeEnemyState(offset,31); // goto phantom state WAIT_AND_FALL
                }
            } else if(enemyState==31) { // phantom state WAIT_AND_FALL
                if(dt > ENEMY_TELEKINESIS_TIME) { //wait to go fall
                    ChangeEnemyState(offset,30); // goto fall body from the sky in hand
                }
            } else if(enemyState==30) { // put phantom body usual place state - move into level
                String anmFileName = GetEnemyFileAnimationName(m_enemies[offset+0]);
                int animLenght = Anm.get(anmFileName, GetAnimationForEnemy(m_enemies[offset+0], enemyState)).getDur();
                if(dt > animLenght) { //end of animation
                    ChangeEnemyState(offset,2); // be ready with time for shooting
                }
            }


            //change to swim state on lake enter
            if(enemyState==7 || enemyState==2 || enemyState==1) {
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(ifRectInSlowZone(rEnemyTmp)) {
                    ChangeEnemyState(offset,17); // swim state
                }
            }

            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            if(enemyState==7 || enemyState==2 || enemyState==1)
            { //now only enemy body collision
                // The body box is centred on X and rises ENEMY1_COLLISION_DY above the feet point.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,m_enemies[offset+6]-ENEMY1_COLLISION_DY,ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY);
                if(!ifHeroInvulnrable() && rEnemyTmp.IfIntersect(rHeroTmp)) {
                    OnHeroHitBullet(1000); //set hero die by this "bullet" enemy body
                }
            }

            // Stamped every frame, so the next dtLast measures just one frame.
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }

    void UpdateEnemyType10_plazma(int offset) {
        int state = m_enemies[offset+1];
        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];
        // State 8 moves up (Y falls) and 9 down, between the base Y in +21 and MOVING_DY above it.
        if(Game.m_ptr.lastUpdateTime - m_enemies[offset+7]>500) { //defend from weak fps
            ChangeEnemyState(offset,enemyState); //restart current state
        }
        else {
            int tmpNewPostY = m_enemies[offset+4];

            if(state == 8) { //up
                tmpNewPostY = m_enemies[offset+4]  - (int)(ENEMY10_SPEED*dt/100000);
            }
            if(state == 9) {//down
                tmpNewPostY = m_enemies[offset+4] +  (int)(ENEMY10_SPEED*dt/100000);
            }
            // Clamping then testing for either bound is what flips direction; without the clamp
            // the body would overshoot the range.
            tmpNewPostY = Tools.clampInt(tmpNewPostY,m_enemies[offset+21]-ENEMY10_PLAZMA_MOVING_DY, m_enemies[offset+21]);
            if(tmpNewPostY == m_enemies[offset+21]-ENEMY10_PLAZMA_MOVING_DY ||
                tmpNewPostY == m_enemies[offset+21]) {
                ChangeEnemyState(offset, state==8? 9 : 8);  //change direction
            }
            m_enemies[offset+6]=tmpNewPostY;

            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            {
                // This box starts at the body point itself, not centred like the other enemy
                // boxes.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],ENEMY10_PLAZMA_COLLISION_DX,ENEMY10_PLAZMA_COLLISION_DY);
                if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                    OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma
                }
            }
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }


    Rect GetHeroCollisionRect() {
        // HERO_SENSOR_UP_OFFSET_Y is added to Y and its negation is the height, so it must be
        // negative for the box to rise above the feet.
        Rect rTmpRect = new Rect(m_heroPosX-HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY+HERO_SENSOR_UP_OFFSET_Y,HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);

        if(m_heroState==36) { //seat state
            rTmpRect.y = m_heroPosY-HERO_COLLISION_SEAT_DY;
            rTmpRect.h = HERO_COLLISION_SEAT_DY;
        } else if (m_heroState == 20) { //hitch state
            rTmpRect.x = m_heroPosX + HERO_COLLISION_HITCH_OFFSET_X;
            // The hitch offset is mirrored when the hero faces direction 1.
            if (m_heroDirection == 1)
                rTmpRect.x = m_heroPosX - HERO_COLLISION_HITCH_OFFSET_X;
            rTmpRect.y = m_heroPosY + HERO_COLLISION_HITCH_OFFSET_Y;
        }

        // In boss 3 the hero box is replaced outright by a fixed screen-anchored box converted to
        // world space; this runs last so it wins over the seat and hitch cases.
        if(m_state==18) {//boss 3
            // State 63 uses the shield size instead of the body size.
            if(m_heroState == 63) {
                rTmpRect.w = BOSS3_MEGAMAIND_SHIELD_COLLISION_DX*2;
                rTmpRect.h = BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;
                rTmpRect.x = CnvScreenToWorldX(BOSS3_MEGAMAIND_OFFSET_X) - BOSS3_MEGAMAIND_SHIELD_COLLISION_DX;
                rTmpRect.y = CnvScreenToWorldY(IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y) - BOSS3_MEGAMAIND_SHIELD_COLLISION_DY;
            } else {
                rTmpRect.w = BOSS3_MEGAMAIND_COLLISION_DX*2;
                rTmpRect.h = BOSS3_MEGAMAIND_COLLISION_DY;
                rTmpRect.x = CnvScreenToWorldX(BOSS3_MEGAMAIND_OFFSET_X) - BOSS3_MEGAMAIND_COLLISION_DX;
                rTmpRect.y = CnvScreenToWorldY(IScreen.SCREEN_HEIGHT - BOSS3_MEGAMAIND_OFFSET_Y) - BOSS3_MEGAMAIND_COLLISION_DY;
            }
        }

        return rTmpRect;
    }



    void UpdateEnemyType14_barrelZone(int offset) {
        int dtShoot = Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
        // +8 holds the last shot time and +23 the interval; the zone spans from +5,+6 to the right
        // and bottom borders in +21,+22.
        if(dtShoot > m_enemies[offset+23]) { //time to shoot. 23-shoot_time coord
            m_enemies[offset+8] = Game.m_ptr.lastUpdateTime;
            //hero in the zone?
            Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],m_enemies[offset+21]-m_enemies[offset+5],m_enemies[offset+22]-m_enemies[offset+6]);
            if(rEnemyTmp.IfPointInside(m_heroPosX,m_heroPosY)) { //21,22 - right & bottom borders
                int xPos = m_heroPosX+random(-IScreen.SCREEN_WIDTH/13,-IScreen.SCREEN_WIDTH/13); //in hero
                if(random(0,100)>60) {//random add
                    xPos = random(m_enemies[offset+5],m_enemies[offset+21]-m_enemies[offset+5]);
                }
                // The bullet starts 6/5 of a screen height above the hero, so it falls in from off
                // screen at angle 270.
                AddBullet(4,xPos,m_heroPosY-IScreen.SCREEN_HEIGHT*6/5,270, m_enemyBullets); // type 4, angle 270
            }
        }
    }

    void UpdateEnemyType18_rainZone(int offset) {
        int dtShoot = Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
        if(dtShoot > m_enemies[offset+23]) { //time to shoot. 23-shoot_time coord
            m_enemies[offset+8] = Game.m_ptr.lastUpdateTime;
            //hero in the zone?
            Rect rEnemyTmp = new Rect(m_enemies[offset+5],m_enemies[offset+6],m_enemies[offset+21]-m_enemies[offset+5],m_enemies[offset+22]-m_enemies[offset+6]);
            if(rEnemyTmp.IfPointInside(m_heroPosX,m_heroPosY)) { //21,22 - right & bottom borders
                int xPos =  random(m_enemies[offset+5],m_enemies[offset+21]); //between left and right zone borders
                // The drop starts just above the top edge of the screen, wherever the camera is.
                AddBullet(2008,xPos,CnvScreenToWorldY(-IScreen.SCREEN_HEIGHT/15),270, m_enemyBullets); // type 2008, angle 270
            }
        }
    }

    void UpdateEnemyType19_rotator(int offset) {
        int state = m_enemies[offset+1];
        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];

        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];

        // +22 accumulates the angle in thousandths of a degree and +23 is the period. Period 2000
        // and dtLast 20 give 20*360000/2000 = 3600, so 3.6 degrees. dtLast must stay under about
        // 5965 or the int product overflows.
        int da = (dtLast * 360 * 1000 / m_enemies[offset+23]); //period time, da/1000 - angle
        m_enemies[offset+22] += da;

        int angle = (m_enemies[offset+22]/1000)%360;
        // The body circles the +3,+4 centre at the radius in +21.
        m_enemies[offset+5] = m_enemies[offset+3] + (M.cos(angle) * m_enemies[offset+21])/1024;
        m_enemies[offset+6] = m_enemies[offset+4] + (M.sin(angle) * m_enemies[offset+21])/1024;

        //hero and enemy collision
        Rect rHeroTmp = GetHeroCollisionRect();
        {
            Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY11_PLAZMA_PONG_COLLISION_DX,m_enemies[offset+6]-ENEMY11_PLAZMA_PONG_COLLISION_DY,ENEMY11_PLAZMA_PONG_COLLISION_DX*2, ENEMY11_PLAZMA_PONG_COLLISION_DY);
            if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma rotator
            }
        }
        m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
    }

    void UpdateEnemyType11_plazmaPong(int offset) {
        int state = m_enemies[offset+1];
        int enemyState = m_enemies[offset+1];
        int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset+2];

        int dtLast = Game.m_ptr.lastUpdateTime - m_enemies[offset+7];
        if(dtLast>500) {
            ChangeEnemyState(offset,enemyState);
        } else {
            if(state == 8 || state == 9) { //moving
                // Path progress in +18 runs from 0 to 10000 over the period in +17. Period 4000
                // and dtLast 40 give 40*10000/4000 = 100, one percent.
                int pathDelta = (dtLast * 10000)/m_enemies[offset + 17];
                int currPathPos = m_enemies[offset+18];
                if(state==8) currPathPos+=pathDelta;
                if(state==9) currPathPos-=pathDelta;
                //change direction
                if(currPathPos>10000) {
                    ChangeEnemyState(offset,9);
                    currPathPos = 10000;
                }
                if(currPathPos<0) {
                    ChangeEnemyState(offset,8);
                    currPathPos = 0;
                }

                m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
                m_enemies[offset + 18] = currPathPos;
                // Progress is turned back into time along the path before looking up the position.
                int currTimeForPath = (m_enemies[offset + 17] * currPathPos)/10000;
                int[] pos = new int[2];
                int[] dir = new int[1];
                path_GetPos(m_enemies[offset+16],currTimeForPath,pos,dir);
                m_enemies[offset+5] = pos[0];
                m_enemies[offset+6] = pos[1];
            }


            //hero and enemy collision
            Rect rHeroTmp = GetHeroCollisionRect();
            {
                // The box is centred on X and rises COLLISION_DY above the body point.
                Rect rEnemyTmp = new Rect(m_enemies[offset+5]-ENEMY11_PLAZMA_PONG_COLLISION_DX,m_enemies[offset+6]-ENEMY11_PLAZMA_PONG_COLLISION_DY,ENEMY11_PLAZMA_PONG_COLLISION_DX*2, ENEMY11_PLAZMA_PONG_COLLISION_DY);
                if(rHeroTmp.IfIntersect(rEnemyTmp) && !ifHeroInvulnrable()) {
                    OnHeroHitBullet(2008); //set hero die by this "bullet" from plazma
                }
            }
            m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
        }
    }




}
