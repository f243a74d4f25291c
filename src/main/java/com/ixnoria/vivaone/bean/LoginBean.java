/*
 * Holds device, session and account fields, a device limit and a nested list of further entries of
 * the same type. Eight getters (_id, device id, device type, model number, serial number, user id,
 * session token and status) return the top-level value when it is non-empty. Otherwise they read
 * the matching field of the nested DocBean, whose fields Gson binds through @SerializedName to
 * keys that share the outer names. Setters write only the top-level fields. Every other getter
 * returns its field as stored.
 */
package com.ixnoria.vivaone.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginBean implements Serializable {

    private String deviceName;
    private String deviceId;
    private String serialNo;
    private String userId;
    private String sessionToken;
    private String status;
    private String updatedAt;
    private String registerLocation;
    private String mainAccountId;
    private String tokenExpiryDate;
    private String deviceType;
    private String modelNo;
    private String _id;
    private boolean currentDevice;
    /**
     * A primitive int, so it reads 0 until set. Nothing in this class compares it with the size of
     * devices.
     */
    private int deviceLimit;
    /**
     * Fallback source for the getters. If a top-level value is null or empty while _doc is null,
     * the fallback getters return null.
     */
    private DocBean _doc;
    private String error;
    private String idToken;
    private String mobileNumber;
    private boolean isReceive;
    private String displayName;
    private String email;

    /**
     * Each element is itself a LoginBean, so its getters fall back to that element's own _doc, not
     * to this object's.
     */
    private List<LoginBean> devices;

    public void setDeviceLimit(int deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public String getTokenExpiryDate() {
        return tokenExpiryDate;
    }

    public void setTokenExpiryDate(String tokenExpiryDate) {
        this.tokenExpiryDate = tokenExpiryDate;
    }

    public String getRegisterLocation() {
        return registerLocation;
    }

    public void setRegisterLocation(String registerLocation) {
        this.registerLocation = registerLocation;
    }

    public String getMainAccountId() {
        return mainAccountId;
    }

    public void setMainAccountId(String mainAccountId) {
        this.mainAccountId = mainAccountId;
    }

    /**
     * Returns only the top-level updatedAt. DocBean has its own updatedAt, which is reached only
     * through get_doc().
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String get_id() {
        // A null or empty _id reads _doc._idX, or null when _doc is null. The same
        // pattern applies to the other getters that read _doc.
        return !TextUtils.isEmpty(_id) ? _id : (get_doc() != null ? get_doc()._idX : null);
    }

    /**
     * Storing null or an empty string here makes get_id read from _doc again. For example,
     * set_id("") with _doc._idX "d1" then gives "d1" from get_id.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public String getDeviceType() {
        return !TextUtils.isEmpty(deviceType) ? deviceType : (get_doc() != null ? get_doc().deviceTypeX : null);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getModelNo() {
        return !TextUtils.isEmpty(modelNo) ? modelNo : (get_doc() != null ? get_doc().modelNoX : null);
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    /**
     * Null and empty both yield "" here, so unlike the _doc-backed getters this one never returns
     * null.
     */
    public String getDeviceName() {
        return !TextUtils.isEmpty(deviceName) ? deviceName : "";
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return !TextUtils.isEmpty(deviceId) ? deviceId : (get_doc() != null ? get_doc().deviceIdX : null);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getSerialNo() {
        return !TextUtils.isEmpty(serialNo) ? serialNo : (get_doc() != null ? get_doc().serialNoX : null);
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getUserId() {
        return !TextUtils.isEmpty(userId) ? userId : (get_doc() != null ? get_doc().userIdX : null);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Example: sessionToken null with _doc.sessionTokenX "t9" gives "t9". sessionToken "" with no
     * _doc gives null.
     */
    public String getSessionToken() {
        return !TextUtils.isEmpty(sessionToken) ? sessionToken : (get_doc() != null ? get_doc().sessionTokenX : null);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getStatus() {
        return !TextUtils.isEmpty(status) ? status : (get_doc() != null ? get_doc().statusX : null);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<LoginBean> getDevices() {
        return devices;
    }

    public void setDevices(List<LoginBean> devices) {
        this.devices = devices;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * May be null; the fallback getters then return null.
     */
    public DocBean get_doc() {
        return _doc;
    }

    public void set_doc(DocBean _doc) {
        this._doc = _doc;
    }

    /**
     * Secondary record read by the outer fallback getters. It has only plain accessors and no
     * logic of its own.
     */
    public static class DocBean {

        @SerializedName("_id")
        private String _idX;
        @SerializedName("deviceId")
        private String deviceIdX;
        @SerializedName("deviceName")
        private String deviceNameX;
        @SerializedName("deviceType")
        private String deviceTypeX;
        @SerializedName("modelNo")
        private String modelNoX;
        @SerializedName("serialNo")
        private String serialNoX;
        @SerializedName("userId")
        private String userIdX;
        @SerializedName("sessionToken")
        private String sessionTokenX;
        @SerializedName("status")
        private String statusX;
        /**
         * These three fields carry no annotation, so Gson uses the field names themselves as keys.
         */
        private int __v;
        private String createdAt;
        /**
         * Separate from the outer class's updatedAt. No outer getter reads it.
         */
        private String updatedAt;

        public String get_idX() {
            return _idX;
        }

        public void set_idX(String _idX) {
            this._idX = _idX;
        }

        public String getDeviceIdX() {
            return deviceIdX;
        }

        public void setDeviceIdX(String deviceIdX) {
            this.deviceIdX = deviceIdX;
        }

        public String getDeviceNameX() {
            return deviceNameX;
        }

        public void setDeviceNameX(String deviceNameX) {
            this.deviceNameX = deviceNameX;
        }

        public String getDeviceTypeX() {
            return deviceTypeX;
        }

        public void setDeviceTypeX(String deviceTypeX) {
            this.deviceTypeX = deviceTypeX;
        }

        public String getModelNoX() {
            return modelNoX;
        }

        public void setModelNoX(String modelNoX) {
            this.modelNoX = modelNoX;
        }

        public String getSerialNoX() {
            return serialNoX;
        }

        public void setSerialNoX(String serialNoX) {
            this.serialNoX = serialNoX;
        }

        public String getUserIdX() {
            return userIdX;
        }

        public void setUserIdX(String userIdX) {
            this.userIdX = userIdX;
        }

        public String getSessionTokenX() {
            return sessionTokenX;
        }

        public void setSessionTokenX(String sessionTokenX) {
            this.sessionTokenX = sessionTokenX;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }
    }
}
