// Stand-in for Firebase Realtime Database's DatabaseError (not served here). The in-memory tree
// never refuses a read, so nothing creates one.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
