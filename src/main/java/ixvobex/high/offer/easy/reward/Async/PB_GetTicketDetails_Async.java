/*
 * Requests one support ticket's details from the server and passes the decrypted reply to the
 * screen that asked for it. The constructor does all the work. It shows a loader and builds a JSON
 * payload from the ticket id, stored session values in PB_SharedPrefs and device values. It then
 * encrypts the payload, hex-encodes it and enqueues a Retrofit call. The callback decrypts the
 * body with the same cipher field into a PB_FAQModel. The reply's status then decides whether app
 * data is reset, the stored token is refreshed, the FAQ is shown or a message dialog appears.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Contact_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_FAQModel;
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

public class PB_GetTicketDetails_Async {
    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_GetTicketDetails_Async(final Activity activity, String ticket_id) {
        this.activity = activity;
        // One PB_Cipher is made per request, and the callback decrypts with this same field, so
        // one instance handles both directions of the call.
        cipher = new PB_Cipher();
        try {
            // The loader goes up before any work, so each exit below has a matching dismissLoader:
            // the start of onResponse, onFailure and the outer catch.
            PB_CommonMethods.showLoader(activity);
            JSONObject obj = new JSONObject();
            obj.put("8UHNCDE", ticket_id);
            obj.put("KJYDDCV", PB_SharedPrefs.getInstance().getString("userId"));
            obj.put("DGDHBSD", PB_SharedPrefs.getInstance().getString("userToken"));
            obj.put("TTHHVV", PB_SharedPrefs.getInstance().getString("AdID"));
            obj.put("55FFTT", Build.MODEL);
            obj.put("LJKDGJDSDF", Build.VERSION.RELEASE);
            obj.put("EE44RR", PB_SharedPrefs.getInstance().getString("AppVersion"));
            obj.put("FGHJK", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            obj.put("EDFRSV", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            obj.put("NYT454D", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same id is sent twice: inside the encrypted payload under RANDOM, and as a plain
            // string argument to the call.
            int g_id = PB_CommonMethods.generateGuestId();
            obj.put("RANDOM", g_id);
            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            // The payload is encrypted to bytes, and the bytes are hex-encoded into the string
            // that is sent. The token argument is read from prefs again, separately from the copy
            // inside obj.
            apiService.getTicketDetails(PB_SharedPrefs.getInstance().getString("userToken"),
                    String.valueOf(g_id), PB_Cipher.bytesToHex(cipher.encrypt(obj.toString()))
            ).enqueue(new retrofit2.Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(final retrofit2.Call<PB_ApiResponse> call, retrofit2.Response<PB_ApiResponse> _response) {
                    try {
                        // The loader is dismissed before anything that can throw, so a failed
                        // decrypt or parse never leaves it on screen.
                        PB_CommonMethods.dismissLoader();
                        PB_ApiResponse response = _response.body();
                        // A null body, such as from a non-2xx reply, throws here; it is logged
                        // and the user gets the connection message.
                        byte[] decryptedData = cipher.decrypt(response.getEncrypt());
                        final PB_FAQModel model = new Gson().fromJson(
                                new String(decryptedData), PB_FAQModel.class);

                        // Status "5" resets app data and skips the token and display branch. There
                        // is no return here, so the in-app event check at the end still runs.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A non-blank token in the reply replaces the stored one, so later
                            // requests read the new value from prefs.
                            if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                                PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                            }

                            if (model.getStatus().equals("1")) {
                                // Only a Buddy_Contact_Activity caller gets the model. From any
                                // other activity, a status "1" reply shows nothing.
                                if (activity instanceof Buddy_Contact_Activity)
                                    ((Buddy_Contact_Activity) activity).showFaq(model);
                            } else {
                                // Any status other than "1" or "5" shows the server's own message.
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                            }
                        }

                        // This runs after every status branch and fires the named Firebase In-App
                        // Messaging event when the reply carries a non-blank one.
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp()))
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                    } catch (Exception e) {
                            e.printStackTrace();
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call fails silently. Any other transport failure shows the
                    // connection message.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // Errors while building the payload, encrypting it or setting up Retrofit end here.
            // The loader is dismissed and the trace is logged, but the user sees no dialog.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }

    }
}
