/*
 * Prompts the user to sign in before free content, showing a title from the caller and,
 * optionally, a channel logo. The builders store title and channel in instance fields, and
 * initView turns them into the title text and the logo state. initEvent sends the three action
 * views to onClick, which opens CreateAccountActivity, opens LogInActivity or just dismisses.
 * Title and channel are not put into the fragment arguments, so a fragment the system recreates
 * has both null.
 */
package com.ixnoria.vivaone.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.CreateAccountActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class LoginToSeeFreeDialog extends BaseDialogFragment implements View.OnClickListener {

    private String title;
    private String channel;

    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_continue_exploring)
    TextView mTvContinue;
    @BindView(R.id.btn_subscrib)
    Button mBtnSubscrib;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_channel)
    ImageView mIvChannel;

    /**
     * Leaves channel null, which hides the channel image.
     */
    public static LoginToSeeFreeDialog build(String title) {
        LoginToSeeFreeDialog dialogFragment = new LoginToSeeFreeDialog();
        dialogFragment.title = title;
        return dialogFragment;
    }

    public static LoginToSeeFreeDialog build(String title, String channel) {
        LoginToSeeFreeDialog dialogFragment = new LoginToSeeFreeDialog();
        dialogFragment.title = title;
        dialogFragment.channel = channel;
        return dialogFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_login_to_see_free;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(title);
        // Matches ignore case. "PRIME" sets the prime logo as the background, "Both" hides the
        // image, and any other value leaves the image as the layout defines it.
        if (channel != null) {
            if (channel.equalsIgnoreCase("Prime")) {
                mIvChannel.setBackgroundResource(R.mipmap.icon_prime_logo);
            }else if (channel.equalsIgnoreCase("both")){
                mIvChannel.setVisibility(View.GONE);
            }
        }else {
            mIvChannel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvent() {
        mBtnSubscrib.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case are ignored and the dialog stays open.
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
