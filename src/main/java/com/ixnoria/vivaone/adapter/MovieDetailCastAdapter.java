/*
 * Binds a list of cast entries into a RecyclerView. Each row inflates item_detail_cast, shows the
 * member's name and loads the picture through GlideUtils with a circle crop. A tap passes the name
 * to the listener. The list is stored as given rather than copied, so changes to it appear only
 * after the owner notifies the adapter.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.DetailBean;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.List;

/**
 * Cast or crew members of a detail page: round picture (a placeholder when there is none) and
 * name. Clicking a member reports the name, which opens that artist's titles.
 */
public class MovieDetailCastAdapter extends RecyclerView.Adapter<MovieDetailCastAdapter.CastHolder> {
    private Context mContext;
    /**
     * May be null, which getItemCount treats as zero rows.
     */
    private List<DetailBean.CastImagesBean> mList;
    /**
     * May be null; taps are then ignored.
     */
    private onTextClickListener mListener;

    public MovieDetailCastAdapter(Context context, List<DetailBean.CastImagesBean> list, onTextClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public CastHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_detail_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CastHolder holder, int position) {
        // The click listener below captures this bean rather than the position, so a tap reports
        // the name bound here. Each rebind replaces the listener with one for the new bean.
        DetailBean.CastImagesBean bean = mList.get(position);
        holder.mTvName.setText(bean.getName());
        // default_cast is the resource passed with the image URL, and the single CircleCrop makes
        // the loaded picture round.
        GlideUtils.loadImage(holder.mIvCast, R.mipmap.default_cast, bean.getImage(), new BitmapTransformation[]{new CircleCrop()});
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member without a name is not reported, so the listener never receives null.
                if (mListener != null && bean.getName() != null) {
                    mListener.onItemClick(bean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class CastHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCast;
        private TextView mTvName;

        CastHolder(@NonNull View itemView) {
            super(itemView);
            mIvCast = itemView.findViewById(R.id.iv_cast);
            mTvName = itemView.findViewById(R.id.tv_cast_name);
        }
    }

    public interface onTextClickListener {
        /**
         * Receives a non-null name, because the adapter skips nameless members.
         */
        void onItemClick(String artistName);
    }
}
