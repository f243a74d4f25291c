/*
 * Connects ProfileListFragment to its inflated layout by finding the list view and storing it in
 * the fragment's field. unbind releases that reference.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class ProfileListFragment_ViewBinding implements Unbinder {
  private ProfileListFragment target;

  public ProfileListFragment_ViewBinding(ProfileListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_contetn view or if that view is not a RecyclerView.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_contetn, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileListFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
