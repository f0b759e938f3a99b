package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Refer_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_InviteResponseModel;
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
 * Handles the invite reply. It decrypts the body's encrypt field, parses it and acts on its
 * status.
 */
class PB_GetRefer_Async$1 implements Callback<PB_ApiResponse> {
	public PB_GetRefer_Async$1(PB_GetRefer_Async async, Activity activity) {
		this.async = async;
		this.activity = activity;
	}
	public final PB_GetRefer_Async async;
	public final Activity activity;

	@Override
	public final void onResponse(Call p1, Response p2) {
		PB_ApiResponse pbApiResponse = (PB_ApiResponse) p2.body();

		try {
			// The loader is closed first so it goes away even if decrypting or parsing throws
			// below.
			PB_CommonMethods.dismissLoader();
			String jsonString = new String(async.cipher.decrypt(pbApiResponse.getEncrypt()));
			PB_InviteResponseModel pbApiResponseModel = new Gson().fromJson(jsonString, PB_InviteResponseModel.class);
			new Gson().toJson(pbApiResponseModel);
			// Status "5" resets app data and skips the token update, the screen update and the
			// in-app trigger.
			if (pbApiResponseModel.getStatus().equals("5")) {
				PB_CommonMethods.resetAppData(activity);
			} else {
				// A non-blank token in the reply replaces the stored one, which later requests
				// then send.
				if (!PB_CommonMethods.isBlank(pbApiResponseModel.getUserToken())) {
					PB_SharedPrefs.getInstance().setString("userToken", pbApiResponseModel.getUserToken());
				}
				if (pbApiResponseModel.getStatus().equals("1")) {
					// Statuses "1" and "2" pass the data on only when the screen is a
					// Buddy_Refer_Activity. Statuses other than 0, 1 and 2 show nothing.
					if (activity instanceof Buddy_Refer_Activity) {
						((Buddy_Refer_Activity) activity).setInviteData(pbApiResponseModel);
					}
				} else if (pbApiResponseModel.getStatus().equals("0")) {
					PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
							pbApiResponseModel.getMessage(), false);
				} else if (pbApiResponseModel.getStatus().equals("2")) {
					if (activity instanceof Buddy_Refer_Activity) {
						((Buddy_Refer_Activity) activity).setInviteData(pbApiResponseModel);
					}

				}

				// This runs for every status except "5".
				if (!PB_CommonMethods.isBlank(pbApiResponseModel.getTigerInApp())) {
					FirebaseInAppMessaging.getInstance().triggerEvent(pbApiResponseModel.getTigerInApp());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			}
		}

	@Override
	public final void onFailure(Call p1, Throwable p2) {
		PB_CommonMethods.dismissLoader();
		// A cancelled call shows no dialog, but the loader above is still dismissed.
		if (!p1.isCanceled()) {
			PB_CommonMethods.showNotifyDialog(activity, activity.getString(R.string.app_name),
					"Oops! This service is taking too much time to respond. please check your internet connection & try again.", false);
		}
	}
}
