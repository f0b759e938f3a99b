/*
 * Sends a request for the withdrawal options as soon as an instance is constructed, so creating
 * the object is the whole call. The constructor shows a loader, builds a JSON payload from stored
 * user data and device details, encrypts and hex-encodes it, and enqueues it through Retrofit. The
 * callback decrypts the reply with the same cipher instance, parses it into a
 * PB_WithdrawTypeResponseModel and acts on its status string. Every callback path and the outer
 * catch dismiss the loader.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawType_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawTypeResponseModel;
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
 * The fields let the anonymous callback reach the calling activity and the cipher after the
 * constructor has returned.
 */
public class PB_GetWithdrawType_Async {

    public final Activity activity;
    /**
     * One instance per request: it encrypts the outgoing payload and later decrypts the reply in
     * onResponse.
     */
    public final PB_Cipher cipher;

    public PB_GetWithdrawType_Async(Activity activity) {
        this.activity = activity;
        cipher = new PB_Cipher();

        try {

            // Shown before the payload is built, so the outer catch below must dismiss it if
            // building or sending throws.
            PB_CommonMethods.showLoader(activity);
            JSONObject object = new JSONObject();
            object.put("U7HS6G", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their saved token and guests the app-wide token from
            // PB_ConstantsValues. The same value goes into the payload and is also the call's
            // first argument.
            String token = (PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            object.put("P09J7GS", token);
            object.put("P9JS6FAAA", PB_SharedPrefs.getInstance().getString("AdID"));
            object.put("DG7ASYFA", Build.MODEL);
            object.put("G7HS9STGA", Build.VERSION.RELEASE);
            object.put("HS8JSGHA", PB_SharedPrefs.getInstance().getString("AppVersion"));
            object.put("I8US6GAB", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            object.put("B7HY7GAS", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            // The device's ANDROID_ID is read from Settings.Secure at send time and placed under
            // two keys.
            object.put("CTGS7GHS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("MOPUY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The generated number goes into the encrypted payload and is also passed separately,
            // as a string, to the call below.
            int random = PB_CommonMethods.generateGuestId();
            object.put("RANDOM", random);


            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The payload is serialised to a string, encrypted, then hex-encoded, so the third
            // argument is a hex string of the cipher output.
            Call<PB_ApiResponse> call = apiService.getWithdrawalType(token, String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(object.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable error) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call shows nothing; only other failures, such as timeouts or no
                    // network, show the connectivity dialog.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        PB_CommonMethods.dismissLoader();
                        // A null body makes getEncrypt throw, and a reply that fails to decrypt or
                        // parse also throws. Both end in the catch, which shows the same message
                        // as a network failure, after the loader has already been dismissed.
                        String encrypt = apiResponse.getEncrypt();

                        PB_WithdrawTypeResponseModel model = new Gson().fromJson(new String(cipher.decrypt(encrypt)), PB_WithdrawTypeResponseModel.class);
                        // Status 5 clears the app's data and returns at once, so no token is saved
                        // and no in-app event fires for it.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        // A non-blank token in any other reply replaces the stored one, so later
                        // requests send the refreshed value.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }
                        // Status 1 hands the model to the withdraw screen only when that screen
                        // started the request. Statuses 0 and 2 show the server's message. Any
                        // other status shows nothing but still reaches the in-app event check
                        // below.
                        if (model.getStatus().equals("1")) {
                            if (activity instanceof Buddy_WithdrawType_Activity) {
                                ((Buddy_WithdrawType_Activity) activity).bindData(model);
                            }
                        } else if (model.getStatus().equals("0")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if (model.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                        // Runs after the status handling. When the reply names an event, Firebase
                        // In-App Messaging is asked to trigger it.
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
            // no dialog is shown.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
