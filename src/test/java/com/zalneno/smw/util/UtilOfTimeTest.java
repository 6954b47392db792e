package com.zalneno.smw.util;

import static org.junit.Assert.assertEquals;

import com.android.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UtilOfTimeTest {

    @After
    public void reset() {
        UtilOfTime.RETURN_INTERVAL = 0;
    }

    /** The record screen sets the limit in hours as ms; the adapter's due time is borrow time + limit. */
    @Test
    public void returnTimeIsBorrowTimePlusIntervalSetByRecordScreen() {
        int limit = 2; // hours, as BikeBorrowRecordActivity reads TimeOutLimit
        UtilOfTime.RETURN_INTERVAL = limit * 60 * 60 * 1000;
        assertEquals("2024-03-01 23:30:00", UtilOfTime.getReturnTime("2024-03-01 21:30:00"));
        // crosses midnight
        assertEquals("2024-03-02 00:15:00", UtilOfTime.getReturnTime("2024-03-01 22:15:00"));
    }
}
