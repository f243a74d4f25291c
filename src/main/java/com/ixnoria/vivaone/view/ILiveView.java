/*
 * Callbacks for a live-TV view. They deliver playback strings or a cast DASH description, the
 * channel and program lists, channel detail and the user profile, and signals to start playing or
 * to show what is coming up.
 */
package com.ixnoria.vivaone.view;

import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.bean.LiveChannelDetailBean;
import com.ixnoria.vivaone.bean.LiveProgramBean;
import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

import java.util.List;

public interface ILiveView extends IBaseView {

    /**
     * Playback URL, pcm and DRM URL arrive as three separate strings rather than one bean.
     */
    void getLivePlayBack(String urlPlayback,String pcm,String drmUrl);

    void startLive();

    void getCastPlayBack(PlayBackDetailBean.MediaBean.DashBean dashBean);

    void showComingUp(boolean isComing);

    void onLiveChannel(List<LiveChannelBean.ResultsBean> resultBeans);

    /**
     * The program list arrives together with the isNextChannelProgram flag from the same call.
     */
    void onLiveChannelProgram(List<LiveProgramBean.ResultsBean> resultsBeans,boolean isNextChannelProgram);
    void onUserProfile(UserProfileResp data);

    void onLiveChannelDetail(LiveChannelDetailBean data);

    void onLiveProgram(boolean isNextTime);
}
