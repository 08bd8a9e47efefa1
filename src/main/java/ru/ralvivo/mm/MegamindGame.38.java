package ru.ralvivo.mm;

public class MegamindGame implements IMegaMindGame
{

	private int m_enemies[];
	
	long HERO_CAR_SPEED_DX = 12500;
	long HERO_CAR_SPEED_DY = 13000;
	long HERO_TELEKINESIS_SPEED_DX = 18500;
	long HERO_TELEKINESIS_SPEED_DY = 18000;
	long ENEMY22_CAR_SPEED = 4000;
	
	boolean m_achievementIfDamageOnRaceLevel;
	
	////////////////////////////////
	//состояния тачки героя
	
	int	m_heroState;
	long	m_heroBeginStateTime;
	int	m_heroPosX;
	int	m_heroPosY;	
	
	int	m_heroBeginStatePosX;
	int	m_heroBeginStatePosY;	

	int m_heroLife;
	//////////
	//Состояние игры
	public int m_state;
	////////////////////////////////
	
	//телекинез
	private int m_telekinesisPosX;
	private int m_telekinesisPosY;
	private int m_telekinesisState;
		
	private int m_telekinesisBeginStatePosX;
	private int m_telekinesisBeginStatePosY;
	
	private int m_telekinesisCameraPosX;
	private int m_telekinesisCameraPosY;
	
	private int m_telekinesisStateBeginTime;
	
	final int TELEKINESIS_MOVE_CAMERA_DEST_DX;	
	final int TELEKINESIS_MOVE_CAMERA_DEST_DY;	
	
	private Rect m_telekinesisCameraBound;
	private Rect m_telekinesisBound;
	///////////////////////////////////////////////////////////
	/////////////////////////Диалоги///////////////////////////
	//Текущий идентификатор текста диалога
	int m_currentTextID;
    ///////////////////////////////////////////////////////
	////Гонки 
	private int ISO_BULLET_TYPE1; 
	private int ISO_BULLET_TYPE2; 
	private int ISO_BULLET_TYPE3_CAR_MINES;
	private int ISO_BULLET_TYPE4_CAR_BULLET;
	private int ISO_BULLET_TYPE5;
	private int m_raceMiniGameBullets[];
	public int m_raceGameCameraX;
	public int m_raceGameCameraY;
	public int m_raceHeroShootedTime;
	final int RACE_MOVE_CAMERA_DEST_DX;	
	final int RACE_MOVE_CAMERA_DEST_Y_MIN;	
	final int RACE_MOVE_CAMERA_DEST_Y_MAX;
    Rect RACE_CAMERA_BOUND;
    Rect RACE_HERO_BOUND;
    Rect RACE_CAR_ADD_AREA;
	
	int HERO_CAR_COLLISION_DX;
	int HERO_CAR_COLLISION_DY;
    
	public int m_raceMiniGameLastUpdateTime;
	public int m_raceMiniGameTotalTime;
	boolean m_raceMiniGame_ifShowDlg1 ;
	boolean m_raceMiniGame_ifShowDlg2 ;
	boolean m_raceMiniGame_ifShowDlg3 ;
	boolean m_raceMiniGame_ifShowDlg4 ;
	boolean m_raceMiniGame_ifShowDlg5 ;
	boolean m_raceMiniGame_ifShowDlg6 ;
	boolean m_raceMiniGame_ifShowDlg_help ;



