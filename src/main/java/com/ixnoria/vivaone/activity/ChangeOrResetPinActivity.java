package com.ixnoria.vivaone.activity;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.dialog.PwdVerificationDialogFragment;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Replaces the parental-control PIN, on the PIN set-up screen. The "title" extra names the case:
 * resetting a forgotten PIN (R.string.reset_pin_title) first asks for the account password and
 * checks it by signing in again; a change is opened only after the current PIN was confirmed.
 */
public class ChangeOrResetPinActivity extends PINControlActivity {

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.change_pin) : title);
    }

    private boolean isReset() {
        return getString(R.string.reset_pin_title).equals(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onPinEntered(String pin) {
        if (isReset()) {
            showPwdDialog(pin, false);
        } else {
            savePin(pin);
        }
    }

    private void showPwdDialog(final String pin, boolean isInvalid) {
        PwdVerificationDialogFragment.build(isInvalid, new PwdVerificationDialogFragment.OnClickContentListener() {
                    @Override
                    public void onClickContent(String password) {
                        verifyPassword(pin, password);
                    }
                })
                .show(getSupportFragmentManager(), "password_verification");
    }

    /**
     * A wrong password opens the password dialog again in its invalid state.
     */
    private void verifyPassword(final String pin, String password) {
        ProfileBean profileBean = (ProfileBean) SPUtils.getObject("profile");
        if (profileBean == null) {
            return;
        }
        setLoadingVisibility(true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(profileBean.getEmail(), password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        setLoadingVisibility(false);
                        if (task.isSuccessful()) {
                            savePin(pin);
                        } else {
                            showPwdDialog(pin, true);
                        }
                    }
                });
    }

    /**
     * The new PIN counts as entered on this device (SP "pin"); parental control forgets it when
     * its switch is on.
     */
    @Override
    protected void onPinSaved(String pin) {
        SPUtils.put("pin", pin);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
