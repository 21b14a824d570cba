/*
 * An empty class: it declares no fields, methods or constructors of its own.
 */
package com.quatetra.sdk.grammar;

public class GrammarSymbol {
}
