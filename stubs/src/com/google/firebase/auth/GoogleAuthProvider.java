// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        // The access token is dropped here.
        return new AuthCredential(idToken);
    }
}
