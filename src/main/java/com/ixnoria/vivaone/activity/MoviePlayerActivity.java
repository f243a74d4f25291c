/*
 * Plays one title full screen in landscape through ExoPlayer, driven by its own buttons and time
 * bar. readExtras picks either a downloaded copy or online playback, and start and load choose the
 * source, possibly after a pre-roll ad or a presenter request whose answer returns through the
 * IPlayerView callbacks. Each play call builds a fresh DASH player. A one-second handler loop
 * refreshes the time bar and labels and saves the position every sixtieth played second; the
 * position is also saved on pause and at the end. Track changes rebuild the audio and subtitle
 * pickers, scrubbing shows a time label and thumbnail, and a cast connection hands the stream and
 * position to the receiver, with local playback resuming on disconnect.
 */
package com.ixnoria.vivaone.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.adapter.EpisodesAdapter;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.cast.CastUtils;
import com.ixnoria.vivaone.cast.ChromeCastHelper;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.Constants;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PlayerAdsDialog;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.listener.OnCastCallback;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.SeekBarThumbnailModel;
import com.ixnoria.vivaone.presenter.PlayerPresenter;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.IPlayerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen player of a movie, an episode or a trailer: the DASH stream of the playback answer
 * (Widevine when it names a licence), or the downloaded copy from the download cache. It saves the
 * continue-watch position while playing and when left, and offers ±10 s, audio and subtitle
 * tracks, seek thumbnails and the cast button.
 */
