package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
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
}
