package com.soldelix.tonot.common.network;

import com.google.gson.annotations.SerializedName;

/**
 * A JSON answer of the form {"ret": 0, "msg": "...", "data": {...}}; ret 0 means success.
 */
public class BaseResponse<T> {
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
