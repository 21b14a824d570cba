package cn.gallalia.open;

public interface UploadRoleCallBack {
    /** 1 = 成功, 0 = 失败, 其他 = 请求出错 */
    void onUploadComplete(int code);
}
