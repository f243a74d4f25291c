/*
 * Signs a user in along two entry paths. login chains Firebase email sign-in, a Firebase id-token
 * fetch and the server login in getToken, while reStoreLogin goes straight to the server with a
 * purchase token. Both end in getTokenSuccess, after which the view calls getUserProfile with the
 * returned session, and getBlockData decides the block status through the version call and, when
 * needed, checkVpn. Failures of the sign-in and profile steps all reach getTokenError. The success
 * callbacks leave the loading indicator showing across the chained steps, and only errors or
 * onBlockStatus hide it.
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
import com.ixnoria.vivaone.bean.ReStoreBean;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.LatestVersionModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.LocalBlockUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.view.ILogInView;

/**
 * Presenter of the login screen: signs in to Firebase, trades its id token for a session
 * (POST v1/viva/login), or restores the account of a store purchase, then loads the profile and
 * runs the block/VPN check.
 */
public class LogInPresenter extends BasePresenter<ILogInView> {

    private final LoginModel mLoginModel = new LoginModel();
    private final LatestVersionModel mLatestVersionModel = new LatestVersionModel();

    public LogInPresenter(Context context, ILogInView view) {
        super(context, view);
    }

    /**
     * 登录: a wrong email or password fails at Firebase and comes back as getTokenError.
     */
    public void login(String email, final String password) {
        // The indicator stays on through both Firebase steps and the server login; only the
        // failure branches here turn it off.
        mView.setLoadingVisibility(true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // On failure the Firebase exception message goes straight to the view, for
                        // example the text for a wrong password.
                        if (!task.isSuccessful()) {
                            mView.setLoadingVisibility(false);
                            mView.getTokenError(task.getException().getMessage());
                            return;
                        }
                        // getIdToken(false) lets Firebase reuse a cached, unexpired token instead
                        // of forcing a refresh.
                        task.getResult().getUser().getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                            @Override
                            public void onComplete(Task<GetTokenResult> tokenTask) {
                                if (tokenTask.isSuccessful()) {
                                    // The password is passed on untouched so the view gets it
                                    // together with the login result.
                                    getToken(tokenTask.getResult().getToken(), password);
                                } else {
                                    mView.setLoadingVisibility(false);
                                    mView.getTokenError(tokenTask.getException().getMessage());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opens a session for this device with the id token. When the device limit is reached the
     * answer carries an error and the account's devices instead of a session; the id token is kept
     * in the bean for the device screen.
     */
    private void getToken(final String idToken, final String password) {
        LoginRequest request = new LoginRequest();
        request.setIdToken(idToken);
        // The serial number identifies this device to the server; device name and model number
        // both take Build.MODEL.
        request.setSerialNo(DownloadRequestUtil.getUniqueId(mContext));
        request.setDeviceName(Build.MODEL);
        request.setModelNo(Build.MODEL);
        request.setDeviceType("Android");
        subscribeNetworkTask(mLoginModel.login(request), new DefaultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                loginBean.setIdToken(idToken);
                // Loading is left on here, since the view goes on to further steps.
                mView.getTokenSuccess(loginBean, password);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Signs in to the account that holds the store purchase (POST /v1/subscription/restoreGooglePurchase).
     */
    public void reStoreLogin(String purchaseToken, String subscriptionId) {
        mView.setLoadingVisibility(true);
        ReStoreBean bean = new ReStoreBean();
        bean.setPurchaseToken(purchaseToken);
        bean.setSubscriptionId(subscriptionId);
        subscribeNetworkTask(mLoginModel.reStoreLogin(bean), new DefaultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // Unlike login, no password exists on this path, so the one-argument
                // getTokenSuccess is used.
                mView.getTokenSuccess(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * Needs the session token in loginBean, so it runs after a successful getToken or
     * reStoreLogin; the bean is handed back with the profile so the view has both.
     */
    public void getUserProfile(final LoginBean loginBean) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mLoginModel.getUserProfile(loginBean.getSessionToken()), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp response) {
                // As with login, loading stays on after success.
                mView.getUserProfileSuccess(loginBean, response);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * BLOCK check, as in the other presenters: "not_ph" when the country is missing or outside the
     * served ones, "open_vpn" when a VPN is on, "" when free.
     */
    public void getBlockData() {
        // The token may be empty when signed out; the request is sent anyway.
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(mLatestVersionModel.getLatestVersion(sessionToken), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // Outcomes: missing country data gives "not_ph"; checkvpn off gives "" without
                // looking at the country; checkvpn on with a served country goes on to the VPN
                // call; checkvpn on with any other country gives "not_ph".
                if (sysInfoBean == null || sysInfoBean.getCountry() == null || sysInfoBean.getCountry().getCountry() == null) {
                    onBlockStatus("not_ph");
                } else if (!sysInfoBean.isCheckvpn()) {
                    onBlockStatus("");
                } else if (LocalBlockUtils.getBlockState(sysInfoBean.getCountry().getCountry().getIso_code())) {
                    checkVpn();
                } else {
                    onBlockStatus("not_ph");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed version call blocks with "not_ph" rather than letting the user through.
                onBlockStatus("not_ph");
            }
        });
    }

    private void checkVpn() {
        subscribeNetworkTask(mLatestVersionModel.getVpnStatus(), new DefaultObserver<SysInfoBean>() {
            @Override
            public void onSuccess(SysInfoBean sysInfoBean) {
                // Only an answer saying the VPN is off clears the user; a null answer, like an
                // error, counts as "open_vpn".
                onBlockStatus(sysInfoBean != null && !sysInfoBean.isVpn() ? "" : "open_vpn");
            }

            @Override
            public void onError(Throwable e) {
                onBlockStatus("open_vpn");
            }
        });
    }

    /**
     * Single exit for every block outcome: loading is hidden first, then the status goes to the
     * view.
     */
    private void onBlockStatus(String status) {
        mView.setLoadingVisibility(false);
        mView.onVpnStatus(status);
    }
}
