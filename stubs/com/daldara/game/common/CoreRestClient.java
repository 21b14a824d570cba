/*
 * Stand-in for the HJY host SDK's REST client: a JSON POST on OkHttp whose handler runs on the main thread.
 * Not the vendor's code.
 */
package com.daldara.game.common;

import android.os.Handler;
import android.os.Looper;

import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CoreRestClient {
    private static final OkHttpClient sClient = new OkHttpClient();

    /** onSuccess for a 2xx answer, onFailure for any other status or an IO error; no headers (no caller reads them). */
    public static void executePostJson(String url, String json, final SdkAsyncHttpProgressBarResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        sClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    handler.onFinish();
                    handler.onFailure(0, null, null, e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                main.post(() -> {
                    handler.onFinish();
                    if (response.isSuccessful()) {
                        handler.onSuccess(response.code(), null, bytes);
                    } else {
                        handler.onFailure(response.code(), null, bytes, null);
                    }
                });
            }
        });
    }
}
