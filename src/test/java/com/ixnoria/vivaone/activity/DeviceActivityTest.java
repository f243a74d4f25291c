/*
 * Fills the free account's device slots from two other serials, then signs in through the app's
 * screens so that the device-limit screen opens. It checks that Continue stores no session while
 * the limit holds. It then removes a device through the confirmation dialog, continues to channel
 * choice, and checks that the backend lists two devices.
 */
package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** At the device limit the main account removes a signed-in device from the list, then Continue signs in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void deviceLimitRemovesADeviceThenContinues() {
        // Two direct sign-ins register two other devices; the third, made through the screens,
        // hits the limit.
        Backend.logIn("free@example.com", "tv-1");
        Backend.logIn("free@example.com", "tablet-2");
        // logIn stored a session; removing it makes the screen sign-in start signed out.
        SPUtils.remove("session_token");
        LogInActivityTest.logIn("free@example.com");
        DeviceActivity device = LogInActivityTest.start(DeviceActivity.class, LogInActivityTest.awaitNext(DeviceActivity.class));
        LogInActivityTest.awaitDialogText(device.getString(R.string.remove_maximum_device_content));
        // Dismisses the limit notice so the device list can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        View next = device.findViewById(R.id.btn_continue);
        assertFalse(device.findViewById(R.id.ib_refresh).isShown());
        assertEquals("Currently connected: 2 devices", ((TextView) device.findViewById(R.id.tv_connect_device)).getText().toString());
        // At the limit Continue does nothing: after the looper runs, still no session is stored.
        next.performClick();
        Backend.pump(300);
        assertEquals("", SPUtils.get("session_token", ""));

        // tap climbs to the nearest clickable parent of the Remove text, so the row's button gets
        // the click.
        Backend.tap(device, device.getString(R.string.remove));
        LogInActivityTest.awaitDialogText(device.getString(R.string.dialog_remove));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Continue turns selected only once the removal answer arrives, so waiting on it waits for
        // the backend.
        Backend.await(next::isSelected);
        assertEquals("Currently connected: 1 device", ((TextView) device.findViewById(R.id.tv_connect_device)).getText().toString());
        next.performClick();
        LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class);
        String session = (String) SPUtils.get("session_token", "");
        // The device left after removal plus this newly signed-in one make two.
        assertEquals(2, new DeviceModel().listDevices(session).blockingFirst().getDevices().size());
    }
}
