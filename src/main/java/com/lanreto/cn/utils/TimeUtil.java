/*
 * Produces timestamp strings that are unique within the process and suitable for file names.
 */
package com.lanreto.cn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static long last = 0;

    /**
     * 精确到毫秒的时间戳，每次调用都比上一次大，可用作文件名
     */
    public static synchronized String getTime() {
        // For example, two calls in the same millisecond 1000 yield 1000 and then 1001. The method
        // is synchronized so that concurrent callers cannot get the same value.
        last = Math.max(System.currentTimeMillis(), last + 1);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(last));
    }
}
