/*
 * Deletes a file, or a whole directory tree depth first.
 */
package com.lanreto.cn.utils;

import java.io.File;

public class PathHelper {
    /**
     * 删除文件或目录（含其中的文件）
     */
    public static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because only an empty directory can be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
