/*
 * Drives the home screen and its side tasks for an Android view: it loads home layout rows and
 * fills each row with content, and it chains ad and sponsor requests ahead of a per-screen layout
 * load. It also decides whether the user may play a title, and only then requests a playback
 * address. Each public method starts one or more RxJava network tasks through subscribeNetworkTask
 * and reports back only through IHomeListView callbacks. State kept between calls includes the
 * layout lists, the session token, the static playback result and the promotion fields.
 * checkSubscription leads to checkAuth or checkSeriesAuth, getOffer leads through getSubscription
 * and the eligibility checks to checkOfferData, and the remaining methods handle profile,
 * purchase, download, region and VPN requests.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.AdsBean;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.EligibleRequest;
import com.ixnoria.vivaone.bean.EligibleResponse;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.HomePortraitRequest;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.NewAdsBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.PosterBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.AdsModel;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.model.HomeListModel;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.MovieDetailModel;
import com.ixnoria.vivaone.model.PlayerModel;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.model.UserOperateModel;
import com.ixnoria.vivaone.model.WatchListModel;
import com.ixnoria.vivaone.model.WinbackModel;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.TicketDetailUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.IHomeListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListPresenter extends BasePresenter<IHomeListView> {

    /**
     * Layout rows of the default home screen. They are written in the main-thread doOnNext of
     * getHomeList and getHomeListAgain, then read by index on an io thread in the batching stages,
     * which use whatever list the field holds at that moment.
     */
    private List<HomeLayoutListResp.HomeLayoutBean> mHomeLayoutBeanList;
    private final HomeListModel mHomeListModel = new HomeListModel();
    /**
     * Session token read from SPUtils at construction and updated only by refreshToken. getMyList,
     * checkAuth, checkSeriesAuth, getContinueWatch, the continue-watching rows and the offer
     * checks all use this field. Several other methods read the token from SPUtils again instead.
     */
    private String mSessionToken;
    private final PlayerModel mPlayerModel = new PlayerModel();
    private final DownloadListModel downloadListModel = new DownloadListModel();
    private final LoginModel mLoginModel = new LoginModel();
    private final LatestVersionModel latestVersionModel = new LatestVersionModel();
    /**
     * Last playback result stored by checkAuth or checkSeriesAuth. It is static, so it is shared
     * by all instances and outlives this presenter. Both methods reset it to null before
     * requesting, so a failed request never leaves an earlier result behind.
     */
    public static PlayBackDetailBean playBackDetailBean;
    /**
     * Promotion plans that pass the offer filters in getSubscription, each entry holding exactly
     * one offer; getOffer clears it at the start of every run.
     */
    public List<SubscriptionBean.ResultsBean> subscriptionList = new ArrayList<>();
    /**
     * 是否开启活动
     */
    public boolean isOpenWinback = false;
    /**
     * The offer picked by checkOfferData as the largest discount, set before showWinbackDialog is
     * called.
     */
    public SubscriptionBean.ResultsBean subscriptionBean;
    /**
     * The offer with the lowest sort price, picked in checkOfferData apart from subscriptionBean,
     * so both fields may hold the same entry.
     */
    public SubscriptionBean.ResultsBean cheapestSubscriptionBean;
    /**
     * Offers that passed the eligibility step; checkOfferData replaces it with a new list on each
     * run.
     */
    public List<SubscriptionBean.ResultsBean> offerList;
    /**
     * Layout rows of the "prime" screen, kept apart from mHomeLayoutBeanList so that loading one
     * screen does not overwrite the rows of the other.
     */
    private List<HomeLayoutListResp.HomeLayoutBean> mHomePrimeLayoutBeanList;

    /**
     * An empty stored token means signed out, which makes getMyList, getContinueWatch and the
     * continue-watching rows skip their requests.
     */
    public HomeListPresenter(Context context, IHomeListView view) {
        super(context, view);
        mSessionToken = (String) SPUtils.get("session_token", "");
    }

    /**
     * Call after the stored session token changes so later requests that use the field send the
     * new value.
     */
    public void refreshToken() {
        mSessionToken = (String) SPUtils.get("session_token", "");
    }

    /**
     * Loads the user's watch list for the view, and does nothing when signed out. Errors are
     * swallowed, so on failure the view simply receives no callback.
     */
    public void getMyList() {
        if (TextUtils.isEmpty(mSessionToken)) {
            return;
        }
        subscribeNetworkTask(mHomeListModel.getMyList(mSessionToken), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(ContentListResp response) {
                mView.onGetWatchListSuccess(response.getResults());

            }
        });
    }

    /**
     * Adds a movie or series to the watch list. On success the bean is marked "had_add" in place
     * and handed back with the caller's position and isSeasonsPage so the view can update that
     * cell. The loader shows until the request completes or fails.
     */
    public void addMyList(final ContentBean contentBean, final int position, final int isSeasonsPage) {

        mView.setLoadingVisibility(true);
        WatchListModel watchListModel = new WatchListModel();
        // A non-empty series title marks a series: the series title is sent as the id with type
        // "TVSeries". Otherwise the content id is sent with type "Movie". deleteMyList applies the
        // same rule, so the two must stay in step.
        MyListRequest listRequest = watchListModel.convertToMyListBean(TextUtils.isEmpty(contentBean.getSeriesTitle()) ? contentBean.getContentId() : contentBean.getSeriesTitle());
        listRequest.setContentType(TextUtils.isEmpty(contentBean.getSeriesTitle()) ? "Movie" : "TVSeries");
        subscribeNetworkTask(mHomeListModel.addMyList(listRequest), new DefaultObserver<MyListResp>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onSuccess(MyListResp response) {
                contentBean.setWatchListType("had_add");
                mView.onHandleMyListSuccess(contentBean, position, isSeasonsPage);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Mirror of addMyList for removal: it uses the same id and type rule, and on success marks the
     * bean "can_add" and returns it with the same position and flag.
     */
    public void deleteMyList(final ContentBean contentBean, final int position, final int isSeasonsPage) {

        mView.setLoadingVisibility(true);
        WatchListModel watchListModel = new WatchListModel();
        MyListRequest listRequest = watchListModel.convertToMyListBean(TextUtils.isEmpty(contentBean.getSeriesTitle()) ? contentBean.getContentId() : contentBean.getSeriesTitle());
        listRequest.setContentType(TextUtils.isEmpty(contentBean.getSeriesTitle()) ? "Movie" : "TVSeries");
        subscribeNetworkTask(mHomeListModel.deleteMyList(listRequest), new DefaultObserver<MyListResp>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onSuccess(MyListResp response) {
                contentBean.setWatchListType("can_add");
                mView.onHandleMyListSuccess(contentBean, position, isSeasonsPage);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Removes one entry from continue watching, then reloads the whole list through
     * getContinueWatch rather than editing the view's copy.
     */
    public void removeContinueWatch(final String contentId, final String contentType) {

        mView.setLoadingVisibility(true);
        WatchListModel watchListModel = new WatchListModel();
        MyListRequest listRequest = watchListModel.convertToMyListBean(contentId);
        listRequest.setContentType(contentType);
        subscribeNetworkTask(mHomeListModel.deleteContinueWatch(listRequest), new DefaultObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onSuccess(Object response) {
                // getContinueWatch returns at once when the field token is empty, and in that case
                // the view keeps its old list.
                getContinueWatch();
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Loads the default home layout, then the content of every row. The layout arrives on the main
     * thread, where rows are numbered and announced. The pipeline then moves to an io thread,
     * turns the row count into indices, groups them in pairs and fetches each pair's rows
     * together, one pair after another. Each pair's results reach onHomeListSuccess separately, so
     * rows fill in batches of two.
     */
    public void getHomeList() {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mHomeListModel.getHomeLayout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<HomeLayoutListResp>() {
            @Override
            public void accept(HomeLayoutListResp homeLayoutListResp) throws Exception {

                // Rows get a 1-based order in server order; for example, the third row gets 3.
                mHomeLayoutBeanList = homeLayoutListResp.getResults();
                for (int i = 0; i < mHomeLayoutBeanList.size(); i++) {
                    mHomeLayoutBeanList.get(i).setOrder(i + 1);
                    // Rows whose name contains "EARLY RELEASE SERIES" also get bundle items
                    // fetched separately. That result arrives through its own onHomeListSuccess
                    // call, at no fixed time relative to the batches.
                    if(mHomeLayoutBeanList.get(i).getName()!=null&&mHomeLayoutBeanList.get(i).getName().contains("EARLY RELEASE SERIES")){
                        getBundleData(mHomeLayoutBeanList.get(i));
                    }
                }
                // The view receives the row skeleton before any content, and then the watch list
                // is requested alongside the batches.
                mView.onHomeLayoutSuccess(mHomeLayoutBeanList);
                getMyList();
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<HomeLayoutListResp, ObservableSource<Integer>>() {

            @Override
            public ObservableSource<Integer> apply(HomeLayoutListResp homeLayoutListResp) throws Exception {

                // Emits indices 0 to size-1, or nothing at all when the field is null.
                return Observable.range(0, mHomeLayoutBeanList != null ? mHomeLayoutBeanList.size() : 0);
            }
        }).buffer(2, 2).concatMap(new Function<List<Integer>, ObservableSource<List<ContentListResp>>>() {
            @Override
            public ObservableSource<List<ContentListResp>> apply(final List<Integer> integers) throws Exception {
                // buffer(2, 2) splits the indices into pairs, and concatMap runs one pair at a
                // time: five rows become [0,1], [2,3] and [4], each batch waiting for the one
                // before. Each row takes the first rule that matches: a genre, then the system
                // names "newtitles", "continuewatch" and "freecontent", then type "series". Any
                // other row gets an empty response.
                List<Observable<ContentListResp>> listObservable = new ArrayList<>();
                for (int i = 0; i < integers.size(); i++) {
                    HomeLayoutListResp.HomeLayoutBean homeLayoutBean = mHomeLayoutBeanList.get(integers.get(i));
                    String genre = homeLayoutBean.getGenre();
                    String system = homeLayoutBean.getSystem();
                    if (genre != null) {
                        listObservable.add(mHomeListModel.getHomeMovieList(genre, null));
                    } else if (!TextUtils.isEmpty(system) && "newtitles".equals(system)) {
                        listObservable.add(mHomeListModel.getHomeMovieList(null, "new"));
                    } else if (!TextUtils.isEmpty(system) && "continuewatch".equals(system)) {
                        // Signed-out users get no request for the continue-watching row. A failure
                        // of this request is turned into an empty response, so it cannot fail the
                        // zip and with it the rest of the page.
                        if (!TextUtils.isEmpty(mSessionToken)) {
                            listObservable.add(mHomeListModel.getContinueWatch(mSessionToken).onErrorReturn(new Function<Throwable, ContentListResp>() {
                                @Override
                                public ContentListResp apply(Throwable throwable) throws Exception {

                                    return new ContentListResp();
                                }
                            }));
                        }
                    } else if (!TextUtils.isEmpty(system) && "freecontent".equals(system)) {
                        listObservable.add(mHomeListModel.getFreeList());
                    } else if (homeLayoutBean.getType() != null && "series".equals(homeLayoutBean.getType())) {
                        listObservable.add(mHomeListModel.getHomeTvSeries());
                    } else {
                        listObservable.add(Observable.just(new ContentListResp()));
                    }
                }

                // zip waits for every request in the batch and emits once, pairing the i-th result
                // with the layout row at the batch's i-th index. An error from any request other
                // than continue watching fails the whole stream, which ends in onError.
                return Observable.zip(listObservable, new Function<Object[], List<ContentListResp>>() {
                    @Override
                    public List<ContentListResp> apply(Object[] objects) throws Exception {
                        List<ContentListResp> listResponses = new ArrayList<>();
                        for (int i = 0; i < objects.length; i++) {
                            ContentListResp response = (ContentListResp) objects[i];
                            response.setHomeLayoutBean(mHomeLayoutBeanList.get(integers.get(i)));
                            listResponses.add(response);
                        }
                        return listResponses;
                    }
                });
            }
        }), new DefaultObserver<List<ContentListResp>>() {
            @Override
            public void onError(Throwable e) {
                // Hiding the loader here and in onComplete covers both ways the stream can end.
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onSuccess(List<ContentListResp> response) {
                // Called once per batch, not once per page.
                mView.onHomeListSuccess(response);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
                super.onComplete();
            }
        });

    }

    /**
     * Loads up to two banner ads, then up to two sponsor logos, then the layout for the given
     * screen through getHomeListAgain. Each ad step moves on to the next on a null result or an
     * error, so the layout is requested on every path with whatever ads arrived.
     */
    public void getHomeListByScreen(String screen) {
        if (mView != null) {
            mView.setLoadingVisibility(true);
        }

        HomePortraitRequest homePortraitRequest = new HomePortraitRequest();
        // Phones request the banner format and tags; devices that ScreenUtils.isPad reports as
        // tablets use the leaderboard format and tags instead.
        homePortraitRequest.setFormat("Smartphone Banner");
        homePortraitRequest.setTag("vivaone_banner1");
        if (ScreenUtils.isPad(mContext)){
            homePortraitRequest.setFormat("Leaderboard");
            homePortraitRequest.setTag("vivaone_leaderboard1");
        }

        // Collects the ads across the chained callbacks and is handed on to getHomePlusRailSponsor
        // and then to getHomeListAgain.
        AdsBean bannerBean = new AdsBean();
        subscribeNetworkTask(new AdsModel().getAdsDataNew(homePortraitRequest), new DefaultObserver<NewAdsBean>() {
            @Override
            public void onSuccess(NewAdsBean value) {
                if (value != null) {
                    // Each ad that arrives is appended in the order received.
                    bannerBean.getBannerList().add(value);
                    if (ScreenUtils.isPad(mContext)){
                        // The same request object is reused for the second slot: only its tag
                        // changes, and the format set above stays.
                        homePortraitRequest.setTag("vivaone_leaderboard2");
                    }else {
                        homePortraitRequest.setTag("vivaone_banner2");
                    }
                    // The second banner request runs only after the first one returned a value; a
                    // null or failed first request skips it.
                    subscribeNetworkTask(new AdsModel().getAdsDataNew(homePortraitRequest), new DefaultObserver<NewAdsBean>() {
                        @Override
                        public void onSuccess(NewAdsBean value) {
                            if (value != null) {
                                bannerBean.getBannerList().add(value);
                                getHomePlusRailSponsor(screen, bannerBean);
                            } else {
                                getHomePlusRailSponsor(screen, bannerBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHomePlusRailSponsor(screen, bannerBean);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    getHomePlusRailSponsor(screen, bannerBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                getHomePlusRailSponsor(screen, bannerBean);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second stage of the ad chain. It fetches up to two sponsor logos in the same chained way,
     * and every path ends in getHomeListAgain with the same bannerBean.
     */
    public void getHomePlusRailSponsor(String screen, AdsBean bannerBean){
        HomePortraitRequest homePortraitRequest = new HomePortraitRequest();
        homePortraitRequest.setFormat("Sponsor Logo");
        homePortraitRequest.setTag("vivaone_sponsorlogo1");
        subscribeNetworkTask(new AdsModel().getAdsDataNew(homePortraitRequest), new DefaultObserver<NewAdsBean>() {
            @Override
            public void onSuccess(NewAdsBean value) {
                if (value != null) {
                    // The sponsor list is created on first use, whereas the banner list above is
                    // used without such a check.
                    if (bannerBean.getSponsorList() == null){
                        bannerBean.setSponsorList(new ArrayList<>());
                    }
                    bannerBean.getSponsorList().add(value);
                    // The same request object is reused for the second logo with only its tag
                    // changed.
                    homePortraitRequest.setTag("vivaone_sponsorlogo2");
                    subscribeNetworkTask(new AdsModel().getAdsDataNew(homePortraitRequest), new DefaultObserver<NewAdsBean>() {
                        @Override
                        public void onSuccess(NewAdsBean value) {
                            if (value != null) {
                                if (bannerBean.getSponsorList() == null){
                                    bannerBean.setSponsorList(new ArrayList<>());
                                }
                                bannerBean.getSponsorList().add(value);
                                getHomeListAgain(screen, bannerBean);
                            } else {
                                getHomeListAgain(screen, bannerBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getHomeListAgain(screen, bannerBean);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    getHomeListAgain(screen, bannerBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                getHomeListAgain(screen, bannerBean);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Screen-aware form of getHomeList. A screen of "prime" fills mHomePrimeLayoutBeanList and
     * reports through onPrimeHomeLayoutSuccess together with the collected ads. Any other screen
     * fills mHomeLayoutBeanList and uses onHomeLayoutSuccess, which does not receive the ads. Row
     * content is then fetched in pairs exactly as in getHomeList and reported with the screen
     * name.
     */
    private void getHomeListAgain(String screen, AdsBean response) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mHomeListModel.getHomeLayoutByScreen(screen).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<HomeLayoutListResp>() {
            @Override
            public void accept(HomeLayoutListResp homeLayoutListResp) throws Exception {

                // screen must not be null, since equals is called on it here and in each later
                // stage.
                if (screen.equals("prime")) {
                    mHomePrimeLayoutBeanList = homeLayoutListResp.getResults();
                    for (int i = 0; i < mHomePrimeLayoutBeanList.size(); i++) {
                        mHomePrimeLayoutBeanList.get(i).setOrder(i + 1);
                        if(mHomePrimeLayoutBeanList.get(i).getName()!=null&&mHomePrimeLayoutBeanList.get(i).getName().contains("EARLY RELEASE SERIES")){
                            // The two-argument getBundleData also requires isOneContent on each
                            // bundle item, unlike the form used by getHomeList.
                            getBundleData(mHomePrimeLayoutBeanList.get(i),screen);
                        }
                    }
                    mView.onPrimeHomeLayoutSuccess(mHomePrimeLayoutBeanList, response);
                } else {
                    mHomeLayoutBeanList = homeLayoutListResp.getResults();
                    for (int i = 0; i < mHomeLayoutBeanList.size(); i++) {
                        mHomeLayoutBeanList.get(i).setOrder(i + 1);
                        if(mHomeLayoutBeanList.get(i).getName()!=null&&mHomeLayoutBeanList.get(i).getName().contains("EARLY RELEASE SERIES")){
                            getBundleData(mHomeLayoutBeanList.get(i),screen);
                        }
                    }
                    mView.onHomeLayoutSuccess(mHomeLayoutBeanList);
                }
                // getMyList runs for both screens after the layout has been announced.
                getMyList();
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<HomeLayoutListResp, ObservableSource<Integer>>() {

            @Override
            public ObservableSource<Integer> apply(HomeLayoutListResp homeLayoutListResp) throws Exception {

                // Each stage tests screen again to reach the same list that doOnNext filled. The
                // choice must agree in all four places, or the indices would point into the wrong
                // list.
                if (screen.equals("prime")) {
                    return Observable.range(0, mHomePrimeLayoutBeanList != null ? mHomePrimeLayoutBeanList.size() : 0);

                } else {
                    return Observable.range(0, mHomeLayoutBeanList != null ? mHomeLayoutBeanList.size() : 0);

                }
            }
        }).buffer(2, 2).concatMap(new Function<List<Integer>, ObservableSource<List<ContentListResp>>>() {
            @Override
            public ObservableSource<List<ContentListResp>> apply(final List<Integer> integers) throws Exception {
                List<Observable<ContentListResp>> listObservable = new ArrayList<>();

                // The rules that map rows to requests are the same as in getHomeList, applied to
                // the list of the chosen screen.
                if (screen.equals("prime")){
                    for (int i = 0; i < integers.size(); i++) {
                        HomeLayoutListResp.HomeLayoutBean homeLayoutBean = mHomePrimeLayoutBeanList.get(integers.get(i));
                        String genre = homeLayoutBean.getGenre();
                        String system = homeLayoutBean.getSystem();
                        if (genre != null) {
                            listObservable.add(mHomeListModel.getHomeMovieList(genre, null));
                        } else if (!TextUtils.isEmpty(system) && "newtitles".equals(system)) {
                            listObservable.add(mHomeListModel.getHomeMovieList(null, "new"));
                        } else if (!TextUtils.isEmpty(system) && "continuewatch".equals(system)) {
                            if (!TextUtils.isEmpty(mSessionToken)) {
                                listObservable.add(mHomeListModel.getContinueWatch(mSessionToken).onErrorReturn(new Function<Throwable, ContentListResp>() {
                                    @Override
                                    public ContentListResp apply(Throwable throwable) throws Exception {

                                        return new ContentListResp();
                                    }
                                }));
                            }
                        } else if (!TextUtils.isEmpty(system) && "freecontent".equals(system)) {
                            listObservable.add(mHomeListModel.getFreeList());
                        } else if (homeLayoutBean.getType() != null && "series".equals(homeLayoutBean.getType())) {
                            listObservable.add(mHomeListModel.getHomeTvSeries());
                        } else {
                            listObservable.add(Observable.just(new ContentListResp()));
                        }
                    }
                }else{
                    for (int i = 0; i < integers.size(); i++) {
                        HomeLayoutListResp.HomeLayoutBean homeLayoutBean = mHomeLayoutBeanList.get(integers.get(i));
                        String genre = homeLayoutBean.getGenre();
                        String system = homeLayoutBean.getSystem();
                        if (genre != null) {
                            listObservable.add(mHomeListModel.getHomeMovieList(genre, null));
                        } else if (!TextUtils.isEmpty(system) && "newtitles".equals(system)) {
                            listObservable.add(mHomeListModel.getHomeMovieList(null, "new"));
                        } else if (!TextUtils.isEmpty(system) && "continuewatch".equals(system)) {
                            if (!TextUtils.isEmpty(mSessionToken)) {
                                listObservable.add(mHomeListModel.getContinueWatch(mSessionToken).onErrorReturn(new Function<Throwable, ContentListResp>() {
                                    @Override
                                    public ContentListResp apply(Throwable throwable) throws Exception {

                                        return new ContentListResp();
                                    }
                                }));
                            }
                        } else if (!TextUtils.isEmpty(system) && "freecontent".equals(system)) {
                            listObservable.add(mHomeListModel.getFreeList());
                        } else if (homeLayoutBean.getType() != null && "series".equals(homeLayoutBean.getType())) {
                            listObservable.add(mHomeListModel.getHomeTvSeries());
                        } else {
                            listObservable.add(Observable.just(new ContentListResp()));
                        }
                    }
                }



                return Observable.zip(listObservable, new Function<Object[], List<ContentListResp>>() {
                    @Override
                    public List<ContentListResp> apply(Object[] objects) throws Exception {
                        List<ContentListResp> listResponses = new ArrayList<>();
                        // The same screen test picks which list supplies the row attached to each
                        // zipped result.
                        if (screen.equals("prime")) {
                            for (int i = 0; i < objects.length; i++) {
                                ContentListResp response = (ContentListResp) objects[i];
                                response.setHomeLayoutBean(mHomePrimeLayoutBeanList.get(integers.get(i)));
                                listResponses.add(response);
                            }

                        } else {
                            for (int i = 0; i < objects.length; i++) {
                                ContentListResp response = (ContentListResp) objects[i];
                                response.setHomeLayoutBean(mHomeLayoutBeanList.get(integers.get(i)));
                                listResponses.add(response);
                            }

                        }

                        return listResponses;
                    }
                });
            }
        }), new DefaultObserver<List<ContentListResp>>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
            }

            @Override
            public void onSuccess(List<ContentListResp> response) {
                // The screen name lets the view send the batch to the matching page.
                mView.onHomeListSuccess(response, screen);
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
                super.onComplete();
            }
        });

    }

    /**
     * Appends bundle items to a layout row's existing items and sends that row alone to
     * onHomeListSuccess, as a one-element list. Items for which TimeUtils.compareCurrentTime on
     * the end time returns 1 are left out. A null or empty result sends nothing, and errors go to
     * DefaultObserver's handling.
     */
    private void getBundleData(HomeLayoutListResp.HomeLayoutBean homeLayoutBean) {
            subscribeNetworkTask(mHomeListModel.getBundleList(), new DefaultObserver<ContentListResp>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(ContentListResp response) {
                    List<ContentListResp> contentListResps = new ArrayList<>();
                    response.setHomeLayoutBean(homeLayoutBean);
                    if (response.getResults() != null && response.getResults().size() != 0) {
                        for (ContentBean contentBean : response.getResults()) {
                            if(TimeUtils.compareCurrentTime(contentBean.getEndTime())!=1){
                                homeLayoutBean.getItems().add(contentBean);
                            }
                        }
                        // The row's item list, which now includes the added bundle items, becomes
                        // the response's results, so the view gets earlier and new items together.
                        response.setResults(homeLayoutBean.getItems());
                        contentListResps.add(response);
                        mView.onHomeListSuccess(contentListResps);
                    }
                }
            });
    }

    /**
     * Same as the one-argument form, but it keeps only items that also pass isOneContent and
     * reports with the screen name.
     */
    private void getBundleData(HomeLayoutListResp.HomeLayoutBean homeLayoutBean,String screen) {
        subscribeNetworkTask(mHomeListModel.getBundleList(), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ContentListResp response) {
                List<ContentListResp> contentListResps = new ArrayList<>();
                response.setHomeLayoutBean(homeLayoutBean);
                if (response.getResults() != null && response.getResults().size() != 0) {
                    for (ContentBean contentBean : response.getResults()) {
                        if(TimeUtils.compareCurrentTime(contentBean.getEndTime())!=1&&contentBean.isOneContent()){
                            homeLayoutBean.getItems().add(contentBean);
                        }
                    }
                    response.setResults(homeLayoutBean.getItems());
                    contentListResps.add(response);
                    mView.onHomeListSuccess(contentListResps,screen);
                }
            }
        });
    }


    /**
     * Fetches continue watching, filters it by the user's access and hands the result to the view.
     * Signed-out users and failed requests get no callback.
     */
    public void getContinueWatch(){

        if (TextUtils.isEmpty(mSessionToken)){
            return;
        }
            subscribeNetworkTask(mHomeListModel.getContinueWatch(mSessionToken), new DefaultObserver<ContentListResp>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(ContentListResp response) {
                    List<ContentBean> contentBeanList = new ArrayList<>();
                    for (int i=0;i<response.getResults().size();i++){
                        // With MyApplication.hasPrime set, only items tied to no bundle and no
                        // ticket product are kept.
                        if(MyApplication.hasPrime){
                            if(((response.getResults().get(i).getBundles()==null||response.getResults().get(i).getBundles().size()==0)&&(response.getResults().get(i).getTicketProductId()==null||response.getResults().get(i).getTicketProductId().size()==0))
                            ){
                                contentBeanList.add(response.getResults().get(i));
                            }
                        }else {
                            // Otherwise an item is kept in three cases: it has no bundle, no
                            // ticket product and no package list; or its package list lacks
                            // "Prime"; or that list has exactly two entries. For example,
                            // ["Prime"] alone is dropped, while ["Prime", "Default"] is kept by
                            // the size rule.
                            if(((response.getResults().get(i).getBundles() == null ||  response.getResults().get(i).getBundles().size() == 0)
                                    &&(response.getResults().get(i).getTicketProductId() == null ||  response.getResults().get(i).getTicketProductId().size() == 0)
                                    &&response.getResults().get(i).getPackageList() == null)
                                    || (response.getResults().get(i).getPackageList() != null && !response.getResults().get(i).getPackageList().contains("Prime"))
                                    || (response.getResults().get(i).getPackageList() != null && response.getResults().get(i).getPackageList().size() == 2))
                            {
                                contentBeanList.add(response.getResults().get(i));
                            }
                        }
                    }
                    mView.onGetContinueWatchSuccess(contentBeanList);

                }
            });

    }


    /**
     * 检测是否能观看
     */
    public void checkSubscription(String contentId, String contentType,ContentBean contentBean) {

        // Decides whether the signed-in user may play a title, reading the token again from
        // SPUtils under a local that hides the field. Signed-out users get only the loader hidden
        // and no responAuth. If hasOneSmartSubscriptionAndNoSmartNetwork is true, access is
        // refused with "OneSmart". Otherwise the first active subscription of a recognised package
        // decides, with pending subscriptions used when none matches. Only paths that reach
        // checkAuth can grant playback; all others call responAuth with false.
        mView.setLoadingVisibility(true);
        String mSessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(mSessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(downloadListModel.getUserProfile(mSessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // A failed profile request counts as no access.
                mView.responAuth(false, null, contentBean);
            }

            @Override
            public void onSuccess(UserProfileResp response) {
                if(response.hasOneSmartSubscriptionAndNoSmartNetwork(mContext)){
                    mView.responAuth(false, "OneSmart", contentBean);
                    return;
                }
                boolean hasPrimeSub = false;
                if (response.getActiveSubscriptions() != null && response.getActiveSubscriptions().size() > 0) {
                    for (ProfileSubscriptionBean item : response.getActiveSubscriptions()) {//active订阅
                        if (item.getPlanInfo() != null && item.getPlanInfo().getPackageX() != null) {
                            String packageX = item.getPlanInfo().getPackageX();
                            // The five package names that count are matched without regard to
                            // case. The same list appears in the pending loops and in the series
                            // variant, so a new package must be added to every copy.
                            if (packageX.equalsIgnoreCase("prime") ||
                                    packageX.equalsIgnoreCase("One") ||
                                    packageX.equalsIgnoreCase("OneMax") ||
                                    packageX.equalsIgnoreCase("OneSmart")||
                                    packageX.equalsIgnoreCase("OneMaxClub")) {

                                hasPrimeSub = true;
                                // status must be non-null here. "PENDING" is passed on to the view
                                // and "EXPIRED" is refused. "CANCELLED" reaches checkAuth only
                                // while TimeUtils.compareCurrentTime on the end time returns -1.
                                // Any other status goes straight to checkAuth.
                                if (item.getStatus().equalsIgnoreCase("PENDING")) {
                                    mView.responAuth(false, item.getStatus(), contentBean);
                                } else if (item.getStatus().equalsIgnoreCase("EXPIRED")) {
                                    mView.responAuth(false, null, contentBean);
                                } else if (item.getStatus().equalsIgnoreCase("CANCELLED")) {
                                    if (TimeUtils.compareCurrentTime(item.getEndTime()) != -1) {
                                        mView.responAuth(false, null, contentBean);
                                    } else {//请求全局有就播放
                                        checkAuth(contentId, contentType,contentBean);
                                    }
                                } else {//请求全局有就播放
                                    checkAuth(contentId, contentType,contentBean);
                                }

                                // Only the first matching active subscription is considered.
                                break;
                            }

                        }
                    }

                    // Active subscriptions exist but none has a recognised package, so the pending
                    // list is checked the same way as when there are no active ones.
                    if (!hasPrimeSub) {
                        if (response.getPendingSubscriptions() != null && response.getPendingSubscriptions().size() > 0) {
                            boolean hasPenddingPrime = false;
                            for (ProfileSubscriptionBean item : response.getPendingSubscriptions()) {
                                if (item.getPlanInfo() == null || item.getPlanInfo().getPackageX() == null) {
                                    continue;
                                }
                                String packageX = item.getPlanInfo().getPackageX();
                                if (packageX.equalsIgnoreCase("prime") ||
                                        packageX.equalsIgnoreCase("One") ||
                                        packageX.equalsIgnoreCase("OneMax") ||
                                        packageX.equalsIgnoreCase("OneSmart")||
                                        packageX.equalsIgnoreCase("OneMaxClub")) {
                                    hasPenddingPrime = true;
                                    // A pending subscription of a recognised package reports
                                    // "past_due" when its detail attributes say so, and "PENDING"
                                    // otherwise; the first such entry wins.
                                    if(item.getSubscriptionDetails() != null && item.getSubscriptionDetails().getAttributes() != null
                                            &&  "past_due".equals(item.getSubscriptionDetails().getAttributes().getStatus())){
                                        mView.responAuth(false, "past_due", contentBean);
                                    }else{
                                        mView.responAuth(false, "PENDING", contentBean);
                                    }

                                    break;
                                }
                            }
                            // With no recognised pending package, or no pending list at all, the
                            // view gets a plain refusal with a null reason.
                            if (!hasPenddingPrime) {
                                mView.responAuth(false, null, contentBean);
                            }
                        } else {
                            mView.responAuth(false, null, contentBean);
                        }

                    }
                }else{
                    // Same pending check as above, for profiles with no active subscriptions.
                    if (response.getPendingSubscriptions() != null && response.getPendingSubscriptions().size() > 0) {
                        boolean hasPenddingPrime = false;
                        for (ProfileSubscriptionBean item : response.getPendingSubscriptions()) {
                            if (item.getPlanInfo() == null || item.getPlanInfo().getPackageX() == null) {
                                continue;
                            }
                            String packageX = item.getPlanInfo().getPackageX();
                            if (packageX.equalsIgnoreCase("prime") ||
                                    packageX.equalsIgnoreCase("One") ||
                                    packageX.equalsIgnoreCase("OneMax") ||
                                    packageX.equalsIgnoreCase("OneSmart")||
                                    packageX.equalsIgnoreCase("OneMaxClub")) {
                                hasPenddingPrime = true;
                                if(item.getSubscriptionDetails() != null && item.getSubscriptionDetails().getAttributes() != null
                                        &&  "past_due".equals(item.getSubscriptionDetails().getAttributes().getStatus())){
                                    mView.responAuth(false, "past_due", contentBean);
                                }else{
                                    mView.responAuth(false, "PENDING", contentBean);
                                }

                                break;
                            }
                        }
                        if (!hasPenddingPrime) {
                            mView.responAuth(false, null, contentBean);
                        }
                    } else {
                        mView.responAuth(false, null, contentBean);
                    }

                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });


    }
    /**
     * 检测是否能观看 Series内部调用
     */
    public void checkSubscription(String contentId, String contentType, DetailSeriesBean detailSeriesBean, int episodeNumer) {

        // Series form of checkSubscription. It applies the same decision rules, but the allowed
        // paths end in checkSeriesAuth with isSeasonPill false. For the refusal callbacks it
        // builds a ContentBean carrying only the first result's package list. When
        // detailSeriesBean has no results the view gets a refusal with a null bean, which is
        // checked only after the profile arrives.
        mView.setLoadingVisibility(true);
        String mSessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(mSessionToken)){
            mView.setLoadingVisibility(false);
            return;
        }
        subscribeNetworkTask(downloadListModel.getUserProfile(mSessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // Errors report a null bean here, unlike the movie form.
                mView.responAuth(false, null, null);
            }

            @Override
            public void onSuccess(UserProfileResp response) {
                if(detailSeriesBean == null || detailSeriesBean.getResults() == null || detailSeriesBean.getResults().size() <= 0){
                    mView.responAuth(false, null, null);
                    return;
                }
                ContentBean contentBean = new ContentBean();
                // Only the first result's package list is copied, and an empty list is left unset.
                if(detailSeriesBean.getResults().get(0).getPackageList() != null && detailSeriesBean.getResults().get(0).getPackageList().size() > 0){
                    contentBean.setPackageList(detailSeriesBean.getResults().get(0).getPackageList());
                }

                if(response.hasOneSmartSubscriptionAndNoSmartNetwork(mContext)){
                    mView.responAuth(false, "OneSmart", contentBean);
                    return;
                }

                boolean hasPrimeSub = false;
                if (response.getActiveSubscriptions() != null && response.getActiveSubscriptions().size() > 0) {
                    for (ProfileSubscriptionBean item : response.getActiveSubscriptions()) {//active订阅
                        if (item.getPlanInfo() != null && item.getPlanInfo().getPackageX() != null) {
                            String packageX = item.getPlanInfo().getPackageX();
                            if (packageX.equalsIgnoreCase("prime") ||
                                    packageX.equalsIgnoreCase("One") ||
                                    packageX.equalsIgnoreCase("OneMax") ||
                                    packageX.equalsIgnoreCase("OneSmart")||
                                    packageX.equalsIgnoreCase("OneMaxClub")) {

                                hasPrimeSub = true;
                                if (item.getStatus().equalsIgnoreCase("PENDING")) {
                                    mView.responAuth(false, item.getStatus(), contentBean);
                                } else if (item.getStatus().equalsIgnoreCase("EXPIRED")) {
                                    mView.responAuth(false, null, contentBean);
                                } else if (item.getStatus().equalsIgnoreCase("CANCELLED")) {
                                    if (TimeUtils.compareCurrentTime(item.getEndTime()) != -1) {
                                        mView.responAuth(false, null, contentBean);
                                    } else {//请求全局有就播放
                                        // Passes false for isSeasonPill, so the "seasonPill"
                                        // suffix in checkSeriesAuth is never produced from here.
                                        checkSeriesAuth(false,contentId, contentType,detailSeriesBean,episodeNumer);
                                    }
                                } else {//请求全局有就播放
                                    checkSeriesAuth(false,contentId, contentType,detailSeriesBean,episodeNumer);
                                }

                                break;
                            }

                        }
                    }

                    if (!hasPrimeSub) {
                        if (response.getPendingSubscriptions() != null && response.getPendingSubscriptions().size() > 0) {
                            boolean hasPenddingPrime = false;
                            for (ProfileSubscriptionBean item : response.getPendingSubscriptions()) {
                                if (item.getPlanInfo() == null || item.getPlanInfo().getPackageX() == null) {
                                    continue;
                                }
                                String packageX = item.getPlanInfo().getPackageX();
                                if (packageX.equalsIgnoreCase("prime") ||
                                        packageX.equalsIgnoreCase("One") ||
                                        packageX.equalsIgnoreCase("OneMax") ||
                                        packageX.equalsIgnoreCase("OneSmart")||
                                        packageX.equalsIgnoreCase("OneMaxClub")) {
                                    hasPenddingPrime = true;
                                    if(item.getSubscriptionDetails() != null && item.getSubscriptionDetails().getAttributes() != null
                                            &&  "past_due".equals(item.getSubscriptionDetails().getAttributes().getStatus())){
                                        mView.responAuth(false, "past_due", contentBean);
                                    }else{
                                        mView.responAuth(false, "PENDING", contentBean);
                                    }

                                    break;
                                }
                            }
                            if (!hasPenddingPrime) {
                                mView.responAuth(false, null, contentBean);
                            }
                        } else {
                            mView.responAuth(false, null, contentBean);
                        }

                    }
                }else{
                    if (response.getPendingSubscriptions() != null && response.getPendingSubscriptions().size() > 0) {
                        boolean hasPenddingPrime = false;
                        for (ProfileSubscriptionBean item : response.getPendingSubscriptions()) {
                            if (item.getPlanInfo() == null || item.getPlanInfo().getPackageX() == null) {
                                continue;
                            }
                            String packageX = item.getPlanInfo().getPackageX();
                            if (packageX.equalsIgnoreCase("prime") ||
                                    packageX.equalsIgnoreCase("One") ||
                                    packageX.equalsIgnoreCase("OneMax") ||
                                    packageX.equalsIgnoreCase("OneSmart")||
                                    packageX.equalsIgnoreCase("OneMaxClub")) {
                                hasPenddingPrime = true;
                                if(item.getSubscriptionDetails() != null && item.getSubscriptionDetails().getAttributes() != null
                                        &&  "past_due".equals(item.getSubscriptionDetails().getAttributes().getStatus())){
                                    mView.responAuth(false, "past_due", contentBean);
                                }else{
                                    mView.responAuth(false, "PENDING", contentBean);
                                }

                                break;
                            }
                        }
                        if (!hasPenddingPrime) {
                            mView.responAuth(false, null, contentBean);
                        }
                    } else {
                        mView.responAuth(false, null, contentBean);
                    }

                }
            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });


    }

    /**
     * 请求播放地址
     */
    public void checkAuth(String contentId, String contentType,ContentBean contentBean) {
        // Requests the playback address, keeping the loader up until onComplete. When the response
        // has a media object, it is stored in playBackDetailBean and responAuth(true) follows.
        // Without one, responGeolock receives the server message with a suffix chosen by the
        // content's package list. Request errors also go to responGeolock, with the exception
        // message.
        mView.setLoadingVisibility(true);
        playBackDetailBean = null;
        PlayBackRequest playBackRequest = new PlayBackRequest();
        playBackRequest.setPreview(false);
        playBackRequest.setContentId(contentId);
        playBackRequest.setContentType(contentType);
        // Uses the field token, not a fresh read, so refreshToken must have run after sign-in.
        playBackRequest.setSessionToken(mSessionToken);
        // NetworkUtil.isMobile tells the server whether the device is on a mobile network.
        playBackRequest.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(playBackRequest), new DefaultObserver<PlayBackDetailBean>() {

            @Override
            public void onSuccess(PlayBackDetailBean response) {

                    if (response.getMedia() == null) {

                        // With no message, the view receives null.
                        if (response.getMessage() == null){

                            mView.responGeolock(response.getMessage());
                    } else if(contentBean != null && contentBean.getPackageList() != null){
                        // A package list containing "Prime" adds the suffix "1Prime", and any
                        // other package list adds "1Default". For example, message M with
                        // ["Default"] reaches the view as "M1Default". Without a bean or package
                        // list, the bare message is sent.
                        if (contentBean.getPackageList().contains("Prime")) {
                            mView.responGeolock(response.getMessage() + "1Prime");
                        }else if(contentBean.getPackageList().contains("Prime") && contentBean.getPackageList().contains("Default")){
                            mView.responGeolock(response.getMessage() + "1Prime");
                        }else {
                            mView.responGeolock(response.getMessage() + "1Default");
                        }
                    }else {
                            mView.responGeolock(response.getMessage());
                        }
                    } else {
                        playBackDetailBean = response;
                        mView.responAuth(true, null, contentBean);
                    }


            }

            @Override
            public void onError(Throwable e) {

                mView.responGeolock(e.getMessage());

            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

 /**
     * 请求播放地址
     */
    public void checkSeriesAuth(boolean isSeasonPill,String contentId, String contentType, DetailSeriesBean detailSeriesBean, int episodeNumer) {
        // Series counterpart of checkAuth; on success it stores the result and calls
        // responSeriesAuth with the series bean and episode number. Without media, a null message
        // is passed through as is. A season-pill call whose message lacks "Subscription" gets the
        // suffix "seasonPill". Otherwise the first result's package list picks "1prime" or
        // "1default", lower case unlike in checkAuth, so view code matching suffixes must tell the
        // two apart.
        mView.setLoadingVisibility(true);
        playBackDetailBean = null;
        PlayBackRequest playBackRequest = new PlayBackRequest();
        playBackRequest.setPreview(false);
        playBackRequest.setContentId(contentId);
        playBackRequest.setContentType(contentType);
        playBackRequest.setSessionToken(mSessionToken);
        playBackRequest.setMobileNetwork(NetworkUtil.isMobile(mContext));
        subscribeNetworkTask(mPlayerModel.getPlayBack(playBackRequest), new DefaultObserver<PlayBackDetailBean>() {

            @Override
            public void onSuccess(PlayBackDetailBean response) {

                    if (response.getMedia() == null) {
                        if (response.getMessage() != null){
                            if(isSeasonPill && !response.getMessage().contains("Subscription")){
                                mView.responGeolock(response.getMessage() + "seasonPill");
                            }else if (detailSeriesBean != null && detailSeriesBean.getResults() != null && detailSeriesBean.getResults().size() != 0
                                    && detailSeriesBean.getResults().get(0).getPackageList() != null) {
                                if (detailSeriesBean.getResults().get(0).getPackageList().contains("Prime")) {
                                    mView.responGeolock(response.getMessage() + "1prime");
                                }else if(detailSeriesBean.getResults().get(0).getPackageList().contains("Prime") && detailSeriesBean.getResults().get(0).getPackageList().contains("Default")){
                                    mView.responGeolock(response.getMessage() + "1prime");
                                }else {
                                    mView.responGeolock(response.getMessage() + "1default");
                                }
                            } else {
                                mView.responGeolock(response.getMessage());
                            }
                        }else{
                            mView.responGeolock(response.getMessage());
                        }

                    } else {
                        playBackDetailBean = response;
                        mView.responSeriesAuth(true, detailSeriesBean, episodeNumer);
                    }


            }

            @Override
            public void onError(Throwable e) {

                mView.responGeolock(e.getMessage());

            }

            @Override
            public void onComplete() {
                mView.setLoadingVisibility(false);
            }
        });
    }

    /**
     * Refreshes the stored profile, saving the raw response under "userprofileresp" and a
     * ProfileBean copy under "profile". It calls addSubscription when there is no subscription,
     * when one is "EXPIRED", or when one is "CANCELLED" or "PENDING" and compareCurrentTime on its
     * end time does not return -1. The download list is requested on every successful path.
     * Signed-out users and failed requests trigger nothing.
     */
    public void getProfile() {
        String mSessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(mSessionToken)){
            return;
        }
            subscribeNetworkTask(mLoginModel.getUserProfile(mSessionToken), new DefaultObserver<UserProfileResp>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(UserProfileResp response) {

                    SPUtils.putObject("userprofileresp", response);

                    ProfileBean mProfileBean = new ProfileBean();
                    mProfileBean.setDisplayname(response.getDisplayName());
                    mProfileBean.setEmail(response.getEmail());
                    mProfileBean.setMobileNumber(response.getMobileNumber());
                    mProfileBean.setReceive(response.isIsReceive());
                    mProfileBean.setBirthday(response.getBirthday());
                    mProfileBean.setGender(response.getGender());
                    mProfileBean.setUid(response.getUid());
                    mProfileBean.setSubscription(response.getSubscription());
                    mProfileBean.setActiveSubscriptions(response.getActiveSubscriptions());
                    mProfileBean.setPendingSubscriptions(response.getPendingSubscriptions());
                    mProfileBean.setUser_id(response.getUser_id());
                    mProfileBean.setMainAccountId(response.getMainAccountId());

                    SPUtils.putObject("profile", mProfileBean);

                    if (mProfileBean.getSubscription() == null) {
                        addSubscription();
                    } else if (mProfileBean.getSubscription().getStatus().equals("CANCELLED") && TimeUtils.compareCurrentTime(mProfileBean.getSubscription().getEndTime()) != -1) {
                        addSubscription();
                    } else if (mProfileBean.getSubscription().getStatus().equals("PENDING") && TimeUtils.compareCurrentTime(mProfileBean.getSubscription().getEndTime()) != -1) {
                        addSubscription();
                    } else if (mProfileBean.getSubscription().getStatus().equals("EXPIRED")) {
                        addSubscription();
                    }

                    getDownloadList();
                }
            });

    }

    /**
     * 谷歌支付验证
     */
    public void addSubscription() {
        // Sends a store purchase on this device to the server, then stores the fresh profile. With
        // no stored token nothing happens, not even addSubscriptionRetrun. With no purchases,
        // addSubscriptionRetrun is called at once.
        String mSessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(mSessionToken)){
            return;
        }
        // The billing helper is initialised before queryPurchase is used.
        BillingUtil.getInstance().initBuillingUtil("",MyApplication.sContext, null);
        List<Purchase> purchaseList = BillingUtil.getInstance().queryPurchase();
        if (purchaseList != null && purchaseList.size() != 0) {
            final PurchaseRequest purchaseRequest = new PurchaseRequest();

            // Only purchases whose package name equals this app's are used, and only the first of
            // them. Its first product id becomes the subscription id, or an empty string when it
            // has none.
            for (Purchase item : purchaseList) {
                if (!item.getPackageName().equalsIgnoreCase(mContext.getPackageName())) {
                    continue;
                }
                purchaseRequest.setPurchaseToken(item.getPurchaseToken());
                purchaseRequest.setSessionToken(mSessionToken);
                purchaseRequest.setSubscriptionId(item.getSkus().size() != 0 ? item.getSkus().get(0) : "");
                purchaseRequest.setSubscriptionType("google");
                break;
            }
            SubscriptionModel subscriptionModel = new SubscriptionModel();

            // flatMap starts the profile fetch only after the receipt upload succeeds, so the
            // stored profile reflects the upload. An upload error skips the fetch and ends in
            // onError.
            subscribeNetworkTask(subscriptionModel.postDescription(purchaseRequest).flatMap(new Function<PurchaseBean, ObservableSource<UserProfileResp>>() {
                @Override
                public ObservableSource<UserProfileResp> apply(PurchaseBean uploadReceiptBean) throws Exception {

                    LoginModel loginModel = new LoginModel();
                    // Uses the token held in the request, the same one that was uploaded.
                    return loginModel.getUserProfile(purchaseRequest.getSessionToken());
                }
            }), new DefaultObserver<UserProfileResp>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(UserProfileResp response) {

                    SPUtils.putObject("userprofileresp", response);


                    // Starts from the stored "profile" object, so its fields not set below keep
                    // their stored values; a new bean is made when none is stored.
                    ProfileBean mProfileBean = (ProfileBean) SPUtils.getObject("profile");
                    if (mProfileBean == null) {
                        mProfileBean = new ProfileBean();
                    }
                    mProfileBean.setDisplayname(response.getDisplayName());
                    mProfileBean.setEmail(response.getEmail());
                    mProfileBean.setMobileNumber(response.getMobileNumber());
                    mProfileBean.setReceive(response.isIsReceive());
                    mProfileBean.setGender(response.getGender());
                    mProfileBean.setBirthday(response.getBirthday());
                    mProfileBean.setUid(response.getUid());
                    mProfileBean.setSubscription(response.getSubscription());
                    mProfileBean.setUser_id(response.getUser_id());
                    mProfileBean.setMainAccountId(response.getMainAccountId());
                    mProfileBean.setActiveSubscriptions(response.getActiveSubscriptions());
                    mProfileBean.setPendingSubscriptions(response.getPendingSubscriptions());
                    mProfileBean.setSubscription(response.getSubscription());


                    SPUtils.putObject("profile", mProfileBean);
                }

                @Override
                public void onComplete() {
                    // The view is told the check has finished here; the overridden onError does
                    // not call it.
                    mView.addSubscriptionRetrun();
                }
            });
        } else {
            mView.addSubscriptionRetrun();
        }

    }

    /**
     * Attaches purchase history to a series bean and hands the bean back through getResponSeries
     * whether the request succeeds or fails, without history on failure. The token is used without
     * an emptiness check, and only the error path hides the loader.
     */
    public void getPurchaseList(final DetailSeriesBean detailSeriesBean) {
        String mSessionToken;
        mSessionToken = (String) SPUtils.get("session_token", "");
        DownloadListModel downloadListModel = new DownloadListModel();
        subscribeNetworkTask(downloadListModel.getPurchaseHistory(mSessionToken), new DefaultObserver<PurchaseHistorybean>() {
            @Override
            public void onError(Throwable e) {

                mView.setLoadingVisibility(false);
                mView.getResponSeries(detailSeriesBean);
            }

            @Override
            public void onSuccess(PurchaseHistorybean response) {
                detailSeriesBean.setPurchaseHistorybean(response);
                mView.getResponSeries(detailSeriesBean);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches the download list for this user and this device, identified by
     * DownloadRequestUtil.getUniqueId. Errors are ignored.
     */
    public void getDownloadList() {

        String mSessionToken = (String) SPUtils.get("session_token", "");
        if(TextUtils.isEmpty(mSessionToken)){
            return;
        }
            subscribeNetworkTask(downloadListModel.getDownloadList(mSessionToken, DownloadRequestUtil.getUniqueId(mContext)), new DefaultObserver<DownloadListBean>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(DownloadListBean response) {
                    mView.getDownloadList(response);
                }

                @Override
                public void onComplete() {

                }
            });

    }

    /**
     * Reports a download state change with content type "movie", using the token the caller
     * passes. When DownloadRequestUtil builds no request nothing is sent, and every result is
     * ignored.
     */
    public void updateDowload(String mSessionToken, String contentId, String download_status) {

        DownloadStateRequest bean = DownloadRequestUtil.getDownloadStateRequest(contentId, download_status, "movie");
        if(bean == null){
            return;
        }
            subscribeNetworkTask(downloadListModel.updateDownloadState(mSessionToken, bean), new DefaultObserver<DownloadStateBean>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(DownloadStateBean response) {

                }
            });

    }

    /**
     * Decides the region and VPN state shown to the view, and needs a country iso code in the
     * response. If the server asks for a VPN check and LocalBlockUtils.getBlockState accepts that
     * code, checkVpn runs. If the code is not accepted, the status is "not_ph". With no check
     * requested, the status is an empty string. A response without country data gives no callback,
     * and errors call onReset.
     */
    public void getBlockData()
    {

        String mSessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(latestVersionModel.getLatestVersion(mSessionToken), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(final SysInfoBean value) {
                if(value != null && value.getCountry() != null && value.getCountry().getCountry() != null){
                    if(value.isCheckvpn()){
                        if(LocalBlockUtils.getBlockState(value.getCountry().getCountry().getIso_code())){
                            checkVpn();
                        } else {
                            mView.onVpnStatus("not_ph");
                        }
                    } else {
                        mView.onVpnStatus("");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onReset();
            }
        });
    }

    /**
     * Reports "open_vpn" when the server detects a VPN and an empty string otherwise. A null
     * response gives no callback, and errors call onReset.
     */
    public void checkVpn()
    {
        subscribeNetworkTask(latestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean value) {
                if(value != null){
                    if(value.isVpn()){
                        mView.onVpnStatus("open_vpn");
                    } else {
                        mView.onVpnStatus("");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.onReset();
            }
        });
    }

    /**
     * Refreshes the bundle cache kept by TicketDetailUtils; unlike the private forms, it touches
     * no layout row and tells the view nothing.
     */
    public void getBundleData() {
        subscribeNetworkTask(mHomeListModel.getBundleList(), new DefaultObserver<ContentListResp>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(ContentListResp response) {
                if(response != null && response.getResults() != null){
                    TicketDetailUtils.refreshBundleData(response.getResults());
                }

            }
        });
    }


    //打开活动Popu页面
    public void getOffer() {
        // Starts the promotion flow and stores the promotion images. Signed-out users get
        // introductory offers, kept without a server check. Signed-in users for whom
        // SubscriptionUtils.checkIsEligible is true get isOpenWinback false and no request. The
        // rest go through getSubscription(true), which also allows winback offers and asks the
        // server about each one. The dialog appears only if checkOfferData later finds an offer.
        subscriptionList.clear();
        getWinbackImage();
        if (TextUtils.isEmpty(mSessionToken)) {
            getSubscription(false);
        } else {
            // 查询是否Eligible
            if (SubscriptionUtils.checkIsEligible()) {
                isOpenWinback = false;
            } else {
                getSubscription(true);
            }
        }
    }

    /**
     * Fetches promotion plans and keeps each qualifying offer as a separate entry of
     * subscriptionList, then passes the list on for eligibility. A null or empty response leaves
     * isOpenWinback unchanged, and an error sets it to false.
     */
    private void getSubscription(boolean needCheckEligible) {

        WinbackModel winbackModel = new WinbackModel();
        subscribeNetworkTask(winbackModel.getPromationPlan(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(final SubscriptionBean response) {

                if (response == null || response.getResults() == null || response.getResults().size() == 0) {

                } else {
                    //解析offers
                    for (int i = 0; i < response.getResults().size(); i++) {

                        if (response.getResults().get(i).getOffers() == null || response.getResults().get(i).getOffers().size() == 0) {

                        } else {

                            for (int j = 0; j < response.getResults().get(i).getOffers().size(); j++) {

                                boolean canSet = false;

                                // A kept offer needs platform "google", status "active", an expiry
                                // for which compareCurrentTime returns -1, and a plan whose
                                // package is "Prime". Signed-in runs accept types "introductory"
                                // and "winback"; signed-out runs accept only "introductory".
                                if (needCheckEligible) {
                                    //登录后,判断特殊数据

                                    if (response.getResults().get(i).getOffers().get(j).getPlatform().equals("google")
                                            && (response.getResults().get(i).getOffers().get(j).getOfferType().equals("introductory") || response.getResults().get(i).getOffers().get(j).getOfferType().equals("winback"))
                                            && ("active").equals(response.getResults().get(i).getOffers().get(j).getStatus())
                                            && TimeUtils.compareCurrentTime(response.getResults().get(i).getOffers().get(j).getExpiryTimeMillis()) == -1
                                            &&
                                            ("Prime").equals(response.getResults().get(i).getPackageX())

                                    ) {
                                        canSet = true;
                                    }
                                } else {
                                    //未登录
                                    if (response.getResults().get(i).getOffers().get(j).getPlatform().equals("google")
                                            && (response.getResults().get(i).getOffers().get(j).getOfferType().equals("introductory"))
                                            && ("active").equals(response.getResults().get(i).getOffers().get(j).getStatus())

                                            && TimeUtils.compareCurrentTime(response.getResults().get(i).getOffers().get(j).getExpiryTimeMillis()) == -1
                                            &&
                                            ("Prime").equals(response.getResults().get(i).getPackageX())

                                    ) {
                                        canSet = true;
                                    }

                                }


                                if (canSet) {
                                    //优惠价格和基础订阅价格都要有,且基础价格不低于优惠价格
                                    String oofferPrice = SubscriptionUtils.getPrice2ForOffer(response.getResults().get(i), (String) SPUtils.get("locale", ""));
                                    String subscriptionPrice = SubscriptionUtils.getPrice2ForOfferBasePlan(response.getResults().get(i), (String) SPUtils.get("locale", ""));
                                    // Both prices must be present and the base price must not be
                                    // below the offer price. For example, an offer of 49 against a
                                    // base of 99 is kept, while 120 against 99 is dropped.
                                    if (TextUtils.isEmpty(oofferPrice) || TextUtils.isEmpty(subscriptionPrice) || Double.parseDouble(subscriptionPrice) < Double.parseDouble(oofferPrice)) {

                                    } else {
                                        // Each kept offer gets its own copy of the plan's display
                                        // fields and a one-offer list. A plan with two qualifying
                                        // offers therefore yields two entries, and later code
                                        // reads the offer as getOffers().get(0).
                                        SubscriptionBean.ResultsBean resultsBean = new SubscriptionBean.ResultsBean();
                                        resultsBean.setPeriod(response.getResults().get(i).getPeriod());
                                        resultsBean.setDuration(response.getResults().get(i).getDuration());
                                        resultsBean.setSubs_id(response.getResults().get(i).getSubs_id());
                                        resultsBean.setPrice_display(response.getResults().get(i).getPrice_display());
                                        resultsBean.setTitle(response.getResults().get(i).getTitle());

                                        resultsBean.setMembers(response.getResults().get(i).getMembers());
                                        resultsBean.setDevice(response.getResults().get(i).getDevice());
                                        resultsBean.setConcurrent_stream(response.getResults().get(i).getConcurrent_stream());
                                        resultsBean.setDownload(response.getResults().get(i).getDownload());

                                        List<SubscriptionBean.OffersBean> offersBeanList = new ArrayList<>();
                                        offersBeanList.add(response.getResults().get(i).getOffers().get(j));

                                        resultsBean.setOffers(offersBeanList);
                                        subscriptionList.add(resultsBean);
                                    }
                                }
                            }
                        }
                    }


                    if (subscriptionList.size() == 0) {
                        isOpenWinback = false;
                    } else {

                        // The flag is true only when signed out, which makes checkOfferIsEligible
                        // keep every entry without asking the server.
                        checkOfferIsEligible(subscriptionList, TextUtils.isEmpty(mSessionToken));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                isOpenWinback = false;
            }
        });

    }

    /**
     * When isEligible is true, every entry goes straight to checkOfferData. Otherwise entries are
     * split by the type of their single offer, and entries of other types are dropped. If only one
     * type is present, that group goes to checkOfferIsEligibleV1; if both are,
     * checkOfferIsEligibleV2 checks the introductory offers first.
     */
    public void checkOfferIsEligible(List<SubscriptionBean.ResultsBean> needCheckEligible, boolean isEligible) {

        if (isEligible) {
            checkOfferData(null, needCheckEligible);
        } else {
            List<SubscriptionBean.ResultsBean> introductoryOfferList = new ArrayList<>();
            List<SubscriptionBean.ResultsBean> winbackOfferList = new ArrayList<>();
            for (int i = 0; i < needCheckEligible.size(); i++) {
                // Relies on each entry holding exactly one offer, as built in getSubscription.
                if ("winback".equalsIgnoreCase(needCheckEligible.get(i).getOffers().get(0).getOfferType())) {
                    winbackOfferList.add(needCheckEligible.get(i));
                } else if ("introductory".equalsIgnoreCase(needCheckEligible.get(i).getOffers().get(0).getOfferType())) {
                    introductoryOfferList.add(needCheckEligible.get(i));
                }
            }
            if (winbackOfferList.size() == 0) {
                checkOfferIsEligibleV1(introductoryOfferList);
            } else if (introductoryOfferList.size() == 0) {
                checkOfferIsEligibleV1(winbackOfferList);
            } else {
                checkOfferIsEligibleV2(winbackOfferList, introductoryOfferList);
            }
        }
    }

    /**
     * Asks the server about each offer at once and collects the answers in a map keyed by offer
     * id; a failed request counts as not eligible. checkOfferData runs once the map holds as many
     * keys as the list has entries. Offer ids must therefore be distinct, since a repeated id
     * keeps the map smaller than the list. An empty list sends no request and never reaches
     * checkOfferData.
     */
    public void checkOfferIsEligibleV1(List<SubscriptionBean.ResultsBean> needCheckEligible) {
        Map<String, Boolean> offerEligibleMap = new HashMap<>();
        for (int i = 0; i < needCheckEligible.size(); i++) {
            WinbackModel winbackModel = new WinbackModel();
            EligibleRequest eligibleRequest = new EligibleRequest();
            eligibleRequest.setSessionToken(mSessionToken);
            eligibleRequest.setSubscriptionId(needCheckEligible.get(i).getSubs_id());
            eligibleRequest.setOfferId(needCheckEligible.get(i).getOffers().get(0).getOfferId());
            subscribeNetworkTask(winbackModel.checkOfferIsEligible(eligibleRequest), new DefaultObserver<EligibleResponse>() {
                @Override
                public void onError(Throwable e) {
                    offerEligibleMap.put(eligibleRequest.getOfferId(), false);
                    if (offerEligibleMap.size() == needCheckEligible.size()) {
                        checkOfferData(offerEligibleMap, needCheckEligible);
                    }
                }

                @Override
                public void onSuccess(EligibleResponse response) {
                    offerEligibleMap.put(eligibleRequest.getOfferId(), response.isResult());
                    if (offerEligibleMap.size() == needCheckEligible.size()) {
                        checkOfferData(offerEligibleMap, needCheckEligible);
                    }
                }
            });
        }
    }
    /**
     * Shared by the callbacks of checkOfferIsEligibleV2. It is set false when any introductory
     * offer is eligible, read when the last answer arrives, and then reset to true for the next
     * run; overlapping runs would share it.
     */
    boolean needNextCheck = true;
    /**
     * Checks introductory offers first. If at least one is eligible, checkOfferData gets the
     * introductory answers; if none is, the winback list is checked through checkOfferIsEligibleV1
     * instead. For example, answers false and false lead to the winback check, while false and
     * true lead to checkOfferData with the introductory list.
     */
    public void checkOfferIsEligibleV2(List<SubscriptionBean.ResultsBean> winbackList, List<SubscriptionBean.ResultsBean> introductoryList) {
        Map<String, Boolean> offerEligibleMap = new HashMap<>();
        for (int i = 0; i < introductoryList.size(); i++) {
            WinbackModel winbackModel = new WinbackModel();
            EligibleRequest eligibleRequest = new EligibleRequest();
            eligibleRequest.setSessionToken(mSessionToken);
            eligibleRequest.setSubscriptionId(introductoryList.get(i).getSubs_id());
            eligibleRequest.setOfferId(introductoryList.get(i).getOffers().get(0).getOfferId());
            subscribeNetworkTask(winbackModel.checkOfferIsEligible(eligibleRequest), new DefaultObserver<EligibleResponse>() {
                @Override
                public void onError(Throwable e) {
                    offerEligibleMap.put(eligibleRequest.getOfferId(), false);
                    if (offerEligibleMap.size() == introductoryList.size()) {
                        if (needNextCheck) {
                            checkOfferIsEligibleV1(winbackList);
                        } else {
                            checkOfferData(offerEligibleMap, introductoryList);
                        }
                        needNextCheck = true;
                    }
                }

                @Override
                public void onSuccess(EligibleResponse response) {
                    offerEligibleMap.put(eligibleRequest.getOfferId(), response.isResult());
                    if (response.isResult()) {
                        needNextCheck = false;
                    }
                    if (offerEligibleMap.size() == introductoryList.size()) {
                        if (needNextCheck) {
                            checkOfferIsEligibleV1(winbackList);
                        } else {
                            checkOfferData(offerEligibleMap, introductoryList);
                        }
                        needNextCheck = true;
                    }
                }
            });
        }
    }

    /**
     * Picks the offers to show. A null map keeps every entry; otherwise only entries whose offer
     * id maps to true are kept. If none remain, isOpenWinback becomes false and no dialog is
     * shown. Otherwise subscriptionBean gets the smallest offer-to-base price ratio, which is the
     * largest discount, and cheapestSubscriptionBean gets the lowest sort price.
     */
    public void checkOfferData(Map<String, Boolean> offerEligibleMap, List<SubscriptionBean.ResultsBean> needCheckEligible) {

        offerList = new ArrayList<>();

        if (offerEligibleMap == null) {
            offerList.addAll(needCheckEligible);
        } else {
            for (int i = 0; i < needCheckEligible.size(); i++) {
                // Boolean.TRUE.equals treats a missing answer and a false answer alike.
                if (Boolean.TRUE.equals(offerEligibleMap.get(needCheckEligible.get(i).getOffers().get(0).getOfferId()))) {
                    offerList.add(needCheckEligible.get(i));
                }
            }
        }
        if (offerList.size() == 0) {
            isOpenWinback = false;
        } else {
            subscriptionBean = null;
            cheapestSubscriptionBean = null;
            //判断
            // 1.offers里优惠的价格 与 优惠对应的基础订阅价格 之间的优惠幅度，取幅度最大的
            // 2.如果优惠幅度一样,按周期首字母比较取较大的;
            for (int i = 0; i < offerList.size(); i++) {
                // The first entry seeds both picks, so the first pass compares it with itself and
                // changes nothing.
                if (subscriptionBean == null) {
                    subscriptionBean = offerList.get(i);
                    cheapestSubscriptionBean = offerList.get(i);
                }
                // Both ratios are worked out again on each pass from the current pick and the
                // candidate, with the locale read from SPUtils passed to the price helpers.
                String oofferPrice = SubscriptionUtils.getPrice2ForOffer(subscriptionBean, (String) SPUtils.get("locale", ""));
                String subscriptionPrice = SubscriptionUtils.getPrice2ForOfferBasePlan(subscriptionBean, (String) SPUtils.get("locale", ""));
                // A missing price leaves the ratio at 0, which counts as the best possible
                // discount.
                double currentDif = 0;
                if (!TextUtils.isEmpty(oofferPrice) && !TextUtils.isEmpty(subscriptionPrice)) {
                    currentDif = Double.parseDouble(oofferPrice) / Double.parseDouble(subscriptionPrice);
                }
                String oofferPrice2 = SubscriptionUtils.getPrice2ForOffer(offerList.get(i), (String) SPUtils.get("locale", ""));
                String subscriptionPrice2 = SubscriptionUtils.getPrice2ForOfferBasePlan(offerList.get(i), (String) SPUtils.get("locale", ""));
                double currentDif2 = 0;
                if (!TextUtils.isEmpty(oofferPrice2) && !TextUtils.isEmpty(subscriptionPrice2)) {
                    currentDif2 = Double.parseDouble(oofferPrice2) / Double.parseDouble(subscriptionPrice2);
                }

                //找到优惠
                if (currentDif2 == currentDif) {
                    //判断周期
                    if (offerList.get(i).getPeriod().substring(0, 1).compareTo(subscriptionBean.getPeriod().substring(0, 1)) > 0) {
                        // On equal ratios, the entry whose period starts with a later letter wins;
                        // a period starting with "Y" replaces one starting with "M". getPeriod
                        // must be non-empty.
                        subscriptionBean = offerList.get(i);
                    }
                } else if (currentDif2 < currentDif) {
                    // A lower ratio wins: an offer of 30 on a base of 90 gives 0.33 and replaces
                    // an offer of 50 on 100 at 0.5.
                    subscriptionBean = offerList.get(i);
                }

                String oofferPrice3 = SubscriptionUtils.getPrice2ForSortOffer(cheapestSubscriptionBean, (String) SPUtils.get("locale", ""));
                String oofferPrice4 = SubscriptionUtils.getPrice2ForSortOffer(offerList.get(i), (String) SPUtils.get("locale", ""));
                // The cheapest pick changes only on a strictly lower price, so on equal prices the
                // earlier entry stays.
                if (!TextUtils.isEmpty(oofferPrice3) && !TextUtils.isEmpty(oofferPrice4) && Double.parseDouble(oofferPrice3) > Double.parseDouble(oofferPrice4)) {
                    cheapestSubscriptionBean = offerList.get(i);
                }

            }
            // Set only after both picks are made, so they are ready when showWinbackDialog runs.
            isOpenWinback = true;
            mView.showWinbackDialog();
        }
    }

    /**
     * Stores promotion images by poster name under "winback_image" and "acquisition_image"; the
     * first name must match exactly, the second ignores case. Names missing from the response
     * leave earlier stored values in place, and errors are left to DefaultObserver's handling.
     */
    public void getWinbackImage() {
        subscribeNetworkTask(new UserOperateModel().getPosterBackground(), new DefaultObserver<PosterBean>() {
            @Override
            public void onSuccess(PosterBean response) {
                if (response == null || response.getResults() == null) {
                    return;
                }
                for (int i = 0; i < response.getResults().size(); i++) {
                    if (response.getResults().get(i).getName().equals("winback-image-vivaone")) {
                        SPUtils.put("winback_image", response.getResults().get(i).getImage());
                    }else if (response.getResults().get(i).getName().equalsIgnoreCase("acquisition-image-vivaone")) {
                        SPUtils.put("acquisition_image", response.getResults().get(i).getImage());
                    }
                }
            }
        });
    }



    /**
     * Looks up a deleted download's details to send a delete-download analytics event marked
     * "auto". A type of "movie", in any case, uses the movie detail and its title. Any other type
     * is treated as a series and reports the series and episode titles instead. Empty results send
     * nothing, and the loader is hidden on completion or error.
     */
    public void getDownloadContentDetail(String type, String contentId, final String status) {
        if ("movie".equalsIgnoreCase(type)) {
            subscribeNetworkTask(new MovieDetailModel().getMovieDetail(contentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    , new DefaultObserver<DetailBean>() {
                        @Override
                        public void onError(Throwable e) {
                            mView.setLoadingVisibility(false);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mView.setLoadingVisibility(false);

                        }

                        @Override
                        public void onSuccess(DetailBean response) {
                            if (response ==null || response.getResults().size() == 0){
                                return;
                            }
                            GtmData gtmData = new GtmData();

                            gtmData.reportDeleteDownload(response.getResults().get(0).getContentId()
                                    ,"movie"
                                    ,GtmData.getSubType(response.getResults().get(0))
                                    ,response.getResults().get(0).getGenre()
                                    ,response.getResults().get(0).getTitle()
                                    ,""
                                    ,""
                                    , response.getResults().get(0).getRatings()+""
                                    ,"auto"
                            );
                        }
                    });
        } else {

            subscribeNetworkTask(new MovieDetailModel().getSeriesDetail(contentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    , new DefaultObserver<DetailSeriesBean>() {
                        @Override
                        public void onError(Throwable e) {
                            mView.setLoadingVisibility(false);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            mView.setLoadingVisibility(false);
                        }

                        @Override
                        public void onSuccess(DetailSeriesBean response) {
                            if (response == null || response.getResults() == null || response.getResults().size() == 0) {
                                return;
                            }
                            GtmData gtmData = new GtmData();
                            gtmData.reportDeleteDownload(response.getResults().get(0).getContentId()
                                    ,"TVSeries"
                                    ,GtmData.getSubType(response.getResults().get(0))
                                    ,response.getResults().get(0).getGenre()
                                    ,""
                                    ,response.getResults().get(0).getSeriesTitle()
                                    ,response.getResults().get(0).getEpisodeTitleDetail()
                                    , response.getResults().get(0).getRatings()+""
                                    ,"auto"
                            );
                        }
                    });
        }
    }
}
