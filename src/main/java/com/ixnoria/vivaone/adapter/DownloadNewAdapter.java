/*
 * Binds content items to poster-and-title rows. A null list from the constructor or from setData
 * becomes an empty one, so getItemCount never sees null. A tap reports the holder's current
 * position to the ClickListener when one was given.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.ContentBean;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "new releases" rail of the downloads tab: portrait posters with their titles. A tap
 * reports the position, which the page looks up in its own copy of the list.
 */
public class DownloadNewAdapter extends RecyclerView.Adapter<DownloadNewAdapter.NewViewHolder> {

    private final Context mContext;
    private final ClickListener mClickListener;
    /**
     * Never null after construction.
     */
    private List<ContentBean> mList;

    public DownloadNewAdapter(List<ContentBean> list, Context context, ClickListener listener) {
        mList = list == null ? new ArrayList<>() : list;
        mContext = context;
        mClickListener = listener;
    }

    public void setData(List<ContentBean> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_download_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewViewHolder holder, int position) {
        ContentBean bean = mList.get(position);
        // With no portrait url, the default poster is loaded as the image itself, with no
        // placeholder.
        if (TextUtils.isEmpty(bean.getImagePortrait480())) {
            GlideUtils.loadImage(holder.mIvPoster, 0, R.mipmap.glide_default_bg_portrait);
        } else {
            GlideUtils.loadImage(holder.mIvPoster, R.mipmap.glide_default_bg_portrait, bean.getImagePortrait480(), new CenterCrop());
        }
        // An item with no series title shows its own title; otherwise the series name is preferred
        // and the series title is the fallback.
        holder.mTvTitle.setText(bean.getSeriesTitle() == null ? bean.getTitle()
                : bean.getSeriesName() != null ? bean.getSeriesName() : bean.getSeriesTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Read at click time so it matches the current list; while a layout is pending
                    // it can be RecyclerView.NO_POSITION (-1).
                    mClickListener.onClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class NewViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPoster;
        private final TextView mTvTitle;

        NewViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPoster = itemView.findViewById(R.id.iv_poster);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface ClickListener {
        void onClickListener(int position);
    }
}
