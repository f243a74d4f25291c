/*
 * Binds the five views of a LoginToSeeFreeDialog into its fields, including the channel image that
 * initView shows or hides, and clears them on unbind. Each lookup throws if the id is missing or
 * the view is not of the stated type, with the quoted field name in the message.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class LoginToSeeFreeDialog_ViewBinding implements Unbinder {
  private LoginToSeeFreeDialog target;

  public LoginToSeeFreeDialog_ViewBinding(LoginToSeeFreeDialog target, View source) {
    this.target = target;

    target.mBtnSubscrib = Utils.findRequiredViewAsType(source, R.id.btn_subscrib, "field 'mBtnSubscrib'", Button.class);
    target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue_exploring, "field 'mTvContinue'", TextView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginToSeeFreeDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubscrib = null;
    target.mTvContinue = null;
    target.mTvSignIn = null;
    target.mTvTitle = null;
    target.mIvChannel = null;
  }
}
