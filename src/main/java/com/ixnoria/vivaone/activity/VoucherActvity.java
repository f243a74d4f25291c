/*
 * Lets the user type a voucher code and redeem it for the signed-in account. The Continue button
 * arms only while the trimmed field is non-empty, and a tap sends the code with the stored session
 * token. A successful redeem chains a profile fetch with that same token. The profile answer is
 * written to shared preferences, both as the whole response and as plan fields merged into the
 * stored profile; an analytics event is sent when a plan is present, and the success screen
 * replaces this one. Either network failure clears the loading state and shows the server's
 * message under the field.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.bean.VoucherBean;
import com.ixnoria.vivaone.bean.VoucherRequest;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.model.VoucherModel;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.KeyboardUtils;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Redeems a voucher code for the signed-in account (POST v1/subscription/voucher/redeem). On
 * success the profile is loaded again, so the new plan is known, and the success screen opens.
 */
public class VoucherActvity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_voucher)
    EditText mEtVoucher;
    /**
     * Error line under the field; any edit hides it again, so a stale message never sits next to a
     * changed code.
     */
    @BindView(R.id.tv_voucher_tip)
    TextView mTvVoucherTip;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;

    @Override
    protected int getLayout() {
        return R.layout.activity_voucher;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen calls its models directly through subscribeNetworkTask.
        return null;
    }

    @Override
    protected void initView() {
        // Callers may pass their own title in the intent; without one the default redemption title
        // is shown.
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title != null ? title : getString(R.string.voucher_redemption));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mEtVoucher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvVoucherTip.setVisibility(View.GONE);
                // The selected state doubles as the enabled flag, since onClick only redeems while
                // it is set, so input of only spaces never reaches the server.
                mBtnContinue.setSelected(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_continue:
                if (mBtnContinue.isSelected()) {
                    KeyboardUtils.hideSoftInput(this);
                    // The code is trimmed here as well, so "AB12 " is sent as "AB12", matching the
                    // emptiness check in afterTextChanged.
                    redeem(mEtVoucher.getText().toString().trim());
                }
                break;
        }
    }

    private void redeem(String code) {
        // Loading stays on across both requests; it is turned off only in this error path or in
        // the profile callbacks.
        setLoadingVisibility(true);
        // Read with an empty default, so a device with no stored session sends an empty token
        // rather than null.
        final String sessionToken = (String) SPUtils.get("session_token", "");
        VoucherRequest request = new VoucherRequest();
        request.setVoucherCode(code);
        request.setSessionToken(sessionToken);
        subscribeNetworkTask(new VoucherModel().postVoucher(request), new DefaultObserver<VoucherBean>() {
            @Override
            public void onSuccess(VoucherBean response) {
                // Loading is not cleared here; the token captured above is reused so both requests
                // run under the same session.
                refreshProfile(sessionToken);
            }

            @Override
            public void onError(Throwable e) {
                setLoadingVisibility(false);
                mTvVoucherTip.setText(ExceptionUtil.getHttpExceptionMessage(e));
                mTvVoucherTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the plans of the fresh profile, reports the redemption and opens the success screen.
     */
    private void refreshProfile(String sessionToken) {
        subscribeNetworkTask(new LoginModel().getUserProfile(sessionToken), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp response) {
                setLoadingVisibility(false);
                // The full response is stored under its own key before the merge into the stored
                // profile below.
                SPUtils.putObject("userprofileresp", response);
                // Only the three plan fields of an existing profile are replaced and its other
                // fields are kept; when none is stored, a fresh bean holds just the plans.
                ProfileBean bean = (ProfileBean) SPUtils.getObject("profile");
                if (bean == null) {
                    bean = new ProfileBean();
                }
                bean.setSubscription(response.getSubscription());
                bean.setActiveSubscriptions(response.getActiveSubscriptions());
                bean.setPendingSubscriptions(response.getPendingSubscriptions());
                SPUtils.putObject("profile", bean);
                ProfileSubscriptionBean plan = response.getSubscription();
                // A response without a current plan skips the analytics event but still opens the
                // success screen.
                if (plan != null) {
                    new GtmData().reportGTMVoucherCode(VoucherActvity.this, plan.getSubscriptionId(), plan.getStatus(),
                            plan.getStartTimeMillis(), plan.getExpiryTimeMillis());
                }
                Intent intent = new Intent(VoucherActvity.this, SubscriptionSuccessActivity.class);
                intent.putExtra("title", getString(R.string.voucher_redeemed_successfully));
                startActivity(intent);
                // Finishing removes this form from the back stack, so Back from the success screen
                // does not return here.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // The redeem request has already succeeded at this point; this message reports
                // only the failed profile fetch, and the screen stays open.
                setLoadingVisibility(false);
                mTvVoucherTip.setText(ExceptionUtil.getHttpExceptionMessage(e));
                mTvVoucherTip.setVisibility(View.VISIBLE);
            }
        });
    }
}
