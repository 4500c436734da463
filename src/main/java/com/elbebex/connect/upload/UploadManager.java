/*
 * Queues upload data in a private SharedPreferences file. add stores each string under a fresh
 * random UUID, getRecords wraps every entry as a LocationRecord of key and value, and delete
 * removes one entry by that key. A single process-wide instance owns the store, and its methods
 * synchronize on it.
 */
package com.elbebex.connect.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbebex.analytics.model.LocationRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the records waiting for upload until the server has taken them.
 */
public final class UploadManager {
    private static UploadManager sInstance;
    private final RecordStore store;

    private UploadManager(Context context) {
        store = new RecordStore(context.getSharedPreferences("pending_uploads", Context.MODE_PRIVATE));
    }

    public static synchronized UploadManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding whichever Activity asked
            // first.
            sInstance = new UploadManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public RecordStore getRecordStore() {
        return store;
    }

    /** The pending records, one preference each, keyed by record id. */
    public static final class RecordStore {
        private final SharedPreferences prefs;

        RecordStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public synchronized void add(String data) {
            // commit writes synchronously, and the random key means adding the same data twice
            // makes two records.
            prefs.edit().putString(UUID.randomUUID().toString(), data).commit();
        }

        public synchronized List<LocationRecord> getRecords() {
            List<LocationRecord> records = new ArrayList<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // String.valueOf also accepts non-string values, and records come in whatever
                // order getAll's map iterates.
                records.add(new LocationRecord(entry.getKey(), String.valueOf(entry.getValue())));
            }
            return records;
        }

        public synchronized void delete(String id) {
            prefs.edit().remove(id).commit();
        }
    }
}
