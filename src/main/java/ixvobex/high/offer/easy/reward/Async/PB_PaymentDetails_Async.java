/*
 * Loads the payment details for one withdrawal, identified by wid, as soon as an instance is
 * constructed. The constructor shows a loader, adds wid to stored user and device details in a
 * JSON payload, encrypts and hex-encodes it, and enqueues a Retrofit call. The callback decrypts
 * the reply with the same cipher, parses it into a PB_PointHistoryModel and passes it to the
 * points history screen on success. The stored userToken is always sent, with no fallback for
 * guests.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_PointsHistory_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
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

public class PB_PaymentDetails_Async {

    public final Activity activity;
    /**
     * Shared by the constructor and the callback: the same instance encrypts the request and
     * decrypts the reply.
     */
    public final PB_Cipher cipher;

    public PB_PaymentDetails_Async(Activity activity, String wid) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);

            JSONObject object = new JSONObject();
            // wid is passed through unchanged. A null wid leaves this key out of the payload,
            // because JSONObject.put removes a key whose value is null.
            object.put("DSR3C4C2D", wid);
            object.put("4C23CDDS", PB_SharedPrefs.getInstance().getString("userId"));
            // The stored userToken is used here and again as the call's first argument, with no
            // check of the login state.
            object.put("SDFSDF", PB_SharedPrefs.getInstance().getString("userToken"));
            object.put("T7HS87HSGA", PB_SharedPrefs.getInstance().getString("AdID"));
            object.put("LS8HS6GAAF", Build.MODEL);
            object.put("LJKSDF", Build.VERSION.RELEASE);
            object.put("SBVYSBTAA", PB_SharedPrefs.getInstance().getString("AppVersion"));
            object.put("K8JS6GSFVA", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            object.put("J87JS8SG", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            object.put("EDRFTG", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The number goes into the encrypted payload and, as a string, into the call itself.
            int random = PB_CommonMethods.generateGuestId();
            object.put("RANDOM", random);

            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The payload is serialised, encrypted, then hex-encoded before sending.
            Call<PB_ApiResponse> call = apiService.paymentDetails(PB_SharedPrefs.getInstance().getString("userToken"), String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(object.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable error) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call fails silently; every other failure shows the connectivity
                    // message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse apiResponse = response.body();
                    try {

                        // Dismissed before decoding, so a null body or a reply that fails to
                        // decrypt or parse still clears the loader. Those errors are only printed
                        // here, with no dialog.
                        PB_CommonMethods.dismissLoader();
                        PB_PointHistoryModel model = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_PointHistoryModel.class);

                        // Status 5 resets app data and skips the token update and display. It does
                        // not return, so the in-app event check below still runs for it.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                                PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                            }
                            // Status 1 passes the model to the points history screen when that
                            // screen is the caller. Every other status, 0 included, shows the
                            // server's message.
                            if (model.getStatus().equals("1")) {
                                if (activity instanceof Buddy_PointsHistory_Activity) {
                                    ((Buddy_PointsHistory_Activity) activity).setPaymentDetails(model);
                                }
                            } else {
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                            }
                        }
                        // Runs after every status branch and triggers the named Firebase In-App
                        // Messaging event when the reply carries one.
                        String tigerInApp = model.getTigerInApp();
                        if (!PB_CommonMethods.isBlank(tigerInApp)) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(tigerInApp);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            });

        } catch (Exception error) {
            // Building or enqueuing the request failed before any callback ran, so the loader is
            // cleared here and the error is printed.
            PB_CommonMethods.dismissLoader();
            error.printStackTrace();
        }
    }
}
