/*
 * Binds the views of SubscriptionChooseChannelActivity's layout to that activity's fields. A
 * constructor looks up each id under a root view and assigns it to a target field. unbind later
 * clears the same fields and drops the target. The activity's content view must exist before
 * construction, and unbind works only once.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SubscriptionChooseChannelActivity_ViewBinding implements Unbinder {
  private SubscriptionChooseChannelActivity target;

  /**
   * The window's decor view is the lookup root, so every id below must be somewhere in the
   * activity's current view hierarchy.
   */
  public SubscriptionChooseChannelActivity_ViewBinding(SubscriptionChooseChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionChooseChannelActivity_ViewBinding(SubscriptionChooseChannelActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view is
    // not of the given class. A layout edit that removes or retypes any of these views therefore
    // fails during construction.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    target.mIbPrimeChannel = Utils.findRequiredViewAsType(source, R.id.ib_prime_channel, "field 'mIbPrimeChannel'", Button.class);
    target.mTvSubscriptionPricePrime = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price_prime, "field 'mTvSubscriptionPricePrime'", TextView.class);
    target.mTvSubscriptionPeriodPrime = Utils.findRequiredViewAsType(source, R.id.tv_subscription_period_prime, "field 'mTvSubscriptionPeriodPrime'", TextView.class);
    target.mIbVivamaxChannel = Utils.findRequiredViewAsType(source, R.id.ib_vivamax_channel, "field 'mIbVivamaxChannel'", Button.class);
    target.mTvSubscriptionPriceVivamax = Utils.findRequiredViewAsType(source, R.id.tv_subscription_price_vivamax, "field 'mTvSubscriptionPriceVivamax'", TextView.class);
    target.mTvSubscriptionPeriodVivamax = Utils.findRequiredViewAsType(source, R.id.tv_subscription_period_vivamax, "field 'mTvSubscriptionPeriodVivamax'", TextView.class);
    target.mLlPrimeChannel = Utils.findRequiredViewAsType(source, R.id.ll_prime_channel, "field 'mLlPrimeChannel'", LinearLayout.class);
    // This view is cast to FrameLayout, so the view with this id must be a FrameLayout, even
    // though ll_prime_channel above is bound as a LinearLayout.
    target.mLlVivamaxChannel = Utils.findRequiredViewAsType(source, R.id.ll_vivamax_channel, "field 'mLlVivamaxChannel'", FrameLayout.class);
    target.mTvVoucher = Utils.findRequiredViewAsType(source, R.id.tv_buy_voucher, "field 'mTvVoucher'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionChooseChannelActivity target = this.target;
    // Because the target is set to null just below, a second call lands here and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds the views, and any later access to these fields
    // sees null.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvSkip = null;
    target.mIbPrimeChannel = null;
    target.mTvSubscriptionPricePrime = null;
    target.mTvSubscriptionPeriodPrime = null;
    target.mIbVivamaxChannel = null;
    target.mTvSubscriptionPriceVivamax = null;
    target.mTvSubscriptionPeriodVivamax = null;
    target.mLlPrimeChannel = null;
    target.mLlVivamaxChannel = null;
    target.mTvVoucher = null;
  }
}
