/*
 * Shows promotional subscription offers and buys the chosen one through the store. Startup
 * registers this screen as the billing listener, asks the store for existing purchases and asks
 * the presenter for the offer list. responsePromationPlan builds one selectable row per offer and
 * preselects the first. Continue starts the store purchase for the selected entry's first offer; a
 * successful store answer posts the purchase token through the presenter, and a successful post
 * sends an analytics event with price, offer and utm extras before opening the success screen.
 * mSelected and mOrderId carry state between these callbacks.
 */
package com.ixnoria.vivaone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.common.BaseActivity;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.presenter.WinbackPresenter;
import com.ixnoria.vivaone.utils.BillingUtil;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.utils.ToastUtils;
import com.ixnoria.vivaone.view.IWinbackView;

import java.util.List;

/**
 * The winback (or first-plan) offer screen: lists the store offers the user may take and buys the
 * chosen one through the store (BillingUtil.winbackPayment), then posts the receipt.
 */
public class WinbackActivity extends BaseActivity<WinbackPresenter> implements IWinbackView, View.OnClickListener, BillingUtil.BillingListener {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_winback)
    ImageView mIvWinback;
    @BindView(R.id.ll_offers)
    LinearLayout mLlOffers;
    @BindView(R.id.tv_offer_tip)
    TextView mTvOfferTip;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;

    /**
     * Read once from preferences; picks the price and currency that are shown and reported.
     */
    private String mLocale;
    /**
     * The offer entry chosen in the list; its only offer is the one bought.
     */
    private SubscriptionBean.ResultsBean mSelected;
    /**
     * Store order id of the last successful purchase, held until the server confirms it so it can
     * go into the analytics event.
     */
    private String mOrderId;

    @Override
    protected int getLayout() {
        return R.layout.activity_winback;
    }

    @Override
    protected WinbackPresenter initPresenter() {
        return new WinbackPresenter(this, this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.winback_title);
    }

    @Override
    protected void initData() {
        mLocale = (String) SPUtils.get("locale", "");
        BillingUtil.getInstance().setListener(this);
        // winbackPayment needs the store client, which this makes when none exists yet.
        BillingUtil.getInstance().queryPurchase(this);
        // The answer arrives in responsePromationPlan, which fills the offer list.
        mPresenter.getPromationPlan();
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_continue:
                // Nothing happens before an offer is selected, that is, while the list is still
                // loading or came back empty.
                if (mSelected != null) {
                    // Registering again makes this screen receive the store answer even if the
                    // shared billing instance was given another listener after initData.
                    BillingUtil.getInstance().setListener(this);
                    // Only the entry's first offer is bought, the same offer whose display price
                    // its row shows.
                    BillingUtil.getInstance().winbackPayment(this, mSelected.getSubs_id(), mSelected.getOffers().get(0).getOfferId());
                }
                break;
        }
    }

    @Override
    public void responsePromationPlan(List<SubscriptionBean.ResultsBean> data, boolean isFirst) {
        // isFirst picks the acquisition image and first-plan title instead of the winback ones; an
        // empty stored url keeps the layout's image.
        String image = (String) SPUtils.get(isFirst ? "acquisition_image" : "winback_image", "");
        if (!TextUtils.isEmpty(image)) {
            GlideUtils.loadImage(mIvWinback, R.mipmap.glide_default_bg_portrait, image);
        }
        if (isFirst) {
            mTvTitle.setText(R.string.winback_first_title);
        }
        // Rows from an earlier answer are cleared before the list is rebuilt.
        mLlOffers.removeAllViews();
        // An empty list shows the no-offer tip and hides Continue, leaving mSelected unset so
        // nothing can be bought.
        if (data.isEmpty()) {
            mTvOfferTip.setVisibility(View.VISIBLE);
            mBtnContinue.setVisibility(View.GONE);
            return;
        }
        for (final SubscriptionBean.ResultsBean entry : data) {
            final TextView row = new TextView(this);
            int padding = ScreenUtils.dip2px(this, 12);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundResource(R.drawable.login_selector_offer);
            row.setTextColor(getResources().getColor(R.color.colorWhite));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Each row shows the title, the first offer's display price and the locale price from
            // SubscriptionUtils, laid out by the winback_offer string.
            row.setText(getString(R.string.winback_offer, entry.getTitle(),
                    entry.getOffers().get(0).getPrice_display(), SubscriptionUtils.getPrice(entry, mLocale)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.dip2px(this, 8);
            // The captured final row and entry make each click select exactly its own row.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(row, entry);
                }
            });
            mLlOffers.addView(row, params);
        }
        // The first row is preselected, so Continue works without a tap on the list.
        select(mLlOffers.getChildAt(0), data.get(0));
    }

    private void select(View row, SubscriptionBean.ResultsBean entry) {
        // Single choice: every row is deselected except the tapped one, compared by identity.
        for (int i = 0; i < mLlOffers.getChildCount(); i++) {
            mLlOffers.getChildAt(i).setSelected(mLlOffers.getChildAt(i) == row);
        }
        mSelected = entry;
        mBtnContinue.setSelected(true);
    }

    /**
     * The store's answer, possibly off the main thread.
     */
    @Override
    public void response(final String response, final Purchase purchase, String from) {
        // The store may answer off the main thread, and toasts and presenter calls must run on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BillingUtil.TAG_SUCCESS.equals(response)) {
                    mOrderId = purchase.getOrderId();
                    // The token is posted for the entry still selected; the order id waits for the
                    // server's confirmation in responseSubscriptionResult.
                    mPresenter.postSubscription(purchase.getPurchaseToken(), mSelected.getSubs_id());
                } else if (BillingUtil.TAG_CANCEL.equals(response)) {
                    ToastUtils.showShort(getString(R.string.purchase_cancel));
                } else if (BillingUtil.TAG_NOTQUERY.equals(response)) {
                    ToastUtils.showShort(getString(R.string.purchase_notquery));
                } else if (BillingUtil.TAG_CONNECTFAILED.equals(response)) {
                    ToastUtils.showShort(getString(R.string.purchase_connectfailed));
                } else {
                    // Any answer not matched above falls back to a generic purchase message.
                    ToastUtils.showShort(getString(R.string.purchase_other));
                }
            }
        });
    }

    @Override
    public void responseListSubId(List<String> response) {
        // Only plan screens ask the store for product ids.
    }

    @Override
    public void responseSubscriptionResult(boolean isError, String message) {
        // A failed post only shows the message; the screen stays, so Continue can be tapped again.
        if (isError) {
            ToastUtils.showShort(message);
            return;
        }
        // Currency and price are resolved for the stored locale; the utm values are read from this
        // screen's intent and are null when the caller passed none.
        new GtmData().reportSubscribePlan(SubscriptionUtils.getCurrency(mSelected, mLocale), mSelected.getSubs_id(),
                SubscriptionUtils.getPrice2ForOffer(mSelected, mLocale), "", "", mSelected.getPackageX(), "google", mOrderId,
                getIntent().getStringExtra("utm_source"), getIntent().getStringExtra("utm_medium"),
                getIntent().getStringExtra("utm_campaign"), getIntent().getStringExtra("utm_term"),
                getIntent().getStringExtra("utm_content"), mSelected.getOffers().get(0).getOfferId());
        // The success screen opens without a title extra here, unlike in the voucher flow.
        startActivity(new Intent(this, SubscriptionSuccessActivity.class));
        finish();
    }
}
