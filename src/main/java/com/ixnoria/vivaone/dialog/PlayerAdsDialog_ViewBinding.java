/*
 * Binds the ad dialog's skip text, video view, ad container and progress bar by id from the
 * inflated view. Unbind clears the same four fields. initEvent dereferences these fields, so
 * binding has to come first.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PlayerAdsDialog_ViewBinding implements Unbinder {
  private PlayerAdsDialog target;

  public PlayerAdsDialog_ViewBinding(PlayerAdsDialog target, View source) {
    this.target = target;

    target.mTvVideoAdsSkip = Utils.findRequiredViewAsType(source, R.id.ic_video_skip, "field 'mTvVideoAdsSkip'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", VideoView.class);
    // The SDK's ad display container is built on this layout, so dialog_player_ads must contain
    // this id with a ConstraintLayout.
    target.mClVideoAdLayout = Utils.findRequiredViewAsType(source, R.id.cl_ad_video_type, "field 'mClVideoAdLayout'", ConstraintLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlayerAdsDialog target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVideoAdsSkip = null;
    target.mPlayerView = null;
    target.mClVideoAdLayout = null;
    target.mProgress = null;
  }
}
