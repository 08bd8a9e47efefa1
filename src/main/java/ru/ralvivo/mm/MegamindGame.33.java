package ru.ralvivo.mm;

/**
 * Entities live in flat int arrays with a fixed stride per record. A slot is free when its type at
 * [offset+0] is 0. The strides are: switches 7, weapon zones 6, bonuses 5, doors 9, enemies 25,
 * moving objects 16.
 */
public class MegamindGame  implements IMegaMindGame
{
    int ZONE_WEAPON_SLOW_ADDEFFECT_TIME      = 100;
    int ZONE_WEAPON_SLOW_DAMAGE_DX;
    int ZONE_WEAPON_SLOW_DAMAGE_DY;
    
    int MOVING_OBJECTS_TYPE1_COLLISION_DX;
    int MOVING_OBJECTS_TYPE1_COLLISION_DY;
    int MOVING_OBJECTS_TYPE1_SPEED               = 20000 ;
    
    int MOVING_OBJECTS_BIGLIFT_COLLISION_DX;
    int MOVING_OBJECTS_BIGLIFT_COLLISION_DY;
    
    int ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED   = 20000;
    
    int ENEMY4_COLLISION_DX;
    int ENEMY4_COLLISION_DY;
    int ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED  =40000;
    
    int ENEMY7_COLLISION_DX;
    
    int ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED=22000;
    
    int ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED=12000;
    
    
          
    public int m_hardLevel;        
    
    
    int DOORS_COLLISION_DX;
    int DOORS_COLLISION_DY; 
    int DOORS_COLLISION_OFFSET_DY;
    
    void UpdateEnemyType7_lazer(int offset)
    {
	String anmFileName;
	Anm shootAnim;
	int xPos, yPos;
	int xOffset, yOffset;
	
	int state = m_enemies[offset + 1];
	int enemyState = m_enemies[offset + 1];
	int dt = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
	int dtLast =  Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];
	
	// no update for too long: restart the current state
	if (dtLast >500)
	{
	    ChangeEnemyState (offset, enemyState);
	    return ;
	}        
	
	if (state ==2)
	{
	    anmFileName =  GetEnemyFileAnimationName(m_enemies[offset + 0]);        
	    shootAnim = Anm.get(anmFileName, "21");
        
	    xOffset = Anm.getLocatorX(shootAnim, "FAER");
	    yOffset = Anm.getLocatorY(shootAnim, "FAER");
	    xPos = m_enemies[offset + 5];
	    yPos = m_enemies[offset + 6];
	    // The beam length is measured as the distance from the "FAER" locator down to the first
	    // occupied y, searching at most 400 units below it. It is stored in [24] and used as the
	    // hit rect height in state 19.
	    int yBottom = GetNearestNotFreePosY (yPos + yOffset, yPos + yOffset + 400, xOffset + xPos, false);            
	    m_enemies [offset+24]=yBottom-(yPos + yOffset);
            
	    ChangeEnemyState (offset, 20);
            
	    // This backdates the state start by [23] ms, so dt in state 20 counts from [23] instead of
	    // zero. If [22] is 3000 and [23] is 1000, the first switch back to 19 comes 2000 ms sooner
	    // than it otherwise would.
	    m_enemies [offset + 2] -=m_enemies [offset + 23];
	    m_enemies [offset + 7] -=m_enemies [offset + 23];        
	}
        else
            if (state == 19)        
	{
	    int onLenght = m_enemies [offset + 21];
            
	    // When the on time runs out, the state switches to 20, but the hit test below still runs
	    // once in this frame.
	    if (	dt > onLenght	 )
		ChangeEnemyState (offset, 20);
            
            
	    anmFileName =  GetEnemyFileAnimationName(m_enemies[offset + 0]);        
	    shootAnim = Anm.get(anmFileName, "21");
	    xOffset = Anm.getLocatorX(shootAnim, "FAER");
	    yOffset = Anm.getLocatorY(shootAnim, "FAER");
        
	    Rect rHeroTmp = GetHeroCollisionRect();
	    Rect rEnemyTmp = new Rect ((m_enemies[offset + 5] - ENEMY7_COLLISION_DX+ xOffset), 
	    (m_enemies[offset + 6] + yOffset),
	    ENEMY7_COLLISION_DX * 2 , m_enemies [offset+24]);
            
	    if (	rHeroTmp.IfIntersect(rEnemyTmp) && ifHeroInvulnrable() == false	) 
	    {
		OnHeroHitBullet(7);	 
	    }
            
	}
	else
	    if (state == 20)
	{
	    if ( dt > m_enemies [offset + 22])
		ChangeEnemyState (offset, 19);
	}       
        
