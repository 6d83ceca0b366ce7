/*
 * Sets EntityParser to String.class by default, so parse() returns the text unchanged unless a
 * subclass reads it.
 */
package com.qualeno.rpc;

/**
 * A parser whose subclasses read the data themselves; by itself it hands the data text on.
 */
public class ResponseParser extends EntityParser {
    public ResponseParser() {
        this(String.class);
    }

    public ResponseParser(Class<?> entityClass) {
        super(entityClass);
    }
}
