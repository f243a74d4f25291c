/*
 * Informational dialog with no listener, no stored state and no presenter: build only constructs
 * it, and the button's click does nothing but dismiss.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * The download could not be started or changed for lack of a connection. OK closes it.
 */
public class CheckNetWorkDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * Unlike the dialogs that call setCancelable(false), this one stays cancelable, so back or an
     * outside tap also closes it.
     */
    public static CheckNetWorkDialog build() {
        return new CheckNetWorkDialog();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_check_network;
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
                dismiss();
            }
        });
    }
}
