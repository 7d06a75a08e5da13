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

    public class Token {
        public String ext_key;
        public String data;
        public String type;
        public String appid;
    }

    public class BizReq {
        public String iAlbumTypeID;
        public String iUploadTime;
        public int iIsNew;
        public String sPicDesc;
    }

    public class Env {
        public String refer;
    }
}
