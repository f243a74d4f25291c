package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * One FAST channel, as returned by v1/fastchannel/{channelId}.
 */
public class LiveChannelDetailBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
