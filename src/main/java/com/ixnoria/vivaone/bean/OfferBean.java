package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * One entry of the GET v1/offer list. Nothing reads its members yet.
 */
public class OfferBean implements Serializable {
}
