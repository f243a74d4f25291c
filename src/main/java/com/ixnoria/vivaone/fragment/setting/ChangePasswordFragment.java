/*
 * Gates and runs a password change. One TextWatcher on all three inputs recomputes the error tip
 * and the Continue button's selected state after every edit. A click on Continue acts only when
 * the button is selected and the network is available. It then chains two Firebase tasks,
 * re-authentication and then the password update, with the loading view shown from before the
 * first task until one of them fails or the update finishes.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.dialog.ChangeSavedDialog;
import com.ixnoria.vivaone.dialog.DisconnectNetWorkDiolog;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Changes the sign-in password: the current one is checked by signing in again with the stored
 * email, then the new one is set on the signed-in user. Continue is selected only when all three
 * fields are filled, the new password has at least six characters and its confirmation matches.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by the too-short tip and the Continue gate, so both always agree on the minimum
     * length.
     */
    private static final int MIN_LENGTH = 6;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_current_password)
    EditText mEtCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.tv_pwd_tip)
    TextView mTvPwdTip;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.change_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        // A single watcher instance serves all three fields, because the state depends on every
        // field together rather than on the one being edited.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeButtonState();
            }
        };
        mEtCurrentPassword.addTextChangedListener(watcher);
        mEtNewPassword.addTextChangedListener(watcher);
        mEtConfirmPassword.addTextChangedListener(watcher);
    }

    /**
     * The checks run in a fixed order and only one tip shows at a time. A new password of "abc"
     * shows the too-short tip even when the confirmation differs. With "abcdef" and a confirmation
     * of "abcde", the mismatch tip shows. An empty new password never shows the length tip, but a
     * non-empty confirmation against it shows the mismatch tip.
     */
    private void changeButtonState() {
        String newPassword = mEtNewPassword.getText().toString();
        String confirmPassword = mEtConfirmPassword.getText().toString();
        if (!newPassword.isEmpty() && newPassword.length() < MIN_LENGTH) {
            showTip(R.string.password_too_short);
        } else if (!confirmPassword.isEmpty() && !confirmPassword.equals(newPassword)) {
            showTip(R.string.password_not_match);
        } else {
            mTvPwdTip.setVisibility(View.GONE);
        }
        // Selected is the button's only enabled flag and it stays clickable, so onClick must check
        // it. For example, a current password "x" with new and confirm both "abcdef" selects the
        // button, while "abcde" in both does not.
        mBtnContinue.setSelected(mEtCurrentPassword.getText().length() > 0
                && newPassword.length() >= MIN_LENGTH && newPassword.equals(confirmPassword));
    }

    private void showTip(int resId) {
        mTvPwdTip.setText(resId);
        mTvPwdTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_continue:
                // Ignores taps while the field rules are unmet, because a button that is not
                // selected still receives clicks.
                if (!mBtnContinue.isSelected()) {
                    return;
                }
                // Checked before any Firebase call, so an offline tap shows the disconnect dialog
                // and never turns on the loading view.
                if (!NetworkUtil.isNetWorkAvailable(mContext)) {
                    DisconnectNetWorkDiolog.build().show(getFragmentManager(), "not network");
                    return;
                }
                changePassword();
                break;
            default:
        }
    }

    private void changePassword() {
        // The account email comes from the stored profile. Without one, the method returns before
        // showing the loading view, so the tap does nothing visible.
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null) {
            return;
        }
        // Read before the asynchronous tasks start, so edits made while signing in do not change
        // the password that is sent.
        String newPassword = mEtNewPassword.getText().toString();
        setLoadingVisibility(true);
        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(profileBean.getEmail(), mEtCurrentPassword.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> signIn) {
                        // Any failed sign-in, whatever its cause, hides the loading view and
                        // reports the current password as wrong.
                        if (!signIn.isSuccessful()) {
                            setLoadingVisibility(false);
                            showTip(R.string.current_password_wrong);
                            return;
                        }
                        // Runs only after a successful sign-in, which makes the current user the
                        // account that was just re-authenticated.
                        FirebaseAuth.getInstance().getCurrentUser().updatePassword(newPassword)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> update) {
                                        // Hidden on both outcomes, since this is the last step of
                                        // the chain.
                                        setLoadingVisibility(false);
                                        if (update.isSuccessful()) {
                                            // On success, a confirmation dialog opens, and its
                                            // click leaves the screen.
                                            ChangeSavedDialog.build(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    onBackPressed();
                                                }
                                            }).show(getChildFragmentManager(), "");
                                        } else {
                                            // On failure, the raw exception message from Firebase
                                            // is shown to the user.
                                            showMessage(update.getException().getMessage());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * This screen hides the bottom bar and keeps the status bar.
     */
    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
