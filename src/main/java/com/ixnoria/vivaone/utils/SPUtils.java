package com.ixnoria.vivaone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;

/**
 * The app's one SharedPreferences file. get/put keep String, boolean and long values
 * (the type of the default decides how a value is read); putObject/getObject keep a bean as Gson
 * JSON beside the name of its class, so getObject gives back an object of the class that was put.
 */
public class SPUtils {

    private static final String FILE_NAME = "vivaone_sp";
    private static final String CLASS_SUFFIX = "#class";
    private static final Gson sGson = new Gson();

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(MyApplication.sContext, key, value);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(MyApplication.sContext, key, defaultValue);
    }

    /**
     * Reads the value as the default's type; the default comes back when the key is unset.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Stores the bean as JSON; a null value removes the key. */
    public static void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        getSp(MyApplication.sContext).edit()
                .putString(key, sGson.toJson(value))
                .putString(key + CLASS_SUFFIX, value.getClass().getName())
                .apply();
    }

    /** The bean stored under key, or null when there is none or it can no longer be read. */
    public static Object getObject(String key) {
        SharedPreferences sp = getSp(MyApplication.sContext);
        String json = sp.getString(key, null);
        String className = sp.getString(key + CLASS_SUFFIX, null);
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return sGson.fromJson(json, Class.forName(className));
        } catch (Exception e) {
            LogUtils.e("SPUtils", "cannot read " + key + ": " + e.getMessage());
            return null;
        }
    }

    public static void remove(String key) {
        getSp(MyApplication.sContext).edit().remove(key).remove(key + CLASS_SUFFIX).apply();
    }

    /**
     * Whether an ad whose ad_plan is adPlan is shown to this user. ad_plan lists the audiences it
     * targets, comma separated: "all", "free" (signed out or no current plan) and "advs" (a current
     * plan with ads). A user whose current plan is ad-free sees no ads; an empty ad_plan targets
     * nobody.
     */
    public static boolean hasAds(String adPlan) {
        if (TextUtils.isEmpty(adPlan) || noAds()) {
            return false;
        }
        String audience = SubscriptionUtils.getCurrentPlans().isEmpty() ? "free" : "advs";
        for (String plan : adPlan.split(",")) {
            String p = plan.trim();
            if (p.equalsIgnoreCase("all") || p.equalsIgnoreCase(audience)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the signed-in user holds a current plan without ads: a plan whose advertisement
     * is anything but "Advs" (the value plans with ads carry).
     */
    public static boolean noAds() {
        for (ProfileSubscriptionBean.PlanInfoBean planInfo : SubscriptionUtils.getCurrentPlans()) {
            if (!"Advs".equalsIgnoreCase(planInfo.getAdvertisement())) {
                return true;
            }
        }
        return false;
    }
}
