/*
 * Holds the result of BaseRequest.decode: the caller's result code and transport flags, the return
 * code and message from stRspHeader, the decoded body and the UniPacket. decode fills it through
 * setters; the result code, error message and body can be read back.
 */
package com.tencent.oscar.net;

import com.qq.taf.jce.JceStruct;

public class Response {

    private JceStruct mBusiRsp;
    private boolean mEncrypted;
    private boolean mCompressed;
    private int mResultCode;
    private int mServerRetCode;
    private String mErrMsg;
    /**
     * Stored as Object, so a reader must cast it back to UniPacket.
     */
    private Object mUniPacket;

    public Response() {

    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int result) {
        this.mResultCode = result;
    }

    public void setServerRetCode(int mServerRetCode) {
        this.mServerRetCode = mServerRetCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        this.mErrMsg = errMsg;
    }

    public void setUniPacket(Object uniPacket) {
        mUniPacket = uniPacket;
    }

    public JceStruct getBusiRsp() {
        return mBusiRsp;
    }

    public void setBusiRsp(JceStruct busiRsp) {
        this.mBusiRsp = busiRsp;
    }

    public void setEncrypted(boolean encrypted) {
        this.mEncrypted = encrypted;
    }

    public void setCompressed(boolean compressed) {
        this.mCompressed = compressed;
    }


}
