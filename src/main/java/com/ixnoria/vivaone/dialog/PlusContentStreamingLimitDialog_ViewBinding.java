/*
 * Fills the streaming-limit dialog's OK button and content text fields by id from the inflated
 * view. Unbind sets both fields back to null, so the dialog stops holding the views.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PlusContentStreamingLimitDialog_ViewBinding implements Unbinder {
  private PlusContentStreamingLimitDialog target;

  public PlusContentStreamingLimitDialog_ViewBinding(PlusContentStreamingLimitDialog target,
      View source) {
    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PlusContentStreamingLimitDialog target = this.target;
    // A repeated unbind throws IllegalStateException, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mTvContent = null;
  }
}
