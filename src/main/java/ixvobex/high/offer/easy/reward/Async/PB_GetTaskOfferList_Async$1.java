package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_TaskList_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskOfferListResponseModel;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the offer list reply: it decrypts, parses and acts on the status.
 */
class PB_GetTaskOfferList_Async$1 implements Callback<PB_ApiResponse> {
	public PB_GetTaskOfferList_Async$1(PB_GetTaskOfferList_Async async, Activity activity) {
		this.async = async;
		this.activity = activity;
	}
	public final PB_GetTaskOfferList_Async async;
	public final Activity activity;

	@Override
	public final void onResponse(Call p1, Response p2) {
		PB_ApiResponse pbApiResponse = (PB_ApiResponse) p2.body();

		try {

			// The loader is closed first so it goes away even if decrypting or parsing throws.
			PB_CommonMethods.dismissLoader();
			String jsonString = new String(async.cipher.decrypt(pbApiResponse.getEncrypt()));
			PB_TaskOfferListResponseModel pbApiResponseModel = new Gson().fromJson(jsonString, PB_TaskOfferListResponseModel.class);
			new Gson().toJson(pbApiResponseModel);
			pbApiResponseModel.getStatus();
			// Status "5" resets app data and skips every step below.
			if (pbApiResponseModel.getStatus().equals("5")) {
				PB_CommonMethods.resetAppData(activity);
			} else {
				if (!PB_CommonMethods.isBlank(pbApiResponseModel.getUserToken())) {
					PB_SharedPrefs.getInstance().setString("userToken", pbApiResponseModel.getUserToken());
				}
				// EarnedPoints is stored for every status except "5", before the status is
				// checked.
				PB_SharedPrefs.getInstance().setString("EarnedPoints", pbApiResponseModel.getEarningPoint());
				// Statuses "1" and "2" cast to Buddy_TaskList_Activity without a type check, so
				// this callback must be built with that screen. Any other screen throws, and the
				// catch below swallows it.
				if (pbApiResponseModel.getStatus().equals("1")) {
					((Buddy_TaskList_Activity) activity).showResponse(pbApiResponseModel);
				} else if (pbApiResponseModel.getStatus().equals("0")) {
					PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
							pbApiResponseModel.getMessage(), false);
				} else if (pbApiResponseModel.getStatus().equals("2")) {
					((Buddy_TaskList_Activity) activity).showResponse(pbApiResponseModel);
				}

				// This runs for every status except "5".
				if (!PB_CommonMethods.isBlank(pbApiResponseModel.getTigerInApp())) {
					FirebaseInAppMessaging.getInstance().triggerEvent(pbApiResponseModel.getTigerInApp());
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public final void onFailure(Call p1, Throwable p2) {
		PB_CommonMethods.dismissLoader();
		// A cancelled call shows no dialog; the loader is still dismissed.
		if (!p1.isCanceled()) {
			PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
					"Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
		}
	}
}
