// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In): reads the
// e-mail that the stand-in sign-in screen returns; no e-mail means the user cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {}

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Activity activity, @NonNull GoogleSignInOptions options) {
        // The options are ignored; the SDK's client uses them to ask for the ID token and e-mail.
        return new GoogleSignInClient(activity);
    }

    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
        if (email == null || email.isEmpty()) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(email));
    }
}
