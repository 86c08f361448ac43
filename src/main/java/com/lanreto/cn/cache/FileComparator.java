/*
 * Orders files by comparing their names as strings. Names of equal length made of timestamps, such
 * as TimeUtil output, therefore sort oldest first.
 */
package com.lanreto.cn.cache;

import java.io.File;
import java.util.Comparator;

/**
 * 缓存文件按文件名（写入时间）排序，最早的在前
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File f1, File f2) {
        return f1.getName().compareTo(f2.getName());
    }
}
