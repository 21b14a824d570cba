/*
 * Volley request that decodes the response body with Gson into a caller-given Type and hands the
 * object to a listener. Volley calls parseNetworkResponse first, then passes a successful result
 * to deliverResponse. A failure becomes a ParseError that goes to the error listener instead.
 */
package com.quatetra.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 用 Gson 把响应解析为指定类型
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * May be a plain Class or a ParameterizedType such as ParameterizedTypeImpl, so generic
     * replies like Result<User> decode with their type argument.
     */
    private final Type mType;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mType = type;
        mListener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; UTF-8 is used when the header names
            // none.
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            T result = new Gson().fromJson(json, mType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this with the parsed object only after parsing succeeded.
        mListener.onResponse(response);
    }
}
