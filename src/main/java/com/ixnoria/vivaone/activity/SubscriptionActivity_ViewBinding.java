/*
 * When built with the activity alone, the activity's thirteen view fields are found from the
 * window's decor view, so the content view must be set first. Each lookup fails at once on a
 * missing id or a view of another type. unbind clears the target reference and then every field,
 * and throws if called again.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.DropDownListView;

/**
 * Binds the plan screen's views by layout id and clears them again on unbind.
 */
public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvChannelPrime = Utils.findRequiredViewAsType(source, R.id.iv_channel_prime, "field 'mIvChannelPrime'", ImageView.class);
    // This view is bound as a LinearLayout despite the field's name, so the field's declared type
    // must accept a LinearLayout.
    target.mIvChannelDefault = Utils.findRequiredViewAsType(source, R.id.iv_channel_default, "field 'mIvChannelDefault'", LinearLayout.class);
    target.mIvStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'mIvStore'", ImageView.class);
    target.mTvGetVivamaxApp = Utils.findRequiredViewAsType(source, R.id.tv_get_vivamax_app, "field 'mTvGetVivamaxApp'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    // The id is tv_buy_voucher while the field is mTvVoucher; the lookup goes by the id alone.
    target.mTvVoucher = Utils.findRequiredViewAsType(source, R.id.tv_buy_voucher, "field 'mTvVoucher'", TextView.class);
    target.mTvTrialPolicy = Utils.findRequiredViewAsType(source, R.id.tv_trial_policy, "field 'mTvTrialPolicy'", TextView.class);
    target.mTvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'mTvPlan'", TextView.class);
    target.mDropDown = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'mDropDown'", DropDownListView.class);
    // The same applies here: the id rv_purchase_list fills mRecycleView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_purchase_list, "field 'mRecycleView'", RecyclerView.class);
    target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.llGuideGroup, "field 'llGuideGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the fields, so a repeated call finds null
    // and throws instead of clearing twice.
    SubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mIvChannelPrime = null;
    target.mIvChannelDefault = null;
    target.mIvStore = null;
    target.mTvGetVivamaxApp = null;
    target.mTvSkip = null;
    target.mTvVoucher = null;
    target.mTvTrialPolicy = null;
    target.mTvPlan = null;
    target.mDropDown = null;
    target.mRecycleView = null;
    target.llGuideGroup = null;
  }
}
