/*
 * Fills the confirm button and cancel text fields of a LogOutDialogFragment from its layout, and
 * unbind sets them back to null. Each lookup throws if the id is absent or the view has another
 * type, and calling unbind twice throws.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class LogOutDialogFragment_ViewBinding implements Unbinder {
  private LogOutDialogFragment target;

  public LogOutDialogFragment_ViewBinding(LogOutDialogFragment target, View source) {
    this.target = target;

    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    LogOutDialogFragment target = this.target;
    // this.target also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConfirm = null;
    target.mTvCancel = null;
  }
}
