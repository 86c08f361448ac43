/*
 * Builds server URLs from the host and port that ShareUtil.getIP reads through a context. Each
 * call reads them afresh, so a changed setting applies to the next URL. The singleton constructor
 * exists to copy MyApplication.mAppContext into the static context field. getInstance must
 * therefore run after the application's onCreate and before the static getHttpUrl, or context is
 * null. Environments.isJZB chooses between the MobileWebAPI/MobileWebWechat paths and the
 * WebAPI/WebWechat ones.
 */
package com.lanreto.cn.utils;

import android.content.Context;

public class ConstantUrl {
    public static Context context = null;
    private static ConstantUrl instance = null;

    private ConstantUrl() {
        context = MyApplication.mAppContext;
    }

    public static ConstantUrl getInstance() {
        if (instance == null) {
            instance = new ConstantUrl();
        }

        return instance;
    }

    public String getLoginUrl() {
        String s = "";
        if (Environments.isJZB) {
            s = "http://" + ShareUtil.getIP(context).ip + ":"
                    + ShareUtil.getIP(context).port + "/MobileWebAPI/Api/Sm/";
        } else {
            // For this one fixed host name the port is left out of the URL; any other host gets
            // host:port.
            if ("tunnel.example".equals(ShareUtil.getIP(context).ip)) {
                s = "http://" + ShareUtil.getIP(context).ip + "/WebAPI/Api/Sm/";
            } else {
                s = "http://" + ShareUtil.getIP(context).ip + ":"
                        + ShareUtil.getIP(context).port + "/WebAPI/Api/Sm/";
            }
        }
        return s;
    }

    /**
     * Both branches include the port, unlike getLoginUrl.
     */
    public String getWebUrl() {
        String s = "";
        if (Environments.isJZB) {
            s = "http://" + ShareUtil.getIP(context).ip + ":"
                    + ShareUtil.getIP(context).port + "/MobileWebWechat/mobile/sm/main_app.html";

        } else {
            s = "http://" + ShareUtil.getIP(context).ip + ":"
                    + ShareUtil.getIP(context).port + "/WebWechat/mobile/sm/main_app.html";
        }
        return s;
    }

    public String AccountUrl() {
        return getLoginUrl() + "AppLogin";
    }

    public String UserRegistUrl() {
        return getLoginUrl() + "InserOrUpdateAppSmInfo";
    }

    public String SendSmsCodeUrl() {
        return getLoginUrl() + "SendSmsCode";
    }

    public String UserFindPasswordUrl() {
        return getLoginUrl() + "UserFindPassword";
    }

    public static String getHttpUrl() {
        String strUrl = "";
        // As in getLoginUrl, a single fixed host name is formatted without the port; the result
        // ends with ? ready for query parameters.
        if ("portal.example".equals(ShareUtil.getIP(context).ip)) {
            strUrl = String.format("http://%s/WebPdaService/Handlers/upload.ashx?",ShareUtil.getIP(context).ip);
        }else {
            strUrl = String.format("http://%s/WebPdaService/Handlers/upload.ashx?", ShareUtil.getIP(context).ip+":"+ShareUtil.getIP(context).port);
        }
        return strUrl;
    }
}
