/*
 * Handles a click that opens a URL and may close a dialog first. A URL containing ".apk" is passed
 * with the dialog to CommonUtilities.a; any other URL is opened through an ACTION_VIEW intent. If
 * no app can handle the intent, a toast tells the user.
 */
package ixvobex.high.offer.easy.reward.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ixvobex.high.offer.easy.reward.R;

import com.alpha.common.utility.CommonUtilities;

public final class LinkClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String dismissFlag, url;
    public final Dialog dialog;

    public LinkClickListener(Activity activity, String dismissFlag, Dialog dialog, String url) {
        this.activity = activity;
        this.dismissFlag = dismissFlag;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed unless the activity is finishing or dismissFlag is "1".
        // dismissFlag must be non-null, since equals is called on it.
        if (!activity.isFinishing() && !dismissFlag.equals("1")) {
            dialog.dismiss();
        }
        try {
            // This is a plain substring test, so ".apk" anywhere in the URL, even in a query
            // string, takes this branch.
            if (url.contains(".apk")) {
                CommonUtilities.a(activity, url, activity.getResources().getString(R.string.app_name), R.drawable.app_logo, new DownloadDialogCallback(dialog));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; other exceptions from either branch
            // propagate to the caller.
            Toast.makeText(activity, "No application can handle this request. Please install a web browser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
