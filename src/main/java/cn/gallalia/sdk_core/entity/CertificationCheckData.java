/*
 * Fields of the real-name check reply, read through getters. context is transient, so
 * serialization skips it, and it can be set only through the public field.
 */
package cn.gallalia.sdk_core.entity;

import android.content.Context;

/** 实名认证检查接口返回 */
public class CertificationCheckData {
    private String status;
    private int user_age_status;
    private int is_force_real;
    public transient Context context;

    public String getStatus() {
        return status;
    }

    public int getUser_age_status() {
        return user_age_status;
    }

    public int getIs_force_real() {
        return is_force_real;
    }

    public Context getContext() {
        return context;
    }
}
