/*
 * Shows the invite screen, which starts PB_GetRefer_Async on create and stores the model passed to
 * setInviteData in inviteModel. The copy and share buttons read that model, so they do nothing
 * until it is set. Sharing either hands a downloaded image to PB_DownloadImageShare_Async or sends
 * a plain-text share intent directly. The history button checks the stored login flag first.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ixvobex.high.offer.easy.reward.Async.Models.PB_InviteResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_DownloadImageShare_Async;
import ixvobex.high.offer.easy.reward.Async.PB_GetRefer_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.playtimeads.PrefsHelper;

import java.io.File;

/**
 * Invite screen: the user's referral code, income and referred count from PB_GetRefer_Async, a
 * copy button, shares to WhatsApp ("1"), Telegram ("2") or any app ("4"), and the referral history.
 */
public class Buddy_Refer_Activity extends AppCompatActivity {
    /**
     * Filled only by setInviteData, from the model's referral code, income and referral count.
     */
    public TextView inviteCodeText, inviteIncomeText, inviteNoText;
    /**
     * Null until setInviteData runs, and every copy and share path checks it first.
     */
    public PB_InviteResponseModel inviteModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_refer);

        inviteCodeText = findViewById(R.id.tvInviteCode);
        inviteIncomeText = findViewById(R.id.tvInviteIncome);
        inviteNoText = findViewById(R.id.tvInviteNo);

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> onBackPressed());

        ImageView ivHistory = findViewById(R.id.ivHistory);
        ivHistory.setOnClickListener(view -> {
            // Without the "isLogin" flag the login dialog opens instead of the history screen.
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(Buddy_Refer_Activity.this, Buddy_ReferPointsHistory_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(Buddy_Refer_Activity.this);
            }
        });

        findViewById(R.id.invitecodecopy).setOnClickListener(view -> {
            // Copying needs a loaded model and a non-blank code, otherwise the tap does nothing.
            if (inviteModel != null && !PB_CommonMethods.isBlank(inviteModel.getReferralCode())) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", inviteModel.getReferralCode());
                clipboard.setPrimaryClip(clip);
                PB_CommonMethods.showToast(Buddy_Refer_Activity.this, "Copied!");
            }
        });
        findViewById(R.id.copy_wp).setOnClickListener(view -> shareInvite("1"));
        findViewById(R.id.telegram_copy).setOnClickListener(view -> shareInvite("2"));
        findViewById(R.id.more_copy).setOnClickListener(view -> shareInvite("4"));

        // The screen's data comes only from this request, and the views keep their layout text
        // until setInviteData fills them.
        new PB_GetRefer_Async(this);
    }

    /**
     * Called for status "1" and "2".
     */
    public void setInviteData(PB_InviteResponseModel model) {
        // Stored first so the copy and share handlers see the model as soon as its texts are
        // shown.
        inviteModel = model;
        inviteCodeText.setText(model.getReferralCode());
        inviteIncomeText.setText(model.getReferralIncome());
        inviteNoText.setText(model.getTotalReferrals());
    }

    /**
     * With a share image the image is downloaded into files/images and shared with the text;
     * without one the text alone is shared. Type "1" uses the WhatsApp message, the others the HTML
     * message as plain text.
     */
    public final void shareInvite(String type) {
        // A tap before the data arrives is ignored.
        if (inviteModel == null) {
            return;
        }
        try {
            // The chosen type is recorded on the shared model before anything is sent.
            inviteModel.setType(type);
            // Html.fromHtml strips the markup so the non-WhatsApp message goes out as plain text.
            String msg = type.equals("1") ? inviteModel.getShareMessageWhatsApp() : Html.fromHtml(inviteModel.getShareMessage()).toString();
            if (!PB_CommonMethods.isBlank(inviteModel.getShareImage())) {
                // Images are cached under the app's files directory in the "images" folder, which
                // is created when it is missing.
                File imagesFolder = new File(getFilesDir(), "images");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
                String imageUrl = inviteModel.getShareImage().trim();
                // The file is named after the URL's last path segment, so ".../img/share.png"
                // becomes "share.png", and a URL with no slash uses the whole string because
                // lastIndexOf gives -1.
                File file = new File(imagesFolder, imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
                new PB_DownloadImageShare_Async(this, file, imageUrl, msg, type).execute();
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                // Types "2" and "1" pin the intent to one app's package, while "4" or any other
                // type leaves the chooser open to every app.
                if (type.equals("2")) {
                    intent.setPackage("org.telegram.messenger");
                } else if (type.equals("1")) {
                    intent.setPackage("com.whatsapp");
                }
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (Exception e) {
            // Any failure while building or starting the share is printed, and the user gets no
            // message.
            e.printStackTrace();
        }
    }
}
