/*
 * Describes one entry of a home listing by an int type code plus optional payload: a content list,
 * an entry from GamAdsBean, an ad image, an access id and a url. Each constructor sets the type
 * and a different subset of the payload. Fields a constructor skips stay null until their setters
 * are called.
 */
package com.ixnoria.vivaone.bean;

public class HomeCategoryBean {

    /**
     * Type codes run from 0 through 8 with no duplicates. setType and the constructors accept any
     * int, so an unknown code passes through unchecked.
     */
    public static final int TYPE_BANNER =0;
    public static final int TYPE_NORMAL_CONNECT =1;
    public static final int TYPE_CONTINUE_WATCH =2;
    public static final int TYPE_MY_LIST =3;
    public static final int TYPE_ARTIST =4;
    public static final int TYPE_TOP_10 =5;

    public static final int EARLY_ACCESS =6;
    public static final int TYPE_NEW_BADGE =7;
    public static final int TYPE_BANNER_BADGE =8;

    public GamAdsBean.ResultsBean getResultsBean() {
        return resultsBean;
    }

    public void setResultsBean(GamAdsBean.ResultsBean resultsBean) {
        this.resultsBean = resultsBean;
    }

    private GamAdsBean.ResultsBean resultsBean;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;
    public String getAdsImage() {
        return adsImage;
    }

    public void setAdsImage(String adsImage) {
        this.adsImage = adsImage;
    }

    private String adsImage;
    private int type;
    public HomeCategoryBean(int type) {
        this.type = type;
    }
    public HomeCategoryBean(int type, ContentListResp contentListResp) {
        this.type = type;
        this.contentListResp = contentListResp;
    }
    public HomeCategoryBean(int type, ContentListResp contentListResp, GamAdsBean.ResultsBean resultsBean) {
        this.type = type;
        this.contentListResp = contentListResp;
        this.resultsBean=resultsBean;
    }

    /**
     * The only constructor that sets adsImage, accessId and url; it leaves resultsBean null.
     */
    public HomeCategoryBean(int type, ContentListResp contentListResp, String adsImage, String accessId, String url) {
        this.type = type;
        this.contentListResp = contentListResp;
        this.adsImage = adsImage;
        this.accessId = accessId;
        this.url = url;
    }

    public ContentListResp getContentListResp() {
        return contentListResp;
    }

    public void setContentListResp(ContentListResp contentListResp) {
        this.contentListResp = contentListResp;
    }

    private ContentListResp contentListResp;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    private String accessId;
}
