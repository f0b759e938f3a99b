/*
 * Redeems a giveaway code for the current user and device, then shows the server's verdict on the
 * giveaway screen. The constructor does all the work. It shows a loader, builds a JSON object from
 * the code plus stored user and device details, encrypts it and enqueues a Retrofit saveGiveAway
 * call. The callback decrypts the reply with the same PB_Cipher instance into a PB_GiveAwayModel.
 * Each callback path, and the outer catch, dismisses the loader the constructor showed.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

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

public class PB_SaveGiveAway_Async {
    /**
     * Held so the asynchronous callbacks can reach the screen after the constructor returns; it is
     * typed as plain Activity, so the result dialog is only shown after an instanceof check.
     */
    public final Activity activity;
    /**
     * One cipher instance serves both sides: it encrypts the request here and decrypts the reply
     * in onResponse.
     */
    public final PB_Cipher cipher;

    public PB_SaveGiveAway_Async(Buddy_GiveAway_Activity giveAwayActivity, String giveawayCode) {
        this.activity = giveAwayActivity;
        cipher = new PB_Cipher();
        try {
            // The loader goes up before any work, so every exit below must dismiss it or it stays
            // on screen.
            PB_CommonMethods.showLoader(giveAwayActivity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("34ERGH", giveawayCode);
            jsonObject.put("10YE37", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token, and anyone else sends the token from
            // PB_ConstantsValues; the same choice is made again for the saveGiveAway token
            // argument.
            jsonObject.put("GHSGH7HS", (PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken()));
            jsonObject.put("S56GSUGY", Settings.Secure.getString(giveAwayActivity.getContentResolver(), "android_id"));
            jsonObject.put("FS5VS8RG", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("S4FDAT6B", Build.MODEL);
            jsonObject.put("GDBSIU7B", Build.VERSION.RELEASE);
            jsonObject.put("VSX6GSJS", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("NINDS5Q", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("L0I7G4Q1", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("AQ2DTGV", PB_CommonMethods.isInstalledFromPlayStore(giveAwayActivity));
            jsonObject.put("EDBHFD", Settings.Secure.getString(giveAwayActivity.getContentResolver(), "android_id"));
            // The guest id goes both inside the encrypted body and as a separate plain-text
            // argument to saveGiveAway, so the two carry the same number.
            int guestId = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", guestId);
            // The body is the JSON text, encrypted and then turned into a hex string by
            // PB_Cipher.bytesToHex.
            Call<PB_ApiResponse> call = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class)
                    .saveGiveAway(PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(), String.valueOf(guestId), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public void onResponse(Call<PB_ApiResponse> call, final Response<PB_ApiResponse> response) {
                    try {
                        // Dismissing first means the loader closes even when the decrypt or Gson
                        // parse below throws.
                        PB_CommonMethods.dismissLoader();
                        PB_GiveAwayModel pojo = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), PB_GiveAwayModel.class);
                        // Status "5" resets the app data and returns at once, skipping the token
                        // update, the dialog and the in-app trigger.
                        if (pojo.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        // A replacement token from the server is stored only when non-blank, so an
                        // empty value never overwrites the saved one.
                        if (!PB_CommonMethods.isBlank(pojo.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", pojo.getUserToken());
                        }
                        if (activity instanceof Buddy_GiveAway_Activity) {
                            ((Buddy_GiveAway_Activity) activity).showResultDialog(pojo);
                        }
                        // A non-blank value is fired as a Firebase In-App Messaging event of that
                        // name.
                        if (!PB_CommonMethods.isBlank(pojo.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(pojo.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // A null body, a failed decrypt or a parse error ends here and is only
                        // printed, so the user sees no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // Cancelled calls end silently, and any other failure shows the connection
                    // notice.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the request still closes the loader shown
            // above.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
