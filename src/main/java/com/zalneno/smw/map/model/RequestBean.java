/*
 * Envelope that pairs an MHead header with a typed body. The constructor fills the header with the
 * app id and version from GloableParams and sets the sign to the stored access ticket, or to ""
 * when there is none. updateSign replaces that sign with the DataUtil signature of the current
 * body, so it must run after setBody and again whenever the body changes.
 */
package com.zalneno.smw.map.model;

import android.text.TextUtils;

import com.zalneno.smw.map.GloableParams;
import com.zalneno.smw.map.http.DataUtil;
import com.zalneno.smw.util.UserUtil;

public class RequestBean<T> {

    private MHead head;

    private T body;

    public MHead getHead() {
        return head;
    }

    public RequestBean() {
        head = new MHead();
        head.setAppid(GloableParams.APPID);
        head.setVersion(GloableParams.VERSION);
        if (!TextUtils.isEmpty(UserUtil.getAccessTicket())) {
            head.setSign(UserUtil.getAccessTicket());
        } else {
            head.setSign("");
        }

    }

    public void setDeviceId(String deviceId) {
        // Does nothing if setHead(null) left the header null.
        if (head != null) head.setDeviceId(deviceId);
    }

    public void setHead(MHead head) {
        this.head = head;
    }

    public void updateSign() {
        // With no body, the ticket-based sign stays. A failed signature also keeps the previous
        // sign, since the error is only printed.
        if (body == null) {
            return;
        }
        try {
            head.setSign(DataUtil.signRequest(GloableParams.APPID, body, GloableParams.APPKEY));
        } catch (Exception e) {e.printStackTrace();}
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
