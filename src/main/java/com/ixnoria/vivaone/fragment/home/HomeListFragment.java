/*
 * Runs the home screen as two stacked RecyclerViews, one for the "prime" channel and one for the
 * default channel, with a tab pair that switches which one is visible. Presenter callbacks first
 * deliver a layout that becomes a list of HomeCategoryBean rails. Each rail gets a view type
 * number picked by matching its order, system, type and name. Later per-rail content replaces the
 * slot at order minus one. Clicks on continue-watch items and trailers go through the parental PIN
 * check, the presenter's block check (onVpnStatus), then auth or subscription checks before a
 * player activity starts. Fields such as contentBean, isTrailer, isClicker, mBean, mResponse and
 * mHistorybean carry the pending item across these asynchronous steps, and the same flow also
 * handles launch deep links, app-open and interstitial ads, and matching local downloads against
 * the server's list.
 */
package com.ixnoria.vivaone.fragment.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.PINControlActivity;
import com.ixnoria.vivaone.activity.PurchaseMoviePlayerActicity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;
import com.ixnoria.vivaone.activity.WinbackActivity;
import com.ixnoria.vivaone.adapter.HomeAdapter;
import com.ixnoria.vivaone.bean.AdsBean;
import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.HomeCategoryBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.dialog.RemoveContinueWatchDialog;
import com.ixnoria.vivaone.dialog.StreamingLimitDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.dialog.WinbackDialog;
import com.ixnoria.vivaone.download.DownloadTracker;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.detail.BundleFragment;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.fragment.detail.TicketMovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.TicketSeriesFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.listener.OnHomeCategoryListener;
import com.ixnoria.vivaone.model.BundleModel;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.presenter.HomeListPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.TicketDetailUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.utils.UMPUtil;
import com.ixnoria.vivaone.view.IHomeListView;
import com.ixnoria.vivaone.widget.CustomRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view (IHomeListView), the adapters' click listener
 * (OnHomeCategoryListener) and the continue-watch delete listener, so every callback below is
 * called from the presenter or from HomeAdapter rather than from this class.
 */
public class HomeListFragment extends BaseFragment<HomeListPresenter> implements IHomeListView, OnHomeCategoryListener, HomeAdapter.OnDeleteComfirmClickListener {

    /**
     * List for the default channel, fed by mHomeAdapter from mHomeCategoryBeanList;
     * onChannelChange shows it for any type other than "prime".
     */
    @BindView(R.id.rv_home_collection)
    CustomRecycleView mRvHomeCollection;
    /**
     * List for the "prime" channel, fed by mHomeAdapterPrime from mPrimeHomeCategoryBeanList;
     * visible when onChannelChange gets "prime" in any letter case.
     */
    @BindView(R.id.rv_home_collection_prime)
    CustomRecycleView mRvHomeCollectionPrime;
    /**
     * Pull-to-refresh reloads only the "prime" screen layout; setLoadingVisibility ends the
     * refreshing state when loading is hidden.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_logo)
    ImageView mLogo;
    /**
     * Logo header whose visibility is switched by both scroll listeners and by the two layout
     * callbacks; in the default list it is shown opposite to mTab.
     */
    @BindView(R.id.ll_logo)
    LinearLayout mLllogo;
    @BindView(R.id.iv_prime_channel)
    ImageView mIVPrimeChannel;
    @BindView(R.id.iv_vivamax_channel)
    ImageView mIVVivamaxChannel;

    /**
     * Channel tab strip; onHomeLayoutSuccess and the default list's scroll listener show it only
     * when MyApplication.hasPrime is true.
     */
    @BindView(R.id.ll_tab)
    LinearLayout mTab;
    /**
     * Default-channel rails, one per layout entry, indexed by layout order minus one;
     * onHomeListSuccess writes into existing slots with set, so this list must already be filled
     * by onHomeLayoutSuccess before per-rail content arrives.
     */
    private final List<HomeCategoryBean> mHomeCategoryBeanList = new ArrayList<>();
    /**
     * "prime" rails with the same order-minus-one indexing; loadData treats an empty list as
     * "layout not loaded yet", and index 0 is read as the banner by onGetWatchListSuccess and
     * onHandleMyListSuccess.
     */
    private final List<HomeCategoryBean> mPrimeHomeCategoryBeanList = new ArrayList<>();
    private HomeAdapter mHomeAdapter;
    private HomeAdapter mHomeAdapterPrime;
    /**
     * Click gate for playback: jumpToPlayer calls getBlockData only while this is true and clears
     * it; responAuth, responGeolock, onReset, getResponSeries, checkSeriesParentPin and
     * onContentClick set it back to true.
     */
    private boolean isClicker = true;
    private static final String TAG = "HomeListFragment";
    /**
     * Banner index recorded on a type-0 click; onWatchListChangeEvent passes it to notifyBanner so
     * the banner redraws at that index.
     */
    private int mCurrentBannerPosition;
    private String token;
    /**
     * Summed vertical scroll of the default list in pixels; reset to 0 on refresh and when a new
     * layout scrolls the list back to the top.
     */
    private int mScrollY = 0;
    /**
     * Summed vertical scroll of the "prime" list in pixels, reset at the same points as mScrollY.
     */
    private int mScrollYPrime = 0;
    /**
     * Chooses the branch in onVpnStatus and addSubscriptionRetrun: true after onWatchTrailer,
     * false after a continue-watch click (type 2).
     */
    private boolean isTrailer;
    /**
     * Item behind the pending trailer or continue-watch action; set before the asynchronous
     * presenter calls and read again in their callbacks, so a second click before a callback
     * replaces it.
     */
    private ContentBean contentBean;
    /**
     * Saved by openSeriesPlayer together with mResponse, mBean and episodeNumber so that the PIN
     * dialog, onActivityResult and addSubscriptionRetrun can resume checkOtherLogicForSeries with
     * the same arguments.
     */
    private PurchaseHistorybean mHistorybean;
    private DetailSeriesBean mResponse;
    private int episodeNumber;
    private DetailSeriesBean.ResultsBean mBean;
    /**
     * Cached user profile from the "profile" preference; reloaded in initData,
     * checkNormalParentPin, onVpnStatus and addSubscriptionRetrun, but checkSeriesParentPin uses
     * whatever is held here.
     */
    private ProfileBean profileBean;
    /**
     * Static, so it is shared by every instance; setFresh raises it and the next loadData consumes
     * it to force a fresh "prime" layout request.
     */
    private static boolean isFresh;
    /**
     * Completed local downloads keyed by content id, filled by getDownloadList; onVpnStatus and
     * checkOtherLogicForSeries check it first and play the local copy when an entry exists.
     */
    private HashMap<String, DownloadTaskBean> downloadTaskBeanHashMap;
    /**
     * Number of series items in the current continue-watch list; set by getSeriesSize and compared
     * with currentPos to know when every series request has finished.
     */
    private int pos = 0;
    /**
     * Count of series detail requests that have finished (error or complete) in the current
     * getSeriesData batch.
     */
    private int currentPos = 0;
    /**
     * Continue-watch items whose series detail came back empty; removed from the list before the
     * rail is redrawn.
     */
    List<ContentBean> noAvailbles = new ArrayList<>();
    /**
     * Ad configuration read lazily from the "gam_ads" preference; while it is null no ad slots are
     * attached and no ad items are merged into rails.
     */
    private GamAdsBean gamAdsBean;
    /**
     * Loaded interstitial held until it is dismissed, when the field is cleared.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;
    /**
     * Cached app-open ad slot for the homepage, resolved once from gamAdsBean.
     */
    private GamAdsBean.ResultsBean appOpenBean;

    /**
     * The instance of Home list fragment
     *
     * @return HomeListFragment
     */
    public static HomeListFragment build() {
        return new HomeListFragment();
    }

    /**
     * Makes the next loadData request the "prime" layout again even when rails are already
     * present; the flag is static, so it affects whichever instance loads next.
     */
    public static void setFresh() {
        isFresh = true;
    }

