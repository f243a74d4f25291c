/*
 * Binds ContentBean cards for a BaseQuickAdapter rail, reusing HomeNormalContentAdapter's portrait
 * loading and title rule. The availability date shows only while TimeUtils.compareCurrentTime
 * returns -1 for it.
 */
package com.ixnoria.vivaone.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.TimeUtils;

/**
 * The early access / early release rail: portrait cards with their title and, for titles not out
 * yet, the date they become available. Taps go to the listener only if one is set.
 */
public class EarlyAccessAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnHomeContentClickListener mOnHomeContentClickListener;

    public EarlyAccessAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        HomeNormalContentAdapter.loadPortrait(holder.getView(R.id.iv_media_bg), bean);
        holder.setText(R.id.tv_title, HomeNormalContentAdapter.getTitle(bean));
        TextView tvAvailFrom = holder.getView(R.id.tv_avail_from);
        // A null availableFrom counts as already out. The else branch hides the date so a recycled
        // row doesn't keep another title's date.
        if (bean.getAvailableFrom() != null && TimeUtils.compareCurrentTime(bean.getAvailableFrom()) == -1) {
            tvAvailFrom.setText(TimeUtils.parseDate2(bean.getAvailableFrom()));
            tvAvailFrom.setVisibility(View.VISIBLE);
        } else {
            tvAvailFrom.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHomeContentClickListener != null)
                    mOnHomeContentClickListener.onHomeContentClick(bean, view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}
