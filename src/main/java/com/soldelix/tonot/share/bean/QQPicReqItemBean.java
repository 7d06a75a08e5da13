/*
 * Serializable holder for one picture upload control request, made of flat string fields plus
 * nested Token, BizReq and Env objects. Every nested object is created when its parent is built,
 * so callers can set nested fields without null checks. All values are strings, so numbers such as
 * file_len travel as text. The nested classes are inner classes, so each nested instance keeps a
 * reference to its enclosing object.
 */
package com.soldelix.tonot.share.bean;

import java.io.Serializable;

public class QQPicReqItemBean implements Serializable {
    public String file_len;
    public String session;
    public String cmd;
    public Token token = new Token();
    public String appid;
    public BizReq biz_req = new BizReq();
    public String check_type;
    public String checksum;
    public String uin;
    public Env env = new Env();

    public class Token implements Serializable {
        public String ext_key;
        public String data;
        public String type;
        public String appid;
    }

    public class BizReq implements Serializable {
        public ExternalMapExt stExternalMapExt = new ExternalMapExt();
        public String iAlbumTypeID;
        public String iUploadTime;
        public String iNeedFeeds;
        public String sPicDesc;
        public ExtendInfo stExtendInfo = new ExtendInfo();

        public class ExternalMapExt implements Serializable {
            public String is_client_upload_cover;
            public String is_pic_video_mix_feeds;
        }

        public class ExtendInfo implements Serializable {
            /**
             * Two levels down, this is reached as biz_req.stExtendInfo.mapParams.vid.
             */
            public MapParams mapParams = new MapParams();

            public class MapParams implements Serializable {
                public String vid;
            }
        }
    }

    public class Env implements Serializable {
        public String refer;
    }
}
