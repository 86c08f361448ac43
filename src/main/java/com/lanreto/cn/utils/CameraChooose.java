/*
 * Opens the system content picker for one or more images. Each chosen image is copied into the
 * photos directory under a new timestamp name, and the batch goes to
 * CameraUtils.pictureAddCompleted. The activity has no layout of its own and finishes as soon as
 * the picker returns, whatever the result.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.AttachInfoCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选择图片，复制到照片目录后交给CameraUtils
 */
public class CameraChooose extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With multiple selection allowed, several picks arrive as ClipData instead of a single
        // data Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            AttachInfoCollection list = new AttachInfoCollection();
            // Both sources are checked, because a single pick may only set getData.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    add(list, clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                add(list, data.getData());
            }
            // Called even when every copy failed, in which case the list is empty.
            CameraUtils.pictureAddCompleted(list);
        }
        finish();
    }

    private void add(AttachInfoCollection list, Uri uri) {
        // TimeUtil.getTime returns a larger value on each call, so two picks copied in the same
        // millisecond still get different file names.
        File file = new File(PathManager.getPhotosPath(), TimeUtil.getTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops once read returns zero or less.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy adds nothing to the list, and the remaining picks are still processed.
            return;
        }
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.uri = file.getAbsolutePath();
        attachInfo.fileName = file.getName();
        attachInfo.fileLength = (int) file.length();
        attachInfo.type = 1;
        list.add(attachInfo);
    }
}
