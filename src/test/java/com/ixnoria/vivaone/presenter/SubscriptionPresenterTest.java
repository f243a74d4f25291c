package com.ixnoria.vivaone.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.view.ISubscriptionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B1/B2: plans, the pending-invitation gate, the BLOCK check before a purchase, the receipt sync. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPresenterTest {

    private final Backend.Recorder mRecorder = new Backend.Recorder();
    private final SubscriptionPresenter mPresenter =
            new SubscriptionPresenter(RuntimeEnvironment.getApplication(), mRecorder.view(ISubscriptionView.class));

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void listsPlansThenPurchaseGoesThroughInvitationAndBlockChecks() {
        Backend.start();
        Backend.logIn("free@example.com", "phone-1");
        mPresenter.getPurchase();
        SubscriptionBean plans = (SubscriptionBean) mRecorder.await("getSubscription").arg(0);
        assertFalse(plans.getResults().isEmpty());

        mPresenter.getPendingInvitation(true);
        assertEquals("", mRecorder.await("onVpnStatus").arg(0));
        assertFalse(mRecorder.has("onPending"));

        PurchaseRequest receipt = new PurchaseRequest();
        receipt.setPurchaseToken("token-1");
        receipt.setSubscriptionId(plans.getResults().get(0).getSubs_id());
        receipt.setSessionToken(Backend.logIn("free@example.com", "phone-1").getSessionToken());
        receipt.setSubscriptionType("google");
        mPresenter.postPurchase(receipt);
        Backend.Call result = mRecorder.await("postResult");
        assertEquals(true, result.arg(0));
    }

    @Test
    public void blockOutcomes() {
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("country", "SG");
        });
        mPresenter.getBlockData(true);
        assertEquals("not_ph", mRecorder.await("onVpnStatus").arg(0));
        Backend.stop();

        mRecorder.calls.clear();
        Backend.start(data -> {
            data.addProperty("checkvpn", true);
            data.addProperty("vpn", true);
        });
        mPresenter.getBlockData(true);
        assertEquals("open_vpn", mRecorder.await("onVpnStatus").arg(0));
        Backend.stop();

        mRecorder.calls.clear();
        Backend.start(data -> data.addProperty("checkvpn", true));
        mPresenter.getBlockData(false);
        mRecorder.await("onShowVoucher");
        assertFalse(mRecorder.has("onVpnStatus"));
    }

    @Test
    public void receiptWithoutSessionIsRefused() {
        Backend.start();
        PurchaseRequest receipt = new PurchaseRequest();
        receipt.setPurchaseToken("token-1");
        receipt.setSubscriptionId("one_monthly");
        mPresenter.postPurchase(receipt);
        assertEquals(false, mRecorder.await("postResult").arg(0));
        assertTrue(mRecorder.first("postResult").arg(1) instanceof String);
    }
}
