/*
 * Declares the app's REST API as a Retrofit service interface. The calls cover login, profile,
 * catalog, live channels, playback, downloads, purchases, ads and link sharing, and each returns
 * an RxJava Observable that emits the converted response body. Paths without a leading slash are
 * appended to the base URL. Paths with a leading slash resolve from the host root, and absolute
 * URLs replace the base URL entirely. GET calls pass the session token as a query parameter, while
 * write calls carry their data in a request body object.
 */
package com.ixnoria.vivaone.http;

import com.ixnoria.vivaone.bean.AdsBean;
import com.ixnoria.vivaone.bean.BundleBean;
import com.ixnoria.vivaone.bean.ContentListResp;
import com.ixnoria.vivaone.bean.ControlPinBean;
import com.ixnoria.vivaone.bean.CreateShortenLinkBean;
import com.ixnoria.vivaone.bean.CreateShortenLinkResponse;
import com.ixnoria.vivaone.bean.DeferredLinkResponse;
import com.ixnoria.vivaone.bean.DeleteAccountRequest;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.DownloadBean;
import com.ixnoria.vivaone.bean.DownloadListBean;
import com.ixnoria.vivaone.bean.DownloadRequest;
import com.ixnoria.vivaone.bean.DownloadStateBean;
import com.ixnoria.vivaone.bean.DownloadStateRequest;
import com.ixnoria.vivaone.bean.DownloadUrlRequest;
import com.ixnoria.vivaone.bean.EligibleRequest;
import com.ixnoria.vivaone.bean.EligibleResponse;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.HomePortraitRequest;
import com.ixnoria.vivaone.bean.ListDevicesResp;
import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.LiveChannelDetailBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
import com.ixnoria.vivaone.bean.MyListRequest;
import com.ixnoria.vivaone.bean.MyListResp;
import com.ixnoria.vivaone.bean.NewAdsBean;
import com.ixnoria.vivaone.bean.OfferBean;
import com.ixnoria.vivaone.bean.ParseShortenLinkResponse;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackPreviewRequest;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.PosterBean;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.bean.PurchaseProductBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.RatingBean;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.bean.RatingRequest;
import com.ixnoria.vivaone.bean.ReStoreBean;
import com.ixnoria.vivaone.bean.RegisterRequest;
import com.ixnoria.vivaone.bean.RegisterResp;
import com.ixnoria.vivaone.bean.RemoveDeviceBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UpdateProfileRequest;
import com.ixnoria.vivaone.bean.UpdateProfileResp;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.bean.UserWallet;
import com.ixnoria.vivaone.bean.VoucherBean;
import com.ixnoria.vivaone.bean.VoucherRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * The request object is serialized by the configured converter into the POST body, and the
     * reply is parsed into LoginBean.
     */
    @POST("v1/viva/login")
    Observable<LoginBean> login(@Body LoginRequest request);

    @GET("v1/viva/profile")
    Observable<UserProfileResp> getUserProfile(@Query("sessionToken") String sessionToken);

    @PATCH("v1/viva/profile")
    Observable<UpdateProfileResp> updateProfile(@Body UpdateProfileRequest request);

    /**
     * The leading slash makes Retrofit resolve this from the host root, so any path segment in the
     * base URL is dropped.
     */
    @GET("/v1/sysinfo/version")
    Observable<SysInfoBean> getLatestVersion(@Query("sessionToken") String sessionToken);

    @GET("v1/preloadvoucher/getUserWallet")
    Observable<UserWallet> getUserWallet(@Query("sessionToken") String sessionToken);

    @GET("v1/rating")
    Observable<RatingListBean> getRatingList(@Query("sessionToken") String sessionToken);

    @POST("v1/rating")
    Observable<RatingBean> postRating(@Body RatingRequest request);

    @GET("v1/movie?restricted=false")
    Observable<ContentListResp> getHomeMovieList(@Query("genre") String genre, @Query("tag") String tag);

    @GET("v1/tvseries?restricted=false")
    Observable<ContentListResp> getHomeTvSeries();

    /**
     * This is the same endpoint as getHomeMovieList, but it sends a page size instead of a tag.
     */
    @GET("v1/movie?restricted=false")
    Observable<ContentListResp> getSearchMovieList(@Query("genre") String genre, @Query("perPage") int perPage);

    /**
     * The series list endpoint is filtered by title and its reply is parsed into DetailSeriesBean
     * rather than ContentListResp.
     */
    @GET("v1/tvseries?restricted=false")
    Observable<DetailSeriesBean> getSeriesDetail(@Query("seriesTitle") String seriesTitle, @Query("perPage") int perPage);

    @GET("v1/fastchannel")
    Observable<LiveChannelBean> getLiveChannel();

    /**
     * The channel name is URL-encoded and substituted into the path segment.
     */
    @GET("v1/fastchannel/{channelname}")
    Observable<LiveChannelDetailBean> getLiveChannelDetail(@Path("channelname") String channelname);

    @POST("v1/playback/download")
    Observable<PlayBackDetailBean> getDownloadUrl(@Body DownloadUrlRequest downloadUrlRequest);

    @POST("v1/viva/purchase")
    Observable<PurchaseBean> postPurchase(@Body PurchaseRequest purchaseRequest);

    @POST("/v1/subscription/restoreGooglePurchase")
    Observable<LoginBean> reStoreLogin(@Body ReStoreBean reStoreBean);

    @PATCH("v1/viva/purchase")
    Observable<PurchaseBean> requestCancelPurchase(@Body PurchaseRequest purchaseRequest);

    /**
     * An absolute URL bypasses the base URL, so this request goes to a different host.
     */
    @GET("https://checkvpn.app.example/")
    Observable<SysInfoBean> checkVpnStatus();

    @POST("v1/subscription/voucher/redeem")
    Observable<VoucherBean> postVoucher(@Body VoucherRequest voucherRequest);

    /**
     * The download record id goes in the path and the new state goes in the PATCH body.
     */
    @PATCH("v1/userdownload/{userdownloadid}")
    Observable<DownloadStateBean> updateDownload(@Path("userdownloadid") String userdownloadid, @Body DownloadStateRequest downloadStateRequest);

    @POST("v1/userdownload")
    Observable<DownloadBean> addDownload(@Body DownloadRequest downloadRequest);

    @HTTP(method = "DELETE", path = "v1/userdownload", hasBody = true)
    Observable<DownloadBean> deleteDownload(@Body DownloadRequest downloadRequest);

    @GET("v1/bundle?showAll=true")
    Observable<ContentListResp> getBundleList();

    /**
     * This is the movie list endpoint narrowed to one contentId, with the reply parsed into
     * DetailBean.
     */
    @GET("v1/movie?restricted=false")
    Observable<DetailBean> getMovieDetail(@Query("contentId") String contentId);

    @GET("v1/viva/search?restricted=false")
    Observable<ContentListResp> getFreeList(@Query("isFree") boolean isFree);

    /**
     * The argument is sent under the query name bundleId.
     */
    @GET("v1/bundle?showAll=true")
    Observable<BundleBean> getBundleDetail(@Query("bundleId") String starId);

    @GET("/v1/advert")
    Observable<AdsBean> getAdsData(@Query("format") String format);

    @GET("v1/poster")
    Observable<PosterBean> getPosterUrl();

    @POST("v1/mylist")
    Observable<MyListResp> addMyList(@Body MyListRequest myListRequest);

    @GET("v1/mylist")
    Observable<ContentListResp> getMyList(@Query("sessionToken") String sessionToken);

    @HTTP(method = "DELETE", path = "v1/mylist", hasBody = true)
    Observable<MyListResp> deleteMyList(@Body MyListRequest myListRequest);

    /**
     * This tvseason call has no parameters; getPreviewUrl below uses the same endpoint with a
     * title.
     */
    @GET("v1/tvseason")
    Observable<ContentListResp> getDetailTvSeries();

    @GET("v1/userdownload/list")
    Observable<DownloadListBean> getDownloadList(@Query("sessionToken") String sessionToken, @Query("serialNo") String serialNo);

    @GET("v1/tvseries?showAll=true&restricted=false")
    Observable<ContentListResp> detailGetHomeTvSeries();

    @GET("v1/continuewatch")
    Observable<ContentListResp> getContinueWatch(@Query("sessionToken") String sessionToken);

    /**
     * The reply is kept as a plain Object because no bean type is bound to it.
     */
    @HTTP(method = "DELETE", path = "v1/continuewatch", hasBody = true)
    Observable<Object> deleteContinueWatch(@Body MyListRequest myListRequest);

    /**
     * An absolute URL means this request ignores the configured base URL.
     */
    @POST("https://api.app.example/v1/continuewatch")
    Observable<PostContinueWatchResp> postContinueWatch(@Body PostContinueWatchRequest postContinueWatchRequest);


    /**
     * Both playback calls post to the same endpoint and differ only in the request body type they
     * serialize.
     */
    @POST("v1/playback")
    Observable<PlayBackDetailBean> getPlayBackDetail(@Body PlayBackRequest playBackRequest);

    @POST("v1/playback")
    Observable<PlayBackDetailBean> getPlayBackPreviewDetail(@Body PlayBackPreviewRequest playBackPreviewRequest);

    /**
     * This variant posts to the guest endpoint with the preview request shape.
     */
    @POST("v1/playback/guest")
    Observable<PlayBackDetailBean> getPlayBackPreviewGuestDetail(@Body PlayBackPreviewRequest playBackPreviewRequest);

    // -- subscription --
    @GET("v1/product")
    Observable<SubscriptionBean> getSubscription();

    // -- register --
    @POST("v1/viva/register")
    Observable<RegisterResp> register(@Body RegisterRequest registerRequest);

    // -- offer --
    @GET("/v1/ticketproduct")
    Observable<PurchaseProductBean> getPurchaseProduct();

    /**
     * The reply says whether the offer in the request body applies to the user.
     */
    @POST("v1/offer/isEligible")
    Observable<EligibleResponse> checkOfferIsEligible(@Body EligibleRequest body);

    @POST("v1/viva/parentalControlPin")
    Observable<ControlPinBean> postControlPin(@Body ControlPinBean controlPinBean);

    @PATCH("v1/viva/device")
    Observable<RemoveDeviceBean> removeDevice(@Body RemoveDeviceRequest request);

    /**
     * Lists the devices tied to the session. The result can drive removeDevice above.
     */
    @GET("v1/viva/device")
    Observable<ListDevicesResp> ListDevices(@Query("sessionToken") String sessionToken);

    // -- subscription --
    @POST("v1/viva/subscription")
    Observable<PurchaseBean> postSubscription(@Body PurchaseRequest purchaseRequest);

    /**
     * This hits the same endpoint as getSubscription and parses the reply into the same bean.
     */
    @GET("v1/product")
    Observable<SubscriptionBean> getPromationPlan();

    /**
     * Both layout calls share the endpoint; this one filters by type and the next one by screen.
     */
    @GET("v1/layout?restricted=false")
    Observable<HomeLayoutListResp> getHomeLayout(@Query("type") String type);

    @GET("v1/layout?restricted=false")
    Observable<HomeLayoutListResp> getHomeLayoutByScreen(@Query("screen") String screen);

    /**
     * The startTime value is fixed in the path, so only channelId varies between calls.
     */
    @GET("v1/fastprogram?startTime=1717689600000")
    Observable<LiveProgramBean> getLiveChannelProgram(@Query("channelId") String channelId);

    /**
     * This overload sends an explicit start and end time window instead of the fixed value.
     */
    @GET("v1/fastprogram")
    Observable<LiveProgramBean> getLiveChannelProgram(@Query("channelId") String channelId, @Query("startTime") long startTime, @Query("endTime") long endTime);

    @HTTP(method = "DELETE", path = "v1/viva/account", hasBody = true)
    Observable<SysInfoBean> deleteAccount(@Body DeleteAccountRequest deleteAccountRequest);


    @GET
    @Streaming
    Observable<Response<Void>> getStreamingSpeed(@Url String url);

    /**
     * The reply is a JSON array, converted element by element into DeferredLinkResponse objects.
     */
    @GET("/v1/viva/share/deferredLink")
    Observable<List<DeferredLinkResponse>> getDeferredLink();

    // createShortenLink
    @POST("/v1/viva/share/createShortenLink")
    Observable<CreateShortenLinkResponse> createShortenLink(@Body CreateShortenLinkBean createShortenLinkBean);

    /**
     * The key is URL-encoded into the final path segment.
     */
    @GET("/v1/viva/share/parseShortenLink/{shortenKey}")
    Observable<ParseShortenLinkResponse> parseShortenLink(@Path("shortenKey") String shortenKey);

    // --------- invitation code -----
    @GET("v1/invitation/hasPendingInvitation")
    Observable<SysInfoBean> getPendingInvitation(@Query("sessionToken") String sessionToken);

    /**
     * Fetches ad tags in GamAdsBean form.
     */
    @GET("v1/adtag")
    Observable<GamAdsBean> getAdsList();

    /**
     * The reply is a JSON array of offers.
     */
    @GET("v1/offer")
    Observable<List<OfferBean>> getAllOffer();

    /**
     * The leading slash resolves from the host root.
     */
    @GET("/v1/viva/purchase")
    Observable<PurchaseHistorybean> getPurchaseHistory(@Query("sessionToken") String sessionToken);

    /**
     * Null text or people values are left out of the query.
     */
    @GET("/v1/viva/search?restricted=false")
    Observable<ContentListResp> searchQuery(@Query("text") String text, @Query("people") String people);

    /**
     * The tvseason endpoint is filtered by series title and parsed into SeriesPreviewBean.
     */
    @GET("v1/tvseason")
    Observable<SeriesPreviewBean> getPreviewUrl(@Query("seriesTitle") String seriesTitle);

    /**
     * POSTs the request body to the consume endpoint and parses the reply as NewAdsBean.
     */
    @POST("v1/advert/consume")
    Observable<NewAdsBean> getAdsDataNew(@Body HomePortraitRequest portraitRequest);
}
