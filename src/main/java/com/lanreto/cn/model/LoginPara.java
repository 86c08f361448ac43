/*
 * Login credentials and user identity, saved through ShareUtil and handed to the web page as JSON.
 * Gson writes loginName and password under SmLoginName and SmloginPwd.
 */
package com.lanreto.cn.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginPara implements Serializable {
    @SerializedName("SmLoginName")
    public String loginName;
    @SerializedName("SmloginPwd")
    public String password;
    public String userId;
    public String phoneNum;
    public String Phone;
    /**
     * Boxed Boolean, so it stays null unless set.
     */
    public Boolean isClean;

    public LoginPara() {
    }

    /**
     * Leaves phoneNum, Phone and isClean unset.
     */
    public LoginPara(String loginName, String password, String userId) {
        this.loginName = loginName;
        this.password = password;
        this.userId = userId;
    }

    public LoginPara(String loginName, String password, String userId, String phoneNum) {
        this.loginName = loginName;
        this.password = password;
        this.userId = userId;
        this.phoneNum = phoneNum;
    }


}
