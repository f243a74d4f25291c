/*
 * Wires the four views of a LoginToPurchaseDialog from the inflated layout into its fields so
 * initEvent can attach listeners, and clears them on unbind. A missing id or a wrong view type
 * makes the constructor throw, with the field name in the message. unbind may run only once per
 * binding.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class LoginToPurchaseDialog_ViewBinding implements Unbinder {
  private LoginToPurchaseDialog target;

  public LoginToPurchaseDialog_ViewBinding(LoginToPurchaseDialog target, View source) {
    this.target = target;

    target.mBtnSubscrib = Utils.findRequiredViewAsType(source, R.id.btn_subscrib, "field 'mBtnSubscrib'", Button.class);
    target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue_exploring, "field 'mTvContinue'", TextView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginToPurchaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeat call fails at once.
    this.target = null;

    target.mBtnSubscrib = null;
    target.mTvContinue = null;
    target.mTvSignIn = null;
    target.mTvTitle = null;
  }
}
