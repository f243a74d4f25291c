/*
 * Connects SubscriptionSuccessActivity's four view fields to its layout and disconnects them
 * again. The constructor fills each field from a required lookup under the source view. unbind
 * nulls the same fields and works only once.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SubscriptionSuccessActivity_ViewBinding implements Unbinder {
  private SubscriptionSuccessActivity target;

  public SubscriptionSuccessActivity_ViewBinding(SubscriptionSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any of the four ids is missing, or a view is not of the stated class, the lookup throws
   * with the quoted field name.
   */
  public SubscriptionSuccessActivity_ViewBinding(SubscriptionSuccessActivity target, View source) {
    this.target = target;

    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mTvSuccessFully = Utils.findRequiredViewAsType(source, R.id.tv_successfully, "field 'mTvSuccessFully'", TextView.class);
    target.mTvSetUpAccount = Utils.findRequiredViewAsType(source, R.id.tv_set_up_account, "field 'mTvSetUpAccount'", TextView.class);
    target.mTvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'mTvSeeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionSuccessActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinue = null;
    target.mTvSuccessFully = null;
    target.mTvSetUpAccount = null;
    target.mTvSeeMore = null;
  }
}
