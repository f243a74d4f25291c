package com.ixnoria.vivaone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.google.android.gms.cast.framework.CastContext;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.MainViewPagerAdapter;
import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.LiveTVChannelModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.widget.BottomBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 主界面
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_tab_layout)
    BottomBar mBottomBar;


    public CallbackManager manager;
    private static MainViewPagerAdapter mMainViewPagerAdapter;
    private final int mIndex = -1;
    private boolean isBackPressed = false;
    private boolean isProfiled = false;

    /**
     * Phones are locked to portrait; pads keep whatever orientation they have.
     */
    @Override
    protected void initView() {
        if (!ScreenUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must be created here, before onActivityResult forwards results to it.
        manager = CallbackManager.Factory.create();

        // Initialise the cast context; failures are ignored
        try {
            CastContext.getSharedInstance(this);
        } catch (Exception exception) {

        }

    }

    @Override
    protected void initData() {
        // mIndex is always -1, so the bottom bar keeps its default tab.
        setUiLayout(mIndex);
        // Push topics are set only for a stored profile. That profile leaves NONREG_USER and joins
        // the registered topics, then either the SUB pair or the EXP pair.
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("NONREG_USER");
            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_REG_USER");
            // The topic name carries the register location, e.g. location "SG" gives
            // "VIVAONE_REG_SG".
            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_REG_"+profileBean.getRegisterLocation());
            if (profileBean.getActiveSubscriptions() != null) {
                if (profileBean.getActiveSubscriptions().size()==0){
                    // An empty subscription list counts as expired.
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());
                }else {
                    // The first ACTIVE subscription whose package is prime, one, onemax or
                    // OneMaxClub (case-insensitive) joins the SUB topics and returns. The EXP
                    // topics below are reached only when none match.
                    for (ProfileSubscriptionBean profileSubscriptionBean : profileBean.getActiveSubscriptions()) {
                        ProfileSubscriptionBean.PlanInfoBean planInfoBean = profileSubscriptionBean.getPlanInfo();
                        if (profileSubscriptionBean.getStatus().equalsIgnoreCase("ACTIVE") &&
                                planInfoBean != null &&
                                (planInfoBean.getPackageX().equalsIgnoreCase("prime") || planInfoBean.getPackageX().equalsIgnoreCase("one") || planInfoBean.getPackageX().equalsIgnoreCase("onemax")
                                 || planInfoBean.getPackageX().equalsIgnoreCase("OneMaxClub"))) {
                            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_SUB_USER");
                            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_SUB_"+profileBean.getRegisterLocation());
                            return;
                        }
                    }
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());
                }
            }else {
                // A null subscription list is treated like an empty one: the user joins the
                // expired topics.
                FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook callback manager so its callbacks fire.
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }

    public void setUiLayout(int index) {
        // Each call replaces the static adapter, so getInstance always returns the one from the
        // latest call.
        mMainViewPagerAdapter = new MainViewPagerAdapter();
        mMainViewPagerAdapter.attendViewpagerToTabLayout(this, mBottomBar);
        // An index of -1 leaves the current tab unchanged.
        if (mBottomBar != null && index != -1) {
            mBottomBar.setCurrentItem(index);
        }


    }


    public CallbackManager getManager() {
        return manager;
    }


    /**
     * Only toggles between GONE and VISIBLE; an INVISIBLE bar is left as it is.
     */
    public void showOrHideNavigationBar(boolean isShow) {
        if (mBottomBar != null) {
            int visibility = mBottomBar.getVisibility();
            if (isShow) {
                if (visibility == View.GONE) {
                    mBottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (visibility == View.VISIBLE) {
                    mBottomBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBackPressed(boolean backPressed) {
        isBackPressed = backPressed;
    }

    public void setProfiled(boolean profiled) {
        isProfiled = profiled;
    }

    /**
     * Returns 0 when the bar is not bound.
     */
    public int getHideStates() {
        if (mBottomBar != null) {
            return mBottomBar.getCurrentItemPosition();
        }
        return 0;
    }

    /**
     * Does nothing, and leaves both flags untouched, when the bar is not bound.
     */
    public void jumpToHomePage() {
        if (mBottomBar != null) {
            mMainViewPagerAdapter.backToHome();
            // backPressed runs only when both flags were set. Both are reset afterwards, so they
            // apply to a single jump.
            if (isBackPressed && isProfiled) {
                mMainViewPagerAdapter.backPressed();
            }
            isBackPressed = false;
            isProfiled = false;
            showOrHideNavigationBar(true);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile on every resume, which then reloads the live channels.
        getProfile();

    }

    private void getPurchase() {
        // Collects the subs_id of every result for BillingUtil; null or empty results skip the
        // call.
        subscribeNetworkTask(new SubscriptionModel().getPurchase(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(SubscriptionBean subscriptionBean) {
                if (subscriptionBean.getResults() != null && subscriptionBean.getResults().size() != 0) {

                    List<String> promoCodes = new ArrayList<>();
                    for (int i = 0; i < subscriptionBean.getResults().size(); i++) {
                        promoCodes.add(subscriptionBean.getResults().get(i).getSubs_id());
                    }
                    BillingUtil.getInstance().getStoreLocale(promoCodes);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getLiveChannel() {
        subscribeNetworkTask(new LiveTVChannelModel().getLiveChannel(), new DefaultObserver<LiveChannelBean>() {
            @Override
            public void onSuccess(LiveChannelBean liveChannelBean) {
                List<LiveChannelBean.ResultsBean> gridLiveList = new ArrayList<>();
                if (liveChannelBean != null && liveChannelBean.getResults() != null && liveChannelBean.getResults().size() != 0) {
                    for (int i = 0; i < liveChannelBean.getResults().size(); i++) {
                        // Keeps only channels whose available countries include the stored
                        // country.
                        String currentLocation = (String) SPUtils.get("country", "");
                        if (liveChannelBean.getResults().get(i).getAvailableCountries().contains(currentLocation)) {
                            gridLiveList.add(liveChannelBean.getResults().get(i));
                        }
                    }
                    // toRest runs in both branches; without results it gets an empty list.
                    toRest(gridLiveList);
                } else {
                    toRest(gridLiveList);
                }
            }
        });

    }

    /**
     * Reads the cached profile response, which getProfile stores before loading channels.
     */
    public void toRest(List<LiveChannelBean.ResultsBean> gridLiveList) {
        UserProfileResp resp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        if (resp != null && resp.hasOneOrOneMaxSubscriptions()) {
            resp.hasSubscriptionsAndLive();
        }

        mBottomBar.setGone(false);
    }

    private void getProfile() {
        // Without a session token the profile fetch is skipped and channels load directly.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            getLiveChannel();
        } else {
            subscribeNetworkTask(new DownloadListModel().getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
                @Override
                public void onSuccess(UserProfileResp userProfileResp) {
                    // Cached before getLiveChannel so toRest sees this response.
                    SPUtils.putObject("userprofileresp", userProfileResp);
                    ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                    if (profileBean != null) {
                        // Merges account id, parental PIN, and active and pending subscriptions
                        // into the stored profile, keeping its other fields.
                        profileBean.setMainAccountId(userProfileResp.getMainAccountId());
                        profileBean.setParentalControlPin(userProfileResp.getParentalControlPin());
                        profileBean.setActiveSubscriptions(userProfileResp.getActiveSubscriptions());
                        profileBean.setPendingSubscriptions(userProfileResp.getPendingSubscriptions());
                        SPUtils.putObject("profile", profileBean);

                    }
                    if (userProfileResp.getSubscription().getPlanInfo() != null) {
                        SPUtils.putObject("planInfo", userProfileResp.getSubscription().getPlanInfo());
                    }
                    getLiveChannel();
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Returns null until setUiLayout has run.
     */
    public static MainViewPagerAdapter getInstance() {
        return mMainViewPagerAdapter;
    }

    public Activity getInstance1() {
        return this;
    }
}
