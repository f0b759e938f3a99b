/*
 * Robolectric tests of the contact screen, run against a stub server that Host resets before each
 * test. They drive the ticket flow from a points history row into Buddy_Contact_Activity and back
 * through its activity result. They also reopen an existing ticket to check its shown query and
 * reply, edit it and close it, and send profile feedback with a picked image. Assertions read both
 * the stub server's stored tickets and the message of the latest dialog.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Tickets for a Scan & Pay payment (raise, check, close) and feedback from the profile. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_Contact_ActivityTest {

    @Before
    public void server() {
        // Each test starts from a reset stub server, so state left by one test is not seen by the
        // next.
        Host.server().reset();
    }

    /**
     * Finds the history row by its payment title and returns that row's ticket link.
     */
    static TextView ticketLink(Buddy_PointsHistory_Activity h) {
        return Host.row(h.historyList, "Scan & Pay to Corner Shop").findViewById(R.id.tvRaiseATicket);
    }

    /**
     * Reads the message view of the latest dialog, where the server's reply message is shown.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Taps the success dialog's OK, which closes the screen. */
    static void ok(Activity a) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTicketRaisedForAPaymentIsStoredAndTheRowThenOffersItsStatus() {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        StubServer.Payment p = Buddy_PointsHistory_ActivityTest.payment(u, "10", "Scan & Pay to Corner Shop", 50, 5, "shop@upi");
        Buddy_PointsHistory_Activity h = Buddy_PointsHistory_ActivityTest.open("35");
        assertEquals("Raise a Ticket", ticketLink(h).getText().toString());
        ticketLink(h).performClick();
        // The link starts the contact screen for a result, so its intent is kept here, both to
        // launch the screen and to feed the result back later.
        Intent raise = shadowOf(h).getNextStartedActivityForResult().intent;

        Buddy_Contact_Activity c = Host.launch(Buddy_Contact_Activity.class, raise);
        assertTrue(Host.texts(c).containsAll(List.of("Raise a Ticket", p.txnID)));
        c.feedbackInput.setText("The shop says it got no money.");
        c.submitButton.performClick();
        // Settling lets the submit request finish before the stub server's tickets are read.
        Host.settle();
        StubServer.Ticket t = u.tickets.get(0);
        assertEquals(p.id, t.withdrawId);
        assertEquals("The shop says it got no money.", t.query);
        // The dialog shows the server's message built with the new ticket's id.
        assertEquals("Your ticket #" + t.ticketId + " is raised.", message());
        ok(c);

        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Robolectric does not deliver the result on its own, so it is handed to the history
        // screen, whose row then switches to the status link.
        shadowOf(h).receiveResult(raise, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("Check Ticket Status", ticketLink(h).getText().toString());
    }

    /** Signs in a user with a Scan & Pay payment that the given ticket, asking where the money is, is raised on. */
    static StubServer.Payment paymentWithTicket(StubServer.Ticket t) {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(1000);
        StubServer.Payment p = Buddy_PointsHistory_ActivityTest.payment(u, "10", "Scan & Pay to Corner Shop", 50, 5, "shop@upi");
        t.withdrawId = p.id;
        t.query = "Where is my money?";
        u.tickets.add(t);
        return p;
    }

    @Test
    public void aTicketShowsItsQueryAndReplyOffersChangesAndCloses() {
        StubServer.Ticket t = new StubServer.Ticket();
        t.ticketId = "777";
        t.reply = "It was paid this morning.";
        StubServer.Payment p = paymentWithTicket(t);
        // The payment carries the ticket's id, and the row is expected to open that ticket with
        // its query and reply.
        p.raisedTicketId = t.ticketId;

        Buddy_PointsHistory_Activity h = Buddy_PointsHistory_ActivityTest.open("35");
        ticketLink(h).performClick();
        Buddy_Contact_Activity c = Host.launch(Buddy_Contact_Activity.class, shadowOf(h).getNextStartedActivityForResult().intent);
        assertTrue(Host.server().lastDetails.get("PORBANDAR").matches("[0-9a-f]+")); // sent encrypted, as hex
        assertEquals("Where is my money?", c.feedbackInput.getText().toString());
        assertTrue(Host.texts(c).containsAll(List.of("Check Ticket Status", "It was paid this morning.")));
        // Submit stays hidden while the query is unchanged, then appears as "Submit Changes" once
        // the text is edited.
        assertEquals(View.GONE, c.submitButton.getVisibility());
        c.feedbackInput.setText("Where is my money? It is not in my account.");
        assertEquals(View.VISIBLE, c.submitButton.getVisibility());
        assertEquals("Submit Changes", c.submitButton.getText().toString());

        // Closing needs no edit and marks the ticket closed on the server.
        c.closeTicketButton.performClick();
        Host.settle();
        assertTrue(t.closed);
        assertEquals("Your ticket is closed.", message());
        ok(c);
    }

    @Test
    public void aTicketClosesWhenNoUserDetailsAreStored() {
        StubServer.Ticket t = new StubServer.Ticket();
        t.ticketId = "778";
        StubServer.Payment p = paymentWithTicket(t);
        Host.server().nextAnswer.put("JAMNAGAR", Map.of("status", "1")); // a profile answer without the user's details
        // Opening the profile lets that answer be handled, so no user details are stored before
        // the contact screen opens.
        Host.launch(Buddy_Profile_Activity.class, null);

        // The contact screen is opened with hand-built extras rather than through the history row,
        // so only these four values describe the ticket.
        Buddy_Contact_Activity c = Host.launch(Buddy_Contact_Activity.class, new Intent().putExtra("withdrawId", p.id)
                .putExtra("transactionId", p.txnID).putExtra("title", "Check Ticket Status").putExtra("ticketId", t.ticketId));
        c.closeTicketButton.performClick();
        Host.settle();
        assertTrue(t.closed);
        assertEquals("Your ticket is closed.", message());
    }

    @Test
    public void feedbackFromTheProfileIsSentWithAPickedImageButNotEmpty() throws Exception {
        StubServer.User u = Buddy_WithdrawTypeList_ActivityTest.signInWith(0);
        Buddy_Profile_Activity profile = Host.launch(Buddy_Profile_Activity.class, null);
        profile.findViewById(R.id.layoutFeedback).performClick();
        Buddy_Contact_Activity c = Host.follow(profile);
        assertTrue(Host.texts(c).contains("Give Feedback"));

        // An empty feedback is refused with a toast, and no ticket reaches the server.
        c.submitButton.performClick();
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(u.tickets.isEmpty());

        // Tapping the image area starts a picker for a result; a real 8 by 8 PNG is written to the
        // cache and returned as the picked file's Uri.
        c.imageLayout.performClick();
        Intent picker = shadowOf(c).getNextStartedActivityForResult().intent;
        File png = new File(c.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(c).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("Image Is Uploaded", c.imageLabel.getText().toString());
        c.feedbackInput.setText("Please add more daily tasks.");
        c.submitButton.performClick();
        Host.settle();

        StubServer.Ticket t = u.tickets.get(0);
        assertEquals("Please add more daily tasks.", t.query);
        assertEquals("ann@example.com", t.email);
        // Feedback from the profile is tied to no payment, so its withdrawId is stored empty.
        assertEquals("", t.withdrawId);
        assertTrue(t.image.contains("screen.png"));
        assertEquals("Thank you for your feedback.", message());
        ok(c);
    }
}
