// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database). The
// device-local replacement has no access rules, so it never cancels a listener.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
