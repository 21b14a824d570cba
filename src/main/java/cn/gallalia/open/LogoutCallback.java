/*
 * Callback told the outcome of a logout as an integer state.
 */
package cn.gallalia.open;

public interface LogoutCallback {
    /** 1 = 注销成功, 0 = 失败 */
    void logoutResult(int state);
}
