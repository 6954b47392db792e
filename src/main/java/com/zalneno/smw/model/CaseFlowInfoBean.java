/*
 * One case with its list of processing steps; read-only, with getters only.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 一个案件：内容和它的处理进度（每步的处理时间和当前说明）
 */
public class CaseFlowInfoBean {
    private String casecontent;
    /**
     * One entry per processing step, kept in the order received.
     */
    private List<CaseinfoBean> caseinfo;

    public String getCasecontent() {
        return casecontent;
    }

    public List<CaseinfoBean> getCaseinfo() {
        return caseinfo;
    }

    public static class CaseinfoBean {
        /**
         * The date and description are plain strings and are not parsed here.
         */
        private String dealdate;
        private String currentdescription;

        public String getDealdate() {
            return dealdate;
        }

        public String getCurrentdescription() {
            return currentdescription;
        }
    }
}
