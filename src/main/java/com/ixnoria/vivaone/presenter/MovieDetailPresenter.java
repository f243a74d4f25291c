/*
 * Drives a movie detail screen by making network calls through a set of model objects and
 * reporting each result to the IMovieDetailView held by the base presenter. Most methods read the
 * session token from SPUtils, show the view's loading indicator, subscribe through
 * subscribeNetworkTask, and hide the indicator in the observer's completion or error callback.
 * Playback access runs as a chain: checkSubscription inspects active and pending plans and, when a
 * plan allows it, calls checkAuth for playback data or getDownloadUrl for download data. The
 * playback result is kept in a public static field, and the profile in mProfileBean comes from the
 * cache or from checkSubscription.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DetailBean;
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
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.DownloadStateUpdateModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.RatingModel;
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
import com.ixnoria.vivaone.view.IMovieDetailView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The view type fixes which callbacks mView offers; the callbacks below use mView without a null
 * check, except getWatchHistoryList at its start and createShortenLink, which check it first.
 */
public class MovieDetailPresenter extends BasePresenter<IMovieDetailView> {
    /**
     * Profile used for the parental control PIN; setProfileBean fills it from the "profile" cache
     * entry, checkSubscription creates or updates it, and it stays null until one of them runs.
     */
    private ProfileBean mProfileBean;
    /**
     * Each of these models is created once per presenter and reused by every call; addMyList,
     * deleteMyList, addSubscription and createShortenLink also create throwaway models of their
     * own.
     */
    private final MovieDetailModel mDetailModel = new MovieDetailModel();
    private final WatchListModel mWatchListModel = new WatchListModel();
    private final RatingModel mRatingModel = new RatingModel();
    private final HomeListModel mHomeListModel = new HomeListModel();
    private final PlayerModel mPlayerModel = new PlayerModel();
    private final DownloadStateUpdateModel downloadStateUpdateModel = new DownloadStateUpdateModel();
    private final DownloadListModel downloadListModel =new DownloadListModel();
    private final LatestVersionModel latestVersionModel = new LatestVersionModel();
    /**
     * Playback data from the last successful checkAuth. checkAuth sets it to null before each
     * request, so a failed or refused check leaves it null; being static, it is shared by every
     * presenter instance and outlives this one.
     */
    public static PlayBackDetailBean playBackDetailBean;

    public MovieDetailPresenter(Context context, IMovieDetailView movieDetailView) {
        super(context, movieDetailView);
    }

    /**
     * Returns the held profile, or null when neither setProfileBean nor checkSubscription has
     * filled it yet.
     */
    public ProfileBean getProfileBean() {
        if (mProfileBean != null){
            return mProfileBean;
        }else {
            return null;
        }
    }

    /**
     * Reloads the profile from the "profile" cache key; addSubscription rewrites that entry but
     * does not touch mProfileBean, so call this afterwards to see its changes here.
     */
    public void setProfileBean() {
        mProfileBean = (ProfileBean) SPUtils.getObject("profile");
    }

