/*
 * Builds a toast that uses the yxy_toast_float layout, stretched to the full screen width and
 * placed at the top 50 pixels down, and shows it for the duration passed in. getInstance builds a
 * new toast on every call, so nothing is shared between instances.
 */
package cn.gallalia.sdk_core.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.gallalia.sdk_core.utils.InflaterUtil;

public class FloatToast{

    private Toast mToast;

    private FloatToast(Context context, int showDuration) {
        mToast = new Toast(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        View mV = mInflater.inflate(InflaterUtil.getLayout(context,"yxy_toast_float"), null);
        LinearLayout linearLayout = mV.findViewById(InflaterUtil.getControl(context,"ll_layout"));
        // Setting the width to the full screen width in pixels makes the toast span edge to edge;
        // its height follows the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        mToast.setView(mV);
        mToast.setGravity(Gravity.TOP, 0, 50);
        mToast.setDuration(showDuration);
    }

    public static FloatToast getInstance(Context context, int showDuration) {
        return new FloatToast(context, showDuration);
    }

    public void show() {
        if (mToast != null) {
            mToast.show();
        }
    }

    /**
     * Overrides the top placement set in the constructor and takes effect at the next show().
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity,xOffset,yOffset);
        }
    }
}
