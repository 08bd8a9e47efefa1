package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import ru.ralvivo.mm.ActivityBridge;

/** J2ME's Display: the one screen of the app and the Canvas it shows. */
public class Display {
	private static final Display display = new Display();
	/**
	 * Static, so the whole app has one current Canvas, whichever Display set it.
	 */
	private static Canvas current;

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public void setCurrent(Canvas canvas) {
		current = canvas;
	}

	/** Not J2ME: paints the current Canvas, if any, from a fresh state of g (for MIDlet.paintGame). */
	public static void paintCurrent(Graphics g) {
		// Read once into a local, so a setCurrent from another thread between the null check and
		// the paint cannot make it null here.
		Canvas canvas = current;
		if (canvas == null)
			return;
		g.reset(ActivityBridge.getWidth(), ActivityBridge.getHeight());
		canvas.paint(g);
	}
}
