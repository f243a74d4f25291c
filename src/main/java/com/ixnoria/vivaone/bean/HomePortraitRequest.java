package com.ixnoria.vivaone.bean;

/**
 * Request body of v1/advert/consume: the ad format and the placement tag.
 */
public class HomePortraitRequest {

    private String format;
    private String tag;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
