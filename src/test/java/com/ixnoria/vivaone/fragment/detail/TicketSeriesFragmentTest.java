/*
 * Drives one signed-in user through renting a series twice. The first attempt runs with the store
 * unpaid and must leave the rent prompt up and the server's purchase history empty. The test then
 * calls pay on the store rule and Receipts.accept, rents again, and confirms the success dialog.
 * It then expects an ACTIVE purchase and presses Watch Now, which must start an episode player
 * that reaches the ready state. The store's state changes partway through, so the order of steps
 * in the test matters.
 */
package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.android.billingclient.api.PaidStore;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.LogInActivityTest;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Receipts;

/**
 * Lantern Street, a rental series opened from a search result. Unpaid, the store
 * ends the rental with nothing bought; paid (the test-only store and receipt check), an episode plays.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSeriesFragmentTest {

    /**
     * Starts unpaid; pay() switches it mid-test.
     */
    @Rule
    public final PaidStore mStore = new PaidStore();

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    /**
     * The isShowing check keeps an earlier, dismissed dialog that is still the latest one from
     * satisfying the wait.
     */
    private static Dialog awaitDialog(String text) {
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rentingUnpaidBuysNothingAndAPaidRentalPlaysAnEpisode() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText("lantern");
        Backend.tap(activity, "Lantern Street");
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.ticket_rent_to_watch)));
        Backend.tap(activity, activity.getString(R.string.ticket_rent));
        // The rent prompt is still there after the unpaid attempt.
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.ticket_rent_to_watch)));
        // Defaults to "" when no token is stored. The token is used to ask the server directly
        // rather than through the screen.
        String session = (String) SPUtils.get("session_token", "");
        // blockingFirst waits on the test thread for the API's first result.
        assertTrue(HttpClient.getApiInterface().getPurchaseHistory(session).blockingFirst().getResults().isEmpty());

        // Both switches must happen before the second Rent tap, or it would fail like the first
        // one.
        mStore.pay();
        Receipts.accept();
        Backend.tap(activity, activity.getString(R.string.ticket_rent));
        awaitDialog(activity.getString(R.string.purchase_success_title)).findViewById(R.id.btn_ok).performClick();
        // After one paid rental its purchase is expected at index 0.
        assertEquals("ACTIVE", HttpClient.getApiInterface().getPurchaseHistory(session).blockingFirst().getResults().get(0).getStatus());
        Backend.tap(activity, activity.getString(R.string.watch_now));
        SeriesPlayActivity player = LogInActivityTest.start(SeriesPlayActivity.class, LogInActivityTest.awaitNext(SeriesPlayActivity.class));
        // The player must be opened on the series' episode rather than on the series itself.
        assertEquals("EP4011", player.getIntent().getStringExtra("content_id"));
        PlayerView view = player.findViewById(R.id.video_view);
        // STATE_READY means the player has prepared the episode's media.
        Backend.await(() -> view.getPlayer() != null && view.getPlayer().getPlaybackState() == Player.STATE_READY);
    }
}
