/*
 * Debug output helpers. print writes to standard output, and the other methods keep a persistent
 * log in the "rmslog" record store. log appends one record and loadLog reads all records into
 * logRecords. hasLog reports whether the last load found any, and clearLog deletes the store.
 */
package ru.ralvivo.mm;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Debug implements IDebug {
	public static final void print(String message) {
		System.out.println(message);
		// Flushing makes each message appear at once rather than sitting in a buffer.
		System.out.flush();
	}

	
	private static String[] logRecords = null;
	
	private static MIDlet midlet = null;

	private static int hudX = 0;
	private static int hudY = 0;
	private static int hudLineHeight = 0;
	private static int hudValuesX = 0;
	private static Font hudFont = null;
	private static String[] hudPrefices = null;
	
	private static char[][] hudValues = null;
	
	private static int hudValuesCount = 0;
	
	
	public static final void log(String message) {
		try {
			// Each call opens the store, creating it if missing, appends one record prefixed "* "
			// and closes it again.
			RecordStore rs = RecordStore.openRecordStore("rmslog", true);
			// Encoded with the default charset, which matches the decoding in loadLog.
			byte[] data = ("* " + message).getBytes();
			rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (RecordStoreException ex) {
			Debug.print("Exception occured while writing log entry: " + ex.toString() + " - " + ex.getMessage());
		}
	}


	public static void loadLog() {
		try {
			RecordStore rs = RecordStore.openRecordStore("rmslog", true);
			int num = rs.getNumRecords();
			// Cleared before counting, so a load from an empty store leaves hasLog false.
			logRecords = null;
			if (num > 0) {
				logRecords = new String[num];
				for (int i = 0; i < num; i++) {
					// Record ids start at 1, so index i reads id i+1: three records are read as
					// ids 1, 2 and 3.
					logRecords[i] = new String(rs.getRecord(i + 1));
				}
			}
			rs.closeRecordStore();
		} catch (RecordStoreException ex) {
			Debug.print("Exception occured while reading log: " + ex.toString() + " - " + ex.getMessage());
		}
	}

	
	public static final boolean hasLog() {
		// Reflects the last loadLog, not the store: clearLog leaves logRecords as it was.
		return (logRecords != null);
	}

	
	public static final void clearLog() {
		try {
			// Deleting the store removes every record; the next log call creates it again.
			RecordStore.deleteRecordStore("rmslog");
		} catch (RecordStoreException ex) {
			Debug.print("Exception occured while deleting log: " + ex.toString()
					+ " - " + ex.getMessage());
		}
	}

}
