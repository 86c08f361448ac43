/*
 * Starts the camera app so that it writes a photo to the first path from CameraUtils.getFileName.
 * On success the photo is renamed to the second path and that file is reported to
 * CameraUtils.cameraCompleted. The activity finishes in every case.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 调用系统相机拍一张照片，移到照片目录后交给CameraUtils
 */
public class CameraNew extends Activity {
    private ArrayList<String> fileNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list needs at least two entries: index 0 is where the camera writes, index 1 is the
        // final name.
        fileNames = CameraUtils.getFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileNames.get(0))));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = new File(fileNames.get(1));
        // Because of short-circuiting, the rename is only tried when the result is OK. If the
        // rename fails, no callback is made.
        if (resultCode == RESULT_OK && new File(fileNames.get(0)).renameTo(file)) {
            CameraUtils.cameraCompleted(file);
        }
        finish();
    }
}
