/*
 * Lists preview items, each with a landscape image, a title and a divider line, choosing the row
 * layout from the type string given at construction. The type never changes for the adapter's
 * life, so every row uses the same layout, and for "ticket" every row shows the play icon. Tapping
 * a row hands its item to the OnClickerListener.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.List;

public class EpisodePreviewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DetailSeriesBean.ResultsBean> mList;
    /**
     * Type string: "movie" and "ticket" select the movie preview layout, and any other value
     * selects the series layout.
     */
    private String mType;
    private OnClickerListener onClickListener;

    public EpisodePreviewAdapter(Context context, List<DetailSeriesBean.ResultsBean> list, String type, OnClickerListener onClickerListener) {
        this.mContext =context;
        this.mList =list;
        this.mType =type;
        this.onClickListener =onClickerListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mType.equals("movie")){
            return new EpisodePreviewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_movie_preview,parent,false));
        }else if (mType.equals("ticket")){
            return new EpisodePreviewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_movie_preview,parent,false));
        }else{
            return new EpisodePreviewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_series_preview,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodePreviewHolder){
            EpisodePreviewHolder episodePreviewHolder = (EpisodePreviewHolder) holder;
            // Loads getImageLandscape480 into the preview image through GlideUtils, passing the
            // default landscape resource and a CenterCrop transformation.
            GlideUtils.loadImage(episodePreviewHolder.mIvPreview,R.mipmap.glide_default_bg_landscape,mList.get(position).getImageLandscape480(),new BitmapTransformation[]{new CenterCrop()});
            // Items with an id show their series title as it is; items without one are labelled as
            // trailers, using the series name when present and the series title otherwise, e.g.
            // series name "Nova" gives "Nova Trailer".
            if (mList.get(position).get_id() != null){
                episodePreviewHolder.mTvPreivew.setText(mList.get(position).getSeriesTitle());
            }else{
                episodePreviewHolder.mTvPreivew.setText(mList.get(position).getSeriesName() !=null ? mList.get(position).getSeriesName() + " Trailer" :  mList.get(position).getSeriesTitle() + " Trailer");
            }

            // No branch hides the icon again; this relies on every holder of one adapter sharing
            // the same type.
            if (mType.equals("ticket")){
                episodePreviewHolder.mIvPlay.setVisibility(View.VISIBLE);
            }

            episodePreviewHolder.mLayoutPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the item at the bound position, read from mList at the
                    // moment of the tap.
                    onClickListener.onItemClicker(mList.get(position));
                }
            });

            // The last row hides its divider; other rows show it again, because a recycled holder
            // may have been the last row.
            if (position == mList.size() - 1){
                episodePreviewHolder.mLine.setVisibility(View.GONE);
            }else{
                episodePreviewHolder.mLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class EpisodePreviewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPreview;
        private TextView mTvPreivew;
        private View mLine;
        private ConstraintLayout mLayoutPreview;
        private ImageView mIvPlay;

        public EpisodePreviewHolder(@NonNull View itemView) {
            super(itemView);

            mLayoutPreview = itemView.findViewById(R.id.layout_extra);
            mIvPreview = itemView.findViewById(R.id.iv_movie_preview);
            mTvPreivew = itemView.findViewById(R.id.tv_movie_preview);
            mLine = itemView.findViewById(R.id.view_line);
            mIvPlay = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * Receives the tapped preview item.
     */
    public interface OnClickerListener{
        void onItemClicker(DetailSeriesBean.ResultsBean resultsBean);
    }

}
