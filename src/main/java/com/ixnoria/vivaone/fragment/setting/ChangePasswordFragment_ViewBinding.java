/*
 * Binds the password screen's seven views, the back button, title, three password inputs, tip text
 * and Continue button, from the inflated root into the fragment's fields, and unbind clears them
 * again. Butter Knife throws at bind time, naming the field, if an id is missing or has the wrong
 * view type.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Must run before initEvent, because the watcher and click listeners are attached to these
   * fields.
   */
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'mEtCurrentPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mTvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'mTvPwdTip'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
  }

  /**
   * After this runs, the fragment's view fields are null, so listeners that reach them must not
   * fire later.
   */
  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtCurrentPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mTvPwdTip = null;
    target.mBtnContinue = null;
  }
}
