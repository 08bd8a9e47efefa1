/*
 * Single Android activity that hosts the game. onCreate records display metrics, language, device
 * id and version in static fields, and attaches a GLSurfaceView with a PlaneRenderer that draws
 * only on request. It then creates the Midlet and starts it. Other classes reach this activity
 * through the static instance. Keys and touches go to Midlet.game, and pause and resume go to both
 * the GL view and the Midlet. repaint requests a frame, and getDataInputStream picks an asset
 * variant by screen width.
 */
package ru.ralvivo.mm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import ru.ralvivo.Android.AndroidGraph.PlaneRenderer;

public class ActivityBridge extends Activity {
	
	/**
	 * Static and written in onCreate, so other classes can read screen size without holding the
	 * activity.
	 */
	public static int width;
	public static int height;
	public static int density;
	public static String lang;
	public static String phoneId;
	public static String version;
	
	public static String CUBES_SMS_SENT = "CUBES_SMS_SENT";
	private static boolean smsSent = false;
	private static boolean smsError = false;

	KeyguardManager keyguard;

	/**
	 * Set in onCreate, so get, getContext and repaint see null before the first create.
	 */
	private static ActivityBridge instance;
	private GLSurfaceView mGLView;
	private PlaneRenderer renderer;
	private Vibrator vibrator;
	private AssetManager assets;

	/**
	 * A held key sends only one keyPressed until onKeyUp resets this.
	 */
	private boolean keyReleased = true;

	private ru.ralvivo.mm.Midlet Midlet;

	@Override
	public void onCreate(Bundle icicle) {
		// The values are the full pixel size of the default display, read before the window is set
		// up.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrocs = new DisplayMetrics();
		display.getMetrics(metrocs);
		width = metrocs.widthPixels;
		height = metrocs.heightPixels;
		density = metrocs.densityDpi;
		super.onCreate(icicle);
		// requestWindowFeature must come before setContentView, or Android throws.
		setFullScreen();

		// Set before the Midlet is created, so code run from startApp can already call get().
		instance = this;
		assets = getAssets();
		
		Locale loc = Locale.getDefault();
		lang = loc.getLanguage();

		mGLView = new GLSurfaceView(this);
		renderer = new PlaneRenderer(this);
		mGLView.setRenderer(renderer);
		// Frames are drawn only when requestRender is called, which repaint does.
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		setContentView(mGLView);
		// The volume keys adjust the music stream; onKeyDown returns false for them so the system
		// handles them.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		Midlet = new Midlet(this);
		// startApp runs again from onResume once the game exists.
		Midlet.startApp();
		
		// get phone id
		phoneId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (phoneId != null)
			Log.d("PhoneId", phoneId);
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static ActivityBridge get() {
		return instance;
	}
	
	public static boolean isSmsSent() {
		return smsSent;
	}
	
	public static boolean isSmsError() {
		return smsError;
	}

	public void vibrate(long milliseconds)
	{
		vibrator.vibrate(milliseconds);
	}
	
	public static void repaint() {
		// The null check covers calls made before any activity has been created.
		if (instance != null) instance.mGLView.requestRender();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		// Until the Midlet has created its game, pausing and resuming leave the Midlet alone.
		if (Midlet.game != null)
			Midlet.pauseApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		if (Midlet.game != null)
			Midlet.startApp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Returning false passes the volume keys on to the system's default handling.
			break;
		default: {
			// Auto-repeated keyDown events for a held key are consumed but not forwarded.
			if (keyReleased) {
				Log.i(getClass().getSimpleName(), "keyDown: " + keyCode);
				Midlet.game.keyPressed(keyCode);
				keyReleased = false;
			}
			returnValue = true;
			break;
		}
		}
		return returnValue;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up re-arms keyPressed and is forwarded and consumed, volume keys included.
		keyReleased = true;
		Midlet.game.keyReleased(keyCode);
		Log.i(getClass().getSimpleName(), "keyUp: " + keyCode);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = false;
		// Only down, move and up are forwarded; any other action returns false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touch coordinates are rounded to whole pixels before they reach the game.
			Midlet.game.pointerPressed(Math.round(event.getX()), Math.round(event.getY()));
			returnValue = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Midlet.game.pointerDragged(Math.round(event.getX()), Math.round(event.getY()));
			returnValue = true;
			break;
		case MotionEvent.ACTION_UP:
			Midlet.game.pointerReleased(Math.round(event.getX()), Math.round(event.getY()));
			returnValue = true;
			break;
		}
		return returnValue;
	}

	public void queueEvent(Runnable runnable) {
		// The runnable executes on the GL rendering thread, not on the UI thread.
		mGLView.queueEvent(runnable);
	}

	public static Context getContext()
	{
		return instance;
	}
	
	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}
	
	public static int getDensity() {
		return density;
	}

	public static String getMainPackage() {
		return instance.getClass().getPackage().getName();
	}

	/**
	 * Drops a .png or .jpg extension and turns dots into underscores, so "menu.bg.png" becomes
	 * "menu_bg". A drawable lookup comes first, then raw when it returns 0.
	 */
	public static int getResId(Resources res, String name) {
		if(name.endsWith(".png") || name.endsWith(".jpg"))
			name = name.substring(0, name.length() - 4);
		
		name = name.replace('.', '_');
		
		int result = res.getIdentifier(getMainPackage() + ":drawable" + name, null, null);
		if (result == 0) {
			result = instance.getResources().getIdentifier(getMainPackage() + ":raw" + name, null, null);
		}
		return result;
	}
	
	/**
	 * Non-.str names get a prefix by width: 240 or 320 gives "mid", and any other width gives
	 * "high". At width 480 "level1.dat" becomes "highlevel1.dat". A .str name only loses a leading
	 * slash, so "/text.str" becomes "text.str". A missing asset returns null.
	 */
	public static DataInputStream getDataInputStream(String name) {
		DataInputStream stream = null;
		
		try {
			if (!name.endsWith(".str")) {
				switch (getWidth()) {
				case 240:
				case 320:
					name = "mid" + name;
					break;
				default:
					name = "high" + name;
					break;
				}
			}
			else {
				if (name.startsWith("/"))
					name = name.substring(1);
			}
			Log.d("Megamind", "loading " + name);
			InputStream inputstream = instance.assets.open(name);
			if (inputstream != null) stream = new DataInputStream(inputstream);

		} catch (IOException e) { 
			Log.d("Megamind", name + " not found");
		}
		
		return stream;
	}
}
