package com.zalneno.dfh_sdk.manager.proxy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.SpUtils;

import org.json.JSONObject;

/**
 * The access ticket of the logged-in user. reGetaccessTicket trades the stored ticket for a new
 * one at the sign-on service and stores it; getAccessTicket hands a fresh ticket to the caller,
 * or opens the login screen when there is none. The answer has the user service's form: head
 * with rtnCode ("000000" = done, "900902" = ticket expired) and rtnMsg, body with accessTicket.
 */
public class AccessTicketProxy extends BaseProxy {

    /** rtnCode of an expired ticket: the user has to log in again. */
    private static final String TICKET_EXPIRED = "900902";

    private static final String LOGIN_ACTIVITY = "com.zalneno.smw.template.T1000.activity.LoginActivity";

    private static AccessTicketProxy sInstance = null;

    private TicketAgent mTicketAgent;

    /** The callback of a getAccessTicket that opened the login screen, until that screen takes it. */
    private static OnAccessTicketAvaible sLoginCallback;

    private AccessTicketProxy(Context context) {
        super(context);
    }

    public static synchronized AccessTicketProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccessTicketProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    protected void initialize() {
        mTicketAgent = new TicketAgent();
    }

    /**
     * With a stored ticket: refreshes it and answers onTakenTicket with the new one, or onFailed
     * with the code (an expired ticket is dropped, so the caller sees the user logged out).
     * Without one: opens the login screen, which answers the callback (see OnAccessTicketAvaible).
     */
    public static void getAccessTicket(final Context context, final OnAccessTicketAvaible callback) {
        String accessTicket = SpUtils.getStringToSp(context, CachConstants.CURRENT_ACCESS_TICKET);
        if (accessTicket.isEmpty()) {
            Intent intent = new Intent();
            intent.setClassName(context, LOGIN_ACTIVITY);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            sLoginCallback = callback;
            context.startActivity(intent);
            return;
        }
        getInstance(context).reGetaccessTicket(accessTicket, new reGetaccessTicketCallback() {
            @Override
            public void onSuccess(String newTicket) {
                callback.onTakenTicket(newTicket);
            }

            @Override
            public void onFailed(String code) {
                if (TICKET_EXPIRED.equals(code)) {
                    SpUtils.remove(context, CachConstants.CURRENT_ACCESS_TICKET);
                }
                int failureCode;
                try {
                    failureCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    failureCode = 0;
                }
                callback.onFailed(failureCode);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }
        });
    }

    /** Hands the login screen the callback waiting for its log-in, once. */
    public static synchronized OnAccessTicketAvaible takeLoginCallback() {
        OnAccessTicketAvaible callback = sLoginCallback;
        sLoginCallback = null;
        return callback;
    }

    /**
     * Sends accessTicket to the sign-on service. Done: the new ticket is stored and goes to
     * onSuccess. Refused: onFailed(rtnCode). No answer or an HTTP error: onFailed(status).
     */
    public void reGetaccessTicket(String accessTicket, final reGetaccessTicketCallback callback) {
        ContentValues header = new ContentValues(1);
        header.put(CachConstants.CURRENT_ACCESS_TICKET, accessTicket);
        mTicketAgent.reGetAccessTicket(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject content) {
                if (status == 200 && content != null) {
                    JSONObject head = content.optJSONObject("head");
                    String rtnCode = head != null ? head.optString("rtnCode") : "";
                    if ("000000".equals(rtnCode)) {
                        JSONObject body = content.optJSONObject("body");
                        String newTicket = body != null ? body.optString("accessTicket") : "";
                        SpUtils.putValueToSp(mContext, CachConstants.CURRENT_ACCESS_TICKET, newTicket);
                        callback.onSuccess(newTicket);
                    } else {
                        callback.onFailed(rtnCode);
                    }
                } else {
                    callback.onFailed(status);
                }
            }
        }, header);
    }

    private static class TicketAgent extends BaseAgent {

        void reGetAccessTicket(AgentCallback callback, ContentValues header) {
            sendPostRequest(CityConfig.getSsoUrl50(), null, callback, 0, header);
        }
    }

    /**
     * Answer of getAccessTicket. onTakenTicket is also called by the login screen with the ticket
     * of the new log-in, and onLoginCancel when the user leaves it.
     */
    public static abstract class OnAccessTicketAvaible {
        public abstract void onTakenTicket(String accessTicket);

        public void onLoginCancel() {
        }

        public void onFailed(int code) {
        }
    }

    public interface reGetaccessTicketCallback {
        void onSuccess(String accessTicket);

        void onFailed(String code);

        void onFailed(int code);
    }
}
