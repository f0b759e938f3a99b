/*
 * Tests the scanner screen, which sends each decoded QR text, whether from the camera view or a
 * picked gallery image, to the server for checking. It then opens the pay screen with the payee
 * the server returns. scan() delivers text through the result handler the screen registered on its
 * ZXingScannerView, the same call a camera decode makes. image() writes a PNG with or without a
 * code, so the gallery path decodes a real image. QR and scan() are also used by the pay-screen
 * tests.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The scanner: a live or gallery QR code is validated by the server and opens the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Scan_ActivityTest {
    /**
     * A UPI pay URI with payee address pa and URL-encoded name pn, and no amount.
     */
    static final String QR = "upi://pay?pa=cornershop@upi&pn=Corner%20Shop";

    @Before
    public void server() {
        Host.server().reset();
    }

    private static Buddy_Scan_Activity scanner() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        return Host.launch(Buddy_Scan_Activity.class, null);
    }

    /** Hands a decoded code to the handler the screen gave the camera view, as the camera does. */
    static void scan(Buddy_Scan_Activity a, String text) throws Exception {
        // The library keeps the handler in a private field, so it is read by reflection.
        Field f = ZXingScannerView.class.getDeclaredField("mResultHandler");
        f.setAccessible(true);
        ((ZXingScannerView.ResultHandler) f.get(a.scannerView)).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Settling lets the server's validation answer arrive and the screen act on it.
        Host.settle();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is closed.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tvMessage)).getText().toString() : null;
    }

    static void ok() {
        // Pressing OK closes the message, after which scans are acted on again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Host.settle();
    }

    @Test
    public void aScannedUpiCodeOpensThePayScreenWithThePayee() throws Exception {
        Buddy_Scan_Activity a = scanner();
        scan(a, QR);
        Activity pay = Host.follow(a);
        assertEquals(Buddy_ScanAndPay_Activity.class, pay.getClass());
        assertEquals("cornershop@upi", pay.getIntent().getStringExtra("upiId"));
        // The pay screen shows the payee name and a Rs 1 minimum amount.
        assertTrue(Host.texts(pay).contains("Corner Shop"));
        assertTrue(Host.texts(pay).contains("Minimum amount \u20b91"));
    }

    @Test
    public void anInvalidCodeShowsTheServersMessageAndScanningGoesOn() throws Exception {
        Buddy_Scan_Activity a = scanner();
        scan(a, "https://example.com/menu");
        assertEquals("This QR code is not a UPI payment code.", dialogMessage());
        // While the message is showing, a valid scan starts nothing.
        scan(a, QR);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        ok();
        scan(a, "upi://pay?pn=NoId");
        assertEquals("This QR code has no valid UPI ID.", dialogMessage());
        ok();
        // This overrides the answer to the next validation request only.
        Host.server().nextAnswer.put("GUWAHATI", Map.of("status", "1", "upiId", "cornershop@upi", "paymentAmount", ""));
        scan(a, QR); // an answer without an amount opens nothing
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The override is used up, so this scan gets a normal answer and opens the pay screen.
        scan(a, QR);
        assertEquals(Buddy_ScanAndPay_Activity.class, Host.follow(a).getClass());
    }

    @Test
    public void aGalleryImageIsDecodedAndOneWithoutACodeSaysSo() throws Exception {
        Buddy_Scan_Activity a = scanner();
        a.findViewById(R.id.gallery).performClick();
        // The gallery button asks for content with ACTION_GET_CONTENT and waits for the result.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A plain white image holds no code, so the screen shows a toast and opens nothing.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image(a, "plain.png", null)));
        Host.settle();
        assertEquals("No QR code found in the selected image", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.gallery).performClick();
        picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image(a, "qr.png", QR)));
        Host.settle();
        Activity pay = Host.follow(a);
        assertEquals(Buddy_ScanAndPay_Activity.class, pay.getClass());
        assertEquals("Corner Shop", pay.getIntent().getStringExtra("name"));
    }

    /** A PNG of the code drawn by ZXing's encoder (white when text is null), as a file Uri. */
    static Uri image(Activity a, String name, String text) throws Exception {
        // The bitmap and the encoder share the same size, so each BitMatrix cell maps to one
        // pixel; set cells are painted black on white.
        int size = 300;
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFFFFF);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) if (m.get(x, y)) b.setPixel(x, y, 0xFF000000);
        }
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file goes in the cache directory and is handed back as a file Uri.
        return Uri.fromFile(f);
    }

    @Test
    public void flashIsToggledAndKeptAndHistoryNeedsSignIn() {
        Buddy_Scan_Activity a = scanner();
        assertFalse(a.flashOn);
        // One tap sets both flashOn and the FLASH preference; a scanner launched later starts with
        // the flash on.
        a.findViewById(R.id.flash).performClick();
        assertTrue(a.flashOn);
        assertTrue(PB_SharedPrefs.getInstance().getBoolean("FLASH"));
        Host.wait(Duration.ofMillis(600)); // the scanner gets the flash state half a second later
        assertTrue(Host.launch(Buddy_Scan_Activity.class, null).flashOn);
        a.findViewById(R.id.flash).performClick();
        assertFalse(PB_SharedPrefs.getInstance().getBoolean("FLASH"));

        // For a signed-in user, history opens the points history with type "35".
        a.findViewById(R.id.ivHistory).performClick();
        Activity history = Host.follow(a);
        assertEquals(Buddy_PointsHistory_Activity.class, history.getClass());
        assertEquals("35", history.getIntent().getStringExtra("type"));

        // With isLogin false, history shows a login dialog and starts nothing.
        PB_SharedPrefs.getInstance().setBoolean("isLogin", false);
        a.findViewById(R.id.ivHistory).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
