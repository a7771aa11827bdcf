/*
 * Stand-in for the MIDP API's RecordStore (javax.microedition.rms), written from this project's
 * callers: each store is one file in the folder the emulator hands over, written through on each
 * change.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class RecordStore {
	private static File folder = new File(".");

	private final File file;
	private final Vector records = new Vector();
	private boolean open = true;

	private RecordStore(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] record = new byte[in.readInt()];
					in.readFully(record);
					records.addElement(record);
				}
			} finally {
				in.close();
			}
		}
	}

	public static void setFolder(File storeFolder) {
		folder = storeFolder;
	}

	/**
	 * A missing store gives a plain RecordStoreException here, where MIDP throws
	 * RecordStoreNotFoundException; each call also builds a new object from the file, where MIDP
	 * returns the store already open.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		File file = new File(folder, name + ".rs");
		if (!create && !file.exists()) {
			throw new RecordStoreException("no record store " + name);
		}
		try {
			return new RecordStore(file);
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public int getNumRecords() throws RecordStoreException {
		checkOpen();
		return records.size();
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		checkOpen();
		records.addElement(copy(data, offset, length));
		save();
		return records.size();
	}

	/** The record must exist. */
	public void setRecord(int recordId, byte[] data, int offset, int length) throws RecordStoreException {
		getStored(recordId);
		records.setElementAt(copy(data, offset, length), recordId - 1);
		save();
	}

	/** A record with no data reads as null. */
	public byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] record = getStored(recordId);
		return record.length == 0 ? null : copy(record, 0, record.length);
	}

	public void closeRecordStore() throws RecordStoreException {
		checkOpen();
		open = false;
	}

	/**
	 * Bad ids throw a plain RecordStoreException; MIDP throws InvalidRecordIDException.
	 */
	private byte[] getStored(int recordId) throws RecordStoreException {
		checkOpen();
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("invalid record id " + recordId);
		}
		return (byte[]) records.elementAt(recordId - 1);
	}

	private void checkOpen() throws RecordStoreException {
		if (!open) {
			throw new RecordStoreException("record store not open");
		}
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		return copy;
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (int i = 0; i < records.size(); i++) {
					byte[] record = (byte[]) records.elementAt(i);
					out.writeInt(record.length);
					out.write(record);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
