/*
 * Binds the views of InformationFieldsActivity's layout to that activity's fields and clears them
 * again. The constructor looks up each view by id under a root view and assigns it to the
 * activity. unbind nulls the same ten fields so the activity no longer holds the views. The
 * binding keeps its activity only between the two calls, and unbind may run just once.
 */
package com.ixnoria.vivaone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;

public class InformationFieldsActivity_ViewBinding implements Unbinder {
  private InformationFieldsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public InformationFieldsActivity_ViewBinding(InformationFieldsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws when the id is absent under source or the view is not
   * of the given class; the quoted field name goes into that error message.
   */
  public InformationFieldsActivity_ViewBinding(InformationFieldsActivity target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_date_of_birth, "field 'mEtDateOfBirth'", EditText.class);
    target.mCbMale = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'mCbMale'", CheckBox.class);
    target.mCbFemale = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'mCbFemale'", CheckBox.class);
    target.mCbOthers = Utils.findRequiredViewAsType(source, R.id.cb_others, "field 'mCbOthers'", CheckBox.class);
    target.mCbPreferNotToSay = Utils.findRequiredViewAsType(source, R.id.cb_prefer_not_to_say, "field 'mCbPreferNotToSay'", CheckBox.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mTvDateOfBirthTip = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_tip, "field 'mTvDateOfBirthTip'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationFieldsActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtDateOfBirth = null;
    target.mCbMale = null;
    target.mCbFemale = null;
    target.mCbOthers = null;
    target.mCbPreferNotToSay = null;
    target.mBtnContinue = null;
    target.mTvDateOfBirthTip = null;
    target.mTvSkip = null;
  }
}
