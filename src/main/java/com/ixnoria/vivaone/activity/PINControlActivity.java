/*
 * Validates the two PIN fields in onClick, then savePin posts the PIN along with the stored
 * session token. On success the PIN is written into both cached profile objects before onPinSaved
 * decides whether to return a result or go home. onPinEntered, savePin and onPinSaved are
 * protected, and each calls the next. showError fills the one error line for both input and server
 * errors, and a valid entry hides that line before the request.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ControlPinBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Sets up the parental-control PIN: four digits typed twice, sent to
 * POST v1/viva/parentalControlPin. The saved PIN goes into the stored profiles; a PIN set up here
 * is not kept as entered on this device (SP "pin"), so restricted content asks for it.
 * Callers waiting for a result get RESULT_OK with their own intent back; started without one after
 * a first purchase ("isfirst"), it goes on to the home screen.
 */
public class PINControlActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_pin)
    EditText mEtPin;
    @BindView(R.id.et_confirm_pin)
    EditText mEtConfirmPin;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;

    @Override
    protected int getLayout() {
        return R.layout.activity_pin_control;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the request goes through LoginModel directly in savePin.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.set_up_pin);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_continue:
                String pin = mEtPin.getText().toString().trim();
                // The trimmed text must be exactly four ASCII digits, since Java's \d means [0-9]
                // here: " 1234 " trims to "1234" and passes, while "12 3" and "12345" fail.
                if (!pin.matches("\\d{4}")) {
                    showError(getString(R.string.pin_four_digits));
                } else if (!pin.equals(mEtConfirmPin.getText().toString().trim())) {
                    // The confirm field gets the same trim, so spaces around either entry do not
                    // count as a mismatch.
                    showError(getString(R.string.pin_not_match));
                } else {
                    // Any earlier error is hidden before the request starts.
                    mTvErrorTip.setVisibility(View.GONE);
                    onPinEntered(pin);
                }
                break;
            default:
        }
    }

    protected void showError(String message) {
        mTvErrorTip.setText(message);
        mTvErrorTip.setVisibility(View.VISIBLE);
    }

    /**
     * A new PIN was typed twice alike.
     */
    protected void onPinEntered(String pin) {
        savePin(pin);
    }

    protected void savePin(final String pin) {
        setLoadingVisibility(true);
        ControlPinBean request = new ControlPinBean();
        // Uses an empty token when none is stored, and sends it as is.
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setParentalControlPin(pin);
        subscribeNetworkTask(new LoginModel().postControlPin(request), new DefaultObserver<ControlPinBean>() {
            @Override
            public void onSuccess(ControlPinBean response) {
                // Each cached copy is updated only if it exists. A missing one is skipped, not
                // created.
                ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
                if (profileBean != null) {
                    profileBean.setParentalControlPin(pin);
                    SPUtils.putObject("profile", profileBean);
                }
                UserProfileResp userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
                if (userProfileResp != null) {
                    userProfileResp.setParentalControlPin(pin);
                    SPUtils.putObject("userprofileresp", userProfileResp);
                }
                onPinSaved(pin);
            }

            @Override
            public void onServerError(int code, String msg) {
                // The server message goes in the same error line as input errors, and the screen
                // stays open so the user can try again.
                showError(msg);
            }

            @Override
            public void onFinish() {
                // Hides the indicator shown at the start of savePin.
                setLoadingVisibility(false);
            }
        });
    }

    protected void onPinSaved(String pin) {
        // Done before either exit path, so whichever screen comes next finds no PIN kept as
        // entered.
        SPUtils.remove("pin");
        new GtmData().reportEnableParentControl(true);
        // getCallingActivity() is null unless this screen was started for a result, so a waiting
        // caller always gets its result even with "isfirst" set. For example, "isfirst" sent
        // through startActivity goes home, but the same extra sent through startActivityForResult
        // returns RESULT_OK.
        if (getIntent().getStringExtra("isfirst") != null && getCallingActivity() == null) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
            // Back from home cannot return here or to the screen that opened this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // The starting intent itself is returned as the result data, with its extras
            // unchanged.
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }
}
