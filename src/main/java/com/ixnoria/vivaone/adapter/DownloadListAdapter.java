/*
 * Binds the download list and keeps running downloads up to date. A row's live state comes from
 * the ExoPlayer download found by the task's url; a movie row takes its bytes and progress from
 * that download, while a series row takes its episode count and byte total from the title map,
 * keyed by file name. updateVaild redraws all rows and schedules itself again on a main-thread
 * handler while any listed task's download is queued, downloading or restarting; stopUpdate
 * cancels the pending redraw. Row actions such as play, opening a series, pause or resume, delete
 * and completion go out through OnItemClicker.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.offline.Download;
import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.DataBean;
import com.ixnoria.vivaone.dialog.DeleteConfirmationDialog;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.GlideUtils;

import java.util.List;
import java.util.Map;

/**
 * The user's downloads, one row per title: a movie, or a series standing for all its downloaded
 * episodes (the title map holds each row's episode count and bytes). A movie row shows its
 * progress with a pause/resume button until it completes. While any shown download is running,
 * the rows are redrawn every second.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {

    private static final long UPDATE_INTERVAL_MS = 1000;

    private final FragmentManager mFragmentManager;
    private final Context mContext;
    /**
     * Per-title totals keyed by file name; a title with no entry counts as one episode and zero
     * bytes.
     */
    private final Map<String, DataBean> mTitleMap;
    private final OnItemClicker mOnItemClicker;
    private List<DownloadTaskBean> mList;
    /**
     * Whether delete buttons show; kept across updateData and showDelete.
     */
    private boolean isDelete;
    /**
     * Bound to the main looper, so each repeated redraw runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateAction = new Runnable() {
        @Override
        public void run() {
            updateVaild();
        }
    };

    public DownloadListAdapter(FragmentManager fragmentManager, List<DownloadTaskBean> list, Context context, Map<String, DataBean> titleMap, OnItemClicker onItemClicker) {
        mFragmentManager = fragmentManager;
        mList = list;
        mContext = context;
        mTitleMap = titleMap;
        mOnItemClicker = onItemClicker;
        // Starts the redraw loop at once if any listed download is already running.
        updateVaild();
    }

    public void updateData(List<DownloadTaskBean> list, boolean isDelete) {
        mList = list;
        this.isDelete = isDelete;
        updateVaild();
    }

    public void showDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows, and does so again in a second while a download is still running.
     */
    public void updateVaild() {
        // Removing the pending redraw first keeps at most one scheduled, however often this is
        // called.
        mHandler.removeCallbacks(mUpdateAction);
        notifyDataSetChanged();
        // One running download is enough to schedule the next pass; with none, the loop stops
        // until updateVaild is called again.
        for (DownloadTaskBean task : mList) {
            if (isRunning(getDownload(mContext, task))) {
                mHandler.postDelayed(mUpdateAction, UPDATE_INTERVAL_MS);
                break;
            }
        }
    }

    public void stopUpdate() {
        // Without this call, the loop keeps posting redraws while a download runs.
        mHandler.removeCallbacks(mUpdateAction);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getContextId();
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_download_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        DownloadTaskBean task = mList.get(position);
        boolean isMovie = "movie".equalsIgnoreCase(task.getContextType());
        DataBean dataBean = mTitleMap.get(task.getFileName());
        // Only movie rows look up their download; a series row passes null to bindState and so
        // shows no progress or state button.
        Download download = isMovie ? getDownload(mContext, task) : null;
        // Bytes come from the live download when there is one, otherwise from the title map,
        // otherwise 0.
        long bytes = download != null ? download.getBytesDownloaded() : dataBean == null ? 0 : dataBean.getByteDownloaded();

        GlideUtils.loadImage(holder.mIvThumbnail, R.mipmap.glide_default_bg_portrait,
                isMovie ? task.getThumbnail() : task.getSeriesThumbnail(), new CenterCrop());
        holder.mTvTitle.setText(task.getFileName());
        // A movie shows its duration in minutes; a series shows its episode count, or 1 when the
        // title map has no entry.
        String count = isMovie ? String.format(mContext.getString(R.string.download_minutes), task.getDuration())
                : String.format(mContext.getString(R.string.download_episode_count), dataBean == null ? 1 : dataBean.getNumber());
        holder.mTvInfo.setText(count + " | " + Formatter.formatShortFileSize(mContext, bytes));

        bindState(holder.mProgress, holder.mIvState, download);
        // The task is saved as Completed before the callback, so later binds of the same row skip
        // this block; a task without a download id is never reported.
        if (download != null && download.state == Download.STATE_COMPLETED && task.getDownloadId() != null
                && !"completed".equalsIgnoreCase(task.getDownloadState())) {
            // tells the server once that this download has finished
            task.setDownloadState("Completed");
            DbUtil.updateDownloadTask(task);
            // Without a content id, the context id prefixed with "T" is sent, so context id 42
            // becomes "T42"; the pause and resume click uses the same rule.
            mOnItemClicker.updateState(task.getDownloadId(), task.getContentId() == null ? "T" + task.getContextId() : task.getContentId(), "completed");
        }
        holder.mIvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is fetched again at click time: "paused" is sent when it is
                // downloading now, and "downloading" for any other state, such as queued.
                Download current = getDownload(mContext, task);
                if (current != null) {
                    mOnItemClicker.updateState(task.getDownloadId(), task.getContentId() == null ? "T" + task.getContextId() : task.getContentId(),
                            current.state == Download.STATE_DOWNLOADING ? "paused" : "downloading", current);
                }
            }
        });

        holder.mIvDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteConfirmationDialog dialog = DeleteConfirmationDialog.build(task.getFileName());
                dialog.setListener(new DeleteConfirmationDialog.OnDeleteClickListener() {
                    @Override
                    public void deleteListener() {
                        // A row stands for all downloads under its file name, so the delete goes
                        // by type and title, not by task.
                        mOnItemClicker.deleteItem(isMovie ? "movie" : "tvepisode", task.getFileName());
                    }

                    @Override
                    public void dissMissListener() {
                    }
                });
                dialog.show(mFragmentManager, "delete");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMovie) {
                    mOnItemClicker.jumpToPlayer(task);
                } else {
                    mOnItemClicker.jumpToDetail(task);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The ExoPlayer download of a task, or null when it has none.
     */
    static Download getDownload(Context context, DownloadTaskBean task) {
        // A task without a url has no download, so its row shows neither progress nor a state
        // button.
        return TextUtils.isEmpty(task.getUrl()) ? null : DownloadUtils.getDownloadTracker(context).getDownload(Uri.parse(task.getUrl()));
    }

    static boolean isRunning(Download download) {
        // Queued and restarting count as running, so the redraw loop goes on through those states.
        return download != null && (download.state == Download.STATE_DOWNLOADING
                || download.state == Download.STATE_QUEUED || download.state == Download.STATE_RESTARTING);
    }

    /**
     * An unfinished download shows its percentage and a pause (running) or resume (otherwise)
     * button; a finished one, or none, shows neither.
     */
    static void bindState(ProgressBar progress, ImageView ivState, Download download) {
        if (download == null || download.state == Download.STATE_COMPLETED || download.state == Download.STATE_REMOVING) {
            progress.setVisibility(View.GONE);
            ivState.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // getPercentDownloaded returns C.PERCENTAGE_UNSET (-1) when the size is unknown, so it is
        // clamped to 0; the fraction is truncated, so 42.9 shows 42.
        progress.setProgress((int) Math.max(0, download.getPercentDownloaded()));
        ivState.setVisibility(View.VISIBLE);
        // Only STATE_DOWNLOADING shows pause; queued, restarting, stopped and failed downloads
        // show play.
        ivState.setImageResource(download.state == Download.STATE_DOWNLOADING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvThumbnail;
        private final TextView mTvTitle;
        private final TextView mTvInfo;
        private final ProgressBar mProgress;
        private final ImageView mIvState;
        private final ImageView mIvDelete;

        DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            mProgress = itemView.findViewById(R.id.pb_download);
            mIvState = itemView.findViewById(R.id.iv_state);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClicker {
        /**
         * Deletes every download filed under this title; type is the server's content type,
         * "movie" or "tvepisode".
         */
        void deleteItem(String type, String fileName);

        void jumpToDetail(DownloadTaskBean downloadTaskBean);

        void jumpToPlayer(DownloadTaskBean downloadTaskBean);

        /**
         * Reports a new state for a download; the four-argument form also passes the current
         * Download, which the pause and resume click uses.
         */
        void updateState(String downloadId, String contentId, String state);

        void updateState(String downloadId, String contentId, String state, Download download);
    }
}
