package ixvobex.high.offer.easy.reward.Async;

import android.app.Activity;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Home_Activity;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeDataListItem;
import ixvobex.high.offer.easy.reward.Network.PB_ApiResponse;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the decrypted reply to the home screen. There is no status check, token update or in-app
 * trigger.
 */
class PB_GetSingleLeveEarning_Async$1 implements Callback<PB_ApiResponse> {
	public PB_GetSingleLeveEarning_Async$1(PB_GetSingleLeveEarning_Async async, Buddy_Home_Activity activity) {
		this.async = async;
		this.activity = activity;
	}
	public final PB_GetSingleLeveEarning_Async async;
	public final Activity activity;

	@Override
	public final void onResponse(Call p1, Response p2) {
		PB_ApiResponse pbApiResponse = (PB_ApiResponse) p2.body();

		try {

			// The loader is closed before decrypting so a bad reply still hides it.
			PB_CommonMethods.dismissLoader();
			String jsonString = new String(async.cipher.decrypt(pbApiResponse.getEncrypt()));
			PB_HomeDataListItem pbHomeDataListItem = new Gson().fromJson(jsonString, PB_HomeDataListItem.class);
			new Gson().toJson(pbHomeDataListItem);
			// This checks the activity held by the request, which is the same one passed to this
			// callback.
			if (async.activity instanceof Buddy_Home_Activity) {
				((Buddy_Home_Activity) async.activity).updateLevelEarning(pbHomeDataListItem);
			}


		} catch (Exception e) {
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
