/*
 * Signs a user in from a filled PB_RequestModel and, on success, turns the reply into a stored
 * session. The constructor adds the device id, model, OS release, stored ad id and app version to
 * the model. It serialises the model with Gson into a JSONObject, adds a random number, encrypts
 * the result to hex and enqueues loginUser. That call uses the token from PB_ConstantsValues,
 * because no user token exists yet. The callback decrypts the reply with the same cipher into a
 * PB_LoginResponseModel and writes the session to shared preferences before home is opened.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_SignIn_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_LoginResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RequestModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_ConstantsValues;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sends the signed-in Google profile to the server on construction. On success it stores the
 * session and opens home with "isFromLogin", so home loads fresh data for this user.
 */
public class PB_SignIn_Async {
    public final Buddy_SignIn_Activity activity;
    public final PB_Cipher cipher;

    public PB_SignIn_Async(final Buddy_SignIn_Activity activity, PB_RequestModel requestModel) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            // The request model is changed in place, so the caller's object also carries these
            // device fields afterwards.
            requestModel.setDeviseId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestModel.setDeviceName(Build.MODEL);
            requestModel.setDeviceVersion(Build.VERSION.RELEASE);
            requestModel.setAdId(PB_SharedPrefs.getInstance().getString("AdID"));
            requestModel.setAppVersion(PB_SharedPrefs.getInstance().getString("AppVersion"));
            // Gson turns the model into JSON text, and JSONObject parses that text back so RANDOM
            // can be added beside the model's own fields.
            JSONObject obj = new JSONObject(new Gson().toJson(requestModel));
            int g_id = PB_CommonMethods.generateGuestId();
            obj.put("RANDOM", g_id);
            String encParams = PB_Cipher.bytesToHex(cipher.encrypt(obj.toString()));
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            apiService.loginUser(PB_ConstantsValues.getToken(), String.valueOf(g_id), encParams).enqueue(new retrofit2.Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, retrofit2.Response<PB_ApiResponse> _response) {
                    try {
                        // The loader is cleared before decoding, so it goes away even when a
                        // missing body or a failed decrypt throws; such exceptions are only
                        // logged.
                        PB_CommonMethods.dismissLoader();
                        PB_ApiResponse response = _response.body();
                        final PB_LoginResponseModel model = new Gson().fromJson(
                                new String(cipher.decrypt(response.getEncrypt())), PB_LoginResponseModel.class);

                        // Status "5" resets the app and returns before any token or session is
                        // stored.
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
                            // The user id, the user details as JSON, the earned points and the
                            // login flag are all stored before home starts, so home reads this
                            // user's session.
                            PB_SharedPrefs.getInstance().setString("userId", model.getUserDetails().getUserId());
                            PB_SharedPrefs.getInstance().setString("User_Details", new Gson().toJson(model.getUserDetails()));
                            PB_SharedPrefs.getInstance().setString("EarnedPoints", model.getUserDetails().getEarningPoint());
                            PB_SharedPrefs.getInstance().setBoolean("isLogin", true);
                            Intent intent = new Intent(activity, Buddy_Home_Activity.class);
                            intent.putExtra("isFromLogin", true);
                            activity.startActivity(intent);
                            // finishAffinity closes the sign-in screen and the activities beneath
                            // it in this task, so back from home does not return to sign-in.
                            activity.finishAffinity();
                        } else if (model.getStatus().equals("0") || model.getStatus().equals("2")) {
                            // Statuses "0" and "2" show the server message and keep the sign-in
                            // screen open; unlike the other requests, this one triggers no in-app
                            // event on any status.
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }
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
            // When this is reached nothing was enqueued and no callback will run, so the loader is
            // cleared here.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
