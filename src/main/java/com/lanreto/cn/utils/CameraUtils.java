/*
 * Static hub that starts the camera screens and routes their results back. camera and cameraAdd
 * store one pending callback in a static field and start an activity. The matching cameraCompleted
 * or pictureAddCompleted call then delivers the result once and clears that field. Only one
 * callback of each kind is held at a time, so starting again before completion replaces the
 * earlier one. getFileName clears the temporary photo directory and builds matching temporary and
 * final paths; getFile returns a file found in that directory.
 */
package com.lanreto.cn.utils;

import android.content.Context;
import android.content.Intent;

import com.lanreto.cn.model.AttachInfoCollection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CameraUtils {
    public static int photoWidth = 0;//照片的宽度
    public static int photoHeight = 0;//照片的高度
    public static boolean canSetSize = false;
    public static boolean canSetQuality = false;
    public static int photoQuality = 75;//照片压缩质量（0-100）
    public static String photofileNameFormat = "yyyyMMdd_HHmmss";//照片文件名格式
    public static int maxZoom = 0;//最大缩放比例
    public static int minZoom = 0;//最小缩放比例
    public static boolean started = false;//是否正在拍摄
    public static boolean showMsg = false;
    /**
     * addType and type are written by cameraAdd just before its screen starts.
     */
    public static int addType = 0;
    public static boolean type = true;
    static CameraCompleted cameraCompleted = null;//返回值
    static PictureAddCompleted pictureAddCompleted = null;

    /**
     * Does nothing unless both context and completed are non-null; the add type and flag are
     * stored in static fields first.
     */
    public static void cameraAdd(Context context,int addType,PictureAddCompleted completed,boolean type){
        if (context != null && completed != null) {
            pictureAddCompleted = completed;
            CameraUtils.addType = addType;
            CameraUtils.type = type;
            Intent intent = new Intent();
            intent.setClass(context, CameraChooose.class);
            context.startActivity(intent);
        }
    }

    /**
     * PhotoOrKenel is ignored; this overload behaves exactly like camera(context, completed).
     */
    public static void camera(Context context, CameraCompleted completed,int PhotoOrKenel){
        camera(context,completed);
    }

    /**
     * 打开拍照
     */
    public static void camera(Context context, CameraCompleted completed) {
        if (context != null) {
            // started is reset to false for each new session.
            started = false;
            // A null completed is accepted here, unlike cameraAdd; cameraCompleted then has
            // nothing to call and the result is dropped.
            cameraCompleted = completed;
            Intent intent = new Intent();
            intent.setClass(context, CameraNew.class);
            context.startActivity(intent);
        }
    }

    /**
     * 获取临时图片路径和最终图片路径
     */
    public static ArrayList<String> getFileName() {
        //清除临时目录文件
        PathManager.clearPhotosTemp();

        // Index 0 is the temporary path and index 1 the final path, both sharing one name. That
        // name is the current time in photofileNameFormat plus .jpg, so two calls within the same
        // second produce the same name.
        ArrayList<String> list = new ArrayList<String>();
        //使用日期生成图片名称
        SimpleDateFormat formatter = new SimpleDateFormat(photofileNameFormat);
        String fileName = formatter.format(new Date()) + ".jpg";
        //封装临时目录文件路径
        String strRet = PathManager.getPhotosTemp() + "/" + fileName;
        list.add(strRet);
        //封装最终目录文件路径
        strRet = PathManager.getPhotosPath() + "/" + fileName;
        list.add(strRet);

        return list;
    }

    /**
     * 获取临时照片文件
     */
    public static File getFile() {
        //取得保存图片临时目录
        String strPath = PathManager.getPhotosTemp();
        File path = new File(strPath);
        //取得图片目录中的图片列表
        File[] files = path.listFiles();

        // listFiles returns null when the directory is missing or unreadable. Its order is
        // unspecified, so with several files present, which one comes first is arbitrary.
        if (files != null && files.length > 0)
            return files[0];

        return null;
    }

    /**
     * 返回值
     *
     * @param file 照片文件
     */
    public static void cameraCompleted(File file) {
        if (cameraCompleted != null) {
            cameraCompleted.completed(file);
            // Cleared after delivery, so a repeated completion call does nothing.
            cameraCompleted = null;
        }
    }

    public static void cameraCompleted(ArrayList<File> fileList) {
        if (cameraCompleted != null) {
            cameraCompleted.completed(fileList);
            cameraCompleted = null;
        }
    }

    public static void pictureAddCompleted(File file) {
        if (pictureAddCompleted != null) {
            pictureAddCompleted.completed(file);
            // Cleared after delivery, as in cameraCompleted.
            pictureAddCompleted = null;
        }
    }

    public static void pictureAddCompleted(AttachInfoCollection list) {
        if (pictureAddCompleted != null) {
            pictureAddCompleted.completed(list);
            pictureAddCompleted = null;
        }
    }
}
