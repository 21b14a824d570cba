/*
 * Maps names to Production objects, keeping insertion order through LinkedHashMap.
 */
package com.quatetra.sdk.parser;

import com.quatetra.sdk.grammar.Production;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameTable {

    public final Map<String, Production> entries = new LinkedHashMap<String, Production>();
}
