/*
 * Stand-in for the APK channel reader the Qiyu SDK calls (the Kuaishou channel tool; not its code):
 * the format of its mark is not known here, so it finds no channel in any APK.
 */
package com.quatetra.sdk.channel;

import java.io.File;

public class ChannelReader {

    public static String read(File apk) {
        return null;
    }
}
