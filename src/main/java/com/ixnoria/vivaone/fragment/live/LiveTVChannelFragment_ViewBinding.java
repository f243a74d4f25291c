/*
 * Sets the thirty view fields of LiveTVChannelFragment from its layout and nulls them again on
 * unbind. The views cover the EPG time and programme lists, a description panel, an ExoPlayer
 * PlayerView, a next-programme popup, the channel list and current-channel text. They also include
 * not-subscribed and not-available panels, subscribe and fullscreen buttons, a cast route button,
 * and the coordinator and app bar layouts. Every field set in the constructor is nulled in unbind,
 * one for one, so both lists must change together.
 */
package com.ixnoria.vivaone.fragment.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixnoria.vivaone.R;

public class LiveTVChannelFragment_ViewBinding implements Unbinder {
  private LiveTVChannelFragment target;

  /**
   * Each lookup is required and type-checked, so renaming an id or changing a view's class in the
   * layout makes construction throw.
   */
  public LiveTVChannelFragment_ViewBinding(LiveTVChannelFragment target, View source) {
    this.target = target;

    // The time row and the programme list are two separate RecyclerViews.
    target.mRvEpgTime = Utils.findRequiredViewAsType(source, R.id.rv_epg_time, "field 'mRvEpgTime'", RecyclerView.class);
    target.mRvEpg = Utils.findRequiredViewAsType(source, R.id.rv_epg, "field 'mRvEpg'", RecyclerView.class);
    // mLayout is bound to the epg_description container, not to a view with a matching name.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.epg_description, "field 'mLayout'", ConstraintLayout.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // The id is ic_to_fullscreen, not iv_, unlike the other image ids here.
    target.mIvToFullScreen = Utils.findRequiredViewAsType(source, R.id.ic_to_fullscreen, "field 'mIvToFullScreen'", ImageView.class);
    // The video surface is the ExoPlayer PlayerView with id video_view.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayer'", PlayerView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.constrain_layout, "field 'mTimeLayout'", ConstraintLayout.class);
    // The four next-programme fields use ids that share no prefix: iv_episode_image, epg_title,
    // pop_channel_name and pop_channel_time.
    target.mIvNextEpgImage = Utils.findRequiredViewAsType(source, R.id.iv_episode_image, "field 'mIvNextEpgImage'", ImageView.class);
    target.mTvNextEpgTitle = Utils.findRequiredViewAsType(source, R.id.epg_title, "field 'mTvNextEpgTitle'", TextView.class);
    target.mTvNextChannelName = Utils.findRequiredViewAsType(source, R.id.pop_channel_name, "field 'mTvNextChannelName'", TextView.class);
    target.mTvNextEpgTime = Utils.findRequiredViewAsType(source, R.id.pop_channel_time, "field 'mTvNextEpgTime'", TextView.class);
    // mRvChannel is bound to rv_epg_channel, the channel list beside the programme lists.
    target.mRvChannel = Utils.findRequiredViewAsType(source, R.id.rv_epg_channel, "field 'mRvChannel'", RecyclerView.class);
    target.mTvChannelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mTvChannelName'", TextView.class);
    target.mTvChannelState = Utils.findRequiredViewAsType(source, R.id.channel_state, "field 'mTvChannelState'", TextView.class);
    target.mTvEpgTitle = Utils.findRequiredViewAsType(source, R.id.epg_name, "field 'mTvEpgTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.epg_info, "field 'mTvInfo'", TextView.class);
    target.mChannelLayout = Utils.findRequiredViewAsType(source, R.id.cl_channel, "field 'mChannelLayout'", ConstraintLayout.class);
    // Bound as a plain View without a type check, so the included layout's root may be of any
    // class.
    target.mNotSubscriptionView = Utils.findRequiredView(source, R.id.include_not_subscription, "field 'mNotSubscriptionView'");
    target.mClEpg = Utils.findRequiredViewAsType(source, R.id.cl_epg, "field 'mClEpg'", ConstraintLayout.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTvNotChannel = Utils.findRequiredViewAsType(source, R.id.tv_not_channel_tip, "field 'mTvNotChannel'", TextView.class);
    target.mTvNotEpg = Utils.findRequiredViewAsType(source, R.id.tv_not_epg, "field 'mTvNotEpg'", TextView.class);
    target.mIvNotChannel = Utils.findRequiredViewAsType(source, R.id.iv_not_channel, "field 'mIvNotChannel'", ImageView.class);
    // Unlike the panel above, this included layout's root must be a ConstraintLayout, or the
    // lookup throws.
    target.mLayoutNotAvailable = Utils.findRequiredViewAsType(source, R.id.include_not_available, "field 'mLayoutNotAvailable'", ConstraintLayout.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", TextView.class);
    // The cast route button must be an androidx MediaRouteButton.
    target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.btn_route, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.mBtnFullScreen = Utils.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'mBtnFullScreen'", Button.class);
    // The coordinator's id is spelled cood_layout, and the app bar below uses barlayout.
    target.mCoordLayout = Utils.findRequiredViewAsType(source, R.id.cood_layout, "field 'mCoordLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  /**
   * Releases all thirty references so the fragment holds no views after its view is torn down.
   */
  @Override
  public void unbind() {
    LiveTVChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail fast with "Bindings already cleared."
    this.target = null;

    target.mRvEpgTime = null;
    target.mRvEpg = null;
    target.mLayout = null;
    target.mTvDescription = null;
    target.mIvArrow = null;
    target.mIvToFullScreen = null;
    target.mPlayer = null;
    target.mTimeLayout = null;
    target.mIvNextEpgImage = null;
    target.mTvNextEpgTitle = null;
    target.mTvNextChannelName = null;
    target.mTvNextEpgTime = null;
    target.mRvChannel = null;
    target.mTvChannelName = null;
    target.mTvChannelState = null;
    target.mTvEpgTitle = null;
    target.mTvInfo = null;
    target.mChannelLayout = null;
    target.mNotSubscriptionView = null;
    target.mClEpg = null;
    target.mBtnSubscribe = null;
    target.mTvNotChannel = null;
    target.mTvNotEpg = null;
    target.mIvNotChannel = null;
    target.mLayoutNotAvailable = null;
    target.mTvLiveTitle = null;
    target.mediaRouteButton = null;
    target.mBtnFullScreen = null;
    target.mCoordLayout = null;
    target.mAppBarLayout = null;
  }
}
