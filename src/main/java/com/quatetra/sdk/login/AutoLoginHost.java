/*
 * Empty type that AutoLoginController holds as its host; the listeners cast it back to
 * AutoLoginFragment.
 */
package com.quatetra.sdk.login;

public interface AutoLoginHost {
}
