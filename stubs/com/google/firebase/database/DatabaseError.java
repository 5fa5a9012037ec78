package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseError: why a read failed.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
