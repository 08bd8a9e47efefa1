/*
 * Runs the game's menu screens as a state machine. m_state picks which screen paint draws and how
 * KeyPressed reacts, and setState switches screens while resetting or restoring the shared
 * selection and scroll positions. Each paint first clears every touch area; the drawing helpers
 * then register fresh areas and keep their ids in the m_touchID fields. Update matches pressed and
 * released area ids against those fields and turns them into selection changes or KeyPressed
 * codes. Init must run before the first paint to build the string-id menus and load the interface
 * sprite sheets, and LoadGfx must run before the menu screens. The public draw_ helpers also draw
 * in-game windows such as briefings, notifications and statistics.
 */
package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GUI implements IGUI
{
		/**
		 * Avatar ids accepted by draw_briefingWnd; each picks a portrait index in m_gameIconsGp
		 * and a fixed display name there.
		 */
		public static final int GUI_ICON_MEGA  = 0;
		public static final int GUI_ICON_MINION  = 1;
		public static final int GUI_ICON_GIRL  = 2;
		public static final int GUI_ICON_BOSS1  = 3;
		public static final int GUI_ICON_PSYCHODELIC  = 4;
		public static final int GUI_ICON_CONDUCTOR  = 5;
		// consts
		static final int GUI_STATE_MAIN_MENU 					= 0;
		/**
		 * Together with GUI_STATE_MAIN_MENU above, these are the values m_state takes. paint and
		 * KeyPressed compare against them directly, so a new screen needs a branch in both, and
		 * setState decides whether entering it resets the selection.
		 */
		static final int GUI_STATE_BRIEFING 					= 1;
		static final int GUI_STATE_HELP 						= 2;
		static final int GUI_STATE_ABOUT 						= 3;
		static final int GUI_STATE_BETWEEN_LEVELS 			= 4;
		static final int GUI_STATE_SELECT_ITEMS 				= 5;
		static final int GUI_STATE_ARSENAL 					= 6;
		static final int GUI_STATE_LEVEL_SELECT 				= 7;
		static final int GUI_STATE_ACHIEVEMENT_LIST 			= 8;
		static final int GUI_STATE_ACHIEVEMENT_DESC 			= 9;
		static final int GUI_STATE_ASK_SOUND_INITAL 			= 10;
		static final int GUI_STATE_OPTIONS 					= 11;
		static final int GUI_STATE_DIFFICULTY 				= 12;
		static final int GUI_STATE_ASK_SOUND 					= 13;
		static final int GUI_STATE_ASK_NEWGAME_OVERWRITE 		= 14;
		static final int GUI_STATE_ASK_EXIT 					= 15;
		static final int GUI_STATE_WEAPON_DESC 				= 16;
		
		// vars
		public static GUI m_ptr = null;
		
		/**
		 * Ids of touch areas registered during the last paint. paint sets them back to -100 before
		 * drawing, and a screen that registers no such area leaves the id at -100, so ids from a
		 * previous screen's layout are not matched by Update.
		 */
		public int m_touchID_Yes = 0;
		public int m_touchID_No = 0;
		public int m_touchID_Soft1 = 0;
		public int m_touchID_Soft2 = 0;
		public int m_touchID_Up = 0;
		public int m_touchID_Down = 0;
		public int m_touchID_SkeepMovie = 0;
		/**
		 * One id per visible list slot, indexed by position on screen rather than by item; Update
		 * adds m_currentScrolPos to turn a slot into an item index.
		 */
		public int[] m_touchID_MenuItems = null;
		private int[] m_touchID_AchievmentItems = null;
		private int[] m_touchID_ArsenalItems = null;
		private int m_touchID_Left = 0;
		private int m_touchID_Right = 0;
		private int m_touchID_OkMenu = 0;
		public int m_touchID_TelekinezBtn = 0;	
		public int m_touchID_SphereBtn = 0;	
		
		
		/**
		 * Starts on the first sound question. m_PrevState is the screen that the description
		 * screens return to when closed.
		 */
		private int m_state = GUI_STATE_ASK_SOUND_INITAL;
		private int m_PrevState = GUI_STATE_ASK_SOUND_INITAL;
		private int m_beginStateTime = 0;
		
		private Image m_coverImage = null;
		
		/**
		 * Menus hold string ids passed to Res.str. KeyPressed dispatches on the id values, not on
		 * positions, so reordering an array changes the order on screen but not what an entry
		 * does.
		 */
		private int[] m_main_menu = null;
		private int[] m_betweenLevels_menu = null;
		/**
		 * m_currMenuIndex is the main-menu entry shown and acted on; m_nextMenuIndex is the target
		 * of a running switch, and paint copies it into m_currMenuIndex once
		 * GUI_MAIN_MENU_SWITCH_TIME has passed. The two widths drive the animated bottom bar.
		 */
		private int m_currMenuIndex = 0;
		private int m_nextMenuIndex = 0;
		private int m_currMenuWidth = 0;
		private int m_nextMenuWidth = 0;
		/**
		 * Position of the achievement list, saved on entering the description screen so that the
		 * list reopens at the same row afterwards.
		 */
		private int m_currAchievementSelection = 0;
		private int m_currAchievementScrollPos = 0;
		private int[] m_arsenal_names = null;
		private int[] m_arsenal_icons = null;
		private int[] m_arsenal_types = null;
		private int[] m_levels_items = null;
		private int[] m_options_items = null;
		private int[] m_hardLevel_items = null;
		/**
		 * Timeline index where each entry of m_levels_items begins. It must stay ascending for
		 * GetLevelCountByLevelTimelineIndex and match the switch in KeyPressed for the
		 * level-select screen.
		 */
		private int[] m_levels_offsets = null;
		/**
		 * Upgrade steps bought in the arsenal but not yet written to the game. They are zeroed on
		 * entering the arsenal and added to the stored levels when leaving with soft key 2 or when
		 * opening a weapon description.
		 */
		private int[] m_arsenal_TmpUpgradeValues = null;
		/**
		 * Weapon type whose text drawWeaponDescState shows, 0 to 4; set from m_arsenal_types when
		 * a description is opened.
		 */
		private int m_currArsenalPos = 0;

		/**
		 * Time the last main-menu switch started; both paint and KeyPressed measure elapsed time
		 * from it.
		 */
		private long m_beginMenuChangeItem = 0;
		
		/**
		 * Sprite sheets cut by the same interface.obj rect layout from different images; rects[n]
		 * gives the size of sprite n, which the layout maths below relies on.
		 */
		public GraphPair m_gameInterfaceGp = null;
		public GraphPair m_menuInterfaceGp = null;
		public GraphPair m_gameIconsGp = null;
		public GraphPair m_achivementIconGp = null;
		/**
		 * Shared by every list, text and dialog screen: first visible row and selected item. Key
		 * handlers move them without bounds; the draw methods clamp them on the next paint.
		 */
		int m_currentScrolPos = 0;
		public int m_currentSelPos = 0;
		private String m_currentMidletVersion = "";
	
		/**
		 * Layout values, overwritten by one of the init...ScreenConsts methods chosen in the
		 * constructor. A field a method does not assign keeps its default here; for example
		 * initBigScreenConsts leaves GUI_ARSENAL_ITEM_SPACE_DY at 43.
		 */
		long GUI_MAIN_MENU_SWITCH_TIME = 400;
		int  GUI_MAIN_MENU_Y_OFFSET = 6;
		/**
		 * Passed as maxTime to draw_notificationWnd, 2500 gives slides of 2500 * 7 / 100 = 175 ms
		 * in and out.
		 */
		static final int GUI_NOTIFY_WND_TIME = 2500;
		/**
		 * Text lines a briefing window shows at once; longer text scrolls with arrows.
		 */
		int GUI_BRIEFING_MAX_STR_COUNT = 5;
		int GUI_LEFT_SOFTKEY_OFFSET_X = 5;
		int GUI_LEFT_SOFTKEY_OFFSET_Y = 13;
		int GUI_RIGHT_SOFTKEY_OFFSET_X = 18;
		int GUI_RIGHT_SOFTKEY_OFFSET_Y = 13;
		int GUI_FULLSCREEN_TOP_TILE_OFFSET_Y = -3;
		int GUI_FULLSCREEN_HEADER_OFFSET_X = 58;
		int GUI_FULLSCREEN_HEADER_OFFSET_Y = 5;

		/**
		 * Inset of an achievement icon inside its frame, used by both achievement item drawers.
		 */
		int GUI_BOREDER_WND_CLIENTAREA_OFFSET_X = 8;
		int GUI_BOREDER_WND_CLIENTAREA_OFFSET_Y = 6;

		/**
		 * Arsenal row layout: a row's frame is GUI_ARSENAL_ITEM_DY tall, rows are that plus
		 * GUI_ARSENAL_ITEM_SPACE_DY apart, and the ICON values offset the weapon icon from the
		 * frame.
		 */
		int GUI_ARSENAL_ITEM_DY = 9;
		int GUI_ARSENAL_ITEM_SPACE_DY = 43;
		int GUI_ARSENAL_ICON_DX = 9;
		int GUI_ARSENAL_ICON_DY = -7;
		
		/**
		 * Stores itself in the static m_ptr, through which the drawing code also calls its own
		 * helpers, then picks the layout set by screen width.
		 */
		public GUI()
		{
			super();
			
			m_ptr = this;
			
			//init screen settings
			switch (ActivityBridge.getWidth())
			{
			// Widths 320 and 240 both take the big-screen set; every other width takes the VGA
			// set.
			case 320:
				initBigScreenConsts();
				break;
			case 240:
				initBigScreenConsts();
				break;
			default:
				//vga screen
				initVgaScreenConsts();
				break;
				
			}
		}
		
		/**
		 * Small-screen layout set with tighter arsenal rows, 20 + 4 = 24 px apart. Of its two
		 * GUI_MAIN_MENU_Y_OFFSET assignments the later value, 7, is the one that holds.
		 */
		void initSmallScreenConsts()
		{
			GUI_MAIN_MENU_Y_OFFSET = -1;					
			GUI_FULLSCREEN_HEADER_OFFSET_X = 24;
			GUI_FULLSCREEN_HEADER_OFFSET_Y = 7;
			GUI_FULLSCREEN_TOP_TILE_OFFSET_Y = -1;
			GUI_MAIN_MENU_Y_OFFSET = 7;
			GUI_LEFT_SOFTKEY_OFFSET_X = 1;
			GUI_LEFT_SOFTKEY_OFFSET_Y = 2;
			GUI_RIGHT_SOFTKEY_OFFSET_X = 9;
			GUI_RIGHT_SOFTKEY_OFFSET_Y = 3;

			GUI_ARSENAL_ICON_DX = 7;
			GUI_ARSENAL_ICON_DY = -4;
			GUI_ARSENAL_ITEM_SPACE_DY = 20;
			GUI_ARSENAL_ITEM_DY = 4;
		}

		/**
		 * Big-screen layout set. It keeps the default GUI_ARSENAL_ITEM_SPACE_DY, so arsenal rows
		 * are 13 + 43 = 56 px apart; of its two GUI_MAIN_MENU_Y_OFFSET assignments the later 7
		 * holds.
		 */
		void initBigScreenConsts()
		{
			GUI_MAIN_MENU_Y_OFFSET = 3;					
			GUI_FULLSCREEN_HEADER_OFFSET_X = 34;
			GUI_FULLSCREEN_HEADER_OFFSET_Y = 7;
			GUI_FULLSCREEN_TOP_TILE_OFFSET_Y = -1;
			GUI_MAIN_MENU_Y_OFFSET = 7;
			GUI_LEFT_SOFTKEY_OFFSET_X = 3;
			GUI_LEFT_SOFTKEY_OFFSET_Y = 9;
			GUI_RIGHT_SOFTKEY_OFFSET_X = 15;
			GUI_RIGHT_SOFTKEY_OFFSET_Y = 10;

			GUI_ARSENAL_ICON_DX = 9;
			GUI_ARSENAL_ICON_DY = -4;
			GUI_ARSENAL_ITEM_DY = 13;
		}
		
		/**
		 * VGA layout used for every width other than 320 and 240; arsenal rows are 18 + 50 = 68 px
		 * apart.
		 */
		void initVgaScreenConsts()
		{
			GUI_MAIN_MENU_Y_OFFSET = 18;					
			GUI_FULLSCREEN_HEADER_OFFSET_X = 116;
			GUI_FULLSCREEN_HEADER_OFFSET_Y = 20;
			GUI_FULLSCREEN_TOP_TILE_OFFSET_Y = -6;
			GUI_LEFT_SOFTKEY_OFFSET_X = 18;
			GUI_LEFT_SOFTKEY_OFFSET_Y = 20;
			GUI_RIGHT_SOFTKEY_OFFSET_X = 20;
			GUI_RIGHT_SOFTKEY_OFFSET_Y = 20;
			GUI_ARSENAL_ICON_DX = 18;
			GUI_ARSENAL_ICON_DY = -11;
			GUI_ARSENAL_ITEM_DY = 18;
			GUI_ARSENAL_ITEM_SPACE_DY = 50;
		}
		
		/**
		 * Builds the menus as string-id arrays and loads the three interface sprite sheets.
		 * Setting m_beginMenuChangeItem to now puts the main menu in its switch phase for the
		 * first GUI_MAIN_MENU_SWITCH_TIME ms, during which keys are ignored and no confirm touch
		 * area exists.
		 */
		@Override
		public void Init()
		{
			//create menus
			m_betweenLevels_menu = new int[]{ 3, 71, 7, 22	};
			
			// With a save (m_maxLevel not 0) the main menu gets entry 3 at the front, which
			// KeyPressed treats as continuing from m_maxLevel; without one it has 7 entries
			// instead of 8.
			if( MegamindGame.m_maxLevel==0 )
			{
				m_main_menu = new int[]{ 1, 44, 72, 5, 8, 7, 9	};
			}
			else
			{
				m_main_menu = new int[]{ 3, 1, 44, 72, 5, 8, 7, 9	};
			}
			
			m_arsenal_names = new int[]{ 49, 50, 51, 52, 53	};
			m_arsenal_icons = new int[]{ 31, 6, 17, 35, 30	};
			m_arsenal_types = new int[]{ 0, 1, 2, 3, 4	};
			m_arsenal_TmpUpgradeValues = new int[]{ 0, 0, 0, 0, 0	};
			m_options_items = new int[]{ 74,23 };
			m_hardLevel_items = new int[]{ 75,76,77 };
			m_levels_items = new int[]{ 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140	};
			// Pairs one to one with m_levels_items: level entry k starts at timeline index
			// m_levels_offsets[k], for example entry 2 at index 5.
			m_levels_offsets = new int[]{ 0, 3, 5, 7, 9, 10, 13, 15, 17, 21, 22, 24, 26, 28 };
	
			m_beginMenuChangeItem = Game.m_ptr.lastUpdateTime;
			
			m_currMenuIndex = 0;
			m_nextMenuIndex = m_currMenuIndex;
			
			
			
			m_gameInterfaceGp = Res.loadGraphPair( "interface.obj", "interface.png" );
			 Res.loadGPImg( m_gameInterfaceGp );
			
			
			m_achivementIconGp = Res.loadGraphPair( "interface.obj", "interface_1.png" );
			 Res.loadGPImg( m_achivementIconGp );
			
			m_gameIconsGp = Res.loadGraphPair( "interface.obj", "picture.png" );
			 Res.loadGPImg( m_gameIconsGp );
			
			// Both widths start from entry 0, so the animated bar has nothing to move until a key
			// picks another entry.
			m_currMenuWidth = Game.FONT1_TEXT.getStringWidth( Res.str( m_main_menu[ m_currMenuIndex]) );
			m_nextMenuWidth = Game.FONT1_TEXT.getStringWidth( Res.str( m_main_menu[ m_currMenuIndex]) );
		}

		/**
		 * Loads the menu sheet and the cover only when absent, so repeated calls do not reload
		 * them. draw_fullscreenGUIWnd and the main menu dereference both, so this must run before
		 * those screens paint.
		 */
		@Override
		public void LoadGfx()
		{
			if( m_menuInterfaceGp==null )
			{
				m_menuInterfaceGp = Res.loadGraphPair( "interface.obj", "interface_3.png" );
				 Res.loadGPImg( m_menuInterfaceGp );
			}
			
			if( m_coverImage==null )
			{
				m_coverImage = Res.getImage( "cover.jpg" );
			}
		}

		/**
		 * Frees what LoadGfx loaded and nulls the fields so the next LoadGfx reloads them; the
		 * three sheets from Init stay loaded.
		 */
		@Override
		public void UnLoadGfx()
		{
			if( m_menuInterfaceGp!=null )
			{
			   Res.clearGPImg( m_menuInterfaceGp );
				m_menuInterfaceGp = null;
			}
			
			if( m_coverImage!=null )
			{
				Res.clearImage( "cover.jpg" );
				m_coverImage = null;
			}
		}

		/**
		 * Returns the position of the last level whose start offset is at or below index, or 0
		 * below the first. Example: index 4 meets offset 5 at i=2 and returns 1; index 10 meets 13
		 * at i=6 and returns 5; index 28 or more finds no larger offset and returns 13.
		 */
		public int GetLevelCountByLevelTimelineIndex(int index)
		{
			for(int i=0; i!=m_levels_offsets.length ;i++)
			{
				if(m_levels_offsets[i]>index)
				{
					if(i>0)
					{
						return i-1;
					}
					else
					{
						return 0;//level 0, not level 1
					}
				}
			}
			
			return m_levels_offsets.length-1;
		}
		
		
		/**
		 * Turns touch input into selection changes and key codes, using the area ids stored by the
		 * last paint. Presses only move the highlight or send the scroll codes, while releases
		 * confirm, so a tap highlights a row on press and activates it on release.
		 */
		@Override
		public void Update()
		{
			if( TouchManager.ifReleased() )
			{
				TouchManager.setUpdatedStatusForRelease();
			}
			
			//handle touch presses
			int idPressed = TouchManager.getPressedAreaId();
			// Yes and No set selection 0 or 1 on press; the release handler below then sends 12,
			// which KeyPressed reads together with this selection.
			if(idPressed==m_touchID_Yes)
			{
				m_currentSelPos = 0;
			}
			
			if(idPressed==m_touchID_No)
			{
				m_currentSelPos = 1;
			}
			
			// The arrow sprites act on press, sending 15 and 9, the codes that KeyPressed uses to
			// step scroll or selection forward and back.
			if(idPressed==m_touchID_Down)
			{
				KeyPressed( 15 );
			}
			
			if(idPressed==m_touchID_Up)
			{
				KeyPressed( 9 );
			}
			
			// Slot ids are screen positions, so adding m_currentScrolPos gives the item index.
			// Example: scroll 3 and a press on the third slot (i=2) selects item 5.
			if(m_touchID_MenuItems!=null)
			{
				for(int i=0; i!=m_touchID_MenuItems.length ;i++)
				{
					if(m_touchID_MenuItems[i]==idPressed)
					{
						if(m_currentSelPos!=m_currentScrolPos+i)
						{
							
							
						}
						
						m_currentSelPos = m_currentScrolPos+i;
					}
				}
			}
			
			if(m_touchID_AchievmentItems!=null)
			{
				for(int i=0; i!=m_touchID_AchievmentItems.length ;i++)
				{
					if(m_touchID_AchievmentItems[i]==idPressed)
					{
						m_currentSelPos = m_currentScrolPos+i;
					}
				}
			}

			int idReleased = TouchManager.getReleasedAreaId();
			// Releasing Yes, No or the main-menu label confirms with 12. The left and right areas
			// send 11 and 13, which step the main menu back and forward and take away or add an
			// arsenal upgrade step.
			if(idReleased==m_touchID_Yes ||  idReleased==m_touchID_No)
			{
				KeyPressed( 12 );
			}
			else if(idReleased==m_touchID_Soft1)
			{
				KeyPressed( IKeys.KEY_SOFT1 );
			}
			else if(idReleased==m_touchID_Soft2)
			{
				KeyPressed( IKeys.KEY_SOFT2 );
			}
			else if(idReleased==m_touchID_Left)
			{
				KeyPressed( 11 );
			}
			else if(idReleased==m_touchID_Right)
			{
				KeyPressed( 13 );
			}
			else if(idReleased==m_touchID_OkMenu)
			{
				KeyPressed( 12 );
			}
			
			if(m_touchID_MenuItems!=null)
			{
				for(int i=0; i!=m_touchID_MenuItems.length ;i++)
				{
					if(m_touchID_MenuItems[i]==idReleased)
					{
						KeyPressed( 12 );
					}
				}
			}
			
			if(m_touchID_AchievmentItems!=null)
			{
				for(int i=0; i!=m_touchID_AchievmentItems.length ;i++)
				{
					if(m_touchID_AchievmentItems[i]==idReleased)
					{
						KeyPressed( 12 );
					}
				}
			}
			
			// Arsenal rows need two taps: the first release moves the highlight to the row, and a
			// release on the row already highlighted sends 12 to open its description.
			if(m_touchID_ArsenalItems!=null)
			{
				for(int i=0; i!=m_touchID_ArsenalItems.length ;i++)
				{
					if(m_touchID_ArsenalItems[i]==idReleased)
					{
						if(m_currentSelPos!=m_currentScrolPos+i)
						{
							m_currentSelPos = m_currentScrolPos+i;
						}
						else
						{
							KeyPressed( 12 );
						}
						
						
					}
				}
			}
		}

		
		/**
		 * Clears all touch areas and resets the ids before drawing, because each screen registers
		 * its areas again while it draws; afterwards the id fields describe only what this frame
		 * drew. Then draws the screen for m_state.
		 */
		@Override
		public void paint(Graphics g)
		{
			//clear touch areas
			TouchManager.clearAllAreas();
			m_touchID_Yes = -100;
			m_touchID_No = -100;
			m_touchID_Soft1 = -100;
			m_touchID_Soft2 = -100;
			m_touchID_Up = -100;
			m_touchID_Down = -100;
			m_touchID_MenuItems = null;
			m_touchID_AchievmentItems = null;
			m_touchID_ArsenalItems = null;
			m_touchID_Left = -100;
			m_touchID_Right = -100;
			m_touchID_OkMenu = -100;
			
			// None of the draw methods calls setState, so at most one of these blocks draws per
			// frame.
			if(m_state==GUI_STATE_HELP)
			{
				drawHelpState(g);
			}
			
			if(m_state==GUI_STATE_WEAPON_DESC)
			{
				drawWeaponDescState(g);
			}
			
			if(m_state==GUI_STATE_ACHIEVEMENT_DESC)
			{
				drawAchievementDescState(g);
			}
			
			if(m_state==GUI_STATE_ABOUT)
			{
				drawAboutState(g);
			}
			
			if(m_state==GUI_STATE_ASK_SOUND || m_state==GUI_STATE_ASK_SOUND_INITAL)
			{
				drawAskSoundState(g);
			}
			
			if(m_state==GUI_STATE_ASK_EXIT)
			{
				drawAskExitState(g);
			}
			
			if(m_state==GUI_STATE_OPTIONS)
			{
				drawOptionsState(g);
			}
			
			if(m_state==GUI_STATE_DIFFICULTY)
			{
				drawSelectDifficuiltLevelState(g);
			}
			
			if(m_state==GUI_STATE_LEVEL_SELECT)
			{
				drawLevelSelectState(g);
			}
			
			if(m_state==GUI_STATE_ACHIEVEMENT_LIST)
			{
				drawAchievementListState(g);
			}
			
			if(m_state==GUI_STATE_ARSENAL)
			{
				drawArsenalState(g);
			}
			
			if(m_state==GUI_STATE_ASK_NEWGAME_OVERWRITE)
			{
				drawAskOverwriteState(g);
			}
			
			if(m_state==GUI_STATE_BETWEEN_LEVELS)
			{
				drawBetweenLevelsMenu(g);
			}
			
			// Main menu: stretched cover image, animated bottom bar and a single centred entry
			// label that left and right step through.
			if(m_state==GUI_STATE_MAIN_MENU )
			{
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				// Below 480 px of height the cover is drawn 15 px above the top and 30 px taller,
				// so it overflows by 15 px at both edges; taller screens get an exact fit.
				g.stretchImage(m_coverImage, 0, IScreen.SCREEN_HEIGHT < 480 ? -15 : 0, IScreen.SCREEN_WIDTH, 
					IScreen.SCREEN_HEIGHT < 480 ? IScreen.SCREEN_HEIGHT + 30 : IScreen.SCREEN_HEIGHT);
				
				// Elapsed ms since the last switch began. In the first half of
				// GUI_MAIN_MENU_SWITCH_TIME the old label shows, in the second half the new one;
				// at the default 400 the change happens after 200 ms.
				long dt = Game.m_ptr.lastUpdateTime - m_beginMenuChangeItem;
				
				
				
				
				 String menuItemString = Res.str( m_main_menu[ m_currMenuIndex] );
				
				 if( dt<GUI_MAIN_MENU_SWITCH_TIME  && dt>GUI_MAIN_MENU_SWITCH_TIME/2)
				 {
					 menuItemString = Res.str( m_main_menu[ m_nextMenuIndex] );
				 }
				 
				// The bar width is computed by Tools.movePoint from the old label's width toward
				// the new one's over the switch time. The bar's top, plus GUI_MAIN_MENU_Y_OFFSET,
				// is where the label is drawn.
				int w = Tools.movePoint(m_currMenuWidth, m_nextMenuWidth, 
						 GUI_MAIN_MENU_SWITCH_TIME, dt, 10);
				
				int yPos = draw_BottomMenuControl( g, w) + GUI_MAIN_MENU_Y_OFFSET;
				
				
				// While switching, no confirm touch area is added, so a tap cannot confirm an
				// entry that is still changing.
				if(dt<GUI_MAIN_MENU_SWITCH_TIME)
				{
					int tChange = (int) GUI_MAIN_MENU_SWITCH_TIME/2;
					
					if(dt<tChange)
					{
						Tools.movePoint( Game.FONT1_TEXT.getHeight()/2, 0, tChange, dt, 10);
					}
					
					if(dt>=tChange)
					{
						Tools.movePoint( 0, Game.FONT1_TEXT.getHeight()/2 , tChange, dt-tChange, 10);
					}
					
					int strW = Game.FONT1_TEXT.getStringWidth( menuItemString );
					
					G.drawString( g, (IScreen.SCREEN_WIDTH-strW)/2, yPos, menuItemString, Game.FONT1_TEXT );
					
					G.resetGlobalClip();
				}
				else
				{
					// The switch is committed here in paint, not in KeyPressed; a key that picks a
					// new entry only takes effect once a paint runs past the switch time.
					if(m_nextMenuIndex!=m_currMenuIndex)
					{
						m_currMenuIndex = m_nextMenuIndex;
						
					}
					
					m_currMenuWidth = Game.FONT1_TEXT.getStringWidth( Res.str( m_main_menu[ m_currMenuIndex] ) );
					
					
					 menuItemString = Res.str( m_main_menu[ m_currMenuIndex] );
					
					G.drawString( g, (IScreen.SCREEN_WIDTH-m_currMenuWidth)/2, yPos, menuItemString, Game.FONT1_TEXT );
					// The confirm area spans the label width and three font heights, starting one
					// font height above yPos.
					m_touchID_OkMenu = TouchManager.addArea( (IScreen.SCREEN_WIDTH-m_currMenuWidth)/2, yPos-Game.FONT1_TEXT.getHeight(), m_currMenuWidth, Game.FONT1_TEXT.getHeight()*3);
				}
				
				draw_rightSoftKey( g );
				
			}
		}
	
		/**
		 * Shows the title and text of the achievement whose index setState saved in
		 * m_currAchievementSelection when this screen was entered.
		 */
		private void drawAchievementDescState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( MegamindGame.m_achievementsTitle[ m_currAchievementSelection] ),true, false);
			
			String helpAchievement = Res.str( MegamindGame.m_achievementsDesc[ m_currAchievementSelection] );
			
			draw_textWithScroll( g, rTmp, helpAchievement	,false);	
		}
		
		private void drawHelpState( Graphics g )
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 7 ),true, false);
			
			String help = Res.str( 42 );
			
			draw_textWithScroll( g, rTmp, help	,false);

		}

		/**
		 * The description string is chosen by weapon type 0 to 4; any other value leaves the text
		 * empty.
		 */
		private void drawWeaponDescState( Graphics g )
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 47 ),true, false);
			
			String help = "";
			
			if(m_currArsenalPos==0) help = Res.str( 55 );
			if(m_currArsenalPos==1) help = Res.str( 56 );
			if(m_currArsenalPos==2) help = Res.str( 57 );
			if(m_currArsenalPos==3) help = Res.str( 58 );
			if(m_currArsenalPos==4) help = Res.str( 59 );
			
			draw_textWithScroll( g, rTmp, help	,false);

		}
		
		private void drawAboutState( Graphics g )
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 8 ),true, false);
			
			// The about text has the version string from ActivityBridge appended.
			String help = Res.str( 41 ) + ActivityBridge.version;
			
			draw_textWithScroll( g, rTmp, help	,false);

		}
		
		/**
		 * Yes/no dialog: wrapped message lines followed by a Yes row and a No row, the whole block
		 * centred vertically in the window.
		 */
		private void drawAskOverwriteState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 24 ),true, true);
			int yes_no_dy_space = 20;
			
			String[] tmpStrings = Game.FONT1_TEXT_SMALL.splitString(Res.str( 25 ), rTmp.w);
			
			// hTmp estimates the block height (lines plus two small-font heights plus two 20 px
			// gaps) and is used only to centre it.
			int hTmp = tmpStrings.length*Game.FONT1_TEXT_SMALL.getHeight()+Game.FONT1_TEXT_SMALL.getHeight()*2;
			hTmp+=yes_no_dy_space*2;

			int yPos = rTmp.y+(rTmp.h-hTmp)/2;
			
			for(int i=0; i!=tmpStrings.length;i++)
			{
				m_ptr.drawStringCentered(g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, tmpStrings[i], Game.FONT1_TEXT_SMALL );
				yPos+=Game.FONT1_TEXT_SMALL.getHeight();
			}
			
			yPos+=Game.FONT1_TEXT.getHeight()/2;
			
			//draw yes/no
			yPos += Game.FONT1_TEXT.getHeight()/4;
			
			yPos += Game.FONT1_TEXT.getHeight();
			
			// Keys 9 and 15 move m_currentSelPos without bounds, so it is clamped to the two rows
			// before choosing where the selection band goes.
			m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, 1);
			
			if(m_currentSelPos==0)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 12 ), Game.FONT1_TEXT_SMALL );
			// Full-width touch rows: Update selects the row on press and sends 12 on release.
			m_touchID_Yes = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight());
			 
			yPos += Game.FONT1_TEXT.getHeight()+yes_no_dy_space;
			
			if(m_currentSelPos==1)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 13 ), Game.FONT1_TEXT_SMALL );
			m_touchID_No = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight());
		}
		
		/**
		 * Same layout as drawAskOverwriteState with a larger gap above the rows; its touch rows
		 * are two small-font heights tall, starting one height above each row.
		 */
		private void drawAskSoundState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 23 ),false, true);
			int yes_no_dy_space = 20;
			
			String[] tmpStrings = Game.FONT1_TEXT_SMALL.splitString(Res.str( 20 ), rTmp.w);
			
			int hTmp = tmpStrings.length*Game.FONT1_TEXT_SMALL.getHeight()+Game.FONT1_TEXT_SMALL.getHeight()*4;
			hTmp+=yes_no_dy_space;

			int yPos = rTmp.y+(rTmp.h-hTmp)/2;
			
			for(int i=0; i!=tmpStrings.length;i++)
			{
				m_ptr.drawStringCentered(g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, tmpStrings[i], Game.FONT1_TEXT_SMALL );
				yPos+=Game.FONT1_TEXT_SMALL.getHeight();
			}
			
			yPos+=Game.FONT1_TEXT.getHeight()*2;
			
			//draw yes/no
			m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, 1);
			
			if(m_currentSelPos==0)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 12 ), Game.FONT1_TEXT_SMALL );
			m_touchID_Yes = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight(), IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight()*2);
			 
			yPos += Game.FONT1_TEXT.getHeight()+yes_no_dy_space;
			
			if(m_currentSelPos==1)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 13 ), Game.FONT1_TEXT_SMALL );
			m_touchID_No = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight(), IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight()*2);
		}
			
		/**
		 * Exit confirmation laid out like the sound question; KeyPressed stops the game on Yes and
		 * returns to the main menu on No.
		 */
		private void drawAskExitState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 9 ),false, true);
			int yes_no_dy_space = 20;
			
			String[] tmpStrings = Game.FONT1_TEXT_SMALL.splitString(Res.str( 21 ), rTmp.w);
			
			int hTmp = tmpStrings.length*Game.FONT1_TEXT_SMALL.getHeight()+Game.FONT1_TEXT_SMALL.getHeight()*4;
			hTmp+=yes_no_dy_space;

			int yPos = rTmp.y+(rTmp.h-hTmp)/2;
			
			for(int i=0; i!=tmpStrings.length;i++)
			{
				m_ptr.drawStringCentered(g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, tmpStrings[i], Game.FONT1_TEXT_SMALL );
				yPos+=Game.FONT1_TEXT_SMALL.getHeight();
			}
			
			yPos+=Game.FONT1_TEXT.getHeight()*2;
			
			//draw yes/no
			m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, 1);
			
			if(m_currentSelPos==0)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 12 ), Game.FONT1_TEXT_SMALL );
			m_touchID_Yes = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight(), IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight()*2);
			 
			yPos += Game.FONT1_TEXT.getHeight()+yes_no_dy_space;
			
			if(m_currentSelPos==1)
			{
				m_ptr.draw_selectionMegamind( g, yPos, IScreen.SCREEN_WIDTH2);
			}
			
			m_ptr.drawStringCentered( g, yPos-Game.FONT1_TEXT_SMALL.getHeight()/2, Res.str( 13 ), Game.FONT1_TEXT_SMALL );
			m_touchID_No = TouchManager.addArea( 0, yPos-Game.FONT1_TEXT_SMALL.getHeight(), IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight()*2);
		}
		
		/**
		 * Lists only the levels reached: count is the level containing m_maxLevel plus one.
		 * Example: m_maxLevel 10 gives 5 + 1 = 6 entries.
		 */
		private void drawLevelSelectState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 44 ),true, true);
			
			draw_menuItemsWithScroll(g, rTmp, m_levels_items, GetLevelCountByLevelTimelineIndex( MegamindGame.m_maxLevel )+1);
		}
		
		private void drawOptionsState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 5 ),true, true);
			
			draw_menuItemsWithScroll(g, rTmp, m_options_items, m_options_items.length);
			
		}

		private void drawSelectDifficuiltLevelState(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 74 ),true, false);
			
			draw_menuItemsWithScroll(g, rTmp, m_hardLevel_items, m_hardLevel_items.length);
			
		}

		/**
		 * Achievement list: one framed row per achievement with icon and title, scrolled so that
		 * the selection stays visible, and arrows when rows are hidden.
		 */
		private void drawAchievementListState(Graphics g)
		{
			Rect viewRect = draw_fullscreenGUIWnd( g, Res.str( 72 ),true, false);
			viewRect.y -=3;
			viewRect.h += 3;
			
			
			// Row height is the icon height plus 25/16 of a small-font height; a 16 px font adds
			// 25 px. strCount is how many rows fit above the arrow strip.
			int itemH = m_achivementIconGp.rects[1].h +Game.FONT1_TEXT_SMALL.getHeight()*25/16;
			int strCount = (viewRect.h-m_gameInterfaceGp.rects[ 53 ].h)/itemH;
			// Pulls the scroll back so the last page is full, then clamps. If all rows fit, the
			// subtraction goes negative and the clamp brings it to 0.
			if(m_currentScrolPos+strCount>MegamindGame.m_achievementsIcons.length)
			{
				m_currentScrolPos = MegamindGame.m_achievementsIcons.length - strCount;
			}
			m_currentScrolPos = Tools.clampInt( m_currentScrolPos, 0, MegamindGame.m_achievementsIcons.length-1);
			
			m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, MegamindGame.m_achievementsIcons.length-1);
			// Keeps the selection on screen. Example: 4 rows, selection 6, scroll 1 gives
			// screenPos 5, so scroll becomes 6 - 4 + 1 = 3 and the selection is the last visible
			// row.
			int screenPos = m_currentSelPos-m_currentScrolPos;
			if( screenPos<0 )
			{
				m_currentScrolPos = m_currentSelPos;
			}
			if(screenPos>=strCount)
			{
				m_currentScrolPos = m_currentSelPos-strCount+1;
			}
			
			int currTextRowPos = m_currentScrolPos;
			int currTextYPos = viewRect.y;
			
			if(MegamindGame.m_achievementsIcons.length<=strCount)
			{
				//draw center
				currTextYPos = viewRect.y+(viewRect.h - MegamindGame.m_achievementsIcons.length*itemH)/2+Game.FONT1_TEXT_SMALL.getHeight()/2;
			}
			// One id per visible slot; slots past the end of the list keep -100.
			m_touchID_AchievmentItems = new int[ strCount ];
			for(int i2 = 0; i2!=strCount;i2++)
			{
				m_touchID_AchievmentItems[ i2 ] = -100;
				
				if(currTextRowPos>=0 && currTextRowPos<MegamindGame.m_achievementsIcons.length)
				{
					String achivmentTitle = Res.str( MegamindGame.m_achievementsTitle[ currTextRowPos ] );
					if( m_currentSelPos == currTextRowPos )
					{
						draw_achvmentItem(g, achivmentTitle, "", currTextRowPos, currTextYPos, true, viewRect.w );
					}
					else
					{
						draw_achvmentItem(g, achivmentTitle, "", currTextRowPos, currTextYPos, false, viewRect.w );
					}
					
					//create touch area
					m_touchID_AchievmentItems[ i2 ] = TouchManager.addArea( 0, currTextYPos, IScreen.SCREEN_WIDTH, itemH);
					currTextYPos+=itemH;
				}
				
				currTextRowPos++;
			}
			
			// Arrows appear only when rows exist above or below the page; their touch areas send 9
			// and 15 on press through Update.
			boolean ifUpArrow = false;
			boolean ifDownArrow = false;
			
			if(m_currentScrolPos>0)
			{
				ifUpArrow = true;
			}
			if(m_currentScrolPos+strCount<MegamindGame.m_achievementsIcons.length)
			{
				ifDownArrow = true;
			}
			
			int idArrowUp = 53;
			int idArrowDown = 52;
			
			int totalWidth = 0;
			if(ifUpArrow)totalWidth += m_gameInterfaceGp.rects[idArrowUp].w;
			if(ifDownArrow)totalWidth += m_gameInterfaceGp.rects[idArrowDown].w;
			
			int yArrowPos = viewRect.bottom() - m_gameInterfaceGp.rects[idArrowUp].h;
			int xArrowPos = (IScreen.SCREEN_WIDTH - totalWidth)/2;
			
			if(ifUpArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,		idArrowUp, false, xArrowPos, yArrowPos );
				
				m_touchID_Up = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
				xArrowPos += m_gameInterfaceGp.rects[idArrowUp].w;
			}

			if(ifDownArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,	idArrowDown, false, xArrowPos, yArrowPos );
				
				m_touchID_Down = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
			}
			
		}
		
		/**
		 * Between-levels menu; setState resets its selection on entry, and KeyPressed acts on the
		 * selected entry by string id.
		 */
		private void drawBetweenLevelsMenu(Graphics g)
		{
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 43 ),false, true);
			
			draw_menuItemsWithScroll(g, rTmp, m_betweenLevels_menu, m_betweenLevels_menu.length);
		}
		
		/**
		 * Level summary in a centred window eight small-font heights tall: labels on the left,
		 * values right-aligned so that they end at SCREEN_WIDTH - xPos, with a separator line
		 * after the heading and before the total.
		 */
		public void drawStatistic(Graphics g)
		{
			int wndH = Game.FONT1_TEXT_SMALL.getHeight()*8;
			int yPos = (IScreen.SCREEN_HEIGHT-wndH)/2;
			int xPos = m_gameInterfaceGp.rects[59].w+1;
			draw_borderGUIWnd( g,wndH , (IScreen.SCREEN_HEIGHT-wndH)/2, IScreen.SCREEN_WIDTH, 0, false);
			
			drawStringCentered(g, yPos, Res.str( 6 ), Game.FONT1_TEXT_SMALL );
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight()/2;
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight();
			
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			g.setColor( 0x4cb1ff );
			g.fillRect( xPos, yPos, IScreen.SCREEN_WIDTH-xPos*2, 1 );
			
			yPos+= Game.FONT1_TEXT_SMALL.getHeight()/2;
			G.drawString(g, xPos, yPos, Res.str( 141 ), Game.FONT1_TEXT_SMALL);
			
			G.drawString(g,  IScreen.SCREEN_WIDTH-xPos-Game.FONT1_TEXT_SMALL.getStringWidth(""+MegamindGame.m_ptr.m_killedCountOnLevel),
					yPos, ""+MegamindGame.m_ptr.m_killedCountOnLevel, Game.FONT1_TEXT_SMALL);
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight();
			G.drawString(g, xPos, yPos, Res.str( 144 ), Game.FONT1_TEXT_SMALL);
			G.drawString(g,  IScreen.SCREEN_WIDTH-xPos-Game.FONT1_TEXT_SMALL.getStringWidth(""+MegamindGame.m_ptr.m_heroEnergyItemsCountOnLevel), 
					yPos,""+MegamindGame.m_ptr.m_heroEnergyItemsCountOnLevel, Game.FONT1_TEXT_SMALL);
			
			
			int count = MegamindGame.m_ptr.GetTotalUpgradePointsOnLevel();
			int countOnMap = MegamindGame.m_ptr.GetUpgradePointsOnMap();
			
			// Found points are the level total minus those still on the map. Example: 6 on the
			// level with 2 left shows 4.
			int findedPoints = count - countOnMap;
			yPos += Game.FONT1_TEXT_SMALL.getHeight();
			G.drawString(g, xPos, yPos, Res.str( 145 ), Game.FONT1_TEXT_SMALL);
			G.drawString(g,  IScreen.SCREEN_WIDTH-xPos-Game.FONT1_TEXT_SMALL.getStringWidth(""+findedPoints), 
					yPos,""+findedPoints, Game.FONT1_TEXT_SMALL);
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight();
			G.drawString(g, xPos, yPos, Res.str( 142 ), Game.FONT1_TEXT_SMALL);
			G.drawString(g,  IScreen.SCREEN_WIDTH-xPos-Game.FONT1_TEXT_SMALL.getStringWidth(""+MegamindGame.m_ptr.m_scoreOnLevel), 
					yPos,""+MegamindGame.m_ptr.m_scoreOnLevel, Game.FONT1_TEXT_SMALL);
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight();
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight()/2;
			
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			g.setColor( 0x4cb1ff );
			g.fillRect( xPos, yPos, IScreen.SCREEN_WIDTH-xPos*2, 1 );
			
			yPos += Game.FONT1_TEXT_SMALL.getHeight()/2;
			
			G.drawString(g, xPos, yPos, Res.str( 143 ), Game.FONT1_TEXT_SMALL);
			
			// The last row adds this level's score to the stored total.
			int score = MegamindGame.m_ptr.m_scoreOnLevel+MegamindGame.m_ptr.m_scoreTotal;
			
			G.drawString(g, IScreen.SCREEN_WIDTH-xPos-Game.FONT1_TEXT_SMALL.getStringWidth(""+score), 
					yPos, ""+score, Game.FONT1_TEXT_SMALL);
			
			
		}
		
		/**
		 * Arsenal screen: a header with the selected weapon's name and the free upgrade points,
		 * then one framed row per weapon with its icon and either five upgrade pips or a locked
		 * message.
		 */
		private void drawArsenalState(Graphics g)
		{
			
			m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, m_arsenal_names.length-1);
			
			
			//get level index
			int levelIndex = m_ptr.GetLevelCountByLevelTimelineIndex(MegamindGame.m_currentLevel);
			// Rows from weaponAppear on are locked. It comes from the level containing the current
			// level and defaults to 1 when that index is outside m_hero_weapon_appearance;
			// KeyPressed uses the same rule to refuse upgrades.
			int weaponAppear = 1;
			if(levelIndex>=0 && levelIndex<MegamindGame.m_hero_weapon_appearance.length)
			{
				weaponAppear = MegamindGame.m_hero_weapon_appearance[levelIndex];
			}
			
			Rect rTmp = draw_fullscreenGUIWnd( g, Res.str( 71 ),true, true);
			rTmp.x += Game.FONT1_TEXT_SMALL.getHeight()/4;
			rTmp.w -= Game.FONT1_TEXT_SMALL.getHeight()/2;

			rTmp.y += Game.FONT1_TEXT_SMALL.getHeight()/2;
			rTmp.h -= Game.FONT1_TEXT_SMALL.getHeight()/2;

			//draw weapon name and upgrade points count
			String weaponName = Res.str( m_arsenal_names[m_currentSelPos] );
			
			// The name scrolls in the space left of the points icon; icon and count are centred
			// vertically on the height of sprite 68.
			int strWidth = rTmp.w - m_gameInterfaceGp.rects[68].w - Game.FONT1_TEXT_SMALL.getHeight()*2;
			int weaponNameOffsetY = (m_gameInterfaceGp.rects[68].h-Game.FONT1_TEXT.getHeight())/2;
			G.drawFlowingStr( g, weaponName, Game.FONT1_TEXT,  Game.m_ptr.lastUpdateTime,  20, 
					false,true, rTmp.x, rTmp.y+weaponNameOffsetY, strWidth, Game.FONT1_TEXT.getHeight());
			
			G.drawSprite( g, m_gameInterfaceGp, 69, false, rTmp.x+strWidth+(Game.FONT1_TEXT_SMALL.getHeight()/2), rTmp.y);
			String upgradePointCountStr = ""+MegamindGame.getUpgradesPointsCount();
			int upgradePointsOffsetY = (m_gameInterfaceGp.rects[68].h-Game.FONT1_TEXT_SMALL.getHeight())/2;
			G.drawString( g,  rTmp.x+strWidth+Game.FONT1_TEXT_SMALL.getHeight()+m_gameInterfaceGp.rects[68].w, 
					rTmp.y+upgradePointsOffsetY, upgradePointCountStr, Game.FONT1_TEXT_SMALL);
			
			
			

			
			//draw line
			int lineSeparatorDY = (m_gameInterfaceGp.rects[68].h+Game.FONT1_TEXT_SMALL.getHeight()/4);
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			g.setColor( 0x4cb1ff );
			g.fillRect( rTmp.x, rTmp.y+lineSeparatorDY, rTmp.w, 1 );
			
			//update clientRect
			rTmp.y +=(m_gameInterfaceGp.rects[68].w+Game.FONT1_TEXT_SMALL.getHeight());
			
			

			// The row area was moved below the header just above and is moved back after the rows,
			// so the scroll arrows are placed from the original rect. Example on VGA: 18 + 50 = 68
			// px per row.
			int itemH = GUI_ARSENAL_ITEM_DY+ GUI_ARSENAL_ITEM_SPACE_DY;
			int strCount = (rTmp.h-m_gameInterfaceGp.rects[ 53 ].h-lineSeparatorDY)/itemH;
			if(m_currentScrolPos+strCount>m_arsenal_names.length)
			{
				m_currentScrolPos = m_arsenal_names.length - strCount;
			}
			m_currentScrolPos = Tools.clampInt( m_currentScrolPos, 0, m_arsenal_names.length-1);
			
			int screenPos = m_currentSelPos-m_currentScrolPos;
			if( screenPos<0 )
			{
				m_currentScrolPos = m_currentSelPos;
			}
			if(screenPos>=strCount)
			{
				m_currentScrolPos = m_currentSelPos-strCount+1;
			}
			
			int currRowPos = m_currentScrolPos;
			int currTextYPos = rTmp.y;
			
			// When every weapon fits, the rows are centred in the reduced height instead of
			// starting at the top.
			if(m_arsenal_names.length<=strCount)
			{
				rTmp.h -= (m_gameInterfaceGp.rects[68].w+Game.FONT1_TEXT_SMALL.getHeight());
				//draw center
				currTextYPos = rTmp.y+(rTmp.h - m_arsenal_names.length*itemH)/2+Game.FONT1_TEXT_SMALL.getHeight()/2;
			}
			

			
		
			m_touchID_ArsenalItems = new int[ strCount ];
			// The upgrade arrows sit three arrow widths in from the right edge of the row area.
			int xUpgradeArrows = rTmp.x+rTmp.w-m_gameInterfaceGp.rects[76].w*3;
			for(int i22 = 0; i22!=strCount;i22++)
			{
				m_touchID_ArsenalItems[ i22 ] = -100;
				
				if(currRowPos>=0 && currRowPos<m_arsenal_names.length)
				{
					// Every row gets the plain frame and a full-width touch area starting one
					// corner height above it. The selected row also gets the highlighted frame
					// drawn over it, plus left and right arrows whose touch areas Update maps to
					// 11 and 13.
					draw_borderGUIWnd( g, GUI_ARSENAL_ITEM_DY, 
							currTextYPos, 
							rTmp.w, rTmp.x, false);
					
					
					
					//create touch area
					m_touchID_ArsenalItems[ i22 ] = TouchManager.addArea( 0, currTextYPos-m_gameInterfaceGp.rects[11].h, IScreen.SCREEN_WIDTH, itemH);
					
					if( m_currentSelPos == currRowPos )
					{
						draw_borderGUIWnd( g, GUI_ARSENAL_ITEM_DY, 
								currTextYPos, 
								rTmp.w, rTmp.x, true);
						
						
						
						//draw upgrade icons
						int upgradeArrowsOffsetY = (m_gameInterfaceGp.rects[70].h-m_gameInterfaceGp.rects[76].h)/2;
						G.drawSprite( g, m_gameInterfaceGp, 76, false, xUpgradeArrows,  GUI_ARSENAL_ICON_DY+currTextYPos+upgradeArrowsOffsetY);
						G.drawSprite( g, m_gameInterfaceGp, 75, false, xUpgradeArrows+m_gameInterfaceGp.rects[76].w*3/2,  GUI_ARSENAL_ICON_DY+currTextYPos+upgradeArrowsOffsetY);
						
						//touch areas for upgrade arrows
						m_touchID_Left = TouchManager.addArea( xUpgradeArrows,   GUI_ARSENAL_ICON_DY+currTextYPos+upgradeArrowsOffsetY, m_gameInterfaceGp.rects[76].w, m_gameInterfaceGp.rects[76].h);
						m_touchID_Right = TouchManager.addArea( xUpgradeArrows+m_gameInterfaceGp.rects[76].w*3/2,  GUI_ARSENAL_ICON_DY+currTextYPos+upgradeArrowsOffsetY, m_gameInterfaceGp.rects[76].w, m_gameInterfaceGp.rects[76].h);
					}
					
					//show weapon icon
					int weaponBackWidth = m_gameInterfaceGp.rects[6].w;
					int idWeapon = m_arsenal_icons[currRowPos];
					// The weapon icon is centred in a box as wide as sprite 6, filled with tile
					// 70.
					int weaponDX = (weaponBackWidth - m_gameInterfaceGp.rects[idWeapon].w)/2;
					draw_tiled_rect(g, m_gameInterfaceGp, 70, new Rect(rTmp.x+GUI_ARSENAL_ICON_DX, GUI_ARSENAL_ICON_DY+currTextYPos, weaponBackWidth, m_gameInterfaceGp.rects[70].h));
					G.drawSprite( g, m_gameInterfaceGp, idWeapon, false, rTmp.x+GUI_ARSENAL_ICON_DX+weaponDX,  currTextYPos+ GUI_ARSENAL_ICON_DY);
					
					//draw upgrade items
					if(currRowPos< weaponAppear)
					{
						
						
						int upgradeLevelsWidth = rTmp.w-weaponBackWidth-GUI_ARSENAL_ICON_DX - m_gameInterfaceGp.rects[76].w*3;
						int upgradeXpos = rTmp.x+weaponBackWidth+GUI_ARSENAL_ICON_DX;
						int upgradeWidthItem = upgradeLevelsWidth/5;
						int upgradeItemsOffsetY = (m_gameInterfaceGp.rects[70].h-m_gameInterfaceGp.rects[73].h)/2;
						// Five pips spread evenly between the icon and the arrows. The level
						// includes pending steps, so purchases show before they are applied.
						for(int ii=0; ii!=5; ii++)
						{
							int upgradeLevel = MegamindGame.getWeaponUpgradeLevel( m_arsenal_types[currRowPos]	)+m_arsenal_TmpUpgradeValues[currRowPos];
							
							int tmpItemXPos = upgradeWidthItem*ii+upgradeXpos+upgradeWidthItem/2-m_gameInterfaceGp.rects[73].w/2;
							
							// Pip ii is lit when ii <= level, so levels 0 to 4 light 1 to 5 pips.
							// Example: stored 2 plus pending 1 lights pips 0 to 3.
							if(ii<=upgradeLevel)
							{
								G.drawSprite( g, m_gameInterfaceGp,		74, false, tmpItemXPos,  GUI_ARSENAL_ICON_DY+currTextYPos+upgradeItemsOffsetY );
							}
							else
							{
								G.drawSprite( g, m_gameInterfaceGp,		73, false, tmpItemXPos,  GUI_ARSENAL_ICON_DY+currTextYPos+upgradeItemsOffsetY );
							}
							
						}
						
					}
					else
					{
						// A locked row shows string 48 as scrolling text in place of the pips.
						int strXpos = rTmp.x+weaponBackWidth+GUI_ARSENAL_ICON_DX;
						int upgradeLevelsWidth = rTmp.w-weaponBackWidth-GUI_ARSENAL_ICON_DX - m_gameInterfaceGp.rects[76].w*4;
						int itemsOffsetY = (m_gameInterfaceGp.rects[70].h-Game.FONT1_TEXT_SMALL.getHeight())/2;
						//draw string - not appear
						G.drawFlowingStr( g, Res.str( 48 ), Game.FONT1_TEXT_SMALL,  Game.m_ptr.lastUpdateTime,  20, 
								false,true, strXpos, GUI_ARSENAL_ICON_DY+currTextYPos+itemsOffsetY, 
								upgradeLevelsWidth, Game.FONT1_TEXT_SMALL.getHeight());
					}
					
					
					currTextYPos+=itemH;
				}
				
				currRowPos++;
			}
			
			rTmp.y -= (m_gameInterfaceGp.rects[68].w+Game.FONT1_TEXT_SMALL.getHeight());
			
			
			boolean ifUpArrow = false;
			boolean ifDownArrow = false;
			
			if(m_currentScrolPos>0)
			{
				ifUpArrow = true;
			}
			if(m_currentScrolPos+strCount<m_arsenal_names.length)
			{
				ifDownArrow = true;
			}
			
			int idArrowUp = 53;
			int idArrowDown = 52;
			
			int totalWidth = 0;
			if(ifUpArrow)totalWidth += m_gameInterfaceGp.rects[idArrowUp].w;
			if(ifDownArrow)totalWidth += m_gameInterfaceGp.rects[idArrowDown].w;
			
			int yArrowPos = rTmp.bottom() - m_gameInterfaceGp.rects[idArrowUp].h;
			int xArrowPos = (IScreen.SCREEN_WIDTH - totalWidth)/2;
			
			if(ifUpArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,		idArrowUp, false, xArrowPos, yArrowPos );
				
				
				m_touchID_Up = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
				xArrowPos += m_gameInterfaceGp.rects[idArrowUp].w;
			}

			if(ifDownArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,	idArrowDown, false, xArrowPos, yArrowPos );

				
				m_touchID_Down = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
			}
		
			
		}
		
		/**
		 * Centres str on the full screen width, not on any window's client rect.
		 */
		public void drawStringCentered(Graphics out, int yScreen, String str, Font font )
		{
			int strW = font.getStringWidth( str );
			
			G.drawString( out, (IScreen.SCREEN_WIDTH-strW)/2,  yScreen,  str, font );
		}
		
		/**
		 * Switches screen and records the previous one, then applies per-screen entry rules.
		 * m_PrevState is set before the checks, so leaving the arsenal for any screen saves the
		 * game, and the achievement list can tell whether it came from the main menu.
		 */
		public void setState(int state)
		{
			m_PrevState = m_state;
			m_state = state;
			
			m_beginStateTime = Game.m_ptr.lastUpdateTime;
			
			// The menus are rebuilt on every return to the main menu because m_maxLevel may have
			// changed since Init, which adds or drops entry 3.
			if(m_state==GUI_STATE_MAIN_MENU)
			{
				m_betweenLevels_menu = new int[]{ 3, 71, 7, 22	};
				
				if( MegamindGame.m_maxLevel==0 )
				{
					m_main_menu = new int[]{ 1, 44, 72, 5, 8, 7, 9	};
				}
				else
				{
					m_main_menu = new int[]{ 3, 1, 44, 72, 5, 8, 7, 9	};
				}
			}
			
			
			if(m_PrevState==GUI_STATE_ARSENAL)
			{
				MegamindGame.m_ptr.saveGame();
			}
			
			// These screens start at the top with the first item selected. The main menu is not
			// listed, which the first sound question relies on: it calls setState before reading
			// m_currentSelPos.
			if(state==GUI_STATE_BRIEFING || state==GUI_STATE_HELP || state==GUI_STATE_ABOUT
					 || m_state==GUI_STATE_BETWEEN_LEVELS|| m_state==GUI_STATE_SELECT_ITEMS
					 || m_state==GUI_STATE_ARSENAL|| m_state==GUI_STATE_LEVEL_SELECT
					 || m_state==GUI_STATE_ASK_SOUND_INITAL || m_state==GUI_STATE_ASK_NEWGAME_OVERWRITE
					 || m_state==GUI_STATE_OPTIONS 	)
				{
					m_currentScrolPos = 0;
					m_currentSelPos = 0;
				}
			
			// Coming from the main menu starts fresh; coming back from a description restores the
			// saved position.
			if( m_state==GUI_STATE_ACHIEVEMENT_LIST )
			{
				if( m_PrevState==GUI_STATE_MAIN_MENU )
				{
					//reset new entry
					m_currentScrolPos = 0;
					m_currentSelPos = 0;
				} 
				else
				{
					//load pos
					m_currentScrolPos = m_currAchievementScrollPos;
					m_currentSelPos = m_currAchievementSelection;
				}
			}
			
			// Saved before the description paints, since drawAchievementDescState reads
			// m_currAchievementSelection.
			if( m_state==GUI_STATE_ACHIEVEMENT_DESC )
			{
				//save pos
				m_currAchievementSelection = m_currentSelPos;
				m_currAchievementScrollPos = m_currentScrolPos ;
			}
			
			if(state==GUI_STATE_ABOUT)
			{
				m_currentMidletVersion = Game.m_ptr.midlet.getAppProperty( "MIDlet-Version" );
			}
			
			
			// Pending steps start at zero on each visit. Before a weapon description they have
			// already been applied, so zeroing them here keeps them from being added twice on
			// return.
			if( state== GUI_STATE_ARSENAL )
			{
				for(int i=0; i!=m_arsenal_TmpUpgradeValues.length;i++)
				{
					m_arsenal_TmpUpgradeValues[i]=0;
				}
			}
			
			// Preselects the row for the current difficulty 0, 1 or 2; any other value keeps the
			// selection as it was.
			if(state== GUI_STATE_DIFFICULTY)
			{
				
				if(MegamindGame.m_ptr.m_hardLevel==0)
				{
					m_currentSelPos = 0;
				}
				
				if(MegamindGame.m_ptr.m_hardLevel==1)
				{
					m_currentSelPos = 1;
				}
				
				if(MegamindGame.m_ptr.m_hardLevel==2)
				{
					m_currentSelPos = 2;
				}
				
			}
			
		}
		
		/**
		 * Reacts to a key code according to m_state. The if-else chain handles confirm and back
		 * keys; the blocks after it read m_state again and handle the between-levels menu, the
		 * arsenal, the achievement list and the 9 and 15 keys. Several branches return right after
		 * setState so that later blocks do not also act on the same key.
		 */
		@Override
		public void KeyPressed(int key)
		{
			
			if( m_state==GUI_STATE_MAIN_MENU )
			{
				long dt = Game.m_ptr.lastUpdateTime - m_beginMenuChangeItem;
				
				// Keys are ignored until the previous switch ends. m_nextMenuWidth is recomputed
				// for every accepted key, so after a key that is not 11 or 13 it matches the
				// committed entry.
				if( dt>GUI_MAIN_MENU_SWITCH_TIME )
				{
					if(key==11)
					{
						m_nextMenuIndex = m_currMenuIndex-1;
						
						m_beginMenuChangeItem = Game.m_ptr.lastUpdateTime;
						
					}
					
					if(key==13)
					{
						m_nextMenuIndex = m_currMenuIndex+1;
						m_beginMenuChangeItem = Game.m_ptr.lastUpdateTime;
					}
					
					
					// Wraps around: stepping back from entry 0 of a 7-entry menu lands on 6,
					// stepping on from 6 lands on 0.
					if( m_nextMenuIndex<0 )
					{
						m_nextMenuIndex = m_main_menu.length -1;
					}
					
					if( m_nextMenuIndex>=m_main_menu.length )
					{
						m_nextMenuIndex = 0;
					}
					m_nextMenuWidth = Game.FONT1_TEXT.getStringWidth( Res.str( m_main_menu[ m_nextMenuIndex] ) );
					
					
					// Confirm acts on m_currMenuIndex, the committed entry, and dispatches on its
					// string id.
					if(key==12)
					{
						// With a save, a new game asks before overwriting; without one it starts
						// directly.
						if( m_main_menu[ m_currMenuIndex]==1 )
						{
							//new game
							if(MegamindGame.m_maxLevel!=0)
							{
								//ask overwrite
								setState(GUI_STATE_ASK_NEWGAME_OVERWRITE);
							}
							else
							{
								Game.m_ptr.BeginNewGame();
							}
						}
						
						// Continue starts at the furthest level reached.
						if( m_main_menu[ m_currMenuIndex]==3 )
						{
							//continue game
							MegamindGame.m_currentLevel = MegamindGame.m_maxLevel;
							Game.m_ptr.BeginNewGame();
						}
						
						if( m_main_menu[ m_currMenuIndex]==9 )
						{
							setState( GUI_STATE_ASK_EXIT );
						}
						
						if( m_main_menu[ m_currMenuIndex]==7 )
						{
							setState( GUI_STATE_HELP );
						}
						
						if( m_main_menu[ m_currMenuIndex]==5 )
						{
							setState( GUI_STATE_OPTIONS );
						}
						
						if( m_main_menu[ m_currMenuIndex]==8 )
						{
							setState( GUI_STATE_ABOUT );
						}
						
						if( m_main_menu[ m_currMenuIndex]==44 )
						{
							setState( GUI_STATE_LEVEL_SELECT );
						}
						
						if( m_main_menu[ m_currMenuIndex]==72 )
						{
							setState( GUI_STATE_ACHIEVEMENT_LIST );
							return;
						}
					} 
					else
					{
						if( key==IKeys.KEY_SOFT2 )
						{
							//ask exit
							setState( GUI_STATE_ASK_EXIT );
						}
					}
				}
				
			} 
			else
			if( m_state==GUI_STATE_HELP || m_state==GUI_STATE_ABOUT || 	m_state==GUI_STATE_ACHIEVEMENT_DESC 
			 ||	m_state==GUI_STATE_WEAPON_DESC)
			{
				// Description screens return to the screen that opened them; for a weapon
				// description that is the arsenal, whose setState entry zeroes the pending steps
				// already applied.
				if(key==17 || key==IKeys.KEY_SOFT2|| key==12 )
				{
					//back
					setState( m_PrevState );
					return;
				}
			}
			else if(m_state==GUI_STATE_ASK_SOUND_INITAL)
			{
					// setState runs before the selection is read, which works because entering the
					// main menu keeps m_currentSelPos. Selection 0 turns sound on and plays the
					// menu sound; selection 1 leaves the sound setting as it was.
					if(key==IKeys.KEY_SOFT1 ||key==12)
					{
						//ok
						setState( GUI_STATE_MAIN_MENU );
						
						if(m_currentSelPos==0)
						{
							SoundManager.setSoundFlag( true );
							SoundManager.play( IGame.SND_MENU );
						}
						return;
					}
					
					// KEY_SOFT2 on the first question stops the game.
					if(key == IKeys.KEY_SOFT2)
					{
						Game.m_ptr.stop();
					}

			}
			else if(m_state==GUI_STATE_OPTIONS)
			{
				if(key==IKeys.KEY_SOFT2)
				{
					setState( GUI_STATE_MAIN_MENU );
					
					return;
				}
				
				// Row 0 opens the difficulty screen, row 1 the sound question.
				if(key==IKeys.KEY_SOFT1 ||key==12)
				{
					//ok
					if(m_currentSelPos==0)
					{
						setState( GUI_STATE_DIFFICULTY );
					}
					else
					if(m_currentSelPos==1)
					{
						setState( GUI_STATE_ASK_SOUND );
					}
					else
					if(m_currentSelPos==2)
					{
						//back
						setState( GUI_STATE_MAIN_MENU );
					}
				
				}
			}
			else
			if(m_state==GUI_STATE_DIFFICULTY)
			{
				// Stores the selected row as the difficulty, saves, and returns to options.
				if(key==IKeys.KEY_SOFT1 ||key==12)
				{
					//ok
					if(m_currentSelPos==0)
					{
						MegamindGame.m_ptr.m_hardLevel = 0;
					}
					if(m_currentSelPos==1)
					{
						MegamindGame.m_ptr.m_hardLevel = 1;
					}
					if(m_currentSelPos==2)
					{
						MegamindGame.m_ptr.m_hardLevel = 2;
					}
					
					MegamindGame.m_ptr.saveGame();
					//back
					setState( GUI_STATE_OPTIONS );
				}
				
				if( key==IKeys.KEY_SOFT2 )
				{
					//back
					setState( GUI_STATE_OPTIONS );
				}
			}
			else
			if(m_state==GUI_STATE_ASK_SOUND )
			{
				// Yes turns sound on and plays the menu sound; No stops playback before turning
				// sound off. Either way it returns to options.
				if(key==IKeys.KEY_SOFT1 ||key==12)
				{
					//ok
					if(m_currentSelPos==0)
					{
						SoundManager.setSoundFlag( true );
						SoundManager.play( IGame.SND_MENU );
					}
					
					if(m_currentSelPos==1)
					{
						SoundManager.stop();
						SoundManager.setSoundFlag( false );
					}
					
					//back
					setState( GUI_STATE_OPTIONS );
				}
				
				if( key==IKeys.KEY_SOFT2 )
				{
					//back
					setState( GUI_STATE_OPTIONS );
				}
			}
			else
			if(m_state==GUI_STATE_ASK_EXIT )
			{
				// 12 with Yes stops the game; 12 with No or soft key 2 goes back to the main menu.
				if(key==12 )
				{
					//ok
					if( m_currentSelPos==0 )
					{
						//yes
						Game.m_ptr.stop();
							
					}					
						
						if( m_currentSelPos==1 )
						{
							//back to mainmenu
							setState( GUI_STATE_MAIN_MENU );
						}
						
				} 
				else if( key==IKeys.KEY_SOFT2 )
				{
					//back to mainmenu
					setState( GUI_STATE_MAIN_MENU );
				}
			}
		else if( m_state==GUI_STATE_ASK_NEWGAME_OVERWRITE )
			{
				// Overwrite resets both level counters, clears the new-game data and saves before
				// starting, so the old progress is replaced in storage.
				if(key==12)
				{
					//ok
					if( m_currentSelPos==0 )
					{
						//new game overwrite
						MegamindGame.m_currentLevel = 0;
						MegamindGame.m_maxLevel = 0;
						MegamindGame.m_ptr.clearNewGameData();
						
						//and save
						MegamindGame.m_ptr.saveGame();
						
						Game.m_ptr.BeginNewGame();
					}					
						
						if( m_currentSelPos==1 )
						{
							//back to mainmenu
							setState( GUI_STATE_MAIN_MENU );
						}
						
				}
				
				if( key==IKeys.KEY_SOFT2 )
				{
					//back to mainmenu
					setState( GUI_STATE_MAIN_MENU );
				}

			}
			else
			if(m_state== GUI_STATE_LEVEL_SELECT )
			{
				// Maps the selected level's string id to its starting timeline index; the values
				// equal m_levels_offsets, so the two must change together. An unlisted id starts
				// at 0.
				if(key==17 || key == 12 )
				{
					int currLevel = m_levels_items[ m_currentSelPos ];
					int gameplayIndex = 0;
					
						switch(currLevel)
						{
						case 127: gameplayIndex = 0; break; 
						case 128: gameplayIndex = 3; break;
						case 129: gameplayIndex = 5; break;
						case 130: gameplayIndex = 7; break;
						case 131: gameplayIndex = 9; break;
						case 132: gameplayIndex = 10; break;
						case 133: gameplayIndex = 13; break;
						case 134: gameplayIndex = 15; break;
						case 135: gameplayIndex = 17; break;
						case 136: gameplayIndex = 21; break;
						case 137: gameplayIndex = 22; break;
						case 138: gameplayIndex = 24; break;
						case 139: gameplayIndex = 26; break;
						case 140: gameplayIndex = 28; break;
						default:
						}
					
					MegamindGame.m_currentLevel = gameplayIndex;
					Game.m_ptr.BeginNewGame();
				}

				if(key==IKeys.KEY_SOFT2)
				{
					//to main menu
					setState( GUI_STATE_MAIN_MENU );
				}
			}
			
			// Keys 9 and 15 move the scroll here and the selection in the later block; 12 acts on
			// the selected entry by its string id.
			if(m_state==GUI_STATE_BETWEEN_LEVELS)
			{
				if(key==9)
				{
					m_currentScrolPos-=1;
				}
				
				if(key==15)
				{
					m_currentScrolPos+=1;
				}
				
				// 3 starts the next level, 71 opens the arsenal, 7 help, and 22 returns to the
				// main menu with the menu sound.
				if(key==12)
				{
					if(m_betweenLevels_menu[ m_currentSelPos ]==3)
					{
						Game.m_ptr.BeginNewGame();
						return;
					}
					else if(m_betweenLevels_menu[ m_currentSelPos ]==71)
					{
						//arsenal
						setState( GUI_STATE_ARSENAL );
						return;
					}
					else if(m_betweenLevels_menu[ m_currentSelPos ]==7)
					{
						//help
						setState( GUI_STATE_HELP );
						return;
					}
					else if(m_betweenLevels_menu[ m_currentSelPos ]==22)
					{
						setState( GUI_STATE_MAIN_MENU );
						
						SoundManager.play( IGame.SND_MENU );
						return;
					}
				}
			}
			// Arsenal keys: soft key 2 leaves; on an unlocked row 11 and 13 take away or add a
			// pending step and 12 opens the description. Locked rows ignore 11, 13 and 12.
			if(m_state==GUI_STATE_ARSENAL)
			{
				// KEY_SOFT2 applies pending steps to the real upgrade levels and goes back. Saving
				// happens in setState when leaving the arsenal.
				if(key==IKeys.KEY_SOFT2)
				{
					//save upgrades and back to menu
					
					for(int i=0; i!=m_arsenal_TmpUpgradeValues.length;i++)
					{
						//apply upgrades
						MegamindGame.setWeaponUpgradeLevel(	m_arsenal_types[i], 
			                      MegamindGame.getWeaponUpgradeLevel( m_arsenal_types[i]	)+ 
			                      m_arsenal_TmpUpgradeValues[i] );
					}
					
					setState( GUI_STATE_BETWEEN_LEVELS );
					return;
				}
				
				int levelIndex = m_ptr.GetLevelCountByLevelTimelineIndex(MegamindGame.m_currentLevel);
				int weaponAppear = 1;
				if(levelIndex>=0 && levelIndex<MegamindGame.m_hero_weapon_appearance.length)
				{
					weaponAppear = MegamindGame.m_hero_weapon_appearance[levelIndex];
				}

				// Rows at or past weaponAppear are locked, so none of the keys below act on them.
				if(m_currentSelPos<weaponAppear)
				{
					//upgrade mode
					if(key==11)
					{
						//decrease
						if(m_arsenal_TmpUpgradeValues[ m_currentSelPos ]>0)
						{
							// Only pending steps can be taken back, each refunding one point;
							// stored upgrades cannot be lowered here.
							m_arsenal_TmpUpgradeValues[ m_currentSelPos ] -= 1;
							
							//increase upgrade points count
							MegamindGame.setUpgradesPointsCount(MegamindGame.getUpgradesPointsCount()+1);
						}
					}
					
					// A step costs one point, and stored plus pending must stay at most 4.
					// Example: stored 3, pending 0: 3 < 4 allows one step, after which 4 blocks
					// more.
					if(key==13)
					{
						//increase
						if(MegamindGame.getUpgradesPointsCount()>0)
						{
							//check weapon upgrade level
							if(MegamindGame.getWeaponUpgradeLevel( m_arsenal_types[m_currentSelPos]	)+m_arsenal_TmpUpgradeValues[m_currentSelPos]<4)
							{
								m_arsenal_TmpUpgradeValues[ m_currentSelPos ] += 1;
								
								//decrease upgrade points count
								MegamindGame.setUpgradesPointsCount(MegamindGame.getUpgradesPointsCount()-1);
							}
						}
					}
					
					// Applies all pending steps before opening the description; leaving the
					// arsenal saves the game, and returning to it zeroes the pending values.
					if(key==12)
					{
						//apply upgrades
						for(int i=0; i!=m_arsenal_TmpUpgradeValues.length;i++)
						{
							//apply upgrades
							MegamindGame.setWeaponUpgradeLevel(	m_arsenal_types[i], 
				                      MegamindGame.getWeaponUpgradeLevel( m_arsenal_types[i]	)+ 
				                      m_arsenal_TmpUpgradeValues[i] );
						}
						
						//show desc
						m_currArsenalPos = m_arsenal_types[ m_currentSelPos ];
						setState( GUI_STATE_WEAPON_DESC );
						return;
					}
				}
				
				
			}
			if(m_state==GUI_STATE_WEAPON_DESC && (key==IKeys.KEY_SOFT2 || key==12))
			{
				setState( GUI_STATE_ARSENAL );
			}
			else
			{
				// Soft key 2 goes back to the main menu and 12 opens the description; setState
				// saves the list position when the description opens.
				if(m_state==GUI_STATE_ACHIEVEMENT_LIST )
				{
					if(key==IKeys.KEY_SOFT2)
					{
						//to main menu
						setState( GUI_STATE_MAIN_MENU );
						return;
					}
					
					if(key == 12)
					{
						//show achievement description
						setState( GUI_STATE_ACHIEVEMENT_DESC  );
						return;
					}
					
				}
				
				// Text screens scroll by one line per key; draw_textWithScroll and
				// draw_briefingWnd clamp the result on the next paint.
				if(m_state==GUI_STATE_BRIEFING || m_state==GUI_STATE_HELP || m_state==GUI_STATE_ABOUT
						|| m_state==GUI_STATE_ACHIEVEMENT_DESC || m_state==GUI_STATE_WEAPON_DESC)
				{
					if(key==9)
					{
						m_currentScrolPos-=1;
					}
					
					if(key==15)
					{
						m_currentScrolPos+=1;
					}

				}
				
				// List and dialog screens move the selection; their draw methods clamp it and
				// scroll to keep it visible.
				if(m_state==GUI_STATE_BETWEEN_LEVELS || 
						m_state==GUI_STATE_SELECT_ITEMS ||
						m_state==GUI_STATE_ARSENAL ||
						m_state==GUI_STATE_LEVEL_SELECT ||
						m_state==GUI_STATE_ACHIEVEMENT_LIST ||
						m_state==GUI_STATE_ASK_NEWGAME_OVERWRITE ||
						m_state==GUI_STATE_ASK_SOUND ||
						m_state==GUI_STATE_ASK_SOUND_INITAL ||
						m_state==GUI_STATE_OPTIONS ||
						m_state==GUI_STATE_DIFFICULTY ||
						m_state==GUI_STATE_ASK_EXIT
						)
				{
					if(key==9)
					{
						m_currentSelPos-=1;
					}
					
					if(key==15)
					{
						m_currentSelPos+=1;
					}
				}
			}
		
		}

		@Override
		public void KeyReleased(int key)
		{
		}


		/**
		 * Fills rDest with copies of sprite rectID, clipped to rDest, then restores the previous
		 * global clip. Tiles start at the top-left and step by the sprite size while at or before
		 * the far edge, so the clip cuts the last column and row. Example: width 100 with 30 px
		 * tiles draws at 0, 30, 60 and 90. The sprite's width and height must be positive or the
		 * loops never advance.
		 */
		public void draw_tiled_rect(Graphics g, GraphPair gp, int rectID, Rect rDest)
		{
			Rect oldClip = G.getGlobClip();
			
			G.setGlobClip( rDest.x, rDest.y, rDest.w, rDest.h );
			
			int x = rDest.x;
			int y = rDest.y;
			int tileEndX = rDest.x+rDest.w;
			int tileEndY = rDest.y+rDest.h;
			int tileH = gp.rects[rectID].h;
			int tileW = gp.rects[rectID].w;
			
			for(int tileY=y; tileY<=tileEndY; tileY+=tileH)
			{
				for(int tileX=x; tileX<=tileEndX; tileX+=tileW)
				{
					G.drawSprite(g, gp, rectID, false, tileX, tileY);
				}
			}
			
			G.setGlobClip( oldClip );
		}

		/**
		 * Draws a selection band width wide, centred horizontally and vertically on yCenterPos:
		 * end caps 29 and 33 sit just outside the band and tile 32 fills between them.
		 */
		public void draw_selectionMegamind(Graphics g, int yCenterPos, int width)
		{
			int xPos = (IScreen.SCREEN_WIDTH-width)/2;
			
			int yPos = yCenterPos-m_gameInterfaceGp.rects[29].h/2;
			
			G.drawSprite( g, m_gameInterfaceGp, 29, false, xPos-m_gameInterfaceGp.rects[29].w, yPos );
			
			G.drawSprite( g, m_gameInterfaceGp, 33, false, xPos+width, yPos );
			
			//draw textures
			draw_tiled_rect( g, m_gameInterfaceGp, 32, new Rect(xPos, yPos, width, m_gameInterfaceGp.rects[32].h ) );

		}
		
		/**
		 * Timed popup driven by dt in ms. Below 50 the whole screen is filled near-white; between
		 * 50 and 200 a coloured band shrinks toward the middle; from 150 the framed window with
		 * the centred string appears, so both overlap from 150 to 200.
		 */
		public void draw_simpleStringWnd(Graphics g, int dt, int maxTime, String str)
		{
			Font tmpFont = Game.FONT1_TEXT_SMALL;
			//first white area
			if(dt<50)
			{
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( 0xfdffff );
				
				g.fillRect( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			}
			//movie
			if(dt>50 && dt<200)
			{
				// yTmp and the red channel come from Tools.move over the 150 ms after dt 50,
				// between the given start and end values (0 to SCREEN_HEIGHT2, and 0xfd to 0x82).
				// The band height SCREEN_HEIGHT - 2*yTmp keeps it centred.
				int yTmp = Tools.move( dt-50, 0, 0, IScreen.SCREEN_HEIGHT2, 150 );
				int bColorTmp = Tools.move( dt-50, 0, 0xfd, 0x82, 150 );
				
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( bColorTmp, 0xff, 0xff );
				
				g.fillRect( 0, yTmp, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT-yTmp*2 );
			}
			
			if(dt>=150)
			{
				//draw full border window
				int dy = m_gameInterfaceGp.rects[56].h -m_gameInterfaceGp.rects[57].h;
				// wndH is the height of sprite 4 less twice the edge difference dy.
				// draw_borderGUIWnd(g, wndH) centres the window itself; yWnd, shifted up by dy,
				// places the text to match.
				int wndH = m_gameInterfaceGp.rects[4].h - 2*dy;
				int yWnd = (IScreen.SCREEN_HEIGHT-wndH)/2;
				yWnd -= dy;
				
				draw_borderGUIWnd( g,wndH );
				
				int yTextOffset = (m_gameInterfaceGp.rects[4].h-tmpFont.getHeight())/2;
				
				int x1 = (IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[59].w-tmpFont.getStringWidth(str))/2; 
				
				G.drawString(g, x1, yWnd+yTextOffset, str, tmpFont);
			}
		}
		
		/**
		 * Same timing as draw_simpleStringWnd, but the final window is a new-achievement panel for
		 * achivmentType, one small-font height taller.
		 */
		public void draw_achvmentWnd(Graphics g, int dt, int maxTime, int achivmentType)
		{
			//first white area
			if(dt<50)
			{
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( 0xfdffff );
				
				g.fillRect( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			}
			//movie
			if(dt>50 && dt<200)
			{
				int yTmp = Tools.move( dt-50, 0, 0, IScreen.SCREEN_HEIGHT2, 150 );
				int bColorTmp = Tools.move( dt-50, 0, 0xfd, 0x82, 150 );
				
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( bColorTmp, 0xff, 0xff );
				
				g.fillRect( 0, yTmp, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT-yTmp*2 );
			}
			if(dt>=150)
			{
				//draw full border window
				int dy = m_gameInterfaceGp.rects[56].h -m_gameInterfaceGp.rects[57].h;
				int wndH = m_gameInterfaceGp.rects[4].h - 2*dy + Game.FONT1_TEXT_SMALL.getHeight();
				int yWnd = (IScreen.SCREEN_HEIGHT-wndH)/2;
				yWnd -= dy;
				
			
				String achivmentStr = Res.str( MegamindGame.m_achievementsTitle[achivmentType] );
				String achivmentNumStr = "10";
				
				draw_achvmentGetItem(g, achivmentStr, achivmentNumStr, achivmentType, yWnd, false, IScreen.SCREEN_WIDTH );
				
				
			}
		}
		

		/**
		 * One achievement row at yWnd: a frame as tall as the icon less its insets, the title as
		 * scrolling text right of the icon, and the icon, replaced by sprite 24 while the
		 * achievement is not reached. selected switches the frame style.
		 */
		public void draw_achvmentItem(Graphics g, String achivmentStr, String achivmentNumStr, int achivmentType, int yWnd, boolean selected, int widthWnd)
		{
			int wndH = m_achivementIconGp.rects[1].h - GUI_BOREDER_WND_CLIENTAREA_OFFSET_Y*2;
			
			int i = yWnd+m_gameInterfaceGp.rects[56].h;
			
			draw_borderGUIWnd( g,wndH, i, widthWnd, (IScreen.SCREEN_WIDTH-widthWnd)/2, selected);
			
			int idIcon = MegamindGame.m_achievementsIcons[achivmentType];
			
			if(!MegamindGame.m_achievementsReached[achivmentType])
			{
				idIcon = 24;
			}
			
			int yTextOffset = (m_gameInterfaceGp.rects[4].h-Game.FONT1_TEXT_SMALL.getHeight())/2;
			
			int i1 = (IScreen.SCREEN_WIDTH-widthWnd)/2+m_achivementIconGp.rects[1].w+Game.FONT1_TEXT_SMALL.getHeight()/2;
			int strWidth = widthWnd-m_achivementIconGp.rects[1].w-Game.FONT1_TEXT_SMALL.getHeight();
			G.drawFlowingStr( g, achivmentStr, Game.FONT1_TEXT_SMALL,  Game.m_ptr.lastUpdateTime,  20, 
					false,true, i1, i+yTextOffset, 
					strWidth, Game.FONT1_TEXT_SMALL.getHeight());
			
			G.drawSprite( g, m_achivementIconGp, idIcon, false, 
					(IScreen.SCREEN_WIDTH-widthWnd)/2+GUI_BOREDER_WND_CLIENTAREA_OFFSET_X, i-GUI_BOREDER_WND_CLIENTAREA_OFFSET_Y);

		}		
		
		/**
		 * Like draw_achvmentItem with a heading above: the frame is two large-font heights taller,
		 * and the title row starts one and a half large-font heights below the heading.
		 */
		public void draw_achvmentGetItem(Graphics g, String achivmentStr, String achivmentNumStr, int achivmentType, int yWnd, boolean selected, int widthWnd)
		{
			int wndH = m_achivementIconGp.rects[1].h - GUI_BOREDER_WND_CLIENTAREA_OFFSET_Y*2 + Game.FONT1_TEXT.getHeight()*2;
			
			int i = yWnd+m_gameInterfaceGp.rects[56].h;
			
			draw_borderGUIWnd( g,wndH, i, widthWnd, (IScreen.SCREEN_WIDTH-widthWnd)/2, selected);
			
			int idIcon = MegamindGame.m_achievementsIcons[achivmentType];
			
			if(!MegamindGame.m_achievementsReached[achivmentType])
			{
				idIcon = 24;
			}
			
			//draw NEW Achievment
			int i1 = i+Game.FONT1_TEXT.getHeight()/3;
			G.drawFlowingStr( g, Res.str( 73 ), Game.FONT1_TEXT,  Game.m_ptr.lastUpdateTime,  20, 
					false,true, Game.FONT1_TEXT.getHeight(), i1, 
					IScreen.SCREEN_WIDTH-Game.FONT1_TEXT.getHeight(), Game.FONT1_TEXT.getHeight());
			
			//draw achievment item
			 i1 = i1+Game.FONT1_TEXT.getHeight()*3/2;
			int yTextOffset = (m_gameInterfaceGp.rects[4].h-Game.FONT1_TEXT_SMALL.getHeight())/2;
			
			int i2 = (IScreen.SCREEN_WIDTH-widthWnd)/2+m_achivementIconGp.rects[1].w+Game.FONT1_TEXT_SMALL.getHeight()/2;
			int strWidth = widthWnd-m_achivementIconGp.rects[1].w-Game.FONT1_TEXT_SMALL.getHeight();
			G.drawFlowingStr( g, achivmentStr, Game.FONT1_TEXT_SMALL,  Game.m_ptr.lastUpdateTime,  20, 
					false,true, i2, i1+yTextOffset, 
					strWidth, Game.FONT1_TEXT_SMALL.getHeight());
			
			G.drawSprite( g, m_achivementIconGp, idIcon, false, 
					(IScreen.SCREEN_WIDTH-widthWnd)/2+GUI_BOREDER_WND_CLIENTAREA_OFFSET_X, i1-GUI_BOREDER_WND_CLIENTAREA_OFFSET_Y);

		}	
		

		/**
		 * Top notification panel sized to the wrapped text plus one font height. It slides down
		 * over the first 7% of maxTime, rests at y 0, and slides back up over the last 7%. With
		 * maxTime 2500 each slide takes 175 ms, the exit starting at dt 2325. Tile 12 forms the
		 * panel's lower edge.
		 */
		public void draw_notificationWnd(Graphics g, int dt, int maxTime, String str)
		{
			
			Font tmpFont = Game.FONT1_TEXT_SMALL;
			
			
			int yWnd = 0;
			int k = 7;
			
			String[] strings = Game.FONT1_TEXT_SMALL.splitString( (str), IScreen.SCREEN_WIDTH-tmpFont.getHeight()*2 );
			
			int wndH = strings.length*tmpFont.getHeight() + tmpFont.getHeight();
			 
			if(dt<maxTime*k/100)
			{
				yWnd = Tools.movePoint(-wndH-m_gameInterfaceGp.rects[12].h, 0, 
						maxTime*k/100, dt, 10);
			}
			if(dt>maxTime-maxTime*k/100)
			{
				yWnd = Tools.movePoint( 0,-wndH-m_gameInterfaceGp.rects[12].h, 
						maxTime*k/100, dt-maxTime*(100-k)/100, 10);
				
			}
			
			draw_tiled_rect(g, m_gameInterfaceGp, 12, new Rect(0, yWnd+wndH, IScreen.SCREEN_WIDTH, m_gameInterfaceGp.rects[12].h));
			
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			g.setColor( 0x0e2e4b );
			
			g.fillRect( 0, yWnd, IScreen.SCREEN_WIDTH, wndH );
			
			int yTextPos = yWnd + tmpFont.getHeight()/2;
			
			for(int i=0; i!=strings.length;i++)
			{
				drawStringCentered(g, yTextPos, strings[i], tmpFont);
				yTextPos += tmpFont.getHeight();
			}
		}
		
		/**
		 * Full-screen window: background, bottom strip, top strip with corners and header pieces,
		 * header text that scrolls when too wide, and a bordered window between the strips.
		 * Returns a new client rect inside the border that callers may shrink and move. Uses
		 * m_menuInterfaceGp, so LoadGfx must have run.
		 */
		public Rect draw_fullscreenGUIWnd( Graphics g, String header, boolean ifBack, boolean ifOK )
		{
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			g.setColor( 0x0e2e4b );
			
			g.fillRect( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			Rect resultRect = new Rect();
			
			//draw bottom texture
			int yBottom = IScreen.SCREEN_HEIGHT-m_menuInterfaceGp.rects[25].h;
			draw_tiled_rect(g, m_menuInterfaceGp, 25, 
					new Rect(0, 
							 yBottom, 
							 IScreen.SCREEN_WIDTH,  
							 m_menuInterfaceGp.rects[25].h));
			
			//draw L/R soft key
			if(ifBack)draw_leftSoftKey( g );
			if(ifOK)draw_rightSoftKey( g );
			
			draw_tiled_rect(g, m_menuInterfaceGp, 29, 
					new Rect(0, 
							 GUI_FULLSCREEN_TOP_TILE_OFFSET_Y, 
							 IScreen.SCREEN_WIDTH,  
							 m_menuInterfaceGp.rects[29].h));
			G.drawSprite( g, m_menuInterfaceGp, 2, false, 0, 0 );
			
			G.drawSprite( g, m_menuInterfaceGp, 2, true, IScreen.SCREEN_WIDTH-m_menuInterfaceGp.rects[2].w, 0 );
			
			int x1 = m_menuInterfaceGp.rects[2].w;
			int x2 = IScreen.SCREEN_WIDTH-m_menuInterfaceGp.rects[2].w-m_menuInterfaceGp.rects[3].w;
			
			G.drawSprite( g, m_menuInterfaceGp, 6, false, x1, 0 );
			
			G.drawSprite( g, m_menuInterfaceGp, 3, false, x2, 0 );
			
			x1+=m_menuInterfaceGp.rects[6].w;
			
			draw_tiled_rect(g, m_menuInterfaceGp, 5, 
					new Rect(x1, 
							 0, 
							 x2-x1,  
							 m_menuInterfaceGp.rects[5].h));
			
			G.drawFlowingStr( g, header, Game.FONT1_TEXT,  Game.m_ptr.lastUpdateTime,  20, 
					false,true, GUI_FULLSCREEN_HEADER_OFFSET_X, GUI_FULLSCREEN_HEADER_OFFSET_Y, 
					IScreen.SCREEN_WIDTH - GUI_FULLSCREEN_HEADER_OFFSET_X*2, Game.FONT1_TEXT.getHeight());

			//border wnd
			int wndH = IScreen.SCREEN_HEIGHT-m_menuInterfaceGp.rects[25].h-
							m_menuInterfaceGp.rects[29].h - 
							GUI_FULLSCREEN_TOP_TILE_OFFSET_Y - 
							m_gameInterfaceGp.rects[36].h*2;

			// The window fills the space between the strips, leaving room for the top offset and
			// for the top and bottom corners.
			int yWnd = m_menuInterfaceGp.rects[29].h + GUI_FULLSCREEN_TOP_TILE_OFFSET_Y+
							m_gameInterfaceGp.rects[36].h;
			
			draw_borderGUIWnd( g, wndH, yWnd);
			
			// Client rect: inside the side borders (sprite 59 width) and below the top edge
			// (sprite 57 height).
			resultRect.x = m_gameInterfaceGp.rects[59].w;
			resultRect.y = m_menuInterfaceGp.rects[29].h + GUI_FULLSCREEN_TOP_TILE_OFFSET_Y+
			m_gameInterfaceGp.rects[57].h;
			resultRect.w = IScreen.SCREEN_WIDTH - m_gameInterfaceGp.rects[59].w*2;
			resultRect.h = IScreen.SCREEN_HEIGHT-m_menuInterfaceGp.rects[25].h -
				m_menuInterfaceGp.rects[29].h + GUI_FULLSCREEN_TOP_TILE_OFFSET_Y-
				m_gameInterfaceGp.rects[57].h*2;
			
			
			return resultRect;
		}
		
		/**
		 * Full-width frame whose client area starts at yTopPos and is wndH tall. The corners sit
		 * above yTopPos and at yTopPos + wndH, the edges are tiled between them, and the
		 * background fill reaches dyTmp past the client area at top and bottom.
		 */
		public void draw_borderGUIWnd( Graphics g, int wndH, int yTopPos )
		{
			int yWnd = yTopPos;
			
			//draw background
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			g.setColor( 0x0e2e4b );
			
			
			int dyTmp = m_gameInterfaceGp.rects[36].h - m_gameInterfaceGp.rects[26].h;
			
			g.fillRect( m_gameInterfaceGp.rects[26].h+0, yWnd-dyTmp, 
						IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[26].h*2, dyTmp*2+wndH );

			
			//draw sprite conners
			G.drawSprite( g, m_gameInterfaceGp, 36, false, 0, yWnd-m_gameInterfaceGp.rects[36].h );
			G.drawSprite( g, m_gameInterfaceGp, 56, false, IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[56].w, yWnd-m_gameInterfaceGp.rects[56].h );
			
			G.drawSprite( g, m_gameInterfaceGp, 54, false, 0, yWnd+wndH );
			G.drawSprite( g, m_gameInterfaceGp, 55, false, IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[55].w, yWnd+wndH );
			
			//draw sprite borders
			
			draw_tiled_rect(g, m_gameInterfaceGp, 57, 
					new Rect(m_gameInterfaceGp.rects[36].w, 
							 yWnd-m_gameInterfaceGp.rects[36].h, 
							 IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[36].w*2,  
							 m_gameInterfaceGp.rects[57].h));

			draw_tiled_rect(g, m_gameInterfaceGp, 58, 
					new Rect(m_gameInterfaceGp.rects[36].w, 
							 yWnd+wndH+m_gameInterfaceGp.rects[54].h-m_gameInterfaceGp.rects[58].h, 
							 IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[36].w*2,  
							 m_gameInterfaceGp.rects[58].h));
			
			
			draw_tiled_rect(g, m_gameInterfaceGp, 59, 
					new Rect(0, 
							 yWnd, 
							 m_gameInterfaceGp.rects[59].w,  
							 wndH));


			draw_tiled_rect(g, m_gameInterfaceGp, 60, 
					new Rect(IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[60].w, 
							 yWnd, 
							 m_gameInterfaceGp.rects[60].w,  
							 wndH));
			
		}
		
		/**
		 * Frame inside xPos..xPos+wndW. The plain style uses the smaller sprite set starting at
		 * 11; the selected style uses the full-screen frame sprites and is widened on each side by
		 * the width difference between corners 36 and 11, so it surrounds the same box. The
		 * arsenal draws the plain style first and the selected style over it.
		 */
		public void draw_borderGUIWnd( Graphics g, int wndH, int yTopPos, int wndW, int xPos, boolean select)
		{
			int yWnd = yTopPos;
			
			if(!select)
			{
				//draw background
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( 0x0e2e4b );
				
				
				int dyTmp = m_gameInterfaceGp.rects[36].h - m_gameInterfaceGp.rects[26].h;
				
				g.fillRect( m_gameInterfaceGp.rects[26].h+xPos, yWnd-dyTmp, 
							wndW-m_gameInterfaceGp.rects[26].h*2, dyTmp*2+wndH );

				
				//draw sprite conners
				G.drawSprite( g, m_gameInterfaceGp, 11, false, xPos, yWnd-m_gameInterfaceGp.rects[11].h );
				G.drawSprite( g, m_gameInterfaceGp, 45, false, wndW-m_gameInterfaceGp.rects[45].w+xPos, yWnd-m_gameInterfaceGp.rects[45].h );
				
				G.drawSprite( g, m_gameInterfaceGp, 13, false, xPos, yWnd+wndH );
				G.drawSprite( g, m_gameInterfaceGp, 14, false, wndW-m_gameInterfaceGp.rects[14].w+xPos, yWnd+wndH );
				
				//draw sprite borders
				
				draw_tiled_rect(g, m_gameInterfaceGp, 26, 
						new Rect(m_gameInterfaceGp.rects[11].w+xPos, 
								 yWnd-m_gameInterfaceGp.rects[11].h, 
								 wndW-m_gameInterfaceGp.rects[11].w*2,  
								 m_gameInterfaceGp.rects[26].h));

				draw_tiled_rect(g, m_gameInterfaceGp, 12, 
						new Rect(m_gameInterfaceGp.rects[11].w+xPos, 
								 yWnd+wndH+m_gameInterfaceGp.rects[13].h-m_gameInterfaceGp.rects[12].h, 
								 wndW-m_gameInterfaceGp.rects[11].w*2,  
								 m_gameInterfaceGp.rects[12].h));
				
				
				draw_tiled_rect(g, m_gameInterfaceGp, 37, 
						new Rect(xPos, 
								 yWnd, 
								 m_gameInterfaceGp.rects[37].w,  
								 wndH));


				draw_tiled_rect(g, m_gameInterfaceGp, 43, 
						new Rect(wndW-m_gameInterfaceGp.rects[43].w+xPos, 
								 yWnd, 
								 m_gameInterfaceGp.rects[43].w,  
								 wndH));
			}
			else
			{
				
				// Example: corner widths 20 and 12 widen the box by 8 px per side, so i = xPos - 8
				// and i1 = wndW + 16.
				int i = xPos - (m_gameInterfaceGp.rects[36].w-m_gameInterfaceGp.rects[11].w );
				int i1 = wndW+(m_gameInterfaceGp.rects[36].w-m_gameInterfaceGp.rects[11].w )*2;
				
				//draw background
				g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
				
				g.setColor( 0x0e2e4b );
				
				
				int dyTmp = m_gameInterfaceGp.rects[36].h - m_gameInterfaceGp.rects[26].h;
				
				g.fillRect( m_gameInterfaceGp.rects[26].h+i, yWnd-dyTmp, 
							i1-m_gameInterfaceGp.rects[26].h*2, dyTmp*2+wndH );

				
				//draw sprite conners
				G.drawSprite( g, m_gameInterfaceGp, 36, false, i, yWnd-m_gameInterfaceGp.rects[36].h );
				G.drawSprite( g, m_gameInterfaceGp, 56, false, i1-m_gameInterfaceGp.rects[56].w+i, yWnd-m_gameInterfaceGp.rects[56].h );
				
				G.drawSprite( g, m_gameInterfaceGp, 54, false, i, yWnd+wndH );
				G.drawSprite( g, m_gameInterfaceGp, 55, false, i1-m_gameInterfaceGp.rects[55].w+i, yWnd+wndH );
				
				//draw sprite borders
				
				draw_tiled_rect(g, m_gameInterfaceGp, 57, 
						new Rect(m_gameInterfaceGp.rects[36].w+i, 
								 yWnd-m_gameInterfaceGp.rects[36].h, 
								 i1-m_gameInterfaceGp.rects[36].w*2,  
								 m_gameInterfaceGp.rects[57].h));

				draw_tiled_rect(g, m_gameInterfaceGp, 58, 
						new Rect(m_gameInterfaceGp.rects[36].w+i, 
								 yWnd+wndH+m_gameInterfaceGp.rects[54].h-m_gameInterfaceGp.rects[58].h, 
								 i1-m_gameInterfaceGp.rects[36].w*2,  
								 m_gameInterfaceGp.rects[58].h));
				
				
				draw_tiled_rect(g, m_gameInterfaceGp, 59, 
						new Rect(i, 
								 yWnd, 
								 m_gameInterfaceGp.rects[59].w,  
								 wndH));


				draw_tiled_rect(g, m_gameInterfaceGp, 60, 
						new Rect(i1-m_gameInterfaceGp.rects[60].w+i, 
								 yWnd, 
								 m_gameInterfaceGp.rects[60].w,  
								 wndH));	
				
			}
		}

		/**
		 * Scrollable list of string ids in viewRect, which it insets by half a small-font height
		 * per side. Rows are two small-font heights tall; only the first count entries are shown
		 * and selectable, which lets the level select hide levels not yet reached. Adds one touch
		 * area per visible row, the selection band and scroll arrows.
		 */
		public void draw_menuItemsWithScroll(Graphics g, Rect viewRect, int[] items, int count)
		{
			viewRect.x += Game.FONT1_TEXT_SMALL.getHeight()/2;
			viewRect.w -= Game.FONT1_TEXT_SMALL.getHeight();
			viewRect.y += Game.FONT1_TEXT_SMALL.getHeight()/2;
			viewRect.h -= Game.FONT1_TEXT_SMALL.getHeight();
			
			int itemH = Game.FONT1_TEXT_SMALL.getHeight()*2;
			// Rows that fit above the arrow strip. Example: height 200, arrow 20, font 16 gives
			// (200 - 20) / 32 = 5 rows.
			int strCount = (viewRect.h-m_gameInterfaceGp.rects[53].h)/itemH;
			if(m_currentScrolPos+strCount>count)
			{
				m_currentScrolPos = count - strCount;
			}
			
			// Clamps only when count is positive; with count 0 the positions stay as they are.
			if(count>0)
			{
				m_currentScrolPos = Tools.clampInt( m_currentScrolPos, 0, count-1);
				m_currentSelPos = Tools.clampInt( m_currentSelPos, 0, count-1);
			}
			
			// The scroll follows the selection. Example: 5 rows, selection 7 and scroll 0 give
			// screenPos 7, so the scroll becomes 3.
			int screenPos = m_currentSelPos-m_currentScrolPos;
			if( screenPos<0 )
			{
				m_currentScrolPos = m_currentSelPos;
			}
			if(screenPos>=strCount)
			{
				m_currentScrolPos = m_currentSelPos-strCount+1;
			}
			
			int currTextRowPos = m_currentScrolPos;
			int currTextYPos = viewRect.y;
			
			if(items.length<=strCount)
			{
				//draw center
				currTextYPos = viewRect.y+(viewRect.h - items.length*itemH)/2+Game.FONT1_TEXT_SMALL.getHeight()/2;
			}
			
			// Text margin of four small-font heights in total, or three on screens narrower than
			// 320; the text starts at half of it, centring the column.
			int offsetStr = Game.FONT1_TEXT_SMALL.getHeight()*4;
			if( ActivityBridge.width < 320 )
				offsetStr = Game.FONT1_TEXT_SMALL.getHeight() * 3;
			
			
			m_touchID_MenuItems = new int[ strCount ];
			for(int i = 0; i!=strCount;i++)
			{
				m_touchID_MenuItems[ i ] = -100;
				
				if(currTextRowPos>=0 && currTextRowPos<count)
				{
					int strWidth = Game.FONT1_TEXT_SMALL.getStringWidth( Res.str( items[currTextRowPos]) );
					
					// Text wider than the column limits the selection band to the screen width
					// less the margin and one font height.
					if(strWidth>IScreen.SCREEN_WIDTH-Game.FONT1_TEXT_SMALL.getHeight()*4)
					{
						strWidth = IScreen.SCREEN_WIDTH- offsetStr - Game.FONT1_TEXT_SMALL.getHeight();
					}
					
					G.drawFlowingStr( g, Res.str( items[currTextRowPos]), Game.FONT1_TEXT_SMALL,  Game.m_ptr.lastUpdateTime,  20, 
							false,true, offsetStr/2, currTextYPos, 
							IScreen.SCREEN_WIDTH - offsetStr, Game.FONT1_TEXT_SMALL.getHeight());
					
					//create touch area
					m_touchID_MenuItems[ i ] = TouchManager.addArea(0, currTextYPos-Game.FONT1_TEXT_SMALL.getHeight()/2, IScreen.SCREEN_WIDTH, Game.FONT1_TEXT_SMALL.getHeight()*2);
					
					if( m_currentSelPos == currTextRowPos )
					{
						m_ptr.draw_selectionMegamind(	g, Game.FONT1_TEXT_SMALL.getHeight()/2+	currTextYPos, offsetStr/4+strWidth);
					}
					
					currTextYPos+=itemH;
				}
				
				currTextRowPos++;
			}
			
			boolean ifUpArrow = false;
			boolean ifDownArrow = false;
			
			// These arrows follow the selection, not the scroll, and are hidden when every entry
			// fits.
			if(m_currentSelPos>0)
			{
				ifUpArrow = true;
			}
			if(m_currentSelPos<items.length-1)
			{
				ifDownArrow = true;
			}
			
			if(strCount>=count)
			{
				ifDownArrow = false;
				ifUpArrow = false;
			}
			
			int idArrowUp = 53;
			int idArrowDown = 52;
			
			int totalWidth = 0;
			if(ifUpArrow)totalWidth += m_gameInterfaceGp.rects[idArrowUp].w;
			if(ifDownArrow)totalWidth += m_gameInterfaceGp.rects[idArrowDown].w;
			
			int yArrowPos = viewRect.bottom() - m_gameInterfaceGp.rects[idArrowUp].h;
			int xArrowPos = (IScreen.SCREEN_WIDTH - totalWidth)/2;
			
			if(ifUpArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,		idArrowUp, false, xArrowPos, yArrowPos );
				
				
				m_touchID_Up = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
				xArrowPos += m_gameInterfaceGp.rects[idArrowUp].w;
			}

			if(ifDownArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,	idArrowDown, false, xArrowPos, yArrowPos );

				
				m_touchID_Down = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
			}
			
		}
		
		/**
		 * Wraps text to the inset rect and shows lines from m_currentScrolPos, as many as fit
		 * above the arrow strip, clamping the scroll so the last page is full. Example: 12 lines
		 * and 8 per page limit the scroll to 4; the up arrow shows above 0 and the down arrow
		 * below 4.
		 */
		public void draw_textWithScroll(Graphics g, Rect textRect, String text, boolean ifCenterText )
		{
			textRect.x += Game.FONT1_TEXT_SMALL.getHeight()/2;
			textRect.w -= Game.FONT1_TEXT_SMALL.getHeight();
			textRect.y += Game.FONT1_TEXT_SMALL.getHeight()/2;
			textRect.h -= Game.FONT1_TEXT_SMALL.getHeight();

			String[] strings = Game.FONT1_TEXT_SMALL.splitString(( text	), textRect.w );
			
			int strCount = (textRect.h-m_gameInterfaceGp.rects[ 53 ].h)/(Game.FONT1_TEXT_SMALL.getHeight());
			if(m_currentScrolPos+strCount>strings.length)
			{
				m_currentScrolPos = strings.length - strCount;
			}
			m_currentScrolPos = Tools.clampInt( m_currentScrolPos, 0, strings.length-1);
			
			int currTextRowPos = m_currentScrolPos;
			int currTextYPos = textRect.y;
			
			for(int i = 0; i!=strCount;i++)
			{
				if(currTextRowPos>=0 && currTextRowPos<strings.length)
				{
					if(ifCenterText)
					{
						drawStringCentered(g, currTextYPos, strings[currTextRowPos], Game.FONT1_TEXT_SMALL );
					}
					else
					{
						G.drawString( g, textRect.x, currTextYPos, strings[currTextRowPos], Game.FONT1_TEXT_SMALL );
					}
					
					currTextYPos+=Game.FONT1_TEXT_SMALL.getHeight();
				}
				
				currTextRowPos++;
			}
			
			boolean ifUpArrow = false;
			boolean ifDownArrow = false;
			
			if(m_currentScrolPos>0)
			{
				ifUpArrow = true;
			}
			if(m_currentScrolPos+strCount<strings.length)
			{
				ifDownArrow = true;
			}
			
			int idArrowUp = 53;
			int idArrowDown = 52;
			
			int totalWidth = 0;
			if(ifUpArrow)totalWidth += m_gameInterfaceGp.rects[idArrowUp].w;
			if(ifDownArrow)totalWidth += m_gameInterfaceGp.rects[idArrowDown].w;
			
			int yArrowPos = textRect.bottom() - m_gameInterfaceGp.rects[idArrowUp].h;
			int xArrowPos = (IScreen.SCREEN_WIDTH - totalWidth)/2;
			
			if(ifUpArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,		idArrowUp, false, xArrowPos, yArrowPos );

				
				m_touchID_Up = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
				xArrowPos += m_gameInterfaceGp.rects[idArrowUp].w;
			}

			if(ifDownArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,	idArrowDown, false, xArrowPos, yArrowPos );
				

				m_touchID_Down = TouchManager.addArea( xArrowPos, yArrowPos, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*1);
				
			}
			
			
		}	
		/**
		 * Centres a full-width frame of client height wndH vertically on the screen.
		 */
		public void draw_borderGUIWnd( Graphics g, int wndH )
		{
			int yWnd = (IScreen.SCREEN_HEIGHT-wndH)/2;
			
			draw_borderGUIWnd( g,wndH, yWnd);
		}
		
		/**
		 * Dialogue window: portrait and speaker name on top, a separator line, then up to
		 * GUI_BRIEFING_MAX_STR_COUNT wrapped lines from m_currentScrolPos, with arrows when more
		 * lines exist. The window grows with the line count, adds one arrow height when scrolling
		 * is possible, and is centred vertically.
		 */
		public void draw_briefingWnd(Graphics g, String str, int idAvatar)
		{
			Font tmpFont = Game.FONT1_TEXT_SMALL;
			
			int wndW = IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[56].w*2;
			
			String[] strings = tmpFont.splitString( (str), wndW-tmpFont.getHeight()/2 );
			
			//get icon
			int idIcon = 1;
			// Unknown avatar ids keep portrait 1 and an empty name.
			String heroName = "";
			
			if(idAvatar == GUI_ICON_MEGA)
			{
				idIcon = 2;
				heroName = "Megamind";
			}
			
			if(idAvatar == GUI_ICON_MINION)
			{
				idIcon = 1;
				heroName = "Minion";
			}
			
			if(idAvatar == GUI_ICON_GIRL)
			{
				idIcon = 3;
				heroName = "Roxanne";
			}

			if(idAvatar == GUI_ICON_BOSS1)
			{
				idIcon = 4;
				heroName = "Destruction Worker";
			}
			
			if(idAvatar == GUI_ICON_PSYCHODELIC)
			{
				idIcon = 5;
				heroName = "Psycho Delic";
			}
			
			if(idAvatar == GUI_ICON_CONDUCTOR)
			{
				idIcon = 6;
				heroName = "Conductor";
			}
			//process scroll pos
			if(m_currentScrolPos+GUI_BRIEFING_MAX_STR_COUNT>strings.length)
			{
				// Clamps the scroll so the last page is full. Example: 8 lines and 5 per page turn
				// scroll 6 into 3.
				m_currentScrolPos = strings.length - GUI_BRIEFING_MAX_STR_COUNT;
			}
			
			m_currentScrolPos = Tools.clampInt( m_currentScrolPos, 0, strings.length-1);
			
			
			
			
			//max str count for scroll
			int screenRowCount = strings.length;
			
			if(screenRowCount>GUI_BRIEFING_MAX_STR_COUNT)
			{
				screenRowCount = GUI_BRIEFING_MAX_STR_COUNT;
			}
			
			
			
			int spaceH = tmpFont.getHeight()/2;
			
			
			boolean ifUpArrow = false;
			boolean ifDownArrow = false;
			
			if(m_currentScrolPos>0)
			{
				ifUpArrow = true;
			}
			if(m_currentScrolPos+GUI_BRIEFING_MAX_STR_COUNT<strings.length)
			{
				ifDownArrow = true;
			}
			
			// Height adds the text rows, half a font height of spacing, the portrait and the
			// bottom edge's extra height.
			int wndH =  tmpFont.getHeight()*screenRowCount+ 
						spaceH+
						m_gameIconsGp.rects[idIcon].h + 
						(m_gameInterfaceGp.rects[54].h-m_gameInterfaceGp.rects[58].h);
			
			if(ifUpArrow || ifDownArrow)
			{
				wndH += m_gameInterfaceGp.rects[52].h;
			}
			
			int yWnd = (IScreen.SCREEN_HEIGHT-wndH)/2;
			
			draw_borderGUIWnd( g,wndH );
			
			//draw icon
			int yAvatar = yWnd - 
							m_gameInterfaceGp.rects[36].h+
							m_gameInterfaceGp.rects[57].h;
			
			g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			g.setColor( 0x4cb1ff );
			
			g.fillRect( (m_gameInterfaceGp.rects[59].w+m_gameIconsGp.rects[idIcon].w/2),
						yAvatar+m_gameIconsGp.rects[idIcon].h-1, 
						IScreen.SCREEN_WIDTH-m_gameInterfaceGp.rects[59].w*2-m_gameIconsGp.rects[idIcon].w/2,  
						1 );
			
			G.drawSprite( g, m_gameIconsGp, idIcon, false, m_gameInterfaceGp.rects[59].w,  yAvatar);
			
			
			int currTextRowPos = m_currentScrolPos;
			int currTextYPos = 	m_gameIconsGp.rects[idIcon].h+ 	yWnd+spaceH/2;
			
			for(int i1 = 0; i1!=GUI_BRIEFING_MAX_STR_COUNT;i1++)
			{
				if(currTextRowPos>=0 && currTextRowPos<strings.length)
				{
					drawStringCentered(g, currTextYPos, strings[currTextRowPos], tmpFont);
					currTextYPos += tmpFont.getHeight();
				}
				currTextRowPos++;
			}
			
			//write avatar name
			int yHeaderPos = yAvatar + (m_gameIconsGp.rects[idIcon].h-Game.FONT1_TEXT.getHeight())/2;
			int xHeaderPos = m_gameInterfaceGp.rects[59].w*2+m_gameIconsGp.rects[idIcon].w;

			G.drawFlowingStr( g, heroName, Game.FONT1_TEXT,  Game.m_ptr.lastUpdateTime,  20, 
				false,true, xHeaderPos, yHeaderPos, 
				IScreen.SCREEN_WIDTH - m_gameInterfaceGp.rects[59].w*3-m_gameIconsGp.rects[idIcon].w, 
				Game.FONT1_TEXT.getHeight());
			
			//draw arrows
			int idArrowUp = 53;
			int idArrowDown = 52;
			int totalWidth = 0;
			if(ifUpArrow)totalWidth += m_gameInterfaceGp.rects[idArrowUp].w;
			if(ifDownArrow)totalWidth += m_gameInterfaceGp.rects[idArrowDown].w;
			int yArrowPos = yWnd + wndH - m_gameInterfaceGp.rects[52].h;
			int xArrowPos = (IScreen.SCREEN_WIDTH - totalWidth)/2;
			if(ifUpArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,		idArrowUp, false, xArrowPos, yArrowPos );
				
				// Arrow touch areas are three arrow heights tall, starting one height above the
				// sprite.
				m_touchID_Up = TouchManager.addArea( xArrowPos, yArrowPos-m_gameInterfaceGp.rects[idArrowUp].h, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*3);
				
				xArrowPos += m_gameInterfaceGp.rects[idArrowUp].w;
				
			}

			if(ifDownArrow)
			{
				G.drawSprite( g, m_gameInterfaceGp,	idArrowDown, false, xArrowPos, yArrowPos );
				
				m_touchID_Down = TouchManager.addArea( xArrowPos, yArrowPos-m_gameInterfaceGp.rects[idArrowUp].h, m_gameInterfaceGp.rects[idArrowUp].w, m_gameInterfaceGp.rects[idArrowUp].h*3);
			}
		}
		
		/**
		 * Shows the enemy count beside icon 34 near the top, and a two-pixel border around the
		 * screen.
		 */
		public void draw_zoneCtrl(Graphics g, int enemyCount)
		{
			//draw icon
			int xPos = (	IScreen.SCREEN_WIDTH	-	m_gameInterfaceGp.rects[34].w	)/2;
			int yPos = 	m_gameInterfaceGp.rects[34].h*2;
			
			G.drawSprite( g, m_gameInterfaceGp, 34, false, xPos, yPos );
			G.drawString( g, xPos+m_gameInterfaceGp.rects[34].w*3/2, yPos,	enemyCount+"",		Game.FONT1_TEXT_SMALL );
			
			
			
			g.setClip( 0,0,IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			g.drawRect( 0,0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
			
			// lastUpdateTime % 200 above 100 picks the first colour, so the border swaps colour
			// every 100 ms.
			if((Game.m_ptr.lastUpdateTime%200)>100)
			{
				g.setColor( 0xd5031f );
			}
			else
			{
				g.setColor( 0xffc600 );
			}			
			g.drawRect( 1,1, IScreen.SCREEN_WIDTH-2, IScreen.SCREEN_HEIGHT-2 );
			g.drawRect( 2,2, IScreen.SCREEN_WIDTH-4, IScreen.SCREEN_HEIGHT-4 );
			
			
		}

		/**
		 * Draws nothing; draw_fullscreenGUIWnd and the main menu still call it.
		 */
		public void draw_rightSoftKey(Graphics g)
		{
		}
		

		public void draw_ingameLeftSoftKey(Graphics g)
		{

		}
		
		public void draw_ingameRightSoftKey(Graphics g)
		{


		}
		
		public void draw_leftSoftKey(Graphics g)
		{


		}
		
		/**
		 * Main-menu bar at the screen bottom: base strip, corner pieces, a middle strip, and left
		 * and right arrows around a centred text slot textAreaWidth wide. The arrows register
		 * m_touchID_Left and m_touchID_Right, which Update sends as 11 and 13. Returns the bar's
		 * top y, where paint places the label.
		 */
		public int draw_BottomMenuControl(Graphics g, int textAreaWidth)
		{
			//draw bottom texture
			int yBaseLine = IScreen.SCREEN_HEIGHT-m_menuInterfaceGp.rects[29].h;
			 
			draw_tiled_rect(g, m_menuInterfaceGp, 29, 
					new Rect(0, 
							 yBaseLine,
							 IScreen.SCREEN_WIDTH,  
							 m_menuInterfaceGp.rects[29].h));
			
			yBaseLine = IScreen.SCREEN_HEIGHT-m_menuInterfaceGp.rects[1].h;
			
			//draw sprite conners
			G.drawSprite( g, m_menuInterfaceGp, 1, false, 0, yBaseLine );
			G.drawSprite( g, m_menuInterfaceGp, 2, false, m_menuInterfaceGp.rects[1].w, yBaseLine );
			
			G.drawSprite( g, m_menuInterfaceGp, 8, false, IScreen.SCREEN_WIDTH-m_menuInterfaceGp.rects[8].w,       yBaseLine );
			G.drawSprite( g, m_menuInterfaceGp, 7, false, IScreen.SCREEN_WIDTH-m_menuInterfaceGp.rects[8].w-m_menuInterfaceGp.rects[7].w, yBaseLine );
			
			int x1 = m_menuInterfaceGp.rects[1].w+m_menuInterfaceGp.rects[2].w;
			int x2 = IScreen.SCREEN_WIDTH-m_menuInterfaceGp.rects[7].w-m_menuInterfaceGp.rects[8].w;
			
			
			draw_tiled_rect(g, m_menuInterfaceGp, 10, 
					new Rect(x1, 
							 yBaseLine, 
							 x2-x1,  
							 m_menuInterfaceGp.rects[10].h));
			
			
			int leftId = 38;
			int rightId = 37;
			x1 = (IScreen.SCREEN_WIDTH-textAreaWidth)/2-m_menuInterfaceGp.rects[rightId].w;
			x2 = x1+textAreaWidth+m_menuInterfaceGp.rects[rightId].w;
			
			G.drawSprite( g, m_menuInterfaceGp,	leftId, false, x1, yBaseLine );
			m_touchID_Left = TouchManager.addArea( x1, yBaseLine, m_menuInterfaceGp.rects[leftId].w,  m_menuInterfaceGp.rects[leftId].h);
			
			G.drawSprite( g, m_menuInterfaceGp,	rightId, false, x2, yBaseLine );
			m_touchID_Right = TouchManager.addArea( x2, yBaseLine, m_menuInterfaceGp.rects[rightId].w,  m_menuInterfaceGp.rects[rightId].h);
			
			//draw texture
			x1 = (IScreen.SCREEN_WIDTH-textAreaWidth)/2;
			draw_tiled_rect(g, m_menuInterfaceGp, 5, 
					new Rect(x1, 
							 yBaseLine, 
							 textAreaWidth,  
							 m_menuInterfaceGp.rects[5].h));
			
			int retVal = yBaseLine;
			
			return retVal;
		}

}