	void UpdateTelekinezState()
	{
		long dt = Game.m_ptr.lastUpdateTime - m_telekinesisStateBeginTime;
		
		// Diagonal states combine the axes: 7 = left+up, 8 = left+down, 9 = right+up, 10 =
		// right+down. 2/3 move only in X, 4/5 only in Y. Speed works as for the car:
		// 18500*1000/100000 = 185 units for dt = 1000.
		if(m_telekinesisState == 2 || m_telekinesisState == 7 || m_telekinesisState == 8)m_telekinesisPosX = m_telekinesisBeginStatePosX - (int)(HERO_TELEKINESIS_SPEED_DX*dt/100000);
		if(m_telekinesisState == 3 || m_telekinesisState == 9 || m_telekinesisState == 10)m_telekinesisPosX = m_telekinesisBeginStatePosX + (int)(HERO_TELEKINESIS_SPEED_DX*dt/100000);
		
		if(m_telekinesisState == 4  || m_telekinesisState == 9 || m_telekinesisState == 7)m_telekinesisPosY = m_telekinesisBeginStatePosY - (int)(HERO_TELEKINESIS_SPEED_DY*dt/100000);
		if(m_telekinesisState == 5  || m_telekinesisState == 8 || m_telekinesisState == 10)m_telekinesisPosY = m_telekinesisBeginStatePosY + (int)(HERO_TELEKINESIS_SPEED_DY*dt/100000);
		
		
		//clamp player pos!!!
		m_telekinesisPosX = Tools.clampInt(m_telekinesisPosX,m_telekinesisBound.x,m_telekinesisBound.x + m_telekinesisBound.w);
		m_telekinesisPosY = Tools.clampInt(m_telekinesisPosY,m_telekinesisBound.y,m_telekinesisBound.y + m_telekinesisBound.h);

		if(m_telekinesisPosX - m_telekinesisCameraPosX < -TELEKINESIS_MOVE_CAMERA_DEST_DX)
			m_telekinesisCameraPosX = m_telekinesisPosX  + TELEKINESIS_MOVE_CAMERA_DEST_DX;
		
		if(m_telekinesisPosX - m_telekinesisCameraPosX > TELEKINESIS_MOVE_CAMERA_DEST_DX)
			m_telekinesisCameraPosX = m_telekinesisPosX  - TELEKINESIS_MOVE_CAMERA_DEST_DX;
	
		if(m_telekinesisPosY - m_telekinesisCameraPosY < TELEKINESIS_MOVE_CAMERA_DEST_DY)
			m_telekinesisCameraPosY = m_telekinesisPosY  - TELEKINESIS_MOVE_CAMERA_DEST_DY;

		if(m_telekinesisPosY - m_telekinesisCameraPosY > TELEKINESIS_MOVE_CAMERA_DEST_DY)
			m_telekinesisCameraPosY = m_telekinesisPosY  - TELEKINESIS_MOVE_CAMERA_DEST_DY;
		
		m_telekinesisCameraPosX = Tools.clampInt(m_telekinesisCameraPosX, m_telekinesisCameraBound.x,m_telekinesisCameraBound.x + m_telekinesisCameraBound.w);
		m_telekinesisCameraPosY = Tools.clampInt(m_telekinesisCameraPosY, m_telekinesisCameraBound.y,m_telekinesisCameraBound.y + m_telekinesisCameraBound.h);
		
		int boundsPos[] = new int[4];
		GetBoundValueForCamera(boundsPos);
		// Second clamp insets the camera by half a screen, so the view never shows past the bounds
		// from GetBoundValueForCamera. Slots [0]/[1] are the X range and [2]/[3] the Y range. The
		// position is then clamped to the same bounds without the inset.
		m_telekinesisCameraPosX = Tools.clampInt(m_telekinesisCameraPosX, boundsPos[0] + IScreen.SCREEN_WIDTH/2, boundsPos[1]- IScreen.SCREEN_WIDTH/2);
		m_telekinesisCameraPosY = Tools.clampInt(m_telekinesisCameraPosY, boundsPos[2] + IScreen.SCREEN_HEIGHT/2, boundsPos[3]- IScreen.SCREEN_HEIGHT/2);
	
		m_telekinesisPosX = Tools.clampInt(m_telekinesisPosX, boundsPos[0] , boundsPos[1]);
		m_telekinesisPosY = Tools.clampInt(m_telekinesisPosY, boundsPos[2], boundsPos[3]);
		updateCamera(m_telekinesisCameraPosX,m_telekinesisCameraPosY,Game.m_ptr.lastUpdateTime,true);
		
		if(m_telekinesisState == 6)
		{
			//ждем окончания анимации действия
			Anm actAnim = Anm.get("objects.anm3", "57");
			int currentMovieLenght = actAnim.getDur();
			
            // Action fires only after the full animation 57 has played, then control returns to
            // state 1.
            if(dt > currentMovieLenght)
			{
				tryTelekinezisAction();
				
				setTelekinesisState(1);
			}
		}
	}
	
	
	
void UpdateHeroCarInRaceLevels()
	{
		long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
		
		// Position is rebuilt from the state's start point and start time on every tick, not
		// stepped, so a state change must reset m_heroBeginStatePosX/Y and m_heroBeginStateTime.
		// The product runs in long: 13000*dt would overflow int once dt passes about 165000.
		// Example: dt = 1000 gives 12500*1000/100000 = 125 units.
		if(m_heroState == 51)m_heroPosX = m_heroBeginStatePosX - (int)(HERO_CAR_SPEED_DX*dt/100000);
		if(m_heroState == 52)m_heroPosX = m_heroBeginStatePosX + (int)(HERO_CAR_SPEED_DX*dt/100000);
		
		if(m_heroState == 53)m_heroPosY = m_heroBeginStatePosY - (int)(HERO_CAR_SPEED_DY*dt/100000);
		if(m_heroState == 54)m_heroPosY = m_heroBeginStatePosY + (int)(HERO_CAR_SPEED_DY*dt/100000);
		
        if(m_heroState == 64)m_heroPosY = m_heroBeginStatePosY - (int)(HERO_CAR_SPEED_DY*dt/100000);
        
        
		//clamp player pos!!!
		m_heroPosX = Tools.clampInt(m_heroPosX,RACE_HERO_BOUND.x,RACE_HERO_BOUND.x + RACE_HERO_BOUND.w);
		
		// State 64 drives up off the track, so Y is left unclamped. Otherwise the victory check in
		// UpdateRaceState, which needs Y below -SCREEN_HEIGHT2, could never be reached.
		if(m_heroState != 64) //кроме выезда за пределы!
		m_heroPosY = Tools.clampInt(m_heroPosY,RACE_HERO_BOUND.y,RACE_HERO_BOUND.y + RACE_HERO_BOUND.h);
		
		
		if(m_heroPosX - m_raceGameCameraX < -RACE_MOVE_CAMERA_DEST_DX)
			m_raceGameCameraX = m_heroPosX  + RACE_MOVE_CAMERA_DEST_DX;
		
		if(m_heroPosX - m_raceGameCameraX > RACE_MOVE_CAMERA_DEST_DX)
			m_raceGameCameraX = m_heroPosX  - RACE_MOVE_CAMERA_DEST_DX;
		

		if(m_heroPosY - m_raceGameCameraY < RACE_MOVE_CAMERA_DEST_Y_MIN)
			m_raceGameCameraY = m_heroPosY  - RACE_MOVE_CAMERA_DEST_Y_MIN;

		if(m_heroPosY - m_raceGameCameraY > RACE_MOVE_CAMERA_DEST_Y_MAX)
			m_raceGameCameraY = m_heroPosY  - RACE_MOVE_CAMERA_DEST_Y_MAX;
		
		
		m_raceGameCameraX = Tools.clampInt(m_raceGameCameraX,RACE_CAMERA_BOUND.x,RACE_CAMERA_BOUND.x + RACE_CAMERA_BOUND.w);
		m_raceGameCameraY = Tools.clampInt(m_raceGameCameraY,RACE_CAMERA_BOUND.y,RACE_CAMERA_BOUND.y + RACE_CAMERA_BOUND.h);
	}

	
void UpdateRaceState()
{
    ///update time
	int lastUpdateDT = Game.m_ptr.lastUpdateTime - m_raceMiniGameLastUpdateTime;
	
	// Total race time advances only in steps over 50. Smaller gaps are not lost, because the
	// reference time stays put until the gap grows past 50.
	if(lastUpdateDT > 50)
	{
		m_raceMiniGameLastUpdateTime = Game.m_ptr.lastUpdateTime;
		m_raceMiniGameTotalTime += lastUpdateDT;
	}
	
	
    ///update main hero
	long dt = Game.m_ptr.lastUpdateTime - m_heroBeginStateTime;
	UpdateHeroCarInRaceLevels();
	
    int enemyCount = GetEnemyCount(-10000,10000,-100000,100000,2022); 

	
	if(m_heroState == 64 && m_heroPosY < -IScreen.SCREEN_HEIGHT2)
	{
	   //ПОБЕДА!
	   if(m_state != 21)
		setState(21);
	}
	
	//несколько тачек спавнятся, когда на трассе никого не осталось
	if(enemyCount == 0 && m_raceMiniGameTotalTime < 100000)
	{
	int count = 4;
	for(int i = 0; i != count; i ++)
	{
		int xPos = random(RACE_CAR_ADD_AREA.x + RACE_CAR_ADD_AREA.w*i/count,(i+1)*RACE_CAR_ADD_AREA.w/count);
		if(random(0,10) > 7)xPos = m_heroPosX;
		
		if(random(0,10) > 5)
		{
			// State 46 cars start about 1.5 screens down. State 45 cars start half a screen or
			// more above the top.
			int yPos = random(IScreen.SCREEN_HEIGHT*3/2,IScreen.SCREEN_HEIGHT*3/2 + IScreen.SCREEN_HEIGHT/10);
			int offset = AddEnemy(2022,xPos,yPos,1,null);
			ChangeEnemyState(offset, 46);
            // Slot 21 of the enemy record holds its speed, ranging from ENEMY22_CAR_SPEED up to
            // about twice that.
            m_enemies[offset + 21] = (int)ENEMY22_CAR_SPEED + random(0,(int)ENEMY22_CAR_SPEED);
		}else
		{
			int yPos = -random(IScreen.SCREEN_HEIGHT/2,IScreen.SCREEN_HEIGHT/2+ IScreen.SCREEN_HEIGHT/10);

			int offset = AddEnemy(2022,xPos,yPos,1,null);
			ChangeEnemyState(offset, 45);
			m_enemies[offset + 21] = (int)ENEMY22_CAR_SPEED + random(0,(int)ENEMY22_CAR_SPEED);
		}
	}
	}
	
    UpdateRaceMiniGameIsoBullets();
	
	// Each hit takes 10, so a full 100 survives 9 hits and the 10th starts the wreck state 56.
	m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
	if(m_heroLife == 0 && m_heroState != 56)ChangeHeroState(56);
	
	//машина героя разбита: взрывы вокруг нее
	if(m_heroState == 56)
	{
		if(Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime > 150)
		{
			m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
			int xWorld = random(m_heroPosX - IScreen.SCREEN_WIDTH/14, m_heroPosX + IScreen.SCREEN_WIDTH/14);
			int yWorld = random(m_heroPosY - IScreen.SCREEN_WIDTH/14, m_heroPosY + IScreen.SCREEN_WIDTH/14);
			AddEffect(9,xWorld,yWorld);
		}
		if(dt > 3000 && m_state == 20)setState(22);
	}

	
	//диалоги по ходу гонки
	boolean showDlg = false;
	// Dialogs chain one per tick through else-if. Each later one waits until the previous has
	// closed (state 14 is the dialog state).
	if(!m_raceMiniGame_ifShowDlg1 && m_raceMiniGameTotalTime > 700)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg1 = true;
	  m_currentTextID = 171;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg2 = true;
	  m_currentTextID = 172;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg3 && m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg3 = true;
	  m_currentTextID = 173;
	  ChangeHeroState(50);
	}else
	if(!m_raceMiniGame_ifShowDlg_help && m_raceMiniGame_ifShowDlg3 && m_raceMiniGame_ifShowDlg2 && m_raceMiniGame_ifShowDlg1 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg_help = true;
	  m_currentTextID = 174;
	  ChangeHeroState(50);
	}
	
