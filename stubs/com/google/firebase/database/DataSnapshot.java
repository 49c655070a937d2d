// Stand-in for the Firebase Realtime Database SDK's DataSnapshot (the server can't be had here):
// getValue maps the record's keys onto the class's fields by name, or gives null when there is no
// record.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields directly, private ones too, where Firebase uses public fields or
        // setters.
        return new Gson().fromJson(value, valueType);
    }
}
