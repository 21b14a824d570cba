/*
 * Builds an infinitely repeating animator that turns a view in equal jumps rather than smoothly;
 * the caller must start it.
 */
package com.quatetra.common.util;

import android.animation.ValueAnimator;
import android.view.View;

public class AnimUtils {

    public static ValueAnimator newRotateProgressAnim(View target, int slices, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, slices);
        animator.setDuration(duration);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentSlice = (int) animation.getAnimatedValue();
                // Example: slices 12 gives 30 degree steps, and the last value, 12, lands on 360,
                // which looks the same as 0. The null interpolator spaces the steps evenly over
                // duration.
                float rotation = 360f / slices * currentSlice;
                target.setRotation(rotation);
            }
        });
        return animator;
    }

}
