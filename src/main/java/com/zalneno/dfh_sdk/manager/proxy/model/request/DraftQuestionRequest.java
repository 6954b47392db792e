/*
 * Carries a question draft's fields as text, each with a getter and setter. x and y are
 * coordinates kept as strings, so no number or range check happens here.
 */
package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * 暂存问题请求：标题、内容、地址、图片（逗号分隔）、经度 x、纬度 y；修改已有草稿时带草稿 id
 */
public class DraftQuestionRequest {
    private String title;
    private String content;
    private String address;
    /**
     * imageUrl packs every image into one comma-joined string rather than a list.
     */
    private String imageUrl;
    private String x;
    private String y;
    /**
     * draftId is the only field that tells an edit apart from a new draft. Clear it before reusing
     * a request object, or a new draft would carry an old draft's id.
     */
    private String draftId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
}
