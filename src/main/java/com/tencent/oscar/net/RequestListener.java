/*
 * Callbacks a BaseRequest holds for a decoded reply or an error, each returning a boolean.
 */
package com.tencent.oscar.net;

public interface RequestListener {
    boolean onReply(BaseRequest request, Response response);

    boolean onError(BaseRequest request, int errorType, String errorMsg);
}
