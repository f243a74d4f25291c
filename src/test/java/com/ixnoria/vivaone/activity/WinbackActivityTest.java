/*
 * Opens a winback intent while signed out, logs in on the login screen it starts and hands the
 * result back by hand. It then builds the winback screen that follows and checks the first-time
 * title, the first offer row and the continue button.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A winback link opened signed out asks for a login first, then the winback screen shows the introductory offer the account may take. */
@RunWith(RobolectricTestRunner.class)
public class WinbackActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void aWinbackLinkLogsInThenShowsTheIntroductoryOffer() {
        MainActivity main = Backend.launch(new Intent().putExtra("action", "winback")).get();
        // The login intent is kept, because the login's result is later delivered against it.
        Intent loginIntent = LogInActivityTest.awaitNext(LogInActivity.class);
        LogInActivity login = LogInActivityTest.start(LogInActivity.class, loginIntent);
        LogInActivityTest.type(login, R.id.et_email, "free@example.com");
        LogInActivityTest.type(login, R.id.et_password, "secret123");
        login.findViewById(R.id.btn_continue).performClick();
        // The login screen finishes once the credentials are accepted.
        Backend.await(login::isFinishing);
        // Robolectric does not pass results between activities, so the login's result code and
        // data are handed to main against the intent that started the login. This lets main go on
        // to the winback screen.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        WinbackActivity winback = LogInActivityTest.start(WinbackActivity.class, LogInActivityTest.awaitNext(WinbackActivity.class));
        Backend.awaitText(winback, winback.getString(R.string.winback_first_title));
        // The first offer row's text must begin with the plan title and, on the next line, its
        // introductory price.
        assertTrue(((TextView) ((ViewGroup) winback.findViewById(R.id.ll_offers)).getChildAt(0)).getText().toString()
                .startsWith("Prime Monthly\nPHP 49.00"));
        assertTrue(winback.findViewById(R.id.btn_continue).isShown());
    }
}
