/*
 * One click handler serves three views: btn_subscrib opens LogInActivity, tv_sign_in opens
 * CreateAccountActivity, and tv_continue_exploring opens nothing. Each new screen is started from
 * the clicked view's context, and the dialog dismisses itself after any of the three clicks.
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

/**
 * Live TV prompt for a signed-out user, as the other login prompts: sign up, log in, or keep
 * exploring. Every action closes it.
 */
public class LiveLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_subscrib)
    Button mBtnSubscrib;
    @BindView(R.id.tv_continue_exploring)
    TextView mTvContinue;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayout() {
        return R.layout.dialog_live_login;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {
        mBtnSubscrib.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The continue-exploring id matches no case, so that click only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.tv_sign_in:
                startActivity(new Intent(v.getContext(), CreateAccountActivity.class));
                break;
            case R.id.btn_subscrib:
                startActivity(new Intent(v.getContext(), LogInActivity.class));
                break;
        }
        // Sits outside the switch so every wired view closes the dialog, after any screen it chose
        // has been started.
        dismiss();
    }
}
