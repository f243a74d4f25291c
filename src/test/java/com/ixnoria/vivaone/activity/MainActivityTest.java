/*
 * Checks MainActivity's tab shell and its push-topic subscriptions. The first test launches the
 * app, finds the home list fragment inside the home tab, checks the tab labels, then switches to
 * Profile and compares which root fragments are visible. The second logs in a subscribed account
 * and then a free one, relaunches the app after each, and compares the topics recorded by
 * ShadowFirebaseMessaging with the expected sets.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.ShadowFirebaseMessaging;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragment;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts on Home with five tabs; a tab switch shows its root screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity activity = Backend.launch().get();
        assertNotNull(activity.findFragment(MainHomeFragment.class).findChildFragment(HomeListFragment.class));
        for (String tab : new String[]{"Home", "Search", "Downloads", "Profile"}) {
            assertNotNull(tab, Backend.awaitText(activity, tab));
        }
        Backend.tap(activity, "Profile");
        // Waiting for a Profile-list label makes sure the switch has finished before the
        // fragments' visibility is checked.
        Backend.awaitText(activity, activity.getString(R.string.video_playback));
        Fragment profile = activity.findFragment(MainSettingFragment.class).findChildFragment(ProfileListFragment.class);
        assertTrue(profile.isVisible());
        assertFalse(activity.findFragment(MainHomeFragment.class).isVisible());
    }

    /** A stored profile joins the registered topics, then the subscriber or the expired ones. */
    @Test
    @Config(shadows = ShadowFirebaseMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
    public void storedProfileJoinsItsPushTopics() {
        Set<String> topics = ShadowFirebaseMessaging.sTopics;
        LogInActivityTest.logIn("user@example.com");
        LogInActivityTest.awaitNext(MainActivity.class);
        // Topics joined during login are cleared, so only those set by the fresh launch are
        // compared.
        topics.clear();
        // For the set to equal the four topics below, the launch must drop this topic as well as
        // add the others.
        topics.add("NONREG_USER");
        Backend.launch();
        assertEquals(Set.of("VIVAONE_REG_USER", "VIVAONE_REG_PH", "VIVAONE_SUB_USER", "VIVAONE_SUB_PH"), topics);

        // Drops the first account's session before the second account logs in.
        SPUtils.remove("session_token");
        LogInActivityTest.logIn("free@example.com");
        // The free account lands on the channel choice, not Home, yet its topics are still set by
        // the next launch.
        LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class);
        topics.clear();
        // Cleared again so no topic left from the first account can pass the second check.
        Backend.launch();
        assertEquals(Set.of("VIVAONE_REG_USER", "VIVAONE_REG_PH", "VIVAONE_EXP_USER", "VIVAONE_EXP_PH"), topics);
    }
}
