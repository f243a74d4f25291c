/*
 * Checks the Video Playback switches. Wi-Fi only starts off, and the mobile-data warning and
 * auto-play start on. Turning Wi-Fi only on switches the warning off, and each change is stored in
 * the play options at once. Reopening the screen shows the stored values, and there turning the
 * warning back on turns Wi-Fi only off.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.utils.PlayOptionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** The playback switches are kept; Wi-Fi only and the mobile-data warning exclude each other. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VideoPlaybackFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void switchesAreKeptAndExcludeEachOther() {
        MainActivity activity = ProfileListFragmentTest.openRow(null, "Video Playback");
        SwitchView wifiOnly = activity.findViewById(R.id.switch_wifi_only);
        SwitchView warning = activity.findViewById(R.id.switch_flow_warning);
        SwitchView autoPlay = activity.findViewById(R.id.switch_auto_play);
        assertFalse(wifiOnly.isChecked());
        assertTrue(warning.isChecked());
        assertTrue(autoPlay.isChecked());

        wifiOnly.performClick();
        autoPlay.performClick();
        // The warning switch was never tapped; it went off because Wi-Fi only came on, and the
        // stored options agree.
        assertFalse(warning.isChecked());
        assertTrue(PlayOptionUtils.isWifiOnly());
        assertFalse(PlayOptionUtils.isCellularWarning());
        assertFalse(PlayOptionUtils.isAutoContinuePlay());

        activity.onBackPressed();
        ProfileListFragmentTest.tapRow(activity, "Video Playback");
        // Reopening builds new switches, so the old references are stale and the values read here
        // come from the stored options.
        SwitchView reopened = activity.findViewById(R.id.switch_flow_warning);
        assertTrue(((SwitchView) activity.findViewById(R.id.switch_wifi_only)).isChecked());
        assertFalse(((SwitchView) activity.findViewById(R.id.switch_auto_play)).isChecked());
        reopened.performClick();
        assertFalse(((SwitchView) activity.findViewById(R.id.switch_wifi_only)).isChecked());
        assertFalse(PlayOptionUtils.isWifiOnly());
        assertTrue(PlayOptionUtils.isCellularWarning());
    }
}
