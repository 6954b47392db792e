// Stand-in for the Getui push SDK: a tag name given to PushManager.setTag.
package com.igexin.sdk;

public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
