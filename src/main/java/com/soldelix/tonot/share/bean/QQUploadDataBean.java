/*
 * Serializable holder for one upload data chunk; every field, including offset, is a string.
 */
package com.soldelix.tonot.share.bean;

import java.io.Serializable;

public class QQUploadDataBean implements Serializable {
    public String session;
    public String cmd;
    public String data;
    public String appid;
    public String offset;
    public String uin;
}
