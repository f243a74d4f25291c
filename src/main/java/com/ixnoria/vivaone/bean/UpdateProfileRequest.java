/*
 * Body for updating the profile: the session token, an id token and the editable profile fields.
 * It has no getters, so it is only filled in and sent.
 */
package com.ixnoria.vivaone.bean;

public class UpdateProfileRequest {

    private String sessionToken;
    private String idToken;
    private String displayName;
    private String mobileNumber;
    private String birthday;
    private String gender;
    /**
     * The setter for this field is named setReceive, but it writes isReceive.
     */
    private boolean isReceive;

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }
}
