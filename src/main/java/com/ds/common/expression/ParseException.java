package com.ds.common.expression;

/**
 * Raised when an expression function cannot be evaluated: a stack that is too short, or an
 * argument of the wrong type.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }

    /**
     * With only a cause, Throwable sets the message to cause.toString().
     */
    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
