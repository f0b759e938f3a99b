/*
 * Builds a JSON body of user id, token, filter and a random number, encrypts it with PB_Cipher and
 * sends it through Retrofit's getScratchcard call. The reply's encrypt field is decrypted with the
 * same cipher, parsed by Gson into PB_ScratchTicket_Model and routed by its status string, and a
 * non-blank token in the reply is saved to PB_SharedPrefs. The loader shown first is dismissed on
 * a reply, on a failure and on an error while building the request.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_ScratchCard_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ScratchTicket_Model;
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
 * Requests the scratch coupons for a filter ("0" all, "1" the user's own) as soon as it is built,
 * and hands a status "1" reply to the scratch card screen.
 */
public class Get_ScratchTicketList_Async {
    public final Activity activity;
    /**
     * The callback decrypts with this same instance, so it must be set before enqueue, as it is
     * here.
     */
    public final PB_Cipher cipher;

    public Get_ScratchTicketList_Async(Buddy_ScratchCard_Activity activity, String filter) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            // A logged-in user sends the token saved in PB_SharedPrefs and anyone else the one
            // from PB_ConstantsValues; this one value goes inside the encrypted body and as the
            // call's first argument.
            String token = PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken();
            JSONObject object = new JSONObject();
            object.put("userId", PB_SharedPrefs.getInstance().getString("userId"));
            object.put("userToken", token);
            object.put("filter", filter);
            // The same random value is sent twice, as RANDOM inside the body and through
            // String.valueOf as the second call argument, so 123 travels as 123 and as "123".
            int random = PB_CommonMethods.generateGuestId();
            object.put("RANDOM", random);

            PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
            Call<PB_ApiResponse> call = apiService.getScratchcard(token, String.valueOf(random), PB_Cipher.bytesToHex(cipher.encrypt(object.toString())));
            // enqueue returns at once; Retrofit on Android runs these callbacks on the main
            // thread, so they can show dialogs directly.
            call.enqueue(new Callback<PB_ApiResponse>() {
                @Override
                public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                    PB_ApiResponse apiResponse = response.body();
                    try {
                        // Dismissed before decryption, so the loader closes even when the lines
                        // below throw.
                        PB_CommonMethods.dismissLoader();
                        PB_ScratchTicket_Model model = new Gson().fromJson(new String(cipher.decrypt(apiResponse.getEncrypt())), PB_ScratchTicket_Model.class);
                        // Status "5" resets app data and returns, so no token is saved and no
                        // in-app event is raised.
                        if (model.getStatus().equals("5")) {
                            PB_CommonMethods.resetAppData(activity);
                            return;
                        }
                        if (!PB_CommonMethods.isBlank(model.getUserToken())) {
                            PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());
                        }
                        if (model.getStatus().equals("1")) {
                            if (activity instanceof Buddy_ScratchCard_Activity) {
                                ((Buddy_ScratchCard_Activity) activity).showScratchCards(model);
                            }
                        } else if (model.getStatus().equals("0")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        } else if (model.getStatus().equals("2")) {
                            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                        }
                        // A non-blank tigerInApp is passed to Firebase In-App Messaging as an
                        // event name after every status except "5".
                        if (!PB_CommonMethods.isBlank(model.getTigerInApp())) {
                            FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                    PB_CommonMethods.dismissLoader();
                    // A cancelled call fails quietly; any other failure, such as a timeout or no
                    // network, shows the connection message.
                    if (!call.isCanceled()) {
                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while filling the JSON or building the call are only printed, and the loader
            // is closed here because no callback will close it.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
