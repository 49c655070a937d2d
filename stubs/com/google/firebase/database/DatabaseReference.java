// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (the server can't be had
// here): setValue stores a value's keys at the path (null removes it); a single-value listener
// gets the path's snapshot on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        // Stored under this exact path string only, so a parent or child path doesn't see it,
        // unlike the SDK's tree of values.
        database.values.put(path, new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(database.values.get(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
