package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Home ads collected before the prime layout loads: the banner ads and the sponsor logos
 * (each a v1/advert/consume answer). bannerList starts empty, since the home chain adds to it
 * without a check; sponsorList is created by its first add.
 */
public class AdsBean implements Serializable {

    private List<NewAdsBean> bannerList = new ArrayList<>();
    private List<NewAdsBean> sponsorList;

    public List<NewAdsBean> getBannerList() {
        return bannerList;
    }

    public List<NewAdsBean> getSponsorList() {
        return sponsorList;
    }

    public void setSponsorList(List<NewAdsBean> sponsorList) {
        this.sponsorList = sponsorList;
    }
}
