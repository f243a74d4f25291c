/*
 * Drives DevicePresenter.getToken against the Backend server, with a Recorder-made IDeviceView
 * that captures each view call and its arguments.
 */
package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.view.IDeviceView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A refresh still at the device limit passes on the count of the devices (DeviceActivityTest: the rest). */
@RunWith(RobolectricTestRunner.class)
public class DevicePresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private DevicePresenter mPresenter;

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Before
    public void setUp() {
        mPresenter = new DevicePresenter(RuntimeEnvironment.getApplication(), mRecorder.view(IDeviceView.class));
    }

    @Test
    public void aRefreshAtTheDeviceLimitPassesOnTheDeviceCount() {
        // Two earlier logins on other devices put the account at its device limit before the
        // presenter asks for a token.
        Backend.logIn("user@example.com", "tv-1");
        Backend.logIn("user@example.com", "tablet-2");

        mPresenter.getToken(Backend.idToken("user@example.com", "secret123"), true);
        LoginBean refused = (LoginBean) mRecorder.await("getTokenSuccess").arg(0);
        assertNotNull(refused.getError());
        // The count arrives as the string "2", matching the two logins above; first reads the
        // earliest recorded getDeviceList call.
        assertEquals("2", mRecorder.first("getDeviceList").arg(0));
    }
}
