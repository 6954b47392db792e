package com.zalneno.smw.listener;

import android.view.View;

/**
 * 列表批量操作的状态回调：行被勾选或取消勾选时计数加一/减一，长按一行时进入批量操作
 */
public interface ViewStateMonitor {

    /** 第 position 行被勾选 */
    void countPlusOne(int position);

    /** 第 position 行取消勾选 */
    void countMinusOne(int position);

    /** 长按了一行 */
    void onLongClick(View view);
}
