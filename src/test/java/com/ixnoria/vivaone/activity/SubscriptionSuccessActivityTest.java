/*
 * Follows a voucher-gained plan through the success screen into PIN setup and on to a restricted
 * title. Each screen is built from the intent the previous one started. The set-up button must
 * pass the isfirst extra. The same PIN is typed twice and saved, and back on home a restricted
 * movie's watch button must then ask for a PIN.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a plan is gained (here by voucher) an account without a PIN is led to set one, which
 * restricted titles then ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSuccessActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void successLeadsToSettingUpAParentalControlPin() {
        VoucherActvity voucher = VoucherActvityTest.open();
        VoucherActvityTest.redeem(voucher, "PRIME7DAYS");
        // Robolectric does not start activities itself, so each screen is built from the intent
        // the previous one fired.
        SubscriptionSuccessActivity success = LogInActivityTest.start(SubscriptionSuccessActivity.class,
                LogInActivityTest.awaitNext(SubscriptionSuccessActivity.class));
        Backend.awaitText(success, success.getString(R.string.voucher_redeemed_successfully));
        Backend.tap(success, success.getString(R.string.set_up_parent_control));
        Intent setUp = LogInActivityTest.awaitNext(PINControlActivity.class);
        // The extra's value is the same string as its key.
        assertEquals("isfirst", setUp.getStringExtra("isfirst"));
        PINControlActivity pin = LogInActivityTest.start(PINControlActivity.class, setUp);
        // The same digits in both fields, so the confirmation matches and the PIN is saved.
        LogInActivityTest.type(pin, R.id.et_pin, "2468");
        LogInActivityTest.type(pin, R.id.et_confirm_pin, "2468");
        pin.findViewById(R.id.btn_continue).performClick();
        MainActivity main = LogInActivityTest.start(MainActivity.class, LogInActivityTest.awaitNext(MainActivity.class));
        Backend.tap(main, "Search");
        LogInActivityTest.type(main, R.id.et_search, "alley");
        Backend.tap(main, "Red Alley");
        // A filled type line marks the movie detail as loaded before watch is pressed.
        Backend.await(() -> ((TextView) main.findViewById(R.id.tv_movie_type)).length() > 0);
        main.findViewById(R.id.btn_watch).performClick();
        // The play PIN prompt shows that the PIN set above now guards restricted titles.
        LogInActivityTest.awaitDialogText(main.getString(R.string.pin_title_play));
    }
}
