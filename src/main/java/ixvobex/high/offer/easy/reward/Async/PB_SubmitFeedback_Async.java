/*
 * Posts a feedback or ticket request as multipart form data and shows the result. The constructor
 * picks the user token when "isLogin" is set, otherwise the token from PB_ConstantsValues. It
 * builds a JSON details part holding contact, text, withdrawal, transaction, ticket and close
 * fields plus a random number, and adds an image file part only when a path is given. The callback
 * decrypts the reply with its cipher into a PB_FAQModel. Status "5" resets the app; every other
 * status refreshes the token, shows a dialog for "0", "1" or "2", and may trigger an in-app event.
 */
package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;
import android.content.Intent;

import ixvobex.high.offer.easy.reward.Async.Models.PB_FAQModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiInterface;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_ApiClient;
import ixvobex.high.offer.easy.reward.Utils.PB_Cipher;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_ConstantsValues;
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

/**
 * Sends feedback, a new withdrawal ticket, a ticket change or a ticket close (isClose "1") as a
 * multipart request: the "details" part plus an optional "image" part. On status "1" the ticket id
 * of the reply is set as the activity's result and the success dialog finishes the screen.
 */
public class PB_SubmitFeedback_Async {
    public final Activity activity;
    public final PB_Cipher cipher;

    public PB_SubmitFeedback_Async(Activity activity, String emailId, String feedback, String mobileNumber, String imagePath, String withdrawId, String transactionId, String ticketId, String isClose) {
        this.activity = activity;
        cipher = new PB_Cipher();
        try {
            PB_CommonMethods.showLoader(activity);
            String token = PB_SharedPrefs.getInstance().getBoolean("isLogin") ? PB_SharedPrefs.getInstance().getString("userToken") : PB_ConstantsValues.getToken();
            JSONObject payload = new JSONObject();
            // Android's JSONObject drops a key whose value is null, so a null argument leaves that
            // field out, while an empty string is sent as an empty value.
            payload.put("userId", PB_SharedPrefs.getInstance().getString("userId"));
            payload.put("userToken", token);
            payload.put("email", emailId);
            payload.put("mobile", mobileNumber);
            payload.put("feedback", feedback);
            payload.put("withdrawId", withdrawId);
            payload.put("transactionId", transactionId);
            payload.put("ticketId", ticketId);
            payload.put("isClose", isClose);
            // The same random number is sent inside the details part and, as text, as the call's
            // second argument.
            int random = PB_CommonMethods.generateGuestId();
            payload.put("RANDOM", random);

            // The details part is the JSON text itself, labelled multipart/form-data.
            RequestBody payloadRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), payload.toString());
            // Without an image the part stays null and Retrofit leaves it out.
            MultipartBody.Part imageFilePart = null;
            if (imagePath != null) {
                // A failure while building the image part is only logged, and the request then
                // goes out without an image.
                try {
                    File imageFile = new File(imagePath);
                    RequestBody imageRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                    // The part is named "image" and keeps the file's own name, which is how the
                    // server side can see the picked file's name.
                    imageFilePart = MultipartBody.Part.createFormData("image", imageFile.getName(), imageRequestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            PB_ApiClient.getRetrofit().create(PB_ApiInterface.class)
                    .submitFeedback(token, String.valueOf(random), payloadRequestBody, imageFilePart).enqueue(new Callback<PB_ApiResponse>() {
                        @Override
                        public void onResponse(Call<PB_ApiResponse> call, Response<PB_ApiResponse> response) {
                            // The body is read outside the try, but its use is inside, so a
                            // missing body ends in the logged catch after the loader is cleared.
                            PB_ApiResponse responseData = response.body();
                            try {
                                PB_CommonMethods.dismissLoader();
                                PB_FAQModel model = new Gson().fromJson(new String(cipher.decrypt(responseData.getEncrypt())), PB_FAQModel.class);
                                // Status "5" resets the app and uses an else rather than a return,
                                // so no token, dialog or event follows for that status.
                                if (model.getStatus().equals("5")) {
                                    PB_CommonMethods.resetAppData(activity);
                                } else {
                                    if (!PB_CommonMethods.isBlank(model.getUserToken()))
                                        PB_SharedPrefs.getInstance().setString("userToken", model.getUserToken());

                                    if (model.getStatus().equals("1")) {
                                        // The history screen reads "ticketId" from the result of a
                                        // ticket it started for result.
                                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ticketId", model.getTicketId()));
                                        // The result is set before this dialog because the true
                                        // flag lets its OK finish the screen, and a result set
                                        // after finishing would not reach the caller.
                                        PB_CommonMethods.showSuccessDialog(activity, activity.getString(R.string.app_name), model.getMessage(), true);
                                    } else if (model.getStatus().equals("0")) {
                                        // Statuses "0" and "2" show the same notify dialog and
                                        // leave the screen open.
                                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                                    } else if (model.getStatus().equals("2")) {
                                        PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), model.getMessage(), false);
                                    }

                                    // The in-app event fires only inside the non-"5" branch, after
                                    // any dialog.
                                    if (!PB_CommonMethods.isBlank(model.getTigerInApp())) {
                                        FirebaseInAppMessaging.getInstance().triggerEvent(model.getTigerInApp());
                                    }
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
                                PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name), "Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was enqueued when this is reached, so no callback will clear the loader.
            PB_CommonMethods.dismissLoader();
        }
    }
}
