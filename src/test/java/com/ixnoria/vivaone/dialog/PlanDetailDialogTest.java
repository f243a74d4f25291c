/*
 * Builds the plan detail dialog from a plan fetched from the backend and looks for the expected
 * lines in the latest dialog's view tree. The plan is then changed to one member, one stream, no
 * downloads and ads, and the dialog is shown again to check the singular, none and with-ads forms.
 */
package com.ixnoria.vivaone.dialog;

import static org.junit.Assert.assertNotNull;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The plan detail popup tells what a plan gives: members, devices, streams, downloads and ads. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailDialogTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void showsWhatThePlanGives() {
        MainActivity main = Backend.launch().get();
        // Takes the second plan of the backend's subscription list, fetched synchronously with
        // blockingFirst.
        SubscriptionBean.ResultsBean oneMax = HttpClient.getApiInterface().getSubscription().blockingFirst().getResults().get(1);
        SubscriptionBean.OffersBean offer = new SubscriptionBean.OffersBean();
        offer.setTitle("OneMax Monthly");
        // Replaces the plan's offers with one titled offer, whose title the dialog is expected to
        // show.
        oneMax.setOffers(Collections.singletonList(offer));
        assertShows(main, oneMax, "OneMax Monthly", "Up to 4 accounts", "4 shared devices", "4 devices streaming at a time",
                "10 downloads per week", "Ad-free");

        // Values of 1 and 0 check the singular and none forms of the wording.
        oneMax.setMembers(1);
        oneMax.setConcurrent_stream(1);
        oneMax.setDownload(0);
        // With this advertisement value the dialog is expected to show "With ads" instead of
        // "Ad-free".
        oneMax.setAdvertisement("Advs");
        assertShows(main, oneMax, "1 account", "1 device streaming at a time", "No downloads", "With ads");
    }

    private static void assertShows(MainActivity main, SubscriptionBean.ResultsBean plan, String... texts) {
        // Each call shows a new dialog, so only the latest one is searched.
        PlanDetailDialog.build(plan).show(main.getSupportFragmentManager(), "plan");
        Backend.pump(300);
        for (String text : texts) {
            // The missing text is the failure message, so a failure names the line that was not
            // found.
            assertNotNull(text, Backend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        }
    }
}
