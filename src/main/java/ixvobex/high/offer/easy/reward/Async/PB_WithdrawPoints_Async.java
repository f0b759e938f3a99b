/*
 * Asks the server to redeem points for a chosen group and item, then passes the decrypted reply to
 * the Buddy_WithdrawTypeList_Activity that started it. The constructor shows the loader, builds a
 * JSON payload from the arguments, stored prefs and device details, encrypts it with PB_Cipher and
 * enqueues a Retrofit call. The callback decrypts with the same cipher, parses PB_RedeemPoints,
 * and either resets app data or stores a new token and calls handleRedeemResponse, then fires an
 * in-app messaging event if one is named. Unlike UPI validation, no activity flag is reset on
 * failure.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import ixvobex.high.offer.easy.reward.Activities.Buddy_WithdrawTypeList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RedeemPoints;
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

public class PB_WithdrawPoints_Async {
  /**
   * Stored as a plain Activity, so the callback casts it back to Buddy_WithdrawTypeList_Activity
   * to reach handleRedeemResponse.
   */
  public final Activity activity;
  public final PB_Cipher cipher;

  /**
   * groupId, itemId and customerID go into the payload unchanged; nothing here checks them for
   * null or blank.
   */
  public PB_WithdrawPoints_Async(Buddy_WithdrawTypeList_Activity activity, String groupId, String itemId, String customerID) {
    this.activity = activity;
    cipher = new PB_Cipher();
    try {
      PB_CommonMethods.showLoader(activity);
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("T67HSNS", PB_SharedPrefs.getInstance().getString("userId"));
      // A logged-in user sends the stored userToken, anyone else the value from
      // PB_ConstantsValues.getToken(); the call below makes the same choice for its header so the
      // two always match.
      jsonObject.put("CDR5F6S", PB_SharedPrefs.getInstance().getBoolean("isLogin") ?
              PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken());
      jsonObject.put("XS4R4YFS", groupId);
      jsonObject.put("VEW465SAS", itemId);
      jsonObject.put("SSW43YGF", customerID);
      jsonObject.put("XCDR345UC", PB_SharedPrefs.getInstance().getString("AdID"));
      jsonObject.put("AWW43HGF6B", Build.MODEL);
      jsonObject.put("NG6ICT", android.os.Build.VERSION.RELEASE);
      jsonObject.put("SE5TTTRS", PB_SharedPrefs.getInstance().getString("AppVersion"));
      jsonObject.put("LYR5REE", PB_SharedPrefs.getInstance().getInt("totalOpen"));
      jsonObject.put("AE4GRG5S", PB_SharedPrefs.getInstance().getInt("todayOpen"));
      jsonObject.put("FR56DRDF5", Settings.Secure.getString(activity.getContentResolver(),
              Settings.Secure.ANDROID_ID));
      // The same ANDROID_ID value is put under a second key.
      jsonObject.put("9E8YDOIG", Settings.Secure.getString(activity.getContentResolver(),
              Settings.Secure.ANDROID_ID));
      // Generated once and shared by the body's RANDOM entry and the header argument, so both
      // carry the same number.
      int GuestId = PB_CommonMethods.generateGuestId();
      jsonObject.put("RANDOM", GuestId);
      PB_ApiInterface apiService = PB_ApiClient.getRetrofit().create(PB_ApiInterface.class);
      // The payload is sent encrypted, as a hex string
      Call<PB_ApiResponse> call = apiService.redeemPoints(
              PB_SharedPrefs.getInstance().getBoolean("isLogin") ?
                      PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken(), String.valueOf(GuestId),
              PB_Cipher.bytesToHex(cipher.encrypt(jsonObject.toString())));
      // The call runs asynchronously; the constructor returns before any reply arrives.
      call.enqueue(new Callback<PB_ApiResponse>() {
        @Override
        public void onResponse(Call<PB_ApiResponse> callResponse, Response<PB_ApiResponse> response) {
          PB_ApiResponse response1 = response.body();
          try {
            PB_CommonMethods.dismissLoader();
            // The reply's encrypted field is decrypted with the cipher that encrypted the request,
            // turned into a String, then parsed.
            PB_RedeemPoints responseModel = new Gson().fromJson(new String(cipher.decrypt(response1.getEncrypt())), PB_RedeemPoints.class);
            // Status "5" goes straight to resetAppData and never reaches the activity's handler or
            // the in-app event.
            if (responseModel.getStatus().equals("5")) {
              PB_CommonMethods.resetAppData(activity);
            } else {
              // A non-blank token replaces the stored one before the handler runs; a blank one
              // keeps the old token.
              if (!PB_CommonMethods.isBlank(responseModel.getUserToken())) {
                PB_SharedPrefs.getInstance().setString("userToken", responseModel.getUserToken());
              }
              ((Buddy_WithdrawTypeList_Activity) activity).handleRedeemResponse(responseModel);
              // The in-app messaging event fires only after the handler returns, and only when the
              // reply names one.
              if (!PB_CommonMethods.isBlank(responseModel.getTigerInApp())) {
                FirebaseInAppMessaging.getInstance().triggerEvent(responseModel.getTigerInApp());
              }
            }
          } catch (Exception e) {
            // Decryption or parsing errors are only logged; the loader is already gone and the
            // activity gets no call.
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(Call<PB_ApiResponse> callResponse, Throwable t) {
          PB_CommonMethods.dismissLoader();
          // A cancelled call closes the loader silently; any other failure shows the timeout
          // dialog.
          if (!callResponse.isCanceled()) {
            PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
          }
        }
      });
    } catch (Exception e) {
      // Catches failures while building, encrypting or enqueueing, and closes the loader that was
      // opened above.
      e.printStackTrace();
      PB_CommonMethods.dismissLoader();
    }
  }
}
