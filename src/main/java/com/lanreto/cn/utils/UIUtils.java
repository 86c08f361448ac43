/*
 * A one-call shortcut for showing a toast.
 */
package com.lanreto.cn.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {
    public static void toast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
