package com.ixnoria.vivaone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.listener.OnHomeContentClickListener;
import com.ixnoria.vivaone.utils.GlideUtils;

/**
 * A plain home rail: one portrait card per ContentBean with its title and the NEW, FREE and new
 * episode badges. Taps go to the listener only if one is set.
 */
public class HomeNormalContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    private OnHomeContentClickListener mOnHomeContentClickListener;

    public HomeNormalContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnHomeContentClickListener(OnHomeContentClickListener onHomeContentClickListener) {
        mOnHomeContentClickListener = onHomeContentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean bean) {
        loadPortrait(holder.getView(R.id.iv_media_bg), bean);
        holder.setText(R.id.tv_title, getTitle(bean));
        holder.setGone(R.id.tv_flag, bean.isNewX());
        holder.setGone(R.id.tv_flag_free, bean.isFree());
        holder.setGone(R.id.tv_flag_new_episode, bean.isNewEpisode());
        holder.setGone(R.id.tv_flag_coming, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHomeContentClickListener != null)
                    mOnHomeContentClickListener.onHomeContentClick(bean, view, holder.getAdapterPosition());
            }
        });
    }

    /**
     * A series shows its name (or title), anything else its own title.
     */
    static String getTitle(ContentBean bean) {
        if (bean.getSeriesTitle() != null) {
            return bean.getSeriesName() != null ? bean.getSeriesName() : bean.getSeriesTitle();
        }
        return bean.getTitle();
    }

    /**
     * The 480 portrait image, or the portrait placeholder when the bean has none.
     */
    static void loadPortrait(ImageView imageView, ContentBean bean) {
        if (!TextUtils.isEmpty(bean.getImagePortrait480())) {
            GlideUtils.loadImage(imageView, R.mipmap.glide_default_bg_portrait, bean.getImagePortrait480(), new CenterCrop());
        } else {
            GlideUtils.loadImage(imageView, 0, R.mipmap.glide_default_bg_portrait);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
