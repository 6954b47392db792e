/*
 * Every request follows the same path. It builds a form map, wraps the ticket in a one-entry
 * header, posts through PayAgent, and lets failureCode choose between success and failure. The
 * checkout calls take the ticket from the caller, while sendDeposite reads it from shared
 * preferences. On success, bodyOf turns the body into text. On failure, messageOf supplies rtnMsg,
 * which WithDrawCallback never receives. The paytoken in getPayCharge's body is the kind of value
 * thirdpayCharge takes as pay_token.
 */
package com.zalneno.dfh_sdk.manager.proxy.newProxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付：收银台的下单、渠道支付信息、支付宝结果通知，以及钱包充值。
 * 请求都发往支付服务（CityConfig.getPayUrl50()），用户的 access ticket 放在请求头里。
 * 应答是 head（rtnCode "000000" 为成功，rtnMsg）加 body；body 原样（JSON 文本）交给回调。
 * 失败时回调收到文字形式的代码：服务端的 rtnCode，或没有正常应答时的 HTTP 状态（连不上为 "0"）。
 */
public class PayProxy extends BaseProxy {

    private static final String SUCCESS = "000000";

    private static PayProxy sInstance = null;

    private PayAgent mPayAgent;

    private PayProxy(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared proxy. It is synchronized so two threads cannot each build one,
     * and the first Context is the one kept.
     */
    public static synchronized PayProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PayProxy(context);
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mPayAgent = new PayAgent();
    }

    /**
     * 下单：成功时 onSuccess(String) 收到含 tradeno（交易号）和 paytoken（支付令牌）的 body
     */
    public void getPayCharge(String amt, String subject, String eid, String access, final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("amt", amt);
        params.put("subject", subject);
        params.put("eid", eid);

        // The caller supplies the ticket here, so it must be current; nothing is read from
        // preferences.
        mPayAgent.pay(params, ticketHeader(access), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                String failure = failureCode(status, content);
                if (failure == null) {
                    callback.onSuccess(bodyOf(content));
                } else {
                    callback.onFailed(failure, messageOf(content));
                }
            }
        });
    }

    /**
     * 请求所选渠道（bank_no：“2” 支付宝，“1” 微信）的支付信息：成功时 body 里是支付宝的 result（订单串），
     * 或微信的 appid、partnerid、prepayid、noncestr、timestamp、package、sign
     */
    public void thirdpayCharge(String bank_no, String pay_token, String termid, String termip, String accessTicket,
                               final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("bank_no", bank_no);
        params.put("pay_token", pay_token);
        params.put("termid", termid);
        params.put("termip", termip);

        mPayAgent.pay(params, ticketHeader(accessTicket), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                String failure = failureCode(status, content);
                if (failure == null) {
                    callback.onSuccess(bodyOf(content));
                } else {
                    callback.onFailed(failure, messageOf(content));
                }
            }
        });
    }

    /**
     * 把支付宝返回的结果（Base64）连同交易号通知服务端：成功时 onSuccess()
     */
    public void alipayNotify(String tradeno, String result, String accessTicket, final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tradeno", tradeno);
        params.put("result", result);

        mPayAgent.pay(params, ticketHeader(accessTicket), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                String failure = failureCode(status, content);
                if (failure == null) {
                    // The body is ignored here, and only the fact of success is reported.
                    callback.onSuccess();
                } else {
                    callback.onFailed(failure, messageOf(content));
                }
            }
        });
    }

    /**
     * 钱包充值（微信）：成功时 onSuccess 收到微信支付参数的 body，失败时 onFailed 收到代码
     */
    public void sendDeposite(String amt, String uuid, String ip, final WithDrawCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("amt", amt);
        params.put("uuid", uuid);
        params.put("ip", ip);
        // Unlike the checkout calls, this call reads the ticket from preferences at call time.
        String accessTicket = SpUtils.getStringToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET);

        mPayAgent.pay(params, ticketHeader(accessTicket), new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                String failure = failureCode(status, content);
                if (failure == null) {
                    callback.onSuccess(bodyOf(content));
                } else {
                    // Only the code reaches the caller, and rtnMsg is dropped for this callback
                    // type.
                    callback.onFailed(failure);
                }
            }
        });
    }

    private static ContentValues ticketHeader(String accessTicket) {
        ContentValues header = new ContentValues(1);
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessTicket);
        return header;
    }

    /** null when the answer is a success, else the rtnCode, or the HTTP status as text */
    private static String failureCode(int status, JSONObject content) {
        // For example, status 500 gives "500", and a 200 with no parsed object is reported as
        // "200".
        if (status != 200 || content == null) {
            return Integer.toString(status);
        }
        JSONObject head = content.optJSONObject("head");
        // A missing head gives an empty code, which is not SUCCESS, so the failure code is ""; an
        // rtnCode of "100002" gives "100002".
        String rtnCode = head != null ? head.optString("rtnCode") : "";
        return SUCCESS.equals(rtnCode) ? null : rtnCode;
    }

    private static String messageOf(JSONObject content) {
        // content may be null after a transport failure, hence the check before reading head.
        JSONObject head = content != null ? content.optJSONObject("head") : null;
        return head != null ? head.optString("rtnMsg") : "";
    }

    private static String bodyOf(JSONObject content) {
        // This is called only after failureCode returned null, so content is not null here. An
        // object or array body yields its JSON text, a JSON null yields "null", and a missing body
        // yields "".
        Object body = content.opt("body");
        return body != null ? body.toString() : "";
    }

    private static class PayAgent extends BaseAgent {

        void pay(HashMap<String, Object> params, ContentValues header, AgentCallback callback) {
            sendPostRequest(CityConfig.getPayUrl50(), params, callback, 0, header);
        }
    }

    /**
     * 支付请求的回调。onSuccess(String) 收到应答的 body；未覆盖它时 body 交给 onSuccess(Object)。
     * alipayNotify 成功时 onSuccess()；PayProxy 的失败都交给 onFailed(String, String)。
     */
    public static abstract class PayCallback {
        public abstract void onSuccess(Object obj);

        /**
         * The cast selects the Object overload; without it, the call would resolve to this same
         * method and recurse without end.
         */
        public void onSuccess(String info) {
            onSuccess((Object) info);
        }

        public abstract void onSuccess();

        /**
         * PayProxy itself calls only onFailed(String, String), yet subclasses must still implement
         * this method and onFailed(String).
         */
        public abstract void onFailed(int failureCode, String msg);

        public abstract void onFailed(String failureCode, String msg);

        public abstract void onFailed(String msg);
    }

    /**
     * 充值请求的回调
     */
    public interface WithDrawCallback {
        void onSuccess(String result);

        void onFailed(String result);
    }
}
