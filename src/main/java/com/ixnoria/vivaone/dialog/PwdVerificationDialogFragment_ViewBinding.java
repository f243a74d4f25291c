/*
 * Binds PwdVerificationDialogFragment's password field, error text, confirm button and cancel text
 * by id. Unbind nulls all four, so the fragment holds no views once torn down.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PwdVerificationDialogFragment_ViewBinding implements Unbinder {
  private PwdVerificationDialogFragment target;

  public PwdVerificationDialogFragment_ViewBinding(PwdVerificationDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing from the
    // layout or the view has another type.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PwdVerificationDialogFragment target = this.target;
    // Only one unbind is allowed; the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mTvError = null;
    target.mBtnConfirm = null;
    target.mTvCancel = null;
  }
}
