/*
 * Checks the Purchases screen against a backend started per test with edited seed data and stopped
 * after it. One rental is seeded as already expired and another is posted as a new purchase. The
 * rentals tab must put the live rental in the open list and the expired one in its own list, while
 * the purchased tab and an account with nothing bought show their empty states.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Purchase history by tab, titles still to be watched above the expired ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PurchaseListFragmentTest {

    @After
    public void tearDown() {
        // No rule runs the backend here, since each test starts it with its own data; stopping it
        // after every test gives the next start a fresh backend.
        Backend.stop();
    }

    /**
     * Builds one rental record in the server's JSON form; its start is 172800000 ms, which is two
     * days, before the given expiry.
     */
    private static JsonObject rental(String contentId, String title, String status, long expiry) {
        return JsonParser.parseString("{\"contentId\":\"" + contentId + "\",\"status\":\"" + status
                + "\",\"subscriptionType\":\"google\",\"createdAt\":\"2026-01-05T10:00:00.000Z\",\"startTimeMillis\":"
                + (expiry - 172800000L) + ",\"expiryTimeMillis\":" + expiry + ",\"productInfo\":{\"rent_buy\":\"rent\","
                + "\"price\":\"PHP 99.00\"},\"contentDetails\":{\"title\":\"" + title + "\"}}").getAsJsonObject();
    }

    /** Records a rental of Festival Night as the rent button does once the store has charged it. */
    private static void rentFestivalNight() {
        // Must run after sign-in, because the request carries the stored session token.
        PurchaseRequest request = new PurchaseRequest();
        request.setPurchaseToken("token-festival");
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setSubscriptionId("tkt-MV1004");
        request.setSubscriptionType("google");
        HttpClient.getApiInterface().postPurchase(request).blockingFirst();
    }

    @Test
    public void rentalsTabSplitsOpenAndExpiredRentals() {
        Backend.start(data -> {
            JsonArray purchases = new JsonArray();
            // An expiry one hour ago gives a rental that started 49 hours ago and has already
            // ended, even though its status still says ACTIVE; the screen must list it as expired.
            purchases.add(rental("MV1002", "Midnight Ledger", "ACTIVE", System.currentTimeMillis() - 3600000L));
            // The purchases are attached to the first account in the seed data.
            data.getAsJsonArray("accounts").get(0).getAsJsonObject().add("purchases", purchases);
        });
        ProfileListFragmentTest.signIn("user@example.com");
        rentFestivalNight();
        // openRow gets null because the user is already signed in and the new rental is already
        // recorded.
        MainActivity activity = ProfileListFragmentTest.openRow(null, "Purchases");
        ViewGroup open = activity.findViewById(R.id.rv_purchased_list);
        ViewGroup expired = activity.findViewById(R.id.rv_expired_list);
        // Exactly one open row is expected: the new rental, without the notice for content that is
        // no longer available.
        Backend.await(() -> open.getChildCount() == 1);
        assertNotNull(Backend.findText(open, "Festival Night"));
        assertNull(Backend.findText(open, activity.getString(R.string.content_no_longer_on_viva_one_plus)));
        assertNotNull(Backend.findText(expired, "Midnight Ledger"));
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), activity.getString(R.string.purchase_history)));

        Backend.tap(activity, activity.getString(R.string.purchased));
        // Neither record is a purchase, so the purchased tab shows no rows, hides the expired list
        // and drops its history heading.
        assertEquals(0, open.getChildCount());
        assertEquals(View.GONE, expired.getVisibility());
        assertNull(Backend.findText(activity.getWindow().getDecorView(), activity.getString(R.string.purchase_history)));
    }

    @Test
    public void noPurchaseInvitesToExplore() {
        Backend.start();
        MainActivity activity = ProfileListFragmentTest.openRow("free@example.com", "Purchases");
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.no_purchase)));
        Backend.tap(activity, activity.getString(R.string.explore));
        assertTrue(activity.findFragment(MainHomeFragment.class).isVisible());
    }
}
