package com.ixnoria.vivaone.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Asks for the current password before account changes are saved. Confirm hands the typed
 * password to the listener (which checks it) and closes; an empty field does nothing. Built with
 * isInvalid true it opens again showing that the last password was wrong.
 */
public class PwdVerificationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private boolean isInvalid;
    private OnClickContentListener mListener;

    public interface OnClickContentListener {
        void onClickContent(String content);
    }

    public static PwdVerificationDialogFragment build(boolean isInvalid, OnClickContentListener listener) {
        PwdVerificationDialogFragment dialog = new PwdVerificationDialogFragment();
        dialog.isInvalid = isInvalid;
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pwd_verification;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvError.setVisibility(isInvalid ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String password = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            if (mListener != null) {
                mListener.onClickContent(password);
            }
        }
        dismiss();
    }
}
