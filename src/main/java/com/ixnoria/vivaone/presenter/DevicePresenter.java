package com.ixnoria.vivaone.presenter;

import android.content.Context;
import android.os.Build;

import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
import com.ixnoria.vivaone.bean.RemoveDeviceBean;
import com.ixnoria.vivaone.bean.RemoveDeviceRequest;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DeviceModel;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.DownloadRequestUtil;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.view.IDeviceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the device-limit screen shown at login: signs in again with the id token, lists
 * and removes devices, and loads the profile once the login succeeds.
 */
public class DevicePresenter extends BasePresenter<IDeviceView> {

    private final LoginModel mLoginModel = new LoginModel();
    private final DeviceModel mDeviceModel = new DeviceModel();

    public DevicePresenter(Context context, IDeviceView view) {
        super(context, view);
    }

    /**
     * The devices to show, as a list the screen may change; empty when there are none.
     */
    public List<LoginBean> getDevices(List<LoginBean> devices) {
        return devices == null ? new ArrayList<>() : new ArrayList<>(devices);
    }

    /**
     * 主设备: the device the server marks as the current one; at the device limit, when this
     * device is not in the list, the first device of the main account (one without a main account
     * id); else null.
     */
    public LoginBean getDevice(List<LoginBean> devices) {
        LoginBean main = null;
        if (devices != null) {
            for (LoginBean device : devices) {
                if (device.isCurrentDevice()) {
                    return device;
                }
                if (main == null && device.getMainAccountId() == null) {
                    main = device;
                }
            }
        }
        return main;
    }

    public LoginBean getFirstDevice(List<LoginBean> devices) {
        return devices == null || devices.isEmpty() ? null : devices.get(0);
    }

    public void getToken(String idToken) {
        getToken(idToken, false);
    }

    /**
     * Logs in again with the id token. A refresh only updates the list (the screen spins its
     * refresh icon instead of the loading view); an answer with an error still carries the
     * current devices.
     */
    public void getToken(String idToken, final boolean isRefresh) {
        if (!isRefresh) {
            mView.setLoadingVisibility(true);
        }
        LoginRequest request = new LoginRequest();
        request.setIdToken(idToken);
        request.setSerialNo(DownloadRequestUtil.getUniqueId(mContext));
        request.setDeviceName(Build.MODEL);
        request.setModelNo(Build.MODEL);
        request.setDeviceType("Android");
        subscribeNetworkTask(mLoginModel.login(request), new DefaultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                if (loginBean.getError() != null && loginBean.getDevices() != null) {
                    mView.getDeviceList(String.valueOf(loginBean.getDevices().size()));
                }
                mView.getTokenSuccess(loginBean, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    public void getUserProfile(final LoginBean loginBean) {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mLoginModel.getUserProfile(loginBean.getSessionToken()), new DefaultObserver<UserProfileResp>() {
            @Override
            public void onSuccess(UserProfileResp response) {
                mView.getUserProfileSuccess(loginBean, response);
            }

            @Override
            public void onError(Throwable e) {
                mView.getTokenError(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }

    /**
     * 移除设备
     */
    public void removeDevice(final LoginBean device) {
        mView.setLoadingVisibility(true);
        RemoveDeviceRequest request = new RemoveDeviceRequest();
        request.setSerialNo(device.getSerialNo());
        request.setUserId(device.getUserId());
        subscribeNetworkTask(mDeviceModel.removeDevice(request), new DefaultObserver<RemoveDeviceBean>() {
            @Override
            public void onSuccess(RemoveDeviceBean response) {
                mView.setLoadingVisibility(false);
                mView.removeSuccess(device);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.removeFailed(ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }
}
