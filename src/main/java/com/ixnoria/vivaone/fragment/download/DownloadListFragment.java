/*
 * Shows the signed-in user's downloaded titles grouped by file name, plus a horizontal row of new
 * releases, download-quota text and an optional native ad. Lifecycle hooks (initView, initData,
 * onSupportVisible) ask DownloadPresenter for data, and the presenter answers through the
 * IDownloadView callbacks, which update the views. Row actions from DownloadListAdapter (play,
 * pause or resume, delete) pass through Wi-Fi, subscription and parental-PIN checks. The chosen
 * task and requested state are kept in fields until the presenter or a dialog calls back. The
 * quota shown is built from two callbacks that can arrive in either order, so each stores its half
 * in fields and the later one computes the remaining count.
 */
package com.ixnoria.vivaone.fragment.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.PINControlActivity;
import com.ixnoria.vivaone.adapter.DownloadListAdapter;
import com.ixnoria.vivaone.adapter.DownloadNewAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DataBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.CheckNetWorkDialog;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.dialog.ReachedLimitDialog;
import com.ixnoria.vivaone.dialog.StreamingLimitDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.presenter.DownloadPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.IDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, as the click listener for the new-release adapter and the
 * download-list adapter, and as the click handler for its own Edit and Login buttons.
 */
public class DownloadListFragment extends BaseFragment<DownloadPresenter> implements DownloadNewAdapter.ClickListener, IDownloadView, View.OnClickListener, DownloadListAdapter.OnItemClicker {
    @BindView(R.id.iv_download)
    ImageView mIconDownload;
    @BindView(R.id.edit_state)
    TextView mTvEdit;
    @BindView(R.id.description)
    TextView mTvDescription;
    @BindView(R.id.rv_download_list)
    RecyclerView mRvDownload;
    @BindView(R.id.cl_bottom_new)
    ConstraintLayout mClBotomNew;
    @BindView(R.id.rv_bottom_new)
    RecyclerView mRvNew;
    @BindView(R.id.login_to_download)
    Button mBtnLogin;
    @BindView(R.id.login_tip)
    TextView mTvLoginTip;
    @BindView(R.id.fluid_view)
    FrameLayout mFlView;
    private DownloadNewAdapter downloadNewAdapter;
    @BindView(R.id.download_reset)
    TextView mTvRest;
    @BindView(R.id.download_count)
    TextView mTvCount;
    @BindView(R.id.text_limit)
    TextView mTvLimit;
    /**
     * Maps each download file name to a DataBean holding how many tasks share that name, their
     * summed bytes and a time value (-1, 0 or an update time in ms). The field is final and this
     * one instance is given to DownloadListAdapter, so initDownload clears and refills it instead
     * of replacing it.
     */
    private final Map<String, DataBean> titleMap =new HashMap<>();
    /**
     * Holds the most recently loaded native ad so it can be destroyed when a newer one arrives or
     * when the fragment is destroyed.
     */
    private NativeAd nativeAd;
    /**
     * Read from the SPUtils cache in initData and overwritten, even with null, by
     * getDownloadCount(UserProfileResp). Used for quota text and for the subscription and PIN
     * checks in updateState.
     */
    private UserProfileResp userProfileResp;
    /**
     * The largest plan download limit among active subscriptions, kept as the string from the plan
     * info. It stays null until the profile callback sets it, and
     * getDownloadCount(DownloadListBean) stops before the quota text while it is null.
     */
    private String SubscriptionDownload;
    /**
     * -1 means the server download list has not been counted yet; otherwise it is expired plus
     * active downloads.
     */
    private int totalDownload = -1;
    /**
     * Remaining downloads shown to the user, clamped so it never goes below 0.
     */
    int data = 0;

    public static DownloadListFragment build() {
        DownloadListFragment fragment = new DownloadListFragment();

        return fragment;
    }

    @Override
    protected DownloadPresenter initPresenter() {
        DownloadPresenter downloadPresenter = new DownloadPresenter(getContext(), this);
        return downloadPresenter;
    }

    /**
     * Backs downloadNewAdapter and is indexed by onClickListener. onHomeLayoutSuccess swaps in a
     * new list reference and pushes it to the adapter with setData.
     */
    private List<ContentBean> mList;

