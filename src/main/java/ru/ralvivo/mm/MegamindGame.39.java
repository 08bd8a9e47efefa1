package ru.ralvivo.mm;
import java.util.Hashtable;

public class MegamindGame implements IMegaMindGame
{
	//----------------------
	static int[] mCamMovementDataX;
	static int[] mCamMovementDataY;
	
	private int m_beginStateTime;
	//----------------------
	int ZONE_APPEAR_POS_DX;
	private int[] m_moviezones;
	private int[] m_textzones;
	private int[] m_zones;
	//----------------------
	int m_heroState;
	int m_heroDirection;
	long m_heroBeginStateTime;
	int m_heroPosX;
	int m_heroPosY;
	int m_heroLife;
	private int m_hero_weapon;
	public int m_state;
	private String m_currentMovieFile;
	private String m_currentMovieID;
	int m_currentZone;
	long m_lastChangeZoneTime;
	int m_lastZone;
	int m_enemyCountInZone;
	int m_currentMovieZone;
	int m_cameraPosBeforeBeginPlayInagameMovie_xPos;
	int m_cameraPosBeforeBeginPlayInagameMovie_yPos;
	int m_cameraPosInFirstFrameInMovie_xPos;
	int m_cameraPosInFirstFrameInMovie_yPos;
	int m_heroPosInFirstFrameInMovie_xPos;
	int m_heroPosInFirstFrameInMovie_yPos;
	int m_currentTextID;
	//----------------------
	private int ISO_BULLET_TYPE1;
	private int ISO_BULLET_TYPE2;
	//----------------------
	//гонка
	public int m_raceBossLastShootTime;
	public boolean m_raceBossIfShooted;
	public int m_raceBossStateBeginTime;
	public int m_raceBossState;
	public int m_raceBossLife;
	public int m_raceBossLastDamageTime;
	public int m_raceBossX;
	public int m_raceBossY;
	public boolean m_raceBossIfGun1Leave;
	public boolean m_raceBossIfGun2Leave;
	public int m_raceHeroShootedTime;
	public int m_raceHeroPowerState;
	//раса дополнительно
	final int RACE_BOSS_Y_AWAY_FROM_SCREEN;
	final int RACE_BOSS_DROP_MINE_Y;
	Rect RACE_BOSS_SHOOT_AREA;//зона для выстрелов
	int HERO_CAR_ENERGY_DAMAGE_OFFSET_Y;
	int RACE_BOSS_COLLISION_DX;
	int RACE_BOSS_COLLISION_DY;
	//---диалоги в мини-игре----
	boolean m_raceBossMiniGame_ifShowDlg1;
	boolean m_raceBossMiniGame_ifShowDlg2;
	boolean m_raceBossMiniGame_ifShowDlg3;
	boolean m_raceBossMiniGame_ifShowDlg4;
	boolean m_raceBossMiniGame_ifShowDlg5;
	boolean m_raceBossMiniGame_ifShowDlg6;
	//---конец диалоги в мини-игре----
	Hashtable m_currLevelGeomData;
	
