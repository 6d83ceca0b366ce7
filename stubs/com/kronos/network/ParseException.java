// Stand-in for the kronos network library (not served here): a response whose data could not be read.
package com.kronos.network;

public class ParseException extends Exception {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
