/*
 * Shows a confirm-before-play prompt with a confirm button and a cancel text. A factory stores a
 * click callback and at most one message flag. When the base class calls initEvent, both views get
 * this dialog as their click handler, and the flag picks the message text. Confirm runs the
 * callback, if there is one, and then dismisses. Cancel only dismisses, so the caller hears only
 * about confirmation.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class PlayComfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    /**
     * Each factory sets at most one of the two flags, and initEvent checks them in order. The
     * season-pass text would override the series text if both were true. With neither set, the
     * layout's own text stays.
     */
    private boolean isSeries;
    private boolean isSeasonPass;

    /**
     * Checked for null before use, so a dialog built with a null listener just closes on confirm.
     */
    private View.OnClickListener mOnClickListener;

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        if (isSeries)
            mTvContent.setText(getResources().getString(R.string.play_comfirm_content_series));
        if (isSeasonPass)
            mTvContent.setText(getResources().getString(R.string.play_comfirm_content_season_pass));
    }

    public static PlayComfirmDialog build(View.OnClickListener onClickListener) {
        PlayComfirmDialog dialog = new PlayComfirmDialog();
        dialog.mOnClickListener = onClickListener;
        return dialog;
    }

    public static PlayComfirmDialog build(View.OnClickListener onClickListener, boolean isSeries) {
        PlayComfirmDialog dialog = new PlayComfirmDialog();
        dialog.mOnClickListener = onClickListener;
        dialog.isSeries = isSeries;
        return dialog;
    }

    public static PlayComfirmDialog buildWithSeasonPass(View.OnClickListener onClickListener, boolean isSeasonPass) {
        PlayComfirmDialog dialog = new PlayComfirmDialog();
        dialog.mOnClickListener = onClickListener;
        dialog.isSeasonPass = isSeasonPass;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Both views route here, and the view id picks the branch. Any other id is ignored.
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

    @Override
    protected int getLayout() {
        return R.layout.dialog_comfirm_play;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
