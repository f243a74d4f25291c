/*
 * Runs a live TV screen. It loads the channel list and keeps only channels that list the stored
 * country and whose package contains "Prime". It then picks the first match and loads that
 * channel's details, its schedule for one day starting at date, and a DASH playback URL, passing
 * each result to the ILiveView. The first successful playback response creates a Handler and
 * starts a one-second ticker, built by getLive in the constructor. The ticker counts play seconds,
 * flags the last ten seconds of the current program, rolls over to the next program from the
 * cached schedule, and refetches the schedule about every five minutes. The network callbacks and
 * the ticker share the schedule state, and the analytics reports read that state and the play
 * count.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.LiveChannelDetailBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LiveTVChannelModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ILiveView;

import java.util.ArrayList;
import java.util.List;

public class LiveTVChannelPresenter extends BasePresenter<ILiveView> {
    public String channelId;
    /**
     * Stays null until the first successful playback response, so resumeHandler and removeHandler
     * do nothing before then.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Countdown in milliseconds to the next schedule refresh. Each tick takes 1000 off, and the
     * refetch happens on the tick after it reaches 0, so from 300000 a refresh falls on every
     * 301st tick.
     */
    private long time = 5 * 60 * 1000;
    /**
     * Zero means no end is tracked; the ticker's coming-up and rollover checks both skip a zero
     * value.
     */
    private long currentEpgEndTime = 0;//本期节目结束时间
    /**
     * Counts ticker ticks, about one per second, since the last sendReport, which sends the count
     * and resets it.
     */
    public int playDuration = 0;//直播播放时长
    public String currentChannelName;//频道名称
    /**
     * When non-zero, the ticker calls startLive once this moment has passed and then sets it back
     * to 0, so it fires only once.
     */
    public long startTime = 0;//下期节目开始时间
    /**
     * Every schedule request covers date to date plus 86,400,000 ms, which is one day.
     */
    public long date;//节目单日期时间戳
    public LiveProgramBean.ResultsBean mCurrentLiveBean;//当前播放直播节目
    public LiveProgramBean.ResultsBean nextLiveBean;//下期节目
    private LiveTVChannelModel liveTVChannelModel = new LiveTVChannelModel();
    public List<LiveProgramBean.ResultsBean> mCurrentEpgList;//当前节目列表
    public UserProfileResp userProfileResp;//用户信息


    /**
     * Only builds the ticker runnable; nothing is posted until a Handler exists.
     */
    public LiveTVChannelPresenter(Context context, ILiveView view) {
        super(context, view);
        getLive();
        date = TimeUtils.getTodayTime();
    }
    public void setTime(long time){
        date = time;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Stores the profile and passes it to the view, or passes null on error, hiding the loading
     * indicator in both callbacks.
     */
    public void getUserProfile(String sessionToken) {
        if (mView != null) {
            mView.setLoadingVisibility(true);
        }
        subscribeNetworkTask(new LoginModel().getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp respBean) {
                userProfileResp = respBean;
                mView.onUserProfile(respBean);
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onUserProfile(null);
                mView.setLoadingVisibility(false);
            }
        });
    }

    public void getLiveChannel() {
        subscribeNetworkTask(liveTVChannelModel.getLiveChannel(), new DefaultObserver<LiveChannelBean>() {
            @Override
            public void onSuccess(LiveChannelBean respBean) {
                if (respBean != null && respBean.getResults() != null && respBean.getResults().size() != 0) {
                    List<LiveChannelBean.ResultsBean> list = new ArrayList<>();
                    for (int i = 0; i < respBean.getResults().size(); i++) {
                        // Read again for each channel, with an empty default when no country is
                        // stored.
                        String country = (String) SPUtils.get("country", "");
                        if (respBean.getResults().get(i).getAvailableCountries().contains(country) && respBean.getResults().get(i).getPackageX().contains("Prime")) {
                            list.add(respBean.getResults().get(i));
                        }
                    }
                    // No match, an empty response and an error all end the same way: a null
                    // channel list and onLiveProgram(true).
                    if (list.size() == 0) {
                        mView.onLiveChannel(null);
                        mView.onLiveProgram(true);
                    } else {
                        mView.onLiveChannel(list);
                        // The first matching channel becomes current and starts the chain of
                        // details, then schedule, then playback.
                        channelId = list.get(0).getChannelId();
                        getLiveChannelDetail();
                    }
                } else {
                    mView.onLiveChannel(null);
                    mView.onLiveProgram(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onLiveChannel(null);
                mView.onLiveProgram(true);
            }
        });
    }

    /**
     * Uses channelId as it stands and, on success, keeps the title for the analytics reports.
     * There is no onError override here, so a failure is left to DefaultObserver and the schedule
     * is never requested.
     */
    public void getLiveChannelDetail() {
        subscribeNetworkTask(liveTVChannelModel.getLiveChannelDetail(channelId), new DefaultObserver<LiveChannelDetailBean>() {
            @Override
            public void onSuccess(LiveChannelDetailBean respBean) {
                currentChannelName = respBean.getTitle();
                mView.onLiveChannelDetail(respBean);
                getLiveChannelProgram(true);

            }
        });

    }

    /**
     * With an empty channelId the view is told there is no schedule and nothing is fetched;
     * needToUpdate true also requests a new playback URL.
     */
    public void getLiveChannelProgram(boolean needToUpdate) {
        if (TextUtils.isEmpty(channelId)) {
            mView.onLiveProgram(true);
            return;
        }
        subscribeNetworkTask(liveTVChannelModel.getLiveChannelProgram(channelId, date, date + 24 * 60 * 60 * 1000), new DefaultObserver<LiveProgramBean>() {
            @Override
            public void onSuccess(LiveProgramBean respBean) {
                if (needToUpdate) {
                    // An empty schedule clears the current and next programs, but the playback
                    // request still goes out.
                    if (respBean == null || respBean.getResults() == null || respBean.getResults().size() == 0) {
                        mCurrentLiveBean = null;
                        nextLiveBean = null;
                    }
                    getPlayBackUrl(false);
                }
                if (respBean == null || respBean.getResults() == null || respBean.getResults().size() == 0) {
                    mView.onLiveProgram(needToUpdate);
                } else {
                    checkLiveTime(respBean.getResults(), needToUpdate);
                }
            }
        });
    }

    /**
     * Makes the same request as getLiveChannelProgram but never touches playback. The ticker's
     * periodic refresh uses it so that a refetch does not reload the stream.
     */
    public void getLiveChannelProgram2(boolean needToUpdate) {
        if (TextUtils.isEmpty(channelId)) {
            mView.onLiveProgram(true);
            return;
        }

        subscribeNetworkTask(liveTVChannelModel.getLiveChannelProgram(channelId, date, date + 24 * 60 * 60 * 1000), new DefaultObserver<LiveProgramBean>() {
            @Override
            public void onSuccess(LiveProgramBean respBean) {
                if (respBean == null || respBean.getResults() == null || respBean.getResults().size() == 0) {
                    mView.onLiveProgram(needToUpdate);
                } else {
                    checkLiveTime(respBean.getResults(), needToUpdate);
                }
            }
        });
    }

    /**
     * Rebuilds the current and next programs from a schedule list; both the schedule callbacks and
     * the ticker's rollover call it, the rollover with the cached mCurrentEpgList.
     */
    private void checkLiveTime(List<LiveProgramBean.ResultsBean> list, boolean needToUpdate) {
        if (list == null || list.size() == 0) {
            mCurrentLiveBean = null;
            nextLiveBean = null;
            mView.onLiveProgram(needToUpdate);
        } else {
            List<LiveProgramBean.ResultsBean> resultsBeanList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Keeps entries with a non-null end time that compareCurrentTime reports as -1 and
                // whose start passes compareDate3 against the window end. Response order is kept,
                // so index 0 is treated as current and index 1 as next.
                if (list.get(i).getEndTime() != null && TimeUtils.compareCurrentTime(list.get(i).getEndTime()) == -1 && TimeUtils.compareDate3(list.get(i).getStartTime(), date + 24 * 60 * 60 * 1000)) {
                    resultsBeanList.add(list.get(i));
                }
            }
            if (resultsBeanList.size() != 0) {
                // startTime changes only when the first entry's start also compares as -1;
                // otherwise the earlier value stays.
                if (resultsBeanList.get(0).getStartTime() != null && TimeUtils.compareCurrentTime(resultsBeanList.get(0).getStartTime()) == -1) {
                    startTime = TimeUtils.parseUTCToTimeMill(resultsBeanList.get(0).getStartTime());
                }
                if (!TextUtils.isEmpty(resultsBeanList.get(0).getEndTime())) {
                    // Arms the ticker's coming-up flag and the rollover for this program's end.
                    currentEpgEndTime = TimeUtils.parseUTCToTimeMill(resultsBeanList.get(0).getEndTime());
                }
                mCurrentEpgList = resultsBeanList;
                // The view receives the list before the current and next programs are set below.
                mView.onLiveChannelProgram(resultsBeanList, needToUpdate);
                if (TimeUtils.compareCurrentTime(resultsBeanList.get(0).getEndTime()) == -1) {
                    mCurrentLiveBean = resultsBeanList.get(0);
                    if (resultsBeanList.size() >= 2) {
                        nextLiveBean = resultsBeanList.get(1);
                    } else {
                        nextLiveBean = null;
                    }
                } else {
                    mCurrentLiveBean = null;
                }
            } else {
                mCurrentLiveBean = null;
                nextLiveBean = null;
                mView.onLiveProgram(needToUpdate);
            }
        }
    }

    /**
     * Returns silently, with no view callback, when no session token is stored. isCast chooses
     * between sending the whole DASH object for casting and sending its URL and license to the
     * local player.
     */
    public void getPlayBackUrl(boolean isCast) {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        PlayBackRequest playBackRequest = new PlayBackRequest();
        playBackRequest.setContentId(channelId);
        playBackRequest.setContentType("Live");
        playBackRequest.setPreview(false);
        playBackRequest.setSessionToken(sessionToken);
        playBackRequest.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(liveTVChannelModel.getLivePlayBack(playBackRequest), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean respBean) {
                // The first success creates the Handler on the calling thread's looper and starts
                // the ticker; later calls reuse it.
                if (mHandler == null) {
                    mHandler = new Handler();
                    resumeHandler();
                }
                if (respBean != null && respBean.getMedia() != null && respBean.getMedia().getDash() != null) {
                    if (isCast) {
                        mView.getCastPlayBack(respBean.getMedia().getDash());
                    } else {
                        mView.getLivePlayBack(respBean.getMedia().getDash().getUrl(), respBean.getMedia().getDash().getLicense(), null);
                    }
                } else {
                    // Without DASH media the view gets a null URL and license, plus the server
                    // message, which may itself be null.
                    if (respBean.getMessage() != null) {
                        mView.getLivePlayBack(null, null, respBean.getMessage());
                    } else {
                        mView.getLivePlayBack(null, null, null);
                    }
                }

            }
        });
    }

    /**
     * Builds the ticker only; once resumeHandler posts it, it reposts itself every 1000 ms.
     */
    public void getLive() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                playDuration = playDuration + 1;
                if (startTime != 0) {
                    if (startTime - System.currentTimeMillis() <= 0) {
                        startTime = 0;
                        mView.startLive();
                    }
                }
                // Example: an end 8 s away gives showComingUp(true) and one 30 s away gives false.
                // An end of 0 gives a negative difference, and the zero check in the else-if skips
                // it.
                if ((currentEpgEndTime - System.currentTimeMillis()) >= 0) {
                    if (mView != null) {
                        mView.showComingUp((currentEpgEndTime - System.currentTimeMillis()) <= 10 * 1000);
                    }
                } else if ((currentEpgEndTime - System.currentTimeMillis()) < 0 && currentEpgEndTime != 0) {
                    // Zeroing first stops the rollover from repeating on later ticks.
                    // checkLiveTime then filters the cached list again and may arm a new end, and
                    // the watch report runs after it, so it describes the program that just became
                    // current.
                    currentEpgEndTime = 0;
                    if (mView != null) {
                        mView.showComingUp(false);
                    }
                    checkLiveTime(mCurrentEpgList, true);
                    sendWatchReport();
                }
                if (time != 0) {
                    time = time - 1000;
                } else {
                    // needToUpdate is true only while today's schedule is shown.
                    getLiveChannelProgram2(date == TimeUtils.getTodayTime() ? true : false);
                    time = 5 * 60 * 1000;
                }
                // Reposting last keeps the loop running until removeHandler removes it.
                mHandler.postDelayed(this, 1000);
            }
        };

    }

    /**
     * Call removeHandler before resuming again, because each post starts its own self-reposting
     * loop.
     */
    public void resumeHandler() {
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Stops the ticker; playDuration, startTime and the refresh countdown keep their values for
     * the next resume.
     */
    public void removeHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Sends an end-of-live analytics event with playDuration as the watched seconds. With no
     * current program, no content or zero duration, only the channel name, the id and the duration
     * are filled.
     */
    public void sendReport() {
        if (mCurrentLiveBean == null || mCurrentLiveBean.getContent() == null || playDuration == 0) {
            new GtmData().reportEndOfLive("", "", "", "", "", "", "", "",
                    currentChannelName, channelId, playDuration + "", "", "", "");
        } else {
            // Series content sends the series and episode titles with an empty title; other
            // content sends the title and leaves the series fields empty.
            if (mCurrentLiveBean.getContent().getSeriesTitle() != null) {
                new GtmData().reportEndOfLive(mCurrentLiveBean.getContent().getContentId(), mCurrentLiveBean.getContentType(),
                        GtmData.getSubType(mCurrentLiveBean.getContent()), mCurrentLiveBean.getContent().getGenre(), "", mCurrentLiveBean.getContent().getSeriesTitle(),
                        mCurrentLiveBean.getContent().getEpisodeTitle(), mCurrentLiveBean.getContent().getRatings() + "", currentChannelName
                        , mCurrentLiveBean.getChannelId(), playDuration + "", GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getDirector()),
                        GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getCast()), GtmData.getChannel(mCurrentLiveBean.getContent()));
            } else {
                new GtmData().reportEndOfLive(mCurrentLiveBean.getContent().getContentId(), mCurrentLiveBean.getContentType(),
                        GtmData.getSubType(mCurrentLiveBean.getContent()), mCurrentLiveBean.getContent().getGenre(), mCurrentLiveBean.getContent().getTitle(), ""
                        , "", mCurrentLiveBean.getContent().getRatings() + "", currentChannelName
                        , mCurrentLiveBean.getChannelId(), playDuration + "", GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getDirector()),
                        GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getCast()), GtmData.getChannel(mCurrentLiveBean.getContent()));
            }
        }

        // Reset so that the next report counts from zero.
        playDuration = 0;
    }

    /**
     * Uses the same field selection as sendReport but sends no duration and resets nothing; the
     * ticker calls it each time a program ends.
     */
    public void sendWatchReport() {
        if (mCurrentLiveBean == null || mCurrentLiveBean.getContent() == null) {
            new GtmData().reportWatchOfLive("", "", "", "", "", "", "", "",
                    currentChannelName, channelId, "", "", "");
        } else {
            if (mCurrentLiveBean.getContent().getSeriesTitle() != null) {
                new GtmData().reportWatchOfLive(mCurrentLiveBean.getContent().getContentId(), mCurrentLiveBean.getContentType(),
                        GtmData.getSubType(mCurrentLiveBean.getContent()), mCurrentLiveBean.getContent().getGenre(), "", mCurrentLiveBean.getContent().getSeriesTitle(),
                        mCurrentLiveBean.getContent().getEpisodeTitle(), mCurrentLiveBean.getContent().getRatings() + "", currentChannelName
                        , mCurrentLiveBean.getChannelId(), GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getDirector()),
                        GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getCast()), GtmData.getChannel(mCurrentLiveBean.getContent()));
            } else {
                new GtmData().reportWatchOfLive(mCurrentLiveBean.getContent().getContentId(), mCurrentLiveBean.getContentType(),
                        GtmData.getSubType(mCurrentLiveBean.getContent()), mCurrentLiveBean.getContent().getGenre(), mCurrentLiveBean.getContent().getTitle(), ""
                        , "", mCurrentLiveBean.getContent().getRatings() + "", currentChannelName
                        , mCurrentLiveBean.getChannelId(), GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getDirector()),
                        GtmData.getDirectorOrCast(mCurrentLiveBean.getContent().getCast()), GtmData.getChannel(mCurrentLiveBean.getContent()));
            }
        }
    }

}
