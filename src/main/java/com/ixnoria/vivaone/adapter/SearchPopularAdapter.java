/*
 * Fills each row of a BaseQuickAdapter with a poster; the row layout comes from the constructor
 * and must contain iv_poster.
 */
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
 * Horizontal row of popular titles on the search page: portrait posters only.
 */
public class SearchPopularAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public SearchPopularAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        ImageView ivPoster = holder.getView(R.id.iv_poster);
        // With no portrait URL, the default portrait resource itself is loaded through the
        // overload that takes 0 first. Otherwise the URL loads center-cropped, with that resource
        // passed alongside.
        if (TextUtils.isEmpty(item.getImagePortrait480())) {
            GlideUtils.loadImage(ivPoster, 0, R.mipmap.glide_default_bg_portrait);
        } else {
            GlideUtils.loadImage(ivPoster, R.mipmap.glide_default_bg_portrait, item.getImagePortrait480(), new CenterCrop());
        }
    }
}
