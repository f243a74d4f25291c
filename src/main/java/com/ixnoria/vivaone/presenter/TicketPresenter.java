/*
 * Drives the movie ticket page through server requests that each report to the view, with the
 * session token read from preferences on every call. Loading the detail is a two-step chain: the
 * server time comes from the latest-version request and is then written into the first detail
 * result. The loading indicator is shown before the first step and hidden only by the second. The
 * block check is another chain that may stop after one request or go on to the VPN query, and
 * every branch of it ends in vpnStatus. A posted purchase is followed by a store consume and a
 * reload of the purchases.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailBean;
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
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.RatingModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.ITicketView;

/**
 * Ticket (rent/buy) movie page: detail with the server time, the user's ticket purchases, my
 * list, ratings, the VPN/country block check, playback auth and the purchase post.
 */
public class TicketPresenter extends BasePresenter<ITicketView> {
    /**
     * One model instance per presenter; mLatestVersionModel serves both the server-time lookup and
     * the block check.
     */
    private final MovieDetailModel mDetailModel = new MovieDetailModel();
    private final WatchListModel mWatchListModel = new WatchListModel();
    private final RatingModel mRatingModel = new RatingModel();
    private final PlayerModel mPlayerModel = new PlayerModel();
    private final DownloadListModel mDownloadListModel = new DownloadListModel();
    private final LatestVersionModel mLatestVersionModel = new LatestVersionModel();

    public TicketPresenter(Context context, ITicketView view) {
        super(context, view);
    }

    /**
     * Read fresh on each call, so a sign-in or sign-out after the presenter was built takes
     * effect; the guards below treat an empty token as signed out.
     */
    private static String sessionToken() {
        return (String) SPUtils.get("session_token", "");
    }

    /**
     * Loads the server time, then the detail stamped with it (a null time when it fails).
     */
    public void getSystemTime(String contentId) {
        // The indicator stays visible across both requests; only getDetail's callbacks hide it.
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mLatestVersionModel.getLatestVersion(sessionToken()), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // A null bean gives a null time, the same outcome as a failed lookup.
                getDetail(sysInfoBean != null ? sysInfoBean.getSystemTime() : null, contentId);
            }

