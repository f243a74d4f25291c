/*
 * Loads and acts on a ticket-based series page for ISeriesPlusView. Every request goes through the
 * base presenter's subscribeNetworkTask with a DefaultObserver, and results come back as view
 * callbacks; several methods show the loading view first and hide it on success and on error. The
 * stored session token, read afresh by sessionToken() on each use, gates the signed-in reads and
 * is sent with system info, rating and playback requests. postPurchase ends by calling
 * getSeriesData again, so a bought ticket appears in the reloaded purchases.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.RatingRequest;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.RatingModel;
import com.ixnoria.vivaone.model.SeriesDetailModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.ISeriesPlusView;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

/**
 * Ticket ("plus") series page: the series with the server time and the user's ticket purchases
 * in one bean, its list entry, my list, ratings, watch progress, the VPN/country block check,
 * episode playback auth and the purchase post.
 */
public class SeriesPlusPresenter extends BasePresenter<ISeriesPlusView> {
    /**
     * One instance of each model per presenter; the presenter keeps no other state between calls.
     */
    private final SeriesDetailModel mSeriesModel = new SeriesDetailModel();
    private final WatchListModel mWatchListModel = new WatchListModel();
    private final RatingModel mRatingModel = new RatingModel();
    private final HomeListModel mHomeListModel = new HomeListModel();
    private final PlayerModel mPlayerModel = new PlayerModel();
    private final DownloadListModel mDownloadListModel = new DownloadListModel();
    private final LatestVersionModel mLatestVersionModel = new LatestVersionModel();

    public SeriesPlusPresenter(Context context, ISeriesPlusView view) {
        super(context, view);
    }

    /**
     * Gives "" when there is no session, and callers treat an empty token as signed out; since it
     * is read on each call, a login during the page is picked up by the next request.
     */
    private static String sessionToken() {
        return (String) SPUtils.get("session_token", "");
    }

