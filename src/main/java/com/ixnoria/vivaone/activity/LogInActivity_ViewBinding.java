/*
 * Binds the login screen's views into LogInActivity's fields and releases them again. The
 * constructor finds each view by id under a root view, checks its class and stores it on the
 * activity. unbind sets those twelve fields back to null and drops the activity. Construction must
 * come first, and unbind may be called only once.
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

public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  /**
   * Roots the search at the window's decor view, so the content view must be set before this runs.
   */
  public LogInActivity_ViewBinding(LogInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, naming the field
    // in its message.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mIvViewPwd = Utils.findRequiredViewAsType(source, R.id.iv_view_pwd, "field 'mIvViewPwd'", ImageView.class);
    target.mBtnForgotPwd = Utils.findRequiredViewAsType(source, R.id.btn_forgot_pwd, "field 'mBtnForgotPwd'", Button.class);
    target.mTvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'mTvSignUp'", TextView.class);
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    target.mTvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'mTvPwdTip'", TextView.class);
    // This field is filled from the tv_error_tip view; the id and the field name differ.
    target.mTvWrongTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvWrongTip'", TextView.class);
    target.mTvReStore=Utils.findRequiredViewAsType(source,R.id.tv_restore,"field 'mTvReStore'",TextView.class);
  }

  @Override
  public void unbind() {
    LogInActivity target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnContinue = null;
    target.mIvViewPwd = null;
    target.mBtnForgotPwd = null;
    target.mTvSignUp = null;
    target.mTvEmailTip = null;
    target.mTvPwdTip = null;
    target.mTvWrongTip = null;
    target.mTvReStore = null;

  }
}
