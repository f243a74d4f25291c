package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After login without a plan, the channel chooser shows each channel's cheapest plan that the
 * store sells, in the store's currency that the app stored at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionChooseChannelActivityTest {

    @Before
    public void setUp() {
        // The backend also sells a cheaper OneMax plan that the store does not.
        Backend.start(data -> {
            JsonArray products = data.getAsJsonArray("products");
            JsonObject weekly = products.get(1).getAsJsonObject().deepCopy();
            weekly.addProperty("subs_id", "vivaone_onemax_weekly");
            weekly.addProperty("period", "week");
            weekly.addProperty("price_display", "PHP 99.00");
            products.add(weekly);
        });
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void eachChannelShowsItsCheapestPlanThatTheStoreSellsAndSkipGoesHome() {
        SubscriptionChooseChannelActivity choose = openAsFreeUser();
        Backend.await(choose.findViewById(R.id.ll_vivamax_channel)::isShown);
        assertEquals("PHP 149.00/month", text(choose, R.id.tv_subscription_price_prime) + text(choose, R.id.tv_subscription_period_prime));
        assertEquals("PHP 299.00/month", text(choose, R.id.tv_subscription_price_vivamax) + text(choose, R.id.tv_subscription_period_vivamax));
        Backend.tap(choose, choose.getString(R.string.subscription_skip));
        LogInActivityTest.awaitNext(MainActivity.class);
    }

    private static String text(SubscriptionChooseChannelActivity choose, int id) {
        return ((TextView) choose.findViewById(id)).getText().toString();
    }

    /** Logs in the account without a plan and opens the chooser the login leads to. */
    static SubscriptionChooseChannelActivity openAsFreeUser() {
        LogInActivityTest.logIn("free@example.com");
        return LogInActivityTest.start(SubscriptionChooseChannelActivity.class,
                LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class));
    }
}
