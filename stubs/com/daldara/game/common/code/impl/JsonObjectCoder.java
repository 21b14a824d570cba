/*
 * Stand-in for the HJY host SDK's JSON decoder, on Gson. Not the vendor's code.
 */
package com.daldara.game.common.code.impl;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.Map;

public class JsonObjectCoder {

    /** JSON object text to a Map (nested objects also Maps); integral numbers stay Long, the rest Double. The hint is not used. */
    @SuppressWarnings("unchecked")
    public Map<String, ?> decode(String text, Class<?> hint) {
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(text, Map.class);
    }
}
