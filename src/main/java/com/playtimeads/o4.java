package com.playtimeads;

import android.app.Activity;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.InputStream;

import ixvobex.high.offer.easy.reward.Activities.Buddy_Scan_Activity;

/**
 * Gallery result of the scan screen (4): the picked image is decoded and searched for a QR code.
 */
public final class o4 implements ActivityResultCallback<ActivityResult> {
    public final Buddy_Scan_Activity a;

    public o4(Buddy_Scan_Activity activity, int i) {
        this.a = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            try {
                InputStream in = this.a.getContentResolver().openInputStream(result.getData().getData());
                this.a.decodeQr(BitmapFactory.decodeStream(in));
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
