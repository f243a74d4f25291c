package com.ixnoria.vivaone.listener;

import com.ixnoria.vivaone.bean.ContentBean;

/**
 * Row callbacks of the home list, handled by the home screen.
 */
public interface OnHomeCategoryListener {

    /**
     * A title of a rail was tapped.
     *
     * @param position   the rail's name
     * @param type       the kind of rail the tap came from
     * @param themeIndex the tapped item's position in its rail
     */
    void onContentClick(String position, int type, ContentBean contentBean, int themeIndex);

    /** The banner's My List button was tapped. */
    void onAddMyListClick(int theme, ContentBean contentBean, int position);

    /** The banner's trailer button was tapped. */
    void onWatchTrailer(ContentBean contentBean, int position);

    /** An ad was tapped; the url is its click-through link. */
    void onAdsClick(String adsClickUrl);
}
