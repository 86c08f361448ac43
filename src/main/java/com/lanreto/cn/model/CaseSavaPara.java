/*
 * Serializable form for saving a case report. It holds an id, contact phone, description and
 * address, lists of attached image and voice ids, and the coordinate pair Bdx/Bdy. Fields are
 * public and also wrapped by plain getters and setters, so both styles of access reach the same
 * value.
 */
package com.lanreto.cn.model;

import java.io.Serializable;
import java.util.List;

public class CaseSavaPara implements Serializable {
    public String Id;
    /**
     * Plain int code; no value range is checked here.
     */
    public int checkInType;
    public String WxUserId;
    public String Phone;
    public String Description;
    public String Address;
    public List<String> ImageIds;
    public List<String> VoiceIds;
    public double Bdx;
    public double Bdy;
    /**
     * Public only, with no accessor pair like the other fields.
     */
    public String fileName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    public String getWxUserId() {
        return WxUserId;
    }

    public void setWxUserId(String wxUserId) {
        WxUserId = wxUserId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getBdx() {
        return Bdx;
    }

    public void setBdx(double bdx) {
        Bdx = bdx;
    }

    public double getBdy() {
        return Bdy;
    }

    public void setBdy(double bdy) {
        Bdy = bdy;
    }

    public List<String> getImageIds() {
        return ImageIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setImageIds(List<String> imageIds) {
        ImageIds = imageIds;
    }

    public List<String> getVoiceIds() {
        return VoiceIds;
    }

    /**
     * Same as setImageIds: the given list reference is kept as is.
     */
    public void setVoiceIds(List<String> voiceIds) {
        VoiceIds = voiceIds;
    }
}
