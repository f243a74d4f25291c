package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackPreviewRequest;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.common.Constants;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.RxUtil;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IPlayerView;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

/**
 * Presenter of the player screens: stream addresses (title, trailer, cast), the continue-watch
 * progress and the pre-roll ad.
 */
public class PlayerPresenter extends BasePresenter<IPlayerView> {

    private final PlayerModel mPlayerModel = new PlayerModel();

    /** The pre-roll chosen by checkPreRollAds. */
    public GamAdsBean.ResultsBean adsBean;

    public PlayerPresenter(Context context, IPlayerView view) {
        super(context, view);
    }

    /**
     * 请求播放地址. The progress of what plays now (the view's continue-watch request, null when
     * nothing is playing yet) is saved in the same go, so switching to the next episode keeps the
     * one left.
     */
    public void getPlayBack(String contentId, String contentType) {
        mView.setLoadingVisibility(true);
        Observable<PlayBackDetailBean> playBack = mPlayerModel.getPlayBack(buildRequest(contentId, contentType));
        PostContinueWatchRequest progress = mView.getContinueWatchRequest();
        Observable<Pair<PlayBackDetailBean, PostContinueWatchResp>> observable = progress == null
                ? playBack.map(new Function<PlayBackDetailBean, Pair<PlayBackDetailBean, PostContinueWatchResp>>() {
                    @Override
                    public Pair<PlayBackDetailBean, PostContinueWatchResp> apply(PlayBackDetailBean bean) throws Exception {
                        return new Pair<>(bean, (PostContinueWatchResp) null);
                    }
                })
                : Observable.zip(playBack, mPlayerModel.postContinueWatch(progress).materialize(),
                new BiFunction<PlayBackDetailBean, Notification<PostContinueWatchResp>, Pair<PlayBackDetailBean, PostContinueWatchResp>>() {
                    @Override
                    public Pair<PlayBackDetailBean, PostContinueWatchResp> apply(PlayBackDetailBean bean, Notification<PostContinueWatchResp> resp) throws Exception {
                        return new Pair<>(bean, resp.getValue());
                    }
                });
        subscribeNetworkTask(observable, new DefaultObserver<Pair<PlayBackDetailBean, PostContinueWatchResp>>() {
            @Override
            public void onSuccess(Pair<PlayBackDetailBean, PostContinueWatchResp> data) {
                if (refused(data.first)) {
                    mView.getPlayBackError(data.first.getMessage());
                } else {
                    mView.getPlayBack(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getPlayBackError(ExceptionUtil.getHttpExceptionMessage(e));
            }

            @Override
            public void onFinish() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Trailer address; a signed-out user asks as a guest.
     */
    public void getPlayBackPreview(String contentId, String contentType) {
        String sessionToken = (String) SPUtils.get(Constants.SESSION_TOKEN, "");
        PlayBackPreviewRequest request = new PlayBackPreviewRequest();
        request.setContentId(contentId);
        request.setContentType(contentType);
        request.setPreview(true);
        request.setSessionToken(sessionToken);
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mPlayerModel.getPlayBackPreview(request, TextUtils.isEmpty(sessionToken)), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean response) {
                if (refused(response)) {
                    mView.getPlayBackError(response.getMessage());
                } else {
                    mView.getPlayBackPreview(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getPlayBackError(ExceptionUtil.getHttpExceptionMessage(e));
            }

            @Override
            public void onFinish() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * The seasons' trailers of a series.
     */
    public void getSeriesPlayBackPreview(String seriesTitle) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mPlayerModel.getPreviewUrl(seriesTitle), new DefaultObserver<SeriesPreviewBean>() {
            @Override
            public void onSuccess(SeriesPreviewBean response) {
                mView.getSeriesPlayBackPreview(response);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getPlayBackError(ExceptionUtil.getHttpExceptionMessage(e));
            }

            @Override
            public void onFinish() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Saves the view's continue-watch request; nothing when it has none or when offline (a
     * download playing). The player saves as it closes, so this request is not disposed with the
     * presenter.
     */
    public void postContinueWatch() {
        PostContinueWatchRequest request = mView.getContinueWatchRequest();
        if (request == null || !NetworkUtil.isNetWorkAvailable(mContext)) {
            return;
        }
        RxUtil.subscribeNetworkTask(mView, mPlayerModel.postContinueWatch(request), new DefaultObserver<PostContinueWatchResp>() {
            @Override
            public void onSuccess(PostContinueWatchResp response) {
                mView.getContinueWatch(response);
            }
        });
    }

    /**
     * The address for the cast receiver; a refusal is shown like a playback one.
     */
    public void getCastPlayBack(String contentId, String contentType) {
        subscribeNetworkTask(mPlayerModel.getPlayBack(buildRequest(contentId, contentType)), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean response) {
                if (refused(response)) {
                    mView.getPlayBackError(response.getMessage());
                } else {
                    mView.getCastPlayBack(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.getPlayBackError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Hands the view the signed-in profile (null when signed out), whose plan says whether it may
     * cast.
     */
    public void checkCastingStatus() {
        mView.setCastingStatus((UserProfileResp) SPUtils.getObject("userprofileresp"));
    }

    /**
     * Asks the view to play the pre-roll first when the ad setup (SP gam_ads) has one for this kind
     * of title that this user is shown. Returns whether it did.
     */
    public boolean checkPreRollAds(boolean isTrailer, boolean isFree) {
        GamAdsBean gamAdsBean = (GamAdsBean) SPUtils.getObject(Constants.GAMDATA);
        if (gamAdsBean == null || gamAdsBean.getResults() == null) {
            return false;
        }
        GamAdsBean.ResultsBean bean = isTrailer ? gamAdsBean.getTrailerBean()
                : isFree ? gamAdsBean.getFreeContentPreRollBean() : gamAdsBean.getPreRollBean("video_preroll");
        if (bean == null || !SPUtils.hasAds(bean.getAd_plan())) {
            return false;
        }
        adsBean = bean;
        mView.getPlayPreRollAdsVideo();
        return true;
    }

    private PlayBackRequest buildRequest(String contentId, String contentType) {
        PlayBackRequest request = new PlayBackRequest();
        request.setContentId(contentId);
        request.setContentType(contentType);
        request.setPreview(false);
        request.setSessionToken((String) SPUtils.get(Constants.SESSION_TOKEN, ""));
        request.setMobileNetwork(NetworkUtil.isMobile(mContext));
        return request;
    }

    /**
     * A message, or no stream, is the server's refusal (geolock, stream limit, no plan).
     */
    private static boolean refused(PlayBackDetailBean bean) {
        return bean == null || bean.getMessage() != null || bean.getMedia() == null
                || bean.getMedia().getDash() == null || TextUtils.isEmpty(bean.getMedia().getDash().getUrl());
    }
}
