/*
 * Checks device management with two sessions on one account. A second login under another device
 * name makes the list show two devices against a limit of two, and only the other device's row
 * offers Remove. Confirming the dialog leaves one device both on screen and on the server.
 */
package com.ixnoria.vivaone.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account's devices against the plan's limit; another device is signed out after a confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DeviceManagementFragmentTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void removesAnotherDeviceButNotThisOne() {
        Backend.logIn("user@example.com", "living-room-tv");
        // Drops the token from the first login, so the session token read at the end must come
        // from the sign-in that openRow performs.
        SPUtils.remove("session_token");
        MainActivity activity = ProfileListFragmentTest.openRow("user@example.com", "Devices");
        Backend.awaitText(activity, "2 connected, your plan allows 2 devices");
        Backend.awaitText(activity, "This device");
        ViewGroup list = activity.findViewById(R.id.rv_device);
        assertEquals(2, list.getChildCount());
        View other = null;
        // The current device's row hides its remove control, so the one visible control belongs to
        // the other device; the loop expects exactly two rows.
        for (int i = 0; i < 2; i++) {
            View remove = list.getChildAt(i).findViewById(R.id.tv_remove);
            if (remove.getVisibility() == View.VISIBLE) {
                other = remove;
            }
        }
        other.performClick();
        Backend.pump(200);
        Fragment dialog = activity.findFragment(MainSettingFragment.class).getChildFragmentManager()
                .findFragmentByTag("remove device");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();

        assertNotNull(Backend.awaitText(activity, "1 connected, your plan allows 2 devices"));
        assertNull(Backend.findText(activity.getWindow().getDecorView(), "Remove"));
        // Asks the server directly, with this device's session, to prove the removal was sent and
        // not only reflected in the list.
        assertEquals(1, new DeviceModel().listDevices((String) SPUtils.get("session_token", "")).blockingFirst()
                .getDevices().size());
    }
}
