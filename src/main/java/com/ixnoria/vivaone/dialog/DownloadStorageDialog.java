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
 * Not enough free storage for the download. OK closes it.
 */
public class DownloadStorageDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * No arguments are needed because the dialog holds no state of its own.
     */
    public static DownloadStorageDialog build() {
        return new DownloadStorageDialog();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_download_storage;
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
