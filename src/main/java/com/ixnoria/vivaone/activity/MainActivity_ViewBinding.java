/*
 * Finds the bottom bar by id inside the given root view and stores it in the activity's field.
 * Unbind clears that field and drops the target, so a second unbind throws.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.BottomBar;

/**
 * Binds the main screen's bottom bar and clears it again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
