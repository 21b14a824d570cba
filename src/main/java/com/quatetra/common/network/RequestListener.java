/*
 * Adapts Volley's two callback interfaces onto one object. The package-private adapter fields are
 * handed to requests by the MyVolley builders and forward to onSuccess or onFailed, which do
 * nothing unless overridden.
 */
package com.quatetra.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class RequestListener<T> {

    final Response.Listener<T> successListener = new Response.Listener<T>() {

        @Override
        public void onResponse(T response) {
            onSuccess(response);
        }

    };

    final Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            onFailed(error);
        }

    };

    public void onSuccess(T response) {

    }

    public void onFailed(VolleyError e) {

    }

}
