/*
 * Checks a rental made through the PaidStore rule with Receipts set to accept. Renting from the
 * ticket detail screen shows the success dialog and leaves the first purchase-history entry
 * ACTIVE. Watch Now then opens PurchaseMoviePlayerActicity, which reaches the ready state once its
 * confirm dialog is accepted.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PaidStore;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.detail.TicketMovieDetailFragmentTest;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Receipts;

/**
 * With the test-only paid store and receipt check, renting a title from its detail screen
 * records the rental, and Watch Now plays it in the ticket player once its first play is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMoviePlayerActicityTest {

    @Rule
    public final PaidStore mStore = new PaidStore();

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void aPaidRentalPlaysAfterItsFirstPlayIsConfirmed() {
        Backend.logIn("user@example.com", "phone-1");
        // The store is set to pay and receipts to be accepted before renting, so both the purchase
        // and its check succeed.
        mStore.pay();
        Receipts.accept();
        MainActivity main = TicketMovieDetailFragmentTest.openAndRent();
        MoviePlayerActivityTest.awaitDialog(main.getString(R.string.purchase_success_title)).findViewById(R.id.btn_ok).performClick();
        // The rental is read straight from the server's purchase history with the stored session,
        // not from the screen.
        assertEquals("ACTIVE", HttpClient.getApiInterface().getPurchaseHistory((String) SPUtils.get("session_token", ""))
                .blockingFirst().getResults().get(0).getStatus());

        Backend.tap(main, main.getString(R.string.watch_now));
        PurchaseMoviePlayerActicity player = LogInActivityTest.start(PurchaseMoviePlayerActicity.class,
                LogInActivityTest.awaitNext(PurchaseMoviePlayerActicity.class));
        // The first play must be confirmed in this dialog before the player is awaited.
        MoviePlayerActivityTest.awaitDialog(player.getString(R.string.play_comfirm_content)).findViewById(R.id.btn_confirm).performClick();
        MoviePlayerActivityTest.awaitReady(player);
    }
}
