/*
 * Declares two methods that take no arguments and return nothing, for implementers to supply.
 */
package com.zennolio.gamesdk.dialog.xinthrows;

public interface xinfor {
	void xindo();

	void xinif();
}
