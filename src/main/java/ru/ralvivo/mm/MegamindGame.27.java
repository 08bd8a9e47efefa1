package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

/**
 * Each enemy is a record in the flat array m_enemies, reached through its offset. Slot 0 is the
 * type, 1 the state, 2 the time the state was entered, 3 the walk's starting x, 5 and 6 world x/y,
 * 7 the last update time, 8 the last attack time, 13 a one-shot flag and 15 the facing (0 or 1).
 */
public class MegamindGame implements IMegaMindGame {
	
	
	private int[] m_enemies;
	
	 private int[] m_enemyBullets;

	    long ENEMY1_SHOOT_RELAX_TIME=6000;
	    long ENEMY3_SHOOT_RELAX_TIME=4000;
	    long ENEMY3_SHOOT_BULLET_TIME=400;
	    long ENEMY6_HIT_RELAX_TIME=4000;
	    long ENEMY17_SPEED=4000;
	    long ENEMY17_HIT_TIME=1400;
	    long ENEMY17_WEAK_TIME=5400;
	   	    
	    private Object[] m_LevelPassMap=null;
	    public int m_hardLevel;
	    long ENEMY_TELEKINESIS_TIME=10000;
	    int ENEMY1_WALK_BOUND_DX,
		 ENEMY1_COLLISION_DX,
		 ENEMY1_COLLISION_DY,
		 ENEMY_SHOOT_BOUND_DX,
		 ENEMY_SHOOT_DECISION_DY,
		 ENEMY_HIT_DECISION_DX,
		 ENEMY17_HIT_COLLISION_DX,
		 ENEMY17_HIT_COLLISION_DY;
	    int m_heroPosX=0;
	    int m_heroPosY=0;
	    public int m_scoreOnLevel=0;

	
	
