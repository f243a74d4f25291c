/*
 * Drives the screen of one series' downloaded episodes. Each public method starts one network call
 * through the base class's subscribeNetworkTask and reports the result to the IDownloadSeriesView,
 * most of them showing the loading indicator around the call. The session token kept in SPUtils
 * feeds the watch-history and playback checks. checkAuth keeps a granted answer in a static field,
 * so it outlives this presenter instance. getDownloadContentDetail serves two flows, playing an
 * episode and reporting a delete to analytics, chosen by its isDelete flag.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IDownloadSeriesView;

/**
 * Presenter of the downloaded episodes of one series: delete, pause/resume and playback of an
 * episode.
 */
public class DownloadSeriesPresenter extends BasePresenter<IDownloadSeriesView> {

    /**
     * Last granted playback answer, handed to the player. Cleared when a new check starts.
     */
    public static PlayBackDetailBean playBackDetailBean;
    private final HomeListModel mHomeListModel = new HomeListModel();
    private final DownloadListModel mDownloadListModel = new DownloadListModel();
    private final PlayerModel mPlayerModel = new PlayerModel();

    public DownloadSeriesPresenter(Context context, IDownloadSeriesView view) {
        super(context, view);
    }

    /**
     * Copies the continue-watch positions onto the stored episodes, then lets the view reload.
     */
    public void getWatchHistoryList() {
        // Without a stored session token the method returns at once, so the view's
        // updateContinueWatch is not called either.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        subscribeNetworkTask(mHomeListModel.getContinueWatch(sessionToken), new DefaultObserver<ContentListResp>() {
            // Errors are dropped: the view is not told and the list is not reloaded.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                if (response != null) {
                    DownloadPresenter.updateContinueWatch(response.getResults());
                }
                // The reload runs even when the response is null, so the list is redrawn with the
                // positions already stored.
                mView.updateContinueWatch();
            }
        });
    }

    /**
     * Removes the episode's download on the server; the view then removes the task itself.
     */
    public void deleteDownload(DownloadTaskBean task, String contentId, String contentType) {
        DownloadRequest request = DownloadRequestUtil.getDownloadRequest(contentId, contentType);
        // When the util gives no request, the method returns before the loading indicator is
        // shown, so the view gets no callback at all.
        if (request == null) {
            return;
        }
        // Both observer paths below hide the indicator again, on success and on error.
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mDownloadListModel.deleteDownload(request), new DefaultObserver<DownloadBean>() {
            @Override
            public void onSuccess(DownloadBean response) {
                mView.setLoadingVisibility(false);
                mView.deleteDownload();
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.deleteDownloadError();
            }
        });
    }

    /**
     * 暂停/继续下载 (the user-download id goes in the path)
     */
    public void updateDowload(String downloadId, String contentId, String status) {
        // The state request always uses the "tvepisode" content type, whatever content id is
        // passed.
        DownloadStateRequest request = DownloadRequestUtil.getDownloadStateRequest(contentId, status, "tvepisode");
        if (request == null) {
            return;
        }
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mDownloadListModel.updateDownloadState(downloadId, request), new DefaultObserver<DownloadStateBean>() {
            @Override
            public void onSuccess(DownloadStateBean response) {
                mView.updateDownload(response);
            }

            // Loading is hidden in onComplete rather than onSuccess, and the error path hides it
            // itself.
            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.updateDownloadError();
            }
        });
    }

    /**
     * 请求播放地址 (AUTH): a message in the answer is a refusal (geolock, stream limit, no
     * subscription).
     */
    public void checkAuth(String contentId, String contentType) {
        // Clearing first means a refused or failed check never leaves the previous title's answer
        // behind.
        playBackDetailBean = null;
        mView.setLoadingVisibility(true);
        PlayBackRequest request = new PlayBackRequest();
        request.setPreview(false);
        request.setContentId(contentId);
        request.setContentType(contentType);
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(request), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean response) {
                // Only media present and no message counts as granted. Example: media plus message
                // "stream limit" gives responGeolock("stream limit"); no media and no message
                // gives responGeolock("").
                if (response.getMedia() == null || response.getMessage() != null) {
                    mView.responGeolock(response.getMessage() == null ? "" : response.getMessage());
                } else {
                    playBackDetailBean = response;
                    mView.responAuth(true);
                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // Network and HTTP failures reach the same refusal callback, with the message
                // ExceptionUtil extracts.
                mView.responGeolock(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Finds the episode in its series. For a delete (isDelete) it is only reported to analytics;
     * otherwise it goes to the view, which plays the download with it (null when not found).
     */
    public void getDownloadContentDetail(String type, String seriesTitle, final String episodeTitle, final boolean isDelete) {
        // The whole series detail is fetched by series title and searched locally; a new
        // MovieDetailModel is made on each call.
        subscribeNetworkTask(new MovieDetailModel().getSeriesDetail(seriesTitle), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean response) {
                DetailSeriesBean.ResultsBean episode = null;
                if (response != null && response.getResults() != null) {
                    for (DetailSeriesBean.ResultsBean item : response.getResults()) {
                        // The first episode whose title matches exactly wins, and later duplicates
                        // are ignored; TextUtils.equals also matches two nulls.
                        if (TextUtils.equals(item.getEpisodeTitle(), episodeTitle)) {
                            episode = item;
                            break;
                        }
                    }
                }
                if (!isDelete) {
                    mView.getSeriesDetailData(episode);
                } else if (episode != null) {
                    // Content type "TVSeries" and source "user" are fixed; the ratings value is
                    // turned into a string by concatenation.
                    new GtmData().reportDeleteDownload(episode.getContentId(), "TVSeries", GtmData.getSubType(episode), episode.getGenre(),
                            "", episode.getSeriesTitle(), episode.getEpisodeTitleDetail(), episode.getRatings() + "", "user");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A delete whose lookup fails sends no analytics event, while a play request still
                // gets null so the view can go on.
                if (!isDelete) {
                    mView.getSeriesDetailData(null);
                }
            }
        });
    }
}
