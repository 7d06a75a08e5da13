package com.tencent.ptu.xffects.common.json;

/**
 * {@code JSONException} is an unchecked exception thrown while building or
 * serializing a {@link JSONArray}.
 */
public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage());
        // The cause is kept in its own field and returned by getCause. The message is copied from
        // the cause and is null if the cause has none.
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    private Throwable cause;
}
