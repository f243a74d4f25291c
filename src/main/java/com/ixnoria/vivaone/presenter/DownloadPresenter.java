/*
 * Serves the downloads tab. It loads the screen's layout rows, the user's downloads and quota, and
 * copies continue-watch positions into the local download tasks. It also deletes downloads, pauses
 * and resumes them, and asks for playback rights before a download is played. addSubscription
 * first posts the device's Google purchase, when there is one, and then reloads the profile so the
 * quota is up to date. Calls that need a user read session_token from SPUtils and do nothing for a
 * guest. A granted playback answer is kept in the static playBackDetailBean for the player.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.IDownloadView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Presenter of the downloads tab: the user's downloads and quota, the new-releases rail,
 * delete, pause/resume, playback of a download, and the Google receipt sync.
 */
public class DownloadPresenter extends BasePresenter<IDownloadView> {

    /**
     * Last granted playback answer, handed to the player. Cleared when a new check starts.
     */
    public static PlayBackDetailBean playBackDetailBean;
    /**
     * One instance of each model per presenter; none of them holds state, so they need no cleanup.
     */
    private final HomeListModel mHomeListModel = new HomeListModel();
    private final DownloadListModel mDownloadListModel = new DownloadListModel();
    private final MovieDetailModel mDetailModel = new MovieDetailModel();
    private final PlayerModel mPlayerModel = new PlayerModel();

    public DownloadPresenter(Context context, IDownloadView view) {
        super(context, view);
    }

