/*
 * Pairs an int row type, one of four TYPE_ constants, with an optional V3CollectionSeriesResp. The
 * one-argument constructor leaves that response null.
 */
package com.ixnoria.vivaone.bean;

public class V3HomeCategoryBean {

    /**
     * The values do not follow declaration order: TYPE_NORMAL_CONNECT is 1, between TYPE_BANNER at
     * 0 and TYPE_CONTINUE_WATCH at 2.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTINUE_WATCH = 2;
    public static final int TYPE_MY_LIST = 3;
    public static final int TYPE_NORMAL_CONNECT = 1;

    private V3CollectionSeriesResp v3CollectionSeriesResp;

    public V3HomeCategoryBean(int type) {
        this.type = type;
    }

    public V3HomeCategoryBean(int type, V3CollectionSeriesResp v3CollectionSeriesResp) {
        this.type = type;
        this.v3CollectionSeriesResp = v3CollectionSeriesResp;
    }


    public V3CollectionSeriesResp getV3CollectionSeriesResp() {
        return v3CollectionSeriesResp;
    }

    public void setV3CollectionSeriesResp(V3CollectionSeriesResp v3CollectionSeriesResp) {
        this.v3CollectionSeriesResp = v3CollectionSeriesResp;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
