/*
 * Confirmation dialog wired through a two-method listener instead of View.OnClickListener: build
 * stores the name, setListener stores the callbacks, initView shows the name, and onClick sends
 * the confirm button to deleteListener and every other bound click to dissMissListener before
 * dismissing.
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
 * Asks before a downloaded episode is deleted; the episode's name is shown. Delete calls
 * deleteListener, cancel calls dissMissListener; both close the dialog.
 */
public class DeleteConfirmationDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private String mName;
    private OnDeleteClickListener mListener;

    public interface OnDeleteClickListener {
        void deleteListener();

        void dissMissListener();
    }

    /**
     * The listener is set separately through setListener and may be left unset, in which case both
     * buttons only dismiss. The dialog stays cancelable, so a back press or outside tap dismisses
     * it without calling either method.
     */
    public static DeleteConfirmationDialog build(String name) {
        DeleteConfirmationDialog dialog = new DeleteConfirmationDialog();
        dialog.mName = name;
        return dialog;
    }

    public void setListener(OnDeleteClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_delete_confirmation;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvContent.setText(mName);
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Any click that is not the confirm button, which here can only be mTvCancel, counts
            // as a dismissal.
            if (v.getId() == R.id.btn_confirm) {
                mListener.deleteListener();
            } else {
                mListener.dissMissListener();
            }
        }
        dismiss();
    }
}
