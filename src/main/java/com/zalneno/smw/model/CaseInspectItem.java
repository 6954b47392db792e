/*
 * Describes one row of the check or verification issue list. Apart from checked, every field is
 * getter-only, so rows are filled from outside and never edited locally. The class is Serializable
 * so a row can be passed between screens.
 */
package com.zalneno.smw.model;

import java.io.Serializable;

/**
 * 列表里的一个核查/核实问题。isRead 为 "1" 表示已读，isCheckOrInspect 为 "1" 表示已核查/已核实；
 * checked 只是本地批量操作的勾选状态
 */
public class CaseInspectItem implements Serializable {
    private int id;
    private String caseId;
    private String title;
    private String info;
    private String descreption;
    private String position;
    private String isRead;
    private String isCheckOrInspect;
    /**
     * transient keeps the selection out of Java serialization, so a deserialized item always
     * arrives with checked false.
     */
    private transient boolean checked;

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

    public String getDescreption() {
        return descreption;
    }

    public String getPosition() {
        return position;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsCheckOrInspect() {
        return isCheckOrInspect;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
