/*
 * Holds static string and int constants and has no methods; its only state is one mutable flag.
 * Most values are short lower-case or camel-case names. Others are upper-case purchase and
 * subscription statuses, ad unit names, push topic names and stems, and full web addresses.
 * Several field names differ from their values in case, spacing or spelling, so the literal value
 * is what to check, not the field name.
 */
package com.ixnoria.vivaone.common;

public class Constants {
    public static final String IDTOKEN = "idtoken";
    public static final String IMAGE = "image";
    public static final String PROMATIONTIME = "promation_time";
    public static final String ISPRIME = "is_prime";
    public static final String ISRENTBUY = "isRentBuy";
    public static final String RENTORBUY = "rentOrBuy";
    public static final String USERPROFILERESP = "userprofileresp";
    public static final String LOGIN = "login";
    public static final String Bundle = "Bundle";
    public static final String BundleId = "BundleId";
    /**
     * The purchase status values are upper-case words, unlike the lower-case keys around them.
     * String.equals is case-sensitive, so "active" would not match.
     */
    public static final String PURCHASE_STATUS_ACTIVE = "ACTIVE";
    public static final String PURCHASE_STATUS_PENDING = "PENDING";
    public static final String PURCHASE_STATUS_CANCELLED = "CANCELLED";
    public static final String PURCHASE_STATUS_EXPIRED = "EXPIRED";
    public static final String CONTENT = "content";
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_SUB_TYPE = "content_sub_type";
    public static final String LIVE = "live";
    public static final String FREE = "free";
    /**
     * Unlike most values here, these three contain spaces, and any match on them must include the
     * spaces exactly.
     */
    public static final String CELLULAR_WARNING = "cellular warning";
    public static final String WIFI_ONLY = "wifi only";
    public static final String AUTO_CONTINUE_PLAY = "auto continue play";

    public static final String LANGUAGE = "language";
    public static final String URL = "url";
    public static final String BEAN = "bean";
    /**
     * The only non-final field. It is a public static flag, initialised to true, that any code in
     * the process can change, and every reader of Constants then sees the new value.
     */
    public static boolean COUNTRY_LIMIT = true;


    public static final String PLAYER_AUDIO = "audios";
    public static final String PLAYER_SUBTITLE = "subtitles";
    /**
     * These ad-type values are capitalised and contain spaces, unlike the lower-case player keys
     * just above them.
     */
    public static final String PLAYER_PREROLL_VIDEO = "Preroll Video";
    public static final String PLAYER_MIDROLL_VIDEO = "Midroll Video";
    public static final String LIVE_CHANNEL = "live_channel";
    public static final String SUBS_ID = "subs_id";
    public static final String POSITION = "position";
    public static final String LIVE_END_TIME = "live_end_time";

    public static final String SEASONNUMBER = "season_number";
    public static final String EPISODEID = "episode_id";
    public static final String EPISODETITLE = "episode_title";


    public static final String PRUCHASE = "Pruchase";
    public static final String RATING = "rating";
    public static final String DOWNLOAD_DATA = "downloaded_data";
    public static final String CONTINUE_TIME = "continue_time";
    /**
     * A host-only value with no scheme, unlike the three https page addresses further down.
     */
    public static final String WEB_URL = "www.app.example";
    public static final String IS_SHARED_WITH_OTHER = "share_other";
    public static final String IS_TRAILER = "is_trailer";
    public static final String IS_DOWNLOAD = "isDownload";
    public static final String CAST = "cast";
    public static final String CHROMECAST = "chromecast";
    public static final String DIRECTOR = "director";
    public static final String GENRE = "genre";
    public static final String PARENT = "parent";
    public static final String EPISODE = "Episode";
    public static final String LOCALE = "locale";
    public static final String FROM = "from";
    public static final String FROMPLUS = "fromplus";
    public static final String CVID = "cv_id";
    public static final String OPEN_VPN = "open_vpn";
    public static final String SESSION_TOKEN = "session_token";
    /**
     * Stored as a string of digits, so it is compared as text rather than as a number.
     */
    public static final String SMARTNETWORKMCCMNC = "51503";
    public static final String TICKET = "ticket";



    /**
     * As an ARGB color int, -1 has the same bit pattern as opaque white (0xFFFFFFFF), so any check
     * against it cannot tell the two apart.
     */
    public static final int NULL_COLOR = -1;
    public static final String NO_NETWORK = "no_network";
    public static final String NOT_PH = "not_ph";
    public static final String PIN = "pin";
    public static final String PLAYBACKDETAILBEAN = "PlayBackDetailBean";

    public static final String PROFILE = "profile";
    public static final String PROFILE_LOCALE = "profile_locale";

    public static final String ACTION_IAP = "IAP";

