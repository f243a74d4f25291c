/*
 * Assigns the six view fields of ComfirmPINDialog from its inflated layout by id and nulls all six
 * on unbind. Every lookup is required, so the layout must hold each id with a matching view type,
 * or binding throws before initView runs.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class ComfirmPINDialog_ViewBinding implements Unbinder {
  private ComfirmPINDialog target;

  public ComfirmPINDialog_ViewBinding(ComfirmPINDialog target, View source) {
    this.target = target;

    // The fields are set in declaration order, and a failure on any id stops before the later
    // fields are set.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", EditText.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvForgetPin = Utils.findRequiredViewAsType(source, R.id.tv_forget_pin, "field 'mTvForgetPin'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ComfirmPINDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mEtPin = null;
    target.mTvError = null;
    target.mBtnConfirm = null;
    target.mTvForgetPin = null;
    target.mTvCancel = null;
  }
}
