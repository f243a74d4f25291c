/*
 * Shows a sign-in prompt with three choices. The sign-in text opens CreateAccountActivity, the
 * subscribe button opens LogInActivity, and the continue text only closes the dialog. initEvent
 * sends all three views to the shared onClick, which tells them apart by view id. The bound fields
 * must be set before initEvent runs.
 */
package com.ixnoria.vivaone.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.CreateAccountActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class LoginToPurchaseDialog extends BaseDialogFragment implements View.OnClickListener {

    private String title;

    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_continue_exploring)
    TextView mTvContinue;
    @BindView(R.id.btn_subscrib)
    Button mBtnSubscrib;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Takes no arguments, so the dialog holds no state that could be lost when the system
     * recreates it.
     */
    public static LoginToPurchaseDialog build() {
        LoginToPurchaseDialog dialogFragment = new LoginToPurchaseDialog();
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_login_to_purchase;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        mBtnSubscrib.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case do nothing. Each launching branch starts its activity from the clicked
        // view's context and then closes the dialog.
        switch (v.getId()) {
            case R.id.tv_sign_in: {
                Intent intent = new Intent(v.getContext(), CreateAccountActivity.class);
                startActivity(intent);
                dismiss();
            }
            break;
            case R.id.tv_continue_exploring: {
                dismiss();
            }
            break;
            case R.id.btn_subscrib: {
                Intent intent = new Intent(v.getContext(), LogInActivity.class);
                startActivity(intent);
                dismiss();
            }
            break;
        }
    }
}
