/*
 * Typed option keys for image rendering, each named by its string id; the abstract class holds
 * only these constants.
 */
package com.quatetra.sdk.policy.config;

import com.quatetra.sdk.render.OptionKey;

public abstract class ImageOptions {
    public static final OptionKey<String> destination = new OptionKey<>("image-destination");
    public static final OptionKey<Boolean> replacementTextIsLink = new OptionKey<>("image-replacement-text-is-link");
    public static final OptionKey<Object> size = new OptionKey<>("image-size");
}
