/*
 * Connects an edit-account fragment to its inflated layout: the constructor looks up twenty views
 * by resource ID inside the given root and stores each in a field of the fragment, and unbind
 * later sets those same twenty fields back to null. The fragment's view fields are valid only
 * between construction and unbind, and unbind may run only once per instance.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.widget.MobilePhoneEditText;

/**
 * target stays non-null from construction until unbind, and unbind uses that null to detect a
 * repeat call.
 */
public class EditAccountFragment_ViewBinding implements Unbinder {
  private EditAccountFragment target;

  /**
   * Each lookup searches source's view tree for the ID and casts the result to the given class. A
   * missing view, or one of another type, throws IllegalStateException naming the field from the
   * description string: a layout with no cb_male fails with a message about field 'mCbMale'. A
   * failure stops the constructor, so earlier fields stay set and later ones are untouched. The
   * fields are written directly, so they must stay visible to this package.
   */
  public EditAccountFragment_ViewBinding(EditAccountFragment target, View source) {
    this.target = target;

    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    // The field name and ID differ here, and again at delete_account and
    // tv_link_smart_mobile_number below; if a layout ID is renamed, the ID string must change
    // here, not the field.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox02, "field 'mCheckbox'", CheckBox.class);
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mTvFirstNameTip = Utils.findRequiredViewAsType(source, R.id.tv_first_name_tip, "field 'mTvFirstNameTip'", TextView.class);
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    target.mTvAccept02 = Utils.findRequiredViewAsType(source, R.id.tv_accept02, "field 'mTvAccept02'", TextView.class);
    // The mobile number has two required views, et_mobile above and this custom widget, so the
    // layout must hold both.
    target.mMobilePhoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_phone_edit_text, "field 'mMobilePhoneEditText'", MobilePhoneEditText.class);
    target.mTvMobileTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_tip, "field 'mTvMobileTip'", TextView.class);
    target.mTvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'mTvDeleteAccount'", TextView.class);
    target.mEtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.et_date_of_birth, "field 'mEtDateOfBirth'", EditText.class);
    target.mTvDateOfBirthTip = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth_tip, "field 'mTvDateOfBirthTip'", TextView.class);
    target.mCbMale = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'mCbMale'", CheckBox.class);
    target.mCbFemale = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'mCbFemale'", CheckBox.class);
    target.mCbOthers = Utils.findRequiredViewAsType(source, R.id.cb_others, "field 'mCbOthers'", CheckBox.class);
    target.mCbPreferNotToSay = Utils.findRequiredViewAsType(source, R.id.cb_prefer_not_to_say, "field 'mCbPreferNotToSay'", CheckBox.class);
    target.mTvSmartMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_link_smart_mobile_number, "field 'mTvSmartMobileNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second call hits the null check and throws rather
    // than clearing twice. After this, fragment code that reads these fields gets null.
    EditAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mEtFirstName = null;
    target.mEtEmail = null;
    target.mEtMobile = null;
    target.mCheckbox = null;
    target.mBtnContinue = null;
    target.mTvFirstNameTip = null;
    target.mTvEmailTip = null;
    target.mTvAccept02 = null;
    target.mMobilePhoneEditText = null;
    target.mTvMobileTip = null;
    target.mTvDeleteAccount = null;
    target.mEtDateOfBirth = null;
    target.mTvDateOfBirthTip = null;
    target.mCbMale = null;
    target.mCbFemale = null;
    target.mCbOthers = null;
    target.mCbPreferNotToSay = null;
    target.mTvSmartMobileNumber = null;
  }
}
