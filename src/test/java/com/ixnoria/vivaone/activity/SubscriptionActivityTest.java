package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.PaidStore;
import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Receipts;

import static org.robolectric.Shadows.shadowOf;

/**
 * The plan cards of the chosen channel; buying one passes the account, invitation and block
 * checks, and then the store, which ends the purchase unpaid; with the test-only paid store and
 * receipt check, the purchase reaches the backend and the success screen. The OneMax screen links
 * to the companion app.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Rule
    public final PaidStore mStore = new PaidStore();

    @Rule
    public final Backend.Running mBackend = new Backend.Running();

    @Test
    public void buyingAPlanEndsUnpaidAndAPaidOneReachesTheBackendAndTheSuccessScreen() {
        SubscriptionActivity plans = openPlans(R.id.ib_prime_channel);
        Backend.awaitText(plans, "Prime Monthly");
        Backend.tap(plans, plans.getString(R.string.subscription_select));
        Backend.await(() -> plans.getString(R.string.purchase_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtils.getObject("Pruchase"));
        UserProfileResp profile = CreateAccountActivityTest.profile();
        assertTrue(profile.getActiveSubscriptions().isEmpty() && profile.getPendingSubscriptions().isEmpty());

        mStore.pay();
        Receipts.accept();
        Backend.tap(plans, plans.getString(R.string.subscription_select));
        LogInActivityTest.awaitNext(SubscriptionSuccessActivity.class);
        assertEquals("vivaone_prime_monthly",
                CreateAccountActivityTest.profile().getActiveSubscriptions().get(0).getSubscriptionId());
    }

    @Test
    public void theCompanionAppOpensOrItsStorePage() {
        SubscriptionActivity plans = openPlans(R.id.ib_vivamax_channel);
        Backend.awaitText(plans, plans.getString(R.string.subscription_get_app));

        plans.findViewById(R.id.iv_store).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixnoria.vivamax",
                LogInActivityTest.awaitNext().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.ixnoria.vivamax";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(plans.getPackageManager()).installPackage(app);
        plans.findViewById(R.id.iv_store).performClick();
        assertEquals("com.ixnoria.vivamax.activity.SplashActivity",
                LogInActivityTest.awaitNext().getComponent().getClassName());
    }

    /** Logs in the account without a plan and taps this channel on the chooser the login leads to. */
    private static SubscriptionActivity openPlans(int channel) {
        SubscriptionChooseChannelActivity choose = SubscriptionChooseChannelActivityTest.openAsFreeUser();
        Backend.await(choose.findViewById(channel)::isShown);
        choose.findViewById(channel).performClick();
        return LogInActivityTest.start(SubscriptionActivity.class, LogInActivityTest.awaitNext(SubscriptionActivity.class));
    }
}