public class MoviePlayerActivity extends BaseActivity<PlayerPresenter> implements IPlayerView, Player.Listener,
        TimeBar.OnScrubListener, OnCastCallback {

    @BindView(R.id.video_view)
    PlayerView mPlayerView;
    @BindView(R.id.audio_subtitle)
    TextView mTvSelectAudio;
    @BindView(R.id.ib_start)
    ImageButton mIbplay_control;
    @BindView(R.id.ib_forward_10)
    ImageButton mIbforward_10;
    @BindView(R.id.ib_back_10)
    ImageButton mIbback_10;
    @BindView(R.id.back_layout)
    ConstraintLayout mIbBack;
    @BindView(R.id.title)
    TextView mMovieTitle;
    @BindView(R.id.current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.progressBar)
    DefaultTimeBar mTimeBar;
    @BindView(R.id.constaint_audio)
    ConstraintLayout mLayoutSelectAudio;
    @BindView(R.id.rv_audio)
    RecyclerView mRvAudio;
    @BindView(R.id.rv_subtitle)
    RecyclerView mRvSubtitle;
    @BindView(R.id.back_with_audio)
    ConstraintLayout mLayoutCloseAudio;
    @BindView(R.id.episodes_list)
    TextView mTvEpisodeList;
    @BindView(R.id.next_episodes)
    TextView mTvNextEpisode;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.btn_route)
    MediaRouteButton mediaRouteButton;
    @BindView(R.id.iv_watermark)
    ImageView mIvWaterMark;
    @BindView(R.id.seekbar_thumbnail)
    ImageView mSeekBarThumbnailView;
    @BindView(R.id.seekbar_thumbnail_layout)
    ConstraintLayout mSeekBarThumbnailLayout;
    @BindView(R.id.exo_position_seekbar)
    TextView mTvSeekBarTime;

    /**
     * In milliseconds, like ExoPlayer positions; back clamps at 0 and forward clamps at the
     * duration once it is known.
     */
    private static final long SEEK_STEP = 10 * 1000;
    /** Ticks (seconds) between two saves of the position while playing. */
    private static final int SAVE_EVERY = 60;

    /**
     * Identifies the title to the presenter for playback, continue-watch, thumbnail and cast
     * requests; for a download the id comes from its row.
     */
    protected String mContentId;
    protected String mContentType;
    protected String mTitle;
    /**
     * A trailer never builds a continue-watch request and casts the stream already playing instead
     * of asking for a new one.
     */
    protected boolean isTrailer;
    private String mImageUrl;
    private boolean isFree;
    /** The downloaded copy to play (offline), its licence, and its database row. */
    protected String mDownloadUrl;
    protected String mDownloadLicense;
    protected DownloadTaskBean mDownloadTask;
    /**
     * Milliseconds to start a download from: the continue_time extra, or else the time saved in
     * its row.
     */
    protected long mStartPosition;
    /**
     * When this answer already holds a DASH stream, load plays it without a playback request.
     */
    private PlayBackDetailBean mPlayBackDetailBean;

    /**
     * Null until play builds it and again after releasePlayer; errors and destruction release it,
     * so every handler checks for null.
     */
    private ExoPlayer mPlayer;
    /** The stream playing online, for the cast receiver. */
    private PlayBackDetailBean.MediaBean.DashBean mDash;
    /**
     * Bound to the main looper so the progress loop can touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts played seconds only, because the increment sits after the isPlaying check; it is not
     * reset when a new source starts.
     */
    private int mTicks;
    private boolean isScrubbing;
    /**
     * Reset in play so thumbnails are cached once per stream.
     */
    private boolean isThumbnailsCached;
    /**
     * Set once this activity registers with ChromeCastHelper, so onDestroy knows to unregister.
     */
    private boolean isCastListener;
    private boolean isCasting;
    /**
     * Position in ms where local playback resumes after casting: seeded when casting starts and
     * updated by the receiver.
     */
    private long mCastPosition;
    /**
     * Parallel to the picker rows, which are numbered from 1: audio row n maps to index n-1, and
     * subtitle row n maps to index n-2 because row 1 is Off.
     */
    private final List<TrackSelectionOverride> mAudioTracks = new ArrayList<>();
    private final List<TrackSelectionOverride> mTextTracks = new ArrayList<>();
    /**
     * Shared buffer for Util.getStringForTime, used only on the main thread.
     */
    private final StringBuilder mFormatBuilder = new StringBuilder();
    private final Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The save falls on the 60th, 120th and later played seconds; paused or buffering time
            // does not advance the count.
            if (mPlayer != null && mPlayer.isPlaying() && ++mTicks % SAVE_EVERY == 0) {
                saveProgress();
            }
            // Re-posts itself every second until onDestroy clears the handler, even when no player
            // exists and updateProgress returns early.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_movie_player;
    }

    @Override
    protected PlayerPresenter initPresenter() {
        return new PlayerPresenter(this, this);
    }

    @Override
    protected void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The stock controller is off because the layout's own buttons and time bar drive the
        // player.
        mPlayerView.setUseController(false);
        mPlayerView.setKeepScreenOn(true);
        mRvAudio.setLayoutManager(new LinearLayoutManager(this));
        mRvSubtitle.setLayoutManager(new LinearLayoutManager(this));
        mTvEpisodeList.setVisibility(View.GONE);
        mTvNextEpisode.setVisibility(View.GONE);
        // The picker button stays hidden until onTracksChanged finds something to choose.
        mTvSelectAudio.setVisibility(View.GONE);
        mLayoutSelectAudio.setVisibility(View.GONE);
        mSeekBarThumbnailLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        readExtras();
        mMovieTitle.setText(mTitle);
        // Must follow readExtras, because setCastingStatus checks the download fields to decide on
        // the cast button.
        mPresenter.checkCastingStatus();
        start();
    }

    /**
     * The title to play, from the intent (see the callers' extras).
     */
    protected void readExtras() {
        mContentId = getIntent().getStringExtra("content_id");
        mContentType = getIntent().getStringExtra("content_type");
        mTitle = getIntent().getStringExtra("title");
        mImageUrl = getIntent().getStringExtra("imageUrl");
        isTrailer = getIntent().getBooleanExtra("is_trailer", false);
        isFree = getIntent().getBooleanExtra("free", false);
        mPlayBackDetailBean = (PlayBackDetailBean) getIntent().getSerializableExtra("PlayBackDetailBean");
        mDownloadTask = (DownloadTaskBean) getIntent().getSerializableExtra("downloaded_data");
        if (mDownloadTask != null) {
            mContentId = mDownloadTask.getContentId();
            mDownloadUrl = mDownloadTask.getUrl();
            mDownloadLicense = mDownloadTask.getLicenseLink();
            // The extra wins over the row's own saved time.
            mStartPosition = getIntent().getLongExtra("continue_time", mDownloadTask.getLastContinueWatchTime());
            if (mContentType == null) {
                // Example: a row whose context type is "series" (any case) plays as "Episode"; any
                // other type plays as "Movie".
                mContentType = "series".equalsIgnoreCase(mDownloadTask.getContextType()) ? "Episode" : "Movie";
            }
        }
        // Falls back to "Movie" when neither the intent nor a download gave a type.
        if (mContentType == null) {
            mContentType = "Movie";
        }
    }

    /**
     * A download plays at once; otherwise a pre-roll may come first (its end calls load).
     */
    protected void start() {
        // Downloads skip both the ads and the network.
        if (mDownloadUrl != null) {
            playDownload(mDownloadUrl, mDownloadLicense, mStartPosition);
        } else if (!mPresenter.checkPreRollAds(isTrailer, isFree)) {
            load();
        }
    }

    /**
     * A trailer plays the url it came with, its season's trailer or the preview address; a title
     * plays the playback answer it came with, or asks for one.
     */
    protected void load() {
        if (isTrailer) {
            String url = getIntent().getStringExtra("url");
            String seriesTitle = getIntent().getStringExtra("Episode");
            // Order for trailers: a url extra plays at once from 0; otherwise an episode with a
            // series title asks for the season trailers; otherwise the title's preview is
            // requested.
            if (!TextUtils.isEmpty(url)) {
                PlayBackDetailBean.MediaBean.DashBean dash = new PlayBackDetailBean.MediaBean.DashBean();
                dash.setUrl(url);
                playOnline(dash, 0);
            } else if ("Episode".equals(mContentType) && !TextUtils.isEmpty(seriesTitle)) {
                // The answer arrives in getSeriesPlayBackPreview.
                mPresenter.getSeriesPlayBackPreview(seriesTitle);
            } else {
                // The answer arrives in getPlayBackPreview and plays from 0.
                mPresenter.getPlayBackPreview(mContentId, mContentType);
            }
        } else if (mPlayBackDetailBean != null && mPlayBackDetailBean.getMedia() != null
                && mPlayBackDetailBean.getMedia().getDash() != null) {
            playTitle(mPlayBackDetailBean.getMedia().getDash());
        } else {
            // The answer arrives in getPlayBack, which posts any saved progress and then calls
            // playTitle.
            mPresenter.getPlayBack(mContentId, mContentType);
        }
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIbplay_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    // After the end, play alone would not restart the stream, so rewind to 0
                    // first.
                    if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                        mPlayer.seekTo(0);
                    }
                    mPlayer.play();
                }
            }
        });
        mIbback_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    // Example: at 4 000 ms, back goes to 0 rather than -6 000.
                    mPlayer.seekTo(Math.max(0, mPlayer.getCurrentPosition() - SEEK_STEP));
                }
            }
        });
        mIbforward_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    long duration = mPlayer.getDuration();
                    long position = mPlayer.getCurrentPosition() + SEEK_STEP;
                    // Before the duration is known it is C.TIME_UNSET and no upper clamp applies;
                    // with a duration of 95 000 at 90 000, forward lands on 95 000.
                    mPlayer.seekTo(duration == C.TIME_UNSET ? position : Math.min(duration, position));
                }
            }
        });
        mTvSelectAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutSelectAudio.setVisibility(View.VISIBLE);
            }
        });
        mLayoutCloseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutSelectAudio.setVisibility(View.GONE);
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button's visibility decides the new state, so all seven controls always
                // switch together.
                int visibility = mIbplay_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                for (View control : new View[]{mIbBack, mIbplay_control, mIbback_10, mIbforward_10, mTimeBar,
                        mTvCurrentTime, mTvDurationTime}) {
                    control.setVisibility(visibility);
                }
            }
        });
        mTimeBar.addListener(this);
    }

    // ------------------------------------------------------------------ playback

    protected void playOnline(PlayBackDetailBean.MediaBean.DashBean dash, long position) {
        // A non-null mDash marks online playback, which enables thumbnails and trailer casting.
        mDash = dash;
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this,
                new DefaultHttpDataSource.Factory().setUserAgent(MyApplication.getUserAgent()));
        // With no licence the DRM manager is null and the stream plays without DRM.
        play(MediaItem.fromUri(dash.getUrl()), dataSourceFactory,
                TextUtils.isEmpty(dash.getLicense()) ? null : MyApplication.buildOnlineDrmSessionManager(dash.getLicense()),
                position);
    }

    /**
     * Plays a title online from the resume point that the continue-watch list holds for it (the
     * one the home and detail screens show), or from its start. What played before stops at once.
     */
    private void playTitle(PlayBackDetailBean.MediaBean.DashBean dash) {
        // Releasing first stops the old stream during the request; with no player in that window,
        // no continue-watch request is built.
        releasePlayer();
        // A one-element array so the anonymous observer can write the result.
        long[] resume = {0};
        mPresenter.subscribeNetworkTask(new HomeListModel().getContinueWatch((String) SPUtils.get(Constants.SESSION_TOKEN, "")),
                new DefaultObserver<ContentListResp>() {
                    @Override
                    public void onSuccess(ContentListResp response) {
                        for (ContentBean content : response.getResults()) {
                            if (content.getContentId().equals(mContentId)) {
                                // Resume time is in seconds: 754.5 becomes 754 500 ms. If several
                                // entries match, the last one wins; if none matches, playback
                                // starts at 0.
                                resume[0] = (long) (content.getResumeTime() * 1000);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        playOnline(dash, resume[0]);
                    }
                });
    }

    /**
     * Plays the download of url from the download cache, with its offline licence when it has one.
     */
    protected void playDownload(String url, String license, long position) {
        // Downloads leave mDash null, so they get neither thumbnails nor trailer casting.
        mDash = null;
        Download download = DownloadUtils.getDownloadTracker(this).getDownload(Uri.parse(url));
        // No record in the download tracker means there is nothing to play, so show the error
        // dialog.
        if (download == null) {
            getPlayBackError(getString(R.string.player_download_missing));
            return;
        }
        DataSource.Factory dataSourceFactory = new CacheDataSource.Factory()
                .setCache(DownloadUtils.getDownloadCache(this))
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory().setUserAgent(MyApplication.getUserAgent()))
                .setCacheWriteDataSinkFactory(null);
        DefaultDrmSessionManager drmSessionManager = null;
        if (!TextUtils.isEmpty(license)) {
            drmSessionManager = MyApplication.buildOnlineDrmSessionManager(license);
            // With a stored key set the manager plays with the saved offline keys; without one it
            // fetches a licence from the licence url.
            if (download.request.keySetId != null) {
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, download.request.keySetId);
            }
        }
        play(download.request.toMediaItem(), dataSourceFactory, drmSessionManager, position);
    }

    private void play(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                      DefaultDrmSessionManager drmSessionManager, long position) {
        // Only one player exists at a time; each call replaces the previous one.
        releasePlayer();
        isThumbnailsCached = false;
        mPlayer = new ExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(mPlayer);
        DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
        if (drmSessionManager != null) {
            // The same manager serves every item of this source.
            factory.setDrmSessionManagerProvider(new DrmSessionManagerProvider() {
                @Override
                public DrmSessionManager get(MediaItem item) {
                    return drmSessionManager;
                }
            });
        }
        mPlayer.setMediaSource(factory.createMediaSource(mediaItem), position);
        mPlayer.addListener(this);
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
        // Removing the loop before posting keeps it from running twice when play is called again.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        // An unknown duration is C.TIME_UNSET, which is negative, so it is clamped to 0 for the
        // bar and the label.
        long duration = Math.max(0, mPlayer.getDuration());
        mTimeBar.setDuration(duration);
        mTimeBar.setBufferedPosition(mPlayer.getBufferedPosition());
        // Leaves the thumb where the user is dragging it.
        if (!isScrubbing) {
            mTimeBar.setPosition(mPlayer.getCurrentPosition());
        }
        mTvCurrentTime.setText(Util.getStringForTime(mFormatBuilder, mFormatter, mPlayer.getCurrentPosition()));
        mTvDurationTime.setText(Util.getStringForTime(mFormatBuilder, mFormatter, duration));
        String thumbnailPath = SeekBarThumbnailModel.getThumbnailPathStorage();
        // Caches only for online streams, once the duration is known and at most once per play
        // call.
        if (!isThumbnailsCached && duration > 0 && mDash != null && !TextUtils.isEmpty(thumbnailPath)) {
            isThumbnailsCached = true;
            SeekBarThumbnailModel.cacheSeekBarThumbnails(this, mContentId, duration, thumbnailPath);
        }
    }

    /**
     * Keeps the position: in the download's row when playing one, and on the server.
     */
    protected void saveProgress() {
        if (mPlayer == null) {
            return;
        }
        // A download's position is also kept locally in its database row.
        if (mDownloadTask != null) {
            mDownloadTask.setLastContinueWatchTime(mPlayer.getCurrentPosition());
            DbUtil.updateDownloadTask(mDownloadTask);
        }
        // The server save goes through the presenter for every source, downloads included.
        mPresenter.postContinueWatch();
    }

    /**
     * The title has played to its end.
     */
    protected void onPlaybackEnded() {
        // Overridable end action; by default the screen closes.
        finish();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        updateProgress();
        if (playbackState == Player.STATE_ENDED) {
            // Saves before finishing so the end position is kept.
            saveProgress();
            onPlaybackEnded();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        mIbplay_control.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Ends in the error dialog, whose button closes the screen.
        getPlayBackError(error.getMessage());
    }

    /**
     * Lists the audio tracks and, after "Off", the subtitle tracks; a pick overrides the track
     * selection of its type.
     */
    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        DefaultTrackNameProvider nameProvider = new DefaultTrackNameProvider(getResources());
        mAudioTracks.clear();
        mTextTracks.clear();
        List<String> audioNames = new ArrayList<>();
        List<String> textNames = new ArrayList<>();
        // Row 1 of the subtitle picker is always Off.
        textNames.add(getString(R.string.player_subtitle_off));
        // Row 1 is the default selection: the first audio track, or Off. Example: subtitles en and
        // fr with fr selected give rows Off=1, en=2, fr=3, so textSelected is 3.
        int audioSelected = 1;
        int textSelected = 1;
        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; i < group.length; i++) {
                // Unsupported tracks get no row, so the row numbers and the override lists stay
                // aligned.
                if (!group.isTrackSupported(i)) {
                    continue;
                }
                TrackSelectionOverride override = new TrackSelectionOverride(group.getMediaTrackGroup(), i);
                String name = nameProvider.getTrackName(group.getTrackFormat(i));
                if (group.getType() == C.TRACK_TYPE_AUDIO) {
                    mAudioTracks.add(override);
                    audioNames.add(name);
                    if (group.isTrackSelected(i)) {
                        audioSelected = audioNames.size();
                    }
                } else if (group.getType() == C.TRACK_TYPE_TEXT) {
                    mTextTracks.add(override);
                    textNames.add(name);
                    if (group.isTrackSelected(i)) {
                        textSelected = textNames.size();
                    }
                }
            }
        }
        mRvAudio.setAdapter(new EpisodesAdapter(this, audioNames,
                new EpisodesAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int i) {
                        // Converts the 1-based row number to an index in the list.
                        selectTrack(C.TRACK_TYPE_AUDIO, mAudioTracks.get(i - 1));
                    }
                }, audioSelected));
        mRvSubtitle.setAdapter(new EpisodesAdapter(this, textNames,
                new EpisodesAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int i) {
                        // Row 1 (Off) turns subtitles off; row 3 maps to mTextTracks index 1.
                        selectTrack(C.TRACK_TYPE_TEXT, i == 1 ? null : mTextTracks.get(i - 2));
                    }
                }, textSelected));
        mTvSubTitle.setVisibility(mTextTracks.isEmpty() ? View.GONE : View.VISIBLE);
        mRvSubtitle.setVisibility(mTextTracks.isEmpty() ? View.GONE : View.VISIBLE);
        // The picker is offered only when there is a choice: more than one audio track or any
        // subtitle.
        mTvSelectAudio.setVisibility(mAudioTracks.size() > 1 || !mTextTracks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null override turns the track type off.
     */
    private void selectTrack(int trackType, TrackSelectionOverride override) {
        if (mPlayer == null) {
            return;
        }
        TrackSelectionParameters.Builder builder = mPlayer.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(trackType, override == null);
        if (override == null) {
            // Clearing the overrides keeps an old subtitle choice from returning when the type is
            // enabled again; setOverrideForType replaces any override of the same type.
            builder.clearOverridesOfType(trackType);
        } else {
            builder.setOverrideForType(override);
        }
        mPlayer.setTrackSelectionParameters(builder.build());
    }

    // ------------------------------------------------------------------ seek thumbnails

    @Override
    public void onScrubStart(@NonNull TimeBar timeBar, long position) {
        isScrubbing = true;
        showThumbnail(position);
    }

    @Override
    public void onScrubMove(@NonNull TimeBar timeBar, long position) {
        showThumbnail(position);
    }

    @Override
    public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
        // Always ends scrubbing and hides the thumbnail; a canceled drag leaves the position
        // unchanged.
        isScrubbing = false;
        mSeekBarThumbnailLayout.setVisibility(View.GONE);
        if (!canceled && mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * The time scrubbed to, over the thumbnail of its 10 s step when the stream has thumbnails.
     */
    private void showThumbnail(long position) {
        mSeekBarThumbnailLayout.setVisibility(View.VISIBLE);
        mTvSeekBarTime.setText(Util.getStringForTime(mFormatBuilder, mFormatter, position));
        String thumbnailPath = SeekBarThumbnailModel.getThumbnailPathStorage();
        if (mDash == null || TextUtils.isEmpty(thumbnailPath)) {
            mSeekBarThumbnailView.setVisibility(View.GONE);
            return;
        }
        mSeekBarThumbnailView.setVisibility(View.VISIBLE);
        // Example: 73 450 ms gives 73 s, rounded down to 70, so the file is <id>/<id>_70.jpg under
        // the thumbnail path.
        String url = thumbnailPath + mContentId + "/" + mContentId + "_" + (position / 1000 / 10 * 10) + ".jpg";
        SeekBarThumbnailModel.getSeekBarThumbnailRequestBuilder(this, url).into(mSeekBarThumbnailView);
    }

    // ------------------------------------------------------------------ IPlayerView

    @Override
    public void getPlayPreRollAdsVideo() {
        PlayerAdsDialog.build(mPresenter.adsBean, new PlayerAdsDialog.ProAdsListener() {
                    @Override
                    public void endOfProAds(int currentPositon, boolean needShowQuestionnaire) {
                        // Playback is loaded only once the ad ends.
                        load();
                    }
                })
                .show(getSupportFragmentManager(), "ads");
    }

    @Override
    public void getPlayBackError(String msgErr) {
        // Stops playback before the dialog, which closes the screen when tapped.
        releasePlayer();
        // An empty message falls back to the generic error text.
        MessageDialogFragment.build1(TextUtils.isEmpty(msgErr) ? getString(R.string.player_error) : msgErr,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager(), "player");
    }

    @Override
    public void getPlayBackPreview(PlayBackDetailBean playBackDetailBean) {
        playOnline(playBackDetailBean.getMedia().getDash(), 0);
    }

    @Override
    public void getCastPlayBack(PlayBackDetailBean playBackDetailBean) {
        // The cast answer goes to the receiver instead of the local player.
        castStream(playBackDetailBean.getMedia().getDash());
    }

    /**
     * Plays the trailer of the season asked for (the first season with one otherwise).
     */
    @Override
    public void getSeriesPlayBackPreview(SeriesPreviewBean bodyBean) {
        // Defaults to 0 when no season was passed.
        int season = getIntent().getIntExtra("season_number", 0);
        String url = null;
        if (bodyBean != null && bodyBean.getResults() != null) {
            for (SeriesPreviewBean.ResultsBean result : bodyBean.getResults()) {
                // The first result with a preview is taken, and a later one replaces it only when
                // its season matches. Example: seasons 1 and 2 both have previews and 2 is asked
                // for, so 2 plays; if 5 is asked for, 1 plays.
                if (result.getPreview() != null && !TextUtils.isEmpty(result.getPreview().getDash())
                        && (url == null || result.getSeasonNumber() == season)) {
                    url = result.getPreview().getDash();
                }
            }
        }
        if (url == null) {
            getPlayBackError(getString(R.string.player_no_trailer));
            return;
        }
        PlayBackDetailBean.MediaBean.DashBean dash = new PlayBackDetailBean.MediaBean.DashBean();
        dash.setUrl(url);
        playOnline(dash, 0);
    }

    /**
     * The progress of what played before (second, when saved) changed the continue-watch list.
     */
    @Override
    public void getPlayBack(Pair<PlayBackDetailBean, PostContinueWatchResp> data) {
        // second is null when nothing was saved.
        if (data.second != null) {
            EventBus.getDefault().post(data.second);
        }
        playTitle(data.first.getMedia().getDash());
    }

    /**
     * Nothing to save for a trailer, signed out, or before playback.
     */
    @Override
    public PostContinueWatchRequest getContinueWatchRequest() {
        String sessionToken = (String) SPUtils.get(Constants.SESSION_TOKEN, "");
        // A null request means nothing is posted.
        if (mPlayer == null || isTrailer || TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(mContentId)) {
            return null;
        }
        PostContinueWatchRequest request = new PostContinueWatchRequest();
        request.setContentId(mContentId);
        request.setContentType(mContentType);
        // Milliseconds become fractional seconds: 754 500 becomes 754.5.
        request.setResumeTime(mPlayer.getCurrentPosition() / 1000.0);
        request.setSessionToken(sessionToken);
        return request;
    }

    @Override
    public void getContinueWatch(PostContinueWatchResp postContinueWatchResp) {
        EventBus.getDefault().post(postContinueWatchResp);
    }

    /**
     * Online titles get the cast button when the plan (or the ticket) includes casting.
     */
    @Override
    public void setCastingStatus(UserProfileResp mUserProfile) {
        // The plan check, or a "cast" extra of "isSupportCast", allows casting.
        boolean canCast = ChromeCastHelper.canCast(mUserProfile) || "isSupportCast".equals(getIntent().getStringExtra("cast"));
        // Downloads never get the cast button.
        if (canCast && mDownloadTask == null && mDownloadUrl == null) {
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
            ChromeCastHelper.getInstance(this).setOnConnectListener(this);
            isCastListener = true;
        } else {
            mediaRouteButton.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------ cast

    @Override
    public void onConnected() {
        if (isTrailer) {
            // A trailer casts the stream it is already playing; a title first asks for a cast
            // stream, which arrives in getCastPlayBack.
            castStream(mDash);
        } else {
            mPresenter.getCastPlayBack(mContentId, mContentType);
        }
    }

    private void castStream(PlayBackDetailBean.MediaBean.DashBean dash) {
        // Casting starts where local playback is, or at 0 without a player.
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        CastUtils.startCast(CastUtils.createCastSession(this), mTitle, mImageUrl, dash, position);
        isCasting = true;
        // Local playback pauses and remembers this position until the receiver reports newer ones.
        mCastPosition = position;
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onDisconnected() {
        // Resumes locally at the receiver's last reported position.
        if (isCasting && mPlayer != null) {
            mPlayer.seekTo(mCastPosition);
            mPlayer.play();
        }
        isCasting = false;
    }

    @Override
    public void onUpdated(long position) {
        mCastPosition = position;
    }

    @Override
    public void OnSubscriptionDialogShow() {
        ToastUtils.showShort(getString(R.string.player_cast_needs_plan));
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onPause() {
        super.onPause();
        // Saves before pausing, while the current position is still the one shown.
        saveProgress();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the progress loop before releasing, so no tick runs against a released player.
        mHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (isCastListener) {
            // Unregisters so the helper no longer calls back into this activity.
            ChromeCastHelper.getInstance(this).setOnConnectListener(null);
        }
        super.onDestroy();
    }
}
