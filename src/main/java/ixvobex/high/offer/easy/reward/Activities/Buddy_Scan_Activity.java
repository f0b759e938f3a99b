/*
 * Runs a portrait QR scanning screen where a code can come from the live camera view or from a
 * picked gallery image. Both paths send the decoded text to PB_ValidateUpi_Async, and the shared
 * validating flag keeps two validations from running at once. handleValidateResponse takes a
 * validation reply and either opens Buddy_ScanAndPay_Activity with the reply's payment fields or
 * shows a dialog whose dismissal clears the flag. onCreate must run initCameraSettings before
 * configureFormats and bindViews, because they read flashOn and the scanner view. onResume
 * attaches and starts the camera, and onPause stops it. The screen also shows a promo slider and a
 * "powered by" image read from the saved "HomeData" JSON.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ixvobex.high.offer.easy.reward.Async.Models.PB_GiveAwayModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_HomeSliderItem;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_ValidateUpi_Async;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_PagerAdapter;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_RecyclerViewPager;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.playtimeads.DismissDialogListener;
import com.playtimeads.GalleryQrResultCallback;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Buddy_Scan_Activity extends AppCompatActivity {
    public RelativeLayout sliderLayout;
    public static final int NO_FLAGS = 0;
    /**
     * Camera index passed to startCamera in onResume; filled from the "CAM_ID" preference by
     * initCameraSettings.
     */
    public int cameraId;
    public ZXingScannerView scannerView;
    /**
     * Flash state, loaded from the "FLASH" preference, toggled by the flash button and applied to
     * the scanner after a delay in both onResume and the button handler.
     */
    public boolean flashOn;
    public LinearLayout flashButton, galleryButton;
    public ViewGroup contentFrame;
    public PB_RecyclerViewPager sliderPager;
    /**
     * Stops a second validation from starting while one is running. Both the live scanner and the
     * gallery path set it. It is cleared after a successful response, when the error dialog is
     * dismissed, and when the request or its reply fails.
     */
    public boolean validating = false;
    /**
     * Registered at the end of onCreate with GalleryQrResultCallback; openGallery relies on it
     * having been set.
     */
    public ActivityResultLauncher<Intent> galleryLauncher;
    /**
     * Indices into ZXingScannerView.ALL_FORMATS. Null or empty means every format is enabled.
     */
    public ArrayList formatIndices;
    public ImageView flashIcon;
    /**
     * Zero on a new instance until the loop in initCameraSettings finds a back-facing camera.
     */
    public int backCameraId;

    /**
     * Opens a content picker limited to image MIME types; the picked result goes to the callback
     * registered on galleryLauncher.
     */
    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        galleryLauncher.launch(intent);
    }

    /**
     * Turns a bitmap into a decoded string with ZXing and starts validation only when none is
     * running; a null bitmap only shows a toast.
     */
    public final void decodeQr(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), "Something Wrong Try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int per pixel, so a 1080 by 1920 image needs 2,073,600 entries, read row by row with
        // the stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // decode throws when no supported code is found, which lands in the catch and shows
            // the "No QR code" toast instead of validating.
            String data = reader.decode(binaryBitmap).getText();
            if (!validating) {
                validating = true;
                new PB_ValidateUpi_Async(Buddy_Scan_Activity.this, data);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "No QR code found in the selected image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the saved flash and camera choices, then scans the device cameras to find the back
     * camera and saves it under "CAM_ID".
     */
    public final void initCameraSettings() {
        flashOn = PB_SharedPrefs.getInstance().getBoolean("FLASH");
        cameraId = PB_SharedPrefs.getInstance().getInt("CAM_ID");
        // When the stored id is -1, cameraId takes backCameraId before the loop below runs, so on
        // a fresh instance it gets 0.
        if (cameraId == -1) {
            cameraId = backCameraId;
        }
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            // If several cameras face back, the last one wins: cameras 0 back, 1 front, 2 back
            // give backCameraId 2. Front cameras are skipped.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        backCameraId = i;
                    }
                }
            }
            // Saving the found id means later launches read a real index instead of -1; cameraId
            // itself is not changed here.
            PB_SharedPrefs.getInstance().setInt("CAM_ID", backCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the layout views and sets the flash icon to offer the opposite action, so flashOn
     * true shows the flash_off image.
     */
    public final void bindViews() {
        contentFrame = findViewById(R.id.content_frame);
        sliderPager = findViewById(R.id.rvSlider);
        flashButton = findViewById(R.id.flash);
        galleryButton = findViewById(R.id.gallery);
        flashIcon = findViewById(R.id.ivFlash);
        sliderLayout = findViewById(R.id.layoutSlider);
        try {
            if (flashOn) {
                flashIcon.setImageResource(R.drawable.flash_off);
            } else {
                flashIcon.setImageResource(R.drawable.buddy_flash_on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the list of barcode formats the scanner accepts and hides the scanner's frame border.
     */
    public final void configureFormats() {
        try {
            ArrayList<BarcodeFormat> formats = new ArrayList<>();
            // With no indices given, every position 0 to size minus 1 of ALL_FORMATS is added, so
            // a list of 17 formats yields indices 0 through 16.
            if (formatIndices == null || formatIndices.isEmpty()) {
                formatIndices = new ArrayList<>();
                for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                    formatIndices.add(i);
                }
            }
            // Every index must lie within ZXingScannerView.ALL_FORMATS. Otherwise get throws, the catch
            // takes over and setFormats is never called.
            for (int index : (ArrayList<Integer>) formatIndices) {
                formats.add(ZXingScannerView.ALL_FORMATS.get(index));
            }
            if (scannerView != null) {
                scannerView.setFormats(formats);
            }
            // A transparent colour and the dim_0 stroke width remove the drawn viewfinder border.
            scannerView.setBorderColor(getResources().getColor(R.color.transparent));
            scannerView.setBorderStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dim_0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, non-cancelable message dialog; leaving it through the OK button is what
     * re-enables scanning.
     */
    public final void showNotifyDialog(String title, String message) {
        try {
            final Dialog dialog = new Dialog(Buddy_Scan_Activity.this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(R.layout.dialog_notify);
            // Back presses and outside touches cannot close it, so the OK button wired to
            // DismissDialogListener is the way out.
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnOk.setOnClickListener(new DismissDialogListener(dialog));
            // Clearing validating on dismiss lets the next scanned or picked code start a new
            // validation after an error message.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    validating = false;
                }
            });
            // Showing a dialog on a finishing activity can fail, so it is only shown while the
            // activity is still live.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "1" opens the payment screen with the reply's fields; any other status shows the
     * reply message in a dialog, and validating stays set until that dialog is dismissed.
     */
    public final void handleValidateResponse(PB_GiveAwayModel validateResponse) {
        try {
            // A null status throws here and is handled by the catch, which clears validating.
            if (validateResponse.getStatus().equals("1")) {
                PB_CommonMethods.logFeatureEvent(Buddy_Scan_Activity.this, "Upi_Verify_IxvoBex", "Success");
                // The amount fields arrive as strings and are parsed to ints, so "100" becomes 100
                // while "10.5" or null throws before startActivity runs.
                startActivity(new Intent(Buddy_Scan_Activity.this, Buddy_ScanAndPay_Activity.class)
                        .putExtra("upiId", validateResponse.getUpiId())
                        .putExtra("name", validateResponse.getRecipientName())
                        .putExtra("upiImage", validateResponse.getUpiImage())
                        .putExtra("homeNote", validateResponse.getHomeNote())
                        .putExtra("topAds", validateResponse.getTopAds())
                        .putExtra("paymentAmount", Integer.parseInt(validateResponse.getPaymentAmount()))
                        .putExtra("minPayAmount", Integer.parseInt(validateResponse.getMinPayAmount()))
                        .putExtra("minPayAmountForCharges", Integer.parseInt(validateResponse.getMinPayAmountForCharges()))
                        .putExtra("charges", Integer.parseInt(validateResponse.getExtraCharge()))
                );
                // Cleared so that returning to this screen allows another scan.
                validating = false;
            } else {
                showNotifyDialog(getString(R.string.app_name), validateResponse.getMessage());
            }
        } catch (Exception e) {
            // A reply that cannot be handled must not leave later scans blocked.
            validating = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 reopens the gallery picker once that result arrives.
        if (requestCode == 111) {
            openGallery();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        // Content view must be set before initCameraSettings and bindViews run, since bindViews
        // looks views up in this layout.
        setContentView(R.layout.activity_pb_scan);
        try {
            initCameraSettings();
            // The scanner view is created here but only added to contentFrame in onResume.
            scannerView = new ZXingScannerView(this);
            configureFormats();
            bindViews();
            flashButton.setOnClickListener(new View.OnClickListener() {
                /**
                 * Toggles flash, switches the icon to offer the opposite action and saves the choice
                 * under "FLASH". The runnable below applies it to the scanner 500 ms later.
                 */
                @Override
                public void onClick(View view) {
                    try {
                        if (flashOn) {
                            flashOn = false;
                            flashIcon.setImageResource(R.drawable.buddy_flash_on);
                        } else {
                            flashOn = true;
                            flashIcon.setImageResource(R.drawable.flash_off);
                        }
                        PB_SharedPrefs.getInstance().setBoolean("FLASH", flashOn);
                        scannerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scannerView.setFlash(flashOn);
                            }
                        }, 500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Gallery picks are handled through galleryLauncher, which is registered at the end of
            // onCreate.
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery();
                }
            });
            // Live camera results arrive here one code at a time.
            scannerView.setResultHandler(new ZXingScannerView.ResultHandler() {
                @Override
                public void handleResult(Result result) {
                    String text = result.getText();
                    // resume the camera preview with this handler before validating the code
                    scannerView.resumeCameraPreview(this);
                    // Empty text, or a validation already in flight, is ignored while the preview
                    // keeps running.
                    if (text == null || text.length() <= 0 || validating) {
                        return;
                    }
                    validating = true;
                    new PB_ValidateUpi_Async(Buddy_Scan_Activity.this, text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If homeData is null, the calls inside each try block below throw and are caught, leaving
        // the image hidden and the slider as laid out.
        PB_ResponseModel homeData = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        try {
            // The "powered by" image is shown only when a non-blank URL is present.
            if (!PB_CommonMethods.isBlank(homeData.getPoweredByScanAndImage())) {
                ImageView ivPoweredBy = findViewById(R.id.ivPoweredBy);
                Glide.with(Buddy_Scan_Activity.this).load(homeData.getPoweredByScanAndImage()).into(ivPoweredBy);
                ivPoweredBy.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (homeData.getScanAndPaySlider() != null && homeData.getScanAndPaySlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing before adding stops items from earlier fills being kept alongside the
                // new ones.
                sliderPager.items.clear();
                sliderPager.items.addAll(homeData.getScanAndPaySlider());
                sliderPager.refresh();
                // Position indexes the list the slider was filled from above, so that list must keep
                // the same order and size.
                sliderPager.setOnItemClickListener(new PB_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        PB_HomeSliderItem item = homeData.getScanAndPaySlider().get(position);
                        PB_CommonMethods.handleScreenNavigation(Buddy_Scan_Activity.this, item.getScreenNo(), item.getTitle(), item.getUrl(), item.getId(), null, item.getImage());
                    }
                });
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView ivHistory = findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History needs a signed-in user; otherwise the login dialog is shown instead.
                if (PrefsHelper.readBoolean("isLogin")) {
                    // Type "35" and the title are passed to the history screen as extras.
                    startActivity(new Intent(Buddy_Scan_Activity.this, Buddy_PointsHistory_Activity.class).putExtra("type", "35").putExtra("title", "Scan and Pay History"));
                } else {
                    PB_CommonMethods.showLoginDialog(Buddy_Scan_Activity.this);
                }
            }
        });

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Registered during onCreate, before the activity reaches the started state, as the
        // Activity Result API requires.
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new GalleryQrResultCallback(Buddy_Scan_Activity.this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (scannerView != null) {
                scannerView.stopCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same handling as onActivityResult: request code 111 opens the gallery once the
        // permission result arrives.
        if (requestCode == 111) {
            openGallery();
        }
    }

    @Override
    public void onResume() {
        // Re-attaches and restarts the scanner each time the screen becomes visible.
        super.onResume();
        try {
            if (scannerView != null) {
                // A view that already has a parent cannot be added again, so it is detached first;
                // this matters on every resume after the first.
                if (scannerView.getParent() != null) {
                    ((ViewGroup) scannerView.getParent()).removeView(scannerView);
                }
                contentFrame.addView(scannerView);
                contentFrame.setBackgroundColor(getResources().getColor(R.color.transparent));
                // A camera that is still marked active is stopped before startCamera opens
                // cameraId again.
                if (scannerView.isActivated()) {
                    scannerView.stopCamera();
                }
                scannerView.startCamera(cameraId);
                // Flash is set 1500 ms after startCamera rather than right away, and any error
                // from setFlash is caught so the preview keeps running.
                scannerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scannerView.setFlash(flashOn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
