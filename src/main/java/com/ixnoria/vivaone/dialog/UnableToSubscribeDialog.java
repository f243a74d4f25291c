/*
 * Shows a one-button notice whose title, content and button text come from its build methods, with
 * string-resource fallbacks for the title and content. The build methods only set fields. initView
 * later copies them into the bound views, and initEvent wires the button to the caller's listener
 * before dismissing.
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
 * Tells the user a subscription or voucher cannot go through now. Without a title and content it
 * shows the pending-purchase texts. The button runs the optional listener, then closes.
 */
public class UnableToSubscribeDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private View.OnClickListener mOnClickListener;
    private String mBtnContent;
    private String mTitle;
    private String mContent;

    /**
     * Leaves title and content null, so initView falls back to the pending-purchase strings;
     * btnContent is shown as given, and null gives an empty label.
     */
    public static UnableToSubscribeDialog build(View.OnClickListener onClickListener, String btnContent) {
        UnableToSubscribeDialog dialog = new UnableToSubscribeDialog();
        dialog.mOnClickListener = onClickListener;
        dialog.mBtnContent = btnContent;
        return dialog;
    }

    /**
     * Title and content fall back separately: a title with null content shows that title over the
     * pending-purchase content.
     */
    public static UnableToSubscribeDialog build(View.OnClickListener onClickListener, String btnContent, String title, String content) {
        UnableToSubscribeDialog dialog = build(onClickListener, btnContent);
        dialog.mTitle = title;
        dialog.mContent = content;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The dialog has no presenter; it only shows the texts it was built with.
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(mTitle != null ? mTitle : getString(R.string.unable_to_subscribe_pending_title));
        mTvContent.setText(mContent != null ? mContent : getString(R.string.unable_to_subscribe_pending_content));
        mBtnOk.setText(mBtnContent);
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes whether or not one was given.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
