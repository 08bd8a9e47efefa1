package ru.ralvivo.mm;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class MegamindGame  implements IMegaMindGame {

	public static int m_currentLevel=0;
	public static int m_maxLevel=1;
	
	

	/**
	 * This is the time, on the same clock as lastUpdateTime, for an energy item in state 0 to fill
	 * up.
	 */
	int TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME=26*100;
	
	
	int BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y;
	int BOSS3_MEGAMAIND_OFFSET_Y;
	int BOSS3_MEGAMAIND_OFFSET_X;
	int BOSS3_MEGAMAIND_LAZER_OFFSET_X;
	int BOSS3_MEGAMAIND_LAZER_OFFSET_Y;

	int BOSS3_TRAIN2_ITEM_ENERGY_DX;
	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX;
	int BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY;

	int BOSS3_COLLISION_DX;
	int BOSS3_COLLISION_DY;
	
	
	private int[] m_train1ItemsLocatorPositions;
	private int[] m_train1ItemsStates;
	private int[] m_train1ItemsTypes;
	
	private int[] m_train2ShellHoleLocatorPositions;
	private int[] m_train2ShellHoleStates;
	private int[] m_train2ShellHoleTypes;
	
	private int[] m_train2ItemsStates;
	private int[] m_train2ItemsBeginStateTime;
	
	private int[] m_train3ItemsStates;
	private int[] m_train3ItemsBeginStateTime;
	
	private int m_train3BossState;
	private int m_train3BossBeginStateTime;
	private int m_train3BossLife;
	
	private int m_trainMiniGameState;
	
	private String m_train1ItemsLocatorNames[];
	private int[] m_train2EnergyItemsLocatorPositions;
	private String m_train2EnergyItemsLocatorNames[];
	private int[] m_train2GunsLocatorPositions;
	private int[] m_train3EnergyItemsLocatorPositions;
	private String m_train3EnergyItemsLocatorNames[];
	private int[] m_train3GunsLocatorPositions;

	private int[] m_enemyBullets;
	private int[] m_train2GunWorldPosX;
	private int[] m_train2GunWorldPosY;

	private int[] m_train3GunWorldPosX;
	private int[] m_train3GunWorldPosY;
	
	private int m_boss3WorldPosX,m_boss3WorldPosY;

	private int m_trainSightPosX,m_trainSightPosY;
	
	private long m_trainMiniGameLastShieldTime;
	
	public int m_scoreTotal;
	public int m_scoreOnLevel;
	int m_heroState;
	
	Hashtable m_currLevelGeomData;
	
	Object[][] m_levels;

	
	
	private void OnNextLevel() {
		SoundManager.stop();
		m_currentLevel++;		
		if(m_maxLevel<m_currentLevel){
			m_maxLevel=m_currentLevel;			
		}
		
		m_scoreTotal+=m_scoreOnLevel;
		// This runs before the clamp, so after the last level it sees m_currentLevel equal to
		// m_levels.length. m_maxLevel is never clamped.
		saveGame();
		
		if(m_currentLevel==m_levels.length){
			setState(27);
		}
		// This keeps m_currentLevel a valid index into m_levels, even after the end state is set.
		m_currentLevel = Tools.clampInt( m_currentLevel, 0,m_levels.length - 1 );
	}

	
	private void DrawTrainMiniGame( Graphics g )
	{

		int[] arrayFig=(int[])m_currLevelGeomData.get("TRAIN1");	
		int xTrain1=arrayFig[1];
		int yTrain1=arrayFig[2];
		int[] arrayFigTrain2=(int[])m_currLevelGeomData.get("TRAIN2");	
		int xTrain2=arrayFigTrain2[1];
		int yTrain2=arrayFigTrain2[2];
		int[] arrayFigTrain3=(int[])m_currLevelGeomData.get("TRAIN3");	
		int xTrain3=arrayFigTrain3[1];
		int yTrain3=arrayFigTrain3[2];
		

		
		int xTrain1ScreenCoord=CnvWorldToScreenX( xTrain1, yTrain1); 
		int yTrain1ScreenCoord=CnvWorldToScreenY( xTrain1, yTrain1);
		int xTrain2ScreenCoord=CnvWorldToScreenX( xTrain2, yTrain2);
		int yTrain2ScreenCoord=CnvWorldToScreenY( xTrain2, yTrain2);
		int xTrain3ScreenCoord=CnvWorldToScreenX( xTrain3, yTrain3);
		int yTrain3ScreenCoord=CnvWorldToScreenY( xTrain3, yTrain3);
		
		
		g.setColor(0);
		// Black fill from the top of the animated back down to the screen bottom, before the back
		// is drawn over it.
		g.fillRect(0, BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y+yTrain1ScreenCoord, IScreen.SCREEN_WIDTH,IScreen.SCREEN_HEIGHT-yTrain1ScreenCoord-BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y);
		DrawAnimatedTrainBack( g, true,BOSS3_TRAIN_ANIMATEDBACK_OFFSET_Y+yTrain1ScreenCoord );
		

		// Draw order sets the overlap: train 3 with its items and boss first, then train 2, then
		// train 1 on top, then effects, bullets, sight and hero.
		Anm.play( g, "11", "train.anm3", false, xTrain3ScreenCoord, yTrain3ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);		
		Anm train3Anm = Anm.get("train.anm3", "11");
		
		
		// Locator position arrays hold an x,y pair per item at i*2 and i*2+1. The state and time
		// arrays must be at least as long as the names array.
		for(int i=0;i!=(m_train3EnergyItemsLocatorNames.length);i++){
			
			int xEnergyPos=m_train3EnergyItemsLocatorPositions[i*2];
			int yEnergyPos=m_train3EnergyItemsLocatorPositions[i*2+1];
			int xGunPos=m_train3GunsLocatorPositions[i*2];
			int yGunPos=m_train3GunsLocatorPositions[i*2+1];
			int state=m_train3ItemsStates[i];
			int beginStateTime=m_train3ItemsBeginStateTime[i];
			
			String anmGunName="14";
			if(state==2){
				anmGunName="20";
			}
			if(state==3){
				anmGunName="40";
			}
			
			String anmEnergyName="14";
			if(state==0){
				anmEnergyName="15";
			}
			if(state==1){
				anmEnergyName="19";

			}
			if(state==2){
				anmEnergyName="18";
				
			}
			if(state==3){
				anmEnergyName="15";
				
			}
			if(state==4){
				anmEnergyName="17";
			}
			if(state==5){
				anmEnergyName="16";
			}
			

			
			// Gun world positions are rewritten each frame here from the train's current position.
			m_train3GunWorldPosX[i]=xGunPos+xTrain3;
			m_train3GunWorldPosY[i]=yGunPos+yTrain3;
			
			
			int dtState=Game.m_ptr.lastUpdateTime-beginStateTime;
			
			int xEnergy=CnvWorldToScreenX(xEnergyPos+xTrain3,  yTrain3+yEnergyPos);
			int yEnergy=CnvWorldToScreenY(xEnergyPos+xTrain3,  yTrain3+yEnergyPos);
			
			boolean ifLoop=false;
			
			if(state==2){
				ifLoop=true;
			}

			
			Anm.play( g, anmGunName, "train.anm3", false, CnvWorldToScreenX(xGunPos+xTrain3,  yTrain3+yGunPos), CnvWorldToScreenY(xGunPos+xTrain3,  yTrain3+yGunPos),dtState, 0, ifLoop, false);
			Anm.play( g, anmEnergyName, "train.anm3", false, xEnergy, yEnergy,dtState, 0, ifLoop, false);
			
			if(state==5){
				drawSelection(g,  xEnergy, yEnergy,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
			}


			// energy bar fills up over the fill time, shown through a growing clip
			if(state==0){
				// With a DX of 40 and a dtState of 1300, the width is 40 * 1300 / 2600 = 20, half
				// the bar. After the fill time it passes DX and the bar shows whole.
				int tmpEnergy_dx=(BOSS3_TRAIN2_ITEM_ENERGY_DX*dtState)/(TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME);
			
				G.setGlobClip( new Rect( xEnergy,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
				Anm.play( g, "13", "train.anm3", false, xEnergy, yEnergy,0, 0, false, false);
				G.resetGlobalClip();
			}
			
		}		
	
		
		// The boss is placed on track D_2 of the train 3 animation, sampled at time 0.
		int xBossPos=Anm.getTrackPos( train3Anm,true,0,"D_2", true );
		int yBossPos=Anm.getTrackPos( train3Anm,false,0,"D_2", true );
		

		
		// Life is read in bands of 20. A value outside 0..100 keeps the default 30. Boss state 0
		// picks 30..34 and any other state picks 35..39.
		String animName="30";
		if(m_train3BossLife<=100&&m_train3BossLife>=80){
			if(m_train3BossState==0){
				animName="30";
			}else{
				animName="35";
			}
		}
		if(m_train3BossLife<80&&m_train3BossLife>=60){
			if(m_train3BossState==0){
				animName="31";
			}else{
				animName="36";
			}
		}
		if(m_train3BossLife<60&&m_train3BossLife>=40){
			if(m_train3BossState==0){
				animName="32";
			}else{
				animName="37";
			}
		}
		if(m_train3BossLife<40&&m_train3BossLife>=20){
			if(m_train3BossState==0){
				animName="33";
			}else{
				animName="38";
			}
		}
		if(m_train3BossLife<20&&m_train3BossLife>=0){
			if(m_train3BossState==0){
				animName="34";
			}else{
				animName="39";
			}
		}
				
		
		int dtBossState=Game.m_ptr.lastUpdateTime-m_train3BossBeginStateTime;
	

		
		// Anim 42 is drawn before the boss, so it sits under it.
		if(1==m_train3BossState)
		{
			Anm.play( g, "42", "train.anm3", false, CnvWorldToScreenX(xBossPos + xTrain3, yTrain3 + yBossPos), CnvWorldToScreenY(xBossPos + xTrain3, yTrain3 + yBossPos), dtBossState, 0, true, false);			

		}
		
		m_boss3WorldPosX=xBossPos+xTrain3;
		m_boss3WorldPosY=yBossPos+yTrain3;
	
		Anm.play( g, animName, "train.anm3", false, CnvWorldToScreenX(m_boss3WorldPosX, m_boss3WorldPosY), CnvWorldToScreenY(m_boss3WorldPosX, m_boss3WorldPosY), dtBossState, 0, true, false);			

		
		if(m_trainMiniGameState==5){
			// The collision box spans 2 * DX by 2 * DY centred on the boss, so its corner is
			// offset by -DX, -DY.
			int xScreenPos=CnvWorldToScreenX(m_boss3WorldPosX-BOSS3_COLLISION_DX, m_boss3WorldPosY-BOSS3_COLLISION_DY);
			int yScreenPos=CnvWorldToScreenY(m_boss3WorldPosX-BOSS3_COLLISION_DX, m_boss3WorldPosY-BOSS3_COLLISION_DY);
			drawSelection(g, xScreenPos,yScreenPos,BOSS3_COLLISION_DX*2,BOSS3_COLLISION_DY*2);
		}
		
		Anm.play( g, "10", "train.anm3", false, xTrain2ScreenCoord, yTrain2ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);			
		Anm.get("train.anm3", "10");

		for(int i=0;i!=m_train2ShellHoleStates.length;i++){
			
			int xPos=m_train2ShellHoleLocatorPositions[i*2];
			int yPos=m_train2ShellHoleLocatorPositions[i*2+1];
			
			int state=m_train2ShellHoleStates[i];
			String anmname="21";
			if(m_train2ShellHoleTypes[i]==1){				
				anmname="22";
			}
			if(m_train2ShellHoleTypes[i]==2){				
				anmname="23";
			}
			// Only holes in state 1 are drawn. The i*200 time shift keeps holes, like train 1
			// items below, from animating in step.
			if(state==1){
				Anm.play( g, anmname, "train.anm3", false, CnvWorldToScreenX(xPos+xTrain2,  yTrain2+yPos), CnvWorldToScreenY(xPos+xTrain2,  yTrain2+yPos), Game.m_ptr.lastUpdateTime+i*200,0, true, false);		
			}
		}
		
		
		for(int i=0;i!=(m_train2EnergyItemsLocatorNames.length);i++){
			
			int xEnergyPos=m_train2EnergyItemsLocatorPositions[i*2];
			int yEnergyPos=m_train2EnergyItemsLocatorPositions[i*2+1];
			int xGunPos=m_train2GunsLocatorPositions[i*2];
			int yGunPos=m_train2GunsLocatorPositions[i*2+1];
			int state=m_train2ItemsStates[i];
			int beginStateTime=m_train2ItemsBeginStateTime[i];
			
			String anmGunName="14";
			if(state==2){
				anmGunName="20";
			}
			if(state==3){
				anmGunName="40";
			}
			
			String anmEnergyName="14";
			if(state==0){
				anmEnergyName="15";
			}
			if(state==1){
				anmEnergyName="19";

			}
			if(state==2){
				anmEnergyName="18";
				
			}
			if(state==3){
				anmEnergyName="15";
				
			}
			if(state==4){
				anmEnergyName="17";
			}
			if(state==5){
				anmEnergyName="16";
			}
			

			
			m_train2GunWorldPosX[i]=xGunPos+xTrain2;
			m_train2GunWorldPosY[i]=yGunPos+yTrain2;
			
			
			int dtState=Game.m_ptr.lastUpdateTime-beginStateTime;
			
			int xEnergy=CnvWorldToScreenX(xEnergyPos+xTrain2,  yTrain2+yEnergyPos);
			int yEnergy=CnvWorldToScreenY(xEnergyPos+xTrain2,  yTrain2+yEnergyPos);
			
			boolean ifLoop=false;
			
			if(state==2){
				ifLoop=true;
			}
			
			Anm.play( g, anmGunName, "train.anm3", false, CnvWorldToScreenX(xGunPos+xTrain2,  yTrain2+yGunPos), CnvWorldToScreenY(xGunPos+xTrain2,  yTrain2+yGunPos),dtState, 0, ifLoop, false);
			Anm.play( g, anmEnergyName, "train.anm3", false, xEnergy, yEnergy,dtState, 0, ifLoop, false);
			
			if(state==5){
				drawSelection(g,  xEnergy, yEnergy,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DX,BOSS3_TRAIN2_ITEM_ENERGY_SELECTION_DY);
			}
			
			
			if(state==0){
				int tmpEnergy_dx=(BOSS3_TRAIN2_ITEM_ENERGY_DX*dtState)/(TRAIN_MINI_GAME_TRAIN2_FILL_ENERGY_TIME);
				G.setGlobClip( new Rect( xEnergy,0,tmpEnergy_dx,IScreen.SCREEN_HEIGHT));
				Anm.play( g, "13", "train.anm3", false, xEnergy, yEnergy,0, 0, false, false);
				G.resetGlobalClip();
			}
			
		}		
		
		Anm.play( g, "12", "train.anm3", false, xTrain1ScreenCoord, yTrain1ScreenCoord, Game.m_ptr.lastUpdateTime,0, true, false);			
		
		Anm.get("train.anm3", "12");
	
		for(int i=0;i!=m_train1ItemsTypes.length;i++){
			
			String s=m_train1ItemsLocatorNames[i];

			int xPos=m_train1ItemsLocatorPositions[i*2];
			int yPos=m_train1ItemsLocatorPositions[i*2+1];
			
			int state=m_train1ItemsStates[i];
			int type=m_train1ItemsTypes[i];
			
			String anmname="24";
			
			if(state==0){				
				if(type==0){anmname="24";}
				if(type==1){anmname="25";}
				if(type==2){anmname="26";}					

			}		
			if(state==1){
				if(type==0){anmname="27";}
				if(type==1){anmname="28";}
				if(type==2){anmname="29";}					
			}
			
		
			Anm.play( g, anmname, "train.anm3", false, CnvWorldToScreenX(xPos+xTrain1,  yTrain1+yPos), CnvWorldToScreenY(xPos+xTrain1,  yTrain1+yPos), Game.m_ptr.lastUpdateTime+i*200,0, true, false);		

		}
		
		
		DrawEffects(g);
		DrawBullets(g,(m_enemyBullets));
		
		if(m_trainMiniGameState==0||m_trainMiniGameState==2||
				m_trainMiniGameState==4||m_trainMiniGameState==5){
			Anm.play( g, "14", "hero_radiator.anm3", false, CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY), CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY), Game.m_ptr.lastUpdateTime, 0, true, false);									

			if(m_heroState==62)
			{

				int xStart1=BOSS3_MEGAMAIND_OFFSET_X-BOSS3_MEGAMAIND_LAZER_OFFSET_X;
				int xStart2=BOSS3_MEGAMAIND_OFFSET_X+BOSS3_MEGAMAIND_LAZER_OFFSET_X;
				int yStart=IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y-BOSS3_MEGAMAIND_LAZER_OFFSET_Y;
				int xEnd=CnvWorldToScreenX(m_trainSightPosX, m_trainSightPosY);
				int yEnd=CnvWorldToScreenY(m_trainSightPosX, m_trainSightPosY);
				
				// The beam shows only while lastUpdateTime % 100 is 71..99, which gives a flicker.
				if(Game.m_ptr.lastUpdateTime%100>70)
				{
					drawLazer(g, xStart1,yStart,xEnd,yEnd);
					drawLazer(g, xStart2,yStart,xEnd,yEnd);
				}

			}
			
		}
		

		if(m_heroState==61)
		{
			Anm.play( g, "10", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									
		}
		if(m_heroState==62)
		{
			Anm.play( g, "11", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									
		}
		if(m_heroState==63)
		{
			Anm.play( g, "10", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, Game.m_ptr.lastUpdateTime, 0, true, false);									

			// shield blinks for a short while after it was last hit
			boolean ifDraw=true;
			// Within 600 of the last shield time, the shield is hidden whenever lastUpdateTime %
			// 100 is above 50.
			if((Game.m_ptr.lastUpdateTime-m_trainMiniGameLastShieldTime)<600){
				
				if(Game.m_ptr.lastUpdateTime%100>50)
				{
					ifDraw=false;
				}
			}
			
			if(ifDraw)
			{
				// Fixed time 40000 with looping off, so the shield frame doesn't follow the clock.
				Anm.play( g, "13", "hero_radiator.anm3", false, BOSS3_MEGAMAIND_OFFSET_X, IScreen.SCREEN_HEIGHT-BOSS3_MEGAMAIND_OFFSET_Y, 40000, 0, false, false);									
			}
		}
		if(m_trainMiniGameState==7)
		{
			// Effects are drawn again after the hero so they show over it in this state.
			DrawEffects(g);
		}

		DrawIngameInterface( g );	
		
	}
	
	int getOscillationValue(int amplitude,int frequency)
	{
		// Operator order makes this ((time % frequency) * 2 * amplitude) / frequency, so v runs
		// from 0 up to just under 2 * amplitude over one period; frequency must not be zero.
		int v=(Game.m_ptr.lastUpdateTime%frequency*(amplitude*2)/frequency);
		// Folding the upper half back makes a triangle wave, and the result always lies between
		// -amplitude and 0. With amplitude 10 and frequency 1000, time 250 gives -5, time 500
		// gives 0 and time 750 gives -5 again.
		if(v>amplitude){
			v=amplitude*2-v;
		}
		return v-amplitude;
	}	
	
	private void drawSelection(Graphics g, int x,int y, int dx, int dy){
		
		int size=IScreen.SCREEN_WIDTH/30;
		int moveDelta=IScreen.SCREEN_WIDTH/50;
		// The oscillation lies in -moveDelta..0, so delta swings between moveDelta/2 and
		// moveDelta. With a screen width of 240, moveDelta is 4, delta runs 2..4 and each corner
		// line is 8 long.
		int delta=(getOscillationValue(moveDelta, 1000)+moveDelta)/2+moveDelta/2;
		
		
		// Resets the clip to the whole screen so an earlier clip, such as the energy bar clip,
		// can't cut the brackets.
		g.setClip( 0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT );
		g.setColor(0,240,0);
		// The box grows by delta on every side of the dx by dy area, and each side gets two short
		// lines, one at each corner.
		Rect r=new Rect(x-delta,y-delta,delta*2+dx,delta*2+dy);
		g.drawLine(r.x,r.y,r.x+size,r.y);
		g.drawLine(r.x+r.w-size,r.y,r.x+r.w,r.y);
		g.drawLine(r.x+r.w,r.y,r.x+r.w,r.y+size);
		g.drawLine(r.x+r.w,r.y+r.h-size,r.x+r.w,r.y+r.h);
		g.drawLine(r.x+r.w,r.y+r.h,r.x+r.w-size,r.y+r.h);
		g.drawLine(r.x,r.y+r.h,r.x+size,r.y+r.h);
		g.drawLine(r.x,r.y+r.h-size,r.x,r.y+r.h);
		g.drawLine(r.x,r.y,r.x,r.y+size);
		
		
	}
		
	private void drawLazer(Graphics g, int xStart, int yStart, int xEnd, int yEnd){
		
		
		// The vector is reversed, then turned a quarter turn by the +90, giving the direction
		// across the beam.
		int angle=M.getAngle(-(xEnd-xStart), -(yEnd-yStart));
		angle=angle+90;

		int wLazer=2;
		// M.cos and M.sin results are scaled so that 1024 means 1. Sine is subtracted because
		// screen y grows downward.
		int x1=xStart+M.cos(angle+180)*wLazer/1024;
		int y1=yStart-M.sin(angle+180)*wLazer/1024;
		
		int x2=xEnd+M.cos(angle+180)*wLazer/1024;
		int y2=yEnd-M.sin(angle+180)*wLazer/1024;

		int x3=xEnd+M.cos(angle)*wLazer/1024;
		int y3=yEnd-M.sin(angle)*wLazer/1024;
		
		int x4=xStart+M.cos(angle)*wLazer/1024;
		int y4=yStart-M.sin(angle)*wLazer/1024;


		g.setColor(0,255,0);
		// The two triangles share the x1-x3 edge and together fill the quad, 2 * wLazer wide,
		// around the beam.
		g.fillTriangle( x1, y1, x2, y2, x3, y3 );
		g.fillTriangle( x1, y1, x3, y3, x4, y4 );
		
		g.setColor(255,255,255);
		g.drawLine(xStart, yStart, xEnd, yEnd);
		g.drawLine(x1, y1, x4, y4);
	}
}
