package javax.microedition.rms;

/** J2ME's failure of a record store: missing store or record, or storage error. */
public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		// The message is all it carries. An IOException arrives as its toString.
		super(message);
	}
}
