/*
 * Shows the result of a subscription or voucher redemption and decides where the user goes next.
 * initData shows the "title" extra. If the stored profile has no parental-control PIN, it also
 * relabels the continue button. onClick reads that label back to choose between opening
 * PINControlActivity and leaving. SubscriptDialog.getSubscriptionStatus() and the "live_channel"
 * extra decide whether leaving restarts MainActivity or returns RESULT_OK to the caller. A PIN
 * screen started with request code 4 is passed back the same way.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.SubscriptDialog;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;

public class SubscriptionSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_continue)
    Button mBtnContinue;
    @BindView(R.id.tv_successfully)
    TextView mTvSuccessFully;
    @BindView(R.id.tv_set_up_account)
    TextView mTvSetUpAccount;
    @BindView(R.id.tv_see_more)
    TextView mTvSeeMore;
    private ProfileBean profileBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_subscription_success;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Orientation is locked to portrait only when ScreenUtils.isPad reports false.
        if (!ScreenUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTvSuccessFully.setText(title);
            // The match ignores case and compares against the localized string, so only a title
            // equal to that resource text shows the voucher note.
            if (title.equalsIgnoreCase(getResources().getString(R.string.voucher_redeemed_successfully))){
                mTvSeeMore.setVisibility(View.VISIBLE);
                mTvSeeMore.setText(getResources().getString(R.string.successfully_voucher_node));
            }
        }

        // Reads the profile saved under the key "profile". If it has no parental-control PIN, the
        // next step becomes PIN set-up.
        profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean.getParentalControlPin() == null){
            mTvSetUpAccount.setVisibility(View.VISIBLE);
            mTvSeeMore.setVisibility(View.VISIBLE);
            // onClick compares against this label to detect set-up mode, so the text here and in
            // onClick must come from the same resource.
            mBtnContinue.setText(getResources().getString(R.string.set_up_parent_control));
        }
    }

    @Override
    protected void initEvent() {
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue){
            // Example: with the label set and no "live_channel" extra, a false subscription status
            // starts the PIN screen plainly and leaves this one underneath. Otherwise the PIN
            // screen starts for result with code 4 and carries live_channel when present.
            if (mBtnContinue.getText().toString().equals(getResources().getString(R.string.set_up_parent_control))){
                Intent setUpAccount = new Intent();
                setUpAccount.putExtra("isfirst","isfirst");
                setUpAccount.setClass(this,PINControlActivity.class);
                if (!SubscriptDialog.getSubscriptionStatus() && getIntent().getStringExtra("live_channel") == null) {
                    startActivity(setUpAccount);
                } else {
                    if (getIntent().getStringExtra("live_channel") != null) {
                        setUpAccount.putExtra("live_channel", getIntent().getStringExtra("live_channel"));
                    }
                    startActivityForResult(setUpAccount, 4);
                }
            }
            else {
                if (!SubscriptDialog.getSubscriptionStatus() && getIntent().getStringExtra("live_channel") == null){
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    // Clearing the task leaves MainActivity as the only screen, so the
                    // subscription flow is gone from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else {
                    // The caller receives its own incoming intent, extras included, as the result
                    // data.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 4 with RESULT_OK closes this screen. Any other result leaves it showing, and
        // continue can be pressed again.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back navigation is ignored on this screen.
    }
}
