package javax.microedition.midlet;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import ru.ralvivo.mm.ActivityBridge;

/** J2ME's MIDlet, living in the Activity that created it. */
public abstract class MIDlet {
	private ActivityBridge activity;

	public MIDlet() {
		// The Activity comes from ActivityBridge.get, so subclasses can keep J2ME's no-argument
		// constructor.
		this(ActivityBridge.get());
	}

	public MIDlet(ActivityBridge activity) {
		this.activity = activity;
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Not J2ME: shows the game's Canvas; null shows nothing until Display.setCurrent. */
	public void setGame(Canvas game) {
		// getDisplay ignores its argument, and every MIDlet shares the one Display.
		Display.getDisplay(this).setCurrent(game);
	}

	/** Not J2ME: paints one frame of the current Canvas (PlaneRenderer calls it on the GL thread). */
	public static void paintGame(Graphics g) {
		Display.paintCurrent(g);
	}

	/** MIDlet-Version is the app's versionName; other properties are not set. */
	public String getAppProperty(String key) {
		if (!"MIDlet-Version".equals(key))
			return null;
		try {
			// Answers null when the package cannot be found.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean platformRequest(String url) {
		// Opens the url with whatever Activity handles ACTION_VIEW. In J2ME, false means the
		// MIDlet need not exit first.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public void notifyDestroyed() {
		// runOnUiThread lets any thread call this, while finish itself runs on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}
}
