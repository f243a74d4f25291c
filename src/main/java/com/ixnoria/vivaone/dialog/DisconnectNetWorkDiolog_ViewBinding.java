/*
 * Assigns DisconnectNetWorkDiolog's mBtnOk from the inflated view tree when this binding is built.
 * Unbind clears it again, so the dialog keeps no view reference once its layout is gone.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class DisconnectNetWorkDiolog_ViewBinding implements Unbinder {
  private DisconnectNetWorkDiolog target;

  public DisconnectNetWorkDiolog_ViewBinding(DisconnectNetWorkDiolog target, View source) {
    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    DisconnectNetWorkDiolog target = this.target;
    // Unbinding a second time throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
  }
}
