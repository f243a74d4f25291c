/*
 * Binds one season's episodes to rows. Each row shows the current-episode highlight, a
 * watched-progress bar, and play and download controls that depend on whether the episode is out.
 * The download icon's state comes from the local task table (DbUtil, by content id) and from the
 * download tracker, keyed by the task's URL, and is read only when a row is bound. Nothing here
 * refreshes download progress on a timer, so icons change only when the owner calls setCurrentId
 * or notifies the adapter. Every click goes through the EpisodesChangeListener and is dropped
 * while none is set.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.DetailSeriesBean;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.GlideUtils;
import com.ixnoria.vivaone.utils.TimeUtils;

import java.util.List;

/**
 * Episodes of one season. The picture plays the episode ("image"), the row selects it, and the
 * download icon downloads it ("download") or pauses/resumes its download. Episodes not out yet
 * show their date and can't be played or downloaded. The current episode is highlighted.
 */
public class EpisodesListAdapter extends RecyclerView.Adapter<EpisodesListAdapter.EpisodeHolder> {
    private Context mContext;
    private List<DetailSeriesBean.ResultsBean> mList;
    private boolean mDownloadable;
    private String mCurrentId;
    private EpisodesChangeListener mListener;

    /**
     * downloadable false hides the download icon (ticket series are streamed only).
     */
    public EpisodesListAdapter(Context context, List<DetailSeriesBean.ResultsBean> list, boolean downloadable) {
        this.mContext = context;
        this.mList = list;
        this.mDownloadable = downloadable;
    }

