/*
 * One-button notice whose OK runs a caller-supplied action and then dismisses. build makes it
 * non-cancelable, so that button is how it closes.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Device limit of a free account reached at sign-in: remove a device or subscribe for more. OK
 * runs the listener and closes.
 */
public class RemoveMaximumWithSubDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;

    public static RemoveMaximumWithSubDialog build(View.OnClickListener onClickListener) {
        RemoveMaximumWithSubDialog dialog = new RemoveMaximumWithSubDialog();
        dialog.mOnClickListener = onClickListener;
        // Back presses and outside touches no longer dismiss it, so closing it some other way
        // cannot bypass the caller's listener.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_remove_maximum_with_sub;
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
