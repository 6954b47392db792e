/*
 * Formats the current time, and computes a due-back time by adding the static RETURN_INTERVAL to a
 * parsed borrow time. RETURN_INTERVAL must be set before getReturnTime is called: at its default
 * of 0 the due time equals the borrow time.
 */
package com.zalneno.smw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 时间工具类
 */
public class UtilOfTime {

    /** 借车记录里的时间格式 */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 还车时限（毫秒）。借车记录页（BikeBorrowRecordActivity）按服务器下发的小时数设置，
     * 记录列表（BorrowRecordAdapter）用它算出应还时间。
     */
    public static long RETURN_INTERVAL = 0;

    /**
     * @Description: 按指定格式取当前日期，如 "yyyy/MM/dd"
     */
    public static String getDateWithSpecialFromat(String format) {
        // A new formatter on each call means no SimpleDateFormat instance is shared, which matters
        // because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * @Description: 应还车时间 = 借车时间 + 还车时限
     * @param borrowDate 借车时间（DATE_FORMAT）
     * @return 应还时间（DATE_FORMAT）；借车时间不能解析时为 ""
     */
    public static String getReturnTime(String borrowDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            Date borrow = sdf.parse(borrowDate);
            // Example: 08:30:00 plus 7,200,000 ms (two hours) formats as 10:30:00, and a sum past
            // midnight rolls into the next day.
            return sdf.format(new Date(borrow.getTime() + RETURN_INTERVAL));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
