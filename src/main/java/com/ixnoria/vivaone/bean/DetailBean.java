package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Movie detail response (GET v1/movie?contentId=): the movie in results.
 */
public class DetailBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {

        private String contentId;
        private String title;
        private String description;
        private String genre;
        private String language;
        private String rating;
        private String duration;
        private String release;
        private String availableFrom;
        private String availableTo;
        private String imagePortrait;
        private String imageLandscape480;
        private String premium;
        private String seasonPassTill;
        private float ratings;
        private int ratingsCount;
        private List<String> cast;
        private List<CastImagesBean> castImages;
        private List<String> director;
        private List<String> producer;
        private List<String> bundles;
        private List<String> ticketProductId;
        @SerializedName("package")
        private List<String> packageList;
        private boolean isFree;
        private boolean isLive;
        private boolean mediaExists;
        private boolean previewExists;
        private boolean promotion;
        private boolean restricted;
        @SerializedName("new")
        private boolean newX;
        /**
         * Not sent with the movie: the presenter copies the server time of the sysinfo call here.
         */
        private String systemTime;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public void setAvailableFrom(String availableFrom) {
            this.availableFrom = availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public void setAvailableTo(String availableTo) {
            this.availableTo = availableTo;
        }

        public String getImagePortrait() {
            return imagePortrait;
        }

        public void setImagePortrait(String imagePortrait) {
            this.imagePortrait = imagePortrait;
        }

        public String getImageLandscape480() {
            return imageLandscape480;
        }

        public void setImageLandscape480(String imageLandscape480) {
            this.imageLandscape480 = imageLandscape480;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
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

        public void setRatings(float ratings) {
            this.ratings = ratings;
        }

        public int getRatingsCount() {
            return ratingsCount;
        }

        public void setRatingsCount(int ratingsCount) {
            this.ratingsCount = ratingsCount;
        }

        public List<String> getCast() {
            return cast;
        }

        public void setCast(List<String> cast) {
            this.cast = cast;
        }

        public List<CastImagesBean> getCastImages() {
            return castImages;
        }

        public void setCastImages(List<CastImagesBean> castImages) {
            this.castImages = castImages;
        }

        public List<String> getDirector() {
            return director;
        }

        public void setDirector(List<String> director) {
            this.director = director;
        }

        public List<String> getProducer() {
            return producer;
        }

        public void setProducer(List<String> producer) {
            this.producer = producer;
        }

        public List<String> getBundles() {
            return bundles;
        }

        public void setBundles(List<String> bundles) {
            this.bundles = bundles;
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

        public boolean isFree() {
            return isFree;
        }

        public void setFree(boolean free) {
            isFree = free;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public boolean isMediaExists() {
            return mediaExists;
        }

        public void setMediaExists(boolean mediaExists) {
            this.mediaExists = mediaExists;
        }

        public boolean isPreviewExists() {
            return previewExists;
        }

        public void setPreviewExists(boolean previewExists) {
            this.previewExists = previewExists;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public boolean isRestricted() {
            return restricted;
        }

        public void setRestricted(boolean restricted) {
            this.restricted = restricted;
        }

        public boolean isNewX() {
            return newX;
        }

        public void setNewX(boolean newX) {
            this.newX = newX;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }
    }

    /**
     * A cast or crew member with their picture.
     */
    public static class CastImagesBean implements Serializable {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
