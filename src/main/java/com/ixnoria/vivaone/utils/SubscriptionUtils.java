package com.ixnoria.vivaone.utils;

import android.text.TextUtils;

import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.bean.ProfileSubscriptionBean;
import com.ixnoria.vivaone.bean.SubscriptionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plan rules of the subscription screens. A plan's price is its price_display, a currency code
 * and an amount ("PHP 149.00"); an offer's price is the offer's own price_display. locale is the
 * store's currency code, used where a price names none. A plan's duration label reads
 * "1 month", "3 months".
 */
public class SubscriptionUtils {

    private static final Pattern AMOUNT = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");
    private static final Pattern CURRENCY = Pattern.compile("[A-Za-z]{3}");

    /** The amount of a price text ("PHP 1,499.00" gives "1499.00"); "" when it has none. */
    private static String amount(String price) {
        if (price == null) {
            return "";
        }
        Matcher matcher = AMOUNT.matcher(price);
        return matcher.find() ? matcher.group().replace(",", "") : "";
    }

    private static double amountValue(String price) {
        String amount = amount(price);
        return amount.isEmpty() ? 0 : Double.parseDouble(amount);
    }

    private static String withCurrency(String price, String locale) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        price = price.trim();
        return CURRENCY.matcher(price).lookingAt() || TextUtils.isEmpty(locale) ? price : locale + " " + price;
    }

    /** The plan's price for display, e.g. "PHP 149.00". */
    public static String getPrice(SubscriptionBean.ResultsBean bean, String locale) {
        return withCurrency(bean.getPrice_display(), locale);
    }

    /** The price of the user's plan for display. */
    public static String getPrice(ProfileSubscriptionBean bean, String locale) {
        return bean.getPlanInfo() == null ? "" : withCurrency(bean.getPlanInfo().getPrice(), locale);
    }

    /** The currency code of the plan's price, else the store's. */
    public static String getCurrency(SubscriptionBean.ResultsBean bean, String locale) {
        String price = bean.getPrice_display() == null ? "" : bean.getPrice_display().trim();
        Matcher matcher = CURRENCY.matcher(price);
        return matcher.lookingAt() ? matcher.group().toUpperCase(Locale.ROOT) : locale;
    }

    /** The plan's amount, as the value of a purchase event. */
    public static double getPrice1(SubscriptionBean.ResultsBean bean, String locale) {
        return amountValue(bean.getPrice_display());
    }

    /** The plan's amount as text, e.g. "149.00". */
    public static String getPrice3(SubscriptionBean.ResultsBean bean, String locale) {
        return amount(bean.getPrice_display());
    }

    public static double getPrice4(SubscriptionBean.ResultsBean bean, String locale) {
        return amountValue(bean.getPrice_display());
    }

    /** The plan's amount, the order of the plan cards. */
    public static double getPrice5(SubscriptionBean.ResultsBean bean) {
        return amountValue(bean.getPrice_display());
    }

    /** The amount of the plan's first offer; "" when it has none. */
    public static String getPrice2ForOffer(SubscriptionBean.ResultsBean bean, String locale) {
        if (bean.getOffers() == null || bean.getOffers().isEmpty()) {
            return "";
        }
        return amount(bean.getOffers().get(0).getPrice_display());
    }

    /** The amount of the plan itself, without offer. */
    public static String getPrice2ForOfferBasePlan(SubscriptionBean.ResultsBean bean, String locale) {
        return amount(bean.getPrice_display());
    }

    /**
     * The offer's amount per month of the plan's period, to compare offers of different lengths;
     * "" when the plan has no offer.
     */
    public static String getPrice2ForSortOffer(SubscriptionBean.ResultsBean bean, String locale) {
        String offer = getPrice2ForOffer(bean, locale);
        if (offer.isEmpty()) {
            return "";
        }
        return String.valueOf(Double.parseDouble(offer) / getMonths(bean));
    }

    private static double getMonths(SubscriptionBean.ResultsBean bean) {
        int duration = Math.max(bean.getDuration(), 1);
        String period = bean.getPeriod() == null ? "" : bean.getPeriod().toLowerCase(Locale.ROOT);
        if (period.startsWith("year")) {
            return duration * 12.0;
        } else if (period.startsWith("week")) {
            return duration * 7 / 30.0;
        } else if (period.startsWith("day")) {
            return duration / 30.0;
        }
        return duration;
    }

    /** A price as digits only, for analytics: "1,499" gives "1499". */
    public static String getPriceWithAnalytics(String price) {
        return price == null ? "" : price.replaceAll("[^0-9]", "");
    }

    /** The package (channel) of the plan with this id, or null when no plan has it. */
    public static String getChannel(List<SubscriptionBean.ResultsBean> list, String subId) {
        for (SubscriptionBean.ResultsBean bean : list) {
            if (bean.getSubs_id() != null && bean.getSubs_id().equalsIgnoreCase(subId)) {
                return bean.getPackageX();
            }
        }
        return null;
    }

    /** The plans of one package, e.g. "Prime" or "OneMax". */
    public static List<SubscriptionBean.ResultsBean> getSubscriptionByPackage(SubscriptionBean bean, String locale, String packageName) {
        List<SubscriptionBean.ResultsBean> list = new ArrayList<>();
        if (bean.getResults() != null) {
            for (SubscriptionBean.ResultsBean item : bean.getResults()) {
                if (item.getPackageX() != null && item.getPackageX().equalsIgnoreCase(packageName)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** The plan with the lowest price; ties keep the earlier one. */
    public static SubscriptionBean.ResultsBean getTheCheapestSubscriptionByPackage(List<SubscriptionBean.ResultsBean> list, String locale) {
        SubscriptionBean.ResultsBean cheapest = null;
        for (SubscriptionBean.ResultsBean bean : list) {
            if (bean != null && (cheapest == null || getPrice4(bean, locale) < getPrice4(cheapest, locale))) {
                cheapest = bean;
            }
        }
        return cheapest;
    }

    /**
     * The duration labels of the channel's plans, shortest first, for the plan drop-down; the
     * label of the preselected plan (subId) comes first.
     */
    public static List<String> getSortList(String subId, List<SubscriptionBean.ResultsBean> list, String locale, String channel) {
        List<SubscriptionBean.ResultsBean> plans = getChannelPlans(list, channel);
        Collections.sort(plans, new Comparator<SubscriptionBean.ResultsBean>() {
            @Override
            public int compare(SubscriptionBean.ResultsBean o1, SubscriptionBean.ResultsBean o2) {
                return Double.compare(getMonths(o1), getMonths(o2));
            }
        });
        List<String> labels = new ArrayList<>();
        for (SubscriptionBean.ResultsBean bean : plans) {
            String label = getDurationLabel(bean);
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        for (SubscriptionBean.ResultsBean bean : plans) {
            if (!TextUtils.isEmpty(subId) && subId.equalsIgnoreCase(bean.getSubs_id())) {
                String label = getDurationLabel(bean);
                labels.remove(label);
                labels.add(0, label);
                break;
            }
        }
        return labels;
    }

    /** The channel's plans of the chosen duration label (all of them when none is chosen). */
    public static List<SubscriptionBean.ResultsBean> getSubscription(List<SubscriptionBean.ResultsBean> list, String locale, String durationLabel, String channel) {
        List<SubscriptionBean.ResultsBean> plans = new ArrayList<>();
        for (SubscriptionBean.ResultsBean bean : getChannelPlans(list, channel)) {
            if (TextUtils.isEmpty(durationLabel) || durationLabel.equals(getDurationLabel(bean))) {
                plans.add(bean);
            }
        }
        return plans;
    }

    private static List<SubscriptionBean.ResultsBean> getChannelPlans(List<SubscriptionBean.ResultsBean> list, String channel) {
        List<SubscriptionBean.ResultsBean> plans = new ArrayList<>();
        if (list != null) {
            for (SubscriptionBean.ResultsBean bean : list) {
                if (bean != null && (TextUtils.isEmpty(channel) || channel.equalsIgnoreCase(bean.getPackageX()))) {
                    plans.add(bean);
                }
            }
        }
        return plans;
    }

    private static String getDurationLabel(SubscriptionBean.ResultsBean bean) {
        return bean.getDuration() + " " + bean.getPeriod() + (bean.getDuration() > 1 ? "s" : "");
    }

    /** "Yes" when the plan supports casting ("true" or "Yes"), else "No". */
    public static String getSupportCast(String cast) {
        boolean supported = "true".equalsIgnoreCase(cast) || "yes".equalsIgnoreCase(cast);
        return MyApplication.sContext.getString(supported ? R.string.yes : R.string.no);
    }

    /** "Yes" when the plan shows ads (advertisement "Advs"), else "No". */
    public static String getWithAds(String advertisement) {
        return MyApplication.sContext.getString("Advs".equalsIgnoreCase(advertisement) ? R.string.yes : R.string.no);
    }

    /**
     * Whether the signed-in user already holds a current plan. Such a user is not offered the
     * introductory or winback plans.
     */
    public static boolean checkIsEligible() {
        return !getCurrentPlans().isEmpty();
    }

    /**
     * The plans of the cached profile's subscriptions that give access now: not pending or
     * expired, and with an end time still ahead. Empty when no one is signed in.
     */
    static List<ProfileSubscriptionBean.PlanInfoBean> getCurrentPlans() {
        List<ProfileSubscriptionBean.PlanInfoBean> plans = new ArrayList<>();
        Object object = SPUtils.getObject("profile");
        if (TextUtils.isEmpty((String) SPUtils.get("session_token", "")) || !(object instanceof ProfileBean)) {
            return plans;
        }
        ProfileBean profile = (ProfileBean) object;
        List<ProfileSubscriptionBean> subscriptions = new ArrayList<>();
        if (profile.getActiveSubscriptions() != null) {
            subscriptions.addAll(profile.getActiveSubscriptions());
        }
        if (profile.getSubscription() != null) {
            subscriptions.add(profile.getSubscription());
        }
        for (ProfileSubscriptionBean subscription : subscriptions) {
            if (subscription != null && subscription.getPlanInfo() != null
                    && !"EXPIRED".equalsIgnoreCase(subscription.getStatus())
                    && !"PENDING".equalsIgnoreCase(subscription.getStatus())
                    && TimeUtils.compareCurrentTime(subscription.getEndTime()) == -1) {
                plans.add(subscription.getPlanInfo());
            }
        }
        return plans;
    }
}
