/*
 * Named key; the type parameter T lives only in the key's type.
 */
package com.quatetra.sdk.render;

public class OptionKey<T> {
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }
}
