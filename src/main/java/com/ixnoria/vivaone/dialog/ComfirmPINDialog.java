package com.ixnoria.vivaone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Asks for the parental-control PIN before restricted content plays or downloads. The PIN is
 * checked against the one given to build, or when that is empty against the stored profile's. A
 * right PIN is kept in SP "pin" (so the callers skip this dialog while it still matches) and
 * reaches the listener as the untagged confirm button; "forgot PIN" reaches it as a tagged view.
 * Both then close the dialog; a wrong PIN shows an error and keeps it open.
 */
public class ComfirmPINDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_pin)
    EditText mEtPin;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_forget_pin)
    TextView mTvForgetPin;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private String mPin;
    private View.OnClickListener mOnClickListener;

    /**
     * For a download: the title asks for the PIN to download.
     */
    public static ComfirmPINDialog build(String pin, View.OnClickListener onClickListener) {
        return build(pin, false, onClickListener);
    }

    public static ComfirmPINDialog build(String pin, boolean isPlayer, View.OnClickListener onClickListener) {
        return build(pin, isPlayer ? R.string.pin_title_play : R.string.pin_title_download, onClickListener);
    }

    /**
     * With the title its caller names, e.g. the parental-control settings'. The title is kept in
     * the arguments, so a dialog the system recreates still has it.
     */
    public static ComfirmPINDialog build(String pin, int titleId, View.OnClickListener onClickListener) {
        ComfirmPINDialog dialog = new ComfirmPINDialog();
        dialog.mPin = pin;
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        dialog.setArguments(args);
        dialog.mOnClickListener = onClickListener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_comfirm_pin;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getArguments().getInt("title"));
        mTvForgetPin.setTag("forget_pin");
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvForgetPin.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String input = mEtPin.getText().toString().trim();
                String pin = getPin();
                if (!TextUtils.isEmpty(pin) && pin.equals(input)) {
                    SPUtils.put("pin", input);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    dismiss();
                } else {
                    mEtPin.setText("");
                    mTvError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_forget_pin:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The PIN from build, else the stored profile's, else the stored user profile's.
     */
    private String getPin() {
        if (!TextUtils.isEmpty(mPin)) {
            return mPin;
        }
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean != null && !TextUtils.isEmpty(profileBean.getParentalControlPin())) {
            return profileBean.getParentalControlPin();
        }
        UserProfileResp userProfileResp = (UserProfileResp) SPUtils.getObject("userprofileresp");
        return userProfileResp == null ? null : userProfileResp.getParentalControlPin();
    }
}