            @Override
            public void onError(Throwable e) {
                // A failed time lookup does not stop the page: the detail still loads, with no
                // time stamped.
                getDetail(null, contentId);
            }
        });
    }

    private void getDetail(String time, String contentId) {
        subscribeNetworkTask(mDetailModel.getDetail(contentId), new DefaultObserver<DetailBean>() {
            @Override
            public void onSuccess(DetailBean detailBean) {
                // Only the first result is stamped; a null bean or an empty or null results list
                // reaches the view unstamped.
                if (detailBean != null && detailBean.getResults() != null && !detailBean.getResults().isEmpty()) {
                    detailBean.getResults().get(0).setSystemTime(time);
                }
                mView.setLoadingVisibility(false);
                mView.getData(detailBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getDataError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * The user's ticket purchases; nothing is asked without a session.
     */
    public void getPurchaseHistory() {
        if (TextUtils.isEmpty(sessionToken())) {
            return;
        }
        // Only success is handled here; a failure is left to DefaultObserver and the view is not
        // told.
        subscribeNetworkTask(mDownloadListModel.getPurchaseHistory(sessionToken()), new DefaultObserver<PurchaseHistorybean>() {
            @Override
            public void onSuccess(PurchaseHistorybean historybean) {
                mView.getPurchaseHistory(historybean);
            }
        });
    }

    /**
     * Records a store purchase of a ticket, then consumes it in the store (so the title can be
     * rented again later) and reloads the purchases. A refused post reaches getDataError.
     */
    public void postPurchase(PurchaseRequest request) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(HttpClient.getApiInterface().postPurchase(request), new DefaultObserver<PurchaseBean>() {
            @Override
            public void onSuccess(PurchaseBean purchaseBean) {
                mView.setLoadingVisibility(false);
                // The store purchase is handled only after the server accepted the post; when the
                // post fails, this presenter does not pass it to BillingUtil.
                BillingUtil.getInstance().handlePurchase(request);
                // The reload goes through the same session guard, so without a token the purchase
                // is posted but the list is not refreshed.
                getPurchaseHistory();
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getDataError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    public void getMyList() {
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
     * add true adds the movie to my list, false removes it.
     */
    public void changeMyList(String contentId, boolean add) {
        // The request is always tagged as a movie on this page, whatever convertToMyListBean
        // returned.
        MyListRequest request = mWatchListModel.convertToMyListBean(contentId);
        request.setContentType("Movie");
        mView.setLoadingVisibility(true);
        // Adding and removing share one observer. A failure only hides the indicator and the view
        // gets no message.
        subscribeNetworkTask(add ? mWatchListModel.addMyList(request) : mWatchListModel.deleteMyList(request), new DefaultObserver<MyListResp>() {
            @Override
            public void onSuccess(MyListResp myListResp) {
                mView.setLoadingVisibility(false);
                mView.onHandleMyListSuccess(myListResp);
            }

            @Override
            public void onError(Throwable e) {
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

    /**
     * Unlike getRatingList, there is no session guard: the rating is sent even with an empty
     * token.
     */
    public void postRating(String contentId, float rating) {
        RatingRequest request = new RatingRequest();
        request.setContentId(contentId);
        request.setContentType("Movie");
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
     * Country and VPN check before playback, as in the other detail pages: onVpnStatus gets
     * "not_ph" (country blocked or unknown), "open_vpn" or "" (may play).
     */
    public void getBlockData() {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mLatestVersionModel.getLatestVersion(sessionToken()), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // Decision order: no country data means "not_ph"; checkvpn off means "" with no
                // further request; a country that LocalBlockUtils.getBlockState rejects means
                // "not_ph"; only an allowed country with checkvpn on reaches the VPN query.
                // Example: ISO code allowed and checkvpn true leads to checkVpn.
                if (sysInfoBean == null || sysInfoBean.getCountry() == null || sysInfoBean.getCountry().getCountry() == null) {
                    vpnStatus("not_ph");
                } else if (!sysInfoBean.isCheckvpn()) {
                    vpnStatus("");
                } else if (!LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())) {
                    vpnStatus("not_ph");
                } else {
                    checkVpn();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup is treated as blocked rather than allowed.
                vpnStatus("not_ph");
            }
        });
    }

    private void checkVpn() {
        subscribeNetworkTask(mLatestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // A null answer counts as a VPN in use, the same as a failed query in onError.
                vpnStatus(sysInfoBean == null || sysInfoBean.isVpn() ? "open_vpn" : "");
            }

            @Override
            public void onError(Throwable e) {
                vpnStatus("open_vpn");
            }
        });
    }

    /**
     * Every branch of getBlockData and checkVpn ends here, so the indicator it showed is hidden
     * once on each path.
     */
    private void vpnStatus(String status) {
        mView.setLoadingVisibility(false);
        mView.onVpnStatus(status);
    }

    /**
     * Asks for playback of the rented title. The server grants it only with an active ticket;
     * otherwise its message comes to responGeolock.
     */
    public void checkAuth(String contentId) {
        mView.setLoadingVisibility(true);
        PlayBackRequest request = new PlayBackRequest();
        // Asks for full playback rather than a preview, and reports whether the device is on a
        // mobile network.
        request.setPreview(false);
        request.setContentId(contentId);
        request.setContentType("Movie");
        request.setSessionToken(sessionToken());
        request.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(request), new DefaultObserver<PlayBackDetailBean>() {
            @Override
            public void onSuccess(PlayBackDetailBean playBackDetailBean) {
                mView.setLoadingVisibility(false);
                // A missing media or any message both lead to responGeolock, with "" when the
                // message is null. Example: media present and message "X" gives
                // responGeolock("X"); media present and no message gives responAuth.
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
}
