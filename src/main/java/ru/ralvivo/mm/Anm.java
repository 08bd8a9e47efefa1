package ru.ralvivo.mm;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Animations (*.anm3) and movies (*.mov3): one little-endian container read with Res's readers.
 *
 * byte version (42); CInt picture count, per picture CAsciiString gfx and png (a GraphPair);
 * CInt animation count, per animation CAsciiString name, CInt duration in ms, CInt track count;
 * per track byte type (IAnm.TRACK_TYPE_*), CAsciiString name, byte picture (-1 none), CInt key
 * count, per key CInt time, x, y, rect, and for an ACTION track a CAsciiString text.
 *
 * SIMPLE tracks draw the rect of their last key at or before the time (rect -1 hides it), MOV
 * tracks move between keys, LOCATOR tracks are named points, ACTION tracks hold the movie's
 * events. Key positions are offsets from the anchor, and in a movie world positions around the
 * LOCATOR track (the camera centre); a movie's REF track whose name holds MAP_EXT draws the
 * level map under it.
 */
final class Anm implements IAnm
{
	/** file name -> Hashtable of animation name -> Anm */
	private static final Hashtable files = new Hashtable();
	/** file name -> its GraphPairs */
	private static final Hashtable filePictures = new Hashtable();
	/** the loaded movie files */
	private static final Hashtable movieFiles = new Hashtable();
	/** what get answers for an animation that is not loaded */
	private static final Anm EMPTY = new Anm( 0, new Track[0], new GraphPair[0] );

	/** the view of the prepared movie; 0 when none is prepared */
	private static int movieW, movieH;

	private final int dur;
	private final Track[] tracks;
	private final GraphPair[] gps;
	/**
	 * Shared by every play of this animation with start -1.
	 */
	private long resetStart;

	private static final class Track
	{
		byte type;
		String name;
		int gp;
		/** time, x, y, rect of each key */
		int[] keys;
		/**
		 * One text per key for ACTION tracks, and empty otherwise.
		 */
		String[] texts;

		/** The last key at or before t, or -1. */
		int keyAt( int t )
		{
			int k = -1;
			// Example: key times 0, 100 and 300 with t 150 give key 1.
			for( int i = 0; i < keys.length / 4 && keys[i * 4] <= t; i++ )
				k = i;
			return k;
		}

		/** x (c 1) or y (c 2) at t, moving in a straight line from key to key. */
		int pos( int t, int c )
		{
			int n = keys.length / 4;
			if( n == 0 )
				return 0;
			int k = keyAt( t );
			// Before the first key, the first key's value holds.
			if( k < 0 )
				return keys[c];
			// After the last key, or where two keys share a time, the key's value holds. This also
			// avoids dividing by zero.
			if( k == n - 1 || keys[k * 4 + 4] == keys[k * 4] )
				return keys[k * 4 + c];
			int t0 = keys[k * 4], t1 = keys[k * 4 + 4], v0 = keys[k * 4 + c], v1 = keys[k * 4 + 4 + c];
			// long keeps the product from overflowing int. Example: x 0 at 0 ms and x 200 at 1000
			// ms give 50 at 250 ms.
			return v0 + (int)( (long)( v1 - v0 ) * ( t - t0 ) / ( t1 - t0 ) );
		}
	}

	private Anm( int dur, Track[] tracks, GraphPair[] gps )
	{
		this.dur = dur;
		this.tracks = tracks;
		this.gps = gps;
	}

	int getDur()
	{
		return dur;
	}

	/** The pictures of the first drawn track, or the file's first. */
	GraphPair getGP()
	{
		for( int i = 0; i < tracks.length; i++ )
			if( tracks[i].gp >= 0 && tracks[i].gp < gps.length && gps[tracks[i].gp] != null )
				return gps[tracks[i].gp];
		return gps.length > 0 ? gps[0] : null;
	}

	private Track track( String trackName )
	{
		int n = getTrackNum( this, trackName, true );
		return n < 0 ? null : tracks[n];
	}

	// ---------------------------------------------------------------- loading

	/** Loading a file that is loaded already does nothing. */
	static void loadAnmFile( String file )
	{
		if( files.get( file ) == null )
			load( file );
	}

	/** Also for a file that is not loaded. */
	static void removeAnmFileData( String file )
	{
		files.remove( file );
		// A file that failed before its picture count has no picture table to clear.
		GraphPair[] pics = (GraphPair[])filePictures.remove( file );
		if( pics != null )
			for( int i = 0; i < pics.length; i++ )
				if( pics[i] != null )
					Res.clearGPImg( pics[i] );
	}

