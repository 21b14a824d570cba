/*
 * Notice reply fields read through getters. show_notice and close are ints that default to 0, and
 * tips, type and url stay null until filled.
 */
package cn.gallalia.sdk_core.entity;

/** 公告接口返回；请求失败时 show_notice 为 0 */
public class NoticeData {
    private int show_notice;
    private String tips;
    private String type;
    private String url;
    private int close;

    public int getShow_notice() {
        return show_notice;
    }

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getClose() {
        return close;
    }
}
