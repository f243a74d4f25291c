/*
 * Butter Knife binder for WinbackActivity: the constructor looks up each of the six annotated
 * views in the given root by id and assigns it to the activity's field, and fails when a view is
 * missing or has another type. unbind nulls those fields again and may run only once.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

/**
 * Binds the winback screen's views by layout id and clears them again on unbind.
 */
public class WinbackActivity_ViewBinding implements Unbinder {
  private WinbackActivity target;

  public WinbackActivity_ViewBinding(WinbackActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WinbackActivity_ViewBinding(WinbackActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvWinback = Utils.findRequiredViewAsType(source, R.id.iv_winback, "field 'mIvWinback'", ImageView.class);
    target.mLlOffers = Utils.findRequiredViewAsType(source, R.id.ll_offers, "field 'mLlOffers'", LinearLayout.class);
    target.mTvOfferTip = Utils.findRequiredViewAsType(source, R.id.tv_offer_tip, "field 'mTvOfferTip'", TextView.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    WinbackActivity target = this.target;
    // The target reference is the only state, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mIvWinback = null;
    target.mLlOffers = null;
    target.mTvOfferTip = null;
    target.mBtnContinue = null;
  }
}
