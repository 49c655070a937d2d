// Stand-in for the Firebase Realtime Database SDK's FirebaseDatabase (the server can't be had
// here): a small working database, one per process, holding values by path.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /**
     * Memory only: nothing reaches a server or outlives the process.
     */
    final Map<String, JsonElement> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
