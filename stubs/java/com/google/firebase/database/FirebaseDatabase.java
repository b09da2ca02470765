package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database (a server that can't be had here): references read
 * their tree from the server that the Java system property forecast.server names.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
