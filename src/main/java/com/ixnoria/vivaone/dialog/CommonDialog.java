/*
 * Generic one-button dialog: build stores the title, description and button text along with the
 * listener, initView copies the three strings onto the bound views, and initEvent makes the button
 * call the listener and then dismiss.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * One-button dialog with the caller's title, description and button text. The button runs the
 * listener, then closes the dialog.
 */
public class CommonDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;
    private String mBtnContent;
    private String mDescription;
    private String mTitle;

    /**
     * The parameter order is listener, button text, description, then title, so callers passing
     * three strings must match it. Back and outside taps are disabled, which leaves the button as
     * the only way to close the dialog.
     */
    public static CommonDialog build(View.OnClickListener onClickListener, String btnContent, String description, String title) {
        CommonDialog dialog = new CommonDialog();
        dialog.mOnClickListener = onClickListener;
        dialog.mBtnContent = btnContent;
        dialog.mDescription = description;
        dialog.mTitle = title;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Null strings show as empty text.
        mTvTitle.setText(mTitle);
        mTvContent.setText(mDescription);
        mBtnOk.setText(mBtnContent);
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so the button still closes the dialog.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
