/*
 * An empty class as well, with no fields, methods or constructors declared.
 */
package com.quatetra.sdk.grammar;

public class Production {
}
