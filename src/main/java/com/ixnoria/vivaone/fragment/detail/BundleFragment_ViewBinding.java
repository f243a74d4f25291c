/*
 * Binds the back button, picture, title, description, My List button and title grid of a
 * BundleFragment by id, and nulls them on unbind. Some layout ids differ from the field names; for
 * example, btn_add_watchlist fills mIbAddList. So the description string in each lookup is what
 * names the field when a view is missing or has another type.
 */
package com.ixnoria.vivaone.fragment.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class BundleFragment_ViewBinding implements Unbinder {
  private BundleFragment target;

  public BundleFragment_ViewBinding(BundleFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mIvBundle = Utils.findRequiredViewAsType(source, R.id.iv_bundle, "field 'mIvBundle'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bundle_title, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_bundle_description, "field 'mTvDescription'", TextView.class);
    target.mIbAddList = Utils.findRequiredViewAsType(source, R.id.btn_add_watchlist, "field 'mIbAddList'", ImageButton.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_bundle_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BundleFragment target = this.target;
    // A second unbind throws, since the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mIvBundle = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.mIbAddList = null;
    target.mRvContent = null;
  }
}
