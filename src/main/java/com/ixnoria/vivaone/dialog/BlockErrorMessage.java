/*
 * Keeps the listener and button text from build in fields; once the view exists, initView puts the
 * text on the bound button and initEvent makes a click call the listener and then dismiss.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Shown when the service is not available in the user's country. Not cancelable: only its button
 * closes it, after the caller's listener has run.
 */
public class BlockErrorMessage extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;
    private String mBtnContent;

    /**
     * Either argument may be null: a null listener is skipped on click, and a null text leaves the
     * button label empty.
     */
    public static BlockErrorMessage build(View.OnClickListener onClickListener, String btnContent) {
        BlockErrorMessage dialog = new BlockErrorMessage();
        dialog.mOnClickListener = onClickListener;
        dialog.mBtnContent = btnContent;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_block_error;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBtnOk.setText(mBtnContent);
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked view while the dialog is still showing, because
                // dismiss runs only after it returns.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
