/*
 * Shows a confirm button and a cancel text, both handled by onClick. Only confirm passes the click
 * to the caller's listener, and it does so before dismissing; cancel just dismisses. The listener
 * is kept in an instance field, so after recreation it is null and confirm only closes the dialog.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class PINControlDialog extends BaseDialogFragment implements View.OnClickListener {

    private View.OnClickListener mOnClickListener;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    public static PINControlDialog build(View.OnClickListener onClickListener) {
        PINControlDialog dialogFragment = new PINControlDialog();
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pin_control_tip;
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
        // Ids with no case are ignored and leave the dialog open.
        switch (v.getId()) {
            case R.id.btn_confirm:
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
}
