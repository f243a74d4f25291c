/*
 * Binds the seven views of a SubscriptDialog's layout to its fields and clears them again. The
 * constructor looks up each view in the source view by id and casts it to the field's type. unbind
 * must come after the constructor, and only once, because it drops its reference to the dialog
 * before nulling the fields.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SubscriptDialog_ViewBinding implements Unbinder {
  private SubscriptDialog target;

  public SubscriptDialog_ViewBinding(SubscriptDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing from source or
    // the view has another type, so a layout change fails here first.
    target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnSubscrib = Utils.findRequiredViewAsType(source, R.id.btn_subscrib, "field 'mBtnSubscrib'", Button.class);
    target.mTvSignInTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_tip, "field 'mTvSignInTip'", TextView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChannel = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtnSubscrib = null;
    target.mTvSignInTip = null;
    target.mTvSignIn = null;
    target.mTvCancel = null;
  }
}
