package com.quatetra.sdk.render;

/**
 * A named render option of type T.
 */
public class OptionKey<T> {
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }
}
