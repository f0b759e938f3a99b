package ixvobex.high.offer.easy.reward.Activities;

import ixvobex.high.offer.easy.reward.Async.PB_ValidateUpi_Async;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

class Buddy_Scan_Activity$6 implements ZXingScannerView.ResultHandler {
      public final Buddy_Scan_Activity activity;

      /**
       * Runs for each live scan. Empty text or a running validation is ignored, so repeated reads
       * of the same code start only one request.
       */
      @Override
      public final void handleResult(Result result) {
            String text = result.a;
            Buddy_Scan_Activity activity = this.activity;
            // resume the camera preview with this handler before validating the code
            activity.scannerView.y = this;
            CameraPreview cameraPreview = activity.scannerView.b;
            if (cameraPreview != null) {
                  cameraPreview.c();
            }
            if (text == null || text.length() <= 0 || activity.validating) {
                  return;
            }
            activity.validating = true;
            new PB_ValidateUpi_Async(activity, text);
      }

      public Buddy_Scan_Activity$6(Buddy_Scan_Activity activity) {
            this.activity = activity;
      }
}
