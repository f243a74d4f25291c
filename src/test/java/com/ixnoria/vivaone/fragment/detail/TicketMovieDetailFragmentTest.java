package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A rental movie opened from a search result; renting it signed out asks to log in (a paid
 * rental that plays: PurchaseMoviePlayerActicityTest; an unpaid rental: TicketSeriesFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketMovieDetailFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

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

    @Test
    public void rentingSignedOutAsksToLogIn() {
        MainActivity activity = openAndRent();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && Backend.findText(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), activity.getString(R.string.dialog_login_to_purchase_title)) != null);
    }
}
