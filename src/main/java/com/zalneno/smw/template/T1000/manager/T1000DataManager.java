package com.zalneno.smw.template.T1000.manager;

import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;

/**
 * 个人中心（样式 1000）的数据：卡片就是服务列表中的这一项，用户信息与积分由 ServiceMyselfView 刷新时自己取
 */
public class T1000DataManager extends AbsDateManager {
}
