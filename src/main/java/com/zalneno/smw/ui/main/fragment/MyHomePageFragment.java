/*
 * Page for channels that are neither H5 nor tabCode 1 or 2. It reports its tabCode as its channel
 * id and builds a cache-busting suffix for avatar URLs from the stored avatar-change time.
 */
package com.zalneno.smw.ui.main.fragment;

import android.content.Context;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.template.AbsServiceFragment;

/**
 * 其他栏目的页面（标题栏不带按钮）。
 * getTag(Context) 给头像地址加的后缀：头像最近一次更换的时间（CachConstants.LAST_HEAD_DATETIME），
 * 换了头像地址就变，图片缓存不会再用旧图。
 */
public class MyHomePageFragment extends AbsServiceFragment {

    public static String getTag(Context context) {
        String time = SpUtils.getStringToSp(context, CachConstants.LAST_HEAD_DATETIME);
        // An empty stored time gives no suffix; a stored time of "123" gives "?t=123", so the URL
        // changes whenever a new time is saved.
        return time.isEmpty() ? "" : "?t=" + time;
    }

    @Override
    public String getChannelId() {
        // Before information is set this is ""; afterwards it is the tabCode in decimal, e.g. 3
        // becomes "3".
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
