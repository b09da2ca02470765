package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError: a read that failed, with why.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
