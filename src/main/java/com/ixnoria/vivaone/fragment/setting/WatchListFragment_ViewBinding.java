/*
 * Binds the watch-list screen's back button, title, grid and empty text from the layout into the
 * fragment's fields, and nulls them on unbind. The field description in each lookup names the
 * field in the error Butterknife raises when the view is missing.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class WatchListFragment_ViewBinding implements Unbinder {
  private WatchListFragment target;

  public WatchListFragment_ViewBinding(WatchListFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvWatchList = Utils.findRequiredViewAsType(source, R.id.rv_watch_list, "field 'mRvWatchList'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchListFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mRvWatchList = null;
    target.mTvEmpty = null;
  }
}
