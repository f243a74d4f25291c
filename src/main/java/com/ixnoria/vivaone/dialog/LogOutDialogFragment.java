package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * 退出登录的弹框
 */
public class LogOutDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private View.OnClickListener mOnClickListener;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * The listener gets both confirm and cancel clicks and must not be null. It is not kept when
     * the fragment is recreated, and then a click only closes the dialog.
     */
    public static LogOutDialogFragment build(View.OnClickListener onClickListener) {
        LogOutDialogFragment dialogFragment = new LogOutDialogFragment();
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_log_out;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Callers tell confirm from cancel by the view id; the listener runs before the dialog
        // closes.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
