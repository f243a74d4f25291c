/*
 * Keeps an in-memory map from media uri to ExoPlayer Download. The map is seeded from the download
 * index and kept current by DownloadManager callbacks. toggleDownload consults it to choose
 * between removing a download and preparing a new request through DownloadHelper. startDownload
 * hands requests to the manager, whose callbacks then update the map.
 */
package com.ixnoria.vivaone.download;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the media that have been downloaded, by uri, and starts or removes downloads.
 */
public class DownloadTracker {

    private final Context mContext;
    private final DataSource.Factory mDataSourceFactory;
    private final DownloadManager mDownloadManager;
    /**
     * Keyed by request uri, so requests for the same uri share one entry and the latest callback
     * wins.
     */
    private final Map<Uri, Download> mDownloads = new HashMap<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        mContext = context;
        mDataSourceFactory = dataSourceFactory;
        mDownloadManager = downloadManager;
        // Registered before the index is read, so the map follows every later change; the read
        // then fills in downloads recorded before this tracker existed.
        downloadManager.addListener(new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
                mDownloads.put(download.request.uri, download);
            }

            @Override
            public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
                mDownloads.remove(download.request.uri);
            }
        });
        try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                mDownloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            // A failed index read leaves the map with only what callbacks add, so getDownload
            // returns null for earlier downloads.
            e.printStackTrace();
        }
    }

    /**
     * The download of this uri, or null when there is none.
     */
    public Download getDownload(Uri uri) {
        return mDownloads.get(uri);
    }

    /**
     * Adds the request, or restarts it when it was stopped.
     */
    public void startDownload(DownloadRequest request) {
        mDownloadManager.addDownload(request);
    }

    /**
     * Removes the media when it is already downloaded (or downloading); otherwise prepares it and
     * starts its download.
     */
    public void toggleDownload(MediaItem mediaItem, RenderersFactory renderersFactory) {
        Download download = mDownloads.get(mediaItem.localConfiguration.uri);
        // A failed download counts as absent, so toggling it starts it again; any other state,
        // including queued or downloading, is removed.
        if (download != null && download.state != Download.STATE_FAILED) {
            mDownloadManager.removeDownload(download.request.id);
            return;
        }
        DownloadHelper helper = DownloadHelper.forMediaItem(mContext, mediaItem, renderersFactory, mDataSourceFactory);
        helper.prepare(new DownloadHelper.Callback() {
            @Override
            public void onPrepared(DownloadHelper helper) {
                // A missing title is stored as empty bytes in the request data.
                String title = mediaItem.mediaMetadata.title == null ? "" : mediaItem.mediaMetadata.title.toString();
                startDownload(helper.getDownloadRequest(Util.getUtf8Bytes(title)));
                helper.release();
            }

            @Override
            public void onPrepareError(DownloadHelper helper, IOException e) {
                // A failed preparation only releases the helper; nothing starts and the caller is
                // not told.
                helper.release();
            }
        });
    }
}
