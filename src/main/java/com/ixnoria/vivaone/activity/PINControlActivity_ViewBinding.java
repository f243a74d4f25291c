/*
 * Fills the activity's six view fields by layout id and sets them back to null on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * before binding. Utils.findRequiredViewAsType fails at once when an id is missing or its view has
 * another type. unbind drops the target before clearing the fields, so a second call throws.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PINControlActivity_ViewBinding implements Unbinder {
  private PINControlActivity target;

  public PINControlActivity_ViewBinding(PINControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PINControlActivity_ViewBinding(PINControlActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", EditText.class);
    target.mEtConfirmPin = Utils.findRequiredViewAsType(source, R.id.et_confirm_pin, "field 'mEtConfirmPin'", EditText.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    PINControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to its views.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtPin = null;
    target.mEtConfirmPin = null;
    target.mTvErrorTip = null;
    target.mBtnContinue = null;
  }
}
