/*
 * Counts down whole seconds on a bound TextView. While counting, it disables the view and shows
 * the remaining seconds. When the timer finishes, it re-enables the view with its original text
 * and size. Call setTextView before start, because it snapshots the text and size that onFinish
 * restores.
 */
package com.quatetra.common.util;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CaptchaCountdownTimer extends CountDownTimer {

    private WeakReference<TextView> mRef;
    private CharSequence mInitialText;
    private Float mInitialTextSize, mCountdownTextSize;
    private long mMillisUntilFinished;
    private boolean mIsRunning;

    public CaptchaCountdownTimer(long seconds) {
        super(seconds * 1000L, 1000L);
    }

    public void setTextView(TextView textView) {
        mRef = new WeakReference<>(textView);
        mInitialText = textView.getText();
        // getTextSize is in pixels, which is why updateText applies sizes with COMPLEX_UNIT_PX; a
        // countdown size must also be given in pixels.
        mInitialTextSize = textView.getTextSize();
        updateText();
    }

    public void setCountdownTextSize(Float countdownTextSize) {
        mCountdownTextSize = countdownTextSize;
    }

    private TextView getTextView() {
        if (mRef == null) {
            return null;
        }
        TextView ret = mRef.get();
        // A view detached from its window is skipped, so ticks after a screen closes update
        // nothing.
        if (ret == null || !ret.isAttachedToWindow()) {
            return null;
        }
        return ret;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mIsRunning = true;
        mMillisUntilFinished = millisUntilFinished;
        updateText();
    }

    @Override
    public void onFinish() {
        mIsRunning = false;
        updateText();
    }

    private void updateText() {
        TextView tv = this.getTextView();
        if (tv == null) {
            return;
        }
        if (mIsRunning) {
            // Rounding absorbs tick delay: 59980 ms remaining shows "60s".
            int ss = Math.round(mMillisUntilFinished / 1000F);
            tv.setEnabled(false);
            tv.setText(String.format(Locale.CHINA, "%ds", ss));
            if (mCountdownTextSize != null) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountdownTextSize);
            }
        } else {
            tv.setEnabled(true);
            tv.setText(mInitialText);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInitialTextSize);
        }
    }

}
