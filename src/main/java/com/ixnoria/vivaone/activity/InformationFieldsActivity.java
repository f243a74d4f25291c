/*
 * Collects an optional date of birth and gender after sign-up and saves them to the server profile
 * and the local copy. Gender checkboxes and the date picker both feed changeButtonState, which
 * enables Continue only for an allowed mix of answers. Continue saves and then calls next; Back
 * and Skip call next directly. next either returns to the caller or opens the plan chooser, and a
 * RESULT_OK from there is passed back up through onActivityResult.
 */
package com.ixnoria.vivaone.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UpdateProfileRequest;
import com.ixnoria.vivaone.bean.UpdateProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The form after sign-up: date of birth (18 or older) and gender, saved to the profile, or skipped.
 * Either way the new account goes on to choose a channel.
 */
public class InformationFieldsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_date_of_birth)
    EditText mEtDateOfBirth;
    @BindView(R.id.cb_male)
    CheckBox mCbMale;
    @BindView(R.id.cb_female)
    CheckBox mCbFemale;
    @BindView(R.id.cb_others)
    CheckBox mCbOthers;
    @BindView(R.id.cb_prefer_not_to_say)
    CheckBox mCbPreferNotToSay;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;
    @BindView(R.id.tv_date_of_birth_tip)
    TextView mTvDateOfBirthTip;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * The gender codes the profile keeps, as on the edit account screen.
     */
    private static final String GENDER_MALE = "M";
    private static final String GENDER_FEMALE = "F";
    private static final String GENDER_OTHERS = "O";
    private static final String GENDER_PREFER_NOT_TO_SAY = "N";
    /**
     * The youngest allowed age; a date giving a lower age shows the tip and blocks Continue.
     */
    private static final int MIN_AGE = 18;
    private static final int REQUEST_NEXT = 4;

    /**
     * Holds the chosen birth date. It starts at the current time, so the picker first opens on
     * today, and getAge compares against it.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Built on first use and then reused, so the picker reopens on the date chosen last.
     */
    private DatePickerDialog mDatePickerDialog;
    /**
     * Stays null until a gender box is tapped; a null gender leaves the stored gender as it was.
     */
    private String mGender;

    @Override
    protected int getLayout() {
        return R.layout.activity_information_fields;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter; its one request runs directly through
        // subscribeNetworkTask.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.information_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mEtDateOfBirth.setOnClickListener(this);
        mCbMale.setOnClickListener(this);
        mCbFemale.setOnClickListener(this);
        mCbOthers.setOnClickListener(this);
        mCbPreferNotToSay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            // Back behaves like Skip: it moves on without saving anything.
            case R.id.tv_skip:
                next();
                break;
            case R.id.btn_continue:
                if (mBtnContinue.isSelected()) {
                    updateProfile();
                }
                break;
            case R.id.et_date_of_birth:
                showDatePickerDialog();
                break;
            // The four boxes act as one choice: a tap leaves just that box checked.
            case R.id.cb_male:
                checkGender(mCbMale, GENDER_MALE);
                break;
            case R.id.cb_female:
                checkGender(mCbFemale, GENDER_FEMALE);
                break;
            case R.id.cb_others:
                checkGender(mCbOthers, GENDER_OTHERS);
                break;
            case R.id.cb_prefer_not_to_say:
                checkGender(mCbPreferNotToSay, GENDER_PREFER_NOT_TO_SAY);
                break;
        }
    }

    /**
     * A tap on a box that is already checked has just toggled it off, and setChecked(true) turns
     * it back on here, so a gender can be changed but never cleared.
     */
    private void checkGender(CheckBox checked, String gender) {
        mCbMale.setChecked(checked == mCbMale);
        mCbFemale.setChecked(checked == mCbFemale);
        mCbOthers.setChecked(checked == mCbOthers);
        mCbPreferNotToSay.setChecked(checked == mCbPreferNotToSay);
        mGender = gender;
        changeButtonState();
    }

    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker gives a zero-based month, which is the form Calendar uses. The
                    // time of day stays as it was, which getAge ignores.
                    mCalendar.set(year, month, dayOfMonth);
                    // The field shows the date as day/month/year, and updateProfile later parses
                    // this same text.
                    mEtDateOfBirth.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(mCalendar.getTime()));
                    changeButtonState();
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        mDatePickerDialog.show();
    }

    /**
     * The age on today's date, one less when this year's birthday is still to come.
     */
    private int getAge() {
        Calendar today = Calendar.getInstance();
        // Example: born on the 20th of a month, and today is the 10th of that same month 18 years
        // later. The year difference is 18, the months are equal and 10 is less than 20, so the
        // age is 17 and the date is too young.
        int age = today.get(Calendar.YEAR) - mCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < mCalendar.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < mCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Continue is selected (enabled) once a date of birth of 18 or older or a gender is given, and no
     * date under 18 is entered.
     */
    private void changeButtonState() {
        boolean hasDate = mEtDateOfBirth.getText().length() > 0;
        // Example: with a date that gives age 17, Continue stays off even if a gender is chosen;
        // with no date, a gender alone turns it on.
        boolean tooYoung = hasDate && getAge() < MIN_AGE;
        mTvDateOfBirthTip.setVisibility(tooYoung ? View.VISIBLE : View.GONE);
        mBtnContinue.setSelected(!tooYoung && (hasDate || mGender != null));
    }

    private void updateProfile() {
        final ProfileBean profile = (ProfileBean) SPUtils.getObject("profile");
        // The displayed text is converted for the server. An empty result is sent as null, and the
        // stored birthday is left unchanged.
        final String birthday = TimeUtils.parseDate13(mEtDateOfBirth.getText().toString());
        UpdateProfileRequest request = new UpdateProfileRequest();
        // The session token saved at sign-up authorises the update; an empty string is sent if
        // none is stored.
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setBirthday(birthday.isEmpty() ? null : birthday);
        request.setGender(mGender);
        // The request always carries the marketing choice, so the stored one is sent back.
        request.setReceive(profile != null && profile.isReceive());
        setLoadingVisibility(true);
        subscribeNetworkTask(new LoginModel().updateProfile(request), new DefaultObserver<UpdateProfileResp>() {
            @Override
            public void onSuccess(UpdateProfileResp response) {
                setLoadingVisibility(false);
                // Only the fields the user gave are written into the local profile, so skipped
                // answers keep their stored values.
                if (profile != null) {
                    if (!birthday.isEmpty()) {
                        profile.setBirthday(birthday);
                    }
                    if (mGender != null) {
                        profile.setGender(mGender);
                    }
                    SPUtils.putObject("profile", profile);
                }
                next();
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                // On failure the screen stays open, so the user can try again or skip.
                ToastUtils.showShort(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * A sign-up for a free title goes back to it; otherwise the plan chooser follows, started for a
     * result while the subscribe dialog waits for one.
     */
    private void next() {
        // getFromPlusPage takes priority over the subscribe dialog's status: such a sign-up
        // returns straight to its caller.
        if (SubscriptDialog.getFromPlusPage()) {
            setResult(RESULT_OK, getIntent());
            finish();
            return;
        }
        Intent intent = new Intent(this, SubscriptionChooseChannelActivity.class);
        // Tells the plan chooser it follows a login or sign-up.
        intent.putExtra("fromLogin", true);
        if (SubscriptDialog.getSubscriptionStatus()) {
            startActivityForResult(intent, REQUEST_NEXT);
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plan chooser's RESULT_OK is passed on, so the whole sign-up chain closes for the
        // subscribe dialog.
        if (requestCode == REQUEST_NEXT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
