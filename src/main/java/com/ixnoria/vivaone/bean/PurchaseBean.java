package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Answer of posting a purchase or subscription receipt. Callers re-read the profile afterwards
 * and read nothing from it.
 */
public class PurchaseBean implements Serializable {
}
