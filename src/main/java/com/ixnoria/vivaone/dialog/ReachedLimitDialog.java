/*
 * Shows a fixed message with one bound OK button: getLayout names the layout, no presenter is
 * created, and initEvent makes the button dismiss the dialog.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * The plan's download limit is reached. OK closes it.
 */
public class ReachedLimitDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * No arguments, because the dialog keeps no state of its own.
     */
    public static ReachedLimitDialog build() {
        return new ReachedLimitDialog();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_reached_limit;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Null, as nothing here loads data.
        return null;
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
