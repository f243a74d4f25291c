/*
 * Connects SettingOtherFragment to its layout by finding the back button, the title text and the
 * WebView, and storing each one in its field. unbind nulls the three fields.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SettingOtherFragment_ViewBinding implements Unbinder {
  private SettingOtherFragment target;

  public SettingOtherFragment_ViewBinding(SettingOtherFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The lookup throws if view_webview is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.view_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SettingOtherFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mWebView = null;
  }
}
