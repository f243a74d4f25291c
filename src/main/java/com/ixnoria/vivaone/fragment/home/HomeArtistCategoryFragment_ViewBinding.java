/*
 * Sets HomeArtistCategoryFragment's back button, title and result list fields from the views with
 * matching ids, and clears them again on unbind.
 */
package com.ixnoria.vivaone.fragment.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class HomeArtistCategoryFragment_ViewBinding implements Unbinder {
  private HomeArtistCategoryFragment target;

  /**
   * Each lookup is required, so a missing id or a view of another type throws, with the field
   * named in the message.
   */
  public HomeArtistCategoryFragment_ViewBinding(HomeArtistCategoryFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'mRvResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeArtistCategoryFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mRvResult = null;
  }
}
