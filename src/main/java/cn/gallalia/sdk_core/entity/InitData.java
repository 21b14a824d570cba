/*
 * Read-only fields of the init reply, all strings: agreement default, title and URL, plus the icon
 * URL and its show flag. context is transient, so serialization skips it, and it can be set only
 * through the public field.
 */
package cn.gallalia.sdk_core.entity;

import android.content.Context;

/** 初始化接口返回 */
public class InitData {
    private String agreement_default;
    private String icon_url;
    private String show_icon;
    private String agreement_title;
    private String agreement_url;
    public transient Context context;

    public String getAgreement_default() {
        return agreement_default;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getShow_icon() {
        return show_icon;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public Context getContext() {
        return context;
    }
}
