/*
 * A mutable integer rectangle with origin x,y and size w,h, used for moving and for point and
 * overlap tests. Edges are half-open: x+w and y+h lie just outside.
 */
package ru.ralvivo.mm;

final class Rect 
{

	int x;
	int y;
	int w;
	int h;
	
	//-------------------------------------------
	final int right()
	{
		return x + w;
	}
	final int bottom()
	{
		return y + h;
	}
	
	Rect()
	{
		x = 0;
		y = 0;
		w = 0;
		h = 0;
	}
	
	Rect( int x, int y, int w, int h )
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	//-------------------------------------------
	public void set( int x, int y, int w, int h )
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	//-------------------------------------------
	public void Move( int dx, int dy )
	{
		x += dx;
		y += dy;		
	}
		
	//-------------------------------------------
	public void MoveTo( int xPos, int yPos )
	{
		x = xPos;
		y = yPos;
	}	
	
	//-------------------------------------------
	public boolean IfPointInside( int xP, int yP )
	{
		// For example, with x=0 and w=10, xP=9 is inside and xP=10 is not.
		return ( xP >= x 
		&& xP < x + w 
		&& yP >= y 
		&& yP < y + h );		
	}
	
	boolean IfIntersect( Rect rc )
	{
		// inside check in two dimensions
		final int MaxFromMinX = x < rc.x ? rc.x : x;
		final int MinFromMaxX = (x + w) > (rc.x + rc.w)	? ( rc.x + rc.w ) : (x + w);		
		
		final int MaxFromMinY = y < rc.y ? rc.y : y;
		final int MinFromMaxY = (y + h) > (rc.y + rc.h)	? ( rc.y + rc.h ) : (y + h);		
		// The overlap must have positive width and height, so rectangles that only touch, like
		// 0..10 and 10..20, do not intersect.
		return  (
		MaxFromMinX < MinFromMaxX
		&& MaxFromMinY < MinFromMaxY );
	}
}
