/*
 * Response body of the borrow-record query. Every value, including the time limit and the points
 * total, is a string, so callers parse any numbers themselves.
 */
package com.zalneno.smw.map.model;

import java.util.List;

/**
 * 借车记录应答：还车时限（小时）、累计积分和记录列表
 */
public class BorrowRecordResp extends BaseBean {
    /**
     * Hours as text, not checked or converted here.
     */
    private String TimeOutLimit;
    private String SumIntergral;
    /**
     * Inside this class the name List means both this field and java.util.List. Java tells them
     * apart by context, so both declarations compile.
     */
    private List<ListBean> List;

    public String getTimeOutLimit() {
        return TimeOutLimit;
    }

    public void setTimeOutLimit(String timeOutLimit) {
        TimeOutLimit = timeOutLimit;
    }

    public String getSumIntergral() {
        return SumIntergral;
    }

    public void setSumIntergral(String sumIntergral) {
        SumIntergral = sumIntergral;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * 一条借车记录；还车日期为空表示未还，IsOutTime "1" 为超时归还、"0" 为按时归还
     */
    public static class ListBean extends BaseBean {
        /**
         * Branch names and dates are plain strings and are not parsed here.
         */
        private String BorrowBranch;
        private String BorrowDate;
        private String ReturnBranch;
        private String ReturnDate;
        /**
         * Compared as text, so "1" and "0" must match exactly.
         */
        private String IsOutTime;

        public String getBorrowBranch() {
            return BorrowBranch;
        }

        public void setBorrowBranch(String borrowBranch) {
            BorrowBranch = borrowBranch;
        }

        public String getBorrowDate() {
            return BorrowDate;
        }

        public void setBorrowDate(String borrowDate) {
            BorrowDate = borrowDate;
        }

        public String getReturnBranch() {
            return ReturnBranch;
        }

        public void setReturnBranch(String returnBranch) {
            ReturnBranch = returnBranch;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public String getIsOutTime() {
            return IsOutTime;
        }

        public void setIsOutTime(String isOutTime) {
            IsOutTime = isOutTime;
        }
    }
}
