/*
 * Stand-in for walle's PayloadReader (the APK channel reader): reads one id-value pair of the
 * APK Signing Block. Own code, written from its callers ChannelAndGameUtil and ChannelCache.readRaw.
 */
package com.meituan.android.walle;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class PayloadReader {

    private PayloadReader() {
    }

    /** The payload stored under id in the APK Signing Block as UTF-8 text, or null when there is none. */
    public static String getString(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End of central directory record: signature 0x06054b50, central directory offset at +16
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
                    continue;
                }
                file.seek(pos + 16);
                long cdOffset = Integer.toUnsignedLong(Integer.reverseBytes(file.readInt()));
                // block: size (8) ... pairs ... size (8) + magic "APK Sig Block 42" (16), right before the central directory
                ByteBuffer footer = read(file, cdOffset - 24, 24);
                long size = footer.getLong();
                if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                    return null;
                }
                ByteBuffer pairs = read(file, cdOffset - size, (int) size - 24);
                while (pairs.remaining() >= 12) {
                    long pairLength = pairs.getLong();
                    int pairId = pairs.getInt();
                    byte[] value = new byte[(int) pairLength - 4];
                    pairs.get(value);
                    if (pairId == id) {
                        return new String(value, StandardCharsets.UTF_8);
                    }
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
