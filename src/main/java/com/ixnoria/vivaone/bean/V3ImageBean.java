/*
 * Holds three image strings and offers two getters that each pick one of them by a fixed order of
 * preference.
 */
package com.ixnoria.vivaone.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class V3ImageBean implements Serializable {
    private String thumbnail;
    private String thumbnailPortrait;
    private String posterPortrait;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailPortrait() {
        return thumbnailPortrait;
    }

    public void setThumbnailPortrait(String thumbnailPortrait) {
        this.thumbnailPortrait = thumbnailPortrait;
    }

    public String getPosterPortrait() {
        return posterPortrait;
    }

    public void setPosterPortrait(String posterPortrait) {
        this.posterPortrait = posterPortrait;
    }

    /**
     * Prefers thumbnail, then thumbnailPortrait, then posterPortrait. Null and empty strings are
     * both skipped, and if all three are empty the result is "", never null.
     */
    public String getBigImageUrl() {

        return !TextUtils.isEmpty(thumbnail) ? thumbnail :
                (!TextUtils.isEmpty(thumbnailPortrait) ? thumbnailPortrait :
                        (!TextUtils.isEmpty(posterPortrait) ? posterPortrait : ""));

    }

    /**
     * Uses the same three fields in the order thumbnailPortrait, posterPortrait, thumbnail. For
     * example, thumbnail "a" with thumbnailPortrait "b" gives "a" from getBigImageUrl but "b"
     * here.
     */
    public String getSmallImageUrl() {
        return !TextUtils.isEmpty(thumbnailPortrait) ? thumbnailPortrait :
                (!TextUtils.isEmpty(posterPortrait) ? posterPortrait : (!TextUtils.isEmpty(thumbnail) ? thumbnail : ""));

    }
}
