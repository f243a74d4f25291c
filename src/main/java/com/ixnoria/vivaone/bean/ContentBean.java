package com.ixnoria.vivaone.bean;

import android.text.TextUtils;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.fragment.detail.BundleFragment;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.fragment.detail.TicketMovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.TicketSeriesFragment;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;

import java.io.Serializable;
import java.util.List;

/**
 * A content item of the lists (movie, episode, series, bundle, live event), or an ad placeholder
 * inserted into a rail. Also knows which detail screen opens it.
 */
public class ContentBean implements Serializable {

    private String contentId;
    private String contentType;
    private String title;
    private String description;
    private String seriesTitle;
    private String seriesName;
    private String episodeTitle;
    private String name;
    private String genre;
    private String language;
    private String rating;
    private String duration;
    private int seasonNumber;
    private int episodeNumber;
    private String imageHero480;
    private String imageLandscape;
    private String imageLandscape480;
    private String imagePortrait;
    private String imagePortrait480;
    private String availableFrom;
    private String endTime;
    private String updatedAt;
    private String premium;
    private String seasonPassTill;
    private float ratings;
    private int ratingsCount;
    private double resumeTime;
    private List<String> cast;
    private List<String> director;
    private List<String> ticketProductId;
    @SerializedName("package")
    private List<String> packageList;
    /**
     * Set only on bundle items: a bundle opens the bundle screen.
     */
    private String bundleId;
    private List<String> bundles;
    private boolean isFree;
    private boolean isLive;
    private boolean mediaExists;
    private boolean newEpisode;
    @SerializedName("new")
    private boolean newX;
    private boolean promotion;
    private boolean restricted;
    /**
     * Marks the items this app lists; the home rails and search keep only these.
     */
    private boolean isOneContent;
    private FutureEpisodeBean futureEpisode;
    /**
     * Local state of the My List button: "had_add" or "can_add".
     */
    private String watchListType;
    /**
     * Set on the ad placeholders that GamAdsBean inserts into a rail: the ad unit to load, and
     * the native ad once loaded (not serialized).
     */
    private String unitId;
    private transient NativeAd nativeAd;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getName() {
        return name;
    }

    public String getGenre() {
        return genre;
    }

    public String getLanguage() {
        return language;
    }

    public String getRating() {
        return rating;
    }

    public String getDuration() {
        return duration;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getImageHero480() {
        return imageHero480;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public String getImageLandscape480() {
        return imageLandscape480;
    }

    public String getImagePortrait() {
        return imagePortrait;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public String getImagePortrait480() {
        return imagePortrait480;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPremium() {
        return premium;
    }

    public String getSeasonPassTill() {
        return seasonPassTill;
    }

    public void setSeasonPassTill(String seasonPassTill) {
        this.seasonPassTill = seasonPassTill;
    }

    public float getRatings() {
        return ratings;
    }

    public int getRatingsCount() {
        return ratingsCount;
    }

    public double getResumeTime() {
        return resumeTime;
    }

    public List<String> getCast() {
        return cast;
    }

    public List<String> getDirector() {
        return director;
    }

    public List<String> getTicketProductId() {
        return ticketProductId;
    }

    public void setTicketProductId(List<String> ticketProductId) {
        this.ticketProductId = ticketProductId;
    }

    public List<String> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<String> packageList) {
        this.packageList = packageList;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public List<String> getBundles() {
        return bundles;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isMediaExists() {
        return mediaExists;
    }

    public boolean isNewEpisode() {
        return newEpisode;
    }

    public boolean isNewX() {
        return newX;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isOneContent() {
        return isOneContent;
    }

    public FutureEpisodeBean getFutureEpisode() {
        return futureEpisode;
    }

    public String getWatchListType() {
        return watchListType;
    }

    public void setWatchListType(String watchListType) {
        this.watchListType = watchListType;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * "S<season>E<episode>. <title>", or "" for an item without an episode title.
     */
    public String getEpisodeTitleDetail() {
        if (TextUtils.isEmpty(episodeTitle))
            return "";

        return "S" + this.seasonNumber + "E" + this.episodeNumber + ". " + episodeTitle;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * The media of the loaded native ad; null for content items and for ads not loaded yet.
     */
    public MediaContent getMediaContent() {
        return nativeAd == null ? null : nativeAd.getMediaContent();
    }

    /**
     * Opens the detail screen that fits this item, with source as the click label and the
     * screen's "from". A bundle opens the bundle screen. A series (seriesTitle set) opens the
     * ticket series screen when it has ticket products, else the series detail. A movie that
     * belongs to bundles or has ticket products opens the ticket movie screen, else the movie
     * detail. Callers fetch a series' ticket products before calling this.
     */
    public void jumpToDetailPage(BaseFragment fragment, String source) {
        GtmData.setClickLabel(source);
        boolean hasTicket = ticketProductId != null && ticketProductId.size() != 0;
        if (bundleId != null) {
            fragment.start(BundleFragment.newInstance(bundleId, null, source, null, null, null, null, null));
        } else if (seriesTitle != null) {
            if (hasTicket) {
                fragment.start(TicketSeriesFragment.build(seriesTitle, ticketProductId, source, null, null));
            } else {
                fragment.start(SeriesDetailFragment.build(seriesTitle, source));
            }
        } else if (bundles != null && bundles.size() != 0) {
            fragment.start(TicketMovieDetailFragment.build(contentId, true, source, null, null));
        } else if (hasTicket) {
            fragment.start(TicketMovieDetailFragment.build(contentId, source, null, null));
        } else {
            fragment.start(MovieDetailFragment.build(contentId, source));
        }
    }

    /**
     * The next episode of a series that is not out yet.
     */
    public static class FutureEpisodeBean implements Serializable {

        private String availableFrom;

        public String getAvailableFrom() {
            return availableFrom;
        }
    }
}
