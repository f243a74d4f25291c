/*
 * Drives a TV series detail screen: each public method starts a request through one of the model
 * objects with subscribeNetworkTask and passes the result or failure to the ISeriesDetailView.
 * Most calls show the loading indicator first and hide it in onComplete or onError. The series
 * detail loads in two steps: getSystemTime fetches the server time and then always calls
 * getDetail, which stamps that time onto the series bean. Playback and download access goes
 * through checkSubscription, which reads the user's active and pending subscriptions and only then
 * calls checkAuth for watching or getDownloadUrl for downloading. Shared state is the cached
 * profile bean and the static playback bean that checkAuth fills. The region check chains
 * getBlockData into checkVpn.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.RatingRequest;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.DownloadStateUpdateModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.RatingModel;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.model.ShareShortenLinkModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ICreateShortenLinkCallback;
import com.ixnoria.vivaone.view.ISeriesDetailView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the series detail view. The model objects below are created once per presenter and
 * reused by every request it makes. Most requests read the session token from SPUtils under
 * "session_token", with an empty default. Several methods return early when that token is empty.
 */
public class SeriesDetailPresenter extends BasePresenter<ISeriesDetailView> {
    private final SeriesDetailModel mSeriesModel = new SeriesDetailModel();
    private final RatingModel mRatingModle = new RatingModel();
    private final HomeListModel mHomeListModel = new HomeListModel();
    private final WatchListModel mWatchListModel = new WatchListModel();
    private final PlayerModel mPlayerModel = new PlayerModel();
    private final DownloadStateUpdateModel downloadStateUpdateModel = new DownloadStateUpdateModel();
    private final DownloadListModel downloadListModel = new DownloadListModel();
    private final LatestVersionModel latestVersionModel = new LatestVersionModel();
    /**
     * Holds the parental control PIN and profile fields. It is filled from storage by
     * setProfileBean, or created or updated by checkSubscription. It stays null until one of those
     * runs.
     */
    private ProfileBean mProfileBean;
    /**
     * Static, so it is shared by every presenter instance. checkAuth clears it at the start of
     * each attempt and sets it only when playback is granted. Code that reads it after a granted
     * responAuth sees the media for the latest successful check.
     */
    public static PlayBackDetailBean playBackDetailBean;

    public SeriesDetailPresenter(Context context, ISeriesDetailView iSeriesDetailView) {
        super(context, iSeriesDetailView);
    }

    /**
     * Returns the cached profile, or null if neither setProfileBean nor a successful
     * checkSubscription has filled it yet.
     */
    public ProfileBean getProfileBean() {
        return mProfileBean != null ? mProfileBean : null;
    }

    /**
     * Reloads the profile from the object stored under "profile". This replaces any bean
     * checkSubscription created, including the parental PIN it set.
     */
    public void setProfileBean() {
        mProfileBean = ((ProfileBean) SPUtils.getObject("profile"));
    }

    /**
     * First step of loading a series. The loading indicator shown here is hidden only by
     * getDetail's onComplete or onError, since every path below ends in getDetail.
     */
    public void getSystemTime(String mSeriesTitle) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");

