package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of content items (movies, episodes, series, bundles). On the home screen it also
 * carries the rail (homeLayoutBean) the items belong to; that one is set locally, never sent.
 */
public class ContentListResp implements Serializable {

    private List<ContentBean> results;
    private HomeLayoutListResp.HomeLayoutBean homeLayoutBean;

    public ContentListResp() {
    }

    public ContentListResp(HomeLayoutListResp.HomeLayoutBean homeLayoutBean) {
        this.homeLayoutBean = homeLayoutBean;
    }

    public ContentListResp(HomeLayoutListResp.HomeLayoutBean homeLayoutBean, List<ContentBean> results) {
        this.homeLayoutBean = homeLayoutBean;
        this.results = results;
    }

    public List<ContentBean> getResults() {
        return results;
    }

    public void setResults(List<ContentBean> results) {
        this.results = results;
    }

    public HomeLayoutListResp.HomeLayoutBean getHomeLayoutBean() {
        return homeLayoutBean;
    }

    public void setHomeLayoutBean(HomeLayoutListResp.HomeLayoutBean homeLayoutBean) {
        this.homeLayoutBean = homeLayoutBean;
    }
}
