/*
 * Checks two helpers: the TextView checker chain, which keeps only the first failed rule, and
 * OnFilteredClickListener, which drops clicks that come within its interval of the last accepted
 * one, with time moved by Robolectric's clock.
 */
package com.quatetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    String check(String text) {
        TextView input = new TextView(RuntimeEnvironment.getApplication());
        input.setText(text);
        // Rules run in order and the first message sticks: "" fails isEmpty, the 10-digit
        // "1380013800" passes that but fails the 11-length check, and 11 digits give null.
        return TextUtils.check(input).isEmpty("empty").isNotLength(11, "length").getFirstError();
    }

    @Test
    public void checkerKeepsFirstError() {
        assertEquals("empty", check(""));
        assertEquals("length", check("1380013800"));
        assertNull(check("13800138000"));
    }

    @Test
    public void clicksWithinIntervalAreDropped() {
        int[] clicks = {0};
        OnFilteredClickListener listener = new OnFilteredClickListener(2000) {
            @Override
            public void onFilteredClick(View v) {
                clicks[0]++;
            }
        };
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // 1999 ms after the accepted click is still inside the 2000 ms window; one more
        // millisecond reaches it and the click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1999));
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
