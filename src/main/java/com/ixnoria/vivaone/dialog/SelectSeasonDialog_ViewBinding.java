/*
 * Binds SelectSeasonDialog's season container and close text by id, failing if either is missing
 * or of another type. Unbind nulls both, along with its target.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class SelectSeasonDialog_ViewBinding implements Unbinder {
  private SelectSeasonDialog target;

  public SelectSeasonDialog_ViewBinding(SelectSeasonDialog target, View source) {
    this.target = target;

    // Bound as a LinearLayout because the fragment adds its season rows to it.
    target.mLlSeason = Utils.findRequiredViewAsType(source, R.id.ll_season, "field 'mLlSeason'", LinearLayout.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSeasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSeason = null;
    target.mTvClose = null;
  }
}
