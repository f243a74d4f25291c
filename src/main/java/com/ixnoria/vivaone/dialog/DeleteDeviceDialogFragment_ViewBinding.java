/*
 * Binds DeleteDeviceDialogFragment's mBtnConfirm and mTvCancel from R.id.btn_confirm and
 * R.id.tv_cancel, which are the two views whose ids the caller's listener sees, and clears both on
 * unbind.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DeleteDeviceDialogFragment_ViewBinding implements Unbinder {
  private DeleteDeviceDialogFragment target;

  public DeleteDeviceDialogFragment_ViewBinding(DeleteDeviceDialogFragment target, View source) {
    this.target = target;

    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteDeviceDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a repeated unbind hit the exception above.
    this.target = null;

    target.mBtnConfirm = null;
    target.mTvCancel = null;
  }
}
