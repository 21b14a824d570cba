/*
 * Plain holder for an exit outcome, with the code in a public field.
 */
package cn.gallalia.open;

public class ExitResult {
    /** -1 = 退出失败, -2 = 确认退出 */
    public int mResultCode;
}
