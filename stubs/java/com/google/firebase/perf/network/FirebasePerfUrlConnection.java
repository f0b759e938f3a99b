// Stand-in for Firebase Performance's URL connection wrapper (firebase-perf, not served here): hands the connection back.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
