/*
 * Builds analytics events for search, login, signup, playback, watchlist, downloads, rentals,
 * purchases, subscriptions, ads and live channels. Each event is a Bundle sent through the
 * analytics instance returned by FirebaseAnalyticsUtils. Every report method first fills the same
 * four descriptor keys (event name, an empty label, action and category). It then adds user fields
 * read from the stored "profile" object and the stored "country", and in most methods a device
 * serial from DeviceUtils, before logging the bundle under the one event name held in
 * GtmPushEvent. Static helpers turn content beans into comma-joined sub-type, channel and credit
 * strings that callers pass back into the report methods. Two static values, the click label and
 * the first-click flag, are set from elsewhere and read later when the first-click event is built,
 * so their setters must run before that report.
 */
package com.ixnoria.vivaone.gtmAnalytics;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.bean.GamAdsBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.onwardssdk.util.DeviceUtils;
import com.ixnoria.vivaone.utils.FirebaseAnalyticsUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance holds only the user fields that the private getters refresh, plus a country value
 * that stays cached once it is non-empty. The click label and first-click flag are static, so
 * every instance in the process shares them, and a change made through one instance or a static
 * setter is seen by all.
 */
public class GtmData {
    /**
     * The single event name passed to logEvent by every report in this class. The specific action
     * travels in the event_name parameter, so events are told apart by that parameter and not by
     * the logged name.
     */
    private final String GtmPushEvent = "craffview_push_event";


    /**
     * These are the four descriptor keys each report writes first. event_name carries the specific
     * event, and event_label is always sent as an empty string. event_action names the broad
     * action (search, click, login, watch, ads and so on). event_category groups events as
     * engagement, acquisition, conversion or core.
     */
    private final String GtmC1 = "event_name";
    private final String GtmC2 = "event_label";
    private final String GtmC3 = "event_action";
    private final String GtmC4 = "event_category";
    /**
     * Keys for the per-user fields. Their values come from the private getters below, and those
     * getters reread the stored profile on each call, so a login or logout shows up in the next
     * event.
     */
    private final String GtmC30UserId = "user_id";
    private final String GtmC31UserLocation = "user_location";

    /**
     * The signup report sends the same getLoginType value under signup_type (GTMC39SignType)
     * instead of this key.
     */
    private final String GtmC40LoginType = "login_type";

    /**
     * Only the typed-text search report writes search_keyword, and only the category search report
     * writes search_category.
     */
    private final String GTMC25SearchKeyWord = "search_keyword";

    private final String GtmC43SearchCategory = "search_category";
    /**
     * Public content-type labels for callers. The report methods lowercase any non-empty
     * contentType before sending it, so type_tvseries goes out as "tvseries" and type_movie is
     * unchanged.
     */
    public static String type_movie = "movie";
    public static String type_tvseries = "TVSeries";
    public static String type_bundle = "bundle";
    /**
     * These hold the last values read by the private getters. Each getter except getUserLocation
     * overwrites its field from the stored profile on every call, so these fields act as scratch
     * values rather than a cache. userLocation does act as a cache once it holds a non-empty
     * value.
     */
    private String userId = "";
    private String userLocation = "";
    private String userName = "";
    private String login_type = "";
    private String userEmail = "";
    private String userMoblieNumber = "";
    private String userBirthdy = "";
    private String userGender = "";
    /**
     * Campaign-attribution keys. The playback, rent, buy and subscription reports copy all five
     * caller-supplied UTM values into them. The share report sets only utm_source, as a fixed
     * literal, and utm_campaign, from its argument.
     */
    private final String GtmC69UTMSOURCE = "utm_source";
    private final String GtmC70UTMMEDIUM = "utm_medium";
    private final String GtmC71UTMCAMPAIGN = "utm_campaign";
    private final String GtmC72UTMTERM = "utm_term";
    private final String GtmC73UTMCONTENT = "utm_content";


    /**
     * Content descriptor keys shared by the search-result, first-click, playback, watchlist,
     * download, rating, ad and live reports. Callers supply the values, except content_type, which
     * is lowercased first.
     */
    private final String GTMC5ContentId = "content_id";
    private final String GTMC7ContentType = "content_type";
    private final String GTMC9ContentGenre = "content_genre";
    private final String GTMC10ContentTitle = "content_title";
    private final String GTMC26ContentSeriesTitle = "series_title";
    private final String GTMC27ContentSeriesEpisodeTitle = "series_episode_title";
    private final String GTMC33ContentRating = "content_rating";

    /**
     * click_label is filled from the static clickLabel only in the first-click report. Other
     * reports take it as an argument or fix it: the subscription report sends "" and the two live
     * reports send "livetv".
     */
    private final String GTMC42ClickLabel = "click_label";
    /**
     * The value normally comes from getSubscriptionStatus. The voucher report is the exception and
     * takes it from its caller.
     */
    private final String GTMC48SubscriptionStatus = "subscription_status";

    /**
     * The telecom key is filled from getSimOperator, and only by the login, signup, voucher, rent
     * and buy reports, which are the ones that pass their Context to that helper.
     */
    private final String GTMC29TelecomProvider = "telecom_provider";
    private final String GTMC39SignType = "signup_type";
    private final String GTMC55UserName = "user_name";
    private final String GTMC56UserEmail = "user_email";
    private final String GTMC57UserMoblieNumber = "user_mobileNumber";
    private final String GTMC58UserBirthday = "user_birthday";
    private final String GTMC59UserGender = "user_gender";
    private final String GTMC60UserNationality = "user_nationality";
    /**
     * Purchase and subscription keys, written by the voucher, rent, buy and subscribe reports.
     * Fields those reports do not know, such as currency and plan price in the voucher event, are
     * sent as empty strings rather than left out.
     */
    private final String GtmC11Currency = "currency";
    private final String GtmC12DateOfFirstSubscription = "date_of_first_subscription";
    private final String GtmC13EndDateOfFirstSubscription = "end_date_of_first_subscription";
    private final String GtmC20PlanPrice = "plan_price";
    private final String GtmC21PlanId = "plan_id";
    private final String GtmC22Paymenttype = "payment_type";
    private final String GtmC49SubscriptionStartDate = "subscription_start_date";
    private final String GtmC50SubscriptionEndDate = "subscription_end_date";
    /**
     * share_by appears only in the share event, and parental_control only in
     * reportEnableParentControl. content_director and content_artists carry comma-joined names,
     * either built by getDirectorOrCast or already joined by the caller.
     */
    private final String GtmC45ShareBy = "share_by";
    private final String GtmC35ParentControlStatus = "parental_control";
    private final String GTMC61ContentDirector = "content_director";
    private final String GTMC62ContentArtists = "content_artists";
    /**
     * rent_buy is left empty by watch_movie and the two live reports, set to "buy" by
     * reportPlusBuy, and taken from the caller by the trailer, extra, Plus and series-episode
     * reports.
     */
    private final String GtmC24RentOrBuy = "rent_buy";
    private final String GTMC8ContentSubType = "content_sub_type";


    /**
     * Ad keys used by the impression, exit and CTA ad events. Each value is copied as the caller
     * passes it.
     */
    private final String GTMC63ContentPackage = "content_package";
    private final String GTMC64AdvId = "adv_id";
    private final String GTMC65AdvDisplay = "adv_display";
    private final String GTMC66AdvLocation = "adv_location";
    /**
     * Only reportSubscribePlan writes this key, as the last parameter before logging.
     */
    private String GtmC21AOfferId = "offer_id";
    /**
     * Written as an empty string by the rating, watchlist-removal, CTA, downloaded-content and
     * live reports. No report puts a caller value here.
     */
    private String GTMC6ContentFamily = "content_family";  // vide por o momento - vacio

