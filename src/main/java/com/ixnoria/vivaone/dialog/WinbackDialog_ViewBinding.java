/*
 * Binds the poster, title, content, subscribe button and close text of a WinbackDialog to its
 * fields, and nulls them on unbind. Each lookup throws, naming the field, when the id is missing
 * or the view has another type.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class WinbackDialog_ViewBinding implements Unbinder {
  private WinbackDialog target;

  public WinbackDialog_ViewBinding(WinbackDialog target, View source) {
    this.target = target;

    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", Button.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    WinbackDialog target = this.target;
    // Because the target is dropped before the fields are cleared, a second unbind finds it null
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPoster = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnSubscribe = null;
    target.mTvClose = null;
  }
}
