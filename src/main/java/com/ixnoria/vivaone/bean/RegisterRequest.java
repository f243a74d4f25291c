package com.ixnoria.vivaone.bean;

/**
 * Sign-up body; idToken is the token of the newly created sign-in account.
 */
public class RegisterRequest {

    private String idToken;
    private String email;
    private String displayName;
    private String mobileNumber;

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
