/*
 * Gson model of a notice's read flag, read from JSON is_read; when the field is absent it stays
 * false.
 */
package com.quatetra.sdk.self.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>公告
 */
public class Notice {

    @SerializedName("is_read")
    public boolean read;

    public boolean isRead() {
        return read;
    }
}
