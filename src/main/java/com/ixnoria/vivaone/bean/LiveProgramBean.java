/*
 * Holds a channel's programme guide as Gson reads it. results lists ResultsBean slots, each tying
 * a channelId to a time window and to the content shown, whose details sit in the nested
 * ContentBean. One shape serves both movies and episodes, so series fields and movie fields sit
 * side by side, and whichever the JSON omits keep their Java defaults: null, 0 or false. All three
 * classes are Serializable, so the whole guide can be serialized as one graph.
 */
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

    public static class ResultsBean implements Serializable {

        private String channelId;
        private String contentId;
        private String contentType;
        /**
         * Both times stay as the strings sent. They must be parsed, and taken from UTC to the
         * device's zone, before being compared with the local clock.
         */
        private String startTime;
        private String endTime;
        /**
         * The type named here is the nested ContentBean below, which hides the package's own
         * ContentBean inside this class. Code outside must name it
         * LiveProgramBean.ResultsBean.ContentBean.
         */
        private ContentBean content;

        public String getChannelId() {
            return channelId;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentType() {
            return contentType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * The movie or episode shown in the programme.
         */
        public static class ContentBean implements Serializable {

            private String contentId;
            private String title;
            private String description;
            /**
             * seriesTitle, episodeTitle and episodeDescription stay null when the JSON omits them;
             * title and description describe the content itself.
             */
            private String seriesTitle;
            private String episodeTitle;
            private String episodeDescription;
            /**
             * seasonNumber, episodeNumber and totalSeasons are ints, so a missing value reads as 0
             * rather than null. A 0 is therefore all a caller sees when the key was not sent.
             */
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
            /**
             * A float score, kept apart from the String rating field above.
             */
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

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getSeriesTitle() {
                return seriesTitle;
            }

            public String getEpisodeTitle() {
                return episodeTitle;
            }

            public String getEpisodeDescription() {
                return episodeDescription;
            }

            public int getSeasonNumber() {
                return seasonNumber;
            }

            public int getEpisodeNumber() {
                return episodeNumber;
            }

            public int getTotalSeasons() {
                return totalSeasons;
            }

            public String getGenre() {
                return genre;
            }

            public String getRating() {
                return rating;
            }

            public String getRelease() {
                return release;
            }

            public String getDuration() {
                return duration;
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

            public List<String> getCast() {
                return cast;
            }

            public List<String> getDirector() {
                return director;
            }

            public List<String> getTicketProductId() {
                return ticketProductId;
            }

            public List<String> getPackageX() {
                return packageX;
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

            public boolean isPromotion() {
                return promotion;
            }

            public boolean isRestricted() {
                return restricted;
            }

            public boolean isNewX() {
                return newX;
            }
        }
    }
}
