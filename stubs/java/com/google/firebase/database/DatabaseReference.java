package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseReference: the query over every child at its path.
 */
public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, null, Integer.MAX_VALUE);
    }
}
