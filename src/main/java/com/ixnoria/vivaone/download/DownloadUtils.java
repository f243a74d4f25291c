package com.ixnoria.vivaone.download;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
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

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private static DefaultHttpDataSource.Factory mHttpDataSourceFactory;
    private static DownloadManager mDownloadManager;
    private static DownloadTracker mDownloadTracker;

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (mDownloadManager == null) {
            Context app = context.getApplicationContext();
            StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(app);
            SimpleCache cache = new SimpleCache(new File(app.getExternalFilesDir(null) != null
                    ? app.getExternalFilesDir(null) : app.getFilesDir(), DOWNLOAD_CONTENT_DIRECTORY),
                    new NoOpCacheEvictor(), databaseProvider);
            mDownloadManager = new DownloadManager(app, databaseProvider, cache,
                    getHttpDataSourceFactory(), Executors.newFixedThreadPool(2));
        }
        return mDownloadManager;
    }

    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        if (mDownloadTracker == null) {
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
