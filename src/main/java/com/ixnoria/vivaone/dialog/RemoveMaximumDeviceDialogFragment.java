/*
 * One-button notice whose OK runs a caller-supplied action and then dismisses. build makes it
 * non-cancelable, so the button is how it closes.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Device limit reached at sign-in: a device must be removed first. OK runs the listener and
 * closes.
 */
public class RemoveMaximumDeviceDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;

    public static RemoveMaximumDeviceDialogFragment build(View.OnClickListener onClickListener) {
        RemoveMaximumDeviceDialogFragment dialog = new RemoveMaximumDeviceDialogFragment();
        dialog.mOnClickListener = onClickListener;
        // With cancelable set to false, back presses and touches outside do not dismiss it, so a
        // stray close cannot skip the caller's listener.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_remove_maximum_device;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then dismiss; with a null listener, OK only closes the
                // dialog.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
