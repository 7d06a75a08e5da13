/*
 * Builds a GetSearchHotWords request whose private key is the command name followed by the request
 * id. The request carries the attach info and type in an stGetSearchHotWordsReq.
 */
package com.tencent.MicroVisionDemo.music;

import DALNELOR.stGetSearchHotWordsReq;

import android.text.TextUtils;

import com.tencent.oscar.net.BaseRequest;

public class SearchHotWordsRequest extends BaseRequest {

    private String attachInfo;

    public SearchHotWordsRequest(long id, int type, String attachInfo) {
        super(id, "GetSearchHotWords");
        setPrivateKey("GetSearchHotWords" + id);
        // A null or empty attach info is sent as "".
        this.attachInfo = TextUtils.isEmpty(attachInfo) ? "" : attachInfo;
        req = new stGetSearchHotWordsReq(this.attachInfo, type);
    }

    @Override
    public String getRequestCmd() {
        return "GetSearchHotWords";
    }
}
