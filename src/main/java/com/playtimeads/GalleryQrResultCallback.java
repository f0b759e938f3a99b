/*
 * Handles the result of a gallery pick for the scan screen by turning the returned content URI
 * into a bitmap and passing it to the activity's decodeQr.
 */
package com.playtimeads;

import android.app.Activity;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.InputStream;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Scan_Activity;

/**
 * Gallery result of the scan screen: the picked image is decoded and searched for a QR code.
 */
public final class GalleryQrResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Buddy_Scan_Activity activity;

    public GalleryQrResultCallback(Buddy_Scan_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any result other than OK, or one without an intent or URI, is ignored with no message,
        // so a cancelled pick changes nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            try {
                InputStream in = this.activity.getContentResolver().openInputStream(result.getData().getData());
                // BitmapFactory.decodeStream returns null for content it cannot decode, and that
                // null is passed to decodeQr as is.
                this.activity.decodeQr(BitmapFactory.decodeStream(in));
                in.close();
            } catch (Exception e) {
                // A missing file, denied access or any other error is printed and dropped, and the
                // user sees no message.
                e.printStackTrace();
            }
        }
    }
}
