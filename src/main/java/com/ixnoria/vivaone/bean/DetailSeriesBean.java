/*
 * Holds a series detail payload as plain nested objects: a count, episode entries (ResultsBean),
 * season entries (SeasonsBean), related contents, a system time string, purchase history and
 * product data. The @SerializedName annotations show the fields are bound by Gson, which matches
 * each JSON key to the field of the same name. getEpisodeTitleDetail is the one method with logic,
 * formatting an episode label. Every other method reads or writes a single field. All four classes
 * declared here implement Serializable.
 */
package com.ixnoria.vivaone.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No field has an initializer, so any list whose key is missing from the JSON stays null, and
 * callers must null-check before iterating.
 */
public class DetailSeriesBean implements Serializable {

    /**
     * Read straight from the payload; nothing here derives it from results.size() or checks that
     * the two agree.
     */
    private int total;
    /**
     * The getters return this same list object, not a copy, so changes made through a returned
     * list change this bean.
     */
    private List<ResultsBean> results;
    /**
     * Season entries, each a SeasonsBean with its artwork strings and preview streams.
     */
    private List<SeasonsBean> seasons;

    /**
     * Typed with SeriesPreviewBean's result class rather than this file's ResultsBean, so its
     * entries are read through that class's accessors.
     */
    private List<SeriesPreviewBean.ResultsBean> contents;

    /**
     * Kept as raw text with no parsing or time-zone handling here, so any comparison with
     * availableFrom or availableTo is left to the caller.
     */
    private String systemTime;

    private PurchaseHistorybean purchaseHistorybean;


    /**
     * productList holds plain strings while products holds PurchaseProductBean results; they are
     * separate fields and nothing here keeps them in step.
     */
    private List<String> productList;
    private List<PurchaseProductBean.ResultsBean> products;


    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public PurchaseHistorybean getPurchaseHistorybean() {
        return purchaseHistorybean;
    }

    public void setPurchaseHistorybean(PurchaseHistorybean purchaseHistorybean) {
        this.purchaseHistorybean = purchaseHistorybean;
    }

    public List<String> getProductList() {
        return productList;
    }

    public void setProductList(List<String> productList) {
        this.productList = productList;
    }

    public List<PurchaseProductBean.ResultsBean> getProducts() {
        return products;
    }

    public void setProducts(List<PurchaseProductBean.ResultsBean> products) {
        this.products = products;
    }

    public List<SeriesPreviewBean.ResultsBean> getContents() {
        return contents;
    }

    public void setContents(List<SeriesPreviewBean.ResultsBean> contents) {
        this.contents = contents;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public List<SeasonsBean> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<SeasonsBean> seasons) {
        this.seasons = seasons;
    }

    /**
     * One episode entry. Series-level values such as seriesTitle, seriesDescription and
     * seriesRatings sit beside episode-level ones on every entry. When a key is absent, number
     * fields default to zero and booleans to false, while strings and lists stay null.
     */
    public static class ResultsBean implements Serializable {

        /**
         * Separate from contentId further down; each has its own accessor, and the two are never
         * compared here.
         */
        private String _id;
        private String episodeTitle;
        private String episodeDescription;
        private String seriesDescription;
        private String genre;
        private String language;
        /**
         * Text, kept apart from the numeric ratings and seriesRatings fields.
         */
        private String rating;
        /**
         * duration and watchDuration are strings while resumeWatch is a double, so any arithmetic
         * on playback time needs the caller to parse the strings first.
         */
        private String duration;
        private String availableFrom;
        private String availableTo;
        private String seriesTitle;
        private int seasonNumber;
        private int episodeNumber;

        private boolean restricted;
        private String watchDuration;


        /**
         * A string rather than a boolean; getPremium and isPremium both return it unchanged.
         */
        private String premium;

        private String imageLandscape;
        private String imageLandscape480;
        private String image;
        private String image480;
        private String imagePortrait;
        private String imagePortrait480;

        private String imagePreview;
        private String imagePreview480;
        private String release;

        private float seriesRatings;
        private int seriesRatingsCount;


        private List<String> ticketProductId;

        private String seasonPassTill;

        /**
         * The JSON key is "package", which is a Java keyword, so the field takes another name and
         * the annotation binds it to that key.
         */
        @SerializedName("package")
        private List<String> packageList;
        private String createdAt;
        private String updatedAt;
        /**
         * Gson binds by field name, not by accessor, so this field reads the key isFree. The
         * isFree/setFree accessor names play no part, and renaming the field would change the key
         * it reads.
         */
        private boolean isFree;

        /**
         * Bound the same way as isFree, to the key isLive.
         */
        private boolean isLive;

        /**
         * A double, so fractional values in the JSON are kept as they are.
         */
        private double resumeWatch;



        private String contentId;

