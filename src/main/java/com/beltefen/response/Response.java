/*
 * Outcome of a request: a success flag, the body as text, and any RequestException raised.
 */
package com.beltefen.response;

import com.beltefen.error.RequestException;

public interface Response {

    boolean isSuccess();

    String getContent();

    RequestException getException();
}
