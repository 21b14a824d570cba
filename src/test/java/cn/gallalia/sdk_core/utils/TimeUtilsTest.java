/*
 * Tests TimeUtils.isFastClick by setting its private static lastClickTime by reflection: an old
 * time lets one call return true, and an immediate repeat returns false.
 */
package cn.gallalia.sdk_core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

public class TimeUtilsTest {

    @Test
    public void isFastClickLetsOneCallThroughEveryTwoSeconds() throws Exception {
        Field last = TimeUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        assertTrue(TimeUtils.isFastClick());
        assertFalse(TimeUtils.isFastClick());
        // 2001 ms ago is just past the two-second window, so the next call returns true.
        last.set(null, System.currentTimeMillis() - 2001);
        assertTrue(TimeUtils.isFastClick());
        assertFalse(TimeUtils.isFastClick());
        // Reset so later tests start with a first call returning true.
        last.set(null, 0L);
    }
}
