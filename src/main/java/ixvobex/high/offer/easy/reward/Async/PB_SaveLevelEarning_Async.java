/*
 * Reports points earned on a level to the server and reacts to the encrypted reply on the level
 * earning screen. The constructor shows a loader and builds a JSON object from the level id, the
 * points and stored user and device details. It encrypts that object and enqueues a saveLevelUp
 * call. The callback decrypts the reply into a PB_LevelEarningResponseModel and branches on its
 * status. Unlike the giveaway request, it always sends the stored userToken with no fallback, and
 * an error while handling the reply shows the connection notice instead of only logging it.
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

public class PB_SaveLevelEarning_Async {
    /**
     * Kept for the callbacks, which cast it back to Buddy_LevelEarning_Activity to show the win
     * dialog.
     */
    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_SaveLevelEarning_Async(Buddy_LevelEarning_Activity levelEarningActivity, String earnPoint, String levelId) {
        activity = levelEarningActivity;
        cipher = new PB_Cipher();

        try {
            PB_CommonMethods.showLoader(levelEarningActivity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ER4DDC", PB_SharedPrefs.getInstance().getString("userId"));
            // The stored userToken is sent both inside the encrypted body and as the saveLevelUp
            // token argument.
            jsonObject.put("NGHDF3", PB_SharedPrefs.getInstance().getString("userToken"));
            jsonObject.put("VCER3F", levelId);
            // Both the points and the level id are placed in the body exactly as the caller passed
            // them, as strings.
            jsonObject.put("XSE34G", earnPoint);
            jsonObject.put("FJHNG5TDFG", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("XVCBSDFG45T", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("GFE43F", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("UY6H78YUJH", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("HFE43F", Build.MODEL);
            jsonObject.put("UJYIGFHK54", Build.VERSION.RELEASE);
            jsonObject.put("NHTH3R", Settings.Secure.getString(levelEarningActivity.getContentResolver(), "android_id"));
            // The same random guest id goes into the encrypted body and, as text, into the
            // saveLevelUp call.
            int guestId = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", guestId);
            Call<PB_ApiResponse> call = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class).saveLevelUp(PB_SharedPrefs.getInstance().getString("userToken"), String.valueOf(guestId), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {

                @Override
                public void onResponse(Call<PB_ApiResponse> call, final Response<PB_ApiResponse> response) {
                    try {
                        // Dismissing before parsing means the loader closes even when the decrypt
                        // or parse throws into the catch below.
                        PB_CommonMethods.dismissLoader();
                        PB_LevelEarningResponseModel pojo = new Gson().fromJson(new String(cipher.decrypt(response.body().getEncrypt())), PB_LevelEarningResponseModel.class);
                        // Status "5" resets app data and returns before any token, dialog or
                        // in-app handling.
                        if (pojo.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        // A non-blank token from the reply replaces the stored one before any
                        // status branch runs, so later requests use it.
                        if (!PB_CommonMethods.isBlank(pojo.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", pojo.getUserToken());
                        }
                        // On status "1", the server's earning total replaces the stored
                        // EarnedPoints, an analytics event is logged and the win dialog shows the
                        // points won. The inner try keeps a failure here from reaching the outer
                        // catch, so the in-app trigger below still runs.
                        if (pojo.getStatus().equals("1")) {
                            try {
                                PB_SharedPrefs.getInstance().setString("EarnedPoints", pojo.getEarningPoint());
                                PB_CommonMethods.logFeatureEvent(levelEarningActivity, "Level_Earning_IxvoBex", "Level Earning Win");
                                ((Buddy_LevelEarning_Activity) activity).showWinDialog(pojo.getWinningPoints());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (pojo.getStatus().equals("0")) {
                            // Statuses "0" and "2" both show the server's message, and any other
                            // status shows nothing.
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pojo.getMessage(), false);
                        } else if (pojo.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pojo.getMessage(), false);
                        }

                        // A non-blank value is fired as a Firebase In-App Messaging event of that
                        // name.
                        if (!PB_CommonMethods.isBlank(pojo.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(pojo.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error while handling the reply, such as a null body or a failed
                        // decrypt, shows the connection notice, so it looks to the user like a
                        // timeout.
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call ends without a dialog.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the request is printed, and the loader shown
            // above is closed.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
