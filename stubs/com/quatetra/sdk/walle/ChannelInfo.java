/*
 * Stand-in for walle's ChannelInfo (the channel value holder of Meituan's walle, repackaged by the
 * Qiyu SDK; not its code): the channel of the APK's walle block (the SDK reads no other key).
 */
package com.quatetra.sdk.walle;

import java.util.Map;

public class ChannelInfo {

    public final String channel;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
    }
}