    /**
     * Fetches server info first so the detail can carry the server's system time. getDetail runs
     * whether this call succeeds, returns null or fails, in the last two cases with a null time.
     * The loading indicator turned on here is turned off only by getDetail's callbacks, since this
     * observer has no onComplete of its own.
     */
    public void getSystemTime(String id) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(latestVersionModel.getLatestVersion(sessionToken),
                new DefaultObserver<SysInfoBean>() {
                    @Override
                    public void onSuccess(SysInfoBean sysInfoBean) {
                        if (sysInfoBean != null) {
                            getDetail(sysInfoBean.getSystemTime(), id);
                        } else {
                            getDetail(null, id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDetail(null, id);
                    }
                });
    }


    /**
     * Loads the content detail and stamps the given time onto its first result before handing the
     * whole bean to the view; a null bean or an empty result list goes to the view unchanged. This
     * call sets its own schedulers, requesting on the io scheduler and delivering on the main
     * thread.
     */
    public void getDetail(String time, String id) {
        subscribeNetworkTask(mDetailModel.getDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , new DefaultObserver<DetailBean>() {
                    @Override
                    public void onSuccess(DetailBean detailBean) {
                        if (detailBean != null && detailBean.getResults() != null && detailBean.getResults().size() != 0) {
                            // Only the first result gets the time; with three results, the second
                            // and third keep whatever time they already carried.
                            detailBean.getResults().get(0).setSystemTime(time);
                        }
                        mView.getData(detailBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Loading is hidden here as well as in onComplete because an RxJava stream
                        // ends with either onError or onComplete, never both.
                        mView.setLoadingVisibility(false);
                        mView.getDataError(ExceptionUtil.getHttpExceptionMessage(throwable));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.setLoadingVisibility(false);
                    }
                });
    }

    /**
     * Does nothing without a session token and shows no loading indicator; on success only the
     * result list is passed to the view.
     */
    public void getMyList() {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(sessionToken)){
            return;
        }
        subscribeNetworkTask(mWatchListModel.getMyList(sessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp watchListBeanList) {
                mView.onGetWatchListSuccess(watchListBeanList.getResults());
            }
        });
    }

