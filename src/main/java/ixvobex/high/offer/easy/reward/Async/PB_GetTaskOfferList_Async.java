/*
 * Loads one page of task offers for a category. The constructor shows a loader, builds a JSON body
 * with the category name, the offset, stored user data and device details, encrypts it, and
 * enqueues the call with the logged-in or guest token. The callback decrypts the reply, stores its
 * earning points and branches on its status. Listing results go to Buddy_TaskList_Activity only
 * while that screen's taskRequest still refers to this instance.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOfferListResponseModel;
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

public class PB_GetTaskOfferList_Async {

    /**
     * Calling screen. The status "1" and "2" branches cast it to Buddy_TaskList_Activity and
     * compare its taskRequest with this object.
     */
    public final Activity activity;
    /**
     * Encrypts the request here and decrypts the reply in the callback.
     */
    public final PB_Cipher cipher;

    /**
     * categoryName and offset go into the body unchanged. The offset is a string and is not parsed
     * or checked here.
     */
    public PB_GetTaskOfferList_Async(Activity activity, String categoryName,String offset) {
        this.activity = activity;
        this.cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HJD8JSB", PB_SharedPrefs.getInstance().getString("userId"));
            // A logged-in user's stored token, else the token from PB_ConstantsValues. The same
            // isLogin test picks the token argument of getTaskOfferList.
            jsonObject.put("F5FTYG6G", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            jsonObject.put("T7HJSIN", offset);
            jsonObject.put("SJ87NDGFS", categoryName);
            jsonObject.put("B6G5D2Z", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("FT6BSNSA", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("P09U78YRV", Build.MODEL);
            jsonObject.put("BC6YUS8JS", Build.VERSION.RELEASE);
            jsonObject.put("MH7G4DAHZ", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("XTR6GS8N", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("BH69HECS", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            jsonObject.put("G8JS9J5GA", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            // The same number travels in the encrypted body and, as a string, as a separate call
            // argument.
            int randomNo = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM", randomNo);

            PB_ApiInterface pbApiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call;
            // Both branches encrypt the same JSON and hex-encode the result. Only the token
            // argument differs.
            if(PB_SharedPrefs.getInstance().getBoolean("isLogin")) {
                call = pbApiInterface.getTaskOfferList(PB_SharedPrefs.getInstance().getString("userToken"),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            } else {
                call = pbApiInterface.getTaskOfferList(PB_ConstantsValues.getToken(),
                        String.valueOf(randomNo), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            }

            // Returns immediately. Retrofit on Android calls these methods on the main thread, so
            // the activity's views may be updated here.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public final void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse pbApiResponse = response.body();

                    try {

                        // Closed before decrypting, so the loader goes away even if a later step
                        // throws.
                        PB_CommonMethods.dismissLoader();
                        String jsonString = new String(cipher.decrypt(pbApiResponse.getEncrypt()));
                        PB_TaskOfferListResponseModel pbApiResponseModel = new Gson().fromJson(jsonString, PB_TaskOfferListResponseModel.class);
                        // Status "5" resets app data and skips the token update, the points
                        // update, the listing and the in-app event.
                        if (pbApiResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            // A non-blank reply token replaces the stored userToken. A blank one
                            // keeps it.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getUserToken())) {
                                PB_SharedPrefs.getInstance().setString("userToken", pbApiResponseModel.getUserToken());
                            }
                            // EarnedPoints is overwritten for every status except "5", before the
                            // status is checked and before the taskRequest test.
                            PB_SharedPrefs.getInstance().setString("EarnedPoints", pbApiResponseModel.getEarningPoint());
                            // Statuses "1" and "2" cast to Buddy_TaskList_Activity without a type check, so
                            // this callback must be built with that screen. Any other screen throws, and the
                            // catch below shows the connection message. An answer to a request the screen has
                            // since replaced (a page asked again, or the tab left) is not shown.
                            if (pbApiResponseModel.getStatus().equals("1") && ((Buddy_TaskList_Activity) activity).taskRequest == PB_GetTaskOfferList_Async.this) {
                                ((Buddy_TaskList_Activity) activity).showResponse(pbApiResponseModel);
                            } else if (pbApiResponseModel.getStatus().equals("0")) {
                                // Status "0" shows the server message without the taskRequest
                                // test, so it appears even for a request the screen has replaced.
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                        pbApiResponseModel.getMessage(), false);
                            } else if (pbApiResponseModel.getStatus().equals("2") && ((Buddy_TaskList_Activity) activity).taskRequest == PB_GetTaskOfferList_Async.this) {
                                ((Buddy_TaskList_Activity) activity).showResponse(pbApiResponseModel);
                            }

                            // A non-blank name from the reply fires a Firebase In-App Messaging
                            // trigger, after the status branch.
                            if (!PB_CommonMethods.isBlank(pbApiResponseModel.getTigerInApp())) {
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbApiResponseModel.getTigerInApp());
                            }
                        }

                    }catch(Exception e){
                        // A missing body or a decrypt, parse or cast error ends here. The
                        // connection dialog is shown, and the loader was already closed above.
                        e.printStackTrace();
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
                @Override
                public final void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call closes the loader silently. Any other failure shows the
                    // connection dialog.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });

        } catch (Exception e) {
            // Reached when building or encrypting the body throws. The loader is closed, and if
            // this happens before enqueue, no request is sent.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }


}
