/*
 * Process-wide flags and a login response held in static fields, lost when the process ends.
 */
package com.lanreto.cn.utils;

import com.lanreto.cn.model.LoginRes;

public class Environments {
    public static boolean isJZB = false;//true局正本环境，false为外网环境
    public static boolean isWxPhoto = true;//获取手机相册为true
    public static LoginRes loginRes;
}
