package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * One filled ad slot (banner or sponsor logo) answered by POST v1/advert/consume. The home
 * presenter only collects these into AdsBean, so no member is read yet.
 */
public class NewAdsBean implements Serializable {
}
