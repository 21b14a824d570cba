/*
 * Shows centered toasts through one shared Toast. The first call creates it with the given
 * context, and later calls only change its text and duration, so messages reuse one toast instead
 * of queuing new ones. cancel hides the toast and clears it, so the next call creates a fresh one.
 */
package cn.gallalia.sdk_core.utils;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int time) {
        SpannableString ss=new SpannableString(msg);
        if (toast == null) {
            toast = Toast.makeText(context, ss, time);
        } else {
            toast.setText(ss);
            toast.setDuration(time);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

}
