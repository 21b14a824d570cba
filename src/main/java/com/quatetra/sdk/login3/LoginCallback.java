/*
 * Declares an empty interface; LoginFragment.PhoneTabHolder implements it.
 */
package com.quatetra.sdk.login3;

public interface LoginCallback {}
