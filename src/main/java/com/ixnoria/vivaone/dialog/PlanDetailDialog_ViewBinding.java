/*
 * Binds the seven text views of a PlanDetailDialog from its layout into its fields and clears them
 * on unbind: six detail lines plus the close text. PlanDetailDialog's initEvent writes to all of
 * them, so this binding must succeed first. Any missing id, or a view that is not a TextView,
 * makes the constructor throw and names the field.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PlanDetailDialog_ViewBinding implements Unbinder {
  private PlanDetailDialog target;

  public PlanDetailDialog_ViewBinding(PlanDetailDialog target, View source) {
    // The target is kept only so its fields can be set to null later.
    this.target = target;

    target.mTvMembers = Utils.findRequiredViewAsType(source, R.id.tv_subscription_members, "field 'mTvMembers'", TextView.class);
    target.mTvShareDevice = Utils.findRequiredViewAsType(source, R.id.tv_subscription_device_shape, "field 'mTvShareDevice'", TextView.class);
    target.mTvStreamTime = Utils.findRequiredViewAsType(source, R.id.tv_subscription_stream_time, "field 'mTvStreamTime'", TextView.class);
    target.mTvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_subscription_download_period, "field 'mTvDownloadCount'", TextView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
    target.mTvSubscriptionName = Utils.findRequiredViewAsType(source, R.id.tv_subscription_name, "field 'mTvSubscriptionName'", TextView.class);
    target.mTvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'mTvAd'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw rather than touch a released
    // dialog.
    this.target = null;

    target.mTvMembers = null;
    target.mTvShareDevice = null;
    target.mTvStreamTime = null;
    target.mTvDownloadCount = null;
    target.mTvClose = null;
    target.mTvSubscriptionName = null;
    target.mTvAd = null;
  }
}
