/*
 * Gson model for upload replies: the inherited getRet and getData wrap ResponseData, whose flag,
 * offset, session, slice size and biz.sVid decide whether QQShareHelper sends more slices,
 * finishes or uploads the cover.
 */
package com.soldelix.tonot.share.qqshare;

import com.google.gson.annotations.SerializedName;
import com.soldelix.tonot.common.network.BaseResponse;

public class QQShareResponse extends BaseResponse<QQShareResponse.ResponseData> {

    public class ResponseData {
        @SerializedName("flag")
        public int flag;

        @SerializedName("offset")
        public int offset;

        @SerializedName("session")
        public String session;

        @SerializedName("slice_size")
        public int sliceSize;

        @SerializedName("biz")
        public BizInfo biz;

        public class BizInfo {
            @SerializedName("sVid")
            public String sVid;
        }
    }
}
