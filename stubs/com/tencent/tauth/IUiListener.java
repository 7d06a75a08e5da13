package com.tencent.tauth;

/** Stand-in for the QQ open SDK: the answer to a sign-in or API request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
