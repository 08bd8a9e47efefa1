package ru.ralvivo.mm;

/**
 * Sound type codes are bytes, and SoundManager compares them against the soundType passed to
 * initSound.
 */
public interface ISoundManager
{	
	byte SOUND_TYPE_MIDI_0	= 0;
	byte SOUND_TYPE_MIDI_1 = 1; 
	// MIDI Sound Pack
	byte SOUND_TYPE_MIDI_SP	= 2;			
	// Wave
	byte SOUND_TYPE_WAVE= 3;
	// AMR
	byte SOUND_TYPE_AMR	= 4;
	
	    byte SOUND_TYPE_OTT  = 5;
    
    // MSo( MMF1 )
    byte SOUND_TYPE_MMF1 = 6;    
	byte SOUND_TYPE_MMF2 = 7;
    // MSo( MMF3 )
    byte SOUND_TYPE_MMF3 = 8;
    // MSo( SPF )
    byte SOUND_TYPE_SPF = 9;
    
    byte SOUND_TYPE_MP3 = 10;
}
