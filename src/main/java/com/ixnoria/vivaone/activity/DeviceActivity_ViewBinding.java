/*
 * Finds each of DeviceActivity's fifteen view fields by id under a root view, casts it to the
 * field's declared type and stores it on the activity; unbind clears them again.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private DeviceActivity target;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mClSub = Utils.findRequiredViewAsType(source, R.id.cl_sub_device, "field 'mClSub'", ConstraintLayout.class);
    target.mClMain = Utils.findRequiredViewAsType(source, R.id.cl_main_device, "field 'mClMain'", ConstraintLayout.class);
    target.mTvMaxDevice = Utils.findRequiredViewAsType(source, R.id.tv_max_device, "field 'mTvMaxDevice'", TextView.class);
    target.mTvConnectDevice = Utils.findRequiredViewAsType(source, R.id.tv_connect_device, "field 'mTvConnectDevice'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mIbRefresh = Utils.findRequiredViewAsType(source, R.id.ib_refresh, "field 'mIbRefresh'", ImageView.class);
    target.mTipRefresh = Utils.findRequiredViewAsType(source, R.id.tip_refresh, "field 'mTipRefresh'", TextView.class);
    target.mTvDeviceTip = Utils.findRequiredViewAsType(source, R.id.tv_device_tip, "field 'mTvDeviceTip'", TextView.class);
    target.mTvLoggedTip = Utils.findRequiredViewAsType(source, R.id.tv_logged_tip, "field 'mTvLoggedTip'", TextView.class);
    target.mTvLoggedInAccount = Utils.findRequiredViewAsType(source, R.id.tv_logged_in_account, "field 'mTvLoggedInAccount'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // Nulling every field drops the activity's references to its views once the bindings are
    // released.
    target.mTvTitle = null;
    target.mRvDevice = null;
    target.mIbBack = null;
    target.mBtnContinue = null;
    target.mClSub = null;
    target.mClMain = null;
    target.mTvMaxDevice = null;
    target.mTvConnectDevice = null;
    target.mTvRefresh = null;
    target.mIbRefresh = null;
    target.mTipRefresh = null;
    target.mTvDeviceTip = null;
    target.mTvLoggedTip = null;
    target.mTvLoggedInAccount = null;
    target.mTvTip = null;
  }
}
