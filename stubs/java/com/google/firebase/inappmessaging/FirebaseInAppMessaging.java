// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served here): triggers are only logged.
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging instance = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return instance;
    }

    public void triggerEvent(String eventName) {
        Log.i("FirebaseInAppMessaging", "trigger " + eventName + ": no campaign is shown");
    }
}
