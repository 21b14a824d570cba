/*
 * Fluent builders for Volley requests that share one static RequestQueue. init must run first,
 * since Builder.request adds to that queue without a null check. A caller picks a builder from a
 * factory method, sets the URL, method, params or raw body, listener and retry settings, then
 * calls request. request asks the subclass for a concrete Volley request, applies the tag and
 * retry policy, and queues it. The string, Gson and image builders differ only in the request type
 * they create.
 */
package com.quatetra.common.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MyVolley {

    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;

    /**
     * Set by init and replaced on each call; requests queued earlier stay on the previous queue
     * object.
     */
    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context);
    }

    private static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    public static StringRequestBuilder newStringRequest() {
        return new StringRequestBuilder();
    }

    /**
     * Builds the generic type classT<classU> and hands it to GsonRequest, so a result wrapper can
     * be parsed together with its item type. For example, a BaseResult subclass R and a User class
     * give R<User>.
     */
    public static <T extends BaseResult<?>, U> GsonRequestBuilder newGsonRequest(Class<T> classT, Class<U> classU) {
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(classT, new Class[]{classU});
        return new GsonRequestBuilder(type);
    }

    /**
     * Same as newGsonRequest but nests a list: classT and classU give classT<List<classU>>, for a
     * payload that is an array.
     */
    public static <T extends BaseResult<?>, U> GsonRequestBuilder newGsonListRequest(Class<T> classT, Class<U> classU) {
        ParameterizedTypeImpl type2 = new ParameterizedTypeImpl(List.class, new Class[]{classU});
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(classT, new Type[]{type2});
        return new GsonRequestBuilder(type);
    }

    public static ImageRequestBuilder newImageRequest() {
        return new ImageRequestBuilder();
    }

    /**
     * T is the parsed response type handed to the listener. The anonymous requests built by
     * subclasses read params, body and contentType from these fields when Volley sends, not when
     * the request is built.
     */
    public static abstract class Builder<T> {

        protected int method;
        protected String url;
        protected Map<String, String> params;
        protected String body, contentType;
        protected RequestListener<T> listener;
        private String tag;
        /**
         * Default of 30 seconds per attempt.
         */
        private int timeoutMs = 30 * 1000;
        /**
         * Defaults to 0, which means one attempt and no retries.
         */
        private int retryLimit;

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder<T> body(String body) {
            this.body = body;
            return this;
        }

        public Builder<T> contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder<T> setListener(RequestListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder<T> timeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder<T> retryLimit(int retryLimit) {
            // Negative counts are clamped to 0 before they reach DefaultRetryPolicy.
            if (retryLimit < 0) {
                retryLimit = 0;
            }
            this.retryLimit = retryLimit;
            return this;
        }

        /**
         * The listener must be set before this call, because buildRequest reads
         * listener.successListener and listener.errorListener. A backoff multiplier of 0 keeps
         * every retry at the same timeout. With timeoutMs 30000 and retryLimit 2, Volley makes up
         * to three attempts of 30 seconds each.
         */
        public Request<T> request() {
            Request<T> request = buildRequest();
            if (tag != null) {
                request.setTag(tag);
            }
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryLimit, 0f));
            sRequestQueue.add(request);
            return request;
        }

        abstract protected Request<T> buildRequest();

    }

    public static class GsonRequestBuilder extends Builder<Object> {

        private final Type mType;

        public GsonRequestBuilder(Type type) {
            mType = type;
        }

        @Override
        protected Request<Object> buildRequest() {
            // getParams feeds Volley's default body encoding, so params are used only when body is
            // null. A non-null body is sent as UTF-8 bytes, and the default content type is kept
            // while contentType is null.
            return new GsonRequest(method, url, mType, listener.successListener, listener.errorListener) {

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    if (body == null) {
                        return super.getBody();
                    }

                    return body.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    if (contentType == null) {
                        return super.getBodyContentType();
                    }

                    return contentType;
                }

            };
        }

    }

    public static class ImageRequestBuilder extends Builder<Bitmap> {

        private int maxWidth = 0;
        private int maxHeight = 0;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

        public ImageRequestBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public ImageRequestBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImageRequestBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        protected Request<Bitmap> buildRequest() {
            // ImageRequest takes no method argument, so the method set on the builder is not used
            // here. A maxWidth and maxHeight of 0 let ImageRequest keep the decoded size.
            return new ImageRequest(url, listener.successListener, maxWidth, maxHeight, scaleType, config, listener.errorListener) {

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    if (body == null) {
                        return super.getBody();
                    }

                    return body.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    if (contentType == null) {
                        return super.getBodyContentType();
                    }

                    return contentType;
                }
            };
        }

    }

    public static class StringRequestBuilder extends Builder<String> {

        @Override
        protected Request<String> buildRequest() {
            // The overrides match the Gson builder: a raw body wins over params, and contentType
            // replaces the default only when it is set.
            return new StringRequest(method, url, listener.successListener, listener.errorListener) {

                @Override
                protected Map<String, String> getParams() {
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    if (body == null) {
                        return super.getBody();
                    }

                    return body.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    if (contentType == null) {
                        return super.getBodyContentType();
                    }

                    return contentType;
                }
            };
        }

    }

}