	m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
    }
    
    
    void UpdateEnemyType4_electro(int offset)
    { 
	int state = m_enemies[offset + 1];
	int enemyState = m_enemies[offset + 1];    
	int i = Game.m_ptr.lastUpdateTime - m_enemies[offset + 2];
	int dtLast =  Game.m_ptr.lastUpdateTime - m_enemies[offset + 7];
	
	// no update for too long: restart the current state
	if (dtLast >500)
	{
	    ChangeEnemyState (offset, enemyState);
	    return ;
	}	
        
	if (state ==14)
	{
	    // Path progress is fixed-point, with 10000 standing for the whole path. If [17] is 4000
	    // and dtLast is 40, the step is 100, which is 1%. [17] must be nonzero. dtLast is at most
	    // 500 here because of the early return, so dtLast * 10000 stays within int range.
	    int pathDelta = dtLast * 10000 / m_enemies[offset + 17];
	    int currPathPos = m_enemies[offset + 18];
	    if (state == 14) currPathPos +=pathDelta;
	    // Going past the end of the path wraps back to the start instead of clamping.
	    if (currPathPos > 10000)
		currPathPos = 0;
            
	    m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
	    m_enemies[offset + 18] = currPathPos;
            
	    int currTimeForPath = m_enemies[offset + 17] * currPathPos / 10000;
            
	    int [] pos = new int [2];
	    int [] dir = new int [1];
            
            
	    path_GetPos (	m_enemies[offset + 16], currTimeForPath, pos,  dir );            
            
	    m_enemies[offset + 5] = pos[0];
	    m_enemies[offset + 6] = pos[1];
        
	}
       
        
	
	Rect rHeroTmp = GetHeroCollisionRect();
        
	// The hit rect is built from the path start position (time 0), not from the current position
	// in [5]/[6].
	if (enemyState ==14)
	{
	    int [] pos = new int [2];
	    int [] dir = new int [1];
            
	    path_GetPos (	m_enemies[offset + 16], 0, pos,  dir );            
            
	    Rect rEnemyTmp = new Rect ((pos[0] - ENEMY4_COLLISION_DX), 
	    (pos[1] - ENEMY4_COLLISION_DY),
	    ENEMY4_COLLISION_DX * 2 , ENEMY4_COLLISION_DY * 2);	    
	    
	    if (	ifHeroInvulnrable() == false	&& rEnemyTmp.IfIntersect(rHeroTmp)	) 
	    {
		OnHeroHitBullet(2008);	 
	    }
            
	    // Touching the enemy in hero state 20 shifts the hero by the "D" locator, mirrored when
	    // the direction is 0, and then switches the hero to state 18.
	    if (	m_heroState == 20 &&  rEnemyTmp.IfIntersect(rHeroTmp)	)	
	    {
		// The hero's animation is looked up for its current state to read the locator offset.
		Anm hitchAnim = Anm.get("hero.anm3", GetHeroAnimationForState(m_heroState, 0));
		int xOffset = Anm.getLocatorX(hitchAnim, "D");
		int yOffset = Anm.getLocatorY(hitchAnim, "D");
		if (m_heroDirection == 0)
		{
		    xOffset = - xOffset;
		}
		m_heroPosX += xOffset;
		m_heroPosY += yOffset;
		ChangeHeroState(18);	
	    }
        
	}
        
        
	m_enemies[offset + 7] = Game.m_ptr.lastUpdateTime;
    }    
    
    private int[] m_bonusObjects;
    private int[] m_doorsObjects;
    private int[] m_enemies;
    private int[] m_movingObjects;
    private int[] m_switchObjects;
    private int[] m_weaponZoneObjects;
    
    int GetObjectsMovingSpeedByType(int type)
    {
	// Types 1 to 6 share one speed; every other type moves at 100.
	if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6)
	{
	    return MOVING_OBJECTS_TYPE1_SPEED;
	}
	return 100;	
    }
    
    
    void AddSwitchObject (int type, int [] parse, int [] arrayFig)
    {
	// When no slot is free, nothing is added and nothing is reported.
	for( int i = 0; i != m_switchObjects.length / 7; ++i)
	{
	    int offset = i*7;
            
	    if (m_switchObjects[offset  + 0] == 0)
	    {
		m_switchObjects[offset  + 0] = type;
		m_switchObjects[offset  + 1] = 1;
		m_switchObjects[offset  + 2] = Game.m_ptr.lastUpdateTime;
                
		// [5] is written only when parse[2] exists; otherwise the slot keeps whatever it held. [6]
		// defaults to -1.
		if (parse.length >2)
		    m_switchObjects[offset  + 5] = parse [2];
                
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
		m_switchObjects[offset  + 3] = xPos;
		m_switchObjects[offset  + 4] = yPos;                
                
		m_switchObjects[offset  + 6] = -1; 
                
		if (parse.length >3)
		    m_switchObjects[offset  + 6] = parse [3];                
		
		break;
	    }
	}       
	
    }
    
    void AddWeaponZoneObject (int type, int xPos, int yPos)
    {
	
	for ( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    if (m_weaponZoneObjects[offset]==0)
	    {
		m_weaponZoneObjects[offset + 0] = type;
		m_weaponZoneObjects[offset + 1] = 2;
		m_weaponZoneObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                m_weaponZoneObjects[offset + 3] = xPos;
		m_weaponZoneObjects[offset + 4] = yPos;
		break;
	    }
	}        
    }

  
    
        
    
    void AddBonusObject (int type, int [] parse, int [] arrayFig )
    {
        
	for ( int i= 0; i!= m_bonusObjects.length/5; ++i)
	{
	    int offset = i*5;
            
	    if (m_bonusObjects[offset]==0)
	    {
		m_bonusObjects[offset + 0] = type;
		m_bonusObjects[offset + 1] = 1;
		m_bonusObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
                
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
                
		m_bonusObjects[offset + 3] = xPos;
		m_bonusObjects[offset + 4] = yPos;
                
		break;
	    }
	}        
        
    }    
    
    void AddDoorsObject (int type, int [] parse, int [] arrayFig )
    {
	
	for( int i = 0; i != m_doorsObjects.length / 9; ++i)
	{
	    int offset = i*9;
	    
	    if (m_doorsObjects[offset  + 0] == 0)
	    {
		m_doorsObjects[offset  + 0] = type;
		m_doorsObjects[offset  + 1] = 100;
		m_doorsObjects[offset  + 2] = Game.m_ptr.lastUpdateTime;
                
		if (parse.length >2)
		    m_doorsObjects[offset  + 5] = parse [2];
		
		
		int xPos =  arrayFig [1];
		int yPos =  arrayFig [2];
		
		m_doorsObjects[offset  + 3] = xPos;
		m_doorsObjects[offset  + 4] = yPos;
		
		
		// The collision sizes are copied into each door when it is created, so later changes to
		// DOORS_COLLISION_* affect only doors added afterwards.
		m_doorsObjects[offset  + 6] = DOORS_COLLISION_DX;
		m_doorsObjects[offset  + 7] =  DOORS_COLLISION_DY;
		m_doorsObjects[offset  + 8] =  DOORS_COLLISION_OFFSET_DY;
		
		break;
	    }
	}
        
    }    

    
    

    
    /**
     * Only types 1000, 1005, 1011 and 1017 scale with m_hardLevel 1 and 2. Other types get 1000,
     * and other levels use the base values.
     */
    int GetInitalEnemyHP(int type)
    {
	int retVal = 1000;

	if (type == 1000) retVal = 500;
	if (type == 1005) retVal = 700; 
	if (type == 1011) retVal = 600; 
	if (type == 1017)retVal =  1200;
        
	if (m_hardLevel == 1)
	{
	    if (type == 1000) retVal = 600;
	    if (type == 1005) retVal = 800; 
	    if (type == 1011) retVal = 700; 
	    if (type == 1017)retVal =  1300;
	}
        
	if (m_hardLevel == 2)
	{
	    if (type == 1000) retVal = 700;
	    if (type == 1005) retVal = 850; 
	    if (type == 1011) retVal = 760; 
	    if (type == 1017)retVal =  1350;
	}                
        
	return retVal;    
    }
    
    int AddEnemyWithPath (int type, int [] parse,  int [] arrayFig)
    {
        
	int tmpPathID = -1;
	// Only figure kind 4 is accepted. arrayFig[5] is the point count, and points start at
	// arrayFig[8], relative to the center at arrayFig[1], arrayFig[2].
	if (arrayFig[0] == 4)
	{
	    int centerX = arrayFig[1];
	    int centerY = arrayFig[2];
	    int pointsCount = arrayFig[5];
	    int [] points = new int [pointsCount*2];
	    for( int i= 0; i!= pointsCount; ++ i)
	    {   
		points[i*2]= Res.SH_extractXFromPoint(arrayFig[i+8]) + centerX;
		points[i*2+1]= Res.SH_extractYFromPoint (arrayFig[i+8]) + centerY;
	    }
                
	    if (type == 1001)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE2_BARREL_SPEED);
            
	    if (type == 1003)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE4_ELECTRO_SPEED);
            
            
	    if (type == 1008)
	    {
		int speedTmp = 5000;
		if (parse.length > 2)
		    speedTmp = parse[2];                
		tmpPathID = path_AddPath(points, speedTmp);
	    }         
            
	    if (type == 1010)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED);
            
	    if (type == 1012)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED);
            
	    if (type == 1015 || type == 1016)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE13_FLY_SPEED);
            
	    if ( type ==1019)
		tmpPathID = path_AddPath(points, ENEMY_MOVING_OBJECTS_TYPE11_PLAZMAPONG_SPEED);   
            
            
	    // The first free slot is taken. The return value is the slot offset, or -1 when the table
	    // is full or the figure kind is wrong.
	    for( int i= 0; i!= m_enemies.length/25; ++i)
	    {
		int offset = i*25;
                
		if (m_enemies [offset+0] == 0)
		{
		    m_enemies[offset+0] = type;
		    m_enemies[offset+1] = 8;
                    
		    if (type ==1003) 
			m_enemies[offset+1] = 14;                    
                    
		    m_enemies[offset+19] = 8;
		    m_enemies[offset+2] = Game.m_ptr.lastUpdateTime;
		    int [] pos = new int [2];
                    
		    int [] dir =new int [1];
                    
		    path_GetPos (	tmpPathID, 0, pos,  dir	);
		    m_enemies[offset+3] = pos[0];// x
		    m_enemies[offset+4] = pos[1];// y
		    m_enemies[offset+5] = pos[0];
		    m_enemies[offset+6] = pos[1];                    

		    m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
		    m_enemies[offset+9] = 3;
		    m_enemies[offset+8] = 0;
                    
		    m_enemies[offset+10] = Math.abs (random (0, 100)   );
		    m_enemies[offset+12] = Math.abs (random (0, 100));
                    
		    m_enemies[offset+13] = 0;
                    
		    m_enemies[offset+15] = 0;                
		    m_enemies[offset+16] = tmpPathID;                
		    m_enemies[offset+17] = path_GetLenght (	tmpPathID);
		    m_enemies[offset+18] = 0;                
                    
                    
		    m_enemies[offset+11] = GetInitalEnemyHP(type);// [11] hp
                    
                    
		    if (	type==1010 && parse.length > 2	)
		    {
			// start position on the path, percent of the path length
			m_enemies[offset+18] = parse[2] * 10000 / 100;
		    }
                    
		    if (	type== 1019)
		    {
			path_GetPos (tmpPathID, 10000000, pos, dir );
                        
			// [21] is the horizontal distance between the position at time 0 and the position at
			// time 10000000.
			m_enemies[offset+21] = Math.abs(    pos [0]- m_enemies[offset+3]    );
                       
			// This converts parse[2] from seconds to ms, so 3 becomes 3000. Type 1019 reads
			// parse[2] and parse[3] without a length check, so parse needs at least 4 entries.
			m_enemies[offset+22] = parse[2]*1000;
			m_enemies[offset+23] = parse[3];
			
		    }
               
		    if (	type== 1003 && parse.length > 2	)
		    {
			m_enemies[offset+20] = parse[2];
			
		    }                
           
		    if (	type== 1016 )
		    {
			// When parse[2] is given, parse[3] is read as well. The HP becomes 100000 unless
			// parse[4] sets it.
			if (	parse.length > 2	)
			{
			    m_enemies[offset+21] = parse[2];
			    m_enemies[offset+22] = parse[3];
			    m_enemies[offset+23] = 0;
			    m_enemies[offset+11] = 100000;
			    
			}
                            
			if (	parse.length > 4)
			    m_enemies[offset+11] = parse[4];
		    }                    
                    
		    return offset;
		}
                
	    }
	    
	    System.out.println ("dedected no room for new enemy "); 
	    return -1;
	}
	else
	    System.out.println ("Add moving object type error.  ");
            
	return -1;
    }    
    
    void AddEnemyWithPathExistPath (int type, int pathID)
    {
	for( int i= 0; i!= m_enemies.length/25; ++i)
	{
	    int offset = i*25;
            
	    if (m_enemies [offset+0] == 0)
	    {
		m_enemies[offset+0] = type;
		m_enemies[offset+1] = 8;
                
		m_enemies[offset+19] = 8;
		m_enemies[offset+2] = Game.m_ptr.lastUpdateTime;
		int [] pos = new int [2];
                
		int [] dir =new int [1];
                
		path_GetPos (	pathID, 0, pos,  dir	);
		m_enemies[offset+3] = pos[0];// x
		m_enemies[offset+4] = pos[1];// y
		m_enemies[offset+5] = pos[0];
		m_enemies[offset+6] = pos[1];                    
                
		m_enemies[offset+7] = Game.m_ptr.lastUpdateTime;
		m_enemies[offset+9] = 3;
		m_enemies[offset+8] = 0;
                
		m_enemies[offset+10] = Math.abs (random (0, 100)   );
		m_enemies[offset+12] = Math.abs (random (0, 100));
                
		m_enemies[offset+13] = 0;
                
		m_enemies[offset+15] = 0;                
		m_enemies[offset+16] = pathID;                
		m_enemies[offset+17] = path_GetLenght (	pathID);
		m_enemies[offset+18] = 0;                
                
		// The HP here is always 1000; GetInitalEnemyHP is not used, and hard level has no effect.
		m_enemies[offset+11] = 1000;// [11] hp
                
		// Types 1015 and 1012 start in state 39 instead of 8.
		if (type==1015 || type==1012) m_enemies[offset+1] = 39;
                
		return;
	    }
            
	}
	System.out.println ("dedected no room for new enemy "); 
    }    
    
    void AddMovingObject(int type, int [] parse, int [] arrayFig)
    {
	if (arrayFig[0] == 4)
	{
	    int centerX = arrayFig[1];
	    int centerY = arrayFig[2];
	    int pointsCount = arrayFig[5];
	    int [] points = new int [pointsCount*2];
                
	    for( int i= 0; i!= pointsCount; ++ i)
	    {   
		points[i*2]= Res.SH_extractXFromPoint(arrayFig[i+8]) + centerX;
		points[i*2+1]= Res.SH_extractYFromPoint (arrayFig[i+8]) + centerY;
	    }
                
	    int tmpPathID = path_AddPath(points, GetObjectsMovingSpeedByType(type));
	    
	    for( int i= 0; i!= m_movingObjects.length/16; ++i)
	    {
		int offset = i*16;                
                
		if (m_movingObjects [offset+0] == 0)
		{
		    
		    m_movingObjects [offset+0] = type;
		    m_movingObjects [offset+1] = 3;
                    
		    m_movingObjects [offset+15] = 3;
                    
                    
		    // Types 3 and 5 start in state 1, and all other types start in state 3. [15] mirrors
		    // [1] as the previous state.
		    if (type == 3 || type == 5)
		    {
			m_movingObjects [offset+1] = 1;
			m_movingObjects [offset+15] = 1;                        
		    }
                    
		    m_movingObjects [offset+2] = Game.m_ptr.lastUpdateTime;
		    int [] pos = new int [2];
                    
		    int [] dir =new int [1];
                    
		    path_GetPos (	tmpPathID, 0, pos,  dir	);
		    m_movingObjects [offset+3] = pos[0];
		    m_movingObjects [offset+4] = pos[1];
                    
		    // initial position
		    m_movingObjects [offset+10] = pos[0];
		    m_movingObjects [offset+11] = pos[1];                    
                    
		    m_movingObjects [offset+2] = Game.m_ptr.lastUpdateTime;
		    m_movingObjects [offset+5] = Game.m_ptr.lastUpdateTime;
                    
		    m_movingObjects [offset+6] = tmpPathID;
		    m_movingObjects [offset+7] = path_GetLenght (	tmpPathID);
                    
                    
                    
		    // collision deltas
		    m_movingObjects [offset+8] = 20;
		    m_movingObjects [offset+9] = 40;
                    
           
		    // Type 6 gets the BIGLIFT collision sizes below, and types outside 1..6 keep 20/40.
		    if (type == 1 || type == 2 || type == 3|| type == 4 || type == 5)
		    {
			m_movingObjects [offset+8] = MOVING_OBJECTS_TYPE1_COLLISION_DX;
			m_movingObjects [offset+9] =  MOVING_OBJECTS_TYPE1_COLLISION_DY;                            
		    }
                    
		    if (type == 6)
		    {
			m_movingObjects [offset+8] = MOVING_OBJECTS_BIGLIFT_COLLISION_DX;
			m_movingObjects [offset+9] =  MOVING_OBJECTS_BIGLIFT_COLLISION_DY;                            
		    }                    
                    
                    
		    m_movingObjects [offset+12] = -1;
                    
		    // The parse layout depends on the type. Types 1, 2, 4 and 6 take [12], [14] and [13]
		    // from parse[2..4], while types 3 and 5 take [14] and [13] from parse[2..3].
		    if (type == 1 || type == 2 || type == 4 || type == 6)
		    {
			m_movingObjects [offset+12] = -1;
                        
			if (parse.length >2)
			    m_movingObjects [offset+12] = parse [2];
                        
			m_movingObjects [offset+14] = 0;
                        
			if (parse.length >3)
			    m_movingObjects [offset+14] = parse [3];
                        
			if (parse.length >4)
			    m_movingObjects [offset+13] = parse [4] * 10000 / 100;
                        
		    }
                    
                    
		    if (type == 3 || type == 5)
		    {
			m_movingObjects [offset+14] = 0;
                        
			if (parse.length >2)
			    m_movingObjects [offset+14] = parse [2];
                        
			if (parse.length >3)
			    m_movingObjects [offset+13] = parse [3] * 10000 / 100;
		    }                    
                    
                    
		    break;
		}
	    }
	}
	else
	    System.out.println ("Add moving object type error.  ");
    }    
    
    private void changeStateMovingObjects(int offset, int state)
    {
	// The old state must be copied into [15] before [1] is overwritten; swapping these two lines
	// would lose the previous state.
	m_movingObjects[offset + 15] = m_movingObjects[offset + 1];
	m_movingObjects[offset + 1] = state;
	m_movingObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
        
	m_movingObjects[offset + 5] = Game.m_ptr.lastUpdateTime;
    }    
    
    
    private void changeStateDoorsObjects(int offset, int state)
    {
	m_doorsObjects[offset + 1] = state;
	m_doorsObjects[offset + 2] = Game.m_ptr.lastUpdateTime;
    }       
    
  
    boolean ifRectInSlowZone(Rect r)
    {      
	
	Rect rTmp =new Rect ();
	rTmp.w = ZONE_WEAPON_SLOW_DAMAGE_DX*2;
	rTmp.h = ZONE_WEAPON_SLOW_DAMAGE_DY;
	
	for( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    // Only zones of type 1 count as slow zones.
	    if (	m_weaponZoneObjects[offset + 0] == 1   ) 
	    {
		// The zone spans DX on each side of x and reaches DY above y, so y is its bottom edge.
		rTmp.x = m_weaponZoneObjects[offset + 3] -ZONE_WEAPON_SLOW_DAMAGE_DX;
		rTmp.y = m_weaponZoneObjects[offset + 4] - ZONE_WEAPON_SLOW_DAMAGE_DY;
		if (    rTmp.IfIntersect (r)    )
		    return true;
	    }
	}
	return false;
    }
    
    private void updateWeaponZoneObjects()
    {
	for( int i= 0; i!= m_weaponZoneObjects.length/6; ++i)
	{
	    int offset = i*6;
	    
	    
	    if (m_weaponZoneObjects [offset]==1)
	    {
		
		int dtAddEffect= Game.m_ptr.lastUpdateTime - m_weaponZoneObjects[offset + 5];
		int dtBorn= Game.m_ptr.lastUpdateTime - m_weaponZoneObjects[offset + 2]; 
		
		
		// At most one type 8 effect is added per ADDEFFECT_TIME ms, at a random point inside the
		// zone rect.
		if (dtAddEffect > ZONE_WEAPON_SLOW_ADDEFFECT_TIME)
		{
		    m_weaponZoneObjects[offset + 5] = Game.m_ptr.lastUpdateTime;                 
		    int xPos = m_weaponZoneObjects[offset + 3] + random(0,ZONE_WEAPON_SLOW_DAMAGE_DX*2) - ZONE_WEAPON_SLOW_DAMAGE_DX;
		    int yPos = m_weaponZoneObjects[offset + 4] - random(0,ZONE_WEAPON_SLOW_DAMAGE_DY);    
		    AddEffect (8,xPos,yPos);    
		}
		
		// Freeing the type field releases the slot for AddWeaponZoneObject.
		if (dtBorn > GetSlowZoneLifeTime ())
		{
		    m_weaponZoneObjects[offset + 0] = 0;
		}
	    }            
	}
    }    
    
    int m_heroState;
    int m_heroDirection;
    int m_heroPosX;
    int m_heroPosY;
    
}
