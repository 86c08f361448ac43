package com.lanreto.cn.utils;

import java.io.File;

public interface CompletedListener {
    void completed(File file);
    void mediaRecord();
    void localompleted(String CallBack, String method);

}
