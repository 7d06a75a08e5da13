/*
 * Integer codes for where a request comes from: 0 for the normal path, 1 for the danmu path.
 */
package DALNELOR;

/**
 * 协议来自哪里：普通、弹幕下
 */

public final class eReqFrom implements java.io.Serializable {


    /**
     * 普通
     */
    public static final int _eReqFromNormal = 0;

    /**
     * 弹幕
     */
    public static final int _eReqFromDanmu = 1;

    private static final long serialVersionUID = 0L;

}
