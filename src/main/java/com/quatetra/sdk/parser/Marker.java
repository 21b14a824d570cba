/*
 * Empty type that declares no fields or methods.
 */
package com.quatetra.sdk.parser;

public class Marker {
}
