/*
 * Serializable base for request parameters: the caller's user id plus a passport id that starts as
 * UUIDHelper.Empty until set.
 */
package com.lanreto.cn.model;

import com.lanreto.cn.utils.UUIDHelper;

import java.io.Serializable;
import java.util.UUID;

public class BaseInPara implements Serializable {
    private String userId;
    private UUID passportId = UUIDHelper.Empty;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UUID getPassportId() {
        return passportId;
    }

    public void setPassportId(UUID passportId) {
        this.passportId = passportId;
    }
}
