/*
 * Fetches level earning details for the user given as userId and hands them to the home screen.
 * The constructor shows a loader and builds a JSON body with that id, the stored user id, token
 * and ad id, plus device details. It then encrypts the body and enqueues the call. There is no
 * guest-token fallback: the stored userToken is used whether or not isLogin is set. The callback
 * decrypts the reply with the same cipher and parses it into a PB_HomeDataListItem.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PB_GetSingleLeveEarning_Async {

    /**
     * Typed as Activity, but the constructor only accepts a Buddy_Home_Activity. The instanceof
     * check in the callback therefore passes whenever a screen was given.
     */
    public final Activity activity;
    /**
     * Encrypts the request body here and is captured by the callback to decrypt the reply.
     */
    public final PB_Cipher cipher;

    public PB_GetSingleLeveEarning_Async(Buddy_Home_Activity activity, String userId) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            // The id passed by the caller, which is distinct from the app user's own stored id
            // sent under the next key.
            jsonObject.put("XCZFER4", userId);
            jsonObject.put("RF5F7SA", PB_SharedPrefs.getInstance().getString("userId"));
            jsonObject.put("SDFSDF", PB_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("ASDASD", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("TYUTE", Build.MODEL);
            jsonObject.put("LJKSDF", Build.VERSION.RELEASE);
            jsonObject.put("AWEAWA", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("DFGRTVB", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("MNDFWE", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("QASDXZ", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number is sent inside the encrypted body and, as a string, as a separate
            // argument of getSingLevelUp.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);

            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);

            Call<PB_ApiResponse> call;
            // The body is encrypted and hex-encoded.
            call = pbApiInterface.getSingLevelUp(PB_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(randomNo),
                    PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));

            // The decrypted reply goes to the home screen. There is no status check, token update
            // or in-app trigger.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse pbApiResponse = response.body();

                    try {

                        // The loader closes first, so a missing body or a decrypt or parse error
                        // still dismisses it before the error is printed.
                        PB_CommonMethods.dismissLoader();
                        String jsonString = new String(cipher.decrypt(pbApiResponse.getEncrypt()));
                        PB_HomeDataListItem pbHomeDataListItem = new Gson().fromJson(jsonString, PB_HomeDataListItem.class);
                        if (PB_GetSingleLeveEarning_Async.this.activity instanceof Buddy_Home_Activity) {
                            ((Buddy_Home_Activity) PB_GetSingleLeveEarning_Async.this.activity).updateLevelEarning(pbHomeDataListItem);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // Cancelled calls close the loader silently. Other failures show the
                    // connection dialog.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception e) {
            // Reached if building or encrypting the body throws. The loader is closed, and when
            // the throw precedes enqueue, no request goes out.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }


}
