/*
 * Hashes text as UTF-8 with MD5 and writes the 16 digest bytes as 32 lowercase hex digits.
 */
package com.quatetra.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeUtils {

    /**
     * 32 位小写 MD5
     */
    public static String md5(String text) {
        try {
            // text must not be null, because getBytes is called on it directly.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a negative byte as its unsigned value, so -1 gives ff; each byte
                // gives exactly two digits.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is missing only when the platform lacks it, which is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
