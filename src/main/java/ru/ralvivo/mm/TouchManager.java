/*
 * Keeps a static list of up to 30 touch rectangles and the latest pointer coordinates, and on each
 * update hit-tests those coordinates to report which area was pressed and which released. init
 * must run before addArea. Pointer callbacks store press, drag and release points, update turns
 * them into area indices, and clearEvents resets them to -1. The pressed flag ignores a new press
 * until setUpdatedStatusForRelease clears it, and accepts a release only while it is set.
 */
package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;

public class TouchManager implements ITouchManager
{
	private static int[][] areas = null;
	private static int areasCount = 0;
	private static int pressedAreaId = 0;
	private static int releasedAreaId = 0;
	private static int pointerPressedX = 0;
	private static int pointerPressedY = 0;
	private static int pointerReleasedX = 0;
	private static int pointerReleasedY = 0;
	private static int pointerDraggedX = 0;
	private static int pointerDraggedY = 0;
	private static int pointerPrevPressedX = 0;
	private static int pointerPrevPressedY = 0;
	private static boolean pressed = false;
	
	public static void init()
	{
		areas = new int[30][];
		
		for( int i = 0; i < areas.length; i++ )
			areas[i] = new int[4];
	}
	
	/**
	 * Returns the new area's index, or 100 when all 30 slots are used; nothing is stored then.
	 */
	public static int addArea( int x, int y, int width, int height )
	{
		if( areasCount >= areas.length )
			return 100;
		
		areas[areasCount][0] = x;
		areas[areasCount][1] = y;
		areas[areasCount][2] = width;
		areas[areasCount][3] = height;
		areasCount++;
		
		return areasCount - 1;
	}
	
	public static void changeAreaPos( int index, int x, int y )
	{
		areas[index][0] = x;
		areas[index][1] = y;
	}
	
	public static int getPressedAreaId()
	{
		return pressedAreaId;
	}
	
	public static int getReleasedAreaId()
	{
		return releasedAreaId;
	}
	
	/**
	 * Only resets the count; the slot arrays are reused by later addArea calls.
	 */
	public static void clearAllAreas()
	{
		areasCount = 0;
	}
	
	public static void clearEvents()
	{
		pointerDraggedY = -1;
		pointerDraggedX = -1;
		pointerPressedY = -1;
		pointerPressedX = -1;
		// While a press is still held, the release coordinates survive the reset.
		if( !pressed )
		{
			pointerReleasedY = -1;
			pointerReleasedX = -1;
		}
		releasedAreaId = -1;
		pressedAreaId = -1;
	}
	
	public static int getPressedX()
	{
		return pointerPressedX;
	}
	
	public static int getPressedY()
	{
		return pointerPressedY;
	}
	
	public static int getReleasedX()
	{
		return pointerReleasedX;
	}
	
	public static boolean ifReleased()
	{
		return pointerReleasedX != -1 ? true : false;
	}
	
	public static int getReleasedY()
	{
		return pointerReleasedY;
	}
	
	public static int getDraggedX()
	{
		return pointerDraggedX;
	}
	
	public static int getDraggedY()
	{
		return pointerDraggedY;
	}
	
	public static int getPrevPressedX()
	{
		return pointerPrevPressedX;
	}
	
	public static int getPrevPressedY()
	{
		return pointerPrevPressedY;
	}
	
	public static void pointerPressed( final int x, final int y )
	{
		if( !pressed )
		{
			pressed = true;
			pointerPressedX = x;
			pointerPressedY = y;
			pointerPrevPressedX = x;
			pointerPrevPressedY = y;
		}
	}
	
	public static void setUpdatedStatusForRelease()
	{
		pressed = false;
	}
	
	public static final void pointerReleased( final int x, final int y )
	{
		if( pressed )
		{
			pointerReleasedX = x;
			pointerReleasedY = y;
		}
	}
	
	public static final void pointerDragged( final int x, final int y )
	{
		pointerDraggedX = x;
		pointerDraggedY = y;
	}
	
	/**
	 * Sets pressedAreaId and releasedAreaId to the area containing each point, edges included, or
	 * -1 for no hit. With overlapping areas the highest index wins, because later matches
	 * overwrite earlier ones.
	 */
	public static final void update( int time )
	{
		releasedAreaId = -1;
		pressedAreaId = -1;
		
		if( pointerPressedX != -1 || pointerReleasedX != -1 || pointerDraggedX != -1 )
		{
			for( int i = 0; i < areasCount; i++ )
			{
				int[] area = areas[i];
				
				if( pointerPressedX >= area[0] && pointerPressedX <= ( area[0] + area[2] ) )
					if( pointerPressedY >= area[1] && pointerPressedY <= ( area[1] + area[3] ) )
						pressedAreaId = i;
				
				if( pointerReleasedX >= area[0] && pointerReleasedX <= ( area[0] + area[2] ) )
					if( pointerReleasedY >= area[1] && pointerReleasedY <= ( area[1] + area[3] ) )
						releasedAreaId = i;
			}
		}
	}
	
	/**
	 * Outlines each registered area in red.
	 */
	public static void paint( Graphics g )
	{
		g.setColor( 0xFF0000 );
		
		for( int i = 0; i < areasCount; i++ )
		{
			g.drawRect( areas[i][0], areas[i][1], areas[i][2], areas[i][3] );
		}
	}
	
}
