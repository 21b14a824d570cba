/*
 * Wraps an ordered processor array with a finished flag and start and end indexes that begin at
 * -1.
 */
package com.quatetra.sdk.parser;

import com.quatetra.sdk.processor.Processor;

public class ProcessorChain {

    public int startIndex = -1;
    public int endIndex = -1;
    public boolean finished = false;
    public final Processor[] processors;

    public ProcessorChain(Processor... processors) {
        this.processors = processors;
    }
}
