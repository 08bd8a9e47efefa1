package ru.ralvivo.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import ru.ralvivo.host.Host;
import ru.ralvivo.host.HostTestRunner;

/** The J2ME layer as the game's own code uses it. */
@RunWith(HostTestRunner.class)
public class J2meLayerTest {
	Host host;

	@Before
	public void start() {
		host = Host.start();
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void recordsWrittenAndReadAsSaveGameDoesOutliveTheStore() throws Exception {
		Tools.openOutput();
		Tools.writeInt(31);
		Tools.writeShort(-2);
		// Asking for record 2 in a new store writes there and returns 2.
		assertEquals(2, Tools.flushOutput("T", 2));
		Tools.closeOutput();

		// a new opening reads what the last one wrote; id 1 was padded in
		RecordStore rs = RecordStore.openRecordStore("T", false);
		assertEquals(2, rs.getNumRecords());
		rs.closeRecordStore();
		// Read back in the order written: the int, then the short.
		assertTrue(Tools.openRMSInput("T", 2));
		assertEquals(31, Tools.readInt());
		assertEquals(-2, Tools.readShort());
		Tools.closeInput();

		// A record past the last one and a store never made both give false, not an exception.
		assertFalse(Tools.openRMSInput("T", 3));
		assertFalse(Tools.openRMSInput("missing", 1));
		try {
			RecordStore.openRecordStore("missing", false);
			fail();
		} catch (RecordStoreException e) {
			// no store is made without create
		}
	}

	@Test
	public void imagesComeFromTheAppsAssetsAndAMissingOneThrows() throws Exception {
		Image cover = Image.createImage("/cover.jpg");
		assertEquals(320, cover.getWidth());
		assertEquals(480, cover.getHeight());
		try {
			Image.createImage("/nothing.png");
			fail();
		} catch (IOException e) {
			// Res.getImage tries the other extension on this
		}
	}
}
