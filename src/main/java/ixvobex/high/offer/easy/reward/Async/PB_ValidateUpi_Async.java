/*
 * Sends a UPI id to the server and hands the decrypted reply back to the Buddy_Scan_Activity that
 * started it. The constructor does all the work: it shows the loader, builds a JSON payload from
 * the UPI id, stored prefs and device details, encrypts it with PB_Cipher and enqueues a Retrofit
 * call. The callback decrypts the reply with the same cipher, parses it as PB_GiveAwayModel, and
 * either resets app data or stores a new token and calls handleValidateResponse. Every exit
 * dismisses the loader, and every error path clears the activity's validating flag.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Scan_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;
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

public class PB_ValidateUpi_Async {
  /**
   * Kept because the callbacks run after the constructor returns and need the activity for the
   * handler, dialogs and resets.
   */
  public final Activity activity;
  /**
   * One instance both encrypts the request and decrypts its reply.
   */
  public final PB_Cipher cipher;

  /**
   * The activity must be a Buddy_Scan_Activity, since every callback path casts it to that type.
   */
  public PB_ValidateUpi_Async(Activity activity, String UPIId) {
    this.activity = activity;
    cipher = new PB_Cipher();
    try {
      PB_CommonMethods.showLoader(activity);
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("NHGRE44", UPIId);
      jsonObject.put("CSFRE54G", PB_SharedPrefs.getInstance().getString("userId"));
      jsonObject.put("KSDJFHKSDGH", PB_SharedPrefs.getInstance().getString("userToken"));
      jsonObject.put("KJASD", PB_SharedPrefs.getInstance().getString("AdID"));
      jsonObject.put("DGKDJH", Build.MODEL);
      jsonObject.put("ASDGJADKJ", android.os.Build.VERSION.RELEASE);
      jsonObject.put("ASDGHSDFGKAD", PB_SharedPrefs.getInstance().getString("AppVersion"));
      jsonObject.put("ASDGJDH", PB_SharedPrefs.getInstance().getInt("totalOpen"));
      jsonObject.put("DGHDSGD", PB_SharedPrefs.getInstance().getInt("todayOpen"));
      jsonObject.put("FGHKJDFGJ", Settings.Secure.getString(activity.getContentResolver(),
              Settings.Secure.ANDROID_ID));
      // Generated once so the same number goes into the encrypted body under RANDOM and as the
      // plain header argument; if it returns 4821, both carry 4821.
      int GuestId = PB_CommonMethods.generateGuestId();
      jsonObject.put("RANDOM", GuestId);
      PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
      // The payload is sent encrypted, as a hex string
      Call<PB_ApiResponse> call = apiService.validateUpiId(
              PB_SharedPrefs.getInstance().getString("userToken"), String.valueOf(GuestId),
              PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
      // enqueue is asynchronous, so the constructor returns at once and the outcome reaches the
      // activity only through these callbacks.
      call.enqueue(new Callback<PB_ApiResponse>() {
        @Override
        public void onResponse(Call<PB_ApiResponse> callResponse, Response<PB_ApiResponse> response) {
          PB_ApiResponse response1 = response.body();
          try {
            PB_CommonMethods.dismissLoader();
            PB_GiveAwayModel responseModel = new Gson().fromJson(new String(cipher.decrypt(response1.getEncrypt())), PB_GiveAwayModel.class);
            // A status of "5" skips the activity handler entirely and calls resetAppData instead.
            if (responseModel.getStatus().equals("5")) {
              PB_CommonMethods.resetAppData(activity);
            } else {
              // The new token is saved before the handler runs, so anything the handler sends next
              // uses it; a blank token leaves the stored one untouched.
              if (!PB_CommonMethods.isBlank(responseModel.getUserToken())) {
                PB_SharedPrefs.getInstance().setString("userToken", responseModel.getUserToken());
              }
              ((Buddy_Scan_Activity) activity).handleValidateResponse(responseModel);
              if (!PB_CommonMethods.isBlank(responseModel.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(responseModel.getTigerInApp());
              }
            }
          } catch (Exception e) {
            ((Buddy_Scan_Activity) activity).validating = false;
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(Call<PB_ApiResponse> callResponse, Throwable t) {
          PB_CommonMethods.dismissLoader();
          ((Buddy_Scan_Activity) activity).validating = false;
          // A cancelled call still dismisses the loader and clears the flag, but shows no dialog.
          if (!callResponse.isCanceled()) {
            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
          }
        }
      });
    } catch (Exception e) {
      // Covers failures while building, encrypting or enqueueing the request, before any callback
      // exists.
      e.printStackTrace();
      PB_CommonMethods.dismissLoader();
      ((Buddy_Scan_Activity) activity).validating = false;
    }
  }
}
