/*
 * Lets page JavaScript open the device camera: selectImg shows a short toast, then starts the
 * image-capture intent so the result returns to the hosting activity's onActivityResult with
 * request code SELECT_PIC_KITKAT.
 */
package com.lanreto.cn;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lanreto.cn.activity.WebActivity;

public class AndroidCall {
    private Context context;//上下文对象
    public static final int SELECT_PIC_KITKAT = 1;
    public static final int SELECT_PIC = 2;
    /**
     * The context must be a WebActivity, since selectImg casts it to start the camera for a
     * result.
     */
    public AndroidCall(Context context) {
        this.context = context;
    }


    //获取相机拍摄的照片
    @JavascriptInterface
    public void selectImg() {
        Toast.makeText(context,"出彩出差错",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//相機
        ((WebActivity) context).startActivityForResult(intent, SELECT_PIC_KITKAT);
    }


}
