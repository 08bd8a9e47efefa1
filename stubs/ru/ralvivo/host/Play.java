package ru.ralvivo.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app on the stand-in host and takes commands, one a line, on standard input:
 *   key CODE        an Android key code pressed and released (4 Back, 8..16 digits 1..9, 19..23 D-pad)
 *   hold CODE MS    a key held down so many milliseconds
 *   down X Y / move X Y / up X Y / tap X Y   a touch pressed, dragged, released (tap: both)
 *   wait MS         lets the game run so many milliseconds
 *   pause / resume  the activity's pause and resume
 *   quit
 * After each command it prints one line of what the screen shows. It ends when the app ends.
 * The app's record stores are kept in target/storage between starts, as a phone keeps an app's
 * files until it is uninstalled: put in place before the activity is created, written back at the end.
 */
@RunWith(HostTestRunner.class)
public class Play {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		org.junit.runner.Result r = JUnitCore.runClasses(Play.class);
		for (org.junit.runner.notification.Failure f : r.getFailures())
			System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** Puts the record stores of one folder in place of another's. */
	private static void copyStores(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : to.listFiles())
			f.delete();
		File[] stores = from.listFiles();
		if (stores != null)
			for (File f : stores)
				Files.copy(f.toPath(), new File(to, f.getName()).toPath());
	}

	@Test
	public void play() throws Exception {
		File kept = new File("target/storage");
		File stores = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rms");
		copyStores(kept, stores);
		Host host = Host.restart();
		try {
			commands(host);
		} finally {
			host.close();
			copyStores(stores, kept);
		}
	}

	private static void commands(Host host) throws IOException {
		host.frames(1);
		System.out.println(host.status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!host.ended() && (line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch (w[0]) {
			case "key": host.key(Integer.parseInt(w[1])); break;
			case "hold": host.hold(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "down": host.press(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "move": host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "up": host.release(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "tap":
				host.press(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				host.release(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "wait": host.waitMs(Integer.parseInt(w[1])); break;
			case "pause": host.pause(); break;
			case "resume": host.resume(); break;
			case "quit": System.out.println("quit"); return;
			default: System.out.println("unknown command: " + line); continue;
			}
			System.out.println(host.status());
		}
	}
}
