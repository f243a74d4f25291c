/*
 * Loads the subscription plans and flattens them into one entry per qualifying offer.
 * checkEligible then walks these entries one request at a time, gathering the eligible ones, and
 * delivers the result once at the end. The loading indicator stays visible from the first request
 * until that final delivery or a failed plan load. postSubscription stands apart and posts a
 * bought offer's receipt.
 */
package com.ixnoria.vivaone.presenter;

import android.content.Context;

import com.ixnoria.vivaone.bean.EligibleRequest;
import com.ixnoria.vivaone.bean.EligibleResponse;
import com.ixnoria.vivaone.bean.PurchaseBean;
import com.ixnoria.vivaone.bean.PurchaseRequest;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.SubscriptionModel;
import com.ixnoria.vivaone.model.WinbackModel;
import com.ixnoria.vivaone.utils.ExceptionUtil;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.TimeUtils;
import com.ixnoria.vivaone.view.IWinbackView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the winback screen: finds the store offers the user may take and posts the receipt
 * of an offer bought.
 */
public class WinbackPresenter extends BasePresenter<IWinbackView> {

    private final WinbackModel mWinbackModel = new WinbackModel();
    private final SubscriptionModel mSubscriptionModel = new SubscriptionModel();

    public WinbackPresenter(Context context, IWinbackView view) {
        super(context, view);
    }

    /**
     * The Google introductory and winback offers that are active and not expired, one plan entry per
     * offer (its only offer), kept when the server finds the user eligible. Eligible introductory
     * offers (a first plan, isFirst) are shown alone; otherwise the winback ones.
     */
    public void getPromationPlan() {
        mView.setLoadingVisibility(true);
        subscribeNetworkTask(mWinbackModel.getPromationPlan(), new DefaultObserver<SubscriptionBean>() {
            @Override
            public void onSuccess(SubscriptionBean response) {
                // Example: a plan with three offers, two of which pass the filter, yields two
                // entries, each copying the plan's fields with one offer.
                List<SubscriptionBean.ResultsBean> offers = new ArrayList<>();
                if (response != null && response.getResults() != null) {
                    for (SubscriptionBean.ResultsBean plan : response.getResults()) {
                        // A plan with a null offer list adds nothing.
                        if (plan.getOffers() == null) {
                            continue;
                        }
                        for (SubscriptionBean.OffersBean offer : plan.getOffers()) {
                            // All four tests must pass: platform "google", status "active", type
                            // introductory or winback, and a result of exactly -1 from
                            // TimeUtils.compareCurrentTime on the expiry.
                            if ("google".equals(offer.getPlatform()) && "active".equals(offer.getStatus())
                                    && ("introductory".equals(offer.getOfferType()) || "winback".equals(offer.getOfferType()))
                                    && TimeUtils.compareCurrentTime(offer.getExpiryTimeMillis()) == -1) {
                                // A new bean keeps the source plan's offer list unchanged and
                                // guarantees each entry holds exactly one offer, which
                                // checkEligible reads through get(0).
                                SubscriptionBean.ResultsBean entry = new SubscriptionBean.ResultsBean();
                                entry.setSubs_id(plan.getSubs_id());
                                entry.setTitle(plan.getTitle());
                                entry.setPackageX(plan.getPackageX());
                                entry.setPeriod(plan.getPeriod());
                                entry.setDuration(plan.getDuration());
                                entry.setPrice_display(plan.getPrice_display());
                                List<SubscriptionBean.OffersBean> one = new ArrayList<>();
                                one.add(offer);
                                entry.setOffers(one);
                                offers.add(entry);
                            }
                        }
                    }
                }
                // Starts at index 0 with an empty accumulator. With no qualifying offers, the
                // first call goes straight to the end case and the view gets an empty list with
                // false.
                checkEligible(offers, new ArrayList<SubscriptionBean.ResultsBean>(), 0);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                // A failed plan load skips the eligibility checks and reports an empty list with
                // false.
                mView.responsePromationPlan(new ArrayList<SubscriptionBean.ResultsBean>(), false);
            }
        });
    }

    /**
     * Asks the server about each offer in turn; a failed check counts as not eligible.
     */
    private void checkEligible(final List<SubscriptionBean.ResultsBean> offers, final List<SubscriptionBean.ResultsBean> eligible, final int index) {
        // The end case, reached after every entry has had its own callback.
        if (index == offers.size()) {
            // Example: eligible = [introductory A, winback B] gives the view [A] with true;
            // eligible = [B] alone gives [B] with false.
            List<SubscriptionBean.ResultsBean> introductory = new ArrayList<>();
            for (SubscriptionBean.ResultsBean entry : eligible) {
                if ("introductory".equals(entry.getOffers().get(0).getOfferType())) {
                    introductory.add(entry);
                }
            }
            mView.setLoadingVisibility(false);
            mView.responsePromationPlan(introductory.isEmpty() ? eligible : introductory, !introductory.isEmpty());
            return;
        }
        // Each request is sent only from the previous one's callback, so the checks never overlap
        // and eligible keeps the order of offers.
        final SubscriptionBean.ResultsBean entry = offers.get(index);
        EligibleRequest request = new EligibleRequest();
        // An empty token is sent as is when no session is stored.
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setSubscriptionId(entry.getSubs_id());
        request.setOfferId(entry.getOffers().get(0).getOfferId());
        subscribeNetworkTask(mWinbackModel.checkOfferIsEligible(request), new DefaultObserver<EligibleResponse>() {
            @Override
            public void onSuccess(EligibleResponse response) {
                if (response != null && response.isResult()) {
                    eligible.add(entry);
                }
                // Both callbacks must advance by one; if either stopped, the chain would never
                // reach the end case and the indicator would stay visible.
                checkEligible(offers, eligible, index + 1);
            }

            @Override
            public void onError(Throwable e) {
                checkEligible(offers, eligible, index + 1);
            }
        });
    }

    /**
     * Posts the store receipt of the offer bought (POST v1/viva/subscription).
     */
    public void postSubscription(String purchaseToken, String subscriptionId) {
        mView.setLoadingVisibility(true);
        PurchaseRequest request = new PurchaseRequest();
        request.setPurchaseToken(purchaseToken);
        request.setSessionToken((String) SPUtils.get("session_token", ""));
        request.setSubscriptionId(subscriptionId);
        // Matches the "google" platform filter applied to the offers above.
        request.setSubscriptionType("google");
        subscribeNetworkTask(mSubscriptionModel.postDescription(request), new DefaultObserver<PurchaseBean>() {
            @Override
            public void onSuccess(PurchaseBean response) {
                mView.setLoadingVisibility(false);
                // The first argument is false on success with no message, and true with the error
                // text in onError.
                mView.responseSubscriptionResult(false, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingVisibility(false);
                mView.responseSubscriptionResult(true, ExceptionUtil.getHttpExceptionMessage(e));
            }
        });
    }
}
