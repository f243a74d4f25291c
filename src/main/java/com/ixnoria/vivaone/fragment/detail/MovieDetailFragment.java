/*
 * Shows one movie and drives everything a viewer can do with it: it loads details, watch history,
 * watchlist and rating state through MovieDetailPresenter and renders them when the
 * IMovieDetailView callbacks return. Playback and downloads share one chain. A button or toPlayer
 * sets the flags isDownload, isPlayTrailer and isNewClicker and asks the presenter for block data.
 * The callbacks onVpnStatus and responAuth then read those flags to pick the next step, passing
 * restricted titles through checkPinData before a MoviePlayerActivity launch or a download call.
 * Downloads pair an ExoPlayer DownloadTracker with a DownloadTaskBean row kept through DbUtil, and
 * a Handler polls their progress every second. EventBus registration in initEvent is undone in
 * onDestroy.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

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
import com.ixnoria.vivaone.adapter.EpisodePreviewAdapter;
import com.ixnoria.vivaone.adapter.MovieDetailCastAdapter;
import com.ixnoria.vivaone.adapter.ShareAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckNetWorkDialog;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.dialog.DownloadStorageDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.dialog.RatingDialogFragment;
import com.ixnoria.vivaone.dialog.ReachedLimitDialog;
import com.ixnoria.vivaone.dialog.ShareDialogFragment;
import com.ixnoria.vivaone.dialog.StreamingLimitDialog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.download.DownloadTracker;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.fragment.home.HomeArtistCategoryFragment;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.presenter.MovieDetailPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadSettingHelper;
import com.ixnoria.vivaone.utils.EpisodeUtils;
import com.ixnoria.vivaone.utils.FacebookUtil;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.StrangeUtil;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.ICreateShortenLinkCallback;
import com.ixnoria.vivaone.view.IMovieDetailView;
import com.ixnoria.vivaone.widget.CustomerRatingBar;
import com.ixnoria.vivaone.widget.RoundProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each implemented listener feeds one path: clicks and the rating-area touch drive the buttons,
 * ShareAdapter items pick the share channel, RatingDialogFragment posts a chosen rating, the cast
 * adapter opens an artist page, and the episode preview adapter plays a preview. Many handlers
 * read only the first entry of mDetailBean's results and first check that the list is non-empty.
 */
public class MovieDetailFragment extends BaseFragment<MovieDetailPresenter> implements View.OnClickListener, IMovieDetailView, ShareAdapter.OnItemClickListener, View.OnTouchListener, RatingDialogFragment.RatingListener, MovieDetailCastAdapter.onTextClickListener, EpisodePreviewAdapter.OnClickerListener {

