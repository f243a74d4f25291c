/*
 * Contract between a player and its view. Most methods push playback, preview, cast or
 * continue-watch results into the view, but getContinueWatchRequest runs the other way and asks
 * the view for data.
 */
package com.ixnoria.vivaone.view;

import android.util.Pair;

import com.ixnoria.vivaone.bean.PlayBackDetailBean;
import com.ixnoria.vivaone.bean.PostContinueWatchRequest;
import com.ixnoria.vivaone.bean.PostContinueWatchResp;
import com.ixnoria.vivaone.bean.SeriesPreviewBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.IBaseView;

public interface IPlayerView extends IBaseView {
    void getPlayPreRollAdsVideo();
    void getPlayBackError(String msgErr);
    void getPlayBackPreview(PlayBackDetailBean playBackDetailBean);
    void getCastPlayBack(PlayBackDetailBean playBackDetailBean);
    void getSeriesPlayBackPreview(SeriesPreviewBean bodyBean);
    /**
     * Playback detail and continue-watch response arrive together as one Pair, so the view gets
     * both at once.
     */
    void getPlayBack(Pair<PlayBackDetailBean,PostContinueWatchResp> data);
    /**
     * The only method that returns a value: the view supplies the continue-watch request to send.
     */
    PostContinueWatchRequest getContinueWatchRequest();
    void getContinueWatch(PostContinueWatchResp postContinueWatchResp);
    void setCastingStatus(UserProfileResp mUserProfile);


}
