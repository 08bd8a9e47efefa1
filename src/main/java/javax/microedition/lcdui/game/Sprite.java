package javax.microedition.lcdui.game;

/** J2ME's Sprite, of which only the transform constant is used. */
public class Sprite {
	/**
	 * Graphics.drawRegion treats only this value as a mirror.
	 */
	public static final int TRANS_MIRROR = 2;
}
