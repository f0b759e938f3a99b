// Stand-in for Google Sign-In (play-services-auth, not served here): no real authentication. The account and
// options are play-services-base's real classes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chosen account comes back in the sign-in result intent's String extras, as an account
 * picker's answer would: "email", "displayName" and "photoUrl" (only "email" is required).
 * A null intent or one without "email" (a cancelled picker) gives a failed task with
 * ApiException status 12501 (sign-in cancelled). The account's ID token is the JSON of its
 * claims "email", "name" and "picture" (unsigned); FirebaseAuth reads it back.
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        try {
            JSONObject claims = new JSONObject()
                    .put("email", data.getStringExtra("email"))
                    .put("name", data.getStringExtra("displayName"))
                    .put("picture", data.getStringExtra("photoUrl"));
            String photoUrl = data.getStringExtra("photoUrl");
            // the account's package-private constructor: version, id, ID token, email, display name, photo,
            // server auth code, expiry (seconds), obfuscated id, granted scopes, given and family name
            return Tasks.forResult(new GoogleSignInAccount(3, null, claims.toString(), data.getStringExtra("email"),
                    data.getStringExtra("displayName"), photoUrl == null ? null : Uri.parse(photoUrl), null, 0L, null,
                    new ArrayList<>(), null, null));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
    }
}
