/*
 * Serializable record for one media attachment, local or uploaded. Gson maps id, file id, name and
 * type to capitalized JSON keys; the other fields keep their Java names. Each new instance gets
 * two fresh random UUIDs and a creation time string from TimeUtil.getTime() at construction.
 */
package com.lanreto.cn.model;

import com.google.gson.annotations.SerializedName;
import com.lanreto.cn.utils.TimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class AttachInfo implements Serializable {
    @SerializedName("Id")
    public UUID id = UUID.randomUUID();
    @SerializedName("sFileId")
    public UUID sFileID = UUID.randomUUID();
    @SerializedName("FileName")
    public String fileName = "";
    @SerializedName("Type")
    public int type = 0;//类型0：音乐 1：照片 2：视频
    public int usageType = 0;
    public int fileLength;
    public String uri = "";
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    public String createDate = TimeUtil.getTime();
    public double geoX;
    public double geoY;

    public boolean isChecked = false;
    public boolean loadingFailed = false;
    public String localPath = "";
    public boolean uploaded = false;
    public boolean isSave = false;
    public String thumbUrl = "";
    public double absX;
    public double absY;
    /**
     * Defaults to 0 until a photo time is assigned.
     */
    public long photoTime = 0;
}
