/*
 * Holds in memory the set of strategy ids the current user has read, loaded at construction from
 * preferences where they are stored as one underscore-joined string per user mini id.
 */
package com.quatetra.sdk.login3;

import android.content.Context;

import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReadStrategyStore {

	/**
	 * A set, so repeated ids collapse, e.g. "3_7_3" loads as {"3","7"}.
	 */
	public final Set<String> readStrategies = new HashSet<>();
	public final ContextProvider host;

	public ReadStrategyStore(ContextProvider host) {
		this.host = host;
		Context context = host.getContext();
		User user = SdkImpl.getInstance().getUser();
		if (context != null && user != null) {
			String ids = QiyuPrefs.getReadStrategyIds(context, String.valueOf(user.getUserMiniId()));
			// The length check keeps an empty stored value from adding a blank id, since splitting
			// it yields one empty element.
			if (ids.length() > 0) {
				readStrategies.addAll(Arrays.asList(ids.split("_")));
			}
		}
	}
}
