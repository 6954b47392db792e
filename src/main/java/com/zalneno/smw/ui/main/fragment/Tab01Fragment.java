/*
 * Page for the tabCode 1 channel; it only reports its channel id and no statistics codes.
 */
package com.zalneno.smw.ui.main.fragment;

import com.zalneno.smw.template.AbsServiceFragment;

/**
 * 首页栏目（tabCode 1）的页面：标题栏右边扫一扫、左边消息（未读时带红点）
 */
public class Tab01Fragment extends AbsServiceFragment {

    /**
     * Without information this returns ""; otherwise it returns the tabCode as text, e.g. "1".
     */
    @Override
    public String getChannelId() {
        return information != null ? String.valueOf(information.tabCode) : "";
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
