/*
 * Callback that receives the result of a camera session as one file or a list of files.
 */
package com.lanreto.cn.utils;

import java.io.File;
import java.util.ArrayList;

/**
 * 相机结束接口
 */
public interface CameraCompleted {
    void completed(File file);

    void completed(ArrayList<File> fileList);
}
