/*
 * Checks that ResUtil, once given the Robolectric application context, maps resource names to the
 * ids in the generated R class of com.zjg.citysoft2, with one lookup for each resource type.
 */
package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ResUtilTest {

    @Test
    public void findsResourcesByNameAndGivesZeroForUnknownName() {
        Context ctx = RuntimeEnvironment.getApplication();
        // init must run before the lookups, because the lookup with a null context further down
        // depends on the context stored here.
        ResUtil.init(ctx);

        assertEquals(com.zjg.citysoft2.R.layout.dialog_prompt, ResUtil.getResofR(ctx).getLayout("dialog_prompt"));
        assertEquals(com.zjg.citysoft2.R.id.tv_content, ResUtil.getResofR(ctx).getId("tv_content"));
        // null context: the one given to init
        assertEquals(com.zjg.citysoft2.R.color.white, ResUtil.getResofR(null).getColor("white"));
        // An unknown name gives 0 instead of an exception, so callers have to test the answer for
        // 0.
        assertEquals(0, ResUtil.getResofR(ctx).getDrawable("no_such_drawable"));
    }
}
