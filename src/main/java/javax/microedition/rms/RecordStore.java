package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ru.ralvivo.mm.ActivityBridge;

/**
 * J2ME's record store, kept as one file in the app's own storage so that it outlasts the process:
 * the record count, then each record's length and bytes. Record ids start at 1.
 */
public class RecordStore {
	private final File file;
	/**
	 * Index id - 1 holds record id. This class never removes a record, so ids stay 1 to size.
	 */
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		File dir = new File(ActivityBridge.getContext().getFilesDir(), "rms");
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Without create, a store that does not exist throws RecordStoreException. */
	public static synchronized RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		// Each open reads the file anew into its own object, so two opens of one name do not share
		// records.
		RecordStore rs = new RecordStore(fileOf(name));
		if (!rs.file.exists()) {
			if (!create)
				throw new RecordStoreException("no record store " + name);
			// Writes the empty store (count 0) at once, so a later open without create finds it.
			rs.save();
			return rs;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				// A short file makes readFully throw EOFException, which is reported as
				// RecordStoreException.
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				rs.records.add(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException {
		// delete answers false when no such file exists, and that is reported as a missing store.
		if (!fileOf(name).delete())
			throw new RecordStoreException("no record store " + name);
	}

	private void save() throws RecordStoreException {
		// The whole file is rewritten on each change. Example: one 3-byte record takes 4 + 4 + 3 =
		// 11 bytes.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public int getNumRecords() {
		return records.size();
	}

	/** Returns the new record's id. */
	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		// The bytes are copied, so later changes to the caller's array do not reach the store. A
		// bad offset or length throws before anything is stored.
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		// This is the lock the static synchronized methods hold, so file writes do not overlap.
		synchronized (RecordStore.class) {
			records.add(copy);
			save();
		}
		// The size after the add is the new id, so the first record gets 1.
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		check(id);
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		synchronized (RecordStore.class) {
			records.set(id - 1, copy);
			save();
		}
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		check(id);
		// A clone, so the caller cannot change the stored bytes.
		return records.get(id - 1).clone();
	}

	private void check(int id) throws RecordStoreException {
		if (id < 1 || id > records.size())
			throw new RecordStoreException("no record " + id);
	}

	/** Every change is written at once, so closing has nothing left to do. */
	public void closeRecordStore() {
	}
}