    @BindView(R.id.ib_back)
    ImageButton mIBback;
    @BindView(R.id.movie_rating_layout)
    ConstraintLayout mRatingLayout;
    @BindView(R.id.btn_add_watchlist)
    ImageButton mIBaddList;
    @BindView(R.id.btn_download)
    ImageButton mIBdownload;
    /**
     * The watch control is a ProgressBar, not a button. getContinueWatchData uses its progress to
     * show how much of the movie has been watched, and a click on it runs the watch or trailer
     * path.
     */
    @BindView(R.id.btn_watch)
    ProgressBar mIBwatch;
    @BindView(R.id.btn_share)
    ImageButton mIBshare;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.tv_new)
    TextView mTvNew;
    @BindView(R.id.tv_cast)
    TextView mTvCase;
    /**
     * Label of the watch control, and it also acts as state. onClick checks whether the text
     * contains "Trailer", and onVpnStatus compares it with the watch_trailer string. Changing what
     * this label shows changes which path a press takes.
     */
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.rating_bar)
    CustomerRatingBar mCRrating;
    @BindView(R.id.tv_rating_acount)
    TextView mTvAcount;
    @BindView(R.id.tv_latest_state)
    TextView mTvState;
    @BindView(R.id.tv_latest_state_coming)
    TextView mTvComing;
    @BindView(R.id.tv_latest_state_free)
    TextView mTvFree;
    @BindView(R.id.tv_movie_type)
    TextView mTvMovieType;
    @BindView(R.id.btn_watch_trailer)
    Button mBtnWatchTrailer;
    /**
     * Round progress ring that stands in for the download button while a task exists. Clicking it
     * pauses a running download or sends a resume request.
     */
    @BindView(R.id.download_progress)
    RoundProgressBar mProgress;
    @BindView(R.id.iv_download_state)
    ImageView mIvDownloadState;
    @BindView(R.id.iv_channel)
    ImageView mIvChannel;
    @BindView(R.id.tv_avail_from)
    TextView mTvAvail;
    @BindView(R.id.parent_control_tip)
    TextView mTvTip;

    /**
     * Child fragments for the three tabs; each switch builds a new instance and replaces
     * frame_layout with it.
     */
    DetailCastFragment mCastFragment;
    DetailDescriptionFragment mDescriptionFragment;
    DetailNewFragment mNewFragment;
    @BindView(R.id.iv_movie)
    ImageView mIvMovie;
    /**
     * Set at the end of initView. loginstatus reloads data only once this is true, so a reload
     * never runs before the views are bound.
     */
    private boolean isInit;

    /**
     * Preview or trailer item picked for playback by watchTrailer, onItemClicker or the
     * share_other argument. Whether its get_id() is null decides if the launch uses the item's own
     * url and title or the movie title with " Trailer" appended.
     */
    private DetailSeriesBean.ResultsBean bean;

    private ShareDialogFragment shareDialog;

    /**
     * True while a press is heading for a download rather than playback. onVpnStatus checks it
     * before its other flags, and responAuth uses it to choose the download subscription title and
     * clears it after an error message.
     */
    private boolean isDownload;

    /**
     * Latest details from getData. Every read in this class uses only entry 0 of its results.
     */
    private DetailBean mDetailBean;
    private RatingListBean mRatingList;

    /**
     * Records whether the pending parental-PIN check should end in playback (true) or download
     * (false). onActivityResult reads it to reopen the PIN dialog for the same action after
     * PINControlActivity returns.
     */
    private boolean isPlayer;
    /**
     * Continue-watching entry for this title. When null, the watch control shows full progress and
     * the watch_now label; otherwise it shows the minutes left. loginstatus clears it when the
     * login state changes.
     */
    private ContentBean contentBean;
    private Handler mHandler;
    /**
     * ExoPlayer download record for the stored url of this title, looked up through
     * downloadTracker. When it is null, the download paths treat the press as a new download
     * rather than a resume.
     */
    private Download download;
    private DownloadTracker downloadTracker;
    /**
     * Local database row for this title's download. initDownloadState finds it, or
     * addDownloadRequest creates it. Once set, it is not looked up again.
     */
    private DownloadTaskBean downloadTaskBean;

    /**
     * Cached login token; an empty value means signed out. It is refreshed in initData and in
     * several click paths, and loginstatus compares it with the presenter's profile.
     */
    private String sessionToken;
    private boolean isPlayTrailer;
    private String imageUrl;
    /**
     * Playback info kept by getDownloadInfo. addDownloadRequest reads its DASH url, license and
     * size, so this must be set before a download request comes back.
     */
    private PlayBackDetailBean playBackDetailBean;
    /**
     * Set when the preview item in bean should be played. onVpnStatus consumes it, resetting it to
     * false before launching the player.
     */
    private boolean isNewClicker;
    private UserProfileResp userProfileResp;
    private final String TAG="MovieDetailFragment";
    /**
     * One runnable reused for every poll, so that removeCallbacks can cancel this exact instance.
     */
    private Runnable updateProgressAction;

    /**
     * Channel derived from the package list in getData: "both", "default" or "prime". It is passed
     * to the subscription dialogs, and player intents send an empty value as "default".
     */
    String channel;
    /**
     * Rating returned by postRatingSuccess. Once it is present, the rating dialog is built from it
     * instead of mRatingList.
     */
    private RatingBean ratingBean;
    /**
     * Guards against repeated presses. toPlayer sends a request only while this is true, then sets
     * it false. responAuth, responGeolock, onVpnStatus and the play buttons set it back to true.
     */
    private boolean isClicker = true;
    /**
     * Sent as the is_prime extra on the streaming and trailer player intents.
     */
    boolean isPrime = false;

    /**
     * Creates the fragment with no arguments bundle, and onSupportVisible skips its refresh when
     * arguments are null. The build overloads below attach the content id and tracking values.
     */
    public static MovieDetailFragment newInstance() {
        return new MovieDetailFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_movie_detail;
    }

    @Override
    protected MovieDetailPresenter initPresenter() {
        // The presenter gets this fragment as its IMovieDetailView, so its results arrive in the
        // callback methods below.
        return new MovieDetailPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Reports a content view to the Facebook SDK helper each time the views are set up.
        FacebookUtil.reportViewContent();
        // About starts as the selected tab, so getData fills the description child fragment once
        // details arrive.
        mTvAbout.setSelected(true);
        String session_token = (String) SPUtils.get("session_token", "");
        // When signed out, the watchlist button is hidden and the download button stays visible;
        // pressing it opens the sign-up dialog in onClick.
        if (TextUtils.isEmpty(session_token)) {
            mIBaddList.setVisibility(View.GONE);
            mIBdownload.setVisibility(View.VISIBLE);
        } else {
            // On a fresh instance download is still null, so the button normally starts visible.
            // An unfinished download hides it because the progress ring takes its place.
            if (download != null && download.state != Download.STATE_COMPLETED) {
                mIBdownload.setVisibility(View.INVISIBLE);
            } else {
                mIBdownload.setVisibility(View.VISIBLE);
            }
        }
        isInit = true;
    }

    @Override
    protected void initData() {
        // Login token and stored profile are read again on each call, because loginstatus calls
        // this method after the login state flips.
        sessionToken = (String) SPUtils.get("session_token", "");
        userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        mPresenter.getMyList();
        mPresenter.getRatingList();
        // getSystemTime is called with the content id from the arguments. onSupportVisible and
        // postRatingSuccess later repeat it with the same id.
        if (getArguments() != null) {
            mPresenter.getSystemTime(getArguments().getString("content_id"));
        }

    }

    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible again, for example after returning from the
        // player. It refreshes history, profile, watchlist, ratings and download state in that
        // order, and loginstatus must follow setProfileBean because it reads the profile.
        super.onSupportVisible();
        if (getArguments() != null) {
            mPresenter.getWatchHistoryList(getArguments().getString("content_id"));

            mPresenter.setProfileBean();
            mPresenter.getMyList();

            mPresenter.getRatingList();
            initDownloadState();

            // A title whose availableTo check passes gets the availability dialog on every return
            // to the screen, not only on first load.
            if (checkAvailable()) {
                showAvailableDialog();
            }

            loginstatus();
            mPresenter.addSubscription();

            // The getSystemTime request is repeated only once details exist; for the first load,
            // initData makes it.
            if (mDetailBean != null) {
                mPresenter.getSystemTime(getArguments().getString("content_id"));
            }
        }

    }


    /**
     * Detects a change in login state since the last load. Because && binds tighter than ||, the
     * test is (token set and no profile) or (no token but a profile). Either mismatch reloads
     * everything through initData and drops contentBean, but only after initView has run.
     */
    private void loginstatus() {
        if (!TextUtils.isEmpty(sessionToken) && mPresenter.getProfileBean() == null || TextUtils.isEmpty(sessionToken) && mPresenter.getProfileBean() != null) {
            if (isInit) {
                initData();
                contentBean = null;
            }

        }

        // Visibility of the watchlist button follows the profile alone, whatever happened above.
        if (mPresenter.getProfileBean() == null) {
            mIBaddList.setVisibility(View.GONE);
        } else {
            mIBaddList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any PostContinueWatchResp posted on the default EventBus triggers a fresh watch-history
     * request, delivered on the main thread so the callback can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueWatchChangeEvent(PostContinueWatchResp resp) {
        mPresenter.getWatchHistoryList(getArguments().getString("content_id"));
    }

    /**
     * Polls the download once per second. A finished download (100 percent or STATE_COMPLETED)
     * swaps the ring back to the download button with the complete icon, set as a background on
     * tablets and as the image on phones. Otherwise the ring shows the integer percent, so 42.7 is
     * shown as 42.
     */
    private void updateVaild() {
        download = downloadTracker.getDownload(Uri.parse(downloadTaskBean.getUrl()));
        if (download != null) {
            if (download.getPercentDownloaded() >= 100 || download.state == Download.STATE_COMPLETED) {
                mProgress.setVisibility(View.GONE);
                mIBdownload.setVisibility(View.VISIBLE);
                mIvDownloadState.setVisibility(View.GONE);
                if (ScreenUtils.isPad(mContext)) {
                    mIBdownload.setBackground(getResources().getDrawable(R.mipmap.download_complete));
                } else {
                    mIBdownload.setImageResource(R.mipmap.download_complete);
                }
            } else {
                mProgress.setProgress((int) download.getPercentDownloaded());
            }
        }

        // The handler and runnable are created lazily and then reused, so the pause path and
        // onDestroy can remove exactly this runnable.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        if (updateProgressAction == null) {
            updateProgressAction = new Runnable() {
                @Override
                public void run() {
                    updateVaild();
                }
            };
        }

        // Re-posts itself after 1000 ms on every run, including after completion. Polling stops
        // only when removeCallbacks runs in the paused branch of updateDownload or in onDestroy.
        mHandler.postDelayed(updateProgressAction, 1000);
    }

    private void initDownloadState() {
        // Without a content id or a profile there is no download to show, so the controls reset to
        // the plain download button and the watchlist button is hidden.
        if (getArguments().getString("content_id") == null || mPresenter.getProfileBean() == null) {
            mIBaddList.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            mIBdownload.setVisibility(View.VISIBLE);
            mIvDownloadState.setVisibility(View.GONE);
            return;
        }

        if (downloadTaskBean == null) {
            // The lookup tries the content id first. If that fails, it uses the numeric id left
            // after deleting letters, so "ab123" becomes 123. An id with any other non-digit
            // character makes parseLong throw NumberFormatException.
            downloadTaskBean = DbUtil.findDownloadTasksByContentId(getArguments().getString("content_id"));
            if (downloadTaskBean == null) {
                downloadTaskBean = DbUtil.getDownloadTask(Long.parseLong(getArguments().getString("content_id").replaceAll("[a-zA-Z]", "")));
            }
        }

        if (downloadTaskBean != null) {
            if (downloadTracker == null) {
                // The tracker is fetched once and cached, and later download lookups reuse it.
                downloadTracker = DownloadUtils.getDownloadTracker(getContext());
            }

            download = downloadTracker.getDownload(Uri.parse(downloadTaskBean.getUrl()));
            // Starts by assuming a download in progress (ring and state icon shown, button
            // hidden); the state branches below correct this.
            mProgress.setVisibility(View.VISIBLE);
            mIBdownload.setVisibility(View.INVISIBLE);
            mIvDownloadState.setVisibility(View.VISIBLE);
            if (download != null) {
                mProgress.setProgress((int) download.getPercentDownloaded());
                // A running download shows the pause icon and starts polling. A completed one
                // shows the complete icon, a removing one shows the plain button, and every other
                // state (queued, stopped, failed, restarting) shows the continue icon without
                // polling.
                if (download.state == Download.STATE_DOWNLOADING) {
                    mIvDownloadState.setBackground(getResources().getDrawable(R.mipmap.download_pause));
                    updateVaild();
                } else if (download.state == Download.STATE_COMPLETED) {
                    mProgress.setVisibility(View.GONE);
                    mIBdownload.setVisibility(View.VISIBLE);
                    mIvDownloadState.setVisibility(View.GONE);
                    if (ScreenUtils.isPad(mContext)) {
                        mIBdownload.setBackground(getResources().getDrawable(R.mipmap.download_complete));
                    } else {
                        mIBdownload.setImageResource(R.mipmap.download_complete);
                    }
                } else if (download.state == Download.STATE_REMOVING) {
                    mProgress.setVisibility(View.GONE);
                    mIBdownload.setVisibility(View.VISIBLE);
                    mIvDownloadState.setVisibility(View.GONE);
                } else {
                    mIvDownloadState.setBackground(getResources().getDrawable(R.mipmap.download_continue));
                }
            } else {
                // A task row without a matching tracker download falls back to the plain download
                // button.
                mProgress.setVisibility(View.GONE);
                mIBdownload.setVisibility(View.VISIBLE);
                mIvDownloadState.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void initEvent() {
        mIBback.setOnClickListener(this);
        mIBaddList.setOnClickListener(this);
        mIBdownload.setOnClickListener(this);
        mIBshare.setOnClickListener(this);
        mIBwatch.setOnClickListener(this);
        // The rating bar does not take focus; touches on its surrounding layout go to onTouch
        // instead.
        mCRrating.setFocusable(false);
        mTvAbout.setOnClickListener(this);
        mTvCase.setOnClickListener(this);
        mTvNew.setOnClickListener(this);
        mRatingLayout.setOnTouchListener(this);
        mProgress.setOnClickListener(this);
        mBtnWatchTrailer.setOnClickListener(this);

        // Registration here is paired with unregister in onDestroy, and the bus then delivers
        // PostContinueWatchResp to onContinueWatchChangeEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.movie_rating_layout) {
            // Acts only on ACTION_UP, and returning true consumes every touch sent to this
            // listener. The token is read fresh because the sessionToken field can lag behind a
            // login done elsewhere.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String sessionToken = (String) SPUtils.get("session_token", "");
                if (!TextUtils.isEmpty(sessionToken)) {
                    if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                        // The rating returned by postRatingSuccess takes priority over the list
                        // fetched by getRatingList. With neither available, the touch does
                        // nothing.
                        if (ratingBean != null) {
                            RatingDialogFragment ratingDialog = RatingDialogFragment.build(mDetailBean.getResults().get(0).getContentId(), mDetailBean.getResults().get(0).getTitle(), mDetailBean.getResults().get(0).getRatings(), mDetailBean.getResults().get(0).getRatingsCount(), ratingBean.getRating());
                            ratingDialog.setRatingListener(this);
                            ratingDialog.show(getFragmentManager(), "RATING");
                        } else if (mRatingList != null) {
                            RatingDialogFragment ratingDialog = RatingDialogFragment.build(mDetailBean.getResults().get(0).getContentId(), mDetailBean.getResults().get(0).getTitle(), mDetailBean.getResults().get(0).getRatings(), mDetailBean.getResults().get(0).getRatingsCount(), mRatingList);
                            ratingDialog.setRatingListener(this);
                            ratingDialog.show(getFragmentManager(), "RATING");
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

            // The three tab labels act as a radio group: each case selects one label, clears the
            // other two, and swaps the child fragment.
            case R.id.tv_about:
                mTvAbout.setSelected(true);
                mTvNew.setSelected(false);
                mTvCase.setSelected(false);
                changeToDescriptFragment();
                break;
            case R.id.tv_cast:
                mTvCase.setSelected(true);
                mTvAbout.setSelected(false);
                mTvNew.setSelected(false);
                changeToCastFragment();
                break;
            case R.id.tv_new:
                mTvNew.setSelected(true);
                mTvAbout.setSelected(false);
                mTvCase.setSelected(false);
                changeToNewFragment();
                break;

            case R.id.btn_watch:
                //watch trailer
                if (mTvTime.getText() != null && mTvTime.getText().toString().contains("Trailer")) {
                    watchTrailer();
                } else {//watch now
                    // Clears the trailer and download flags so the later callbacks treat this as
                    // movie playback, and resets isClicker so toPlayer sends the request even if
                    // an earlier one left it false.
                    isPlayTrailer = false;
                    isDownload = false;
                    isClicker = true;
                    toPlayer();
                }

                break;

            case R.id.btn_add_watchlist:
                if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                    // The selected state of the button means the title is already in the list, so
                    // a press removes it; otherwise it adds it. onHandleMyListSuccess sets the new
                    // selected state from the server response.
                    boolean addList = mIBaddList.isSelected();
                    String contentId = mDetailBean.getResults().get(0).getContentId();
                    if (addList) {

                        new GtmData().reportRemoveContentWatchList(mDetailBean.getResults().get(0).getContentId(),
                                "movie", GtmData.getSubType(mDetailBean.getResults().get(0)),
                                mDetailBean.getResults().get(0).getGenre(), mDetailBean.getResults().get(0).getTitle(), "",
                                "", mDetailBean.getResults().get(0).getRatings() + "");
                        mPresenter.deleteMyList(contentId);
                    } else {
                        FacebookUtil.reportAddToWatch();
                        new GtmData().reportGtmAddWatchList(mDetailBean.getResults().get(0).getContentId(),
                                "movie", mDetailBean.getResults().get(0).getGenre(), mDetailBean.getResults().get(0).getTitle(),
                                "", "", mDetailBean.getResults().get(0).getRatings() + "", GtmData.getSubType(mDetailBean.getResults().get(0)));
                        mPresenter.addMyList(contentId);
                    }
                }
                break;

            case R.id.btn_share:
                if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                    // The share dialog calls back onItemClick with the chosen position; it opens
                    // only when details are loaded, because the share code reads them.
                    shareDialog = ShareDialogFragment.build(this);
                    shareDialog.show(getFragmentManager(), TAG);
                }
                break;

            case R.id.download_progress:
                // Acts only when a download record exists. The record is re-read from the tracker
                // because its state may have changed since the last poll. A running download is
                // paused through the presenter; any other state goes through getBlockData with
                // isDownload set, so onVpnStatus resumes it.
                if (download != null) {
                    if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                        download = downloadTracker.getDownload(Uri.parse(downloadTaskBean.getUrl()));
                        if (download.state == Download.STATE_DOWNLOADING) {//pause
                            mPresenter.updateDowload(downloadTaskBean.getDownloadId(), mDetailBean.getResults().get(0).getContentId(), "paused");
                        } else {//start download
                            isDownload = true;
                            mPresenter.getBlockData();
                        }
                    }
                }
                break;
            case R.id.btn_download:
                sessionToken = (String) SPUtils.get("session_token", "");
                // When signed out, the dialog's listener sets isDownload and asks for a download
                // subscription check for this title and channel.
                if (TextUtils.isEmpty(sessionToken)) {
                    SubscriptDialog.build(channel, getResources().getString(R.string.dialog_subscription_title_download),
                            getResources().getString(R.string.sign_up_now_up), true, true, new SubscriptDialog.DialogListener() {
                                @Override
                                public void onListener() {
                                    isDownload = true;
                                    mPresenter.checkSubscription(mDetailBean.getResults().get(0).getContentId(), "Movie", "download", channel);
                                }
                            }).show(getFragmentManager(), TAG);

                } else {


                    if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                        // When signed in, a press on a completed download is ignored; a missing or
                        // unfinished one starts the getBlockData chain as a download.
                        if (download == null || download.state != Download.STATE_COMPLETED) {
                            isDownload = true;
                            mPresenter.getBlockData();
                        }
                    }
                }
                break;

            case R.id.btn_watch_trailer:
                watchTrailer();
                break;
        }
    }

    /**
     * Sets the flags for trailer playback and resets isClicker so toPlayer sends the request.
     */
    private void watchTrailer() {
        isPlayTrailer = true;
        isDownload = false;
        isClicker = true;
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // The bean is filled only with id, title and genre. The launch code treats a bean
            // whose get_id() is null as the movie's own trailer and appends " Trailer" to the
            // title.
            DetailSeriesBean.ResultsBean bean = new DetailSeriesBean.ResultsBean();
            bean.setContentId(mDetailBean.getResults().get(0).getContentId());
            bean.setSeriesTitle(mDetailBean.getResults().get(0).getTitle());
            bean.setGenre(mDetailBean.getResults().get(0).getGenre());
            this.bean = bean;
            isNewClicker = true;
            toPlayer();
        }
    }

    @Override
    public void getData(DetailBean bean) {
        this.mDetailBean = bean;
        if (bean != null && bean.getResults() != null && bean.getResults().size() != 0) {
            new GtmData().reportGTMCustomFirstClick(bean.getResults().get(0).getContentId(), "movie",
                    bean.getResults().get(0).getGenre(), bean.getResults().get(0).getTitle(),
                    "", "", bean.getResults().get(0).getRatings() + "", GtmData.getSubType(bean.getResults().get(0)),
                    GtmData.getDirectorOrCast(bean.getResults().get(0).getDirector()),
                    GtmData.getDirectorOrCast(bean.getResults().get(0).getCast()));

            if (checkAvailable()) {
                showAvailableDialog();
            }

            if (mDetailBean.getResults().get(0).isRestricted()) {
                mTvTip.setVisibility(View.VISIBLE);
            } else{
                mTvTip.setVisibility(View.GONE);
            }
            // subType is computed once, on the first details load, and jumpToPlayerOrDownload
            // sends it as content_sub_type.
            if (TextUtils.isEmpty(subType) ) {
                subType = GtmData.getSubType(mDetailBean.getResults().get(0));
            }

            // Channel rules: a list with both "Prime" and "Default" gives "both" when
            // MyApplication.hasPrime is set, else "default". A list with only "Prime" gives
            // "prime", and only "Default" gives "default". A list with neither keeps the previous
            // channel, and a null list gives "prime".
            List<String> packageList = bean.getResults().get(0).getPackageList();

            if (packageList != null) {
                if (packageList.size() > 1 && packageList.contains("Prime") && packageList.contains("Default")) {
                    if (MyApplication.hasPrime) {
                        channel = "both";
                    } else {
                        channel = "default";
                    }
                } else if (packageList.contains("Prime")) {
                    channel = "prime";
                } else if (packageList.contains("Default")) {
                    channel = "default";
                }
            } else {
                channel = "prime";
            }

            // The portrait image is center-cropped with a portrait placeholder. The landscape 480
            // image url is kept for the player intents and the download thumbnail.
            GlideUtils.loadImage(mIvMovie, R.mipmap.glide_default_bg_portrait, bean.getResults().get(0).getImagePortrait(), new BitmapTransformation[]{new CenterCrop()});

            imageUrl = bean.getResults().get(0).getImageLandscape480();

            if (bean.getResults().get(0).isNewX()) {
                mTvState.setVisibility(View.VISIBLE);
            } else {
                mTvState.setVisibility(View.GONE);
            }

            // Redraws the watch control with whatever contentBean is already held; isUpdate false
            // keeps it unchanged.
            getContinueWatchData(false, null);

            if (mDetailBean.getResults().get(0).isMediaExists()) {//movie
                if (mDetailBean.getResults().get(0).getAvailableFrom() != null) {
                    if (mDetailBean.getResults().get(0).getSystemTime() != null) {
                        // Compares the server's system time with availableFrom, and only a result
                        // of 1 counts as released. Then the coming label hides and the trailer
                        // button appears if a preview exists. Any other result, or a missing
                        // system time, shows the coming layout with its date line.
                        int timeCompare = TimeUtils.compareCurrentTimeForInternet(mDetailBean.getResults().get(0).getSystemTime(), mDetailBean.getResults().get(0).getAvailableFrom());
                        if (timeCompare == 1) {
                            mTvComing.setVisibility(View.GONE);

                            if (bean.getResults().get(0).isPreviewExists()) {//has trailer
                                mBtnWatchTrailer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showComingLayout(null);
                        }
                    } else {
                        showComingLayout(null);
                    }
                } else {
                    // A movie with media but no availableFrom gets the coming layout without the
                    // "coming on" line, because TAG is non-null.
                    showComingLayout(TAG);
                }

            } else if (mDetailBean.getResults().get(0).getAvailableFrom() != null) {
                if (mDetailBean.getResults().get(0).getSystemTime() != null) {
                    int timeCompare = TimeUtils.compareCurrentTimeForInternet(mDetailBean.getResults().get(0).getSystemTime(), mDetailBean.getResults().get(0).getAvailableFrom());
                    if (timeCompare == 1) {
                        showComingLayout(TAG);
                    } else {
                        showComingLayout(null);
                    }
                } else {
                    showComingLayout(null);
                }
            } else {
                showComingLayout(TAG);
            }

            if (bean.getResults().get(0).isFree()) {
                mTvFree.setVisibility(View.VISIBLE);
            } else {
                mTvFree.setVisibility(View.GONE);
            }

            String duration = null;
            if (bean.getResults().get(0).getDuration() != null) {
                // "2:05:00" becomes "2h 05m". The hours go through parseInt but the minutes are
                // kept as text, so the leading zero stays. A two-part value is read as hours and
                // minutes, so "1:40" becomes "1h 40m". Any other shape gives no duration. A non-numeric
                // first part throws NumberFormatException.
                String[] durations = bean.getResults().get(0).getDuration().split(":");
                if (durations.length == 3) {
                    duration = Integer.parseInt(durations[0]) + "h " + durations[1] + "m";
                } else if (durations.length == 2) {
                    duration = Integer.parseInt(durations[0]) + "h " + durations[1] + "m";
                }
            }

            // Rating and duration are each added only when present, so rating PG with duration "2h
            // 05m" turns the line into the release value followed by " | PG | 2h 05m".
            String rating = bean.getResults().get(0).getRating() != null && !bean.getResults().get(0).getRating().isEmpty() ? " | " + bean.getResults().get(0).getRating() : "";
            String type = bean.getResults().get(0).getRelease() + rating + (duration != null ? " | " + duration : "");

            mTvMovieType.setText(type);
            mTvType.setText(bean.getResults().get(0).getGenre());

            mCRrating.setVisibility(View.VISIBLE);


            // Ratings are halved onto a five-star bar and capped at 5, so a rating of 7 shows 3.5
            // stars and a rating of 12 shows 5.
            mCRrating.setStar(bean.getResults().get(0).getRatings()/2f >= 5 ? 5 : mDetailBean.getResults().get(0).getRatings()/2f);
            mTvAcount.setVisibility(View.VISIBLE);
            mTvAcount.setText(String.format(getResources().getString(R.string.rating_acount), bean.getResults().get(0).getRatingsCount() + ""));

            // changeToDescriptFragment does nothing without details, so the About tab selected in
            // initView is filled in here.
            if (mTvAbout.isSelected()) {
                changeToDescriptFragment();
            }
            // share_other "playContent" plays the movie through toPlayer with no bean. Any other
            // non-null value plays the trailer through the isNewClicker path with a bean built
            // from the details.
            if (getArguments().getString("share_other")!=null){
                if (getArguments().getString("share_other").equals("playContent")){
                    toPlayer();
                }else {
                    DetailSeriesBean.ResultsBean bean1 = new DetailSeriesBean.ResultsBean();
                    bean1.setContentId(mDetailBean.getResults().get(0).getContentId());
                    bean1.setSeriesTitle(mDetailBean.getResults().get(0).getTitle());
                    bean1.setGenre(mDetailBean.getResults().get(0).getGenre());
                    this.bean = bean1;
                    isNewClicker = true;
                    toPlayer();
                }

            }

        } else {
            // No usable results: the availability dialog is shown and none of the views above are
            // touched.
            showAvailableDialog();
        }
    }

    private void showComingLayout(String type) {
        mTvComing.setVisibility(View.VISIBLE);
        // The coming-soon text comes from EpisodeUtils.getMovieComingSoon formatted by
        // TimeUtils.parseDate2. Download is removed, and rating is hidden with INVISIBLE so its
        // space in the layout stays.
        mTvComing.setText(TimeUtils.parseDate2(EpisodeUtils.getMovieComingSoon(mDetailBean)));
        mIBdownload.setVisibility(View.GONE);
        mRatingLayout.setVisibility(View.INVISIBLE);
        mIBwatch.setVisibility(View.VISIBLE);
        // The watch control is reused as a trailer button through this label, and onVpnStatus
        // compares the label with the same string to take the trailer path. Without a preview,
        // both the label and the control are hidden.
        mTvTime.setText(getResources().getString(R.string.watch_trailer));
        if (mDetailBean.getResults().get(0).isPreviewExists()) {//has trailer
            mTvTime.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.GONE);
            mIBwatch.setVisibility(View.GONE);
        }

        // A null type adds the "coming on" line with availableFrom formatted by parseDate3.
        // Callers pass TAG only to skip it.
        if (type == null) {
            mTvAvail.setVisibility(View.VISIBLE);
            mTvAvail.setText(String.format(getResources().getString(R.string.coming_on), TimeUtils.parseDate3(mDetailBean.getResults().get(0).getAvailableFrom())));
        }

    }


    @Override
    public void onGetWatchListSuccess(List<ContentBean> result) {
        WatchListModel watchListModel = new WatchListModel();
        // WatchListModel checks whether this content id appears in the list as a Movie. The button
        // is then shown and its selected state drives add or remove in onClick.
        boolean isSelected = watchListModel.isAddToMyList(result, "Movie", getArguments().getString("content_id"));
        mIBaddList.setVisibility(View.VISIBLE);
        mIBaddList.setSelected(isSelected);
    }


    @Override
    public void onHandleMyListSuccess(MyListResp resp) {
        // Only the status "active" marks the title as listed. The response is re-posted on the
        // default EventBus so subscribers elsewhere see the change.
        mIBaddList.setSelected(resp.getStatus() != null && "active".equals(resp.getStatus()) ? true : false);
        EventBus.getDefault().post(resp);
    }

    @Override
    public void postRatingSuccess(RatingBean data) {
        // Stores the rating so the next dialog opens with it. Analytics report the content as a
        // bundle when bundles is non-empty, otherwise as a movie.
        this.ratingBean = data;
        new GtmData().reportRateContent(getArguments().getString("content_id"),
                (mDetailBean.getResults().get(0).getBundles() != null) && (mDetailBean.getResults().get(0).getBundles().size() != 0) ? GtmData.type_bundle : GtmData.type_movie,
                GtmData.getSubType(mDetailBean.getResults().get(0)), mDetailBean.getResults().get(0).getGenre(),
                mDetailBean.getResults().get(0).getTitle(), "", "", ratingBean.getRating() + "");
        // Requests system time again with the same content id after the rating is saved.
        mPresenter.getSystemTime(getArguments().getString("content_id"));
    }

    @Override
    public void getDataError(String msg) {

    }

    @Override
    public void getRatingListSuccess(RatingListBean mDetailBean) {
        // Stores the rating list used by onTouch when no rating has been posted in this session.
        this.mRatingList = mDetailBean;
    }

    @Override
    public void getDownloadCount(UserProfileResp userProfile) {

    }

    @Override
    public void getContinueWatchData(boolean isUpdate, ContentBean bean) {
        if (isUpdate) {
            contentBean = bean;
        }

        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // When availableFrom is set and compareCurrentTime does not return 1, the method
            // returns and leaves the controls as the coming layout set them.
            if (mDetailBean.getResults().get(0).getAvailableFrom() != null && TimeUtils.compareCurrentTime(mDetailBean.getResults().get(0).getAvailableFrom()) != 1) {
                return;
            }
        }


        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // The watch control and its label show only when the movie has media; with no details
            // they are hidden.
            if (mDetailBean.getResults().get(0).isMediaExists()) {//movie
                mIBwatch.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mIBwatch.setVisibility(View.GONE);
                mTvTime.setVisibility(View.GONE);
            }
        } else {
            mIBwatch.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
        }


        // With no history, the control shows full progress and the watch_now label. Otherwise, a
        // duration of 120 minutes and a resume point of 30 minutes give progress 30 * 100 / 120 =
        // 25 and the label "▶  90m left".
        if (contentBean == null) {
            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(100);
            mTvTime.setText(getResources().getString(R.string.watch_now));
        } else {
            String duration = contentBean.getDuration();
            double resumeTime = contentBean.getResumeTime();
            int sum = TimeUtils.convertTimeToMinute(duration);
            int current = TimeUtils.convertSecondToMinute(resumeTime);

            mIBwatch.setMax(100);
            mIBwatch.setSecondaryProgress(100);
            mIBwatch.setProgress(current * 100 / sum);
            mTvTime.setText(String.format("▶  %sm left", (sum - current) + ""));
        }

    }

    @Override
    public void responAuth(String msg, boolean success) {
        // Re-enables toPlayer whether authorisation passed or failed.
        isClicker=true;
        if (success) {
            // Movie playback needs loaded details and a login token. An availableTo check that
            // passes shows the availability dialog instead. Otherwise, isPlayer is recorded and
            // the PIN gate runs before launch.
            if (!isPlayTrailer && mDetailBean != null && mDetailBean.getResults().size() != 0 && !TextUtils.isEmpty(sessionToken)) {
                if (checkAvailable()) {
                    showAvailableDialog();
                    return;
                }
                isPlayer = true;
                checkPinData(true);
            } else if (isPlayTrailer && bean != null && !TextUtils.isEmpty(sessionToken)) {
                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("content_id", bean.getContentId());
                intent.putExtra("Episode", bean.getSeriesTitle());
                intent.putExtra("genre", bean.getGenre());
                intent.putExtra("content_type", "Movie");
                intent.putExtra("rating", bean.getRating());
                intent.putExtra("ratings", mDetailBean.getResults().get(0).getRatings());
                intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                // A bean with an _id is a separate clip: the player gets its own url and title and
                // the content type Other instead of Movie.
                if (bean.get_id() != null) {
                    intent.putExtra("title", bean.getSeriesTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("content_type", "Other");
                } else {
                    intent.putExtra("title", bean.getSeriesTitle() + " Trailer");

                }
                intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
                intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
                intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
                intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
                intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
                intent.putExtra("is_prime", isPrime);
                intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                intent.putExtra("is_trailer", true);
                intent.putExtra("rentOrBuy", "");
                intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                intent.putExtra("from",getArguments().getString("from"));
                mContext.startActivity(intent);
            } else if (isPlayTrailer) {//watch trailer
                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                intent.putExtra("title", mDetailBean.getResults().get(0).getTitle() + " Trailer");
                intent.putExtra("Episode", mDetailBean.getResults().get(0).getTitle());
                intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
                intent.putExtra("content_type", "Movie");
                intent.putExtra("is_trailer", true);
                intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                intent.putExtra("ratings", mDetailBean.getResults().get(0).getRatings());
                intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                intent.putExtra("is_prime", isPrime);
                intent.putExtra("rentOrBuy", "");
                intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                intent.putExtra("from",getArguments().getString("from"));
                intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
                intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
                intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
                intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
                intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
                mContext.startActivity(intent);
            }
        } else {
            setLoadingVisibility(false);
            // A null message means no subscription. Download presses use the download title and
            // the default channel; the dialog's listener retries through toPlayer.
            if (msg == null) {
                String type = channel;
                int titleId = R.string.dialog_subscription_title;
                if (isDownload) {
                    type = "default";
                    titleId = R.string.dialog_subscription_title_download;
                }
                SubscriptDialog.build(type, getResources().getString(titleId), new SubscriptDialog.DialogListener() {
                    @Override
                    public void onListener() {
                        toPlayer();
                    }
                }).show(getFragmentManager(), TAG);

            } else {
                // The message is matched without regard to case: PENDING asks to complete a
                // purchase, OneSmart shows a network restriction, and any other text shows the
                // suspended-account dialog.
                if (msg.equalsIgnoreCase("PENDING")) {
                    MessageDialogFragment.build(mContext.getString(R.string.complete_purchase), null).show(getFragmentManager(), TAG);
                } else if (msg.equalsIgnoreCase("OneSmart")) {
                    MessageDialogFragment.build(mContext.getString(R.string.not_smart_netword_content), mContext.getString(R.string.not_smart_netword_title),
                            mContext.getString(R.string.go_back), null).show(getFragmentManager(), TAG);
                }else {
                    MessageDialogFragment.build(mContext.getString(R.string.suspended_due_content), mContext.getString(R.string.suspended_due_title),
                            mContext.getString(R.string.back), null).show(getFragmentManager(), TAG);
                }

                // Clears the download intent after an error message, so the next press is treated
                // as playback unless a download button sets it again.
                if (isDownload) {
                    isDownload = false;
                }
            }
        }
    }

    private void checkPinData(boolean isPlayer) {
        // Restricted titles need the parental PIN; unrestricted ones go straight to playback or
        // download. With a restricted title and no profile, nothing happens.
        if (mDetailBean.getResults().get(0).isRestricted()) {
            String pin = (String) SPUtils.get("pin", "");

            ProfileBean bean = mPresenter.getProfileBean();
            if (bean != null) {
                if (TextUtils.isEmpty(bean.getParentalControlPin())) {//have not pin
                    // If no PIN exists yet, a profile with no main account id is sent to
                    // PINControlActivity with request code 3 to create one. A profile with a main
                    // account id gets the confirm dialog directly.
                    if (bean.getMainAccountId() == null) {
                        PINControlDialog.build(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), PINControlActivity.class);
                                startActivityForResult(intent, 3);
                            }
                        }).show(getFragmentManager(), TAG);
                    } else {
                        showParentControlDialog(bean, isPlayer);
                    }
                } else {//has pin
                    // A PIN saved under the "pin" key that equals the profile's PIN skips the
                    // dialog. An empty or different saved PIN asks again.
                    if (TextUtils.isEmpty(pin)) {
                        showParentControlDialog(bean, isPlayer);
                    } else {
                        if (pin.equals(bean.getParentalControlPin())) {
                            jumpToPlayerOrDownload(isPlayer);
                        } else {
                            showParentControlDialog(bean, isPlayer);
                        }
                    }
                }
            }
        } else {
            jumpToPlayerOrDownload(isPlayer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 returning RESULT_OK means PINControlActivity finished, so the confirm
        // dialog opens for the action recorded in isPlayer.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            showParentControlDialog(mPresenter.getProfileBean(), isPlayer);
        }

    }

    private void showParentControlDialog(ProfileBean bean, boolean isPlayer) {
        // The dialog reports through the view tag: a null tag means the PIN was accepted and the
        // action continues, and a non-null tag opens ChangeOrResetPinActivity titled for a PIN
        // reset.
        ComfirmPINDialog.build(bean.getParentalControlPin(), isPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    jumpToPlayerOrDownload(isPlayer);//enter pin right
                } else {//forget pin
                    Intent intent = new Intent(getActivity(), ChangeOrResetPinActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.reset_pin_title));
                    startActivity(intent);
                }

            }
        }).show(getFragmentManager(), TAG);
    }

    private void jumpToPlayerOrDownload(boolean isPlayer) {
        if (isPlayer) {
            // Falls back to the application context when the fragment is detached. The launch
            // below still happens only while isAdded is true.
            Intent intent = new Intent(getActivity() != null ? getActivity() : MyApplication.sContext, MoviePlayerActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("content_id", getArguments().getString("content_id"));
            intent.putExtra("title", mDetailBean.getResults().get(0).getTitle());
            intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
            intent.putExtra("content_type", "Movie");
            intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
            intent.putExtra("ratings", mDetailBean.getResults().get(0).getRatings());
            intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
            intent.putExtra("is_prime", isPrime);
            intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
            intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
            intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
            // subType was fixed on the first details load, unlike the other launch paths, which
            // compute it again from the details.
            intent.putExtra("content_sub_type", subType);
            intent.putExtra("from",getArguments().getString("from"));
            intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
            intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
            intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
            intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
            intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
            intent.putExtra("free", mDetailBean.getResults().get(0).isFree());

            // Playback details are read from the presenter's static field, not from this
            // fragment's playBackDetailBean, and are attached only when present.
            if (MovieDetailPresenter.playBackDetailBean != null) {
                intent.putExtra("PlayBackDetailBean", MovieDetailPresenter.playBackDetailBean);
            }
            if (isAdded()){
                startActivity(intent);
            }

        } else {
            // For downloads, an existing record is resumed by marking it "downloading" (the answer
            // arrives in updateDownload). With no record, a new download is registered and
            // answered in addDownloadRequest.
            if (download != null) {
                mPresenter.updateDowload(downloadTaskBean.getDownloadId(), mDetailBean.getResults().get(0).getContentId(), "downloading");
            } else {
                mPresenter.addDownload(mDetailBean.getResults().get(0).getContentId());
            }
        }
    }

    @Override
    public void getDownloadInfo(PlayBackDetailBean playBackDetailBean) {
        // Proceeds when there is a DASH url, or no bean or media while a download already exists.
        // A new download without a bean or media shows the limit dialog. Media without a usable
        // DASH url shows the server message, or the limit dialog if there is none.
        if (download == null && (playBackDetailBean == null || playBackDetailBean.getMedia() == null)) {
            ReachedLimitDialog.build().show(getFragmentManager(), TAG);
            return;
        }
        if (playBackDetailBean == null || playBackDetailBean.getMedia() == null || (playBackDetailBean.getMedia().getDash() != null && playBackDetailBean.getMedia().getDash().getUrl() != null)) {
            // Stores the info for addDownloadRequest and sets isPlayer false, so a PIN flow sent
            // through PINControlActivity resumes the download rather than playback.
            this.playBackDetailBean = playBackDetailBean;
            isPlayer = false;
            checkPinData(false);
        } else {
            if (playBackDetailBean.getMedia().getMessage() != null) {
                MessageDialogFragment.build(playBackDetailBean.getMedia().getMessage(), null).show(getFragmentManager(), TAG);
                return;
            }
            ReachedLimitDialog.build().show(getFragmentManager(), TAG);
        }

    }

    @Override
    public void getInfoError() {
        // Any failure to fetch download info is shown as the reached-limit dialog.
        ReachedLimitDialog.build().show(getFragmentManager(), TAG);
    }

    @Override
    public void addDownloadRequest(DownloadBean bean) {
        if (StrangeUtil.getFullStrange(playBackDetailBean.getMedia().getDash().getDashSize())) {
            RenderersFactory renderersFactory = DownloadUtils.buildRenderersFactory(getContext(), false);
            downloadTracker = DownloadUtils.getDownloadTracker(getContext());
            MediaItem mediaItem;
            MediaItem.Builder builder = new MediaItem.Builder();


            String url = playBackDetailBean.getMedia().getDash().getUrl();
            String licenseLink = playBackDetailBean.getMedia().getDash().getLicense();
            builder.setDrmLicenseUri(licenseLink);
            // ExoPlayer infers the stream type from the url (a ".mpd" url gives DASH) and maps it
            // to the matching adaptive MIME type for the media item.
            int type = Util.inferContentType(Uri.parse(url), null);
            String mimeType = Util.getAdaptiveMimeTypeForContentType(type);
            // The media item carries a Widevine DRM scheme and the license url from the server, so
            // the download tracker can fetch offline keys.
            builder.setDrmUuid(Util.getDrmUuid("widevine"));
            mediaItem = builder.setUri(Uri.parse(url)).setMediaMetadata(new MediaMetadata.Builder().setTitle("Secure").build()).setMimeType(mimeType).build();

            // toggleDownload starts the tracker's download for this media item.
            downloadTracker.toggleDownload(mediaItem, renderersFactory);
            // A first download creates and inserts a full task row and reports the download to
            // analytics. A repeat keeps the row and only updates its url, license, download id and
            // user.
            if (downloadTaskBean == null) {
                downloadTaskBean = new DownloadTaskBean();
                // The numeric context id strips letters from the content id, as in
                // initDownloadState, so "ab123" is stored as 123.
                downloadTaskBean.setContextId(Long.parseLong(mDetailBean.getResults().get(0).getContentId().replaceAll("[a-zA-Z]", "")));
                downloadTaskBean.setContentId(mDetailBean.getResults().get(0).getContentId());
                downloadTaskBean.setGenre(mDetailBean.getResults().get(0).getGenre());
                downloadTaskBean.setContextType("movie");
                downloadTaskBean.setUrl(url);
                downloadTaskBean.setLicenseLink(licenseLink);
                downloadTaskBean.setFileName(mDetailBean.getResults().get(0).getTitle());
                downloadTaskBean.setDescription(mDetailBean.getResults().get(0).getDescription());
                downloadTaskBean.setThumbnail(mDetailBean.getResults().get(0).getImageLandscape480());
                downloadTaskBean.setDuration(TimeUtils.convertTimeToMinute(mDetailBean.getResults().get(0).getDuration()));
                downloadTaskBean.setDownloadId(bean.get_id());
                downloadTaskBean.setUserUid(bean.getUserId());
                downloadTaskBean.setRestricted(mDetailBean.getResults().get(0).isRestricted() + "");

                new GtmData().reportGtmDownload(mDetailBean.getResults().get(0).getContentId(),
                        "movie", mDetailBean.getResults().get(0).getGenre(), mDetailBean.getResults().get(0).getTitle(),
                        "", "", mDetailBean.getResults().get(0).getRatings() + "", GtmData.getSubType(mDetailBean.getResults().get(0)));

                DbUtil.insertDownloadTask(downloadTaskBean);
            } else {
                downloadTaskBean.setUrl(url);
                downloadTaskBean.setLicenseLink(licenseLink);
                downloadTaskBean.setDownloadId(bean.get_id());
                downloadTaskBean.setUserUid(bean.getUserId());
                DbUtil.updateDownloadTask(downloadTaskBean);
            }
            // Switches the screen to the in-progress look and starts the one-second polling.
            mIvDownloadState.setBackground(getResources().getDrawable(R.mipmap.download_pause));
            mIBdownload.setVisibility(View.INVISIBLE);
            mProgress.setVisibility(View.VISIBLE);
            mIvDownloadState.setVisibility(View.VISIBLE);
            updateVaild();

        } else {
            DownloadStorageDialog.build().show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void updateDownload(DownloadStateBean bean) {
        if (bean.getDownloadStatus().equals("paused")) {
            DownloadUtils.getDownloadManager(getContext()).setStopReason(download.request.id, 1);
            mIvDownloadState.setBackground(getResources().getDrawable(R.mipmap.download_continue));
            mHandler.removeCallbacks(updateProgressAction);
        } else {
            downloadTracker.startDownload(download.request);
            mIvDownloadState.setBackground(getResources().getDrawable(R.mipmap.download_pause));
            updateVaild();
        }
    }

    @Override
    public void addDownloadError() {
        // A failed download registration is shown as a network-check dialog.
        CheckNetWorkDialog.build().show(getFragmentManager(), TAG);
    }

    @Override
    public void updateDownloadError() {

    }

    @Override
    public void responGeolock(String msg) {
        isClicker = true;
        if (msg.contains("limit")) {
            StreamingLimitDialog.build(channel).show(getFragmentManager(), "MovieDetailFragment");
        } else {
            MessageDialogFragment.build(msg, null).show(getFragmentManager(), "MovieDetailFragment");
        }

    }

    @Override
    public void onVpnStatus(String vpnStatus) {
        if (vpnStatus.equals("not_ph")) {
            setLoadingVisibility(false);
            isClicker = true;
            BlockErrorMessage.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), "MovieDetailFragment");
        } else if (vpnStatus.equals("open_vpn")) {
            setLoadingVisibility(false);
            isClicker = true;
            CheckVpnDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), "MovieDetailFragment");
        } else {
            // A free title whose availableTo check passes shows the availability dialog before any
            // other pending action.
            if (checkAvailable() && mDetailBean.getResults().get(0).isFree()) {
                showAvailableDialog();
            } else if (isDownload) {
                isDownload = false;
                if (download != null) {
                    // With the wifi-only setting on and no wifi connection, the resume is refused
                    // with a message whose button does nothing else.
                    if (DownloadSettingHelper.isDownloadWifiOnly() && !NetworkUtil.isWifi(mContext)) {
                        MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(getFragmentManager(), TAG);
                    } else {
                        // Resuming needs a stored profile whose subscription has plan info;
                        // without it the reached-limit dialog appears.
                        if (userProfileResp != null) {
                            if (userProfileResp.getSubscription().getPlanInfo() != null) {
                                if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
                                    isPlayer = false;
                                    checkPinData(false);
                                } else {
                                    ReachedLimitDialog.build().show(getFragmentManager(), TAG);
                                }
                            } else {
                                ReachedLimitDialog.build().show(getFragmentManager(), TAG);
                            }
                        } else {
                            ReachedLimitDialog.build().show(getFragmentManager(), TAG);
                        }
                    }
                } else if (checkDownloadState()) {
                    if (DownloadSettingHelper.isDownloadWifiOnly() && !NetworkUtil.isWifi(mContext)) {
                        MessageDialogFragment.build(mContext.getString(R.string.download_error_without_wifi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show(getFragmentManager(), TAG);
                    } else {
                        isDownload = true;
                        mPresenter.checkSubscription(mDetailBean.getResults().get(0).getContentId(), "Movie", "download", channel);
                    }

                }
            } else if (isNewClicker) {
                isNewClicker = false;
                isClicker = true;
                if (checkAvailable()) {
                    showAvailableDialog();
                    return;
                }
                sessionToken = (String) SPUtils.get("session_token", "");

                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("content_id", bean.getContentId());
                intent.putExtra("Episode", bean.getSeriesTitle());
                intent.putExtra("genre", bean.getGenre());
                intent.putExtra("content_type", "Movie");
                intent.putExtra("rating", bean.getRating());
                intent.putExtra("ratings", mDetailBean.getResults().get(0).getRatings());
                intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                if (bean.get_id() != null) {
                    intent.putExtra("title", bean.getSeriesTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("content_type", "Other");
                } else {
                    intent.putExtra("title", bean.getSeriesTitle() + " Trailer");
                }
                intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
                intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
                intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
                intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
                intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
                intent.putExtra("is_prime", isPrime);
                intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                intent.putExtra("is_trailer", true);
                intent.putExtra("rentOrBuy", "");
                intent.putExtra("from",getArguments().getString("from"));
                intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                mContext.startActivity(intent);
            } else if (mTvTime.getText().toString().equals(getResources().getString(R.string.watch_trailer))) {
                isClicker = true;
                isPlayTrailer = true;
                if (checkAvailable()) {
                    showAvailableDialog();
                    return;
                }

                if (mDetailBean == null || mDetailBean.getResults() == null || mDetailBean.getResults().size() == 0) {//check content data

                    return;
                }
                sessionToken = (String) SPUtils.get("session_token", "");

                Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("content_id", mDetailBean.getResults().get(0).getContentId());
                intent.putExtra("title", mDetailBean.getResults().get(0).getTitle() + " Trailer");
                intent.putExtra("Episode", mDetailBean.getResults().get(0).getTitle());
                intent.putExtra("genre", mDetailBean.getResults().get(0).getGenre());
                intent.putExtra("language", mDetailBean.getResults().get(0).getLanguage());
                intent.putExtra("content_type", "Movie");
                intent.putExtra("is_trailer", true);
                intent.putExtra("rating", mDetailBean.getResults().get(0).getRating());
                intent.putExtra("ratings", mDetailBean.getResults().get(0).getRatings());
                intent.putExtra("is_channel", TextUtils.isEmpty(channel) ? "default" : channel);
                intent.putExtra("is_prime", isPrime);
                intent.putExtra("rentOrBuy", "");
                intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
                intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
                intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
                intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
                intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
                intent.putExtra("director", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getDirector()));
                intent.putExtra("cast", GtmData.getDirectorOrCast(mDetailBean.getResults().get(0).getCast()));
                intent.putExtra("content_sub_type", GtmData.getSubType(mDetailBean.getResults().get(0)));
                intent.putExtra("from",getArguments().getString("from"));
                mContext.startActivity(intent);
            } else {
                isClicker = true;
                sessionToken = (String) SPUtils.get("session_token", "");

                if (TextUtils.isEmpty(sessionToken)) {//not logged in
                    // Free titles offer log in or sign up with the for-free title. Paid titles
                    // pick the prime title for the prime channel and the default title otherwise.
                    // Both dialogs retry through toPlayer.
                    if (mDetailBean.getResults().get(0).isFree()) {
                        SubscriptDialog.build(channel, getResources().getString(R.string.dialog_subscription_title_for_free), getResources().getString(R.string.log_in),
                                getResources().getString(R.string.not_account_tip_prime), getResources().getString(R.string.sign_up),
                                true, new SubscriptDialog.DialogListener() {
                                    @Override
                                    public void onListener() {
                                        toPlayer();
                                    }
                                }).show(getFragmentManager(), TAG);

                    } else {
                        int titleId = R.string.dialog_subscription_title;
                        if (channel != null && channel.equalsIgnoreCase("prime")) {
                            titleId = R.string.dialog_subscription_title_prime;
                        } else if (channel != null && channel.equalsIgnoreCase("default")) {
                            titleId = R.string.dialog_subscription_title;
                        }
                        SubscriptDialog.build(channel, getResources().getString(titleId), getResources().getString(R.string.sign_up_now_up), true, new SubscriptDialog.DialogListener() {
                            @Override
                            public void onListener() {
                                toPlayer();
                            }
                        }).show(getFragmentManager(), TAG);
                    }

                } else if (downloadTaskBean != null && downloadTracker.getDownload(Uri.parse(downloadTaskBean.getUrl())) != null && downloadTracker.getDownload(Uri.parse(downloadTaskBean.getUrl())).state == Download.STATE_COMPLETED) {

                    Intent intent = new Intent(mContext, MoviePlayerActivity.class);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("title", downloadTaskBean.getFileName());
                    intent.putExtra("downloaded_data", downloadTaskBean);
                    intent.putExtra("continue_time", downloadTaskBean.getLastContinueWatchTime());
                    intent.putExtra("from",getArguments().getString("from"));
                    intent.putExtra("content", (Serializable) mDetailBean.getResults().get(0));
                    intent.putExtra("utm_source", getArguments().getString("utm_source", ""));
                    intent.putExtra("utm_term", getArguments().getString("utm_term", ""));
                    intent.putExtra("utm_content", getArguments().getString("utm_content", ""));
                    intent.putExtra("utm_medium", getArguments().getString("utm_medium", ""));
                    intent.putExtra("utm_campaign", getArguments().getString("utm_campaign", ""));
                    intent.putExtra("free", mDetailBean.getResults().get(0).isFree());

                    mContext.startActivity(intent);
                } else {

                    // Free titles need only an authorisation check; paid ones check the watch
                    // subscription for the channel. Both answers arrive in responAuth.
                    if (mDetailBean.getResults().get(0).isFree()) {
                        mPresenter.checkAuth(mDetailBean.getResults().get(0).getContentId(), "Movie");
                    } else {

                        mPresenter.checkSubscription(mDetailBean.getResults().get(0).getContentId(), "Movie", "watch", channel);
                    }
                }
            }

            // Every branch of this else that does not return early hides the loading indicator
            // here.
            setLoadingVisibility(false);
        }
    }

    @Override
    public void postRating(float rating) {
        // The rating chosen in RatingDialogFragment is posted as a Movie rating, and the reply
        // comes back through postRatingSuccess.
        mPresenter.postRating(getArguments().getString("content_id"), "Movie", rating);
    }

    public void changeToDescriptFragment() {
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // A new description fragment replaces the tab content on each call.
            // commitAllowingStateLoss lets this run after the state is saved without an
            // IllegalStateException, at the cost of the change not being restored.
            mDescriptionFragment = DetailDescriptionFragment.newInstance(mDetailBean.getResults().get(0).getDescription());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, mDescriptionFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void changeToCastFragment() {
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // The cast tab gets the cast images, the director list from EpisodeUtils and the
            // producers in "normal" mode. This fragment becomes its listener, so a name tap
            // reaches onItemClick(String).
            mCastFragment = DetailCastFragment.newInstance((ArrayList) (mDetailBean.getResults().get(0).getCastImages()), (ArrayList) EpisodeUtils.getCastList(mDetailBean.getResults().get(0).getDirector()), (ArrayList) (mDetailBean.getResults().get(0).getProducer()), "normal");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, mCastFragment);
            mCastFragment.setListener(this);
            transaction.commitAllowingStateLoss();
        }
    }

    public void changeToNewFragment() {
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            // The new-episodes tab gets the whole details and this fragment as its listener.
            mNewFragment = DetailNewFragment.newInstance(mDetailBean, this);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, mNewFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Argument keys read elsewhere: content_id, from, utm_source, utm_medium, utm_campaign,
     * utm_term, utm_content and share_other. Keys an overload omits come back as "" where read
     * with a default, or null.
     */
    public static MovieDetailFragment build(String content_id, String from) {
        MovieDetailFragment mFragment = new MovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", content_id);
        bundle.putString("from", from);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public static MovieDetailFragment build(String content_id, String from, String utm_source, String utm_campaign) {
        MovieDetailFragment mFragment = new MovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", content_id);
        bundle.putString("from", from);
        bundle.putString("utm_source", utm_source);
        bundle.putString("utm_campaign", utm_campaign);
        mFragment.setArguments(bundle);
        return mFragment;
    }
    /**
     * The second string is share_other, so this overload's order is (content_id, share_other,
     * from), unlike the two-string build above.
     */
    public static MovieDetailFragment build(String content_id,String shareOther ,  String from) {
        MovieDetailFragment mFragment = new MovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", content_id);
        bundle.putString("share_other", shareOther);
        bundle.putString("from", from);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Full overload for shared links, carrying every tracking value plus share_other, which
     * getData reads to start playback at once.
     */
    public static MovieDetailFragment build(String content_id, String share_other, String from, String utm_source, String utm_medium, String utm_campaign, String utm_term, String utm_content) {
        MovieDetailFragment mFragment = new MovieDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id", content_id);
        bundle.putString("from", from);
        bundle.putString("utm_source", utm_source);
        bundle.putString("utm_medium", utm_medium);
        bundle.putString("utm_campaign", utm_campaign);
        bundle.putString("utm_content", utm_content);
        bundle.putString("utm_term", utm_term);
        bundle.putString("share_other", share_other);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onItemClick(View view, int positon) {
        // Builds a share link for the chosen position: 0 tags it fb_share with source facebook,
        // and any other position tags it link_share with source copy link. The link is shortened
        // through the presenter, and only positions 0 and 1 act on the result.
        if (mDetailBean == null) {
            return;
        }

        String utm_campaign = positon == 0 ? "fb_share" : "link_share";
        String hostUrl = "https://share.streaming.example/?contentId=" + getArguments().getString("content_id") + "&contentType=" + "Movie" + "&utm_source=streaming&utm_campaign=" + utm_campaign+"&isfrom="+(positon==0 ? "facebook" : "copy link");

        mPresenter.createShortenLink(hostUrl, new ICreateShortenLinkCallback() {
            @Override
            public void onCreateShortenLinkSuccess(CreateShortenLinkResponse response) {
                String shortenLink = response.getShortenLink();
                if (positon == 0) {//share by fb
                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shortenLink)).build();
                    ShareDialog dialog=new ShareDialog(getActivity());
                    // The Facebook share dialog uses MainActivity's callback manager, so this path
                    // requires the host activity to be MainActivity.
                    dialog.registerCallback(((MainActivity)getActivity()).getManager(),shareCallback);
                    dialog.show(content,ShareDialog.Mode.AUTOMATIC);
                    new GtmData().reportGtmShare(mDetailBean.getResults().get(0).getContentId(),
                            "movie", mDetailBean.getResults().get(0).getGenre(), mDetailBean.getResults().get(0).getTitle(), "",
                            "", mDetailBean.getResults().get(0).getRatings() + "", "facebook", GtmData.getSubType(mDetailBean.getResults().get(0)), utm_campaign);
                    // The share sheet from onClick is dismissed after the chosen action starts.
                    shareDialog.dismiss();


                } else if (positon == 1) {//copy link
                    // Uses the application context for the clipboard, so the copy works while the
                    // share sheet is closing.
                    ClipboardManager cmb = (ClipboardManager) MyApplication.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", shortenLink));
                    ToastUtils.showShort(getResources().getString(R.string.copy_link));
                    new GtmData().reportGtmShare(mDetailBean.getResults().get(0).getContentId(),
                            "movie", mDetailBean.getResults().get(0).getGenre(), mDetailBean.getResults().get(0).getTitle(), "",
                            "", mDetailBean.getResults().get(0).getRatings() + "", "copy_link", GtmData.getSubType(mDetailBean.getResults().get(0)), utm_campaign);
                    shareDialog.dismiss();

                }
            }
        });
    }

    /**
     * Shows a toast for each Facebook share result: cancelled, failed with the exception's
     * message, or succeeded.
     */
    private final FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onCancel() {
            ToastUtils.showShort(getResources().getString(R.string.share_cancel));
        }


        @Override
        public void onError(FacebookException exception) {
            ToastUtils.showShort(exception.getMessage());

        }

        @Override
        public void onSuccess(Sharer.Result result) {
            ToastUtils.showShort(getResources().getString(R.string.share_success));

        }
    };

    @Override
    public void onItemClick(String artistName) {
        // Opens the artist category screen for a tapped cast name.
        start(HomeArtistCategoryFragment.build(artistName));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops download polling and drops the handler, so a pending poll cannot touch the
        // destroyed views.
        if (mHandler != null) {
            mHandler.removeCallbacks(updateProgressAction);
            mHandler = null;
        }

        // Fragments whose tags contain "ProfileListFragment" or "HomeListFragment" cause the
        // matching status flag to be reset to false.
        for (int i = 0; i < getFragmentManager().getFragments().size(); i++) {
            if (getFragmentManager().getFragments().get(i).getTag() != null && getFragmentManager().getFragments().get(i).getTag().contains("ProfileListFragment")) {
                setProfiledStatus(false);
            }

            if (getFragmentManager().getFragments().get(i).getTag() != null && getFragmentManager().getFragments().get(i).getTag().contains("HomeListFragment")) {
                setBackPressedStatus(false);
            }
        }

        // Pairs with the register call in initEvent.
        EventBus.getDefault().unregister(this);
    }

    public boolean checkDownloadState() {

        if (download == null) {
            return true;
        } else if (download.state != Download.STATE_COMPLETED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClicker(DetailSeriesBean.ResultsBean bean) {
        this.bean = bean;
        isNewClicker = true;
        isDownload = false;
        isPlayTrailer = true;
        toPlayer();
    }

    /**
     * Empty until the first details load, after which getData fills it once.
     */
    private String subType = "";

    public void toPlayer() {
        // Sends at most one block-data request until a callback sets isClicker back to true;
        // presses made while a request is pending are dropped.
        if (isClicker) {
            isClicker = false;
            mPresenter.getBlockData();
        }
    }

    /**
     * True when details carry availableTo and compareCurrentTime returns anything other than -1.
     * Missing details or a missing availableTo give false; callers then show the availability
     * dialog instead of continuing.
     */
    private boolean checkAvailable() {
        if (mDetailBean != null && mDetailBean.getResults() != null && mDetailBean.getResults().size() != 0) {
            if (mDetailBean.getResults().get(0).getAvailableTo() != null) {
                int systemTime = TimeUtils.compareCurrentTime(mDetailBean.getResults().get(0).getAvailableTo());
                if (systemTime != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
