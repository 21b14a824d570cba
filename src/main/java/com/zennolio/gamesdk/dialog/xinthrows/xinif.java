/*
 * Declares one method that takes no arguments and returns nothing, for implementers to supply.
 */
package com.zennolio.gamesdk.dialog.xinthrows;

public interface xinif {
	void xindo();
}
