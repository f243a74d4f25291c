package com.ixnoria.vivaone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no Play service on this machine, the real billing library answers: not paid. */
@RunWith(RobolectricTestRunner.class)
public class BillingUtilTest {

    @Test
    public void noPlayServiceMeansNoPurchasesAndNoProducts() {
        List<Object> answers = new ArrayList<>();
        BillingUtil.getInstance().initBilling(RuntimeEnvironment.getApplication(), answers::add);
        BillingUtil.getInstance().queryPurchase(new ArrayList<>(Arrays.asList("one_monthly")),
                RuntimeEnvironment.getApplication(), new BillingUtil.BillingListener() {
                    @Override
                    public void response(String response, com.android.billingclient.api.Purchase purchase, String from) {
                        answers.add(response);
                    }

                    @Override
                    public void responseListSubId(List<String> response) {
                        answers.add(response);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(null, null), answers);
        assertNull(BillingUtil.getInstance().queryPurchase());
    }
}
