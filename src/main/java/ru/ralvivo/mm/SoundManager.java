package ru.ralvivo.mm;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import javax.microedition.media.Player;

/**
 * Sound Manager for playing sounds using SoundPool and MediaPlayer
 */
class SoundManager implements ISoundManager	{

	private static boolean m_sound = true;	// sound enabled flag                                                           
	private static Player m_player;					// player from Media Class
	private static int m_index = 0;	// playing now sound index                                                       
	private static int m_currentIndex = 0;	// next sound slot to initialize                                                       
	private static int[] m_indexes;   // array of sound pool ids (-1 for music) 
	private static int[] m_soundTypeArr;
	private static int[] m_loopArr;
	private static int[] m_soundData;
	private static SoundPool pool;
	private static int m_streamId = 0;	// stream id returned by the last pool.play
    private static String[] m_namesArr;
    private static MediaPlayer music;
	
	//---------------------------------------------------------------
	/**
	 * Create SoundManager. All sounds will be allocated from resource.
	 * @param total_sound total number of sounds
	 */
	
	public static final void createSoundManager(int total_sound) {
		
		m_currentIndex = 0;
		
		m_indexes	= new int[total_sound];
	    m_namesArr  = new String[total_sound];
        m_soundTypeArr 	= new int[total_sound];
        m_loopArr	= new int[total_sound];
        m_soundData	= new int[total_sound];

		pool = new SoundPool(total_sound, AudioManager.STREAM_MUSIC, 0);
	}
    

	//---------------------------------------------------------------
	/**
	 * Init sound and alloc sound in resource manager.
	 */
	public static final void initSound(String name, final int soundType, final int loop) {
		// Only MIDI_0 and MP3 get an extension added. Other types must already include it in name.
		if (soundType == SOUND_TYPE_MIDI_0) {
			name += ".mid";
		} else if (soundType == SOUND_TYPE_MP3) {
			name += ".mp3";
		}
			
		m_namesArr[m_currentIndex] = name;
		
		m_soundTypeArr[m_currentIndex] 	 = soundType;
		
		// SoundPool's loop argument counts repeats after the first play. A positive loop is stored
		// one lower (for example 3 becomes 2, so the sound plays 3 times); 0 and negative values
		// pass through unchanged.
		m_loopArr[m_currentIndex] = loop > 0 ? loop - 1 : loop;

		m_soundData[m_currentIndex] = ActivityBridge.getResId(ActivityBridge.get().getResources(), name);
		
	    // There is one shared MediaPlayer, so a second music track replaces the first. The -1 in
	    // m_indexes routes play and stop to the MediaPlayer.
	    if (name.startsWith("/im_genius")) {
	    	// music track is played through MediaPlayer instead of SoundPool
	    	initMusic(m_soundData[m_currentIndex], soundType, loop);
			m_indexes[m_currentIndex] = -1;
		} else {
			m_indexes[m_currentIndex] = openSounds(m_soundData[m_currentIndex], soundType, m_loopArr[m_currentIndex]);
	    }
		
		m_currentIndex++;
			
	}

    public static void initMusic(final int resId, int soundType, final int loop) {
    	music = MediaPlayer.create(ActivityBridge.get(), resId);
		// Any non-zero loop value makes the music loop forever; the repeat count is ignored.
		music.setLooping(loop != 0);
	}
    

	
	//---------------------------------------------------------------
	/** 
	 * Open sounds and init resources 
	 */
	public static final int openSounds(int idx, int SoundType, final int Loop)	{
		// Returns -1 if loading throws. play treats a negative id as music, so a failed load would
		// start the MediaPlayer instead.
		int index = -1;
		try {
				index = pool.load(ActivityBridge.get(), idx, 1);
		} catch (Exception e) {
		}
		
		// return sound index
		return index;
	}
	
    
	//---------------------------------------------------------------
    /**
     * Plays current sound
     */
	public static final void play() {
		play(m_index);
	}
	
	//---------------------------------------------------------------
    /**
     * Plays sound 
     * @param index index of sound
     */
	public static final void play( int index ) {
		
		if ( m_sound )	{
			// index is not range-checked, and the music branch needs initMusic to have run first.
			m_index = index;
			if (m_indexes[index] >= 0) {
				m_streamId = pool.play(m_indexes[index], 1f, 1f, 1, m_loopArr[index], 1f);
			} else {
				music.start();
			}
		}
	}
	
	public static final void prepareSound(int index) {
		
	}
	//---------------------------------------------------------------
	private static final void clearPlayer() {
		pool.release();
		pool = null;
	}

	//---------------------------------------------------------------
    /**
     * Stops sound
     */
	public static final void stop() {

		if (m_sound && m_indexes != null && m_indexes.length > 0) {
		
			// Acts only on m_index, the sound last passed to play. Music is rewound to the
			// start rather than just paused.
			if (m_index >= 0 && m_indexes[m_index] >= 0) {
				try {
					pool.stop(m_streamId);
				} catch (Exception e) {}
			} else if (m_indexes[m_index] < 0) {
				music.pause();
				music.seekTo(0);
			}
		}
	}

	//---------------------------------------------------------------
	/**
	 * Sets sound flag
	 * @param flag sound flag.
	 */
	public static final void setSoundFlag(boolean flag) {
		m_sound = flag;		
	}
		
	//---------------------------------------------------------------
	/**
	 * Gets sound flag.
	 * @return sound flag.
	 */
	public static final boolean getSoundFlag() {
		return m_sound;
	}
}
