/*
 * Two-button confirmation: build stores the caller's click listener, and initEvent points both
 * buttons at this fragment's onClick. onClick forwards only the confirm click to that listener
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
 * Asks before a title leaves the continue-watching row. Only confirm reaches the listener; cancel
 * just closes.
 */
public class RemoveContinueWatchDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * The caller's action; it receives the confirm button as its clicked view. When it is null,
     * confirm simply closes the dialog, just as cancel does.
     */
    private View.OnClickListener mOnClickListener;

    public static RemoveContinueWatchDialog build(View.OnClickListener onClickListener) {
        RemoveContinueWatchDialog dialog = new RemoveContinueWatchDialog();
        dialog.mOnClickListener = onClickListener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_remove_continue_watch;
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
        if (v.getId() == R.id.btn_confirm && mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        // Runs on both paths, after the listener, so either button closes the dialog.
        dismiss();
    }
}
