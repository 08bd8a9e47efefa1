package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

public class MegamindGame implements IMegaMindGame {
	int MOVING_OBJECTS_TIME_STAY_ON_ENDING = 2000; // время стоянки в конце пути перед обратным движением (милисекунд)

	int m_achievementData_TelekineticCount; // переменная для определения полученной ачивки (применение телекинеза к робам)
	
	int ENEMY1_COLLISION_DX,ENEMY1_COLLISION_DY, ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY,
	ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY;
	int SWITCHER_MARKER_INFO_DY; // дельта на сколько выше рисовать спрайт с инфой о коллизии
	int SWITCHER_COLLISION_DX, SWITCHER_COLLISION_DY; // размеры коллизии объекта переключения
	
	int m_heroState;
    int m_heroDirection;
    int m_heroPosX, m_heroPosY;
    int m_heroLife;
    int m_hero_begin_invulnerableTime; // время с которого стал неуязвимым
	
	private int m_telekinesisPosX;
    private int m_telekinesisPosY;
    
	final int TELEKINES_COLLISION_DX;
	final int TELEKINES_COLLISION_DY;
	private int[] m_doorsObjects;



	private int[] m_movingObjects;
    
	private int[] m_switchObjects;
	private int[] m_bonusObjects;
	private int[] m_enemies;

	
	/**
	 * Moving objects are stored flat, 16 ints per record. Only types 1..6 are advanced. States 1
	 * and 2 move forward and backward, and states 4 and 5 are parked at the start and end.
	 */
	private void updateMovingObjects() {
		int i;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 6] id of path
			// [offset + 7] time for moving by path
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			// [offset + 12] id for linking into switchers
			// [offset + 13] current launched path - position (max 10000)
			// [offset + 14] at path end: 0 - stop, 1 - restart from the beginning
			
			if( (m_movingObjects[offset + 0] == 1) || (m_movingObjects[offset + 0] == 2) || 
					(m_movingObjects[offset + 0] == 3) || (m_movingObjects[offset + 0] == 4) ||
					(m_movingObjects[offset + 0] == 5) || (m_movingObjects[offset + 0] == 6)    ) 
			{
				int state = m_movingObjects[offset + 1];
							
				if(m_movingObjects[offset + 1] != 2 && m_movingObjects[offset + 1] != 1)//not moving
				{
				   if( ((state == 4) || (state == 5))) 
				   {   //обновляем позицию для смещения к новой позиции
					   // While parked, previous position is set equal to current position, so the
					   // frame-to-frame displacement ([3]-[10], [4]-[11]) stays zero.
					   m_movingObjects[offset + 10] = m_movingObjects[offset + 3];
					   m_movingObjects[offset + 11] = m_movingObjects[offset + 4];

					   int dtState = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 2];// last_update 
					   // After waiting more than MOVING_OBJECTS_TIME_STAY_ON_ENDING at an end, the
					   // object reverses. State 4 restarts forward from 0 and state 5 runs back
					   // from 10000. Types 1 and 6 never restart by themselves here.
					   if(dtState > MOVING_OBJECTS_TIME_STAY_ON_ENDING 
					   && (m_movingObjects[offset + 0] != 1) && (m_movingObjects[offset + 0] != 6) ) /// во всех случаях кроме типов 1 и 6
					   {
					      if(m_movingObjects[offset + 1] == 4) {
					         changeStateMovingObjects(offset, 1);
					         m_movingObjects[offset + 13] = 0;
					         }
					      else {
					         changeStateMovingObjects(offset, 2);
					         m_movingObjects[offset + 13] = 10000;
					     }
				      }
				   }
				}
				else
				{
				int dt = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 5];// last_update 
				
				// позиция на пути в диапазоне [0; 10000] от полного пути
				int pathDelta = ( dt  * 10000 ) / m_movingObjects[offset + 7];
				
				int currPathPos = m_movingObjects[offset + 13]; //определяем позицию относительно пути, исходя из скорости и смещения по пути = время*100%/время Всего пути
				
