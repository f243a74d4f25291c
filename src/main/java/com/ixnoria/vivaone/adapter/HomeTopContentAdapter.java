/*
 * Binds each ContentBean to a ranked content card: it picks which status badges to show, loads the
 * portrait artwork, prints the rank as adapter position plus one, and chooses between series and
 * episode titles. BaseQuickAdapter calls convert for every row it binds. The click listener is
 * read only when a tap happens, so setOnHomeContentClickListener may be called after rows are
 * bound.
 */
package com.ixnoria.vivaone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

public class HomeTopContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnHomeContentClickListener mOnHomeContentClickListener;

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    public HomeTopContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        // Every bind gives the row a freshly generated unique id, so the id changes each time the
        // row is rebound.
        holder.itemView.setId(View.generateViewId());
        ImageView ivMediaBg = holder.getView(R.id.iv_media_bg);
        TextView tvFlag = holder.getView(R.id.tv_flag);
        TextView tvFlagFree = holder.getView(R.id.tv_flag_free);
        TextView tvFlagComing = holder.getView(R.id.tv_flag_coming);
        TextView tvFlagNewEpisode = holder.getView(R.id.tv_flag_new_episode);
        TextView tvTopPosition = holder.getView(R.id.tv_top_position);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTitle = holder.getView(R.id.tv_title);

        //是否new Episode
        tvFlagNewEpisode.setVisibility(bean.isNewEpisode() ? View.VISIBLE : View.GONE);

        //New字样
        if (!TextUtils.isEmpty(bean.getSeriesTitle())) {
            // Items with a non-empty series title show the New badge only when a future episode
            // exists and its availableFrom compares as -1. Items without a series title use isNewX
            // instead.
            if (bean.getFutureEpisode() != null) {
                if (TimeUtils.compareCurrentTime(bean.getFutureEpisode().getAvailableFrom()) == -1) {
                    tvFlag.setVisibility(View.VISIBLE);
                } else {
                    tvFlag.setVisibility(View.GONE);
                }
            } else {
                tvFlag.setVisibility(View.GONE);
            }
        } else {
            tvFlag.setVisibility(bean.isNewX() ? View.VISIBLE : View.GONE);
        }

        //FREE 字样
        if (bean.getName() != null && bean.getName().equals("FREE")) {
            // The equality check is case-sensitive and null-safe. A bean named exactly FREE never
            // shows the badge, even when isFree is true.
            tvFlagFree.setVisibility(View.GONE);
        } else {
            tvFlagFree.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
        }

        //时间，coming soon字样
        tvFlagComing.setText(R.string.coming_soon);
        // The text was reset to the coming-soon string just above because a recycled row may still
        // hold a date from an earlier bind. With media present, the badge shows a date for a -1
        // comparison, hides for any other result, and shows coming soon when availableFrom is
        // null. Without media it is always visible, and shows the date only for -1.
        if (bean.isMediaExists()) {
            if (bean.getAvailableFrom() != null) {
                if (TimeUtils.compareCurrentTime(bean.getAvailableFrom()) == -1) {
                    //判断是否为未来的时间
                    tvFlagComing.setText(TimeUtils.parseDate2(bean.getAvailableFrom()));
                    tvFlagComing.setVisibility(View.VISIBLE);
                } else {
                    tvFlagComing.setVisibility(View.GONE);
                }
            } else {
                tvFlagComing.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.getAvailableFrom() != null) {
                //判断是否为未来的时间
                if (TimeUtils.compareCurrentTime(bean.getAvailableFrom()) == -1) {
                    tvFlagComing.setText(TimeUtils.parseDate2(bean.getAvailableFrom()));
                    tvFlagComing.setVisibility(View.VISIBLE);
                } else {
                    tvFlagComing.setVisibility(View.VISIBLE);
                }
            } else {
                tvFlagComing.setVisibility(View.VISIBLE);
            }
        }

        //图片
        String imagePortrait480 = bean.getImagePortrait480();
        // An empty or null portrait URL falls back to the default portrait resource, passed with 0
        // through the other loadImage overload. Otherwise the URL is loaded together with the
        // default resource and a center crop.
        if (!TextUtils.isEmpty(imagePortrait480)) {
            GlideUtils.loadImage(ivMediaBg,
                    R.mipmap.glide_default_bg_portrait,
                    imagePortrait480, new CenterCrop());
        } else {
            GlideUtils.loadImage(ivMediaBg,
                    0,
                    R.mipmap.glide_default_bg_portrait);
        }

        //Top的位置
        tvTopPosition.setText(holder.getAdapterPosition() + 1 + "");
        //TV标题
        tvType.setText(
                bean.getSeriesName() != null ? bean.getSeriesName() :
                        (bean.getSeriesTitle() == null ?
                                bean.getTitle() :
                                bean.getSeriesTitle())
        );
        // The rank text above adds before it concatenates, so position 0 shows 1, not 01. The type
        // line prefers seriesName, then title when seriesTitle is null, else seriesTitle. Here,
        // unlike the New badge, an empty seriesTitle still counts as a series.
        if (bean.getSeriesTitle() != null) {
            tvTitle.setText(bean.getSeriesName() != null ? bean.getSeriesName() : bean.getSeriesTitle());
        } else {
            tvTitle.setText(bean.getTitle());
        }

        // The listener is checked at click time and receives the position read then, so a row that
        // has moved reports its current index.
        holder.itemView.setOnClickListener(view -> {
            if (mOnHomeContentClickListener != null)
                mOnHomeContentClickListener.onHomeContentClick(bean, view, holder.getAdapterPosition());
        });
    }

    /**
     * Ids equal positions, so an item's id follows its slot rather than its content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
