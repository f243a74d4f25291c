/*
 * Runs BillingUtil's singleton against the billing client under the PaidStore rule. A ticket
 * product is started first in the one-time mode and its flow ends cancelled. After mStore.pay(), a
 * monthly plan is started with no listener argument. The listener from the first init collects
 * both outcomes in order: the cancellation with a null source, then the plan's success with the
 * plan's id.
 */
package com.ixnoria.vivaone.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.Purchase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The one-time purchase mode holds for one purchase update only, whatever its outcome. */
@RunWith(RobolectricTestRunner.class)
public class BillingUtilTest {

    @Rule
    public final PaidStore mStore = new PaidStore();

    @Test
    public void aPlanPaidAfterACancelledRentalIsAcknowledgedAndReportedAsThatPlan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        BillingUtil.BillingListener listener = new BillingUtil.BillingListener() {
            @Override
            public void response(String response, Purchase purchase, String from) {
                answers.add(response + " " + from);
            }

            @Override
            public void responseListSubId(List<String> response) {
            }
        };
        BillingUtil.getInstance().initBuillingUtil("tkt-MV1004", activity, listener, "ticket");
        // Idling the main looper runs every answer the billing client posted there, so the first
        // flow has ended before pay is called.
        shadowOf(Looper.getMainLooper()).idle();
        mStore.pay();
        BillingUtil.getInstance().initBuillingUtil("vivaone_prime_monthly", activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("CANCELED null", "SUCCESS vivaone_prime_monthly"), answers);
    }
}
