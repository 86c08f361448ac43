/*
 * Keeps the most recently created progress dialog in a static field so that close can dismiss it.
 */
package com.lanreto.cn.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只有一个
 */
public class LoadingDialog {
    private static Dialog dialog;

    /**
     * Only creates the dialog; the caller must call show on it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        // Creating another dialog overwrites this reference, so close only reaches the newest one.
        dialog = progressDialog;
        return dialog;
    }

    public static void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
