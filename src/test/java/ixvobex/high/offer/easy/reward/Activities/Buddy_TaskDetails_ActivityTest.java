/*
 * Opens the task details screen for seeded task ids against the stub server and checks its
 * content, the start and video buttons, the guest login dialog, the proof image upload and three
 * ways to share. The static helpers sign in the one test user after Host.start, open the screen
 * with the id as its taskId extra, read the newest dialog and fetch the user from the server. Each
 * action is checked on both sides: what the screen shows or starts, and what the server's user
 * object recorded in uploads, shares and points.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Task details: what it shows, starting the task, its video, the proof upload and the share. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_TaskDetails_ActivityTest {

    /**
     * Every signed-in test here uses this one account, which user() looks up on the server after
     * each action.
     */
    static final String EMAIL = "ann@example.com";

    @Before
    public void server() {
        Host.server().reset();
    }

    static void signIn() {
        Host.start();
        Host.signIn(EMAIL, "Ann Lee", "");
    }

    static Buddy_TaskDetails_Activity open(String taskId) {
        return Host.launch(Buddy_TaskDetails_Activity.class, new Intent().putExtra("taskId", taskId));
    }

    static String dialogText(int id) {
        // Fails with NullPointerException if no dialog has been shown or the dialog lacks the id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static StubServer.User user() {
        return Host.server().userByEmail(EMAIL);
    }

    @Test
    public void showsTheTaskWithStepsTermsNoteVideoUploadAndShare() {
        signIn();
        Buddy_TaskDetails_Activity a = open("T101");
        assertTrue(Host.server().lastDetails.get("JUNAGADH").matches("[0-9a-f]+")); // sent encrypted, as hex
        // The task's note shows at once as a dialog, and again on the page with the prefix Note:.
        assertEquals("Important Note!", dialogText(R.id.tvTitle));
        assertEquals("Use a new account.", dialogText(R.id.tvMessage));
        List<String> texts = Host.texts(a);
        for (String t : new String[]{"Install the news app", "Install the news app and open it once.", "50", "Note: Use a new account.",
                "Tap Install now", "Open the app once", "Upload a screenshot", "One reward per user", "Upload a screenshot of the opened app",
                "Share and get 10 points", "Install now"})
            assertTrue(t + " in " + texts, texts.contains(t));
        // The rupee amount appears with its currency sign in parentheses, spaces included.
        assertEquals("( \u20b95 )", ((TextView) a.findViewById(R.id.tvTaskRupees)).getText().toString());
        assertEquals(View.VISIBLE, a.watchVideoCard.getVisibility());
        assertEquals(View.VISIBLE, a.uploadImageCard.getVisibility());
        assertEquals(View.VISIBLE, a.referTaskCard.getVisibility());
    }

    @Test
    public void startingTheTaskOpensItsOfferAndWatchOpensItsVideo() {
        signIn();
        Buddy_TaskDetails_Activity a = open("T101");
        // Starting the task opens the web screen on the task's page under baseUrl, passed as the
        // URL extra.
        a.actionButton.performClick();
        Intent offer = shadowOf(a).getNextStartedActivity();
        assertEquals(Buddy_Web_Activity.class.getName(), offer.getComponent().getClassName());
        assertEquals(Host.server().baseUrl + "page/task-news", offer.getStringExtra("URL"));

        // Watch starts a VIEW intent on the task's video address, which ends in the task id.
        a.watchLayout.performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=T101", video.getDataString());
    }

    @Test
    public void aGuestGetsTheLoginDialogToStartOrShare() {
        Host.start();
        Buddy_TaskDetails_Activity a = open("T101");
        // For a guest, start, share and copy link each only show a dialog with a login button, and
        // each dialog is dismissed before the next click.
        for (View v : new View[]{a.actionButton, a.shareWhatsAppLayout, a.copyLinkLayout}) {
            v.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotNull(d.findViewById(R.id.btnLogin));
            d.dismiss();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aProofPickedWithThePhotoPickerIsStoredAgainstTheUserAndTask() {
        signIn();
        Buddy_TaskDetails_Activity a = open("T101");
        a.pickImageLayout.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // a picked image the provider cannot open gives no file to upload
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/999")));
        // With nothing to read, the name stays at its prompt and upload refuses with a toast.
        assertEquals("Click here to select image", a.fileNameText.getText().toString());
        a.uploadButton.performClick();
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());

        a.pickImageLayout.performClick();
        picker = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000");
        byte[] image = "proof image bytes".getBytes();
        // Registering bytes for the picked Uri lets the resolver open it; the name then shown,
        // 1000, is the Uri's last segment.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        Host.settle();
        assertEquals("1000", a.fileNameText.getText().toString());
        assertEquals(View.VISIBLE, a.uploadButton.getVisibility());

        a.uploadButton.performClick();
        Host.settle();
        // The upload is stored under the task id, and its file must hold exactly the picked bytes.
        StubServer.Upload up = user().uploads.get("T101");
        assertArrayEquals(image, Host.server().files.get(up.fileName));
        // 70 is the 50 proof points on top of a new user's 20; the share test's 30 is the same 20
        // plus 10.
        assertEquals(70, user().points);
        assertEquals("Your proof is submitted. You got 50 points.", dialogText(R.id.tvMessage));
        // A successful upload resets the form: the prompt comes back and the upload button is
        // hidden.
        assertEquals("Click here to select image", a.fileNameText.getText().toString());
        assertEquals(View.GONE, a.uploadButton.getVisibility());
    }

    @Test
    public void sharingRecordsTheShareAndSharesTheTextOrCopiesTheLink() {
        signIn();
        Buddy_TaskDetails_Activity a = open("T101");
        a.shareWhatsAppLayout.performClick();
        Host.settle();
        // The share is recorded per task as a set, which here holds only "1".
        assertEquals(Collections.singleton("1"), user().shares.get("T101"));
        assertEquals(30, user().points);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, aimed at the com.whatsapp package, whose text
        // ends with the invite link built from baseUrl and the user's referralCode.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        String link = Host.server().baseUrl + "invite/" + user().referralCode;
        assertEquals("Try this news app and earn points: " + link, share.getStringExtra(Intent.EXTRA_TEXT));

        a.shareOtherLayout.performClick();
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Other apps get the same share with no package, which leaves the choice to the chooser.
        assertNull(share.getPackage());

        a.copyLinkLayout.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        // an answer that carries no share image at all still shares the text
        Host.server().nextAnswer.put("CHENNAI", Map.of("status", "1", "shareMessage", "Try this news app"));
        // b is opened after priming, so b shares from the primed reply and not from the one a
        // received.
        Buddy_TaskDetails_Activity b = open("T101");
        b.shareOtherLayout.performClick();
        Host.settle();
        share = shadowOf(b).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this news app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aShareImageIsDownloadedOnceAndSharedWithTheText() {
        signIn();
        Buddy_TaskDetails_Activity a = open("T106");
        a.shareWhatsAppLayout.performClick();
        Host.settle();
        assertEquals(Collections.singleton("1"), user().shares.get("T106"));
        // The image is cached under files/images with a name built from the task id, and a
        // non-empty file shows it was written.
        File cached = new File(new File(a.getFilesDir(), "images"), "share-bank_T106.png");
        assertTrue(cached.length() > 0);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("image/*", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Open a free savings account and earn points: "));

        a.shareOtherLayout.performClick();
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(share.getPackage());
        // The share to other apps carries the same image.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        a.shareWhatsAppLayout.performClick(); // the cached image goes to WhatsApp once, with the text
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Open a free savings account and earn points: "));
        // Only one intent was started for that click, so the text and the cached image travel
        // together.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anUnknownTaskShowsTheServerNoticeAndNoContent() {
        Host.start();
        Buddy_TaskDetails_Activity a = open("T999");
        // An unknown id shows the server's message and keeps the content layout invisible.
        assertEquals("This task is not available.", dialogText(R.id.tvMessage));
        assertEquals(View.INVISIBLE, a.taskMainLayout.getVisibility());
    }
}
