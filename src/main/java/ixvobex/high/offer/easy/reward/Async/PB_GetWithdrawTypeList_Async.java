/*
 * Loads the list of withdrawal options for one type id and hands it to the withdrawal list screen.
 * The constructor shows a loader and builds a small JSON object of the type id, user id and a
 * generated id. It sends that object as plain JSON text, with no encryption. The reply, however,
 * is decrypted with the cipher field into a PB_WithdrawTypeListResponseModel. The token argument
 * is chosen from isLogin, as in the profile request. Response handling follows the same status
 * order: reset on "5", token refresh, then display or message, then the in-app event.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawTypeList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawTypeListResponseModel;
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

public class PB_GetWithdrawTypeList_Async {
    public final Activity activity;
    public final PB_Cipher cipher;

    /**
     * type_id is sent as given, so the caller decides which option list comes back.
     */
    public PB_GetWithdrawTypeList_Async(final Activity activity, String type_id) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            // The loader is shown first, and each exit path below dismisses it.
            PB_CommonMethods.showLoader(activity);
            JSONObject obj = new JSONObject();
            obj.put("BYGH7HSA6F", type_id);
            obj.put("O9S87HS6GF", PB_SharedPrefs.getInstance().getString("userId"));
            // The generated id appears both in the JSON text and as the call's second argument.
            int g_id = PB_CommonMethods.generateGuestId();
            obj.put("RANDOM", g_id);
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The third argument is obj.toString() itself, not an encrypted hex string.
            apiService.getWithdrawTypeList(
                    PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(),
                    String.valueOf(g_id),
                    obj.toString()
            ).enqueue(new retrofit2.Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(final retrofit2.Call<PB_ApiResponse> call, retrofit2.Response<PB_ApiResponse> _response) {
                    try {
                        // The loader is dismissed before decryption, so errors below leave no
                        // loader up.
                        PB_CommonMethods.dismissLoader();
                        PB_ApiResponse response = _response.body();
                        byte[] decryptedData = cipher.decrypt(response.getEncrypt());
                        PB_WithdrawTypeListResponseModel model = new Gson().fromJson(
                                new String(decryptedData), PB_WithdrawTypeListResponseModel.class);

                        // Status "5" resets app data and returns, which skips the token refresh
                        // and the in-app event.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }

                        // A non-blank token from the reply becomes the stored token for later
                        // calls.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }

                        if (model.getStatus().equals("1")) {
                            // The list is delivered only when the caller is a
                            // Buddy_WithdrawTypeList_Activity.
                            if (activity instanceof Buddy_WithdrawTypeList_Activity)
                                ((Buddy_WithdrawTypeList_Activity) activity).setWithdrawTypeList(model);
                        } else if (model.getStatus().equals("0")) {
                            // Statuses "0" and "2" show the server's message, and other statuses
                            // show nothing.
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if ( model.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }

                        // This fires the named in-app messaging event when the reply has one.
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp()))
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                    } catch (Exception e) {
                            // Here a decrypt, parse or null-body error is only logged. Unlike the
                            // other two requests, no dialog is shown, and the screen stays as it
                            // was.
                            e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // Only failures of calls that were not cancelled show the connection message.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // Setup errors are logged and the loader is removed, with no dialog.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
