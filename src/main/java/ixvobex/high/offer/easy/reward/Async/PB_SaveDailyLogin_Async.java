/*
 * Submits the daily login bonus for a given date and point value as soon as an instance is
 * constructed. The constructor shows a loader, combines the arguments with stored user and device
 * details in a JSON payload, encrypts and hex-encodes it, and enqueues a Retrofit call. The
 * callback decrypts the reply with the same cipher, parses it into a PB_DailyBonusDataModel and
 * hands it back to the requesting activity. The constructor accepts only a
 * Buddy_DailyLogin_Activity, which is why the callback can cast the stored activity without a
 * check.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_DailyLogin_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_DailyBonusDataModel;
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

public class PB_SaveDailyLogin_Async {

    public final Activity activity;
    /**
     * One instance per request, used to encrypt the payload and to decrypt the reply.
     */
    public final PB_Cipher cipher;

    /**
     * date and point go into the payload as given, with no checks here. A null for either leaves
     * its key out, because JSONObject.put removes a key given null.
     */
    public PB_SaveDailyLogin_Async(Buddy_DailyLogin_Activity activity, String date, String point) {
        this.activity = activity;
        cipher = new PB_Cipher();

        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject object = new JSONObject();
            object.put("TRT5TGVDS", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their saved token and guests the app-wide token. The same value
            // is also the call's first argument.
            String token = (PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            object.put("AQW4RDGF", token);
            object.put("WREWEZDS", date);
            object.put("FRE6DHC", point);
            object.put("SW4DESDF", PB_SharedPrefs.getInstance().getString("AdID"));
            object.put("CNIYBO", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            object.put("3BT6C3", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            // Computed at send time, unlike the open counters above, which are read from
            // preferences.
            object.put("O7GSR4S", PB_CommonMethods.isInstalledFromPlayStore(activity));
            object.put("FDET5YGD", PB_SharedPrefs.getInstance().getString("AppVersion"));
            object.put("K8GARFWMQ", Build.MODEL);
            object.put("VYBQYB7QQKH", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("SW8T0J", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Placed in the encrypted payload and also passed as a string alongside it in the
            // call.
            int random = PB_CommonMethods.generateGuestId();
            object.put("RANDOM", random);


            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The payload is serialised, encrypted, then hex-encoded into the third argument.
            Call<PB_ApiResponse> call = apiService.saveDailyBonus(token, String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(object.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable error) {
                    PB_CommonMethods.dismissLoader();
                    // Cancelled calls show nothing; other failures show the connectivity message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse apiResponse = response.body();
                    try {

                        PB_CommonMethods.dismissLoader();
                        // The loader is dismissed first, so a null body or an undecodable reply
                        // still clears it. Those cases then show the connectivity message from the
                        // catch.
                        PB_DailyBonusDataModel model = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_DailyBonusDataModel.class);
                        // Status 5 resets app data and returns, which skips the token update and
                        // the in-app event.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        // A non-blank token in the reply replaces the stored one for later
                        // requests.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }
                        // Statuses 1, 2 and 3 all go to handleDailyBonus, which receives the whole
                        // model with its status. Status 0 shows the server's message in the
                        // activity's own dialog titled Daily Login. Any other status shows
                        // nothing.
                        if (model.getStatus().equals("1") || model.getStatus().equals("2") || model.getStatus().equals("3")) {
                            ((Buddy_DailyLogin_Activity) activity).handleDailyBonus(model);
                        } else if (model.getStatus().equals("0")) {
                            ((Buddy_DailyLogin_Activity) activity).showMessageDialog("Daily Login", model.getMessage());
                        }
                        // Runs after the status branches. A non-blank event name is triggered
                        // through Firebase In-App Messaging.
                        String tigerInApp = model.getTigerInApp();
                        if (!PB_CommonMethods.isBlank(tigerInApp)) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(tigerInApp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception e) {
            // Reached only if building or enqueuing the request throws; the loader is cleared and
            // no dialog appears.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
