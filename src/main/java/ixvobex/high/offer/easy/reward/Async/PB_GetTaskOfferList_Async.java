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
 * Loads one page of task offers for a category; the callback shows them on
 * Buddy_TaskList_Activity.
 */
public class PB_GetTaskOfferList_Async {

    public final Activity activity;
    public final PB_Cipher cipher;

    /**
     * offset is a string and is sent unparsed, as is categoryName. The caller decides the paging.
     */
    public PB_GetTaskOfferList_Async(Activity activity, String categoryName,String offset) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            // The callback dismisses this loader; the catch below dismisses it if building the
            // request throws.
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HJD8JSB", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and guests send the constant token. The same
            // choice selects the header argument below.
            jsonObject.put("F5FTYG6G", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("T7HJSIN", offset);
            jsonObject.put("SJ87NDGFS", categoryName);
            jsonObject.put("B6G5D2Z", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("FT6BSNSA", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("P09U78YRV", Build.MODEL);
            jsonObject.put("BC6YUS8JS", Build.VERSION.RELEASE);
            jsonObject.put("MH7G4DAHZ", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("XTR6GS8N", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("BH69HECS", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("G8JS9J5GA", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number goes in the body and, as text, as the second argument of the call.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);

            jsonObject.toString();
            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> yourRIOutpayResponseCall;
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                yourRIOutpayResponseCall = pbApiInterface.getTaskOfferList(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), jsonObject.toString());
            } else {
                yourRIOutpayResponseCall = pbApiInterface.getTaskOfferList(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), jsonObject.toString());
            }

            yourRIOutpayResponseCall.enqueue(new PB_GetTaskOfferList_Async$1(this, activity));

        } catch (Exception e) {
            // If anything throws before enqueue, no callback will run, so the loader is closed
            // here.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }


}
