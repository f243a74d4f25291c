/*
 * Connects PurchaseListFragment to its inflated layout. The constructor looks up thirteen views by
 * id and writes each one into the matching fragment field. unbind clears those same thirteen
 * fields and drops the reference to the fragment. Each field is non-null only between construction
 * and unbind.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class PurchaseListFragment_ViewBinding implements Unbinder {
  private PurchaseListFragment target;

  public PurchaseListFragment_ViewBinding(PurchaseListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all thirteen ids with these view classes.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPurchasedList = Utils.findRequiredViewAsType(source, R.id.rv_purchased_list, "field 'mRvPurchasedList'", RecyclerView.class);
    target.mRvExpiredList = Utils.findRequiredViewAsType(source, R.id.rv_expired_list, "field 'mRvExpiredList'", RecyclerView.class);
    target.mTvPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.tv_purchased_history, "field 'mTvPurchaseHistory'", TextView.class);
    // Field names are kept as they stand even where they differ from the id, as with tv_xing and
    // cl_no_subscription here.
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_xing, "field 'mTvStar'", TextView.class);
    target.mTvTicketDescription = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'mTvTicketDescription'", TextView.class);
    target.mClPurchased = Utils.findRequiredViewAsType(source, R.id.cl_no_subscription, "field 'mClPurchased'", ConstraintLayout.class);
    target.mBtnExplore = Utils.findRequiredViewAsType(source, R.id.btn_explore, "field 'mBtnExplore'", Button.class);
    target.mTvRentalsContent = Utils.findRequiredViewAsType(source, R.id.tv_rentals_content, "field 'mTvRentalsContent'", TextView.class);
    target.mTvPurchasedContent = Utils.findRequiredViewAsType(source, R.id.tv_purchased_content, "field 'mTvPurchasedContent'", TextView.class);
    target.mTvLiveEventContent = Utils.findRequiredViewAsType(source, R.id.tv_liveevent_content, "field 'mTvLiveEventContent'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLayoutTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the member first makes a repeated unbind throw
    // instead of clearing again.
    PurchaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so the fragment must not touch these fields after
    // unbind.
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mRvPurchasedList = null;
    target.mRvExpiredList = null;
    target.mTvPurchaseHistory = null;
    target.mTvStar = null;
    target.mTvTicketDescription = null;
    target.mClPurchased = null;
    target.mBtnExplore = null;
    target.mTvRentalsContent = null;
    target.mTvPurchasedContent = null;
    target.mTvLiveEventContent = null;
    target.mLayoutTop = null;
  }
}
