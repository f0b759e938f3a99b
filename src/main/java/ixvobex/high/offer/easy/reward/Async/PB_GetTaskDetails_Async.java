package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_ConstantsValues;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fetches the details of one task; the callback hands them to Buddy_TaskDetails_Activity.
 */
public class PB_GetTaskDetails_Async {

    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_GetTaskDetails_Async(Activity activity, String taskId) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            // The callback dismisses this loader; the catch below dismisses it if building the
            // request throws.
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("J86JMF", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and guests send the constant token. The same
            // choice selects the header argument below.
            jsonObject.put("T6DGDHS", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            // taskId is sent exactly as given by the caller.
            jsonObject.put("K6SGTG", taskId);
            jsonObject.put("GD4QH9BS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("7TRFD", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("95FGNVC", Build.MODEL);
            jsonObject.put("W4SGS7HS", Build.VERSION.RELEASE);
            jsonObject.put("8RTDVB", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("2R5TYK", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("5FR6TF", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("3RDJKC", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes in the body and, as text, as the second argument of the call.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);
            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            jsonObject.toString();
            Call<PB_ApiResponse> yourRIOutpayResponseCall;
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                yourRIOutpayResponseCall = pbApiInterface.getTaskDetails(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), jsonObject.toString());
            } else {
                yourRIOutpayResponseCall = pbApiInterface.getTaskDetails(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), jsonObject.toString());
            }

            yourRIOutpayResponseCall.enqueue(new PB_GetTaskDetails_Async$1(this, activity));

        } catch (Exception e) {
            // If anything throws before enqueue, no callback will run, so the loader is closed
            // here.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }


}