    public void setListener(EpisodesChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Redraws all rows so that both the old and the new current episode update their highlight.
     */
    public void setCurrentId(String contentId) {
        this.mCurrentId = contentId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_episode_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        DetailSeriesBean.ResultsBean bean = mList.get(position);
        String contentId = bean.getContentId();
        GlideUtils.loadImage(holder.mIvEpisode, R.mipmap.glide_default_bg_landscape, bean.getImageLandscape480(), new BitmapTransformation[]{new CenterCrop()});
        holder.mTvTitle.setText(String.format(mContext.getString(R.string.episode_item_title), bean.getEpisodeNumber() + "", bean.getEpisodeTitle()));
        holder.mTvDuration.setText(TimeUtils.convertTimeToMinute(bean.getDuration()) + "m");
        holder.mTvDescription.setText(bean.getEpisodeDescription());
        // The row's selected state drives the highlight; a null content id never matches.
        holder.itemView.setSelected(contentId != null && contentId.equals(mCurrentId));

        // Watched part of the episode, from the continue-watch entry merged into the bean.
        int total = TimeUtils.convertTimeToMinute(bean.getWatchDuration());
        // The bar needs a resume position above 0 and a nonzero total, which also avoids dividing
        // by zero. For example, 30 watched minutes of 45 gives 30*100/45 = 66 by integer division,
        // and Math.min caps overruns at 100.
        if (bean.getResumeWatch() > 0 && total > 0) {
            holder.mPbWatch.setVisibility(View.VISIBLE);
            holder.mPbWatch.setProgress(Math.min(100, TimeUtils.convertSecondToMinute(bean.getResumeWatch()) * 100 / total));
        } else {
            holder.mPbWatch.setVisibility(View.GONE);
        }

        // An episode is "coming" only with a date that compareCurrentTime reports as -1; a null
        // date counts as available.
        boolean coming = bean.getAvailableFrom() != null && TimeUtils.compareCurrentTime(bean.getAvailableFrom()) == -1;
        if (coming) {
            holder.mTvComing.setVisibility(View.VISIBLE);
            holder.mTvComing.setText(String.format(mContext.getString(R.string.coming_on), TimeUtils.parseDate3(bean.getAvailableFrom())));
            holder.mIvPlay.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from keeping the play action of an
            // episode that was out.
            holder.mIvEpisode.setOnClickListener(null);
        } else {
            holder.mTvComing.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mIvEpisode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick("image", contentId);
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap selects the episode even when it is coming; only the picture's play
                // action is removed.
                notifyClick("item", contentId);
            }
        });
        bindDownload(holder, bean, coming);
    }

    private void bindDownload(EpisodeHolder holder, DetailSeriesBean.ResultsBean bean, boolean coming) {
        // The icon is hidden when the adapter isn't downloadable, the episode isn't out, or it has
        // no media.
        if (!mDownloadable || coming || !bean.isMediaExists()) {
            holder.mIvDownload.setVisibility(View.GONE);
            return;
        }
        holder.mIvDownload.setVisibility(View.VISIBLE);
        // The task is looked up on every bind. The tracker is only asked when the task has a
        // non-empty URL.
        DownloadTaskBean task = DbUtil.findDownloadTasksByContentId(bean.getContentId());
        Download download = null;
        if (task != null && !TextUtils.isEmpty(task.getUrl())) {
            download = DownloadUtils.getDownloadTracker(mContext).getDownload(Uri.parse(task.getUrl()));
        }
        // No task, no URL, or no Download in the tracker all lead to offering a fresh download.
        if (download == null) {
            holder.mIvDownload.setImageResource(R.mipmap.download_normal);
            holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick("download", bean.getContentId());
                }
            });
        } else if (download.state == Download.STATE_COMPLETED) {
            holder.mIvDownload.setImageResource(R.mipmap.download_complete);
            // A completed download shows its icon with no action.
            holder.mIvDownload.setOnClickListener(null);
        } else if (download.state == Download.STATE_DOWNLOADING) {
            final Download current = download;
            holder.mIvDownload.setImageResource(R.mipmap.download_pause);
            holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // task is non-null here, because a Download is only found through a task.
                        // Pausing passes false, so it never asks for the PIN.
                        mListener.onDownloadStateClick("paused", task.getDownloadId(), bean.getContentId(), false, current);
                    }
                }
            });
        } else {
            // Queued, stopped or failed: resuming a restricted episode asks for the PIN.
            final Download current = download;
            holder.mIvDownload.setImageResource(R.mipmap.download_continue);
            holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDownloadStateClick("downloading", task.getDownloadId(), bean.getContentId(), bean.isRestricted(), current);
                    }
                }
            });
        }
    }

    private void notifyClick(String from, String contentId) {
        // Clicks are dropped when no listener is set or the episode has no content id.
        if (mListener != null && contentId != null) {
            mListener.onEpisodesItemClick(from, contentId);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        private ImageView mIvEpisode;
        private ImageView mIvPlay;
        private ImageView mIvDownload;
        private TextView mTvTitle;
        private TextView mTvDuration;
        private TextView mTvDescription;
        private TextView mTvComing;
        private ProgressBar mPbWatch;

        EpisodeHolder(@NonNull View itemView) {
            super(itemView);
            mIvEpisode = itemView.findViewById(R.id.iv_episode);
            mIvPlay = itemView.findViewById(R.id.iv_play);
            mIvDownload = itemView.findViewById(R.id.iv_download);
            mTvTitle = itemView.findViewById(R.id.tv_episode_title);
            mTvDuration = itemView.findViewById(R.id.tv_episode_duration);
            mTvDescription = itemView.findViewById(R.id.tv_episode_description);
            mTvComing = itemView.findViewById(R.id.tv_episode_coming);
            mPbWatch = itemView.findViewById(R.id.pb_watch);
        }
    }

    /**
     * onEpisodesItemClick: from is "image" (play), "download" or "item" (select); title is the
     * episode's content id. onDownloadStateClick: type is the state asked for ("paused" or
     * "downloading"); isPlayer asks for the parental PIN first.
     */
    public interface EpisodesChangeListener {
        void onDownloadStateClick(String type, String downloadId, String contentId, boolean isPlayer, Download download);

        void onEpisodesItemClick(String from, String title);
    }
}
