package com.ixnoria.vivaone.utils;

import com.ixnoria.vivaone.MyApplication;

import java.io.File;

/**
 * Storage check before a download.
 */
public class StrangeUtil {

    /**
     * Whether the app's storage has room for a download of the given size in bytes.
     */
    public static boolean getFullStrange(long size) {
        File dir = MyApplication.sContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApplication.sContext.getFilesDir();
        }
        return dir.getUsableSpace() >= size;
    }
}
