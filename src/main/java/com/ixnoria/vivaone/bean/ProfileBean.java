/*
 * Holds an account profile: identifiers, contact and display fields, birthday, gender, a parental
 * control PIN, purchase data and subscription records. It also answers three queries over the
 * subscription lists. hasSharePlan looks for an active entry on which TimeUtils.compareCurrentTime
 * of its end time returns -1, whose package is one of four names, and whose member count exceeds
 * one. hasSharePlan also requires mainAccountId to be null. The other two queries check the active
 * or the pending list only for those four package names, matched case-insensitively.
 */
package com.ixnoria.vivaone.bean;

import com.ixnoria.vivaone.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ProfileBean implements Serializable {
    private String uid;
    private String user_id;
    private String email;
    private String displayname;
    private String mobileNumber;
    private String tokenExpiryDate;
    private String registerLocation;
    private String mainAccountId;
    private String birthday;
    private String gender;

    private boolean isReceive;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getParentalControlPin() {
        return parentalControlPin;
    }

    public void setParentalControlPin(String parentalControlPin) {
        this.parentalControlPin = parentalControlPin;
    }

    public String getMainAccountId() {
        return mainAccountId;
    }

    public void setMainAccountId(String mainAccountId) {
        this.mainAccountId = mainAccountId;
    }

    private String parentalControlPin;

    /**
     * A single subscription record kept apart from the two lists. None of the three queries reads
     * it.
     */
    private ProfileSubscriptionBean subscription;

    private List<ProfileSubscriptionBean> activeSubscriptions;
    private List<ProfileSubscriptionBean> pendingSubscriptions;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ProfileSubscriptionBean getSubscription() {
        return subscription;
    }

    public void setSubscription(ProfileSubscriptionBean subscription) {
        this.subscription = subscription;
    }

    public List<ProfileSubscriptionBean> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public void setActiveSubscriptions(List<ProfileSubscriptionBean> activeSubscriptions) {
        this.activeSubscriptions = activeSubscriptions;
    }

    public List<ProfileSubscriptionBean> getPendingSubscriptions() {
        return pendingSubscriptions;
    }

    public void setPendingSubscriptions(List<ProfileSubscriptionBean> pendingSubscriptions) {
        this.pendingSubscriptions = pendingSubscriptions;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    private String purchaseToken;
    private String purchaseId;
    /**
     * Stored as a long and returned unchanged. No unit is applied or checked in this class.
     */
    private long purchaseTime;

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    /**
     * Returns true at the first active entry that passes every check. A null or empty list gives
     * false, and so does a non-null mainAccountId, since then no entry can pass.
     */
    public boolean hasSharePlan() {
        List<ProfileSubscriptionBean> activeSubscriptions = getActiveSubscriptions();
        if (activeSubscriptions != null && activeSubscriptions.size() > 0) {
            for (ProfileSubscriptionBean activeSubscription : activeSubscriptions) {
                // Both tests must hold for the entry. Because && short-circuits,
                // compareCurrentTime runs for each entry before mainAccountId is tested.
                if (TimeUtils.compareCurrentTime(activeSubscription.getEndTime()) == -1 && getMainAccountId() == null) {
                    ProfileSubscriptionBean.PlanInfoBean planInfo = activeSubscription.getPlanInfo();
                    if (planInfo != null) {
                        String aPackage = planInfo.getPackageX();
                        // Names match in any case, so "onemax" passes. The members check needs at
                        // least 2, so a "One" plan with members 1 does not count.
                        if (aPackage != null && (aPackage.equalsIgnoreCase("One") || aPackage.equalsIgnoreCase("OneMax") ||
                                aPackage.equalsIgnoreCase("Prime") || aPackage.equalsIgnoreCase("OneMaxClub")) && planInfo.getMembers() > 1) {
                            // common package && members > 1
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasSharePlan, this ignores end time, member count and mainAccountId. Any active entry
     * whose package is prime, one, onemax or onemaxclub, in any case, returns true. Entries with a
     * null planInfo or a null package are skipped.
     */
    public boolean hasOneOrOneMaxPlan() {
        if (activeSubscriptions != null) {
            for (ProfileSubscriptionBean activeSubscription : activeSubscriptions) {
                if (activeSubscription.getPlanInfo() != null &&
                        activeSubscription.getPlanInfo().getPackageX() != null &&
                        (activeSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("prime") ||
                                activeSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("one") ||
                                activeSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("onemax") ||
                                activeSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("onemaxclub"))) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Applies the same package test as hasOneOrOneMaxPlan to pendingSubscriptions. A null or empty
     * list gives false.
     */
    public boolean hasOneOrOneMaxPendingPlan() {
        if (pendingSubscriptions != null) {
            for (ProfileSubscriptionBean pendingSubscription : pendingSubscriptions) {

                if (pendingSubscription.getPlanInfo() != null &&
                        pendingSubscription.getPlanInfo().getPackageX() != null &&
                        (pendingSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("prime") ||
                                pendingSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("one") ||
                                pendingSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("onemax") ||
                                pendingSubscription.getPlanInfo().getPackageX().equalsIgnoreCase("onemaxclub"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
