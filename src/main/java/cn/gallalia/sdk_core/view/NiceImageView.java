/*
 * An ImageView that, in circle mode, clips its drawing to the largest centered circle before the
 * image is drawn.
 */
package cn.gallalia.sdk_core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可裁成圆形的 ImageView
 */
public class NiceImageView extends ImageView {
    private boolean isCircle;
    private final Path path = new Path();

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isCircle) {
            path.reset();
            // The radius is half the shorter side, so a 200x100 view clips to a circle of radius
            // 50 centered at (100, 50).
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
