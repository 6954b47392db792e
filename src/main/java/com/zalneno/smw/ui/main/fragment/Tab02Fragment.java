/*
 * Page for the tabCode 2 channel; it only reports its channel id and no statistics codes.
 */
package com.zalneno.smw.ui.main.fragment;

import com.zalneno.smw.template.AbsServiceFragment;

/**
 * 个人中心栏目（tabCode 2）的页面：标题栏右边进入设置
 */
public class Tab02Fragment extends AbsServiceFragment {

    /**
     * Without information this returns ""; otherwise it returns the tabCode as text, e.g. "2".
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
