package com.ixnoria.vivaone.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.gson.Gson;
import com.ixnoria.vivaone.MyApplication;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.greendao.DownloadTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local downloads list: one SQLite row per DownloadTaskBean, keyed by its contextId (the
 * digits of the content id), with the content id as a second lookup column and the whole bean as
 * Gson JSON. Rows come back in the order they were first stored.
 */
public class DbUtil {

    private static final String TABLE = "download_task";
    private static final String COLUMN_CONTEXT_ID = "context_id";
    private static final String COLUMN_CONTENT_ID = "content_id";
    private static final String COLUMN_DATA = "data";
    private static final Gson sGson = new Gson();
    private static DbHelper sHelper;

    /** The database, through one helper for the process. */
    private static synchronized SQLiteDatabase getDb() {
        if (sHelper == null) {
            sHelper = new DbHelper(MyApplication.sContext);
        }
        return sHelper.getWritableDatabase();
    }

    /** Stores the task; a task with the same contextId is replaced, keeping its place. */
    public static void insertDownloadTask(DownloadTaskBean bean) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT_ID, bean.getContentId());
        values.put(COLUMN_DATA, sGson.toJson(bean));
        SQLiteDatabase db = getDb();
        int updated = db.update(TABLE, values, COLUMN_CONTEXT_ID + " = ?", new String[]{String.valueOf(bean.getContextId())});
        if (updated == 0) {
            values.put(COLUMN_CONTEXT_ID, bean.getContextId());
            db.insert(TABLE, null, values);
        }
    }

    public static void updateDownloadTask(DownloadTaskBean bean) {
        insertDownloadTask(bean);
    }

    public static void removeItem(DownloadTaskBean bean) {
        getDb().delete(TABLE, COLUMN_CONTEXT_ID + " = ?", new String[]{String.valueOf(bean.getContextId())});
    }

    public static List<DownloadTaskBean> getDownloadList() {
        return query(null, null);
    }

    /** The task stored under this contextId, or null. */
    public static DownloadTaskBean getDownloadTask(long contextId) {
        List<DownloadTaskBean> list = query(COLUMN_CONTEXT_ID + " = ?", String.valueOf(contextId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The task of this content id, or null. */
    public static DownloadTaskBean findDownloadTasksByContentId(String contentId) {
        if (contentId == null) {
            return null;
        }
        List<DownloadTaskBean> list = query(COLUMN_CONTENT_ID + " = ?", contentId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The url to play the content offline from: that of its task, when the player's download of
     * it has completed; null otherwise.
     */
    public static String getDownloadedUrl(String contentId, Context context) {
        DownloadTaskBean bean = findDownloadTasksByContentId(contentId);
        if (bean == null || bean.getUrl() == null) {
            return null;
        }
        Download download = DownloadUtils.getDownloadTracker(context).getDownload(Uri.parse(bean.getUrl()));
        return download != null && download.state == Download.STATE_COMPLETED ? bean.getUrl() : null;
    }

    private static List<DownloadTaskBean> query(String selection, String arg) {
        List<DownloadTaskBean> list = new ArrayList<>();
        Cursor cursor = getDb().query(TABLE, new String[]{COLUMN_DATA}, selection,
                arg == null ? null : new String[]{arg}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(sGson.fromJson(cursor.getString(0), DownloadTaskBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_CONTEXT_ID + " INTEGER NOT NULL UNIQUE, "
                    + COLUMN_CONTENT_ID + " TEXT, " + COLUMN_DATA + " TEXT NOT NULL)");
            db.execSQL("CREATE INDEX " + TABLE + "_content ON " + TABLE + " (" + COLUMN_CONTENT_ID + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
