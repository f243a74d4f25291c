/*
 * Single-button dialog whose button calls the listener from build and then dismisses; the button
 * keeps the layout's own text, since nothing here sets it.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Confirms that the account changes were saved. Not cancelable, so the listener always runs
 * when it closes.
 */
public class ChangeSavedDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;

    /**
     * A null listener is allowed, and the button then only dismisses.
     */
    public static ChangeSavedDialog build(View.OnClickListener onClickListener) {
        ChangeSavedDialog dialog = new ChangeSavedDialog();
        dialog.mOnClickListener = onClickListener;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_change_saved;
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
                // The listener runs before dismiss, so it gets the clicked view while the dialog
                // is still showing.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
