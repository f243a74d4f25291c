/*
 * Binds ShareDialogFragment's share list and cancel text by id, failing if either is missing or of
 * another type. Unbind nulls both, along with its target reference.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  public ShareDialogFragment_ViewBinding(ShareDialogFragment target, View source) {
    this.target = target;

    // Typed as RecyclerView so the fragment can attach a layout manager and an adapter to it.
    target.mRvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'mRvShare'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvShare = null;
    target.mTvCancel = null;
  }
}
