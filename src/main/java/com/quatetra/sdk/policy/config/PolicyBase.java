/*
 * Empty base class with an empty nested subclass, PolicyBaseImpl.
 */
package com.quatetra.sdk.policy.config;

public class PolicyBase {
    public static class PolicyBaseImpl extends PolicyBase {
    }
}
