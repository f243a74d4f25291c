package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertFalse;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1: after login without a plan, the channel chooser; with no store no price is known, so no channel is offered. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionChooseChannelActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void withoutAStorePriceOnlyTheVoucherIsOfferedAndSkipGoesHome() {
        SubscriptionChooseChannelActivity choose = openAsFreeUser();
        Backend.awaitText(choose, choose.getString(R.string.subscription_buy_voucher));
        assertFalse(choose.findViewById(R.id.ll_prime_channel).isShown());
        assertFalse(choose.findViewById(R.id.ll_vivamax_channel).isShown());
        Backend.tap(choose, choose.getString(R.string.subscription_skip));
        LogInActivityTest.awaitNext(MainActivity.class);
    }

    /** Logs in the account without a plan and opens the chooser the login leads to. */
    static SubscriptionChooseChannelActivity openAsFreeUser() {
        LogInActivityTest.logIn("free@example.com");
        return LogInActivityTest.start(SubscriptionChooseChannelActivity.class,
                LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class));
    }
}
