/*
 * Callbacks the JS bridge reports to; localCompleted receives the JS callback name and the
 * location JSON.
 */
package com.lanreto.cn.utils;

import java.io.File;

public interface CompletedListener {
    void completed(File file);
    void mediaRecord();
    void localCompleted(String callBack, String json);

}
