package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.ControlPinBean;
import com.ixnoria.vivaone.bean.DeleteAccountRequest;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
import com.ixnoria.vivaone.bean.ReStoreBean;
import com.ixnoria.vivaone.bean.RegisterRequest;
import com.ixnoria.vivaone.bean.RegisterResp;
import com.ixnoria.vivaone.bean.SysInfoBean;
import com.ixnoria.vivaone.bean.UpdateProfileRequest;
import com.ixnoria.vivaone.bean.UpdateProfileResp;
import com.ixnoria.vivaone.bean.UserProfileResp;
import com.ixnoria.vivaone.http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LoginModel {

    /**
     * 登录: the answer carries the session token, or the devices and device limit when the limit
     * is reached.
     */
    public Observable<LoginBean> login(LoginRequest request) {
        return HttpClient.getApiInterface().login(request).subscribeOn(Schedulers.io());
    }

    public Observable<UserProfileResp> getUserProfile(String sessionToken) {
        return HttpClient.getApiInterface().getUserProfile(sessionToken).subscribeOn(Schedulers.io());
    }

    public Observable<UpdateProfileResp> updateProfile(UpdateProfileRequest request) {
        return HttpClient.getApiInterface().updateProfile(request).subscribeOn(Schedulers.io());
    }

    public Observable<SysInfoBean> deleteAccount(DeleteAccountRequest request) {
        return HttpClient.getApiInterface().deleteAccount(request).subscribeOn(Schedulers.io());
    }

    /**
     * 设置家长控制PIN: sets or replaces the account's four-digit PIN.
     */
    public Observable<ControlPinBean> postControlPin(ControlPinBean request) {
        return HttpClient.getApiInterface().postControlPin(request).subscribeOn(Schedulers.io());
    }

    /**
     * 注册: the account of a new sign-in (its id token) with the profile fields given.
     */
    public Observable<RegisterResp> register(RegisterRequest request) {
        return HttpClient.getApiInterface().register(request).subscribeOn(Schedulers.io());
    }

    /**
     * Signs in to the account that holds the store purchase.
     */
    public Observable<LoginBean> reStoreLogin(ReStoreBean request) {
        return HttpClient.getApiInterface().reStoreLogin(request).subscribeOn(Schedulers.io());
    }
}
