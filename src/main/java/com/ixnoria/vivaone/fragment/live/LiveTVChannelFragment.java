/*
 * Runs the live TV screen. It checks the stored session token and the user's subscriptions, then
 * shows either a subscribe prompt or the channel strip, the day tabs and the programme guide (EPG)
 * list, and plays the chosen channel as a DRM-protected DASH stream in ExoPlayer. The presenter
 * fetches the data and answers through the ILiveView callbacks. This fragment only changes views
 * and owns three pieces of shared state. The player is null whenever nothing plays locally. The
 * playback-report manager is built by startReport and torn down by pauseReport. height is non-zero
 * only while fullscreen. Casting connects through onConnected and getCastPlayBack, which pause the
 * local player, and onDisconnected resumes it.
 */
package com.ixnoria.vivaone.fragment.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.appbar.AppBarLayout;
import com.onwardsmg.craffstream.CraffstreamManager;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SubscriptionChooseChannelActivity;
import com.ixnoria.vivaone.adapter.EpgAdapter;
import com.ixnoria.vivaone.adapter.EpgTimeAdapter;
import com.ixnoria.vivaone.adapter.LiveChannelAdapter;
import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.LiveChannelDetailBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.cast.CastUtils;
import com.ixnoria.vivaone.cast.ChromeCastHelper;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.dialog.CommonDialog;
import com.ixnoria.vivaone.dialog.LoginToSeeFreeDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.listener.OnCastCallback;
import com.ixnoria.vivaone.presenter.LiveTVChannelPresenter;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ILiveView;

import java.util.List;

/**
 * Implements the day-tab, EPG item, channel, cast and view interfaces, so the adapters, the cast
 * helper and the presenter all call back into this one instance.
 */