	void UpdateRaceBossState()
	{
		long dt=Game.m_ptr.lastUpdateTime-m_heroBeginStateTime;
		long dtGameState=Game.m_ptr.lastUpdateTime-MegamindGame.this.m_beginStateTime;
		UpdateHeroCarInRaceLevels();
		//диалоги в мини-игре
		boolean showDlg=false;
		// The else-if chain lets at most one of dialogs 1 to 4 start per update; each later one
		// waits until the previous dialog has closed (m_state no longer 14).
		if (!m_raceBossMiniGame_ifShowDlg1 && dtGameState>1000L)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg1=true;
			MegamindGame.this.m_currentTextID=212;
		}
		else if (!m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg2=true;
			MegamindGame.this.m_currentTextID=213;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		else if (!m_raceBossMiniGame_ifShowDlg3 && m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg3=true;
			MegamindGame.this.m_currentTextID=241;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		else if (!m_raceBossMiniGame_ifShowDlg4 && m_raceBossMiniGame_ifShowDlg3 && m_raceBossMiniGame_ifShowDlg2 && m_raceBossMiniGame_ifShowDlg1 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg4=true;
			MegamindGame.this.m_currentTextID=519;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		if(m_raceBossState==2 && !m_raceBossMiniGame_ifShowDlg5 && m_state!=14)
		{
			showDlg=true;
			m_raceBossMiniGame_ifShowDlg5=true;
			MegamindGame.this.m_currentTextID=520;
			
			MegamindGame.this.ChangeHeroState(50);
		}
		if(m_raceBossState==7)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-MegamindGame.this.m_raceBossStateBeginTime;
			if( dtBoss>1000 && !m_raceBossMiniGame_ifShowDlg6 && m_state!=14 )
			{
				showDlg=true;
				m_raceBossMiniGame_ifShowDlg6=true;
				MegamindGame.this.m_currentTextID=214;
				
				MegamindGame.this.ChangeHeroState(50);
			}
		}
		if(showDlg)
		{
			setState(14);
			GUI.m_ptr.setState(1);
			Game.m_ptr.pause();
		}
		// Boss cycle: 0 waits 5000 ms since the last shot, 1 shoots and returns to 0 when its
		// animation ends. Once both guns are gone, 0 leads to 2 (one mine), then 3 leave, 4 drop
		// mines, 5 return, 6 fight, and back to 3, never to 0 again.
		if( ( Game.m_ptr.lastUpdateTime-m_raceBossLastShootTime > 5000 ) && m_raceBossState==0)
		{
			m_raceBossState=1;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			m_raceBossLastShootTime=Game.m_ptr.lastUpdateTime;
			m_raceBossIfShooted=false;
		}
		if(m_raceBossState==1)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			Anm shootAnim=Anm.get("boss_3.anm3", "12");
			int animShootLenght=shootAnim.getDur();
			if( dtBoss>250 && !m_raceBossIfShooted)
			{
				m_raceBossIfShooted=true;
				
				// Seven bullets with both guns, four once gun 1 is gone, none once gun 2 is gone;
				// the gun 2 check overrides the gun 1 result.
				int shootCount=7;
				if( !m_raceBossIfGun1Leave)
				{
					shootCount=4;
				}
				if( !m_raceBossIfGun2Leave)
				{
					shootCount=0;
				}
				int shootModel=random(0, 4);
				int xWorld,yWorld;
				if(shootModel==0)
				{
					// When gun 2 is gone shootCount is 0 and none of the loops run, so the
					// divisions by shootCount in models 1 to 4 are never reached with a zero
					// divisor.
					for(int i=0;i!=shootCount;i++)
					{
						xWorld=random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w);
						yWorld=random(RACE_BOSS_SHOOT_AREA.y,RACE_BOSS_SHOOT_AREA.y+RACE_BOSS_SHOOT_AREA.h);
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==1)
				{
					yWorld=random(RACE_BOSS_SHOOT_AREA.y,RACE_BOSS_SHOOT_AREA.y+RACE_BOSS_SHOOT_AREA.h);
					for(int i=0;i!=shootCount;i++)
					{
						// Evenly spaced across the area without reaching its far edge, e.g. w=700
						// and 7 shots give x offsets 0, 100 ... 600; the third argument grows by
						// 200 per bullet, 0 to 1200.
						xWorld=RACE_BOSS_SHOOT_AREA.x+(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==2)
				{
					for(int i=0;i!=shootCount;i++)
					{
						xWorld=RACE_BOSS_SHOOT_AREA.x+(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==3)
				{
					for(int i=0;i!=shootCount;i++)
					{
						// Mirror of model 2: the diagonal starts at the right edge and steps left
						// while going down.
						xWorld=RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w-(RACE_BOSS_SHOOT_AREA.w/shootCount)*i;
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
				if(shootModel==4)
				{
					xWorld=random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w);
					for(int i=0;i!=shootCount;i++)
					{
						yWorld=RACE_BOSS_SHOOT_AREA.y+(RACE_BOSS_SHOOT_AREA.h/shootCount)*i;
						AddRaceMiniGameIsoBullet(xWorld, yWorld, i*200, ISO_BULLET_TYPE1);
					}
				}
			}//end if add bullet
			if( dtBoss>animShootLenght )
			{
				m_raceBossState=0;
			}
		}//end 1==m_raceBossState
		UpdateRaceMiniGameIsoBullets();
		// Clamped before the death check so damage that overshoots still lands on exactly 0 and
		// starts hero state 56.
		m_heroLife=Tools.clampInt(m_heroLife, 0, 100);
		if(m_raceHeroPowerState==1)
		{
			int dtBossDamage=Game.m_ptr.lastUpdateTime-m_raceBossLastDamageTime;
			// The boss takes 5 damage at most once per 100 ms while the hero's power is on.
			if(dtBossDamage>100)
			{
				// The hit box is 2*DX wide, centred on the boss x, and spans DY above the boss y;
				// the hero point is raised by the energy offset before testing.
				Rect rEnemyTmp=new Rect(m_raceBossX-RACE_BOSS_COLLISION_DX,m_raceBossY-RACE_BOSS_COLLISION_DY,RACE_BOSS_COLLISION_DX*2,RACE_BOSS_COLLISION_DY);
				if(rEnemyTmp.IfPointInside(m_heroPosX, m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y))
				{
					m_raceBossLastDamageTime=Game.m_ptr.lastUpdateTime;
					m_raceBossLife-=5;
					m_raceBossLife=Tools.clampInt(m_raceBossLife, 0, 1000);
					int xWorld=random(m_heroPosX-IScreen.SCREEN_WIDTH/14,m_heroPosX+IScreen.SCREEN_WIDTH/14);
					int yWorld=random(m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y-IScreen.SCREEN_WIDTH/14,m_heroPosY-HERO_CAR_ENERGY_DAMAGE_OFFSET_Y+IScreen.SCREEN_WIDTH/14);
					
					AddEffect(9, xWorld, yWorld);
				}
			}
		}
		if(m_heroLife==0 && m_heroState!=56)
		{
			ChangeHeroState(56);
		}
		if(m_heroState==56)
		{
			int dtAddExpl=Game.m_ptr.lastUpdateTime-m_raceHeroShootedTime;
			// While dying, one explosion every 150 ms, scattered by up to SCREEN_WIDTH/14 each
			// way.
			if(dtAddExpl>150)
			{
				m_raceHeroShootedTime=Game.m_ptr.lastUpdateTime;
				int xWorld=random(m_heroPosX-IScreen.SCREEN_WIDTH/14,m_heroPosX+IScreen.SCREEN_WIDTH/14);
				int yWorld=random(m_heroPosY-IScreen.SCREEN_WIDTH/14,m_heroPosY+IScreen.SCREEN_WIDTH/14);
				AddEffect(9, xWorld, yWorld);
			}
			if(dt>3000L && m_state==11 )
			{
				setState(13);
			}
		}
		// Each gun is lost once below its life threshold, 700 and 500 of at most 1000.
		if( m_raceBossIfGun1Leave && m_raceBossLife<700 )
		{
			m_raceBossIfGun1Leave=false;
		}
		if( m_raceBossIfGun2Leave && m_raceBossLife<500 )
		{
			m_raceBossIfGun2Leave=false;
		}
		if( !m_raceBossIfGun1Leave && !m_raceBossIfGun2Leave && m_raceBossState==0)
		{
			m_raceBossState=2;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			m_raceBossIfShooted=false;
		}
		if(m_raceBossState==2)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			Anm shootAnim=Anm.get("boss_3.anm3", "18");
			int animShootLenght=shootAnim.getDur();
			if( dtBoss>800 && !m_raceBossIfShooted)
			{
				m_raceBossIfShooted=true;
				AddRaceMiniGameIsoBullet(m_raceBossX-0, m_raceBossY+RACE_BOSS_DROP_MINE_Y, 0, ISO_BULLET_TYPE2);
			}
			if( dtBoss>animShootLenght )
			{
				m_raceBossState=3;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//уход за экран
		if(m_raceBossState==3)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			m_raceBossY=Tools.movePoint(0L, RACE_BOSS_Y_AWAY_FROM_SCREEN, 2000L, dtBoss, 10L);
			if(dtBoss>2000)
			{
				m_raceBossState=4;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//бросание мин
		if(m_raceBossState==4)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			// State 4 reuses the last shot time, so a mine falls every 500 ms, about ten over its
			// 5000 ms.
			int dtDropMineBoss=Game.m_ptr.lastUpdateTime-m_raceBossLastShootTime;
			if(dtDropMineBoss>500)
			{
				AddRaceMiniGameIsoBullet(random(RACE_BOSS_SHOOT_AREA.x,RACE_BOSS_SHOOT_AREA.x+RACE_BOSS_SHOOT_AREA.w), RACE_BOSS_SHOOT_AREA.y-IScreen.SCREEN_HEIGHT*3/4, 0, ISO_BULLET_TYPE2);
				m_raceBossLastShootTime=Game.m_ptr.lastUpdateTime;
			}
			if(dtBoss>5000)
			{
				m_raceBossState=5;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//возврат на экран
		if(m_raceBossState==5)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			m_raceBossY=Tools.movePoint(RACE_BOSS_Y_AWAY_FROM_SCREEN, 0L, 2000L, dtBoss, 10L);
			if(dtBoss>2000)
			{
				m_raceBossState=6;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		//бой
		if(m_raceBossState==6)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			if(dtBoss>8000)//снова уйти за экран
			{
				m_raceBossState=3;
				m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			}
		}
		
		//смерть
		if(m_raceBossLife==0 && m_raceBossState!=7)
		{
			m_raceBossState=7;
			m_raceBossStateBeginTime=Game.m_ptr.lastUpdateTime;
			SetCameraEffectAnimation();
		}
		//ожидание выхода
		if(m_raceBossState==7)
		{
			int dtBoss=Game.m_ptr.lastUpdateTime-m_raceBossStateBeginTime;
			if(dtBoss>5000 && m_state==11 )
			{
				setState(12);
			}
			
		}
	}
	
	
	// each spawn zone takes 13 ints of m_zones
	void UpdateZones()
	{
		if( -1==m_currentZone)
		{
		}
		else
		{
			int type=m_zones[m_currentZone+0];
			// Unknown types keep enemy type 1000; type 2 picks 1000 for random values below 75,
			// else 1005.
			int enemyType=1000;
			if( 1==type)
			{
				enemyType=1000;
			}
			if( 2==type)
			{
				enemyType=100;
				int rnd=random(0, enemyType);
				if(rnd<75)// 75%
				{
					enemyType=1000;
				}
				else
				{
					enemyType=1005;
				}
			}
			if( 3==type)
			{
				enemyType=1005;
			}
			if( 4==type)
			{
				enemyType=1011;
			}
			if( 5==type)
			{
				enemyType=1017;
			}
			int dtApearLeft=Game.m_ptr.lastUpdateTime-m_zones[m_currentZone+10];
			int dtApearRight=Game.m_ptr.lastUpdateTime-m_zones[m_currentZone+11];

			// Spawns appear outside the zone edges, e.g. ZONE_APPEAR_POS_DX=40 puts them 30
			// outside.
			int xWorldLeftCoord=m_zones[m_currentZone+1]-ZONE_APPEAR_POS_DX*3/4;
			int xWorldRightCoord=m_zones[m_currentZone+2]+ZONE_APPEAR_POS_DX*3/4;
			int sumEnemy=GetLeftEnemyCount(xWorldLeftCoord)+GetRightEnemyCount(xWorldRightCoord);
			int sumMaxEnemy=m_zones[m_currentZone+6]+m_zones[m_currentZone+7];
			
			m_enemyCountInZone=m_zones[m_currentZone+4]+sumEnemy+m_zones[m_currentZone+5];
			
			// Both sides test sumEnemy as counted before either spawn in this update.
			if(dtApearLeft>m_zones[m_currentZone+8] && m_zones[m_currentZone+4]>0 && GetLeftEnemyCount(xWorldLeftCoord)<m_zones[m_currentZone+6] && sumEnemy<sumMaxEnemy )
			{
				AddEnemy(enemyType, xWorldLeftCoord, GetNearestFreePosY(m_zones[m_currentZone+3], xWorldLeftCoord, false), 1, null);
				m_zones[m_currentZone+10]=Game.m_ptr.lastUpdateTime;
				m_zones[m_currentZone+4]--;
			}
			if(dtApearRight>m_zones[m_currentZone+9] && m_zones[m_currentZone+5]>0 && GetRightEnemyCount(xWorldRightCoord)<m_zones[m_currentZone+7] && sumEnemy<sumMaxEnemy)
			{
				AddEnemy(enemyType, xWorldRightCoord, GetNearestFreePosY(m_zones[m_currentZone+3], xWorldRightCoord, false), 0, null);
				m_zones[m_currentZone+11]=Game.m_ptr.lastUpdateTime;
				m_zones[m_currentZone+5]--;
			}
			if(0==m_zones[m_currentZone+4] && 0==m_zones[m_currentZone+5] &&
					0==GetLeftEnemyCount(xWorldLeftCoord) && 0==GetRightEnemyCount(xWorldRightCoord) )
			{
				// Type 0 marks the zone finished so the search below never picks it again.
				m_zones[m_currentZone+0]=0;
				m_lastZone=m_currentZone;
				m_currentZone=-1;
				m_lastChangeZoneTime=Game.m_ptr.lastUpdateTime;
			}
		}
		if( -1==m_currentZone)
		{
			for(int i=0;i!=m_zones.length/13;i++)
			{
				int offset=i*13;
				if(0!=m_zones[offset+0])
				{
					int dy=m_zones[offset+12];
					Rect zoneRect=new Rect(m_zones[offset+1], m_zones[offset+3]-dy, m_zones[offset+2]-m_zones[offset+1], dy);
					if( zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && ifHeroOnGround())
					{
						// If several zones contain the hero, the last one in the table wins.
						m_currentZone=offset;
						// Resetting both spawn times makes the first enemy wait a full interval
						// after entry.
						m_zones[m_currentZone+10]=Game.m_ptr.lastUpdateTime;
						m_zones[m_currentZone+11]=Game.m_ptr.lastUpdateTime;
					}//end if current
				}//end if non zero
			}
		}//end choose current
		
		
	}
	
	// each movie zone takes 9 ints of m_moviezones
	void UpdateMovieZones()
	{
		if(m_currentMovieZone==-1)
		{
			for(int i=0;i!=m_moviezones.length/9;i++)
			{
				if( 1==m_moviezones[i*9+0] )
				{
					Rect zoneRect=new Rect(m_moviezones[i*9+1], m_moviezones[i*9+3], m_moviezones[i*9+2]-m_moviezones[i*9+1], m_moviezones[i*9+4]-m_moviezones[i*9+3]);

					if(zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && ( m_heroState==11 || m_heroState==10 || m_heroState==60 ) && 0==m_moviezones[i*9+5] )
					{
						// Marked used before playback so the movie plays once per zone.
						m_moviezones[i*9+5]=1;
						m_currentMovieZone=i*9;
						m_currentMovieFile=m_moviezones[i*9+6]+".mov3";
						m_currentMovieID=""+m_moviezones[i*9+7];
						{
							String locatorName="201_"+m_moviezones[m_currentMovieZone+8];
							// The "201_" locator must exist in the level data, or indexing the
							// null result throws.
							int[] arrayFig=(int[]) m_currLevelGeomData.get(locatorName);
							m_heroPosInFirstFrameInMovie_xPos=arrayFig[1];
							m_heroPosInFirstFrameInMovie_yPos=arrayFig[2];
						}
						{
							Anm.prepareMovie(m_currentMovieID,IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT);
							Anm currentMovieAnim=Anm.get(m_currentMovieFile, m_currentMovieID);

							m_cameraPosInFirstFrameInMovie_xPos=Anm.getTrackPos(currentMovieAnim, true, 0, "LOCATOR", true);
							m_cameraPosInFirstFrameInMovie_yPos=Anm.getTrackPos(currentMovieAnim, false, 0, "LOCATOR", true);
							m_cameraPosBeforeBeginPlayInagameMovie_xPos=mCamMovementDataX[0];
							m_cameraPosBeforeBeginPlayInagameMovie_yPos=mCamMovementDataY[0];
						}
						ChangeHeroState(11);
						// The hero turns toward his position in the movie's first frame.
						if(m_heroPosX>m_heroPosInFirstFrameInMovie_xPos)
						{
							m_heroDirection=0;
						}
						else
						{
							m_heroDirection=1;
						}
						setState(10);
					}
				}
			}//end for
		}//-1==m_currentMovieZone
	}
	
	void UpdateTextZones()
	{
		//textzones table, 7 ints per zone:
		// 0	zone active
		// 1	xMin
		// 2	xMax
		// 3	yMin
		// 4	yMax
		// 5	already used 0/1
		// 6	textID
		for(int i=0;i!=m_textzones.length/7;i++)
		{
			// Text zones trigger only in game state 0, so never during a movie or another dialog.
			if( 1==m_textzones[i*7+0] && 0==m_state)
			{
				Rect zoneRect=new Rect(m_textzones[i*7+1], m_textzones[i*7+3], m_textzones[i*7+2]-m_textzones[i*7+1], m_textzones[i*7+4]-m_textzones[i*7+3]);
				//активировать
				if(zoneRect.IfPointInside(m_heroPosX,m_heroPosY) && (m_heroState==11 || m_heroState==10 || m_heroState==60) && 0==m_textzones[i*7+5] )
				{
					int dialogNode=m_textzones[i*7+6];
					m_textzones[i*7+5]=1;
					m_currentTextID=dialogNode;
					setState(14);
					GUI.m_ptr.setState(1);
					// Weapon 4 gets its own idle state while the text is shown.
					if(m_hero_weapon!=4)
					{
						ChangeHeroState(10);
					}
					else
					{
						ChangeHeroState(59);
					}
					Game.m_ptr.pause();
				}
			}
		}
	}
}
