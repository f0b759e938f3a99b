/*
 * Requests invite data for the current user or a guest. The constructor shows a loader, builds a
 * JSON body from stored user fields and device details, encrypts and hex-encodes it, and enqueues
 * a Retrofit call. The callback decrypts the reply with the same cipher and parses it into an
 * invite model with Gson. It then acts on the reply's status, handing results to
 * Buddy_Refer_Activity when that is the calling screen. Each callback path and the constructor's
 * catch dismiss the loader.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Refer_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_InviteResponseModel;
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
 * Sends the invite request as soon as it is constructed; the callback below handles the reply.
 */
public class PB_GetRefer_Async {

    /**
     * Screen the request was started from. The callback uses it for dialogs and the data reset,
     * and for delivering results when it is a Buddy_Refer_Activity.
     */
    public final Activity activity;
    /**
     * One cipher serves both directions: it encrypts the request body here, and the callback
     * captures it to decrypt the reply.
     */
    public final PB_Cipher cipher;

    public PB_GetRefer_Async(Activity activity) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("5EEKKD", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and guests send the token from
            // PB_ConstantsValues. The same isLogin test below picks the token passed as the first
            // argument of getInviteAsync.
            jsonObject.put("JY7SBSSNA", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("YTF6FT", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("FGTR65", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("BVDFG5", Build.MODEL);
            jsonObject.put("SY7SHSHS", Build.VERSION.RELEASE);
            jsonObject.put("8EDFBV", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("MNFE48", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("TR45GF", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("4CT776A", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The number from generateGuestId goes into the encrypted body and also, as a string,
            // as a separate call argument, so both carry the same value.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);

            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call;
            // Both branches encrypt the same JSON and hex-encode the cipher output. They differ
            // only in which token they pass.
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                call = pbApiInterface.getInviteAsync(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            } else {
                call = pbApiInterface.getInviteAsync(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            }

            // enqueue returns at once and the request runs in the background. Retrofit on Android
            // delivers these callbacks on the main thread, so they may touch the activity's UI.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse pbApiResponse = response.body();

                    try {
                        // The loader is dismissed before decrypting, so it closes even when the
                        // body is missing or decryption or parsing throws. Such errors are only
                        // printed.
                        PB_CommonMethods.dismissLoader();
                        String jsonString = new String(cipher.decrypt(pbApiResponse.getEncrypt()));
                        PB_InviteResponseModel pbApiResponseModel = new Gson().fromJson(jsonString, PB_InviteResponseModel.class);
                        // Status "5" resets app data and skips everything else, including the
                        // token update and the in-app event.
                        if (pbApiResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A non-blank token in the reply replaces the stored userToken for
                            // later requests. A blank one keeps the old token.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getUserToken())) {
                                PB_SharedPrefs.getInstance().setString("userToken", pbApiResponseModel.getUserToken());
                            }
                            // Statuses "1" and "2" both pass the model to the refer screen, and
                            // "0" shows the server's message. Any other status gets only the token
                            // update and the in-app event.
                            if (pbApiResponseModel.getStatus().equals("1")) {
                                if (activity instanceof Buddy_Refer_Activity) {
                                    ((Buddy_Refer_Activity) activity).setInviteData(pbApiResponseModel);
                                }
                            } else if (pbApiResponseModel.getStatus().equals("0")) {
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                        pbApiResponseModel.getMessage(), false);
                            } else if (pbApiResponseModel.getStatus().equals("2")) {
                                if (activity instanceof Buddy_Refer_Activity) {
                                    ((Buddy_Refer_Activity) activity).setInviteData(pbApiResponseModel);
                                }

                            }

                            // A non-blank name from the reply is fired as a Firebase In-App
                            // Messaging trigger event.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbApiResponseModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call only closes the loader. Any other failure also shows the
                    // connection dialog.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception e) {
            // Anything thrown while building or encrypting the body lands here. The loader is
            // closed, and if the throw came before enqueue, no request is sent.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