    /**
     * The request is built by a separate WatchListModel instance but sent through mWatchListModel,
     * and its content type is always forced to "Movie".
     */
    public void addMyList(String id) {
        mView.setLoadingVisibility(true);
        WatchListModel watchListModel = new WatchListModel();
        MyListRequest myListRequest = watchListModel.convertToMyListBean(id);
        myListRequest.setContentType("Movie");
        subscribeNetworkTask(mWatchListModel.addMyList(myListRequest), new DefaultObserver<MyListResp>() {

            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.onHandleMyListSuccess(myListResp);
            }

            // Only onComplete hides the indicator; an error goes to whatever the inherited onError
            // does.
            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Same request building as addMyList, but for removal; it reports through the same
     * onHandleMyListSuccess callback.
     */
    public void deleteMyList(String id) {
        mView.setLoadingVisibility(true);
        WatchListModel watchListModel = new WatchListModel();
        MyListRequest myListRequest = watchListModel.convertToMyListBean(id);
        myListRequest.setContentType("Movie");
        subscribeNetworkTask(mWatchListModel.deleteMyList(myListRequest), new DefaultObserver<MyListResp>() {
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
     * Loading is shown before the token check, so the early return must hide it again; without a
     * token the view gets no rating callback at all.
     */
    public void getRatingList() {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(sessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(mRatingModel.getRatingList(sessionToken), new DefaultObserver<RatingListBean>() {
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
     * Builds the rating request from the arguments plus the session token; the rating float is
     * passed through unchanged, with no range check here.
     */
    public void postRating(String id, String contentType, float rating) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(sessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        RatingRequest ratingRequest = new RatingRequest();
        ratingRequest.setContentId(id);
        ratingRequest.setContentType(contentType);
        ratingRequest.setRating(rating);
        ratingRequest.setSessionToken(sessionToken);
        subscribeNetworkTask(mRatingModel.postRating(ratingRequest), new DefaultObserver<RatingBean>() {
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
     * Looks up this content's continue-watching entry. getContinueWatchData gets false with null
     * when there is no token or the call fails; on success it gets true with the matching entry,
     * or true with null when none matches.
     */
    public void getWatchHistoryList(String id) {
        if (null == mView){
            return;
        }
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            mView.getContinueWatchData(false,null);
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(mHomeListModel.getContinueWatch(sessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp progressContentListResp) {
                // A null response returns without any getContinueWatchData call.
                if (null == progressContentListResp) {
                    return;
                }
                ContentBean progressContent = null;
                List<ContentBean> contents = progressContentListResp.getResults();
                // The loop does not stop at a match, so if several entries share the id the last
                // one wins; entries A(id "7") then B(id "7") with id "7" yields B.
                for(ContentBean tmp: contents){
                    if (tmp.getContentId().equals(id)){
                        progressContent = tmp;
                    }
                }
                mView.getContinueWatchData(true, progressContent);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);

            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getContinueWatchData(false,null);
            }
        });
    }

    /**
     * Decides from the user's subscriptions whether this movie may be watched or downloaded, then
     * either refuses through responAuth(status, false) or goes on to checkAuth or getDownloadUrl.
     * Only plans whose package name is prime, One, OneMax, OneSmart or OneMaxClub, in any letter
     * case, count.
     */
    public void checkSubscription(String id,String contentType, String type, String url) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(sessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(downloadListModel.getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp userProfileResp) {
                // The parental control PIN from the fresh profile is copied into mProfileBean,
                // creating it if needed, before any decision; a null profile is refused straight
                // away.
                if (null != userProfileResp){
                    if (mProfileBean == null){
                        mProfileBean = new ProfileBean();
                        mProfileBean.setParentalControlPin(userProfileResp.getParentalControlPin());
                    }else{
                        mProfileBean.setParentalControlPin(userProfileResp.getParentalControlPin());
                    }
                } else {
                    mView.responAuth(null,false);
                    return;
                }
                boolean isHasValid = false;
                // A raw List, because the active and then the pending list are read into this same
                // variable; elements are cast to ProfileSubscriptionBean where used.
                List profileSubscriptionBeanList = userProfileResp.getActiveSubscriptions();
                // No active subscriptions: the first pending plan with a qualifying package
                // decides the status, "past_due" when its subscription details say past_due and
                // "PENDING" otherwise. With no qualifying pending plan, or no pending plans at
                // all, the view gets null, and this path never reaches playback.
                if (null == profileSubscriptionBeanList || 0 >= profileSubscriptionBeanList.size()) {
                    profileSubscriptionBeanList = userProfileResp.getPendingSubscriptions();
                    if (null != profileSubscriptionBeanList && 0 < profileSubscriptionBeanList.size()) {
                        isHasValid = false;
                        for (Object tmp : profileSubscriptionBeanList){
                            ProfileSubscriptionBean bean = (ProfileSubscriptionBean) tmp;
                            if (bean.getPlanInfo() != null && bean.getPlanInfo().getPackageX() != null) {
                                String packageName = bean.getPlanInfo().getPackageX();
                                if (packageName.equalsIgnoreCase("prime") || packageName.equalsIgnoreCase("One") || packageName.equalsIgnoreCase("OneMax")|| packageName.equalsIgnoreCase("OneSmart")|| packageName.equalsIgnoreCase("OneMaxClub")){
                                    if (bean.getSubscriptionDetails() != null && bean.getSubscriptionDetails().getAttributes() != null && "past_due".equals(bean.getSubscriptionDetails().getAttributes().getStatus())) {
                                        mView.responAuth("past_due",false);
                                    }else {
                                        mView.responAuth("PENDING",false);
                                    }
                                    isHasValid = true;
                                    break;
                                }
                            }
                        }
                        if (!isHasValid) {
                            mView.responAuth(null, false);
                        }
                        return;
                    }
                    mView.responAuth(null,false);
                    return;
                }
                // A OneSmart plan cannot be used without the Smart network
                if (userProfileResp.hasOneSmartSubscriptionAndNoSmartNetwork(mContext)) {
                    // Reached only with at least one active subscription, so this refusal takes
                    // precedence over any plan status checked below.
                    mView.responAuth("OneSmart", false);
                    return;
                }
                boolean hasSubscription = false;
                // Only the first active plan with a qualifying package is examined; the break
                // ignores the rest. Example: active plans [Basic, OneMax CANCELLED] with type
                // "download" skips Basic, then calls getDownloadUrl if compareCurrentTime on the
                // OneMax end time returns -1, otherwise refuses with null.
                for (ProfileSubscriptionBean bean: (List<ProfileSubscriptionBean>)profileSubscriptionBeanList) {
                    if (bean.getPlanInfo() != null && bean.getPlanInfo().getPackageX() != null) {
                        String packageName = bean.getPlanInfo().getPackageX();
                        if (packageName.equalsIgnoreCase("prime") || packageName.equalsIgnoreCase("One") || packageName.equalsIgnoreCase("OneMax")|| packageName.equalsIgnoreCase("OneSmart")|| packageName.equalsIgnoreCase("OneMaxClub")) {
                            hasSubscription = true;
                            // Statuses are compared ignoring case; a plan in any status other than
                            // PENDING, EXPIRED or CANCELLED is treated as usable.
                            if(bean.getStatus().equalsIgnoreCase("PENDING")){
                                mView.responAuth(bean.getStatus(),false);
                            } else if(bean.getStatus().equalsIgnoreCase("EXPIRED")){
                                mView.responAuth(null,false);
                            } else if(bean.getStatus().equalsIgnoreCase("CANCELLED")) {
                                // A cancelled plan stays usable only while compareCurrentTime on
                                // its end time returns -1; any other result refuses access.
                                if(TimeUtils.compareCurrentTime(bean.getEndTime()) != -1){
                                    mView.responAuth(null,false);
                                } else {
                                    // Exactly "watch", compared case-sensitively, leads to
                                    // playback; any other type leads to the download URL.
                                    if (type.equals("watch")) {
                                        checkAuth(id, contentType);
                                    } else {
                                        getDownloadUrl(id);
                                    }
                                }
                            } else {
                                if (type.equals("watch")) {
                                    checkAuth(id, contentType);
                                } else {
                                    getDownloadUrl(id);
                                }
                            }
                            break;
                        }
                    }
                }
                // No qualifying active plan: the same pending-plan rule as above applies, so the
                // outcome is "past_due", "PENDING" or null, never playback.
                if (!hasSubscription) {
                    profileSubscriptionBeanList = userProfileResp.getPendingSubscriptions();
                    if (null != profileSubscriptionBeanList && 0 < profileSubscriptionBeanList.size()) {
                        isHasValid = false;
                        for (Object tmp : profileSubscriptionBeanList){
                            ProfileSubscriptionBean bean = (ProfileSubscriptionBean) tmp;
                            if (bean.getPlanInfo() != null && bean.getPlanInfo().getPackageX() != null) {
                                String packageName = bean.getPlanInfo().getPackageX();
                                if (packageName.equalsIgnoreCase("prime") || packageName.equalsIgnoreCase("One") || packageName.equalsIgnoreCase("OneMax")|| packageName.equalsIgnoreCase("OneSmart")|| packageName.equalsIgnoreCase("OneMaxClub")){
                                    if (bean.getSubscriptionDetails() != null && bean.getSubscriptionDetails().getAttributes() != null && "past_due".equals(bean.getSubscriptionDetails().getAttributes().getStatus())) {
                                        mView.responAuth("past_due",false);
                                    }else {
                                        mView.responAuth("PENDING",false);
                                    }
                                    isHasValid = true;
                                    break;
                                }
                            }
                        }
                        if (!isHasValid) {
                            mView.responAuth(null, false);
                        }
                        return;
                    }
                    mView.responAuth(null,false);
                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
            // A failed profile fetch is reported as a plain refusal with a null status.
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.responAuth(null,false);
            }
        });
    }

    /**
     * Requests non-preview playback data, telling the server whether the device is on mobile data;
     * unlike most calls here it sends the request even without a session token, using the empty
     * default. Access is granted with responAuth(null, true) only when the response has media and
     * no message; otherwise responGeolock receives the outcome.
     */
    public void checkAuth(String id, String contentType) {
        // Cleared first so that a failed or refused check leaves no playback data from an earlier
        // call in the static field.
        playBackDetailBean = null;
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        PlayBackRequest playBackRequest = new PlayBackRequest();
        playBackRequest.setPreview(false);
        playBackRequest.setContentId(id);
        playBackRequest.setContentType(contentType);
        playBackRequest.setSessionToken(sessionToken);
        playBackRequest.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(playBackRequest), new DefaultObserver<PlayBackDetailBean>() {

            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                // A missing media object with no message still reaches responGeolock, with an
                // empty string.
                if (playBackDetailBean.getMedia() == null){
                    if (playBackDetailBean.getMessage() != null){
                        mView.responGeolock(playBackDetailBean.getMessage());
                    }else{
                        mView.responGeolock("");
                    }
                }else{
                    if (playBackDetailBean.getMessage() != null){
                        mView.responGeolock(playBackDetailBean.getMessage());
                    }else {
                        // Qualified with the class name because the parameter of the same name
                        // shadows the static field; it is stored before responAuth so the view can
                        // read it from that callback.
                        MovieDetailPresenter.playBackDetailBean = playBackDetailBean;
                        mView.responAuth(null,true);
                    }
                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                // The view receives the exception's own message, which Throwable allows to be
                // null.
                super.onError(throwable);
                mView.setLoadingVisibility(false);
                mView.responGeolock(throwable.getMessage());
            }
        });
    }

    /**
     * Fetches download data for this movie with the content type fixed to "Movie", while
     * addDownload and updateDowload pass lowercase "movie" to DownloadRequestUtil. Without a
     * session token nothing is sent and the view gets no callback.
     */
    public void getDownloadUrl(String id) {
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(sessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        DownloadUrlRequest downloadUrlRequest = new DownloadUrlRequest();
        downloadUrlRequest.setContentId(id);
        downloadUrlRequest.setSessionToken(sessionToken);
        String contentType = "Movie";
        downloadUrlRequest.setContentType(contentType);
        subscribeNetworkTask(mPlayerModel.getDownloadUrl(downloadUrlRequest), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                mView.getDownloadInfo(playBackDetailBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.getInfoError();
            }
        });

    }

    /**
     * DownloadRequestUtil builds the request; when it returns null the call stops after hiding the
     * indicator, without telling the view.
     */
    public void addDownload(String id) {
        mView.setLoadingVisibility(true);
        DownloadRequest downloadRequest = DownloadRequestUtil.getDownloadRequest(id,"movie");
        if (downloadRequest == null){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(mPlayerModel.addDownload(downloadRequest), new DefaultObserver<DownloadBean>() {
            @Override
            public void onSuccess(DownloadBean downloadBean) {
                mView.addDownloadRequest(downloadBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.addDownloadError();
            }
        });
    }

    /**
     * Reports a file size and status for the given download id; as with addDownload, a null
     * request from DownloadRequestUtil ends the call without a view callback.
     */
    public void updateDowload(String id, String fileSize, String status) {
        mView.setLoadingVisibility(true);
        DownloadStateRequest downloadStateRequest = DownloadRequestUtil.getDownloadStateRequest(fileSize,status,"movie");
        if (downloadStateRequest == null){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(downloadStateUpdateModel.updateDownloadState(id, downloadStateRequest), new DefaultObserver<DownloadStateBean>() {
            @Override
            public void onSuccess(DownloadStateBean downloadStateBean) {
                mView.updateDownload(downloadStateBean);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.setLoadingVisibility(false);
                mView.updateDownloadError();
            }
        });
    }

    /**
     * Works out the VPN status for the user's location, reported through onVpnStatus. With country
     * data present, a server-side check flag of false gives ""; with the flag on,
     * LocalBlockUtils.getBlockState on the ISO code decides between running checkVpn and "not_ph".
     * Missing info, missing country data or a failed request also give "not_ph".
     */
    public void getBlockData(){
        mView.setLoadingVisibility(true);
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(latestVersionModel.getLatestVersion(sessionToken),
                new DefaultObserver<SysInfoBean>() {
                    @Override
                    public void onSuccess(SysInfoBean sysInfoBean) {
                        if (sysInfoBean != null && sysInfoBean.getCountry() != null && sysInfoBean.getCountry().getCountry() != null) {
                            if (sysInfoBean.isCheckvpn()){
                                if (LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())){
                                    checkVpn();
                                }else{
                                    mView.onVpnStatus("not_ph");
                                }
                            }else{
                                mView.onVpnStatus("");
                            }
                        } else {
                            mView.onVpnStatus("not_ph");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadingVisibility(false);
                        mView.onVpnStatus("not_ph");
                    }

                    @Override
                    public void onComplete() {
                        mView.setLoadingVisibility(false);
                    }
                });
    }

    /**
     * Only an explicit false from isVpn gives ""; true, a null response or an error all give
     * "open_vpn". This call does not touch the loading indicator itself.
     */
    public void checkVpn(){
        subscribeNetworkTask(latestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                if (sysInfoBean != null) {
                    if (sysInfoBean.isVpn()){
                        mView.onVpnStatus("open_vpn");
                    }else{
                        mView.onVpnStatus("");
                    }
                } else {
                    mView.onVpnStatus("open_vpn");
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.onVpnStatus("open_vpn");
            }
        });
    }

    /**
     * Registers an existing store purchase with the backend, then refreshes the cached profile. It
     * needs a session token and at least one purchase from BillingUtil; otherwise it returns
     * without any request and without any view callback.
     */
    public void addSubscription(){
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)){
            return;
        }
        BillingUtil billingUtil = BillingUtil.getInstance();
        billingUtil.initBuillingUtil("", MyApplication.sContext,null);
        List<Purchase> purchases = billingUtil.queryPurchase();
        if (null == purchases || 0 == purchases.size()) {
            return;
        }
        PurchaseRequest purchaseRequest = new PurchaseRequest();
        // Uses the first purchase whose package name matches this app's, ignoring case; its first
        // SKU becomes the subscription id, or "" when it has none. If no purchase matches, the
        // request is still posted, with none of these fields set.
        for (Purchase purchase : purchases) {
            String packageName = purchase.getPackageName();
            if (!packageName.equalsIgnoreCase(mContext.getPackageName())){
                continue;
            }
            purchaseRequest.setPurchaseToken(purchase.getPurchaseToken());
            purchaseRequest.setSessionToken(sessionToken);
            purchaseRequest.setSubscriptionId(0 != purchase.getSkus().size() ? purchase.getSkus().get(0) : "");
            purchaseRequest.setSubscriptionType("google");
            break;
        }

        SubscriptionModel subscriptionModel = new SubscriptionModel();
        // flatMap chains the profile fetch after the purchase post, using the same session token;
        // the purchase response itself is not used, and an error in the post ends the chain before
        // the profile fetch.
        subscribeNetworkTask(subscriptionModel.postDescription(purchaseRequest)
                .flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                    @Override
                    public ObservableSource<UserProfileResp> apply(PurchaseBean result) throws Exception {
                        LoginModel loginModel = new LoginModel();
                        return loginModel.getUserProfile(purchaseRequest.getSessionToken());
                    }
                }), new DefaultObserver<UserProfileResp>() {

            @Override
            public void onSuccess(UserProfileResp userProfileResp) {
                // The raw response is cached under "userprofileresp", and selected fields are
                // merged into the cached "profile" entry, created when absent, so that entry's
                // other fields are kept.
                if (null != userProfileResp) {
                    SPUtils.putObject("userprofileresp", userProfileResp);
                }
                ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                if (profileBean == null) {
                    profileBean = new ProfileBean();
                }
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

            // Completion and errors are both ignored: nothing here shows loading, and the view is
            // never told the outcome.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Requests a shortened share link and passes the response to the given callback rather than to
     * mView, but only while mView is non-null; otherwise the result is dropped.
     */
    public void createShortenLink(String link, ICreateShortenLinkCallback callback) {
        subscribeNetworkTask(new ShareShortenLinkModel().createShortenLink(link), new DefaultObserver<CreateShortenLinkResponse>() {
            @Override
            public void onSuccess(CreateShortenLinkResponse response) {
                if (mView != null) {
                    callback.onCreateShortenLinkSuccess(response);
                }
            }
        });
    }
}
