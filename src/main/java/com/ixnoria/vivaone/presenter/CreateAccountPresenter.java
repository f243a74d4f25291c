/*
 * Runs sign-up in three steps. register creates the Firebase email account and fetches its id
 * token. postRegister then sends the token, email and display name to the backend. After the view
 * has its registerSuccess answer, getToken logs in with the same token. mIdToken is the state
 * these steps share: register stores it, and postRegister and getToken read it. Every failure
 * hides the loading view and passes a readable message back.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
import com.ixnoria.vivaone.bean.RegisterRequest;
import com.ixnoria.vivaone.bean.RegisterResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.view.ICreateAccountView;

/**
 * Presenter of the sign-up screen: makes the Firebase account, registers it with the backend
 * (POST v1/viva/register) and then logs in with the same id token.
 */
public class CreateAccountPresenter extends BasePresenter<ICreateAccountView> {

    /**
     * Used for both the register and the login requests.
     */
    private final LoginModel mLoginModel = new LoginModel();
    /**
     * Id token of the account made by register, used by getToken.
     */
    private String mIdToken;

    public CreateAccountPresenter(Context context, ICreateAccountView view) {
        super(context, view);
    }

    /**
     * The password goes only to Firebase; the backend request carries the email and display name,
     * not the password.
     */
    public void register(final String displayName, final String email, String password) {
        mView.setLoadingVisibility(true);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // When Firebase refuses (email taken, weak password, no network), the
                        // exception message goes straight to the view and the backend is never
                        // called.
                        if (!task.isSuccessful()) {
                            mView.setLoadingVisibility(false);
                            mView.registerError(task.getException().getMessage());
                            return;
                        }
                        // Passing false to getIdToken does not force a refresh, so a valid cached
                        // token can be returned.
                        task.getResult().getUser().getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                            @Override
                            public void onComplete(Task<GetTokenResult> tokenTask) {
                                if (tokenTask.isSuccessful()) {
                                    // The token must be stored before postRegister runs, because
                                    // postRegister and the later getToken both read the field, not
                                    // a parameter.
                                    mIdToken = tokenTask.getResult().getToken();
                                    postRegister(displayName, email);
                                } else {
                                    mView.setLoadingVisibility(false);
                                    mView.registerError(tokenTask.getException().getMessage());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Must run after mIdToken is set; with the field still null the request would carry no token.
     */
    private void postRegister(String displayName, String email) {
        RegisterRequest request = new RegisterRequest();
        request.setIdToken(mIdToken);
        request.setEmail(email);
        request.setDisplayName(displayName);
        subscribeNetworkTask(mLoginModel.register(request), new DefaultObserver<RegisterResp>() {
            @Override
            public void onSuccess(RegisterResp response) {
                // The loading view stays up here; only the failure paths in this class hide it.
                mView.registerSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.registerError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Logs the new account in on this device; the id token is kept in the bean.
     */
    public void getToken() {
        // getToken relies on mIdToken from a successful register; called before that, it sends a
        // null token.
        mView.setLoadingVisibility(true);
        LoginRequest request = new LoginRequest();
        request.setIdToken(mIdToken);
        // The serial number comes from DownloadRequestUtil, so the device that logs in here has
        // the same id as the one used for its download requests.
        request.setSerialNo(DownloadRequestUtil.getUniqueId(mContext));
        request.setDeviceName(Build.MODEL);
        request.setModelNo(Build.MODEL);
        request.setDeviceType("Android");
        subscribeNetworkTask(mLoginModel.login(request), new DefaultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // The token is copied into the login answer so the view has both the session and
                // the Firebase token in one bean.
                loginBean.setIdToken(mIdToken);
                mView.getTokenSuccess(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }
}
