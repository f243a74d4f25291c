package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: after a plan is gained (here by voucher) an account without a PIN is led to set one. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSuccessActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void successLeadsToSettingUpAParentalControlPin() {
        VoucherActvity voucher = VoucherActvityTest.open();
        VoucherActvityTest.redeem(voucher, "PRIME7DAYS");
        SubscriptionSuccessActivity success = LogInActivityTest.start(SubscriptionSuccessActivity.class,
                LogInActivityTest.awaitNext(SubscriptionSuccessActivity.class));
        Backend.awaitText(success, success.getString(R.string.voucher_redeemed_successfully));
        Backend.tap(success, success.getString(R.string.set_up_parent_control));
        assertEquals("isfirst", LogInActivityTest.awaitNext(PINControlActivity.class).getStringExtra("isfirst"));
    }
}
