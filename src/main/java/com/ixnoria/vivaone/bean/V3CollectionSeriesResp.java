/*
 * Holds a total count, a list of V3SeriesBean results and one
 * V3CollectionLayoutBean.V3CollectionDetailBean. Each is a plain stored value, and total is not
 * derived from the list.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;
import java.util.List;

public class V3CollectionSeriesResp implements Serializable {

    private int total;
    private List<V3SeriesBean> results;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<V3SeriesBean> getResults() {
        return results;
    }

    public void setResults(List<V3SeriesBean> results) {
        this.results = results;
    }

    private V3CollectionLayoutBean.V3CollectionDetailBean collectionDetailBean;

    /**
     * The getter is named getV3CollectionDetailBean and the setter setCollectionDetailBean. Both
     * use the single field collectionDetailBean.
     */
    public V3CollectionLayoutBean.V3CollectionDetailBean getV3CollectionDetailBean() {
        return collectionDetailBean;
    }

    public void setCollectionDetailBean(V3CollectionLayoutBean.V3CollectionDetailBean collectionDetailBean) {
        this.collectionDetailBean = collectionDetailBean;
    }
}