	static void loadMovFile( String file )
	{
		loadAnmFile( file );
		// Remembered, so removeMovFileData can drop every movie at once.
		movieFiles.put( file, file );
	}

	static void removeMovFileData()
	{
		for( Enumeration e = movieFiles.keys(); e.hasMoreElements(); )
			removeAnmFileData( (String)e.nextElement() );
		movieFiles.clear();
	}

	/** The movie id is played on a w x h view (its map, if it draws one, fills that view). */
	static void prepareMovie( String id, int w, int h )
	{
		// Only the size is kept, and draw uses it to centre the map on the camera.
		movieW = w;
		movieH = h;
	}

	static void clearMovie()
	{
		// 0 turns map drawing off in movies.
		movieW = movieH = 0;
	}

	private static void load( String file )
	{
		Hashtable anims = new Hashtable();
		// Entered before reading, so loadAnmFile never retries a missing or broken file. The file
		// keeps the animations read before an error.
		files.put( file, anims );
		DataInputStream dis = Res.getDataInputStream( file );
		if( dis == null )
		{
			System.out.println( "Anm: " + file + " not found" );
			return;
		}
		try
		{
			if( dis.readByte() != VERSION )
				throw new IOException( "version" );
			GraphPair[] pics = new GraphPair[Res.readCInt( dis )];
			filePictures.put( file, pics );
			for( int i = 0; i < pics.length; i++ )
			{
				String gfx = Res.readCAsciiString( dis ), png = Res.readCAsciiString( dis );
				// Opened only to see that it exists. A missing gfx leaves pics[i] null, which draw
				// and getGP skip.
				DataInputStream gfxStream = Res.getDataInputStream( gfx );
				if( gfxStream == null )
					continue;
				gfxStream.close();
				pics[i] = Res.loadGraphPair( gfx, png );
				if( pics[i] != null )
					Res.loadGPImg( pics[i] );
			}
			for( int a = Res.readCInt( dis ); a > 0; a-- )
			{
				String anmName = Res.readCAsciiString( dis );
				int anmDur = Res.readCInt( dis );
				Track[] anmTracks = new Track[Res.readCInt( dis )];
				for( int t = 0; t < anmTracks.length; t++ )
				{
					Track tr = anmTracks[t] = new Track();
					tr.type = dis.readByte();
					tr.name = Res.readCAsciiString( dis );
					// Read as a signed byte, so -1 means no picture.
					tr.gp = dis.readByte();
					int keyCount = Res.readCInt( dis );
					tr.keys = new int[keyCount * 4];
					tr.texts = new String[tr.type == TRACK_TYPE_ACTION ? keyCount : 0];
					for( int k = 0; k < keyCount; k++ )
					{
						for( int c = 0; c < 4; c++ )
							tr.keys[k * 4 + c] = Res.readCInt( dis );
						if( tr.type == TRACK_TYPE_ACTION )
							tr.texts[k] = Res.readCAsciiString( dis );
					}
				}
				// Every animation of the file shares the one pics array.
				anims.put( anmName, new Anm( anmDur, anmTracks, pics ) );
			}
			dis.close();
		}
		catch( IOException e )
		{
			System.out.println( "Anm: " + file + " " + e );
		}
	}

	// ---------------------------------------------------------------- use

	/** An animation that is not loaded answers as an empty one of length 0. */
	static Anm get( String file, String name )
	{
		Hashtable anims = (Hashtable)files.get( file );
		Anm a = anims == null ? null : (Anm)anims.get( name );
		if( a == null )
		{
			System.out.println( "Anm: no " + name + " in " + file );
			// EMPTY is shared by every missing name. Having no tracks and dur 0, it draws nothing.
			return EMPTY;
		}
		return a;
	}

	/** The start that play uses when it is passed -1 (Map's animations). */
	static void resetAnimation( String file, String name, long start )
	{
		get( file, name ).resetStart = start;
	}

	/**
	 * Draws the animation at time - start (start -1: the one resetAnimation set), wrapped by its
	 * length when looping and held on its last frame otherwise. flip mirrors it around x.
	 */
	static void play( Graphics g, String name, String file, boolean flip, int x, int y, long time, long start,
			boolean loop, boolean movie )
	{
		if( g == null )
			return;
		Anm a = get( file, name );
		// Example: time 1500, start 1000 and dur 400 give t 100 when looping and 400 otherwise.
		long t = time - ( start == -1 ? a.resetStart : start );
		// A start in the future shows the first frame.
		if( t < 0 )
			t = 0;
		if( loop )
			t = a.dur > 0 ? t % a.dur : 0;
		else if( t > a.dur )
			t = a.dur;
		// t lies in 0 to dur here, so the cast to int cannot overflow.
		a.draw( g, flip, x, y, (int)t, movie );
	}

