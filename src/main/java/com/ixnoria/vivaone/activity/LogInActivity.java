/*
 * Signs a user in, stores the session and profile, and routes them on according to region and
 * plan. The presenter answers login and reStoreLogin through getTokenSuccess, then getUserProfile
 * through getUserProfileSuccess, which saves the data and asks for the block check. onVpnStatus
 * receives that check and leads to either the home screen or goNext. goNext reads mUserProfile, so
 * the profile must arrive before the block check answers. Screens started with REQUEST_NEXT pass
 * their RESULT_OK back through onActivityResult.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.HomeLayoutListResp;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.presenter.LogInPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.KeyboardUtils;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.StringUtils;
import com.ixnoria.vivaone.view.ILogInView;

import java.util.List;

/**
 * Email and password login, or restoring the account of a store purchase. A reached device limit
 * opens DeviceActivity; a signed-in user without a plan goes on to choose a channel, others to the
 * home screen. Started for a result (the winback link, the subscribe dialog) it answers RESULT_OK.
 */
public class LogInActivity extends BaseActivity<LogInPresenter> implements ILogInView, View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;
    @BindView(R.id.iv_view_pwd)
    ImageView mIvViewPwd;
    @BindView(R.id.btn_forgot_pwd)
    Button mBtnForgotPwd;
    @BindView(R.id.tv_sign_up)
    TextView mTvSignUp;
    @BindView(R.id.tv_email_tip)
    TextView mTvEmailTip;
    @BindView(R.id.tv_pwd_tip)
    TextView mTvPwdTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvWrongTip;
    @BindView(R.id.tv_restore)
    TextView mTvReStore;

    /**
     * One request code is shared by the sign-up, device-limit and plan screens; a RESULT_OK from
     * any of them ends this screen.
     */
    private static final int REQUEST_NEXT = 4;
    /**
     * Set when the profile arrives; goNext reads its subscription lists to choose the next screen.
     */
    private UserProfileResp mUserProfile;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LogInPresenter initPresenter() {
        return new LogInPresenter(this, this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.login_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mIvViewPwd.setOnClickListener(this);
        mBtnForgotPwd.setOnClickListener(this);
        mTvSignUp.setOnClickListener(this);
        mTvReStore.setOnClickListener(this);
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
        mEtEmail.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
    }

    /**
     * Continue is selected (enabled) once the email is well formed and a password is typed.
     */
    private void changeButtonState() {
        // Unlike sign-up, there is no minimum password length: any typed password plus a
        // well-formed email turns Continue on.
        String email = mEtEmail.getText().toString().trim();
        boolean emailValid = StringUtils.isEmail(email);
        mTvEmailTip.setVisibility(email.isEmpty() || emailValid ? View.GONE : View.VISIBLE);
        boolean hasPassword = mEtPassword.getText().length() > 0;
        mBtnContinue.setSelected(emailValid && hasPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_continue:
                if (!mBtnContinue.isSelected()) {
                    // A tap on Continue while it is off explains itself only for an empty
                    // password; a bad email already shows its own tip.
                    mTvPwdTip.setVisibility(mEtPassword.getText().length() == 0 ? View.VISIBLE : View.GONE);
                    return;
                }
                mTvPwdTip.setVisibility(View.GONE);
                if (checkNetwork()) {
                    KeyboardUtils.hideSoftInput(this);
                    mPresenter.login(mEtEmail.getText().toString().trim(), mEtPassword.getText().toString());
                }
                break;
            case R.id.iv_view_pwd:
                // The eye shows the password while selected and hides it again on the next tap.
                mIvViewPwd.setSelected(!mIvViewPwd.isSelected());
                mEtPassword.setTransformationMethod(mIvViewPwd.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.btn_forgot_pwd:
                // The sign-in service offers no reset here: the help center explains it.
                new GtmData().reportGTMForgetPsw();
                Intent help = new Intent(this, SettingOtherActivity.class);
                help.putExtra("title", getString(R.string.help_center));
                help.putExtra("url", "https://app-staging.example/help");
                startActivity(help);
                break;
            case R.id.tv_sign_up:
                // Started for a result, so an account created there closes this screen as well.
                startActivityForResult(new Intent(this, CreateAccountActivity.class), REQUEST_NEXT);
                break;
            case R.id.tv_restore:
                if (checkNetwork()) {
                    restorePurchase();
                }
                break;
        }
    }

    /**
     * Shows the no-network dialog and returns false when offline; callers send nothing in that
     * case.
     */
    private boolean checkNetwork() {
        if (!NetworkUtil.isNetWorkAvailable(this)) {
            DisconnectNetWorkDiolog.build().show(getSupportFragmentManager(), "not network");
            return false;
        }
        return true;
    }

    /**
     * Asks the store for this app's subscription and signs in to the account that holds it.
     */
    private void restorePurchase() {
        // Loading stays on until the presenter answers, or until no matching purchase is found.
        setLoadingVisibility(true);
        BillingUtil.getInstance().initBilling(this, new BillingUtil.BillingQueryListener() {
            @Override
            public void getQueryData(List<Purchase> list) {
                Purchase found = null;
                if (list != null) {
                    for (Purchase purchase : list) {
                        // Takes the first purchase whose package matches this app's, ignoring
                        // case; a null or empty list leaves found null.
                        if (purchase.getPackageName().equalsIgnoreCase(getPackageName())) {
                            found = purchase;
                            break;
                        }
                    }
                }
                final Purchase purchase = found;
                // The view work and the presenter call are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (purchase == null) {
                            setLoadingVisibility(false);
                            showMessage(getString(R.string.login_restore_none));
                        } else {
                            // The first product id is sent with the purchase token; a purchase
                            // with no products sends an empty string.
                            mPresenter.reStoreLogin(purchase.getPurchaseToken(),
                                    purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0));
                        }
                    }
                });
            }
        });
    }

    private void showMessage(String message) {
        // The dialog gets no click listener, so it only informs the user.
        MessageDialogFragment.build(message, null).show(getSupportFragmentManager(), "LogInActivity");
    }

    @Override
    public void getTokenSuccess(LoginBean data) {
        // An error means the device limit: the device screen lets the user free a place.
        if (data.getError() != null) {
            setLoadingVisibility(false);
            Intent intent = new Intent(this, DeviceActivity.class);
            // Copies this screen's extras, such as the winback link, so the device screen starts
            // with the same caller context.
            intent.putExtras(getIntent());
            intent.putExtra("data", data);
            intent.putExtra("idtoken", data.getIdToken());
            startActivityForResult(intent, REQUEST_NEXT);
        } else {
            // A token without an error goes on to the profile request, which answers in
            // getUserProfileSuccess.
            mPresenter.getUserProfile(data);
        }
    }

    /**
     * The email login; the password is not kept.
     */
    @Override
    public void getTokenSuccess(LoginBean loginBean, String password) {
        getTokenSuccess(loginBean);
    }

    @Override
    public void getTokenError(String msgError) {
        setLoadingVisibility(false);
        mTvWrongTip.setText(msgError);
        mTvWrongTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserProfileSuccess(LoginBean loginBean, UserProfileResp data) {
        // The profile is saved before the block check, so even a blocked user lands on the home
        // screen signed in.
        saveProfile(loginBean, data);
        mUserProfile = data;
        new GtmData().reportGTMLogin(this);
        // The answer comes back in onVpnStatus.
        mPresenter.getBlockData();
    }

    /**
     * Keeps the session and the profile, as the other screens read them: "session_token",
     * "userprofileresp" and the ProfileBean "profile".
     */
    static void saveProfile(LoginBean loginBean, UserProfileResp data) {
        // Static so the sign-up screen stores a new account in the same way. Each call replaces
        // any session and profile stored earlier.
        SPUtils.put("session_token", loginBean.getSessionToken());
        SPUtils.putObject("userprofileresp", data);
        ProfileBean bean = new ProfileBean();
        bean.setDisplayname(data.getDisplayName());
        bean.setEmail(data.getEmail());
        bean.setMobileNumber(data.getMobileNumber());
        bean.setReceive(data.isIsReceive());
        bean.setUid(data.getUid());
        bean.setUser_id(data.getUser_id());
        bean.setBirthday(data.getBirthday());
        bean.setGender(data.getGender());
        bean.setMainAccountId(data.getMainAccountId());
        bean.setParentalControlPin(data.getParentalControlPin());
        bean.setRegisterLocation(loginBean.getRegisterLocation());
        bean.setTokenExpiryDate(loginBean.getTokenExpiryDate());
        bean.setSubscription(data.getSubscription());
        bean.setActiveSubscriptions(data.getActiveSubscriptions());
        bean.setPendingSubscriptions(data.getPendingSubscriptions());
        SPUtils.putObject("profile", bean);
    }

    @Override
    public void onPrimeHomeLayoutSuccess(List<HomeLayoutListResp.HomeLayoutBean> layoutLists) {
        // The home screen loads its own layout after login.
    }

    /**
     * Outside the served countries, or with a VPN on, the user is told so and lands on the home
     * screen signed in, without the plan screens.
     */
    @Override
    public void onVpnStatus(String ipName) {
        View.OnClickListener toHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        };
        // The code strings are compared as they stand; anything else counts as allowed and goes on
        // to goNext.
        if ("not_ph".equals(ipName)) {
            BlockErrorMessage.build(toHome, getString(R.string.ok)).show(getSupportFragmentManager(), "LogInActivity");
        } else if ("open_vpn".equals(ipName)) {
            CheckVpnDialog.build(toHome, getString(R.string.ok)).show(getSupportFragmentManager(), "LogInActivity");
        } else {
            goNext();
        }
    }

    private void goNext() {
        // The order matters: a winback link or a plus-page sign-up returns to its caller first,
        // whatever plan the user has.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("winback_deeplink")) || SubscriptDialog.getFromPlusPage()) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (!mUserProfile.hasOneOrOneMaxSubscriptions() && !mUserProfile.hasOneOrOneMaxPendingSubscriptions()) {
            Intent intent = new Intent(this, SubscriptionChooseChannelActivity.class);
            intent.putExtra("fromLogin", true);
            if (SubscriptDialog.getSubscriptionStatus()) {
                startActivityForResult(intent, REQUEST_NEXT);
            } else {
                startActivity(intent);
                finish();
            }
        } else if (SubscriptDialog.getSubscriptionStatus()) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            toMain();
        }
    }

    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the whole task, so this screen and the screens below it go away without an
        // explicit finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The device, sign-up or plan screens finished the login for this screen's caller.
        if (requestCode == REQUEST_NEXT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
