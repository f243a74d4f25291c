/*
 * Cancel only dismisses; confirm disables itself, builds a DeleteAccountRequest from the stored
 * session token and subscribes to LoginModel.deleteAccount with callbacks on the main thread. On
 * success it hands off to signOut, on a server error it shows the message, and on finish it
 * re-enables the button if the view still exists.
 */
package com.ixnoria.vivaone.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.bean.DeleteAccountRequest;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks before the account is deleted. Confirm sends DELETE v1/viva/account with the session
 * token; once the server has deleted it, the session is cleared here as on log out and the app
 * restarts at MainActivity. A failed request shows its message and leaves the dialog open.
 */
public class DeleteAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @Override
    protected int getLayout() {
        return R.layout.dialog_delete_account;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is tested here, so any other click, which here can only be
        // mBtnConfirm, starts the deletion.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Disabled while the request runs, so one tap sends one request.
        mBtnConfirm.setEnabled(false);
        DeleteAccountRequest request = new DeleteAccountRequest();
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        // Callbacks are moved to the main thread because they update views, show toasts and start
        // an activity.
        new LoginModel().deleteAccount(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SysInfoBean>() {
                    @Override
                    public void onSuccess(SysInfoBean response) {
                        signOut();
                    }

                    @Override
                    public void onServerError(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Once onDestroyView has unbound the views this field is null, so a late
                        // result leaves it alone.
                        if (mBtnConfirm != null) {
                            mBtnConfirm.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Removes the stored profile, session token, cached PIN and user profile, so
     * ComfirmPINDialog's getPin finds no stored PIN afterwards. The toast uses
     * MyApplication.sContext, so it still works if the fragment is detached.
     */
    private void signOut() {
        SPUtils.remove("profile");
        SPUtils.remove("session_token");
        SPUtils.remove("pin");
        SPUtils.remove("userprofileresp");
        FirebaseAuth.getInstance().signOut();
        ToastUtils.showShort(MyApplication.sContext.getString(R.string.delete_account_success));
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task, so back cannot return to
            // screens of the deleted account.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Uses the state-loss variant because this can run after the host has saved its state, and
        // a plain dismiss would throw then.
        dismissAllowingStateLoss();
    }
}
