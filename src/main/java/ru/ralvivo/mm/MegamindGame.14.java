package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MegamindGame implements IMegaMindGame
{
	private int [] m_enemyBullets;	
	private int [] m_heroBullets;
	public int m_state;
	private int m_prevState;
	int m_YesNoPosition;
	boolean	m_ifMovieOneFrameDrawn;
	private int m_beginStateTime;
		
	private String m_currentMovieFile;
	private String m_currentMovieID;	
	private int m_currentMovieTime;
	private int m_currentMovieDlgAvatarID;
	private String m_currentMovieDlgText;	
	private Image m_leveleBackground;

	private int m_telekinesisPosX;
	private int m_telekinesisPosY;
	private int m_telekinesisState;
	private int m_telekinesisStateBeginTime;

	int m_currentTextID;
	int m_currLevelType;

	public int m_trainGameCameraX; // WorldCoords	
	public int m_trainGameCameraY; // WorldCoords
	public int m_raceGameCameraX; // WorldCoords	
	public int m_raceGameCameraY; // WorldCoords
	
	// Draws the frame for the current game state: mini-games, movies, the level,
	// briefing and result windows and the yes/no prompt after the hero dies.
	public void paint(Graphics g)
	{			
		// Touch areas are rebuilt on every paint, so only the areas added further down in this
		// frame can be hit.
		TouchManager.clearAllAreas();
		
		// Each touch ID is reset to -100 so that an ID kept from an earlier frame cannot match a
		// current area. Only the yes/no prompt below assigns new IDs here.
		GUI.m_ptr.m_touchID_Soft1 = -100;
		GUI.m_ptr.m_touchID_Soft2 = -100;
		GUI.m_ptr.m_touchID_Yes = -100;
		GUI.m_ptr.m_touchID_No = -100;
		GUI.m_ptr.m_touchID_SkeepMovie = -100;
		GUI.m_ptr.m_touchID_Up = -100;
		GUI.m_ptr.m_touchID_Down = -100;
		GUI.m_ptr.m_touchID_TelekinezBtn = -100;
		GUI.m_ptr.m_touchID_SphereBtn = -100;
			
		g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
		// States 14 and 17 right after the race boss game keep drawing that scene behind their
		// windows.
		if (m_state == 11 || m_state == 12 || 
			m_state == 13 ||
			m_prevState == 11 && (m_state == 14 ||
			m_state == 17) )
		{
			// The camera shake offset is added only while drawing. The old position is restored
			// afterwards so the stored camera never drifts.
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_raceGameCameraX;
			int oldCamPosY = m_raceGameCameraY;
			
			m_raceGameCameraX += cameraEffectPos[0];
			m_raceGameCameraY += cameraEffectPos[1];
			
			DrawRaceBossMiniGame(g);
			
			m_raceGameCameraX = oldCamPosX;
			m_raceGameCameraY = oldCamPosY;				
								
			DrawDebugInfo(g);
		}
		
		if ( m_state == 20 || m_state == 21 ||
				m_state == 22 ||
				m_prevState == 20 && (m_state == 14 ||
				m_state == 17) )
		{
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_raceGameCameraX;
			int oldCamPosY = m_raceGameCameraY;
			
			m_raceGameCameraX += cameraEffectPos[0];
			m_raceGameCameraY += cameraEffectPos[1];
			
			DrawRaceMiniGame(g);
			
			m_raceGameCameraX = oldCamPosX;
			m_raceGameCameraY = oldCamPosY;
							
			DrawDebugInfo(g);			
		}		
		
		
		
		// This is set when the train game was drawn, so the default level drawing below is skipped
		// under state 14.
		boolean ifTrain = false;
		
		if (m_state == 18 || 
			m_state == 19 ||
			m_state == 26 || 
			(m_state == 14 || m_state == 17) && 
			( m_prevState == 18 || m_prevState == 19 ))
		{
			ifTrain = true;
			
			int [] cameraEffectPos = new int[2];
			GetCameraEffectAnimation(cameraEffectPos);
			
			int oldCamPosX = m_trainGameCameraX;
			int oldCamPosY = m_trainGameCameraY;
			
			m_trainGameCameraX += cameraEffectPos[0];
			m_trainGameCameraY += cameraEffectPos[1];
			
			DrawTrainMiniGame(g);	
			
			m_trainGameCameraX = oldCamPosX;
			m_trainGameCameraY = oldCamPosY;			
		}	
		
		
		
		if ( m_state == 5 || 
			 m_state == 28 ||
			 m_state == 6)
		{
		// clear map
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, true, CnvWorldToScreenY(Map.getHeight()));			
			
			G.resetGlobalClip();
					
		// draw background of level
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			if (m_leveleBackground != null)
				g.stretchImage(m_leveleBackground, 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
	        // The movie is played at m_currentMovieTime, not at the global update time.
	        Anm.play(g, m_currentMovieID, m_currentMovieFile, false, 
				IScreen.SCREEN_WIDTH2,
				IScreen.SCREEN_HEIGHT2, 
				m_currentMovieTime, 0, false, true);
	        
	        DrawIngameMovieInterface(g);
	        
	        // This is set only after at least one movie frame has been drawn.
	        m_ifMovieOneFrameDrawn = true;
		}
		
		
		
		// While a race scene is drawn behind a window, the level must not be drawn over it.
		boolean ifRaceState =
			   m_state == 11 ||
			   m_state == 12 ||
			   m_state == 13 ||
			   m_state == 20 || 
			   m_state == 21 ||
			   m_state == 22 ||
			   (m_prevState == 20 || m_prevState == 11) &&
			   (m_state == 14 || m_state == 17);
		
	// default draw all
		if ( m_state == 0 ||
			 m_state == 4 ||
			 m_state == 2 ||
			 m_state == 1 ||
			 m_state == 3 ||
			 m_state == 7 ||
			 m_state == 8 ||
			 m_state == 10 ||
			 m_state == 15 ||
			 m_state == 24 ||
			 m_state == 25 ||
			 m_state == 14 && !ifRaceState && !ifTrain ||
			 m_state == 17 && !ifRaceState &&
			 	m_prevState != 18 && m_prevState != 26 && m_prevState != 19
			)
		{
		// clear map
			
			if (m_leveleBackground != null)
				g.stretchImage(m_leveleBackground, 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			if (m_currLevelType == 9 || m_currLevelType == 6)
			{
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			}
			
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, true, CnvWorldToScreenY(Map.getHeight()));			
			
			// The last map layer is held back on the first pass so it can be drawn over the hero,
			// enemies, bullets and effects.
			Map.layerFlags[Map.layerFlags.length - 1] = false;
		// draw map			
			Map.draw(g, 0, 0, Game.m_ptr.lastUpdateTime);
			DrawSpecial(g);			
			DrawMovingObjects(g);
			
			DrawSwitchObjects(g);			
			// Doors are drawn twice: once with true before the enemies, and once with false after
			// the effects.
			DrawDoorsObjects(g, true);			
			DrawEnemies(g);
			
			DrawBonusObjects(g);			

			DrawHero(g);		

			DrawBullets(g, m_enemyBullets);
			DrawBullets(g, m_heroBullets);			
										
		// draw effects
			DrawEffects(g);	
			
		// draw doors
			DrawDoorsObjects(g, false);
			
			// Decoration pass: every layer except the last is switched off, the map is drawn
			// again, and then the flags are restored. Without the restore, the next frame would
			// draw only the last layer.
			Map.layerFlags[Map.layerFlags.length - 1] = true;
			
		// map decorations
			for (int i = 0; i != Map.layerFlags.length - 1; i++)
				Map.layerFlags[i] = false;
			Map.draw(g, 0, 0, Game.m_ptr.lastUpdateTime);	
			for (int i = 0; i != Map.layerFlags.length - 1; i++)
				Map.layerFlags[i] = true;
								
			if (m_currLevelType == 3)
				DrawAnimatedTrainBack(g, false, CnvWorldToScreenY(Map.getHeight()));
			
			DrawDebugInfo(g);
						
		// telekinesis marker
			if (m_state == 15)
			{
				int xTmpScr = CnvWorldToScreenX(m_telekinesisPosX);
				int yTmpScr = CnvWorldToScreenY(m_telekinesisPosY);
				
				if (m_telekinesisState != 6)
				{
					Anm.play(g, "56", "objects.anm3", false, 
							xTmpScr,
							yTmpScr,										
							Game.m_ptr.lastUpdateTime, 
							0, true, false);
				}
				else  // explode
				{
					// The explosion is timed from m_telekinesisStateBeginTime, so it starts from
					// its first frame when state 6 begins.
					Anm.play(g, "57", "objects.anm3", false, 
								xTmpScr,
								yTmpScr,										
								Game.m_ptr.lastUpdateTime - m_telekinesisStateBeginTime, 
								0, false, false);
						
				}
				
			}
			
			DrawIngameInterface(g);	
		}
		
		
		if (m_state == 17)
		{
			// The window is six small-font lines tall and centred vertically. With a line height
			// of 12 on a 320-pixel screen, it is 72 pixels tall at y = 124.
			int wndH = Game.FONT1_TEXT_SMALL.getHeight() * 6;
			Rect rTmpRect = new Rect(0, (IScreen.SCREEN_HEIGHT - wndH)/2, 
				IScreen.SCREEN_WIDTH, wndH);
		
			GUI.m_ptr.draw_borderGUIWnd(g, rTmpRect.h, rTmpRect.y);
			int [] items = new int[2];
			items[0] = 3;
			items[1] = 22;
			GUI.m_ptr.draw_menuItemsWithScroll(g, rTmpRect, items, items.length);
		}
		
				
		if (m_state == 6)
		{							
			GUI.m_ptr.draw_briefingWnd(g, m_currentMovieDlgText, m_currentMovieDlgAvatarID);
			DrawIngameMovieInterface(g);
		}			
			
		if (m_state == 14)
		{				
			String tmpStr = Res.strByID(m_currentTextID);
			int avatarID = Res.idCharByID(m_currentTextID);
		
			GUI.m_ptr.draw_briefingWnd(g, tmpStr, avatarID);		
		}		
		
		if ( m_state == 12 || m_state == 19 ||
			 m_state == 21 ||
			 m_state == 24 ||
			 m_state == 25)
		{
			int showTimeIdleAnim = 2000;
			int showTime = 3000;
			int showTimeLoading = 4500;
			// Timeline in ms: the string window appears after 2000, the closing bars after 3000,
			// the loading text after 3200, and the next level after 4500.
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			
			if (dtWinTime > showTimeIdleAnim)
				// draw idle animation
				GUI.m_ptr.draw_simpleStringWnd(g, dtWinTime - showTimeIdleAnim, 1000, Res.str(45));					
		
			if (dtWinTime > showTime)
			{					
				// Two bars of equal height close in from the top and bottom. At SCREEN_HEIGHT2
				// each, they meet in the middle.
				int yTmpScreen = Tools.move(dtWinTime - showTime, 0, 0, IScreen.SCREEN_HEIGHT2, 200); 
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);
				G.resetGlobalClip();
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, yTmpScreen);
				g.fillRect(0, IScreen.SCREEN_HEIGHT - yTmpScreen, IScreen.SCREEN_WIDTH, yTmpScreen);					
			}					
			
			if (dtWinTime > showTime + 200)
			{
				int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
				int yPos = IScreen.SCREEN_HEIGHT2;
				
				G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);
					
				if (dtWinTime > showTimeLoading)
				{
					// The state changes inside paint. Because the state leaves this branch,
					// OnNextLevel runs once.
					OnNextLevel();
					setState(9);							
				}
			}				
		}
		
		
		
		if (m_state == 23)
		{
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;		
			int showTime = 500;
			int showTimeLoading = 1500;		
			Tools.move(dtWinTime - showTime, showTime, 0, IScreen.SCREEN_HEIGHT2, 200);
			
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			
			int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
			int yPos = IScreen.SCREEN_HEIGHT2;				
			G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);				
			
			if (dtWinTime > showTimeLoading)
			{
				OnNextLevel();
				setState(9);						
			}			
		}
		
	// level completed
		if (m_state == 8 || m_state == 28)
		{				
			int showLevelCompleteTime = 2500;
			int dtWinTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			int showStatisticTime = 3000;
			
		// draw idle animation
			if (dtWinTime < showLevelCompleteTime && dtWinTime > 1000)
			{				
				GUI.m_ptr.draw_simpleStringWnd(g, dtWinTime - 1000, 1000, Res.str(45));	
			}				
			else				
			if (dtWinTime > showStatisticTime)
			{			
				GUI.m_ptr.drawStatistic(g);
			}				
		}
		
		if (m_state == 27)
		{
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);	
			GUI.m_ptr.draw_simpleStringWnd(g, 2000, 1000, Res.str(46));
		}		
		
	// draw please wait for level loading 
		if (m_state == 16)
		{
			g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			g.setColor(929355);
			g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
			int strW = Game.FONT1_TEXT.getStringWidth(Res.str(19) + "...");
			int yPos = IScreen.SCREEN_HEIGHT2;					
			G.drawString(g, (IScreen.SCREEN_WIDTH - strW) / 2, yPos, Res.str(19) + "...", Game.FONT1_TEXT);	
			
			// The loading text is drawn for exactly one paint before the state switches to 9.
			setState(9);	
		}
		
		
	// player die		
		if (m_state == 4 || 
			m_state == 13 ||
			m_state == 22 ||
			m_state == 26)
		{
						
			int showTime = 1000;				
			int dtDieTime = Game.m_ptr.lastUpdateTime - m_beginStateTime;
			if (dtDieTime > showTime)
			{				
				int yTmp = Tools.move(dtDieTime, showTime, 0, IScreen.SCREEN_HEIGHT2, 200);
				g.setClip(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
				g.setColor(929355);				
				g.fillRect(0, 0, IScreen.SCREEN_WIDTH, yTmp);		
				g.fillRect(0, IScreen.SCREEN_HEIGHT - yTmp, IScreen.SCREEN_WIDTH, yTmp);		
				
				int yes_no_dy_space = 20;
				
				if (dtDieTime > showTime + 150)
				{
					String [] tmpStrings = Game.FONT1_TEXT_SMALL.splitString(Res.str(39),
							(IScreen.SCREEN_WIDTH * 3)/4);
					
					// Level types 0, 1 and 6 reserve five FONT1_TEXT lines instead of three, to
					// leave room for the hero animation. With two text lines of 10 and a line
					// height of 12, the total is 80 instead of 56.
					int totalHeight = tmpStrings.length * Game.FONT1_TEXT_SMALL.getHeight() + Game.FONT1_TEXT.getHeight() * 5;
					if (m_currLevelType != 0 && m_currLevelType != 1 &&
						m_currLevelType != 6)
								totalHeight = tmpStrings.length * Game.FONT1_TEXT_SMALL.getHeight() + 
									Game.FONT1_TEXT.getHeight() * 3;
					
					int yPos = (IScreen.SCREEN_HEIGHT - totalHeight)/2;					
					
					for (int i = 0; i != tmpStrings.length; i++)
					{
			    		GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
			        			tmpStrings[i], Game.FONT1_TEXT_SMALL);		    
			    		yPos += Game.FONT1_TEXT_SMALL.getHeight();
					}
					
					if (m_currLevelType != 0 && m_currLevelType != 1 &&
							m_currLevelType != 6)
						yPos += Game.FONT1_TEXT.getHeight() * 2;
					else					
					{
						yPos += Game.FONT1_TEXT.getHeight() * 5 / 2;
						Anm.play(g, "22", "hero.anm3", false, 
							IScreen.SCREEN_WIDTH2,
							yPos,										
							Game.m_ptr.lastUpdateTime, 
							0, true, false);
						
						yPos += Game.FONT1_TEXT.getHeight() * 2;						
					}
					
					yPos += Game.FONT1_TEXT.getHeight();
					
					// m_YesNoPosition 0 highlights Yes, and 1 highlights No.
					if (m_YesNoPosition == 0)
						GUI.m_ptr.draw_selectionMegamind(g, yPos, IScreen.SCREEN_WIDTH2);	    			
					GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
						Res.str(12), Game.FONT1_TEXT_SMALL);
					
					// Each touch area spans the full width and is one small-font line tall,
					// centred on the line of text.
					GUI.m_ptr.m_touchID_Yes = TouchManager.addArea(
							0, yPos - Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, 
							Game.FONT1_TEXT_SMALL.getHeight());						
					
					// The extra 20 pixels keep the Yes and No touch areas apart.
					yPos += Game.FONT1_TEXT.getHeight()  + yes_no_dy_space;
					
					if (m_YesNoPosition == 1)
						GUI.m_ptr.draw_selectionMegamind(g, yPos, IScreen.SCREEN_WIDTH2);	    			
					GUI.m_ptr.drawStringCentered(g, yPos -  Game.FONT1_TEXT_SMALL.getHeight()/2, 
							Res.str(13), Game.FONT1_TEXT_SMALL);
					
					GUI.m_ptr.m_touchID_No = TouchManager.addArea(
							0, yPos - Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, 
							Game.FONT1_TEXT_SMALL.getHeight());
					
					GUI.m_ptr.draw_ingameRightSoftKey(g);
				}
			}		
		}
	}
}
