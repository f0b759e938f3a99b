package ixvobex.high.offer.easy.reward.Activities;

import com.onesignal.OneSignal;

/**
 * Holds no activity reference and only asks OneSignal to show its push permission prompt.
 */
class Buddy_Home_Activity$43 implements Runnable {

    public Buddy_Home_Activity$43() {
    }

    @Override
    public final void run() {
        OneSignal.promptForPushNotifications();
    }
}