    /**
     * Sets up the horizontal new-release list. When no session token is stored it hides every
     * download view and shows the login tip and button. onSupportVisible calls this again for
     * signed-out users, so a fresh list and adapter are created on each such visit.
     */
    @Override
    protected void initView() {

        mList = new ArrayList<>();
        downloadNewAdapter = new DownloadNewAdapter(mList, getContext(),this);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvNew.setAdapter(downloadNewAdapter);
        // On tablets each card gets a 32dp right offset. The decoration-count check stops repeated
        // initView calls from stacking a second offset.
        if (ScreenUtils.isPad(getContext()) && mRvNew.getItemDecorationCount() == 0) {
            mRvNew.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.right = ScreenUtils.dip2px(mContext, 32);
                }
            });
        }
        mRvNew.setLayoutManager(linearLayoutManager);
        // An empty default means no session is stored, which is treated as signed out.
        String userToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(userToken)) {
            mTvDescription.setVisibility(View.GONE);
            mIconDownload.setVisibility(View.GONE);
            mTvLoginTip.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.VISIBLE);
            mTvLimit.setVisibility(View.GONE);
            mTvCount.setVisibility(View.GONE);
            mTvRest.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.GONE);
            mRvDownload.setVisibility(View.GONE);
            mClBotomNew.setVisibility(View.GONE);
                       } else { mClBotomNew.setVisibility(View.VISIBLE);}
    }

    /**
     * Asks for the new-release layout, then computes quota text from the cached profile right away
     * if one exists, so the limit can appear before any network reply.
     */
    @Override
    protected void initData() {
           mPresenter.getNewData();
        userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        if (userProfileResp != null) {
            getDownloadCount(userProfileResp);
        }
    }

    /**
     * Only the Edit label and the Login button route to onClick; list rows report through the
     * adapter listener methods.
     */
    @Override
    protected void initEvent() {
        mTvEdit.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    /**
     * Page switch  VISIBLE
     */
    @Override
    public
    void onSupportVisible() {
        // Runs each time the page becomes visible, so the ad, the list and the adapter updates are
        // all refreshed on every visit.
        super.onSupportVisible();
        String userToken = (String) SPUtils.get("session_token", "");
        // Runs before the sign-in branch, so the ad decision does not depend on whether a user is
        // signed in.
        initAd();
        if (TextUtils.isEmpty(userToken)) {
            initView();
        } else {
            // Online, the list is refreshed from the server and later rebuilt by getDownloadList.
            // Offline, it is built straight from the local database by initDownload.
            if (NetworkUtil.isNetWorkAvailable(mContext) || TextUtils.isEmpty(userToken)) {
                mTvLoginTip.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.GONE);
                mClBotomNew.setVisibility(View.VISIBLE);
                // Runs on a Handler bound to the calling thread's looper (the main thread here)
                // and posts the watch-history and download-list requests 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       mPresenter.getWatchHistoryList();
                        mPresenter.getDownloadList(null);
                    }
                }, 500);
            } else {
                mTvLoginTip.setVisibility(View.GONE);
                mBtnLogin.setVisibility(View.GONE);
                mClBotomNew.setVisibility(View.VISIBLE);
                initDownload();
            }
        }
        // Counterpart of stopUpdate in onSupportInvisible; the adapter exists only after
        // initDownload has built a non-empty list once.
        if (downloadListAdapter != null) {downloadListAdapter.updateVaild();}
        mPresenter.addSubscription();
    }

    /**
     * Reads the cached ad configuration for the "download_page" slot. It loads a native ad only
     * when SPUtils.hasAds allows the slot's plan and the container is not already VISIBLE, so a
     * visible ad is not reloaded on every visit. A missing config, a missing slot or a plan
     * without ads all hide the container: GONE on tablets, INVISIBLE on phones so the space stays
     * reserved.
     */
    private void initAd() {
        GamAdsBean adsBean = (GamAdsBean) SPUtils.getObject("gam_ads");
        if (adsBean != null) {
            GamAdsBean.ResultsBean adsResultBean = adsBean.getAdsBeanR2("download_page");
            if (adsResultBean != null) {
                if (SPUtils.hasAds(adsResultBean.getAd_plan())) {
                    if (mFlView.getVisibility() == View.INVISIBLE || mFlView.getVisibility() == View.GONE) {
                        // The loaded-ad callback inflates its layout with getActivity(), so no
                        // loader is built while the fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        AdLoader adLoader = new AdLoader.Builder(MyApplication.sContext, adsResultBean.getAd_unit_code()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                // Destroys the previous ad before keeping the new one; only one ad
                                // object is held at a time.
                                if (DownloadListFragment.this.nativeAd != null) {
                                    DownloadListFragment.this.nativeAd.destroy();
                                }
                                DownloadListFragment.this.nativeAd = nativeAd;
                                // Any exception while inflating or binding the ad view is
                                // swallowed. The success report below is still sent.
                                try {
                                    NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getActivity()).inflate(R.layout.native_ad_layout, null);
                                    MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
                                    mediaView.setMediaContent(nativeAd.getMediaContent());
                                    nativeAdView.setMediaView(mediaView);
                                    nativeAdView.setNativeAd(nativeAd);
                                    if (mFlView != null) {
                                        mFlView.removeAllViews();
                                        mFlView.addView(nativeAdView);
                                        mFlView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ignored) {
                                }
                                new GtmData().reportEnhancedAds(adsResultBean,"success");
                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Reports the failure, then hides the container with the same
                                // tablet/phone rule as the no-ads paths.
                                new GtmData().reportEnhancedAds(adsResultBean,"fail");
                                if (mFlView != null) {
                                    if (ScreenUtils.isPad(mContext)) {
                                        mFlView.setVisibility(View.GONE);
                                    } else {mFlView.setVisibility(View.INVISIBLE);}
                                }
                            }
                        }).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build()).build();
                        // The loader asks for landscape media, matching the ad_media view in
                        // native_ad_layout.
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    if (mFlView != null) {
                        if (ScreenUtils.isPad(mContext)) {
                            mFlView.setVisibility(View.GONE);
                        } else {mFlView.setVisibility(View.INVISIBLE);}
                    }
                }
            } else {
                if (mFlView != null) {
                    if (ScreenUtils.isPad(mContext)) {
                        mFlView.setVisibility(View.GONE);
                    } else {mFlView.setVisibility(View.INVISIBLE);}
                }
            }
        } else {
            if (mFlView != null) {
                if (ScreenUtils.isPad(mContext)) {
                    mFlView.setVisibility(View.GONE);
                } else {mFlView.setVisibility(View.INVISIBLE);}
            }
        }

    }

    @Override
    public
    void onSupportInvisible() {
        // Stops the adapter's periodic updates while the page is hidden; onSupportVisible restarts
        // them.
        super.onSupportInvisible();
        if (downloadListAdapter != null) {downloadListAdapter.stopUpdate();}
     }

    @Override
    public void onHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> result) {
        // Picks the items of the section whose name is exactly "NEW RELEASES"; if several match,
        // the last one wins. With a null result or no match, the current mList is pushed to the
        // adapter again unchanged.
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getName().equals("NEW RELEASES")) {
                    mList = result.get(i).getItems();
                }
            }
        }
        downloadNewAdapter.setData(mList);


    }

    @Override
    public void getDownloadList(DownloadListBean data) {
        // The server reply only chooses between the empty state and a rebuild; the rows themselves
        // always come from the local database via initDownload. Null data or an empty results list
        // gives the empty state, while data whose results are null still triggers initDownload.
        if (data!=null&&!(data.getResults() != null && data.getResults().size() == 0)) { initDownload();
        } else {
            mIconDownload.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.VISIBLE);
            mRvDownload.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDownloadCount(DownloadListBean data) {

        // totalDownload is stored before the early return, so a profile callback that arrives
        // later can still compute the remaining count.
        if (data.getExpiredContent() != null && data.getResults() != null) {
            totalDownload = data.getExpiredContent().size() + data.getResults().size();
        }

        if (SubscriptionDownload == null) {return;
        }
        // Only plans for which hasOneOrOneMaxSubscriptions is true get a count. Example: limit 10,
        // 2 expired and 3 active gives 10 - 2 - 3 = 5; limit 4 with 5 used gives -1, shown as 0.
        if (userProfileResp != null && userProfileResp.getActiveSubscriptions() != null && userProfileResp.getActiveSubscriptions().size()>0) {
            boolean hasOneOrOneMaxSubscriptions = userProfileResp.hasOneOrOneMaxSubscriptions();
            if (hasOneOrOneMaxSubscriptions) {
                int i = data.getUserDownloadLimit() - data.getExpiredContent().size() - data.getResults().size();
                this.data = i <= 0 ? 0 : data.getUserDownloadLimit() - data.getExpiredContent().size() - data.getResults().size();
                mTvCount.setText(String.format(getResources().getString(R.string.download_count), this.data));
                mTvCount.setVisibility(View.VISIBLE);
            }
        }
        // The reset label gets its date text only for a non-EXPIRED subscription with plan info,
        // but its visibility is then decided again below. It shows when the remaining count
        // differs from the plan limit string, for example 3 against "10", and hides when they
        // match, for example 10 against "10". It is also hidden whenever
        // TimeUtils.compareCurrentTime returns anything but -1.
        if (data.getNextAvailableDownload() != null) {
            if (userProfileResp != null && userProfileResp.getSubscription() != null && userProfileResp.getSubscription().getPlanInfo() != null&&!userProfileResp.getSubscription().getStatus().equals("EXPIRED")) {
                mTvRest.setText(String.format(getResources().getString(R.string.download_rest), TimeUtils.parseDate(data.getNextAvailableDownload())));
                mTvRest.setVisibility(View.VISIBLE);
            }
            if (!SubscriptionDownload.equals(this.data + "")) {
                mTvRest.setVisibility(View.VISIBLE);
            } else {
                mTvRest.setVisibility(View.GONE);
            }
            int i = TimeUtils.compareCurrentTime(data.getNextAvailableDownload());
            if (i != -1) {
                mTvRest.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after the presenter reports that a state change was accepted. It applies that change to
     * the ExoPlayer download saved in mDownload by updateState: "downloading" restarts it through
     * the tracker, and "paused" sets a non-zero stop reason, which makes the download manager stop
     * that download. It then refreshes the list with the device's unique id.
     */
    @Override
    public void updateDownload(DownloadStateBean downloadStateBean) {
        if (downloadStateBean.getDownloadStatus().equals("downloading")) {
            DownloadUtils.getDownloadTracker(mContext).startDownload(mDownload.request);
        } else if (downloadStateBean.getDownloadStatus().equals("paused")) {
            DownloadUtils.getDownloadManager(mContext).setStopReason(mDownload.request.id, 1);
        }
        mPresenter.getDownloadList(DownloadRequestUtil.getUniqueId(mContext));
    }

    @Override
    public void updateDownloadError() {
     }

    /**
     * Resolves the local task for a deleted id. If no task has that content id, every ASCII letter
     * is stripped and the rest is read as the numeric task key: "T123" becomes 123, undoing the
     * "T" prefix deleteItem adds. The ExoPlayer download is removed if present, and the detail is
     * requested with the delete flag so the detail callbacks send a delete-analytics event. The
     * database row is removed and the list is refreshed twice, once with null and once with the
     * unique id.
     */
    @Override
    public void deleteDownload(String contentId) {
        DownloadTaskBean downloadTaskBean = DbUtil.findDownloadTasksByContentId(contentId);
        if (downloadTaskBean==null){
            downloadTaskBean= DbUtil.getDownloadTask(Long.parseLong(contentId.replaceAll("[a-zA-Z]","")));
        }
        Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
       if (download != null) {DownloadUtils.getDownloadManager(mContext).removeDownload(download.request.id);}
        // Movies are looked up by content id; any other content type is looked up by series name.
        if (downloadTaskBean.getContextType().equalsIgnoreCase("movie")) {
            mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(),downloadTaskBean.getContentId(),true);
        } else {
             mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(),downloadTaskBean.getSeriesName(),true);
        }
        DbUtil.removeItem(downloadTaskBean);
        mPresenter.getDownloadList(null);
        mPresenter.getDownloadList(DownloadRequestUtil.getUniqueId(mContext));
    }

    @Override
    public void deleteDownloadError() {
        // Shows the network-error dialog; no state is rolled back here.
        CheckNetWorkDialog.build().show(getFragmentManager(), "network error");
    }

    @Override
    public void getDownloadCount(UserProfileResp data) {

        // The profile is stored before the null checks, so a null reply also clears the cached
        // profile used by updateState.
        userProfileResp = data;
        if (data == null || data.getActiveSubscriptions() == null) {return;}
        if (data.getActiveSubscriptions().size()>0) {
            boolean hasOneOrOneMaxSubscriptions = data.hasOneOrOneMaxSubscriptions();
            if (hasOneOrOneMaxSubscriptions) {
                List<ProfileSubscriptionBean> activeSubscriptions = data.getActiveSubscriptions();
                int max = 0;
                // Keeps the largest plan download value. The first plan always sets it, and later
                // plans replace it only when larger or while the maximum is still 0. Example: "5",
                // "10", "3" gives 5, then 10, then stays "10".
                for (ProfileSubscriptionBean item : activeSubscriptions) {
                    String download = item.getPlanInfo().getDownload();
                    if (max == 0) {
                        max = Integer.parseInt(download);
                        SubscriptionDownload = download;
                    } else if (max < Integer.parseInt(download)) {
                        max = Integer.parseInt(download);
                        SubscriptionDownload = download;
                    }
                 }
                mTvLimit.setText(String.format(getResources().getString(R.string.limit_description), SubscriptionDownload));
                mTvLimit.setVisibility(View.VISIBLE);
                // When the download-list count arrived first, the remaining count is computed
                // here: limit "10" with 12 downloads gives max(0, -2) = 0.
                if (totalDownload != -1) {
                    this.data = Math.max(0, Integer.parseInt(SubscriptionDownload) - totalDownload);
                    mTvCount.setText(String.format(getResources().getString(R.string.download_count),
                            this.data));
                    mTvCount.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private DownloadListAdapter downloadListAdapter;
    /**
     * mDownload, contentId, downloadId and state are saved by updateState so that they are still
     * available after a PIN dialog and when updateDownload later applies the change.
     */
    private Download mDownload;
    private String contentId;
    private String downloadId;
    private String state;
    /**
     * Chooses the branch in jumpToPlayerOrDownload: true after jumpToPlayer (play), false after
     * updateState (change download state).
     */
    private boolean isPlayer;
    private List<DownloadTaskBean> mDownloadList;

    /**
     * Rebuilds the rows from the local task table. It keeps only tasks whose stored user uid
     * contains the current profile's user_id, so nothing is kept when no profile is cached. Tasks
     * sharing a file name collapse into one row; the first such task becomes the row and its
     * DataBean in titleMap accumulates the rest.
     */
    private void initDownload() {
        List<DownloadTaskBean> downloadList = DbUtil.getDownloadList();


        mDownloadList = new ArrayList<>();
        titleMap.clear();
        ProfileBean putBean= (ProfileBean) SPUtils.getObject("profile");

        for (int i = 0; i < downloadList.size(); i++) {
            Download download;

             if (downloadList.get(i).getUserUid()==null||putBean==null||putBean.getUser_id()==null||!downloadList.get(i).getUserUid().contains(putBean.getUser_id())){
                 continue;
             }

            // A task without a URL is treated like one with no ExoPlayer download, which makes its
            // first DataBean time -1.
            if (downloadList.get(i).getUrl() == null ) download = null;
            else {
                download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadList.get(i).getUrl()));
            }
            // First task for a file name: count 1. Time is -1 with no download, the update time if
            // the download is complete, or 0 while it is incomplete.
            if (titleMap.size() == 0) {
                DataBean dataBean = new DataBean();
                dataBean.setNumber(1);
                if (download==null){
                     dataBean.setTime(-1);
                } else {
                    if (download.state== Download.STATE_COMPLETED){
                        dataBean.setTime(download.updateTimeMs);
                        dataBean.setByteDownloaded(download.getBytesDownloaded());
                     } else {
                        dataBean.setByteDownloaded(download.getBytesDownloaded());
                        dataBean.setTime(0);
                    }
                 }
                titleMap.put(downloadList.get(i).getFileName(),dataBean);
                mDownloadList.add(downloadList.get(i));
            } else {
                if (!titleMap.containsKey(downloadList.get(i).getFileName())){
                    DataBean dataBean = new DataBean();
                    dataBean.setNumber(1);
                    if (download==null){
                        dataBean.setTime(-1);
                    } else {
                        if (download.state== Download.STATE_COMPLETED){
                            dataBean.setTime(download.updateTimeMs);
                            dataBean.setByteDownloaded(download.getBytesDownloaded());
                        } else {
                            dataBean.setByteDownloaded(download.getBytesDownloaded());
                            dataBean.setTime(0);
                        }
                    }
                    titleMap.put(downloadList.get(i).getFileName(),dataBean);
                    mDownloadList.add(downloadList.get(i));
                } else {
                    // Merges a further task into the row's DataBean. From -1: a complete download
                    // sets its update time, an incomplete one sets 0, and none keeps -1. From 0: a
                    // complete download replaces 0 with its update time. From a set time: only an
                    // earlier completed time replaces it. Bytes are added whenever a download
                    // exists. Example: incomplete 100 bytes, then complete at T with 200 bytes
                    // gives time T and 300 bytes.
                    DataBean dataBean= titleMap.get(downloadList.get(i).getFileName());
                    dataBean.setNumber(dataBean.getNumber()+1);
                    long time=  dataBean.getTime();
                    if (time==0){
                        if (download!=null) {
                            if (download.state==Download.STATE_COMPLETED){
                                dataBean.setTime(download.updateTimeMs);
                            }
                            dataBean.setByteDownloaded(download.getBytesDownloaded()+dataBean.getByteDownloaded());
                        }
                    } else {
                        if (time==-1){
                            if (download==null){
                                dataBean.setTime(-1);
                            } else {
                                if (download.state==Download.STATE_COMPLETED){
                                    dataBean.setTime(download.updateTimeMs);
                                    dataBean.setByteDownloaded(download.getBytesDownloaded()+dataBean.getByteDownloaded());
                                } else {
                                    dataBean.setByteDownloaded(download.getBytesDownloaded()+dataBean.getByteDownloaded());
                                    dataBean.setTime(0);
                                }
                            }
                        } else {
                            if (download!=null){
                                if (download.state==Download.STATE_COMPLETED){
                                    if (download.updateTimeMs<time){
                                        dataBean.setTime(download.updateTimeMs);
                                    }
                                }
                                dataBean.setByteDownloaded(download.getBytesDownloaded()+dataBean.getByteDownloaded());
                            }
                        }
                    }
                    titleMap.put(downloadList.get(i).getFileName(),dataBean);
                }
             }
        }
        // With nothing to show, the empty state appears. On phones a GONE ad container becomes
        // INVISIBLE to keep its space, and an existing adapter is still given the empty list so
        // old rows disappear.
        if (mDownloadList.isEmpty()) {
            mIconDownload.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.VISIBLE);
            mRvDownload.setVisibility(View.GONE);
            mTvEdit.setVisibility(View.GONE);
            if (mFlView.getVisibility() == View.GONE && !ScreenUtils.isPad(mContext)) {mFlView.setVisibility(View.INVISIBLE);}
            if (downloadListAdapter != null) {downloadListAdapter.updateData(mDownloadList,false);}
        } else {
            mIconDownload.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.GONE);
            mRvDownload.setVisibility(View.VISIBLE);
            mTvEdit.setVisibility(View.VISIBLE);
            // With rows showing, an INVISIBLE ad placeholder collapses to GONE, while a VISIBLE ad
            // stays. The Edit label is reset on every rebuild.
            if (mFlView.getVisibility() == View.INVISIBLE) {mFlView.setVisibility(View.GONE);}
            mTvEdit.setText(getResources().getString(R.string.edit));
            // The adapter is created once with stable ids; later rebuilds go through updateData on
            // the same adapter.
            if (downloadListAdapter == null) {
                downloadListAdapter = new DownloadListAdapter(
                        getFragmentManager(),
                        mDownloadList,
                        getContext(),
                        titleMap,
                        this
                );
                downloadListAdapter.setHasStableIds(true);
                mRvDownload.setLayoutManager(new LinearLayoutManager(getContext()));
                mRvDownload.setAdapter(downloadListAdapter);
            } else {
                downloadListAdapter.updateData(mDownloadList,false);
           }
        }
    }

    @Override
    public void onClickListener(int position) {
        // A new-release card without a series title opens movie details by content id; otherwise
        // it opens series details by series title, with "Download" passed as the source.
        if (mList.get(position).getSeriesTitle()==null){
            start(MovieDetailFragment.build(mList.get(position).getContentId(),"Download"));
        } else {
            start(SeriesDetailFragment.build(mList.get(position).getSeriesTitle(),"Download"));
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_state:
               // Edit mode is tracked only through the label text. The Edit label becomes visible
               // only in the non-empty branch of initDownload, which creates downloadListAdapter
               // in the same call, so the adapter is set when this runs.
               if (mTvEdit.getText().equals(getResources().getString(R.string.edit))) {
                    mTvEdit.setText(getResources().getString(R.string.done));
                    downloadListAdapter.showDelete(true);
                } else {
                    mTvEdit.setText(getResources().getString(R.string.edit));
                    downloadListAdapter.showDelete(false);
                }
                break;
            case R.id.login_to_download:
                startActivity(new Intent(view.getContext(), LogInActivity.class));
                break;
        }
    }

    @Override
    public void deleteItem(String contentId,String fileName) {
        // Deletes every local task whose file name matches, so a grouped row removes all of its
        // episodes. Each id sent is the content id, or "T" plus the context id when the content id
        // is null, a form deleteDownload can parse back.
        List<DownloadTaskBean> downloadList = DbUtil.getDownloadList();
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getFileName().equals(fileName)){
                mPresenter.deleteDownload(downloadList.get(i).getContentId()==null?"T"+downloadList.get(i).getContextId():downloadList.get(i).getContentId(),contentId);
            }
        }
    }

    @Override
    public void jumpToDetail(DownloadTaskBean downloadTaskBean) {

        // Opens the per-title list for the row's file name and passes along the current profile,
        // which may be null.
        start(DownloadSeriesFragment.build(downloadTaskBean.getFileName(), userProfileResp));
    }

    @Override
    public void updateState(String contendId, String state, String startTime) {
        // This overload forwards the state change straight to the presenter, without the Wi-Fi,
        // subscription or PIN checks.
        mPresenter.updateDowload(contendId, state, startTime);
    }

    @Override
    public void updateState(String downloadId, String contentId, String state, Download download) {

        // The arguments are saved before any check because the PIN dialogs and the later presenter
        // callbacks read them from these fields.
        mDownload = download;
        this.contentId = contentId;
        this.state = state;
        this.downloadId = downloadId;
        this.isPlayer = false;
        /*已经开启了只允许wifi下载*/
        if (DownloadSettingHelper.isDownloadWifiOnly() && !NetworkUtil.isWifi(mContext)) {
            // The dialog's click handler does nothing, and the method returns without asking the
            // presenter for any change.
            MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
             }).show(getFragmentManager(), "message");
            return;
        }
        // A profile without subscription plan info gets the reached-limit dialog instead of a
        // state change.
        if (userProfileResp != null && userProfileResp.getSubscription() != null && userProfileResp.getSubscription().getPlanInfo() != null) {
            // Restriction is read from the local task found by content id. Its PIN rules: a saved
            // PIN equal to the profile PIN proceeds; a profile PIN with a missing or different
            // saved PIN asks for confirmation; with no profile PIN, an account without a main
            // account id is sent to PIN setup, and any other account asks for confirmation.
            boolean isRestricted = "true".equals(DbUtil.findDownloadTasksByContentId(contentId).getRestricted());
            if (isRestricted) {
                String pin = (String) SPUtils.get("pin", "");
                if (userProfileResp != null) {
                    if (!TextUtils.isEmpty(userProfileResp.getParentalControlPin())) {
                        if (!TextUtils.isEmpty(pin)) {
                            if (pin.equals(userProfileResp.getParentalControlPin())) {
                                 jumpToPlayerOrDownload(isPlayer);
                            } else {
                                showParentControlDialog(isPlayer);
                            }
                        } else {
                            showParentControlDialog(isPlayer);
                        }
                     } else {
                          if(userProfileResp.getMainAccountId() == null){
                            showPinDialog();
                        } else {
                            showParentControlDialog(isPlayer);
                        }
                    }
                }
             } else {
                jumpToPlayerOrDownload(isPlayer);
            }
        } else {
            ReachedLimitDialog.build().show(getFragmentManager(), "limited");
        }
    }

    /**
     * Offers PIN setup by launching PINControlActivity with request code 3; onActivityResult then
     * shows the confirm dialog when that activity returns RESULT_OK.
     */
    private void showPinDialog() {
        PINControlDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PINControlActivity.class);
                 startActivityForResult(intent, 3);
             }
        }).show(getFragmentManager(), "TAG");
    }

    /**
     * A click from a view carrying a tag opens the reset-PIN screen; an untagged click continues
     * with the pending play or state change.
     */
    private void showParentControlDialog(boolean isPlayer) {
        ComfirmPINDialog.build("", isPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                } else {
                    jumpToPlayerOrDownload(isPlayer);
                }
             }
        }).show(getFragmentManager(),"TAG");
    }

    /**
     * The play path uses downloadTaskBean from jumpToPlayer. A missing or unfinished download goes
     * through checkAuth first, and a completed one fetches details when online, ending in the
     * detail callbacks with the play flag false. A completed download offline plays at once
     * without details. The other path sends the saved state to the presenter, and updateDownload
     * later applies it.
     */
    private void jumpToPlayerOrDownload(boolean isPlayer) {
        if (isPlayer) {
            Download download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
            if (download == null||download.state!= Download.STATE_COMPLETED) {
                mPresenter.checkAuth(downloadTaskBean.getContentId(), "Movie");
            } else {
                if (NetworkUtil.isNetWorkAvailable(mContext)) {
                    mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getContentId(), false);
                } else {
                    toPlay(null);
                }
            }
        } else {
            mPresenter.updateDowload(downloadId, contentId, state);
        }
    }

    @Override
    public void responAuth(boolean isAuth) {
        // Only a positive answer continues to the detail fetch and playback; a negative one does
        // nothing here.
        if (isAuth) {
            mPresenter.getDownloadContentDetail(downloadTaskBean.getContextType(), downloadTaskBean.getContentId(), false);
        }

    }

    @Override
    public void responGeolock(String data) {
        // The dialog is chosen by substrings of the message. With "limit" and a "1", the text
        // between the first and second "1" is passed on: "limit1abc" gives "abc".
        if (data.contains("limit")) {
            if (data.contains("seasonPill")) {
                StreamingLimitDialog.build(true, "").show(getFragmentManager(), "DownloadListFragment");
             } else {
                if (data.contains("1")) {
                    StreamingLimitDialog.build(true, data.split("1", -1)[1]).show(getFragmentManager(), "DownloadListFragment");
                } else {
                    StreamingLimitDialog.build(false, "").show(getFragmentManager(), "DownloadListFragment");
                }
             }
        } else if (data.contains("No Subscription")) {
            // Confirming the subscription dialog retries the pending action with the current
            // isPlayer value.
            SubscriptDialog.build(null, getResources().getString(R.string.dialog_subscription_title), new SubscriptDialog.DialogListener() {
                @Override
                public void onListener() {
                    jumpToPlayerOrDownload(isPlayer);
                }
            }).show(getFragmentManager(), "DownloadListFragment");
        } else {
            MessageDialogFragment.build(data, null
            ).show(getFragmentManager(), "DownloadListFragment");
        }
    }

    /**
     * The task chosen for playback. It is read by later asynchronous callbacks (responAuth, detail
     * results, toPlay), so jumpToPlayer must set it before they run.
     */
    private DownloadTaskBean downloadTaskBean;

    /**
     * Uses the same PIN rules as updateState but reads the cached "profile" ProfileBean instead of
     * userProfileResp, with no Wi-Fi or subscription check. A restricted task does nothing when no
     * profile is cached.
     */
    @Override
    public void jumpToPlayer(DownloadTaskBean downloadTaskBean) {
        this.downloadTaskBean = downloadTaskBean;
        this.isPlayer = true;
        boolean isRestricted = "true".equals(downloadTaskBean.getRestricted());
        if (isRestricted) {
            String pin = (String) SPUtils.get("pin", "");
            ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
            if (profileBean != null) {
                if (!TextUtils.isEmpty(profileBean.getParentalControlPin())) {
                    if (!TextUtils.isEmpty(pin)) {
                        if (pin.equals(profileBean.getParentalControlPin())) {
                            jumpToPlayerOrDownload(isPlayer);
                        } else {
                            showParentControlDialog(isPlayer);
                         }
                    } else {
                        showParentControlDialog(isPlayer);
                    }
                } else {
                    if(profileBean.getMainAccountId()==null) {showPinDialog();}
                    else {showParentControlDialog(isPlayer);}
                }
            }
         } else {
            jumpToPlayerOrDownload(isPlayer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from showPinDialog; after the PIN is set up, the user is asked to
        // confirm it before the pending action continues.
        if (requestCode == 3&&resultCode==Activity.RESULT_OK) {showParentControlDialog(isPlayer);}
     }


    @Override
    public void getMovieDetailData(DetailBean.ResultsBean data, boolean b) {
        // The flag is true for requests made by deleteDownload (send a delete event) and false for
        // requests made on the play path (start playback).
        if (b) {
            new GtmData().reportDeleteDownload(data.getContentId(),"movie",GtmData.getSubType(data),data.getGenre(),data.getTitle(),"","",data.getRatings()+"","user");
        } else {
            toPlay(data);
        }
    }


    @Override
    public void getSeriesDetailData(DetailSeriesBean.ResultsBean data, boolean b) {
        if (b) {
            new GtmData().reportDeleteDownload(data.getContentId(),"TVSeries",GtmData.getSubType(data),data.getGenre(),"",data.getSeriesTitle(),data.getEpisodeTitleDetail(),data.getRatings()+"","user");
        } else {
            // Builds the player intent directly. Content and image are added only when details
            // exist, but the playback bean is added whenever the presenter holds one, unlike
            // toPlay, which adds it only alongside details.
            Intent intent = new Intent(mContext, MoviePlayerActivity.class);
            intent.putExtra("title", downloadTaskBean.getFileName());
            intent.putExtra("downloaded_data", downloadTaskBean);
            if (data!=null) {
                intent.putExtra("content", data);
                intent.putExtra("imageUrl", data.getImageLandscape480());
            }
            if (DownloadPresenter.playBackDetailBean != null) {
                intent.putExtra("PlayBackDetailBean", DownloadPresenter.playBackDetailBean);
             }
            intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
            mContext.startActivity(intent);
        }
    }

    /**
     * With null details (the offline path), the player receives only the title, the stored task
     * and the resume time.
     */
    private void toPlay(@Nullable  DetailBean.ResultsBean data) {
        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
        intent.putExtra("title", downloadTaskBean.getFileName());
        intent.putExtra("downloaded_data", downloadTaskBean);
        if (data!=null){
            intent.putExtra("imageUrl", data.getImageLandscape480());
            intent.putExtra("content", data);
            if (DownloadPresenter.playBackDetailBean != null) {intent.putExtra("PlayBackDetailBean", DownloadPresenter.playBackDetailBean);}
         }
        intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the superclass teardown and clears the field so it is not
        // destroyed twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_download_list;
    }

}
