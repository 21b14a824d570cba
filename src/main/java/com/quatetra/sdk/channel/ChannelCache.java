package com.quatetra.sdk.channel;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 渠道号缓存与 APK 中 walle 渠道信息的读取
 */
public class ChannelCache {

    public static boolean loaded;
    public static String channel;

    private static final int WALLE_BLOCK_ID = 0x71777777;

    /**
     * 读取 APK 签名块中 walle 写入的渠道 JSON，没有时返回 null
     */
    public static String readRaw(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // 中央目录结束记录（不含注释）
            long eocd = file.length() - 22;
            if (eocd < 0) {
                return null;
            }
            ByteBuffer buf = read(file, eocd, 22);
            if (buf.getInt(0) != 0x06054b50) {
                return null;
            }
            long centralDir = buf.getInt(16) & 0xffffffffL;
            // 签名块尾部：size(8) + "APK Sig Block 42"(16)
            ByteBuffer footer = read(file, centralDir - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                if (id == WALLE_BLOCK_ID) {
                    byte[] value = new byte[(int) length - 4];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + (int) length - 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
