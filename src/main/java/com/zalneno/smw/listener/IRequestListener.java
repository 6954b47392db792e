package com.zalneno.smw.listener;

/**
 * @Description: 请求结束的回调（UserUtil.judgeLocalUser 用它交回结果）
 */
public interface IRequestListener {

    /**
     * @param result 请求结果；judgeLocalUser 交回要素用户的身份证号，不是要素用户或请求失败时为 ""
     */
    void onFinished(String result);
}
