/*
 * Callback told once, by an integer code, whether initialization succeeded.
 */
package cn.gallalia.open;

public interface InitCallback {
    /** 1 = 成功, 0 = 失败 */
    void InitResult(int code);
}
