package com.ixnoria.vivaone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.ixnoria.vivaone.Backend;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import static org.robolectric.Shadows.shadowOf;

/**
 * B2, B5: the plan cards once the store's currency is known (kept as SP "locale" where a store
 * answers); buying one passes the account, invitation and block checks, and then the store, which
 * is missing here, fails the purchase. The OneMax screen links to the companion app.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SPUtils.put("locale", "PHP");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void buyingAPlanWithoutAStoreFailsAndRecordsNothing() {
        SubscriptionChooseChannelActivity choose = SubscriptionChooseChannelActivityTest.openAsFreeUser();
        TextView price = choose.findViewById(R.id.tv_subscription_price_prime);
        Backend.await(price::isShown);
        assertEquals("PHP 149.00/month", price.getText() + "" + ((TextView) choose.findViewById(R.id.tv_subscription_period_prime)).getText());
        assertFalse(choose.findViewById(R.id.ll_vivamax_channel).isShown());

        choose.findViewById(R.id.ib_prime_channel).performClick();
        SubscriptionActivity plans = LogInActivityTest.start(SubscriptionActivity.class,
                LogInActivityTest.awaitNext(SubscriptionActivity.class));
        Backend.awaitText(plans, "Prime Monthly");
        Backend.tap(plans, plans.getString(R.string.subscription_select));
        Backend.await(() -> plans.getString(R.string.purchase_connectfailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtils.getObject("Pruchase"));
        UserProfileResp profile = CreateAccountActivityTest.profile();
        assertTrue(profile.getActiveSubscriptions().isEmpty() && profile.getPendingSubscriptions().isEmpty());
    }

    @Test
    public void theCompanionAppOpensOrItsStorePage() {
        Backend.logIn("free@example.com", "phone-1");
        SubscriptionBean all = HttpClient.getApiInterface().getSubscription().blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class);
        intent.putExtra("channel", "OneMax");
        intent.putExtra("fromChooseChannel", true);
        intent.putExtra("plans", (Serializable) SubscriptionUtils.getSubscriptionByPackage(all, "PHP", "OneMax"));
        SubscriptionActivity plans = LogInActivityTest.start(SubscriptionActivity.class, intent);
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
}
