package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** D9: a rental movie opened from a search result; renting it when the store answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TicketMovieDetailFragmentTest {

    private MainActivity mActivity;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private void openAndRent() {
        mActivity = Backend.launch().get();
        Backend.tap(mActivity, "Search");
        ((EditText) mActivity.findViewById(R.id.et_search)).setText("festival");
        Backend.tap(mActivity, "Festival Night");
        assertNotNull(Backend.awaitText(mActivity, "A town fiesta goes wrong in every possible way."));
        Backend.tap(mActivity, mActivity.getString(R.string.ticket_rent));
    }

    /** Waits for a dialog showing this text. */
    private static void awaitDialog(String text) {
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    @Test
    public void rentingWhenTheStoreAnswersUnpaidShowsTheFailure() {
        Backend.logIn("user@example.com", "phone-1");
        openAndRent();
        awaitDialog(mActivity.getString(R.string.plus_purchase_failur_title));
        assertNotNull(Backend.findText(mActivity.getWindow().getDecorView(), mActivity.getString(R.string.ticket_rent_to_watch)));
        String token = (String) SPUtils.get("session_token", "");
        assertTrue(HttpClient.getApiInterface().getPurchaseHistory(token).blockingFirst().getResults().isEmpty());
    }

    @Test
    public void rentingSignedOutAsksToLogIn() {
        openAndRent();
        awaitDialog(mActivity.getString(R.string.dialog_login_to_purchase_title));
    }
}
