package ixvobex.high.offer.easy.reward.Utils;

import android.app.Dialog;

import com.alpha.common.utility.CommonUtilities;

/**
 * Closes the given dialog when a() is called. The other two callbacks, b() and c(), do nothing.
 */
class DownloadDialogCallback implements CommonUtilities.DownloadCallback {
    Dialog dialog;

    DownloadDialogCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void b() {
        // This method is deliberately left empty
    }

    @Override
    public void c() {
        // This method is deliberately left empty
    }

    @Override
    public void a() {
        dialog.dismiss();
    }
}
