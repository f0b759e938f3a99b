/*
 * Loads a points history list when constructed, for either the general history screen or the
 * referral history screen depending on the type passed in. The constructor builds a body holding
 * the type and status arguments plus stored account and device fields, encrypts it and enqueues
 * the call. The callback decrypts with the same cipher, stores the reply's earned points and
 * routes the model by status and type. Status "5" resets app data, "1" and "2" populate a screen,
 * and "0" shows the server's message.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_PointsHistory_Activity;
import ixvobex.high.offer.easy.reward.Activities.Buddy_ReferPointsHistory_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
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

@SuppressWarnings("ALL")
public class PB_GetPointHistory_Async {
    /**
     * Used both to encrypt the request and, from the callback, to decrypt the reply.
     */
    public final PB_Cipher cipher;
    public final Activity activity;
    /**
     * Holds the type argument for the callback's routing; it always equals the type parameter.
     */
    public final String historyType;

    /**
     * The caller's activity must match the type: Buddy_ReferPointsHistory_Activity for types "13"
     * and "16", Buddy_PointsHistory_Activity for any other, because the callback casts without
     * checking.
     */
    public PB_GetPointHistory_Async(Activity activity, String type, String status) {
        this.activity = activity;
        cipher = new PB_Cipher();
        historyType = type;
        try {
            PB_CommonMethods.showLoader(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("T7H8USSNA", PB_SharedPrefs.getInstance().getString("userId"));
            // Logged-in users send their stored token and others the PB_ConstantsValues token; the
            // call's first argument repeats the same choice.
            jsonObject.put("R5F7GB9BS", PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
            // Both the status and type arguments are sent unchanged, with no null or blank check
            // here.
            jsonObject.put("K8U7SGFS", status);
            jsonObject.put("G7HS8NAA", type);
            jsonObject.put("J87SH6BS", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("S5FA7HA", PB_SharedPrefs.getInstance().getString("AdID"));
            jsonObject.put("BYEERFCD", Build.MODEL);
            jsonObject.put("HSBBSYS", Build.VERSION.RELEASE);
            jsonObject.put("KRGDFDDD", PB_SharedPrefs.getInstance().getString("AppVersion"));
            jsonObject.put("JZADETRG", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            jsonObject.put("CSE6TETC", PB_SharedPrefs.getInstance().getInt("todayOpen"));
            // Also sends the result of the Play Store install check.
            jsonObject.put("GFSHYSHSN", PB_CommonMethods.isInstalledFromPlayStore(activity));
            jsonObject.put("RBSJSJSW", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // Goes into the body and, as decimal text, into the call's second argument; a value of
            // 7302 is sent as "RANDOM":7302 and "7302".
            int random = PB_CommonMethods.generateGuestId();
            jsonObject.put("RANDOM",random);

            PB_ApiInterface apiInterface = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call = apiInterface.getPointHistory(PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(), String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    // A null body makes the decryption below throw, and the catch then only prints
                    // the stack trace.
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // Closed first so it disappears even if decryption, parsing or a cast
                        // fails.
                        PB_CommonMethods.dismissLoader();
                        PB_PointHistoryModel pbResponseModel = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_PointHistoryModel.class);
                        // Status "5" resets app data and skips everything else, including the
                        // earned-points update.
                        if (pbResponseModel.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                        } else {
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getUserToken()))
                                PB_SharedPrefs.getInstance().setString("userToken", pbResponseModel.getUserToken());
                            // Saved for every other status, "0" included, before the status branch
                            // runs.
                            PB_SharedPrefs.getInstance().setString("EarnedPoints", pbResponseModel.getEarningPoint());
                            // Types "13" and "16" are shown on the referral history screen
                            if (pbResponseModel.getStatus().equals("1")) {
                                // For example, type "16" calls updateHistory("16", model) on the
                                // referral screen, while type "3" calls populateHistory(model) on
                                // the general one. A screen of the wrong class makes the cast
                                // throw into the catch.
                                if (historyType.equals("13") || historyType.equals("16")) {
                                    ((Buddy_ReferPointsHistory_Activity) activity).updateHistory(type, pbResponseModel);
                                } else
                                    ((Buddy_PointsHistory_Activity) activity).populateHistory(pbResponseModel);
                            } else if (pbResponseModel.getStatus().equals("0")) {
                                // Status "0" leaves both screens untouched and shows the message
                                // text.
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), pbResponseModel.getMessage(),false);
                            } else if (pbResponseModel.getStatus().equals("2")) {
                                // Status "2" routes exactly like "1".
                                if (historyType.equals("13") || historyType.equals("16")) {
                                    ((Buddy_ReferPointsHistory_Activity) activity).updateHistory(type, pbResponseModel);
                                } else
                                    ((Buddy_PointsHistory_Activity) activity).populateHistory(pbResponseModel);
                            }
                            // Reached for every status except "5", and fires the named in-app
                            // event when the reply has one.
                            if (!PB_CommonMethods.isBlank(pbResponseModel.getTigerInApp()))
                                FirebaseInAppMessaging.getInstance().triggerEvent(pbResponseModel.getTigerInApp());
                        }
                    } catch (Exception e) {
                        // Errors here are only logged, and no dialog is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call closes the loader without the notice.
                    if (!call.isCanceled())
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                }
            });
        } catch (Exception e) {
            // Handles failures before the call is queued, when no callback will follow.
            PB_CommonMethods.dismissLoader();
            e.printStackTrace();
        }
    }
}
