/*
 * Holds the update-check response as Gson fills it from the data object, plus the Context the
 * request was made with.
 */
package cn.gallalia.sdk_core.entity;

import android.content.Context;

/** 检查更新接口返回；server_time 为 0 表示已开服 */
public class UpdataData {
    private int source_version;
    private String update_tips;
    private String file_size;
    private String file_url;
    private int is_force_update;
    private int server_time;
    /**
     * This field is transient, so Gson leaves it out; UpdateProcess.parse sets it right after
     * parsing.
     */
    public transient Context context;

    public int getSource_version() {
        return source_version;
    }

    public String getUpdate_tips() {
        return update_tips;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public int getServer_time() {
        return server_time;
    }

    public Context getContext() {
        return context;
    }
}
