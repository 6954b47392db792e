/*
 * Plain bean with two string properties, deptname and jal; with no JSON annotations, serializers
 * use their default names for them.
 */
package com.zalneno.smw.map.model;

public class CloseRankBean extends BaseBean {
    private String deptname;
    private String jal;

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getJal() {
        return jal;
    }

    public void setJal(String jal) {
        this.jal = jal;
    }

}
