/*
 * Holds two static helpers: one opens a URL with an ACTION_VIEW intent, and the other downloads
 * and decodes an image.
 */
package cn.gallalia.sdk_core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

public class SystemUtils {

    /**
     * 用外部浏览器打开链接
     */
    public static void openBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "未安装浏览器");
        }
    }

    /**
     * 下载图片，须在子线程调用；失败返回 null
     */
    public static Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream gives null for data it cannot decode. Other failures, such as a bad URL
            // or network access on the main thread, are caught below and also return null, and
            // try-with-resources closes the stream.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.e("SystemUtils", "图片下载失败 " + url);
            return null;
        }
    }
}