	private void draw( Graphics g, boolean flip, int x, int y, int t, boolean movie )
	{
		// Outside movies the camera stays at 0, so positions are offsets from the anchor.
		int camX = 0, camY = 0;
		if( movie )
		{
			Track loc = track( LOCATOR );
			if( loc != null )
			{
				camX = loc.pos( t, 1 );
				camY = loc.pos( t, 2 );
			}
		}
		for( int i = 0; i < tracks.length; i++ )
		{
			Track tr = tracks[i];
			// The map is drawn in track order, under later tracks, with the camera at the view's
			// centre. Example: camX 500 and movieW 240 put world x 380 at the left edge.
			if( tr.type == TRACK_TYPE_REF && movie && movieW > 0 && tr.name.indexOf( MAP_EXT ) >= 0 )
			{
				Map.setWorldPos( camX - movieW / 2, camY - movieH / 2 );
				Map.draw( g, x - movieW / 2, y - movieH / 2, t );
				continue;
			}
			if( tr.type != TRACK_TYPE_SIMPLE && tr.type != TRACK_TYPE_MOV )
				continue;
			// Before its first key, a track draws nothing.
			int k = tr.keyAt( t );
			if( k < 0 || tr.gp < 0 || tr.gp >= gps.length || gps[tr.gp] == null || gps[tr.gp].img == null )
				continue;
			GraphPair gp = gps[tr.gp];
			int rect = tr.keys[k * 4 + 3];
			// rect -1, or one out of range, hides the track at this time.
			if( rect < 0 || rect >= gp.rects.length || gp.rects[rect] == null )
				continue;
			int kx = tr.type == TRACK_TYPE_MOV ? tr.pos( t, 1 ) : tr.keys[k * 4 + 1];
			int ky = tr.type == TRACK_TYPE_MOV ? tr.pos( t, 2 ) : tr.keys[k * 4 + 2];
			// A mirrored sprite's right edge lands where the unmirrored left edge would. Example:
			// x 100, kx 10, w 20 gives 70 instead of 110.
			int sx = flip ? x - kx - gp.rects[rect].w : x + kx;
			G.drawSprite( g, gp, rect, flip, sx - camX, y + ky - camY );
		}
	}

	/** The locator's x offset from the anchor (unmirrored), from its first key; 0 if it is missing. */
	static int getLocatorX( Anm a, String loc )
	{
		Track tr = a.track( loc );
		// keys[1] is the x of the first key.
		return tr == null || tr.keys.length == 0 ? 0 : tr.keys[1];
	}

	static int getLocatorY( Anm a, String loc )
	{
		Track tr = a.track( loc );
		return tr == null || tr.keys.length == 0 ? 0 : tr.keys[2];
	}

	/** x (or y) of the track at a time held within the animation's length; 0 if it is missing. */
	static int getTrackPos( Anm a, boolean wantX, int timeMs, String trackName, boolean flag )
	{
		Track tr = a.track( trackName );
		if( tr == null )
			return 0;
		// The time is held, not wrapped, so a time past dur gives the position at dur.
		return tr.pos( Math.max( 0, Math.min( timeMs, a.dur ) ), wantX ? 1 : 2 );
	}

	/** The track's index, or -1. */
	static int getTrackNum( Anm a, String trackName, boolean flag )
	{
		// The first track with that name wins.
		for( int i = 0; i < a.tracks.length; i++ )
			if( a.tracks[i].name.equals( trackName ) )
				return i;
		return -1;
	}

	private Track actions()
	{
		// Only the first ACTION track is used.
		for( int i = 0; i < tracks.length; i++ )
			if( tracks[i].type == TRACK_TYPE_ACTION )
				return tracks[i];
		return null;
	}

	/** The times of the action track's keys, in ms; empty when there is none. */
	static int[] getActionTimes( Anm mov )
	{
		Track tr = mov.actions();
		int[] times = new int[tr == null ? 0 : tr.texts.length];
		for( int i = 0; i < times.length; i++ )
			times[i] = tr.keys[i * 4];
		return times;
	}

	static String[] getActionStrings( Anm mov )
	{
		Track tr = mov.actions();
		// Returns the track's own array, so changes to it change the track.
		return tr == null ? new String[0] : tr.texts;
	}
}
