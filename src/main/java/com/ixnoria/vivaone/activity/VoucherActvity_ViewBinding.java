/*
 * Butter Knife binder for VoucherActvity: the constructor looks up each annotated view in the
 * given root by id and assigns it to the activity's field, and fails when a view is missing or has
 * another type. unbind nulls those same fields and may run only once per binder.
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

/**
 * Binds the voucher screen's views by layout id and clears them again on unbind.
 */
public class VoucherActvity_ViewBinding implements Unbinder {
  private VoucherActvity target;

  public VoucherActvity_ViewBinding(VoucherActvity target) {
    // Without an explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoucherActvity_ViewBinding(VoucherActvity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtVoucher = Utils.findRequiredViewAsType(source, R.id.et_voucher, "field 'mEtVoucher'", EditText.class);
    target.mTvVoucherTip = Utils.findRequiredViewAsType(source, R.id.tv_voucher_tip, "field 'mTvVoucherTip'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    VoucherActvity target = this.target;
    // The target reference is the only state, so a second unbind finds it null and throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtVoucher = null;
    target.mTvVoucherTip = null;
    target.mBtnContinue = null;
  }
}