    @Override
    protected HomeListPresenter initPresenter() {
        // The presenter receives this fragment as its view, which is how all the IHomeListView
        // callbacks below are reached.
        return new HomeListPresenter(mContext, this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Reloads data on every return to this screen once consent setup is done, then shows an
     * app-open ad only when MyApplication.isToHome was raised elsewhere.
     */
    @Override
    public void onSupportVisible() {
        // Before consent setup completes, loading is left to the UMP callback in initData instead
        // of running here.
        if (UMPUtil.isAlreadyInit()) {
            loadData();
        }
        if (getActivity() == null || !MyApplication.isToHome) {
            return;
        }
        // Cleared before the asynchronous ad load starts, so another visibility change during
        // loading does not request a second app-open ad.
        MyApplication.isToHome = false;
        // Read once and cached; the same cached value is later used for ad rails in
        // onPrimeHomeLayoutSuccess and for the interstitial.
        if (gamAdsBean == null) {
            gamAdsBean = (GamAdsBean) SPUtils.getObject("gam_ads");
        }
        if (gamAdsBean != null && appOpenBean == null) {
            appOpenBean = gamAdsBean.getAdsBeanR2("app_open", "homepage");
        }
        // Stops when there is no "app_open" slot for "homepage" or when SPUtils.hasAds rejects the
        // slot's ad plan for this user.
        if (appOpenBean == null || !SPUtils.hasAds(appOpenBean.getAd_plan())) {
            return;
        }
        if (getActivity() != null) {
            // Marks an app-open ad as pending; it goes back to true when the ad is dismissed or
            // fails to load.
            MyApplication.isAppOpenAdClose = false;
        }
        AdRequest request = new AdRequest.Builder().build();
        // Requests a portrait app-open ad for the configured unit code; the result arrives in one
        // of the two callbacks below.
        AppOpenAd.load(mContext, appOpenBean.getAd_unit_code(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // Reports a successful load before showing, so the report is sent even if showing
                // fails.
                new GtmData().reportEnhancedAds(appOpenBean, "success");
                // Shows at once on the current activity; the dismiss callback is attached right
                // after this call, before any user can dismiss the ad.
                appOpenAd.show(getActivity());
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (getActivity() != null) {
                            MyApplication.isAppOpenAdClose = true;
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On a failed load only the report and the pending flag change; no retry is made
                // here.
                new GtmData().reportEnhancedAds(appOpenBean, "fail");
                if (getActivity() != null) {
                    MyApplication.isAppOpenAdClose = true;
                }
            }
        });
    }

    /**
     * Decides what to reload: with no "prime" rails it requests the layout; with isFresh it
     * consumes the flag and requests the layout; logged out it only redraws the "prime" list;
     * otherwise it refreshes only the watch list and continue-watch rail. Bundle data and the
     * download list are requested every time.
     */
    private void loadData() {
        mPresenter.refreshToken();
        // For example, on a first visit the list is empty, so the layout is fetched even if
        // isFresh is false, and isFresh stays raised for the next call.
        if (mPrimeHomeCategoryBeanList != null && mPrimeHomeCategoryBeanList.size() == 0)
            mPresenter.getHomeListByScreen("prime");
        else if (isFresh) {
            isFresh = false;
            mPresenter.getHomeListByScreen("prime");
        } else if (TextUtils.isEmpty((String) SPUtils.get("session_token", ""))) {
            if (mHomeAdapterPrime != null)
                mHomeAdapterPrime.notifyDataSetChanged();
        } else {
            mPresenter.getMyList();
            mPresenter.getContinueWatch();
        }
        // Lets the prime adapter pick up the token refreshed at the top of this method.
        if (mHomeAdapterPrime != null)
            mHomeAdapterPrime.refreshToken();
        mPresenter.getBundleData();

        // The map is emptied right after the download list is requested; the presenter's answer,
        // getDownloadList(DownloadListBean), fills it again with completed downloads.
        mPresenter.getDownloadList();
        if (downloadTaskBeanHashMap == null) {
            downloadTaskBeanHashMap = new HashMap<>();
        } else {
            downloadTaskBeanHashMap.clear();
        }

    }

    /**
     * One-shot interstitial for the homepage, gated by the "is_first_ads" preference; it is
     * skipped when the activity was launched with a "contentType" extra, and the winback dialog is
     * shown after the ad is dismissed or directly when no ad slot applies.
     */
    private void showInterstitialPortraitAdsDialog() {
        if (getActivity() == null || getActivity().getIntent() == null || getActivity().getIntent().getStringExtra("contentType") != null) {
            return;
        }
        // The flag must be true for the ad path to run; it is cleared just below, so this method
        // acts at most once per raising of the flag.
        boolean isFirstShow = (boolean) SPUtils.get("is_first_ads", false);
        if (!isFirstShow) {
            return;
        }
        // Cleared before the consent check, so a user whose consent forbids ads also uses up the
        // one-shot.
        SPUtils.put("is_first_ads", false);
        if (UMPUtil.getConsentInformation() != null && !UMPUtil.getConsentInformation().canRequestAds()) {
            return;
        }

        if (gamAdsBean == null) {
            gamAdsBean = (GamAdsBean) SPUtils.getObject("gam_ads");
        }
        if (gamAdsBean != null) {
            // Looks up the "interstitial" slot for "homepage" in the cached configuration.
            final GamAdsBean.ResultsBean resultsBean = gamAdsBean.getAdsBeanR2("interstitial", "homepage");
            if (resultsBean == null || !SPUtils.hasAds(resultsBean.getAd_plan())) {
                // With no slot or an excluded ad plan, the winback dialog is offered right away if
                // the presenter flagged it.
                if (mPresenter.isOpenWinback) {
                    showWinbackDialog();
                }
                return;
            }
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(requireContext(), resultsBean.getAd_unit_code(), request, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                    new GtmData().reportEnhancedAds(resultsBean, "success");
                    // Kept in a field so the dismiss callback can clear it after the ad closes.
                    mAdManagerInterstitialAd = ad;
                    mAdManagerInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mAdManagerInterstitialAd = null;
                            // The winback dialog follows only after dismissal, so it is not shown
                            // over the ad.
                            if (mPresenter.isOpenWinback) {
                                showWinbackDialog();
                            }
                        }
                    });
                    mAdManagerInterstitialAd.show(getActivity());
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load reports and clears the field; the winback dialog is not
                    // offered on this path.
                    new GtmData().reportEnhancedAds(resultsBean, "fail");
                    mAdManagerInterstitialAd = null;
                }
            });
        } else {
            // No cached ad configuration at all: go straight to the winback check.
            if (mPresenter.isOpenWinback) {
                showWinbackDialog();
            }
            return;
        }
    }

    /**
     * Links on the listed share hosts that lack the in-app marker open externally; every other
     * link goes to MainActivity.openDeeplink, whose result is a "key=value&..." string that is
     * parsed here and routed by contentType to checkProductTicket, checkSeriesProduct or
     * checkBundle.
     */
    private void checkDeeplink(String deepLink) {
        // Share links that are not in-app links open in the browser
        if (deepLink.contains("share.streaming-one.example") || deepLink.contains("share-stage.streaming-one.example") || deepLink.contains("share.streaming-two.example")) {
            if (!deepLink.contains("vivaone")) {
                Uri uri = Uri.parse(deepLink);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK starts the external viewer in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the view intent: an error dialog with an empty click
                    // listener is shown instead of crashing.
                    MessageDialogFragment.build("You don't seem to have an browser to open.", "Error", "OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getFragmentManager(), "HomeListFragment");
                }
                return;
            }
        }
        // The second argument is false when the link came from the launch intent's "deeplink"
        // extra and true otherwise, such as for an ad click routed through onAdsClick.
        String finalString = ((MainActivity) mContext).openDeeplink(deepLink, getActivity().getIntent().getStringExtra("deeplink") == null ? true : false);
        if (!TextUtils.isEmpty(finalString)) {
            // For example "contentType=movie&contentId=Foo+Bar&action=play" gives contentType
            // "movie", contenId "Foo Bar" and deeplink "play", with the utm fields and episodeId
            // left empty.
            String[] strArr = finalString.split("&");
            String contenId = "";
            String deeplink = "";
            String episodeId = "";
            String utm_source = "";
            String utm_medium = "";
            String utm_campaign = "";
            String utm_term = "";
            String utm_content = "";
            String contentType = "";
            for (String string : strArr) {
                // Each pair is split on "=", so a value that contains "=" keeps only the text
                // before its second "=". A recognized key with an empty value, such as
                // "contentType=", gets an empty string. Unrecognized keys are never indexed.
                String[] name_values = string.split("=", -1);
                if (name_values[0].equals("contentType")) {
                    contentType = name_values[1];
                } else if (name_values[0].equals("contentId")) {
                    // Both "+" and "%20" become spaces; other percent escapes are kept as they
                    // are.
                    contenId = name_values[1].replace("+", " ").replace("%20", " ");
                } else if (name_values[0].equals("action")) {
                    deeplink = name_values[1];
                } else if (name_values[0].equals("utm_source")) {
                    utm_source = name_values[1];
                } else if (name_values[0].equals("utm_medium")) {
                    utm_medium = name_values[1];
                } else if (name_values[0].equals("utm_campaign")) {
                    utm_campaign = name_values[1];
                } else if (name_values[0].equals("utm_term")) {
                    utm_term = name_values[1];
                } else if (name_values[0].equals("utm_content")) {
                    utm_content = name_values[1];
                } else if (name_values[0].equals("episodeId")) {
                    episodeId = name_values[1];
                }
            }
            // All three of contentId, contentType and action are required; if any is empty the
            // link is dropped with no message.
            if (TextUtils.isEmpty(contenId) || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(deeplink)) {
                return;
            }
            // Compared ignoring case; "tvseries" goes to the series check and any other non-empty
            // type, not only a bundle type, is treated as a bundle id.
            if (contentType.equalsIgnoreCase("movie")) {
                // The click label comes from the "home_ads_id" preference rather than from the
                // link.
                checkProductTicket(contenId, deeplink, (String) SPUtils.get("home_ads_id", ""), utm_source, utm_medium, utm_campaign, utm_term, utm_content);
            } else if (contentType.equalsIgnoreCase("tvseries")) {
                // An empty episodeId leads checkSeriesProduct to use the launch intent's
                // "seasonId" extra when action is non-empty.
                checkSeriesProduct(contenId.replace("%20", " "), episodeId, deeplink, (String) SPUtils.get("home_ads_id", ""), utm_source, utm_medium, utm_campaign, utm_term, utm_content);
            } else {
                checkBundle(contenId, deeplink, (String) SPUtils.get("home_ads_id", ""), utm_source, utm_medium, utm_campaign, utm_term, utm_content);
            }
        }
    }

    /**
     * Sets up the refresh gesture and both lists, then, when online, acts on the launch intent: a
     * "max_device" extra runs MainActivity's subscription check, a "deeplink" extra runs
     * checkDeeplink, and otherwise jumpToDetailPage handles the remaining extras.
     */
    @Override
    protected void initView() {
        token = (String) SPUtils.get("session_token", "");
        // Converts 50dp of pull distance and a 100dp spinner end offset to pixels for this screen.
        mSwipeRefreshLayout.setDistanceToTriggerSync(ScreenUtils.dip2px(mContext, (float) 50));
        mSwipeRefreshLayout.setProgressViewEndTarget(true, ScreenUtils.dip2px(mContext, (float) 100));
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.colorAccent));
        // Creates both adapters; the list callbacks below use them, and they are null until this
        // has run.
        initRecyclerView();
        if (NetworkUtil.isNetWorkAvailable(mContext)) {
            if (getActivity().getIntent() != null) {
                // A "max_device" extra takes priority over any deep link, and both return before
                // jumpToDetailPage is reached.
                if (getActivity().getIntent().getStringExtra("max_device") != null) {
                    ((MainActivity) getActivity()).checkSubscriptionExist(getActivity().getIntent().getStringExtra("subs_id"),
                            getActivity().getIntent().getStringExtra("utm_source"), getActivity().getIntent().getStringExtra("utm_medium"),
                            getActivity().getIntent().getStringExtra("utm_campaign"), getActivity().getIntent().getStringExtra("utm_term"),
                            getActivity().getIntent().getStringExtra("utm_content"), false);
                    return;
                } else {
                    if (getActivity().getIntent().getStringExtra("deeplink") != null) {
                        checkDeeplink(getActivity().getIntent().getStringExtra("deeplink"));
                        return;
                    } else {
                        jumpToDetailPage();
                    }
                }
            }
        } else {
            // Offline at start: only the disconnect dialog is shown and no launch-intent extras
            // are processed.
            DisconnectNetWorkDiolog.build().show(getFragmentManager(), "not network");
        }
    }

    /**
     * Loads the cached profile or fetches it, registers for EventBus events and starts consent
     * setup, whose completion triggers the first loadData and the one-shot interstitial.
     */
    @Override
    protected void initData() {
        profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null) {
            // A missing profile also removes the stored key before the presenter fetches a fresh
            // one.
            SPUtils.remove("profile");
            mPresenter.getProfile();
        }
        // Needed for the @Subscribe methods below; it is paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        UMPUtil.initUMP(getActivity(), new UMPUtil.onUMPInit() {
            @Override
            public void isComplete() {
                // Data loading starts before the interstitial is requested, so the rails are
                // requested even when the ad path returns early.
                loadData();
                showInterstitialPortraitAdsDialog();
            }
        });
    }

    /**
     * Wires pull-to-refresh and the two channel tabs.
     */
    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters are reset because a successful layout scrolls its list back to
                // position 0.
                mScrollY = 0;
                mScrollYPrime = 0;
                // Refresh re-requests only the "prime" layout; the default list is not reloaded
                // here.
                mPresenter.getHomeListByScreen("prime");
            }
        });
        mIVPrimeChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks only switch the visible list and images; they do not reload data.
                onChannelChange("prime");
            }
        });
        mIVVivamaxChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChannelChange("default");
            }
        });
    }

    /**
     * Builds both lists with vertical linear layouts and their own scroll listeners; the default
     * list swaps logo and tab at more than 80px when MyApplication.hasPrime is true, while the
     * "prime" list toggles only the logo at more than 10px.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvHomeCollection.setLayoutManager(linearLayoutManager);
        mHomeAdapter = new HomeAdapter(mContext, this, "vivamax");
        mHomeAdapter.setOnDeleteClickListener(this);
        mRvHomeCollection.setAdapter(mHomeAdapter);
        mRvHomeCollection.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The running total is updated before the hasPrime test, so the count stays
                // current even when the header is not switched.
                mScrollY += dy;
                if (!MyApplication.hasPrime) {
                    return;
                }
                // For example, after 100px of downward scroll the total is 100 > 80, so the logo
                // shows and the tab hides; scrolling back to 40 brings the tab back.
                if (mScrollY > 80) {
                    mLllogo.setVisibility(View.VISIBLE);
                    mTab.setVisibility(View.GONE);
                } else {
                    mLllogo.setVisibility(View.GONE);
                    mTab.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvHomeCollectionPrime.setLayoutManager(mLayoutManager);
        // Same adapter class with a different channel label; both adapters report clicks and
        // deletes to this fragment.
        mHomeAdapterPrime = new HomeAdapter(mContext, this, "prime");
        mHomeAdapterPrime.setOnDeleteClickListener(this);
        mRvHomeCollectionPrime.setAdapter(mHomeAdapterPrime);

        mRvHomeCollectionPrime.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollYPrime += dy;
                // For example, 12px of scroll is > 10 and shows the logo; returning to 0 hides it,
                // and the tab is left as it is.
                if (mScrollYPrime > 10) {
                    mLllogo.setVisibility(View.VISIBLE);

                } else {
                    mLllogo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, matching the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Builds the default-channel rail list from layout data, one HomeCategoryBean per entry in
     * server order, with a view type chosen by the first matching test: order 1 (8 or 0), an
     * upcoming-style name (7), the "continuewatch" system (2), people or cast (4), "TOP 10" (5),
     * early access or early release series (6), else 1.
     */
    @Override
    public void onHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans) {
        setLoadingVisibility(false);
        // Cleared first, so a repeated layout replaces the rails instead of appending to them.
        mHomeCategoryBeanList.clear();
        for (int i = 0; i < homeLayoutBeans.size(); i++) {
            HomeLayoutListResp.HomeLayoutBean homeLayoutBean = homeLayoutBeans.get(i);
            String system = homeLayoutBean.getSystem();
            String genre = homeLayoutBean.getGenre();
            // The order test comes before the name tests: a first rail named "UPCOMING MOVIES"
            // gets type 0, while the same name at order 3 gets type 7.
            if (homeLayoutBean.getOrder() == 1) {
                if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING RAIL") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(8, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                    mHomeCategoryBeanList.add(homeCategoryBean);
                } else {
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(0, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                    mHomeCategoryBeanList.add(homeCategoryBean);
                }

            } else if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(7, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else if (!TextUtils.isEmpty(system) && system.equals("continuewatch")) {
                // The continue-watch rail is created without items; its content is filled later by
                // onHomeListSuccess.
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(2, new ContentListResp(homeLayoutBean));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else if ("people".equals(homeLayoutBean.getType()) || "cast".equals(homeLayoutBean.getType())) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(4, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else if (homeLayoutBean.getName() != null && homeLayoutBean.getName().contains("TOP 10")) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(5, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else if (!TextUtils.isEmpty(homeLayoutBean.getName()) && homeLayoutBean.getName().contains("EARLY ACCESS")) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(6, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else if (!TextUtils.isEmpty(homeLayoutBean.getName()) && homeLayoutBean.getName().contains("EARLY RELEASE SERIES")) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(6, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            } else {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(1, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mHomeCategoryBeanList.add(homeCategoryBean);
            }
        }
        // After new data the list jumps to the top, and the scroll total is reset to match.
        mHomeAdapter.setData(mHomeCategoryBeanList);
        mScrollY = 0;
        mRvHomeCollection.scrollToPosition(0);
        // Header state for a fresh list: with hasPrime the tab shows and the logo hides, otherwise
        // only the logo shows.
        if (MyApplication.hasPrime) {
            mTab.setVisibility(View.VISIBLE);
            mLllogo.setVisibility(View.GONE);
        } else {
            mTab.setVisibility(View.GONE);
            mLllogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the "prime" rail list like onHomeLayoutSuccess, but when gamAdsBean is present it
     * attaches an ad slot per rail via getAdsBeanR2 and merges ad items via getAdsBeanR3; it then
     * removes items whose isOneContent is false and shows the logo only when rails exist.
     */
    @Override
    public void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> homeLayoutBeans, AdsBean adsBean) {
        setLoadingVisibility(false);
        mPrimeHomeCategoryBeanList.clear();
        for (int i = 0; i < homeLayoutBeans.size(); i++) {
            HomeLayoutListResp.HomeLayoutBean homeLayoutBean = homeLayoutBeans.get(i);
            String system = homeLayoutBean.getSystem();
            String genre = homeLayoutBean.getGenre();
            if (homeLayoutBean.getOrder() == 1) {
                List<ContentBean> beans = homeLayoutBean.getItems();
                // Unlike the default list, "UPCOMING RAIL" is not tested here, so a first rail
                // with only that name gets type 0.
                if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                    GamAdsBean.ResultsBean adsBeanRs = null;
                    if (gamAdsBean != null) {
                        // The banner-style upcoming rail uses a fixed slot key, and its items are
                        // merged under the "carousel" key.
                        adsBeanRs = gamAdsBean.getAdsBeanR2("home_rail_UPCOMING EXCLUSIVES");
                        beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), "carousel");
                    }
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(8, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                    mPrimeHomeCategoryBeanList.add(homeCategoryBean);
                } else {
                    GamAdsBean.ResultsBean adsBeanRs = null;
                    if (gamAdsBean != null) {
                        // Other first rails look up their ad slot by the rail's own name.
                        adsBeanRs = gamAdsBean.getAdsBeanR2(homeLayoutBean.getName());
                        beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), "carousel");
                        beans = gamAdsBean.getAdsBeanR3(beans, homeLayoutBean.getName());
                    }
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(0, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()), adsBeanRs);
                    mPrimeHomeCategoryBeanList.add(homeCategoryBean);
                }
            } else if (!TextUtils.isEmpty(system) && system.equals("continuewatch")) {
                GamAdsBean.ResultsBean adsBeanRs = null;
                if (gamAdsBean != null) {
                    adsBeanRs = gamAdsBean.getAdsBeanR2("home_rail_CONTINUE WATCHING");
                }
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(2, new ContentListResp(homeLayoutBean), adsBeanRs);
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            } else if ("people".equals(homeLayoutBean.getType()) || "cast".equals(homeLayoutBean.getType())) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(4, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            } else if (homeLayoutBean.getName() != null && homeLayoutBean.getName().contains("TOP 10")) {
                List<ContentBean> beans = homeLayoutBean.getItems();
                // Both letter cases are accepted; for example "TOP 10 Movies" uses the TOP 10
                // MOVIES slot and item key.
                if (homeLayoutBean.getName().contains("MOVIES") || homeLayoutBean.getName().contains("Movies")) {
                    GamAdsBean.ResultsBean adsBeanRs = null;
                    if (gamAdsBean != null) {
                        adsBeanRs = gamAdsBean.getAdsBeanR2("home_rail_TOP 10 MOVIES");
                        beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), "TOP 10 MOVIES");
                    }
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(5, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                    mPrimeHomeCategoryBeanList.add(homeCategoryBean);
                } else if (homeLayoutBean.getName().contains("SERIES") || homeLayoutBean.getName().contains("Series")) {
                    GamAdsBean.ResultsBean adsBeanRs = null;
                    if (gamAdsBean != null) {
                        adsBeanRs = gamAdsBean.getAdsBeanR2("home_rail_TOP 10 SERIES");
                        beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), "TOP 10 SERIES");
                    }
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(5, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                    mPrimeHomeCategoryBeanList.add(homeCategoryBean);
                } else {
                    // A "TOP 10" rail with neither movies nor series in its name uses the plain
                    // TOP 10 keys.
                    GamAdsBean.ResultsBean adsBeanRs = null;
                    if (gamAdsBean != null) {
                        adsBeanRs = gamAdsBean.getAdsBeanR2("home_rail_TOP 10");
                        beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), "TOP 10");
                    }
                    HomeCategoryBean homeCategoryBean = new HomeCategoryBean(5, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                    mPrimeHomeCategoryBeanList.add(homeCategoryBean);
                }
            } else if (!TextUtils.isEmpty(homeLayoutBean.getName()) && homeLayoutBean.getName().contains("EARLY ACCESS")) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(6, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            } else if (!TextUtils.isEmpty(homeLayoutBean.getName()) && homeLayoutBean.getName().contains("EARLY RELEASE SERIES")) {
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(6, new ContentListResp(homeLayoutBean, homeLayoutBean.getItems()));
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            } else if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                List<ContentBean> beans = homeLayoutBean.getItems();
                GamAdsBean.ResultsBean adsBeanRs = null;
                if (gamAdsBean != null) {
                    adsBeanRs = gamAdsBean.getAdsBeanR2(homeLayoutBean.getName());
                    beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), homeLayoutBean.getName());
                }
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(7, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            } else {
                List<ContentBean> beans = homeLayoutBean.getItems();
                GamAdsBean.ResultsBean adsBeanRs = null;
                if (gamAdsBean != null) {
                    adsBeanRs = gamAdsBean.getAdsBeanR2(homeLayoutBean.getName());
                    beans = gamAdsBean.getAdsBeanR3(homeLayoutBean.getItems(), homeLayoutBean.getName());
                }
                HomeCategoryBean homeCategoryBean = new HomeCategoryBean(1, new ContentListResp(homeLayoutBean, beans), adsBeanRs);
                mPrimeHomeCategoryBeanList.add(homeCategoryBean);
            }
        }
        // Second pass over all rails once they are built, before the adapter receives them.
        if (mPrimeHomeCategoryBeanList != null && mPrimeHomeCategoryBeanList.size() > 0) {
            for (HomeCategoryBean bean : mPrimeHomeCategoryBeanList) {
                ContentListResp contentListResp = bean.getContentListResp();
                if (contentListResp == null) {
                    continue;
                }
                List<ContentBean> contentBeanList = contentListResp.getResults();
                if (contentBeanList == null || contentBeanList.size() <= 0) {
                    continue;
                }
                List<ContentBean> needRemoveItems = new ArrayList<>();
                for (ContentBean contentBean : contentBeanList) {
                    // Items are collected first and removed with removeAll after the loop, because
                    // removing during the for-each would throw ConcurrentModificationException.
                    if (!contentBean.isOneContent()) {
                        needRemoveItems.add(contentBean);
                    }
                }
                contentBeanList.removeAll(needRemoveItems);
            }
            // Only a non-empty list reaches the adapter; an empty layout leaves the previous rails
            // on screen and hides the logo.
            mHomeAdapterPrime.setData(mPrimeHomeCategoryBeanList);
            mScrollYPrime = 0;
            mRvHomeCollectionPrime.scrollToPosition(0);
            mLllogo.setVisibility(View.VISIBLE);
        } else {
            mLllogo.setVisibility(View.GONE);
        }
    }

    /**
     * Marks watch-list state on the "prime" banner (rail 0): every banner item is reset to
     * "can_add", then items matching a watch-list entry become "had_add", and rail 0 is redrawn
     * with a payload.
     */
    @Override
    public void onGetWatchListSuccess(List<ContentBean> contentBeans) {

        HomeCategoryBean mypageList;
        List<ContentBean> resultsBean;
        // Nothing to mark before the layout has loaded.
        if (mPrimeHomeCategoryBeanList.size() == 0) {
            return;
        }
        mypageList = mPrimeHomeCategoryBeanList.get(0);
        resultsBean = mypageList.getContentListResp().getResults();
        for (ContentBean bean1 : resultsBean
        ) {
            // Resetting first makes items that left the watch list lose their mark.
            bean1.setWatchListType("can_add");
        }

        for (ContentBean item : contentBeans
        ) {
            String id = "";
            // Match key per watch-list entry: its bundle id, else its content id when it has no
            // series title, else its series title; for example an episode of series "S" has key
            // "S" and marks a banner item whose series title is "S".
            if (item.getBundleId() != null) {
                id = item.getBundleId();
            } else if (TextUtils.isEmpty(item.getSeriesTitle())) {
                id = item.getContentId();
            } else {
                id = item.getSeriesTitle();
            }


            for (ContentBean bean : resultsBean
            ) {
                // Banner items that carry a bundle id are skipped, so they keep "can_add".
                if (bean.getBundleId() == null) {
                    if (id.equals(TextUtils.isEmpty(bean.getSeriesTitle()) ? bean.getContentId() : bean.getSeriesTitle())) {
                        bean.setWatchListType("had_add");
                        // Stops at the first matching banner item for each watch-list entry.
                        break;
                    }
                }
            }

        }
        mHomeAdapterPrime.notifyItemChanged(0, mypageList);
    }

    /**
     * Replaces one banner item after an add or remove finished: theme 1 updates the "prime"
     * banner, theme 2 the default banner, and any other theme does nothing.
     */
    @Override
    public void onHandleMyListSuccess(ContentBean bean, int position, int themeIndex) {
        if (themeIndex == 1) {
            if (mPrimeHomeCategoryBeanList.size() == 0) {
                return;
            }
            HomeCategoryBean mypageList = mPrimeHomeCategoryBeanList.get(0);
            List<ContentBean> resultsBean = mypageList.getContentListResp().getResults();
            // Returns when the banner is empty or when position is greater than its size.
            if (resultsBean.size() < position || resultsBean.size() == 0) {
                return;
            }
            resultsBean.set(position, bean);
            mHomeAdapterPrime.notifyBanner(position, mypageList);

        } else if (themeIndex == 2) {
            if (mHomeCategoryBeanList.size() == 0) {
                return;
            }
            HomeCategoryBean mypageList = mHomeCategoryBeanList.get(0);
            mypageList.getContentListResp().getResults().set(position, bean);
            mHomeAdapter.notifyBanner(position, mypageList);
        }
    }

    /**
     * For each type-2 rail in the "prime" list: with series items, the series details are fetched
     * first and the rail is redrawn by refreshContinueWatchLayout; with none, the list is reduced
     * here and the rail redrawn at once.
     */
    @Override
    public void onGetContinueWatchSuccess(List<ContentBean> contentBeans) {
        for (HomeCategoryBean homeBean : mPrimeHomeCategoryBeanList) {
            if (2 == homeBean.getType()) {
                pos = getSeriesSize(contentBeans);
                if (pos > 0) {
                    getSeriesData(contentBeans);
                } else {
                    ContentListResp resp = homeBean.getContentListResp();
                    // The raw list is stored first because getContinueWatchList reads its input
                    // from resp.getResults().
                    resp.setResults(contentBeans);
                    resp.setResults(getContinueWatchList(resp));
                    // The adapter position equals the list index, so layout order 4 redraws
                    // position 3.
                    int position = resp.getHomeLayoutBean().getOrder() - 1;
                    mHomeAdapterPrime.notifyItemChanged(position, homeBean);
                }
            }
        }
    }

    /**
     * Presenter's answer to a movie auth check. On success the movie detail is fetched so the
     * player gets ratings from the server; if that fails, the player is still started with ratings
     * from the item. On failure a dialog is picked from msg.
     */
    @Override
    public void responAuth(boolean isSucc, String msg, ContentBean contentBean) {
        // Releases the click gate before either outcome so another tap can start a new check.
        isClicker = true;
        if (isSucc) {
            MovieDetailModel model = new MovieDetailModel();
            subscribeNetworkTask(model.getDetail(contentBean.getContentId()), new DefaultObserver<DetailBean>() {
                @Override
                public void onSuccess(DetailBean bean) {
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                    intent.putExtra("content_id", contentBean.getContentId());
                    intent.putExtra("title", contentBean.getTitle());
                    intent.putExtra("genre", contentBean.getGenre());
                    intent.putExtra("content_type", "Movie");
                    intent.putExtra("rating", contentBean.getRating());
                    intent.putExtra("language", contentBean.getLanguage());
                    intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));
                    intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                    // True only when the package list is exactly one "Prime" entry.
                    intent.putExtra("is_prime", contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime"));
                    // Channel from packages: ["Prime","Default"] gives "both", ["Prime"] gives
                    // "prime", and ["Default"] or a null list stays "default".
                    String is_Channel = "default";
                    if (contentBean.getPackageList() != null) {
                        if (contentBean.getPackageList().contains("Prime") && contentBean.getPackageList().contains("Default")) {
                            is_Channel = "both";
                        } else if (!contentBean.getPackageList().contains("Default") && contentBean.getPackageList().contains("Prime")) {
                            is_Channel = "prime";
                        }
                    }
                    // Extra playback detail kept statically on the presenter is passed on when
                    // present.
                    if (HomeListPresenter.playBackDetailBean != null) {
                        intent.putExtra("PlayBackDetailBean", HomeListPresenter.playBackDetailBean);
                    }
                    intent.putExtra("is_channel", is_Channel);
                    // Ratings come from the first detail result.
                    intent.putExtra("ratings", bean.getResults().get(0).getRatings());
                    intent.putExtra("from", "Home_CONTINUE WATCHING");
                    intent.putExtra("free", contentBean.isFree());
                    startActivity(intent);
                }

                @Override
                public void onError(Throwable t) {
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                    intent.putExtra("content_id", contentBean.getContentId());
                    intent.putExtra("title", contentBean.getTitle());
                    intent.putExtra("genre", contentBean.getGenre());
                    intent.putExtra("content_type", "Movie");
                    intent.putExtra("rating", contentBean.getRating());
                    intent.putExtra("language", contentBean.getLanguage());
                    intent.putExtra("is_prime", contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime"));
                    intent.putExtra("ratings", contentBean.getRatings());
                    intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                    intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));

                    String is_Channel = "default";
                    if (contentBean.getPackageList() != null) {
                        if (contentBean.getPackageList().contains("Prime") && contentBean.getPackageList().contains("Default")) {
                            is_Channel = "both";
                        } else if (!contentBean.getPackageList().contains("Default") && contentBean.getPackageList().contains("Prime")) {
                            is_Channel = "prime";
                        }
                    }
                    if (HomeListPresenter.playBackDetailBean != null) {
                        intent.putExtra("PlayBackDetailBean", HomeListPresenter.playBackDetailBean);
                    }
                    intent.putExtra("is_channel", is_Channel);
                    intent.putExtra("from", "Home_CONTINUE WATCHING");
                    intent.putExtra("free", contentBean.isFree());
                    startActivity(intent);
                }
            });
        } else {
            if (msg == null) {
                // A null msg means no entitlement: the subscription dialog's listener runs the
                // parental PIN check again, which can lead back to the block check.
                SubscriptDialog.build("both", getResources().getString(R.string.dialog_subscription_title), new SubscriptDialog.DialogListener() {
                    @Override
                    public void onListener() {
                        checkNormalParentPin();
                    }
                }).show(getFragmentManager(), "HomeListFragment");
            } else if (msg.equalsIgnoreCase("PENDING")) {
                // The message "PENDING" in any case shows the complete-purchase notice.
                MessageDialogFragment.build(mContext.getString(R.string.complete_purchase), null).show(getFragmentManager(), "HomeListFragment");
            } else if (msg.equalsIgnoreCase("OneSmart")) {
                MessageDialogFragment.build(mContext.getString(R.string.not_smart_netword_content), mContext.getString(R.string.not_smart_netword_title), mContext.getString(R.string.go_back), null).show(getFragmentManager(), "HomeListFragment");
            } else {
                MessageDialogFragment.build(mContext.getString(R.string.suspended_due_content), mContext.getString(R.string.suspended_due_title), mContext.getString(R.string.back), null).show(getFragmentManager(), "HomeListFragment");
            }
        }
    }

    /**
     * Presenter's rejection path for a playback check: it releases the click gate and shows a
     * streaming-limit dialog or the message itself.
     */
    @Override
    public void responGeolock(String msg) {
        isClicker = true;
        // A msg containing "limit" plus "seasonPill" opens the limit dialog with no text.
        // Otherwise the text after the first "1" is passed: "limit1x1y" splits into ["limit", "x",
        // "y"] and passes "x". A msg whose first "1" is its last character passes "".
        if (msg.contains("limit")) {
            if (msg.contains("seasonPill")) {
                StreamingLimitDialog.build(true, "").show(getFragmentManager(), "HomeListFragment");
            } else {
                if (msg.contains("1")) {
                    StreamingLimitDialog.build(true, msg.split("1", -1)[1]).show(getFragmentManager(), "HomeListFragment");
                } else {
                    StreamingLimitDialog.build(false, "").show(getFragmentManager(), "HomeListFragment");
                }

            }
        } else {
            // Any msg without "limit" is shown verbatim as the dialog text.
            MessageDialogFragment.build(msg, null).show(getFragmentManager(), "HomeListFragment");
        }
    }

    @Override
    public void onReset() {
        // Releases the click gate without taking any other action; the series checks call it
        // before showing their dialogs.
        isClicker = true;
    }

    @Override
    public void responSeriesAuth(boolean isAuth, DetailSeriesBean detailSeriesBean, int mCurrentPosition) {
        // isAuth and mCurrentPosition are not used; the series is passed on to the presenter's
        // purchase list request.
        mPresenter.getPurchaseList(detailSeriesBean);
    }

    /**
     * Starts SeriesPlayActivity for the episode matching the pending contentBean, with channel and
     * rating extras derived from that episode.
     */
    @Override
    public void getResponSeries(DetailSeriesBean detailSeriesBean) {
        isClicker = true;
        DetailSeriesBean.ResultsBean bean = new DetailSeriesBean.ResultsBean();
        for (DetailSeriesBean.ResultsBean item : detailSeriesBean.getResults()
        ) {
            // The last matching episode wins; with no match a new empty ResultsBean is used.
            if (contentBean.getContentId().equals(item.getContentId())) {
                bean = item;
            }
        }
        Intent intent = new Intent(getContext(), SeriesPlayActivity.class);
        intent.putExtra("content_id", bean.getContentId());
        intent.putExtra("title", bean.getEpisodeTitle());
        intent.putExtra("content_type", "Episode");
        intent.putExtra("genre", bean.getGenre());
        intent.putExtra("bean", detailSeriesBean);
        intent.putExtra("season_number", bean.getSeasonNumber());
        // The player's position is zero-based: episode 3 becomes position 2.
        intent.putExtra("position", bean.getEpisodeNumber() - 1);
        intent.putExtra("rating", bean.getRating());
        intent.putExtra("ratings", bean.getSeriesRatings());
        intent.putExtra("language", bean.getLanguage());
        intent.putExtra("content_sub_type", GtmData.getSubType(bean));
        intent.putExtra("from", "Home_CONTINUE WATCHING");
        intent.putExtra("is_prime", bean.getPackageList() != null && bean.getPackageList().size() == 1 && bean.getPackageList().contains("Prime"));
        // Defaults to "prime" here: ["Default"] gives "default", ["Prime","Default"] gives "both",
        // and a null list stays "prime".
        String is_Channel = "prime";
        if (bean.getPackageList() != null) {
            if (bean.getPackageList().contains("Prime") && bean.getPackageList().contains("Default")) {
                is_Channel = "both";
            } else if (bean.getPackageList().contains("Default")) {
                is_Channel = "default";
            } else {
                if (bean.getPackageList().contains("Prime")) {
                    is_Channel = "prime";
                }
            }
        }
        if (HomeListPresenter.playBackDetailBean != null) {
            intent.putExtra("PlayBackDetailBean", HomeListPresenter.playBackDetailBean);
        }
        intent.putExtra("is_channel", is_Channel);
        startActivity(intent);
    }

    /**
     * Matches local download rows against the server's list. A row that matches an id, belongs to
     * the current user and is completed is either removed when TimeUtils.compareTime flags its
     * update time, or reported completed and added to downloadTaskBeanHashMap. Rows absent from a
     * non-empty server list lose their tracker download, and with an empty server list the current
     * user's rows are removed.
     */
    @Override
    public void getDownloadList(DownloadListBean downloadListBean) {
        List<DownloadTaskBean> downloadTaskBeanList = DbUtil.getDownloadList();
        DownloadTracker downloadTracker = DownloadUtils.getDownloadTracker(mContext);
        // Read again from preferences into a local; the profileBean field is not changed here.
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        String user_id = null;
        if (profileBean != null) {
            user_id = profileBean.getUser_id();
        }
        for (int i = 0; i < downloadTaskBeanList.size(); i++) {
            for (int j = 0; j < downloadListBean.getResults().size(); j++) {
                if (downloadTaskBeanList.get(i).getDownloadId().equals(downloadListBean.getResults().get(j).get_id())) {

                    // All of these must hold: the tracker has a download for the row's URL, a user
                    // id is known and equals the row's owner, and either the tracker state is
                    // STATE_COMPLETED or the stored state is "completed".
                    if (DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBeanList.get(i).getUrl())) != null && user_id != null && user_id.equals(downloadTaskBeanList.get(i).getUserUid()) && (DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBeanList.get(i).getUrl())).state == Download.STATE_COMPLETED || downloadTaskBeanList.get(i).getDownloadState() != null && downloadTaskBeanList.get(i).getDownloadState().equalsIgnoreCase("completed"))) {
                        DownloadTaskBean downloadTaskBean = downloadTaskBeanList.get(i);
                        Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
                        // A download flagged by TimeUtils.compareTime is removed from the manager
                        // and the database, and the presenter is asked for the content's details.
                        if (download != null && TimeUtils.compareTime(download.updateTimeMs)) {
                            DownloadUtils.getDownloadManager(mContext).removeDownload(download.request.id);
                            // Movies are looked up by content id, other types by series name, each
                            // with the episode name or "".
                            if (downloadTaskBean.getContextType().equalsIgnoreCase("movie")) {
                                mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getContentId(), downloadTaskBean.getEpisodeName() != null ? downloadTaskBean.getEpisodeName() : "");
                            } else {
                                mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getSeriesName(), downloadTaskBean.getEpisodeName() != null ? downloadTaskBean.getEpisodeName() : "");
                            }
                            DbUtil.removeItem(downloadTaskBean);
                        } else {
                            // With no content id the server id is "T" plus the context id, so
                            // context id 42 is sent as "T42".
                            mPresenter.updateDowload(downloadTaskBeanList.get(i).getDownloadId(), downloadTaskBeanList.get(i).getContentId() == null ? "T" + downloadTaskBeanList.get(i).getContextId() : downloadTaskBeanList.get(i).getContentId(), "completed");
                            downloadTaskBean.setDownloadState("Completed");
                            DbUtil.updateDownloadTask(downloadTaskBean);
                            // Keyed by content id; later playback checks use this entry to play
                            // the local copy.
                            downloadTaskBeanHashMap.put(downloadTaskBean.getContentId(), downloadTaskBean);
                        }

                    }

                    // Breaking on a match skips the last-index test below, so with 3 server
                    // results a match at j = 2 removes nothing.
                    break;
                }

                // Not present on the server: drop the local download
                if ((j == downloadListBean.getResults().size() - 1)) {
                    // Only the tracker download is removed here; the database row stays.
                    if ((downloadTracker.getDownload(Uri.parse(downloadTaskBeanList.get(i).getUrl())) != null)) {
                        DownloadUtils.getDownloadManager(mContext).removeDownload(downloadTracker.getDownload(Uri.parse(downloadTaskBeanList.get(i).getUrl())).request.id);
                    }
                }
            }
            // With an empty server list the inner loop never runs, so this block handles the rows
            // instead; rows owned by other users are left alone.
            if (downloadListBean.getResults().size() == 0 && user_id != null && user_id.equals(downloadTaskBeanList.get(i).getUserUid())) {
                DownloadTaskBean downloadTaskBean = downloadTaskBeanList.get(i);
                Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
                if (download != null) {
                    DownloadUtils.getDownloadManager(mContext).removeDownload(download.request.id);
                }
                if (downloadTaskBean.getContextType().equalsIgnoreCase("movie")) {
                    mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getContentId(), downloadTaskBean.getEpisodeName() != null ? downloadTaskBean.getEpisodeName() : "");
                } else {
                    mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getSeriesName(), downloadTaskBean.getEpisodeName() != null ? downloadTaskBean.getEpisodeName() : "");
                }
                DbUtil.removeItem(downloadTaskBean);
            }
        }

    }

    /**
     * Continues the action that was waiting on getBlockData: "not_ph" and "open_vpn" show blocking
     * dialogs, otherwise a pending trailer is launched, or a continue-watch item goes to offline
     * playback, ticket playback, auth or subscription checks.
     */
    @Override
    public void onVpnStatus(String vpnstatas) {
        setLoadingVisibility(false);
        if (vpnstatas.equals("not_ph")) {
            BlockErrorMessage.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, getResources().getString(R.string.go_back)).show(getChildFragmentManager(), TAG);
        } else if (vpnstatas.equals("open_vpn")) {
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, getResources().getString(R.string.go_back)).show(getChildFragmentManager(), TAG);
        } else if (isTrailer) {
            String type = null;
            // Package type: more than one package gives "both", one package gives that entry, none
            // gives null and the no-package dialog.
            if (contentBean.getPackageList() != null && contentBean.getPackageList().size() > 0) {
                if (contentBean.getPackageList().size() > 1) {
                    type = "both";
                } else {
                    type = contentBean.getPackageList().get(0);
                }
            }
            if (type == null) {
                MessageDialogFragment.build(mContext.getString(R.string.no_package_content), mContext.getString(R.string.no_package_title), mContext.getString(R.string.back), null).show(getFragmentManager(), "TAG");
                return;
            }
            // Ticket, bundle and live content skip this step; other content reloads profileBean
            // from preferences.
            if ((contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() >= 1) || (contentBean.getBundles() != null && contentBean.getBundles().size() >= 1) || contentBean.isLive()) {

            } else {
                String sessiontoken = (String) SPUtils.get("session_token", "");
                profileBean = (ProfileBean) SPUtils.getObject("profile");
            }
            if (contentBean == null)
                return;
            // An empty series title means a movie trailer; otherwise the trailer is for a series.
            if (TextUtils.isEmpty(contentBean.getSeriesTitle())) {
                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                intent.putExtra("content_id", contentBean.getContentId());
                intent.putExtra("title", contentBean.getTitle() + " Trailer");
                intent.putExtra("genre", contentBean.getGenre());
                intent.putExtra("content_type", "Movie");
                intent.putExtra("is_trailer", true);
                intent.putExtra("rating", contentBean.getRating());
                intent.putExtra("language", contentBean.getLanguage());
                intent.putExtra("ratings", "");
                intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));

                intent.putExtra("is_prime", (contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime")));
                // type is non-null by this point, so the channel is always the package type
                // derived above.
                String channel = type == null ? "default" : type;
                // Ticket-priced content is flagged with "isplus" = "ticket".
                if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                    intent.putExtra("isplus", "ticket");
                }
                intent.putExtra("is_channel", channel);
                intent.putExtra("from", "Home (Prime)");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                intent.putExtra("content_id", contentBean.getContentId());
                if (contentBean.getSeasonNumber() > 0) {
                    // For example series "Show" with season 2 gets "Show Season 2 Trailer"; with
                    // season 0 it gets "Show Trailer".
                    intent.putExtra("title", contentBean.getSeriesTitle() + " " + "Season" + " " + contentBean.getSeasonNumber() + " Trailer");
                } else {
                    intent.putExtra("title", contentBean.getSeriesTitle() + " Trailer");
                }
                intent.putExtra("Episode", contentBean.getSeriesTitle());
                intent.putExtra("genre", contentBean.getGenre());
                intent.putExtra("content_type", "Episode");
                intent.putExtra("episode_title", contentBean.getEpisodeTitleDetail());
                intent.putExtra("is_trailer", true);
                intent.putExtra("rating", contentBean.getRating());
                intent.putExtra("ratings", "");
                intent.putExtra("language", contentBean.getLanguage());
                intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));
                intent.putExtra("is_prime", (contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime")));
                String channel = type == null ? "default" : type;
                if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                    intent.putExtra("isplus", "ticket");
                }
                intent.putExtra("is_channel", channel);
                intent.putExtra("from", "Home (Prime)");
                startActivity(intent);
            }
        } else {
            if (contentBean == null) {
                return;
            }
            if (TextUtils.isEmpty(contentBean.getSeriesTitle())) {
                // Ticket-priced movies go through the purchase history in openTicketPlayer.
                if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                    openTicketPlayer(contentBean);
                } else {
                    // A completed local download plays offline from its last continue time,
                    // skipping the auth and subscription checks.
                    if (downloadTaskBeanHashMap != null && downloadTaskBeanHashMap.get(contentBean.getContentId()) != null) {
                        DownloadTaskBean downloadTaskBean = downloadTaskBeanHashMap.get(contentBean.getContentId());
                        if (downloadTaskBean != null) {
                            Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                            intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                            intent.putExtra("title", downloadTaskBean.getFileName());
                            intent.putExtra("downloaded_data", downloadTaskBean);
                            intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
                            intent.putExtra("from", "Home_CONTINUE WATCHING");
                            intent.putExtra("content", contentBean);
                            startActivity(intent);
                        }
                    } else if (contentBean.isFree()) {
                        mPresenter.checkAuth(contentBean.getContentId(), "Movie", contentBean);
                    } else if (profileBean != null) {
                        if (profileBean.hasOneOrOneMaxPlan()) {
                            mPresenter.checkSubscription(contentBean.getContentId(), "Movie", contentBean);
                        } else {
                            mPresenter.addSubscription();
                        }
                    }
                }
            } else {
                // Series episodes first need the purchase history, then series detail, before any
                // auth check.
                getHistoryPurchase(contentBean);
            }
        }
    }

    /**
     * Fills default-channel rails with their content, replacing the slot at order minus one. Empty
     * results are skipped so the layout placeholder stays, and types are picked with fewer tests
     * than the layout: cast, "TOP 10" and "EARLY ACCESS" rails fall through to type 1 with ad
     * items merged.
     */
    @Override
    public void onHomeListSuccess(List<ContentListResp> list) {
        for (int i = 0; i < list.size(); i++) {
            ContentListResp listResp = list.get(i);
            HomeLayoutListResp.HomeLayoutBean homeLayoutBean = listResp.getHomeLayoutBean();
            int itemPosition = homeLayoutBean.getOrder();
            String system = homeLayoutBean.getSystem();
            String genre = homeLayoutBean.getGenre();
            List<ContentBean> beans = listResp.getResults();
            // For example a rail at order 3 with no items keeps its layout bean from
            // onHomeLayoutSuccess.
            if (beans == null || beans.size() == 0) {
                continue;
            }

            int type;
            if (itemPosition == 1) {
                if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING RAIL") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                    type = 8;
                } else {
                    type = 0;
                }
            } else if (!TextUtils.isEmpty(system) && system.equals("continuewatch")) {
                type = 2;
                // Continue-watch items are reduced in place before the rail is built.
                listResp.setResults(getContinueWatchList(listResp));
            } else if ("people".equals(homeLayoutBean.getType())) {
                type = 4;
            } else if (homeLayoutBean.getName() != null && homeLayoutBean.getName().contains("EARLY RELEASE SERIES")) {
                type = 6;
            } else if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                type = 7;
            } else {
                // Ad items are merged only into rails that reach the generic type 1.
                if (gamAdsBean != null) {
                    listResp.setResults(gamAdsBean.getAdsBeanR3(listResp.getResults(), homeLayoutBean.getName()));
                }
                type = 1;
            }
            HomeCategoryBean homeBean = new HomeCategoryBean(type, listResp);
            // set needs the slot to exist, so this relies on the layout list having at least that
            // many entries.
            mHomeCategoryBeanList.set(itemPosition - 1, homeBean);
            mHomeAdapter.notifyItemChanged(itemPosition - 1, homeBean);
        }
    }

    /**
     * Same as the one-argument version but routes by type: "prime" results go to the "prime" list
     * and keep the layout bean's ad image, access id and URL, and continue-watch rails with series
     * items wait for series details before being reduced.
     */
    @Override
    public void onHomeListSuccess(List<ContentListResp> list, String type) {
        for (int i = 0; i < list.size(); i++) {
            ContentListResp listResp = list.get(i);
            HomeLayoutListResp.HomeLayoutBean homeLayoutBean = listResp.getHomeLayoutBean();
            int itemPosition = homeLayoutBean.getOrder();
            String system = homeLayoutBean.getSystem();
            String genre = homeLayoutBean.getGenre();
            List<ContentBean> beans = listResp.getResults();
            if (beans == null || beans.size() == 0) {
                continue;
            }

            int typehome;
            if (itemPosition == 1) {
                if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING RAIL") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                    typehome = 8;
                } else {
                    typehome = 0;
                }
            } else if (!TextUtils.isEmpty(system) && system.equals("continuewatch")) {
                typehome = 2;
                // Also resets the shared pos field, which the series requests below are counted
                // against.
                pos = getSeriesSize(listResp.getResults());
                if (pos > 0) {
                    // The rail is stored now with the raw list; refreshContinueWatchLayout redraws
                    // it once every series request has finished.
                    getSeriesData(listResp.getResults());
                } else {
                    listResp.setResults(getContinueWatchList(listResp));
                }
            } else if ("people".equals(homeLayoutBean.getType())) {
                typehome = 4;
            } else if (homeLayoutBean.getName() != null && homeLayoutBean.getName().contains("EARLY RELEASE SERIES")) {
                typehome = 6;
            } else if (homeLayoutBean.getName() != null && (homeLayoutBean.getName().contains("UPCOMING EXCLUSIVES") || homeLayoutBean.getName().contains("UPCOMING") || homeLayoutBean.getName().contains("MARK YOUR CALENDARS"))) {
                typehome = 7;
            } else {
                if (gamAdsBean != null) {
                    listResp.setResults(gamAdsBean.getAdsBeanR3(listResp.getResults(), homeLayoutBean.getName()));
                }
                typehome = 1;
            }
            HomeCategoryBean homeBean = new HomeCategoryBean(typehome, listResp);
            if (type.equalsIgnoreCase("prime")) {
                // Results that arrive before the layout has filled the list are dropped.
                if (mPrimeHomeCategoryBeanList != null && mPrimeHomeCategoryBeanList.size() > 0) {
                    // Order 2 does not copy the ad fields: order 5 keeps the image from the
                    // layout-built bean, but order 2 gets a plain bean.
                    if ((itemPosition - 1) >= 0 && mPrimeHomeCategoryBeanList.get((itemPosition - 1)) != null && itemPosition != 2) {
                        homeBean = new HomeCategoryBean(typehome, listResp,
                                mPrimeHomeCategoryBeanList.get((itemPosition - 1)).getAdsImage(),
                                mPrimeHomeCategoryBeanList.get((itemPosition - 1)).getAccessId(),
                                mPrimeHomeCategoryBeanList.get((itemPosition - 1)).getUrl());
                    }
                    mPrimeHomeCategoryBeanList.set(itemPosition - 1, homeBean);
                    mHomeAdapterPrime.notifyItemChanged(itemPosition - 1, homeBean);
                }
            } else {
                if (mHomeCategoryBeanList != null && mHomeCategoryBeanList.size() > 0) {
                    mHomeCategoryBeanList.set(itemPosition - 1, homeBean);
                    mHomeAdapter.notifyItemChanged(itemPosition - 1, homeBean);
                }
            }
        }
    }

    /**
     * Returns a new list with one entry per series (or per content id for items without a series),
     * leaving out bundle items, ticket items and items whose isOneContent is false, sorted by
     * TimeUtils.ListSort.
     */
    private List<ContentBean> getContinueWatchList(ContentListResp resp) {
        // Keep only the most recently updated item per series
        HashMap<String, ContentBean> hashMap = new HashMap<>();
        for (int i = 0; i < resp.getResults().size(); i++) {
            // Movies have a null series title, and no null key is ever stored, so each movie goes
            // to the else branch and is keyed by its content id.
            if (hashMap.containsKey(resp.getResults().get(i).getSeriesTitle())) {
                // The held item is replaced when TimeUtils.compareDate(newer candidate, held)
                // returns true.
                boolean isCompare = TimeUtils.compareDate(resp.getResults().get(i).getUpdatedAt(), hashMap.get(resp.getResults().get(i).getSeriesTitle()).getUpdatedAt());
                if (isCompare) {
                    hashMap.put(resp.getResults().get(i).getSeriesTitle(), resp.getResults().get(i));
                }
            } else {
                if (resp.getResults().get(i).getSeriesTitle() == null) {
                    hashMap.put(resp.getResults().get(i).getContentId(), resp.getResults().get(i));
                } else {
                    hashMap.put(resp.getResults().get(i).getSeriesTitle(), resp.getResults().get(i));
                }
            }
        }
        List<ContentBean> list = new ArrayList<>();
        for (ContentBean item : hashMap.values()
        ) {
            // Bundle items, ticket items and items whose isOneContent is false are left out of the
            // result.
            if ((item.getBundles() != null && item.getBundles().size() != 0) || (item.getTicketProductId() != null && item.getTicketProductId().size() != 0) || !item.isOneContent()) {

            } else {
                list.add(item);
            }
        }
        // HashMap values come back in no fixed order, so the list is sorted before use.
        TimeUtils.ListSort(list);
        return list;
    }

    /**
     * Counts items that have a series title and stores the count in the shared pos field as well
     * as returning it; for example 5 items with 2 series give 2. A null list returns the previous
     * pos unchanged.
     */
    private int getSeriesSize(List<ContentBean> results) {
        if (results != null) {
            pos = 0;
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).getSeriesTitle() == null) {
                } else {
                    pos++;
                }

            }
        }

        return pos;

    }

    /**
     * Sends one series detail request per series item; each success copies ticket, season-pass,
     * series name and package data from the first result onto the item, and each error or
     * completion counts itself and tries refreshContinueWatchLayout.
     */
    private void getSeriesData(List<ContentBean> contentBeanList) {
        currentPos = 0;
        // Counters and the unavailable list are reset before the batch starts.
        noAvailbles.clear();
        for (int i = 0; i < contentBeanList.size(); i++) {
            // Copied into an effectively final local so the callback can index the same item.
            int finalI = i;

            if (contentBeanList.get(i).getSeriesTitle() == null) {
            } else {

                subscribeNetworkTask(new SeriesDetailModel().getDetail(contentBeanList.get(i).getSeriesTitle(), 100), new DefaultObserver<DetailSeriesBean>() {
                    @Override
                    public void onSuccess(DetailSeriesBean resp) {
                        if (resp != null && resp.getResults() != null && resp.getResults().size() != 0 && finalI <= contentBeanList.size()) {
                            contentBeanList.get(finalI).setTicketProductId(resp.getResults().get(0).getTicketProductId());
                            contentBeanList.get(finalI).setSeasonPassTill(resp.getResults().get(0).getSeasonPassTill());
                            contentBeanList.get(finalI).setSeriesName(resp.getResults().get(0).getSeriesName());
                            List<String> packageList = resp.getResults().get(0).getPackageList();
                            if (packageList != null) {
                                contentBeanList.get(finalI).setPackageList(packageList);
                            }
                        } else {
                            // An empty detail marks the item as unavailable; it is removed once
                            // the batch finishes.
                            noAvailbles.add(contentBeanList.get(finalI));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoadingVisibility(false);
                        // Counting happens in both error and completion, so a failed request still
                        // lets the batch reach pos.
                        currentPos++;
                        refreshContinueWatchLayout(contentBeanList);
                    }

                    @Override
                    public void onComplete() {
                        setLoadingVisibility(false);
                        currentPos++;
                        refreshContinueWatchLayout(contentBeanList);
                    }
                });
            }
        }
    }

    /**
     * For example with pos 3, the first two finished requests do nothing; the third makes
     * currentPos 3, so unavailable items are removed, the list is reduced and each type-2 rail is
     * redrawn.
     */
    private void refreshContinueWatchLayout(List<ContentBean> contentBeanList) {
        // Refresh only after every series request has finished
        if (pos == currentPos) {
            contentBeanList.removeAll(noAvailbles);
            for (HomeCategoryBean homeBean : mPrimeHomeCategoryBeanList) {
                if (2 == homeBean.getType()) {
                    ContentListResp resp = homeBean.getContentListResp();
                    resp.setResults(contentBeanList);
                    resp.setResults(getContinueWatchList(resp));
                    int position = resp.getHomeLayoutBean().getOrder() - 1;
                    mHomeAdapterPrime.notifyItemChanged(position, homeBean);
                }
            }
        }
    }

    /**
     * Adapter click entry: movies go straight to contentClick, while series items first fetch
     * series detail to fill ticket and package data.
     */
    @Override
    public void onContentClick(String position, int type, ContentBean contentBean, int themeIndex) {
        String string = contentBean.getSeriesTitle();
        isClicker = true;
        if (contentBean.getSeriesTitle() == null) {
            contentClick(position, type, contentBean, themeIndex);
        } else {
            getSeriesData(position, type, contentBean, themeIndex);
        }
    }

    /**
     * Acts by rail type: types 1 and 6 open the detail page, type 0 also records the banner index,
     * type 2 starts playback checks, type 4 opens the artist fragment; types 5, 7 and 8 get no
     * action in this method.
     */
    public void contentClick(String position, int type, ContentBean contentBean, int themeIndex) {
        if (1 == type) {
            setBackPressedStatus(true);
            // The click label joins "Home" and the position text, so position "3" gives "Home_3".
            contentBean.jumpToDetailPage(this, "Home" + "_" + position);
        } else if (0 == type) {
            setBackPressedStatus(true);
            mCurrentBannerPosition = themeIndex;
            contentBean.jumpToDetailPage(this, "Home" + "_" + position);
        } else if (2 == type) {
            // Stores the item for the asynchronous playback steps and marks this as a normal play,
            // not a trailer.
            this.contentBean = contentBean;
            isTrailer = false;
            // Without at least one package the item cannot be played, and the no-package dialog is
            // shown.
            if (contentBean.getPackageList() == null || contentBean.getPackageList().size() < 1) {
                MessageDialogFragment.build(getString(R.string.no_package_content), getString(R.string.no_package_title), getString(R.string.back), null).show(getFragmentManager(), "TAG");
                return;
            }
            checkNormalParentPin();
        } else if (4 == type) {
            setBackPressedStatus(true);
            start(HomeArtistCategoryFragment.build(contentBean.getName()));
            GtmData.setClickLabel("Home" + "_" + position);
            new GtmData().reportGTMCustomFirstClick("", "", "", contentBean.getName(), "", "", "", "", "", "");
        } else if (6 == type) {
            setBackPressedStatus(true);
            contentBean.jumpToDetailPage(this, "Home" + "_" + position);
        }
    }

    /**
     * Series overload: fetches series detail, copies ticket and package data from the first result
     * onto the item, then runs contentClick; an empty detail shows the unavailable dialog.
     */
    private void getSeriesData(String position, int type, ContentBean contentBean, int themeIndex) {
        setLoadingVisibility(true);
        SeriesDetailModel model = new SeriesDetailModel();
        subscribeNetworkTask(model.getDetail(contentBean.getSeriesTitle(), 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean resp) {
                if (resp != null && resp.getResults() != null && resp.getResults().size() != 0) {
                    contentBean.setTicketProductId(resp.getResults().get(0).getTicketProductId());
                    contentBean.setPackageList(resp.getResults().get(0).getPackageList());
                    contentClick(position, type, contentBean, themeIndex);
                } else {
                    showHomeAvailableDialog();
                }
            }

            @Override
            public void onError(Throwable t) {
                setLoadingVisibility(false);
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
            }
        });

    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }

    /**
     * Parental gate for restricted movie playback. Without a profile it stops. With no parental
     * PIN set, a main account (no main account id) is sent to PIN setup with request 3, and a
     * sub-profile gets the confirm dialog. With a PIN, a stored matching "pin" preference goes
     * straight to jumpToPlayer and anything else shows the confirm dialog.
     */
    private void checkNormalParentPin() {
        if (contentBean.isRestricted()) {
            String local_pin = (String) SPUtils.get("pin", "");
            profileBean = (ProfileBean) SPUtils.getObject("profile");
            if (profileBean == null) {
                return;
            }
            if (TextUtils.isEmpty(profileBean.getParentalControlPin())) {
                if (profileBean.getMainAccountId() == null) {
                    showPinDialog(3);
                } else {
                    showParentControlDialog();
                }
            } else {
                if (TextUtils.isEmpty(local_pin)) {
                    showParentControlDialog();
                } else {
                    // For example a stored "1234" against a profile PIN "1234" skips the dialog;
                    // an empty stored value shows it.
                    if (local_pin.equals(profileBean.getParentalControlPin())) {
                        jumpToPlayer();
                    } else {
                        showParentControlDialog();
                    }
                }
            }
        } else {
            jumpToPlayer();
        }
    }

    /**
     * The number is the activity request code: 3 resumes the movie flow and 4 the series flow in
     * onActivityResult.
     */
    private void showPinDialog(int number) {
        PINControlDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PINControlActivity.class);
                startActivityForResult(intent, number);
            }
        }).show(getFragmentManager(), "TAG");
    }

    /**
     * A clicked view with a tag opens the reset-PIN screen; an untagged one continues to
     * jumpToPlayer. It reads profileBean, so the profile must be loaded first.
     */
    private void showParentControlDialog() {
        ComfirmPINDialog.build(profileBean.getParentalControlPin(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                } else {
                    jumpToPlayer();
                }
            }
        }).show(getFragmentManager(), "TAG");
    }

    /**
     * Runs the presenter's block check once per gate opening; the answer arrives in onVpnStatus.
     */
    private void jumpToPlayer() {

        if (isClicker) {
            isClicker = false;
            mPresenter.getBlockData();
        }
    }

    /**
     * A result code of -1 is Activity.RESULT_OK: code 3 reopens the movie PIN confirm, code 4 the
     * series one, and code 104 (login started from a winback link) opens WinbackActivity with the
     * launch intent's utm extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (resultCode == -1) {
                showParentControlDialog();
            }
        } else if (requestCode == 4) {
            if (resultCode == -1) {
                showSeriesParentControlDialog();
            }
        } else if (requestCode == 104) {
            if (resultCode == -1) {
                Intent intent = new Intent(getContext(), WinbackActivity.class);
                intent.putExtra("utm_source", getActivity().getIntent().getStringExtra("utm_source"));
                intent.putExtra("utm_medium", getActivity().getIntent().getStringExtra("utm_medium"));
                intent.putExtra("utm_campaign", getActivity().getIntent().getStringExtra("utm_campaign"));
                intent.putExtra("utm_term", getActivity().getIntent().getStringExtra("utm_term"));
                intent.putExtra("utm_content", getActivity().getIntent().getStringExtra("utm_content"));
                startActivity(intent);
            }
        }
    }

    /**
     * Only theme 0 is handled: the click is reported, then an item marked "had_add" is removed
     * from the list, and any other state adds it, for the channel held in MyApplication.channel.
     */
    @Override
    public void onAddMyListClick(int theme, ContentBean contentBean, int position) {
        if (theme == 0) {
            String statu = contentBean.getWatchListType();
            // A non-null series title makes this a series item for every report below.
            boolean isSeries = contentBean.getSeriesTitle() != null;
            new GtmData()
                    .reportGTMCustomFirstClick(contentBean.getContentId(),
                            isSeries ? "TVSeries" : "movie", contentBean.getGenre(),
                            isSeries ? "" : contentBean.getTitle(), isSeries ? contentBean.getSeriesTitle() : "",
                            isSeries ? contentBean.getEpisodeTitleDetail() : "", "",
                            GtmData.getSubType(contentBean), GtmData.getDirectorOrCast(contentBean.getDirector()),
                            GtmData.getDirectorOrCast(contentBean.getCast()));
            if ("had_add".equals(statu)) {
                new GtmData()
                        .reportRemoveContentWatchList(contentBean.getContentId(),
                                isSeries ? "TVSeries" : "movie", GtmData.getSubType(contentBean),
                                contentBean.getGenre(), isSeries ? "" : contentBean.getTitle(),
                                isSeries ? contentBean.getSeriesTitle() : "",
                                isSeries ? contentBean.getEpisodeTitleDetail() : "", "");
                mPresenter.deleteMyList(contentBean, position, MyApplication.channel);

            } else {
                new GtmData()
                        .reportGtmAddWatchList(contentBean.getContentId(),
                                isSeries ? "TVSeries" : "movie", contentBean.getGenre(),
                                isSeries ? "" : contentBean.getTitle(), isSeries ? contentBean.getSeriesTitle() : "",
                                isSeries ? contentBean.getEpisodeTitleDetail() : "", "",
                                GtmData.getSubType(contentBean));
                mPresenter.addMyList(contentBean, position, MyApplication.channel);
            }
        }
    }

    /**
     * Trailer requests skip the click gate and the parental PIN check and go straight to the block
     * check; onVpnStatus then launches the trailer because isTrailer is true.
     */
    @Override
    public void onWatchTrailer(ContentBean contentBean, int position) {
        setLoadingVisibility(true);
        this.contentBean = contentBean;
        isTrailer = true;
        mPresenter.getBlockData();
    }

    /**
     * "prime" in any case sets MyApplication.channel to 1 and shows the "prime" list; any other
     * value sets 2 and shows the default list. The logo and both tab images change to match.
     */
    public void onChannelChange(String type) {
        if (type.equalsIgnoreCase("prime")) {
            MyApplication.channel = 1;
            mRvHomeCollectionPrime.setVisibility(View.VISIBLE);
            mRvHomeCollection.setVisibility(View.GONE);
            mLogo.setImageResource(R.mipmap.icon_prime_logo);
            mIVPrimeChannel.setImageResource(R.mipmap.icon_prime_channel_selected);
            mIVVivamaxChannel.setImageResource(R.mipmap.icon_vivamax_channel_unselected);
        } else {
            MyApplication.channel = 2;
            mRvHomeCollectionPrime.setVisibility(View.GONE);
            mRvHomeCollection.setVisibility(View.VISIBLE);
            mLogo.setImageResource(R.mipmap.icon_vivamax_coloured_logo);
            mIVPrimeChannel.setImageResource(R.mipmap.icon_prime_channel_unselected);
            mIVVivamaxChannel.setImageResource(R.mipmap.icon_vivamax_channel_selected);

        }
    }

    @Override
    public void setLoadingVisibility(boolean isVisibility) {
        // While pull-to-refresh is active, finishing loading ends the refresh state
        if (mSwipeRefreshLayout.isRefreshing()) {
            // A show request during refresh returns early, so the base loading indicator is not
            // shown on top of the swipe spinner.
            if (isVisibility) return;
            mSwipeRefreshLayout.setRefreshing(false);
        }
        super.setLoadingVisibility(isVisibility);
    }

    /**
     * Handles the launch intent when no deep link was given: a non-empty "winback_deeplink" opens
     * WinbackActivity, a "contentType" of exactly "Movie" or "TVSeries" runs the detail checks, an
     * "action" of "winback" opens login or WinbackActivity, and otherwise the presenter fetches
     * offers.
     */
    public void jumpToDetailPage() {
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("winback_deeplink"))) {
            Intent intent = new Intent(getContext(), WinbackActivity.class);
            intent.putExtra("utm_source", getActivity().getIntent().getStringExtra("utm_source"));
            intent.putExtra("utm_medium", getActivity().getIntent().getStringExtra("utm_medium"));
            intent.putExtra("utm_campaign", getActivity().getIntent().getStringExtra("utm_campaign"));
            intent.putExtra("utm_term", getActivity().getIntent().getStringExtra("utm_term"));
            intent.putExtra("utm_content", getActivity().getIntent().getStringExtra("utm_content"));
            startActivity(intent);
        } else {
            if (getActivity().getIntent().getStringExtra("contentType") != null) {
                if (getActivity().getIntent().getStringExtra("contentType").equals("Movie")) {
                    // The action argument is empty, so checkProductTicket takes contentId, action
                    // and trailer from the launch intent extras.
                    checkProductTicket(getActivity().getIntent().getStringExtra("contentId"), "", "", getActivity().getIntent().getStringExtra("utm_source"), "", getActivity().getIntent().getStringExtra("utm_campaign"), "", "");
                } else if (getActivity().getIntent().getStringExtra("contentType").equals("TVSeries")) {
                    checkSeriesProduct(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("episodeId"), "", "", getActivity().getIntent().getStringExtra("utm_source"), "", getActivity().getIntent().getStringExtra("utm_campaign"), "", "");
                }
            } else if ("winback".equals(getActivity().getIntent().getStringExtra("action"))) {
                // A logged-out user logs in first; request 104 brings them to WinbackActivity in
                // onActivityResult.
                if (TextUtils.isEmpty((String) SPUtils.get("session_token", ""))) {
                    Intent intent = new Intent(getContext(), LogInActivity.class);
                    intent.putExtra("winback_deeplink", "winback");
                    startActivityForResult(intent, 104);
                } else {
                    Intent intent = new Intent(getContext(), WinbackActivity.class);
                    intent.putExtra("utm_source", getActivity().getIntent().getStringExtra("utm_source"));
                    intent.putExtra("utm_medium", getActivity().getIntent().getStringExtra("utm_medium"));
                    intent.putExtra("utm_campaign", getActivity().getIntent().getStringExtra("utm_campaign"));
                    intent.putExtra("utm_term", getActivity().getIntent().getStringExtra("utm_term"));
                    intent.putExtra("utm_content", getActivity().getIntent().getStringExtra("utm_content"));
                    startActivity(intent);
                }
            } else {
                mPresenter.getOffer();
            }
        }
    }

    /**
     * Fetches series detail and opens TicketSeriesFragment when the first result has ticket
     * products, else SeriesDetailFragment. A non-empty type uses the arguments; an empty one reads
     * "action", "episodeId", "seasonId", "trailer" and "from" from the launch intent. An empty
     * detail shows the unavailable dialog.
     */
    public void checkSeriesProduct(String contentId, String episodeId, String type, String clickLabel, String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        SeriesDetailModel model = new SeriesDetailModel();
        subscribeNetworkTask(model.getDetail(contentId, 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean resp) {
                if (resp != null && resp.getResults() != null && resp.getResults().size() != 0) {
                    if (resp.getResults().get(0).getTicketProductId() != null && resp.getResults().get(0).getTicketProductId().size() != 0) {
                        if (!TextUtils.isEmpty(type)) {
                            // A non-empty episodeId targets that episode; otherwise the launch
                            // intent's "seasonId" is passed in its place.
                            if (episodeId != null && !episodeId.isEmpty()) {
                                start(TicketSeriesFragment.build(contentId, type, episodeId, getActivity().getIntent().getStringExtra("from")));
                            } else {
                                start(TicketSeriesFragment.build(contentId, type, getActivity().getIntent().getStringExtra("seasonId"), getActivity().getIntent().getStringExtra("from")));
                            }
                        } else {
                            if (getActivity().getIntent().getStringExtra("action") != null) {
                                if (getActivity().getIntent().getStringExtra("episodeId") != null) {
                                    start(TicketSeriesFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("episodeId"), getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    start(TicketSeriesFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("seasonId"), getActivity().getIntent().getStringExtra("from")));
                                }
                            } else {
                                if (getActivity().getIntent().getStringExtra("trailer") != null) {
                                    start(TicketSeriesFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("trailer"), getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    // With neither action nor trailer extras, the ticket ids from
                                    // the detail are passed along with the utm source and
                                    // campaign.
                                    start(TicketSeriesFragment.build(getActivity().getIntent().getStringExtra("contentId"), resp.getResults().get(0).getTicketProductId(), getActivity().getIntent().getStringExtra("from"), utm_source, utm_campaign));
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(type)) {
                            if (episodeId != null && !episodeId.isEmpty()) {
                                start(SeriesDetailFragment.build(contentId, episodeId, type, clickLabel, utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                            } else {
                                start(SeriesDetailFragment.build(contentId, type, clickLabel, utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                            }
                        } else {
                            if (getActivity().getIntent().getStringExtra("action") != null) {
                                if (getActivity().getIntent().getStringExtra("episodeId") != null) {
                                    start(SeriesDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("episodeId"), getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    start(SeriesDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("seasonId"), getActivity().getIntent().getStringExtra("from")));
                                }
                            } else {
                                if (getActivity().getIntent().getStringExtra("trailer") != null) {
                                    start(SeriesDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("trailer"), getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    start(SeriesDetailFragment.build1(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("from"), utm_source, utm_campaign));
                                }
                            }
                        }
                    }
                } else {
                    showHomeAvailableDialog();
                }

            }
        });
    }


    /**
     * Fetches movie detail and picks the screen: bundles come first (MovieDetailFragment with an
     * action, else TicketMovieDetailFragment with flag true), then ticket products
     * (TicketMovieDetailFragment), else MovieDetailFragment. As in the series check, an empty
     * action falls back to the launch intent's extras.
     */
    public void checkProductTicket(String contentId, String action, String clickLable, String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        MovieDetailModel model = new MovieDetailModel();
        subscribeNetworkTask(model.getDetail(contentId), new DefaultObserver<DetailBean>() {
            @Override
            public void onSuccess(DetailBean detailBean) {
                if (detailBean == null || detailBean.getResults().size() == 0) {
                    showHomeAvailableDialog();
                } else {
                    // For example a movie with both a bundle and a ticket takes the bundle branch,
                    // so the ticket branch is not reached.
                    if (detailBean.getResults().get(0).getBundles() != null && detailBean.getResults().get(0).getBundles().size() != 0) {
                        if (!TextUtils.isEmpty(action)) {
                            start(MovieDetailFragment.build(contentId, action, clickLable, utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                        } else {
                            if (getActivity().getIntent().getStringExtra("action") != null) {
                                start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), true, getActivity().getIntent().getStringExtra("from")));
                            } else {
                                if (getActivity().getIntent().getStringExtra("trailer") != null) {
                                    start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("trailer"), true, getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), true, getActivity().getIntent().getStringExtra("from"), utm_source, utm_campaign));
                                }
                            }
                        }
                    } else {
                        if (detailBean.getResults().get(0).getTicketProductId() != null && detailBean.getResults().get(0).getTicketProductId().size() != 0) {
                            if (!TextUtils.isEmpty(action)) {
                                start(TicketMovieDetailFragment.build(contentId, action, false, clickLable, utm_source, utm_medium, utm_campaign, utm_term, utm_content, true));
                            } else {
                                if (getActivity().getIntent().getStringExtra("action") != null) {
                                    start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("from")));
                                } else {
                                    if (getActivity().getIntent().getStringExtra("trailer") != null) {
                                        start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("trailer"), getActivity().getIntent().getStringExtra("from")));
                                    } else {
                                        start(TicketMovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("from"), utm_source, utm_campaign));
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(action)) {
                                start(MovieDetailFragment.build(contentId, action, clickLable, utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                            } else {
                                if (getActivity().getIntent().getStringExtra("action") != null) {
                                    start(MovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("action"), getActivity().getIntent().getStringExtra("from"), utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                                } else {
                                    if (getActivity().getIntent().getStringExtra("trailer") != null) {
                                        start(MovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("trailer"), getActivity().getIntent().getStringExtra("from"), utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                                    } else {
                                        start(MovieDetailFragment.build(getActivity().getIntent().getStringExtra("contentId"), getActivity().getIntent().getStringExtra("from"), utm_source, utm_campaign));
                                    }
                                }
                            }
                        }
                    }

                }

            }
        });
    }

    /**
     * Opens BundleFragment when the bundle lookup returns any results, otherwise the unavailable
     * dialog.
     */
    public void checkBundle(String contentId, String action, String clickLable, String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        BundleModel model = new BundleModel();
        subscribeNetworkTask(model.getBundle(contentId), new DefaultObserver<BundleBean>() {
            @Override
            public void onSuccess(BundleBean bundleBean) {
                if (bundleBean == null || bundleBean.getResults().size() == 0) {
                    showHomeAvailableDialog();
                } else {
                    start(BundleFragment.newInstance(contentId, action, clickLable, utm_source, utm_medium, utm_campaign, utm_term, utm_content));
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread: default-banner items (rail 0) whose content id
     * equals the event's id, or whose series title equals it, get "had_add" for status "active"
     * and "can_add" otherwise, and the banner is redrawn at the recorded index for each match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchListChangeEvent(MyListResp resp) {
        final HomeCategoryBean mypageList = mHomeCategoryBeanList.get(0);
        List<ContentBean> resultsBean = mypageList.getContentListResp().getResults();
        for (ContentBean item : resultsBean) {
            if (item.getContentId().equals(resp.getContentId()) || resp.getContentId().equals(item.getSeriesTitle())) {
                if (resp.getStatus().equals("active")) {
                    item.setWatchListType("had_add");
                } else {
                    item.setWatchListType("can_add");
                }
                mHomeAdapter.notifyBanner(mCurrentBannerPosition, mypageList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueWatchChangeEvent(PostContinueWatchResp resp) {
        // Any continue-watch change event triggers a fresh continue-watch request.
        mPresenter.getContinueWatch();
    }

    /**
     * First step for a series episode: fetch the purchase history, then continue to
     * openSeriesPlayer; on error the history is passed as null.
     */
    public void getHistoryPurchase(ContentBean contentBean) {

        setLoadingVisibility(true);
        String token = (String) SPUtils.get("session_token", "");
        DownloadListModel model = new DownloadListModel();
        subscribeNetworkTask(model.getPurchaseHistory(token), new DefaultObserver<PurchaseHistorybean>() {
            @Override
            public void onSuccess(PurchaseHistorybean historybean) {
                openSeriesPlayer(historybean, contentBean);
            }

            @Override
            public void onError(Throwable t) {
                setLoadingVisibility(false);
                openSeriesPlayer(null, contentBean);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches the series detail, finds the episode matching contentBean and copies its restricted
     * flag onto the item, saves history, detail and episode number in fields, then shows "not
     * available", runs the series PIN check, or goes straight to checkOtherLogicForSeries.
     */
    public void openSeriesPlayer(PurchaseHistorybean historybean, ContentBean contentBean) {

        setLoadingVisibility(true);
        SeriesDetailModel model = new SeriesDetailModel();
        subscribeNetworkTask(model.getDetail(contentBean.getSeriesTitle(), 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean detailSeriesBean) {
                mBean = null;
                for (DetailSeriesBean.ResultsBean item : detailSeriesBean.getResults()
                ) {
                    // The last matching episode wins, and mBean stays null when none matches.
                    if (contentBean.getContentId().equals(item.getContentId())) {
                        contentBean.setRestricted(item.isRestricted());
                        mBean = item;
                    }
                }
                mHistorybean = historybean;
                mResponse = detailSeriesBean;
                episodeNumber = contentBean.getEpisodeNumber();
                if (mBean == null) {
                    MessageDialogFragment.build("Series is not available", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, getResources().getString(R.string.OK)).show(getFragmentManager(), "HomeListFragment");
                } else if (mBean.isRestricted()) {
                    checkSeriesParentPin();
                } else {
                    checkOtherLogicForSeries(mHistorybean, mBean, mResponse, contentBean.getEpisodeNumber());
                }
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
                super.onComplete();
            }
        });

    }

    /**
     * Same PIN rules as checkNormalParentPin but for series, with request code 4; it uses the
     * profileBean already held instead of reloading it.
     */
    private void checkSeriesParentPin() {
        isClicker = true;
        if (contentBean.isRestricted()) {
            String local_pin = (String) SPUtils.get("pin", "");
            if (profileBean == null) {
                return;
            }
            if (TextUtils.isEmpty(profileBean.getParentalControlPin())) {
                if (profileBean.getMainAccountId() == null) {
                    showPinDialog(4);
                } else {
                    showSeriesParentControlDialog();
                }
            } else {
                if (TextUtils.isEmpty(local_pin)) {
                    showSeriesParentControlDialog();
                } else {
                    if (local_pin.equals(profileBean.getParentalControlPin())) {
                        checkOtherLogicForSeries(mHistorybean, mBean, mResponse, contentBean.getEpisodeNumber());
                    } else {
                        showSeriesParentControlDialog();
                    }
                }
            }
        } else {
            checkOtherLogicForSeries(mHistorybean, mBean, mResponse, contentBean.getEpisodeNumber());
        }
    }

    /**
     * A tagged view opens the reset-PIN screen; an untagged one continues the series checks with
     * the saved fields.
     */
    private void showSeriesParentControlDialog() {
        ComfirmPINDialog.build(profileBean.getParentalControlPin(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                } else {
                    checkOtherLogicForSeries(mHistorybean, mBean, mResponse, contentBean.getEpisodeNumber());
                }
            }
        }).show(getFragmentManager(), "TAG");
    }


    /**
     * Checks in order: the availability window, season-pass expiry against the purchase history, a
     * completed local download, then which auth or subscription check the presenter should run.
     */
    public void checkOtherLogicForSeries(PurchaseHistorybean historybean, DetailSeriesBean.ResultsBean resultsBean, DetailSeriesBean detailSeriesBean, int position) {
        if (resultsBean != null) {
            String availableTo = resultsBean.getAvailableTo();
            String availableFrom = resultsBean.getAvailableFrom();
            // Both dates missing makes the episode unavailable; a missing end date with a start
            // date passes this check.
            if (availableTo == null) {
                if (availableFrom == null) {
                    onReset();
                    showHomeAvailableDialog();
                    return;
                }
            } else {
                int code = TimeUtils.compareCurrentTime(availableTo);
                // Any result other than -1 from TimeUtils.compareCurrentTime ends the flow with
                // the unavailable dialog.
                if (code != -1) {
                    onReset();
                    showHomeAvailableDialog();
                    return;
                }
            }
        }
        // Applies only when the first episode carries a season-pass date; the pass date is
        // compared in the same way as availableTo.
        if (detailSeriesBean.getResults() != null && detailSeriesBean.getResults().size() != 0 && detailSeriesBean.getResults().get(0).getSeasonPassTill() != null) {
            int code = TimeUtils.compareCurrentTime(detailSeriesBean.getResults().get(0).getSeasonPassTill());
            if (code != -1) {
                // With a null history (as after a failed history request) the expired dialog is
                // shown.
                if (historybean == null) {
                    onReset();
                    showHomeExpiredDialog();
                    return;
                } else {
                    PurchaseHistorybean.ResultsBean bean = TicketDetailUtils.getHistoryBean(historybean, detailSeriesBean.getResults().get(0).getSeriesTitle());
                    if (bean.getProductInfo() != null) {
                        // The purchase must be a "buy" whose status is not "EXPIRED"; when the
                        // product info is null the check passes.
                        if (!"buy".equals(bean.getProductInfo().getRent_buy())) {
                            onReset();
                            showHomeExpiredDialog();
                            return;
                        } else {
                            String status = bean.getStatus();
                            if (status.equals("EXPIRED")) {
                                onReset();
                                showHomeExpiredDialog();
                                return;
                            }
                        }
                    }
                }

            }
        }

        // A completed local download for this episode starts the player in download mode with the
        // stored URL, skipping all auth checks.
        if (downloadTaskBeanHashMap != null && (downloadTaskBeanHashMap.get(resultsBean.getContentId()) != null)) {
            DetailSeriesBean.ResultsBean results = new DetailSeriesBean.ResultsBean();
            for (DetailSeriesBean.ResultsBean bean : detailSeriesBean.getResults()
            ) {
                if (contentBean.getContentId().equals(bean.getContentId())) {
                    results = bean;
                }
            }
            Intent intent = new Intent(getContext(), SeriesPlayActivity.class);
            intent.putExtra("isDownload", true);
            intent.putExtra("url", downloadTaskBeanHashMap.get(results.getContentId()).getUrl());
            intent.putExtra("content_id", results.getContentId());
            intent.putExtra("title", results.getEpisodeTitle());
            intent.putExtra("content_type", "Episode");
            intent.putExtra("genre", results.getGenre());
            intent.putExtra("bean", detailSeriesBean);
            intent.putExtra("season_number", results.getSeasonNumber());
            intent.putExtra("position", results.getEpisodeNumber() - 1);
            intent.putExtra("rating", results.getRating());
            intent.putExtra("ratings", results.getSeriesRatings());
            intent.putExtra("content_sub_type", GtmData.getSubType(results));
            intent.putExtra("is_prime", results.getPackageList() != null && results.getPackageList().size() == 1 && results.getPackageList().contains("Prime"));
            // Channel defaults to "prime" here, as in getResponSeries.
            String is_Channel = "prime";
            if (results.getPackageList() != null) {
                if (results.getPackageList().contains("Prime") && results.getPackageList().contains("Default")) {
                    is_Channel = "both";
                } else if (results.getPackageList().contains("Default")) {
                    is_Channel = "default";
                } else {
                    if (results.getPackageList().contains("Prime")) {
                        is_Channel = "prime";
                    }
                }
            }
            intent.putExtra("is_channel", is_Channel);
            intent.putExtra("from", "Home_CONTINUE WATCHING");
            startActivity(intent);
            return;
        } else if (contentBean.isFree()) {
            // The first argument tells the presenter whether the episode has a season-pass date.
            mPresenter.checkSeriesAuth(resultsBean.getSeasonPassTill() != null, resultsBean.getContentId(), "Episode", detailSeriesBean, position);
        } else {
            if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                mPresenter.checkSeriesAuth(resultsBean.getSeasonPassTill() != null, resultsBean.getContentId(), "Episode", detailSeriesBean, position);
            } else if (profileBean != null && profileBean.hasOneOrOneMaxPlan()) {
                // Subscribers get the subscription check; everyone else goes to addSubscription.
                mPresenter.checkSubscription(resultsBean.getContentId(), "Episode", detailSeriesBean, position);
            } else {
                mPresenter.addSubscription();
            }
        }
    }

    /**
     * Finds the purchase record for this movie in the history and starts
     * PurchaseMoviePlayerActicity only when its status is "ACTIVE" or "CONSUMED"; without a
     * matching record the empty ResultsBean has no status, so nothing starts.
     */
    private void openTicketPlayer(ContentBean contentBean) {
        setLoadingVisibility(true);
        String token = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        DownloadListModel model = new DownloadListModel();
        subscribeNetworkTask(model.getPurchaseHistory(token), new DefaultObserver<PurchaseHistorybean>() {
            @Override
            public void onSuccess(PurchaseHistorybean historybean) {
                if (historybean == null) {
                    return;
                }
                PurchaseHistorybean.ResultsBean contents = new PurchaseHistorybean.ResultsBean();
                for (PurchaseHistorybean.ResultsBean bean : historybean.getResults()
                ) {
                    // The last matching record wins.
                    if (bean.getContentId().equals(contentBean.getContentId())) {
                        contents = bean;
                    }
                }
                if ("ACTIVE".equals(contents.getStatus()) || "CONSUMED".equals(contents.getStatus())) {
                    Intent intent = new Intent(mContext, PurchaseMoviePlayerActicity.class);
                    intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                    intent.putExtra("content_id", contentBean.getContentId());
                    intent.putExtra("title", contentBean.getTitle());
                    intent.putExtra("genre", contentBean.getGenre());
                    intent.putExtra("content_type", "Movie");
                    intent.putExtra("live", contentBean.isLive());
                    intent.putExtra("language", contentBean.getLanguage());
                    intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                    intent.putExtra("ratings", contentBean.getRatings());
                    intent.putExtra("is_prime", (contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime")));
                    String is_Channel = "default";
                    if (contentBean.getPackageList() != null) {
                        if (contentBean.getPackageList().contains("Prime") && contentBean.getPackageList().contains("Default")) {
                            is_Channel = "both";
                        } else if (!contentBean.getPackageList().contains("Default") && contentBean.getPackageList().contains("Prime")) {
                            is_Channel = "prime";
                        }
                    }
                    intent.putExtra("is_channel", is_Channel);
                    // "ACTIVE" adds the "isfirst" extra; "CONSUMED" does not.
                    if (contents.getStatus().equals("ACTIVE")) {
                        intent.putExtra("isfirst", "first");
                    }
                    // Cast support is flagged when the product info's isCast is the string "true".
                    if (contents.getProductInfo() != null && "true".equals(contents.getProductInfo().isCast())) {
                        intent.putExtra("cast", "isSupportCast");
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                setLoadingVisibility(false);
                super.onComplete();
            }
        });
    }

    /**
     * Asks for confirmation, then reports the click and removes the item from continue-watch.
     */
    @Override
    public void onDeleteComfirmClickListener(final ContentBean bean) {
        RemoveContinueWatchDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    boolean isSeries = bean.getSeriesTitle() != null;
                    new GtmData()
                            .reportGTMCustomFirstClick(bean.getContentId(),
                                    isSeries ? "TVSeries" : "movie", bean.getGenre(),
                                    isSeries ? "" : bean.getTitle(), isSeries ? bean.getSeriesTitle() : "",
                                    isSeries ? bean.getEpisodeTitleDetail() : "",
                                    bean.getRatings()+"", GtmData.getSubType(bean),
                                    GtmData.getDirectorOrCast(bean.getDirector()),
                                    GtmData.getDirectorOrCast(bean.getCast()));
                    // Both the series title and the series name must be null for "Movie"; for
                    // example an item with only a series name is removed as "Episode".
                    String type = (bean.getSeriesTitle() == null && bean.getSeriesName() == null) ? "Movie" : "Episode";
                    mPresenter.removeContinueWatch(bean.getContentId(), type);
                }
            }
        }).show(getFragmentManager(), "");
    }

    /**
     * Runs after the presenter's subscription step: with no profile or with a plan it resumes the
     * pending trailer or re-runs the movie or series auth check; without a plan it offers the
     * subscription dialog, or the complete-purchase notice when a plan is pending.
     */
    @Override
    public void addSubscriptionRetrun() {
        setLoadingVisibility(false);
        profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null || profileBean.hasOneOrOneMaxPlan()) {
            if (contentBean == null)
                return;
            if (isTrailer) {
                if (TextUtils.isEmpty(contentBean.getSeriesTitle())) {
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                    intent.putExtra("content_id", contentBean.getContentId());
                    intent.putExtra("title", contentBean.getTitle() + " Trailer");
                    intent.putExtra("genre", contentBean.getGenre());
                    intent.putExtra("content_type", "Movie");
                    intent.putExtra("is_trailer", true);
                    intent.putExtra("rating", contentBean.getRating());
                    intent.putExtra("ratings", "");
                    intent.putExtra("language", contentBean.getLanguage());
                    intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));
                    intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                    intent.putExtra("is_prime", (contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime")));
                    // Trailers started from here always use channel "prime".
                    intent.putExtra("is_channel", "prime");
                    intent.putExtra("from", "Home (Prime)");
                    if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                        intent.putExtra("isplus", "ticket");
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", contentBean.getImageLandscape480());
                    intent.putExtra("content_id", contentBean.getContentId());
                    if (contentBean.getSeasonNumber() > 0) {
                        intent.putExtra("title", contentBean.getSeriesTitle() + " " + "Season" + " " + contentBean.getSeasonNumber() + " Trailer");
                    } else {
                        intent.putExtra("title", contentBean.getSeriesTitle() + " Trailer");
                    }
                    intent.putExtra("Episode", contentBean.getSeriesTitle());
                    intent.putExtra("episode_title", contentBean.getEpisodeTitleDetail());
                    intent.putExtra("genre", contentBean.getGenre());
                    intent.putExtra("language", contentBean.getLanguage());
                    intent.putExtra("content_type", "Episode");
                    intent.putExtra("is_trailer", true);
                    intent.putExtra("rating", contentBean.getRating());
                    intent.putExtra("ratings", "");
                    intent.putExtra("director", GtmData.getDirectorOrCast(contentBean.getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(contentBean.getCast()));
                    intent.putExtra("content_sub_type", GtmData.getSubType(contentBean));
                    intent.putExtra("is_prime", (contentBean.getPackageList() != null && contentBean.getPackageList().size() == 1 && contentBean.getPackageList().contains("Prime")));
                    intent.putExtra("is_channel", "prime");
                    intent.putExtra("from", "Home (Prime)");
                    if (contentBean.getTicketProductId() != null && contentBean.getTicketProductId().size() != 0) {
                        intent.putExtra("isplus", "ticket");
                    }
                    startActivity(intent);
                }
            } else {
                if (TextUtils.isEmpty(contentBean.getSeriesTitle())) {
                    mPresenter.checkAuth(contentBean.getContentId(), "Movie", contentBean);
                } else {
                    // Uses the episode, detail and episode number saved by openSeriesPlayer.
                    mPresenter.checkSeriesAuth(false, mBean.getContentId(), "Episode", mResponse, episodeNumber);
                }
            }
        } else {
            if (!profileBean.hasOneOrOneMaxPendingPlan()) {
                SubscriptDialog.build("default", getResources().getString(R.string.dialog_subscription_title), new SubscriptDialog.DialogListener() {
                    @Override
                    public void onListener() {
                        // Choosing to subscribe restarts the block check, which leads back through
                        // onVpnStatus.
                        mPresenter.getBlockData();
                    }
                }).show(getFragmentManager(), "HomeListFragment");
            } else {
                MessageDialogFragment.build(mContext.getString(R.string.complete_purchase), null).show(getFragmentManager(), "HomeListFragment");
            }
        }
    }

    /**
     * Ad click: an empty URL does nothing, a URL containing "IAP" is routed as an in-app deep
     * link, and anything else opens in an external viewer.
     */
    @Override
    public void onAdsClick(String adsClickUrl) {
        if (adsClickUrl == null || adsClickUrl.isEmpty()) {
            return;
        }
        if (adsClickUrl.contains("IAP")) {
            checkDeeplink(adsClickUrl);
        } else {
            Uri uri = Uri.parse(adsClickUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MessageDialogFragment.build("You don't seem to have an browser to open.", "Error", "OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getFragmentManager(), "HomeListFragment");
            }
        }
    }

    @Override
    public void showWinbackDialog() {
        // Nothing to offer until the presenter has loaded a subscription.
        if (mPresenter.subscriptionBean == null) {
            return;
        }
        // Show at most once per day
        long winbackTime = (long) SPUtils.get("promation_time", 0L);
        // 86,400,000 ms is 24 hours: a dialog last shown 10 hours ago returns here, and one shown
        // 30 hours ago shows again.
        if (winbackTime != 0 && winbackTime > (System.currentTimeMillis() - 86_400_000L)) {
            return;
        }

        // The time is stored before the dialog is built, so the 24-hour window starts even if
        // showing fails.
        SPUtils.put("promation_time", System.currentTimeMillis());
        // The third argument is true only when the presenter holds more than one offer; the utm
        // values come from the launch intent.
        WinbackDialog.build(mPresenter.subscriptionBean, mPresenter.cheapestSubscriptionBean, mPresenter.offerList.size() > 1, getActivity().getIntent().getStringExtra("utm_source"), getActivity().getIntent().getStringExtra("utm_medium"), getActivity().getIntent().getStringExtra("utm_campaign"), getActivity().getIntent().getStringExtra("utm_term"), getActivity().getIntent().getStringExtra("utm_content")).show(getFragmentManager(), "winback");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_list;
    }

}
