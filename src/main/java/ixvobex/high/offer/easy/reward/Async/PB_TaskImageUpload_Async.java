/*
 * Sends a task image to the server as a multipart request, and the request starts in the
 * constructor, so creating an instance makes the call. The first part is a JSON object with the
 * user's credentials, open counters, device details and a generated guest id, sent as text. The
 * second part is the image file, which may be left out. The call runs asynchronously, and a loader
 * stays up until one of the callbacks dismisses it. The encrypted reply is decrypted with the
 * cipher and read as a status model, which leads to a dialog, a token refresh, a data reset or an
 * in-app messaging event.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskDetails_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_FAQModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import java.io.File;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PB_TaskImageUpload_Async {
    /**
     * Kept so the callbacks, which run after the constructor returns, have a context for dialogs
     * and string resources.
     */
    public final Activity activity;
    /**
     * Built once here and used later by the response callback to decrypt the reply's encrypted
     * field.
     */
    public final PB_Cipher cipher;
    public JSONObject payload;

    public PB_TaskImageUpload_Async(Buddy_TaskDetails_Activity activity, String taskId, String tasktype, String imagePath) {
        this.activity = activity;
        cipher = new PB_Cipher();

        try {
            // The loader is shown before any work, and every path below dismisses it, including an
            // exception while the payload is built.
            PB_CommonMethods.showLoader(activity);
            payload = new JSONObject();

            payload.put("4HDFDF", PB_SharedPrefs.getInstance().getString("userId"));
            payload.put("GDE6GSAGH", PB_SharedPrefs.getInstance().getString("userToken"));

            payload.put("1WNCFJD", taskId);
            payload.put("53FDSFD", tasktype);

            payload.put("H6G9WJFSS", PB_SharedPrefs.getInstance().getInt("totalOpen"));
            payload.put("F6FW9HJ1", PB_SharedPrefs.getInstance().getInt("todayOpen"));

            payload.put("45RFGB", PB_SharedPrefs.getInstance().getString("AdID"));

            payload.put("H7GQ0J4D", PB_SharedPrefs.getInstance().getString("AppVersion"));

            payload.put("J7GW31G", Build.MODEL);

            payload.put("A5F8JQU1", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            payload.put("T7VT7GUH1", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            // A fresh value comes from the helper on each request, so two uploads for the same
            // task carry different values.
            payload.put("RANDOM", PB_CommonMethods.generateGuestId());

            // Create fields for additional data
            RequestBody payloadRequestBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), payload.toString());

            // Prepare the image file
            MultipartBody.Part imageFilePart = null;
            // With no path the image part stays null, and the request goes out with only the JSON
            // part.
            if (imagePath != null) {
                // If building the image part fails, the error is only logged, and the upload still
                // goes out without the image.
                try {
                    File imageFile = new File(imagePath);
                    RequestBody imageRequestBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    imageFilePart = MultipartBody.Part.createFormData("image1", imageFile.getName(), imageRequestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // enqueue returns at once, and onResponse or onFailure runs later, which is why both
            // of them dismiss the loader.
            PB_ApiClient.getRetrofit().create(PB_ApiInterface.class)
                    .taskImageUpload(payloadRequestBody, imageFilePart).enqueue(new Callback<PB_ApiResponse>() {
                        @Override
                        public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                            // body() is null for a non-2xx response. The loader is still
                            // dismissed, and the resulting exception is caught below, which shows
                            // the connection message.
                            PB_ApiResponse responseData = response.body();
                            try {
                                PB_CommonMethods.dismissLoader();
                                PB_FAQModel model = new Gson().
                                        fromJson(new String(cipher.decrypt(responseData.getEncrypt())),
                                                PB_FAQModel.class);
                                // Status "5" resets the app data and skips every other branch,
                                // including the token update and the in-app event.
                                if (model.getStatus().equals("5"))
                                    PB_CommonMethods.resetAppData(activity);
                                else {

                                    // A non-blank token in the reply replaces the stored one, so
                                    // later requests that read it from preferences send the
                                    // refreshed value.
                                    if (!PB_CommonMethods.isBlank(model.getUserToken()))
                                        PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());

                                    if (model.getStatus().equals("1")) {
                                        // On success the activity's selected path is cleared, its
                                        // picker text and image are reset and the upload button is
                                        // hidden, which puts the screen back in its
                                        // empty-selection state.
                                        if (activity instanceof Buddy_TaskDetails_Activity) {
                                            Buddy_TaskDetails_Activity taskDetailsActivity = (Buddy_TaskDetails_Activity) activity;
                                            taskDetailsActivity.selectedImagePath = null;
                                            taskDetailsActivity.fileNameText.setText("Click here to select image");
                                            taskDetailsActivity.selectImageView.setImageResource(R.drawable.upload_image);
                                            taskDetailsActivity.uploadButton.setVisibility(View.GONE);
                                        }
                                        PB_CommonMethods.showSuccessDialog(activity,
                                                activity.getString(R.string.app_name), model.getMessage(), false);

                                    } else if (model.getStatus().equals("0")) {
                                        // Statuses "0" and "2" both show the server message in a
                                        // notify dialog. Any other status shows nothing but still
                                        // reaches the event check below.
                                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
                                                model.getMessage(), false);

                                    } else if (model.getStatus().equals("2")) {
                                        PB_CommonMethods.showNotifyDialog(activity,
                                                activity.getString(R.string.app_name), model.getMessage(), false);
                                    }

                                    // When the model's in-app field is non-blank, it is passed as
                                    // the event name to Firebase In-App Messaging.
                                    if (!PB_CommonMethods.isBlank(model.getTigerInApp())) {
                                        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from decryption, parsing or a missing field ends
                                // up here and shows the same timeout message as a network failure.
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                            }
                        }

                        @Override
                        public void onFailure(Call<PB_ApiResponse> call, Throwable t) {
                            PB_CommonMethods.dismissLoader();
                            // A cancelled call dismisses the loader without a message, and only
                            // other failures show the dialog.
                            if (!call.isCanceled())
                                PB_CommonMethods.showNotifyDialog(activity,
                                        activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                        }
                    });

        } catch (Exception e) {
            // An exception before the call is queued leaves no request sent. It is logged and the
            // loader is dismissed, but no dialog tells the user.
            e.printStackTrace();
            PB_CommonMethods.dismissLoader();
        }
    }
}
