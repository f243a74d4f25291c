/*
 * Both the confirm button and the cancel text are routed to this fragment's onClick, which passes
 * the clicked view unchanged to the listener from build and then dismisses; the dialog makes no
 * decision of its own.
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
 * Asks before a device is removed. The listener gets both confirm and cancel clicks (callers tell
 * them apart by id), then the dialog closes.
 */
public class DeleteDeviceDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private View.OnClickListener mOnClickListener;

    /**
     * The dialog stays cancelable, so back or an outside tap closes it without calling the
     * listener; a null listener makes both buttons only dismiss.
     */
    public static DeleteDeviceDialogFragment build(View.OnClickListener onClickListener) {
        DeleteDeviceDialogFragment dialog = new DeleteDeviceDialogFragment();
        dialog.mOnClickListener = onClickListener;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_delete_device;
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
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        dismiss();
    }
}
