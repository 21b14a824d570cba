/*
 * Sits between the raw HTTP callback and typed request handlers. Subclasses implement onNext and
 * may override the failure hooks, which do nothing by default.
 */
package com.zennolio.gamesdk.net.http;

import com.google.gson.Gson;
import com.zennolio.gamesdk.okhttp3.HttpCallback;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Parses the server's JSON answer into T: ret 1 goes to onNext; any other ret to onErrorBySm and
 * onError(ret, msg); a network or HTTP failure to onError and onFailWithTip.
 */
public abstract class CallBackAdapter<T> extends HttpCallback {
    /**
     * Gson maps the whole response body to this type, so T must match the top-level JSON.
     */
    private final Type type;

    public CallBackAdapter(Type type) {
        this.type = type;
    }

    protected abstract void onNext(T t);

    protected void onError(int ret, String msg) {
    }

    public void onFailWithTip(int code, String msg) {
    }

    public void onErrorBySm(T t) {
    }

    @Override
    public void onResponse(String response) {
        int ret;
        String msg;
        T t;
        try {
            JSONObject json = new JSONObject(response);
            // A missing ret reads as 0, so that answer takes the error path.
            ret = json.optInt("ret");
            msg = json.optString("msg");
            t = new Gson().fromJson(response, type);
        } catch (Exception e) {
            // A body that is not JSON, or that Gson cannot map to type, ends here with code -1,
            // and neither onNext nor onErrorBySm runs.
            onError(-1, "数据解析异常");
            return;
        }
        if (ret == 1) {
            onNext(t);
        } else {
            // onErrorBySm gets the parsed object before onError runs, so a subclass can read
            // fields from a failed answer.
            onErrorBySm(t);
            onError(ret, msg);
        }
    }

    /**
     * This overload stays empty, and failures reach onError through the coded overload below.
     */
    @Override
    public void onFail(Exception e) {
    }

    @Override
    public void onFail(Exception e, int errorCode) {
        onError(errorCode, e.getMessage());
    }

    @Override
    public void onFailWithTip(Exception e, int errorCode) {
        onFailWithTip(errorCode, e.getMessage());
    }
}
