/*
 * Lets a signed-in user edit a cached profile and save it: display name, email, mobile number with
 * country, the receive checkbox, birthday and gender. initData fills the form from the "profile"
 * object in SPUtils. The text watchers, the country spinner, the checkboxes and the date picker
 * each refresh their tip views and then call changeButtonState. That method marks the continue
 * button selected only when some value differs from mProfileBean and every tip is hidden. Saving
 * asks for the password and re-signs in with Firebase. If the email changed, it updates the
 * Firebase email and fetches an ID token first; it then sends the profile update and rewrites both
 * the cache and mProfileBean.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UpdateProfileRequest;
import com.ixnoria.vivaone.bean.UpdateProfileResp;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.ChangeSavedDialog;
import com.ixnoria.vivaone.dialog.DeleteAccountDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.PwdVerificationDialogFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.StringUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.widget.MobilePhoneEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is its own click and checked-change listener: onClick dispatches on the view id,
 * and onCheckedChanged, registered only on mCheckbox, just re-evaluates the submit state.
 */
public class EditAccountFragment extends BaseFragment implements View.OnClickListener,
    CheckBox.OnCheckedChangeListener {

  /**
   * Takes no arguments; all form state is loaded later from SPUtils in initData.
   */
  public static EditAccountFragment newInstance() {
    return new EditAccountFragment();
  }

  @BindView(R.id.ib_back) ImageButton mIbBack;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.btn_continue) Button mBtnContinue;
  @BindView(R.id.et_first_name) EditText mEtFirstName;
  @BindView(R.id.et_email) EditText mEtEmail;
  @BindView(R.id.et_mobile) EditText mEtMobile;
  /**
   * Bound to the profile's receive flag; changeButtonState compares its checked state with
   * isReceive to detect a change.
   */
  @BindView(R.id.checkbox02) CheckBox mCheckbox;
  /**
   * Wraps mEtMobile with a country picker: mEtMobile holds only the national part, while
   * getPhoneNumber returns the full number that is compared and sent.
   */
  @BindView(R.id.mobile_phone_edit_text) MobilePhoneEditText mMobilePhoneEditText;
  @BindView(R.id.tv_email_tip) TextView mTvEmailTip;
  @BindView(R.id.tv_first_name_tip) TextView mTvFirstNameTip;
  @BindView(R.id.tv_mobile_tip) TextView mTvMobileTip;
  @BindView(R.id.delete_account) TextView mTvDeleteAccount;
  @BindView(R.id.cb_male) CheckBox mCbMale;
  @BindView(R.id.cb_female) CheckBox mCbFemale;
    @BindView(R.id.cb_prefer_not_to_say)
    CheckBox mCbPreferNotToSay;
    @BindView(R.id.cb_others) CheckBox mCbOthers;
    @BindView(R.id.et_date_of_birth)
  EditText mEtDateOfBirth;
  @BindView(R.id.tv_date_of_birth_tip) TextView mTvDateOfBirthTip;
  @BindView(R.id.tv_link_smart_mobile_number) TextView mTvSmartMobileNumber;
  @BindView(R.id.tv_accept02) TextView mTvAccept02;
  /**
   * Created in initData only when no birthday is stored; it seeds the date picker and receives
   * each picked date.
   */
  private Calendar calendar;
  private DatePickerDialog datePickerDialog;
  /**
   * Code of the checked gender box, recomputed in changeButtonState and updateProfile; null when
   * no box is checked.
   */
  private String gender;

  @Override protected void initView() {
    mTvTitle.setText(R.string.edit_account);
    mMobilePhoneEditText.setHint(R.string.mobile_number);
  }

  /**
   * Runs again when the saved dialog is dismissed, so it reloads from the cache; with no cached
   * profile it leaves the form untouched.
   */
  @Override protected void initData() {
    mProfileBean = (ProfileBean) SPUtils.getObject("profile");

    if (mProfileBean != null) {
      mEtFirstName.setText(mProfileBean.getDisplayname());
      mEtEmail.setText(mProfileBean.getEmail());
      mCheckbox.setChecked(mProfileBean.isReceive());
      String mobileNumber = mProfileBean.getMobileNumber();
      // With no stored number the picker defaults to the PH country; otherwise the stored full
      // number is split into the national part for the text field and its country for the picker.
      if (TextUtils.isEmpty(mobileNumber)) {
        mMobilePhoneEditText.setDefaultCountry("PH");
      } else {
        mEtMobile.setText(mMobilePhoneEditText.getNationalNumber(mobileNumber));
        mMobilePhoneEditText.setCountry(mobileNumber);
      }

      String birthday = mProfileBean.getBirthday();
      // Once a birthday is stored, the field is disabled so it cannot be changed. A disabled view
      // does not deliver clicks, so the date picker that reads the still-null calendar is not
      // opened in this branch.
      if (birthday != null && !birthday.isEmpty()) {
        mEtDateOfBirth.setText(TimeUtils.parseDate14(mProfileBean.getBirthday()));
        mEtDateOfBirth.setEnabled(false);
        mEtDateOfBirth.setTextColor(getResources().getColor(R.color.colorWhite1));
      } else {
        calendar = Calendar.getInstance();
      }

      // A code matching none of the four constants leaves every gender box as it was.
      if (mProfileBean.getGender() != null) {
        switch (mProfileBean.getGender()) {
          case GENDER_MALE:
            mCbMale.setChecked(true);
            break;
          case GENDER_FEMALE:
            mCbFemale.setChecked(true);
            break;
            case GENDER_OTHERS:
                mCbOthers.setChecked(true);
                break;
                case GENDER_PREFER_NOT_TO_SAY:
                    mCbPreferNotToSay.setChecked(true);
                    break;
        }
      } else {
        mCbMale.setChecked(false);
        mCbFemale.setChecked(false);
        mCbOthers.setChecked(false);
        mCbPreferNotToSay.setChecked(false);
      }

      UserProfileResp userProfileResp =
          (UserProfileResp) SPUtils.getObject("userprofileresp");
      if (userProfileResp != null
          && userProfileResp.getSmartNumber() != null
          && !userProfileResp.getSmartNumber().isEmpty()) {
        String smartNumber = userProfileResp.getSmartNumber();
        mTvSmartMobileNumber.setVisibility(View.VISIBLE);
        // Only the last five characters are shown; an 11-character number "09171234567" gives
        // substring(6) = "34567", while numbers of five or fewer characters are shown whole.
        String substring =
            smartNumber.length() > 5 ? smartNumber.substring(smartNumber.length() - 5)
                : smartNumber;
        mTvSmartMobileNumber.setText("Linked Smart mobile number *******" + substring);
      } else {
        mTvSmartMobileNumber.setVisibility(View.GONE);
      }
    }
  }

  @Override protected int getLayout() {
    return R.layout.fragment_edit_account;
  }

  /**
   * The gender boxes use click listeners rather than checked-change listeners, so onClick can
   * uncheck the other three boxes after each tap.
   */
  @Override protected void initEvent() {
    mIbBack.setOnClickListener(this);
    mBtnContinue.setOnClickListener(this);
    mCheckbox.setOnCheckedChangeListener(this);
    mEtFirstName.addTextChangedListener(new Watcher(mEtFirstName));
    mEtEmail.addTextChangedListener(new Watcher(mEtEmail));
    mEtMobile.addTextChangedListener(new Watcher(mEtMobile));
    // Picking another country re-validates the typed number against it; an empty field hides the
    // tip because the mobile number may be left blank.
    mMobilePhoneEditText.setOnSpinnerClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 点击国家代码图标
        if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
          mTvMobileTip.setVisibility(View.GONE);
        } else if (mMobilePhoneEditText.isValid()) {
          mTvMobileTip.setVisibility(View.GONE);
        } else {
          mTvMobileTip.setVisibility(View.VISIBLE);
          mTvMobileTip.setText(R.string.invalid_mobile_number);
          mTvMobileTip.setTextColor(getResources().getColor(R.color.colorGreen2));
        }
        changeButtonState();
      }
    });

    mTvDeleteAccount.setOnClickListener(this);

    mCbMale.setOnClickListener(this);
    mCbFemale.setOnClickListener(this);
        mCbOthers.setOnClickListener(this);
        mCbPreferNotToSay.setOnClickListener(this);
    mEtDateOfBirth.setOnClickListener(this);
  }

  /**
   * These codes are what the request sends and the cache stores; initData's switch maps them back
   * to the boxes.
   */
  private static final String GENDER_MALE = "M";
  private static final String GENDER_FEMALE = "F";
    private static final String GENDER_OTHERS = "O";
    private static final String GENDER_PREFER_NOT_TO_SAY = "N";
    private ProfileBean mProfileBean;

  /**
   * Returns false only for a parsed age under 18. The tip visibility and the button's selected
   * state carry the outcome, and the only caller, onDateSet, does not read the return value.
   */
  private boolean validateAge() {
    String dateString = mEtDateOfBirth.getText().toString().trim();

    // 如果日期为空，隐藏提示并视为校验通过，但不可提交
    if (dateString.isEmpty()) {
      // An empty date hides the tip and deselects the button, so any selection must come from a
      // later changeButtonState call.
      mTvDateOfBirthTip.setVisibility(View.GONE);
      mBtnContinue.setSelected(false);
      return true;
    }

    // Same pattern that onDateSet writes, so a picked date always parses back.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    try {
      Date birthDate = sdf.parse(dateString);
      Calendar dob = Calendar.getInstance();
      dob.setTime(birthDate);
      Calendar today = Calendar.getInstance();

      // The year difference is reduced by one if this year's birthday has not come yet. For
      // example, a birth on 15/06/2000 gives 18 − 1 = 17 on 01/03/2018, which is under 18.
      int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

      // 如果今天的月日还没到生日的月日，年龄减1
      if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (
          today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
              && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
        age--;
      }

      // Under 18 keeps the tip visible, and changeButtonState then refuses selection because it
      // requires this tip to be hidden.
      if (age < 18) {
        // 小于18岁需要弹出错误提示
        mTvDateOfBirthTip.setVisibility(View.VISIBLE);
        mBtnContinue.setSelected(false);
        return false;
      } else {
        // 大于等于18岁，可以符合要求
        mTvDateOfBirthTip.setVisibility(View.GONE);
        changeButtonState();
        return true;
      }
    } catch (ParseException e) {
      // Unparseable text shows the same tip and deselects the button, then falls through to return
      // true.
      mTvDateOfBirthTip.setVisibility(View.VISIBLE);
      mBtnContinue.setSelected(false);
    }
    return true;
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    changeButtonState();
  }

  /**
   * The button is selected when the form is not identical to mProfileBean and the input is valid.
   * Validity means a non-empty name, a valid email, and hidden mobile and date-of-birth tips. Each
   * field has its own null rule: a null stored mobile or gender counts as "". A non-empty birthday
   * typed while none is stored counts as a change; for example, "01/01/1990" with getBirthday()
   * null makes that clause false. Checking the gender boxes in order means the first checked box
   * wins.
   */
  private void changeButtonState() {
    // Watchers can fire while no profile is loaded or after the fragment loses its context; the
    // early return avoids reading a null mProfileBean.
    if (this.getContext() == null || mProfileBean == null) return;
    String userName = mEtFirstName.getText().toString().trim();
    String newMobile = mMobilePhoneEditText.getPhoneNumber();
    String newEmail = mEtEmail.getText().toString().trim();
    String oMobile = mProfileBean.getMobileNumber();
    gender = null;
    if (mCbMale.isChecked()) gender = GENDER_MALE;
    else if (mCbFemale.isChecked()) gender = GENDER_FEMALE;
    else if (mCbOthers.isChecked()) gender = GENDER_OTHERS;
    else if (mCbPreferNotToSay.isChecked()) gender = GENDER_PREFER_NOT_TO_SAY;
      String birthday = mEtDateOfBirth.getText().toString().trim();
    if (mProfileBean != null) {
      // 有改动且输入合法时才可提交
      mBtnContinue.setSelected(
          !(userName.equals(mProfileBean.getDisplayname())
              && newMobile.equals(oMobile == null ? "" : oMobile)
              && mProfileBean.getEmail().equals(newEmail)
              && mCheckbox.isChecked() == mProfileBean.isReceive()
              && (birthday.isEmpty() || mProfileBean.getBirthday() != null)
              && (gender == null ? "" : gender).equals(
              mProfileBean.getGender() != null ? mProfileBean.getGender() : ""))
              && !TextUtils.isEmpty(userName)
          && mTvMobileTip.getVisibility() == View.GONE
          && !TextUtils.isEmpty(newEmail)
          && StringUtils.isEmail(newEmail)
          && mTvDateOfBirthTip.getVisibility() == View.GONE);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        onBackPressed();
        break;
      case R.id.btn_continue:
        // The selected state serves as the enabled flag: the button stays clickable, so an
        // unselected tap is ignored here.
        if (!mBtnContinue.isSelected()) return;

        if (!NetworkUtil.isNetWorkAvailable(mContext)) {
          DisconnectNetWorkDiolog.build().show(getFragmentManager(), "not network");
          return;
        }

        // Opened with isInvalid false; verifyPassword reopens it with true after a wrong password.
        showPwdDialog(false);
        break;
      case R.id.delete_account:
        DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog();
        deleteAccountDialog.show(getFragmentManager(), "Manage Account");
        break;
      case R.id.et_date_of_birth:
        showDatePickerDialog();
        break;
      // The four boxes act as a radio group: tapping any box, even one already checked, leaves
      // only that box checked, so once a gender is chosen it cannot be cleared back to none.
      case R.id.cb_male:
        mCbMale.setChecked(true);
        mCbFemale.setChecked(false);
        mCbOthers.setChecked(false);
        mCbPreferNotToSay.setChecked(false);
        changeButtonState();
        break;
      case R.id.cb_female:
        mCbMale.setChecked(false);
        mCbFemale.setChecked(true);
        mCbOthers.setChecked(false);
        mCbPreferNotToSay.setChecked(false);
        changeButtonState();
        break;
        case R.id.cb_others:
          mCbMale.setChecked(false);
          mCbFemale.setChecked(false);
          mCbOthers.setChecked(true);
          mCbPreferNotToSay.setChecked(false);
        changeButtonState();
        break;
        case R.id.cb_prefer_not_to_say:
          mCbMale.setChecked(false);
          mCbFemale.setChecked(false);
          mCbOthers.setChecked(false);
          mCbPreferNotToSay.setChecked(true);
          changeButtonState();
            break;
      default:
        break;
    }
  }

  /**
   * The dialog is built once, at calendar's current date, and reused, so later openings show the
   * last picked date.
   */
  private void showDatePickerDialog() {
    if (datePickerDialog == null) {
      datePickerDialog =
          new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
              // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored
              // unchanged.
              calendar.set(Calendar.YEAR, year);
              calendar.set(Calendar.MONTH, month);
              calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
              SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
              mEtDateOfBirth.setText(sdf.format(calendar.getTime()));
              validateAge();
            }
          }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
              calendar.get(Calendar.DAY_OF_MONTH));
    }
    datePickerDialog.show();
  }

  private void showPwdDialog(boolean isInvalid) {
    PwdVerificationDialogFragment fragment =
        PwdVerificationDialogFragment.build(isInvalid,
            new PwdVerificationDialogFragment.OnClickContentListener() {
          @Override public void onClickContent(String content) {
            verifyPassword(content);
          }
        });
    fragment.show(getFragmentManager(), "password_verification");
  }

  /**
   * Re-authenticates with the stored email, not the edited one, to confirm the password before
   * anything is saved. The loading indicator stays on through the whole chain until updateProfile
   * finishes or a failure branch hides it.
   */
  private void verifyPassword(String content) {
    setLoadingVisibility(true);
    FirebaseAuth.getInstance()
        .signInWithEmailAndPassword(mProfileBean.getEmail(), content)
        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
          @Override public void onComplete(Task<AuthResult> task) {
            if (task.isSuccessful()) {
              // 验证成功，校验邮箱是否有修改
              String loginEmail = mEtEmail.getText().toString().trim();
              // An unchanged email skips the Firebase email update, and updateProfile then gets a
              // null ID token.
              if (mProfileBean.getEmail().equals(loginEmail)) {
                updateProfile(null);
              } else {
                changeEmail(loginEmail);// 修改邮箱
              }
            } else {
              // 验证失败
              setLoadingVisibility(false);// 失败的时候，隐藏loading动画
              Exception exception = task.getException();
              String message = exception.getMessage();
              // Only this exact message text reopens the password dialog in its invalid state;
              // every other failure message is shown as is.
              if ("The password is invalid or the user does not have a password.".equals(
                  message)) {
                showPwdDialog(true);
              } else {
                showMessage(message);
              }
            }
          }
        });
  }

  /**
   * Relies on the sign-in just done in verifyPassword for getCurrentUser. After updating the
   * Firebase account email, it passes the user's ID token to updateProfile; that token is the only
   * difference from the unchanged-email path.
   */
  private void changeEmail(String newEmail) {
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    user.updateEmail(newEmail).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
          // 邮箱修改成功，带上当前token更新资料
          Task<GetTokenResult> tokenTask = user.getIdToken(false); // `false` 为不强制刷新
          tokenTask.addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override public void onComplete(Task<GetTokenResult> tokenResult) {
              if (tokenResult.isSuccessful()) {
                GetTokenResult result = tokenResult.getResult();
                String idToken = result.getToken();
                updateProfile(idToken);
              } else {
                setLoadingVisibility(false);// 失败的时候，隐藏loading动画
                showMessage(tokenResult.getException().getMessage());
              }
            }
          });
        } else {
          // 邮箱修改失败,失败的时候，隐藏loading动画
          setLoadingVisibility(false);// 失败的时候，隐藏loading动画
          Exception exception = task.getException();
          String message = exception.getMessage();
          showMessage(message);
        }
      }
    });
  }

  /**
   * Builds the request from the current form contents, not from mProfileBean. The values are
   * captured in finals so the success callback caches exactly what was sent.
   */
  private void updateProfile(String idToken) {
    if (this.getContext() == null) return;
    final String displayname = mEtFirstName.getText().toString().trim();
    final String email = mEtEmail.getText().toString().trim();
    final String mobileNumber = mMobilePhoneEditText.getPhoneNumber();
    final boolean receive = mCheckbox.isChecked();
    String session_token = (String) SPUtils.get("session_token", "");

    UpdateProfileRequest request = new UpdateProfileRequest();
    request.setDisplayName(displayname);
    // An empty mobile number is sent as null, not as an empty string.
    if (mobileNumber.isEmpty()) {
      request.setMobileNumber(null);
    } else {
      request.setMobileNumber(mobileNumber);
    }
    request.setReceive(receive);
    request.setSessionToken(session_token);
    request.setIdToken(idToken);
    // parseDate13 converts the displayed dd/MM/yyyy text to the stored form. An empty result is
    // sent as null, but the empty string itself is cached on success.
    final String birthday = TimeUtils.parseDate13(mEtDateOfBirth.getText().toString());
    if (birthday.isEmpty()) {
      request.setBirthday(null);
    } else {
      request.setBirthday(birthday);
    }

    // Recomputed from the boxes here so the request does not depend on the last changeButtonState
    // call.
    if (mCbMale.isChecked()) {
      gender = GENDER_MALE;
    } else if (mCbFemale.isChecked()) {
      gender = GENDER_FEMALE;
    } else if (mCbOthers.isChecked()) {
      gender = GENDER_OTHERS;
    } else if (mCbPreferNotToSay.isChecked()) {
      gender = GENDER_PREFER_NOT_TO_SAY;
    } else {
      gender = null;
    }
    request.setGender(gender);
    subscribeNetworkTask(new LoginModel().updateProfile(request),
        new DefaultObserver<UpdateProfileResp>() {
          @Override public void onSuccess(UpdateProfileResp updateProfileResp) {
            setLoadingVisibility(false);
            // The cached profile is reloaded and overwritten field by field, so any other stored
            // fields survive; a fresh bean is used when none is cached, and its uid is taken from
            // the current Firebase user.
            ProfileBean userProfile = (ProfileBean) SPUtils.getObject("profile");
            if (userProfile == null) {
              userProfile = new ProfileBean();
            }
            userProfile.setDisplayname(displayname);
            userProfile.setEmail(email);
            userProfile.setMobileNumber(mobileNumber);
            userProfile.setReceive(receive);
            userProfile.setBirthday(birthday);
            userProfile.setGender(gender);
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            userProfile.setUid(user.getUid());
            SPUtils.putObject("profile", userProfile);
            // Updating mProfileBean as well makes the form match it, so the following
            // changeButtonState deselects the button.
            mProfileBean.setDisplayname(displayname);
            mProfileBean.setMobileNumber(mobileNumber);
            mProfileBean.setEmail(email);
            mProfileBean.setReceive(receive);
            mProfileBean.setBirthday(birthday);
            mProfileBean.setGender(gender);
            changeButtonState();
            // Dismissing the saved dialog reruns initData from the just-written cache, which also
            // disables the birthday field if one was saved.
            ChangeSavedDialog.build(new View.OnClickListener() {
              @Override public void onClick(View v) {
                initData();
                changeButtonState();
              }
            }).show(EditAccountFragment.this.getChildFragmentManager(), "");
          }

          @Override public void onError(Throwable e) {
            showMessage(e.getMessage());
            setLoadingVisibility(false);
          }

          // Hides the loading indicator after the base class's completion handling, on top of the
          // hide in onSuccess.
          @Override public void onComplete() {
            super.onComplete();
            setLoadingVisibility(false);
          }
        });
  }

  @Override protected BasePresenter initPresenter() {
    return null;
  }

  @Override public boolean isNeedBottomBar() {
    return false;
  }

  @Override public boolean isNeedStatusBar() {
    return true;
  }

  /**
   * One watcher class serves three fields, told apart by the identity of mEditText; each branch
   * updates only its own tip, and every change ends in changeButtonState.
   */
  public class Watcher implements TextWatcher {
    private final EditText mEditText;

    public Watcher(EditText editText) {
      mEditText = editText;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
      if (mEditText == mEtFirstName) {
        // update tip
        if (TextUtils.isEmpty(s) || s.toString().trim().isEmpty()) {
          mTvFirstNameTip.setVisibility(View.VISIBLE);
        } else {
          mTvFirstNameTip.setVisibility(View.GONE);
        }
      } else if (mEditText == mEtEmail) {
        // update tip
        if (TextUtils.isEmpty(s)) {
          mTvEmailTip.setVisibility(View.VISIBLE);
          mTvEmailTip.setText(R.string.please_enter_email_address);
        } else if (!StringUtils.isEmail(String.valueOf(s))) {
          mTvEmailTip.setVisibility(View.VISIBLE);
          mTvEmailTip.setText(R.string.please_enter_valid_email);
        } else {
          mTvEmailTip.setVisibility(View.GONE);
        }
      } else if (mEditText == mEtMobile) {
        // update tip
        if (TextUtils.isEmpty(s)) {
          mTvMobileTip.setVisibility(View.GONE);
        } else if (mMobilePhoneEditText.isValid()) {
          mTvMobileTip.setVisibility(View.GONE);
        } else {
          mTvMobileTip.setVisibility(View.VISIBLE);
          mTvMobileTip.setText(R.string.invalid_mobile_number);
        }
      }

      changeButtonState();
    }
  }
}