				if( m_movingObjects[offset + 1] ==  1) {
					currPathPos += pathDelta;
				}
				   
				
				if( m_movingObjects[offset + 1] ==  2) {
					currPathPos -= pathDelta;
				}
				
				// With [offset + 14] == 0 the object stops at the end (state 5) and waits there.
				// With 1 it wraps to position 0 and keeps moving forward in state 1.
				if(currPathPos > 10000) {
					if(m_movingObjects[offset + 14] ==  0) {
						changeStateMovingObjects(offset, 5);
						currPathPos = 10000;
						}
					if(m_movingObjects[offset + 14] ==  1) {
						changeStateMovingObjects(offset, 1);
					    currPathPos = 0;
						}
					}

					// Running backwards past the start parks the object in state 4 at position 0,
					// where the dwell timer below can send it forward again.
					if(currPathPos < 0){
						changeStateMovingObjects(offset, 4);
						currPathPos = 0;
						}
						
				m_movingObjects[offset + 13] = currPathPos;
				
				// Converts the path position back into time along the path for path_GetPos. For
				// example, a 4000 ms path at position 2500 gives 1000 ms.
				int currTimeForPath = ( m_movingObjects[offset + 7] * currPathPos) / 10000; //движение от 0 до размера пути
				int[] pos = new int[2];
				int[] dir = new int[1];
				path_GetPos(m_movingObjects[offset + 6],currTimeForPath, pos, dir);
								
