/*
 * Checks that each support row starts a page activity with its URL in the "url" extra. It then
 * builds the terms page from its captured intent and expects the row's title and that URL loaded
 * in its WebView.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The support rows open their web page under the row's title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingOtherActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void supportRowsOpenTheirPages() {
        MainActivity main = ProfileListFragmentTest.openRow(null, "Terms of Use");
        // Each getNextStartedActivity call takes one started intent, so the terms intent is saved
        // before the next taps queue theirs.
        Intent terms = shadowOf(main).getNextStartedActivity();
        ProfileListFragmentTest.tapRow(main, "Privacy Policy");
        assertEquals("https://app-staging.example/privacy", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        ProfileListFragmentTest.tapRow(main, "Help Center");
        assertEquals("https://app-staging.example/help", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Robolectric does not launch started activities itself, so the page is built from the
        // saved intent and set up through create, start and resume.
        SettingOtherActivity page = Robolectric.buildActivity(SettingOtherActivity.class, terms).setup().get();
        // Gives the page half a second of app time to set its title before it is looked up.
        Backend.pump(500);
        assertNotNull(Backend.findText(page.getWindow().getDecorView(), "Terms of Use"));
        WebView web = page.findViewById(R.id.view_webview);
        // The shadow WebView records the last URL it was asked to load instead of fetching it.
        assertEquals("https://app-staging.example/terms_and_conditions", shadowOf(web).getLastLoadedUrl());
    }
}
