/*
 * Callback for picture adding that takes one file or an AttachInfoCollection; CameraUtils holds
 * one and clears it after delivery.
 */
package com.lanreto.cn.utils;

import com.lanreto.cn.model.AttachInfoCollection;

import java.io.File;

/**
 * 拍照或选择图片
 */
public interface PictureAddCompleted {
    void completed(File file);
    void completed(AttachInfoCollection list);
}
