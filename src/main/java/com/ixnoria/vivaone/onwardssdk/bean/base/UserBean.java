/*
 * Mutable holder for a user's identity in reports: session token, territory, user id and an
 * account id, each behind a plain getter and setter that neither copies nor checks the value, so
 * unset fields stay null.
 */
package com.ixnoria.vivaone.onwardssdk.bean.base;

public class UserBean {
    private String sessionToken;
    private String territory;
    private String userID;
    private String spAccountID;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSpAccountID() {
        return spAccountID;
    }

    public void setSpAccountID(String spAccountID) {
        this.spAccountID = spAccountID;
    }
}
