// Stand-in for Google Sign-In's client (play-services-auth, not served here): no real authentication.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * getSignInIntent() is a bare intent with action "com.google.android.gms.auth.GOOGLE_SIGN_IN"
 * (no component); whoever starts the app answers it with the account extras that
 * {@link GoogleSignIn} documents.
 */
public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
