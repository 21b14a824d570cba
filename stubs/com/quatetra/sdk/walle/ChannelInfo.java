/*
 * Stand-in for walle's ChannelInfo (the channel value holder of Meituan's walle, repackaged by the
 * Qiyu SDK; not its code): the channel and the other keys of the APK's walle block.
 */
package com.quatetra.sdk.walle;

import java.util.Map;

public class ChannelInfo {

    public final String channel;
    public final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }
}
