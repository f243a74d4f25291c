/*
 * Posts vouchers and reads the user's wallet. Neither call sets an observe scheduler, so results
 * arrive on an IO thread unless the caller switches threads.
 */
package com.ixnoria.vivaone.model;

import com.ixnoria.vivaone.bean.UserWallet;
import com.ixnoria.vivaone.bean.VoucherBean;
import com.ixnoria.vivaone.bean.VoucherRequest;
import com.ixnoria.vivaone.http.HttpClient;
import com.ixnoria.vivaone.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class VoucherModel {
    /**
     * 提交优惠券
     *
     * @param voucherRequest voucherRequest
     */
    public Observable<VoucherBean> postVoucher(VoucherRequest voucherRequest) {
        return HttpClient.getApiInterface().postVoucher(voucherRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 用户钱包接口
     */
    public Observable<UserWallet> getUserWallet() {
        // The wallet request sends the stored session token, and callers must handle a null return
        // when that read yields null.
        String sessionToken = (String) SPUtils.get("session_token", "");
        if (sessionToken == null) {
            return null;
        }
        return HttpClient.getApiInterface().getUserWallet(sessionToken).subscribeOn(Schedulers.io());
    }
}
