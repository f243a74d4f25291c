/*
 * Binds purchase-history results into recycled rows that show the title, price, purchase, watch
 * and expiry dates, and an availability notice. getItemViewType checks content availability dates
 * to choose between two row layouts. Both layouts feed the same PurchaseHolder, so any view a
 * layout lacks is null in the holder. setData swaps the list and a display mode together, and the
 * mode decides in onBindViewHolder whether the watch and expiry columns are shown. The buy button
 * hands the bound ResultsBean to OnItemClick.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.PurchaseHistorybean;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.util.List;

public class PurchaseExpiredAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount, getItemViewType and every bind, and read again inside click listeners
     * at click time; setData replaces it as a whole.
     */
    private List<PurchaseHistorybean.ResultsBean> mList;
    private Context mContext;

    private OnItemClick itemClick;

    /**
     * Display mode, set only through setData and 0 until then. A value of 1 hides the watch and
     * expiry columns; any other value shows them.
     */
    private int type;

    public PurchaseExpiredAdapter(Context context, List<PurchaseHistorybean.ResultsBean> list, OnItemClick click) {
        mContext = context;
        mList = list;
        itemClick = click;
    }

    /**
     * Takes no diff: the list and mode are swapped together and every row is rebound.
     */
    public void setData(final List<PurchaseHistorybean.ResultsBean> list, int type) {
        this.mList = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the non layout and 1 the full one.
        if (viewType == 0) {
            return new PurchaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expired_list_non, parent, false));
        } else {
            return new PurchaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expired_list, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout 1 is used when content details and availableFrom are both present and
        // availableTo is not past (a title without an end date stays available). Every other case,
        // including missing details, falls back to layout 0.
        if (mList.get(position).getContentDetails() == null || mList.get(position).getContentDetails().getAvailableFrom() == null) {
            return 0;
        } else {
            // Reached only when details and availableFrom are present; availableTo is passed as
            // is, even when it is null.
            if (TimeUtils.compareCurrentTime(mList.get(position).getContentDetails().getAvailableTo()) == 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PurchaseHolder) {
            PurchaseHolder purchaseHolder = (PurchaseHolder) holder;
            // Series rows are named from seriesName, falling back to seriesTitle, and their
            // availability is read from the result itself rather than from content details.
            if (mList.get(position).getSeriesTitle() != null) {
                purchaseHolder.mTvContent.setText(mList.get(position).getSeriesName() != null ? mList.get(position).getSeriesName() : mList.get(position).getSeriesTitle());
                purchaseHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClick != null) {
                            itemClick.onItemClick(mList.get(position));
                        }
                    }
                });
                // Either a missing availableFrom or a result of 1 from compareCurrentTime on
                // availableTo hides the buy button and shows the no-longer-available notice.
                if (mList.get(position).getAvailableFrom() == null || TimeUtils.compareCurrentTime(mList.get(position).getAvailableTo()) == 1) {
                    purchaseHolder.mBtnBuy.setVisibility(View.GONE);
                    purchaseHolder.mTvExpiry.setVisibility(View.VISIBLE);
                    if (mList.get(position).getStartTimeMillis() == 0) {
                        purchaseHolder.mTvWatchOn.setText("Not watched");
                    }
                    purchaseHolder.mTvExpiry.setText(R.string.content_no_longer_on_viva_one_plus);
                }
            } else if (mList.get(position).getContentDetails() != null) {
                purchaseHolder.mTvContent.setText(mList.get(position).getContentDetails().getTitle() != null ? mList.get(position).getContentDetails().getTitle() : mList.get(position).getContentDetails().getSeriesTitle());
                purchaseHolder.mBtnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClick != null) {
                            itemClick.onItemClick(mList.get(position));
                        }
                    }
                });
                if (TimeUtils.compareCurrentTime(mList.get(position).getContentDetails().getAvailableTo()) == 1 || mList.get(position).getContentDetails().getAvailableFrom() == null) {
                    purchaseHolder.mBtnBuy.setVisibility(View.GONE);
                    purchaseHolder.mTvExpiry.setVisibility(View.VISIBLE);
                    if (mList.get(position).getStartTimeMillis() == 0) {
                        purchaseHolder.mTvWatchOn.setText("Not watched");
                    }
                    purchaseHolder.mTvExpiry.setText(R.string.content_no_longer_on_viva_one_plus);
                }

            } else {
                // Rows with neither a series title nor content details get no buy button.
                purchaseHolder.mBtnBuy.setVisibility(View.GONE);
            }

            // Price text is written only when productInfo exists.
            if (mList.get(position).getProductInfo() != null) {
                purchaseHolder.mTvPrice.setText(mList.get(position).getProductInfo().getPrice());
            }

            // Status is compared case-sensitively. EXPIRED and CANCELLED show the button; any
            // other status makes it INVISIBLE, so it keeps its space.
            if (mList.get(position).getStatus().equals("EXPIRED") || mList.get(position).getStatus().equals("CANCELLED")) {
                purchaseHolder.mBtnBuy.setVisibility(View.VISIBLE);
            } else {
                purchaseHolder.mBtnBuy.setVisibility(View.INVISIBLE);
            }
            // A start time of 0 is shown as a dash; any other value is formatted by
            // millisecondToDate3.
            if (mList.get(position).getStartTimeMillis() != 0) {
                purchaseHolder.mTvWatchOn.setText(TimeUtils.millisecondToDate3(mList.get(position).getStartTimeMillis()));
            } else {
                purchaseHolder.mTvWatchOn.setText("-");
            }
            if (purchaseHolder.mTvMethod != null) {
                purchaseHolder.mTvMethod.setText(mList.get(position).getSubscriptionType());
            }
            // The expiry column shows a dash unless both expiry and start millis are non-zero. For
            // example, expiry 0 with a set start time still shows "-". With no content details,
            // the expiry millis are formatted directly.
            if (mList.get(position).getExpiryTimeMillis() != 0) {
                if (mList.get(position).getStartTimeMillis() == 0) {
                    purchaseHolder.mTvExpired.setText("-");
                } else {
                    if (mList.get(position).getContentDetails() != null) {
                        // A date is shown only when availableFrom exists and compareCurrentTime on
                        // it returns 1; otherwise the column shows a dash.
                        if (mList.get(position).getContentDetails().getAvailableFrom() != null && TimeUtils.compareCurrentTime(mList.get(position).getContentDetails().getAvailableFrom()) == 1) {
                            // compareDate2 on availableTo and the expiry millis decides whether
                            // the content's availableTo string (via parseDate8) or the purchase
                            // expiry millis are shown.
                            if (mList.get(position).getContentDetails() != null && mList.get(position).getContentDetails().getAvailableTo() != null && TimeUtils.compareDate2(mList.get(position).getContentDetails().getAvailableTo(), mList.get(position).getExpiryTimeMillis())) {
                                purchaseHolder.mTvExpired.setText(TimeUtils.parseDate8(mList.get(position).getContentDetails().getAvailableTo()));
                            } else {
                                purchaseHolder.mTvExpired.setText(TimeUtils.millisecondToDate3(mList.get(position).getExpiryTimeMillis()));
                            }
                        } else {
                            purchaseHolder.mTvExpired.setText("-");
                        }

                    } else {
                        purchaseHolder.mTvExpired.setText(TimeUtils.millisecondToDate3(mList.get(position).getExpiryTimeMillis()));
                    }

                }
            } else {
                purchaseHolder.mTvExpired.setText("-");
            }

            // PENDING rows replace the purchase date with a payment notice; every other status
            // formats createdAt with parseDate.
            if (mList.get(position).getStatus().equals("PENDING")) {
                purchaseHolder.mTvPurchaseOn.setText("PENDING PAYMENT");
            } else {
                purchaseHolder.mTvPurchaseOn.setText(TimeUtils.parseDate(mList.get(position).getCreatedAt()));
            }
            // Only the last position turns the divider line on.
            if (position == mList.size() - 1) {
                purchaseHolder.mViewLine.setVisibility(View.VISIBLE);
            }
            // This runs after the status branch above, so the buy button ends up GONE on every
            // bound row.
            purchaseHolder.mBtnBuy.setVisibility(View.GONE);
            // Mode 1 hides both watch and expiry labels and their values, and uses the plain
            // notice string; any other mode shows all four and the plus notice.
            if (type == 1) {
                purchaseHolder.mTvWatchOnTitle.setVisibility(View.GONE);
                purchaseHolder.mTvExpiredTitle.setVisibility(View.GONE);
                purchaseHolder.mTvWatchOn.setVisibility(View.GONE);
                purchaseHolder.mTvExpired.setVisibility(View.GONE);
                purchaseHolder.mTvExpiry.setText(R.string.content_no_longer_on_viva_one);
            } else {
                purchaseHolder.mTvWatchOnTitle.setVisibility(View.VISIBLE);
                purchaseHolder.mTvExpiredTitle.setVisibility(View.VISIBLE);
                purchaseHolder.mTvWatchOn.setVisibility(View.VISIBLE);
                purchaseHolder.mTvExpired.setVisibility(View.VISIBLE);
                purchaseHolder.mTvExpiry.setText(R.string.content_no_longer_on_viva_one_plus);
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up each row view once per holder. findViewById returns null for an id the inflated
     * layout lacks, which is why mTvMethod is null-checked before use.
     */
    public class PurchaseHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent, mTvPrice, mTvPurchaseOn, mTvWatchOn, mTvExpired;
        private Button mBtnBuy;
        private TextView mTvExpiry, mTvMethod, mTvWatchOnTitle, mTvExpiredTitle;
        private View mViewLine;

        public PurchaseHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.content);
            mTvPrice = itemView.findViewById(R.id.price);
            mTvPurchaseOn = itemView.findViewById(R.id.purchase_on);
            mTvWatchOn = itemView.findViewById(R.id.watch_on);
            mTvExpired = itemView.findViewById(R.id.expired_time);
            mBtnBuy = itemView.findViewById(R.id.btn_buy);
            mViewLine = itemView.findViewById(R.id.view_line);
            mTvExpiry = itemView.findViewById(R.id.tv_expiry);
            mTvMethod = itemView.findViewById(R.id.tv_method);
            mTvWatchOnTitle = itemView.findViewById(R.id.tv_watch);
            mTvExpiredTitle = itemView.findViewById(R.id.tv_expired);
        }
    }

    /**
     * Receives the ResultsBean at the position the row was bound with.
     */
    public interface OnItemClick {
        void onItemClick(PurchaseHistorybean.ResultsBean resultsBean);
    }
}
