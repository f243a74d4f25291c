package com.ixnoria.vivaone.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.CreateAccountActivity;
import com.ixnoria.vivaone.activity.LogInActivity;
import com.ixnoria.vivaone.activity.SubscriptionChooseChannelActivity;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Asks a signed-out user to sign up or log in, or a signed-in user without a plan to subscribe,
 * before a title plays or downloads. The chosen screen is started for a result; while that chain
 * runs, getSubscriptionStatus() is true, so the login and subscription screens hand RESULT_OK back
 * instead of restarting MainActivity. On RESULT_OK the caller's listener retries its action. Then
 * the dialog closes.
 */
public class SubscriptDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final int REQUEST_SUBSCRIPT = 5;

    private static boolean sSubscriptionStatus;
    private static boolean sFromPlusPage;

    @BindView(R.id.iv_channel)
    ImageView mIvChannel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_subscrib)
    Button mBtnSubscrib;
    @BindView(R.id.tv_sign_in_tip)
    TextView mTvSignInTip;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private String mChannel;
    private String mTitle;
    private String mBtnContent;
    private String mTip;
    private String mSignInContent;
    private boolean isSignIn;
    private boolean isLogInButton;
    private boolean isDownload;
    private DialogListener mListener;

    public interface DialogListener {
        void onListener();
    }

    /**
     * True while a login or subscription chain started here runs.
     */
    public static boolean getSubscriptionStatus() {
        return sSubscriptionStatus;
    }

    /**
     * True while that chain only needs a sign-in (a free title): it returns right after signing in.
     */
    public static boolean getFromPlusPage() {
        return sFromPlusPage;
    }

    /**
     * Subscribe prompt: the button opens the channel chooser. A Prime channel shows its logo.
     */
    public static SubscriptDialog build(String channel, String title, DialogListener listener) {
        SubscriptDialog dialog = new SubscriptDialog();
        dialog.mChannel = channel;
        dialog.mTitle = title;
        dialog.mListener = listener;
        return dialog;
    }

    /**
     * With isSignIn the button signs up and the line below offers log in; without it the button
     * subscribes.
     */
    public static SubscriptDialog build(String channel, String title, String btnContent, boolean isSignIn, DialogListener listener) {
        SubscriptDialog dialog = build(channel, title, listener);
        dialog.mBtnContent = btnContent;
        dialog.isSignIn = isSignIn;
        return dialog;
    }

    /**
     * As above; isDownload adds that downloads need a plan.
     */
    public static SubscriptDialog build(String channel, String title, String btnContent, boolean isSignIn, boolean isDownload, DialogListener listener) {
        SubscriptDialog dialog = build(channel, title, btnContent, isSignIn, listener);
        dialog.isDownload = isDownload;
        return dialog;
    }

    /**
     * Sign-in prompt for a free title: the button logs in, the line below (tip and link text)
     * signs up.
     */
    public static SubscriptDialog build(String channel, String title, String btnContent, String tip, String signInContent, boolean isSignIn, DialogListener listener) {
        SubscriptDialog dialog = build(channel, title, btnContent, isSignIn, listener);
        dialog.mTip = tip;
        dialog.mSignInContent = signInContent;
        dialog.isLogInButton = true;
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_subscript;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if ("prime".equalsIgnoreCase(mChannel)) {
            mIvChannel.setImageResource(R.mipmap.icon_prime_logo);
        } else {
            mIvChannel.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitle);
        mTvContent.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        if (mBtnContent != null) {
            mBtnSubscrib.setText(mBtnContent);
        }
        if (isSignIn) {
            if (mTip != null) {
                mTvSignInTip.setText(mTip);
            }
            if (mSignInContent != null) {
                mTvSignIn.setText(mSignInContent);
            }
        } else {
            mTvSignInTip.setVisibility(View.GONE);
            mTvSignIn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        mBtnSubscrib.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.btn_subscrib:
                if (!isSignIn) {
                    target = SubscriptionChooseChannelActivity.class;
                } else {
                    target = isLogInButton ? LogInActivity.class : CreateAccountActivity.class;
                }
                break;
            case R.id.tv_sign_in:
                target = isLogInButton ? CreateAccountActivity.class : LogInActivity.class;
                break;
            default:
                dismiss();
                return;
        }
        sSubscriptionStatus = true;
        sFromPlusPage = isSignIn && isLogInButton;
        startActivityForResult(new Intent(v.getContext(), target), REQUEST_SUBSCRIPT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SUBSCRIPT) {
            return;
        }
        sSubscriptionStatus = false;
        sFromPlusPage = false;
        if (resultCode == Activity.RESULT_OK && mListener != null) {
            mListener.onListener();
        }
        dismissAllowingStateLoss();
    }
}
