/*
 * Mutable holder for descriptive tags about one playback: the user account and business unit, the
 * video's ids, country, genres and rating, the server and network state, the device and app, and
 * the player version and session. Each field is read and written only through its own getter and
 * setter, which store and return the value with no checking, so unset strings stay null and the
 * trailer flag stays false.
 */
package com.ixnoria.vivaone.onwardssdk.bean;

public class TagsInfo {

    /**
     * Field names start with a capital letter while the accessors follow bean style, so anything
     * that maps by field name sees UserAccount where bean introspection sees userAccount.
     */
    private String UserAccount;
    private String BusinessUnit;
    private String ExternalId;  // video external id
    private String CountryName;
    private String Genre;
    private String SecondaryGenre;
    private String ID;
    private String ServerHostName;
    private String NetStatus;
    private String DeviceModel;

    private String DeviceVendor;
    private String AppType;
    private String Operator;
    /**
     * A primitive, so an instance that never calls setTrailer reports false; its accessors are
     * isTrailer and setTrailer, which makes the bean property trailer rather than IsTrailer.
     */
    private boolean IsTrailer;
    /**
     * The only field named in lower case, so its accessors read getC3appversion and
     * setC3appversion and its setter needs this. to reach it.
     */
    private String c3appversion;
    private String Rating;
    private String PlayerVersion;
    private String PlayerSessionId;

    public String getSecondaryGenre() {
        return SecondaryGenre;
    }

    public void setSecondaryGenre(String secondaryGenre) {
        SecondaryGenre = secondaryGenre;
    }

    public String getPlayerSessionId() {
        return PlayerSessionId;
    }

    public void setPlayerSessionId(String playerSessionId) {
        PlayerSessionId = playerSessionId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the field's name, so this.ID is required; a bare ID = ID would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getServerHostName() {
        return ServerHostName;
    }

    public void setServerHostName(String serverHostName) {
        ServerHostName = serverHostName;
    }

    public String getNetStatus() {
        return NetStatus;
    }

    public void setNetStatus(String netStatus) {
        NetStatus = netStatus;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        DeviceModel = deviceModel;
    }

    public String getExternalId() {
        return ExternalId;
    }

    public void setExternalId(String externalId) {
        ExternalId = externalId;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getDeviceVendor() {
        return DeviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        DeviceVendor = deviceVendor;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public boolean isTrailer() {
        return IsTrailer;
    }

    public void setTrailer(boolean trailer) {
        IsTrailer = trailer;
    }

    public String getC3appversion() {
        return c3appversion;
    }

    public void setC3appversion(String c3appversion) {
        this.c3appversion = c3appversion;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getPlayerVersion() {
        return PlayerVersion;
    }

    public void setPlayerVersion(String playerVersion) {
        PlayerVersion = playerVersion;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getBusinessUnit() {
        return BusinessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        BusinessUnit = businessUnit;
    }
}
