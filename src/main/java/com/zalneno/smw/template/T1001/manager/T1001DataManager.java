package com.zalneno.smw.template.T1001.manager;

import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;

/**
 * 个人中心服务列表（样式 1001）的数据：卡片就是服务列表中的这一项
 */
public class T1001DataManager extends AbsDateManager {
}
