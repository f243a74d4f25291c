/*
 * Describes one row of a sectioned list: an int type from the six TYPE_ constants plus, depending
 * on the constructor, an int image id and an int title. Any field that a constructor does not set
 * stays 0.
 */
package com.ixnoria.vivaone.bean;

public class MoreProfileBean {
    /**
     * The values run from 0 to 5. Nothing in this class checks that type is one of them.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_PART_TITLE = 1;
    public static final int TYPE_PART_CONTENT = 2;
    public static final int TYPE_PART_FOOT = 3;
    public static final int TYPE_LOGOUT = 4;
    public static final int TYPE_VERSION = 5;

    private int type;
    private int imageSourceId;
    private int title;

    public MoreProfileBean(int type) {
        this.type = type;
    }

    public MoreProfileBean(int type, int title) {
        this.type = type;
        this.title = title;
    }

    public MoreProfileBean(int type, int imageSourceId, int title) {
        this.type = type;
        this.imageSourceId = imageSourceId;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageSourceId() {
        return imageSourceId;
    }

    public void setImageSourceId(int imageSourceId) {
        this.imageSourceId = imageSourceId;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
