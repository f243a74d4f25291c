/*
 * Carries a session token and a parental-control PIN as strings; both are set separately through
 * setters, and the class has no getters.
 */
package com.ixnoria.vivaone.bean;

import java.io.Serializable;

/**
 * Parental-control PIN, sent to and returned by v1/viva/parentalControlPin.
 */
public class ControlPinBean implements Serializable {

    private String sessionToken;
    private String parentalControlPin;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setParentalControlPin(String parentalControlPin) {
        this.parentalControlPin = parentalControlPin;
    }
}
