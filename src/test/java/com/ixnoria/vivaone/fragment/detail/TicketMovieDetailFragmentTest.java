package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * D9: a rental movie opened from a search result; renting it ends unpaid in the store (a paid
 * rental that plays: PurchaseMoviePlayerActicityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketMovieDetailFragmentTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Home → Search → "Festival Night" → Rent Now; returns the app's activity. */
    public static MainActivity openAndRent() {
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText("festival");
        Backend.tap(activity, "Festival Night");
        assertNotNull(Backend.awaitText(activity, "A town fiesta goes wrong in every possible way."));
        Backend.tap(activity, activity.getString(R.string.ticket_rent));
        return activity;
    }

    /** Waits for a dialog showing this text. */
    private static void awaitDialog(String text) {
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    @Test
    public void rentingEndsUnpaidAsCancelledAndRecordsNothing() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = openAndRent();
        Backend.pump(1000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || Backend.findText(shown.getWindow().getDecorView(),
                activity.getString(R.string.plus_purchase_failur_title)) == null);
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), activity.getString(R.string.ticket_rent_to_watch)));
        String token = (String) SPUtils.get("session_token", "");
        assertTrue(HttpClient.getApiInterface().getPurchaseHistory(token).blockingFirst().getResults().isEmpty());
    }

    @Test
    public void rentingSignedOutAsksToLogIn() {
        MainActivity activity = openAndRent();
        awaitDialog(activity.getString(R.string.dialog_login_to_purchase_title));
    }
}
