/*
 * Shows a message with an optional title and one button, and closes when that button is pressed.
 * The builders fill in the content, button text, title and an optional listener. initView applies
 * them and decides when to turn off all-caps on the button. initEvent makes the button call the
 * listener first and dismiss second. All values live in instance fields, not in fragment
 * arguments.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * 主要用于显示内容的弹框
 */
public class MessageDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_done)
    Button mBtnDone;

    private String mContent;
    /**
     * Null means the button keeps its layout text and its caps setting is left untouched.
     */
    private String mBtnContent = null;
    private String mTitle = null;
    private View.OnClickListener mOnClickListener;

    /**
     * With a null listener, content must be non-null because it picks the button text: a
     * case-insensitive match with the complete_purchase string gives the back string, and anything
     * else gives the OK string. With a listener, no button text is set. The strings come from
     * MyApplication.sContext, so it must already be set.
     */
    public static MessageDialogFragment build(String content, View.OnClickListener onClickListener) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.mContent = content;
        if (onClickListener == null) {
            if (content.equalsIgnoreCase(MyApplication.sContext.getResources().getString(R.string.complete_purchase))) {
                dialogFragment.mBtnContent = MyApplication.sContext.getResources().getString(R.string.back);
            } else {
                dialogFragment.mBtnContent = MyApplication.sContext.getResources().getString(R.string.OK);
            }
        }
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    /**
     * Always labels the button with the OK string, whether or not a listener is given.
     */
    public static MessageDialogFragment build1(String content, View.OnClickListener onClickListener) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.mContent = content;
        dialogFragment.mBtnContent = MyApplication.sContext.getResources().getString(R.string.OK);
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    public static MessageDialogFragment build(String content, View.OnClickListener onClickListener, String btnContent) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.mContent = content;
        dialogFragment.mBtnContent = btnContent;
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    /**
     * The only builder that sets a title; the others leave the title view as the layout defines
     * it.
     */
    public static MessageDialogFragment build(String content, String title, String btnContent, View.OnClickListener onClickListener) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.mContent = content;
        dialogFragment.mBtnContent = btnContent;
        dialogFragment.mTitle = title;
        dialogFragment.mOnClickListener = onClickListener;
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_message;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvContent.setText(mContent);

        if (mBtnContent != null) {
            mBtnDone.setText(mBtnContent);
            // Runs only when button text was given. Caps turn off when the content matches one of
            // these four message strings, ignoring case, or when the button text is "back" in any
            // case. Otherwise the layout's caps setting stays.
            if (mContent != null && (mContent.equalsIgnoreCase(mContext.getString(R.string.no_package_content))
                    || mContent.equalsIgnoreCase(mContext.getString(R.string.suspended_due_content))
                    || mContent.equalsIgnoreCase(mContext.getString(R.string.not_smart_netword_content))
                    || mContent.equalsIgnoreCase(mContext.getString(R.string.have_available_vouchers_content))))
                mBtnDone.setAllCaps(false);
            if(mBtnContent.equalsIgnoreCase("back")){
                mBtnDone.setAllCaps(false);
            }
        }
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
