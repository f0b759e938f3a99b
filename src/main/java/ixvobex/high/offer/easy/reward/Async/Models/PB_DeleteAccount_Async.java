/*
 * Builds a request from stored account values and device details, encrypts it and sends it to the
 * delete-account endpoint, then acts on the encrypted reply. The constructor does all the work: it
 * shows the loader, fills a JSON object, encrypts its text with a PB_Cipher instance, hex-encodes
 * it and enqueues a Retrofit call. The same PB_Cipher instance, held in a field, later decrypts
 * the reply in onPostExecute. The loader is dismissed on each exit path: a build failure, a failed
 * call, or a reply.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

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

public class PB_DeleteAccount_Async {

    private Activity activity;
    private JSONObject jObject;
    /**
     * The request encryption and the reply decryption both use this instance.
     */
    private PB_Cipher pbCipher;

    /**
     * Creating the object starts the request at once, and no further call is needed.
     */
    public PB_DeleteAccount_Async(Activity activity) {
        this.activity = activity;
        pbCipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);

            // The keys are the server's field names and are sent as they stand; the values come
            // from shared preferences, Settings.Secure, Build and PB_CommonMethods.
            jObject = new JSONObject();
            jObject.put("6YTRFD", PB_SharedPrefs.getInstance().getString("userId"));
            jObject.put("GSYHSHJ",
                    PB_SharedPrefs.getInstance().getString("userToken"));
            jObject.put("FD43DF", PB_SharedPrefs.getInstance().getString("FCMregId"));
            jObject.put("FDR4FR", Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            jObject.put("ASKHEC",
                    PB_SharedPrefs.getInstance().getString("AdID"));
            jObject.put("XCFRE4", Build.MODEL);
            jObject.put("ASFRHSHHS", Build.VERSION.RELEASE);
            jObject.put("NGDRT4",
                    PB_SharedPrefs.getInstance().getString("AppVersion"));
            jObject.put("34EDEF",
                    PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jObject.put("CDFDFV4",
                    PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jObject.put("SFTYTSGJU", PB_CommonMethods.isInstalledFromPlayStore(activity));
            // The same number goes into the encrypted body and also, as a string, into a separate
            // call argument, so both carry one value.
            int randomNumber = PB_CommonMethods.generateGuestId();
            jObject.put("RANDOM", randomNumber);

            PB_ApiInterface apiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);

            // The user token travels both inside the encrypted body and as its own argument.
            Call<PB_ApiResponse> call = apiInterface.deleteAccount(PB_SharedPrefs.getInstance()
                            .getString("userToken"), String.valueOf(randomNumber),
                    PB_Cipher.bytesToHex(pbCipher.encrypt(jObject.toString())));

            // enqueue runs the call off the caller's thread, and Retrofit on Android delivers
            // these callbacks on the main thread, where the dialogs are shown.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    // A non-success reply can give a null body; onPostExecute then throws inside
                    // its try and shows the connection message.
                    onPostExecute(response.body());
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call ends silently, with only the loader dismissed.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond." +
                                        " please check your internet connection & try again.", false);
                    }
                }

            });
        } catch (Exception ex) {
            // Any error while building or encrypting the request dismisses the loader, and nothing
            // is sent.
            PB_CommonMethods.dismissLoader();
            ex.printStackTrace();
        }
    }

    /**
     * Decrypts the reply and acts on its status. Any exception here is printed and the user gets
     * the same connection message as a failed call.
     */
    private void onPostExecute(PB_ApiResponse result) {
        try {
            PB_CommonMethods.dismissLoader();
            // The encrypt field of the body is decrypted, turned into a String and parsed by Gson
            // into PB_DailyMilestoneResponseModel.
            PB_DailyMilestoneResponseModel instance =
                    new Gson().fromJson(new String(pbCipher.decrypt(result.getEncrypt())),
                            PB_DailyMilestoneResponseModel.class);

            // Status "5" resets app data and skips every other step; a null status throws and
            // reaches the catch.
            if (instance.getStatus().equals("5")) {
                PB_CommonMethods.resetAppData(activity);
            } else {
                // A blank token or blank points leave the stored values untouched.
                if (!PB_CommonMethods.isBlank(instance.getUserToken())) {
                    PB_SharedPrefs.getInstance().setString("userToken", instance.getUserToken());
                }
                if (!PB_CommonMethods.isBlank(instance.getEarningPoint())) {
                    PB_SharedPrefs.getInstance().setString("EarnedPoints",
                            instance.getEarningPoint());
                }
                // Status "1" also resets app data, but only after the token and points have been
                // saved; any other status shows the server message only when one is present.
                if (instance.getStatus().equals("1")) {
                    PB_CommonMethods.resetAppData(activity);
                } else {
                    if (!PB_CommonMethods.isBlank(instance.getMessage())) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                instance.getMessage(), false);
                    }
                }
                // This step runs for every status except "5".
                if (!PB_CommonMethods.isBlank(instance.getTigerInApp())) {
                    FirebaseInAppMessaging.getInstance().triggerEvent(instance.getTigerInApp());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
        }

    }

}
