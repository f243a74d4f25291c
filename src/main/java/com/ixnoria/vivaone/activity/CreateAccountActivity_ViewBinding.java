/*
 * Connects each view field of the sign-up screen to its view in the layout and releases those
 * references again. The constructor looks up every field by id, and the lookup fails at once,
 * naming the field in its message, if a view is missing or has the wrong type. unbind sets each
 * field back to null so the views can be freed once the screen is gone. Both the constructor and
 * unbind cover the same eleven fields, and any field added to the screen must be added to both.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

/**
 * Binds the sign-up screen's views by layout id and clears them again on unbind.
 */
public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Uses the window's decor view as the root for the lookups, so it must run after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvViewPwd = Utils.findRequiredViewAsType(source, R.id.iv_view_pwd, "field 'mIvViewPwd'", ImageView.class);
    target.mTvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'mTvPwdTip'", TextView.class);
    target.mTvWrongTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvWrongTip'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mTvLogIn = Utils.findRequiredViewAsType(source, R.id.tv_log_in, "field 'mTvLogIn'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice, because the first call
    // already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtFirstName = null;
    target.mEtEmail = null;
    target.mTvEmailTip = null;
    target.mEtPassword = null;
    target.mIvViewPwd = null;
    target.mTvPwdTip = null;
    target.mTvWrongTip = null;
    target.mBtnContinue = null;
    target.mTvLogIn = null;
  }
}
