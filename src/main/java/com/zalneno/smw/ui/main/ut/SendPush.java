package com.zalneno.smw.ui.main.ut;

import com.zalneno.smw.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 把 OPPO 推送的 registerID 和登录用户登记到推送服务器，服务器按用户推送
 */
public class SendPush {

    /** 推送服务（与 AppConfig.checkPush 同一服务） */
    private static final String INSERT_OPPO_URL = "http://portal.service.example:8820/city_api/Default/InsertOPPO";

    /**
     * @Description: 登记 OPPO 推送；在后台线程提交，结果不回传
     * @param regId OPPO 推送的 registerID
     * @param user 用户（推送别名）
     */
    public static void insertOPPO(final String regId, final String user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("regId", regId);
                params.put("user", user);
                HttpUtils.submitPostData(INSERT_OPPO_URL, params, "utf-8");
            }
        }).start();
    }
}
