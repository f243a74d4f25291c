/*
 * Runs SubscriptionPresenter.getBlockData(true) against two Backend servers in turn, each set up
 * by its start callback, and reads the code passed to onVpnStatus from a Recorder-made
 * ISubscriptionView.
 */
package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.view.ISubscriptionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A purchase is blocked outside the served countries, or behind a VPN (SubscriptionActivityTest: the rest). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final SubscriptionPresenter mPresenter =
            new SubscriptionPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ISubscriptionView.class));

    @After
    public void tearDown() {
        // Stops the second server; the first is stopped inside the test.
        Backend.stop();
    }

    @Test
    public void blockOutcomes() {
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("country", "SG");
        });
        mPresenter.getBlockData(true);
        assertEquals("not_ph", mRecorder.await("onVpnStatus").arg(0));
        // Stopping the first server and clearing the recorded calls keeps the second await from
        // returning the earlier not_ph answer.
        Backend.stop();

        mRecorder.calls.clear();
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("vpn", true);
        });
        mPresenter.getBlockData(true);
        assertEquals("open_vpn", mRecorder.await("onVpnStatus").arg(0));
    }
}
