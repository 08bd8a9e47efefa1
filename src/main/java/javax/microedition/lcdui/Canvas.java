package javax.microedition.lcdui;

import ru.ralvivo.mm.ActivityBridge;

/** J2ME's Canvas on the Activity's screen. */
public abstract class Canvas {
	protected abstract void paint(Graphics g);

	public int getWidth() {
		return ActivityBridge.getWidth();
	}

	public int getHeight() {
		return ActivityBridge.getHeight();
	}

	/** The Activity is full screen already. */
	public void setFullScreenMode(boolean mode) {
	}

	/** Android's key codes are handed back unchanged: Game maps the D-pad codes itself. */
	public int getGameAction(int keyCode) {
		// The result is an Android key code, so compare it with Android's D-pad codes, not with
		// J2ME's game action constants.
		return keyCode;
	}
}
