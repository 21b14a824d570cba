/*
 * Gson model for the count of gifts not yet received, read from the JSON field
 * total_unreceived_count.
 */
package com.quatetra.sdk.self.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>礼包概况
 */
public class GiftOverview {

    @SerializedName("total_unreceived_count")
    public int totalUnreceivedCount;

    public int getTotalUnreceivedCount() {
        return totalUnreceivedCount;
    }
}
