/*
 * Shows one task's details and lets the user act on it, upload a proof image and share it.
 * onCreate binds views, hides the task body, wires the picker and upload buttons, and starts a
 * details request for the intent's taskId. bindTaskDetails later fills the banner, icon, texts,
 * points, video, notes, steps and terms, then reveals the body and button bar. The photo picker
 * callback resolves a file path into selectedImagePath, which the upload button sends together
 * with the title from taskDetailsModel. Share buttons either start a save-share request or reuse
 * the invite cached by handleInviteResponse, which copies the link for type "3" and otherwise
 * hands off to shareTaskContent to send an image or plain text.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Adapters.PB_SimpleText_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_InviteResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_TaskDetailsResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_DownloadImageShare_Async;
import ixvobex.high.offer.easy.reward.Async.PB_GetTaskDetails_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SaveShareTask_Async;
import ixvobex.high.offer.easy.reward.Async.PB_TaskImageUpload_Async;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class Buddy_TaskDetails_Activity extends AppCompatActivity {
    /**
     * Read from the "taskId" intent extra and null when the extra is absent. It is passed to the
     * details request, the image upload and each save-share request, and shareTaskContent appends
     * it to cached share-image file names.
     */
    public String taskId;
    /**
     * Assigned only in bindTaskDetails, and only when the response carries task details. The
     * upload click reads the title from it, which works because the upload button can only appear
     * after the pick area that bindTaskDetails reveals has been used.
     */
    public PB_TaskDetailsResponseModel taskDetailsModel;
    /**
     * Stays null until handleInviteResponse stores a response. After that the share buttons reuse
     * it and only overwrite its type, so later shares reuse the share URL, image and messages from
     * the first response.
     */
    public PB_InviteResponseModel inviteModel;
    public LinearLayout disclaimerCard;
    public LinearLayout uploadImageCard;
    public LinearLayout watchVideoCard;
    public LinearLayout referTaskCard;
    public LinearLayout shareWhatsAppLayout;
    public LinearLayout shareOtherLayout;
    public LinearLayout copyLinkLayout;
    public ImageView backButton;
    public Button uploadButton;
    public Button actionButton;
    public LinearLayout videoTutorialLayout;
    public RelativeLayout youtubeImageLayout;
    public LinearLayout watchLayout;
    public RelativeLayout buttonLayout;
    public LottieAnimationView smallIconLottie;
    public RelativeLayout taskBannerLayout;
    public LottieAnimationView bannerLottie;
    public TextView titleTextView;
    public TextView descriptionText;
    public TextView titleText;
    public TextView uploadTitleText;
    public TextView pointsText;
    public ImageView smallIcon;
    public WebView taskStepWebView;
    public WebView disclaimerWebView;
    public RelativeLayout noteLayout;
    public TextView noteText;
    public ImageView bannerImage;
    public TextView fileNameText;
    public TextView referTaskPointsText;
    public ImageView selectImageView;
    public LinearLayout pickImageLayout;
    public ImageView videoThumbnail;
    public ImageView leftFingerGifThree;
    public ImageView leftFingerGifFour;
    public LinearLayout taskMainLayout;
    public LinearLayout howToClaimCard;
    public RecyclerView footStepsRecycler;
    public RecyclerView tncRecycler;
    /**
     * Absolute path of the picked image as resolved by the picker callback. It is null when
     * nothing was picked or when resolution failed, and the upload click refuses both null and
     * empty values.
     */
    public String selectedImagePath;
    public static final int defaultCode = 0;

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the
     * Activity Result API requires for registerForActivityResult. The callback receives a null uri
     * when the picker is closed without a choice.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null) {
                    String imagePath = null;
                    // From Android Q on, the picked bytes are copied into the app's external
                    // Pictures directory so the upload gets a real file path. Older versions read
                    // the path straight from the MediaStore DATA column in the else branch.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        // Both streams are closed however the copy ends, a failure or a rejected
                        // name included.
                        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                            String fileName = null;

                            // Only content URIs are queried for a display name; any other scheme,
                            // or a query that yields no row, falls through to the URI's last path
                            // segment.
                            if (uri.getScheme().equals("content")) {
                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                                try {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        // Reads the display name from the first row of the
                                        // provider's result.
                                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                    }
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }

                            if (fileName == null) {
                                fileName = uri.getLastPathSegment();
                            }

                            // Strips any directory part so the copy always lands directly inside
                            // the Pictures directory. For example, "dir/photo.jpg" becomes
                            // "photo.jpg" and "../a/b.png" becomes "b.png", while "", "." and ".."
                            // are rejected and the thrown IOException leaves imagePath null.
                            fileName = new File(fileName).getName();
                            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                                throw new java.io.IOException("Invalid file name");
                            }

                            // A later pick with the same display name overwrites the earlier copy,
                            // because the name is used unchanged.
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                // Copies in 1024-byte chunks until read returns -1, writing only
                                // the bytes actually read on each pass.
                                byte[] buffer = new byte[1024];
                                int length;

                                while ((length = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, length);
                                }
                            }
                            // Set only after the whole copy succeeded, so any exception in the
                            // block above leaves imagePath null.
                            imagePath = file.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Pre-Q path: asks the provider for the DATA column and takes the value
                        // from the first row as the file path without copying anything.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                            imagePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                    }
                    // Overwrites any earlier selection even with null, so a failed resolution also
                    // discards a previously picked file and the upload click then asks for an
                    // image again.
                    selectedImagePath = imagePath;
                    // The preview is loaded from the picker URI rather than the resolved path, so
                    // it appears even when no file path could be obtained.
                    Glide.with(getApplicationContext()).load(uri).into(selectImageView);
                    // Shows the name of the resolved file, which after a copy is the sanitized
                    // display name. An unresolved pick keeps "Click here to select image".
                    if (selectedImagePath != null) {
                        fileNameText.setText(new File(selectedImagePath).getName().toString());
                    }
                    // Shown for every non-null pick, including unresolved ones; the upload click
                    // handles the missing path with a toast.
                    uploadButton.setVisibility(View.VISIBLE);
                } else {
                    // Reached when the picker is dismissed without a selection; the earlier
                    // selectedImagePath is kept in this case.
                    Toast.makeText(this, "No image Selected", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_pb_task_details);
        // Null when the launching intent carries no "taskId" extra; it is then passed on as null
        // to the requests below.
        taskId = getIntent().getStringExtra("taskId");
        disclaimerCard = findViewById(R.id.cardDisclaimer);
        uploadImageCard = findViewById(R.id.cardUploadImage);
        howToClaimCard = findViewById(R.id.cardHowToClaim);
        watchVideoCard = findViewById(R.id.cardWatchVideo);
        taskBannerLayout = findViewById(R.id.layoutTaskBanner);
        footStepsRecycler = findViewById(R.id.rvFootSteps);
        tncRecycler = findViewById(R.id.rvTnC);
        LinearLayout pointsLayout = findViewById(R.id.layoutPoints);
        backButton = findViewById(R.id.ivBack);
        youtubeImageLayout = findViewById(R.id.layoutYoutubeImage);
        actionButton = findViewById(R.id.lInstallBtn);
        buttonLayout = findViewById(R.id.layoutButton);
        taskMainLayout = findViewById(R.id.lTaskMain);
        titleText = findViewById(R.id.tvTitle);
        referTaskCard = findViewById(R.id.cardReferTask);
        referTaskPointsText = findViewById(R.id.tvReferTaskPoints);
        shareOtherLayout = findViewById(R.id.layoutShareOther);
        copyLinkLayout = findViewById(R.id.layoutCopyLink);
        shareWhatsAppLayout = findViewById(R.id.layoutShareWA);
        LinearLayout pointsInnerLayout = findViewById(R.id.layoutPointsInner);
        LinearLayout referTaskPointsLayout = findViewById(R.id.layoutReferTaskPoints);
        fileNameText = findViewById(R.id.txtFileName);
        uploadTitleText = findViewById(R.id.txtTitleUpload);
        selectImageView = findViewById(R.id.loadSelectImage);
        smallIcon = findViewById(R.id.ivSmallIcon);
        uploadButton = findViewById(R.id.btnUpload);
        videoTutorialLayout = findViewById(R.id.relVideoTutorial);
        pointsText = findViewById(R.id.txtPoints);
        pickImageLayout = findViewById(R.id.lPickImage);
        leftFingerGifThree = findViewById(R.id.ivGifFinger3);
        leftFingerGifFour = findViewById(R.id.ivGifFinger4);
        watchLayout = findViewById(R.id.lWatch);
        titleTextView = findViewById(R.id.txtTitle);
        videoThumbnail = findViewById(R.id.ivVideoTutorial);
        descriptionText = findViewById(R.id.txtSubtitle);
        noteLayout = findViewById(R.id.layoutNote);
        noteText = findViewById(R.id.txtNote);
        bannerImage = findViewById(R.id.ivBanner);
        taskStepWebView = findViewById(R.id.webTaskStep);
        disclaimerWebView = findViewById(R.id.webDisclamier);
        smallIconLottie = findViewById(R.id.ltSmallIcon);
        bannerLottie = findViewById(R.id.ivLottieView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The task body and button bar stay hidden until bindTaskDetails has data, and the upload
        // areas stay hidden unless the task enables image upload.
        uploadImageCard.setVisibility(View.GONE);
        pickImageLayout.setVisibility(View.GONE);
        taskMainLayout.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.GONE);
        // Resets the label before launching, so a cancelled or unresolved pick leaves the prompt
        // text visible.
        pickImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PB_CommonMethods.disableViewTemporarily(Buddy_TaskDetails_Activity.this, view);
                fileNameText.setText("Click here to select image");
                // Restricts the system photo picker to images only, so the callback never receives
                // a video.
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                pickImageLauncher.launch(request);
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PB_CommonMethods.disableViewTemporarily(Buddy_TaskDetails_Activity.this, view);
                // Only a non-empty resolved path is uploaded; the title comes from the cached
                // taskDetailsModel.
                if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
                    new PB_TaskImageUpload_Async(Buddy_TaskDetails_Activity.this, taskId, taskDetailsModel.getTaskDetails().getTitle(), selectedImagePath);
                } else {
                    Toast.makeText(Buddy_TaskDetails_Activity.this, "Please select image", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Started last, after every view and listener is set up, so the result can safely fill the
        // layout.
        new PB_GetTaskDetails_Async(this, taskId);
    }

    /**
     * Fills the screen from a details response. The whole method does nothing when the response
     * has no task details, which leaves the body invisible. Several sections sit in their own try
     * blocks so a failure in one still lets the later ones bind.
     */
    public void bindTaskDetails(PB_TaskDetailsResponseModel response) {
        if (response.getTaskDetails() != null) {
            // Cached so the upload click can read the task title later.
            taskDetailsModel = response;
            LinearLayout bannerAdLayout = findViewById(R.id.layoutBannerAdTop);
            final Toolbar toolbar = findViewById(R.id.toolbar);
            try {
                // Both branches show the toolbar; the first also reveals the top banner-ad area.
                if (PB_CommonMethods.hasAppLovinBannerIds()) {
                    toolbar.setVisibility(View.VISIBLE);
                    bannerAdLayout.setVisibility(View.VISIBLE);
                    TextView adSpaceText = findViewById(R.id.lblAdSpaceTop);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                taskBannerLayout.setVisibility(View.VISIBLE);
                if (response.getTaskDetails().getImages() != null) {
                    // Any image URL containing ".json" is treated as a Lottie animation looping
                    // forever; anything else goes through Glide. For example, "a/banner.json" uses
                    // the Lottie view and "a/banner.png" uses the ImageView.
                    if (response.getTaskDetails().getImages().contains(".json")) {
                        bannerImage.setVisibility(View.GONE);
                        bannerLottie.setVisibility(View.VISIBLE);
                        PB_CommonMethods.loadLottieFromUrl(bannerLottie, response.getTaskDetails().getImages());
                        bannerLottie.setRepeatCount(ValueAnimator.INFINITE);
                    } else {
                        bannerImage.setVisibility(View.VISIBLE);
                        bannerLottie.setVisibility(View.GONE);
                        Glide.with(getApplicationContext()).load(response.getTaskDetails().getImages()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // The white rectangle background is applied only once the image
                                // has loaded. Returning false lets Glide still put the drawable
                                // into the target.
                                bannerImage.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.rectangle_white));
                                return false;
                            }
                        }).into(bannerImage);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Renders the response's home note as HTML in its own WebView with no base URL,
                // and only when the note is not blank.
                if (!PB_CommonMethods.isBlank(response.getHomeNote())) {
                    final WebView webView = findViewById(R.id.webNote);

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, response.getHomeNote(), "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The top ad is built only when the response has one with a non-blank image.
                if (response.getTopAds() != null && !(PB_CommonMethods.isBlank(response.getTopAds().getImage()))) {
                    final LinearLayout topAdsContainer = findViewById(R.id.layoutTopAds);
                    PB_CommonMethods.showTopBanner(Buddy_TaskDetails_Activity.this, topAdsContainer, response.getTopAds());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response.getTaskDetails().getIcon() != null) {
                // Same rule as the banner: a ".json" icon URL becomes a looping animation, other
                // URLs load as an image.
                if (response.getTaskDetails().getIcon().contains(".json")) {
                    smallIcon.setVisibility(View.GONE);
                    smallIconLottie.setVisibility(View.VISIBLE);
                    PB_CommonMethods.loadLottieFromUrl(smallIconLottie, response.getTaskDetails().getIcon());
                    smallIconLottie.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    smallIcon.setVisibility(View.VISIBLE);
                    smallIconLottie.setVisibility(View.GONE);
                    Glide.with(getApplicationContext()).load(response.getTaskDetails().getIcon()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            smallIcon.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.rectangle_white));
                            return false;
                        }
                    }).into(smallIcon);
                }
            }
            // Checks the network first, then the stored login flag; only when both pass is the
            // click logged and navigation handed the task's screen number, title, URL, id (passed
            // twice) and images. The listener captures this response, so later clicks use the data
            // from this bind.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PB_CommonMethods.isNetworkConnected(Buddy_TaskDetails_Activity.this)) {
                        if (PrefsHelper.readBoolean("isLogin")) {
                            PB_CommonMethods.logFeatureEvent(Buddy_TaskDetails_Activity.this, "Task_Details_IxvoBex", "Action Button Clicked");
                            PB_CommonMethods.handleScreenNavigation(Buddy_TaskDetails_Activity.this, response.getTaskDetails().getScreenNo(),
                                    response.getTaskDetails().getTitle(),
                                    response.getTaskDetails().getUrl(),
                                    response.getTaskDetails().getId(),
                                    response.getTaskDetails().getId(),
                                    response.getTaskDetails().getImages());
                        } else {
                            PB_CommonMethods.showLoginDialog(Buddy_TaskDetails_Activity.this);
                        }
                    } else {
                        PB_CommonMethods.showToast(Buddy_TaskDetails_Activity.this, "No internet connection");
                    }
                }
            });
            if (response.getTaskDetails().getTitle() != null) {
                titleTextView.setText(response.getTaskDetails().getTitle());
                titleText.setText(response.getTaskDetails().getTitle());
            }
            if (response.getTaskDetails().getDescription() != null) {
                descriptionText.setText(response.getTaskDetails().getDescription());
            }
            if (response.getTaskDetails().getIsImageUpload() != null) {
                // matches() needs the whole string to be "0", so only exactly "0" hides the upload
                // areas. Any other value, for example "1" or "", shows them; a null value hides
                // them.
                if (response.getTaskDetails().getIsImageUpload().matches("0")) {
                    pickImageLayout.setVisibility(View.GONE);
                    uploadImageCard.setVisibility(View.GONE);
                } else {
                    pickImageLayout.setVisibility(View.VISIBLE);
                    uploadImageCard.setVisibility(View.VISIBLE);

                }
            } else {
                pickImageLayout.setVisibility(View.GONE);
                uploadImageCard.setVisibility(View.GONE);
            }
            if (response.getTaskDetails().getPoints() != null) {
                try {
                    // The points text is set before the rupee conversion, so if the stored
                    // "HomeData" JSON is missing or cannot be parsed, the caught exception still
                    // leaves the points visible without the rupee amount.
                    pointsText.setText(response.getTaskDetails().getPoints());
                    ((TextView) findViewById(R.id.tvTaskRupees)).setText("( " + PB_CommonMethods.formatRupeeAmount(response.getTaskDetails().getPoints(), new Gson().fromJson(PB_SharedPrefs.getInstance().getString("HomeData"), PB_ResponseModel.class).getPointValue()) + " )");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response.getTaskDetails().getImageUploadTitle() != null) {
                uploadTitleText.setText(response.getTaskDetails().getImageUploadTitle());
            }
            // The video card appears only for a non-empty video link. It shows the supplied
            // thumbnail when there is one and the generic tutorial layout otherwise; the two
            // finger drawables are loaded through Glide into their image views.
            if (response.getTaskDetails().getYoutubeLink() != null && !response.getTaskDetails().getYoutubeLink().isEmpty()) {
                watchVideoCard.setVisibility(View.VISIBLE);
                if (response.getTaskDetails().getYoutubeImage() != null && !response.getTaskDetails().getYoutubeImage().isEmpty()) {
                    videoTutorialLayout.setVisibility(View.GONE);
                    youtubeImageLayout.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(response.getTaskDetails().getYoutubeImage()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    }).into(videoThumbnail);
                } else {
                    youtubeImageLayout.setVisibility(View.GONE);
                    videoTutorialLayout.setVisibility(View.VISIBLE);
                }
                Drawable fingerDrawable = getResources().getDrawable(R.drawable.left_finger);
                Glide.with(getApplicationContext()).load(fingerDrawable).into(leftFingerGifThree);
                Drawable secondFingerDrawable = getResources().getDrawable(R.drawable.left_finger);
                Glide.with(getApplicationContext()).load(secondFingerDrawable).into(leftFingerGifFour);
            } else {
                watchVideoCard.setVisibility(View.GONE);
            }
            // Registered even when the video card is hidden; it opens whatever link the response
            // holds.
            watchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PB_CommonMethods.openUrl(Buddy_TaskDetails_Activity.this, response.getTaskDetails().getYoutubeLink());
                }
            });
            // Revealed only after all sections above have been filled, so the user never sees a
            // partly bound screen.
            taskMainLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            // The share card appears only when the share flag is exactly "1"; otherwise it is
            // hidden and its buttons get no listeners.
            if (response.getTaskDetails().getIsShareTask() != null && response.getTaskDetails().getIsShareTask().equals("1")) {
                referTaskCard.setVisibility(View.VISIBLE);
                referTaskPointsText.setText(response.getTaskDetails().getShareTaskPoint());
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getShareBtnNote())) {
                    ((TextView) findViewById(R.id.tvShareBtnNote)).setText(response.getTaskDetails().getShareBtnNote());
                }
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getShareNote())) {
                    ((TextView) findViewById(R.id.tvShareNote)).setText(response.getTaskDetails().getShareNote());
                }
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getShareTitle())) {
                    ((TextView) findViewById(R.id.tvShareTitle)).setText(response.getTaskDetails().getShareTitle());
                }
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getShareMessage())) {
                    ((TextView) findViewById(R.id.tvTopNote)).setText(response.getTaskDetails().getShareMessage());
                }

                // Type "1" request. Each share button checks login before network, the reverse of
                // the action button, and reuses the cached invite when it has one.
                shareWhatsAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsHelper.readBoolean("isLogin")) {
                            if (PB_CommonMethods.isNetworkConnected(Buddy_TaskDetails_Activity.this)) {
                                if (inviteModel == null) {
                                    // With no cached invite, a save-share request with type "1" is
                                    // started; inviteModel is only ever set through
                                    // handleInviteResponse.
                                    new PB_SaveShareTask_Async(Buddy_TaskDetails_Activity.this, taskId, "1");
                                } else {
                                    inviteModel.setType("1");
                                    handleInviteResponse(inviteModel);
                                }
                            } else {
                                PB_CommonMethods.showToast(Buddy_TaskDetails_Activity.this, "No internet connection");
                            }
                        } else {
                            PB_CommonMethods.showLoginDialog(Buddy_TaskDetails_Activity.this);
                        }

                    }
                });
                // Same flow as the button above, with type "4", for which shareTaskContent pins no
                // target package.
                shareOtherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsHelper.readBoolean("isLogin")) {
                            if (PB_CommonMethods.isNetworkConnected(Buddy_TaskDetails_Activity.this)) {
                                if (inviteModel == null) {
                                    new PB_SaveShareTask_Async(Buddy_TaskDetails_Activity.this, taskId, "4");
                                } else {
                                    inviteModel.setType("4");
                                    handleInviteResponse(inviteModel);
                                }
                            } else {
                                PB_CommonMethods.showToast(Buddy_TaskDetails_Activity.this, "No internet connection");
                            }
                        } else {
                            PB_CommonMethods.showLoginDialog(Buddy_TaskDetails_Activity.this);
                        }
                    }
                });
                // Same flow with type "3", which handleInviteResponse answers by copying the share
                // URL to the clipboard instead of sharing.
                copyLinkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PrefsHelper.readBoolean("isLogin")) {
                            if (PB_CommonMethods.isNetworkConnected(Buddy_TaskDetails_Activity.this)) {
                                if (inviteModel == null) {
                                    new PB_SaveShareTask_Async(Buddy_TaskDetails_Activity.this, taskId, "3");
                                } else {
                                    inviteModel.setType("3");
                                    handleInviteResponse(inviteModel);
                                }
                            } else {
                                PB_CommonMethods.showToast(Buddy_TaskDetails_Activity.this, "No internet connection");
                            }
                        } else {
                            PB_CommonMethods.showLoginDialog(Buddy_TaskDetails_Activity.this);
                        }
                    }
                });
            } else {
                referTaskCard.setVisibility(View.GONE);
            }
            // A non-empty note is shown inline with a "Note: " prefix; the same note also opens a
            // dialog at the end of this method.
            if (response.getTaskDetails().getNote() != null && !response.getTaskDetails().getNote().isEmpty()) {
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText("Note: " + response.getTaskDetails().getNote());
            } else {
                noteLayout.setVisibility(View.GONE);
            }
            // A non-empty footstep list takes priority over the HTML steps. When both are missing,
            // the whole how-to-claim card is hidden.
            if (response.getTaskDetails().getFootstep() != null && response.getTaskDetails().getFootstep().size() > 0) {
                footStepsRecycler.setLayoutManager(new LinearLayoutManager(this));
                footStepsRecycler.setAdapter(new PB_SimpleText_Adapter(response.getTaskDetails().getFootstep(), this));
                footStepsRecycler.setVisibility(View.VISIBLE);
                taskStepWebView.setVisibility(View.GONE);
            } else {
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getStapes())) {
                    taskStepWebView.loadData(response.getTaskDetails().getStapes(), "text/html", "UTF-8");
                } else {
                    howToClaimCard.setVisibility(View.GONE);
                }
            }
            // Only null falls back to the HTML terms, so a non-null empty list still selects the
            // RecyclerView. With neither a list nor non-blank HTML, the disclaimer card is hidden.
            if (response.getTaskDetails().getTncList() != null) {
                tncRecycler.setLayoutManager(new LinearLayoutManager(this));
                tncRecycler.setAdapter(new PB_SimpleText_Adapter(response.getTaskDetails().getTncList(), this));
                tncRecycler.setVisibility(View.VISIBLE);
                disclaimerWebView.setVisibility(View.GONE);
            } else {
                if (!PB_CommonMethods.isBlank(response.getTaskDetails().getTnc())) {
                    disclaimerWebView.setVisibility(View.VISIBLE);
                    tncRecycler.setVisibility(View.GONE);
                    disclaimerWebView.loadData(response.getTaskDetails().getTnc(), "text/html", "UTF-8");
                } else {
                    disclaimerWebView.setVisibility(View.GONE);
                    disclaimerCard.setVisibility(View.GONE);
                }
            }
            // Without a button name the button keeps the text from the layout.
            if (response.getTaskDetails().getBtnName() != null) {
                actionButton.setText(response.getTaskDetails().getBtnName());
            }
            if (!PB_CommonMethods.isBlank(response.getTaskDetails().getNote())) {
                String note = response.getTaskDetails().getNote();
                try {
                    // Full-screen light-themed dialog with a translucent black background and a
                    // translucent status bar; it can be cancelled by tapping outside or back, as
                    // well as by its close icon.
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    dialog.setContentView(R.layout.dialog_note);
                    dialog.setCancelable(true);
                    ImageView closeButton = dialog.findViewById(R.id.ivClose);
                    ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Important Note!");
                    ((TextView) dialog.findViewById(R.id.tvMessage)).setText(note);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Skipped when the activity is already finishing, because showing a dialog on
                    // a finishing activity's window can throw.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Caches the invite response for later share clicks; a null argument only clears that cache.
     * Type "3" copies the share URL to the clipboard with a toast; every other type is passed on
     * to shareTaskContent.
     */
    public void handleInviteResponse(PB_InviteResponseModel inviteResponse) {
        try {
            inviteModel = inviteResponse;
            if (inviteModel != null) {

                if (inviteModel.getType().equals("3")) {
                    try {
                        // Clipboard failures are caught here so they do not reach the outer
                        // handler.
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied Text", inviteModel.getShareUrl());
                        clipboard.setPrimaryClip(clip);
                        PB_CommonMethods.showToast(Buddy_TaskDetails_Activity.this, "Copied!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (inviteModel.getShareImage() != null && !inviteModel.getShareImage().isEmpty()) {
                        shareTaskContent();
                    } else {
                        shareTaskContent();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs inviteModel to be set. Sends the share image when one is given and the type is "1",
     * "2" or "4"; any other case shares plain text through a chooser.
     */
    public void shareTaskContent() {
        try {
            if (inviteModel.getShareImage() != null && inviteModel.getShareImage().trim().length() > 0 && (inviteModel.getType().equals("1") || inviteModel.getType().equals("2") || inviteModel.getType().equals("4"))) {
                // Share images are cached in an "images" folder under internal storage, created on
                // first use.
                File imagesFolder = new File(getFilesDir(), "images");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
                // Derives the cache name from the image URL's last segment. For taskId "42",
                // "a/b/banner.jpg" gives "banner_42.jpg" and "a/b/pic.webp" gives "pic_42.png". A
                // segment without a dot, such as "a/b/share", gets no suffix and becomes
                // "share.png".
                String[] bits = inviteModel.getShareImage().trim().split("/");
                String extension = "";
                if (bits[bits.length - 1].contains(".")) {
                    extension = bits[bits.length - 1].substring(bits[bits.length - 1].lastIndexOf("."));
                    bits[bits.length - 1] = bits[bits.length - 1].substring(0, bits[bits.length - 1].lastIndexOf(".")) + "_" + taskId;
                }
                // Only .png, .jpg and .gif keep their extension; anything else is saved under
                // ".png".
                if (extension.equals(".png") || extension.equals(".jpg") || extension.equals(".gif")) {

                } else {
                    extension = ".png";
                }
                String fileName = bits[bits.length - 1] + extension;
                File file = new File(imagesFolder, fileName);

                // A cached file is shared directly; a missing one is downloaded first.
                if (file.exists()) {
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The authority is the package name plus ".provider", so a FileProvider
                        // must be declared with that exact authority or this call throws.
                        Uri screenshotUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        // Chooses the MIME type by whether the image URL contains ".gif" anywhere,
                        // not by the cached file's extension.
                        if (inviteModel.getShareImage().contains(".gif")) {
                            share.setType("image/gif");
                        } else {
                            share.setType("image/*");
                        }
                        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // Type "1" and type "2" each pin the intent to a fixed app package; type
                        // "4" leaves the chooser open to any app.
                        if (inviteModel.getType().equals("1")) {
                            share.setPackage("com.whatsapp");
                        } else if (inviteModel.getType().equals("2")) {
                            share.setPackage("org.telegram.messenger");
                        }
                        String msg = "";
                        // Type "1" uses the message from getShareMessageWhatsApp as given; the
                        // other types strip the HTML from getShareMessage to plain text.
                        if (inviteModel.getType().equals("1"))
                            msg = inviteModel.getShareMessageWhatsApp();
                        else
                            msg = Html.fromHtml(inviteModel.getShareMessage()).toString();
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Grants URI access to every activity that can handle the intent, so
                        // whichever app is picked in the chooser can read the content URI.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            grantUriPermission(resolveInfo.activityInfo.packageName, screenshotUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivity(Intent.createChooser(share, "Share"));
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                } else {
                    // Offline, nothing happens on this tap. When online, the download receives the
                    // target file, the URL, the type-specific message and the type; once the file
                    // exists, a later tap shares it directly.
                    if (PB_CommonMethods.isNetworkConnected(this)) {
                        String type = inviteModel.getType();
                        String whatsAppMessage = inviteModel.getShareMessageWhatsApp();
                        String message = inviteModel.getShareMessage();
                        new PB_DownloadImageShare_Async(this, file, inviteModel.getShareImage(), type.equals("1") ? whatsAppMessage : Html.fromHtml(message).toString(), type).execute();
                    }
                }
            } else {
                // Text-only share, used when there is no usable image or the type is not "1", "2"
                // or "4".
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String msg = inviteModel.getType().equals("1") ? inviteModel.getShareMessageWhatsApp() : Html.fromHtml(inviteModel.getShareMessage()).toString();
                    intent.putExtra(Intent.EXTRA_TEXT, msg);
                    // Same package pinning as the image path, so a type "2" or "1" text share goes
                    // only to its fixed app.
                    if (inviteModel.getType().equals("2")) {
                        intent.setPackage("org.telegram.messenger");
                    } else if (inviteModel.getType().equals("1")) {
                        intent.setPackage("com.whatsapp");
                    }
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Share Task"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code the picker is relaunched whatever the grant results are; any other
        // code is ignored apart from the superclass call.
        if (requestCode == 74) {
            fileNameText.setText("Click here to select image");
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickImageLauncher.launch(request);
        }
    }
}
