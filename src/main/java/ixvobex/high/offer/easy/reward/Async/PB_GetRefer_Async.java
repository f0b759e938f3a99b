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
 * Sends the invite request as soon as it is constructed; PB_GetRefer_Async$1 handles the reply.
 */
public class PB_GetRefer_Async {

    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_GetRefer_Async(Activity activity) {
        this.activity = activity;
        // The callback decrypts the reply with this cipher, so it must be set before the request
        // is queued.
        this.cipher = new PB_Cipher();
        try {
            // The callback dismisses this loader; the catch below dismisses it if building the
            // request throws.
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("5EEKKD", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and guests send the token from
            // PB_ConstantsValues. The same choice selects the header argument below.
            jsonObject.put("JY7SBSSNA", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("YTF6FT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("FGTR65", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("BVDFG5", Build.MODEL);
            jsonObject.put("SY7SHSHS", Build.VERSION.RELEASE);
            jsonObject.put("8EDFBV", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("MNFE48", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("TR45GF", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("4CT776A", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes in the body and, as text, as the second argument of the call.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);

            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            jsonObject.toString();
            Call<PB_ApiResponse> yourRIOutpayResponseCall;
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                yourRIOutpayResponseCall = pbApiInterface.getInviteAsync(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), jsonObject.toString());
            } else {
                yourRIOutpayResponseCall = pbApiInterface.getInviteAsync(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), jsonObject.toString());
            }

            yourRIOutpayResponseCall.enqueue(new PB_GetRefer_Async$1(this, activity));

        } catch (Exception e) {
            // If anything throws before enqueue, no callback will run, so the loader is closed
            // here.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
