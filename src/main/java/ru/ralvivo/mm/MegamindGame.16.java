package ru.ralvivo.mm;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class MegamindGame implements IMegaMindGame {



	public static int m_currentLevel				= 0;


	public static int[]	m_hero_weapon_appearance;
	private int[] m_bonusObjects ;// {ItemsID,x,y,state,disable_timeline_start}

	int m_foundUpgradePointLastTime ;
	int m_checkPointLastTime ;
	int m_currentAchievementType ;
	long m_currentAchievementBeginTime ;

	int HERO_SENSOR_DOWN_OFFSET_X ;
	int HERO_SENSOR_UP_OFFSET_Y ;
	int TOUCH_SCREEN_ACTION_BUTTON_X ;
	int TOUCH_SCREEN_ACTION_BUTTON_Y ;
	int TOUCH_SCREEN_TELEKINEZ_BUTTON_X ;
	int TOUCH_SCREEN_TELEKINEZ_BUTTON_Y ;
	int TOUCH_SCREEN_SPHERE_BUTTON_X ;
	int TOUCH_SCREEN_SPHERE_BUTTON_Y ;
	int TOUCH_SCREEN_ACTION_BUTTON_SIZE ;
	int TOUCH_SCREEN_SMALL_BUTTON_SIZE ;
	int TRAIN_BACK_LOOP ;
	int SWITCHER_MARKER_INFO_DY ;
	int GUI_INGAME_HP_DX ;
	int GUI_ENERGY_HP_DX ;
	int GUI_MOVIE_DY ;
	
	int m_heroPosX ;
	int m_heroPosY ;
	int m_heroLife ;
	int m_heroEnergy ;
	String m_currentSwitcherDescText;
	int m_currentSwitcherDescBeginShowTime ;
	GraphPair m_trainLevelBackGp;
	private int			m_hero_weapon ;

	public int m_state ;
	int m_currentZone ;
	int m_enemyCountInZone ;
	int m_boss1Level_bomb_level ;
	int m_boss1DoorsState ;
	int m_boss1DoorsState_beginStateTime ;

	Hashtable m_currLevelGeomData;
	int m_currLevelType ;
	
	int m_lastTouchPressedKey;
	int[] m_cameraEffectPos;


	private void DrawAnimatedTrainBack(Graphics g,boolean front,int yScreenBottom)
	{
		if(front)
		{
			int tmpTiles[]={3,3,3,3,4,5,5,5,5,4,5,3,3,3,3,3};
			int tmpTilesUp[]={1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
			int i;
			int width=0,widthUp=0;
			// TRAIN_BACK_LOOP must stay in 0..15. Only the first length-TRAIN_BACK_LOOP tiles set
			// the loop period, and the last TRAIN_BACK_LOOP tiles are drawn past it to cover the
			// wrap seam. At 16 the width is 0 and the modulo below divides by zero. Above 16 the
			// != loop runs off the array.
			for(i=0;i!=tmpTiles.length-TRAIN_BACK_LOOP;i++)
			{
				width+=m_trainLevelBackGp.rects[tmpTiles[i]].w;
			}
			for(i=0;i!=tmpTilesUp.length-TRAIN_BACK_LOOP;i++)
			{
				widthUp+=m_trainLevelBackGp.rects[tmpTilesUp[i]].w;
			}
			
			int speedKoof=5;
			// The strip scrolls one pixel per 5 ms and wraps at the period width. For example, at
			// time 12345 with width 500 it is at 2469 % 500 = 469.
			int currPos = ((int)Game.m_ptr.lastUpdateTime / speedKoof)%(width);
			int currPosUp = ((int)Game.m_ptr.lastUpdateTime / speedKoof)%(widthUp);
			
			int xPos =-currPos;
			// Both tile arrays have 16 entries, so this bound also covers tmpTiles. Keep them the
			// same length.
			for(i=0;i!=tmpTilesUp.length;i++)
			{
				// Only the lower strip is shifted by m_cameraEffectPos[1]. The upper strip ignores
				// it.
				G.drawSprite(g, m_trainLevelBackGp, tmpTiles[i], false, xPos+m_cameraEffectPos[1], yScreenBottom-m_trainLevelBackGp.rects[tmpTiles[i]].h);
				xPos+=m_trainLevelBackGp.rects[tmpTiles[i]].w;
			}

			xPos =-currPosUp;
			for(i=0;i!=tmpTilesUp.length;i++)
			{

				// The upper tiles start at the top of tile 3 and are stacked upward until they
				// pass the screen top. For example, yPos 100 with tile height 40 gives 100/40+1 =
				// 3 tiles, the last one reaching y = -20.
				int yPos = yScreenBottom-m_trainLevelBackGp.rects[3].h;
				if(yPos>0)
				{
					int topTilesCount = (yPos / m_trainLevelBackGp.rects[1].h)+1;

					for(int ii=0;ii!=topTilesCount;ii++)
					{
						G.drawSprite(g, m_trainLevelBackGp, 1, false, xPos,yPos - (m_trainLevelBackGp.rects[1].h*(ii+1)));
					}
				}
				xPos+=m_trainLevelBackGp.rects[tmpTilesUp[i]].w;
			}
		}
	}

	private void DrawSpecial(Graphics g)
	{
		if(m_currLevelType == 1 && m_currLevelGeomData.containsKey("bomb"))
		{
			// A level that has "bomb" must also define "bomb_indicator". States 2 and 4 also need
			// "obj1" and "obj2", otherwise the array access throws. Index 1 and 2 of each figure
			// are its world x and y.
			int arrayFig[]=(int[])m_currLevelGeomData.get("bomb_indicator");
			int xPos = arrayFig[1];
			int yPos = arrayFig[2];
			
			
			int tmpWidth = IScreen.SCREEN_WIDTH/5;
			// m_boss1Level_bomb_level runs 0..100000 across a bar one fifth of the screen wide,
			// centred on the indicator. For example, width 240 gives a 48-pixel bar, and level
			// 50000 fills 24 of it.
			int currPos = (m_boss1Level_bomb_level * tmpWidth) / 100000;
			
			
			g.setClip(0,0,IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT);
			g.setColor(0, 250, 0);
			
			xPos = CnvWorldToScreenX( xPos);
			yPos = CnvWorldToScreenY( yPos);
			g.drawRect(xPos - IScreen.SCREEN_WIDTH/10,yPos, IScreen.SCREEN_WIDTH/5,IScreen.SCREEN_WIDTH/20);
			g.fillRect(xPos - IScreen.SCREEN_WIDTH/10,yPos, currPos,IScreen.SCREEN_WIDTH/20);

			if(m_boss1DoorsState==4 || m_boss1DoorsState==2)
			{
				int dt = (int)Game.m_ptr.lastUpdateTime - m_boss1DoorsState_beginStateTime;
				
				int arrayFig1[]=(int[])m_currLevelGeomData.get("obj1");
				int xPos1 = arrayFig1[1];
				int yPos1 = arrayFig1[2];
				xPos1 = CnvWorldToScreenX( xPos1);
				yPos1 = CnvWorldToScreenY( yPos1);			
				
				int arrayFig2[]=(int[])m_currLevelGeomData.get("obj2");
				int xPos2 = arrayFig2[1];
				int yPos2 = arrayFig2[2];
				xPos2 = CnvWorldToScreenX( xPos2);
				yPos2 = CnvWorldToScreenY( yPos2);
				
				if(m_boss1DoorsState==4)
				{
					Anm.play(g, "19" , "set_boss_1.anm3", false,xPos1 ,yPos1, (int)(dt) ,0, false, false);
					Anm.play(g, "19" , "set_boss_1.anm3", false,xPos2 ,yPos2, (int)(dt) ,0, false, false);
				}
				if(m_boss1DoorsState==2)
				{
					// Door state 2 plays animation "20" for 2500 ms, then loops "10".
					if(dt<2500)
					{
						Anm.play(g, "20" , "set_boss_1.anm3", false,xPos1 ,yPos1, (int)(dt) ,0, false, false);
						Anm.play(g, "20" , "set_boss_1.anm3", false,xPos2 ,yPos2, (int)(dt) ,0, false, false);
					} 
					else
					{
						Anm.play(g, "10" , "set_boss_1.anm3", false,xPos1 ,yPos1, (int)(dt) ,0, true, false);
						Anm.play(g, "10" , "set_boss_1.anm3", false,xPos2 ,yPos2, (int)(dt) ,0, true, false);
					}
					
				}
				
			}
			if(m_currLevelGeomData.containsKey("bomb"))
			{
				// The rect spans HERO_SENSOR_DOWN_OFFSET_X on each side of the hero, and from
				// m_heroPosY + HERO_SENSOR_UP_OFFSET_Y down to m_heroPosY. The bomb marker shows
				// only while the bomb point is inside it.
				Rect rHeroTmp = new Rect(m_heroPosX - HERO_SENSOR_DOWN_OFFSET_X,m_heroPosY + HERO_SENSOR_UP_OFFSET_Y,HERO_SENSOR_DOWN_OFFSET_X*2,-HERO_SENSOR_UP_OFFSET_Y);
				int arrayBombFig[]=(int[])m_currLevelGeomData.get("bomb");
				int xBombPos = arrayBombFig[1];
				int yBombPos = arrayBombFig[2];
				if(rHeroTmp.IfPointInside(xBombPos,yBombPos))
				{
					xBombPos = CnvWorldToScreenX( xBombPos);
					yBombPos = CnvWorldToScreenY( yBombPos);
					Anm.play(g, "10" , "interface.anm3", false,xBombPos ,yBombPos - SWITCHER_MARKER_INFO_DY, Game.m_ptr.lastUpdateTime ,Game.m_ptr.lastUpdateTime, true, false);
				}
			}
		}
	}

	private void DrawIngameMovieInterface(Graphics g)
	{
		g.setClip(0, 0,
				IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, IScreen.SCREEN_WIDTH, GUI_MOVIE_DY);
		g.fillRect(0, IScreen.SCREEN_HEIGHT - GUI_MOVIE_DY, IScreen.SCREEN_WIDTH, GUI_MOVIE_DY);
		if (m_state != 6) {

			G.drawSprite(
					g, 
					GUI.m_ptr.m_gameInterfaceGp, 
					2, 
					false, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].w/2, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[2].h*4/3);

			// The skip area is twice the sprite size in the bottom-left corner. It is registered
			// again on every frame that draws it, and state 6 shows sprite 3 without registering
			// any area.
			GUI.m_ptr.m_touchID_SkeepMovie=TouchManager.addArea(
					0, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[2].h*2, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].w*2, 
					GUI.m_ptr.m_gameInterfaceGp.rects[2].h*2);
		}
		if (m_state == 6)  {
			G.drawSprite(g, 
					GUI.m_ptr.m_gameInterfaceGp, 
					3, 
					false, 
					IScreen.SCREEN_WIDTH - GUI.m_ptr.m_gameInterfaceGp.rects[3].w*4/3, 
					IScreen.SCREEN_HEIGHT - GUI.m_ptr.m_gameInterfaceGp.rects[3].h*4/3);
		}
	}
	private void DrawIngameInterface(Graphics g)
	{

		if (m_currentZone != -1) {// hero is inside a zone
			GUI.m_ptr.draw_zoneCtrl(g, m_enemyCountInZone);
		}
		if (m_lastTouchPressedKey != 2147483642 && m_lastTouchPressedKey == 12) {
			{
				G.drawSprite(
						g, 
						GUI.m_ptr.m_gameInterfaceGp,
						83,
						false, 
						TOUCH_SCREEN_ACTION_BUTTON_X - TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2,
						IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2);
			}
		} else {
			{
				G.drawSprite(
						g,
						GUI.m_ptr.m_gameInterfaceGp,
						84,
						false,
						TOUCH_SCREEN_ACTION_BUTTON_X
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2,
						IScreen.SCREEN_HEIGHT - TOUCH_SCREEN_ACTION_BUTTON_Y
								- TOUCH_SCREEN_ACTION_BUTTON_SIZE / 2);
			}
		}

		GUI.m_ptr.draw_ingameLeftSoftKey(g);

		if (m_currLevelType == 0 
		|| m_currLevelType == 1
		|| m_currLevelType == 6
		|| m_currLevelType == 3
		|| m_currLevelType == 9) {

			int levelIndex = GUI.m_ptr.GetLevelCountByLevelTimelineIndex(m_currentLevel);
			int weaponMaxIndex=1;
			// Outside the weapon table the limit stays 1. Above 3 the telekinesis button appears,
			// and above 4 the sphere button too. Their touch areas exist only on frames where they
			// are drawn.
			if(levelIndex>=0 && levelIndex<m_hero_weapon_appearance.length)
			{
				weaponMaxIndex=m_hero_weapon_appearance[levelIndex];
			}
			if (weaponMaxIndex > 3) {
				G.drawSprite(
						g, 
						GUI.m_ptr.m_gameInterfaceGp, 
						88, 
						false, 
						TOUCH_SCREEN_TELEKINEZ_BUTTON_X
						- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_TELEKINEZ_BUTTON_Y
						- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2);
				GUI.m_ptr.m_touchID_TelekinezBtn = 
					TouchManager.addArea(
							TOUCH_SCREEN_TELEKINEZ_BUTTON_X - TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
							TOUCH_SCREEN_TELEKINEZ_BUTTON_Y - TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
							TOUCH_SCREEN_SMALL_BUTTON_SIZE,
							TOUCH_SCREEN_SMALL_BUTTON_SIZE);
			}
			if (weaponMaxIndex > 4) {
				G.drawSprite(
						g,
						GUI.m_ptr.m_gameInterfaceGp,
						90,
						false, 
						TOUCH_SCREEN_SPHERE_BUTTON_X
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SPHERE_BUTTON_Y
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2);
				GUI.m_ptr.m_touchID_SphereBtn = TouchManager.addArea(
						TOUCH_SCREEN_SPHERE_BUTTON_X
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SPHERE_BUTTON_Y
								- TOUCH_SCREEN_SMALL_BUTTON_SIZE / 2,
						TOUCH_SCREEN_SMALL_BUTTON_SIZE,
						TOUCH_SCREEN_SMALL_BUTTON_SIZE);
			}
		}

		/*
		* Draw interface buttons 
		*/

		int xInterfacePos = 0;
		int yInterfacePos = IScreen.SCREEN_HEIGHT*0;
		Anm.play(g, "11" , "interface.anm3", false,xInterfacePos ,yInterfacePos, 0 ,0, false, false);

		Anm interfaceAnim = Anm.get("interface.anm3", "11");

		
		int xWeapon= Anm.getLocatorX(interfaceAnim, "L2");
		int yWeapon= Anm.getLocatorY(interfaceAnim, "L2");
		if (m_hero_weapon == 0) {
			Anm.play(g, "12" , "interface.anm3", false,xInterfacePos+xWeapon ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		} else if (m_hero_weapon == 1) {
			Anm.play(g, "13" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 2) {
			Anm.play(g, "14" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 3) {
			Anm.play(g, "15" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}else if (m_hero_weapon == 4) {
			Anm.play(g, "16" , "interface.anm3", false, xWeapon+xInterfacePos,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}
		// Weapons 4 and 5 share icon "16".
		if (m_hero_weapon == 5) {
			Anm.play(g, "16" , "interface.anm3", false,xWeapon+xInterfacePos ,yInterfacePos+yWeapon, 0 ,0, false, false);			
		}
		 	
		

		int xHP= Anm.getLocatorX(interfaceAnim, "L1");
		int yHP= Anm.getLocatorY(interfaceAnim, "L1");
		// m_heroLife is a percentage. The clip reveals that share of the bar. For example, life 50
		// with GUI_INGAME_HP_DX 60 shows 30 pixels.
		int tmpHP_dx = ((m_heroLife) * GUI_INGAME_HP_DX) / 100;
		G.setGlobClip(new Rect(xHP+xInterfacePos,0,tmpHP_dx,IScreen.SCREEN_HEIGHT));
		Anm.play(g, "18" , "interface.anm3", false,xHP+xInterfacePos ,yInterfacePos+yHP, 0 ,0, false, false);			
		G.resetGlobalClip();
		int xEnergy= Anm.getLocatorX(interfaceAnim, "L4");
		int yEnergy= Anm.getLocatorY(interfaceAnim, "L4");
		// m_heroEnergy runs 0..10000. For example, 2500 with GUI_ENERGY_HP_DX 80 shows 20 pixels.
		// The clip starts GUI_ENERGY_HP_DX left of locator L4, so the bar fills from its left end.
		int tmpEnergy_dx = m_heroEnergy * GUI_ENERGY_HP_DX / 10000;
		
		G.setGlobClip(new Rect(xEnergy-GUI_ENERGY_HP_DX+xInterfacePos,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
		Anm.play(g, "25" , "interface.anm3", false,xEnergy+xInterfacePos ,yInterfacePos+yEnergy, 0 ,0, false, false);
		G.resetGlobalClip();
		
		
		// Below 1000, a tenth of full energy, the warning animation loops over the bar.
		if(m_heroEnergy<1000)
			Anm.play(g, "26" , "interface.anm3", false,xEnergy+xInterfacePos ,yInterfacePos+yEnergy,  Game.m_ptr.lastUpdateTime,0, true, false);
		  
		// Each notification shows for 2500 ms from its start time. Several can be drawn in the
		// same frame.
		if (Game.m_ptr.lastUpdateTime - m_currentSwitcherDescBeginShowTime < 2500) {
			GUI.m_ptr.draw_notificationWnd(
					g,Game.m_ptr. lastUpdateTime
							- m_currentSwitcherDescBeginShowTime,
					2500, m_currentSwitcherDescText);
		}
		if(Game.m_ptr.lastUpdateTime - m_checkPointLastTime < 2500)
		{
			String checkPointStr = Res.str(324);
			GUI.m_ptr.draw_notificationWnd(g, Game.m_ptr.lastUpdateTime - m_checkPointLastTime, 2500, checkPointStr);
		}
		if(Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime < 2500)
		{
			String foundEmblemsStr = Res.str(325);
			GUI.m_ptr.draw_notificationWnd(g, Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime, 2500, foundEmblemsStr);
			
			Anm emblemsAnim = Anm.get("interface.anm3", "24");
			int itemHeight= emblemsAnim.getGP().rects[68].h;
			int itemWidth= emblemsAnim.getGP().rects[68].w;
			int count = GetTotalUpgradePointsOnLevel();
			int countOnMap = GetUpgradePointsOnMap();
			
			int spaceDX=itemWidth/10;
			// The window holds count items plus one spare item width of padding, with count-1 gaps
			// of a tenth of an item. For example, itemWidth 20 and count 3 give 60+20+4 = 84.
			int wWnd=itemWidth*count+itemWidth+(spaceDX*(count-1));
			int hWnd=itemHeight;
			int wndOffset=20;
			GUI.m_ptr.draw_borderGUIWnd(g, hWnd, (IScreen.SCREEN_HEIGHT-hWnd)/2+wndOffset , wWnd, (IScreen.SCREEN_WIDTH-wWnd)/2, true);
			for(int i=0;i!=count;i++)
			{
				int xPos = ((IScreen.SCREEN_WIDTH-wWnd)/2)+(i*itemWidth)+(itemWidth/2)+(i>0?spaceDX*i:0);
				int yPos = (IScreen.SCREEN_HEIGHT/2) - itemHeight/2+wndOffset;
				// Found emblems are total minus those still on the map. Found slots are drawn
				// first and empty slots after them.
				if(i<count-countOnMap)
				{
					// Only the newest found slot blinks. After 833 ms it is drawn steadily.
					if(i==count-countOnMap-1)
					{
						// the most recently found emblem blinks for a while
						if((Game.m_ptr.lastUpdateTime % 80 > 40) ||
							(Game.m_ptr.lastUpdateTime - m_foundUpgradePointLastTime > 833))
						{
							G.drawSprite(g, emblemsAnim.getGP(), 68, false, xPos, yPos);//draw already.
						}
					}
					else
					{
						G.drawSprite(g, emblemsAnim.getGP(), 68, false, xPos, yPos);//draw already.
					}
				}
				else
				{
					G.drawSprite(g, emblemsAnim.getGP(), 81, false, xPos, yPos);//draw void
				}
			}
		}
		// The achievement window shows for 1000 ms.
		if(Game.m_ptr.lastUpdateTime - m_currentAchievementBeginTime < 1000)
		{
			GUI.m_ptr.draw_achvmentWnd(g, (int)(Game.m_ptr.lastUpdateTime - m_currentAchievementBeginTime), 1000, m_currentAchievementType);
		}

	}
	/**
	 * This counts figures whose parsed type is 42. A name that fails to parse is printed and
	 * skipped.
	 */
	public int GetTotalUpgradePointsOnLevel()
	{
		int retVal = 0;
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			int[] is = (int[]) m_currLevelGeomData.get(nameFig);
			try {
				switch (parse[0]) {
				case 42:
					retVal++;
					break;
				}
			} catch (Exception e2) {
				System.out.println("GetTotalUpgradePointsOnLevel: " + nameFig);
			}
		}
		return retVal;
	}
	public boolean IfGeometryObjectOnLevel(int geometryID)
	{
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			int[] is = (int[]) m_currLevelGeomData.get(nameFig);
			try {
				if(parse[0] == geometryID)
					return true;

			} catch (Exception e2) {
				System.out.println("IfGeometryObjectOnLevel: " + nameFig);
			}
		}
		return false;
	}
	public boolean IfGeometryZoneOnLevel(int zoneType)
	{
		Enumeration e = m_currLevelGeomData.keys();
		while (e.hasMoreElements()) {
			String nameFig = (String) e.nextElement();
			int parse[] = Tools.parseFiguresName(nameFig);
			int[] is = (int[]) m_currLevelGeomData.get(nameFig);
			try {
				// For a type 50 zone figure, the zone type is field 8. Shorter parses are skipped.
				if(parse[0] == 50 && parse.length>8)
				{
					if(zoneType == parse[8])
						return true;
				}
			} catch (Exception e2) {
				System.out.println("IfGeometryObjectOnLevel: " + nameFig);
			}
		}
		return false;
	}
	public int GetUpgradePointsOnMap()
	{
		int retVal = 0;
		// Records are 5 ints each. Integer division ignores a trailing partial record, and item id
		// 3 counts as an upgrade point.
		for(int i=0;i!=m_bonusObjects.length/5;i++)//ItemsID,x,y,state,disable_timeline_start==5
		{
			int offset = i*5;
			if(m_bonusObjects[offset+0] == 3)
			{
				retVal++;
			}
		}		
		return retVal;
	}
	int GetEnergyItemsOnMap()
	{
		int retVal = 0;
		for(int i=0;i!=m_bonusObjects.length/5;i++)//ItemsID,x,y,state,disable_timeline_start==5
		{
			int offset = i*5;
			// Item ids 1 and 2 both count as energy items.
			if(m_bonusObjects[offset+0] == 2 || m_bonusObjects[offset+0] == 1)
			{
				retVal++;
			}
		}		
		return retVal;		
	}




}
