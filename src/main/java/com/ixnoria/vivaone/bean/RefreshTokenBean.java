/*
 * Holds a session token and its expiry date, both as strings that are returned exactly as stored,
 * with no parsing or fallback.
 */
package com.ixnoria.vivaone.bean;

public class RefreshTokenBean {

    private String sessionToken;
    private String tokenExpiryDate;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTokenExpiryDate() {
        return tokenExpiryDate;
    }

    public void setTokenExpiryDate(String tokenExpiryDate) {
        this.tokenExpiryDate = tokenExpiryDate;
    }
}
