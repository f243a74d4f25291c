/*
 * Calls HomeListPresenter.getBlockData against the Backend server and reads the outcome from a
 * Recorder-made IHomeListView. Each test starts its own server if it needs one, and tearDown stops
 * it.
 */
package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.view.IHomeListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On Home, a VPN is blocked; a failed check lets the next tap try again (HomeListFragmentTest: the rest). */
@RunWith(RobolectricTestRunner.class)
public class HomeListPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();

    private HomeListPresenter presenter() {
        return new HomeListPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(IHomeListView.class));
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void aVpnIsBlocked() {
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("vpn", true);
        });
        presenter().getBlockData();
        assertEquals("open_vpn", mRecorder.await("onVpnStatus").arg(0));
    }

    @Test
    public void serverDownResetsTheScreen() {
        // No Backend.start here, so the request fails; the presenter must call onReset and never
        // report a VPN status.
        presenter().getBlockData();
        mRecorder.await("onReset");
        assertFalse(mRecorder.has("onVpnStatus"));
    }
}
