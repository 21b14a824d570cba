/*
 * Full-screen splash dialog showing either a named layout or a default layout with a named
 * drawable, which then fades out and dismisses itself. After onStart it waits 2.5 seconds and
 * fades the window to transparent over 0.5 seconds. At the end it dismisses, or, when the content
 * is no longer attached, calls the stored dismiss listener directly.
 */
package com.quatetra.sdk.init;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

/**
 * SDK主要的闪屏界面
 */
public class SplashDialog extends BaseDialog {

    public final int splashType;
    public final String splashName;
    public OnDismissListener dismissListener;

    public SplashDialog(Context context, int type, String name) {
        super(context);
        splashType = type;
        splashName = name;
    }

    @Override
    public String getLayoutName() {
        // Type 0 uses splashName as the layout; any other type uses the default layout, and only
        // type 1 also loads splashName as the image, so for other types the name is unused.
        if (splashType == 0) {
            return splashName;
        }
        return "qy2_dialog_splash";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        alpha = 0f;
        setCancelable(false);
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (splashType == 1) { // 本地图片的闪屏
            ImageView splashImageView = findViewById(ResourceUtils.getId(getContext(), "iv_splash"));
            splashImageView.setImageResource(ResourceUtils.getDrawable(getContext(), splashName));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        decorView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (findViewById(android.R.id.content).isAttachedToWindow()) {
                    dismiss();
                } else if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            }
        }).setStartDelay(2500);
    }

    /**
     * A copy of the listener is kept so the detached case in onStart can still notify it with a
     * null dialog.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.dismissListener = listener;
    }
}
