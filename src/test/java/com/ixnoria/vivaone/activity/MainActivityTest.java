package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragment;
import com.ixnoria.vivaone.model.LoginModel;

import java.lang.reflect.Field;
import java.util.Set;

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

    /** N2: a stored profile joins the registered topics, then the subscriber or the expired ones. */
    @Test
    public void storedProfileJoinsItsPushTopics() throws Exception {
        Field field = FirebaseMessaging.class.getDeclaredField("mTopics");
        field.setAccessible(true);
        Set<String> topics = (Set<String>) field.get(FirebaseMessaging.getInstance());
        topics.clear();
        topics.add("NONREG_USER");
        LoginBean login = Backend.logIn("user@example.com", "phone-1");
        LogInActivity.saveProfile(login, new LoginModel().getUserProfile(login.getSessionToken()).blockingFirst());
        Backend.launch();
        assertEquals(Set.of("VIVAONE_REG_USER", "VIVAONE_REG_PH", "VIVAONE_SUB_USER", "VIVAONE_SUB_PH"), topics);

        topics.clear();
        login = Backend.logIn("free@example.com", "phone-2");
        LogInActivity.saveProfile(login, new LoginModel().getUserProfile(login.getSessionToken()).blockingFirst());
        Backend.launch();
        assertEquals(Set.of("VIVAONE_REG_USER", "VIVAONE_REG_PH", "VIVAONE_EXP_USER", "VIVAONE_EXP_PH"), topics);
    }
}
