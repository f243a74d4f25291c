/*
 * Holds a count and a list of ResultsBean entries. Each entry carries an id, a seriesTitle,
 * several image strings (most with a separate 480 variant), a season number and three nested media
 * records. Those records are a preview, a bts and an mv, and each has its own id plus hls and dash
 * strings. Every class here implements Serializable, and every member is a plain stored value with
 * no derivation or fallback.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

public class SeriesPreviewBean implements Serializable {

    /**
     * Set independently of results, so it need not equal results.size(). The results list itself
     * stays null until it is set.
     */
    private int total;
    private List<ResultsBean> results;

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

    /**
     * Every field is a String, an int or one of the three nested Serializable types, so a whole
     * entry can pass through Java serialization.
     */
    public static class ResultsBean implements Serializable {

        private String _id;
        private String seriesTitle;
        private String imageHero;
        /**
         * Each image string has a companion 480 field. The two are stored separately and neither
         * getter falls back to the other, so either one can be null while the other is set.
         */
        private String imageHero480;
        private String imagePortrait;
        private String imagePortrait480;
        private String updatedAt;
        private String createdAt;
        private String imageLandscape;
        private String imageLandscape480;
        private String imagePreview;
        private String imagePreview480;
        private PreviewBean preview;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int seasonNumber;
        /**
         * Independent of BtsBean.imageBTS480 and MvBean.imageMV480. Writing one copy leaves the
         * other unchanged, so the two can differ.
         */
        private String imageBTS480;
        private String imageMV480;
        /**
         * Both fields are null until set. Their getters return them as stored, so a caller that
         * reads hls or dash through them must first check for null.
         */
        private BtsBean bts;
        private MvBean mv;

        public String getImageBTS480() {
            return imageBTS480;
        }

        public void setImageBTS480(String imageBTS480) {
            this.imageBTS480 = imageBTS480;
        }

        public String getImageMV480() {
            return imageMV480;
        }

        public void setImageMV480(String imageMV480) {
            this.imageMV480 = imageMV480;
        }

        public BtsBean getBts() {
            return bts;
        }

        public void setBts(BtsBean bts) {
            this.bts = bts;
        }

        public MvBean getMv() {
            return mv;
        }

        public void setMv(MvBean mv) {
            this.mv = mv;
        }

        /**
         * Returns the entry id exactly as stored, with no fallback to the nested records' own ids.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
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

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public void setSeasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
        }

        /**
         * Media record holding an id and two strings, hls and dash. It has nothing beyond plain
         * accessors.
         */
        public static class PreviewBean implements Serializable {

            private String _id;
            private String hls;
            private String dash;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getHls() {
                return hls;
            }

            public void setHls(String hls) {
                this.hls = hls;
            }

            public String getDash() {
                return dash;
            }

            public void setDash(String dash) {
                this.dash = dash;
            }
        }

        /**
         * Same shape as PreviewBean, plus its own imageBTS480, which is separate from the
         * entry-level field of that name.
         */
        public static class BtsBean implements Serializable {

            private String _id;
            private String hls;
            private String dash;
            private String imageBTS480;

            public String getImageBTS480() {
                return imageBTS480;
            }

            public void setImageBTS480(String imageBTS480) {
                this.imageBTS480 = imageBTS480;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getHls() {
                return hls;
            }

            public void setHls(String hls) {
                this.hls = hls;
            }

            public String getDash() {
                return dash;
            }

            public void setDash(String dash) {
                this.dash = dash;
            }
        }

        /**
         * Same shape as PreviewBean, plus its own imageMV480. Its hls and dash fields are declared
         * after some accessors, which makes no difference in Java.
         */
        public static class MvBean implements Serializable {

            private String _id;
            private String imageMV480;

            public String getImageMV480() {
                return imageMV480;
            }

            public void setImageMV480(String imageMV480) {
                this.imageMV480 = imageMV480;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            private String hls;
            private String dash;

            public String getHls() {
                return hls;
            }

            public void setHls(String hls) {
                this.hls = hls;
            }

            public String getDash() {
                return dash;
            }

            public void setDash(String dash) {
                this.dash = dash;
            }
        }
    }

}
