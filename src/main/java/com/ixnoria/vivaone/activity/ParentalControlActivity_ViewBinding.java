/*
 * Fills the activity's four view fields by layout id, including the third-party SwitchView, and
 * sets them back to null on unbind. When built with the activity alone, it searches the window's
 * decor view, so the content view must already be set. A missing id or a view of the wrong type
 * fails at once. A second unbind throws because the target has already been dropped.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ParentalControlActivity_ViewBinding implements Unbinder {
  private ParentalControlActivity target;

  public ParentalControlActivity_ViewBinding(ParentalControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParentalControlActivity_ViewBinding(ParentalControlActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view under this id must really be a SwitchView, or the lookup fails.
    target.mSwitchParentalControl = Utils.findRequiredViewAsType(source, R.id.switch_parental_control, "field 'mSwitchParentalControl'", SwitchView.class);
    target.mTvChangePin = Utils.findRequiredViewAsType(source, R.id.tv_change_pin, "field 'mTvChangePin'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentalControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mSwitchParentalControl = null;
    target.mTvChangePin = null;
  }
}
