/*
 * Keeps one saved run as the single record of the store named run, opening and closing the store
 * on each call. Any exception in save or load is swallowed.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The record store that holds the saved run.
 */
public class StorageManager {
	private static StorageManager instance = null;

	public static StorageManager getInstance() {
		if (instance == null) {
			instance = new StorageManager();
		}
		return instance;
	}

	public void save(byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore("run", true);
			// The first save adds the record, which is id 1 in a new store; later saves overwrite
			// id 1, which is the id load reads.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// null when no run is saved
	public byte[] load() {
		try {
			// false creates no store, so before the first save the open throws and load returns
			// null.
			RecordStore store = RecordStore.openRecordStore("run", false);
			byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
			store.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
