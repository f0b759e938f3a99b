/*
 * Fetches the daily-login bonus state as soon as an instance is constructed. The constructor shows
 * a loader, builds a JSON body from stored preferences and device fields, encrypts it with the
 * instance's cipher and enqueues the call. The callback decrypts the reply with that same cipher,
 * reads its status, stores any refreshed token and hands the model to the calling screen when that
 * screen is a Buddy_DailyLogin_Activity. Delivered responses and network failures both close the
 * loader and may show a notify dialog.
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

@SuppressWarnings("ALL")
public class PB_GetDailyLogin_Async {
    /**
     * Kept in a field so the anonymous callback decrypts the reply with the same cipher object
     * that encrypted the request.
     */
    public final PB_Cipher cipher;
    public final Activity activity;

    /**
     * Creating the object is what sends the request; no further call is needed.
     */
    public PB_GetDailyLogin_Async(Activity activity) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EFE56YG", PB_SharedPrefs.getInstance().getString("userId"));
            // A logged-in user sends the stored user token, otherwise the PB_ConstantsValues
            // token; the call's first argument repeats the same choice.
            jsonObject.put("I7HS5DSAZ", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("SETBKTY", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("MUS6RFSH", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("VBY644WAO", Build.MODEL);
            jsonObject.put("SY7SHSHS", Build.VERSION.RELEASE);
            jsonObject.put("D6TGUSKJ", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("LI9H6F4", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("ZXRGS6HSAJ", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("AQ3TRA7BA", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // One value goes into the body and, as text, into the call's second argument; for
            // example 4821 becomes "RANDOM":4821 inside the encrypted body and "4821" beside it.
            int random = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", random);

            PB_ApiInterface apiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The body goes through the cipher, as the level-earning request's does.
            Call<PB_ApiResponse> call = apiInterface.getDailyAsync(PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(), String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    // A null body makes reading its encrypted field throw inside the try below, so
                    // it ends in the catch's dialog.
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // Dismissed before anything that can throw, so the loader closes even when
                        // decryption or parsing fails.
                        PB_CommonMethods.dismissLoader();
                        PB_DailyBonusDataModel pbResponseModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_DailyBonusDataModel.class);
                        // Status "5" resets app data and stops there: no token is saved and no
                        // in-app event fires.
                        if (pbResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A blank token in the reply leaves the stored one unchanged.
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getUserToken()))
                                PB_SharedPrefs.getInstance().setString("userToken", pbResponseModel.getUserToken());
                            // Statuses "1", "0" and "2" all bind the model the same way, and any
                            // other status binds nothing. The instanceof check lets a different
                            // screen start this request without a cast failure.
                            if (pbResponseModel.getStatus().equals("1")) {
                                if (activity instanceof Buddy_DailyLogin_Activity) {
                                    ((Buddy_DailyLogin_Activity) activity).bindDailyBonus(pbResponseModel);
                                }
                            } else if (pbResponseModel.getStatus().equals("0")) {
                                if (activity instanceof Buddy_DailyLogin_Activity) {
                                    ((Buddy_DailyLogin_Activity) activity).bindDailyBonus(pbResponseModel);
                                }
                            } else if (pbResponseModel.getStatus().equals("2")) {
                                if (activity instanceof Buddy_DailyLogin_Activity) {
                                    ((Buddy_DailyLogin_Activity) activity).bindDailyBonus(pbResponseModel);
                                }
                            }
                            // Reached for every status but "5"; a non-blank value is used as an
                            // in-app messaging event name.
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getTigerInApp()))
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbResponseModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // Decryption, parsing and binding errors, a null status among them, all
                        // end here with the connection notice.
                        e.printStackTrace();
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call closes the loader silently.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // Reached when building or encrypting the body fails before the call is queued, so no
            // callback follows; the loader is closed and nothing is shown.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
