package com.ixnoria.vivaone.fragment.detail;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** D9: a rental series opened from a search result; renting it when the store does not sell its product. */
@RunWith(RobolectricTestRunner.class)
public class TicketSeriesFragmentTest {

    @Before
    public void setUp() {
        // Campus Days sold as a rental by the backend; the store's product list does not hold it.
        Backend.start(data -> {
            JsonArray products = new JsonArray();
            products.add("tkt-campus-days");
            data.getAsJsonArray("series").get(1).getAsJsonObject().add("ticketProductId", products);
            JsonObject product = new JsonObject();
            product.addProperty("productId", "tkt-campus-days");
            product.addProperty("seriesTitle", "campus-days");
            product.addProperty("rent_buy", "rent");
            data.getAsJsonArray("ticketProducts").add(product);
        });
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void rentingAProductTheStoreDoesNotSellShowsTheFailure() {
        Backend.logIn("user@example.com", "phone-1");
        MainActivity activity = Backend.launch().get();
        Backend.tap(activity, "Search");
        ((EditText) activity.findViewById(R.id.et_search)).setText("campus");
        Backend.tap(activity, "Campus Days");
        assertNotNull(Backend.awaitText(activity, activity.getString(R.string.ticket_rent_to_watch)));
        Backend.tap(activity, activity.getString(R.string.ticket_rent));
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && Backend.findText(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), activity.getString(R.string.plus_purchase_failur_title)) != null);
    }
}
