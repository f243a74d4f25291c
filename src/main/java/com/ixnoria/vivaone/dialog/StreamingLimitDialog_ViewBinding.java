/*
 * Binds StreamingLimitDialog's detail text and OK button by id, failing if either is missing or of
 * another type. Unbind nulls both, plus its target reference.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class StreamingLimitDialog_ViewBinding implements Unbinder {
  private StreamingLimitDialog target;

  public StreamingLimitDialog_ViewBinding(StreamingLimitDialog target, View source) {
    this.target = target;

    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    StreamingLimitDialog target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetail = null;
    target.mBtnOk = null;
  }
}