	// each bullet takes 9 ints: type, direction, ..., birth time at 5, world x/y at 7 and 8
	void DrawBullets(Graphics gr,int bullets[]){
		// Integer division drops a trailing partial record. For example, 20 ints draw only 2
		// bullets.
		for(int bullet=0;bullet!=bullets.length/9;bullet++){
			int dt;
			
			dt=Game.m_ptr.lastUpdateTime-bullets[bullet*9+5];
			int tmpScreenXPos,tmpScreenYPos;
			int type=bullets[bullet*9+0];
			tmpScreenXPos=CnvWorldToScreenX(bullets[bullet*9+7],bullets[bullet*9+8]);
			tmpScreenYPos=CnvWorldToScreenY(bullets[bullet*9+7],bullets[bullet*9+8]);
			
			
			if(type==2){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"17","enemy_2.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2005){
				boolean invertAnimation=true;
				Anm.play(gr,"18","hero_bots.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2004){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"17","enemy_5.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==2008){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"35","objects.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==4){
				boolean invertAnimation=false;
				// A type 4 bullet more than SCREEN_HEIGHT/15 above the screen also gets a marker
				// pinned at y = SCREEN_HEIGHT/15. With a height of 320 that is y = 21.
				if(tmpScreenYPos<-IScreen.SCREEN_HEIGHT/15){
					Anm.play(gr,"23","interface.anm3",invertAnimation,tmpScreenXPos,IScreen.SCREEN_HEIGHT/15,dt,0,true,false);
				}
				Anm.play(gr,"12","enemy_1.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==5){
				boolean invertAnimation=true;
				if(bullets[bullet*9+1]>0)invertAnimation=false;
				Anm.play(gr,"16","enemy_4.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,dt,0,true,false);
			
			}
			if(type==6){
				boolean invertAnimation=true;
				// Types 6, 2009 and 2010 pass time 0, so they always show their first frame. Type
				// 2011 animates on the game clock rather than on its own age.
				Anm.play(gr,"14","shot.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			
			if(type==2009){
				boolean invertAnimation=true;
				Anm.play(gr,"35","objects.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			if(type==2010){
				boolean invertAnimation=true;
				Anm.play(gr,"43","train.anm3",invertAnimation,tmpScreenXPos,tmpScreenYPos,0,0,true,false);
			
			}
			if(type==2011){
				Anm.play(gr,"35","boss_4.anm3",false,tmpScreenXPos,tmpScreenYPos,Game.m_ptr.lastUpdateTime,0,true,false);
			
			}
			
		}
	}
	
	void enemy6_and_enemy17_TryToHit(int offset){
		
		int enemyDir=m_enemies[offset+15];
		int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
		int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
		int dtHit=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
		
		boolean ifInTheLineOfFire=false;
		// Facing 0 means moving toward smaller x. When dx is 0 the enemy is never in the line of
		// fire.
		if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
			ifInTheLineOfFire=true;
		}
		
		// A hit needs the hero within ENEMY_HIT_DECISION_DX, while a shot needs the hero beyond
		// ENEMY_SHOOT_BOUND_DX. Both attack only while the enemy's screen x is strictly inside the
		// screen, and both restart the cooldown held in slot 8.
		if(m_enemies[offset+12]<GetShootBoundValue()
				&&hero_enemy_dy<ENEMY_SHOOT_DECISION_DY
				&&dtHit>ENEMY6_HIT_RELAX_TIME&&Math.abs(hero_enemy_dx)<ENEMY_HIT_DECISION_DX
				&&ifInTheLineOfFire==true){
		
				
			{
				int tmpScreenXPos;
				tmpScreenXPos=CnvWorldToScreenX(m_enemies[offset+5]);
				CnvWorldToScreenY(m_enemies[offset+6]);
				if(tmpScreenXPos>0&&tmpScreenXPos<IScreen.SCREEN_WIDTH){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					ChangeEnemyState(offset,7);
					
				}
			}
		}
		
		
		
	}
	
	void enemy1TryToShoot(int offset){
		
		int enemyDir=m_enemies[offset+15];
		int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
		int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
		int dtShoot=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
		
		boolean ifInTheLineOfFire=false;
		if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
			ifInTheLineOfFire=true;
		}
		
		if(m_enemies[offset+12]<GetShootBoundValue()
				&&hero_enemy_dy<ENEMY_SHOOT_DECISION_DY
				&&dtShoot>ENEMY1_SHOOT_RELAX_TIME
				&&Math.abs(hero_enemy_dx)>ENEMY_SHOOT_BOUND_DX&&ifInTheLineOfFire==true){
		
				
			{
				int tmpScreenXPos;
				tmpScreenXPos=CnvWorldToScreenX(m_enemies[offset+5]);
				CnvWorldToScreenY(m_enemies[offset+6]);
				if(tmpScreenXPos>0&&tmpScreenXPos<IScreen.SCREEN_WIDTH){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					ChangeEnemyState(offset,7);
					
				}
			}
		}
		
		
		
	}
	
	void UpdateEnemyType3_manhole(int offset){
		
		int dt;

		int enemyDir=m_enemies[offset+15];
	
		
		int enemyState=m_enemies[offset+1];
		dt=Game.m_ptr.lastUpdateTime-m_enemies[offset+2];

		// Slot 7 must be read before line 191 overwrites it. A gap of more than 500 ms since the
		// last update re-enters the current state instead of continuing it.
		int dtLast=Game.m_ptr.lastUpdateTime-m_enemies[offset+7];

		m_enemies[offset+7]=Game.m_ptr.lastUpdateTime;
		
		if(dtLast>500){
			ChangeEnemyState(offset,enemyState);
		}else
		if(enemyState==2){
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			int dtShoot=Game.m_ptr.lastUpdateTime-m_enemies[offset+8];
			
			if(Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/6
					&&Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*3/4&&
					dtShoot>ENEMY3_SHOOT_RELAX_TIME){
				
				
				Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
						m_enemies[offset+6]-ENEMY1_COLLISION_DY,
						ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
				);
				if(!ifRectInSlowZone(rEnemyTmp)){
					m_enemies[offset+8]=Game.m_ptr.lastUpdateTime;
					// A positive dx means the hero lies at smaller x. That path goes 12, then 10,
					// and fires at angle 180. State 13 leads to 11 and fires at angle 0.
					if(hero_enemy_dx>0){
						ChangeEnemyState(offset,12);
					}else{
						ChangeEnemyState(offset,13);
					}
				}
			}
			
		}else
		if(enemyState!=12&&enemyState!=13){
			if(enemyState==10||enemyState==11){
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				Anm dropAnim=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState));
				int animDropLenght;
				animDropLenght=dropAnim.getDur();
				
					
				if(dt>animDropLenght){
					ChangeEnemyState(offset,2);
				}
				
				// Slot 13 stays 1 after the bullet, so the later frames of the same drop never
				// fire a second one. The bullet appears 400 ms into the drop.
				if(m_enemies[offset+13]==0
						&&dt>ENEMY3_SHOOT_BULLET_TIME){
					m_enemies[offset+13]=1;
					int xOffset,yOffset,angle;
					// The bullet starts at the animation's "FAER" locator, offset from the enemy's
					// world position. Type 5 is drawn in DrawBullets with enemy_4.anm3.
					xOffset=Anm.getLocatorX(dropAnim, "FAER");
					yOffset=Anm.getLocatorY(dropAnim, "FAER");
					angle=0;
					if(enemyState==10){
						angle=180;
					}
					AddBullet(5,xOffset+m_enemies[offset+5],
							yOffset+m_enemies[offset+6], angle, m_enemyBullets);
				}
				
				
			}
		}
		else{
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			int animPrepeareLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animPrepeareLenght){
				if(enemyState==12){
					ChangeEnemyState(offset,10);
				}else{
					ChangeEnemyState(offset,11);
				}
			}
		}
		

		
		
		

    }
	