    /**
     * Only the CTA report writes this key, and that report discards its whole bundle when the URL
     * is null or empty.
     */
    public final String GTMC67AdvUrl = "adv_cta_url";

    /**
     * The value for this key always comes from DeviceUtils.getUniqueId with the application
     * context held in MyApplication.sContext, never from a caller argument.
     */
    public final String GTMC68DeviceSno = "device_sno";
    /**
     * This shared click label is read only by reportGTMCustomFirstClick. It starts as "Home" and
     * changes only through setClickLabel and setData, so it keeps its last value across screens
     * until one of them runs again.
     */
    private static String clickLabel = "Home";
    /**
     * Gate for the first-click event. setIsFirstLoginClick(true) arms it, and
     * reportGTMCustomFirstClick clears it before logging, so one arming yields at most one event.
     * Because the flag is public and static, any code can also set it directly.
     */
    public static boolean isFirstClick = false;


    //live

    private final String GTMC75LIVECONTENTTYPE = "live_content_type";
    /**
     * Live keys. live_content_type is always sent as "fast" by the two live reports, and only the
     * end-of-live report writes play_duration.
     */
    private final String GTMC76LIVECHANNELTITLE = "live_channel_title";
    private final String GTMC77LIVECHANNELID = "live_channel_id";
    private final String GTMC78LIVEPLAYDURATION = "play_duration";

    /**
     * Written only by reportDeleteDownload, from its last argument.
     */
    private final String GTMC79DELETEACTION = "delete_action";

    /**
     * Filled only by reportEnhancedAds. Source, placement, format and ad unit code come from a
     * GamAdsBean result, and the outcome string comes from the caller.
     */
    private final String GTMC80EnhancedSource = "enhancedad_source";
    private final String GTMC81EnhancedPlacement = "enhancedad_placement";
    private final String GTMC82EnhancedFormat = "enhancedad_format";
    private final String GTMC83EnhancedTag = "enhancedad_tag";
    private final String GTMC84EnhancedResult = "enhancedad_result";


    /**
     * Returns "Email" whenever any profile object is stored and "" when none is, without looking
     * inside the profile. The field login_type keeps the last answer.
     */
    private String getLoginType() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");

        login_type = profileBean == null ? "" : "Email";

