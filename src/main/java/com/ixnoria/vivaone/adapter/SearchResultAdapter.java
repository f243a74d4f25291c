package com.ixnoria.vivaone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.utils.GlideUtils;

/**
 * Grid of search, category and artist results: a portrait poster with the title below it. A
 * series shows its series name instead of the episode title.
 */
public class SearchResultAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        ImageView ivPoster = holder.getView(R.id.iv_poster);
        if (TextUtils.isEmpty(item.getImagePortrait480())) {
            GlideUtils.loadImage(ivPoster, 0, R.mipmap.glide_default_bg_portrait);
        } else {
            GlideUtils.loadImage(ivPoster, R.mipmap.glide_default_bg_portrait, item.getImagePortrait480(), new CenterCrop());
        }
        if (item.getSeriesTitle() == null) {
            holder.setText(R.id.tv_title, item.getTitle());
        } else {
            holder.setText(R.id.tv_title, item.getSeriesName() != null ? item.getSeriesName() : item.getSeriesTitle());
        }
    }
}
