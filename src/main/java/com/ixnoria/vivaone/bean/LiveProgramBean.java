package com.ixnoria.vivaone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * EPG of a FAST channel (GET v1/fastprogram): the programmes in the asked window, with UTC
 * start and end times.
 */
public class LiveProgramBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {

        private String channelId;
        private String contentId;
        private String contentType;
        private String startTime;
        private String endTime;
        private ContentBean content;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * The movie or episode shown in the programme.
         */
        public static class ContentBean implements Serializable {

            private String contentId;
            private String title;
            private String description;
            private String seriesTitle;
            private String episodeTitle;
            private String episodeDescription;
            private int seasonNumber;
            private int episodeNumber;
            private int totalSeasons;
            private String genre;
            private String rating;
            private String release;
            private String duration;
            private String imageLandscape480;
            private String premium;
            private String seasonPassTill;
            private float ratings;
            private List<String> cast;
            private List<String> director;
            private List<String> ticketProductId;
            @SerializedName("package")
            private List<String> packageX;
            private boolean isFree;
            private boolean isLive;
            private boolean mediaExists;
            private boolean promotion;
            private boolean restricted;
            @SerializedName("new")
            private boolean newX;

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

            public String getSeriesTitle() {
                return seriesTitle;
            }

            public void setSeriesTitle(String seriesTitle) {
                this.seriesTitle = seriesTitle;
            }

            public String getEpisodeTitle() {
                return episodeTitle;
            }

            public void setEpisodeTitle(String episodeTitle) {
                this.episodeTitle = episodeTitle;
            }

            public String getEpisodeDescription() {
                return episodeDescription;
            }

            public void setEpisodeDescription(String episodeDescription) {
                this.episodeDescription = episodeDescription;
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

            public int getTotalSeasons() {
                return totalSeasons;
            }

            public void setTotalSeasons(int totalSeasons) {
                this.totalSeasons = totalSeasons;
            }

            public String getGenre() {
                return genre;
            }

            public void setGenre(String genre) {
                this.genre = genre;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public String getRelease() {
                return release;
            }

            public void setRelease(String release) {
                this.release = release;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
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

            public List<String> getCast() {
                return cast;
            }

            public void setCast(List<String> cast) {
                this.cast = cast;
            }

            public List<String> getDirector() {
                return director;
            }

            public void setDirector(List<String> director) {
                this.director = director;
            }

            public List<String> getTicketProductId() {
                return ticketProductId;
            }

            public void setTicketProductId(List<String> ticketProductId) {
                this.ticketProductId = ticketProductId;
            }

            public List<String> getPackageX() {
                return packageX;
            }

            public void setPackageX(List<String> packageX) {
                this.packageX = packageX;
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
        }
    }
}
