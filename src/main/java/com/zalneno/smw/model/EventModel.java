/*
 * Mutable holder for two strings, an event code and an outID, read and written through plain
 * accessors; both start as null.
 */
package com.zalneno.smw.model;

public class EventModel{
    private String eventCode;
    private String outID;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getOutID() {
        return outID;
    }

    public void setOutID(String outID) {
        this.outID = outID;
    }
}
