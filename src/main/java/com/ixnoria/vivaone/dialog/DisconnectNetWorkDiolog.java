/*
 * Informational dialog with no stored state: build returns a bare instance, no presenter is
 * created, and the bound OK button only dismisses.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * No network connection. OK closes it.
 */
public class DisconnectNetWorkDiolog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * setCancelable is not called, so back and outside taps also dismiss it.
     */
    public static DisconnectNetWorkDiolog build() {
        return new DisconnectNetWorkDiolog();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_disconnect_network;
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
