/*
 * Shows simple alert dialogs whose buttons have fixed Chinese confirm and cancel labels.
 */
package com.lanreto.cn.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MsgBox {
    public static void show(Context context, String title, String msg) {
        // With a null listener, the confirm button just dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    public static void AskOKCancel(Context context, String title, String msg,
                                   DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Each listener runs when its button is pressed, and the dialog then closes. Either
        // listener may be null.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }
}
