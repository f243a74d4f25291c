package com.ixnoria.vivaone.bean;

/**
 * Per-title download bookkeeping of the downloads list: how many tasks the title has, the
 * bytes they have downloaded and the last update time (-1 or 0 when not downloading).
 */
public class DataBean {

    private int number;
    private long byteDownloaded;
    private long time;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getByteDownloaded() {
        return byteDownloaded;
    }

    public void setByteDownloaded(long byteDownloaded) {
        this.byteDownloaded = byteDownloaded;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
