/*
 * Builds the offline stack lazily in static fields, each piece on its first request: an HTTP data
 * source factory with the app's user agent, a database provider, the SimpleCache, the
 * DownloadManager over those, and the tracker over the manager. The getters call each other, so
 * asking for the tracker first also builds the manager, cache and database provider. All of them
 * use the application context and live for the process.
 */
package com.ixnoria.vivaone.download;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.ixnoria.vivaone.MyApplication;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The offline stack shared by the download screens: one download cache, one DownloadManager and
 * its DownloadTracker for the process.
 */
public class DownloadUtils {

    /**
     * Subfolder of external app files, or of internal files, that holds the cache.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private static DefaultHttpDataSource.Factory mHttpDataSourceFactory;
    private static StandaloneDatabaseProvider mDatabaseProvider;
    private static Cache mDownloadCache;
    private static DownloadManager mDownloadManager;
    private static DownloadTracker mDownloadTracker;

    /**
     * With preferExtensionRenderer, extension renderers are tried before the built-in ones;
     * otherwise they serve only as a fallback.
     */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (mDownloadManager == null) {
            // Download tasks run on a pool of two threads.
            mDownloadManager = new DownloadManager(context.getApplicationContext(), getDatabaseProvider(context),
                    getDownloadCache(context), getHttpDataSourceFactory(), Executors.newFixedThreadPool(2));
            // A new manager starts with downloads paused; a download is held back by its own
            // stop reason only (the pause button).
            mDownloadManager.resumeDownloads();
        }
        return mDownloadManager;
    }

    /**
     * The cache the downloads are written to; the player reads downloaded media from it.
     */
    public static synchronized Cache getDownloadCache(Context context) {
        if (mDownloadCache == null) {
            Context app = context.getApplicationContext();
            // getExternalFilesDir can return null when shared storage is unavailable, so internal
            // files are the fallback; the no-op evictor never deletes, so downloads stay until
            // removed.
            mDownloadCache = new SimpleCache(new File(app.getExternalFilesDir(null) != null
                    ? app.getExternalFilesDir(null) : app.getFilesDir(), DOWNLOAD_CONTENT_DIRECTORY),
                    new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return mDownloadCache;
    }

    /**
     * Not synchronized itself, but it is reached only from the synchronized getters; the cache and
     * the manager share this one provider.
     */
    private static StandaloneDatabaseProvider getDatabaseProvider(Context context) {
        if (mDatabaseProvider == null) {
            mDatabaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return mDatabaseProvider;
    }

    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        if (mDownloadTracker == null) {
            // The tracker's DownloadHelper gets the same HTTP factory as the manager.
            mDownloadTracker = new DownloadTracker(context.getApplicationContext(),
                    getHttpDataSourceFactory(), getDownloadManager(context));
        }
        return mDownloadTracker;
    }

    private static DefaultHttpDataSource.Factory getHttpDataSourceFactory() {
        if (mHttpDataSourceFactory == null) {
            mHttpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(MyApplication.getUserAgent());
        }
        return mHttpDataSourceFactory;
    }
}