    /**
     * The rows of the downloads screen's layout; the view takes the "NEW RELEASES" row.
     */
    public void getNewData() {
        // Layout failures are ignored, and the rail simply stays as it was.
        subscribeNetworkTask(mHomeListModel.getHomeLayoutByScreen("download"), new DefaultObserver<HomeLayoutListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(HomeLayoutListResp response) {
                // A null answer reaches the view as a null list instead of causing a crash.
                mView.onHomeLayoutSuccess(response == null ? null : response.getResults());
            }
        });
    }

    /**
     * Without a serial number all of the user's downloads come back: they give the quota
     * (getDownloadCount) and the list. With this device's serial number only the list is
     * refreshed.
     */
    public void getDownloadList(final String serialNo) {
        // A guest has no downloads, so nothing is requested and the view is not called.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        subscribeNetworkTask(mDownloadListModel.getDownloadList(sessionToken, serialNo), new DefaultObserver<DownloadListBean>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(DownloadListBean response) {
                // Only the unfiltered query (serialNo null) counts every device's downloads, so
                // only that answer updates the quota.
                if (serialNo == null) {
                    mView.getDownloadCount(response);
                }
                mView.getDownloadList(response);
            }
        });
    }

    /**
     * Copies each continue-watch position onto the stored downloads of that content.
     */
    public void getWatchHistoryList() {
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        subscribeNetworkTask(mHomeListModel.getContinueWatch(sessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                if (response != null) {
                    updateContinueWatch(response.getResults());
                }
            }
        });
    }

    /**
     * Static, so it works without an instance; it reads and writes the local task database through
     * DbUtil.
     */
    static void updateContinueWatch(List<ContentBean> contents) {
        if (contents == null) {
            return;
        }
        // Every stored task is checked against every content item, so a content id matched by
        // several tasks updates each of them; tasks with no match keep their old time.
        for (DownloadTaskBean task : DbUtil.getDownloadList()) {
            for (ContentBean content : contents) {
                // Content without an id never matches, so a null id on the server side cannot
                // update a task.
                if (content.getContentId() != null && content.getContentId().equals(task.getContentId())) {
                    // the resume time comes in seconds, the task keeps ms
                    task.setLastContinueWatchTime((long) (content.getResumeTime() * 1000));
                    // Each matched task is written back right away, so a failure later in the loop
                    // leaves the earlier updates saved.
                    DbUtil.updateDownloadTask(task);
                }
            }
        }
    }

    public void deleteDownload(final String contentId, String contentType) {
        // A null request means DownloadRequestUtil could not build one; the call then stops before
        // showing the loading view, so no spinner is left up.
        DownloadRequest request = DownloadRequestUtil.getDownloadRequest(contentId, contentType);
        if (request == null) {
            return;
        }
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mDownloadListModel.deleteDownload(request), new DefaultObserver<DownloadBean>() {
            @Override
            public void onSuccess(DownloadBean response) {
                mView.setLoadingVisibility(false);
                // The view is told which content to drop, and it removes the local copy itself.
                mView.deleteDownload(contentId);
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
        // The content type is always "movie" here, whatever the download is.
        DownloadStateRequest request = DownloadRequestUtil.getDownloadStateRequest(contentId, status, "movie");
        if (request == null) {
            return;
        }
        mView.setLoadingVisibility(true);
        // The loading view is hidden in onComplete or onError, not in onSuccess, so it stays up
        // until the stream ends.
        subscribeNetworkTask(mDownloadListModel.updateDownloadState(downloadId, request), new DefaultObserver<DownloadStateBean>() {
            @Override
            public void onSuccess(DownloadStateBean response) {
                mView.updateDownload(response);
            }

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
        // The previous grant is cleared first, so a refusal or error never leaves an older address
        // for the player.
        playBackDetailBean = null;
        mView.setLoadingVisibility(true);
        PlayBackRequest request = new PlayBackRequest();
        request.setPreview(false);
        request.setContentId(contentId);
        request.setContentType(contentType);
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        // The server is told whether the device is on mobile data, and can refuse or adjust
        // playback on that basis.
        request.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(request), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean response) {
                // The answer is granted only with media and no message. Media with a message, or
                // no media at all, is a refusal, and a null message is passed on as "".
                if (response.getMedia() == null || response.getMessage() != null) {
                    mView.responGeolock(response.getMessage() == null ? "" : response.getMessage());
                } else {
                    // Saved before responAuth so the player can read it as soon as the view
                    // reacts.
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
                // A network error is shown the same way as a server refusal.
                mView.setLoadingVisibility(false);
                mView.responGeolock(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Detail of a download's content: a movie by content id, a series by its title (first
     * episode). isDelete tells the view it is for the delete report rather than playback;
     * without a detail only playback goes on.
     */
    public void getDownloadContentDetail(String type, String id, final boolean isDelete) {
        mView.setLoadingVisibility(true);
        // The type is compared ignoring case, and any type other than "movie" is treated as a
        // series, with the id used as the series title.
        if ("movie".equalsIgnoreCase(type)) {
            subscribeNetworkTask(mDetailModel.getMovieDetail(id), new DefaultObserver<DetailBean>() {
                @Override
                public void onSuccess(DetailBean response) {
                    // Takes the first result, or null when the answer, its list or the list's
                    // first entry is missing.
                    DetailBean.ResultsBean data = response == null || response.getResults() == null || response.getResults().isEmpty() ? null : response.getResults().get(0);
                    // For a delete, nothing is reported when there is no detail; for playback the
                    // view is called even with null.
                    if (data != null || !isDelete) {
                        mView.getMovieDetailData(data, isDelete);
                    }
                }

                @Override
                public void onComplete() {
                    mView.setLoadingVisibility(false);
                }

                @Override
                public void onError(Throwable e) {
                    mView.setLoadingVisibility(false);
                }
            });
        } else {
            subscribeNetworkTask(mDetailModel.getSeriesDetail(id), new DefaultObserver<DetailSeriesBean>() {
                @Override
                public void onSuccess(DetailSeriesBean response) {
                    // Same rule as the movie branch: the first entry, which for a series is its
                    // first episode.
                    DetailSeriesBean.ResultsBean data = response == null || response.getResults() == null || response.getResults().isEmpty() ? null : response.getResults().get(0);
                    if (data != null || !isDelete) {
                        mView.getSeriesDetailData(data, isDelete);
                    }
                }

                @Override
                public void onComplete() {
                    mView.setLoadingVisibility(false);
                }

                @Override
                public void onError(Throwable e) {
                    mView.setLoadingVisibility(false);
                }
            });
        }
    }

    /**
     * 谷歌支付验证 (SYNC): posts this app's Google purchase, if any, then reloads the profile,
     * which also gives the download quota of the plan.
     */
    public void addSubscription() {
        // A guest has no subscription to sync.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        // The billing helper is initialised before queryPurchase reads the device's purchases.
        BillingUtil.getInstance().initBuillingUtil("", MyApplication.sContext, null);
        List<Purchase> purchases = BillingUtil.getInstance().queryPurchase();
        PurchaseRequest purchaseRequest = null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Only a purchase made for this app's package is sent; purchases of other packages
                // are skipped.
                if (purchase.getPackageName().equalsIgnoreCase(mContext.getPackageName())) {
                    purchaseRequest = new PurchaseRequest();
                    purchaseRequest.setPurchaseToken(purchase.getPurchaseToken());
                    purchaseRequest.setSessionToken(sessionToken);
                    // The first SKU is used as the subscription id, and "" when the purchase lists
                    // none.
                    purchaseRequest.setSubscriptionId(purchase.getSkus().size() != 0 ? purchase.getSkus().get(0) : "");
                    purchaseRequest.setSubscriptionType("google");
                    // Only the first matching purchase is posted.
                    break;
                }
            }
        }
        LoginModel loginModel = new LoginModel();
        // With no purchase the profile is loaded directly. Otherwise the profile request is
        // chained with flatMap and runs only after the purchase post succeeds; a failed post goes
        // to onError and the profile is not reloaded.
        Observable<UserProfileResp> profile = purchaseRequest == null ? loginModel.getUserProfile(sessionToken)
                : new SubscriptionModel().postDescription(purchaseRequest).flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                    @Override
                    public ObservableSource<UserProfileResp> apply(PurchaseBean result) throws Exception {
                        // The same session token read at the start is used, even if the stored one
                        // changed while the post was in flight.
                        return loginModel.getUserProfile(sessionToken);
                    }
                });
        // Every failure is dropped here, so the quota shown stays as it was.
        subscribeNetworkTask(profile, new DefaultObserver<UserProfileResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(UserProfileResp response) {
                // The whole answer is stored under "userprofileresp", and selected fields are then
                // merged into the stored "profile".
                SPUtils.putObject("userprofileresp", response);
                // When no profile is stored yet, a new one is made; fields that are not copied
                // below keep their earlier stored values.
                ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                if (profileBean == null) {
                    profileBean = new ProfileBean();
                }
                profileBean.setDisplayname(response.getDisplayName());
                profileBean.setEmail(response.getEmail());
                profileBean.setMobileNumber(response.getMobileNumber());
                profileBean.setReceive(response.isIsReceive());
                profileBean.setGender(response.getGender());
                profileBean.setBirthday(response.getBirthday());
                profileBean.setUid(response.getUid());
                profileBean.setUser_id(response.getUser_id());
                profileBean.setMainAccountId(response.getMainAccountId());
                profileBean.setSubscription(response.getSubscription());
                profileBean.setActiveSubscriptions(response.getActiveSubscriptions());
                profileBean.setPendingSubscriptions(response.getPendingSubscriptions());
                // The profile is written back before the view is told, so anything the view reads
                // from SPUtils is already current.
                SPUtils.putObject("profile", profileBean);
                // The same getDownloadCount used for the download list answer is called here with
                // the profile answer, which carries the plan's quota.
                mView.getDownloadCount(response);
            }
        });
    }
}
