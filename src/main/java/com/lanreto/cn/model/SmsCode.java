package com.lanreto.cn.model;

/**
 * Plain holder for a success flag and a message, filled by field name.
 */
public class SmsCode {
    public boolean IsSuccess;
    public String Msg;

    public String getMsg() {
        return Msg;
    }
}
