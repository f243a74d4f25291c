/*
 * Loads the signed-in user's purchase history once, then rebuilds two lists on every tab change
 * from that cached result, with no new request. initData fetches the history with the stored
 * session token and hands it to showTab for the tab currently selected. showTab filters mResults
 * by the product's rent_buy value and sorts each entry into the open or the expired adapter.
 * Tapping an entry opens its series or movie detail page. The explore button pops this screen and
 * returns to home.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.adapter.PurchaseExpiredAdapter;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;
import com.ixnoria.vivaone.common.Constants;
import com.ixnoria.vivaone.fragment.detail.MovieDetailFragment;
import com.ixnoria.vivaone.fragment.detail.SeriesDetailFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.model.DownloadListModel;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase history (GET /v1/viva/purchase) in three tabs: rentals, purchased and live events. A
 * tab lists its titles still to be watched on top and the expired or cancelled ones below the
 * history header. With no purchase at all, an invitation to explore the catalogue shows instead.
 */
public class PurchaseListFragment extends BaseFragment implements View.OnClickListener,
        PurchaseExpiredAdapter.OnItemClick {

    /**
     * Values of productInfo.rent_buy that pick the rentals and purchased tabs. Any other value,
     * including null, falls into the live-event tab.
     */
    private static final String RENT = "rent";
    private static final String BUY = "buy";

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_purchased_list)
    RecyclerView mRvPurchasedList;
    @BindView(R.id.rv_expired_list)
    RecyclerView mRvExpiredList;
    @BindView(R.id.tv_purchased_history)
    TextView mTvPurchaseHistory;
    @BindView(R.id.tv_xing)
    TextView mTvStar;
    @BindView(R.id.ticket_description)
    TextView mTvTicketDescription;
    @BindView(R.id.cl_no_subscription)
    ConstraintLayout mClPurchased;
    @BindView(R.id.btn_explore)
    Button mBtnExplore;
    @BindView(R.id.tv_rentals_content)
    TextView mTvRentalsContent;
    @BindView(R.id.tv_purchased_content)
    TextView mTvPurchasedContent;
    @BindView(R.id.tv_liveevent_content)
    TextView mTvLiveEventContent;
    @BindView(R.id.ll_top)
    LinearLayout mLayoutTop;

    /**
     * Holds the titles still open, shown above the history header. mExpiredAdapter holds the rest.
     * Both adapters call back into onItemClick.
     */
    private PurchaseExpiredAdapter mPurchasedAdapter;
    private PurchaseExpiredAdapter mExpiredAdapter;
    /**
     * Starts empty so that showTab works before or without a response. It is replaced only when
     * the response and its results are non-null.
     */
    private List<PurchaseHistorybean.ResultsBean> mResults = new ArrayList<>();
    /**
     * Starts as the rentals tab in initView. The load callback reuses this field, so a tab tapped
     * while the request is running stays selected once data arrives.
     */
    private TextView mSelectedTab;

    public static PurchaseListFragment newInstance() {
        return new PurchaseListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_purchase_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.vivamax_purchase);
        mPurchasedAdapter = new PurchaseExpiredAdapter(mContext, new ArrayList<>(), this);
        mRvPurchasedList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPurchasedList.setAdapter(mPurchasedAdapter);
        mExpiredAdapter = new PurchaseExpiredAdapter(mContext, new ArrayList<>(), this);
        mRvExpiredList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvExpiredList.setAdapter(mExpiredAdapter);
        mSelectedTab = mTvRentalsContent;
    }

    @Override
    protected void initData() {
        setLoadingVisibility(true);
        // The session token saved in SPUtils under "session_token" is sent with the history
        // request.
        String sessionToken = (String) SPUtils.get("session_token", "");
        subscribeNetworkTask(new DownloadListModel().getPurchaseHistory(sessionToken), new DefaultObserver<PurchaseHistorybean>() {
            @Override
            public void onSuccess(PurchaseHistorybean response) {
                if (response != null && response.getResults() != null) {
                    mResults = response.getResults();
                }
                // Runs even when the response or its results are null. In that case mResults keeps
                // its old contents and the tab is redrawn from them.
                showTab(mSelectedTab);
            }

            @Override
            public void onServerError(int code, String msg) {
                // On a server error, only the message is shown. mResults and the lists stay as
                // they were.
                showMessage(msg);
            }

            @Override
            public void onFinish() {
                // Hides the loading overlay after success or error alike, because initData turned
                // it on before subscribing.
                setLoadingVisibility(false);
            }
        });
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mBtnExplore.setOnClickListener(this);
        mTvRentalsContent.setOnClickListener(this);
        mTvPurchasedContent.setOnClickListener(this);
        mTvLiveEventContent.setOnClickListener(this);
    }

    /**
     * Splits the tab's purchases: pending or active ones not yet past their expiry stay on top.
     * Only rentals carry the watch-window note; bought titles (adapter type 1) have no expiry.
     */
    private void showTab(TextView tab) {
        mSelectedTab = tab;
        // Exactly one of the three tab views is marked selected, and that drives their selected
        // look.
        mTvRentalsContent.setSelected(tab == mTvRentalsContent);
        mTvPurchasedContent.setSelected(tab == mTvPurchasedContent);
        mTvLiveEventContent.setSelected(tab == mTvLiveEventContent);

        // Counts purchases across all tabs, not this one. A tab with nothing in it still hides the
        // explore prompt and just shows empty lists.
        boolean hasPurchase = !mResults.isEmpty();
        mClPurchased.setVisibility(hasPurchase ? View.GONE : View.VISIBLE);
        mLayoutTop.setVisibility(hasPurchase ? View.VISIBLE : View.GONE);

        List<PurchaseHistorybean.ResultsBean> purchased = new ArrayList<>();
        List<PurchaseHistorybean.ResultsBean> expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (PurchaseHistorybean.ResultsBean bean : mResults) {
            // A missing productInfo gives a null rentBuy, so the entry lands in the live-event
            // tab.
            String rentBuy = bean.getProductInfo() == null ? null : bean.getProductInfo().getRent_buy();
            // For example, rent_buy "buy" matches only the purchased tab, while rent_buy "event"
            // or null matches only the live-event tab.
            boolean inTab = tab == mTvRentalsContent ? RENT.equals(rentBuy)
                    : tab == mTvPurchasedContent ? BUY.equals(rentBuy)
                    : !RENT.equals(rentBuy) && !BUY.equals(rentBuy);
            if (!inTab) {
                continue;
            }
            // An entry is open when its status is active or pending and its expiry is 0 (no
            // expiry) or still ahead. For example, an active rental whose expiry passed an hour
            // ago goes to expired, and so does a cancelled one with a future expiry.
            boolean isOpen = (Constants.PURCHASE_STATUS_ACTIVE.equals(bean.getStatus())
                    || Constants.PURCHASE_STATUS_PENDING.equals(bean.getStatus()))
                    && (bean.getExpiryTimeMillis() == 0 || bean.getExpiryTimeMillis() > now);
            (isOpen ? purchased : expired).add(bean);
        }
        // Adapter type 1 is used only on the purchased tab. Rentals and live events share type 0.
        int type = tab == mTvPurchasedContent ? 1 : 0;
        mPurchasedAdapter.setData(purchased, type);
        mExpiredAdapter.setData(expired, type);
        // The open list follows hasPurchase, not whether this tab has open entries. The header and
        // expired list show only when expired entries exist.
        mRvPurchasedList.setVisibility(hasPurchase ? View.VISIBLE : View.GONE);
        mTvPurchaseHistory.setVisibility(expired.isEmpty() ? View.GONE : View.VISIBLE);
        mRvExpiredList.setVisibility(expired.isEmpty() ? View.GONE : View.VISIBLE);
        // The star and ticket note show only on the rentals tab, and only when the user has at
        // least one purchase.
        int note = hasPurchase && tab == mTvRentalsContent ? View.VISIBLE : View.GONE;
        mTvStar.setVisibility(note);
        mTvTicketDescription.setVisibility(note);
    }

    /**
     * Buying again opens the title's detail page, where its tickets are sold.
     */
    @Override
    public void onItemClick(PurchaseHistorybean.ResultsBean resultsBean) {
        // A non-null series title opens the series page by that title. Otherwise the movie page
        // opens by content id. Both pass "Purchase" as the source label.
        if (resultsBean.getSeriesTitle() != null) {
            start(SeriesDetailFragment.build(resultsBean.getSeriesTitle(), "Purchase"));
        } else {
            start(MovieDetailFragment.build(resultsBean.getContentId(), "Purchase"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_explore:
                // Pops this screen first, then asks the host to show home. The instanceof check
                // skips the jump when the host is not MainActivity.
                onBackPressed();
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).jumpToHomePage();
                }
                break;
            case R.id.tv_rentals_content:
            case R.id.tv_purchased_content:
            case R.id.tv_liveevent_content:
                // All three tab ids are TextViews, so the cast holds. showTab re-filters the
                // cached results with no new request.
                showTab((TextView) v);
                break;
            default:
        }
    }

    @Override
    public boolean isNeedBottomBar() {
        return false;
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }
}
