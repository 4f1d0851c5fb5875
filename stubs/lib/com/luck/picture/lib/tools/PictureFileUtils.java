/*
 * Replacement for PictureSelector 2.x written from this app's calls: removes the picker's cached
 * copies and single files.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the copies and compressed files the picker wrote into its cache folder. */
    public static void deleteCacheDirFile(Context context) {
        if (context == null) {
            return;
        }
        File[] files = new File(context.getCacheDir(), "PictureSelector").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
