package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.ComfirmPINDialog;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.utils.SPUtils;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Parental-control settings. The switch tells whether restricted content asks for the PIN on this
 * device: it does unless the account PIN is kept in SP "pin". Turning it on forgets that PIN;
 * turning it off takes the PIN. Without an account PIN, turning it on sets one up first. Change
 * PIN confirms the current PIN, then opens the change screen ("forgot" opens the reset screen).
 */
public class ParentalControlActivity extends BaseActivity implements View.OnClickListener,
        SwitchView.OnCheckedChangeListener {

    private static final int REQUEST_SET_UP_PIN = 3;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.switch_parental_control)
    SwitchView mSwitchParentalControl;
    @BindView(R.id.tv_change_pin)
    TextView mTvChangePin;

    private String mPin;
    /**
     * Set while the switch is moved by code, so that its listener ignores the change.
     */
    private boolean isRefreshing;

    @Override
    protected int getLayout() {
        return R.layout.activity_parental_control;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.parental_control_pin);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mTvChangePin.setOnClickListener(this);
        mSwitchParentalControl.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        mPin = profileBean == null ? null : profileBean.getParentalControlPin();
        boolean hasPin = !TextUtils.isEmpty(mPin);
        isRefreshing = true;
        mSwitchParentalControl.setChecked(hasPin && !mPin.equals(SPUtils.get("pin", "")));
        isRefreshing = false;
        mTvChangePin.setVisibility(hasPin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        if (isRefreshing) {
            return;
        }
        if (TextUtils.isEmpty(mPin)) {
            refresh();
            startActivityForResult(new Intent(this, PINControlActivity.class), REQUEST_SET_UP_PIN);
        } else if (isChecked) {
            SPUtils.remove("pin");
            new GtmData().reportEnableParentControl(true);
        } else {
            refresh();
            confirmPin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GtmData().reportEnableParentControl(false);
                }
            });
        }
    }

    /**
     * Shows the PIN dialog; a right PIN is kept in SP "pin" by the dialog, then onRight runs.
     */
    private void confirmPin(View.OnClickListener onRight) {
        ComfirmPINDialog.build(mPin, R.string.parental_control_pin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    onRight.onClick(v);
                } else {
                    openChangeOrResetPin(R.string.reset_pin_title);
                }
                refresh();
            }
        }).show(getSupportFragmentManager(), "confirm_pin");
    }

    /**
     * The PIN changes, the switch does not: with the switch on, the PIN is asked for again after.
     */
    private void openChangeOrResetPin(int titleId) {
        Intent intent = new Intent(this, ChangeOrResetPinActivity.class);
        intent.putExtra("title", getString(titleId));
        startActivityForResult(intent, mSwitchParentalControl.isChecked() ? REQUEST_SET_UP_PIN : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch was on (or turned on to set the PIN up), so the PIN is asked for from now on,
        // also when the change was left unsaved after the PIN dialog kept the PIN in SP "pin".
        if (requestCode == REQUEST_SET_UP_PIN) {
            SPUtils.remove("pin");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_change_pin:
                confirmPin(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openChangeOrResetPin(R.string.change_pin);
                    }
                });
                break;
            default:
        }
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
