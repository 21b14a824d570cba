/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.quatetra.sdk.markdown;

public class SymbolSet {
}
