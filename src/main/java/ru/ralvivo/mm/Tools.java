/*
 * Static helpers for a game: int arrays used as fixed-capacity lists whose free slots hold a
 * chosen empty value, geometry (line points, rectangle tests, easing), big-endian byte conversion,
 * text formatting, resource loading, and record-store persistence. Persistence goes through shared
 * static streams, so calls must follow an order. openRMSInput loads one record into mInput, the
 * read* methods consume it, and closeInput ends it. openOutput starts a memory buffer, the write*
 * methods fill it, flushOutput stores it as a record, and closeOutput discards it.
 */
package ru.ralvivo.mm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Tools implements ITools
{
	/**
	 * Linear scan for the first element equal to val; returns its index or -1. The other arrInt
	 * helpers build on it to find either a value or the first free slot.
	 */
	final static int arrIntIdx( int [] arr, int val )
	{
		int i;
		for( i = 0; i < arr.length && arr[i] != val; i++ );
		
		return ( i >= arr.length ? -1 : i );
	}
	
	final static boolean arrIntContains( int [] arr, int val )
	{
		return arrIntIdx( arr, val ) > -1;
	}
	
	/**
	 * Splits an underscore-separated string of decimal numbers into ints, one per field, walking
	 * characters right to left so each digit is scaled by the running place value. Example "12_3":
	 * two fields; '3' sets result[1]=3, '_' resets the place value and moves to result[0], then
	 * '2' adds 2 and '1' adds 10, giving {12, 3}. An empty string or an empty field yields 0 for
	 * that field.
	 */
	final static int [] parseFiguresName( String aStr )
	{
		//count size
		byte count = 1;
		char [] chars = aStr.toCharArray();
		int i;
		
		for( i = 0; i < chars.length; i++ )
			if( chars[i] == '_' )
				count++;
		
		int [] result = new int[count];
		i = chars.length - 1;
		int num = 1, numTrim = result.length;
		
		while( i > -1 )
		{
			if( chars[i] != '_' )
			{
				// Subtracting 48 turns a digit character into its value, since '0' is 48.
				result[numTrim - 1] += ( chars[i] - 48 ) * num;
				num *= 10;
			}
			else
			{//next cell to fill
				num = 1;
				numTrim--;
			}
			
			i--;
		}
		
		return result;
	}
	
	/**
	 * Stores val in the first slot holding emptyVal and returns that index, or returns -1 with the
	 * array untouched when no free slot remains.
	 */
	final static int arrIntAdd( int [] arr, int val, int emptyVal )
	{
		int idx = arrIntIdx( arr, emptyVal );
		
		if( idx > -1 )
			arr[idx] = val;
		
		return idx;
	}
	
	/**
	 * Removes only the first occurrence of val; returns false when it is absent.
	 */
	final static boolean arrIntRemove( int [] arr, int val, int emptyVal )
	{
		int idx = arrIntIdx( arr, val );
		boolean res = false;
		
		if( idx > -1 )
		{
			arrIntRemoveByIdx( arr, idx, emptyVal );
			res = true;
		}
		
		return res;
	}
	
	/**
	 * Closes the gap at idx by shifting the occupied run after it one place left, then marks the
	 * vacated slot empty, so occupied elements stay packed at the front.
	 */
	final static void arrIntRemoveByIdx( int [] arr, int idx, int emptyVal )
	{
		if( idx < arr.length - 1 )
		{//override element
			// The occupied run ends at the first empty slot, or at the array end when the array is
			// full.
			int len = arrIntIdx( arr, emptyVal );
			
			if( len < 0 )
				len = arr.length;
			
			len -= idx + 1;
			System.arraycopy( arr, idx + 1, arr, idx, len );
			//find empty elements
			len += idx;
			
			// Trace {5,7,9,E,E} with idx 0: len 3-1=2 copies 7,9 down to give {7,9,9,E,E}; len
			// becomes 2, the first empty slot is at 3, so slot 2 is cleared, giving {7,9,E,E,E}.
			int arrIntIdx = arrIntIdx( arr, emptyVal );
			arrIntInit( arr, emptyVal, len, arrIntIdx < 0 ? arr.length : arrIntIdx );
		}
		else
			// nullify last or only element
			arr[idx] = emptyVal;
	}
	
	final static void arrIntInit( int [] arr, int val, int fromIncluding, int toExcluding )
	{
		for( int i = fromIncluding; i < toExcluding; i++ )
			arr[i] = val;
	}
	
	final static void arrInit( int [] arr, int val )
	{
		arrIntInit( arr, val, 0, arr.length );
	}
	
	/**
	 * Sorts in place, ascending when incremental is true and descending otherwise, by swapping
	 * adjacent out-of-order pairs. After a swap it steps back to sink the moved element further,
	 * remembering in startNum where the step-back began so it can jump past the sorted prefix once
	 * the element settles.
	 */
	final static void arrIntSort( int[] arr, boolean incremental )
	{
		int i = 0, startNum = -1;
		
		while( i < arr.length - 1 )
		{
			if( ( incremental && arr[i] > arr[i + 1] ) || ( !incremental && arr[i] < arr[i + 1] ) )
			{//switch places
				//save on next
				int tmp = arr[i + 1];
				arr[i + 1] = arr[i];
				arr[i] = tmp;
				
				// Trace {3,1,2} ascending: a swap at 0 gives {1,3,2} and advances; a swap at 1
				// gives {1,2,3}, records startNum 1 and steps back to 0; 1,2 is in order, so i
				// jumps to 2 and the loop ends.
				if( i - 1 >= 0 )
				{
					if( startNum < 0 )
						startNum = i;
					i--;
				}
				else
					i++;
			}
			else if( startNum >= 0 )
			{
				i = startNum + 1;
				startNum = -1;
			}
			else
				i++;
		}
		
	}
	
	/**
	 * Returns a copy one element longer; the new last element is 0.
	 */
	public static final int[] arrIntExtend(int[] srcArr)
	{
		int[] tmparr = new int[srcArr.length + 1];
		System.arraycopy( srcArr, 0, tmparr, 0, srcArr.length );
		return tmparr;
	}
	
	/**
	 * Returns a copy longer by len elements, all new ones 0.
	 */
	public static final int[] arrIntExtend(int[] srcArr, int len)
	{
		int[] tmparr = new int[srcArr.length + len];
		System.arraycopy( srcArr, 0, tmparr, 0, srcArr.length );
		return tmparr;
	}
	
	/**
	 * Bresenham Line Drawing Algorithm
	 * 
	 * Returns the line points as consecutive x, y pairs.
	 */
	public static int[] line_bresenham(int x, int y, int x2, int y2) 
	{
	    // Each point grows the result by two ints, so the array holds exactly the points emitted
	    // so far.
	    int[] tmparr = new int[0];
	    int w = x2 - x;
	    int h = y2 - y;
	    int dx1 = 0, dy1 = 0, dx2 = 0, dy2 =0;
	    
	    // dx1/dy1 is the diagonal step taken when the error term reaches longest; dx2/dy2 is the
	    // straight step along the major axis only.
	    if (w<0) dx1 = -1; 
	    else if (w>0) dx1 = 1;
	    if (h<0) dy1 = -1; 
	    else if (h>0) dy1 = 1;
	    if (w<0) dx2 = -1; 
	    else if (w>0) dx2 = 1;
	
	     int longest = Math.abs(w) ;
	    int shortest = Math.abs(h) ;
	    // When the line is at least as tall as wide (ties included), y becomes the major axis and
	    // the straight step moves only in y.
	    if (!(longest>shortest)) 
	    {
	        longest = Math.abs(h) ;
	        shortest = Math.abs(w) ;
	        if (h<0) dy2 = -1; 
	        else if (h>0) dy2 = 1;
	        dx2 = 0 ;
	    }
	    // Starting the error at half the major length centres the minor-axis steps. The loop emits
	    // longest+1 points, both endpoints included. Example (0,0) to (3,1) yields (0,0), (1,0),
	    // (2,1), (3,1).
	    int numerator = longest >> 1 ;
	    for (int i=0;i<=longest;i++) 
	    {
	        tmparr = arrIntExtend( tmparr, 2 );
	        tmparr[tmparr.length - 2] = x;
	        tmparr[tmparr.length - 1] = y;
	        numerator += shortest ;
	        if (!(numerator < longest)) 
	        {
	            numerator -= longest ;
	            x += dx1 ;
	            y += dy1 ;
	        }
	        else 
	        {
	            x += dx2 ;
	            y += dy2 ;
	        }
	    }
	    return tmparr;
	}
	
	/**
	 * Returns percent of value rounded half up as (value*percent*100 + 5000) / 10000. Example 250
	 * at 30 gives 755000/10000 = 75; 5 at 50 gives 30000/10000 = 3, so 2.5 rounds to 3.
	 */
	static int getRatioValue( int value, int percent )
	{
		return (int)( ( value * percent * 100  + 5000L ) / 10000L ); 
	}
	
	//x,y - edge, not center
	final static boolean rectIntersects( int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2 )
	{
		// Compares centre distances with half the summed sizes on each axis; halving by shift
		// drops the odd pixel. Rectangles that only touch count as intersecting: (0,0,10,10) and
		// (10,0,10,10) have centres 5 and 15, distance 10, limit 10, so true.
		int m1X = x1 + ( w1 >> 1 ), m2X = x2 + ( w2 >> 1 );
		int m1Y = y1 + ( h1 >> 1 ), m2Y = y2 + ( h2 >> 1 );
		int sumX = ( w1 + w2 ) >> 1, sumY = ( h1 + h2 ) >> 1;
		
		if( Math.abs( m1X - m2X ) <= sumX && Math.abs( m1Y - m2Y ) <= sumY )
		{
			return true;
		}
		
		return false;
	}
	
	final static boolean rectIntersects( Rect r1, Rect r2  )
	{
		return rectIntersects( r1.x, r1.y, r1.w, r1.h, r2.x, r2.y, r2.w, r2.h );
	}
	
	//x,y - edge, not center
	final static boolean rectContains( Rect r, int x, int y )
	{
		return rectContains( r.x, r.y, r.w, r.h, x, y );
	}
	
	/**
	 * Both edges are inclusive, so a point at left + w or top + h still counts as inside.
	 */
	final static boolean rectContains( int left, int top, int w, int h, int x, int y )
	{
		return x >= left && x <= left + w && y >= top && y <= top + h;
	}
	
	/**
	 * When minValue exceeds maxValue, the minimum check runs last and wins.
	 */
	final static int clampInt( int value, int minValue, int maxValue )
	{
		int retVal = value;
		
		if( retVal > maxValue )
			retVal = maxValue;
		
		if( retVal < minValue )
			retVal = minValue;
		
		return retVal;
	}
	
	/**
	 * Maps a single-byte Cyrillic code to a Unicode char: 192..255 shift onto 1040..1103, and
	 * three special codes are mapped one by one. Any other value becomes the char with the same
	 * number. 184 and 168 land on 1077 and 1045, the same chars that 229 and 197 produce.
	 */
	final static char asciiToUTF( int asciiNum )
	{
		if( asciiNum >= 192 && asciiNum <= 255 )
			asciiNum = asciiNum + 1040 - 192;
		else
			switch( asciiNum )
			{
				case 184://ё
					asciiNum = 1077;
				break;
				case 168://Ё
					asciiNum = 1045;
				break;
				case 185://№
					asciiNum = 8470;
				break;
			}
		
		return (char)asciiNum;
	}
	
	/**
	 * Reads a signed byte as 0..255, so -1 becomes 255.
	 */
	final static int unsignedByte( byte b )
	{
		int res = b;
		
		if( res < 0 )
			res += 256;
		
		return res;
	}
	
	/**
	 * Big-endian split with byte 0 most significant, so 0x01020304 gives {1,2,3,4}. The unsigned
	 * shift plus the mask keeps each byte's bits whatever the sign.
	 */
	final static byte[] intToByteArr( int iVal )
	{
		byte[] b = new byte[4];
		int offset;
		
		for( int i = 0; i < 4; i++ )
		{
			offset = ( 3 - i ) * 8;
			b[i] = (byte)( ( iVal >>> offset ) & 0xff );
		}
		return b;
	}
	
	/**
	 * Writes the same four big-endian bytes into b at offset..offset+3; b must have room.
	 */
	final static void intToByteArr( int iVal, byte[] b, int offset )
	{
		int byteOffset;
		
		for( int i = 0; i < 4; i++ )
		{
			byteOffset = ( 3 - i ) * 8;
			b[offset + i] = (byte)( ( iVal >>> byteOffset ) & 0xff );
		}
	}
	
	/**
	 * Two-byte big-endian form. The short is sign-extended when promoted, but the mask keeps only
	 * the low eight bits of each shift.
	 */
	final static byte[] shortToByteArr( short iVal )
	{
		byte[] b = new byte[2];
		int offset;
		
		for( int i = 0; i < 2; i++ )
		{
			offset = ( 1 - i ) * 8;
			b[i] = (byte)( ( iVal >>> offset ) & 0xff );
		}
		return b;
	}
	
	final static void shortToByteArr( short iVal, byte[] b, int offset )
	{
		int byteOffset;
		
		for( int i = 0; i < 2; i++ )
		{
			byteOffset = ( 1 - i ) * 8;
			b[offset + i] = (byte)( ( iVal >>> byteOffset ) & 0xff );
		}
	}
	
	/**
	 * Inverse of intToByteArr: masking with 0xFF stops each byte's sign from spreading, and the
	 * top byte's high bit becomes the int's sign.
	 */
	final static int byteArrToInt( byte[] byteArr, int offset )
	{
		int value = 0;
		
		for( int i = 0; i < 4; i++ )
		{
			int shift = ( 3 - i ) * 8;
			value += ( byteArr[i + offset] & 0xFF ) << shift;
		}
		return value;
	}
	
	/**
	 * Accumulates into a short, so the compound addition narrows back to 16 bits; {0xFF, 0xFE}
	 * yields -2.
	 */
	final static short byteArrToShort( byte[] byteArr, int offset )
	{
		short value = 0;
		
		for( int i = 0; i < 2; i++ )
		{
			int shift = ( 1 - i ) * 8;
			value += ( byteArr[i + offset] & 0xFF ) << shift;
		}
		return value;
	}
	
	/**
	 * Replaces only the first occurrence of ch; a string without ch is returned as is.
	 */
	final static String replaceChar( String str, char ch, String insert )
	{
		int charPos = str.indexOf( ch );
		String res;
		if( charPos >= 0 )
			res =	new StringBuilder()			
					.append( str.substring( 0, charPos ) )// part before the character
					.append( insert )// replacement
					.append( str.substring( charPos + 1, str.length() ) ) // part after the character
					.toString();
		else
			res = str;
		
		return res;
	}
	
	final static void putNumberIntoChars( int number, char[] chars, boolean finalize )
	{
		putNumberIntoChars( number, chars, 0, Integer.MAX_VALUE, finalize );
	}
	
	/**
	 * Writes the decimal digits of number right-aligned into chars[start .. start+len-1], last
	 * digit first. len counts the digits but is capped at chars.length-1 and at maxlen; when
	 * capped, only the lowest digits are written, so 123 with maxlen 2 becomes "23".
	 */
	final static void putNumberIntoChars( int number, char[] chars, int start, int maxlen, boolean finalize )
	{
		int tmpNumber = number;
		int len = 0;
		
		do
		{
			len++;
			tmpNumber /= 10;
		}
		while( tmpNumber != 0 && len < chars.length - 1 );
		
		if( len > maxlen )
			len = maxlen;
		
		int i = start + ( len - 1 );
		tmpNumber = number;
		
		do
		{
			chars[i--] = (char)( tmpNumber % 10 + 48 );
			tmpNumber /= 10;
		}
		while( tmpNumber != 0 && i >= start );
		
		// The 0 terminator goes at index len itself, and only when that index lies inside the
		// array.
		if( finalize && len < chars.length )
			chars[len] = 0;
	}
	
	final static String insertString( String to, String what )
	{
		return insertString( to, what, "%" );
	}
	
	/**
	 * Replaces only the first occurrence of placeholder; text without one comes back unchanged.
	 */
	final static String insertString( String to, String what, String placeholder )
	{
		StringBuffer buffer = new StringBuffer( to );
		int offset = to.indexOf( placeholder );
		if( offset != -1 )
		{
			buffer.delete( offset, placeholder.length() + offset );
			buffer.insert( offset, what );
		}
		return buffer.toString();
	}
	
	final static String formatTime( int time )
	{
		char[] buffer = new char[5];
		formatTime( time, buffer );
		
		return String.valueOf( buffer );
	}
	
	/**
	 * Formats milliseconds as MM:SS in the first five chars of buffer. Example 125000 gives
	 * minutes 2 and seconds 5, so "02:05". A leading '0' pads values below 10, and maxlen 2 keeps
	 * only the last two digits of larger minute counts.
	 */
	final static void formatTime( int time, char[] buffer )
	{
		int minutes = time / 60000;
		int seconds = ( time % 60000 ) / 1000;
		int startChar = 0;
		
		if( minutes < 10 )
			buffer[startChar++] = '0';
		
		putNumberIntoChars( minutes, buffer, startChar, 2, false );
		
		buffer[2] = ':';
		startChar = 3;
		
		if( seconds < 10 )
			buffer[startChar++] = '0';
		
		putNumberIntoChars( seconds, buffer, startChar, 2, false );
	}
	
	/////////GAME FUNCTIONS/////////
	static void gc()
	{
		// Requests a collection, then pauses 200 ms; an interrupt just ends the pause early.
		System.gc();
		try
		{
			Thread.sleep( 200 );
		}
		catch( InterruptedException e )
		{
		}
	}
	
	//x0, x2 in px, time in frames, t_curr - current frame
	static int movePoint( long x0,long x2, long time, long t_curr, long k )
	{
		// Eases from x0 to x2 over time frames in three phases: acceleration a1 until t1, constant
		// speed v1 until t2, then deceleration a2 = -a1. Positions are fixed point with 20
		// fractional bits so small accelerations survive integer division, and k shapes the phase
		// lengths. Example time 10, k 10: t_r = 100/30 = 3, t1 = 3, t2 = 6.
		int x_r, scaleTMP = 20;
		long x01 = x0 << scaleTMP, x21 = x2 << scaleTMP;
		long a1, a2, v1, x, t_r, time1;
		long t1, t2;
		
			// At or past the end the exact target is returned, so the motion finishes on x2.
			if( t_curr >= time ) //уже время кончилось
				return (int)( x21 >> scaleTMP );
			
			time1 = time * k;
			// Clamped to at least 1 so t_r stays positive in the acceleration divisor.
			t_r = Math.max( 1L, time1 / ( 20 + k ) );
			
			a1 = ( ( x21 - x01 ) * k * k ) / ( t_r * t_r * 100 + t_r * t_r * 10 * k );
			
			a2 = -a1;
			v1 = ((a1 * t_r * 10)/k);    
			t1 = 10 * t_r/k;
			t2 = t_r + t1;
			
			if( t_curr > t1 )
			{
				x = x01 + a1 * t1 * t1/2;
				if( t_curr <= t2 )
					x = x + (t_curr - t1) * v1;
				if( t_curr > t2 )
					x = x + (t2 - t1) * v1;
			}
			else
			{
				x = x01 + a1 * t_curr * t_curr/2;
			}
			
			if( t_curr > t2 )
				x = x + a2 *(t_curr - t2) * (t_curr - t2)/2 + (t_curr - t2) * v1;
			
			x_r = (int)(x>>scaleTMP);
			return x_r;
	}
	
	/**
	 * Linear interpolation: moves the fraction dt/duration of the distance from beginX toward
	 * finishX, stopping at finishX. Before startTime (dt < 0) it returns beginX. Example 0 to 100
	 * over 1000 with dt 250 gives way 25, so 25.
	 */
	final static int move( long currentTime, long startTime, int beginX, int finishX, int duration )
	{
		int dt = (int)( currentTime - startTime );
		
		if( dt >= 0 )
		{//not yet / over
			int way = Math.abs( finishX - beginX );
			
			way *= dt;
			way /= duration;
			
			if( way > 0 )
				beginX = way >= Math.abs( finishX - beginX ) ? finishX : beginX + ( finishX > beginX ? 1 : -1 ) * way;
		}
		return beginX;
	}
	
	/**
	 * Opens an existing store without creating it, copies record id into mInput for the read*
	 * methods and returns true. A missing store or record, a null record, or any record-store
	 * failure yields false and leaves mInput unchanged.
	 */
	public static boolean openRMSInput( String name, int id )
	{// считывание с RMS
		RecordStore rms;
		byte tmpb[];
		boolean result = true;
		try
		{
			rms = RecordStore.openRecordStore( name, false );
			if( ( tmpb = rms.getRecord( id ) ) != null )
			{
				mInput = new DataInputStream( new ByteArrayInputStream( tmpb ) );
			}
			else
			{
				result = false;
			}
			// The record bytes are already in memory, so closing the store does not affect mInput.
			rms.closeRecordStore();
		}
		catch( RecordStoreException e )
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Reads a class-path resource in readBufSize chunks into a buffer of maxBufSize, then returns
	 * a copy trimmed to the bytes read. Failures while reading, including a missing resource (null
	 * stream) and content larger than maxBufSize, surface as IllegalStateException.
	 */
	public static byte[] loadResource( String resourcePath, int readBufSize, int maxBufSize )
	{
		byte[] readBuf = new byte[readBufSize];
		byte[] globalBuf = new byte[maxBufSize];
		
		try
		{
			int bytesReadTotal = 0, bytesReadCurrent;
			
			InputStream is = Class.forName( "java.lang.Object" ).getResourceAsStream( resourcePath );
			
			while( ( bytesReadCurrent = is.read( readBuf ) ) > 0 )
			{
				if( bytesReadTotal + bytesReadCurrent > globalBuf.length )
					throw new IllegalArgumentException( "too small buf size" );
				
				System.arraycopy( readBuf, 0, globalBuf, bytesReadTotal, bytesReadCurrent );
				
				bytesReadTotal += bytesReadCurrent;
			}
			
			is.close();
			
			byte[] res = new byte[bytesReadTotal];
			System.arraycopy( globalBuf, 0, res, 0, bytesReadTotal );
			
			return res;
		}
		catch( Exception e )
		{
			throw new IllegalStateException( "can't read resource: " + resourcePath );
		}
	}
	
	/**
	 * Shared reader set by openRMSInput; every read* method uses it, so one record is read at a
	 * time, and closeInput ends it.
	 */
	static DataInputStream mInput;
	
	public static int readInt() throws IOException
	{
		return mInput.readInt();
	}
	
	public static short readShort() throws IOException
	{
		return mInput.readShort();
	}
	
	public static byte readByte() throws IOException
	{
		return mInput.readByte();
	}
	
	public static boolean readBoolean() throws IOException
	{
		return mInput.readBoolean();
	}
	
	public static String readUTF() throws IOException
	{
		return mInput.readUTF();
	}
	
	public static long readLong() throws IOException
	{
		return mInput.readLong();
	}
	
	/**
	 * Reads a count-prefixed array in the layout writeIntArray produces: an int length, then that
	 * many elements.
	 */
	public static int[] readIntArray() throws IOException
	{
		int c = readInt();
		int[] arr = new int[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readInt();
		
		return arr;
	}
	
	public static short[] readShortArray() throws IOException
	{
		int c = readInt();
		short[] arr = new short[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readShort();
		
		return arr;
	}
	
	public static byte[] readByteArray() throws IOException
	{
		int c = readInt();
		byte[] arr = new byte[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readByte();
		
		return arr;
	}
	
	public static long[] readLongArray() throws IOException
	{
		int c = readInt();
		long[] arr = new long[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readLong();
		
		return arr;
	}
	
	public static boolean[] readBooleanArray() throws IOException
	{
		int c = readInt();
		boolean[] arr = new boolean[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readBoolean();
		
		return arr;
	}
	
	public static String[] readUTFArray() throws IOException
	{
		int c = readInt();
		String[] arr = new String[c];
		for( int i = 0; i < c; i++ )
			arr[i] = readUTF();
		
		return arr;
	}
	
	/**
	 * Shared write buffer created by openOutput; the write* methods throw NullPointerException
	 * before openOutput runs and after closeOutput.
	 */
	static ByteArrayOutputStream mBAOutput;
	static DataOutputStream mOutput;
	
	public static void openOutput()
	{
		mBAOutput = new ByteArrayOutputStream();
		mOutput = new DataOutputStream( mBAOutput );
	}
	
	/**
	 * Stores everything written since openOutput as one record, creating the store if needed. With
	 * id >= 1 it overwrites that record and returns id; otherwise it appends a new record and
	 * returns its id. -1 means a record-store failure; the output buffer stays open either way.
	 */
	public static int flushOutput( String name, int id )
	{// записуем все в RMS
		RecordStore rms = null;
		byte[] body;
		int result;
		
		try
		{
			try
			{
				rms = RecordStore.openRecordStore( name, true );
				body = mBAOutput.toByteArray();
				
				if( id >= 1 )
				{
					// pad the store with placeholder records until the id exists
					while( rms.getNumRecords() < id )
						rms.addRecord( new byte[]{ 1 }, 0, 1 );
					
					rms.setRecord( id, body, 0, body.length );
					
					result = id;
				}
				else
					result = rms.addRecord( body, 0, body.length );
			}
			finally
			{
				// Closing in finally releases the store even when adding or setting the record
				// throws.
				if( rms != null )
					rms.closeRecordStore();
			}
		}
		catch( RecordStoreException e )
		{
			result = -1;
		}
		
		return result;
	}
	
	/**
	 * Drops both shared streams; openOutput must run again before further writes.
	 */
	public static void closeOutput()
	{
		if( mOutput != null )
		{
			try
			{
				mOutput.close();
			}
			catch( IOException e )
			{}
			mBAOutput = null;
			mOutput = null;
		}
	}
	
	/**
	 * Ends the current read; read* calls then fail until openRMSInput succeeds again.
	 */
	public static void closeInput()
	{
		if( mInput != null )
		{
			try
			{
				mInput.close();
			}
			catch( IOException e )
			{}
			mInput = null;
		}
	}
	
	public static void write( byte[] b ) throws IOException
	{
		mOutput.write( b );
	}
	
	public static void writeInt( int v ) throws IOException
	{
		mOutput.writeInt( v );
	}
	
	public static void writeShort( int v ) throws IOException
	{
		mOutput.writeShort( v );
	}
	
	public static void writeChar( int c ) throws IOException
	{
		mOutput.writeChar( c );
	}
	
	public static void writeByte( int b ) throws IOException
	{
		mOutput.writeByte( b );
	}
	
	public static void writeBoolean( boolean b ) throws IOException
	{
		mOutput.writeBoolean( b );
	}
	
	public static void writeUTF( String s ) throws IOException
	{
		mOutput.writeUTF( s );
	}
	
	public static void writeLong( long l ) throws IOException
	{
		mOutput.writeLong( l );
	}
	
	/**
	 * Writes an int length followed by each element, the layout the matching read*Array methods
	 * expect.
	 */
	public static void writeIntArray( int[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeInt( arr[i] );
	}
	
	public static void writeShortArray( short[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeShort( arr[i] );
	}
	
	public static void writeCharArray( char[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeChar( arr[i] );
	}
	
	public static void writeByteArray( byte[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeByte( arr[i] );
	}
	
	public static void writeLongArray( long[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeLong( arr[i] );
	}
	
	public static void writeBooleanArray( boolean[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeBoolean( arr[i] );
	}
	
	public static void writeUTFArray( String[] arr ) throws IOException
	{
		writeInt( arr.length );
		for( int i = 0; i < arr.length; i++ )
			writeUTF( arr[i] );
	}
	
}
