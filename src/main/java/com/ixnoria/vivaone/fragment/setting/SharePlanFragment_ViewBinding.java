/*
 * Connects SharePlanFragment to its layout by finding the back button and the title text and
 * storing them in its fields. unbind clears both fields.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SharePlanFragment_ViewBinding implements Unbinder {
  private SharePlanFragment target;

  public SharePlanFragment_ViewBinding(SharePlanFragment target, View source) {
    this.target = target;

    // Throws if ib_back is missing or is not an ImageButton.
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SharePlanFragment target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
  }
}