    /**
     * The series' episodes, stamped with the server time and carrying the user's purchases (an
     * empty history when signed out or when it can't be read).
     */
    public void getSeriesData(String seriesTitle) {
        // Shown before the three requests start and hidden in both callbacks below.
        mView.setLoadingVisibility(true);
        // A failed system info request becomes an empty SysInfoBean, so the zip still goes on; the
        // time set on the detail is then whatever an empty bean returns.
        Observable<SysInfoBean> time = mLatestVersionModel.getLatestVersion(sessionToken())
                .onErrorReturnItem(new SysInfoBean());
        // Signed out, no history request is sent; signed in, a failed one also becomes an empty
        // history. As both side streams replace their errors, onError below is reached only by a
        // failure of the detail request or of apply.
        Observable<PurchaseHistorybean> history = TextUtils.isEmpty(sessionToken())
                ? Observable.just(new PurchaseHistorybean())
                : mDownloadListModel.getPurchaseHistory(sessionToken()).onErrorReturnItem(new PurchaseHistorybean());
        // zip waits for one item from each of the three and combines them, so the view gets the
        // detail only after all three have answered.
        subscribeNetworkTask(Observable.zip(time, mSeriesModel.getDetail(seriesTitle, 100), history,
                new Function3<SysInfoBean, DetailSeriesBean, PurchaseHistorybean, DetailSeriesBean>() {
                    @Override
                    public DetailSeriesBean apply(SysInfoBean sysInfo, DetailSeriesBean detail, PurchaseHistorybean purchases) throws Exception {
                        // The detail object itself is filled in and returned.
                        detail.setSystemTime(sysInfo.getSystemTime());
                        detail.setPurchaseHistorybean(purchases);
                        return detail;
                    }
                }), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean detail) {
                mView.setLoadingVisibility(false);
                mView.responseSeriesData(detail);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // A failed detail request is shown through responGeolock with the HTTP error
                // message, the same callback used for refused playback.
                mView.responGeolock(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Reloads the series after the user rated it, for its new rating.
     */
    public void refreshRating(String seriesTitle) {
        // Same detail request as getSeriesData, but without time, purchases or loading view; only
        // the first result is handed on, and an empty list gives no callback.
        subscribeNetworkTask(mSeriesModel.getDetail(seriesTitle, 100), new DefaultObserver<DetailSeriesBean>() {
            @Override
            public void onSuccess(DetailSeriesBean detail) {
                if (detail.getResults() != null && !detail.getResults().isEmpty()) {
                    mView.onRefreshRating(detail.getResults().get(0));
                }
            }
        });
    }

    /**
     * The series' entry of the series list (its my-list key, portrait and rating count).
     */
    public void getHomeSeries(String seriesTitle) {
        subscribeNetworkTask(mHomeListModel.detailGetHomeTvSeries(), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {
                if (resp == null || resp.getResults() == null) {
                    return;
                }
                for (ContentBean item : resp.getResults()) {
                    // The first entry whose series title is equal wins; if none matches, or
                    // results are null, the view gets no callback.
                    if (seriesTitle.equals(item.getSeriesTitle())) {
                        mView.getHomeSeriesData(item);
                        return;
                    }
                }
            }
        });
    }

    /**
     * The user's continue-watch list and the most recently watched episode of this series in it
     * (null when none). Nothing comes without a session.
     */
    public void getWatchHistoryList(String seriesTitle) {
        // Signed out, the view gets no callback at all, not even a null one.
        if (TextUtils.isEmpty(sessionToken())) {
            return;
        }
        subscribeNetworkTask(mHomeListModel.getContinueWatch(sessionToken()), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {
                ContentBean latest = null;
                if (resp != null && resp.getResults() != null) {
                    for (ContentBean item : resp.getResults()) {
                        // Keeps the first matching item, then replaces it whenever
                        // TimeUtils.compareDate is true for the item's updatedAt against the
                        // current pick's. Example: matches A, B, C in that order, with compareDate
                        // false for B against A and true for C against A, give C.
                        if (seriesTitle.equals(item.getSeriesTitle())
                                && (latest == null || TimeUtils.compareDate(item.getUpdatedAt(), latest.getUpdatedAt()))) {
                            latest = item;
                        }
                    }
                }
                // Called even when nothing matched or the response was null, so the view gets a
                // null latest along with the raw response.
                mView.getContinueWatchData(latest, resp);
            }
        });
    }

    public void getMyList() {
        // As with the other signed-in reads, an empty token returns without a request or callback.
        if (TextUtils.isEmpty(sessionToken())) {
            return;
        }
        subscribeNetworkTask(mWatchListModel.getMyList(sessionToken()), new DefaultObserver<ContentListResp>() {
            @Override
            public void onSuccess(ContentListResp resp) {
                mView.onGetWatchListSuccess(resp.getResults());
            }
        });
    }

    /**
     * add true adds the series to my list, false removes it.
     */
    public void changeMyList(String seriesTitle, boolean add) {
        // The model builds the request from the title alone, its type is then set to "TVSeries",
        // and add picks the add or the delete call with the same request.
        MyListRequest request = mWatchListModel.convertToMyListBean(seriesTitle);
        request.setContentType("TVSeries");
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(add ? mWatchListModel.addMyList(request) : mWatchListModel.deleteMyList(request), new DefaultObserver<MyListResp>() {
            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.setLoadingVisibility(false);
                mView.onHandleMyListSuccess(myListResp);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only hides the loading view; the view isn't told the change failed.
                mView.setLoadingVisibility(false);
            }
        });
    }

    public void getRatingList() {
        if (TextUtils.isEmpty(sessionToken())) {
            return;
        }
        subscribeNetworkTask(mRatingModel.getRatingList(sessionToken()), new DefaultObserver<RatingListBean>() {
            @Override
            public void onSuccess(RatingListBean ratingListBean) {
                mView.getRatingListSuccess(ratingListBean);
            }
        });
    }

