package ixvobex.high.offer.easy.reward;

import ixvobex.high.offer.easy.reward.Async.PB_ShowCustomNotification_Async;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * Push receiver. It stores the registration id as "FCMregId" and hands each data payload to
 * PB_ShowCustomNotification_Async, with the whole payload as the notification's bundle.
 */
public class PB_FirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        PB_SharedPrefs.getInstance().setString("FCMregId", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        new PB_ShowCustomNotification_Async(this, data.get("type"), data.get("title"), data.get("message"),
                data.get("image"), Boolean.parseBoolean(data.get("dismissable")), new JSONObject(data).toString()).execute();
    }
}
