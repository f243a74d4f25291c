package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Preloaded vouchers of the user, GET v1/preloadvoucher/getUserWallet; total is how many there are.
 */
public class UserWallet implements Serializable {

    private int total;

    /**
     * True when the wallet holds at least one voucher.
     */
    public boolean hasWallet() {
        return total > 0;
    }
}
