/*
 * Colours the status bar with colorPrimary on Lollipop and later. Older versions are left
 * unchanged.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.lanreto.cn.R;

public class StatusBarUtils {
    /**
     * 通知栏使用标题栏的颜色
     */
    public static void setWindowStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag is needed for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }
}
