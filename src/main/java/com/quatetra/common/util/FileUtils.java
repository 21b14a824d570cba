/*
 * Reads a file from the app's assets into a UTF-8 string, or parses that string as a JSON object.
 */
package com.quatetra.common.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static String readAssetAsString(Context context, String fileName) throws IOException {
        // try-with-resources closes the asset stream even when reading throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once after all bytes are collected, so a multi-byte UTF-8 character
            // split across two 4096-byte reads still comes out whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static JSONObject readAssetAsJson(Context context, String fileName) throws IOException, JSONException {
        // Throws JSONException when the asset text is not a single JSON object.
        return new JSONObject(readAssetAsString(context, fileName));
    }
}
