/*
 * Binds ChangeSavedDialog's mBtnOk to the R.id.btn_ok view of the inflated layout and releases it
 * on unbind; the lookup throws if that view is missing or is not a Button.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class ChangeSavedDialog_ViewBinding implements Unbinder {
  private ChangeSavedDialog target;

  public ChangeSavedDialog_ViewBinding(ChangeSavedDialog target, View source) {
    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeSavedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
  }
}