	//конец гонки: финальные диалоги, затем выезд за пределы
	if(enemyCount == 0 && m_raceMiniGameTotalTime > 100000 && m_heroState != 64)
	{
	if(!m_raceMiniGame_ifShowDlg4)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg4 = true;
	  m_currentTextID = 175;
	}else
	if(!m_raceMiniGame_ifShowDlg5 && m_raceMiniGame_ifShowDlg4 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg5 = true;
	  m_currentTextID = 176;
	}else
	if(!m_raceMiniGame_ifShowDlg6 && m_raceMiniGame_ifShowDlg5 && m_state != 14)
	{
	  showDlg = true;
	  m_raceMiniGame_ifShowDlg6 = true;
	  m_currentTextID = 177;
	}
	
	// The hero leaves the track only after the sixth final dialog has been closed. Text 175 does
	// not stop the hero, unlike 171-174.
	if(m_raceMiniGame_ifShowDlg6 && m_state != 14)
	{
	ChangeHeroState(64);
	}
	}
	
	
	// Opening a dialog switches to state 14, shows the GUI and pauses the game. This is what the
	// m_state != 14 checks above rely on.
	if(showDlg)
	{
		setState(14);
		GUI.m_ptr.setState(1);
		Game.m_ptr.pause();
	}
}

	
void UpdateRaceMiniGameIsoBullets()
{
	boolean ifInvulnrable = false;
    // For 2000 after any hit, further bullets and mines pass through the hero.
    if(Game.m_ptr.lastUpdateTime - m_raceHeroShootedTime < 2000)ifInvulnrable = true;
	///////////
	for(int i = 0; i != m_raceMiniGameBullets.length/8; i ++)
	{
		int offset = i*8;
		if(m_raceMiniGameBullets[offset + 0] == 0)continue;
		if((m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE1 || 
				m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE5 )
				&& m_raceMiniGameBullets[offset + 4] == 0)
		{
			AddEffect(11,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]);
			
			// The slot is freed on detonation whether or not the hero is hit. Mines and car
			// bullets are freed only on a hit or when out of range.
			m_raceMiniGameBullets[offset + 0] = 0;
			SetCameraEffectAnimation();
				
			//search player
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
				 		m_heroPosY - HERO_CAR_COLLISION_DY,
				 		HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]) && !ifInvulnrable)
			{
				AddEffect(10,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 2]);
				// At life 0 an impact still shows its effect, but deals no damage and does not
				// restart invulnerability.
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}
		
		//isoBullet Type2 - Мины
		if(m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE2 || 
				m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE3_CAR_MINES)
		{
			if(m_raceMiniGameBullets[offset + 5] > 3*IScreen.SCREEN_HEIGHT)m_raceMiniGameBullets[offset + 0] = 0;
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
					 				 m_heroPosY - HERO_CAR_COLLISION_DY,
					 				 HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]) && !ifInvulnrable)
			{
                AddEffect(12,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]);
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_raceMiniGameBullets[offset + 0] = 0;
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}

		//isoBullet Type4 - пули машин
		if(m_raceMiniGameBullets[offset + 0] == ISO_BULLET_TYPE4_CAR_BULLET)
		{
			if(m_raceMiniGameBullets[offset + 5] < -IScreen.SCREEN_HEIGHT/3)m_raceMiniGameBullets[offset + 0] = 0;
			Rect rHeroTmp = new Rect(m_heroPosX - HERO_CAR_COLLISION_DX,
					 				 m_heroPosY - HERO_CAR_COLLISION_DY,
					 				 HERO_CAR_COLLISION_DX*2, HERO_CAR_COLLISION_DY*2);
			
			if(rHeroTmp.IfPointInside(m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]) && !ifInvulnrable)
			{
                AddEffect(12,m_raceMiniGameBullets[offset + 1],m_raceMiniGameBullets[offset + 5]);
				if(m_heroLife > 0)
				{
					m_raceHeroShootedTime = Game.m_ptr.lastUpdateTime;
					AddEffect(2,m_heroPosX,m_heroPosY);
					m_raceMiniGameBullets[offset + 0] = 0;
					m_heroLife -= 10;
					//response for achivement
					m_achievementIfDamageOnRaceLevel = true;
				}
			}
		}
	}
}

}
