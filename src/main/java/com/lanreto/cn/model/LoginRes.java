/*
 * Login response envelope: success flag, messages, and a DataBean with the user's record. DataBean
 * fields typed Object take whatever JSON type arrives, so callers must check or cast them.
 */
package com.lanreto.cn.model;

import java.io.Serializable;

public class LoginRes implements Serializable {

    public int total;
    public boolean IsSuccess;
    public Object Msg;
    public String Message;
    public DataBean Data;


    public static class DataBean{

        public Object C_ID;
        public Object C_NAME;
        public Object C_LOGIN_NAME;
        public Object C_LOGIN_PWD;
        public Object C_FROM_TYPE;
        public Object C_FROM_NAME;
        public Object C_PHONE;
        public Object C_IMAGE;
        public double C_TOTAL_SCORE;

    }
}