        private boolean mediaExists;
        private boolean media4kExists;
        private float ratings;
        private List<String> cast;
        /**
         * Declared as Object, so Gson builds whatever shape the JSON holds, whether a map, list,
         * string, number or boolean. Callers must check the runtime type before casting.
         */
        private Object trailer;
        private String trailerDuration;
        private int ratingsCount;

        private List<String> producer;
        private String url;
        private List<String> director;
        /**
         * Reuses DetailBean's CastImagesBean type. These lists are separate from the cast and
         * director name lists, and nothing here pairs their entries by index.
         */
        private List<DetailBean.CastImagesBean> castImages;
        private List<DetailBean.CastImagesBean> directorImages;

        private String downloadId;


        /**
         * The JSON key "new" is a Java keyword, hence the field name newX and the isNewX/setNewX
         * accessors.
         */
        @SerializedName("new")
        private boolean newX;


        private boolean promotion;

        public boolean isPromotion() {
            return promotion;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public List<String> getPackageList() {
            return packageList;
        }

        public void setPackageList(List<String> packageList) {
            this.packageList = packageList;
        }

        public String getSeasonPassTill() {
            return seasonPassTill;
        }

        public void setSeasonPassTill(String seasonPassTill) {
            this.seasonPassTill = seasonPassTill;
        }

        public List<String> getTicketProductId() {
            return ticketProductId;
        }

        public void setTicketProductId(List<String> ticketProductId) {
            this.ticketProductId = ticketProductId;
        }

        public float getSeriesRatings() {
            return seriesRatings;
        }

        public void setSeriesRatings(float seriesRatings) {
            this.seriesRatings = seriesRatings;
        }

        public int getSeriesRatingsCount() {
            return seriesRatingsCount;
        }

        public void setSeriesRatingsCount(int seriesRatingsCount) {
            this.seriesRatingsCount = seriesRatingsCount;
        }

        public String getPremium() {
            return premium;
        }

        /**
         * Returns the same string as getPremium. Despite the is prefix it yields text, so callers
         * test its content rather than a truth value.
         */
        public String isPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public boolean isMedia4kExists() {
            return media4kExists;
        }

        public void setMedia4kExists(boolean media4kExists) {
            this.media4kExists = media4kExists;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public void setAvailableTo(String availableTo) {
            this.availableTo = availableTo;
        }

        public boolean isRestricted() {
            return restricted;
        }

        public void setRestricted(boolean restricted) {
            this.restricted = restricted;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        /**
         * Declared after its accessors, which Java allows; Gson still binds it by the name
         * seriesName.
         */
        private String seriesName;




        public String getAvailableFrom() {
            return availableFrom;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public boolean isFree() {
            return isFree;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public boolean isMediaExists() {
            return mediaExists;
        }

        public void setMediaExists(boolean mediaExists) {
            this.mediaExists = mediaExists;
        }

        /**
         * Overloaded by setRatings(int) further down. A float argument picks this version and an
         * int argument picks the other; both store into the same float field.
         */
        public void setRatings(float ratings) {
            this.ratings = ratings;
        }

        public String getWatchDuration() {
            return watchDuration;
        }

        public void setWatchDuration(String watchDuration) {
            this.watchDuration = watchDuration;
        }

        public double getResumeWatch() {
            return resumeWatch;
        }

        public void setResumeWatch(double resumeWatch) {
            this.resumeWatch = resumeWatch;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }


        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        /**
         * Builds a label from season, episode and title. With seasonNumber 2, episodeNumber 5 and
         * episodeTitle "Pilot" it returns "S2E5. Pilot". Numbers are not zero-padded, and season
         * or episode numbers missing from the JSON print as 0, giving "S0E0. Pilot".
         */
        public String getEpisodeTitleDetail(){
            // TextUtils.isEmpty counts both null and "" as empty, so an untitled episode yields an
            // empty label instead of "S2E5. " or "S2E5. null".
            if(TextUtils.isEmpty(episodeTitle))
                return "";

            return "S"+this.seasonNumber+"E"+this.episodeNumber+". "+episodeTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public void setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        public int getEpisodeNumber() {
            return episodeNumber;
        }

        public void setEpisodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
        }

        public String getEpisodeTitle() {
            return episodeTitle;
        }

        public void setEpisodeTitle(String episodeTitle) {
            this.episodeTitle = episodeTitle;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }


        public String getEpisodeDescription() {
            return episodeDescription;
        }

        public void setEpisodeDescription(String episodeDescription) {
            this.episodeDescription = episodeDescription;
        }

        public String getSeriesDescription() {
            return seriesDescription;
        }

        public void setSeriesDescription(String seriesDescription) {
            this.seriesDescription = seriesDescription;
        }

        public List<String> getDirector() {
            return director;
        }

        public List<DetailBean.CastImagesBean> getDirectorImages() {
            return directorImages;
        }

        public void setDirectorImages(List<DetailBean.CastImagesBean> directorImages) {
            this.directorImages = directorImages;
        }

        public void setDirector(List<String> director) {
            this.director = director;
        }


        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }


        public List<String> getProducer() {
            return producer;
        }

        public void setProducer(List<String> producer) {
            this.producer = producer;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }


        public String getTrailerDuration() {
            return trailerDuration;
        }

        public void setTrailerDuration(String trailerDuration) {
            this.trailerDuration = trailerDuration;
        }


        public Object getTrailer() {
            return trailer;
        }

        public void setTrailer(Object trailer) {
            this.trailer = trailer;
        }


        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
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

        public void setImageLandscape480(String imageLandscape480) {
            this.imageLandscape480 = imageLandscape480;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage480() {
            return image480;
        }

        public void setImage480(String image480) {
            this.image480 = image480;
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

        public void setImagePortrait480(String imagePortrait480) {
            this.imagePortrait480 = imagePortrait480;
        }

        public String getImagePreview() {
            return imagePreview;
        }

        public void setImagePreview(String imagePreview) {
            this.imagePreview = imagePreview;
        }

        public String getImagePreview480() {
            return imagePreview480;
        }

        public void setImagePreview480(String imagePreview480) {
            this.imagePreview480 = imagePreview480;
        }

        public float getRatings() {
            return ratings;
        }

        /**
         * Widens the int to float, so setRatings(4) stores 4.0f in the same field the float
         * overload writes.
         */
        public void setRatings(int ratings) {
            this.ratings = ratings;
        }

        public boolean isNewX() {
            return newX;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }

        public List<String> getCast() {
            return cast;
        }

        public void setCast(List<String> cast) {
            this.cast = cast;
        }

        public int getRatingsCount() {
            return ratingsCount;
        }

        public void setRatingsCount(int ratingsCount) {
            this.ratingsCount = ratingsCount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<DetailBean.CastImagesBean> getCastImages() {
            return castImages;
        }

        public void setCastImages(List<DetailBean.CastImagesBean> castImages) {
            this.castImages = castImages;
        }

        public String getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(String downloadId) {
            this.downloadId = downloadId;
        }

    }

    /**
     * One season entry, holding artwork strings in several crops and sizes plus a preview stream
     * pair.
     */
    public static class SeasonsBean implements Serializable{

        private String seriesTitle;
        /**
         * An Integer, not an int as in ResultsBean, so a missing key leaves it null. Unboxing it
         * then, by assigning it to an int or using it in arithmetic, throws NullPointerException.
         */
        private Integer seasonNumber;
        private String imagePreview;
        private String image;
        private String image480;

        private String imageHero;
        private String imageHero480;
        private String imageLandscape480;
        private String imageLandscape;
        /**
         * Null when the JSON has no preview object, so check it before reading dash or hls.
         */
        private PreviewBean preview;


        private String imagePreview480;
        private String imagePortrait480;
        private String imagePortrait;
        private String seriesName;
        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public Integer getSeasonNumber() {
            return seasonNumber;
        }

        public void setSeasonNumber(Integer seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        public String getImagePreview() {
            return imagePreview;
        }

        public void setImagePreview(String imagePreview) {
            this.imagePreview = imagePreview;
        }

        public String getImagePreview480() {
            return imagePreview480;
        }

        public void setImagePreview480(String imagePreview480) {
            this.imagePreview480 = imagePreview480;
        }

        public PreviewBean getPreview() {
            return preview;
        }

        public void setPreview(PreviewBean preview) {
            this.preview = preview;
        }

        public String getImageHero() {
            return imageHero;
        }

        public void setImageHero(String imageHero) {
            this.imageHero = imageHero;
        }

        public String getImageHero480() {
            return imageHero480;
        }

        public void setImageHero480(String imageHero480) {
            this.imageHero480 = imageHero480;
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

        public void setImageLandscape480(String imageLandscape480) {
            this.imageLandscape480 = imageLandscape480;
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

        public void setImagePortrait480(String imagePortrait480) {
            this.imagePortrait480 = imagePortrait480;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage480() {
            return image480;
        }

        public void setImage480(String image480) {
            this.image480 = image480;
        }



        /**
         * Two strings named for the DASH and HLS streaming formats. Either is null when its key is
         * absent, and nothing here chooses between them.
         */
        public static class PreviewBean implements Serializable{

            private String dash;
            private String hls;

            public String getDash() {
                return dash;
            }

            public void setDash(String dash) {
                this.dash = dash;
            }

            public String getHls() {
                return hls;
            }

            public void setHls(String hls) {
                this.hls = hls;
            }
        }
    }

}
