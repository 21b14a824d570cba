/*
 * Rate-limits clicks across the whole process with one shared timestamp.
 */
package cn.gallalia.sdk_core.utils;

public class TimeUtils {
    // 两次点击的最短间隔
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static long lastClickTime;

    /**
     * 防重复点击：距上次放行不足两秒时返回 false，否则记下时间并返回 true
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Rejected calls do not move the timestamp: after a pass at 1000 ms, a call at 2500 ms is
        // refused and a call at 3000 ms passes.
        if (lastClickTime != 0 && curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }
}
