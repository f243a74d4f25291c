package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A15: the device limit at login holds the login until another device logs out, then Continue signs in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void deviceLimitWaitsForAFreePlaceThenContinues() {
        LoginBean tv = Backend.logIn("free@example.com", "tv-1");
        Backend.logIn("free@example.com", "tablet-2");
        SPUtils.remove("session_token");
        LogInActivityTest.logIn("free@example.com");
        DeviceActivity device = LogInActivityTest.start(DeviceActivity.class, LogInActivityTest.awaitNext(DeviceActivity.class));
        LogInActivityTest.awaitDialogText(device.getString(R.string.remove_maximum_with_sub_content));
        assertTrue(device.findViewById(R.id.tip_refresh).isShown());
        View refresh = device.findViewById(R.id.ib_refresh);
        View next = device.findViewById(R.id.btn_continue);

        refresh.performClick();
        TextView connected = device.findViewById(R.id.tv_connect_device);
        Backend.await(connected::isShown);
        assertEquals("Currently connected: 2 devices", connected.getText().toString());
        next.performClick();
        Backend.pump(500);
        assertFalse(next.isSelected());
        assertEquals("", SPUtils.get("session_token", ""));

        RemoveDeviceRequest logOut = new RemoveDeviceRequest();
        logOut.setSerialNo("tv-1");
        logOut.setUserId(tv.getUserId());
        new DeviceModel().removeDevice(logOut).blockingFirst();
        refresh.performClick();
        Backend.await(next::isSelected);
        next.performClick();
        LogInActivityTest.awaitNext(SubscriptionChooseChannelActivity.class);
        String session = (String) SPUtils.get("session_token", "");
        assertEquals(2, new DeviceModel().listDevices(session).blockingFirst().getDevices().size());
    }
}
