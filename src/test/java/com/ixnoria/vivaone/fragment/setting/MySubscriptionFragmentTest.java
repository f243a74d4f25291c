/*
 * Checks My Subscription against two seeded accounts. A subscriber sees the current offer panel,
 * whose description starts with the formatted one-month text, plus the plan's status and channel.
 * An account without a plan sees the no-subscription message, and its Subscribe button starts the
 * channel-choice activity.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SubscriptionChooseChannelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My Subscription shows the active plan's panel and current offer from the profile, or an invitation to subscribe. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MySubscriptionFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void activePlanShowsItsPanelAndItsCurrentOffer() {
        MainActivity activity = ProfileListFragmentTest.openRow("user@example.com", "My Subscription");
        assertNotNull(Backend.awaitText(activity, "First month PHP 49"));
        assertTrue(activity.findViewById(R.id.one_offer_layout).isShown());
        // Only the start is compared, so any text the screen appends after the formatted offer
        // sentence does not affect the result.
        assertTrue(((TextView) activity.findViewById(R.id.one_offer_description)).getText().toString()
                .startsWith(String.format(activity.getString(R.string.offer_description1), "1-month")));
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), "ACTIVE"));
        assertNotNull(Backend.findText(activity.getWindow().getDecorView(), "google"));
    }

    @Test
    public void withoutAPlanSubscribeOpensTheChannelChoice() {
        MainActivity activity = ProfileListFragmentTest.openRow("free@example.com", "My Subscription");
        Backend.awaitText(activity, activity.getString(R.string.no_subscription));
        Backend.tap(activity, activity.getString(R.string.subscribe));
        // Robolectric records started intents instead of launching them; the next one recorded
        // must name the channel-choice activity.
        assertEquals(SubscriptionChooseChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
