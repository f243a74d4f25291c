/*
 * Body for redeeming a voucher: the code and the session token; VoucherBean is the answer.
 */
package com.ixnoria.vivaone.bean;

public class VoucherRequest {

    private String voucherCode;
    private String sessionToken;

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
