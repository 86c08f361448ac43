/*
 * Paging and filter parameters for list requests: page index starts at 1 with 10 rows per page,
 * and the date bounds default to empty strings.
 */
package com.lanreto.cn.model;

import com.lanreto.cn.utils.UUIDHelper;

import java.io.Serializable;
import java.util.UUID;

public class BaseListPara implements Serializable {
    public String userId;
    public UUID passportId = UUIDHelper.Empty;

    private int pageIndex = 1;
    private int pageSize = 10;
    private int dataType = 1;
    private int dataSubType = 1;
    private String beginDate = "";
    private String endDate = "";
    private int parentId;
    private int id;

}
