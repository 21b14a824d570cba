/*
 * Process-wide singleton that uploads role info. getInstance rebinds the context on every call.
 * upload builds an UploadRoleProcess with that context, posts the request and forwards the reply
 * message's what value to the callback as the result code.
 */
package cn.gallalia.sdk_core.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.gallalia.open.UploadRoleCallBack;
import cn.gallalia.sdk_core.entity.RoleInfo;
import cn.gallalia.sdk_core.http.process.UploadRoleProcess;

public class UploadRoleModel {
    private static UploadRoleModel instance;
    private Context context;

    public static UploadRoleModel getInstance(Context context) {
        if (instance == null) {
            instance = new UploadRoleModel();
        }
        instance.context = context;
        return instance;
    }

    /**
     * 上传角色，结果 1 成功、0 失败、-1 请求出错
     */
    public void upload(RoleInfo roleInfo, final UploadRoleCallBack callBack) {
        UploadRoleProcess process = new UploadRoleProcess(context);
        process.setRoleInfo(roleInfo);
        // The Handler binds to the calling thread's Looper, so the callback runs on that thread; a
        // null callback simply drops the result.
        process.post(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (callBack != null) {
                    callBack.onUploadComplete(msg.what);
                }
                return true;
            }
        }));
    }
}
