/*
 * Requests level-earning data when constructed, following the same show-loader, encrypt, enqueue
 * and decrypt sequence as the other request classes here, with one cipher instance serving both
 * directions. Unlike the daily-login request it always sends the stored user token, with no
 * logged-out fallback. Only status "1" binds the model to a Buddy_LevelEarning_Activity. Statuses
 * "0" and "2" show the server's message instead, and "5" resets app data.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_LevelEarning_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_LevelEarningResponseModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class PB_GetLevelEarning_Async {
    /**
     * Shared with the callback so decryption uses the object that encrypted the request.
     */
    public final PB_Cipher cipher;
    public final Activity activity;

    /**
     * The request is sent from the constructor, so the instance itself is not needed afterwards.
     */
    public PB_GetLevelEarning_Async(Activity activity) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("43SDNG5", PB_SharedPrefs.getInstance().getString("userId"));
            // Taken straight from preferences whatever the login state, and also passed as the
            // call's first argument.
            jsonObject.put("DFGSDGDSFGSD", PB_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("SDFSDFTHTY", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("ERTERGER", Build.MODEL);
            jsonObject.put("TRYVBRTG", Build.VERSION.RELEASE);
            jsonObject.put("SERDS211", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("SDFSDCVFGF", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("DGHVBX2343", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("RTYHVBDGFHFG", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Written into the body and passed as text as the call's second argument, so both
            // carry the same number.
            int random = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM",random);

            PB_ApiInterface apiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The request body is sent encrypted and hex-encoded
            Call<PB_ApiResponse> call = apiInterface.getLevelEarningData(PB_SharedPrefs.getInstance().getString("userToken"), String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    // If the body is null, reading its encrypted field throws inside the try, and
                    // only the stack trace is printed.
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // Runs before anything that can throw, so the loader always closes on a
                        // delivered response.
                        PB_CommonMethods.dismissLoader();
                        PB_LevelEarningResponseModel pbResponseModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_LevelEarningResponseModel.class);
                        // Status "5" returns after resetting app data, skipping the token update
                        // and the in-app trigger.
                        if (pbResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A blank token in the reply keeps the stored one.
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getUserToken()))
                                PB_SharedPrefs.getInstance().setString("userToken", pbResponseModel.getUserToken());
                            if (pbResponseModel.getStatus().equals("1")) {
                                // The instanceof check means a different calling screen receives
                                // nothing rather than a cast failure.
                                if (activity instanceof Buddy_LevelEarning_Activity) {
                                    ((Buddy_LevelEarning_Activity) activity).bindResponse(pbResponseModel);
                                }
                            } else if (pbResponseModel.getStatus().equals("0")) {
                                // For "0" and "2" the server's message text is shown in the notify
                                // dialog under the app name.
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pbResponseModel.getMessage(),false);
                            } else if (pbResponseModel.getStatus().equals("2")) {
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pbResponseModel.getMessage(),false);
                            }
                            // Any status other than "5" reaches this point and fires the named
                            // in-app messaging event when the reply carries one.
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getTigerInApp()))
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbResponseModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // Unlike the daily-login request, no dialog is shown here; the user only
                        // sees the loader close.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // Cancelled calls close the loader without the notice.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // Catches failures while building or encrypting the body; no call was queued, so the
            // loader is closed here.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
