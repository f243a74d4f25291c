package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.view.IDeviceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A15: log in with the id token, hit the device limit, remove a device, read the profile. */
@RunWith(RobolectricTestRunner.class)
public class DevicePresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private DevicePresenter mPresenter;

    @Before
    public void setUp() {
        Backend.start();
        mPresenter = new DevicePresenter(RuntimeEnvironment.getApplication(), mRecorder.view(IDeviceView.class));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void logInThenReadTheProfile() {
        mPresenter.getToken(Backend.idToken("user@example.com", "secret123"));
        LoginBean login = (LoginBean) mRecorder.await("getTokenSuccess").arg(0);
        assertNotNull(login.getSessionToken());
        assertNull(login.getError());

        mPresenter.getUserProfile(login);
        UserProfileResp profile = (UserProfileResp) mRecorder.await("getUserProfileSuccess").arg(1);
        assertEquals("user@example.com", profile.getEmail());
        assertTrue(profile.hasOneOrOneMaxSubscriptions());
    }

    @Test
    public void deviceLimitListsTheDevicesUntilOneIsRemoved() {
        Backend.logIn("user@example.com", "tv-1");
        Backend.logIn("user@example.com", "tablet-2");

        mPresenter.getToken(Backend.idToken("user@example.com", "secret123"));
        LoginBean refused = (LoginBean) mRecorder.await("getTokenSuccess").arg(0);
        assertNotNull(refused.getError());
        assertEquals("2", mRecorder.first("getDeviceList").arg(0));

        mPresenter.removeDevice(mPresenter.getFirstDevice(refused.getDevices()));
        mRecorder.await("removeSuccess");
        mRecorder.calls.clear();
        mPresenter.getToken(Backend.idToken("user@example.com", "secret123"), true);
        LoginBean accepted = (LoginBean) mRecorder.await("getTokenSuccess").arg(0);
        assertNotNull(accepted.getSessionToken());
        assertFalse(mRecorder.has("getDeviceList"));
    }

    @Test
    public void unknownIdTokenIsRefused() {
        mPresenter.getToken("idtoken:nobody");
        assertNotNull(mRecorder.await("getTokenError").arg(0));
        assertFalse(mRecorder.has("getTokenSuccess"));
    }
}
