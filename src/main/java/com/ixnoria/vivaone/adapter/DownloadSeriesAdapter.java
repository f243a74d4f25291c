/*
 * Lists one series' download tasks and keeps their rows current by polling. update() redraws every
 * row and, if DownloadListAdapter.isRunning reports any task's Download as running, schedules
 * itself again one second later on the main thread. Each row reads its Download from
 * DownloadListAdapter.getDownload when it is bound and again when its state button is tapped.
 * Season headings come from comparing each task with the one before it, so the list must already
 * be grouped by season. Owners call stopUpdate when the screen goes away, because while a download
 * runs the pending callback keeps rescheduling itself.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The downloaded episodes of one series, with a season heading above the first episode of each
 * season. An episode shows its progress with a pause/resume button until it completes; while one
 * is running, the rows are redrawn every second. A tap plays the episode, or in delete mode the
 * delete button asks to remove it.
 */
public class DownloadSeriesAdapter extends RecyclerView.Adapter<DownloadSeriesAdapter.EpisodeViewHolder> {

    /**
     * Time between redraws while at least one download in the list is running.
     */
    private static final long UPDATE_INTERVAL_MS = 1000;

    private final Context mContext;
    private final OnClickerListener mOnClickerListener;
    private List<DownloadTaskBean> mList;
    private boolean isDelete;
    /**
     * Posts to the main thread, where notifyDataSetChanged must run. update() removes any pending
     * mUpdateAction before posting, so at most one is ever queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateAction = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public DownloadSeriesAdapter(List<DownloadTaskBean> list, Context context, OnClickerListener listener) {
        mList = list;
        mContext = context;
        mOnClickerListener = listener;
        // Draws the rows and starts polling at once if a download in the list is already running.
        update();
    }

    public void updateList(List<DownloadTaskBean> list) {
        mList = list;
        // Polling restarts based on the new tasks, so a list with nothing running stops it.
        update();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        // A full redraw is needed because every row's delete button depends on this flag.
        notifyDataSetChanged();
    }

    /**
     * How many different seasons the listed episodes belong to.
     */
    public int getSeason() {
        // A HashSet keeps one entry per distinct value, and a null series number also counts once;
        // for example, numbers "1", "1", "2" give 2.
        Set<String> seasons = new HashSet<>();
        for (DownloadTaskBean task : mList) {
            seasons.add(task.getSeriesNumber());
        }
        return seasons.size();
    }

    public void stopUpdate() {
        // Cancels the next scheduled redraw. Only a later update() through the constructor or
        // updateList starts polling again; setIsDelete does not.
        mHandler.removeCallbacks(mUpdateAction);
    }

    private void update() {
        // Removing first stops repeated calls from stacking callbacks and speeding up the redraw
        // rate.
        mHandler.removeCallbacks(mUpdateAction);
        notifyDataSetChanged();
        for (DownloadTaskBean task : mList) {
            // One running download is enough to schedule the next tick. When none is running,
            // nothing is posted and polling stops until update() is called again.
            if (DownloadListAdapter.isRunning(DownloadListAdapter.getDownload(mContext, task))) {
                mHandler.postDelayed(mUpdateAction, UPDATE_INTERVAL_MS);
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow the task's context id rather than its position.
        return mList.get(position).getContextId();
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_download_series, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        DownloadTaskBean task = mList.get(position);
        // A heading shows at row 0, for a null series number, or when the number differs from the
        // previous row's. For example, seasons 1, 1, 2 put headings on rows 0 and 2.
        boolean firstOfSeason = position == 0 || task.getSeriesNumber() == null
                || !task.getSeriesNumber().equals(mList.get(position - 1).getSeriesNumber());
        holder.mTvSeason.setVisibility(firstOfSeason ? View.VISIBLE : View.GONE);
        holder.mTvSeason.setText(String.format(mContext.getString(R.string.download_season), task.getSeriesNumber()));

        GlideUtils.loadImage(holder.mIvThumbnail, R.mipmap.glide_default_bg_portrait, task.getThumbnail(), new CenterCrop());
        holder.mTvTitle.setText(task.getEpisodeNumber() + ". " + task.getEpisodeName());
        Download download = DownloadListAdapter.getDownload(mContext, task);
        String minutes = String.format(mContext.getString(R.string.download_minutes), task.getDuration());
        // With no Download only the duration shows; otherwise the bytes downloaded so far are
        // appended in short file-size form.
        holder.mTvInfo.setText(download == null ? minutes
                : minutes + " | " + Formatter.formatShortFileSize(mContext, download.getBytesDownloaded()));
        DownloadListAdapter.bindState(holder.mProgress, holder.mIvState, download);
        holder.mIvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the Download up again at tap time, because the bound one may be up to a
                // second old. The tap does nothing if no Download exists.
                Download current = DownloadListAdapter.getDownload(mContext, task);
                if (current != null) {
                    // Without a content id, "T" plus the context id is sent instead. A downloading
                    // task asks for "paused"; any other state asks for "downloading".
                    mOnClickerListener.updateState(task.getDownloadId(), task.getContentId() == null ? "T" + task.getContextId() : task.getContentId(),
                            current.state == Download.STATE_DOWNLOADING ? "paused" : "downloading", current);
                }
            }
        });

        holder.mIvDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires whatever isDelete is, but outside delete mode the button is
                // hidden and can't be tapped.
                mOnClickerListener.clickerListener("delete", task);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickerListener.clickerListener("play", task);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row's views once per holder so that binding doesn't search the view tree.
     */
    static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvSeason;
        private final ImageView mIvThumbnail;
        private final TextView mTvTitle;
        private final TextView mTvInfo;
        private final ProgressBar mProgress;
        private final ImageView mIvState;
        private final ImageView mIvDelete;

        EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvSeason = itemView.findViewById(R.id.tv_season);
            mIvThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            mProgress = itemView.findViewById(R.id.pb_download);
            mIvState = itemView.findViewById(R.id.iv_state);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnClickerListener {
        /**
         * type is "delete" for the delete button and "play" for a tap on the episode.
         */
        void clickerListener(String type, DownloadTaskBean downloadTaskBean);

        /**
         * downloadId and contentId identify the task, state is the state being asked for, and
         * download is the Download read at tap time.
         */
        void updateState(String downloadId, String contentId, String state, Download download);
    }
}
