// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): signing in with the stand-in
// Google credential (whose token is the e-mail) signs in a user whose uid follows from that
// e-mail. The user is kept in the app's preferences until signOut.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInContext;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private final SharedPreferences prefs;

    private FirebaseAuth() {
        prefs = StandInContext.get().getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getString("email", null));
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        String email = credential.idToken;
        if (email == null || email.isEmpty()) {
            return Task.forException(new IllegalArgumentException("The supplied auth credential is empty"));
        }
        // Firebase's server assigns the uid; here it is the name-based (MD5) UUID of the
        // lowercased e-mail, 32 hex digits cut to 28, so one address in any letter case always
        // gives one uid.
        String uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
        prefs.edit().putString("uid", uid).putString("email", email).apply();
        return Task.forResult(new AuthResult(new FirebaseUser(uid, email)));
    }

    public void signOut() {
        prefs.edit().clear().apply();
    }
}
