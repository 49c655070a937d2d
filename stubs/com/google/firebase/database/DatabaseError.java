// Stand-in for the Firebase Realtime Database SDK's DatabaseError (the server can't be had here):
// what a cancelled read is given.
package com.google.firebase.database;

/**
 * Only a message, while the SDK's DatabaseError also has a code and details.
 */
public final class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
