/*
 * Binds the download-settings screen's back button, title and Wi-Fi-only switch from the layout
 * into the fragment's fields, and nulls them on unbind. The field description in each lookup names
 * the field in the error Butterknife raises when the view is missing.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class DownloadsSettingsFragment_ViewBinding implements Unbinder {
  private DownloadsSettingsFragment target;

  public DownloadsSettingsFragment_ViewBinding(DownloadsSettingsFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwitchWifiOnly = Utils.findRequiredViewAsType(source, R.id.switch_download_wifi_only, "field 'mSwitchWifiOnly'", SwitchView.class);
  }

  @Override
  public void unbind() {
    DownloadsSettingsFragment target = this.target;
    // unbind works once. target is cleared before the fields, so a repeated call throws rather
    // than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mSwitchWifiOnly = null;
  }
}
