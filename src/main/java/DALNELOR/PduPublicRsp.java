/*
 * Wraps a response sent back to the client as a JCE struct, with a header struct at tag 0 and an
 * opaque byte body at tag 1. writeTo emits only the parts that are non-null. readFrom reads both
 * tags as optional.
 */
package DALNELOR;

import NS_KING_PUBLIC.stRspHeader;

/**
 * 返回给客户端的pdu
 */

public final class PduPublicRsp extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public stRspHeader rspHeader = null;

    @android.support.annotation.Nullable
    public byte[] rspBody = null;

    public PduPublicRsp() {
    }

    public PduPublicRsp(stRspHeader rspHeader) {
        this.rspHeader = rspHeader;
    }

    public PduPublicRsp(stRspHeader rspHeader, byte[] rspBody) {
        this.rspHeader = rspHeader;
        this.rspBody = rspBody;
    }

    /**
     * A null header or body is left out of the stream rather than written empty.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != rspHeader) {
            os.write((com.qq.taf.jce.JceStruct) rspHeader, 0);
        }
        if (null != rspBody) {
            os.write(rspBody, 1);
        }
    }

    /**
     * These are shared templates passed to is.read. They tell it to decode tag 0 as an stRspHeader
     * and tag 1 as a byte array.
     */
    static stRspHeader cache_rspHeader = new stRspHeader();
    static byte[] cache_rspBody;

    static {
        cache_rspBody = new byte[1];
        cache_rspBody[0] = 0;
    }

    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.rspHeader = (stRspHeader) is.read(cache_rspHeader, 0, false);
        this.rspBody = is
                .read(cache_rspBody, 1, false);
    }

    private static final long serialVersionUID = 0L;
}
