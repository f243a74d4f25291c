/*
 * Binds upcoming titles in a BaseQuickAdapter rail, using HomeNormalContentAdapter's portrait and
 * title rules. A single isComing test decides both the date-or-"Coming soon" badge and the FREE
 * badge, so the two never show together.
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
 * The rail of upcoming titles: portrait cards whose badge gives the date a title becomes
 * available, or "Coming soon" when it has none yet; titles already out show the FREE badge.
 */
public class HomeBadgeContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnHomeContentClickListener mOnHomeContentClickListener;

    public HomeBadgeContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        HomeNormalContentAdapter.loadPortrait(holder.getView(R.id.iv_media_bg), bean);
        holder.setText(R.id.tv_title, HomeNormalContentAdapter.getTitle(bean));
        TextView tvFlagComing = holder.getView(R.id.tv_flag_coming);
        // A null date also counts as coming. For example, a null date shows "Coming soon", a
        // future date shows that date, and a past date hides the badge.
        boolean isComing = bean.getAvailableFrom() == null || TimeUtils.compareCurrentTime(bean.getAvailableFrom()) == -1;
        if (bean.getAvailableFrom() != null) {
            tvFlagComing.setText(TimeUtils.parseDate2(bean.getAvailableFrom()));
        } else {
            tvFlagComing.setText(R.string.coming_soon);
        }
        tvFlagComing.setVisibility(isComing ? View.VISIBLE : View.GONE);
        // In this library, setGone(id, true) shows the view. FREE shows only for titles already
        // out and free.
        holder.setGone(R.id.tv_flag_free, !isComing && bean.isFree());
        // The general flag is always hidden in this rail.
        holder.setGone(R.id.tv_flag, false);
        holder.setGone(R.id.tv_flag_new_episode, bean.isNewEpisode());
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
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }
}
