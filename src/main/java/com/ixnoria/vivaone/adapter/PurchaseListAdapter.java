/*
 * Shows subscription plans as cards in a RecyclerView, one PurchaseListViewHolder per plan. On
 * each create and bind, the card view is first handed to a shared AdapterMeasureHelper, and the
 * plan's fields are then written into the card. Package, duration, member, download, stream and
 * live values pick the text, colours and plural forms, and the locale is passed through to
 * SubscriptionUtils.getPrice. Plans whose status reads as coming soon get an overlay sized by a
 * pre-draw listener in the holder and a disabled select button. Enabled select clicks pass the
 * plan to ItemClickerListener.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.SubscriptionBean;
import com.ixnoria.vivaone.utils.ScreenUtils;
import com.ixnoria.vivaone.utils.SubscriptionUtils;
import com.ixnoria.vivaone.widget.AdapterMeasureHelper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list, and so does refreshData. getItemCount
     * reads its size, so a null list would throw there.
     */
    private List<SubscriptionBean.ResultsBean> mList = new ArrayList<>();
    private final ItemClickerListener itemClickerListener;
    private final Context mContext;
    /**
     * Passed unchanged to SubscriptionUtils.getPrice for each price label.
     */
    private final String locale;

    public PurchaseListAdapter(List<SubscriptionBean.ResultsBean> list, Context mContext, ItemClickerListener listener, String locale) {
        mList = list;
        this.mContext = mContext;
        this.itemClickerListener = listener;
        this.locale = locale;
    }

    /**
     * Replaces the list reference and rebinds every card.
     */
    public void refreshData(List<SubscriptionBean.ResultsBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * One helper shared by all holders. It receives each inflated card in onCreateViewHolder, and
     * each bind with the position and the item count.
     */
    private final AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase, parent, false);

        // Runs before the holder is built, so the helper works on the raw inflated view and its
        // parent.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new PurchaseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PurchaseListViewHolder) {
            // Runs first on every bind, before any content is written into the card.
            mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
            PurchaseListViewHolder purchaseListViewHolder = (PurchaseListViewHolder) holder;
            // packageX must be non-null here. The comparison ignores case, so "OneMax" also gets
            // the combined-access text and the blue period, price and title styling.
            String packageX = mList.get(position).getPackageX();
            purchaseListViewHolder.mTvTitle.setText(mList.get(position).getTitle());
            if (packageX.equalsIgnoreCase("onemax")) {
                purchaseListViewHolder.mTvAccess.setText(R.string.access_viva_one_and_vivamax);
                purchaseListViewHolder.mTvPeriod.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue12));
                purchaseListViewHolder.mTvPrice.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlue12));
                purchaseListViewHolder.mTvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_purchase_title_blue12));
            } else {
                // Other packages get the single-service access text, an unselected title and a
                // gray duration background.
                purchaseListViewHolder.mTvAccess.setText(R.string.access_viva_one);
                purchaseListViewHolder.mTvTitle.setSelected(false);
                purchaseListViewHolder.mTvDuration.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray18));
            }
            purchaseListViewHolder.mTvPrice.setText(SubscriptionUtils.getPrice(mList.get(position), locale));
            // A duration of 1 uses the singular format. For example, duration 1 with period
            // "month" gives "1 month", while duration 3 gives "3 months" and every_some_month is
            // filled with 3 and "months". The plural is formed by appending "s" to the period.
            if (mList.get(position).getDuration() == 1) {
                String format = mContext.getResources().getString(R.string.every_month);
                purchaseListViewHolder.mTvPeriod.setText(String.format(format, mList.get(position).getPeriod()));
                purchaseListViewHolder.mTvDuration.setText(mList.get(position).getDuration() + " " + mList.get(position).getPeriod());
            } else {
                String format = mContext.getResources().getString(R.string.every_some_month);
                purchaseListViewHolder.mTvPeriod.setText(String.format(format, mList.get(position).getDuration(), mList.get(position).getPeriod() + "s"));
                purchaseListViewHolder.mTvDuration.setText(mList.get(position).getDuration() + " " + mList.get(position).getPeriod() + "s");
            }
            // A value of 0 hides the label, values up to 1 (negatives included) use the singular
            // string, and values above 1 use the plural. members also picks the download wording
            // below.
            int members = mList.get(position).getMembers();
            if (members != 0) {
                if (members <= 1) {
                    purchaseListViewHolder.mTvMembers.setText(String.format(mContext.getResources().getString(R.string.one_account), members));
                } else {
                    purchaseListViewHolder.mTvMembers.setText(String.format(mContext.getResources().getString(R.string.more_account), members));
                }
                purchaseListViewHolder.mTvMembers.setVisibility(View.VISIBLE);
            } else {
                purchaseListViewHolder.mTvMembers.setVisibility(View.GONE);
            }
            int download = mList.get(position).getDownload();
            // Only positive counts are shown; 0 or a negative count shows the no-downloads text.
            // For example, members 4 and download 10 fill downloads_peer_week_max with "10";
            // members 1 uses downloads_peer_week.
            if (download > 0) {
                if (members > 1) {
                    purchaseListViewHolder.mTvDownloadCount.setText(String.format(mContext.getResources().getString(R.string.downloads_peer_week_max), "" + download));
                } else {
                    purchaseListViewHolder.mTvDownloadCount.setText(String.format(mContext.getResources().getString(R.string.downloads_peer_week), "" + download));
                }
            } else {
                purchaseListViewHolder.mTvDownloadCount.setText(mContext.getResources().getString(R.string.no_downloads));
            }
            purchaseListViewHolder.mTvPrice.setText(SubscriptionUtils.getPrice(mList.get(position), locale));
            if (mList.get(position).getDuration() == 1) {
                String format = mContext.getResources().getString(R.string.every_month);
                purchaseListViewHolder.mTvPeriod.setText(String.format(format, mList.get(position).getPeriod()));
            } else {
                String format = mContext.getResources().getString(R.string.every_some_month);
                purchaseListViewHolder.mTvPeriod.setText(String.format(format, mList.get(position).getDuration(), mList.get(position).getPeriod() + "s"));
            }
            // The device count is turned into a string before it is formatted into shared_devices.
            purchaseListViewHolder.mTvShareDevice.setText(String.format(mContext.getResources().getString(R.string.shared_devices), "" + mList.get(position).getDevice()));
            int concurrent_stream = mList.get(position).getConcurrent_stream();
            // Counts above 1 use the plural string; 0 and 1 use the singular one.
            if (concurrent_stream > 1) {
                purchaseListViewHolder.mTvStreamTime.setText(String.format(mContext.getResources().getString(R.string.devices_streaming_at_a_time), "" + concurrent_stream));
            } else {
                purchaseListViewHolder.mTvStreamTime.setText(String.format(mContext.getResources().getString(R.string.device_streaming_at_a_time), "" + concurrent_stream));
            }
            // The listener reads mList at click time, using the position captured when this card
            // was bound.
            purchaseListViewHolder.mTvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickerListener != null) {
                        itemClickerListener.itemClicker(mList.get(position));
                    }
                }
            });
            // The constant is on the left, so a null cast value takes the else branch. INVISIBLE
            // keeps the label's space in the card.
            if ("true".equals(mList.get(position).getCast())) {
                purchaseListViewHolder.mTvSupport.setText(R.string.support_cast_prime);
                purchaseListViewHolder.mTvSupport.setVisibility(View.VISIBLE);
            } else {
                purchaseListViewHolder.mTvSupport.setVisibility(View.INVISIBLE);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so both branches
            // set a 6dp square before attaching the dot at the start of the text.
            if (mList.get(position).isLive()) {
                purchaseListViewHolder.mTvLiveChannel.setText(R.string.live_tv_access);
                Drawable drawable = mContext.getDrawable(R.mipmap.ic_ellipse_yellow);
                drawable.setBounds(0, 0, ScreenUtils.dip2px(mContext, 6), ScreenUtils.dip2px(mContext, 6));
                purchaseListViewHolder.mTvLiveChannel.setCompoundDrawables(drawable, null, null, null);
                purchaseListViewHolder.mTvLiveChannel.setTextColor(mContext.getResources().getColor(R.color.colorYellow9));
            } else {
                purchaseListViewHolder.mTvLiveChannel.setText(R.string.no_live_tv_access);
                Drawable drawable = mContext.getDrawable(R.mipmap.ellipse);
                drawable.setBounds(0, 0, ScreenUtils.dip2px(mContext, 6), ScreenUtils.dip2px(mContext, 6));
                purchaseListViewHolder.mTvLiveChannel.setCompoundDrawables(drawable, null, null, null);
                purchaseListViewHolder.mTvLiveChannel.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            purchaseListViewHolder.mTvTitle.setText(mList.get(position).getTitle());
            // Posted so that getLineCount is read after the text has been laid out, since it
            // reports 0 before layout. The title runnable requests a layout for the card in every
            // case.
            purchaseListViewHolder.mTvTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (purchaseListViewHolder.mTvTitle.getLineCount() > 2) {
                        purchaseListViewHolder.itemView.requestLayout();
                    }
                    purchaseListViewHolder.itemView.requestLayout();
                }
            });
            // The access runnable requests a new card layout only when the access text wraps past
            // one line.
            purchaseListViewHolder.mTvAccess.post(new Runnable() {
                @Override
                public void run() {
                    if (purchaseListViewHolder.mTvAccess.getLineCount() > 1) {
                        purchaseListViewHolder.itemView.requestLayout();
                    }
                }
            });
            String advertisement = mList.get(position).getAdvertisement();
            // "Advs", in any case, shows the ads feature text; null or any other value shows ad
            // free.
            if (advertisement != null && advertisement.equalsIgnoreCase("Advs")) {
                purchaseListViewHolder.mTvAd.setText(R.string.feature_ads);
            } else {
                purchaseListViewHolder.mTvAd.setText(R.string.ad_free);
            }
            String status = mList.get(position).getStatus();

            // "coming" or "Coming Soon", in any case, shows the overlay and disables select, so
            // its click listener does not fire. measure(0, 0) measures the content with
            // unspecified specs, so the pre-draw listener has a measured height to copy. A null
            // status falls to the selectable branch.
            if (status != null && (status.equalsIgnoreCase("coming") || status.equalsIgnoreCase("Coming Soon"))) {
                purchaseListViewHolder.mLlContent.measure(0, 0);
                purchaseListViewHolder.mComingSoongBg.setVisibility(View.VISIBLE);
                purchaseListViewHolder.mTvSelect.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_purchase_select_coming_soon));
                purchaseListViewHolder.mTvSelect.setEnabled(false);
                purchaseListViewHolder.mTvSelect.setText("Coming Soon");
            } else {
                // Resets the overlay, background, enabled state and text, so a recycled
                // coming-soon card becomes selectable again.
                purchaseListViewHolder.mComingSoongBg.setVisibility(View.GONE);
                purchaseListViewHolder.mTvSelect.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_purchase_select));
                purchaseListViewHolder.mTvSelect.setEnabled(true);
                purchaseListViewHolder.mTvSelect.setText(R.string.subscription_select);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Fields are package-private and are filled once per holder from the item_purchase ids.
     */
    public class PurchaseListViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTitle, mTvPrice, mTvPeriod, mTvShareDevice, mTvDownloadCount, mTvStreamTime, mTvSelect, mTvDuration, mTvSupport, mTvMembers, mTvAccess, mTvAd;
        View mComingSoongBg;
        LinearLayout mLlContent;
        TextView mTvLiveChannel;

        public PurchaseListViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_subscription_name);
            mTvPrice = itemView.findViewById(R.id.tv_subscription_price);
            mTvPeriod = itemView.findViewById(R.id.tv_subscription_period);
            mTvShareDevice = itemView.findViewById(R.id.tv_subscription_device_shape);
            mTvDownloadCount = itemView.findViewById(R.id.tv_subscription_download_period);
            mTvStreamTime = itemView.findViewById(R.id.tv_subscription_stream_time);
            mTvSelect = itemView.findViewById(R.id.tv_subscription_selece);
            mTvDuration = itemView.findViewById(R.id.tv_subscription_duration);
            mTvSupport = itemView.findViewById(R.id.tv_subscription_support_cast);
            mTvMembers = itemView.findViewById(R.id.tv_subscription_members);
            mTvAccess = itemView.findViewById(R.id.tv_access);
            mTvAd = itemView.findViewById(R.id.tv_ads);
            mComingSoongBg = itemView.findViewById(R.id.coming_soon_bg);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mTvLiveChannel = itemView.findViewById(R.id.tv_live_channel);
            // Stretch the "coming soon" overlay to the content height
            mLlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Runs before each draw of the content tree. The height is copied only while
                    // the overlay is visible, and setLayoutParams requests another layout.
                    // Returning true lets the current draw proceed.
                    if (mComingSoongBg.getVisibility() == View.VISIBLE) {
                        int height = mLlContent.getMeasuredHeight();
                        ViewGroup.LayoutParams lp = mComingSoongBg.getLayoutParams();
                        lp.height = height;
                        mComingSoongBg.setLayoutParams(lp);
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Called with the plan at the bound position, only while the select button is enabled.
     */
    public interface ItemClickerListener {
        void itemClicker(SubscriptionBean.ResultsBean bean);
    }
}
