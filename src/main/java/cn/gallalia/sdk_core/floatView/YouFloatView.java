/*
 * Keeps one draggable ball on the current game Activity's decor view and opens PopFunctionActivity
 * when it is tapped. getInstance returns one shared object and rebinds it to the given Activity,
 * so show attaches the ball to whichever Activity was passed last. show does nothing while a ball
 * exists. close detaches the ball and clears the reference, so the next show builds a fresh one.
 */
package cn.gallalia.sdk_core.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.gallalia.sdk_core.activity.PopFunctionActivity;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.SystemUtils;

/**
 * 悬浮球：加在游戏 Activity 的窗口上，可拖动，点击打开 PopFunctionActivity。
 * 图片取 Constant.FLOAT_IMG（只下载一次，存在 Constant.XF_BITMAP），为空时用内置图片。
 */
public class YouFloatView {
    @SuppressLint("StaticFieldLeak")
    private static YouFloatView instance;
    private Activity activity;
    private ImageView ball;
    /**
     * These hold the finger's offset from the view's top-left at touch-down, so a drag keeps the
     * ball under the same point of the finger.
     */
    private float downX, downY;
    private boolean moved;

    public static YouFloatView getInstance(Activity activity) {
        if (instance == null) {
            instance = new YouFloatView();
        }
        instance.activity = activity;
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        if (ball != null) {
            return;
        }
        final ImageView view = new ImageView(activity);
        ball = view;
        // 48 dp is converted to pixels, giving 144 px at density 3.0. The value is used for both
        // width and height.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        if (Constant.XF_BITMAP != null) {
            view.setImageBitmap(Constant.XF_BITMAP);
        } else {
            view.setImageResource(InflaterUtil.getMipmap(activity, "yxy_float_ball"));
            // A download starts only when no cached bitmap exists. The first success is stored in
            // Constant.XF_BITMAP, so later calls to show use it without downloading again.
            if (!Constant.FLOAT_IMG.isEmpty()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = SystemUtils.getBitmap(Constant.FLOAT_IMG);
                        if (bitmap != null) {
                            Constant.XF_BITMAP = bitmap;
                            // The bitmap arrives on the worker thread, so setting it goes through
                            // post to run on the view's UI thread.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                }).start();
            }
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX() - v.getX();
                        downY = event.getRawY() - v.getY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once either axis moves more than 10 px away, moved stays true until the
                        // next down. Small jitter therefore does not start a drag, but a drag that
                        // has started follows the finger smoothly.
                        if (Math.abs(event.getRawX() - downX - v.getX()) > 10 || Math.abs(event.getRawY() - downY - v.getY()) > 10) {
                            moved = true;
                        }
                        if (moved) {
                            v.setX(event.getRawX() - downX);
                            v.setY(event.getRawY() - downY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            // onTouch returns true for every event, so the click listener runs
                            // only through this performClick, when the finger lifts without a
                            // drag.
                            v.performClick();
                        }
                        break;
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity host = (Activity) v.getContext();
                host.startActivity(new Intent(host, PopFunctionActivity.class));
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(size, size));
    }

    public void close() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }
}
