/*
 * Sends one scan-and-pay request as soon as the object is constructed. The form values passed in,
 * session values read from PB_SharedPrefs and device details go into a JSON object, which is
 * encrypted with PB_Cipher, hex-encoded and posted through the Retrofit scanAndPay call. The
 * reply's encrypted field is decrypted by the same cipher instance and parsed by Gson into
 * PB_FinalWithdrawPointsResponseModel. Status "5" resets app data; any other reply may refresh the
 * stored user token, is handed to the activity's onScanAndPayResponse and may trigger a Firebase
 * in-app messaging event. Every failure path ends in onScanAndPayFailed on the activity.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_ScanAndPay_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_FinalWithdrawPointsResponseModel;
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

public class PB_ScanAndPay_Async {

    /**
     * Held as Activity for context calls and cast back to Buddy_ScanAndPay_Activity in each
     * callback; the cast holds because the constructor only accepts that type.
     */
    public final Activity activity;
    /**
     * One instance both encrypts the outgoing payload and decrypts the reply, so the request and
     * the reply go through the same cipher object.
     */
    public final PB_Cipher cipher;

    /**
     * Every form value arrives as a String and is put into the JSON unchanged, so any number
     * formatting is the caller's job.
     */
    public PB_ScanAndPay_Async(Buddy_ScanAndPay_Activity scanAndPayActivity, String upiId, String name, String phone, String totalPoints, String pointUpiRate, String paymentGateway
            , String upiAmount) {
        this.activity = scanAndPayActivity;
        this.cipher = new PB_Cipher();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CDEGR43", upiId);
            jsonObject.put("DSF43FC", name);
            jsonObject.put("45REDD", phone);
            jsonObject.put("DSFWE3", totalPoints);
            jsonObject.put("BFG3DD", pointUpiRate);
            jsonObject.put("DFS3RE", paymentGateway);
            jsonObject.put("GHSEDFSDB", upiAmount);
            jsonObject.put("FDGE3D", PB_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("VTMT4R", PB_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("FVFR4RF", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("DFGVER", Build.MODEL);
            jsonObject.put("IUSGHDG", Build.VERSION.RELEASE);
            jsonObject.put("DGUISD", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("ASFGY", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("AWEGI87", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            // The Android ID is read through the activity's content resolver, so the activity must
            // be usable at construction time.
            jsonObject.put("OFSFE3F", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same int goes into the encrypted payload under "RANDOM" and, as a string, into
            // the separate call argument, so both carry one value.
            int random = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", random);

            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The payload is sent encrypted, together with the user token and the random value
            Call<PB_ApiResponse> call = apiService.scanAndPay(PB_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));

            // enqueue returns at once, so the constructor finishes before either callback runs.
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    // Retrofit gives a null body for non-2xx replies, so an HTTP error status also
                    // ends in the catch below rather than in onFailure.
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // The decrypted bytes become a String with the platform default charset,
                        // which is UTF-8 on Android.
                        PB_FinalWithdrawPointsResponseModel model = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_FinalWithdrawPointsResponseModel.class);

                        // Checked before anything else: on "5" the reply's token is not stored and
                        // the activity is not called back. A null status throws here and takes the
                        // catch path.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }

                        // The token is stored before onScanAndPayResponse runs, so the saved value
                        // is already current when the activity handles the reply.
                        if (!PB_CommonMethods.isBlank(model.getUserToken()))
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());

                        ((Buddy_ScanAndPay_Activity) activity).onScanAndPayResponse(model);

                        // Runs only after the activity has handled the reply; if
                        // onScanAndPayResponse throws, no event fires and the catch path runs
                        // instead.
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }

                    } catch (Exception e) {
                        // Any exception while decoding or handling the response, including a
                        // missing body, is printed, the activity shows its form again and the
                        // user gets the same connection message as a failed call.
                        ((Buddy_ScanAndPay_Activity) activity).onScanAndPayFailed();
                        e.printStackTrace();
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    ((Buddy_ScanAndPay_Activity) activity).onScanAndPayFailed();
                    // A cancelled call still resets the activity through onScanAndPayFailed but
                    // shows no dialog.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // If building or encrypting the payload throws, no request is sent and the activity
            // shows its form again.
            ((Buddy_ScanAndPay_Activity) activity).onScanAndPayFailed();
            e.printStackTrace();
        }
    }
}