        Observable<SysInfoBean> observable = latestVersionModel.getLatestVersion(sessionToken);
        subscribeNetworkTask(observable, new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // A failed or empty system-info call does not block the page. getDetail still
                // runs, with a null system time.
                if (sysInfoBean != null) {
                    getDetail(sysInfoBean.getSystemTime(), mSeriesTitle);
                } else {
                    getDetail(null, mSeriesTitle);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getDetail(null, mSeriesTitle);
            }
        });
    }

    /**
     * Fetches the series by title and stores systemTime on the result before handing it over, so
     * the view can compare times against the server clock instead of the device clock.
     */
    public void getDetail(final String systemTime, final String mSeriesTitle) {
        Observable<DetailSeriesBean> detailSeries = mSeriesModel.getDetail(mSeriesTitle, 100);
        // Subscribes on the IO scheduler and observes on the Android main thread, so the view
        // callbacks below run on the UI thread.
        Observable<DetailSeriesBean> observable = detailSeries.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        subscribeNetworkTask(observable, new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean seriesBean) {
                // Guards only the setSystemTime call. A null bean is still passed to getData.
                if (seriesBean != null) {
                    seriesBean.setSystemTime(systemTime);
                }
                mView.getData(seriesBean);
                mView.responseAvailable();
            }

            @Override
            public void onError(Throwable throwable) {
                // The error is turned into a readable message through ExceptionUtil before it
                // reaches the view. The loading indicator is hidden here as well, because
                // onComplete does not run after an error.
                mView.getDataError(ExceptionUtil.getHttpExceptionMessage(throwable));
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Loads the user's watch list without a loading indicator. It does nothing when there is no
     * session token. It is also called at the end of getHomeListSeries.
     */
    public void getMyList() {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        Observable<ContentListResp> observable = mWatchListModel.getMyList(sessionToken);
        subscribeNetworkTask(observable, new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp contentListResp) {
                // Only the results list is passed on, not the whole response.
                mView.onGetWatchListSuccess(contentListResp.getResults());
            }
        });
    }

    /**
     * Adds the series to the watch list, tagged with content type "TVSeries".
     */
    public void addMyList(String mSetiesId) {
        mView.setLoadingVisibility(true);
        MyListRequest request = new WatchListModel().convertToMyListBean(mSetiesId);
        request.setContentType("TVSeries");
        Observable<MyListResp> observable = mWatchListModel.addMyList(request);
        subscribeNetworkTask(observable, new DefaultObserver<MyListResp>() {
            @Override
            public void onError(Throwable throwable) {
                // The loading indicator is hidden on both terminal paths, here and in onComplete,
                // so it clears whether the request succeeds or fails.
                super.onError(throwable);
                mView.setLoadingVisibility(false);
            }
            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.onHandleMyListSuccess(myListResp);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Mirror of addMyList for removal. It uses the same "TVSeries" content type and reports
     * through the same onHandleMyListSuccess callback, so the view handles both outcomes in one
     * place.
     */
    public void deleteMyList(String setiesId) {
        mView.setLoadingVisibility(true);
        MyListRequest request = new WatchListModel().convertToMyListBean(setiesId);
        request.setContentType("TVSeries");
        Observable<MyListResp> observable = mWatchListModel.deleteMyList(request);
        subscribeNetworkTask(observable, new DefaultObserver<MyListResp>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mView.setLoadingVisibility(false);
            }
            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.onHandleMyListSuccess(myListResp);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Returns before showing the loading indicator when there is no session token, so nothing
     * needs hiding on that path.
     */
    public void getRatingList() {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        mView.setLoadingVisibility(true);
        Observable<RatingListBean> ratingList = mRatingModle.getRatingList(sessionToken);
        subscribeNetworkTask(ratingList, new DefaultObserver<RatingListBean>() {
            @Override
            public void onSuccess(RatingListBean ratingListBean) {
                mView.getRatingListSuccess(ratingListBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Unlike getRatingList, this shows the loading indicator before checking the token, so the
     * empty-token branch must hide it again.
     */
    public void postRating(String content_id, String content_type, float rating) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            mView.setLoadingVisibility(false);
            return;
        }
        // The request carries the session token in its body, together with the content id, content
        // type and rating value.
        RatingRequest ratingRequest = new RatingRequest();
        ratingRequest.setContentId(content_id);
        ratingRequest.setContentType(content_type);
        ratingRequest.setRating(rating);
        ratingRequest.setSessionToken(sessionToken);
        Observable<RatingBean> ratingBeanObservable = mRatingModle.postRating(ratingRequest);
        subscribeNetworkTask(ratingBeanObservable, new DefaultObserver<RatingBean>() {
            @Override
            public void onSuccess(RatingBean ratingBean) {
                mView.postRatingSuccess(ratingBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Loads the series shelf for the detail page. On success it chains getMyList, so watch-list
     * state is requested only after the shelf data is handed to the view.
     */
    public void getHomeListSeries() {
        mView.setLoadingVisibility(true);
        Observable<ContentListResp> contentListRespObservable = mHomeListModel.detailGetHomeTvSeries();
        subscribeNetworkTask(contentListRespObservable, new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp contentListResp) {
                mView.getHomeSeriesData(contentListResp);
                getMyList();
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // A null response tells the view that the shelf failed, so it can clear or hide
                // the section.
                mView.getHomeSeriesData(null);
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Loads the preview series shelf and passes the whole response to the view unchanged.
     */
    public void getSeriesPreviewData() {
        mView.setLoadingVisibility(true);
        Observable<ContentListResp> contentListRespObservable = mHomeListModel.getDetailPageTvSeries();
        subscribeNetworkTask(contentListRespObservable, new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp contentListResp) {
                mView.getSeriesPreviewData(contentListResp);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Finds this series' continue-watching entry in the user's watch history.
     */
    public void getWatchHistoryList(final String mSetiesId) {
        if (mView != null) {
            mView.setLoadingVisibility(true);
        }
        String sessionToken = (String) SPUtils.get("session_token", "");
        // With no session token the view still gets a call, with both arguments null, so it can
        // render the no-history state without a request.
        if (TextUtils.isEmpty(sessionToken)) {
            mView.setLoadingVisibility(false);
            mView.getContinueWatchData(null, null);
            return;
        }
        Observable<ContentListResp> observable = mHomeListModel.getContinueWatch(sessionToken);
        subscribeNetworkTask(observable, new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {
                if (resp != null) {
                    List<ContentBean> results = resp.getResults();
                    ContentBean mTVSeasonBean = null;
                    // The loop scans every entry without breaking, so if the same content id
                    // appears more than once, the last match wins. If nothing matches, the view
                    // gets a null bean along with the full response.
                    for (ContentBean result : results) {
                        if (result.getContentId().equals(mSetiesId)) {
                            mTVSeasonBean = result;
                        }
                    }
                    mView.getContinueWatchData(mTVSeasonBean, resp);
                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            // On failure the view gets nulls. The loading indicator is not hidden here, because
            // this override does not touch it.
            @Override
            public void onError(Throwable throwable) {
                mView.getContinueWatchData(null, null);
            }
        });
    }

    /**
     * Decides whether the user may watch or download an episode. type selects the follow-up:
     * "watch" leads to checkAuth, and any other value leads to getDownloadUrl.
     */
    public void checkSubscription(final String mEpisodeId, final String mContentType, final String type, String profile) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            mView.setLoadingVisibility(false);
            return;
        }
        // Fetches the current user profile, which carries both the subscription lists and the
        // parental control PIN.
        Observable<UserProfileResp> userProfileObservable = downloadListModel.getUserProfile(sessionToken);
        subscribeNetworkTask(userProfileObservable, new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp resp) {
                if (resp != null) {
                    // Keeps the cached profile's parental PIN in step with the server. If no
                    // profile was cached yet, a bare bean is created just to hold it.
                    if (mProfileBean == null) {
                        mProfileBean = new ProfileBean();
                        mProfileBean.setParentalControlPin(resp.getParentalControlPin());
                    } else {
                        mProfileBean.setParentalControlPin(resp.getParentalControlPin());
                    }
                }
                List<ProfileSubscriptionBean> activeSubscriptions = resp.getActiveSubscriptions();
                if (activeSubscriptions != null && activeSubscriptions.size() > 0) {
                    // This check on the profile response runs before any package matching. When it
                    // holds, access is refused with the "OneSmart" reason.
                    if (resp.hasOneSmartSubscriptionAndNoSmartNetwork(mContext)) {
                        mView.responAuth("OneSmart", false);
                        return;
                    }
                    boolean isActive = false;
                    // Only the first active subscription whose package matches one of the five
                    // names, compared case-insensitively, decides the outcome. Entries with no
                    // plan info or no package are skipped.
                    for (int i = 0; i < activeSubscriptions.size(); i++) {
                        ProfileSubscriptionBean bean = activeSubscriptions.get(i);
                        if (bean.getPlanInfo() == null) {
                            continue;
                        }
                        if (bean.getPlanInfo().getPackageX() == null) {
                            continue;
                        }
                        String packageX = bean.getPlanInfo().getPackageX();
                        if (packageX.equalsIgnoreCase("prime") || packageX.equalsIgnoreCase("One")
                                || packageX.equalsIgnoreCase("OneMax") || packageX.equalsIgnoreCase("OneSmart")
                                || packageX.equalsIgnoreCase("OneMaxClub")) {
                            // Status handling for a matched plan. "PENDING" passes the status
                            // through, and "EXPIRED" refuses with a null reason. "CANCELLED"
                            // refuses unless TimeUtils.compareCurrentTime on the end time returns
                            // -1. Any other status grants. Example: package "onemax" with status
                            // "ACTIVE" and type "watch" leads to checkAuth.
                            if (bean.getStatus().equalsIgnoreCase("PENDING")) {
                                mView.responAuth(bean.getStatus(), false);
                            } else if (bean.getStatus().equalsIgnoreCase("EXPIRED")) {
                                mView.responAuth(null, false);
                            } else if (bean.getStatus().equalsIgnoreCase("CANCELLED")) {
                                if (TimeUtils.compareCurrentTime(bean.getEndTime()) != -1) {
                                    mView.responAuth(null, false);
                                } else {
                                    if (type.equals("watch"))
                                        checkAuth(mEpisodeId, mContentType);
                                    else
                                        getDownloadUrl(mEpisodeId, mContentType);
                                }
                            } else {
                                if (type.equals("watch"))
                                    checkAuth(mEpisodeId, mContentType);
                                else
                                    getDownloadUrl(mEpisodeId, mContentType);
                            }

                            // Setting isActive for any matched plan, even a refused one, keeps the
                            // pending-subscription fallback below from sending a second
                            // responAuth.
                            isActive = true;
                            break;
                        }
                    }
                    // No active subscription matched a known package, so pending subscriptions
                    // decide the message to show. Access is never granted from this branch.
                    if (!isActive) {
                        List<ProfileSubscriptionBean> pendingSubscriptions = resp.getPendingSubscriptions();
                        if (pendingSubscriptions != null && pendingSubscriptions.size() > 0) {
                            boolean isPending = false;
                            for (ProfileSubscriptionBean bean : pendingSubscriptions) {
                                if (bean.getPlanInfo() == null) {
                                    continue;
                                }
                                if (bean.getPlanInfo().getPackageX() == null) {
                                    continue;
                                }
                                String packageX = bean.getPlanInfo().getPackageX();
                                if (packageX.equalsIgnoreCase("prime") || packageX.equalsIgnoreCase("One")
                                        || packageX.equalsIgnoreCase("OneMax") || packageX.equalsIgnoreCase("OneSmart")
                                        || packageX.equalsIgnoreCase("OneMaxClub")) {
                                    // A matched pending plan whose subscription attributes report
                                    // "past_due" gets that reason. Otherwise it gets "PENDING".
                                    // Only the first matching pending plan is reported.
                                    if (bean.getSubscriptionDetails() != null && bean.getSubscriptionDetails().getAttributes() != null && "past_due" .equals(bean.getSubscriptionDetails().getAttributes().getStatus())) {
                                        mView.responAuth("past_due", false);
                                    } else {
                                        mView.responAuth("PENDING", false);
                                    }
                                    isPending = true;
                                    break;
                                }
                            }
                            // Neither list had a matching package, so access is refused with a
                            // null reason.
                            if (!isPending)
                                mView.responAuth(null, false);
                        } else {
                            mView.responAuth(null, false);
                        }
                    }
                } else {
                    // Same pending-subscription fallback as above, used when the active
                    // subscription list is null or empty.
                    List<ProfileSubscriptionBean> pendingSubscriptions = resp.getPendingSubscriptions();
                    if (pendingSubscriptions != null && pendingSubscriptions.size() > 0) {
                        boolean isPending = false;
                        for (ProfileSubscriptionBean bean : pendingSubscriptions) {
                            if (bean.getPlanInfo() == null) {
                                continue;
                            }
                            if (bean.getPlanInfo().getPackageX() == null) {
                                continue;
                            }
                            String packageX = bean.getPlanInfo().getPackageX();
                            if (packageX.equalsIgnoreCase("prime") || packageX.equalsIgnoreCase("One")
                                    || packageX.equalsIgnoreCase("OneMax") || packageX.equalsIgnoreCase("OneSmart")
                                    || packageX.equalsIgnoreCase("OneMaxClub")) {
                                if (bean.getSubscriptionDetails() != null && bean.getSubscriptionDetails().getAttributes() != null && "past_due" .equals(bean.getSubscriptionDetails().getAttributes().getStatus())) {
                                    mView.responAuth("past_due", false);
                                } else {
                                    mView.responAuth("PENDING", false);
                                }
                                isPending = true;
                                break;
                            }
                        }
                        if (!isPending)
                            mView.responAuth(null, false);
                    } else {
                        mView.responAuth(null, false);
                    }

                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.responAuth(null, false);
            }
        });
    }

    /**
     * Requests non-preview playback for an episode. It includes whether the device is on a mobile
     * network, as reported by NetworkUtil.isMobile.
     */
    public void checkAuth(String mEpisodeId, String mContentType) {
        mView.setLoadingVisibility(true);
        // Clears the shared playback bean first, so a failed or refused check never leaves the
        // previous episode's media in place.
        playBackDetailBean = null;
        String sessionToken = (String) SPUtils.get("session_token", "");
        PlayBackRequest playBackRequest = new PlayBackRequest();
        playBackRequest.setPreview(false);
        playBackRequest.setContentId(mEpisodeId);
        playBackRequest.setContentType(mContentType);
        playBackRequest.setSessionToken(sessionToken);
        playBackRequest.setMobileNetwork(NetworkUtil.isMobile(mContext));
        Observable<PlayBackDetailBean> playBackDetailBeanObservable = mPlayerModel.getPlayBack(playBackRequest);
        subscribeNetworkTask(playBackDetailBeanObservable, new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                // Playback is granted only when media is present and the message is null. A
                // message in any case is shown through responGeolock. With no media and no
                // message, the view gets no outcome callback and only the loading indicator is
                // hidden.
                if (playBackDetailBean.getMedia() == null) {
                    if (playBackDetailBean.getMessage() != null)
                        mView.responGeolock(playBackDetailBean.getMessage());
                } else if (playBackDetailBean.getMessage() != null) {
                    mView.responGeolock(playBackDetailBean.getMessage());
                } else {
                    // The class-qualified name is needed here because the callback parameter
                    // shadows the static field of the same name.
                    SeriesDetailPresenter.playBackDetailBean = playBackDetailBean;
                    mView.responAuth(null, true);
                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mView.setLoadingVisibility(false);
                // Network errors go through the same responGeolock path, using the exception's
                // message text.
                mView.responGeolock(throwable.getMessage());
            }

        });
    }

    /**
     * Requests the download URL for an episode. It is reached from checkSubscription when type is
     * not "watch".
     */
    public void getDownloadUrl(String mEpisodeId, String mContentType) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        // This early return leaves the loading indicator shown above still visible.
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        DownloadUrlRequest request = new DownloadUrlRequest();
        request.setContentId(mEpisodeId);
        request.setSessionToken(sessionToken);
        request.setContentType(mContentType);
        Observable<PlayBackDetailBean> observable = mPlayerModel.getDownloadUrl(request);
        subscribeNetworkTask(observable, new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                mView.getDownloadInfo(playBackDetailBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            // Failure hides the loading indicator and signals getInfoError, with no message
            // passed.
            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.getInfoError();
            }
        });
    }

    /**
     * Registers a download of the episode under the "tvepisode" content type. DownloadRequestUtil
     * builds the request, and a null request aborts before any network call.
     */
    public void addDownload(String mEpisodeId) {
        mView.setLoadingVisibility(true);
        DownloadRequest request = DownloadRequestUtil.getDownloadRequest(mEpisodeId, "tvepisode");
        if (request == null) {
            mView.setLoadingVisibility(false);
            return;
        }
        Observable<DownloadBean> downloadBeanObservable = mPlayerModel.addDownload(request);
        subscribeNetworkTask(downloadBeanObservable, new DefaultObserver<DownloadBean>() {
            @Override
            public void onSuccess(DownloadBean downloadBean) {
                mView.addDownloadRequest(downloadBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            // The loading indicator is hidden on error too, because onComplete does not follow an
            // error.
            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.addDownloadError();
            }
        });

    }

    /**
     * Updates the state of an existing download. mDownloadId identifies the download record, and
     * type together with the episode id is passed to DownloadRequestUtil to build the new state.
     */
    public void updateDowload(String mDownloadId, String mEpisodeId, String type) {
        mView.setLoadingVisibility(true);
        DownloadStateRequest request = DownloadRequestUtil.getDownloadStateRequest(mEpisodeId, type, "tvepisode");
        if (request == null) {
            mView.setLoadingVisibility(false);
            return;
        }
        Observable<DownloadStateBean> downloadStateBeanObservable = downloadStateUpdateModel.updateDownloadState(mDownloadId, request);
        subscribeNetworkTask(downloadStateBeanObservable, new DefaultObserver<DownloadStateBean>() {
            @Override
            public void onSuccess(DownloadStateBean stateBean) {
                mView.updateDownload(stateBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // The error callback carries no details, so the view only knows that the update
                // failed.
                mView.updateDownloadError();
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Decides the region and VPN status reported to the view. If VPN checking is off, the status
     * is "". If the country is missing, or the country's block state is false, the status is
     * "not_ph". Otherwise the decision is handed to checkVpn.
     */
    public void getBlockData() {
        if (mView!=null) {
            mView.setLoadingVisibility(true);
        }
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(latestVersionModel.getLatestVersion(sessionToken), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean infoBean) {
                if (infoBean != null && infoBean.getCountry() != null && infoBean.getCountry().getCountry() != null) {
                    if (infoBean.isCheckvpn()) {
                        // LocalBlockUtils decides from the ISO country code whether the VPN check
                        // applies. Only a true result makes the second request.
                        boolean blockState = LocalBlockUtils.getBlockState(infoBean.getCountry().getCountry().getIso_code());
                        if (blockState) {
                            checkVpn();
                        } else {
                            mView.onVpnStatus("not_ph");
                        }
                    } else {
                        mView.onVpnStatus("");
                    }
                } else
                    mView.onVpnStatus("not_ph");
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed system-info request reports the same "not_ph" status as a missing
                // country.
                mView.setLoadingVisibility(false);
                mView.onVpnStatus("not_ph");
            }
        });
    }

    /**
     * Second stage of getBlockData. It shows no loading indicator of its own.
     */
    public void checkVpn() {
        subscribeNetworkTask(latestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean infoBean) {
                // Reports "" only when the response exists and says no VPN. A null response or any
                // error is reported as "open_vpn".
                if (infoBean != null) {
                    if (infoBean.isVpn()) {
                        mView.onVpnStatus("open_vpn");
                    } else {
                        mView.onVpnStatus("");
                    }
                } else {
                    mView.onVpnStatus("open_vpn");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onVpnStatus("open_vpn");
            }
        });
    }

    /**
     * Loads the series preview playback data by content id, without a session token, and passes
     * the response to the view unchanged.
     */
    public void getPreviewPlaybackDetail(String mContentId) {
        mView.setLoadingVisibility(true);
        Observable<SeriesPreviewBean> observable = mPlayerModel.getPreviewUrl(mContentId);
        subscribeNetworkTask(observable, new DefaultObserver<SeriesPreviewBean>() {
            @Override
            public void onSuccess(SeriesPreviewBean previewResp) {
                mView.getSeriesPlayBackPreview(previewResp);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Syncs a store purchase with the backend, then refreshes the locally stored profile. It runs
     * silently, without a loading indicator or view callbacks, and does nothing when there is no
     * session token.
     */
    public void addSubscription() {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        // The billing helper is initialised here before queryPurchase is called, so the purchase
        // query does not depend on earlier setup.
        BillingUtil.getInstance().initBuillingUtil("", MyApplication.sContext, null);
        List<Purchase> queryPurchase = BillingUtil.getInstance().queryPurchase();
        if (queryPurchase != null && queryPurchase.size() != 0) {
            final PurchaseRequest purchaseRequest = new PurchaseRequest();
            // Uses the first purchase whose package name matches this app and ignores purchases
            // from other packages. The first SKU becomes the subscription id, or "" when the
            // purchase lists none.
            for (Purchase purchase : queryPurchase) {
                if (!purchase.getPackageName().equalsIgnoreCase(mContext.getPackageName())) {
                    continue;
                }
                purchaseRequest.setPurchaseToken(purchase.getPurchaseToken());
                purchaseRequest.setSessionToken(sessionToken);
                purchaseRequest.setSubscriptionId(purchase.getSkus().size() != 0 ? purchase.getSkus().get(0) : "");
                purchaseRequest.setSubscriptionType("google");

                break;
            }
            // flatMap runs the profile fetch only after the purchase post succeeds. The
            // PurchaseBean is not used, and the profile is fetched with the same session token
            // that was sent in the request.
            Observable<UserProfileResp> sub = new SubscriptionModel().postDescription(purchaseRequest)
                    .flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                        @Override
                        public ObservableSource<UserProfileResp> apply(PurchaseBean purchaseBean) throws Exception {
                            return new LoginModel().getUserProfile(purchaseRequest.getSessionToken());
                        }
                    });
            subscribeNetworkTask(sub, new DefaultObserver<UserProfileResp>() {
                @Override
                public void onSuccess(UserProfileResp userProfileResp) {
                    if (userProfileResp != null) {
                        // The full profile response is stored under "userprofileresp" for other
                        // screens to read.
                        SPUtils.putObject("userprofileresp", userProfileResp);
                    }
                    // Merges the refreshed fields into the stored profile bean, or into a new one
                    // if none was stored. The merged bean is saved back under "profile", so fields
                    // not copied here keep their stored values.
                    ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                    if (profileBean == null)
                        profileBean = new ProfileBean();
                    profileBean.setDisplayname(userProfileResp.getDisplayName());
                    profileBean.setEmail(userProfileResp.getEmail());
                    profileBean.setMobileNumber(userProfileResp.getMobileNumber());
                    profileBean.setReceive(userProfileResp.isIsReceive());
                    profileBean.setGender(userProfileResp.getGender());
                    profileBean.setBirthday(userProfileResp.getBirthday());
                    profileBean.setUid(userProfileResp.getUid());
                    profileBean.setSubscription(userProfileResp.getSubscription());
                    profileBean.setUser_id(userProfileResp.getUser_id());
                    profileBean.setMainAccountId(userProfileResp.getMainAccountId());

                    profileBean.setActiveSubscriptions(userProfileResp.getActiveSubscriptions());
                    profileBean.setPendingSubscriptions(userProfileResp.getPendingSubscriptions());
                    profileBean.setSubscription(userProfileResp.getSubscription());
                    SPUtils.putObject("profile", profileBean);
                }

                // Both terminal callbacks are empty: there is no loading indicator to hide, and
                // failures are not reported to the user.
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Shortens a share link. The result goes to the given callback instead of the view, but only
     * while the presenter still has a view attached. Errors fall to DefaultObserver's default
     * handling.
     */
    public void createShortenLink(String shareLink, final ICreateShortenLinkCallback createShortenLinkCallback) {
        subscribeNetworkTask(new ShareShortenLinkModel().createShortenLink(shareLink), new DefaultObserver<CreateShortenLinkResponse>() {
            @Override
            public void onSuccess(CreateShortenLinkResponse createShortenLinkResponse) {
                if (mView != null)
                    createShortenLinkCallback.onCreateShortenLinkSuccess(createShortenLinkResponse);
            }
        });
    }
}
