// Stand-in for the Firebase Realtime Database SDK's ValueEventListener (the server can't be had
// here): what a single-value read delivers.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
