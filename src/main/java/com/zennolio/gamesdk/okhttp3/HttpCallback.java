/*
 * Moves OkHttp's background-thread callbacks onto the main thread. onFailure and onResponse each
 * put the outcome in a Message, with text in obj and a status code in arg1, and post it to a
 * Handler on the main Looper. handleMessage then picks the abstract hook to call. A code of 1
 * reaches onResponse with the body text. Any other code calls both onFail overloads, and also
 * onFailWithTip unless the code is 301 or 303.
 */
package com.zennolio.gamesdk.okhttp3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolio.gamesdk.utils.LogUtil;
import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * Description: 网络请求回调
 */
public abstract class HttpCallback implements okhttp3.Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = Message.obtain();
        msg.obj = e.getMessage();
        // Code 0 marks a transport failure, so it also reaches onFailWithTip.
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Message msg = Message.obtain();
        try {
            if (response.code() == 200) {
                // Status 200 with no body gives code 301, which skips onFailWithTip.
                if (response.body() == null || !response.isSuccessful()) {
                    msg.arg1 = 301;
                    msg.obj = "response.body 异常";
                } else {
                    msg.obj = response.body().string();
                    msg.arg1 = 1;
                }
            } else {
                if (response == null || response.body() == null) {
                    msg.obj = "网络异常";
                } else {
                    msg.obj = response.body().string();
                }
                // The raw HTTP status becomes the error code: a 404, for example, reaches both
                // onFail overloads and onFailWithTip with the body text.
                msg.arg1 = response.code();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            msg.obj = e.getMessage();
            msg.arg1 = 303;
        }
        handler.sendMessage(msg);
    }

    // 在主线程分发结果：arg1 为 1 表示成功，其余为错误码
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.arg1 == 1){
                onResponse((String)message.obj);
            }else {
                onFail(new Exception((String)message.obj));
                onFail(new Exception((String)message.obj),message.arg1);
                if(message.arg1 != 301
                        && message.arg1 != 303){
                    onFailWithTip(new Exception((String)message.obj),message.arg1);
                }

            }
        }
    };

    /**
     * 请求成功回调方法
     */
    public abstract void onResponse(String response);

    /**
     * 请求失败回调方法
     *
     * @param e 异常
     */
    public abstract void onFail(Exception e);

    /**
     * 请求失败回调方法
     *
     * @param e         异常
     * @param errorCode 错误码
     */
    public abstract void onFail(Exception e, int errorCode);

    /**
     * 请求失败回调允许弹出提示
     *
     * @param e         异常
     * @param errorCode 错误码
     */
    public abstract void onFailWithTip(Exception e, int errorCode);

}
