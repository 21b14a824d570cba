/*
 * Supplies a Context on demand; ReadStrategyStore reads it to reach stored preferences.
 */
package com.quatetra.sdk.login3;

import android.content.Context;

public interface ContextProvider {
	Context getContext();
}
