/*
 * Backs the live TV screens: the channel list, one channel's detail, its program guide between two
 * times, and the playback address of a live channel. Every method forwards to the shared API
 * interface and subscribes on Schedulers.io(). No state is shared between the calls.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.LiveChannelDetailBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PlayBackRequest;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LiveTVChannelModel {

    public Observable<LiveChannelBean> getLiveChannel() {
        return HttpClient.getApiInterface().getLiveChannel().subscribeOn(Schedulers.io());
    }

    public Observable<LiveChannelDetailBean> getLiveChannelDetail(String channelId) {
        return HttpClient.getApiInterface().getLiveChannelDetail(channelId).subscribeOn(Schedulers.io());
    }

    /**
     * 节目单 of one channel between the two times (ms).
     */
    public Observable<LiveProgramBean> getLiveChannelProgram(String channelId, long startTime, long endTime) {
        return HttpClient.getApiInterface().getLiveChannelProgram(channelId, startTime, endTime).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same getPlayBackDetail endpoint as PlayerModel.getPlayBack, so live and on-demand
     * playback share one request type.
     */
    public Observable<PlayBackDetailBean> getLivePlayBack(PlayBackRequest request) {
        return HttpClient.getApiInterface().getPlayBackDetail(request).subscribeOn(Schedulers.io());
    }
}
