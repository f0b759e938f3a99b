// Stand-in for Firebase Auth's sign-in result (firebase-auth, not served here): the app reads no member.
package com.google.firebase.auth;

public interface AuthResult {
}
