/*
 * Holds the detail of one check or verification issue as read-only values; there are no setters or
 * constructors, so the fields can only be filled by reflection, as a JSON binder does. The yes/no
 * flags are kept as strings and are compared with "1" rather than tested as booleans.
 */
package com.zalneno.smw.model;

/**
 * 核查/核实问题详情。imageUrl、statusImages 为逗号分隔的完整图片地址；isCheckOrInspect 为 "1"
 * 表示已核查/已核实，isRealordeal 为 "1" 表示已处理/问题属实；replenishPosition 为补充地址，
 * realordealInfo 为核实说明
 */
public class CaseInspectDetailModel {
    private int id;
    private String caseId;
    private String title;
    private String info;
    private String position;
    private String replenishPosition;
    private String realordealInfo;
    /**
     * Comma-separated like imageUrl, so a consumer must split it to get the individual image
     * addresses.
     */
    private String statusImages;
    private String imageUrl;
    /**
     * Only "1" marks the issue as checked or verified; the field is a String, so null and any
     * other value must be treated as not done.
     */
    private String isCheckOrInspect;
    private String isRealordeal;

    public int getId() {
        return id;
    }

    public String getCaseId() {
        return caseId;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getPosition() {
        return position;
    }

    public String getReplenishPosition() {
        return replenishPosition;
    }

    public String getRealordealInfo() {
        return realordealInfo;
    }

    public String getStatusImages() {
        return statusImages;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsCheckOrInspect() {
        return isCheckOrInspect;
    }

    public String getIsRealordeal() {
        return isRealordeal;
    }
}