    public void postRating(String seriesTitle, float rating) {
        RatingRequest request = new RatingRequest();
        // The series title is the content id, with type "TVSeries" as in the my list request; the
        // token is sent even when empty.
        request.setContentId(seriesTitle);
        request.setContentType("TVSeries");
        request.setRating(rating);
        request.setSessionToken(sessionToken());
        subscribeNetworkTask(mRatingModel.postRating(request), new DefaultObserver<RatingBean>() {
            @Override
            public void onSuccess(RatingBean ratingBean) {
                mView.postRatingSuccess(ratingBean);
            }
        });
    }

    /**
     * Country and VPN check: onVpnStatus gets "not_ph", "open_vpn" or "" (may play); isFirst
     * marks the check made when the page opens.
     */
    public void getBlockData(boolean isFirst) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mLatestVersionModel.getLatestVersion(sessionToken()), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // Decision order: no country data gives "not_ph"; a server that doesn't ask for
                // the VPN check gives "" whatever the country; a country for which
                // LocalBlockUtils.getBlockState returns false gives "not_ph"; only an allowed
                // country with the check on leads to the second, VPN request.
                if (sysInfoBean == null || sysInfoBean.getCountry() == null || sysInfoBean.getCountry().getCountry() == null) {
                    vpnStatus("not_ph", isFirst);
                } else if (!sysInfoBean.isCheckvpn()) {
                    vpnStatus("", isFirst);
                } else if (!LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())) {
                    vpnStatus("not_ph", isFirst);
                } else {
                    subscribeNetworkTask(mLatestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
                        @Override
                        public void onSuccess(SysInfoBean vpn) {
                            // A null answer counts as a VPN being on, so "" comes only from a bean
                            // that reports no VPN; a failed VPN request also gives "open_vpn".
                            vpnStatus(vpn == null || vpn.isVpn() ? "open_vpn" : "", isFirst);
                        }

                        @Override
                        public void onError(Throwable e) {
                            vpnStatus("open_vpn", isFirst);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed system info request blocks as "not_ph"; every path ends in vpnStatus,
                // which hides the loading view shown above.
                vpnStatus("not_ph", isFirst);
            }
        });
    }

    private void vpnStatus(String status, boolean isFirst) {
        mView.setLoadingVisibility(false);
        mView.onVpnStatus(status, isFirst);
    }

    /**
     * Asks for playback of an episode. The server grants it only with an active ticket; otherwise
     * its message comes to responGeolock.
     */
    public void checkAuth(String episodeId) {
        mView.setLoadingVisibility(true);
        PlayBackRequest request = new PlayBackRequest();
        // A full, not preview, playback request for the episode; the mobile network flag comes
        // from the current connection.
        request.setPreview(false);
        request.setContentId(episodeId);
        request.setContentType("Episode");
        request.setSessionToken(sessionToken());
        request.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(request), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                mView.setLoadingVisibility(false);
                // No media or any message counts as refused, and the message, or "" when there is
                // none, goes to responGeolock. Only media with no message grants, as
                // responAuth(null, true); the media itself isn't passed on.
                if (playBackDetailBean.getMedia() == null || playBackDetailBean.getMessage() != null) {
                    mView.responGeolock(playBackDetailBean.getMessage() != null ? playBackDetailBean.getMessage() : "");
                } else {
                    mView.responAuth(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.responGeolock(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Records a store purchase of a ticket, consumes it in the store and reloads the series with
     * the new purchases. A refused post reaches responAuth(message, false).
     */
    public void postPurchase(PurchaseRequest request, String seriesTitle) {
        mView.setLoadingVisibility(true);
        // This post goes straight to the API interface rather than through a model.
        subscribeNetworkTask(HttpClient.getApiInterface().postPurchase(request), new DefaultObserver<PurchaseBean>() {
            @Override
            public void onSuccess(PurchaseBean purchaseBean) {
                mView.setLoadingVisibility(false);
                // The store purchase is handled only after the server accepted the post; a failed
                // post leaves it untouched.
                BillingUtil.getInstance().handlePurchase(request);
                // getSeriesData shows the loading view again right after it was hidden above.
                getSeriesData(seriesTitle);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.responAuth(ExceptionUtil.getHttpExceptionMessage(e), false);
            }
        });
    }
}