public class LiveTVChannelFragment extends BaseFragment<LiveTVChannelPresenter> implements CastStateListener, EpgTimeAdapter.ItemClickerListener,
        EpgAdapter.EpgItemClickerListener, ILiveView, LiveChannelAdapter.OnLiveChannelListener, OnCastCallback {
    @BindView(R.id.rv_epg_time)
    RecyclerView mRvEpgTime;
    @BindView(R.id.rv_epg_channel)
    RecyclerView mRvChannel;
    @BindView(R.id.rv_epg)
    RecyclerView mRvEpg;
    @BindView(R.id.btn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.cl_channel)
    ConstraintLayout mChannelLayout;
    @BindView(R.id.cl_epg)
    ConstraintLayout mClEpg;
    @BindView(R.id.barlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.channel_name)
    TextView mTvChannelName;
    @BindView(R.id.channel_state)
    TextView mTvChannelState;
    @BindView(R.id.epg_name)
    TextView mTvEpgTitle;
    @BindView(R.id.epg_info)
    TextView mTvInfo;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_not_epg)
    TextView mTvNotEpg;
    @BindView(R.id.tv_not_channel_tip)
    TextView mTvNotChannel;
    @BindView(R.id.iv_not_channel)
    ImageView mIvNotChannel;
    @BindView(R.id.btn_fullscreen)
    Button mBtnFullScreen;
    /**
     * Player surface; the fullscreen button swaps its layout height and restores it on exit.
     */
    @BindView(R.id.video_view)
    PlayerView mPlayer;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ic_to_fullscreen)
    ImageView mIvToFullScreen;
    @BindView(R.id.cood_layout)
    CoordinatorLayout mCoordLayout;
    /**
     * Description row; a tap toggles it between one and ten lines, and it is hidden when the
     * current programme has no description.
     */
    @BindView(R.id.epg_description)
    ConstraintLayout mLayout;
    @BindView(R.id.pop_channel_name)
    TextView mTvNextChannelName;
    @BindView(R.id.epg_title)
    TextView mTvNextEpgTitle;
    @BindView(R.id.pop_channel_time)
    TextView mTvNextEpgTime;
    @BindView(R.id.iv_episode_image)
    ImageView mIvNextEpgImage;
    /**
     * Prompt shown instead of the EPG when there is no token, no profile or no usable live
     * subscription.
     */
    @BindView(R.id.include_not_subscription)
    View mNotSubscriptionView;
    @BindView(R.id.include_not_available)
    ConstraintLayout mLayoutNotAvailable;
    /**
     * The "coming up" panel filled by showComingUp.
     */
    @BindView(R.id.constrain_layout)
    ConstraintLayout mTimeLayout;
    @BindView(R.id.tv_live_title)
    TextView mTvLiveTitle;
    @BindView(R.id.btn_route)
    MediaRouteButton mediaRouteButton;

    /**
     * Created in showLayout, which runs on every non-null channel list; onChannel calls reset on
     * it, so it must exist before a channel can be tapped.
     */
    private EpgTimeAdapter epgTimeAdapter;
    /**
     * Built lazily on the first programme list and then refreshed through setData, so its layout
     * manager and spacing decoration are attached only once.
     */
    private EpgAdapter epgAdapter;

    /**
     * Zero means not fullscreen; while fullscreen it holds the player's previous layout height for
     * restoring, and onBackPressedSupport tests it.
     */
    private int height = 0;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static LiveTVChannelFragment build() {
        return new LiveTVChannelFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_channel;
    }

    @Override
    protected LiveTVChannelPresenter initPresenter() {
        // The presenter keeps a reference to this view and reports back through the ILiveView
        // methods.
        return new LiveTVChannelPresenter(mContext, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Wires the cast route button and registers this fragment for cast-state and connect
        // events; any exception from this setup is swallowed, so the rest of the screen still
        // loads without casting.
        try {
            CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);
            CastContext.getSharedInstance()
                    .addCastStateListener(this);
            ChromeCastHelper.getInstance(getContext())
                    .setOnConnectListener(this);
        } catch (Exception ignored) {
        }
    }

    //显示EPG布局
    private void showLayout() {
        // Hides the subscription prompt and shows the EPG block; each call makes a new horizontal
        // day-tab adapter and replaces the one kept in epgTimeAdapter.
        mNotSubscriptionView.setVisibility(View.GONE);
        mClEpg.setVisibility(View.VISIBLE);
        epgTimeAdapter = new EpgTimeAdapter(mContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvEpgTime.setLayoutManager(layoutManager);
        mRvEpgTime.setAdapter(epgTimeAdapter);
    }

    //无频道
    private void showNotAvailable() {
        // Used only when the presenter delivers a null channel list.
        mLayoutNotAvailable.setVisibility(View.VISIBLE);
        mClEpg.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than one counts as expanded, so the first tap expands to ten
                // lines and the next collapses back to one; the arrow icon follows.
                if (mTvDescription.getMaxLines() == 1) {
                    mTvDescription.setMaxLines(10);
                    mIvArrow.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_up));
                } else {
                    mTvDescription.setMaxLines(1);
                    mIvArrow.setBackground(getResources().getDrawable(R.mipmap.ic_arrow_down));
                }
            }
        });

        mBtnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering (height 0) sets the window fullscreen flag, requests landscape, saves
                // the current height and sets the player height to the screen width read at click
                // time. Leaving restores the saved height and resets height to 0, so the next
                // click enters again. Both paths cast mContext to MainActivity to toggle its
                // navigation bar.
                ConstraintLayout.LayoutParams vLp = (ConstraintLayout.LayoutParams) mPlayer.getLayoutParams();
                if (height == 0) {
                    if (getActivity() != null) {
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    height = vLp.height;
                    vLp.height = (int) ScreenUtils.getScreenWidth((Activity) mContext);
                    mPlayer.setLayoutParams(vLp);
                    showOrHideNavigationBar(false);
                    ((MainActivity) mContext).hideNavigarion();
                } else {
                    if (getActivity() != null) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // On tablets the orientation is left as it is on exit; only phones are
                        // forced back to portrait.
                        if (!ScreenUtils.isPad(mContext)) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                    showOrHideNavigationBar(true);
                    ((MainActivity) mContext).showNavigarion();
                    vLp.height = height;
                    mPlayer.setLayoutParams(vLp);
                    height = 0;
                }
            }
        });

        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision order: with no profile, a login dialog; with the one-or-max
                // subscriptions case but no live access, a subscribe tip; with a pending
                // subscription, an "unable to subscribe" tip; only otherwise the channel-choosing
                // subscription screen, opened with request code 4. The dialogs' own click
                // listeners do nothing.
                UserProfileResp userProfileResp = mPresenter.userProfileResp;
                if (userProfileResp == null) {
                    LoginToSeeFreeDialog.build(getResources().getString(R.string.login_to_process))
                            .show(getFragmentManager(), "live");
                } else {
                    if (userProfileResp.hasOneOrOneMaxSubscriptions()
                            && !userProfileResp.hasSubscriptionsAndLive()) {
                        CommonDialog.build(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, getResources().getString(R.string.back),
                                getResources().getString(R.string.subscribe_to_access_tip),
                                getResources().getString(R.string.subscribe_to_access))
                                .show(getFragmentManager(), "live");
                    } else {
                        if (userProfileResp.hasOneOrOneMaxPendingSubscriptions()) {
                            CommonDialog.build(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, getResources().getString(R.string.back),
                                    getResources().getString(R.string.unable_to_subscribe_live_tv_tip),
                                    getResources().getString(R.string.unable_to_subscribe_live_tv))
                                    .show(getFragmentManager(), "live");
                        } else {
                            Intent intent = new Intent(getContext(), SubscriptionChooseChannelActivity.class);
                            intent.putExtra("live_channel", "livechannel");
                            startActivityForResult(intent, 4);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes all results to the base class; no request code is checked here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //固定Appbarlayout
    public void setNotCanScroll() {
        // Clearing the first child's scroll flags pins the app bar, so it cannot collapse while
        // the EPG list is hidden.
        View mChildAt = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) mChildAt.getLayoutParams();
        params1.setScrollFlags(0);
        mChildAt.setLayoutParams(params1);
    }

    //可以滑动
    public void setCanScroll() {
        View mChildAt = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mChildAt.getLayoutParams();
        // SCROLL with ENTER_ALWAYS lets the header collapse when the list scrolls up and come back
        // on any downward scroll.
        lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        mChildAt.setLayoutParams(lp);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The navigation bar is shown again only when not in landscape, so returning to the screen
        // while fullscreen keeps it hidden.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            showOrHideNavigationBar(true);
        }
        String token = (String) SPUtils.get("session_token", "");
        // An empty token means signed out: the cached profile is cleared and only the subscription
        // prompt stays visible.
        if (TextUtils.isEmpty(token)) {
            mPresenter.userProfileResp = null;
            mNotSubscriptionView.setVisibility(View.VISIBLE);
            mLayoutNotAvailable.setVisibility(View.GONE);
            mClEpg.setVisibility(View.GONE);
        } else {
            // The profile answer arrives in onUserProfile. FLAG_SECURE blocks screenshots and
            // capture on non-secure displays while the screen is visible; onSupportInvisible
            // clears it.
            mPresenter.getUserProfile(token);
            if (getActivity() != null) {
                getActivity().getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    //用户信息判断
    @Override
    public void onUserProfile(UserProfileResp profileResp) {
        // Null profile, the one-or-max subscriptions case without live access, and a pending
        // subscription all release the player and show the prompt. With live access, a missing
        // player triggers a channel load, while an existing paused player resumes, and reporting
        // and the presenter's handler restart. Any other profile shows the prompt without
        // releasing the player.
        if (profileResp == null) {
            releasePlayer();
            mNotSubscriptionView.setVisibility(View.VISIBLE);
            mClEpg.setVisibility(View.GONE);
        } else {
            if (profileResp.hasOneOrOneMaxSubscriptions()
                    && !profileResp.hasSubscriptionsAndLive()) {
                releasePlayer();
                mNotSubscriptionView.setVisibility(View.VISIBLE);
                mClEpg.setVisibility(View.GONE);
            } else {
                if (profileResp.hasOneOrOneMaxPendingSubscriptions()) {
                    releasePlayer();
                    mNotSubscriptionView.setVisibility(View.VISIBLE);
                    mClEpg.setVisibility(View.GONE);
                } else {
                    if (profileResp.hasSubscriptionsAndLive()) {
                        if (simpleExoPlayer == null) {
                            mPresenter.getLiveChannel();
                        } else {
                            simpleExoPlayer.play();
                            mPresenter.sendWatchReport();
                            mPresenter.resumeHandler();
                            startReport();
                        }
                    } else {
                        mNotSubscriptionView.setVisibility(View.VISIBLE);
                        mClEpg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Nulling the field matters because onUserProfile, startLive and other methods branch on
     * whether a player exists; the report manager is stopped separately by callers that use
     * pauseReport.
     */
    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregisters the cast listeners added in initView, mirroring that setup's swallowed
            // exceptions.
            CastContext.getSharedInstance()
                    .removeCastStateListener(this);
            ChromeCastHelper.getInstance(getContext())
                    .setOnConnectListener(null);
        } catch (Exception ignored) {
        }
        // The report manager was started on this player, so it is stopped before the player is
        // released.
        pauseReport();
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the presenter's handler and, if playing, sends a report, pauses and stops
        // reporting. The player is kept rather than released, so onUserProfile can resume it with
        // play().
        mPresenter.removeHandler();
        if (simpleExoPlayer != null) {
            mPresenter.sendReport();
            simpleExoPlayer.pause();
            pauseReport();
        }
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void itemClicker(long time, boolean isShowNow) {
        mPresenter.setTime(time);
        mPresenter.getLiveChannelProgram(isShowNow);
        mRvEpg.smoothScrollToPosition(0);
        mAppBarLayout.setExpanded(true);
    }

    //点击跳转
    @Override
    public void itemClicker(LiveProgramBean.ResultsBean resultsBean) {
        // Content type "movies", in any letter case, opens the movie detail by content id.
        // Anything else opens the series detail with the season number minus one, so season 3 is
        // passed as 2. The navigation bar is hidden first.
        showOrHideNavigationBar(false);
        if (resultsBean.getContentType().equalsIgnoreCase("movies")) {
            start(MovieDetailFragment.build(resultsBean.getContentId(), "live"));
        } else {
            start(SeriesDetailFragment.build(resultsBean.getContent().getSeriesTitle(), resultsBean.getContent().getSeasonNumber() - 1, "live"));
        }

    }


    //频道列表
    @Override
    public void onLiveChannel(List<LiveChannelBean.ResultsBean> resultsBeans) {
        // Inside the else branch the list is never null, so each ternary below takes its non-null
        // side: the no-channel tip and icon are hidden and the description row is shown.
        if (resultsBeans == null) {
            showNotAvailable();
        } else {
            showLayout();
            mTvNotChannel.setVisibility(resultsBeans == null ? View.VISIBLE : View.GONE);
            mLayout.setVisibility(resultsBeans == null ? View.GONE : View.VISIBLE);
            mIvNotChannel.setVisibility(resultsBeans == null ? View.VISIBLE : View.GONE);
            if (resultsBeans == null) {
                mRvEpg.setVisibility(View.GONE);
            } else {
                // The channel strip appears only for two or more channels; with one channel, or an
                // empty list, the strip is hidden and only the EPG list is shown.
                if (resultsBeans.size() > 1) {
                    mRvEpg.setVisibility(View.VISIBLE);
                    mChannelLayout.setVisibility(View.VISIBLE);
                    LiveChannelAdapter channelAdapter = new LiveChannelAdapter(resultsBeans, getContext(), this);
                    mRvChannel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The count check keeps repeated channel loads from stacking another 4 dp
                    // right margin on every item.
                    if (mRvChannel.getItemDecorationCount() == 0) {
                        mRvChannel.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                outRect.right = ScreenUtils.dip2px(mContext, 4);
                            }
                        });
                    }
                    mRvChannel.setAdapter(channelAdapter);
                } else {
                    mRvEpg.setVisibility(View.VISIBLE);
                    mChannelLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onLiveProgram(boolean showNow) {
        // Called when no programme data exists. With showNow the "now playing" header is reset to
        // placeholders; in both cases the app bar is pinned and the no-EPG text replaces the list.
        if (showNow) {
            setNotCanScroll();
            mTvNotEpg.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
            mTvChannelState.setText(getResources().getString(R.string.not_now_play));
            mTvEpgTitle.setText("-");
            mTvInfo.setText("– • – • –");
            mRvEpg.setVisibility(View.GONE);
        } else {
            setNotCanScroll();
            mTvNotEpg.setVisibility(View.VISIBLE);
            mRvEpg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveChannelDetail(LiveChannelDetailBean bean) {
        // The channel name set here is later copied into the coming-up panel and read by
        // startReport as the report title.
        mTvChannelName.setText(bean.getTitle());
    }

    //设置epg
    @Override
    public void onLiveChannelProgram(List<LiveProgramBean.ResultsBean> resultsBeans, boolean showNow) {
        // With showNow the first list item is treated as the programme on air. Its episode title
        // wins over the plain title. The description follows the same choice, using the episode
        // description when an episode title exists; a null description hides the row.
        if (showNow) {
            if (resultsBeans != null) {
                if (resultsBeans.get(0).getContent() != null) {
                    String time = TimeUtils.getTime(resultsBeans.get(0));
                    mTvChannelState.setText(String.format(mContext.getResources().getString(R.string.now_playing), time));
                    mTvEpgTitle.setText(resultsBeans.get(0).getContent().getEpisodeTitle() != null ?
                            resultsBeans.get(0).getContent().getEpisodeTitle() : resultsBeans.get(0).getContent().getTitle());
                    mTvEpgTitle.requestFocus();
                    mTvLiveTitle.setText(mTvEpgTitle.getText().toString());

                    if (resultsBeans.get(0).getContent().getEpisodeTitle() != null) {
                        if (resultsBeans.get(0).getContent().getEpisodeDescription() == null) {
                            mLayout.setVisibility(View.GONE);
                        } else {
                            mLayout.setVisibility(View.VISIBLE);
                            mTvDescription.setText(resultsBeans.get(0).getContent().getEpisodeDescription());
                        }

                    } else {
                        if (resultsBeans.get(0).getContent().getDescription() == null) {
                            mLayout.setVisibility(View.GONE);
                        } else {
                            mLayout.setVisibility(View.VISIBLE);
                            mTvDescription.setText(resultsBeans.get(0).getContent().getDescription());
                        }

                    }

                    // A three-part duration gives hours and minutes, and parseInt drops leading
                    // zeros, e.g. "01:05:00" becomes "1h5m". Two parts are read the same way,
                    // e.g. "1:40" becomes "1h40m". Any part that is not an integer throws
                    // NumberFormatException.
                    String hour = null;
                    if (resultsBeans.get(0).getContent().getDuration() != null) {
                        String[] split = resultsBeans.get(0).getContent().getDuration().split(":");
                        if (split.length == 3) {
                            hour = Integer.parseInt(split[0]) + "h" + Integer.parseInt(split[1]) + "m";
                        } else if (split.length == 2) {
                            hour = Integer.parseInt(split[0]) + "h" + Integer.parseInt(split[1]) + "m";
                        }
                    }

                    // A non-series item reads release, rating and duration, e.g. "2020", "PG" and
                    // "01:45:00" give "2020 • PG • 1h45m". A series item adds seasons and the
                    // episode, e.g. release "2019", rating "13+", 2 seasons, season 2 episode 5
                    // give "2019 • 13+ • 2 seasons • S2E5". A null release or an empty rating
                    // drops that part.
                    String str = resultsBeans.get(0).getContent().getSeriesTitle() == null ? (resultsBeans.get(0).getContent().getRelease() == null ? "" : resultsBeans.get(0).getContent().getRelease()) +
                            (TextUtils.isEmpty(resultsBeans.get(0).getContent().getRating()) ? "" :
                                    " • " + resultsBeans.get(0).getContent().getRating()) +
                            (hour == null ? "" : " • " + hour) :
                            (resultsBeans.get(0).getContent().getRelease() == null ? "" : resultsBeans.get(0).getContent().getRelease()) +
                                    (TextUtils.isEmpty(resultsBeans.get(0).getContent().getRating()) ? "" :
                                            " • " + resultsBeans.get(0).getContent().getRating()) + " • " +
                                    resultsBeans.get(0).getContent().getTotalSeasons() +
                                    (resultsBeans.get(0).getContent().getTotalSeasons() > 1 ? " seasons" : " season") +
                                    " • S" + resultsBeans.get(0).getContent().getSeasonNumber() + "E" +
                                    resultsBeans.get(0).getContent().getEpisodeNumber();

                    mTvInfo.setText(str);
                    mRvEpg.setVisibility(View.VISIBLE);
                    setCanScroll();
                    mTvNotEpg.setVisibility(View.GONE);
                } else {
                    // The first item has no content, so the header shows the "nothing playing"
                    // placeholders, the live title is cleared and the list is hidden, though the
                    // adapter below still receives the data.
                    mTvChannelState.setText(getResources().getString(R.string.not_now_play));
                    mTvEpgTitle.setText("-");
                    mTvInfo.setText("– • – • –");
                    mTvLiveTitle.setText("");
                    mLayout.setVisibility(View.GONE);
                    setNotCanScroll();
                    mTvNotEpg.setVisibility(View.VISIBLE);
                    mRvEpg.setVisibility(View.GONE);
                }
                // Later loads pass the presenter's date to setData; the first load creates the
                // adapter without it, attaching the layout manager and the 4 dp bottom spacing
                // once.
                if (epgAdapter != null) {
                    epgAdapter.setData(resultsBeans, mPresenter.date);
                } else {
                    epgAdapter = new EpgAdapter(mContext, resultsBeans, this);
                    mRvEpg.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRvEpg.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            outRect.bottom = ScreenUtils.dip2px(mContext, 4);
                        }
                    });
                    mRvEpg.setAdapter(epgAdapter);
                }
            } else {
                // A null list with showNow hides the EPG list and leaves the header untouched.
                mRvEpg.setVisibility(View.GONE);
            }
        } else {
            // Without showNow only the list changes: the same create-or-update path runs, then the
            // header may scroll again and the list replaces the no-EPG text.
            if (epgAdapter != null) {
                epgAdapter.setData(resultsBeans, mPresenter.date);
            } else {
                epgAdapter = new EpgAdapter(mContext, resultsBeans, this);
                mRvEpg.setLayoutManager(new LinearLayoutManager(getContext()));
                mRvEpg.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.bottom = ScreenUtils.dip2px(mContext, 4);
                    }
                });
                mRvEpg.setAdapter(epgAdapter);
            }
            setCanScroll();
            mTvNotEpg.setVisibility(View.GONE);
            mRvEpg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showComingUp(boolean isShow) {
        // Fills the panel from the presenter's next programme: image, the current channel name,
        // the episode title when a series title exists (else the title) and its time. Whenever
        // nextLiveBean exists, visibility follows isShow even if its content is null, and then the
        // views keep their earlier text.
        if (mPresenter.nextLiveBean != null) {
            if (mPresenter.nextLiveBean.getContent() != null) {
                GlideUtils.loadImage(mIvNextEpgImage, R.mipmap.glide_default_bg_landscape,
                        mPresenter.nextLiveBean.getContent().getImageLandscape480());
                mTvNextChannelName.setText(mTvChannelName.getText());
                mTvNextEpgTitle.setText(mPresenter.nextLiveBean.getContent().getSeriesTitle() != null ?
                        mPresenter.nextLiveBean.getContent().getEpisodeTitle() :
                        mPresenter.nextLiveBean.getContent().getTitle());
                mTvNextEpgTime.setText(TimeUtils.getTime(mPresenter.nextLiveBean));
            }
            mTimeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void startLive() {
        // Requests a new playback URL, passing false where onConnected passes true, only when a
        // player exists and is not playing; with no player it does nothing.
        if (simpleExoPlayer != null)
            if (!simpleExoPlayer.isPlaying()) {
                mPresenter.getPlayBackUrl(false);
            }
    }

    /**
     * Armed when the player reaches READY and disarmed by the first error after that, so one error
     * causes one restart through startLive. Errors before the next READY, including before the
     * first, cause none.
     */
    private boolean retry;

    @Override
    public void getLivePlayBack(String url, String drmKey, String msg) {
        // A missing URL or DRM key shows the no-channel icon and a message dialog whose button
        // sends the user to the home page through MainActivity.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(drmKey)) {
            mIvNotChannel.setVisibility(View.VISIBLE);
            //提示无节目源
            MessageDialogFragment.build1(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).jumpToHomePage();
                }
            }).show(getFragmentManager(), "live");
        } else {
            // Reporting stops and the old player is released before a new one replaces it, so only
            // one player holds the view and decoder at a time.
            if (simpleExoPlayer != null) {
                pauseReport();
                simpleExoPlayer.pause();
                simpleExoPlayer.release();
            }
            simpleExoPlayer = new SimpleExoPlayer.Builder(getActivity())
                    .build();
            // Produces DataSource instances through which media data is loaded.
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                    MyApplication.getUserAgent());

            // The DRM session manager is built from this stream's key and handed to the DASH
            // source, which plays the URL; the provider returns this same manager for every media
            // item.
            DefaultDrmSessionManager drmSessionManager = MyApplication.buildOnlineDrmSessionManager(drmKey);
            // This is the MediaSource representing the media to be played.
            MediaSource mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                    .setDrmSessionManagerProvider(item -> drmSessionManager)
                    .createMediaSource(new MediaItem.Builder().setUri(url).build());

            // The view is bound before prepare so the first frames render into it, and
            // setPlayWhenReady starts playback as soon as enough is buffered.
            mPlayer.setPlayer(simpleExoPlayer);

            // Add the media source to the player.
            simpleExoPlayer.addMediaSource(mediaSource);
            // Prepare the player.
            simpleExoPlayer.prepare();
            // Start the playback.
            simpleExoPlayer.setPlayWhenReady(true);

            simpleExoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    //播放错误重新播放
                    if (retry) {
                        retry = false;
                        startLive();
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY) {
                        retry = true;
                    }
                }
            });
            // Playback is under way, so the no-channel icon is hidden, a watch report is sent and
            // reporting starts on the new player.
            mIvNotChannel.setVisibility(View.GONE);
            mPresenter.sendWatchReport();
            startReport();
        }
    }

    //开始监测
    public void startReport() {
        // Builds a manager only when none exists, so a second call while reporting is a no-op.
        // User info is attached only when a stored profile and a non-empty token are both present.
        // The play message uses the presenter's channel id and the channel name shown at call
        // time, and the manager is then attached to the current player.
        if (mCraffstreamManager == null) {
            mCraffstreamManager = CraffstreamManager.buildOkHttpFactory(getContext(), "YOUR_CRAFFSTREAM_APP_KEY", "vivaone");
            UserProfileResp userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
            if (userProfileResp != null) {
                if (!TextUtils.isEmpty((String) SPUtils.get("session_token", ""))) {
                    mCraffstreamManager.setUserInfo((String) SPUtils.get("session_token", ""), userProfileResp.getUser_id(), userProfileResp.getEmail());
                }

            }

            mCraffstreamManager.setInfo("2.16.1", "5.53.1");
            mCraffstreamManager.setPlayVideoMessage(true, false, false, mPresenter.channelId, "", "", mTvChannelName.getText().toString(), "", 0, 0, "", "");
            mCraffstreamManager.startReport(simpleExoPlayer);
        }
    }

    //停止监测
    public void pauseReport() {
        // Stops and destroys the manager and nulls it, so the next startReport builds a fresh one
        // for whatever player then exists.
        if (mCraffstreamManager != null) {
            mCraffstreamManager.stopCraffstream();
            mCraffstreamManager.destroy();
            mCraffstreamManager = null;
        }
    }

    //属于直播的Cast
    @Override
    public void getCastPlayBack(PlayBackDetailBean.MediaBean.DashBean realBean) {
        // Starts the cast with the shown programme title and the landscape image of the first
        // current EPG item, or "" when that list is null, empty or has no content, at position 0.
        // The local player is only paused, so onDisconnected can resume it.
        CastUtils.startLiveCast(CastUtils.createCastSession(getContext()), mTvEpgTitle.getText().toString(),
                mPresenter.mCurrentEpgList != null &&
                        mPresenter.mCurrentEpgList.size() != 0 &&
                        mPresenter.mCurrentEpgList.get(0).getContent() != null ?
                        mPresenter.mCurrentEpgList.get(0).getContent().getImageLandscape480() : "", realBean, 0);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.pause();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While fullscreen, Back runs the fullscreen button's exit path and is consumed; otherwise
        // the default handling decides.
        if (height != 0)
            mBtnFullScreen.callOnClick();
        else
            return super.onBackPressedSupport();
        return true;
    }

    /**
     * Null whenever reporting is stopped; startReport and pauseReport are the only places that set
     * it.
     */
    private CraffstreamManager mCraffstreamManager;

    /**
     * Cast state changes cause no action here.
     */
    @Override
    public void onCastStateChanged(int newState) {

    }

    @Override
    public void OnSubscriptionDialogShow() {

    }

    @Override
    public void onUpdated(long position) {

    }

    @Override
    public void onChannel(LiveChannelBean.ResultsBean channelBean) {
        if (simpleExoPlayer != null) {
            pauseReport();
            simpleExoPlayer.pause();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        mRvEpg.smoothScrollToPosition(0);
        mAppBarLayout.setExpanded(true);
        mPresenter.sendReport();
        epgTimeAdapter.reset(0);
        mPresenter.setTime(TimeUtils.getTodayTime());
        mPresenter.setChannelId(channelBean.getChannelId());
        mPresenter.getLiveChannelDetail();
    }

    /**
     * Null means no local playback; onUserProfile, startLive, onSupportInvisible, onDisconnected
     * and getCastPlayBack all branch on it.
     */
    private SimpleExoPlayer simpleExoPlayer;

    @Override
    public void onConnected() {
        // A cast session has connected, so a playback URL is requested with true, where startLive
        // passes false.
        mPresenter.getPlayBackUrl(true);
    }

    @Override
    public void onDisconnected() {
        // When the cast ends, the paused local player, if any, resumes from where it stopped.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.play();
        }
    }


}
