/*
 * Binds the purchase dialog's button and three text views by id from the inflated view, and unbind
 * clears all four fields. The field named mTvDescription is bound to the tv_reset view.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PurchaseDialog_ViewBinding implements Unbinder {
  private PurchaseDialog target;

  public PurchaseDialog_ViewBinding(PurchaseDialog target, View source) {
    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseDialog target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvDescription = null;
  }
}
