/*
 * Shows a one-button notice from dialog_plus_stream_limit, with no text set in code. Pressing OK
 * runs the stored click callback, if there is one, and then closes the dialog.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class PlusContentStreamingLimitDialog extends BaseDialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String mContent;
    /**
     * build() never sets this listener, so with that factory the OK button only dismisses.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Left empty on purpose: the layout supplies all the content.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.onClick(v);
                // Runs after the callback, so the dialog is still attached while the callback
                // runs.
                dismiss();
            }
        });
    }

    public static PlusContentStreamingLimitDialog build() {
        PlusContentStreamingLimitDialog dialog = new PlusContentStreamingLimitDialog();
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_plus_stream_limit;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
