/*
 * Checks that downloads default to Wi-Fi only, that one tap on the switch turns the stored setting
 * off at once, and that leaving and reopening the Downloads screen shows the switch still off.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** Downloads use Wi-Fi only until the user turns it off, and the choice is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DownloadsSettingsFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void wifiOnlyIsOnUntilTurnedOff() {
        MainActivity activity = ProfileListFragmentTest.openRow(null, "Downloads");
        SwitchView wifiOnly = activity.findViewById(R.id.switch_download_wifi_only);
        assertTrue(wifiOnly.isChecked());
        wifiOnly.performClick();
        assertFalse(DownloadSettingHelper.isDownloadWifiOnly());

        // Reopening builds a fresh screen, so the switch state there must come from the stored
        // setting, not from the old view.
        activity.onBackPressed();
        ProfileListFragmentTest.tapRow(activity, "Downloads");
        assertFalse(((SwitchView) activity.findViewById(R.id.switch_download_wifi_only)).isChecked());
    }
}
