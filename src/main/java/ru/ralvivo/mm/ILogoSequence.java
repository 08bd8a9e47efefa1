/*
 * Parallel arrays for the startup logos, one entry per index: image base name, show time, file
 * extension and background fill color.
 */
package ru.ralvivo.mm;

public interface ILogoSequence {
	final static String[] LOGO_IMAGES = {"thq", "play_thq", "dreamworks", "logo_shamrock0"};
	final static int[] LOGO_SHOW_TIMES = {1500, 1500, 1500, 
    				 	                	  1500};
	final static String[] LOGO_FILE_TYPES = {".png", ".png", ".png",
											 ".png"};
	final static int[] LOGO_BG_FILL_COLORS = {0xFFFFFF, 0xFFFFFF, 0xFFFFFF,
												0xFFFFFF};

	
}
