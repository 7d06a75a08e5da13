/*
 * Checked exception that carries a numeric error code and an optional cause, keeping the cause in
 * its own field instead of passing it to the superclass.
 */
package com.beltefen.error;

public class RequestException extends Exception {

    private int errorCode;
    private Throwable cause;

    public RequestException(int errorCode) {
        this.errorCode = errorCode;
    }

    public RequestException(int errorCode, Throwable cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public RequestException(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override public String toString() {
        // Text is the message, the code in parentheses, then the cause when present; the
        // cause-only constructor leaves the code at 0.
        String errorInfo = getMessage() + " (" + errorCode + ")";
        errorInfo = cause != null ? errorInfo + " - " + cause.toString() : errorInfo;
        return errorInfo;
    }

}
