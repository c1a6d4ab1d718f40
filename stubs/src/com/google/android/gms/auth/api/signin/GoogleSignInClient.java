// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In): the
// sign-in intent opens the stand-in screen internal.SignInHubActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    @NonNull
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
