/*
 * Shows a winback offer popup whose plans and utm values travel only through the fragment
 * arguments. build packs them, onCreate unpacks them into fields, initView renders the first offer
 * of the main plan, and onClick forwards the utm values. initView depends on onCreate having run,
 * and on the main plan's offer list holding at least one entry.
 */
package com.ixnoria.vivaone.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.WinbackActivity;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.SPUtils;

/**
 * Home popup with the best winback or introductory offer: the poster stored for that offer type,
 * the offer's title and price, and with several offers the cheapest one too. Subscribe opens
 * WinbackActivity with the launch's utm values; both actions close the popup.
 */
public class WinbackDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.iv_poster)
    ImageView mIvPoster;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.tv_close)
    TextView mTvClose;

    /**
     * The plan shown; its first offer supplies the price and, when set, the title.
     */
    private SubscriptionBean.ResultsBean mBean;
    /**
     * Null when build got the same plan as bean, which keeps the extra cheapest-offer line hidden.
     */
    private SubscriptionBean.ResultsBean mCheapestBean;
    /**
     * Gates the extra cheapest-offer line; false hides it even when a cheapest plan is kept.
     */
    private boolean isMoreOffers;
    /**
     * The utm values of the launch, passed unchanged to WinbackActivity.
     */
    private String mUtmSource;
    private String mUtmMedium;
    private String mUtmCampaign;
    private String mUtmTerm;
    private String mUtmContent;

    /**
     * Both plans must hold an offer.
     */
    public static WinbackDialog build(SubscriptionBean.ResultsBean bean, SubscriptionBean.ResultsBean cheapestBean, boolean isMoreOffers,
                                      String utmSource, String utmMedium, String utmCampaign, String utmTerm, String utmContent) {
        WinbackDialog dialog = new WinbackDialog();
        // Kept in the arguments, so a popup the system recreates still has them. The cheapest plan
        // is kept only when it is another plan, as the copies a restore makes are never the same.
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putSerializable("cheapest", cheapestBean != bean ? cheapestBean : null);
        args.putBoolean("more_offers", isMoreOffers);
        args.putString("utm_source", utmSource);
        args.putString("utm_medium", utmMedium);
        args.putString("utm_campaign", utmCampaign);
        args.putString("utm_term", utmTerm);
        args.putString("utm_content", utmContent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments are present only because build sets them, so the dialog must be created
        // through build.
        mBean = (SubscriptionBean.ResultsBean) args.getSerializable("bean");
        mCheapestBean = (SubscriptionBean.ResultsBean) args.getSerializable("cheapest");
        isMoreOffers = args.getBoolean("more_offers");
        mUtmSource = args.getString("utm_source");
        mUtmMedium = args.getString("utm_medium");
        mUtmCampaign = args.getString("utm_campaign");
        mUtmTerm = args.getString("utm_term");
        mUtmContent = args.getString("utm_content");
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_winback;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        SubscriptionBean.OffersBean offer = mBean.getOffers().get(0);
        // The poster url comes from preferences: an introductory offer, in any letter case, uses
        // the acquisition image and every other offer type the winback one, with an empty string
        // when nothing is stored.
        String image = (String) SPUtils.get("introductory".equalsIgnoreCase(offer.getOfferType()) ? "acquisition_image" : "winback_image", "");
        GlideUtils.loadImage(mIvPoster, R.color.dialog_bg_light, image);
        // The offer's own title wins; the plan title covers an offer without one.
        mTvTitle.setText(offer.getTitle() != null ? offer.getTitle() : mBean.getTitle());
        String content = getString(R.string.winback_content, offer.getPrice_display(), mBean.getTitle());
        // For example, isMoreOffers true with a null cheapest plan (build got the same plan twice)
        // shows the base content alone.
        if (isMoreOffers && mCheapestBean != null && mCheapestBean != mBean) {
            content += "\n" + getString(R.string.winback_more_offers, mCheapestBean.getOffers().get(0).getPrice_display());
        }
        mTvContent.setText(content);
    }

    @Override
    protected void initEvent() {
        mBtnSubscribe.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe button opens WinbackActivity; the close text falls through to
        // dismiss.
        if (v.getId() == R.id.btn_subscribe) {
            Intent intent = new Intent(getContext(), WinbackActivity.class);
            intent.putExtra("utm_source", mUtmSource);
            intent.putExtra("utm_medium", mUtmMedium);
            intent.putExtra("utm_campaign", mUtmCampaign);
            intent.putExtra("utm_term", mUtmTerm);
            intent.putExtra("utm_content", mUtmContent);
            startActivity(intent);
        }
        dismiss();
    }
}
