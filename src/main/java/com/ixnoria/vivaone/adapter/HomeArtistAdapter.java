/*
 * Binds artist ContentBeans in a BaseQuickAdapter rail with a circle-cropped portrait and name,
 * and sends each tap to the optional listener with the item's current position.
 */
package com.ixnoria.vivaone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.GlideUtils;

/**
 * The people rail: a round picture and the name of each artist. Taps go to the listener only if
 * one is set.
 */
public class HomeArtistAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnHomeContentClickListener mOnHomeContentClickListener;

    public HomeArtistAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        // With no portrait URL the placeholder resource is loaded directly, with 0 as its
        // placeholder and no CircleCrop, so it is not cropped round.
        if (!TextUtils.isEmpty(bean.getImagePortrait480())) {
            GlideUtils.loadImage(ivImage, R.mipmap.glide_default_bg_portrait, bean.getImagePortrait480(), new CircleCrop());
        } else {
            GlideUtils.loadImage(ivImage, 0, R.mipmap.glide_default_bg_portrait);
        }
        holder.setText(R.id.tv_name, bean.getName());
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
