/*
 * Version record for an app download: name, summary and download URL default to empty strings,
 * plus a local path. VerInfoList gives a concrete list type of these records.
 */
package com.lanreto.cn.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VerInfo implements Serializable {
    public String VersionTypeName = "";
    public String VersionFileName = "";
    public String VersionName = "";
    public String VersionSummary = "";
    public String VersionDownloadUrl = "";
    public String localPath = "";


    public static class VerInfoList extends ArrayList<VerInfo> {

    }
}
