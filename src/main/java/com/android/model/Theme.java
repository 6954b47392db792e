/*
 * Keeps one process-wide theme object whose fields are filled through setters and read back
 * through getters. Four colour getters and the text size getter replace a null or empty value with
 * a fixed default and store it, so later reads return that default without rechecking. The other
 * getters return the field as set, null included.
 */
package com.android.model;

import android.text.TextUtils;

/** 当前应用App的主题 */
public class Theme {
    private String hight_text_color;
    private String style_level;
    private String stylestatus;
    private String modifyuser;
    private String normal_text_color;
    private String style_memo;
    private String modifytime;
    private String createtime;
    private String createuser;
    private String titlebar_text_color;
    private String theme_color;
    private String style_name;
    private int style_id;
    private String normal_text_size;

    /**
     * Private so the holder's single instance is the only one; callers reach it through
     * getInstance.
     */
    private Theme() {
    }

    public static Theme getInstance() {
        return ThemeHolder.instance;
    }

    /**
     * The JVM initializes this nested class, and so creates the instance, on the first getInstance
     * call, and class initialization makes that happen once without explicit locking.
     */
    private static class ThemeHolder {
        private static Theme instance = new Theme();
    }

    public String getHight_text_color() {
        // The default is written back into the field, so later calls return it even though nothing
        // was set; calling the setter with null or "" brings the default back on the next read.
        if (TextUtils.isEmpty(hight_text_color)) {
            hight_text_color = "999999";
        }
        return hight_text_color;
    }

    public void setHight_text_color(String hight_text_color) {
        this.hight_text_color = hight_text_color;
    }

    public String getStyle_level() {
        return style_level;
    }

    public void setStyle_level(String style_level) {
        this.style_level = style_level;
    }

    public String getStylestatus() {
        return stylestatus;
    }

    public void setStylestatus(String stylestatus) {
        this.stylestatus = stylestatus;
    }

    public String getModifyuser() {
        return modifyuser;
    }

    public void setModifyuser(String modifyuser) {
        this.modifyuser = modifyuser;
    }

    public String getNormal_text_color() {
        // Falls back the same way as getHight_text_color; a value set later replaces the stored
        // default.
        if (TextUtils.isEmpty(normal_text_color)) {
            normal_text_color = "666666";
        }
        return normal_text_color;
    }

    public void setNormal_text_color(String normal_text_color) {
        this.normal_text_color = normal_text_color;
    }

    public String getStyle_memo() {
        return style_memo;
    }

    public void setStyle_memo(String style_memo) {
        this.style_memo = style_memo;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getTitlebar_text_color() {
        if (TextUtils.isEmpty(titlebar_text_color)) {
            titlebar_text_color = "ffffff";
        }
        return titlebar_text_color;
    }

    public void setTitlebar_text_color(String titlebar_text_color) {
        this.titlebar_text_color = titlebar_text_color;
    }

    public String getTheme_color() {
        // Same write-back default; any non-empty string set here is returned unchanged, with no
        // format check.
        if (TextUtils.isEmpty(theme_color)) {
            theme_color = "1DA9E8";
        }
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public String getNormal_text_size() {
        // The size is kept as a string, so callers parse it themselves; the default is stored the
        // same way as the colour defaults.
        if (TextUtils.isEmpty(normal_text_size)) {
            normal_text_size = "28";
        }
        return normal_text_size;
    }

    public void setNormal_text_size(String normal_text_size) {
        this.normal_text_size = normal_text_size;
    }
}
