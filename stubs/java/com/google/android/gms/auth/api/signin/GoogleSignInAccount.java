// Stand-in for Google Sign-In's account (play-services-auth, not served here): carries the chosen account.
package com.google.android.gms.auth.api.signin;

/** The ID token is the JSON of the account's claims (see {@link GoogleSignIn}). */
public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
