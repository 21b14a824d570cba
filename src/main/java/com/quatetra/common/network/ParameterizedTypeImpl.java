/*
 * Builds a ParameterizedType at run time for Gson. For example, raw Result.class with args
 * {User.class} describes Result<User>.
 */
package com.quatetra.common.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 运行时的泛型类型，如 Result&lt;User&gt;
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the array given to the constructor, not a copy.
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Null marks a top-level type with no enclosing owner.
        return null;
    }
}
