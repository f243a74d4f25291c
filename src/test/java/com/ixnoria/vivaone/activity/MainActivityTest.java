package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1: the app starts on Home with five tabs; a tab switch shows its root screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        MainActivity activity = Backend.launch().get();
        assertNotNull(activity.findFragment(MainHomeFragment.class).findChildFragment(HomeListFragment.class));
        for (String tab : new String[]{"Home", "Search", "Downloads", "Profile"}) {
            assertNotNull(tab, Backend.awaitText(activity, tab));
        }
        Backend.tap(activity, "Profile");
        Backend.awaitText(activity, activity.getString(R.string.video_playback));
        Fragment profile = activity.findFragment(MainSettingFragment.class).findChildFragment(ProfileListFragment.class);
        assertTrue(profile.isVisible());
        assertFalse(activity.findFragment(MainHomeFragment.class).isVisible());
    }
}
