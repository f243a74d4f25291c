package com.ixnoria.vivaone.bean;

/**
 * Request body of DELETE v1/viva/account.
 */
public class DeleteAccountRequest {

    private String sessionToken;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
