/*
 * Redeems voucher codes on the voucher screen reached from the channel chooser. open and redeem
 * are package-visible so other tests reuse the same path. A refused code must show the server's
 * message in the tip view. The same screen must then take a valid code, start the success screen
 * and give the account the plan.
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

/** From the channel chooser, redeem a voucher: a wrong code shows the server's message, a good one gives the plan. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActvityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void aWrongCodeIsRefusedAndAGoodOneGivesThePlan() {
        VoucherActvity voucher = open();
        redeem(voucher, "NOT-A-CODE");
        TextView tip = voucher.findViewById(R.id.tv_voucher_tip);
        // The tip view is hidden until the server answers, so the test waits for it to show.
        Backend.await(tip::isShown);
        assertEquals("This voucher code is not valid.", tip.getText().toString());

        // The same screen instance is reused, so a refused code must leave it able to take
        // another.
        redeem(voucher, "PRIME7DAYS");
        Intent success = LogInActivityTest.awaitNext(SubscriptionSuccessActivity.class);
        assertEquals(voucher.getString(R.string.voucher_redeemed_successfully), success.getStringExtra("title"));
        // Read back from the server, so this checks the grant itself and not only the screen.
        assertEquals("vivaone_prime_monthly", CreateAccountActivityTest.profile().getSubscription().getSubscriptionId());
    }

    /** Chooser → "Have a voucher?" → the voucher screen. */
    static VoucherActvity open() {
        SubscriptionChooseChannelActivity choose = SubscriptionChooseChannelActivityTest.openAsFreeUser();
        Backend.tap(choose, choose.getString(R.string.subscription_buy_voucher));
        return LogInActivityTest.start(VoucherActvity.class, LogInActivityTest.awaitNext(VoucherActvity.class));
    }

    static void redeem(VoucherActvity voucher, String code) {
        // Types the code into the field, then presses continue, which sends it.
        LogInActivityTest.type(voucher, R.id.et_voucher, code);
        voucher.findViewById(R.id.btn_continue).performClick();
    }
}