				// The previous position is saved before being overwritten, so [3]-[10] and
				// [4]-[11] hold this frame's movement.
				m_movingObjects[offset + 10] = m_movingObjects[offset + 3]; //обновляем позиции для смещения к новой позиции
	            m_movingObjects[offset + 11] = m_movingObjects[offset + 4];
				m_movingObjects[offset + 3] = pos[0]; 
				m_movingObjects[offset + 4] = pos[1];
				}
			}
			// Runs for every record, moving or not, so the next frame's dt measures only the time
			// since this update.
			m_movingObjects[offset + 5] = Game.m_ptr.lastUpdateTime;  // обновляем время
		}
	}
	private void updateDoorsObjects() {
		int i;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			int offset = i * 9;
			int dt = Game.m_ptr.lastUpdateTime - m_doorsObjects[offset + 2];//last_update
			int type = m_doorsObjects[offset + 0];  // type ->0: "no type"; 1: dissapearing door;
			if( type != 0  )
			{ int state = m_doorsObjects[offset + 1];
			
			// A type 1 door in state 3 switches to 102 once the animation "43" has played through.
			// This is the same animation DrawDoorsObjects shows for state 3.
			if(type == 1 && state == 3)
			{
				Anm switchAnim = Anm.get("objects.anm3", "43");
				int animSwitchLenght = switchAnim.getDur();
				if(dt > animSwitchLenght)
				{
					changeStateDoorsObjects(offset, 102);
				}
			}
			}
		}
	}

	void DrawSwitchObjects(Graphics gr) {
		int i;
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			int offset = i * 7;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int dt = Game.m_ptr.lastUpdateTime - m_switchObjects[offset + 2];
			int type = m_switchObjects[offset + 0];
			if( type != 0 )
			{
			  int state = m_switchObjects[offset + 1];
			  int tmpScreenXPos = CnvWorldToScreenX(m_switchObjects[offset + 3]);
			  int tmpScreenYPos = CnvWorldToScreenY(m_switchObjects[offset + 4]);
			  // Objects are drawn only when screen x is within [-W/6, 7W/6]. For example, W = 240
			  // gives [-40, 280]. Y is not checked.
			  if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7 / 6)
			  {
				  String anmName = GetAnimationForSwitchObjects(type, state,offset);
				  if( ! anmName.equals("no") )
				  {
				      String anmFileName = GetSwitchObjectsFileAnimationName(type);
					  boolean invertAnimation = false;
					  Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_switchObjects[offset + 2], true,false);
					  // A type 1 switcher in state 1 also shows an info marker
					  // SWITCHER_MARKER_INFO_DY above itself.
					  if((type == 1) && (state == 1)) {
						  Anm.play(gr, "10", "interface.anm3", false, tmpScreenXPos, tmpScreenYPos - SWITCHER_MARKER_INFO_DY, Game.m_ptr.lastUpdateTime, m_switchObjects[offset + 2], true,false);    
					  }
				  }
			  }
			}
		}
	}

	void DrawBonusObjects(Graphics gr) 
	{
		int i;
		for(i=0;i!=m_bonusObjects.length/5;i++) 
		{
			int offset = i * 5;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int dt = Game.m_ptr.lastUpdateTime - m_bonusObjects[offset + 2]; //last_update
			int type = m_bonusObjects[offset + 0];
			if( type != 0 )
			{
				int state = m_bonusObjects[offset + 1];
				int tmpScreenXPos = CnvWorldToScreenX(m_bonusObjects[offset + 3]);
				int tmpScreenYPos = CnvWorldToScreenY(m_bonusObjects[offset + 4]);
				if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7 / 6)
				{
					String anmName = "no";
					boolean loopAnimation = true;
					String anmFileName = "objects.anm3";
					if(type == 1) {
						if(state == 1) anmName = "16";
						if(state == 2) { loopAnimation = false; anmName = "17"; }
					}
                    if(type == 2) {
                        if(state == 1) anmName = "32";
                        if(state == 2) { loopAnimation = false; anmName = "33"; }
                    }
					if(type == 3) {
						if(state == 1) anmName = "24";
						anmFileName = "interface.anm3";
						if(state == 2) { loopAnimation = false; anmName = "24"; }
					}
					if(type == 4) {
						if(state == 1) anmName = "10";
						anmFileName = "interface.anm3";
					}
					if( ! anmName.equals("no") )
					{
						boolean invertAnimation = false;
					    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime,
					    		m_bonusObjects[offset + 2], loopAnimation,false);
					    
					    Anm tmpAnim = Anm.get(anmFileName, anmName);
						int animLenght = tmpAnim.getDur();
						// A collected bonus (state 2) plays once, and its slot is freed by setting
						// the type to 0 after the animation's duration. This check only runs while
						// the bonus passes the on-screen test above.
						if(dt > animLenght && state == 2) 
						{
							m_bonusObjects[offset + 0] = 0; 
						}
					}
				}
			}
		}
	}
	
	void OnHeroDied(int bulletType)
	{
		boolean ifHeroOnGround = ifHeroOnGround();
		boolean ifHeroJumping = ifHeroJumping();

		if(bulletType == 2)
		{
			if(ifHeroOnGround) {
				ChangeHeroState(45);
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);
		}
		else if(bulletType == 7 || bulletType == 2008 || bulletType == 102 || bulletType == 2003 || bulletType == 2011) // fly hit
		{	
			if(ifHeroOnGround) {
				ChangeHeroState(57); //flydie
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);			
		} else
		{						
			// Off the ground, every hit type in this branch ends in state 46.
			if(ifHeroOnGround) {
				ChangeHeroState(47); //heroDie fall
			} else if(ifHeroJumping) {
				ChangeHeroState(46); // DIE
			} else {
				ChangeHeroState(46); // DIE
			}
			AddEffect(2, m_heroPosX, m_heroPosY);		
		}
	}
	boolean ifHeroOnGround()
	{
		return ( (m_heroState == 11) || (m_heroState == 34) 
				|| (m_heroState == 37) || (m_heroState == 39)
				|| (m_heroState == 38) || (m_heroState == 10) 
				|| (m_heroState == 60) || (m_heroState == 59)  );
	}
	boolean ifHeroJumping()
	{
		return ( ( m_heroState == 18 ) || ( m_heroState == 15 )
				|| ( m_heroState == 26 ) || ( m_heroState == 28 )
				|| ( m_heroState == 27 ) || ( m_heroState == 25 )
				|| ( m_heroState == 30 )  || ( m_heroState == 16 ) );
	}
	
	
	void OnHeroHitBullet(int bulletType)
	{
		// Life is clamped to 0..100, so a hero at full life dies on the tenth hit.
		int damage = 10; // 100/10 = 10 hits to kill
		
		m_heroLife -= damage;
		m_heroLife = Tools.clampInt(m_heroLife, 0, 100);
		// At zero life the death sequence starts only if the hero is not already in a death state
		// (45, 46, 47, 57), so further hits cannot restart it.
		if(m_heroLife == 0) {
			if( m_heroState != 45 && m_heroState != 47 && m_heroState != 46 && m_heroState != 57 )
				OnHeroDied(bulletType); 
			return;
		}
		
		boolean ifHeroOnGround = ifHeroOnGround();
		boolean ifHeroJumping = ifHeroJumping();

		if(bulletType == 2 || bulletType == 4 || bulletType == 5 || 
		    bulletType == 1000 || bulletType == 2001 || bulletType == 2002 || bulletType == 2004
			 || bulletType == 2005 || bulletType == 2006 || bulletType == 2007) { 
			
			if(ifHeroOnGround){
				ChangeHeroState(41);
			}
			else {
				if(ifHeroJumping) 
				{ ChangeHeroState(42); }
				// Airborne hits start the invulnerability timer, while ground hits only do so for
				// types 2001 and 2002 below.
				m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
			}
			if(bulletType == 2001 || bulletType == 2002) { m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
		}
		
		if(bulletType == 7 || bulletType == 2008 || bulletType == 2011) // fly hit
		{
			if(ifHeroOnGround){
				ChangeHeroState(43);
			} else {
				if(ifHeroJumping) 
				{ ChangeHeroState(42); }
				m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
			}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
		}
		
		if(bulletType == 102) // fly hit
		{
			ChangeHeroState(43);
			AddEffect(2,  m_heroPosX,  m_heroPosY);
			m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
		}
		
		if(bulletType == 2003) // hitch hit
		{
			if(ifHeroOnGround){
				ChangeHeroState(43);
			} else {
				// When hit in state 20, the hero is moved to the animation's "D" locator, mirrored
				// when direction is 0, and then put into state 18, which counts as jumping.
				if(m_heroState == 20) {
					Anm hitchAnim = Anm.get("hero.anm3", GetHeroAnimationForState(m_heroState,0));
		        	int xOffset =  Anm.getLocatorX(hitchAnim, "D");
		        	int yOffset =  Anm.getLocatorY(hitchAnim, "D");
		        	
		        	if(m_heroDirection == 0) {
		        		xOffset = -xOffset;
		        	}
		        	m_heroPosX += xOffset;
		        	m_heroPosY += yOffset;
		        	ChangeHeroState(18);
				}
			}
			AddEffect(2,  m_heroPosX,  m_heroPosY);
			m_hero_begin_invulnerableTime = Game.m_ptr.lastUpdateTime;
		}
		
	}
	
	/**
	 * Returns the record offset (not the index) of the first live moving object linked to this id,
	 * or -1.
	 */
	int GetMovingObjectsByID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 6] id of path
			// [offset + 7] time for moving by path
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			// [offset + 12] id for linking into switchers

			int dt = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 2];
			int type = m_movingObjects[offset + 0];
			if( type != 0 )
			{
				if(m_movingObjects[offset + 12] == id) {
					return offset;
				}
			}
		}
		offset = -1;
		return offset;
	}
	
	/**
	 * Only enemies of type 1003 are matched, by the link id in [offset + 20]. Returns the offset
	 * or -1.
	 */
	int GetEnemyObjectsBySwitchID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset = i * 25;
			if(m_enemies[offset + 0] == 1003) {
				if(m_enemies[offset + 20] == id) {
			         return offset;
			        }
			    }
			}
		offset = -1;
		return offset;
	}
    
	/**
	 * Returns the offset of the first live door whose id in [offset + 5] matches, or -1.
	 */
	int GetDoorObjectsByID(int id){
		int i;
		int offset = -1;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			offset = i * 9;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] id

			int dt = Game.m_ptr.lastUpdateTime - m_doorsObjects[offset + 2];
			int type = m_doorsObjects[offset + 0];
			if( type != 0 )
			{
				if(m_doorsObjects[offset + 5] == id) {
					return offset;
				}
			}
		}
		offset = -1;
		return offset;
	}
	
	
	void DrawMovingObjects(Graphics gr) 
	{
		int i;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset = i * 16;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			// [offset + 5] lastUpdateTime
			// [offset + 10] prev position x
			// [offset + 11] prev position y
			int dt = Game.m_ptr.lastUpdateTime - m_movingObjects[offset + 2];
			int type = m_movingObjects[offset + 0];
			if( type != 0 )
			{
			int state = m_movingObjects[offset + 1];
		    int tmpScreenXPos = CnvWorldToScreenX(m_movingObjects[offset + 3]);
		    int tmpScreenYPos = CnvWorldToScreenY(m_movingObjects[offset + 4]);
		  
		    if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7/6)
		    {
					String anmName = GetAnimationForMovingObjects(type, state); 
					if(!  anmName.equals("no"))
					{
						String anmFileName = GetMovingObjectsFileAnimationName(type);
						boolean invertAnimation = false;
					    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, Game.m_ptr.lastUpdateTime, m_movingObjects[offset + 2],true,false);
					}
			}
			}
		}
	}
	
	void DrawDoorsObjects(Graphics gr, boolean backLayer) 
	{
		int i;
		for(i=0;i!=m_doorsObjects.length/9;i++)
		{
			int offset = i * 9;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 2] lastUpdateAnimTime
			// [offset + 3] curr x position
			// [offset + 4] curr y position
			int dt = Game.m_ptr.lastUpdateTime - m_doorsObjects[offset + 2];
			int type = m_doorsObjects[offset + 0];
			if( type != 0 )
			{
			int state = m_doorsObjects[offset + 1];
		    int tmpScreenXPos = CnvWorldToScreenX(m_doorsObjects[offset + 3]);
		    int tmpScreenYPos = CnvWorldToScreenY(m_doorsObjects[offset + 4]);
		    if(tmpScreenXPos >= - IScreen.SCREEN_WIDTH / 6 && tmpScreenXPos <= IScreen.SCREEN_WIDTH*7/6)
		    {
		    	String anmName = "no";
		    	if(type == 1) {								            						
		    		// This is called once per layer. State 102 draws "41" behind and "42" in
		    		// front.
		    		if((state == 100) && backLayer) anmName = "40";
		    		if((state == 102) && backLayer) anmName = "41";
		    		if((state == 102) && (!backLayer)) anmName = "42";
		    		if(state == 3) {
		    			if(backLayer) anmName = "43"; 
		    		}
		    	}
		    	
		    	if(!  anmName.equals("no")) { 
		    		String anmFileName = "no";											            		
		    		if(type == 1) { 
		        		anmFileName = "objects.anm3";
		        				}
		    		boolean invertAnimation = false;
				    // Passing dt as the current time with a start of 0 plays the animation by
				    // elapsed time since [offset + 2].
				    Anm.play(gr, anmName, anmFileName, invertAnimation, tmpScreenXPos, tmpScreenYPos, dt,0,true,false);
		    	}
											            	
			}
			}
		}
	}

	
	void tryTelekinezisAction()
	{
		// The telekinesis area is centred on its point and extends TELEKINES_COLLISION_DX/DY to
		// each side.
		Rect rTelekinezTmp = new Rect(m_telekinesisPosX - TELEKINES_COLLISION_DX , m_telekinesisPosY - TELEKINES_COLLISION_DY, TELEKINES_COLLISION_DX * 2, TELEKINES_COLLISION_DY * 2);
		int i;
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			int offset = i * 7;
			if(m_switchObjects[offset + 0] != 0 && m_switchObjects[offset + 1] != 2) //type, если не фаза2
			{
				// The switcher box is centred horizontally and extends SWITCHER_COLLISION_DY
				// upward from the object's point.
				Rect rTmp = new Rect(m_switchObjects[offset + 3] - SWITCHER_COLLISION_DX, m_switchObjects[offset + 4] - SWITCHER_COLLISION_DY,
						                SWITCHER_COLLISION_DX * 2, SWITCHER_COLLISION_DY);
				// Switchers are tested before enemies, and the first hit returns, so at most one
				// action happens per call.
				if(rTmp.IfIntersect(rTelekinezTmp)){
					startSwitchingProcess(offset);
					return;
				}
			}
		}
		
		// The rect is not reset per enemy. Types other than the four below keep the previous rect,
		// but no branch below matches them, so they are never acted on.
		Rect tmpEnemyRect = null;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			int offset = i * 25;
			// [offset + 0] type
			// [offset + 1] state
			// [offset + 5] x
			// [offset + 6] y
		
			
			int enemyState = m_enemies[offset + 1];
		
			if(m_enemies[offset + 0] == 1011)
			{
				// Enemy boxes are anchored at bottom centre: half the width to each side and the
				// full height above the point.
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY1_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY1_COLLISION_DY, 
						ENEMY1_COLLISION_DX, ENEMY1_COLLISION_DY);
			}
			
			if(m_enemies[offset + 0] == 1012 || m_enemies[offset + 0] == 1015)
			{
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY13_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY13_COLLISION_DY, 
						ENEMY13_COLLISION_DX, ENEMY13_COLLISION_DY);
			}
			
			if(m_enemies[offset + 0] == 1017)
			{
				tmpEnemyRect = new Rect(m_enemies[offset + 5] - ENEMY17_COLLISION_DX / 2, m_enemies[offset + 6] - ENEMY17_COLLISION_DY, 
						ENEMY17_COLLISION_DX, ENEMY17_COLLISION_DY);
			}
			
			if(tmpEnemyRect != null && tmpEnemyRect.IfIntersect(rTelekinezTmp))
			{
				// Types 1011 and 1017 are sent to state 29 unless they are in 4, 5, 6, 29, 30 or
				// 31. Types 1012 and 1015 are sent to 6 unless they are in 5 or 6. Each success
				// counts toward the achievement.
				if((m_enemies[offset + 0] == 1011) && (tmpEnemyRect != null) && (enemyState != 29) &&
					(enemyState != 30) &&  (enemyState != 31)  &&  (enemyState != 29) &&
					(enemyState != 4) &&  (enemyState != 6) &&  (enemyState != 5) ) {
	    	       
				    m_achievementData_TelekineticCount++;
	    	       
					ChangeEnemyState(offset,  29);
	    	        return;
					}
				else if( ( m_enemies[offset + 0] == 1017) && (tmpEnemyRect != null) && (enemyState != 29) &&
	    	    	    (enemyState != 30) &&  (enemyState != 31)  &&  (enemyState != 29) &&
	    	    	    (enemyState != 4) &&  (enemyState != 6) &&  (enemyState != 5) ) {
	    	        
	    	    	    m_achievementData_TelekineticCount++;
	    	    	    
	    	        	ChangeEnemyState(offset,  29);
	    	        	return;
	    	    		}
				else if( (m_enemies[offset + 0] == 1012) && 
					(tmpEnemyRect != null) && (enemyState != 6) &&  (enemyState != 5)
				    )
				{
					m_achievementData_TelekineticCount++;
		            
					ChangeEnemyState(offset,  6);
					return;
				}
				else if( (m_enemies[offset + 0] == 1015) && 
					(tmpEnemyRect != null) && (enemyState != 6) &&  (enemyState != 5)
				    )
				{
					m_achievementData_TelekineticCount++;
		            
					ChangeEnemyState(offset,  6);
					return;
				} 
			}
		}
	}
}
