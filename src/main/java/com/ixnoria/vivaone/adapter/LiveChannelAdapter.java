/*
 * Shows live channel thumbnails in a RecyclerView and underlines the selected one. pos holds the
 * selected index. A click on a thumbnail stores that index, passes the channel to the listener,
 * and rebinds every row so that only the new selection keeps its underline.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.LiveChannelBean;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.List;

public class LiveChannelAdapter extends RecyclerView.Adapter {

    private List<LiveChannelBean.ResultsBean> mList;
    private Context context;
    /**
     * Selected index; it starts at 0, so the first channel is underlined before any click.
     */
    private int pos;
    private OnLiveChannelListener listener;

    public LiveChannelAdapter(List<LiveChannelBean.ResultsBean> mList, Context context, OnLiveChannelListener listener) {
        this.mList = mList;
        this.context = context;
        this.listener = listener;
        pos = 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Every row uses the same layout; the view type is ignored.
        return new LiveChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof LiveChannelViewHolder) {
            LiveChannelViewHolder holder = (LiveChannelViewHolder) viewHolder;
            GlideUtils.loadImage(holder.mIvChannel,
                    R.mipmap.glide_default_bg_landscape,
                    mList.get(position).getImage480(),
                    new CenterCrop());
            if (position == pos) {
                holder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the line's space, so the row's layout stays the
                // same whether it is selected or not.
                holder.mViewLine.setVisibility(View.INVISIBLE);
            }
            holder.mIvChannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so the constructor must receive
                    // one. notifyDataSetChanged redraws all rows because the previously underlined
                    // row is not tracked separately.
                    pos = position;
                    listener.onChannel(mList.get(position));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and not copied, so it must be non-null, and changes to it
        // appear only after a notify.
        return mList.size();
    }

    public class LiveChannelViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvChannel;
        private View mViewLine;

        public LiveChannelViewHolder(@NonNull View view) {
            super(view);
            mIvChannel = view.findViewById(R.id.iv_img);
            mViewLine = view.findViewById(R.id.view_line);
        }
    }

    public interface OnLiveChannelListener {
        void onChannel(LiveChannelBean.ResultsBean bean);
    }
}
