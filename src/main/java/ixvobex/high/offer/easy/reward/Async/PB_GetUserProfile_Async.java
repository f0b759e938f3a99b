/*
 * Fetches the user's profile, stores it and refreshes the screen that asked for it. The
 * constructor builds a JSON payload of the stored user id, a token, open counters, ad id, app
 * version and device values. It then encrypts the payload and enqueues a Retrofit call. The token
 * is the stored userToken when isLogin is true, and PB_ConstantsValues.getToken() otherwise. The
 * same choice is made for both the payload and the call argument. The reply is decrypted with the
 * same cipher into a PB_UserProfileModel. Status "1" writes the user details and earned points to
 * PB_SharedPrefs before updating the profile screen or the home wallet label.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_Profile_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_UserProfileModel;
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

public class PB_GetUserProfile_Async {
    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_GetUserProfile_Async(final Activity activity) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject obj = new JSONObject();
            obj.put("S4H8UJDG", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and everyone else sends
            // PB_ConstantsValues.getToken(). The call at 149 repeats this test, so the two must be
            // kept in step.
            obj.put("BDHYSBHBW", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            obj.put("J8N7HF6", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            obj.put("H7HD8HDG", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            obj.put("G7BD87N", PB_SharedPrefs.getInstance().getString("AdID"));
            obj.put("J8HD6GD", PB_SharedPrefs.getInstance().getString("AppVersion"));
            obj.put("O89JF7GHD", Build.MODEL);
            obj.put("P9J8D6GD", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same ANDROID_ID value is written again under a second key.
            obj.put("RY6SGY76S", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // This number goes both into the encrypted payload and, as a string, into the call's
            // second argument.
            int g_id = PB_CommonMethods.generateGuestId();
            obj.put("RANDOM", g_id);
            // encrypted after RANDOM is added so the request carries it
            String encParams = PB_Cipher.bytesToHex(cipher.encrypt(obj.toString()));
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The header-style token argument uses the same isLogin choice as the payload, but it
            // is evaluated again here rather than reused.
            apiService.getUserProfile(
                    PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(),
                    String.valueOf(g_id), encParams
            ).enqueue(new retrofit2.Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(final retrofit2.Call<PB_ApiResponse> call, retrofit2.Response<PB_ApiResponse> _response) {
                    try {
                        // The loader is dismissed first, so the catch below never has to handle
                        // it.
                        PB_CommonMethods.dismissLoader();
                        PB_ApiResponse response = _response.body();
                        byte[] decryptedData = cipher.decrypt(response.getEncrypt());
                        final PB_UserProfileModel model = new Gson().fromJson(
                                new String(decryptedData), PB_UserProfileModel.class);

                        // Status "5" resets app data and returns at once. Unlike in the ticket
                        // request, no token is stored and no in-app event fires in this case.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }

                        // A non-blank token from the reply replaces the stored one before any
                        // status-specific handling.
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }

                        if (model.getStatus().equals("1")) {
                            // The nested user details are re-serialised with Gson and stored
                            // whole. A null getUserDetails() makes the next line throw, and that
                            // error ends in the catch below.
                            PB_SharedPrefs.getInstance().setString("User_Details", new Gson().toJson(model.getUserDetails()));
                            PB_SharedPrefs.getInstance().setString("EarnedPoints", model.getUserDetails().getEarningPoint());
                            // The profile screen gets the whole model. The home screen only gets
                            // its wallet label, read through PB_SharedPrefs.getEarnedPoints()
                            // after the writes above. Any other activity just has the prefs
                            // updated.
                            if (activity instanceof Buddy_Profile_Activity) {
                                ((Buddy_Profile_Activity) activity).bindProfile(model);
                            } else if (activity instanceof Buddy_Home_Activity) {
                                ((Buddy_Home_Activity) activity).walletPointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
                            }
                        } else if (model.getStatus().equals("0")) {
                            // Statuses "0" and "2" both show the server's message. Any other
                            // status apart from "1" and "5" shows nothing.
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if (model.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }

                        // This fires the Firebase In-App Messaging event named in the reply, if
                        // any, for every status that reaches this point.
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp()))
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                    } catch (Exception e) {
                            e.printStackTrace();
                            // A null body, a failed decrypt or parse, or a missing field all end
                            // here with the connection message.
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call shows nothing. Other failures show the connection message.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });

        } catch (Exception e) {
            // Failures before the call is enqueued are logged, and only the loader is cleared.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
