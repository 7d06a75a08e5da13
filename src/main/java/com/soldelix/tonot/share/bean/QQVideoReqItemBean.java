/*
 * Serializable holder for one video upload control request. It is laid out like the picture
 * request, but adds asy_upload and has a smaller BizReq. Token, BizReq and Env are created along
 * with each instance.
 */
package com.soldelix.tonot.share.bean;

import java.io.Serializable;

public class QQVideoReqItemBean implements Serializable {
    public String file_len;
    public String cmd;
    public Token token = new Token();
    public String appid;
    public BizReq biz_req = new BizReq();
    public String check_type;
    public String checksum;
    public String asy_upload;
    public String session;
    public String uin;
    public Env env = new Env();

    public class Token implements Serializable {
        public String ext_key;
        public String data;
        public String type;
        public String appid;
    }

    public class BizReq implements Serializable {
        public String iAlbumTypeID;
        public String iUploadTime;
        /**
         * The only field here that is not a string; it stays 0 when unset.
         */
        public int iIsNew;
        public String sPicDesc;
    }

    public class Env implements Serializable {
        public String refer;
    }
}