    /**
     * NOTIFICATION_ID is an int id and CHANNEL_ID a string channel id. On API 26 and later,
     * Android shows a notification only if the channel it is posted to already exists.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final String CHANNEL_ID = "media_channel_viva";

    public static final String TERMS_AND_CONDITIONS_URL = "https://web-staging.example/terms_and_conditions";
    public static final String PRIVACY_URL = "https://web-staging.example/privacy";
    public static final String HELP_URL = "https://web-staging.example/help";
    /**
     * Ends with an empty id parameter, so a package name must be appended before it forms a
     * complete store link.
     */
    public static final String MARKET_URL = "market://details?id=";
    public static final String COUNTRY = "country";

    public static final String MOVIES = "movies";
    public static final String RATINGS = "ratings";
    public static final String UTMSOURCE = "utm_source";//渠道来源标志
    public static final String UTMMEDIUM = "utm_medium";
    public static final String UTMCAMPAIGN = "utm_campaign";
    public static final String UTMTERM = "utm_term";
    public static final String UTMCONTENT = "utm_content";
    public static final String DOWNLOAD_WIFI_ONLY = "download wifi only";

    public static final String DEEPLINKMAXDEVICE = "max_device";

    public static final String ISPLUS = "isplus";

    public static final String WINBACKACTION = "winback_deeplink";

    public static final String WINBACKIMAGE = "winback_image";

    public static final String ACQUISITION = "isAcquisition";
    public static final String ACQUISITIONIMAGE = "acquisition_image";
    public static final String IMAGEURL = "imageUrl";
    public static final String TITLE = "title";
    public static final String ISFIRST = "isfirst";
    public static final String HOMEFLOWADS = "home_ads";
    public static final String ISFIRSTHOMEADS = "is_first_ads";
    public static final String UID = "uid";
    //New home advertisements
    public static final String HOMEFLOWADSID = "home_ads_id";
    public static final String HOMEFLOWADSURL = "home_ads_url";
    public static final String GAMDATA = "gam_ads";

    //GAM广告id
    public static final String HOME_BANNER_ADS = "Smartphone Banner";
    /**
     * Ad names come in two styles: display-style names with spaces, like this one and the
     * smartphone banner above, and lower-case ids numbered 1 and 2 below. Each banner and sponsor
     * slot has one id of each number.
     */
    public static final String HOME_BANNER_ADS_TABLE = "Leaderboard";
    public static final String HOME_BANNER_ADS1 = "vivaone_banner1";
    public static final String HOME_BANNER_ADS2 = "vivaone_banner2";
    public static final String HOME_BANNER_ADS_TABLE1 = "vivaone_leaderboard1";
    public static final String HOME_BANNER_ADS_TABLE2 = "vivaone_leaderboard2";
    public static final String HOME_PLUS_RAIL_SPONSOR1 = "vivaone_sponsorlogo1";
    public static final String HOME_PLUS_RAIL_SPONSOR2 = "vivaone_sponsorlogo2";
    public static final String INTO_HOME_ADS = "Interstitial Portrait";
    public static final String HOME_PLUS_RAIL_SPONSOR = "Sponsor Logo";
    public static final String ADDEEPLINK = "de_deeplink";
    public static final String DEEPLINK_URL = "deeplink";
    /**
     * A base path ending in a slash, so an image name can be appended directly without a
     * separator.
     */
    public static final String IMAGEPATH = "https://images.example/images/";
    public static final String DEVICELIMIT = "device_limit";

    public static final String ISCHANNEL = "is_channel";



    /* Custom Push topic */
    public static final String TOPIC_ALL_USER = "VIVAONE_ALL_USER";
    /**
     * The topic names form four families: ALL, EXP, SUB and REG. Each family has a complete name
     * ending in USER and a stem that stops at a trailing underscore.
     */
    public static final String TOPIC_ALL_ = "VIVAONE_ALL_";
    public static final String TOPIC_EXP_USER = "VIVAONE_EXP_USER";
    public static final String TOPIC_EXP_ = "VIVAONE_EXP_";
    public static final String TOPIC_SUB_USER = "VIVAONE_SUB_USER";
    public static final String TOPIC_SUB_ = "VIVAONE_SUB_";
    public static final String TOPIC_REG_USER = "VIVAONE_REG_USER";
    public static final String TOPIC_REG_ = "VIVAONE_REG_";


    public static final String THUMBNAIL_PATH = "thumbnail path";
    public static final String PLANINFO = "planInfo";
    /**
     * These capitalised content-type names differ from lower-case keys such as movies. Because
     * equals is case-sensitive, Movie and movies never match.
     */
    public static final String MOVIE = "Movie";
    public static final String TV_SERIES = "TVSeries";

    //subscription status
    public static final String EARLY_RELEASE = "EARLY RELEASE SERIES";
    /**
     * The subscription status values are upper-case phrases that contain spaces.
     */
    public static final String EARLY_ACCESS = "EARLY ACCESS";

}