	void UpdateEnemyType17(int offset){
		int enemyPosX,animLenght,animDeathLenght,animLevitateLenght;
		
		
		enemyPosX=m_enemies[offset+5];
		int worldTmpPosY=m_enemies[offset+6];
		
		int enemyDir=m_enemies[offset+15];
		
		// The state is read once here. The slow-zone and contact checks at the end use this
		// starting state, even when a branch above has changed it during this call.
		int enemyState=m_enemies[offset+1];
		int dt=Game.m_ptr.lastUpdateTime-m_enemies[offset+2];
		int dtLast=Game.m_ptr.lastUpdateTime-m_enemies[offset+7];
		
		int tmpNewPostX;
		
		if(enemyState==1){
			int boundWalkValue=ENEMY1_WALK_BOUND_DX;
			
			if(enemyDir==0){
				// X is computed from the start x in slot 3 plus the distance covered since the
				// state began, not stepped per frame. The product is long, since ENEMY17_SPEED is
				// long. At 4000, one second gives 4000*1000/100000 = 40 units.
				tmpNewPostX=m_enemies[offset+3]-(int)(ENEMY17_SPEED*dt/100000);
				boundWalkValue=-ENEMY1_WALK_BOUND_DX;
			}else{
				tmpNewPostX=m_enemies[offset+3]+(int)(ENEMY17_SPEED*dt/100000);
			}
			
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(Math.abs(hero_enemy_dx)<ENEMY_HIT_DECISION_DX
					&&ifInTheLineOfFire==true
					&&Math.abs(hero_enemy_dy)<ENEMY_SHOOT_DECISION_DY){
				ChangeEnemyState(offset,2);
			}
			// The enemy moves only if, one walk bound ahead of it, the cell below its feet is not
			// passable and the cell at its feet is. Otherwise it turns around and re-enters state
			// 1.
			if((getPassabilityCollision(tmpNewPostX+boundWalkValue, worldTmpPosY+
					1, m_LevelPassMap, 0, 0, false, true, false)!=0)&&
					(getPassabilityCollision(tmpNewPostX+boundWalkValue, worldTmpPosY, 
					    	m_LevelPassMap, 0, 0, false, true,false)==0)){
				    
				m_enemies[offset+5]=tmpNewPostX;
			}else{
				if(enemyDir==0){
					enemyDir=1;
				}else{
					enemyDir=0;
				}
				m_enemies[offset+15]=enemyDir;
				ChangeEnemyState(offset,1);
			}
			enemy6_and_enemy17_TryToHit(offset);
			
		}else
		if(enemyState==7){
			{
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				int animShootLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
				if(dt>animShootLenght){
					int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
					boolean ifInTheLineOfFire=false;
					if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
						ifInTheLineOfFire=true;
					}
					if(ifInTheLineOfFire==false){
						m_enemies[offset+15]=((m_enemies[offset+15]==0)?1:0);
					}
					
					if(Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH2){
						
						ChangeEnemyState(offset,2);
					}else{
						ChangeEnemyState(offset,1);
					}
				}
			}
			// The melee blow lands once per attack, 1400 ms in, using its own hit rectangle. It
			// deals bullet type 2007.
			if(m_enemies[offset+13]==0
					&&dt>ENEMY17_HIT_TIME){
				m_enemies[offset+13]=1;
				Rect rHeroTmp=GetHeroCollisionRect();
				Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY17_HIT_COLLISION_DX/2,
						m_enemies[offset+6]-ENEMY17_HIT_COLLISION_DY,
						ENEMY17_HIT_COLLISION_DX, ENEMY17_HIT_COLLISION_DY
				);
				if(ifHeroInvulnrable()==false&&rEnemyTmp.IfIntersect(rHeroTmp)==true){
					OnHeroHitBullet(2007);
				}
			}
		}else
		if(enemyState==38){
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(
					Math.abs(hero_enemy_dx)<IScreen.SCREEN_WIDTH*6/8
					&&ifInTheLineOfFire&&
					Math.abs(hero_enemy_dy)<IScreen.SCREEN_HEIGHT/5){
				ChangeEnemyState(offset,1);
			}
		}else
		if(enemyState==2){
			
			int hero_enemy_dx=m_enemies[offset+5]-m_heroPosX;
			int hero_enemy_dy=Math.abs(m_enemies[offset+6]-m_heroPosY);
			boolean ifInTheLineOfFire=false;
			if((hero_enemy_dx>0&&enemyDir==0)||(hero_enemy_dx<0&&enemyDir==1)){
				ifInTheLineOfFire=true;
			}
			if(Math.abs(hero_enemy_dx)>ENEMY_HIT_DECISION_DX
					&&ifInTheLineOfFire==true){
				
				ChangeEnemyState(offset,1);
			}else{
				if(ifInTheLineOfFire==false)
				{
					ChangeEnemyState(offset,1);
					m_enemies[offset+15]=((m_enemies[offset+15]==0)?1:0);
				}
				else if(hero_enemy_dy>ENEMY_SHOOT_DECISION_DY*3) {
					ChangeEnemyState(offset,1);
				}
			}
			enemy6_and_enemy17_TryToHit(offset);
			
		}else
		if(enemyState==3){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,37);
			}
		}else
		if(enemyState==37){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==18){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==35){
			// State 29 leads to 31. After ENEMY_TELEKINESIS_TIME, 31 leads to 35. After
			// ENEMY17_WEAK_TIME, 35 returns to 2.
			if(dt>ENEMY17_WEAK_TIME){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==36){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			int animBlockLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animBlockLenght){
				ChangeEnemyState(offset,2);
			}
		}else
		if(enemyState==4){
			String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
			animDeathLenght=Anm.get(anmFileName,
					    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			// The death chain runs 4 (animation), then 5 (waits for the hero), then 6 (effect),
			// and finally the type slot is set to 0.
			if(dt>animDeathLenght){
				ChangeEnemyState(offset,5);
			}
		}else
		if(enemyState==5){
			
			int dx=m_heroPosX-m_enemies[offset+5];
			int dy=m_heroPosY-m_enemies[offset+6];
			// The distances are compared squared. With a width of 240 the pickup radius is 30, so
			// 900.
			if(dx*dx+dy*dy<(IScreen.SCREEN_WIDTH/8)*(IScreen.SCREEN_WIDTH/8)){
				ChangeEnemyState(offset,6);
				
				int effectID=15;
				// Other values of m_hardLevel show effect 15 and add no score.
				if(m_hardLevel==0){
					effectID=15;
					m_scoreOnLevel+=10;
				}
				if(m_hardLevel==1){
					effectID=16;
					m_scoreOnLevel+=50;
				}
				if(m_hardLevel==2){
					effectID=4;
					m_scoreOnLevel+=100;
				}
				
				AddEffect(effectID,m_heroPosX,m_heroPosY);
			}
			
		}else
		if(enemyState==6){
			
			String anmFileName=GetEnemyFileAdditionalAnimationName(m_enemies[offset+0]);
			animDeathLenght=Anm.get(anmFileName,
					    GetAdditionalAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
			if(dt>animDeathLenght){
				m_enemies[offset+0]=0;
			}
		}else
		if(enemyState==29){
			{
				String anmFileName=GetEnemyFileAnimationName(m_enemies[offset+0]);
				animLevitateLenght=Anm.get(anmFileName,
						    GetAnimationForEnemy(m_enemies[offset+0],enemyState)).getDur();
				if(dt>animLevitateLenght){
					
					ChangeEnemyState(offset,31);
				}
			}
			
		}else
		if(enemyState==31
				){
			if(dt>ENEMY_TELEKINESIS_TIME){
				ChangeEnemyState(offset,35);
			}
		}else
		if(enemyState==17){
			
			
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			if(!ifRectInSlowZone(rEnemyTmp)
					){
				ChangeEnemyState(offset,2);
			}
		}
		
		
		// While walking, attacking, facing or weak, entering a slow zone switches to state 17.
		// State 17 returns to 2 once the enemy is outside the zone.
		if(enemyState==7||
				enemyState==2||
				enemyState==1||
				enemyState==35
				){
		
			
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			
			if(ifRectInSlowZone(rEnemyTmp)
					){
				
				ChangeEnemyState(offset,17);
			}
		}
		
		Rect rHeroTmp=GetHeroCollisionRect();
		if(enemyState==7||
				enemyState==2||
				enemyState==1||
				enemyState==35
				){
			Rect rEnemyTmp=new Rect(m_enemies[offset+5]-ENEMY1_COLLISION_DX/2,
					m_enemies[offset+6]-ENEMY1_COLLISION_DY,
					ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY
			);
			// Contact damage is bullet type 1000, separate from the 2007 blow.
			if(ifHeroInvulnrable()==false&&rEnemyTmp.IfIntersect(rHeroTmp)==true){
			
				int hitBulletType=1000;
				OnHeroHitBullet(hitBulletType);
			}
		}
		
		
		
		
		
		// Slot 7 is updated last so the next call can measure the gap between updates.
		m_enemies[offset+7]=Game.m_ptr.lastUpdateTime;
	}
	
}
