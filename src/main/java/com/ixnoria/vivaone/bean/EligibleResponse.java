package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Response of v1/offer/isEligible: whether the user may take the offer.
 */
public class EligibleResponse implements Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