        return login_type;
    }

    /**
     * Passing true arms a single customer_first_click report. Passing false cancels a pending one.
     */
    public static void setIsFirstLoginClick(boolean b) {
        isFirstClick = b;
    }

    /**
     * Maps a bottom tab index to a click label: 0 gives Home, 1 Search, 2 Download and 3 Profile.
     * Any other index, such as 4 or -1, leaves the previous label in place rather than resetting
     * it to "Home".
     */
    public static void setClickLabel(int position) {
        if (position == 0) {
            clickLabel = "Home";
        } else if (position == 1) {
            clickLabel = "Search";
        } else if (position == 2) {
            clickLabel = "Download";
        } else if (position == 3) {
            clickLabel = "Profile";
        }
    }

    /**
     * Sets the label verbatim with no prefix. A null passed here is sent as a null click_label in
     * the next first-click report.
     */
    public static void setClickLabel(String clickLabel) {
        GtmData.clickLabel = clickLabel;
    }

    /**
     * Prefixes the given section with "Home_", so "Trending" becomes "Home_Trending". A null
     * argument yields "Home_null" through string concatenation.
     */
    public static void setData(String string) {
        clickLabel = "Home_" + string;
    }

    /**
     * Builds a comma-separated flag list in a fixed order: premium, restricted, free, new,
     * promo_content, Live, seasonPass. The order comes from the sequence of checks below, not from
     * any sorting. A free, new item therefore gives "free,new", and an item with no flags gives
     * "". The bean must be non-null.
     */
    public static String getSubType(DetailBean.ResultsBean resultsBean) {
        List<String> list = new ArrayList<>();
        // The premium tag needs all four conditions. The premium value must be the exact string
        // "true", so "True" or "1" fail. The ticket product list must also be present and hold at
        // least one id, so a premium item with no tickets is not tagged.
        if (resultsBean.getPremium() != null &&
                "true".equals(resultsBean.getPremium()) &&
                resultsBean.getTicketProductId() != null &&
                resultsBean.getTicketProductId().size() != 0) {
            list.add("premium");
        }
        if (resultsBean.isRestricted()) {
            list.add("restricted");
        }
        if (resultsBean.isFree()) {
            list.add("free");
        }
        if (resultsBean.isNewX()) {
            list.add("new");
        }
        if (resultsBean.isPromotion()) {
            list.add("promo_content");
        }

        if (resultsBean.isLive()) {
            list.add("Live");
        }

        // seasonPass depends only on a non-null season-pass value. An empty value still counts,
        // since only null is tested.
        if(resultsBean.getSeasonPassTill()!=null){
            list.add("seasonPass");
        }

        // Joins with commas and no spaces, with the first element starting the string so no
        // leading comma appears. For example [premium, Live] becomes "premium,Live", and an empty
        // list leaves "".
        String string = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                string = list.get(i);
            } else {
                string = string + "," + list.get(i);
            }
        }
        return string;
    }
    /**
     * Applies the same checks in the same order as the DetailBean overload to a list-item
     * ContentBean. The same title therefore gets the same sub-type string on list and detail
     * screens when both beans carry the same flags.
     */
    public static String getSubType(ContentBean resultsBean) {
        List<String> list = new ArrayList<>();
        // Same premium rule: the string must equal "true" and at least one ticket product id must
        // exist. Otherwise no premium tag is added, even when the item is marked premium.
        if (resultsBean.getPremium() != null &&
                "true".equals(resultsBean.getPremium()) &&
                resultsBean.getTicketProductId() != null &&
                resultsBean.getTicketProductId().size() != 0) {
            list.add("premium");
        }
        if (resultsBean.isRestricted()) {
            list.add("restricted");
        }
        if (resultsBean.isFree()) {
            list.add("free");
        }
        if (resultsBean.isNewX()) {
            list.add("new");
        }
        if (resultsBean.isPromotion()) {
            list.add("promo_content");
        }

        if (resultsBean.isLive()) {
            list.add("Live");
        }

        if(resultsBean.getSeasonPassTill()!=null){
            list.add("seasonPass");
        }

        // For example a restricted promotion gives "restricted,promo_content". The report methods
        // send this string unchanged, so the capital L in "Live" is kept.
        String string = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                string = list.get(i);
            } else {
                string = string + "," + list.get(i);
            }
        }
        return string;
    }

    /**
     * Series-detail overload with the same tag order. For example a promotion holding a season
     * pass gives "promo_content,seasonPass", and a live free item gives "free,Live".
     */
    public static String getSubType(DetailSeriesBean.ResultsBean resultsBean) {
        List<String> list = new ArrayList<>();
        if (resultsBean.getPremium() != null &&
                "true".equals(resultsBean.getPremium()) &&
                resultsBean.getTicketProductId() != null &&
                resultsBean.getTicketProductId().size() != 0) {
            list.add("premium");
        }
        if (resultsBean.isRestricted()) {
            list.add("restricted");
        }
        if (resultsBean.isFree()) {
            list.add("free");
        }
        if (resultsBean.isNewX()) {
            list.add("new");
        }
        if (resultsBean.isPromotion()) {
            list.add("promo_content");
        }
        if (resultsBean.isLive()) {
            list.add("Live");
        }


        if(resultsBean.getSeasonPassTill()!=null){
            list.add("seasonPass");
        }

        // An empty list returns "", which callers pass on as an empty content_sub_type rather than
        // null.
        String string = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                string = list.get(i);
            } else {
                string = string + "," + list.get(i);
            }
        }
        return string;
    }

    /**
     * Live-program overload. A live premium item with a ticket id gives "premium,Live", while the
     * same item without ticket ids gives just "Live".
     */
    public static String getSubType(LiveProgramBean.ResultsBean.ContentBean resultsBean) {
        List<String> list = new ArrayList<>();
        if (resultsBean.getPremium() != null &&
                "true".equals(resultsBean.getPremium()) &&
                resultsBean.getTicketProductId() != null &&
                resultsBean.getTicketProductId().size() != 0) {
            list.add("premium");
        }
        if (resultsBean.isRestricted()) {
            list.add("restricted");
        }
        if (resultsBean.isFree()) {
            list.add("free");
        }
        if (resultsBean.isNewX()) {
            list.add("new");
        }
        if (resultsBean.isPromotion()) {
            list.add("promo_content");
        }

        if (resultsBean.isLive()) {
            list.add("Live");
        }

        if(resultsBean.getSeasonPassTill()!=null){
            list.add("seasonPass");
        }

        // Same joining loop as the other overloads. Three tags such as [new, Live, seasonPass]
        // give "new,Live,seasonPass".
        String string = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                string = list.get(i);
            } else {
                string = string + "," + list.get(i);
            }
        }
        return string;
    }

    /**
     * Rereads the stored profile on each call, so the id tracks login and logout without
     * rebuilding this object. "" stands for no stored profile.
     */
    private String getUserId() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");

        userId = profileBean == null ? "" : profileBean.getUser_id();

        return userId;
    }


    /**
     * Uses the profile's display name, or "" when no profile is stored. It is sent by the login
     * and signup events.
     */
    private String getUserName() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        userName = profileBean == null ? "" : profileBean.getDisplayname();

        return userName;
    }

    /**
     * Uses the profile's email, or "" when no profile is stored. It is read only by the login and
     * signup reports.
     */
    private String getUserEmail() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        userEmail = profileBean == null ? "" : profileBean.getEmail();

        return userEmail;
    }

    /**
     * Uses the profile's mobile number, or "" without a profile. It is read only by the login and
     * signup reports.
     */
    private String getUserMoblieNumber() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        userMoblieNumber = profileBean == null ? "" : profileBean.getMobileNumber();

        return userMoblieNumber;
    }

    /**
     * Reads the stored "country" only while the cached value is empty. Once a non-empty country is
     * found, later changes to the stored value are not seen by this instance. An empty stored
     * value is reread on every call.
     */
    private String getUserLocation() {
        if (userLocation.equals("")) {
            userLocation = (String) SPUtils.get("country", "");
        }
        return userLocation;
    }

    /**
     * Uses the profile's birthday, or "" without a profile. Only the signup event sends it.
     */
    private String getUserBirthday() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");

        userBirthdy = profileBean == null ? "" : profileBean.getBirthday();

        return userBirthdy;
    }

    /**
     * Uses the profile's gender, or "" without a profile. Only the signup event sends it.
     */
    private String getUserGender() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");

        userGender = profileBean == null ? "" : profileBean.getGender();

        return userGender;
    }


    /**
     * Returns "" unless a profile is stored with a subscription that has a subscription id. In
     * that case it returns the subscription's status as stored. It is static so that callers
     * outside this class can read it without an instance.
     */
    public static String getSubscriptionStatus() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null || profileBean.getSubscription() == null) {
            return "";
        }
        if (profileBean.getSubscription().getSubscriptionId() == null) {
            return "";
        }
        return profileBean.getSubscription().getStatus();
    }

    /**
     * Returns true only when a stored subscription has no start time in milliseconds. No profile,
     * or a profile without a subscription, gives false.
     */
    public static boolean getIsRealSubscription() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean != null && profileBean.getSubscription() != null) {
            return profileBean.getSubscription().getStartTimeMillis() == null;
        }
        return false;
    }

    /**
     * Formats the stored subscription start time with TimeUtils.parseDate10. It returns "" when
     * the profile, subscription or start time is missing. So whenever getIsRealSubscription is
     * true, this method returns "".
     */
    public String getFirstSubscriptionTime() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null || profileBean.getSubscription() == null) {
            return "";
        }
        if (profileBean.getSubscription().getStartTimeMillis() == null) {
            return "";
        }
        return TimeUtils.parseDate10(profileBean.getSubscription().getStartTimeMillis());
    }

    /**
     * Same guards as getFirstSubscriptionTime, applied to the expiry time. Both feed the voucher
     * event's first-subscription date keys.
     */
    public String getEndSubscriptionTime() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null || profileBean.getSubscription() == null) {
            return "";
        }
        if (profileBean.getSubscription().getExpiryTimeMillis() == null) {
            return "";
        }
        return TimeUtils.parseDate10(profileBean.getSubscription().getExpiryTimeMillis());
    }

    /**
     * Returns the network operator name from the TelephonyManager system service. The context must
     * be non-null, because getSystemService is called on it directly.
     */
    private String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }


    /**
     * Joins credit names with commas and no spaces: [Ana, Luis] gives "Ana,Luis", an empty list
     * gives "" and null gives "". Duplicates and empty names are kept as they are.
     */
    public static String getDirectorOrCast(List<String> list) {
        String string = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    string = list.get(i);
                } else {
                    string = string + "," + list.get(i);
                }
            }
        }
        return string;
    }




    /********************动作上报*********************/


    //搜索
    public void reportGTMSearchCategories(String category) {
        // Logs search_categories with the chosen category. No content or subscription fields are
        // attached; only user id, country, login type and device serial are added.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "search_categories");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "search");
        params.putString(this.GtmC4, "engagement");
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());

        params.putString(this.GtmC43SearchCategory, category);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs search_content with the typed query under search_keyword. The text is sent as given, so
     * an empty query is still logged as an event.
     */
    public void reportGTMSearchText(String text) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "search_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "search");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC25SearchKeyWord, text);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /**
     * Logs customer_first_click only while isFirstClick is set, so repeated calls after one arming
     * produce a single event. The click label comes from the static clickLabel rather than from a
     * parameter, so it reflects the last setClickLabel or setData call.
     */
    public void reportGTMCustomFirstClick(String GTMC5ContentId,
                                          String contentType,    //content_type
                                          String GTMC9ContentGenre,
                                          String GTMC10ContentTitle,
                                          String GTMC33ECSContentSerialTitleEpisodeReference,
                                          String GTMC34ECSContentSerialTitleEpisodeTitle,
                                          String GTMC33ContentRating,
                                          String GTMC8ContentSubType,
                                          String GTMC61ContentDirector,
                                          String GTMC62ContentArtists) {


        if (isFirstClick) {
            // Clearing the flag before the bundle is built means that even if a later step throws,
            // the next call does not try to log the event again.
            isFirstClick = false;
            Bundle params = new Bundle();
            params.putString(this.GtmC1, "customer_first_click");
            params.putString(this.GtmC2, "");
            params.putString(this.GtmC3, "click");
            params.putString(this.GtmC4, "engagement");

            params.putString(this.GTMC5ContentId, GTMC5ContentId);
            // Lowercases a non-empty type, so "Movie" becomes "movie" and "TVSeries" becomes
            // "tvseries". TextUtils.isEmpty also catches null, which is then sent as a null
            // content_type. toLowerCase uses the device's default locale.
            if (!TextUtils.isEmpty(contentType)) {
                contentType = contentType.toLowerCase();
            }
            params.putString(this.GTMC7ContentType, contentType);
            params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

            params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
            params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
            // The parameters whose names contain ECS fill series_title and series_episode_title.
            // Here the parameter names do not match the key names.
            params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
            params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
            params.putString(this.GtmC30UserId, getUserId());
            params.putString(this.GtmC31UserLocation, getUserLocation());
            params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
            params.putString(this.GtmC40LoginType, getLoginType());

            // Reads the static label, which may have been set by any screen or instance since the
            // flag was armed.
            params.putString(this.GTMC42ClickLabel, clickLabel);
            params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

            params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
            params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
            params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
            FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);


        }
    }


    //登录
    public void reportGTMLogin(Context context) {
        // Logs login_success with the profile's name, email and mobile number plus the network
        // operator. If the profile is not stored yet, these are sent as "" and login_type is "".
        // So the profile must be saved before this call for the fields to be filled.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "login_success");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "login");
        params.putString(this.GtmC4, "engagement");

        // A null context throws here, before anything is logged.
        params.putString(this.GTMC29TelecomProvider, getSimOperator(context));

        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());

        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC55UserName, getUserName());
        params.putString(this.GTMC56UserEmail, getUserEmail());
        params.putString(this.GTMC57UserMoblieNumber, getUserMoblieNumber());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //注册
    public void reportGTMSignUp(Context context) {
        // Logs signup_success in the acquisition category. The login type value goes under
        // signup_type instead of login_type. Birthday and gender are added, and user_nationality
        // is always sent as "".
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "signup_success");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "signup");
        params.putString(this.GtmC4, "acquisition");

        params.putString(this.GTMC29TelecomProvider, getSimOperator(context));
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC39SignType, getLoginType());
        params.putString(this.GTMC55UserName, getUserName());
        params.putString(this.GTMC56UserEmail, getUserEmail());
        params.putString(this.GTMC57UserMoblieNumber, getUserMoblieNumber());
        params.putString(this.GTMC58UserBirthday, getUserBirthday());
        params.putString(this.GTMC59UserGender, getUserGender());
        params.putString(this.GTMC60UserNationality, "");
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs collect_search_result for an item picked from search results. Unlike the watch events,
     * it carries no rating, click label, credits or UTM fields, but it does include subscription
     * status.
     */
    public void reportGTMSearchResult(String GTMC5ContentId,
                                      String contentType,    //content_type
                                      String GTMC9ContentGenre,
                                      String GTMC10ContentTitle,
                                      String GTMC33ECSContentSerialTitleEpisodeReference,
                                      String GTMC34ECSContentSerialTitleEpisodeTitle,
                                      String GTMC8ContentSubType) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "collect_search_result");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "search");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        // Lowercases only non-empty types. A null type is sent as null.
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());

        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //优惠券
    public void reportGTMVoucherCode(Context context, String planID, String subscribe_status, String startTime, String endTime) {
        // Logs voucher_applied. startTime and endTime must be decimal millisecond strings, because
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric values and
        // then nothing is logged. Currency and plan price are sent empty, and payment_type is
        // fixed. The first-subscription dates come from the stored profile, while the status comes
        // from the caller.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "voucher_applied");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "redeem_voucher");
        params.putString(this.GtmC4, "conversion");

        params.putString(this.GtmC11Currency, "");
        params.putString(this.GtmC12DateOfFirstSubscription, getFirstSubscriptionTime());
        params.putString(this.GtmC13EndDateOfFirstSubscription, getEndSubscriptionTime());

        params.putString(this.GtmC20PlanPrice, "");
        params.putString(this.GtmC21PlanId, planID);
        params.putString(this.GtmC22Paymenttype, "Voucher");
        params.putString(this.GTMC29TelecomProvider, getSimOperator(context));
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());

        params.putString(this.GTMC48SubscriptionStatus, subscribe_status);
        // Parses the millisecond string to a long and formats it with
        // TimeUtils.millisecondToDate4. The end date on the next line follows the same rule.
        params.putString(this.GtmC49SubscriptionStartDate, TimeUtils.millisecondToDate4(Long.parseLong(startTime)));    //转换日期
        params.putString(this.GtmC50SubscriptionEndDate, TimeUtils.millisecondToDate4(Long.parseLong(endTime)));
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //忘记密码
    public void reportGTMForgetPsw() {
        // Logs forgot_password under the core category with only user id, country and device
        // serial. Before login the user id is "".
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "forgot_password");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "setting");
        params.putString(this.GtmC4, "core");

        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //分享
    public void reportGtmShare(String GTMC5ContentId,
                               String contentType,    //content_type
                               String GTMC9ContentGenre,
                               String GTMC10ContentTitle,
                               String GTMC33ECSContentSerialTitleEpisodeReference,
                               String GTMC34ECSContentSerialTitleEpisodeTitle,
                               String GTMC33ContentRating,
                               String GtmC45ShareBy,
                               String GTMC8ContentSubType,
                               String utmCampaign) {
        // Logs share with the sharing channel in share_by. utm_source is a fixed literal and only
        // utm_campaign comes from the caller. utm_medium, utm_term and utm_content are not written
        // on this event.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "share");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "share");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());

        // share_by is the parameter of the same name, not the field. Inside this method the
        // parameter hides the key field with the same name, which is why the key is reached
        // through this.
        params.putString(this.GtmC45ShareBy, GtmC45ShareBy);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, "vivaone");

        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    public void reportGtmDownload(String GTMC5ContentId,
                                  String contentType,    //content_type
                                  String GTMC9ContentGenre,
                                  String GTMC10ContentTitle,
                                  String GTMC33ECSContentSerialTitleEpisodeReference,
                                  String GTMC34ECSContentSerialTitleEpisodeTitle,
                                  String GTMC33ContentRating,
                                  String GTMC8ContentSubType) {
        // Logs download with the content fields, the rating exactly as passed in, and the user
        // fields. No subscription status, click label or package is added.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "download");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "download");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /**
     * Logs add_to_watchlist with the same field set as the download event. The removal report,
     * reportRemoveContentWatchList, takes sub-type right after content type, whereas here sub-type
     * is the last parameter, so arguments must be ordered for each method separately.
     */
    public void reportGtmAddWatchList(String GTMC5ContentId,
                                      String contentType,    //content_type
                                      String GTMC9ContentGenre,
                                      String GTMC10ContentTitle,
                                      String GTMC33ECSContentSerialTitleEpisodeReference,
                                      String GTMC34ECSContentSerialTitleEpisodeTitle,
                                      String GTMC33ContentRating,
                                      String GTMC8ContentSubType) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "add_to_watchlist");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watchlist");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_movie. rent_buy is always sent as "" here, while the trailer, extra and Plus
     * reports take it from the caller. All five UTM values are copied as given, including nulls.
     */
    public void reportWatchMovie(String GTMC5ContentId,
                                 String contentType,    //content_type
                                 String GTMC9ContentGenre,
                                 String GTMC10ContentTitle,
                                 String GTMC33ECSContentSerialTitleEpisodeReference,
                                 String GTMC34ECSContentSerialTitleEpisodeTitle,
                                 String GTMC8ContentSubType,
                                 float contentRating,
                                 String GTMC61ContentDirector,
                                 String GTMC62ContentArtists,
                                 String GTMC63ContentPackage,
                                 String clickLabel,
                                 String utmSource,
                                 String utmMedium,
                                 String utmCampaign,
                                 String utmTerm,
                                 String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_movie");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, "");
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        // A float rating becomes text through concatenation, so 4.5f is sent as "4.5" and 0 as
        // "0.0". It is not rounded or formatted.
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_series_trailer. In this method rent/buy comes right after sub-type and before the
     * rating, and content_package is taken from the caller rather than fixed.
     */
    public void reportWatchSeriesTrailer(String GTMC5ContentId,
                                         String contentType,    //content_type
                                         String GTMC9ContentGenre,
                                         String GTMC10ContentTitle,
                                         String GTMC33ECSContentSerialTitleEpisodeReference,
                                         String GTMC34ECSContentSerialTitleEpisodeTitle,
                                         String GTMC8ContentSubType,
                                         String GTMC24RentOrBuy,

                                         float contentRating,
                                         String GTMC61ContentDirector,
                                         String GTMC62ContentArtists,
                                         String GTMC63ContentPackage,
                                         String clickLabel,
                                         String utmSource,
                                         String utmMedium,
                                         String utmCampaign,
                                         String utmTerm,
                                         String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_series_trailer");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs parental_control_status, sending "Yes" for true and "No" for false. No content fields
     * are added.
     */
    public void reportEnableParentControl(boolean bool) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "parental_control_status");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "setting");
        params.putString(this.GtmC4, "core");

        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC35ParentControlStatus, bool ? "Yes" : "No");
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_extra_content. The parameter order differs from reportWatchMovie: the title comes
     * third, then the series titles, rating, sub-type, genre and rent/buy. Genre is therefore the
     * eighth argument here, not the third.
     */
    public void reportWatchExtra(String GTMC5ContentId,
                                 String contentType,    //content_type
                                 String GTMC10ContentTitle,
                                 String GTMC33ECSContentSerialTitleEpisodeReference,
                                 String GTMC34ECSContentSerialTitleEpisodeTitle,
                                 float contentRating,
                                 String GTMC8ContentSubType,
                                 String GTMC9ContentGenre,
                                 String GTMC24RentOrBuy,
                                 String GTMC61ContentDirector,
                                 String GTMC62ContentArtists,
                                 String GTMC63ContentPackage,
                                 String clickLabel,
                                 String utmSource,
                                 String utmMedium,
                                 String utmCampaign,
                                 String utmTerm,
                                 String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_extra_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_plus_series_episode. This report takes director and artists as lists and joins
     * them with getDirectorOrCast, so [A, B] becomes "A,B" and null becomes "". The rating arrives
     * already as text, and content_package is fixed to "PLUS".
     */
    public void reportWatchSeriesPlus(String contentId,
                                      String GTMC7ContentType,
                                      String GTMC9ContentGenre,
                                      String GTMC10ContentTitle,
                                      String GTMC26ContentSeriesTitle,
                                      String GTMC27ContentSeriesEpisodeTitle,
                                      String GtmC33ContentRating,
                                      String rent_buy,
                                      List<String> director,
                                      List<String> artists,
                                      String content_sub_type,
                                      String clickLabel,
                                      String utmSource,
                                      String utmMedium,
                                      String utmCampaign,
                                      String utmTerm,
                                      String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_plus_series_episode");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        // This method's content-type parameter carries the same name as the key field, so this.
        // selects the key while the bare name is the caller's value.
        if (!TextUtils.isEmpty(GTMC7ContentType)) {
            GTMC7ContentType = GTMC7ContentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, GTMC7ContentType);
        params.putString(this.GTMC8ContentSubType, content_sub_type);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, rent_buy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GtmC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());


        // The credit lists are joined here, whereas the other watch reports receive them already
        // joined.
        params.putString(this.GTMC61ContentDirector, getDirectorOrCast(director));
        params.putString(this.GTMC62ContentArtists, getDirectorOrCast(artists));
        params.putString(this.GTMC63ContentPackage, "PLUS"); //cuando plus, necesitaremos enviar PLUS
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /**
     * Logs watch_movie_trailer with content_package from the caller. reportWatchPlusMovieTrailer
     * sends the same fields but has no package parameter and fixes the package to "PLUS".
     */
    public void reportWatchMovieTrailer(String GTMC5ContentId,
                                        String contentType,    //content_type
                                        String GTMC9ContentGenre,
                                        String GTMC10ContentTitle,
                                        String GTMC33ECSContentSerialTitleEpisodeReference,
                                        String GTMC34ECSContentSerialTitleEpisodeTitle,
                                        float contentRating,
                                        String GTMC8ContentSubType,
                                        String GTMC24RentOrBuy,
                                        String GTMC61ContentDirector,
                                        String GTMC62ContentArtists,
                                        String GTMC63ContentPackage,
                                        String clickLabel,
                                        String utmSource,
                                        String utmMedium,
                                        String utmCampaign,
                                        String utmTerm,
                                        String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_movie_trailer");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /*
     * 获取渠道
     * */
    public static String getChannel(ContentBean data) {
        // Derives the package label from the package list. If both "Prime" and "Default" are
        // present the result is "MAX,PRIME", and "Prime" without "Default" gives "PRIME". Anything
        // else gives "MAX", including a null bean, a null list, or a list such as ["Default"].
        String channel = "MAX";
        if (data != null) {
            if (data.getPackageList() != null) {
                // The combined case is tested first because a list holding both entries would also
                // pass the Prime-only test below.
                if (data.getPackageList().contains("Prime") && data.getPackageList().contains("Default")) {
                    channel = "MAX,PRIME";
                } else if (data.getPackageList().contains("Prime")) {
                    channel = "PRIME";
                }
            }
        }
        return channel;
    }

    /**
     * Live-program overload with the opposite default. A null bean or a null package gives
     * "PRIME", and a package without "Prime" gives "MAX". A package with both entries gives
     * "MAX,PRIME", and "Prime" without "Default" keeps "PRIME".
     */
    public static String getChannel(LiveProgramBean.ResultsBean.ContentBean data) {
        String channel = "PRIME";
        if (data != null) {
            if (data.getPackageX()!= null) {
                if (data.getPackageX().contains("Prime") && data.getPackageX().contains("Default")) {
                    channel = "MAX,PRIME";
                } else if (!data.getPackageX().contains("Prime") ) {
                    channel = "MAX";
                }
            }
        }
        return channel;
    }

    /**
     * Detail-bean overload with the same rules as the ContentBean version. For example ["Prime",
     * "Kids"] gives "PRIME", and an empty list gives "MAX".
     */
    public static String getChannel(DetailBean.ResultsBean data) {
        String channel = "MAX";
        if (data != null) {
            if (data.getPackageList() != null) {
                if (data.getPackageList().contains("Prime") && data.getPackageList().contains("Default")) {
                    channel = "MAX,PRIME";
                } else if (data.getPackageList().contains("Prime")) {
                    channel = "PRIME";
                }
            }
        }
        return channel;
    }

    /**
     * Series-detail overload with the same rules. For example ["Default", "Prime"] gives
     * "MAX,PRIME", because contains ignores element order.
     */
    public static String getChannel(DetailSeriesBean.ResultsBean data) {
        String channel = "MAX";
        if (data != null) {
            if (data.getPackageList() != null) {
                if (data.getPackageList().contains("Prime") && data.getPackageList().contains("Default")) {
                    channel = "MAX,PRIME";
                } else if (data.getPackageList().contains("Prime")) {
                    channel = "PRIME";
                }
            }
        }
        return channel;
    }

    /**
     * Logs watch_plus_movie_trailer. Unlike reportWatchMovieTrailer, content_package is not a
     * parameter here; the method writes "PLUS" itself.
     */
    public void reportWatchPlusMovieTrailer(String GTMC5ContentId,
                                            String contentType,    //content_type
                                            String GTMC9ContentGenre,
                                            String GTMC10ContentTitle,
                                            String GTMC33ECSContentSerialTitleEpisodeReference,
                                            String GTMC34ECSContentSerialTitleEpisodeTitle,
                                            String GTMC8ContentSubType,
                                            String GTMC24RentOrBuy,
                                            float contentRating,
                                            String GTMC61ContentDirector,
                                            String GTMC62ContentArtists,
                                            String clickLabel,
                                            String utmSource,
                                            String utmMedium,
                                            String utmCampaign,
                                            String utmTerm,
                                            String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_plus_movie_trailer");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        // The float rating is stringified by concatenation, so 3f becomes "3.0".
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, "PLUS"); //cuando plus, necesitaremos enviar PLUS
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_series_episodes. Director and cast arrive already joined as strings, and the
     * package comes from packagePlus, so the caller decides whether "PLUS" or another label is
     * sent. The float rating is stringified, so 3f becomes "3.0".
     */
    public void reportWatchSeriesEpisode(String contentId,
                                         String GTMC7ContentType,
                                         String GTMC9ContentGenre,
                                         String GTMC10ContentTitle,
                                         String GTMC26ContentSeriesTitle,
                                         String GTMC27ContentSeriesEpisodeTitle,
                                         String content_sub_type,
                                         String GtmC24RentOrBuy,
                                         float GtmC33ContentRating,
                                         String director,          //director
                                         String cast,              //cast
                                         String packagePlus,
                                         String clickLabel,
                                         String utmSource,
                                         String utmMedium,
                                         String utmCampaign,
                                         String utmTerm,
                                         String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_series_episodes");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");
        params.putString(this.GTMC5ContentId, contentId);
        // The type parameter shares its name with the key field. The bare name is the caller's
        // value, which is lowercased when non-empty.
        if (!TextUtils.isEmpty(GTMC7ContentType)) {
            GTMC7ContentType = GTMC7ContentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, GTMC7ContentType);

        params.putString(this.GTMC8ContentSubType, content_sub_type);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);

        params.putString(this.GtmC24RentOrBuy, GtmC24RentOrBuy);

        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GtmC33ContentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, director);
        params.putString(this.GTMC62ContentArtists, cast);
        params.putString(this.GTMC63ContentPackage, packagePlus);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_plus_movie with the Plus package fixed. Apart from the event name, its field set
     * matches reportWatchPlusMovieTrailer.
     */
    public void reportWatchPlusMovie(String GTMC5ContentId,
                                     String contentType,    //content_type
                                     String GTMC9ContentGenre,
                                     String GTMC10ContentTitle,
                                     String GTMC33ECSContentSerialTitleEpisodeReference,
                                     String GTMC34ECSContentSerialTitleEpisodeTitle,
                                     String GTMC8ContentSubType,
                                     String GTMC24RentOrBuy,
                                     float contentRating,
                                     String GTMC61ContentDirector,
                                     String GTMC62ContentArtists,
                                     String clickLabel,
                                     String utmSource,
                                     String utmMedium,
                                     String utmCampaign,
                                     String utmTerm,
                                     String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_plus_movie");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, "PLUS"); //cuando plus, necesitaremos enviar PLUS
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs watch_plus_series_trailer. The parameter order matches reportWatchPlusMovie, with
     * sub-type and rent/buy before the float rating.
     */
    public void reportWatchPlusSeriesTrailer(String GTMC5ContentId,
                                             String contentType,    //content_type
                                             String GTMC9ContentGenre,
                                             String GTMC10ContentTitle,
                                             String GTMC33ECSContentSerialTitleEpisodeReference,
                                             String GTMC34ECSContentSerialTitleEpisodeTitle,
                                             String GTMC8ContentSubType,
                                             String GTMC24RentOrBuy,
                                             float contentRating,
                                             String GTMC61ContentDirector,
                                             String GTMC62ContentArtists,
                                             String clickLabel,
                                             String utmSource,
                                             String utmMedium,
                                             String utmCampaign,
                                             String utmTerm,
                                             String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_plus_series_trailer");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, GTMC24RentOrBuy);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC33ECSContentSerialTitleEpisodeReference);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC34ECSContentSerialTitleEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, contentRating + "");
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, "PLUS"); //cuando plus, necesitaremos enviar PLUS
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs plus_rent as a conversion. The price must be non-null, because contains is called on it
     * directly. payment_type is a fixed string and content_package is "PLUS". rent_buy is not
     * written here, whereas reportPlusBuy writes "buy". No subscription status is added.
     */
    public void reportPlusRent(String GtmC20PlanPrice,
                               String GtmC21PlanId,
                               Context context,
                               String contentId,
                               String contentType,
                               String GTMC9ContentGenre,
                               String GTMC10ContentTitle,
                               String GTMC26ContentSeriesTitle,
                               String GTMC27ContentSeriesEpisodeTitle,
                               String GTMC8ContentSubType,
                               String GTMC61ContentDirector,
                               String GTMC62ContentArtists,
                               String clickLabel,
                               String utmSource,
                               String utmMedium,
                               String utmCampaign,
                               String utmTerm,
                               String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "plus_rent");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "rent");
        params.putString(this.GtmC4, "conversion");

        params.putString(this.GTMC5ContentId, contentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);

        // Currency comes from the stored "locale" value and defaults to "" when nothing is stored.
        params.putString(this.GtmC11Currency, (String) SPUtils.get("locale", ""));
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        // Splits on a literal dot; the regex needs the escape, since a bare dot would match every
        // character. The whole and fractional parts each pass through
        // SubscriptionUtils.getPriceWithAnalytics and are then rejoined. For example "12.50"
        // becomes getPriceWithAnalytics("12") + "." + getPriceWithAnalytics("50"). Digits must
        // follow the dot, because "12." splits to one element and index 1 throws
        // ArrayIndexOutOfBoundsException. A third part, as in "1.2.3", is dropped.
        if (GtmC20PlanPrice.contains(".")) {
            GtmC20PlanPrice = SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice.split("\\.")[0]) + "." +
                    SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice.split("\\.")[1]);
        } else {
            // A price without a dot, such as "9", goes through getPriceWithAnalytics once as a
            // whole.
            GtmC20PlanPrice = SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice);
        }
        params.putString(this.GtmC20PlanPrice, GtmC20PlanPrice);   //总价
        params.putString(this.GtmC21PlanId, GtmC21PlanId);
        params.putString(this.GtmC22Paymenttype, "google");     //支付方式固定值 google

        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);   //series_title
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);//series_episode_title

        params.putString(this.GTMC29TelecomProvider, getSimOperator(context));
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, "PLUS");
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs plus_buy as a conversion. Its fields match plus_rent, plus rent_buy set to "buy". The
     * price must be non-null, and any dot in it must be followed by digits.
     */
    public void reportPlusBuy(String GtmC20PlanPrice,
                              String GtmC21PlanId,
                              Context context,
                              String contentId,
                              String contentType,
                              String GTMC9ContentGenre,
                              String GTMC10ContentTitle,
                              String GTMC26ContentSeriesTitle,
                              String GTMC27ContentSeriesEpisodeTitle,
                              String GTMC8ContentSubType,
                              String GTMC61ContentDirector,
                              String GTMC62ContentArtists,
                              String clickLabel,
                              String utmSource,
                              String utmMedium,
                              String utmCampaign,
                              String utmTerm,
                              String utmContent) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "plus_buy");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "buy");
        params.putString(this.GtmC4, "conversion");

        params.putString(this.GTMC5ContentId, contentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);

        params.putString(this.GtmC11Currency, (String) SPUtils.get("locale", ""));
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        // Uses the same dot-splitting rule as reportPlusRent, so "4.99" is converted as "4" and
        // "99" separately and then rejoined with a dot.
        if (GtmC20PlanPrice.contains(".")) {
            GtmC20PlanPrice = SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice.split("\\.")[0]) + "." +
                    SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice.split("\\.")[1]);
        } else {
            GtmC20PlanPrice = SubscriptionUtils.getPriceWithAnalytics(GtmC20PlanPrice);
        }
        params.putString(this.GtmC20PlanPrice, GtmC20PlanPrice);   //总价
        params.putString(this.GtmC21PlanId, GtmC21PlanId);
        params.putString(this.GtmC22Paymenttype, "google");     //支付方式固定值 google
        // Of the two Plus purchase events, only this one writes rent_buy, and its value is fixed.
        params.putString(this.GtmC24RentOrBuy, "buy");
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);   //series_title
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);//series_episode_title

        params.putString(this.GTMC29TelecomProvider, getSimOperator(context));
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());


        params.putString(this.GTMC42ClickLabel, clickLabel);

        params.putString(this.GTMC61ContentDirector, GTMC61ContentDirector);
        params.putString(this.GTMC62ContentArtists, GTMC62ContentArtists);
        params.putString(this.GTMC63ContentPackage, "PLUS");
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs ads_impression with the ad id, display mode and placement as the caller gives them. No
     * login type, subscription status or UTM fields are attached.
     */
    public void reportAdsImpression(Context context,
                                    String contentId,
                                    String contentType,
                                    String GTMC8ContentSubType,
                                    String GTMC9ContentGenre,
                                    String GTMC10ContentTitle,
                                    String GtmC63ContentPackage,
                                    String GtmC64AdvId,
                                    String GtmC65AdvDisplay,
                                    String GtmC66AdvLocation,
                                    String GTMC26ContentSeriesTitle,
                                    String GTMC27ContentSeriesEpisodeTitle) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "ads_impression");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "ads");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC63ContentPackage, GtmC63ContentPackage);
        params.putString(this.GTMC64AdvId, GtmC64AdvId);
        params.putString(this.GTMC65AdvDisplay, GtmC65AdvDisplay);
        params.putString(this.GTMC66AdvLocation, GtmC66AdvLocation);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /**
     * Logs ads_EXIT_clicks. Its field set is the same as ads_impression, so the two are told apart
     * only by event_name.
     */
    public void reportAdsClickExit(Context context,
                                   String contentId,
                                   String contentType,
                                   String GTMC8ContentSubType,
                                   String GTMC9ContentGenre,
                                   String GTMC10ContentTitle,
                                   String GtmC63ContentPackage,
                                   String GtmC64AdvId,
                                   String GTMC65AdvDisplay,
                                   String GTMC66AdvLocation,
                                   String GTMC26ContentSeriesTitle,
                                   String GTMC27ContentSeriesEpisodeTitle) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "ads_EXIT_clicks");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "ads");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC63ContentPackage, GtmC63ContentPackage);
        params.putString(this.GTMC64AdvId, GtmC64AdvId);
        params.putString(this.GTMC65AdvDisplay, GTMC65AdvDisplay);
        params.putString(this.GTMC66AdvLocation, GTMC66AdvLocation);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs ads_EXIT_not_click with the same fields as the other two exit and impression ad events.
     * The mixed-case event name is sent exactly as written.
     */
    public void reportAdsNotClickExit(Context context,
                                      String contentId,
                                      String contentType,
                                      String GTMC8ContentSubType,
                                      String GTMC9ContentGenre,
                                      String GTMC10ContentTitle,
                                      String GtmC63ContentPackage,
                                      String GtmC64AdvId,
                                      String GTMC65AdvDisplay,
                                      String GTMC66AdvLocation,
                                      String GTMC26ContentSeriesTitle,
                                      String GTMC27ContentSeriesEpisodeTitle) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "ads_EXIT_not_click");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "ads");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);

        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC63ContentPackage, GtmC63ContentPackage);
        params.putString(this.GTMC64AdvId, GtmC64AdvId);
        params.putString(this.GTMC65AdvDisplay, GTMC65AdvDisplay);
        params.putString(this.GTMC66AdvLocation, GTMC66AdvLocation);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }


    /**
     * Logs subscribe_plan. The payment string decides how the two dates are read: exactly
     * "voucher", in lower case, means millisecond strings for millisecondToDate4, and any other
     * value sends them through TimeUtils.parseDate11. A "voucher" payment with non-numeric dates
     * throws NumberFormatException before anything is logged.
     */
    public void reportSubscribePlan(String GtmC11Currency,
                                    String GtmC21PlanId,
                                    String GtmC20PlanPrice,
                                    String GtmC49SubscriptionStartDate,
                                    String GtmC50SubscriptionEndDate,
                                    String GtmC63ContentPackage,
                                    String payment,
                                    String googleOrderId,
                                    String utmSource,                           //utm_source
                                    String utmMedium,                           //utm_medium
                                    String utmCampaign,                         //utm_campaign
                                    String utmTerm,                             //utm_term
                                    String utmContent,                           //utm_content
                                    String offerId) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "subscribe_plan");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "subscribe");
        params.putString(this.GtmC4, "conversion");

        params.putString(this.GtmC11Currency, GtmC11Currency);
        params.putString(this.GtmC20PlanPrice, GtmC20PlanPrice);
        params.putString(this.GtmC21PlanId, GtmC21PlanId);
        params.putString(this.GtmC22Paymenttype, payment);

        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GtmC40LoginType, getLoginType());

        // click_label is sent empty on this event rather than taken from the static label.
        params.putString(this.GTMC42ClickLabel, "");
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());
        // The equals call is made on the literal, so a null payment falls through to parseDate11
        // instead of throwing here. "Voucher" with a capital V also takes the parseDate11 path.
        params.putString(this.GtmC49SubscriptionStartDate, "voucher".equals(payment) ?
                TimeUtils.millisecondToDate4(Long.parseLong(GtmC49SubscriptionStartDate)) :
                TimeUtils.parseDate11(GtmC49SubscriptionStartDate));  //开始时间

        // The end date follows the same payment-based choice as the start date, so both are read
        // the same way.
        params.putString(this.GtmC50SubscriptionEndDate, "voucher".equals(payment) ?
                TimeUtils.millisecondToDate4(Long.parseLong(GtmC50SubscriptionEndDate)) :
                TimeUtils.parseDate11(GtmC50SubscriptionEndDate));    //结束时间
        params.putString(this.GTMC63ContentPackage, GtmC63ContentPackage);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));


        params.putString(this.GtmC69UTMSOURCE, utmSource);
        params.putString(this.GtmC70UTMMEDIUM, utmMedium);
        params.putString(this.GtmC71UTMCAMPAIGN, utmCampaign);
        params.putString(this.GtmC72UTMTERM, utmTerm);
        params.putString(this.GtmC73UTMCONTENT, utmContent);

        // offer_id is added last. A null offerId is still put into the bundle as null.
        params.putString(this.GtmC21AOfferId, offerId);

        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs rate_a_content with the rating text supplied by the caller and an empty content_family.
     * No subscription status or click label is added.
     */
    public void reportRateContent(String contentId,
                                  String contentType,    //content_type
                                  String GTMC8ContentSubType,
                                  String GTMC9ContentGenre,
                                  String GTMC10ContentTitle,
                                  String GTMC26ContentSeriesTitle,
                                  String GTMC27ContentSeriesEpisodeTitle,
                                  String GtmC33ContentRating) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "rate_a_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "rate");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());


        params.putString(this.GTMC33ContentRating, GtmC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs remove_from_watchlist. The parameter order puts sub-type before genre, unlike
     * reportGtmAddWatchList, so arguments must not be copied across between the two calls.
     */
    public void reportRemoveContentWatchList(String contentId,
                                             String contentType,    //content_type
                                             String GTMC8ContentSubType,
                                             String GTMC9ContentGenre,
                                             String GTMC10ContentTitle,
                                             String GTMC26ContentSeriesTitle,
                                             String GTMC27ContentSeriesEpisodeTitle,
                                             String GtmC33ContentRating) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "remove_from_watchlist");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watchlist");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());
        params.putString(this.GTMC33ContentRating, GtmC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Builds the full ads_CTA_clicks bundle, then logs it only when the ad URL is non-empty. No
     * display key is written here, unlike the impression and exit events.
     */
    public void reportAdsCTAClick(String contentId,
                                  String contentType,
                                  String GTMC8ContentSubType,
                                  String GTMC9ContentGenre,
                                  String GTMC10ContentTitle,
                                  String GtmC63ContentPackage,
                                  String GtmC64AdvId,
                                  String GTMC66AdvLocation,
                                  String GtmC67AdvUrl,
                                  String GTMC26ContentSeriesTitle,
                                  String GTMC27ContentSeriesEpisodeTitle) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "ads_CTA_clicks");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "ads");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());

        params.putString(this.GTMC63ContentPackage, GtmC63ContentPackage);
        params.putString(this.GTMC64AdvId, GtmC64AdvId);
        params.putString(this.GTMC66AdvLocation, GTMC66AdvLocation);
        params.putString(this.GTMC67AdvUrl, GtmC67AdvUrl);
        params.putString(this.GTMC68DeviceSno, DeviceUtils.getUniqueId(MyApplication.sContext));
        // A null or "" URL ends the call before logging, and the bundle built above is dropped
        // with no event sent.
        if (GtmC67AdvUrl == null) {
            return;
        }
        if (TextUtils.isEmpty(GtmC67AdvUrl)) {
            return;
        }


        // gtm 广告点击
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //观看用户之前下载的内容
    public void reportWatchDownload(String contentId,
                                    String contentType,    //content_type
                                    String GTMC8ContentSubType,
                                    String GTMC9ContentGenre,
                                    String GTMC10ContentTitle,
                                    String GTMC26ContentSeriesTitle,
                                    String GTMC27ContentSeriesEpisodeTitle,
                                    String GtmC33ContentRating) {
        // Logs watch_downloaded_content under action download. The bundle holds the content
        // fields, user id, country, the caller's rating and login type.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_downloaded_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "download");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());

        params.putString(this.GTMC33ContentRating, GtmC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);

    }

    //删除下载动作
    public void reportDeleteDownload(String contentId,    //Remove-Delete Downloades Content
                                     String contentType,    //content_type
                                     String GTMC8ContentSubType,
                                     String GTMC9ContentGenre,
                                     String GTMC10ContentTitle,
                                     String GTMC26ContentSeriesTitle,
                                     String GTMC27ContentSeriesEpisodeTitle,
                                     String GtmC33ContentRating,
                                     String GTMC79DELETEACTION) {
        // Logs delete_downloaded_content. delete_action holds the caller's GTMC79DELETEACTION
        // value exactly as passed.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "delete_downloaded_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "download");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, contentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());

        params.putString(this.GTMC33ContentRating, GtmC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC79DELETEACTION, GTMC79DELETEACTION);
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);

    }

    //End Of Live event
    public void reportEndOfLive(String GTMC5ContentId,
                                String contentType,    //content_type
                                String GTMC8ContentSubType,
                                String GTMC9ContentGenre,
                                String GTMC10ContentTitle,
                                String GTMC26ContentSeriesTitle,
                                String GTMC27ContentSeriesEpisodeTitle,
                                String GTMC33ContentRating,
                                String liveTitle,
                                String liveId,
                                String GTMC78LIVEPLAYDURATION,
                                String director,
                                String artist,
                                String GTMC63ContentPackage) {
        // Logs end_live_content. rent_buy is empty, click_label is fixed to "livetv" and
        // live_content_type to "fast". play_duration, taken from the caller as text, is the one
        // field the watch-live event lacks.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "end_live_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, "");
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());

        params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC42ClickLabel, "livetv");
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, director);
        params.putString(this.GTMC62ContentArtists, artist);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC75LIVECONTENTTYPE, "fast");

        params.putString(this.GTMC76LIVECHANNELTITLE, liveTitle);
        params.putString(this.GTMC77LIVECHANNELID, liveId);
        params.putString(this.GTMC78LIVEPLAYDURATION, GTMC78LIVEPLAYDURATION);

        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    //Watch live Event
    public void reportWatchOfLive(String GTMC5ContentId,
                                  String contentType,    //content_type
                                  String GTMC8ContentSubType,
                                  String GTMC9ContentGenre,
                                  String GTMC10ContentTitle,
                                  String GTMC26ContentSeriesTitle,
                                  String GTMC27ContentSeriesEpisodeTitle,
                                  String GTMC33ContentRating,
                                  String liveTitle,
                                  String liveId,
                                  String director,
                                  String artist,
                                  String GTMC63ContentPackage) {
        // Logs watch_live_content with the same fields as end_live_content except play_duration.
        // Both events carry live_channel_title and live_channel_id from the caller.
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "watch_live_content");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "watch");
        params.putString(this.GtmC4, "engagement");

        params.putString(this.GTMC5ContentId, GTMC5ContentId);
        params.putString(this.GTMC6ContentFamily, "");
        if (!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
        }
        params.putString(this.GTMC7ContentType, contentType);
        params.putString(this.GTMC8ContentSubType, GTMC8ContentSubType);
        params.putString(this.GTMC9ContentGenre, GTMC9ContentGenre);
        params.putString(this.GTMC10ContentTitle, GTMC10ContentTitle);
        params.putString(this.GtmC24RentOrBuy, "");
        params.putString(this.GTMC26ContentSeriesTitle, GTMC26ContentSeriesTitle);
        params.putString(this.GTMC27ContentSeriesEpisodeTitle, GTMC27ContentSeriesEpisodeTitle);
        params.putString(this.GtmC30UserId, getUserId());
        params.putString(this.GtmC31UserLocation, getUserLocation());

        params.putString(this.GTMC33ContentRating, GTMC33ContentRating);
        params.putString(this.GtmC40LoginType, getLoginType());
        params.putString(this.GTMC42ClickLabel, "livetv");
        params.putString(this.GTMC48SubscriptionStatus, getSubscriptionStatus());

        params.putString(this.GTMC61ContentDirector, director);
        params.putString(this.GTMC62ContentArtists, artist);
        params.putString(this.GTMC63ContentPackage, GTMC63ContentPackage);
        params.putString(this.GTMC75LIVECONTENTTYPE, "fast");

        params.putString(this.GTMC76LIVECHANNELTITLE, liveTitle);
        params.putString(this.GTMC77LIVECHANNELID, liveId);

        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

    /**
     * Logs enhanced_ads_impressions from a GamAdsBean result. Source, placement, format and ad
     * unit code fill the enhancedad_* keys, and result is the caller's outcome string. The bean
     * must be non-null, and only user id and country are added on the user side.
     */
    public void reportEnhancedAds(GamAdsBean.ResultsBean gamAdsBean,
                                  String result) {
        Bundle params = new Bundle();
        params.putString(this.GtmC1, "enhanced_ads_impressions");
        params.putString(this.GtmC2, "");
        params.putString(this.GtmC3, "ads");
        params.putString(this.GtmC4, "engagement");
        params.putString(this.GtmC30UserId, this.getUserId());
        params.putString(this.GtmC31UserLocation, this.getUserLocation());

        params.putString(this.GTMC80EnhancedSource, gamAdsBean.getSource());
        params.putString(this.GTMC81EnhancedPlacement, gamAdsBean.getAd_placement());
        params.putString(this.GTMC82EnhancedFormat, gamAdsBean.getAd_format());
        params.putString(this.GTMC83EnhancedTag, gamAdsBean.getAd_unit_code());
        params.putString(this.GTMC84EnhancedResult, result);
        // GTM 统计广告成功失败 ads impression
        FirebaseAnalyticsUtils.getFirebaseAnalytics().logEvent(this.GtmPushEvent, params);
    }

}
