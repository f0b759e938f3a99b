/*
 * Sends the encrypted giveaway request as soon as it is constructed and delivers the reply to the
 * calling Buddy_GiveAway_Activity. The request JSON is encrypted and hex-encoded, and the reply's
 * encrypt field is decrypted and parsed into PB_GiveAwayModel. The status then picks one path: "5"
 * resets app data, "1" binds the data to the screen, "0" or "2" shows the message. The loader
 * opened here is dismissed in every path: the reply, the failure and the setup catch.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_GiveAway_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_ConstantsValues;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the giveaway screen data (social links, earlier codes, note, help) for
 * Buddy_GiveAway_Activity.
 */
public class PB_GetGiveAwayList_Async {
    public final Activity activity;
    public final PB_Cipher cipher;

    /**
     * All work happens in the constructor, so creating an instance sends a request; the result
     * arrives later on the Retrofit callback.
     */
    public PB_GetGiveAwayList_Async(Buddy_GiveAway_Activity giveAwayActivity) {
        this.activity = giveAwayActivity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(giveAwayActivity);
            // A logged-in user's stored token is used, otherwise PB_ConstantsValues.getToken();
            // the same value goes inside the body and as a plain argument.
            String token = PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", PB_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("userToken", token);
            // The same random guest id is sent inside the encrypted body as RANDOM and in plain
            // text as a call argument.
            int guestId = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", guestId);
            // The body is the JSON text encrypted by PB_Cipher and then turned into hex, so the
            // server receives only hex characters.
            Call<PB_ApiResponse> call = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class)
                    .getGiveAwayList(token, String.valueOf(guestId), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public void onResponse(Call<PB_ApiResponse> call, final Response<PB_ApiResponse> response) {
                    try {
                        // Dismissed first so the loader closes even when decrypting or parsing
                        // throws below.
                        PB_CommonMethods.dismissLoader();
                        // A reply without a body, such as an HTTP error, makes getEncrypt throw;
                        // the catch only logs it and the screen stays unchanged.
                        PB_GiveAwayModel pojo = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), PB_GiveAwayModel.class);
                        // Status "5" resets app data and returns at once, so no token is saved and
                        // no in-app event fires.
                        if (pojo.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        // The saved token is replaced only when the reply carries a non-blank one,
                        // so an empty value keeps the old token.
                        if (!PB_CommonMethods.isBlank(pojo.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", pojo.getUserToken());
                        }
                        // Status "1" binds the data to the screen, "0" and "2" show the server
                        // message, and any other status shows nothing.
                        if (pojo.getStatus().equals("1")) {
                            ((Buddy_GiveAway_Activity) activity).bindGiveaway(pojo);
                        } else if (pojo.getStatus().equals("0") || pojo.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pojo.getMessage(), false);
                        }
                        // Runs for every status except "5", after the screen or dialog has been
                        // handled.
                        if (!PB_CommonMethods.isBlank(pojo.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(pojo.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call shows no dialog; any other failure, such as a timeout or no
                    // network, shows the fixed message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or encrypting the request throws; no call was enqueued, so no
            // callback will close the loader.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
