/*
 * Registers an account, signs it in and stores its profile, then hands off to the next sign-up
 * screen. The presenter's register call answers in registerSuccess, which asks for a token;
 * getTokenSuccess then either opens the device-limit screen or fetches the profile, saves it
 * through LogInActivity.saveProfile and opens the information form. Each screen started with
 * REQUEST_NEXT passes a RESULT_OK back through onActivityResult, so a finished chain closes this
 * screen for its caller. Every failure is shown in the error line under the form, and the loading
 * indicator is hidden first.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.RegisterResp;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.presenter.CreateAccountPresenter;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.KeyboardUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.StringUtils;
import com.ixnoria.vivaone.view.ICreateAccountView;

import java.util.List;

/**
 * Sign-up with name, email and password. The new account is logged in on this device and goes on
 * to the extra information form; started by the subscribe dialog, the chain answers RESULT_OK.
 */
public class CreateAccountActivity extends BaseActivity<CreateAccountPresenter> implements ICreateAccountView, View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_first_name)
    EditText mEtFirstName;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_view_pwd)
    ImageView mIvViewPwd;
    @BindView(R.id.tv_pwd_tip)
    TextView mTvPwdTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvWrongTip;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;
    @BindView(R.id.tv_log_in)
    TextView mTvLogIn;

    /**
     * The sign-in service's shortest password.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * One request code serves every screen started next (login, device limit, information form),
     * so a RESULT_OK from any of them ends this screen.
     */
    private static final int REQUEST_NEXT = 4;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_account;
    }

    @Override
    protected CreateAccountPresenter initPresenter() {
        return new CreateAccountPresenter(this, this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.create_account_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mIvViewPwd.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mTvLogIn.setOnClickListener(this);
        // One watcher serves all three fields: each edit hides the last server error and checks
        // the form again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvWrongTip.setVisibility(View.GONE);
                changeButtonState();
            }
        };
        mEtFirstName.addTextChangedListener(watcher);
        mEtEmail.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
    }

    /**
     * Continue is selected (enabled) with a name, a well-formed email and a long enough password.
     */
    private void changeButtonState() {
        // The email is trimmed but the password is not, so spaces count toward its length.
        // Example: "abc12" has 5 characters, which shows the tip and keeps Continue off; "abc123"
        // passes.
        String email = mEtEmail.getText().toString().trim();
        boolean emailValid = StringUtils.isEmail(email);
        int passwordLength = mEtPassword.getText().length();
        // Both tips stay hidden while their field is empty, so a field the user has not touched
        // shows no error.
        mTvEmailTip.setVisibility(email.isEmpty() || emailValid ? View.GONE : View.VISIBLE);
        mTvPwdTip.setVisibility(passwordLength == 0 || passwordLength >= MIN_PASSWORD_LENGTH ? View.GONE : View.VISIBLE);
        // Selected state stands in for enabled, so taps still reach onClick, which ignores
        // Continue while it is not selected.
        mBtnContinue.setSelected(mEtFirstName.getText().toString().trim().length() > 0 && emailValid
                && passwordLength >= MIN_PASSWORD_LENGTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_view_pwd:
                mIvViewPwd.setSelected(!mIvViewPwd.isSelected());
                mEtPassword.setTransformationMethod(mIvViewPwd.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the visibility switch, so typing carries
                // on where it left off.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.btn_continue:
                if (!mBtnContinue.isSelected()) {
                    return;
                }
                // The network is checked before anything is sent; when offline, only the dialog
                // appears and no request is made.
                if (!NetworkUtil.isNetWorkAvailable(this)) {
                    DisconnectNetWorkDiolog.build().show(getSupportFragmentManager(), "not network");
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                // The name and email are sent trimmed and the password exactly as typed, which
                // matches the length check above.
                mPresenter.register(mEtFirstName.getText().toString().trim(), mEtEmail.getText().toString().trim(),
                        mEtPassword.getText().toString());
                break;
            case R.id.tv_log_in:
                // Started for a result, so a login finished there closes this screen as well,
                // through onActivityResult.
                startActivityForResult(new Intent(this, LogInActivity.class), REQUEST_NEXT);
                break;
        }
    }

    @Override
    public void registerSuccess(RegisterResp registerResp) {
        // Registration only creates the account; the token request that follows signs it in on
        // this device.
        mPresenter.getToken();
    }

    @Override
    public void registerError(String message) {
        showError(message);
    }

    @Override
    public void getTokenSuccess(LoginBean data) {
        // An error in the token answer stands for the device limit. No further request follows, so
        // loading is hidden here before the device screen opens with the login data and the id
        // token.
        if (data.getError() != null) {
            setLoadingVisibility(false);
            Intent intent = new Intent(this, DeviceActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("idtoken", data.getIdToken());
            startActivityForResult(intent, REQUEST_NEXT);
            return;
        }
        // The new session token fetches the full profile, which is then stored under the same keys
        // that a normal login uses.
        subscribeNetworkTask(new LoginModel().getUserProfile(data.getSessionToken()), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp response) {
                setLoadingVisibility(false);
                LogInActivity.saveProfile(data, response);
                new GtmData().reportGTMSignUp(CreateAccountActivity.this);
                Intent intent = new Intent(CreateAccountActivity.this, InformationFieldsActivity.class);
                // While the subscribe dialog waits for an answer, the form is started for a result
                // so its RESULT_OK can travel back. Otherwise this screen finishes, so Back does
                // not return to sign-up.
                if (SubscriptDialog.getSubscriptionStatus()) {
                    startActivityForResult(intent, REQUEST_NEXT);
                } else {
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    @Override
    public void getTokenError(String msgError) {
        showError(msgError);
    }

    /**
     * Every error path goes through here, so loading is always hidden before the message shows.
     */
    private void showError(String message) {
        setLoadingVisibility(false);
        mTvWrongTip.setText(message);
        mTvWrongTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> layoutLists) {
        // The home screen loads its own layout after sign-up.
    }

    @Override
    public void onVpnStatus(String ipName) {
        // The block check runs on the plan screens that follow sign-up.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The following screens finished the sign-up for this screen's caller (the subscribe
        // dialog).
        if (requestCode == REQUEST_NEXT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
