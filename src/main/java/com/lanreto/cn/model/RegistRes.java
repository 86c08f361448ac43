/*
 * Registration response: success flag, message, and an untyped Data payload.
 */
package com.lanreto.cn.model;

public class RegistRes {

    public boolean IsSuccess;
    public Object Data;
    public String Msg;
}
