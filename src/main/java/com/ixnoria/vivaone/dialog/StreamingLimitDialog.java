package com.ixnoria.vivaone.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Too many devices are streaming on the account at once. With a detail taken from the server's
 * message, the detail is shown under the text. OK closes it.
 */
public class StreamingLimitDialog extends BaseDialogFragment {

    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private boolean isShowDetail;
    private String mDetail;

    /**
     * The channel of the title does not change the text.
     */
    public static StreamingLimitDialog build(String channel) {
        return new StreamingLimitDialog();
    }

    public static StreamingLimitDialog build(boolean isShowDetail, String detail) {
        StreamingLimitDialog dialog = new StreamingLimitDialog();
        dialog.isShowDetail = isShowDetail;
        dialog.mDetail = detail;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_streaming_limit;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if (isShowDetail && !TextUtils.isEmpty(mDetail)) {
            mTvDetail.setText(getString(R.string.streaming_limit_detail, mDetail.trim()));
            mTvDetail.setVisibility(View.VISIBLE);
        }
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
