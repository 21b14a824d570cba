package cn.gallalia.open;

public interface PayCallback {
    /** 1 = 成功, 0 = 失败, 其他 = 取消 */
    void callback(int code, String msg);
}
