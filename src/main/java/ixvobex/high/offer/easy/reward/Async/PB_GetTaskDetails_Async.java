/*
 * Loads the details of one task, identified by taskId, for a logged-in user or a guest. The
 * constructor shows a loader, builds a JSON body of stored user fields, the task id and device
 * details, encrypts and hex-encodes it, and enqueues the call. The callback decrypts the reply
 * with the same cipher, parses it into a task details model and branches on its status. Only
 * status "1" reaches Buddy_TaskDetails_Activity through bindTaskDetails. Any error while handling
 * the reply ends in the connection dialog.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskDetails_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskDetailsResponseModel;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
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

public class PB_GetTaskDetails_Async {

    /**
     * Calling screen. It receives the dialogs and the data reset, and receives the bound details
     * when it is a Buddy_TaskDetails_Activity.
     */
    public final Activity activity;
    /**
     * Encrypts the outgoing body and, captured by the callback, decrypts the reply.
     */
    public final PB_Cipher cipher;

    public PB_GetTaskDetails_Async(Activity activity, String taskId) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("J86JMF", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and guests the one from PB_ConstantsValues.
            // The same isLogin choice selects the token argument of getTaskDetails below.
            jsonObject.put("T6DGDHS", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("K6SGTG", taskId);
            jsonObject.put("GD4QH9BS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("7TRFD", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("95FGNVC", Build.MODEL);
            jsonObject.put("W4SGS7HS", Build.VERSION.RELEASE);
            jsonObject.put("8RTDVB", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("2R5TYK", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("5FR6TF", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("3RDJKC", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Sent twice with the same value: inside the encrypted body and, as a string, as a
            // plain argument of the call.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);
            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call;
            // The two branches encrypt identical JSON and differ only in the token passed as the
            // first argument.
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                call = pbApiInterface.getTaskDetails(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            } else {
                call = pbApiInterface.getTaskDetails(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            }

            // Returns at once. Retrofit on Android runs these callbacks on the main thread, where
            // showing dialogs and binding views is allowed.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse pbApiResponse = response.body();

                    try {

                        // Closed first, so every later throw in this block still leaves the loader
                        // dismissed.
                        PB_CommonMethods.dismissLoader();
                        String jsonString = new String(cipher.decrypt(pbApiResponse.getEncrypt()));
                        PB_TaskDetailsResponseModel pbApiResponseModel = new Gson().fromJson(jsonString, PB_TaskDetailsResponseModel.class);
                        // Status "5" resets app data and nothing else runs: no token update, no
                        // dialog, no in-app event.
                        if (pbApiResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A non-blank reply token overwrites the stored userToken. A blank one
                            // leaves it unchanged.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getUserToken())) {
                                PB_SharedPrefs.getInstance().setString("userToken", pbApiResponseModel.getUserToken());
                            }
                            // Only status "1" binds the details, and only on a
                            // Buddy_TaskDetails_Activity. Statuses "0" and "2" both show the
                            // server's message. Other statuses show nothing.
                            if (pbApiResponseModel.getStatus().equals("1")) {
                                if (activity instanceof Buddy_TaskDetails_Activity) {
                                    ((Buddy_TaskDetails_Activity) activity).bindTaskDetails(pbApiResponseModel);
                                }
                            } else if (pbApiResponseModel.getStatus().equals("0")) {
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                        pbApiResponseModel.getMessage(), false);
                            } else if (pbApiResponseModel.getStatus().equals("2")) {
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                        pbApiResponseModel.getMessage(), false);
                            }

                            // A non-blank name from the reply is fired as a Firebase In-App
                            // Messaging trigger, after the status branch.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbApiResponseModel.getTigerInApp());
                            }
                        }
                    } catch (Exception e) {
                        // A missing body, a failed decrypt or parse, or a throw from
                        // bindTaskDetails all land here. Each is reported with the connection
                        // dialog, not just printed.
                        e.printStackTrace();
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                        }

                    }

                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call closes the loader without a dialog. Other failures show the
                    // connection message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception e) {
            // Covers throws while building or encrypting the body. The loader is closed, and if
            // the throw came before enqueue, no request is made.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }


}
