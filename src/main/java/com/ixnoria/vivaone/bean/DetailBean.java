/*
 * Holds the movie detail answer as Gson reads it. The outer object carries only the results list,
 * whose entries are ResultsBean titles, and each castImages entry is a CastImagesBean pair of name
 * and picture. Fields are filled from JSON by reflection, so absent keys stay null for strings and
 * lists, 0 for numbers and false for booleans. Every class here implements Serializable, which the
 * whole graph needs: one nested member that was not Serializable would make Java serialization of
 * the detail fail.
 */
package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Movie detail response (GET v1/movie?contentId=): the movie in results.
 */
public class DetailBean implements Serializable {

    /**
     * Null when the answer has no results key, so check it before indexing into it.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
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
        /**
         * A float score, kept apart from the String rating field above, which comes from a
         * different key.
         */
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
        /**
         * new is also a keyword; the flag arrives under the key new and is read back through
         * isNewX.
         */
        @SerializedName("new")
        private boolean newX;
        /**
         * Not sent with the movie: the presenter copies the server time of the sysinfo call here.
         */
        private String systemTime;

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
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

        public String getRelease() {
            return release;
        }

        public String getAvailableFrom() {
            return availableFrom;
        }

        public String getAvailableTo() {
            return availableTo;
        }

        public String getImagePortrait() {
            return imagePortrait;
        }

        public String getImageLandscape480() {
            return imageLandscape480;
        }

        public String getPremium() {
            return premium;
        }

        public String getSeasonPassTill() {
            return seasonPassTill;
        }

        public float getRatings() {
            return ratings;
        }

        public int getRatingsCount() {
            return ratingsCount;
        }

        public List<String> getCast() {
            return cast;
        }

        public List<CastImagesBean> getCastImages() {
            return castImages;
        }

        public List<String> getDirector() {
            return director;
        }

        public List<String> getProducer() {
            return producer;
        }

        public List<String> getBundles() {
            return bundles;
        }

        public List<String> getTicketProductId() {
            return ticketProductId;
        }

        public List<String> getPackageList() {
            return packageList;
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

        public boolean isPreviewExists() {
            return previewExists;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public boolean isRestricted() {
            return restricted;
        }

        public boolean isNewX() {
            return newX;
        }

        public String getSystemTime() {
            return systemTime;
        }

        /**
         * The only setter in ResultsBean: every other field comes only from the JSON, while this
         * one is put in after parsing and stays null until then.
         */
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
    }
}
