/*
 * Binds continue-watching ContentBeans to landscape cards. Each card shows a placeholder fallback
 * image, the title from HomeNormalContentAdapter.getTitle, the episode subtitle when there is one,
 * and progress from resume time against duration. Taps on the card and on ib_delete go to two
 * separate optional listeners, and each tap is dropped while its listener is unset.
 */
package com.ixnoria.vivaone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

/**
 * The continue watching rail: a landscape card per title with how far it was watched, its title
 * (a series with the episode) and a delete button. A tap on the card plays it; the delete button
 * asks to remove it.
 */
public class HomeContinueWatchAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnContinueWatchClickListener mOnContentClickListener;
    private OnContinueWatchDeleteClickListener mOnContentDeleteClickListener;

    public HomeContinueWatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnContentClickListener(OnContinueWatchClickListener onContentClickListener) {
        mOnContentClickListener = onContentClickListener;
    }

    public void setOnContentDeleteCLickListener(OnContinueWatchDeleteClickListener onContentDeleteClickListener) {
        mOnContentDeleteClickListener = onContentDeleteClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        ImageView ivMediaBg = holder.getView(R.id.iv_media_bg);
        // An empty or null URL loads the landscape placeholder directly, without cropping.
        if (!TextUtils.isEmpty(bean.getImageLandscape480())) {
            GlideUtils.loadImage(ivMediaBg, R.mipmap.glide_default_bg_landscape, bean.getImageLandscape480(), new CenterCrop());
        } else {
            GlideUtils.loadImage(ivMediaBg, 0, R.mipmap.glide_default_bg_landscape);
        }
        holder.setText(R.id.tv_title, HomeNormalContentAdapter.getTitle(bean));
        holder.setText(R.id.tv_subtitle, bean.getEpisodeTitleDetail());
        // In this library, setGone(id, true) shows the view, so the subtitle shows only when it
        // isn't empty.
        holder.setGone(R.id.tv_subtitle, !TextUtils.isEmpty(bean.getEpisodeTitleDetail()));

        // Watched minutes out of the whole duration, as a percentage.
        ProgressBar pbBar = holder.getView(R.id.pb_bar);
        // Total minutes come from the duration and watched minutes from the resume time in
        // seconds. For example, 20 of 50 minutes gives 20*100/50 = 40. Overruns cap at 100, and a
        // zero total shows 0 instead of dividing by zero.
        int total = TimeUtils.convertTimeToMinute(bean.getDuration());
        int played = TimeUtils.convertSecondToMinute(bean.getResumeTime());
        // The maximum is set on every bind, so the percentage always fills against 100.
        pbBar.setMax(100);
        pbBar.setProgress(total > 0 ? Math.min(100, played * 100 / total) : 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnContentClickListener != null)
                    mOnContentClickListener.onContentClick(bean, view);
            }
        });
        holder.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnContentDeleteClickListener != null)
                    mOnContentDeleteClickListener.onContentDeleteClick(bean);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    public interface OnContinueWatchClickListener {
        void onContentClick(ContentBean contentBean, View view);
    }

    public interface OnContinueWatchDeleteClickListener {
        void onContentDeleteClick(ContentBean contentBean);
    }
}
