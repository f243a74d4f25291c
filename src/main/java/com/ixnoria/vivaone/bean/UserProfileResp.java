package com.ixnoria.vivaone.bean;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixnoria.vivaone.common.Constants;

import java.io.Serializable;
import java.util.List;

/**
 * The user profile of GET v1/viva/profile, with checks over its subscriptions. Cached in SPUtils
 * ("userprofileresp") and passed in bundles, so it is Serializable.
 */
public class UserProfileResp implements Serializable {

    private String uid;
    private String user_id;
    private String email;
    private String displayName;
    private String mobileNumber;
    private String birthday;
    private String gender;
    private boolean isReceive;
    // null for a main account, the owner's id for a member of a shared plan
    private String mainAccountId;
    private String parentalControlPin;
    private String smartNumber;
    private ProfileSubscriptionBean subscription;
    private List<ProfileSubscriptionBean> activeSubscriptions;
    private List<ProfileSubscriptionBean> pendingSubscriptions;

    public String getUid() {
        return uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public boolean isIsReceive() {
        return isReceive;
    }

    public String getMainAccountId() {
        return mainAccountId;
    }

    public String getParentalControlPin() {
        return parentalControlPin;
    }

    public void setParentalControlPin(String parentalControlPin) {
        this.parentalControlPin = parentalControlPin;
    }

    public String getSmartNumber() {
        return smartNumber;
    }

    public ProfileSubscriptionBean getSubscription() {
        return subscription;
    }

    public List<ProfileSubscriptionBean> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public List<ProfileSubscriptionBean> getPendingSubscriptions() {
        return pendingSubscriptions;
    }

    /**
     * True when an active subscription is on a One-family or Prime plan (Prime, One, OneMax,
     * OneSmart, OneMaxClub).
     */
    public boolean hasOneOrOneMaxSubscriptions() {
        return hasPlan(activeSubscriptions, false);
    }

    /**
     * The same package test over the pending subscriptions (bought, payment not settled yet).
     */
    public boolean hasOneOrOneMaxPendingSubscriptions() {
        return hasPlan(pendingSubscriptions, false);
    }

    /**
     * True when an active subscription's plan includes live TV.
     */
    public boolean hasSubscriptionsAndLive() {
        return hasPlan(activeSubscriptions, true);
    }

    /**
     * True when the only active One-family plans are OneSmart ones, which play only on the Smart
     * mobile network, and the phone is not on that network now.
     */
    public boolean hasOneSmartSubscriptionAndNoSmartNetwork(Context context) {
        if (activeSubscriptions == null) {
            return false;
        }
        boolean hasOneSmart = false;
        for (ProfileSubscriptionBean subscription : activeSubscriptions) {
            ProfileSubscriptionBean.PlanInfoBean planInfo = subscription.getPlanInfo();
            if (planInfo == null || !isOnePlan(planInfo.getPackageX())) {
                continue;
            }
            if (!"OneSmart".equalsIgnoreCase(planInfo.getPackageX())) {
                return false;
            }
            hasOneSmart = true;
        }
        if (!hasOneSmart) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getNetworkOperator();
        return !Constants.SMARTNETWORKMCCMNC.equals(operator);
    }

    private static boolean hasPlan(List<ProfileSubscriptionBean> subscriptions, boolean withLive) {
        if (subscriptions == null) {
            return false;
        }
        for (ProfileSubscriptionBean subscription : subscriptions) {
            ProfileSubscriptionBean.PlanInfoBean planInfo = subscription.getPlanInfo();
            if (planInfo != null && (withLive ? planInfo.isLive() : isOnePlan(planInfo.getPackageX()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOnePlan(String packageX) {
        return "Prime".equalsIgnoreCase(packageX) || "One".equalsIgnoreCase(packageX) || "OneMax".equalsIgnoreCase(packageX)
                || "OneSmart".equalsIgnoreCase(packageX) || "OneMaxClub".equalsIgnoreCase(packageX);
    }
}
