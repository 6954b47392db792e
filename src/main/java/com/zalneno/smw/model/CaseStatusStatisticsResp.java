/*
 * Response listing case counts, one DataBean per status, in the order given in the class note.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * 各状态的案件数：依次为未完成、已完成、中止
 */
public class CaseStatusStatisticsResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The count arrives as a string, so callers must parse it before doing arithmetic.
         */
        private String num;

        public String getNum() {
            return num;
        }
    }
}
