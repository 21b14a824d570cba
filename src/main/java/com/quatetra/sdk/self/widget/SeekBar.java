/*
 * A custom view that fills a bar from the left in proportion to a progress value, redrawing
 * whenever that value changes.
 */
package com.quatetra.sdk.self.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阅读进度条
 */
public class SeekBar extends View {

    public interface ProgressListener {
    }

    private final Paint paint = new Paint();
    private float progress;
    private ProgressListener progressListener;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff4aa3f1);
    }

    /**
     * @param progress 0 到 1
     */
    public void setProgress(float progress) {
        // The value is clamped, so -0.5 becomes 0 and 1.7 becomes 1, and the fill never goes past
        // the view's edges.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill width is the view width times progress: a 400 px view at 0.25 draws 100 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
