// Stand-in for the iFlytek speech SDK's recogniser dialog (not served by the registries reached
// here): a plain dialog that shows it is listening; the cloud recogniser is not rebuilt, so no
// text is recognised and closing the dialog ends it.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {
    private final AlertDialog dialog;

    /**
     * initListener is never called, unlike the SDK.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
        dialog = new AlertDialog.Builder(context).setTitle("语音听写").setMessage("正在聆听…")
                .setNegativeButton("取消", null).create();
    }

    /** Nothing is recognised, so the listener is never called. */
    public void setListener(RecognizerDialogListener listener) {
    }

    public void show() {
        dialog.show();
    }
}
