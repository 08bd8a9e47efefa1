package ru.ralvivo.mm;

import java.util.Random;

/**
 * Integer math of the game. Angles are whole degrees, counter-clockwise as seen on screen: 0 is
 * right, 90 up, 180 left, 270 down. sin and cos are scaled by 1024; fixed point numbers (makeFloat)
 * are longs with 16 fraction bits.
 */
final class M
{
	private static final int[] SIN = new int[360];
	private static final Random rnd = new Random();

	static
	{
		// Rounded to the nearest 1/1024: sin 30 is 512 and sin 90 is 1024.
		for( int a = 0; a < 360; a++ )
			SIN[a] = (int)Math.round( 1024 * Math.sin( Math.toRadians( a ) ) );
	}

	static int sin( int deg )
	{
		// Brings negative angles into 0 to 359, so -90 gives 270.
		return SIN[( ( deg % 360 ) + 360 ) % 360];
	}

	static int cos( int deg )
	{
		return sin( deg + 90 );
	}

	/**
	 * The direction of the vector (-x, y) in 0..359: callers pass from - to and get the direction on
	 * screen from "from" to "to" (a point to the right gives 0, above gives 90). (0, 0) gives 0.
	 */
	static int getAngle( int x, int y )
	{
		int deg = (int)Math.round( Math.toDegrees( Math.atan2( y, -x ) ) );
		return ( ( deg % 360 ) + 360 ) % 360;
	}

	/** The integer square root. */
	static long sqrtF( int v )
	{
		// Truncated, so 15 gives 3. A negative v gives NaN, which the cast turns into 0.
		return (long)Math.sqrt( v );
	}

	/** A value in [0, n); 0 when n <= 0. */
	static int random( int n )
	{
		return n <= 0 ? 0 : rnd.nextInt( n );
	}

	/** part as a percent of whole; 0 when whole is 0. */
	static int getRatioPercent( int part, int whole )
	{
		// Rounds toward zero: 1 of 3 gives 33.
		return whole == 0 ? 0 : part * 100 / whole;
	}

	static int getRatioValue( int value, int percent )
	{
		return Tools.getRatioValue( value, percent );
	}

	static long makeFloat( int v )
	{
		return (long)v << 16;
	}

	/** v given in thousandths. */
	static long makeFloat_1000( int v )
	{
		// Truncated, so 500 gives 32768 (0.5).
		return ( (long)v << 16 ) / 1000;
	}

	/** The integer part of the product. */
	static int multToInt( long a, long b )
	{
		// Two 16.16 values multiply to 32 fraction bits, and >> 32 leaves the integer part.
		// Example: 2.5 * 3.0 gives 7.
		return (int)( ( a * b ) >> 32 );
	}
}
