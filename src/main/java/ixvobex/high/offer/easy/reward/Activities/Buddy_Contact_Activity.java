/*
 * Lets the user send feedback or a withdrawal support ticket, with an optional picked image,
 * through PB_SubmitFeedback_Async. onCreate reads the stored user details and the launch intent's
 * extras. A "withdrawId" extra switches the screen into transaction mode, and a "ticketId" extra
 * also sets hasTicket, requests the ticket through PB_GetTicketDetails_Async and shows the
 * close-ticket button. showFaq fills the image, reply and text box from a PB_FAQModel and keeps it
 * in faqModel, which the image click and the text watcher read later. The picker callback stores a
 * file path in imagePath, which every submit call passes on.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import ixvobex.high.offer.easy.reward.Async.Models.PB_FAQModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_RequestModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetTicketDetails_Async;
import ixvobex.high.offer.easy.reward.Async.PB_SubmitFeedback_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Buddy_Contact_Activity extends AppCompatActivity {
    public EditText feedbackInput;
    public ImageView imagePreview;
    public TextView imageLabel, replyText;
    /**
     * Null until an image is picked, and stays null if the path lookup fails. Every submit branch
     * sends it as is.
     */
    public String imagePath;
    public LinearLayout imageLayout, sendSomeLayout, replyLayout;
    public PB_RequestModel userDetails;
    public AppCompatButton submitButton, closeTicketButton;
    public PB_FAQModel faqModel;
    /**
     * True only when both the "withdrawId" and "ticketId" extras are present. It picks the
     * empty-text toast wording, what tapping the image area does, and whether ticket details are
     * fetched.
     */
    public boolean hasTicket = false;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                // A null uri means the picker was dismissed, and any earlier imagePath is kept.
                if (uri == null) {
                    Toast.makeText(Buddy_Contact_Activity.this, "No image Selected", Toast.LENGTH_SHORT).show();
                } else {
                    // The preview loads from the uri itself, so it still shows the image even when
                    // this lookup returns null.
                    imagePath = getRealPathFromURI(uri);
                    Glide.with(getApplicationContext()).load(uri).into(imagePreview);
                    imageLabel.setText("Image Is Uploaded");
                }
            });

    // On Android 10+ the picked image is copied into the app's pictures folder; older versions read the media path directly
    private String getRealPathFromURI(Uri uri) {
        String filePath = null;
        if (Build.VERSION.SDK_INT >= 29) {
            // Both streams are closed however the copy ends, a failure or a rejected name included.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String fileName = null;
                // The display name is looked up only for content URIs. Other schemes, or a missing
                // name, fall back to the last path segment.
                if (uri.getScheme().equals("content")) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        cursor.close();
                    }
                }
                if (fileName == null) {
                    fileName = uri.getLastPathSegment();
                }
                // Keeping only the final name part stops the copy from leaving the pictures
                // folder; for example "a/b/photo.jpg" becomes "photo.jpg".
                fileName = new File(fileName).getName();
                if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                    throw new IllegalArgumentException("Invalid file name: " + fileName);
                }
                // A file with the same name is overwritten, so picking "photo.jpg" twice leaves a
                // single copy.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                filePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before API 29 no copy is made; the path comes straight from the media DATA column.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
                cursor.close();
            }
        }
        return filePath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 200 launches the image-only picker whatever grantResults holds.
        if (requestCode == 200) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            imagePickerLauncher.launch(request);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_contact);
        PB_ResponseModel model = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        userDetails = PrefsHelper.readJson("User_Details", new Gson(), PB_RequestModel.class);
        TextView titleText = findViewById(R.id.tvTitle);
        // The header title comes from the "title" intent extra and is blank when that extra is
        // absent.
        titleText.setText(getIntent().getStringExtra("title"));
        imageLabel = findViewById(R.id.tvImage);
        feedbackInput = findViewById(R.id.etFeedback);
        sendSomeLayout = findViewById(R.id.sendSome);
        imagePreview = findViewById(R.id.ivImage);
        submitButton = findViewById(R.id.btnSubmit);
        imageLayout = findViewById(R.id.layoutImage);
        LinearLayout transactionIdLayout = findViewById(R.id.layoutTransaction);

        // Transaction mode shows the transaction id, hides the send layout and asks for ticket
        // details instead of feedback.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("withdrawId")) {
            transactionIdLayout.setVisibility(View.VISIBLE);
            sendSomeLayout.setVisibility(View.GONE);
            TextView transactionIdText = findViewById(R.id.txtTxn);
            transactionIdText.setText(getIntent().getExtras().getString("transactionId"));
            feedbackInput.setHint("Please enter your ticket details here*");
            // The reply views and close button are looked up only in this branch, so they stay
            // null outside transaction mode.
            hasTicket = getIntent().getExtras().containsKey("ticketId");
            replyLayout = findViewById(R.id.layoutReply);
            replyText = findViewById(R.id.tvReply);
            closeTicketButton = findViewById(R.id.btnCloseTicket);
            closeTicketButton.setOnClickListener(v -> {
                // Same call as the withdrawal submit below, except the final argument is "1"
                // instead of "". Without stored user details, email and mobile are sent empty.
                new PB_SubmitFeedback_Async(Buddy_Contact_Activity.this, userDetails == null ? "" : userDetails.getEmailId(),
                        feedbackInput.getText().toString().trim(), userDetails == null ? "" : userDetails.getMobileNumber(),
                        imagePath, getIntent().getExtras().getString("withdrawId"),
                        getIntent().getExtras().getString("transactionId"),
                        getIntent().getExtras().getString("ticketId"), "1");
            });
        }
        // Text that is empty after trimming blocks the submit. The toast asks for ticket details
        // when hasTicket is set and for feedback otherwise.
        submitButton.setOnClickListener(v -> {
            boolean ok = true;
            if (feedbackInput.getText().toString().trim().length() == 0) {
                if (hasTicket) {
                    PB_CommonMethods.showToast(this, "Please enter your ticket details");
                } else {
                    PB_CommonMethods.showToast(this, "Please enter feedback");
                }
                ok = false;
            }
            if (ok) {
                // Without stored user details the email, mobile and all ids are sent empty, even
                // in transaction mode. With details, only the withdrawal branch passes the
                // withdrawId, transactionId and ticketId extras.
                if (userDetails == null) {
                    new PB_SubmitFeedback_Async(Buddy_Contact_Activity.this, "",
                            feedbackInput.getText().toString().trim(), "",
                            imagePath, "", "", "",
                            "");
                } else if (getIntent().getExtras().containsKey("withdrawId")) {
                    new PB_SubmitFeedback_Async(Buddy_Contact_Activity.this, userDetails.getEmailId(),
                            feedbackInput.getText().toString().trim(), userDetails.getMobileNumber(),
                            imagePath, getIntent().getExtras().getString("withdrawId"),
                            getIntent().getExtras().getString("transactionId"),
                            getIntent().getExtras().getString("ticketId"),
                            "");
                } else {
                    new PB_SubmitFeedback_Async(Buddy_Contact_Activity.this, userDetails.getEmailId(),
                            feedbackInput.getText().toString().trim(), userDetails.getMobileNumber(),
                            imagePath, "", "", "",
                            "");
                }
            }
        });
        ImageView backArrow = findViewById(R.id.ivBack);
        backArrow.setOnClickListener(v -> onBackPressed());

        // In ticket mode a tap opens the stored image URL, but only after showFaq has set faqModel
        // and its image is not blank. Otherwise the tap launches the image-only picker.
        imageLayout.setOnClickListener(v -> {
            if (hasTicket) {
                if (faqModel != null && !PB_CommonMethods.isBlank(faqModel.getImage())) {
                    PB_CommonMethods.openUrl(this, faqModel.getImage());
                }
            } else {
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                imagePickerLauncher.launch(request);
            }
        });
        // closeTicketButton is non-null here, because hasTicket can only become true inside the
        // withdrawal branch that looks it up.
        if (hasTicket) {
            new PB_GetTicketDetails_Async(this, getIntent().getExtras().getString("ticketId"));
            closeTicketButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    public void showFaq(PB_FAQModel faqModel) {
        try {
            this.faqModel = faqModel;
            // A non-blank image URL is shown as a 90-dimension thumbnail, center-cropped with
            // 5-dimension rounded corners. A blank one hides the image area.
            if (!PB_CommonMethods.isBlank(faqModel.getImage())) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLabel.setText("Click to View Image");
                Glide.with(this).load(this.faqModel.getImage())
                        .override(getResources().getDimensionPixelSize(R.dimen.dim_90), getResources().getDimensionPixelSize(R.dimen.dim_90))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5))))
                        .into(imagePreview);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            if (!PB_CommonMethods.isBlank(this.faqModel.getReply())) {
                replyLayout.setVisibility(View.VISIBLE);
                replyText.setText(this.faqModel.getReply());
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            // The trimmed text is compared with the trimmed stored query. Unchanged text hides and
            // disables submit; edited text shows it as "Submit Changes". For example, query "late
            // payout" and text "late payout " is treated as unchanged.
            feedbackInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    submitButton.setVisibility(feedbackInput.getText().toString().trim().equals(Buddy_Contact_Activity.this.faqModel.getQuery().trim()) ? View.GONE : View.VISIBLE);
                    submitButton.setEnabled(!feedbackInput.getText().toString().trim().equals(Buddy_Contact_Activity.this.faqModel.getQuery().trim()));
                    submitButton.setText(feedbackInput.getText().toString().trim().equals(Buddy_Contact_Activity.this.faqModel.getQuery().trim()) ? "Submit" : "Submit Changes");
                }
            });
            // Setting the text after the watcher is attached runs the comparison once with equal
            // strings. The next line then hides submit explicitly.
            feedbackInput.setText(this.faqModel.getQuery());
            submitButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
