package ru.ralvivo.mm;
import java.util.Hashtable;
import java.util.Random;

public class MegamindGame implements IMegaMindGame
{
	Random rnd;
	
	//MovingObjectsConst
	int HERO_SENSOR_DOWN_OFFSET_X;
	int HERO_SENSOR_UP_OFFSET_Y;
	
	int MOVING_OBJECTS_TYPE1_SWITCHER_DX;
	int MOVING_OBJECTS_TYPE1_SWITCHER_DY;
	
	int MOVING_OBJECTS_COLLISION_OFFSET_Y;
	int MOVING_OBJECTS_BIGLIFT_OFFSET_X;
	
	int SWITCHER_COLLISION_DX;
	int SWITCHER_COLLISION_DY;
	
	int m_heroPosX;
	int m_heroPosY;
	
//---------------------------- ZONE DEFS ---------------
	int m_currentZone;
	private int m_zones[];
	
//-----------------------------------------------------	
	int m_currentSwitcherID_offset;
	private int m_switchObjects[];
	private int m_enemies[];
	private int m_doorsObjects[];

	private int m_movingObjects[];

	// each path: segments of {x1, y1, x2, y2, length, time, vx, vy, dir}
	int m_paths[][][];

	//boss1_objects
	int m_boss1DoorsState;
	Hashtable m_currLevelGeomData;
	int m_currLevelType;
	boolean tryActionSwitch()
	{
		
		// The height is the negated Y offset, so the box ends exactly at the hero's Y.
		Rect rHeroTmp=new Rect(m_heroPosX-HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY+HERO_SENSOR_UP_OFFSET_Y,
				HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);
		int i;
		int offset;
		
		//check switch
		for(i=0;i!=m_switchObjects.length/7;i++)
		{
			offset=i*7;
			if (m_switchObjects[offset+0]==0) continue;
			// Switch checks come first, then lifts, then the bomb, and the first hit returns.
			if (m_switchObjects[offset+1]==2) continue;
			Rect rSensorTmp=new Rect(m_switchObjects[offset+3]-SWITCHER_COLLISION_DX, 
			m_switchObjects[offset+4]-SWITCHER_COLLISION_DY,
			SWITCHER_COLLISION_DX*2, SWITCHER_COLLISION_DY);
		    if (rSensorTmp.IfIntersect(rHeroTmp)) {
		    	int objectID=m_switchObjects[offset+5];
		    	int movingObjectOffset=GetMovingObjectsByID(objectID);
		    	// A switch whose linked object is found triggers only while that object is in
		    	// state 3, 4 or 5. Otherwise false is returned at once and lifts are not checked.
		    	if (movingObjectOffset!=-1)
		    	{
		    		int movingObjState=m_movingObjects[movingObjectOffset+1];
		    		if (movingObjState==5||
		    			movingObjState==4||
		    			movingObjState==3)
		    		{
		    			m_currentSwitcherID_offset=offset;
		    			ChangeHeroState(39);
		    			return true;
		    		}
		    		else return false;
		    	}
		    	else
		    	{
		    		// A switch whose linked id is not found always triggers.
		    		m_currentSwitcherID_offset=offset;
			    	ChangeHeroState(39);
			    	return true;
		    	}
		    }//collision check
		}
		//check airlift

		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			offset=i*16;
			int state;
			int type=m_movingObjects[offset+0];
			if (type==0) continue;
			state=m_movingObjects[offset+1];
			if (type==1||type==6)
			{
				if (state==4||
						state==5||
						state==3)
				{
					Rect rTmp=null;
					if (type == 1)
					{
				    	rTmp=new Rect(
				    			m_movingObjects[offset+3]-MOVING_OBJECTS_TYPE1_SWITCHER_DX, 
				    			m_movingObjects[offset+4]-MOVING_OBJECTS_TYPE1_SWITCHER_DY,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DX*2,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DY );
				    	
					}
					if (type == 6)
					{
				    	rTmp=new Rect(
				    			m_movingObjects[offset+3]+MOVING_OBJECTS_BIGLIFT_OFFSET_X-MOVING_OBJECTS_TYPE1_SWITCHER_DX, 
				    			m_movingObjects[offset+4]-MOVING_OBJECTS_TYPE1_SWITCHER_DY,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DX*2,
				    			MOVING_OBJECTS_TYPE1_SWITCHER_DY );
				    	
					}
			    	
			    	if ( rTmp.IfIntersect( rHeroTmp ) )
			    	{
			    		ChangeHeroState(40);
        			return true;
			    	}
				}
			}
		}
		//check boss1Bomb
		if ( (m_currLevelType == 1) && m_currLevelGeomData.containsKey("bomb") )
		{
			int arrayFig[] = (int[]) m_currLevelGeomData.get("bomb");
			int xPos=arrayFig[1];
			int yPos=arrayFig[2];
			if(rHeroTmp.IfPointInside(xPos, yPos))
			{
				ChangeHeroState(48);
				return true;
			}
		}
		return false;
	}

	//path
	int path_AddPath(int x[],int V)
	{
		int retVal=0;
		int i;
		int currIndex=-1;
		for(i=0;i!=m_paths.length;i++)
		{
			if (m_paths[i]==null)
			{	
				currIndex=i;
				retVal=currIndex;
				break;
			}
		}
		// A full table returns 0, the same as a path stored in slot 0.
		if (currIndex==-1)
		{
			System.out.println("dedected max limit in path_AddPath ");
			return 0;
		}
		
		// Points are flat x,y pairs and n points give n-1 segments; an odd trailing value is
		// ignored. At least two points are needed, and two equal consecutive points make S zero,
		// so the divisions below throw ArithmeticException.
		m_paths[currIndex]=new int[x.length/2-1][9];
		for(i=0;i!=m_paths[currIndex].length;i++)
		{
			m_paths[currIndex][i][0]=x[i*2+0];
			m_paths[currIndex][i][1]=x[i*2+1];
			m_paths[currIndex][i][2]=x[(i+1)*2+0];
			m_paths[currIndex][i][3]=x[(i+1)*2+1];
			int x1=x[i*2+0];
			int y1=x[i*2+1];
			
			int x2=x[(i+1)*2+0];
			int y2=x[(i+1)*2+1];
			int dx=x2-x1;
			int dy=y2-y1;
			int S=(int)M.sqrtF(dx*dx+dy*dy);
			// Time is scaled by 10000 per unit of speed. For example, (0,0) to (30,40) at V=5
			// gives S=50, t=100000, Vx=3, Vy=4.
			int t=S*10000/V;
			int Vx=(dx*V)/S;
			int Vy=(dy*V)/S;
			m_paths[currIndex][i][4]=S;
			m_paths[currIndex][i][5]=t;
			m_paths[currIndex][i][6]=Vx;
			m_paths[currIndex][i][7]=Vy;
			m_paths[currIndex][i][8]=M.getAngle(dx, dy);
		}
		
		return retVal;
	}
	void path_ClearAllPaths()
	{
		for(int i=0;i!=m_paths.length;i++)
		{
			m_paths[i]=null;
		}
	}	
	boolean path_IfPathExist(int pathId)
	{
		if((pathId<0)||(pathId>m_paths.length-1))return false;
		return (m_paths[pathId]!=null);
	}

	// returns true when the path is invalid or t is past its end
	boolean path_GetPos(int pathId,int t, int rezX[], int rezDir[])
	{	
		int i;
		

			// The position is zeroed before validation, so an invalid id yields (0,0), while
			// rezDir is left untouched.
			rezX[0]=0;
			rezX[1]=0;
		if((pathId<0)||(pathId>m_paths.length-1))return true;
			{	
			if (m_paths[pathId]==null)return true;
				{
					int currSegmenetId=0;
					int t0=0;
					
					
					if (t<0) t=0;
					for (i=0;i!=m_paths[pathId].length;i++)
					{	
						currSegmenetId=i;
						int t1=m_paths[pathId][i][5];
						// A t equal to a segment boundary resolves to the earlier segment, since
						// the bounds are inclusive.
						if ((t>=t0)&&(t<=t0+t1))
						{	
						int dt=t-t0;
						// Continuing that example, dt=50000 gives x=0+3*50000/10000=15 and y=20.
						int x=m_paths[pathId][currSegmenetId][0]+m_paths[pathId][currSegmenetId][6]*dt/10000;
						int y=m_paths[pathId][currSegmenetId][1]+m_paths[pathId][currSegmenetId][7]*dt/10000;
						rezX[0]=x;
						rezX[1]=y;
						rezDir[0]=m_paths[pathId][currSegmenetId][8];
						return false;
						}
						else
						{
							t0=t0+t1;
							continue;
						}
					}//all segments of path
				// check end point
					currSegmenetId=m_paths[pathId].length-1;
					rezX[0]=m_paths[pathId][currSegmenetId][2];
					rezX[1]=m_paths[pathId][currSegmenetId][3];
					rezDir[0]=m_paths[pathId][currSegmenetId][8];
					return true;
				}
			}//if of path valid
		
	}
	/**
	 * This sums segment times (index 5), not distances; it returns 0 for an unknown id.
	 */
	int path_GetLenght(int pathId)
	{
		int i;
		int t=0;
		
		if((pathId<0)||(pathId>m_paths.length-1))return 0;
			{
				
			if (m_paths[pathId]==null)return 0;
				{
				t=0;
					for (i=0;i!=m_paths[pathId].length;i++)
					{	
						int t1=m_paths[pathId][i][5];
						t=t+t1;
					}//all segments of path
				}
			}//if of path valid
		return t;
	}
	private int random(int beginValue, int endValue)
	{
		if (endValue == beginValue) return beginValue;
		if (endValue < beginValue) return Integer.MIN_VALUE;
		// The range is inclusive at both ends. Equal bounds return beginValue, and reversed bounds
		// return Integer.MIN_VALUE.
		return (Math.abs(rnd.nextInt()) % (endValue - beginValue + 1)) + beginValue;
	}
	int getPassabilityCollision(int x, int y, Object[] passMapArr, int dx, int dy, boolean ifNotCheckMovingObjects, boolean ifCheckDoorsObjects, boolean ifCheckZones)
	{
		Rect tmpRect=new Rect();
		int retVal=Res.PS_getPosition(x, y, passMapArr, 0, 0);

		if ((m_currentZone!=-1) && ifCheckZones)
		{
			// m_currentZone is used as an offset into the flat m_zones array, not as a zone
			// number. A point outside the current zone is blocked.
			int xq=m_zones[0+m_currentZone+1];
			int yq=m_zones[0+m_currentZone+3]-m_zones[0+m_currentZone+12];
			int wq=m_zones[0+m_currentZone+2]-m_zones[0+m_currentZone+1];
			int hq=m_zones[0+m_currentZone+12];
			Rect zoneRect=new Rect(xq,yq,wq,hq);
			if(!zoneRect.IfPointInside(x, y))
				return 1;
		}
		int i;

		int xTmp,yTmp,w2Tmp,h2Tmp;
		//check moving objects
		
		if (!ifNotCheckMovingObjects)
		{
			for(i=0;i!=m_movingObjects.length/16;i++)
			{
				int offset=i*16;
				// A type of 0 marks an empty slot in the 16-int records.
				if (m_movingObjects[offset+0]==0) continue;
				
				xTmp=m_movingObjects[offset+3];
				yTmp=m_movingObjects[offset+4]+MOVING_OBJECTS_COLLISION_OFFSET_Y;
				w2Tmp=m_movingObjects[offset+8];
				h2Tmp=m_movingObjects[offset+9];
				tmpRect.set(xTmp-w2Tmp, yTmp-h2Tmp, w2Tmp*2, h2Tmp*2);
				if (tmpRect.IfPointInside(x, y))
				{
					return 1;
				}
		
			}
		}
		if (ifCheckDoorsObjects)
		{
			//check doors objects
					for(i=0;i!=m_doorsObjects.length/16;i++)
					{
						int offset=i*9;
						int type=m_doorsObjects[offset+0];
						int state=m_doorsObjects[offset+1];
						if (type==0) continue;
						if ((type==1)&&(state==102)) continue;	//openened
						//get figure
						
						xTmp=m_doorsObjects[offset+3];
						yTmp=m_doorsObjects[offset+4];
						w2Tmp=m_doorsObjects[offset+6];
						int hTmp=m_doorsObjects[offset+7];
						int offsetY=m_doorsObjects[offset+8];
						tmpRect.set(xTmp-w2Tmp, yTmp-hTmp+offsetY, w2Tmp*2, hTmp);
						if (tmpRect.IfPointInside(x, y))
						{
							return 1;
						}
				
					
	
					}//get figure
		}
		
		//boss corner check
		if ( (m_currLevelType == 1) &&  ( m_currLevelGeomData.containsKey("door1") ) )
		{
			// When door1 exists, door2 is assumed to exist too. Unlike the earlier checks this
			// sets retVal instead of returning, and it can only raise the map value to 1.
			if (m_boss1DoorsState==4)
			{
				int arrayFigZone[]=(int[]) m_currLevelGeomData.get("door1");
				int xTmp1=arrayFigZone[1];
				int yTmp1=arrayFigZone[2];
				int dyTmp=arrayFigZone[4];
				int dxTmp=arrayFigZone[3];
				Rect rZoneTmp=new Rect(xTmp1-dxTmp, yTmp1-dyTmp, dxTmp*2, dyTmp*2);
				if (rZoneTmp.IfPointInside(x, y))
				{
					retVal=1;
				}
				else
				{
					int arrayFigZone1[]=(int[]) m_currLevelGeomData.get("door2");
					xTmp=arrayFigZone1[1];
					yTmp=arrayFigZone1[2];
					dyTmp=arrayFigZone1[4];
					dxTmp=arrayFigZone1[3];
					Rect rZoneTmp1=new Rect(xTmp-dxTmp, yTmp-dyTmp, dxTmp*2, dyTmp*2);
					if (rZoneTmp1.IfPointInside(x, y))
					{
						retVal=1;
					}
					
				}
			}
		}
		
		
		return retVal;

			}
	/**
	 * Returns the slot index of the first hit (record offset divided by 16), not a stored id, or
	 * -1 if nothing is hit.
	 */
	int getMovingObjectIDIfCollided(int x,int y)
	{
		Rect tmpRect=new Rect();
		int i;
		int xTmp,yTmp,w2Tmp,h2Tmp;
		int retVal=-1;
		for(i=0;i!=m_movingObjects.length/16;i++)
		{
			int offset=i*16;
			if (m_movingObjects[offset+0]==0) continue;
			
			xTmp=m_movingObjects[offset+3];
			yTmp=m_movingObjects[offset+4]+MOVING_OBJECTS_COLLISION_OFFSET_Y;
			w2Tmp=m_movingObjects[offset+8];
			h2Tmp=m_movingObjects[offset+9];
			tmpRect.set(xTmp-w2Tmp, yTmp-h2Tmp, w2Tmp*2, h2Tmp*2);
			if (tmpRect.IfPointInside(x, y))
			{
				retVal=i;
				return retVal;
			}
	
		}
		return retVal;
			}
	int GetEnemyCount(int x1, int x2, int y1, int y2, int enemyType)
	{
		int retVal=0;
		int i=0;
		int offset;
		// x2 and y2 are expected to be at least x1 and y1, and only the exact enemyType is
		// counted.
		Rect rTmp=new Rect(x1, y1, x2-x1, y2-y1);
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			if (m_enemies[offset+0]!=enemyType) continue;
			if (rTmp.IfPointInside(m_enemies[offset+5],m_enemies[offset+6])) retVal++;
		}
		return retVal;
	}
	int GetLeftEnemyCount(int leftPos)
	{
		int retVal=0;
		// Only enemies strictly between a quarter of the screen height and the bottom of the
		// screen, in world Y, are counted.
		int yTop=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT/4);
		int yBottom=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT);
		int i=0;
		int offset;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			int type=m_enemies[offset+0];
			int xTmp=m_enemies[offset+5];
			int yTmp=m_enemies[offset+6];
			int stateTmp=m_enemies[offset+1];
			if ((type!=1000)&&(type!=1011)&&(type!=1017)&&(type!=1005)) continue;
			// The range is from leftPos inclusive up to the hero's X exclusive.
			if ((m_heroPosX>xTmp)&&(leftPos<= xTmp)&&
				(yTop < yTmp)&&
				(yBottom > yTmp))
			{
				if ((stateTmp==5)||(stateTmp==6)) continue;	//dead enemy
					retVal++;
			}
		}
		return retVal;

			}
	int GetRightEnemyCount(int rightPos)
	{
		
		int yTop=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT/4);
		int yBottom=CnvScreenToWorldY(IScreen.SCREEN_HEIGHT);
		int retVal=0;
		int i=0;
		int offset;
		for(i=0;i!=m_enemies.length/25;i++)
		{
			offset=i*25;
			int stateTmp=m_enemies[offset+1];
			if ((m_enemies[offset+0]==1000)||
					(m_enemies[offset+0]==1011)||
					(m_enemies[offset+0]==1017)||
					(m_enemies[offset+0]==1005))
			{
				int xTmp=m_enemies[offset+5];
				// The range is from the hero's X exclusive up to rightPos inclusive.
				if (	(m_heroPosX < xTmp)&&
					(rightPos >= xTmp)&&
					(yTop < m_enemies[offset+6])&&
					(yBottom > m_enemies[offset+6]))
				{
						if ((stateTmp==5)||(stateTmp==6)) continue;	//dead enemy
						retVal++;
				}
			}
		}
		return retVal;

	}
	
	
}
