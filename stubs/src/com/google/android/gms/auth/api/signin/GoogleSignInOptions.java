// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {}

    public static final class Builder {
        public Builder(@NonNull GoogleSignInOptions options) {
        }

        /**
         * The client ID is ignored here; the SDK keeps it so the account gets an ID token.
         */
        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            return this;
        }

        @NonNull
        public Builder requestEmail() {
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
