/*
 * Serializable registration request with Sm-prefixed fields, matching the SmLoginName and
 * SmloginPwd keys used by LoginPara.
 */
package com.lanreto.cn.model;

import java.io.Serializable;
import java.util.UUID;

public class UserRegistPara implements Serializable {
    public UUID SmId;
    public String SmName;
    public String SmLoginName;
    public String SmloginPwd;
    public String SmPhone;
    public String SmFromName;
}
