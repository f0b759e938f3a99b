/*
 * Checks the withdraw-method grid a signed-in user opens. The server's methods and the balance are
 * shown along with the slider. Tapping a method either starts its options screen, passing the
 * method's type and title, or does nothing. A server failure must dismiss the shared loader and
 * show the timeout message. An empty method list replaces the grid with the no-data animation.
 */
package ixvobex.high.offer.easy.reward.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ixvobex.high.offer.easy.reward.Host;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The withdraw methods: a grid of the server's methods; an active one opens its options. */
@RunWith(RobolectricTestRunner.class)
public class Buddy_WithdrawType_ActivityTest {

    @Before
    public void server() {
        Host.server().reset();
    }

    static Buddy_WithdrawType_Activity methods() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        return Host.launch(Buddy_WithdrawType_Activity.class, null);
    }

    @Test
    public void theMethodsAreListedAndOnlyAnActiveOneOpensItsOptions() {
        Buddy_WithdrawType_Activity m = methods();
        List<String> shown = Host.texts(m);
        assertTrue(shown.containsAll(List.of("UPI", "Paytm", "Gift card", "Bank transfer", "20")));
        assertEquals(View.VISIBLE, m.sliderLayout.getVisibility());

        // Bank transfer starts nothing while Paytm starts the options screen, which is how the
        // test tells an inactive method from an active one.
        Host.row(m.recyclerView, "Bank transfer").performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
        Host.row(m.recyclerView, "Paytm").performClick();
        Intent options = shadowOf(m).getNextStartedActivity();
        assertEquals(Buddy_WithdrawTypeList_Activity.class.getName(), options.getComponent().getClassName());
        assertEquals("2", options.getStringExtra("type"));
        assertEquals("Paytm", options.getStringExtra("title"));
    }

    @Test
    public void aServerErrorClosesTheLoaderAndSaysSo() {
        Host.signIn("ann@example.com", "Ann Lee", "");
        // Makes the stub server answer the next call under the key DWARKA with status 500; this is
        // set before launch, because the screen makes that call while starting.
        Host.server().nextAnswer.put("DWARKA", 500);
        Host.launch(Buddy_WithdrawType_Activity.class, null);
        // The loader is a shared static dialog, so after the error it must be closed, not left on
        // top of the message.
        assertFalse(PB_CommonMethods.loaderDialog.isShowing());
        assertEquals("Oops! This service is taking too much time to respond. please check your internet connection & try again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheNoDataAnimation() {
        // Replacing withdrawTypes with an empty array before launch gives the screen zero methods.
        Host.server().catalogue.add("withdrawTypes", new JsonArray());
        Buddy_WithdrawType_Activity m = methods();
        assertEquals(View.VISIBLE, m.noDataAnimation.getVisibility());
        assertEquals(View.GONE, m.recyclerView.getVisibility());
    }
}
