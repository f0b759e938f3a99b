/*
 * Reports one finished quick task to the server and applies the reply to the home screen. The
 * constructor does all the work: it shows the loader, builds a JSON body of user id, token, task
 * id, points and a random number, encrypts it to hex and enqueues saveQuickTask. The reply arrives
 * in the callback, where the same cipher decrypts it into a PB_ResponseModel. Shared preferences
 * supply the id and token, and they receive any refreshed token and the new point total.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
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

/**
 * Saves a finished quick task on construction. On success the task leaves the home list and the
 * credited points are shown.
 */
public class PB_SaveQuickTask_Async {
    public final Activity activity;
    /**
     * One cipher instance encrypts the request here and decrypts the reply in the callback.
     */
    public final PB_Cipher cipher;

    public PB_SaveQuickTask_Async(final Buddy_Home_Activity activity, final String points, final String id) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject obj = new JSONObject();
            obj.put("userId", PB_SharedPrefs.getInstance().getString("userId"));
            obj.put("userToken", PB_SharedPrefs.getInstance().getString("userToken"));
            obj.put("taskId", id);
            obj.put("points", points);
            // The same random number goes inside the encrypted body and, as text, as the second
            // argument of the call, so both carry one value per request.
            int g_id = PB_CommonMethods.generateGuestId();
            obj.put("RANDOM", g_id);
            String encParams = PB_Cipher.bytesToHex(cipher.encrypt(obj.toString()));
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // Inside the callback, activity names this constructor's parameter, typed
            // Buddy_Home_Activity, and that type is what lets removeQuickTask be called on it; the
            // field of type Activity is not what the callback uses.
            apiService.saveQuickTask(PB_SharedPrefs.getInstance().getString("userToken"), String.valueOf(g_id), encParams).enqueue(new retrofit2.Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(final retrofit2.Call<PB_ApiResponse> call, retrofit2.Response<PB_ApiResponse> _response) {
                    try {
                        // The loader is cleared first, so it goes away even when decoding below
                        // throws; any such exception, a missing body included, is only logged and
                        // no dialog appears.
                        PB_CommonMethods.dismissLoader();
                        PB_ApiResponse response = _response.body();
                        final PB_ResponseModel model = new Gson().fromJson(new String(cipher.decrypt(response.getEncrypt())), PB_ResponseModel.class);

                        // Status "5" resets the app and returns before the token or anything else
                        // is stored.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }

                        // For every status other than "5", a non-blank token in the reply replaces
                        // the stored one.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }

                        if (model.getStatus().equals("1")) {
                            PB_SharedPrefs.getInstance().setString("EarnedPoints", model.getEarningPoint());
                            activity.removeQuickTask(id, true);
                            // The message is filled with the points string this call sent, not
                            // with the reply's total; for points "10" the placeholder reads "10".
                            PB_CommonMethods.showSuccessDialog(activity, activity.getString(R.string.app_name), String.format(activity.getString(R.string.credited_points_msg), points), false);
                        } else if (model.getStatus().equals("0") || model.getStatus().equals("2")) {
                            // Statuses "0" and "2" call removeQuickTask with an empty id and
                            // false, then show the server's message; any other status shows
                            // nothing.
                            activity.removeQuickTask("", false);
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }

                        // The in-app event fires after the status branch for any status but "5",
                        // whether or not the save succeeded.
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp()))
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call clears the loader but shows no dialog.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });

        } catch (Exception e) {
            // No callback will run when the request was never sent, so the loader is cleared here.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
