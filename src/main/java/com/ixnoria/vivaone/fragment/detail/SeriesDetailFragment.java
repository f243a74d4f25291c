/*
 * Drives a TV-series detail screen. Through SeriesDetailPresenter it loads the series detail,
 * trailer previews, the rating list, watch history and the home-list entry for the title in the
 * arguments. From these it fills the header, season picker and rating bar, plus one child fragment
 * chosen from four tabs. Every play, trailer or download request goes through toPlayer, which asks
 * the presenter for block data; onVpnStatus then routes by isDownload, isNewClicker,
 * isPlayTrailer, the watch label and isTemp to a trailer launch, an auth or subscription check, or
 * a download. Auth results arrive in responAuth, restricted episodes pass a parental PIN gate, and
 * jumpToPlayer either opens SeriesPlayActivity or requests a download finished by getDownloadInfo
 * and addDownloadRequest. mDetailBean, mBean (episode to play), mSelectBean (episode or season on
 * show), position and seasonPos are shared by many callbacks, so their update order matters.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.util.Util;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.ChangeOrResetPinActivity;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.MoviePlayerActivity;
import com.ixnoria.vivaone.activity.PINControlActivity;
import com.ixnoria.vivaone.activity.SeriesPlayActivity;
import com.ixnoria.vivaone.adapter.EpisodePreviewAdapter;
import com.ixnoria.vivaone.adapter.EpisodesListAdapter;
import com.ixnoria.vivaone.adapter.MovieDetailCastAdapter;
import com.ixnoria.vivaone.adapter.SeriesToolAdapter;
import com.ixnoria.vivaone.adapter.ShareAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckNetWorkDialog;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.CommonDialog;
import com.ixnoria.vivaone.dialog.DownloadStorageDialog;
import com.ixnoria.vivaone.dialog.LoginToSeeFreeDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.dialog.RatingDialogFragment;
import com.ixnoria.vivaone.dialog.ReachedLimitDialog;
import com.ixnoria.vivaone.dialog.SelectSeasonDialog;
import com.ixnoria.vivaone.dialog.ShareDialogFragment;
import com.ixnoria.vivaone.dialog.StreamingLimitDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.download.DownloadTracker;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.home.HomeArtistCategoryFragment;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.presenter.SeriesDetailPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.EpisodeUtils;
import com.ixnoria.vivaone.utils.FacebookUtil;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.StrangeUtil;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.ICreateShortenLinkCallback;
import com.ixnoria.vivaone.view.ISeriesDetailView;
import com.ixnoria.vivaone.widget.CustomerRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesDetailFragment extends BaseFragment<SeriesDetailPresenter> implements ISeriesDetailView, View.OnClickListener, SeriesToolAdapter.OnitemClick, ShareAdapter.OnItemClickListener, View.OnTouchListener, RatingDialogFragment.RatingListener, EpisodesListAdapter.EpisodesChangeListener, MovieDetailCastAdapter.onTextClickListener, EpisodePreviewAdapter.OnClickerListener, SelectSeasonDialog.SeasonItemClick {


    private final String TAG = SeriesDetailFragment.class.getSimpleName();
    @BindView(R.id.ib_back)
    ImageButton mIBback;
    /**
     * The watch control is a ProgressBar: its progress shows the percentage already watched of the
     * resumable episode, and it is reset to 100 whenever there is nothing to resume.
     */
    @BindView(R.id.btn_watch)
    ProgressBar mIBwatch;
    @BindView(R.id.btn_add_watchlist)
    ImageButton mIBaddList;

    @BindView(R.id.btn_watch_trailer)
    Button mBtnWatchTrailer;
    @BindView(R.id.btn_share)
    ImageButton mIBshare;

    @BindView(R.id.iv_series)
    ImageView mIvSeries;
    @BindView(R.id.iv_channel)
    ImageView mIvChannel;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    /**
     * Shown only when the matched home-list entry in mContentBean reports isFree, hidden otherwise
     * (see getHomeSeriesData).
     */
    @BindView(R.id.tv_latest_state_free)
    TextView mTvFree;
    /**
     * Visibility comes from EpisodeUtils.getSeriesNewEpisodeBadge, and its text is replaced by the
     * parsed coming-soon date when one exists.
     */
    @BindView(R.id.tv_latest_new_episode)
    TextView mTvNewEpisode;
    @BindView(R.id.tv_latest_state)
    TextView mTvState;
    /**
     * Hidden by showComing once the selected episode has media and its availableFrom time has
     * passed according to the server system time.
     */
    @BindView(R.id.tv_latest_state_coming)
    TextView mTvComing;
    @BindView(R.id.tv_series_type)
    TextView mTvSeriesType;
    /**
     * Parental-control tip, made visible by showComing whenever mSelectBean is restricted.
     */
    @BindView(R.id.parent_control_tip)
    TextView mTvTip;

    @BindView(R.id.rating_bar)
    CustomerRatingBar mCRrating;
    @BindView(R.id.tv_rating_acount)
    TextView mTvAcount;

    @BindView(R.id.rv_series_tool)
    RecyclerView mRvTools;

    @BindView(R.id.tv_episode_title)
    TextView mTvEpisodeTitle;
    @BindView(R.id.tv_episode_description)
    TextView mTvEpisodeDescription;
    @BindView(R.id.tv_avail_from)
    TextView mTvAvail;

    /**
     * Opens the rating dialog through onTouch rather than a click listener; showComingLayout makes
     * it INVISIBLE for titles that are not yet playable, so its space is still kept.
     */
    @BindView(R.id.series_rating_layout)
    ConstraintLayout mRatingLayout;

    /**
     * Shows "Season N" with N one-based; SolidSelectSeason decides whether tapping it opens the
     * season dialog.
     */
    @BindView(R.id.tv_select_season)
    TextView mTvSelectSeason;

    /**
     * Tab titles in a fixed order; the index the adapter reports back to onItemClick(int, String)
     * depends on it: 0 About, 1 Episodes, 2 Cast and crew, 3 New and extras.
     */
    private List<String> mList;
    /**
     * Set at the end of initView; loginstatus only re-runs initData after this, so views are bound
     * before it touches them.
     */
    private boolean isInit;

    /**
     * Snapshot of the stored session token, re-read before each login decision; loginstatus
     * compares its emptiness with whether the presenter holds a profile to detect a login change.
     */
    private String sessionToken;

    /**
     * The four tab fragments; each change method replaces the content of frame_layout with a fresh
     * instance and keeps only the latest one here. mEpisodeFragment is also refreshed by
     * getContinueWatchData and addDownloadRequest.
     */
    DetailCastFragment mCastFragment;
    DetailDescriptionFragment mDescriptionFragment;
    EpisodeFragment mEpisodeFragment;
    DetailNewFragment mNewFragment;

    /**
     * Home-list entry whose series title equals the title argument, filled by
     * getSeriesPreviewData; when several match, the last one wins.
     */
    private ContentBean mPreviewBean;
    /**
     * The rating list is used to build the rating dialog until the user posts a rating, after
     * which the returned ratingBean takes priority in onTouch.
     */
    private RatingListBean mRatingList;
    private RatingBean ratingBean;
    /**
     * Series entry taken from the home series list; watchlist, share and rating actions return
     * early while it is null.
     */
    private ContentBean mContentBean;
    private DetailSeriesBean mDetailBean;
    /**
     * Episode the watch button acts on: chosen in getData, replaced by the most recently watched
     * episode in getContinueWatchData, by a tapped episode, or by a deep-linked Episode argument.
     */
    private DetailSeriesBean.ResultsBean mBean;
    /**
     * Episode whose description, cast, availability and restriction drive the header and tabs; it
     * can differ from mBean, e.g. after picking another season it becomes that season's first
     * episode while mBean stays put.
     */
    private DetailSeriesBean.ResultsBean mSelectBean;
    /**
     * Trailer previews; while null the trailer button stays hidden and the trailer and New-tab
     * paths return early.
     */
    private SeriesPreviewBean seriesPreviewBean;
    /**
     * Kept so the share-link callback can dismiss the dialog once a link has been shared or
     * copied.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Index into mDetailBean.getResults() of the tracked episode (latest watched or last tapped),
     * -1 when none; several methods fall back to index 0 when it is -1.
     */
    private int position = -1;
    /**
     * Zero-based season picked in the dialog or passed to build, -1 when none; season numbers are
     * one-based, so code uses seasonPos + 1, e.g. picking the third season gives seasonPos 2 and
     * season 3.
     */
    private int seasonPos = -1;
    /**
     * Tab index last chosen, -1 before any tab tap; getContinueWatchData only switches to the
     * About tab while it is still -1, so a chosen tab is not overridden.
     */
    private int pagePos = -1;
    /**
     * Continue-watch response kept for showEpisode's resume lookup and passed to new episode
     * fragments.
     */
    private ContentListResp resp;
    /**
     * Package channel derived in getHomeSeriesData as "default", "prime" or "both"; passed to
     * subscription dialogs and checks, and sent to players as "default" when empty.
     */
    private String channel;
    private UserProfileResp userProfileResp;
    /**
     * updatedAt of the watch entry currently chosen in getContinueWatchData; later entries are
     * compared against it to keep the newest.
     */
    private String time = "1";
    /**
     * Preview or trailer entry handed to MoviePlayerActivity; set by the trailer button, the New
     * tab, or a numeric Episode deep link.
     */
    private DetailSeriesBean.ResultsBean bean;
    /**
     * Re-entry guard for toPlayer: cleared when a request starts and set back to true by the
     * response callbacks, so repeated taps do not start parallel checks.
     */
    private boolean isClicker = true;
    /**
     * Routing flags read by onVpnStatus and responAuth: trailer requested, preview item requested,
     * download requested, and whether a PIN success should play (true) or download (false).
     */
    private boolean isPlayTrailer;
    private boolean isNewClicker;
    private boolean isDownload;
    private boolean isPlayer;
    /**
     * Local URL of an already downloaded copy of mBean, looked up in onVpnStatus; when non-null,
     * jumpToPlayer tells SeriesPlayActivity to play that file.
     */
    private String downloadUrl;
    /**
     * Download item from the last onDownloadStateClick; updateDownload pauses or resumes its
     * request.
     */
    private Download mDownload;
    /**
     * Set to false by tapping an episode image so onVpnStatus skips the trailer branch even when
     * the label reads Watch Trailer; the final play branch sets it back to true.
     */
    private boolean isTemp = true;
    /**
     * Last home series list, reused by onSeasonItemClick to rebuild the header for another season
     * without a new request.
     */
    private ContentListResp contentListResp;
    /**
     * Stays false in this class; it is only forwarded as the is_prime extra to the players.
     */
    boolean isPrime = false;
    /**
     * Playback detail accepted for a download; addDownloadRequest reads its DASH URL, license and
     * size.
     */
    private PlayBackDetailBean playBackDetailBean;


    @Override
    protected int getLayout() {
        return R.layout.fragment_series_detail;
    }

    @Override
    protected SeriesDetailPresenter initPresenter() {
        return new SeriesDetailPresenter(mContext, this);
    }

    /**
     * Hides the watchlist button until a session token exists; onGetWatchListSuccess and
     * loginstatus make it visible again later.
     */
    @Override
    protected void initView() {
        FacebookUtil.reportViewContent();
        String session = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(session)) {
            mIBaddList.setVisibility(View.GONE);
        } else {
            mIBaddList.setVisibility(View.VISIBLE);
        }
        isInit = true;
    }

    /**
     * Builds the four tab titles and the horizontal tab list, then starts the loads for the series
     * title. loginstatus calls this again after a login change, which rebuilds the adapter and
     * re-reads the token.
     */
    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mList.add(getResources().getString(R.string.about));
        mList.add(getResources().getString(R.string.episode));
        mList.add(getResources().getString(R.string.cast_crew));
        mList.add(getResources().getString(R.string.new_extras));
        sessionToken = (String) SPUtils.get("session_token", "");
        SeriesToolAdapter seriesToolAdapter = new SeriesToolAdapter(getContext(), mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvTools.setLayoutManager(linearLayoutManager);
        mRvTools.setAdapter(seriesToolAdapter);
        // A fragment built with newInstance has no arguments, so none of the loads start and the
        // screen stays empty.
        if (getArguments() != null) {
            mPresenter.getRatingList();
            mPresenter.getSeriesPreviewData();
            mPresenter.getPreviewPlaybackDetail(getArguments().getString("title"));
            mPresenter.getSystemTime(getArguments().getString("title"));

        }
        // Cached profile from shared preferences; getDownloadCount replaces it with the server
        // copy.
        userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        // The rating area works through onTouch, which consumes every event on it.
        mRatingLayout.setOnTouchListener(this);
    }

    /**
     * Reloads watch history for the tracked episode each time the screen resumes, so progress made
     * in the player shows up; skipped until an episode is tracked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDetailBean != null && position != -1) {
            mPresenter.getWatchHistoryList(mDetailBean.getResults().get(position).getContentId());
        }
    }

    @Override
    protected void initEvent() {
        mIBback.setOnClickListener(this);
        mIBaddList.setOnClickListener(this);
        mIBshare.setOnClickListener(this);
        mCRrating.setOnClickListener(this);
        mIBwatch.setOnClickListener(this);
        // Keeps the rating bar from taking focus; taps on the rating area are handled by the
        // layout's touch listener.
        mCRrating.setFocusable(false);
        mBtnWatchTrailer.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; onContinueWatchChangeEvent and the
        // MyListResp posting rely on this bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the fragment without arguments; initData then starts no loads.
     */
    public static SeriesDetailFragment newInstance() {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        return seriesDetailFragment;
    }

    /**
     * title is the series title used as the key for every presenter request; from is forwarded to
     * players, and "live" makes getData start at season seasonPos + 1.
     */
    public static SeriesDetailFragment build(String title, String from) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("from", from);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }
    /**
     * Only utm_source and utm_campaign are set; the other UTM values read later fall back to "".
     */
    public static SeriesDetailFragment build1(String title, String from,String source,String campaign) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("from", from);
        bundle.putString("utm_source", source);
        bundle.putString("utm_campaign", campaign);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }

    /**
     * seasonPos is stored in a field rather than in the bundle, so it lives only on this instance;
     * getData uses it when from is "live".
     */
    public static SeriesDetailFragment build(String title, int seasonPos,String from) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("from", from);
        seriesDetailFragment.seasonPos = seasonPos;
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }

    /**
     * share_other "playContent" makes getData start playback; any other value starts a preview
     * when a numeric Episode argument is present.
     */
    public static SeriesDetailFragment build(String title, String shareOther,String from) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("share_other", shareOther);
        bundle.putString("from", from);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }


    /**
     * Episode is matched with EpisodeUtils.getBean when share_other is "playContent", and is
     * parsed as a season number for the preview otherwise.
     */
    public static SeriesDetailFragment build(String title, String shareOther, String Episode,String from) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("Episode", Episode);
        bundle.putString("share_other", shareOther);
        bundle.putString("from", from);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }

    /**
     * Full deep-link variant: every UTM value is stored so the player intents can forward it.
     */
    public static SeriesDetailFragment build(String title, String shareOther, String from,String source,String medium,String campaign,String term
            ,String content) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("from", from);
        bundle.putString("share_other", shareOther);
        bundle.putString("utm_source", source);
        bundle.putString("utm_medium", medium);
        bundle.putString("utm_campaign", campaign);
        bundle.putString("utm_content", content);
        bundle.putString("utm_term", term);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }
    /**
     * Same as the previous builder, plus an Episode argument used for deep-link playback or
     * preview.
     */
    public static SeriesDetailFragment build(String title, String Episode, String shareOther, String from,String source,String medium,String campaign,String term
            ,String content) {
        SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("Episode", Episode);
        bundle.putString("from", from);
        bundle.putString("share_other", shareOther);
        bundle.putString("utm_source", source);
        bundle.putString("utm_medium", medium);
        bundle.putString("utm_campaign", campaign);
        bundle.putString("utm_content", content);
        bundle.putString("utm_term", term);
        seriesDetailFragment.setArguments(bundle);
        return seriesDetailFragment;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            // Uses the preview of the picked season if any, otherwise of mBean's season.
            // isNewClicker routes onVpnStatus to the preview launch, and isClicker is forced true
            // so this tap always starts a check.
            case R.id.btn_watch_trailer:
                isPlayTrailer = true;
                if (seriesPreviewBean == null || mDetailBean == null || mDetailBean.getResults() == null || mBean == null) {
                    return;
                }
                if (seasonPos == -1) {
                    bean = EpisodeUtils.getPreviewBean(seriesPreviewBean, mDetailBean.getResults().get(0).getGenre(), mBean.getSeasonNumber());
                } else {
                    bean = EpisodeUtils.getPreviewBean(seriesPreviewBean, mDetailBean.getResults().get(0).getGenre(), seasonPos + 1);
                }
                isNewClicker = true;
                isDownload = false;
                isClicker = true;
                toPlayer();
                break;
            case R.id.btn_share:
                // Sharing needs loaded series results; the share dialog reports its choice to
                // onItemClick(View, int).
                if (checkData())
                    return;
                shareDialog = ShareDialogFragment.build(this);
                shareDialog.show(getFragmentManager(), "share");
                break;
            case R.id.btn_watch:
                // Clears the trailer and download flags so onVpnStatus takes the normal play
                // branch, or the trailer branch if the label reads Watch Trailer and isTemp is
                // true.
                isPlayTrailer = false;
                isDownload = false;
                isClicker = true;
                toPlayer();
                break;
            case R.id.btn_add_watchlist:
                if (checkData())
                    return;
                if (mContentBean == null)
                    return;
                // The selected state means the series is already in the list, so a tap removes it
                // and otherwise adds it, both keyed by series title; onHandleMyListSuccess then
                // sets the new state.
                boolean isSelected = mIBaddList.isSelected();
                String title = mContentBean.getSeriesTitle();
                if (isSelected) {
                    mPresenter.deleteMyList(title);
                    new GtmData().reportRemoveContentWatchList(mContentBean.getContentId(), "TVSeries", GtmData.getSubType(mContentBean),mContentBean.getGenre(),"",mContentBean.getSeriesTitle(),
                            mContentBean.getEpisodeTitleDetail(),mContentBean.getRatings()+"");
                } else {
                    FacebookUtil.reportAddToWatch();
                    new GtmData().reportGtmAddWatchList(mContentBean.getContentId(), "TVSeries",mContentBean.getGenre(),"", mContentBean.getSeriesTitle(),
                            mContentBean.getEpisodeTitleDetail(), mContentBean.getRatings()+"", GtmData.getSubType(mContentBean));
                    mPresenter.addMyList(title);
                }
                break;
        }
    }

    /**
     * Called with the series detail and again from getSeriesPlayBackPreview, so this logic can run
     * twice: once when the detail arrives and once when previews arrive. It picks the starting
     * episode, fills the rating bar and handles deep-link playback or preview.
     */
    @Override
    public void getData(DetailSeriesBean detailSeriesBean) {
        mDetailBean = detailSeriesBean;
        if (checkData()) {
            return;
        }
        new GtmData().reportGTMCustomFirstClick(detailSeriesBean.getResults().get(0).getContentId(), "TVSeries", detailSeriesBean.getResults().get(0).getGenre(), "",
                detailSeriesBean.getResults().get(0).getSeriesTitle(), detailSeriesBean.getResults().get(0).getEpisodeTitleDetail(), detailSeriesBean.getResults().get(0).getSeriesRatings()+"",
                GtmData.getSubType(detailSeriesBean.getResults().get(0)), GtmData.getDirectorOrCast(detailSeriesBean.getResults().get(0).getDirector()), GtmData.getDirectorOrCast(detailSeriesBean.getResults().get(0).getCast()));
        // "live" starts at the first episode of season seasonPos + 1; a one-season series starts
        // at its first result; otherwise EpisodeUtils.getFirstBean chooses.
        if (getArguments() != null && "live".equalsIgnoreCase(getArguments().getString("from"))) {
            mBean = EpisodeUtils.getSeasonFirstBean(detailSeriesBean, seasonPos + 1);
            mSelectBean = EpisodeUtils.getSeasonFirstBean(detailSeriesBean, seasonPos + 1);
            mTvSelectSeason.setText(String.format(getResources().getString(R.string.season), mBean.getSeasonNumber() + ""));
        } else if (detailSeriesBean.getSeasons().size() == 1) {
            mBean = detailSeriesBean.getResults().get(0);
        } else {
            mBean = EpisodeUtils.getFirstBean(detailSeriesBean);
        }
        // The watch-history reply lands in getContinueWatchData, which may replace mBean with the
        // most recently watched episode.
        mPresenter.getWatchHistoryList(mBean.getContentId());
        mIBwatch.setMax(100);
        mIBwatch.setSecondaryProgress(100);
        mIBwatch.setProgress(100);
        if (mBean != null) {
            mCRrating.setVisibility(View.VISIBLE);
            // Ratings are halved and capped at five stars: 7.4 becomes 3.7 stars, 11 becomes 5.5
            // and is capped to 5.
            mCRrating.setStar(mBean.getSeriesRatings() / 2.0F >= 5.0F ? 5.0F : mBean.getSeriesRatings() / 2.0F);
            mTvAcount.setVisibility(View.VISIBLE);
            mTvAcount.setText(String.format(getResources().getString(R.string.rating_acount), mBean.getSeriesRatingsCount() + ""));
        }
        if (getArguments().getString("share_other") != null) {
            // Playback deep link: mBean becomes the named episode and playback starts only when
            // the lookup finds it.
            if (getArguments().getString("share_other").equals("playContent")) {
                if (getArguments().getString("Episode") != null) {
                    DetailSeriesBean.ResultsBean bean = EpisodeUtils.getBean(mDetailBean, getArguments().getString("Episode"));
                    if (bean != null) {
                        mBean = bean;
                        toPlayer();

                    }
                }
            } else if (getArguments().getString("Episode") != null && seriesPreviewBean != null
                    && EpisodeUtils.isNumberFormat(getArguments().getString("Episode"))) {
                // Preview deep link: it needs previews loaded, so it can only fire on the call
                // made from getSeriesPlayBackPreview, or when previews arrived first.
                bean = EpisodeUtils.getPreviewBean(seriesPreviewBean, mDetailBean.getResults().get(0).getGenre(),
                        Integer.valueOf(getArguments().getString("Episode")));
                isNewClicker = true;
                toPlayer();
            }
        }
    }

    /**
     * Marks the watchlist button as selected when WatchListModel finds this series title among the
     * user's TVSeries entries; before mContentBean is loaded the title is empty.
     */
    @Override
    public void onGetWatchListSuccess(List<ContentBean> data) {
        WatchListModel watchListModel = new WatchListModel();
        String title = mContentBean != null ? mContentBean.getSeriesTitle() : "";
        boolean addMyList = watchListModel.isAddToMyList(data, "TVSeries", title);
        mIBaddList.setVisibility(View.VISIBLE);
        mIBaddList.setSelected(addMyList);
    }


    @Override
    public void onHandleMyListSuccess(MyListResp myListResp) {
        // Any status other than "active" shows the series as not in the list; the response is also
        // posted on the EventBus for other subscribers.
        mIBaddList.setSelected("active".equals(myListResp.getStatus()));
        EventBus.getDefault().post(myListResp);

    }

    /**
     * Copies resume times onto the detail episodes and picks the most recently watched one as
     * position and mBean, then updates the header, season label and tabs, and requests the home
     * series list.
     */
    @Override
    public void getContinueWatchData(ContentBean contentBean, ContentListResp contentListResp) {
        if (contentListResp != null && contentListResp.getResults() != null && contentListResp.getResults().size() != 0) {
            resp = contentListResp;
            // Each episode's resume data is cleared before matching, so episodes missing from this
            // response lose stale progress; this happens only when the response has results.
            for (int i = 0; i < mDetailBean.getResults().size(); i++) {
                mDetailBean.getResults().get(i).setResumeWatch(0.0);
                mDetailBean.getResults().get(i).setWatchDuration(null);
                for (int j = 0; j < contentListResp.getResults().size(); j++) {
                    if (mDetailBean.getResults().get(i).getContentId().equals(contentListResp.getResults().get(j).getContentId())) {
                        mDetailBean.getResults().get(i).setResumeWatch(contentListResp.getResults().get(j).getResumeTime());
                        mDetailBean.getResults().get(i).setWatchDuration(contentListResp.getResults().get(j).getDuration());
                        // First match: it becomes the tracked episode; mSelectBean follows only
                        // when no season was picked and compareCurrentTime on availableFrom is not
                        // -1.
                        if (position == -1) {
                            position = i;
                            mBean = mDetailBean.getResults().get(position);
                            if (seasonPos == -1 && TimeUtils.compareCurrentTime(mDetailBean.getResults().get(position).getAvailableFrom()) != -1) {
                                mSelectBean = mDetailBean.getResults().get(position);
                            }
                            time = contentListResp.getResults().get(j).getUpdatedAt();
                        } else {
                            // keep the most recently watched episode
                            boolean compareDate = TimeUtils.compareDate(contentListResp.getResults().get(j).getUpdatedAt(), time);
                            if (compareDate) {
                                position = i;
                                mBean = mDetailBean.getResults().get(position);
                                if (seasonPos == -1 && TimeUtils.compareCurrentTime(mDetailBean.getResults().get(position).getAvailableFrom()) != -1) {
                                    mSelectBean = mDetailBean.getResults().get(position);
                                }
                                time = contentListResp.getResults().get(j).getUpdatedAt();
                            }
                        }

                    }
                }
            }
            // Passes the new resume data and tracked episode to an open episode tab.
            if (mEpisodeFragment != null) {
                mEpisodeFragment.setData(mDetailBean, mBean);
            }
        }
        // Nothing watched: full bar, Watch Now, and Season 1 unless a season was picked.
        if (position == -1) {
            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(100);
            mTvTime.setText(getResources().getString(R.string.watch_now));
            if (mDetailBean != null && seasonPos == -1) {
                mTvSelectSeason.setText(String.format(getResources().getString(R.string.season), "1"));
            }
        } else {
            // Something watched: the season label follows the resumed episode and showEpisode
            // shows its title and remaining minutes.
            if (seasonPos == -1) {
                mTvSelectSeason.setText(String.format(getResources().getString(R.string.season), mBean.getSeasonNumber() + ""));
            }
            showEpisode();
        }
        // Without history, the header falls back to the first episode of season 1, so showComing
        // below has an episode to inspect.
        if (mSelectBean == null) {
            mSelectBean = EpisodeUtils.getSeasonFirstBean(mDetailBean, 1);
        }
        if (pagePos == -1) {
            changeToDescriptFragment();
        }
        // The home-list reply in getHomeSeriesData sets mContentBean, channel and the header
        // texts.
        mPresenter.getHomeListSeries();
        SolidSelectSeason();
        mIBwatch.setVisibility(View.VISIBLE);
        showComing();
    }

    /**
     * Chooses between the playable and coming-soon header for mSelectBean, using the server system
     * time; a result of 1 from compareCurrentTimeForInternet is treated as released.
     */
    private void showComing() {
        if (mSelectBean.isMediaExists()) {
            if (mSelectBean.getAvailableFrom() != null) {
                if (mDetailBean.getSystemTime() != null) {
                    int compareCurrentTimeForInternet = TimeUtils.compareCurrentTimeForInternet(mDetailBean.getSystemTime(), mSelectBean.getAvailableFrom());
                    if (compareCurrentTimeForInternet == 1) {
                        mTvComing.setVisibility(View.GONE);
                        // Keeps a "left" resume label from showEpisode and only resets other
                        // non-empty labels to Watch Now.
                        if (!TextUtils.isEmpty(mTvTime.getText().toString()) && !mTvTime.getText().toString().contains("left")) {
                            mTvTime.setText(getResources().getString(R.string.watch_now));
                        }
                        if (seriesPreviewBean != null) {
                            mBtnWatchTrailer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showComingLayout(null);
                    }
                } else {
                    showComingLayout(null);
                }
            } else {
                // Media exists but no availableFrom: the coming layout is shown without a date,
                // because the argument is non-null.
                showComingLayout(this.getClass().getSimpleName());
            }
        } else {
            // Without media the coming layout is always shown; the date is added only when it has
            // not passed or no server time is known.
            if (mSelectBean.getAvailableFrom() != null) {
                if (mDetailBean.getSystemTime() != null) {
                    int compareCurrentTimeForInternet = TimeUtils.compareCurrentTimeForInternet(mDetailBean.getSystemTime(), mSelectBean.getAvailableFrom());
                    if (compareCurrentTimeForInternet == 1) {
                        showComingLayout(this.getClass().getSimpleName());
                    } else {
                        showComingLayout(null);
                    }
                } else {
                    showComingLayout(null);
                }
            } else {
                showComingLayout(this.getClass().getSimpleName());
            }
        }
        if (mSelectBean.isRestricted()) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the header to trailer mode: the rating is hidden, the watch label becomes Watch
     * Trailer (onVpnStatus checks this text) and the separate trailer button is hidden. A null
     * argument also shows the "coming on" date; any non-null value only suppresses it.
     */
    private void showComingLayout(String package_list) {
        mRatingLayout.setVisibility(View.INVISIBLE);
        mIBwatch.setVisibility(View.VISIBLE);
        mTvTime.setText(getResources().getString(R.string.watch_trailer));
        mBtnWatchTrailer.setVisibility(View.GONE);
        if (package_list == null) {
            mTvAvail.setVisibility(View.VISIBLE);
            mTvAvail.setText(String.format(getResources().getString(R.string.coming_on), TimeUtils.parseDate3(mSelectBean.getAvailableFrom())));
        }
    }


    @Override
    public void responAuth(String status, boolean isAvailable) {
        isClicker = true;
        if (isAvailable) {
            // checkAvailable true means the tracked episode's availableTo has been reached, so the
            // end-of-availability dialog replaces playback.
            if (checkAvailable()) {
                showAvailableDialog();
            } else {
                // Trailers, missing data and logged-out users never reach episode playback here; a
                // trailer is launched when requested, with the genre taken from the preview when
                // logged in with a preview bean, and from the series otherwise.
                if (isPlayTrailer || mDetailBean == null || mDetailBean.getResults().size() == 0 || TextUtils.isEmpty(sessionToken)) {
                    if (isPlayTrailer && bean != null && !TextUtils.isEmpty(sessionToken)) {
                        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                        intent.putExtra("imageUrl", mDetailBean.getResults().get(0).getImageLandscape480());
                        intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                        intent.putExtra("Episode", mDetailBean.getResults().get(0).getSeriesTitle());
                        intent.putExtra("episode_title", mDetailBean.getResults().get(0).getEpisodeTitleDetail());
                        intent.putExtra("genre", bean.getGenre());
                        intent.putExtra("content_type", "Episode");
                        intent.putExtra("title", bean.getSeriesTitle());
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("is_trailer", true);
                        intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                        intent.putExtra("ratings", mDetailBean.getResults().get(0).getSeriesRatings());
                        intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                        intent.putExtra("is_prime", isPrime);
                        intent.putExtra("rentOrBuy", "");
                        intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                        intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                        intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                        intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                        intent.putExtra("from", getArguments().getString("from"));
                        intent.putExtra("utm_source", getArguments().getString("utm_source",""));
                        intent.putExtra("utm_term", getArguments().getString("utm_term",""));
                        intent.putExtra("utm_content", getArguments().getString("utm_content",""));
                        intent.putExtra("utm_medium", getArguments().getString("utm_medium",""));
                        intent.putExtra("utm_campaign", getArguments().getString("utm_campaign",""));
                        mContext.startActivity(intent);
                    } else if (isPlayTrailer) {
                        Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                        intent.putExtra("imageUrl", mDetailBean.getResults().get(0).getImageLandscape480());
                        intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                        intent.putExtra("Episode", mDetailBean.getResults().get(0).getSeriesTitle());
                        intent.putExtra("episode_title", mDetailBean.getResults().get(0).getEpisodeTitleDetail());
                        intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
                        intent.putExtra("content_type", "Episode");
                        intent.putExtra("title", bean.getSeriesTitle());
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("is_trailer", true);
                        intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                        intent.putExtra("ratings", mDetailBean.getResults().get(0).getSeriesRatings());
                        intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                        intent.putExtra("is_prime", isPrime);
                        intent.putExtra("rentOrBuy", "");
                        intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                        intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                        intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                        intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                        intent.putExtra("from", getArguments().getString("from"));
                        intent.putExtra("utm_source", getArguments().getString("utm_source",""));
                        intent.putExtra("utm_term", getArguments().getString("utm_term",""));
                        intent.putExtra("utm_content", getArguments().getString("utm_content",""));
                        intent.putExtra("utm_medium", getArguments().getString("utm_medium",""));
                        intent.putExtra("utm_campaign", getArguments().getString("utm_campaign",""));
                        mContext.startActivity(intent);
                    }
                } else {
                    // Restricted episodes pass the PIN gate; isPlayer = true tells the PIN success
                    // path to play rather than download.
                    if (mBean.isRestricted()) {
                        isPlayer = true;
                        checkPinData(true);
                        return;
                    }
                    jumpToPlayer(true);
                }
            }
        } else {
            // Not available: status null asks for a subscription, "PENDING" asks to complete the
            // purchase, "OneSmart" shows the network message, and any other status shows the
            // suspended message.
            setLoadingVisibility(false);
            if (status == null) {
                showAuthDialog();
            } else {
                if (status.equalsIgnoreCase("PENDING")) {
                    MessageDialogFragment.build(mContext.getString(R.string.complete_purchase), null).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                } else if (status.equalsIgnoreCase("OneSmart")) {
                    MessageDialogFragment.build(mContext.getString(R.string.not_smart_netword_content), mContext.getString(R.string.not_smart_netword_title), mContext.getString(R.string.go_back), null).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                } else {
                    MessageDialogFragment.build(mContext.getString(R.string.suspended_due_content), mContext.getString(R.string.suspended_due_title), mContext.getString(R.string.back), null).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());

                }
                // Clears a pending download request so the next check is not treated as a
                // download.
                if (isDownload) {
                    isDownload = false;
                }
            }
        }
    }

    /**
     * Parental PIN gate before playing (isPlayer true) or downloading (false). Nothing happens
     * when the presenter has no profile. With no parental PIN set: when getMainAccountId is null,
     * PIN setup opens for result code 3; otherwise PIN entry is asked. With a PIN set, the stored
     * pin must equal it to skip the prompt.
     */
    private void checkPinData(boolean isPlayer) {
        String pin = (String) SPUtils.get("pin", "");
        ProfileBean mProfileBean = mPresenter.getProfileBean();
        if (mProfileBean != null) {
            if (TextUtils.isEmpty(mProfileBean.getParentalControlPin())) {
                if (mProfileBean.getMainAccountId() == null) {
                    PINControlDialog.build(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SeriesDetailFragment.this.getContext(), PINControlActivity.class);
                            // Request code 3 is matched in onActivityResult, which then asks for
                            // the new PIN.
                            startActivityForResult(intent, 3);
                        }
                    }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                } else {
                    showParentControlDialog(mProfileBean, isPlayer);
                }
            } else if (TextUtils.isEmpty(pin)) {
                showParentControlDialog(mProfileBean, isPlayer);
            } else {
                if (pin.equals(mProfileBean.getParentalControlPin())) {
                    jumpToPlayer(isPlayer);
                } else {
                    showParentControlDialog(mProfileBean, isPlayer);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After successful PIN setup the profile is re-read from the presenter and the confirm
        // dialog uses the isPlayer field, so the original play or download intent carries through.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            showParentControlDialog(mPresenter.getProfileBean(), isPlayer);
        }
    }

    private void showParentControlDialog(ProfileBean mProfileBean, boolean isPlayer) {
        // A non-null tag on the clicked view means the reset-PIN action and opens
        // ChangeOrResetPinActivity; otherwise the PIN was confirmed and the action continues.
        ComfirmPINDialog.build(mProfileBean.getParentalControlPin(), isPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                } else {
                    jumpToPlayer(isPlayer);
                }
            }
        }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }

    /**
     * Play or download the chosen episode. Play opens SeriesPlayActivity for mBean with the whole
     * series detail; download asks the presenter to register the episode at position, so position
     * must point at the tapped episode.
     */
    private void jumpToPlayer(boolean isPlayer) {
        if (isPlayer) {
            Intent intent = new Intent(getContext(), SeriesPlayActivity.class);
            // A local copy found earlier in onVpnStatus is played offline by passing its URL with
            // isDownload.
            if (downloadUrl != null) {
                intent.putExtra("isDownload", true);
                intent.putExtra("url", downloadUrl);
            }
            intent.putExtra("content_id", mBean.getContentId());
            intent.putExtra("title", mBean.getEpisodeTitle());
            intent.putExtra("season_number", mBean.getSeasonNumber());
            // Episode numbers are one-based and the player index is zero-based, e.g. episode 3
            // gives position 2.
            intent.putExtra("position", mBean.getEpisodeNumber() - 1);
            intent.putExtra("content_type", "Episode");
            intent.putExtra("genre", mBean.getGenre());
            intent.putExtra("bean", mDetailBean);
            intent.putExtra("rating", mBean.getRating());
            intent.putExtra("language", mBean.getLanguage());
            intent.putExtra("ratings", mBean.getSeriesRatings());
            intent.putExtra("content_sub_type", GtmData.getSubType(mBean));
            intent.putExtra("is_prime", isPrime);
            intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
            intent.putExtra("from", getArguments().getString("from"));
            intent.putExtra("utm_source", getArguments().getString("utm_source",""));
            intent.putExtra("utm_term", getArguments().getString("utm_term",""));
            intent.putExtra("utm_content", getArguments().getString("utm_content",""));
            intent.putExtra("utm_medium", getArguments().getString("utm_medium",""));
            intent.putExtra("utm_campaign", getArguments().getString("utm_campaign",""));
            // The presenter's static playback detail is forwarded when present, so the player can
            // reuse it.
            if (SeriesDetailPresenter.playBackDetailBean != null) {
                intent.putExtra("PlayBackDetailBean", SeriesDetailPresenter.playBackDetailBean);
            }
            startActivity(intent);
        } else {
            // The reply arrives in addDownloadRequest, which uses the playBackDetailBean stored by
            // getDownloadInfo.
            mPresenter.addDownload(mDetailBean.getResults().get(position).getContentId());
        }

    }


    @Override
    public void getDownloadInfo(PlayBackDetailBean playBackDetailBean) {
        // Media without a DASH URL cannot be downloaded: the server message is shown if there is
        // one, otherwise the reached-limit dialog, and nothing is stored.
        if (playBackDetailBean != null && playBackDetailBean.getMedia() != null && (playBackDetailBean.getMedia().getDash() == null ||
                playBackDetailBean.getMedia().getDash().getUrl() == null)) {
            if (playBackDetailBean.getMedia().getMessage() != null) {
                MessageDialogFragment.build(playBackDetailBean.getMedia().getMessage(), null).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
            } else {
                ReachedLimitDialog.build().show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
            }
            return;
        }
        this.playBackDetailBean = playBackDetailBean;
        // isPlayer false makes the PIN gate and jumpToPlayer register a download instead of
        // opening the player.
        isPlayer = false;
        if (mBean.isRestricted()) {
            checkPinData(isPlayer);
        } else {
            jumpToPlayer(isPlayer);
        }
    }

    @Override
    public void getInfoError() {
        ReachedLimitDialog.build().show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }

    @Override
    public void addDownloadRequest(DownloadBean downloadBean) {

        // Proceeds only when StrangeUtil.getFullStrange accepts the DASH size; otherwise the
        // storage dialog is shown and nothing is queued or saved.
        if (StrangeUtil.getFullStrange(playBackDetailBean.getMedia().getDash().getDashSize())) {
            RenderersFactory mRenderersFactory = DownloadUtils.buildRenderersFactory(getContext(), false);
            DownloadTracker downloadTracker = DownloadUtils.getDownloadTracker(getContext());
            MediaItem.Builder builder = new MediaItem.Builder();
            // Builds a DRM media item: the license URI and Widevine scheme come from the playback
            // detail, and the MIME type is inferred from the URL's file extension by ExoPlayer's
            // Util.
            builder.setDrmLicenseUri(playBackDetailBean.getMedia().getDash().getLicense());
            String url = playBackDetailBean.getMedia().getDash().getUrl();
            String mDownLoadType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url), null));
            MediaMetadata mediaMetadata = new MediaMetadata.Builder().setTitle("Secure").build();
            builder.setDrmUuid(Util.getDrmUuid("widevine"));
            builder.setUri(Uri.parse(url)).setMediaMetadata(mediaMetadata).setMimeType(mDownLoadType);
            // Hands the item to DownloadTracker.toggleDownload; the task row saved below is what
            // the app's download lists read.
            downloadTracker.toggleDownload(builder.build(), mRenderersFactory);
            DownloadTaskBean bean = new DownloadTaskBean();
            // The numeric id is the content id with its letters stripped, e.g. "ab123" gives 123;
            // a content id without digits makes parseLong throw.
            bean.setContextId(Long.parseLong(mDetailBean.getResults().get(position).getContentId().replaceAll("[a-zA-Z]", "")));
            bean.setContentId(mDetailBean.getResults().get(position).getContentId());
            if (mDetailBean.getResults().get(position).getGenre() != null) {
                // Genre is stored as "release | genre" or just the release, then "?rating" is
                // appended, e.g. "2020 | Drama?PG".
                bean.setGenre(mDetailBean.getResults().get(position).getRelease() + " | " + mDetailBean.getResults().get(position).getGenre());
            } else {
                bean.setGenre(mDetailBean.getResults().get(position).getRelease());
            }
            bean.setGenre(bean.getGenre() + "?" + mDetailBean.getResults().get(position).getRating());
            bean.setContextType("series");
            bean.setUrl(url);
            bean.setLicenseLink(playBackDetailBean.getMedia().getDash().getLicense());
            // The file name falls back to the series title when the episode has no series name.
            bean.setFileName(mDetailBean.getResults().get(position).getSeriesName() == null ? mDetailBean.getResults().get(position).getSeriesTitle() : mDetailBean.getResults().get(position).getSeriesName());
            bean.setSeriesName(mDetailBean.getResults().get(position).getSeriesTitle());
            bean.setSeriesNumber(mDetailBean.getResults().get(position).getSeasonNumber() + "");
            bean.setEpisodeNumber(mDetailBean.getResults().get(position).getEpisodeNumber());
            bean.setSeriesDescription(mDetailBean.getResults().get(position).getSeriesDescription());
            bean.setDescription(mDetailBean.getResults().get(position).getEpisodeDescription());
            bean.setRestricted(mDetailBean.getResults().get(position).isRestricted() + "");
            if (mContentBean != null) {
                bean.setSeriesThumbnail(mContentBean.getImagePortrait());
            }
            bean.setThumbnail(mDetailBean.getResults().get(position).getImageLandscape480());
            bean.setDuration(TimeUtils.convertTimeToMinute(mDetailBean.getResults().get(position).getDuration()));
            bean.setEpisodeName(mDetailBean.getResults().get(position).getEpisodeTitle());
            // The server's download record links the local task to the user and the download id
            // used by later state updates.
            bean.setUserUid(downloadBean.getUserId());
            bean.setDownloadId(downloadBean.get_id());
            DbUtil.insertDownloadTask(bean);
            new GtmData().reportGtmDownload(mDetailBean.getResults().get(position).getContentId(), "TVSeries", mDetailBean.getResults().get(position).getGenre(), "", mDetailBean.getResults().get(position).getSeriesTitle(),
                    mDetailBean.getResults().get(position).getEpisodeTitleDetail(), mContentBean.getRatings() + "", GtmData.getSubType(mDetailBean.getResults().get(position)));
            // Refreshes the episode tab so the new download state shows.
            mEpisodeFragment.updateList();
        } else {
            DownloadStorageDialog.build().show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
        }
    }

    @Override
    public void addDownloadError() {
        CheckNetWorkDialog.build().show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }

    @Override
    public void updateDownloadError() {
    }

    @Override
    public void updateDownload(DownloadStateBean downloadStateBean) {
        // "paused" sets a non-zero stop reason on the ExoPlayer DownloadManager, which stops that
        // download; any other state restarts the request through the tracker. mDownload must have
        // been set by onDownloadStateClick first.
        if (downloadStateBean.getDownloadStatus().equals("paused")) {
            DownloadUtils.getDownloadManager(getContext()).setStopReason(mDownload.request.id, 1);
        } else {
            DownloadUtils.getDownloadTracker(getContext()).startDownload(mDownload.request);
        }

    }

    @Override
    public void getDownloadCount(UserProfileResp profileBean) {
        userProfileResp = profileBean;
    }

    @Override
    public void responGeolock(String message) {
        isClicker = true;
        if (message.contains("limit")) {
            StreamingLimitDialog.build(channel).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
        } else {
            MessageDialogFragment.build(message, null).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
        }
    }

    /**
     * Reply to getBlockData and the dispatch point for every toPlayer request. "not_ph" and
     * "open_vpn" show blocking dialogs whose button goes back; any other status continues to the
     * action chosen by the routing flags.
     */
    @Override
    public void onVpnStatus(String status) {
        if (status.equals("not_ph")) {
            setLoadingVisibility(false);
            isClicker = true;
            BlockErrorMessage.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), SeriesDetailFragment.class.getSimpleName());
        } else if (status.equals("open_vpn")) {
            setLoadingVisibility(false);
            isClicker = true;
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), SeriesDetailFragment.class.getSimpleName());
        } else {
            // End of availability for a free episode stops everything here; for other episodes the
            // check is repeated in the branches below.
            if (checkAvailable() && mBean.isFree()) {
                isClicker = true;
                showAvailableDialog();
            } else {
                // Download requests go on to the wifi-only check and a download subscription
                // check.
                if (isDownload) {
                    isDownload = false;
                    getDownloadUrl();
                } else if (isNewClicker) {
                    isNewClicker = false;
                    isClicker = true;
                    if (checkAvailable()) {
                        showAvailableDialog();
                        return;
                    }
                    sessionToken = (String) SPUtils.get("session_token", "");
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", mDetailBean.getResults().get(0).getImageLandscape480());
                    intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                    intent.putExtra("Episode", mDetailBean.getResults().get(0).getSeriesTitle());
                    intent.putExtra("episode_title", mDetailBean.getResults().get(0).getEpisodeTitleDetail());
                    intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
                    intent.putExtra("content_type", "Episode");
                    intent.putExtra("title", bean.getSeriesTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("season_number", bean.getSeasonNumber());
                    intent.putExtra("is_trailer", true);
                    intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                    intent.putExtra("ratings", mDetailBean.getResults().get(0).getSeriesRatings());
                    intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                    intent.putExtra("is_prime", isPrime);
                    intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                    intent.putExtra("rentOrBuy", "");
                    intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                    intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                    intent.putExtra("from", getArguments().getString("from"));
                    intent.putExtra("utm_source", getArguments().getString("utm_source",""));
                    intent.putExtra("utm_term", getArguments().getString("utm_term",""));
                    intent.putExtra("utm_content", getArguments().getString("utm_content",""));
                    intent.putExtra("utm_medium", getArguments().getString("utm_medium",""));
                    intent.putExtra("utm_campaign", getArguments().getString("utm_campaign",""));
                    mContext.startActivity(intent);
                } else if (mTvTime.getText().toString().equals(getResources().getString(R.string.watch_trailer)) && isTemp) {
                    isClicker = true;
                    isPlayTrailer = true;
                    if (checkAvailable()) {
                        showAvailableDialog();
                        return;
                    }
                    if (seriesPreviewBean == null) {
                        return;
                    }
                    if (seasonPos == -1) {
                        bean = EpisodeUtils.getPreviewBean(seriesPreviewBean, mDetailBean.getResults().get(0).getGenre(), mBean.getSeasonNumber());
                    } else {
                        bean = EpisodeUtils.getPreviewBean(seriesPreviewBean, mDetailBean.getResults().get(0).getGenre(), seasonPos + 1);
                    }
                    sessionToken = (String) SPUtils.get("session_token", "");
                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", mDetailBean.getResults().get(0).getImageLandscape480());
                    intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                    intent.putExtra("Episode", mDetailBean.getResults().get(0).getSeriesTitle());
                    intent.putExtra("episode_title", mDetailBean.getResults().get(0).getEpisodeTitleDetail());
                    intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
                    intent.putExtra("content_type", "Episode");
                    intent.putExtra("title", bean.getSeriesTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("season_number", bean.getSeasonNumber());
                    intent.putExtra("is_trailer", true);
                    intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                    intent.putExtra("ratings", mDetailBean.getResults().get(0).getSeriesRatings());
                    intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                    intent.putExtra("is_prime", isPrime);
                    intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                    intent.putExtra("rentOrBuy", "");
                    intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                    intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                    intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                    intent.putExtra("from", getArguments().getString("from"));
                    intent.putExtra("utm_source", getArguments().getString("utm_source",""));
                    intent.putExtra("utm_term", getArguments().getString("utm_term",""));
                    intent.putExtra("utm_content", getArguments().getString("utm_content",""));
                    intent.putExtra("utm_medium", getArguments().getString("utm_medium",""));
                    intent.putExtra("utm_campaign", getArguments().getString("utm_campaign",""));
                    mContext.startActivity(intent);
                } else {
                    // Normal episode play: logged-out users get a subscription dialog whose
                    // confirm action re-runs toPlayer, and logged-in users go on to local or
                    // streamed playback.
                    isTemp = true;
                    isClicker = true;
                    sessionToken = (String) SPUtils.get("session_token", "");
                    if (TextUtils.isEmpty(sessionToken)) {
                        if (mBean.isFree()) {
                            SubscriptDialog.build(channel, getResources().getString(R.string.dialog_subscription_title_for_free), getResources().getString(R.string.log_in), getResources().getString(R.string.not_account_tip_prime), getResources().getString(R.string.sign_up), true, new SubscriptDialog.DialogListener() {
                                @Override
                                public void onListener() {
                                    toPlayer();
                                }
                            }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                        } else {
                            // Paid titles use the prime title text when channel is "prime" and the
                            // standard text otherwise.
                            int titleIdRes = R.string.dialog_subscription_title;
                            if (channel != null && channel.equalsIgnoreCase("prime")) {
                                titleIdRes = R.string.dialog_subscription_title_prime;
                            } else if (channel != null && channel.equalsIgnoreCase("default")) {
                                titleIdRes = R.string.dialog_subscription_title;
                            }
                            SubscriptDialog.build(channel, this.getResources().getString(titleIdRes),
                                    this.getResources().getString(R.string.sign_up_now_up), true, new SubscriptDialog.DialogListener() {
                                        @Override
                                        public void onListener() {
                                            toPlayer();
                                        }
                                    }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                        }
                    } else {
                        // A deep-linked Episode argument overrides mBean on every play from this
                        // branch, as long as the episode is found.
                        if (getArguments().getString("Episode") != null) {
                            DetailSeriesBean.ResultsBean bean = EpisodeUtils.getBean(mDetailBean, getArguments().getString("Episode"));
                            if (bean != null) {
                                mBean = bean;
                            }
                        }
                        // A completed local download is played without an auth or subscription
                        // check, still behind the PIN gate when restricted.
                        downloadUrl = DbUtil.getDownloadedUrl(mBean.getContentId(), mContext);
                        if (downloadUrl != null) {
                            if (mBean.isRestricted()) {
                                isPlayer = true;
                                checkPinData(true);
                            } else {
                                jumpToPlayer(true);
                            }
                        } else {
                            // Free episodes only need checkAuth, while paid ones need a watch
                            // subscription check for the channel; both reply in responAuth.
                            if (mBean.isFree()) {
                                mPresenter.checkAuth(mBean.getContentId(), "Episode");
                            } else {
                                mPresenter.checkSubscription(mBean.getContentId(), "Episode", "watch", channel);
                            }
                        }
                    }
                }
            }
            setLoadingVisibility(false);
        }
    }

    /**
     * Stores the previews and re-runs getData so a preview deep link can be handled now; getData
     * returns at once if the detail has not arrived yet.
     */
    @Override
    public void getSeriesPlayBackPreview(SeriesPreviewBean data) {
        seriesPreviewBean = data;
        getData(mDetailBean);
    }

    @Override
    public void responseAvailable() {
        if (checkAvailable()) {
            showAvailableDialog();
        }
    }

    /**
     * Each tab change replaces frame_layout's content with a new child fragment;
     * commitAllowingStateLoss lets this run from network callbacks even after the state has been
     * saved, instead of throwing.
     */
    public void changeToDescriptFragment() {
        if (checkData() || mSelectBean == null) {
            return;
        }
        mDescriptionFragment = DetailDescriptionFragment.newInstance(mSelectBean.getSeriesDescription());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, mDescriptionFragment);
        transaction.commitAllowingStateLoss();
    }

    public void changeToCastFragment() {
        if (checkData() || mSelectBean == null) {
            return;
        }
        // Cast and director names pass through EpisodeUtils.getCastList, producers are passed
        // unchanged, and name taps come back through onItemClick(String).
        mCastFragment = DetailCastFragment.newInstance((ArrayList) EpisodeUtils.getCastList(mSelectBean.getCast()),
                (ArrayList) EpisodeUtils.getCastList(mSelectBean.getDirector()), (ArrayList) mSelectBean.getProducer(), "normal");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, mCastFragment);
        mCastFragment.setListener(this);
        transaction.commitAllowingStateLoss();
    }

    public void changeToNewFragment() {
        if (checkData() || seriesPreviewBean == null) {
            return;
        }
        // Shows the trailer previews with the series genre; taps come back through onItemClicker.
        mNewFragment = DetailNewFragment.newInstance(seriesPreviewBean, seriesPreviewBean != null, mDetailBean.getResults().get(0).getGenre(), this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, mNewFragment);
        transaction.commitAllowingStateLoss();
    }

    public void changeToEpisodeFragment(int seasonNumber) {
        if (checkData()) {
            return;
        }
        // Built for the given one-based season with the continue-watch data and channel; episode
        // taps and download taps come back through onEpisodesItemClick and onDownloadStateClick.
        mEpisodeFragment = EpisodeFragment.newInstance(mDetailBean, resp, seasonNumber, channel);
        mEpisodeFragment.setListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, mEpisodeFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Tab tap: the index follows mList's order and is remembered in pagePos for refreshPage. The
     * Episodes tab uses the picked season, else mBean's season, and does nothing while neither is
     * known.
     */
    @Override
    public void onItemClick(int position, String name) {
        pagePos = position;
        if (position == 0) {
            changeToDescriptFragment();
        } else if (position == 1) {
            if (seasonPos == -1) {
                if (mBean != null) {
                    changeToEpisodeFragment(mBean.getSeasonNumber());
                }

            } else {
                changeToEpisodeFragment(seasonPos + 1);
            }
        } else if (position == 2) {
            changeToCastFragment();
        } else {
            changeToNewFragment();
        }
    }

    /**
     * Share choice: index 0 shares to Facebook and any other index copies a link; both go through
     * the presenter's shortened link, built with the series title as contentId and the choice as
     * utm_campaign. The success callback only acts for indexes 0 and 1.
     */
    @Override
    public void onItemClick(View view, int positon) {
        if (mContentBean == null)
            return;
        String typeShare;
        if (positon == 0) {
            typeShare = "fb_share";
        } else {
            typeShare = "link_share";
        }
        String contentId = mContentBean.getSeriesTitle() != null ? mContentBean.getSeriesTitle() : mContentBean.getSeriesName();
        String shortenLinkUrl = "https://share.streamapp.example/?contentId=" + contentId + "&contentType=" + "TVSeries" + "&utm_source=streamapp&utm_campaign=" + typeShare+"&isfrom="
                +(positon==0?"facebook":"copy link");
        String utm_campaign =typeShare;
        mPresenter.createShortenLink(shortenLinkUrl, new ICreateShortenLinkCallback() {
            @Override
            public void onCreateShortenLinkSuccess(CreateShortenLinkResponse response) {
                String shortenLink = response.getShortenLink();
                if (positon == 0) {
                    // facebook
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shortenLink))
                            .build();
                    ShareDialog dialog = new ShareDialog(getActivity());
                    // The share callback is registered with MainActivity's callback manager, so
                    // this path needs the host activity to be MainActivity.
                    dialog.registerCallback(((MainActivity) getActivity()).getManager(), shareCallback);
                    dialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    new GtmData().reportGtmShare(mDetailBean.getResults().get(0).getContentId(), "TVSeries", mDetailBean.getResults().get(0).getGenre(), "",
                            mDetailBean.getResults().get(0).getSeriesTitle(),
                            mDetailBean.getResults().get(0).getEpisodeTitleDetail(), mContentBean.getRatings() + "", "facebook", GtmData.getSubType(mDetailBean.getResults().get(0)),utm_campaign);

                    shareDialog.dismiss();

                } else if (positon == 1) {
                    // copylink
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", shortenLink);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showShort(getResources().getString(R.string.copy_link));
                    new GtmData().reportGtmShare(mDetailBean.getResults().get(0).getContentId(), "TVSeries", mDetailBean.getResults().get(0).getGenre(), "",
                            mDetailBean.getResults().get(0).getSeriesTitle(),
                            mDetailBean.getResults().get(0).getEpisodeTitleDetail(), mContentBean.getRatings() + "", "copy_link", GtmData.getSubType(mDetailBean.getResults().get(0)),utm_campaign);
                    shareDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a toast with the outcome of the Facebook share dialog.
     */
    private final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            ToastUtils.showShort(getResources().getString(R.string.share_cancel));
        }

        @Override
        public void onError(FacebookException e) {
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            ToastUtils.showShort(getResources().getString(R.string.share_success));
        }
    };

    /**
     * On finger lift on the rating area, a logged-in user with the series loaded gets the rating
     * dialog, seeded with their posted rating when known, otherwise with the rating list.
     * Returning true consumes every touch on the area.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.series_rating_layout) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String sessionToken = (String) SPUtils.get("session_token", "");
                if (!TextUtils.isEmpty(sessionToken)) {
                    if (mContentBean == null) {
                        return true;
                    }
                    if (ratingBean != null) {
                        RatingDialogFragment ratingDialogFragment = RatingDialogFragment.build(mContentBean.getSeriesTitle(), mContentBean.getSeriesName() != null ? mContentBean.getSeriesName() : mContentBean.getSeriesTitle(), mContentBean.getRatings(), mContentBean.getRatingsCount(), ratingBean.getRating());
                        ratingDialogFragment.setRatingListener(this);
                        ratingDialogFragment.show(getFragmentManager(), "RATING");
                    } else if (mRatingList != null) {
                        RatingDialogFragment ratingDialogFragment = RatingDialogFragment.build(mContentBean.getSeriesTitle(), mContentBean.getSeriesName() != null ? mContentBean.getSeriesName() : mContentBean.getSeriesTitle(), mContentBean.getRatings(), mContentBean.getRatingsCount(), this.mRatingList);
                        ratingDialogFragment.setRatingListener(this);
                        ratingDialogFragment.show(getFragmentManager(), "RATING");
                    }


                }
            }
        }


        return true;
    }

    @Override
    public void postRating(float rating) {
        // The rating is posted against the series title argument as TVSeries; the reply arrives in
        // postRatingSuccess.
        mPresenter.postRating(getArguments().getString("title"), "TVSeries", rating);
    }

    @Override
    public void postRatingSuccess(RatingBean ratingBean) {
        // The stored result takes priority over the rating list the next time the dialog opens;
        // afterwards the system time and home series list are requested again.
        this.ratingBean = ratingBean;
        new GtmData().reportRateContent(mDetailBean.getResults().get(0).getContentId(), GtmData.type_tvseries, GtmData.getSubType(mBean), mBean.getGenre(),
                "", mBean.getSeriesTitle(), mDetailBean.getResults().get(0).getEpisodeTitleDetail(), this.ratingBean.getRating() + "");
        mPresenter.getSystemTime(getArguments().getString("title"));
        mPresenter.getHomeListSeries();
    }

    @Override
    public void getRatingListSuccess(RatingListBean ratingListBean) {
        mRatingList = ratingListBean;
    }

    @Override
    public void getHomeSeriesData(ContentListResp contentListResp) {
        // Uses the title argument and -1, so the season comes from mSelectBean.
        getHomeSeriesData(contentListResp, getArguments().getString("title"), -1);
    }

    /**
     * Matches the series in the home list, then fills the header texts, portrait image, channel
     * and badges. seasonPos here is a one-based season number, or -1 to use mSelectBean's season.
     */
    public void getHomeSeriesData(ContentListResp contentListResp, String seriesTitle, int seasonPos) {
        if (contentListResp == null) {
            return;
        }
        this.contentListResp = contentListResp;
        mContentBean = EpisodeUtils.getSeriesContent(contentListResp, mSelectBean, seriesTitle);
        if (mContentBean != null) {
            DetailSeriesBean.ResultsBean detailBean;
            String seasonNumber;
            // Builds the season suffix with no space before the word, e.g. " | 1season" or " |
            // 3seasons".
            if (mDetailBean.getSeasons().size() == 1) {
                seasonNumber = " | " + mDetailBean.getSeasons().size() + "season";
            } else {
                seasonNumber = " | " + mDetailBean.getSeasons().size() + "seasons";
            }
            if (mDetailBean.getSeasons() != null) {
                if (seasonPos == -1) {
                    detailBean = EpisodeUtils.getSeasonFirstBean(mDetailBean, mSelectBean.getSeasonNumber());
                    GlideUtils.loadImage(mIvSeries, R.mipmap.glide_default_bg_portrait,
                            EpisodeUtils.getSeasonList(mDetailBean, mSelectBean.getSeasonNumber()).getImagePortrait(), new BitmapTransformation[]{new CenterCrop()});
                } else {
                    detailBean = EpisodeUtils.getSeasonFirstBean(mDetailBean, seasonPos);
                    GlideUtils.loadImage(mIvSeries, R.mipmap.glide_default_bg_portrait,
                            EpisodeUtils.getSeasonList(mDetailBean, seasonPos).getImagePortrait(), new BitmapTransformation[]{new CenterCrop()});
                }
                if (detailBean == null) {
                    return;
                }
                // The rating part is left out when empty, giving e.g. "2021 | 2seasons" instead of
                // "2021 | PG | 2seasons".
                String rating = " | " + detailBean.getRating();
                if (detailBean.getRating() == null || detailBean.getRating().isEmpty()) {
                    rating = "";
                }
                mTvSeriesType.setText(detailBean.getRelease() + rating + seasonNumber);
                mTvType.setText(detailBean.getGenre());
                List<String> packageList = detailBean.getPackageList();
                if (packageList != null) {
                    // Both Prime and Default give "both" only when MyApplication.hasPrime is set,
                    // otherwise "default"; a single package selects its own channel; a null list
                    // means "prime"; a list with neither leaves channel unchanged.
                    if (packageList.size() > 1 && packageList.contains("Prime") && packageList.contains("Default")) {
                        if (MyApplication.hasPrime) {
                            channel = "both";
                        } else {
                            channel = "default";
                        }
                    } else {
                        if (packageList.contains("Default")) {
                            channel = "default";
                        } else if (packageList.contains("Prime")) {
                            channel = "prime";
                        }
                    }
                } else {
                    channel = "prime";
                }
            }
            mTvNewEpisode.setVisibility(EpisodeUtils.getSeriesNewEpisodeBadge(mDetailBean) ? View.VISIBLE : View.GONE);
            // A non-empty coming-soon date replaces the badge text with the parsed date.
            if (!EpisodeUtils.getSeriesComingSoon(mDetailBean).equals("")) {
                mTvNewEpisode.setText(TimeUtils.parseDate2(EpisodeUtils.getSeriesComingSoon(mDetailBean)));
            }
            if (mContentBean.isFree()) {
                mTvFree.setVisibility(View.VISIBLE);
            } else {
                mTvFree.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void getSeriesPreviewData(ContentListResp contentListResp) {
        // Keeps the entry whose series title equals the title argument; a later match overwrites
        // an earlier one.
        for (int i = 0; i < contentListResp.getResults().size(); i++) {
            if (contentListResp.getResults().get(i).getSeriesTitle().equals(getArguments().getString("title")))
                mPreviewBean = contentListResp.getResults().get(i);
        }
    }

    /**
     * Episode tap from the episode tab: position and mBean move to the tapped title before any
     * action. "image" plays it, "download" starts a download, and anything else only updates the
     * header.
     */
    @Override
    public void onEpisodesItemClick(String from, String title) {
        position = EpisodeUtils.getPosition(mDetailBean, title);
        mBean = mDetailBean.getResults().get(position);
        if (from.equals("image")) {
            // isTemp false keeps onVpnStatus from turning this tap into a trailer even if the
            // label reads Watch Trailer.
            isTemp = false;
            isPlayTrailer = false;
            isDownload = false;
            toPlayer();

        } else if (from.equals("download")) {
            sessionToken = (String) SPUtils.get("session_token", "");
            if (TextUtils.isEmpty(sessionToken)) {
                SubscriptDialog.build(channel, getResources().getString(R.string.dialog_subscription_title_download), getResources().getString(R.string.sign_up_now_up), true, true, new SubscriptDialog.DialogListener() {
                    @Override
                    public void onListener() {
                        getDownloadUrl();
                    }
                }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
            } else {
                // A task is looked up by content id, then by the numeric id (letters stripped). A
                // new download starts only when no task exists, or when the task has no ExoPlayer
                // download for its URL, so a tracked download is not added twice.
                DownloadTaskBean downloadTaskBean = DbUtil.findDownloadTasksByContentId(mBean.getContentId());
                if (downloadTaskBean == null) {
                    downloadTaskBean = DbUtil.getDownloadTask(Integer.parseInt(mBean.getContentId().replaceAll("[a-zA-Z]", "")));
                }
                if (downloadTaskBean != null) {
                    Download download = null;
                    if (downloadTaskBean.getUrl() != null) {
                        download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(downloadTaskBean.getUrl()));
                    }
                    if (download == null) {
                        isDownload = true;
                        mPresenter.getBlockData();
                    }
                } else {
                    isDownload = true;
                    mPresenter.getBlockData();
                }

            }
        } else {
            showEpisode();
            showComing();
        }
    }

    /**
     * When downloads are set to wifi only and the device is not on wifi, a message is shown and
     * nothing else happens. Otherwise a download subscription check starts with isDownload set, so
     * its reply is treated as a download.
     */
    private void getDownloadUrl() {
        if (DownloadSettingHelper.isDownloadWifiOnly() && (!NetworkUtil.isWifi(mContext))) {
            MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
            return;
        }
        isDownload = true;
        mPresenter.checkSubscription(mBean.getContentId(), "Episode", "download", channel);
    }

    /**
     * Download item action from the episode tab. Resuming ("downloading") first checks the
     * wifi-only setting and the plan in the "profile" argument. When isPlayer is true the action
     * passes a PIN gate built from the stored profile, then the presenter updates the download
     * state; its reply reaches updateDownload.
     */
    @Override
    public void onDownloadStateClick(String type, String downloadId, String contentId, boolean isPlayer, Download download) {
        if (type.equals("downloading")) {
            if (DownloadSettingHelper.isDownloadWifiOnly()) {
                if (!NetworkUtil.isWifi(mContext)) {
                    MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                    return;
                }
            }
            UserProfileResp mUserProfileResp = (UserProfileResp) getArguments().getSerializable("profile");
            // A profile argument whose subscription has no plan info blocks resuming with the
            // reached-limit dialog; without that argument the check is skipped.
            if (mUserProfileResp != null && mUserProfileResp.getSubscription().getPlanInfo() == null) {
                ReachedLimitDialog.build().show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                return;
            }
        }
        // Saved before any dialog so updateDownload can act on this item once the server replies.
        this.mDownload = download;
        if (isPlayer) {
            String pin = (String) SPUtils.get("pin", "");
            // Unlike checkPinData, this gate reads the profile saved in preferences rather than
            // the presenter's copy, and the PIN setup screen opens without a result code.
            ProfileBean mProfileBean = (ProfileBean) SPUtils.getObject("profile");
            if (mProfileBean != null) {
                if (TextUtils.isEmpty(mProfileBean.getParentalControlPin())) {
                    if (mProfileBean.getMainAccountId() == null) {
                        PINControlDialog.build(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SeriesDetailFragment.this.getContext(), PINControlActivity.class);
                                startActivity(intent);
                            }
                        }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                    } else {
                        ComfirmPINDialog.build(mProfileBean.getParentalControlPin(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getTag() != null) {
                                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                                    startActivity(intent);
                                } else {
                                    mPresenter.updateDowload(downloadId, contentId, type);
                                }
                            }
                        }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                    }
                } else if (TextUtils.isEmpty(pin)) {
                    ComfirmPINDialog.build(mProfileBean.getParentalControlPin(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null) {
                                Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                                intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                                startActivity(intent);
                            } else {
                                mPresenter.updateDowload(downloadId, contentId, type);
                            }
                        }
                    }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                } else {
                    if (pin.equals(mProfileBean.getParentalControlPin())) {
                        mPresenter.updateDowload(downloadId, contentId, type);
                    } else {
                        ComfirmPINDialog.build(mProfileBean.getParentalControlPin(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getTag() != null) {
                                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                                    startActivity(intent);
                                } else {
                                    mPresenter.updateDowload(downloadId, contentId, type);
                                }
                            }
                        }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
                    }
                }
            }
        } else {
            mPresenter.updateDowload(downloadId, contentId, type);
        }
    }


    /**
     * Shows the tracked episode as e.g. "S2E5. Title" and makes it mSelectBean. The watch bar
     * shows its resume progress from resp: duration and resume time are converted to whole
     * minutes; total 45 and played 15 give progress 1500 / 45 = 33 and "30m left". A zero total
     * gives progress 0, and an episode missing from resp gets a full bar and Watch Now. position
     * must be a valid index.
     */
    private void showEpisode() {
        mTvEpisodeTitle.setText("S" + mDetailBean.getResults().get(position).getSeasonNumber() + "E" + mDetailBean.getResults().get(position).getEpisodeNumber() + ". " +
                mDetailBean.getResults().get(position).getEpisodeTitle());
        mTvEpisodeTitle.setVisibility(View.VISIBLE);
        mTvEpisodeDescription.setText(mDetailBean.getResults().get(position).getEpisodeDescription());
        mSelectBean = mDetailBean.getResults().get(position);
        mTvEpisodeDescription.setVisibility(View.VISIBLE);
        ContentBean contentBean = null;
        if (resp != null) {
            for (int j = 0; j < resp.getResults().size(); j++) {
                if (mDetailBean.getResults().get(position).getContentId().equals(resp.getResults().get(j).getContentId())) {
                    contentBean = resp.getResults().get(j);
                }
            }
        }
        if (contentBean == null) {
            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(100);
            mTvTime.setText(getResources().getString(R.string.watch_now));

        } else {
            String duration = contentBean.getDuration();
            double resume = contentBean.getResumeTime();
            int total = TimeUtils.convertTimeToMinute(duration);
            int played = TimeUtils.convertSecondToMinute(resume);
            int remaining = total - played;
            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(total == 0 ? 0 : played * 100 / total);
            mTvTime.setText(String.format("\u25B6  %sm left", remaining + ""));
        }
    }

    private void showAuthDialog() {
        int titleIdRes = R.string.dialog_subscription_title;
        if (isDownload) {
            titleIdRes = R.string.dialog_subscription_title_download;
        }
        // Uses channel "both" and a download or watch title depending on isDownload; the confirm
        // action retries the download or playback.
        SubscriptDialog.build("both", this.getResources().getString(titleIdRes), new SubscriptDialog.DialogListener() {
            @Override
            public void onListener() {
                if (isDownload) {
                    isDownload = false;
                    getDownloadUrl();
                } else {
                    toPlayer();
                }

            }
        }).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }

    private void showLoginSeeFreeDialog() {
        LoginToSeeFreeDialog.build(this.getResources().getString(R.string.dialog_subscription_title_for_free),
                channel).show(getFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }


    /**
     * True when the series detail or its results are missing or empty; most actions return early
     * on it.
     */
    private boolean checkData() {
        return mDetailBean == null || mDetailBean.getResults() == null || mDetailBean.getResults().size() == 0;
    }

    @Override
    public void onItemClick(String preview) {
        // Opens the artist category screen for the name tapped in the cast tab.
        start(HomeArtistCategoryFragment.build(preview));
    }

    /**
     * Preview item tapped in the New tab: it is played as a trailer through onVpnStatus's preview
     * branch.
     */
    @Override
    public void onItemClicker(DetailSeriesBean.ResultsBean seriesPreviewBean) {
        bean = seriesPreviewBean;
        isPlayTrailer = true;
        isNewClicker = true;
        isDownload = false;
        toPlayer();
    }

    /**
     * Single entry point for play, trailer and download checks: the guard lets only one block-data
     * request run until a callback re-arms isClicker.
     */
    public void toPlayer() {
        if (isClicker) {
            isClicker = false;
            mPresenter.getBlockData();
        }
    }


    /**
     * The season label opens the picker when previews are unknown or list more than one entry;
     * otherwise the arrow drawable and padding are removed and it is only a label.
     */
    public void SolidSelectSeason() {
        if (seriesPreviewBean == null || seriesPreviewBean.getResults().size() > 1) {
            mTvSelectSeason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSeasondialog();
                }
            });
        } else {
            mTvSelectSeason.setCompoundDrawables(null, null, null, null);
            mTvSelectSeason.setPadding(0, 0, 0, 0);
        }
        mTvSelectSeason.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeasonItemClick(int position) {
        seasonPos = position;
        String title = EpisodeUtils.getSeriseSeason(mDetailBean, seasonPos);
        mTvSelectSeason.setText(String.format(getResources().getString(R.string.season), (seasonPos + 1) + ""));
        mSelectBean = EpisodeUtils.getSeasonFirstBean(mDetailBean, seasonPos + 1);
        getHomeSeriesData(contentListResp, title, seasonPos + 1);
        mPresenter.getMyList();
        refreshPage(pagePos);
        showComing();


    }

    /**
     * Re-renders the current tab after a season or login change; -1 and 0 show About, while the
     * New tab (3) is left as it is.
     */
    private void refreshPage(int pagePos) {
        if (pagePos == 0 || pagePos == -1) {
            changeToDescriptFragment();
        } else if (pagePos == 1) {
            if (seasonPos == -1) {
                changeToEpisodeFragment(mBean.getSeasonNumber());
            } else {
                changeToEpisodeFragment(seasonPos + 1);
            }
        } else if (pagePos == 2) {
            changeToCastFragment();
        }
    }

    private void showSeasondialog() {
        SelectSeasonDialog selectSeasonDialog;
        if (mBean != null) {
            if (seasonPos == -1) {
                // The dialog's highlighted index is zero-based, so season 2 of mBean becomes index
                // 1; with neither mBean nor a picked season it highlights the first season.
                selectSeasonDialog = SelectSeasonDialog.build(mDetailBean.getSeasons().size(), mBean.getSeasonNumber() - 1, this);
            } else {
                selectSeasonDialog = SelectSeasonDialog.build(mDetailBean.getSeasons().size(), seasonPos, this);
            }
        } else {
            if (seasonPos != -1) {
                selectSeasonDialog = SelectSeasonDialog.build(mDetailBean.getSeasons().size(), seasonPos, this);
            } else {
                selectSeasonDialog = SelectSeasonDialog.build(mDetailBean.getSeasons().size(), 0, this);
            }
        }
        selectSeasonDialog.show(getChildFragmentManager(), SeriesDetailFragment.class.getSimpleName());
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets status flags on BaseFragment when a ProfileListFragment or HomeListFragment is
        // still in the parent fragment manager, matched by tag.
        for (int i = 0; i < getFragmentManager().getFragments().size(); i++) {
            if (getFragmentManager().getFragments().get(i).getTag() != null && getFragmentManager().getFragments().get(i).getTag().contains("ProfileListFragment")) {
                setProfiledStatus(false);
            }
            if (getFragmentManager().getFragments().get(i).getTag() != null && getFragmentManager().getFragments().get(i).getTag().contains(HomeListFragment.class.getSimpleName())) {
                setBackPressedStatus(false);
            }
        }
        // Matches the register call in initEvent, so no bus events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each time the screen becomes visible it re-reads the profile, refreshes the watchlist and
     * rating data when the detail is loaded, re-renders the episode tab if open, shows the
     * end-of-availability dialog when due, checks for a login change and adds the subscription.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mPresenter.setProfileBean();
        if (!checkData()) {
            mPresenter.getMyList();
            mPresenter.getRatingList();
            if (mList != null && mRvTools != null) {
                if (pagePos == 1) {
                    refreshPage(pagePos);
                }
            }

        }
        if (checkAvailable()) {
            showAvailableDialog();
        }
        loginstatus();
        mPresenter.addSubscription();
    }

    /**
     * A login change is detected when the stored token and the presenter profile disagree, e.g. a
     * token but no profile; then everything is reloaded. Without a profile, the watchlist button
     * is hidden and resume tracking is cleared.
     */
    private void loginstatus() {
        // reload when the login state changed since the last load
        if (((!TextUtils.isEmpty(sessionToken) && mPresenter.getProfileBean() == null) || (TextUtils.isEmpty(sessionToken) && mPresenter.getProfileBean() != null)) && isInit) {
            initData();
            if (mList != null && mRvTools != null) {
                if (pagePos == 1) {
                    refreshPage(pagePos);
                }
            }
        }
        if (mPresenter.getProfileBean() == null) {
            mIBaddList.setVisibility(View.GONE);
            position = -1;
            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(100);
            mTvTime.setText(getResources().getString(R.string.watch_now));
        } else {
            mIBaddList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread when a continue-watch update is posted, reloading history for the
     * tracked episode or the first one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueWatchChangeEvent(PostContinueWatchResp mPostContinueWatchResp) {
        mPresenter.getWatchHistoryList(mDetailBean.getResults().get(position == -1 ? 0 : position).getContentId());

    }

    /**
     * True when the tracked episode (or the first, if none) has an availableTo time for which
     * compareCurrentTime does not return -1; callers then show showAvailableDialog instead of
     * playing.
     */
    private boolean checkAvailable() {
        boolean isAvailable = false;
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0
                && mDetailBean.getResults().get(position == -1 ? 0 : position).getAvailableTo() != null &&
                TimeUtils.compareCurrentTime(mDetailBean.getResults().get(position == -1 ? 0 : position).getAvailableTo()) != -1) {
            isAvailable = true;
        }
        return isAvailable;
    }

    @Override
    public void showAvailableDialog() {
        // The dialog's button marks the home list for refresh, leaves this screen and, in
        // MainActivity, switches to the home page.
        CommonDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeListFragment.setFresh();
                onBackPressed();
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
                    MainActivity activity = (MainActivity) fragmentActivity;
                    activity.jumpToHomePage();
                }
            }
        }, getResources().getString(R.string.go_back_to_home),
                getResources().getString(R.string.dialog_available_description),
                getResources().getString(R.string.dialog_available_title)).show(getFragmentManager(), "FORGET");
    }

    @Override
    public void getDataError(String message) {
    }
}
