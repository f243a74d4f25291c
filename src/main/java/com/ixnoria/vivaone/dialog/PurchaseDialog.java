/*
 * Shows a purchase result whose texts depend on two flags set in build. When isError is true,
 * initView uses the success title, body and view line. isLive then picks the ticket wording, with
 * a tablet variant chosen by ScreenUtils.isPad. When isError is false, the failure texts are used
 * and isLive only changes the title. The button shows the caller's content string. Pressing it
 * runs the caller's listener and then dismisses.
 */
package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.utils.ScreenUtils;

public class PurchaseDialog extends BaseDialogFragment {
    @BindView(R.id.tv_reset)
    TextView mTvDescription;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    public static final String TAG = "NETWORK";
    private String content;

    private View.OnClickListener onClickListener;
    private boolean isError;
    private boolean isLive;


    @Override
    protected void initView() {
        // A null content gives the button empty text, because TextView treats null text as empty.
        mBtnOk.setText(content);
        // A true isError selects the success texts. For example, isError true and isLive false
        // gives purchase_success_title with purchase_success_content.
        if (isError) {
            mTvTitle.setText(getResources().getString(R.string.purchase_success_title));
            if (isLive) {
                if (ScreenUtils.isPad(mContext)) {
                    mTvContent.setText(getResources().getString(R.string.purchase_ticket_success_content_tablet));
                } else {
                    mTvContent.setText(getResources().getString(R.string.purchase_ticket_success_content));
                }
            } else {
                mTvContent.setText(getResources().getString(R.string.purchase_success_content));
            }

            mTvDescription.setText(getResources().getString(R.string.rental_purchase_view));
        } else {
            if (isLive)
                mTvTitle.setText(getResources().getString(R.string.purchase_failur_title));
            else
                mTvTitle.setText(getResources().getString(R.string.plus_purchase_failur_title));
            mTvContent.setText(getResources().getString(R.string.purchase_failur_content));
            mTvDescription.setText(getResources().getString(R.string.try_again));
        }
    }

    @Override
    protected void initEvent() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    public static PurchaseDialog build(View.OnClickListener onClickListener, String content, boolean isError, boolean isLive) {
        PurchaseDialog purchaseDialog = new PurchaseDialog();
        purchaseDialog.onClickListener = onClickListener;
        purchaseDialog.content = content;
        purchaseDialog.isError = isError;
        purchaseDialog.isLive = isLive;
        // The dialog is not cancelable, so only the button closes it.
        purchaseDialog.setCancelable(false);
        return purchaseDialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_purchase_success;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
