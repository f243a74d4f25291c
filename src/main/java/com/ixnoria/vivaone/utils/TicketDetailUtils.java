package com.ixnoria.vivaone.utils;

import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticket (rent or buy) helpers: the user's purchase of a series, and the bundles on sale.
 */
public class TicketDetailUtils {

    private static final List<ContentBean> sBundles = new ArrayList<>();

    /**
     * The user's purchase of the series: among the entries for this series title, a bought one
     * that has not expired comes first, then any other. With no purchase of the series, an entry
     * with no product and no status comes back, which no check counts as a purchase.
     */
    public static PurchaseHistorybean.ResultsBean getHistoryBean(PurchaseHistorybean historybean, String seriesTitle) {
        PurchaseHistorybean.ResultsBean match = null;
        if (historybean != null && historybean.getResults() != null && seriesTitle != null) {
            for (PurchaseHistorybean.ResultsBean bean : historybean.getResults()) {
                boolean sameSeries = seriesTitle.equals(bean.getSeriesTitle())
                        || (bean.getContentDetails() != null && seriesTitle.equals(bean.getContentDetails().getSeriesTitle()));
                if (!sameSeries) {
                    continue;
                }
                if (bean.getProductInfo() != null && "buy".equals(bean.getProductInfo().getRent_buy())
                        && !"EXPIRED".equals(bean.getStatus())) {
                    return bean;
                }
                if (match == null) {
                    match = bean;
                }
            }
        }
        if (match == null) {
            match = new PurchaseHistorybean.ResultsBean();
            match.setStatus("");
            match.setProductInfo(new PurchaseHistorybean.ProductInfoBean());
        }
        return match;
    }

    /** Replaces the bundles on sale with the latest list. */
    public static void refreshBundleData(List<ContentBean> bundles) {
        synchronized (sBundles) {
            sBundles.clear();
            sBundles.addAll(bundles);
        }
    }
}
