/*
 * Binds the device-management screen's back button, title, maximum-devices text and device list
 * from the inflated layout into the fragment's fields, and sets them back to null on unbind. Each
 * lookup passes a field description that Butterknife's Utils.findRequiredViewAsType puts in the
 * error it raises when the id is missing from the layout.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DeviceManagementFragment_ViewBinding implements Unbinder {
  private DeviceManagementFragment target;

  public DeviceManagementFragment_ViewBinding(DeviceManagementFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMaxDevice = Utils.findRequiredViewAsType(source, R.id.tv_max_device, "field 'mTvMaxDevice'", TextView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceManagementFragment target = this.target;
    // Only one unbind is allowed: the first call clears target, so a second call fails here
    // instead of writing nulls into a fragment that may be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvMaxDevice = null;
    target.mRvDevice = null;
  }
}
