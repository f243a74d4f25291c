package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R5/H7: a winback link opened signed out asks for a login first, then the winback screen says there is no offer. */
@RunWith(RobolectricTestRunner.class)
public class WinbackActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void aWinbackLinkLogsInThenShowsNoOffer() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("action", "winback");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent loginIntent = LogInActivityTest.awaitNext(LogInActivity.class);
        LogInActivity login = LogInActivityTest.start(LogInActivity.class, loginIntent);
        LogInActivityTest.type(login, R.id.et_email, "free@example.com");
        LogInActivityTest.type(login, R.id.et_password, "secret123");
        login.findViewById(R.id.btn_continue).performClick();
        Backend.await(login::isFinishing);
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        WinbackActivity winback = LogInActivityTest.start(WinbackActivity.class, LogInActivityTest.awaitNext(WinbackActivity.class));
        Backend.awaitText(winback, winback.getString(R.string.winback_no_offer));
        assertFalse(winback.findViewById(R.id.btn_continue).isShown());
    }
}
