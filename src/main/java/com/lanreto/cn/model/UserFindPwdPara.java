/*
 * Phone, code, password and user name fields for password recovery.
 */
package com.lanreto.cn.model;

public class UserFindPwdPara {
    public String Phone;
    public String Code;
    public String Password;
    public String UserName;
}
