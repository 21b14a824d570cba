package com.zennolio.gamesdk.dialog.xinthrows;

/**
 * Callback contract with one action; callers invoke onCodeSent with no arguments and get no result.
 */
public interface CountDownCallback {

	void onCodeSent();

}
