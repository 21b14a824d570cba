/*
 * Holds the host that the auto-login response listeners report back to.
 */
package com.quatetra.sdk.login;

public class AutoLoginController {

    public final AutoLoginHost host;

    public AutoLoginController(AutoLoginHost host) {
        this.host = host;
    }

}
