/*
 * Hosts the main tabbed screen: it builds the bottom-bar pager, subscribes the device to push
 * topics from the cached profile, and turns deep links into calls on the home list. initData
 * builds the pager, starts the store queries and sets the topics. onResume refreshes the profile
 * over the network, caches it and fetches live channels, which ends in toRest setting the app-wide
 * hasPrime flag. Deep links go through openDeeplink, which either returns a query string or
 * resolves a short link on the server and then hands it to routeDeeplink. The pager adapter sits
 * in a static field shared through getInstance, and jumpToHomePage consumes the back-pressed and
 * profiled flags set from outside.
 */
package com.ixnoria.vivaone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.google.android.gms.cast.framework.CastContext;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.MainViewPagerAdapter;
import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.ParseShortenLinkResponse;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.LiveTVChannelModel;
import com.ixnoria.vivaone.model.ShareShortenLinkModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.view.IParseShortenLinkCallback;
import com.ixnoria.vivaone.widget.BottomBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Desc 主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * Several methods below check this bar for null before using it.
     */
    @BindView(R.id.main_tab_layout)
    BottomBar mBottomBar;


    /**
     * Created in initView; onActivityResult forwards every result to it, so it must exist before
     * any result arrives.
     */
    public CallbackManager manager;
    /**
     * Static so getInstance can hand the adapter to other classes; each setUiLayout call replaces
     * it.
     */
    private static MainViewPagerAdapter mMainViewPagerAdapter;
    /**
     * -1 means setUiLayout selects no tab, leaving the bottom bar on its default item.
     */
    private final int mIndex = -1;
    /**
     * Both flags are set from outside and read by jumpToHomePage, which then resets them.
     */
    private boolean isBackPressed = false;
    private boolean isProfiled = false;

    /**
     * The deep-link parameters that the home list routes on, in the order they are written out.
     */
    private static final List<String> DEEPLINK_KEYS = Arrays.asList("contentType", "contentId", "action",
            "episodeId", "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content");

    @Override
    protected void initView() {
        // Phones are locked to portrait; tablets keep free orientation.
        if (!ScreenUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        manager = CallbackManager.Factory.create();

        // Initialise the cast context; failures are ignored
        try {
            CastContext.getSharedInstance(this);
        } catch (Exception exception) {

        }

    }

    @Override
    protected void initData() {
        // mIndex is -1, so the pager is attached without selecting a tab.
        setUiLayout(mIndex);
        // Connects the store, then stores its currency (SP "locale") for the plan screens.
        BillingUtil.getInstance().queryPurchase(this);
        // Sends the server's plan ids to the billing helper; see getPurchase.
        getPurchase();
        // Topics change only for a cached profile; a guest keeps its current topics.
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean != null) {
            // A registered user leaves the unregistered topic and joins the general and
            // per-location registered topics; a location of "MY" gives "VIVAONE_REG_MY".
            FirebaseMessaging.getInstance().unsubscribeFromTopic("NONREG_USER");
            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_REG_USER");
            FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_REG_"+profileBean.getRegisterLocation());
            // A null or empty subscription list puts the user on the expired topics.
            if (profileBean.getActiveSubscriptions() != null) {
                if (profileBean.getActiveSubscriptions().size()==0){
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());
                }else {
                    // The first subscription with status ACTIVE (any case) and a package of prime,
                    // one, onemax or OneMaxClub puts the user on the subscriber topics, and the
                    // return skips the expired ones below. For [EXPIRED prime, ACTIVE one] the
                    // second entry matches.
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
                    // Reached only when nothing matched, so an active plan of another package
                    // counts as expired here.
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                    FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());
                }
            }else {
                FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_USER");
                FirebaseMessaging.getInstance().subscribeToTopic("VIVAONE_EXP_"+profileBean.getRegisterLocation());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook SDK so its pending callbacks fire.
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
        // Builds a fresh adapter and wires it to the bottom bar; the static field now points to
        // this one.
        mMainViewPagerAdapter = new MainViewPagerAdapter();
        mMainViewPagerAdapter.attendViewpagerToTabLayout(this, mBottomBar);
        // Only an index other than -1 selects a tab.
        if (mBottomBar != null && index != -1) {
            mBottomBar.setCurrentItem(index);
        }


    }


    /**
     * Returns the CallbackManager that onActivityResult feeds, for callers that register Facebook
     * callbacks.
     */
    public CallbackManager getManager() {
        return manager;
    }

    /**
     * Reads a deep link into the "key=value&key=value" string that HomeListFragment routes on:
     * contentType, contentId, action, episodeId and the utm_* values, URL-encoded; empty values are
     * left out. A share link names its source in "isfrom" instead of an action. A short link, one
     * without a contentId, is resolved by the server first: "" is returned for it, and the resolved
     * link is routed when it arrives.
     *
     * @param isInApp true when the link comes from inside the app (an ad) rather than from the
     *                launch intent; only a launch link's utm_* values are kept on the intent for
     *                the screens that report them.
     */
    public String openDeeplink(String deepLink, boolean isInApp) {
        Uri uri = Uri.parse(deepLink);
        // Uri.getQueryParameter throws on an opaque URI, so such a link yields "" before any
        // lookup.
        if (!uri.isHierarchical()) {
            return "";
        }
        // Without a contentId the last path segment is taken as the short-link key. Resolution
        // runs asynchronously, so the caller gets "" at once and routing happens later in
        // routeDeeplink; a link with no path segment is dropped.
        if (TextUtils.isEmpty(uri.getQueryParameter("contentId"))) {
            String shortenKey = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(shortenKey)) {
                parseShortenLink(shortenKey, new IParseShortenLinkCallback() {
                    @Override
                    public void onParseShortenLinkSuccess(ParseShortenLinkResponse response) {
                        if (response != null && !TextUtils.isEmpty(response.getLink())) {
                            // isInApp is carried through so the resolved link gets the same utm
                            // handling.
                            routeDeeplink(response.getLink(), isInApp);
                        }
                    }
                });
            }
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Values are written in DEEPLINK_KEYS order, not link order: the query
        // "contentId=12&contentType=movie&isfrom=share&utm_source=fb" with isInApp false gives
        // "contentType=movie&contentId=12&action=share&utm_source=fb" and puts utm_source=fb on
        // the intent.
        for (String key : DEEPLINK_KEYS) {
            String value = uri.getQueryParameter(key);
            // isfrom is read only when action is empty, so an explicit action wins.
            if (key.equals("action") && TextUtils.isEmpty(value)) {
                value = uri.getQueryParameter("isfrom");
            }
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (!isInApp && key.startsWith("utm_")) {
                getIntent().putExtra(key, value);
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            // Uri.encode escapes reserved characters, e.g. "a b&c" becomes "a%20b%26c", so a value
            // cannot split into extra pairs when the string is parsed again.
            builder.append(key).append("=").append(Uri.encode(value));
        }
        return builder.toString();
    }

    private void parseShortenLink(String shortenKey, IParseShortenLinkCallback callback) {
        // The callback runs only on success; a failed lookup leaves the short link unrouted.
        subscribeNetworkTask(new ShareShortenLinkModel().parseShortenLink(shortenKey), new DefaultObserver<ParseShortenLinkResponse>() {
            @Override
            public void onSuccess(ParseShortenLinkResponse response) {
                callback.onParseShortenLinkSuccess(response);
            }
        });
    }

    /**
     * Opens a resolved short link from the home list, as HomeListFragment does with the string of
     * openDeeplink: a movie, a series or else a bundle; links missing the id, type or action are
     * dropped.
     */
    private void routeDeeplink(String link, boolean isInApp) {
        // Routing needs the home list inside the main home fragment; if either is not attached the
        // link is dropped.
        MainHomeFragment mainHomeFragment = findFragment(MainHomeFragment.class);
        HomeListFragment homeListFragment = mainHomeFragment == null ? null : mainHomeFragment.findChildFragment(HomeListFragment.class);
        Uri linkUri = Uri.parse(link);
        // A resolved link without a contentId is not resolved again.
        if (homeListFragment == null || !linkUri.isHierarchical() || TextUtils.isEmpty(linkUri.getQueryParameter("contentId"))) {
            return;
        }
        // The "?" prefix makes the built string a relative URI whose query getQueryParameter can
        // read and decode; this openDeeplink call also copies the utm values onto the intent for a
        // launch link.
        Uri uri = Uri.parse("?" + openDeeplink(link, isInApp));
        String contentType = uri.getQueryParameter("contentType");
        String contentId = uri.getQueryParameter("contentId");
        String action = uri.getQueryParameter("action");
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(action)) {
            return;
        }
        // The click label is the cached home ad id, or "" if none is stored.
        String clickLabel = (String) SPUtils.get("home_ads_id", "");
        // contentType is matched ignoring case: "movie" checks a movie, "tvseries" a series with
        // its episodeId, and any other type, such as "bundle", is checked as a bundle.
        if (contentType.equalsIgnoreCase("movie")) {
            homeListFragment.checkProductTicket(contentId, action, clickLabel, uri.getQueryParameter("utm_source"), uri.getQueryParameter("utm_medium"),
                    uri.getQueryParameter("utm_campaign"), uri.getQueryParameter("utm_term"), uri.getQueryParameter("utm_content"));
        } else if (contentType.equalsIgnoreCase("tvseries")) {
            homeListFragment.checkSeriesProduct(contentId, uri.getQueryParameter("episodeId"), action, clickLabel, uri.getQueryParameter("utm_source"),
                    uri.getQueryParameter("utm_medium"), uri.getQueryParameter("utm_campaign"), uri.getQueryParameter("utm_term"), uri.getQueryParameter("utm_content"));
        } else {
            homeListFragment.checkBundle(contentId, action, clickLabel, uri.getQueryParameter("utm_source"), uri.getQueryParameter("utm_medium"),
                    uri.getQueryParameter("utm_campaign"), uri.getQueryParameter("utm_term"), uri.getQueryParameter("utm_content"));
        }
    }

    /**
     * Opens the plan screen for a subscription link (subs_id) once the product list shows that plan;
     * an unknown plan opens the channel chooser instead. The utm_* values go along for reporting.
     */
    public void checkSubscriptionExist(String subsId, String utmSource, String utmMedium, String utmCampaign,
                                       String utmTerm, String utmContent, boolean fromLogin) {
        // Fetches the plan list from the server on each call and picks the target screen in
        // onSuccess.
        subscribeNetworkTask(new SubscriptionModel().getPurchase(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(SubscriptionBean subscriptionBean) {
                // exist is false for a null subsId, a null list or an id SubscriptionUtils cannot
                // find; the chooser then opens without subs_id.
                boolean exist = subsId != null && subscriptionBean.getResults() != null
                        && SubscriptionUtils.getChannel(subscriptionBean.getResults(), subsId) != null;
                Intent intent = new Intent(MainActivity.this, exist ? SubscriptionActivity.class : SubscriptionChooseChannelActivity.class);
                if (exist) {
                    intent.putExtra("subs_id", subsId);
                }
                // max_device is always the string "true", and "from" is forwarded from this
                // activity's own intent.
                intent.putExtra("max_device", "true");
                intent.putExtra("fromLogin", fromLogin);
                intent.putExtra("from", getIntent().getStringExtra("from"));
                intent.putExtra("utm_source", utmSource);
                intent.putExtra("utm_medium", utmMedium);
                intent.putExtra("utm_campaign", utmCampaign);
                intent.putExtra("utm_term", utmTerm);
                intent.putExtra("utm_content", utmContent);
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the system navigation and status bars (live TV fullscreen) until showNavigarion; the
     * bottom bar is handled by showOrHideNavigationBar.
     */
    public void hideNavigarion() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public void showNavigarion() {
        // Clearing all flags brings back the bars hidden by hideNavigarion.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    /**
     * Toggles only between VISIBLE and GONE; an INVISIBLE bar is left as it is, and a null bar is
     * ignored.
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
     * Returns the bottom bar's selected position, or 0 when the bar is not bound.
     */
    public int getHideStates() {
        if (mBottomBar != null) {
            return mBottomBar.getCurrentItemPosition();
        }
        return 0;
    }

    /**
     * Needs the adapter from setUiLayout. The extra backPressed step runs only when both flags
     * were set since the last call; both are then cleared and the bottom bar is shown again.
     */
    public void jumpToHomePage() {
        if (mBottomBar != null) {
            mMainViewPagerAdapter.backToHome();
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
        // Each resume refreshes the profile and then the live channels, so the flag set in toRest
        // follows the latest server state.
        getProfile();

    }

    private void getPurchase() {
        subscribeNetworkTask(new SubscriptionModel().getPurchase(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(SubscriptionBean subscriptionBean) {
                // A null or empty plan list leaves the store locale untouched; otherwise each
                // plan's subs_id is passed to the billing helper as a product id.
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
                        // A channel is kept only when its available countries contain the cached
                        // "country" code.
                        String currentLocation = (String) SPUtils.get("country", "");
                        if (liveChannelBean.getResults().get(i).getAvailableCountries().contains(currentLocation)) {
                            gridLiveList.add(liveChannelBean.getResults().get(i));
                        }
                    }
                    // toRest runs in both branches, so an empty or missing result still refreshes
                    // the subscription state.
                    toRest(gridLiveList);
                } else {
                    toRest(gridLiveList);
                }
            }
        });

    }

    public void toRest(List<LiveChannelBean.ResultsBean> gridLiveList) {
        // Reads the response cached by getProfile; with none cached, hasPrime becomes false.
        UserProfileResp resp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        MyApplication.hasPrime = resp != null && resp.hasOneOrOneMaxSubscriptions();
        if (resp != null && resp.hasOneOrOneMaxSubscriptions()) {
            resp.hasSubscriptionsAndLive();
        }

        // Runs on every refresh, after the flag is set.
        mBottomBar.setGone(false);
    }

    private void getProfile() {
        // No session token means a guest: the profile request is skipped and only live channels
        // load.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            getLiveChannel();
        } else {
            subscribeNetworkTask(new DownloadListModel().getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
                @Override
                public void onSuccess(UserProfileResp userProfileResp) {
                    // Cached before getLiveChannel runs, so toRest reads this response rather than
                    // an older one.
                    SPUtils.putObject("userprofileresp", userProfileResp);
                    ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                    // Merges account id, PIN and the active and pending subscription lists into
                    // the stored profile, keeping its other fields.
                    if (profileBean != null) {
                        profileBean.setMainAccountId(userProfileResp.getMainAccountId());
                        profileBean.setParentalControlPin(userProfileResp.getParentalControlPin());
                        profileBean.setActiveSubscriptions(userProfileResp.getActiveSubscriptions());
                        profileBean.setPendingSubscriptions(userProfileResp.getPendingSubscriptions());
                        SPUtils.putObject("profile", profileBean);

                    }
                    // planInfo is stored only when present; otherwise the previously cached plan
                    // stays.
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
     * Returns the adapter of the latest setUiLayout call, or null before the first.
     */
    public static MainViewPagerAdapter getInstance() {
        return mMainViewPagerAdapter;
    }

    /**
     * Returns this activity as a plain Activity.
     */
    public Activity getInstance1() {
        return this;
    }
}
