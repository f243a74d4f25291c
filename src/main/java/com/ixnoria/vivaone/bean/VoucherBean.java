package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of redeeming a voucher; nothing is read from it.
 */
public class VoucherBean implements Serializable {
}
