/*
 * Maps named folders under "lanreto" on external storage to absolute paths. Each folder is created
 * the first time it is requested, so callers can write into it at once.
 */
package com.lanreto.cn.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储中的目录，不存在时创建
 */
public class PathManager {
    private static String getPath(String name) {
        // For example, "photos" maps to <external storage>/lanreto/photos.
        File dir = new File(Environment.getExternalStorageDirectory(), "lanreto/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheJsonPath() {
        return getPath("cache");
    }

    public static String getPhotosTemp() {
        return getPath("photos_temp");
    }

    public static void clearPhotosTemp() {
        // Empties the temp folder but keeps the folder itself.
        File[] files = new File(getPhotosTemp()).listFiles();
        if (files != null) {
            for (File file : files) {
                PathHelper.delete(file);
            }
        }
    }

    public static String getPhotosPath() {
        return getPath("photos");
    }

    public static String getRecordPath() {
        return getPath("record");
    }
}
